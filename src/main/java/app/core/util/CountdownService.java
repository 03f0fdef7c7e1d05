/*
 * Runs a ten-second CountDownTimer inside a started service, ticking once a second. Each tick and
 * the finish are delivered twice: as a broadcast on COUNTDOWN_ACTION and to the static callback
 * when one is set. A new start command cancels any running timer and starts again from ten. The
 * finish stops the service, and its onDestroy cancels the timer.
 */
package app.core.util;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

/**
 * Counts down the wait between two scratch cards. Each tick and the end reach the screen through
 * the static callback and through the broadcast it registers for.
 */
public class CountdownService extends Service {
    public static final String COUNTDOWN_ACTION = "com.sukiperi.vidcash.makemoney.dailypaisa.scratch";
    public static final int COUNTDOWN_SECONDS = 10;
    /**
     * Set by whichever screen wants direct calls; it is null-checked before each use, so the
     * broadcast still goes out when it is unset.
     */
    public static Callback callback;
    CountDownTimer timer;

    public interface Callback {
        void onTick(long millisUntilFinished);

        void onFinish(Boolean ok);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (timer != null) {
            timer.cancel();
        }
        // The interval is 1000 ms. A tick with 6,400 ms left broadcasts 6 seconds, because the
        // integer division drops the fraction.
        timer = new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCountdown(true, millisUntilFinished / 1000);
                if (callback != null) {
                    callback.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                sendCountdown(false, 0);
                if (callback != null) {
                    callback.onFinish(true);
                }
                stopSelf();
            }
        }.start();
        // START_NOT_STICKY: if the process is killed, the system does not restart the countdown.
        return START_NOT_STICKY;
    }

    void sendCountdown(boolean start, long seconds) {
        Intent intent = new Intent(COUNTDOWN_ACTION);
        intent.putExtra("start", start);
        intent.putExtra("countdown", seconds);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
