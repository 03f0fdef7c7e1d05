/*
 * Tests the scratch card screen and provides helpers that the other card tests import. prefs opens
 * the application's SharedPrefs, text and visibility read views, and resumeInThaiLocale resumes
 * under a locale with a different calendar. scratchAndClaim lays out the window, strokes across
 * the card, checks the win dialog and claims its points. After a claim, the screen either starts
 * CountdownService and waits before showing the next card, or, on the last card, stores a lock
 * stamp and hides the card until that time has passed, when the count goes back to 10.
 */
package com.beldara.findmylostphone.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beldara.findmylostphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.util.CountdownService;
import app.core.util.SharedPrefs;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardActivityTest {

    /**
     * A new wrapper each call; all of them read and write the same application preferences, which
     * Robolectric clears between tests.
     */
    static SharedPrefs prefs() {
        return new SharedPrefs(RuntimeEnvironment.getApplication());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Pauses and resumes the screen while the device's locale has another calendar. */
    static void resumeInThaiLocale(ActivityController<?> controller) {
        // The old default is restored in finally so a failing resume cannot leave the Thai locale
        // set for later tests.
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("th", "TH"));
        try {
            controller.pause().resume();
        } finally {
            Locale.setDefault(before);
        }
    }

    /** Scratches the card row by row, checks the win dialog and claims its points. */
    static int scratchAndClaim(ScratchCardActivity scratch) {
        // The window is measured and laid out at 480 by 800 so the card has a real size; with
        // width and height 0, the loops would touch only the point 0,0.
        View decor = scratch.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        View card = scratch.findViewById(R.id.scratch_view);
        // The first event is ACTION_DOWN and every later one ACTION_MOVE, giving one stroke over a
        // 20-pixel grid; a card of 480 by 800 would get 25 columns by 41 rows.
        int action = MotionEvent.ACTION_DOWN;
        for (int y = 0; y <= card.getHeight(); y += 20) {
            for (int x = 0; x <= card.getWidth(); x += 20) {
                card.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
                action = MotionEvent.ACTION_MOVE;
            }
        }
        // The revealed value lies from 100 to 299, and the win dialog must already be showing when
        // the stroke ends, without idling the looper.
        int won = Integer.parseInt(text(scratch, R.id.tv_value1));
        assertTrue(won >= 100 && won <= 299);
        assertTrue(scratch.winDialog.isShowing());
        assertEquals("You Won " + won + " Points",
                ((TextView) scratch.winDialog.findViewById(R.id.atv_point_value)).getText().toString());
        scratch.winDialog.findViewById(R.id.btn_get_points).performClick();
        // Preferences start empty, so the balance equals this one card's points.
        assertEquals(won, prefs().getInt("reward_coins", 0));
        assertEquals(String.valueOf(won), text(scratch, R.id.atv_coin_value));
        return won;
    }

    @Test
    public void scratchedCardAddsPointsThenWaitsForTheNextCard() {
        prefs().putInt("scratch_left", 10);
        ScratchCardActivity scratch = Robolectric.buildActivity(ScratchCardActivity.class).setup().get();
        scratchAndClaim(scratch);
        assertEquals(9, prefs().getInt("scratch_left", 0));
        assertEquals("9", text(scratch, R.id.atv_scratch_left_value));
        assertEquals(View.GONE, visibility(scratch, R.id.rl_saratch));
        // With cards left after a claim, CountdownService is started; the test replays that intent
        // to build the service.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CountdownService.class.getName(), started.getComponent().getClassName());

        // Ticks reach the screen through the broadcast alone while the callback is cleared,
        CountdownService.callback = null;
        // startCommand runs the service with start id 1, and idling delivers the first tick.
        Robolectric.buildService(CountdownService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The first tick shows the full COUNTDOWN_SECONDS.
        assertEquals("Please Wait " + CountdownService.COUNTDOWN_SECONDS + " Seconds",
                text(scratch, R.id.atv_seconds_value));
        // and the end through the callback too, which stops the service.
        CountdownService.callback = scratch;
        // One second beyond the countdown lets the final tick run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(CountdownService.COUNTDOWN_SECONDS + 1));
        assertEquals(View.VISIBLE, visibility(scratch, R.id.rl_saratch));
        assertEquals(View.GONE, visibility(scratch, R.id.rl_time));
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
    }

    @Test
    public void lastCardLocksForAnHourAndTheLockLiftsOnceItsTimeIsPast() {
        prefs().putInt("scratch_left", 1);
        ActivityController<ScratchCardActivity> controller = Robolectric.buildActivity(ScratchCardActivity.class).setup();
        ScratchCardActivity scratch = controller.get();
        scratchAndClaim(scratch);
        assertEquals(0, prefs().getInt("scratch_left", -1));
        // The last card starts no countdown; the lock stamp takes its place.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertTrue(prefs().getString("after_two_hour_scratch").matches("\\d{8}_\\d{6}"));
        assertEquals(View.VISIBLE, visibility(scratch, R.id.ll_hours));
        // The stamp is stored as 8 digits, an underscore and 6 digits, while the screen shows a
        // 12-hour time.
        assertTrue(text(scratch, R.id.atv_hours_value).matches("\\d\\d:\\d\\d [AP]M"));
        controller.pause().resume();
        assertEquals(View.GONE, visibility(scratch, R.id.rl_saratch));
        // The lock holds when the device changes to a locale with another calendar.
        resumeInThaiLocale(controller);
        assertEquals(View.GONE, visibility(scratch, R.id.rl_saratch));
        assertEquals(0, prefs().getInt("scratch_left", -1));

        // A stamp long past ends the lock on the next resume, which resets scratch_left to 10 and
        // shows the card again.
        prefs().putString("after_two_hour_scratch", "20000101_000000");
        controller.pause().resume();
        assertEquals(10, prefs().getInt("scratch_left", 0));
        assertEquals("10", text(scratch, R.id.atv_scratch_left_value));
        assertEquals(View.VISIBLE, visibility(scratch, R.id.rl_saratch));

        // No cards and no lock pending: the card stays hidden.
        prefs().putInt("scratch_left", 0);
        // With the count at 0 and the lock already lifted, resume neither resets the count nor
        // shows the card.
        controller.pause().resume();
        assertEquals(View.GONE, visibility(scratch, R.id.rl_saratch));
    }
}
