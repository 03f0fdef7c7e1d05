/*
 * Plays one video passed in by intent, pays the viewer coins for watching it, and can download the
 * video to shared storage and then offer it to share. onCreate reads the "Video" and "Title"
 * extras, wires the views and listeners, registers the download-complete receiver and starts
 * playback at once. When the player is prepared, startRewardTimer runs a 15-second countdown that
 * fills the progress bar and, on finish, adds 25 to the "reward_coins" preference. The download
 * button goes straight to startDownload when write permission is held, otherwise through
 * checkStoragePermission and onRequestPermissionsResult first. The myCountDown field is shared by
 * the timer, onPause, onResume and onBackPressed, and null there means no reward is pending.
 */
package com.beldara.findmylostphone.ShowsFullImage;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.beldara.findmylostphone.Activity.BaseActivity;
import com.beldara.findmylostphone.R;
import com.github.clans.fab.FloatingActionButton;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sdsmdg.tastytoast.TastyToast;

import app.core.util.AppUtils;
import appkit.core.util.PermissionUtil;
import app.core.util.SharedPrefs;
import app.core.util.ads.InterstitialAdHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImagePlayerHome extends BaseActivity {
    ImageView backButton;
    VideoView videoView;
    ImageView thumbView, playIcon;
    private KProgressHUD progressHud;
    FloatingActionButton coinButton;
    CircleProgressBar progressBar;
    CountDownTimer myCountDown;
    /**
     * Raised by every timer tick and once more on finish; it is not reset when a new timer starts,
     * so the bar continues from the earlier count.
     */
    int coinCount = 0;
    SharedPrefs prefs;
    ImageView downloadButton;
    String videoPath;
    Uri videoUri;
    DownloadManager downloadManager;
    PermissionUtil mPermissionUtil;
    /**
     * Set once startDownload has run, and checked by onComplete before it opens the share chooser.
     */
    boolean isStartDownload = false;


    /**
     * 0 or 1 as set by the orientation listener, starting at 0; the listener only acts when a
     * reading disagrees with it.
     */
    int orientationState;
    OrientationEventListener orientationEventListener;


    String title;


    /**
     * Enqueues valShareUri with the system DownloadManager under the public "All Video Status"
     * directory, named title plus timestamp plus ".mp4", starts a thread that reports progress
     * into the HUD, marks isStartDownload and pauses playback, then returns the download ID.
     */
    private long startDownload(Uri valShareUri) {

        progressHud.show();
        // The HUD's maximum is 100, set in onCreate.
        progressHud.setProgress(90);

        String path = String.valueOf(Environment.getExternalStorageDirectory());
        File file = new File(path + "/All Video Status");
        if (!file.exists()) {
            file.mkdirs();
        }
        File output = new File(file, timestamp + ".mp4");
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(valShareUri);
        // Wi-Fi or mobile data, but not while roaming; the system notification stays up while
        // running and after completion.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle(title)
                .setDescription(title)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir("/" + "All Video Status", title + timestamp + ".mp4")
                .allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .allowScanningByMediaScanner();
        final long downloadId = downloadManager.enqueue(request);
        // Polls the download manager and shows the progress in the HUD
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Integer downloading = 1;
                // Loops until the status is successful or failed (downloading becomes null) or the
                // row disappears; pending, running and paused rows are queried again back to back.
                while (downloading != null) {
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadId);
                    Cursor cursor = downloadManager.query(q);
                    if (!cursor.moveToFirst()) {
                        // the download no longer exists, e.g. it was cancelled
                        cursor.close();
                        break;
                    }
                    int bytes_downloaded = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        downloading = null;
                    }
                    // Multiplying by 100L makes the product a long, so large byte counts do not
                    // overflow; a total that is not yet positive gives 0. Example: 3,000,000 of
                    // 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
                    final int dl_progress = bytes_total > 0 ? (int) ((bytes_downloaded * 100L) / bytes_total) : 0;
                    // The HUD label is a view, so it is set on the main thread while this loop
                    // stays on its worker thread.
                    ImagePlayerHome.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressHud.setLabel("DOWNLOADING: " + String.valueOf(dl_progress) + "%");

                        }
                    });
                    // Each query opens a fresh cursor, so it is closed on every pass.
                    cursor.close();

                }
            }
        };

        new Thread(runnable).start();
        isStartDownload = true;

        // Playback is paused while the download runs, but the reward timer is left running.
        if (videoView.isPlaying()) {
            videoView.pause();

        }

        return downloadId;
    }

    /**
     * Registered in onCreate for ACTION_DOWNLOAD_COMPLETE and released in onDestroy.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Fires for each system download-complete broadcast while the activity is registered; the
        // ID comes from the broadcast extra, or -1 when absent.
        public void onReceive(Context ctxt, Intent intent) {
            // The download's content URI, which other apps may read once granted; null when the
            // download failed.
            Uri imageUri = ((DownloadManager) getSystemService(DOWNLOAD_SERVICE))
                    .getUriForDownloadedFile(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
            // The chooser opens only when this activity started a download and the finished file
            // has a URI.
            if (isStartDownload && imageUri != null) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                // NEW_TASK because the start comes from a receiver callback; the read grant lets
                // the chosen app open the content URI.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "All Video Status" + "\n" + AppUtils.shareText);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
            }
            // The HUD is dismissed in both outcomes before the result toast.
            progressHud.dismiss();
            if (imageUri == null) {
                TastyToast.makeText(ImagePlayerHome.this, title + " Download Failed", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                return;
            }
            TastyToast.makeText(ImagePlayerHome.this, title + " Download Complete", TastyToast.LENGTH_SHORT, TastyToast.SUCCESS).show();

        }
    };
    /**
     * Computed once per activity instance and used in the download's file name. Pattern output is
     * 15 characters, e.g. 8 date digits, "_", 6 time digits.
     */
    String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new java.util.Date());


    /**
     * Resets the player, swaps the thumbnail for the video view and loads videoPath; its prepared
     * listener starts both playback and the reward timer, so coins are earned only through this
     * path and not through PlayClickListener.
     */
    private void playVideo() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        // Any earlier playback is stopped before the same path is loaded again.
        videoView.stopPlayback();
        thumbView.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoPath(videoPath);
        // The view sizes itself to the video's aspect ratio, and FIT_CENTER shows the whole frame
        // inside it.
        videoView.setMeasureBasedOnAspectRatioEnabled(true);
        videoView.setScaleType(ScaleType.FIT_CENTER);
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                videoView.start();
                startRewardTimer();
            }
        });
    }

    /**
     * Counts 15 seconds in 1-second steps, turning ticks into bar progress and paying the reward
     * when the countdown ends.
     */
    private void startRewardTimer() {
        progressBar.setProgress(0);
        myCountDown = new CountDownTimer(15 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.v("Log_tag", "Tick of Progress" + coinCount + millisUntilFinished);
                coinCount++;
                // Integer division over 15 steps: after 3 ticks coinCount is 3 and the bar shows 3
                // * 100 / 15 = 20.
                progressBar.setProgress(coinCount * 100 / (15));
            }

            @Override
            public void onFinish() {
                coinCount++;
                // The bar is forced to 100 here, whatever the tick count reached.
                progressBar.setProgress(100);
                Log.e("ImagePlayerHome", "CoinAdded: ");
                coinButton.setImageResource(R.mipmap.iconcoin_true);
                Toast.makeText(ImagePlayerHome.this, "You get 25 coins.", Toast.LENGTH_SHORT).show();
                // Read, add, write: a stored 50 becomes 75, and an absent key counts as 0.
                prefs.putInt("reward_coins", prefs.getInt("reward_coins", 0) + 25);
                // Null marks the reward as paid, so onResume will not restart the timer and pause
                // or back have nothing to cancel.
                myCountDown = null;
            }
        }.start();
    }

    /**
     * Returns true when the API level is below 23 or write storage is already granted; otherwise
     * it shows one of three prompts, records the request and returns false, so callers must wait
     * for onRequestPermissionsResult.
     */
    private boolean checkStoragePermission(final Activity activity, final int mRequestCode) {
        if (Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // When the system wants a rationale, the dialog explains first and its Grant button
            // asks the system again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setTitle("Need Storage Permission");
                dialogBuilder.setMessage("This app needs storage permission.");
                dialogBuilder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                mRequestCode);
                    }
                });
                dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                dialogBuilder.show();
            } else if (mPermissionUtil.wasRequested(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Asked before: offer the app settings instead
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setTitle("Need Storage Permission");
                dialogBuilder.setMessage("This app needs storage permission.");
                dialogBuilder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
                dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                dialogBuilder.show();
            } else {
                // First request: the system dialog is shown directly.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        mRequestCode);
            }
            // Recorded after every branch, so a later call with no rationale takes the settings
            // branch.
            mPermissionUtil.setRequested(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            return false;
        }
        return true;
    }


    /**
     * requestCode and grantResults are not consulted; the current permission state decides whether
     * the download goes ahead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            handlePermissionGranted(requestCode);
        }
    }

    /**
     * Runs both checks again with the same request code; either returning false stops here, and
     * only when both pass does the download start.
     */
    private void handlePermissionGranted(int mRequestCode) {
        if (!checkStoragePermission(this, mRequestCode)) {
            return;
        }

        if (!AppUtils.checkPermissions(this, mRequestCode)) {
            return;
        }
        startDownload(videoUri);
    }

    /**
     * INVISIBLE, not GONE, keeps the video view's layout space while the thumbnail and play icon
     * show.
     */
    private void showThumbnail() {
        videoView.setVisibility(View.INVISIBLE);
        thumbView.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.VISIBLE);
        readDisplayMetrics();
    }

    private void readDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    }

    /**
     * permissionType and text are not used; the call always goes to the storage check with
     * requestCode.
     */
    protected void requestPermission(String permissionType, String text, int requestCode) {
        checkStoragePermission(this, requestCode);
    }

    /**
     * Cancelling the timer first means no coins are added after the user leaves. In landscape,
     * back only rotates to portrait.
     */
    @Override
    public void onBackPressed() {
        if (myCountDown != null) {
            myCountDown.cancel();
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before setContentView, so the first layout is already
        // fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_video_player);
        InterstitialAdHelper.load(this);
        // Expects the "Video" and "Title" extras put by VideoListAdapter. Without them, extras is
        // null and onCreate throws.
        Bundle extras = getIntent().getExtras();
        // Not cancellable by the user and dims the screen behind it by half; it closes in
        // onComplete.
        progressHud = KProgressHUD.create(this);
        progressHud.setMaxProgress(100);
        progressHud.setCornerRadius(14.0F);
        progressHud.setCancellable(false);
        progressHud.setAnimationSpeed(2);
        progressHud.setAutoDismiss(true);
        progressHud.setDimAmount(.5f);


        videoPath = extras.getString("Video");
        // The same string serves playback (videoPath) and download (videoUri).
        videoUri = Uri.parse(videoPath);
        title = extras.getString("Title");
        prefs = new SharedPrefs(this);

        progressBar = findViewById(R.id.mPointProgreesbar);


        downloadButton = findViewById(R.id.imgDownloadVideoDetails1);
        coinButton = findViewById(R.id.mFloatingActionButtonCoin);


        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With permission the download starts at once; without it, request code 102 flows
                // through requestPermission, onRequestPermissionsResult and
                // handlePermissionGranted.
                if (ContextCompat.checkSelfPermission(ImagePlayerHome.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startDownload(videoUri);
                } else {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "Storage write permission is needed to save the Video.", 102);
                }
            }
        });


        mPermissionUtil = new PermissionUtil(this);
        backButton = findViewById(R.id.imgBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        thumbView = findViewById(R.id.imageViewThumbDetails);
        videoView = findViewById(R.id.video_view);
        playIcon = findViewById(R.id.imgPlayIco);
        showThumbnail();
        videoView.setOnErrorListener(new ErrorListener());
        videoView.setOnCompletionListener(new CompletionListener());
        // Hands rotation back to the user setting whenever the device crosses the upright position
        orientationEventListener = new OrientationEventListener(ImagePlayerHome.this.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int i) {
                boolean isLandscape = isLandscapeOrientation(i);
                // Passes only when the reading flips state. Example: state 0 and angle 10 gives
                // isLandscape true, so state becomes 1; a later angle of 90 gives false, so state
                // returns to 0; repeated readings on the same side return early.
                if ((isLandscape || orientationState != 1) && (!isLandscape || orientationState != 0)) {


                    return;
                }
                if (isLandscape) {
                    orientationState = 1;
                } else {
                    orientationState = 0;
                }
                // SCREEN_ORIENTATION_USER undoes a portrait lock requested by onBackPressed.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);


            }
        };


        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }
        // The thumbnail itself is the play control, replaying through PlayClickListener.
        View fullScreenButton = findViewById(R.id.imageViewThumbDetails);
        fullScreenButton.setOnClickListener(new PlayClickListener());
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        playVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver, the orientation listener and the player in turn.
        unregisterReceiver(onComplete);
        orientationEventListener.disable();
        videoView.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        // Coins are for watching, so the reward count stops with the video and starts over with it.
        if (myCountDown != null) {
            myCountDown.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback and the timer are resumed only while a reward is still pending; before the
        // first prepare or after payout nothing restarts here.
        if (myCountDown != null) {
            videoView.start();
            myCountDown.start();
        }
    }

    /**
     * Returns the screen to the thumbnail state when the video ends; the reward timer is left as
     * it is.
     */
    class CompletionListener implements OnCompletionListener {
        @Override
        public void onCompletion() {
            thumbView.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True for angles below 45 or above 315, that is within 45 degrees of 0; ORIENTATION_UNKNOWN
     * (-1) also counts as true.
     */
    private boolean isLandscapeOrientation(int i) {
        return i < 45 || i > 315;
    }

    /**
     * Repeats playVideo's reset and load, but its prepared listener only starts playback, so a
     * replay never starts another reward timer.
     */
    class PlayClickListener implements View.OnClickListener {
        public void onClick(View view) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            videoView.stopPlayback();
            thumbView.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(videoPath);
            videoView.setMeasureBasedOnAspectRatioEnabled(true);
            videoView.setScaleType(ScaleType.FIT_CENTER);
            videoView.setOnPreparedListener(new PreparedListener());
        }

        class PreparedListener implements OnPreparedListener {
            @Override
            public void onPrepared() {
                videoView.start();
            }
        }
    }

    class ErrorListener implements OnErrorListener {
        @Override
        public boolean onError(Exception exc) {
            exc.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed to play video", Toast.LENGTH_SHORT).show();
            onBackPressed();
            thumbView.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.INVISIBLE);
            return false;
        }
    }
}
