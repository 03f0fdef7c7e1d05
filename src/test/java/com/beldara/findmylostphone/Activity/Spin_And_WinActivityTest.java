/*
 * Tests the spin wheel. play taps the play button and runs five simulated seconds, then the tests
 * check the coins added, the daily_limit quota and its label. A spin adds the prize text of the
 * segment under the pointer. At zero spins a Sorry dialog appears and the Watch Ad button grants
 * five more. Without a network a spin is refused, and a spin_date from another day restores ten
 * spins when the screen is built.
 */
package com.beldara.findmylostphone.Activity;

import static com.beldara.findmylostphone.Activity.ScratchCardActivityTest.prefs;
import static com.beldara.findmylostphone.Activity.ScratchCardActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.beldara.findmylostphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Spin_And_WinActivityTest {

    static void play(Spin_And_WinActivity spin) {
        spin.findViewById(R.id.play).performClick();
        // Five simulated seconds are enough for the spin to stop and its prize to be credited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void spinAddsTheCoinsOfTheSegmentAtThePointer() {
        prefs().putInt("reward_coins", 100);
        Spin_And_WinActivity spin = Robolectric.buildActivity(Spin_And_WinActivity.class).setup().get();
        assertEquals("10", text(spin, R.id.spin_quota));
        // The first tap of a day renews the quota and spins.
        play(spin);

        float rotation = spin.findViewById(R.id.luckyWheel).getRotation();
        // Ten segments of 36 degrees fill the wheel; the rotation is turned back and wrapped into
        // 0 to 360 first. For 1000 degrees: 360 - 1000 = -640, -640 % 360 = -280, +360 gives 80,
        // and 80 / 36 floors to segment 2.
        int segment = (int) Math.floor((((360 - rotation) % 360) + 360) % 360 / 36);
        int coins = 100 + Integer.parseInt(spin.prizes.get(segment).text);
        assertEquals(coins, prefs().getInt("reward_coins", 0));
        assertEquals(9, prefs().getInt("daily_limit", 0));
        assertEquals("9", text(spin, R.id.spin_quota));
        assertEquals(String.valueOf(coins), text(spin, R.id.coin_txt));
    }

    @Test
    public void noSpinsLeftShowsSorryUntilWatchAdOrANewDay() {
        Spin_And_WinActivity spin = Robolectric.buildActivity(Spin_And_WinActivity.class).setup().get();
        play(spin);
        // After one real play, the quota is forced to zero so the next play meets the refusal.
        prefs().putInt("daily_limit", 0);
        int coins = prefs().getInt("reward_coins", 0);
        play(spin);
        Dialog sorry = ShadowDialog.getLatestDialog();
        assertTrue(sorry.isShowing());
        assertEquals("Sorry", ((TextView) sorry.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(coins, prefs().getInt("reward_coins", 0));
        sorry.findViewById(R.id.dialog_btn).performClick();
        assertFalse(sorry.isShowing());

        // Watch Ad gives 5 spins, and Spin spends them.
        spin.findViewById(R.id.get_extra_spin).performClick();
        // Pressing the Watch Ad dialog's button grants the five spins.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
        assertEquals("5", text(spin, R.id.spin_quota));
        play(spin);
        assertEquals("4", text(spin, R.id.spin_quota));
        assertEquals(4, prefs().getInt("daily_limit", 0));
        assertTrue(prefs().getInt("reward_coins", 0) > coins);

        // Offline, play only toasts.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the screen treat the device as offline; the wheel must
        // not turn and no spin is spent.
        shadowOf(manager).setActiveNetworkInfo(null);
        float rotation = spin.findViewById(R.id.luckyWheel).getRotation();
        play(spin);
        assertEquals("Please Connect Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(rotation, spin.findViewById(R.id.luckyWheel).getRotation(), 0.0f);
        assertEquals(4, prefs().getInt("daily_limit", 0));

        // A new day gives 10 spins again.
        prefs().putString("spin_date", "20000101");
        // The stored day is checked when the screen is built, and a different day resets the quota
        // to 10.
        spin = Robolectric.buildActivity(Spin_And_WinActivity.class).setup().get();
        assertEquals("10", text(spin, R.id.spin_quota));
        assertEquals(10, prefs().getInt("daily_limit", 0));
    }
}
