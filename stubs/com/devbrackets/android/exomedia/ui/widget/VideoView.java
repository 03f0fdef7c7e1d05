// Stand-in for ExoMedia's VideoView: a layout that hands playback to a framework VideoView child.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

/**
 * Holds one android.widget.VideoView as child 0. The framework listeners are registered on it once,
 * and each forwards to whichever ExoMedia listener is set when it fires.
 */
public class VideoView extends RelativeLayout {

    private android.widget.VideoView videoView;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new android.widget.VideoView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(videoView, 0, params);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                OnPreparedListener listener = onPreparedListener;
                if (listener != null) {
                    listener.onPrepared();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                OnCompletionListener listener = onCompletionListener;
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                OnErrorListener listener = onErrorListener;
                if (listener != null) {
                    // The listener gets a plain Exception that carries only the MediaPlayer what
                    // and extra codes, where ExoMedia passes the player's own exception.
                    return listener.onError(new Exception(
                            "MediaPlayer error what=" + what + " extra=" + extra));
                }
                // Returning false lets the framework VideoView show its own error dialog, whose
                // button then calls the completion listener. So when no error listener is set, or
                // it returns false, onCompletion still follows.
                return false;
            }
        });
    }

    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void pause() {
        videoView.pause();
    }

    public void stopPlayback() {
        videoView.stopPlayback();
    }

    public void start() {
        videoView.start();
    }

    public void release() {
        videoView.stopPlayback();
        videoView.suspend();
    }

    /** The framework view keeps the video's aspect ratio by itself. */
    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {
    }

    /** The framework view fits the video in its bounds, whatever the scale type. */
    public void setScaleType(ScaleType scaleType) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }
}
