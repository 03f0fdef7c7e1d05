/*
 * Robolectric tests for the flip-card screen. flipAndClaim clicks one card image and drains the
 * main looper so posted work runs. It then reads the revealed value from the matching text view,
 * checks the reward dialog and presses its claim button. Each test seeds the shared preferences
 * before building the activity, then checks the coin total, the flips left and the lock stamp
 * after the claim. The preference, text and locale helpers come from ScratchCardActivityTest.
 */
package com.beldara.findmylostphone.Activity;

import static com.beldara.findmylostphone.Activity.ScratchCardActivityTest.prefs;
import static com.beldara.findmylostphone.Activity.ScratchCardActivityTest.resumeInThaiLocale;
import static com.beldara.findmylostphone.Activity.ScratchCardActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.beldara.findmylostphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FlipCardActivityTest {

    /** Flips card n, checks that the dialog shows the card's value, and claims it. */
    static int flipAndClaim(FlipCardActivity flip, int n) {
        // Card views are looked up by name, so card n needs ids iv_n and atv_n in the layout;
        // getIdentifier returns 0 for an unknown name, and the lookup then gives null.
        View image = flip.findViewById(flip.getResources().getIdentifier("iv_" + n, "id", flip.getPackageName()));
        image.performClick();
        // Idling the main looper runs whatever the click posted before the card's visibility and
        // the dialog are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, image.getVisibility());
        int value = Integer.parseInt(text(flip, flip.getResources().getIdentifier("atv_" + n, "id", flip.getPackageName())));
        // A card's value is a whole number from 100 to 299.
        assertTrue(value >= 100 && value <= 299);
        assertEquals("You Won " + value + " Points",
                ((TextView) flip.rewardDialog.findViewById(R.id.atv_point_value)).getText().toString());
        flip.rewardDialog.findViewById(R.id.btn_get_points).performClick();
        assertFalse(flip.rewardDialog.isShowing());
        return value;
    }

    @Test
    public void flipShowsTheCardValueAndItsButtonAddsIt() {
        // The count is written before the activity is built so the screen starts from it; 8 flips
        // with one spent leaves the 7 checked below.
        prefs().putInt("flip_left", 8);
        FlipCardActivity flip = Robolectric.buildActivity(FlipCardActivity.class).setup().get();
        int value = flipAndClaim(flip, 1);
        // Robolectric clears preferences between tests, so the coin total here equals the one
        // card's value.
        assertEquals(value, prefs().getInt("reward_coins", 0));
        assertEquals(7, prefs().getInt("flip_left", 0));
        assertEquals(String.valueOf(value), text(flip, R.id.atv_coin_value));
        assertEquals("7", text(flip, R.id.atv_flip_left_value));
    }

    @Test
    public void lastFlipLocksTheCardsAndTheLockLiftsOnceItsTimeIsPast() {
        prefs().putInt("flip_left", 1);
        ActivityController<FlipCardActivity> controller = Robolectric.buildActivity(FlipCardActivity.class).setup();
        FlipCardActivity flip = controller.get();
        int value = flipAndClaim(flip, 1);
        assertEquals(value, prefs().getInt("reward_coins", 0));
        assertEquals(0, prefs().getInt("flip_left", -1));
        // The lock time is stored as 8 digits, an underscore and 6 digits, while the screen shows
        // it as a 12-hour clock time.
        assertTrue(prefs().getString("after_two_flip").matches("\\d{8}_\\d{6}"));
        assertTrue(text(flip, R.id.atv_time_left_value).matches("\\d\\d:\\d\\d [AP]M"));
        // Pause and resume make the screen check the lock again; with the stamp still ahead, the
        // cards stay disabled.
        controller.pause().resume();
        assertFalse(flip.findViewById(R.id.iv_16).isEnabled());
        // The lock holds when the device changes to a locale with another calendar.
        resumeInThaiLocale(controller);
        assertFalse(flip.findViewById(R.id.iv_16).isEnabled());
        assertEquals(0, prefs().getInt("flip_left", -1));

        // A stamp long in the past counts as an expired lock, so the next resume restores 8 flips
        // and enables the cards again.
        prefs().putString("after_two_flip", "20000101_000000");
        controller.pause().resume();
        assertEquals(8, prefs().getInt("flip_left", 0));
        assertEquals("8", text(flip, R.id.atv_flip_left_value));
        assertTrue(flip.findViewById(R.id.iv_16).isEnabled());
    }
}
