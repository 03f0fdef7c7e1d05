// Stand-in for ExoMedia's OnErrorListener: called on a playback error; true means handled.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
