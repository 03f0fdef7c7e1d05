/*
 * Tests the video player screen: playback and replay through the thumbnail, the error path, back
 * in landscape, the 25-coin reward timer, the download button's storage-permission paths, a
 * granted download that ends in a share chooser, and release of its receiver and sensor listener.
 * Two shadows are installed for every test. LegacyStorage sets a download's destination straight
 * from the public directory for the given type. FinishedDownloads reports every query as a
 * finished download and remembers the last enqueued id. The helpers build the activity with its
 * extras, reach the framework VideoView in the player layout, and advance the main looper.
 */
package com.beldara.findmylostphone.ShowsFullImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.LayerDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.beldara.findmylostphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import app.core.util.SharedPrefs;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ImagePlayerHomeTest.LegacyStorage.class, ImagePlayerHomeTest.FinishedDownloads.class})
public class ImagePlayerHomeTest {
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    // This URL is only compared with the path the player hands to its VideoView.
    static final String VIDEO = "http://127.0.0.1:8080/videos/clip1.mp4";

    /** A target-28 app keeps legacy storage: its folder need not be a standard one. */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorage extends ShadowDownloadManager.ShadowRequest {
        /**
         * Robolectric injects the Request being shadowed, so the override can return it for call
         * chaining as the real method returns this.
         */
        @RealObject
        DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // Builds the destination file from the public directory for dirType plus subPath. The
            // download test reads it back through getDestination.
            setDestinationFromBase(Environment.getExternalStoragePublicDirectory(dirType), subPath);
            return request;
        }
    }

    /** Each download has finished, so the player's polling thread ends after one pass. */
    @Implements(DownloadManager.class)
    public static class FinishedDownloads extends ShadowDownloadManager {
        /**
         * Static, so the test can read it without the shadow instance. Each enqueue overwrites it,
         * so it holds the newest id.
         */
        static long lastId;

        @Implementation
        @Override
        protected long enqueue(DownloadManager.Request request) {
            // Delegates to ShadowDownloadManager so that the request is still recorded and
            // getRequest(id) finds it.
            return lastId = super.enqueue(request);
        }

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Every query gets the same single row, whatever ids it filters on: 100 of 100 bytes
            // with STATUS_SUCCESSFUL, so any progress check sees the download complete.
            MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR,
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_STATUS});
            cursor.addRow(new Object[]{100, 100, DownloadManager.STATUS_SUCCESSFUL});
            return cursor;
        }
    }

    /** Opens the player with the extras that it reads from a row of the video list. */
    static ActivityController<ImagePlayerHome> start() {
        // Title feeds the download file name checked later, and Video is the path the player must
        // receive.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePlayerHome.class)
                .putExtra("Title", "Funny").putExtra("Video", VIDEO);
        return Robolectric.buildActivity(ImagePlayerHome.class, intent).setup();
    }

    static ImagePlayerHome open() {
        return start().get();
    }

    static VideoView framework(ImagePlayerHome home) {
        // The R.id.video_view layout keeps the framework VideoView as child 0; its shadow records
        // the path and the listeners.
        return (VideoView) ((ViewGroup) home.findViewById(R.id.video_view)).getChildAt(0);
    }

    static void idleFor(long millis) {
        // Advances the paused main looper's clock and runs each message that falls due; idleFor(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void pressGrant() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
    }

    @Test
    public void playsThenTheThumbnailReplaysAndAnErrorGoesBack() {
        ImagePlayerHome home = open();
        ShadowVideoView player = shadowOf(framework(home));
        assertEquals(VIDEO, player.getVideoPath());
        // Firing the recorded framework listener by hand simulates a prepared video. The layout's
        // listener forwards it without reading the MediaPlayer, so null is enough.
        player.getOnPreparedListener().onPrepared(null);
        assertTrue(framework(home).isPlaying());
        // Completion shows the thumbnail. Clicking it hides the thumbnail again, and the next
        // prepared callback starts playback once more.
        player.getOnCompletionListener().onCompletion(null);
        View thumb = home.findViewById(R.id.imageViewThumbDetails);
        assertEquals(View.VISIBLE, thumb.getVisibility());
        thumb.performClick();
        assertEquals(View.GONE, thumb.getVisibility());
        player.getOnPreparedListener().onPrepared(null);
        assertTrue(framework(home).isPlaying());

        // The error codes only reach the player's listener. The player is expected to toast and
        // finish.
        player.getOnErrorListener().onError(null, 1, 0);
        assertEquals("Failed to play video", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());

        // Robolectric resets qualifiers between tests, so only this second player is built in
        // landscape. There, back asks for portrait instead of finishing.
        RuntimeEnvironment.setQualifiers("+land");
        ImagePlayerHome turned = open();
        turned.findViewById(R.id.imgBack).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, turned.getRequestedOrientation());
        assertFalse(turned.isFinishing());
    }

    @Test
    public void twentyFiveCoinsFifteenSecondsAfterPreparedAndNotAgainOnReplay() {
        ImagePlayerHome home = open();
        SharedPrefs prefs = new SharedPrefs(home);
        ShadowVideoView player = shadowOf(framework(home));
        player.getOnPreparedListener().onPrepared(null);
        // 14,900 ms is just short of the 15 s reward delay. The next 200 ms cross it, reaching
        // 15,100 ms.
        idleFor(14900);
        assertEquals(0, prefs.getInt("reward_coins", 0));
        idleFor(200);
        assertEquals(25, prefs.getInt("reward_coins", 0));
        assertEquals("You get 25 coins.", ShadowToast.getTextOfLatestToast());
        // The top layer of coinButton's background must be the iconcoin_true image after the
        // reward. Comparing constant states matches the resource, not the drawable instance.
        LayerDrawable coin = (LayerDrawable) home.coinButton.getBackground();
        assertEquals(ContextCompat.getDrawable(home, R.mipmap.iconcoin_true).getConstantState(),
                coin.getDrawable(coin.getNumberOfLayers() - 1).getConstantState());

        player.getOnCompletionListener().onCompletion(null);
        home.findViewById(R.id.imageViewThumbDetails).performClick();
        player.getOnPreparedListener().onPrepared(null);
        // 16 s after the second prepared callback is past 15 s, yet the count stays at 25, so this
        // player grants the reward only once.
        idleFor(16000);
        assertEquals(25, prefs.getInt("reward_coins", 0));
    }

    @Test
    public void downloadAsksForStorageThenOffersSettingsOrExplains() {
        // With WRITE denied, the click requests it. Robolectric records the request and starts the
        // ACTION_REQUEST_PERMISSIONS activity, whose result the test then cancels.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE);
        ImagePlayerHome home = open();
        ShadowActivity shadow = shadowOf(home);
        View download = home.findViewById(R.id.imgDownloadVideoDetails1);
        download.performClick();
        assertEquals(WRITE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        Intent ask = shadow.getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        // The test never grants WRITE, so it stays denied for the next clicks.
        shadow.receiveResult(ask, Activity.RESULT_CANCELED, null);

        // Refused for good (no rationale to show): the dialog leads to the app's settings.
        download.performClick();
        pressGrant();
        Intent opened = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        // The data is package: plus the package name, which opens this app's own entry in
        // settings.
        assertEquals("package:" + home.getPackageName(), opened.getDataString());

        // Refused once: the rationale dialog asks again.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        download.performClick();
        pressGrant();
        // A second permission request intent, so the rationale path asks again instead of opening
        // settings.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void heldPermissionDownloadsWithTheHudThenOffersTheShareChooser() {
        // With WRITE already granted, one click queues exactly one request and shows a
        // ProgressDialog at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        ImagePlayerHome home = open();
        home.findViewById(R.id.imgDownloadVideoDetails1).performClick();
        assertEquals(1, shadowOf(home.downloadManager).getRequestCount());
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud instanceof ProgressDialog && hud.isShowing());

        // Read from the shadow, since the test has no other way to get the id. The destination
        // must end in the app folder, the Title extra, home.timestamp and .mp4, for example "/All
        // Video Status/Funny" + timestamp + ".mp4".
        long id = FinishedDownloads.lastId;
        assertTrue(shadowOf(shadowOf(home.downloadManager).getRequest(id)).getDestination().getPath()
                .endsWith("/All Video Status/Funny" + home.timestamp + ".mp4"));

        // The broadcast carries the enqueued id so the player's receiver can match it. idleFor(0)
        // delivers it on the main looper.
        home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idleFor(0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        // Other apps can open only a content URI that they are granted.
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // parseId reads the URI's last path segment, so the stream URI ends with the download id.
        assertEquals(id, ContentUris.parseId(stream));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("Funny Download Complete", ShadowToast.getTextOfLatestToast());
        // The HUD must be gone once the completion broadcast is handled.
        assertFalse(hud.isShowing());
    }

    @Test
    public void leavingWithoutBackReleasesTheDownloadReceiverAndTheOrientationSensor() {
        // Adds the accelerometer the player's orientation listener registers on, so that exactly
        // one listener can be expected after setup.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        ActivityController<ImagePlayerHome> controller = start();
        // True only if some registered receiver's filter matches the download-complete action, so
        // the player registered it during setup.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(done));
        assertEquals(1, shadowOf(sensors).getListeners().size());
        // pause, stop and destroy run without any back press, so the receiver and sensor listener
        // must be released by these lifecycle callbacks alone.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(done));
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}
