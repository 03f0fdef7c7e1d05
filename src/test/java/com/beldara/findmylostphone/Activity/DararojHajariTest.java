/*
 * Checks both branches of the daily check-in by reading the latest dialog and the reward_coins
 * counter. It reads the counter through SharedPrefs, which opens the same preference file the
 * activity writes.
 */
package com.beldara.findmylostphone.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.beldara.findmylostphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.util.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class DararojHajariTest {

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void firstVisitOfTheDayGivesTheBonus() {
        SharedPrefs prefs = new SharedPrefs(RuntimeEnvironment.getApplication());
        // Seeds 10 coins, so the first visit must leave 10 + 50 = 60.
        prefs.putInt("reward_coins", 10);
        DararojHajari check = Robolectric.buildActivity(DararojHajari.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You have earned " + DararojHajari.DAILY_BONUS + " Coins", text(dialog, R.id.reward_text));
        assertEquals(10 + DararojHajari.DAILY_BONUS, prefs.getInt("reward_coins", 0));
        // The dialog's button is the only exit, and clicking it must finish the activity.
        dialog.findViewById(R.id.dialog_btn).performClick();
        assertTrue(check.isFinishing());
    }

    @Test
    public void secondVisitTheSameDayIsSorry() {
        SharedPrefs prefs = new SharedPrefs(RuntimeEnvironment.getApplication());
        // The first visit records today's date and takes the bonus.
        Robolectric.buildActivity(DararojHajari.class).setup();
        // The coin total after the first visit is the baseline that the second visit must leave
        // unchanged.
        int coins = prefs.getInt("reward_coins", 0);
        Robolectric.buildActivity(DararojHajari.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sorry", text(dialog, R.id.dialog_title));
        assertEquals("You have already taken today's bonus", text(dialog, R.id.reward_text));
        assertEquals(coins, prefs.getInt("reward_coins", 0));
    }
}
