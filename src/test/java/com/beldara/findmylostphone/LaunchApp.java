/*
 * Drives the app from its launcher activity through each screen it opens by itself. launch
 * resolves each intent's component to an Activity class and builds it with that intent. It then
 * alternately drains the paused AsyncTask executor and advances the main looper in 100 ms steps,
 * until the screen starts another activity or MAX_WAIT_STEPS runs out. After the wait, it prints
 * the screen and follows the next intent. printTexts walks the view tree depth first.
 */
package com.beldara.findmylostphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * Starts the app as a device does: the manifest's launcher activity, then each screen that the app
 * opens by itself, printing each activity's name and the texts it shows. Run with
 * mvn test -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    /**
     * 200 steps of 100 ms give each screen up to 20 s of simulated time to open the next one.
     * After that, the run prints that screen and stops.
     */
    static final int MAX_WAIT_STEPS = 200;

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        // This is null if the manifest declares no launcher activity; then nothing is built or
        // printed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The loop ends on the first screen that starts no activity within its wait.
        while (intent != null) {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Lets background work finish and delayed messages run, until the screen opens another.
            intent = null;
            for (int step = 0; step < MAX_WAIT_STEPS && intent == null; step++) {
                background.runAll();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // getNextStartedActivity removes the intent it returns, so only the first activity
                // a screen starts is followed.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("== " + screen.getSimpleName());
            printTexts(activity.getWindow().getDecorView());
        }
    }

    static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty text falls back to the hint, so blank input fields print their prompt. The
            // null check covers a view without a hint.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("   " + text);
            }
        }
        // Checked apart from TextView, so the children of any ViewGroup are walked in child order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
