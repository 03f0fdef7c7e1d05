/*
 * Tests the Melvo_Vadhare_Coin screen, where each of three card taps reveals a coin value and a
 * result dialog then credits their sum. The claim time is stored under get_extra_time and gates
 * the screen. Within two hours of it, the screen opens on a Sorry dialog with a countdown; after
 * that, no dialog appears. resultDialog stays null until a dialog is shown, which the tests use to
 * tell the states apart.
 */
package com.beldara.findmylostphone.Activity;

import static com.beldara.findmylostphone.Activity.ScratchCardActivityTest.prefs;
import static com.beldara.findmylostphone.Activity.ScratchCardActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Melvo_Vadhare_CoinTest {

    /**
     * Reads a text view inside the activity's current result dialog, so resultDialog must already
     * be set.
     */
    static String dialogText(Melvo_Vadhare_Coin extra, int id) {
        return ((TextView) extra.resultDialog.findViewById(id)).getText().toString();
    }

    @Test
    public void threeCardsAddTheSumOfTheValuesShown() {
        prefs().putInt("reward_coins", 100);
        Melvo_Vadhare_Coin extra = Robolectric.buildActivity(Melvo_Vadhare_Coin.class).setup().get();
        int[] cards = {R.id.img_rotate, R.id.img_rotate4, R.id.img_rotate8};
        int[] texts = {R.id.txt_rotate, R.id.txt_rotate4, R.id.txt_rotate8};
        int sum = 0;
        // This clock read and the later one bound the claim time, which the activity sets itself.
        long before = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            // The dialog must not appear until all three cards are turned.
            assertNull(extra.resultDialog);
            extra.findViewById(cards[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            String shown = text(extra, texts[i]);
            assertTrue(shown.matches("\\d+ coins"));
            int value = Integer.parseInt(shown.split(" ")[0]);
            // Each card shows a value from 5 to 50 as a number followed by "coins"; the split
            // keeps the number.
            assertTrue(value >= 5 && value <= 50);
            sum += value;
        }
        assertTrue(extra.resultDialog.isShowing());
        assertEquals("You have earned " + sum + " Coins", dialogText(extra, R.id.reward_text));
        assertEquals(100 + sum, prefs().getInt("reward_coins", 0));
        long stored = prefs().getLong("get_extra_time", 0);
        // The stored claim time is in milliseconds and falls between the two clock reads.
        assertTrue(stored >= before && stored <= System.currentTimeMillis());
        extra.resultDialog.findViewById(R.id.dialog_btn).performClick();
        assertTrue(extra.isFinishing());
    }

    @Test
    public void forTwoHoursTheScreenOpensOnSorryWithACountdown() {
        // Ten minutes of the two hours are left, less however long the screen takes to open.
        prefs().putLong("get_extra_time", System.currentTimeMillis() - 110 * 60 * 1000L);
        Melvo_Vadhare_Coin extra = Robolectric.buildActivity(Melvo_Vadhare_Coin.class).setup().get();
        assertTrue(extra.resultDialog.isShowing());
        assertEquals("Sorry", dialogText(extra, R.id.dialog_title));
        assertEquals(View.VISIBLE, extra.resultDialog.findViewById(R.id.dialog_wait_message).getVisibility());
        // After two simulated seconds the countdown shows hours, minutes and seconds; for example,
        // 00:09:58 gives 0*3600 + 9*60 + 58 = 598 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String[] shown = dialogText(extra, R.id.reward_text).split(":");
        int seconds = Integer.parseInt(shown[0]) * 3600 + Integer.parseInt(shown[1]) * 60 + Integer.parseInt(shown[2]);
        assertTrue(seconds > 0 && seconds < 10 * 60);
        // Ten more minutes carry the countdown past zero; it stops at 00:00:00 and credits
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals("00:00:00", dialogText(extra, R.id.reward_text));
        assertEquals(0, prefs().getInt("reward_coins", 0));

        // 121 minutes ago lies beyond the two-hour window, so the screen opens with no dialog at
        // all.
        prefs().putLong("get_extra_time", System.currentTimeMillis() - 121 * 60 * 1000L);
        extra = Robolectric.buildActivity(Melvo_Vadhare_Coin.class).setup().get();
        assertNull(extra.resultDialog);
    }
}
