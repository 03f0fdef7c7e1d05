/*
 * Tests the PaisaUpado_Home redeem screen. A redeem card opens a payment dialog filled from the
 * saved profile, and get_payment shows a Please Wait dialog. Only after a delay do the success
 * dialog and the coin deduction follow. Dialogs are reached through ShadowDialog.getLatestDialog,
 * so each lookup must follow the click that shows it, and the coins helper seeds the balance
 * before the activity is built.
 */
package com.beldara.findmylostphone.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldara.findmylostphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.util.SharedPrefs;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PaisaUpado_HomeTest {

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Writes the balance to the application's preferences and returns that store so the test can
     * read the change afterwards.
     */
    static SharedPrefs coins(int coins) {
        SharedPrefs prefs = new SharedPrefs(RuntimeEnvironment.getApplication());
        prefs.putInt("reward_coins", coins);
        return prefs;
    }

    @Test
    public void redeemFillsTheAccountWaitsThenTakesTheCost() {
        SharedPrefs prefs = coins(12000);
        prefs.putString("user_name", "Asha");
        prefs.putString("user_email", "asha@example.com");
        // An 8 by 8 bitmap is saved as a string with bitmapToString; a dialog photo 8 pixels wide
        // shows it was turned back into an image.
        prefs.putString("user_image",
                BaseActivity.bitmapToString(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        PaisaUpado_Home wallet = Robolectric.buildActivity(PaisaUpado_Home.class).setup().get();
        // With 12000 coins, card_view5 opens the payment dialog for 100 rupees.
        wallet.findViewById(R.id.card_view5).performClick();

        Dialog payment = ShadowDialog.getLatestDialog();
        assertEquals("Asha", text(payment, R.id.user_name));
        assertEquals("asha@example.com", text(payment, R.id.email_id));
        assertEquals("100 ₹", text(payment, R.id.amount));
        ImageView photo = payment.findViewById(R.id.user_image);
        assertEquals(8, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        ((TextView) payment.findViewById(R.id.contact_number)).setText("9876543210");
        payment.findViewById(R.id.get_payment).performClick();

        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Wait", shadowOf(wait).getMessage().toString());
        // The balance is unchanged while the wait dialog shows; the deduction comes only with the
        // delayed success.
        assertEquals(12000, prefs.getInt("reward_coins", 0));
        // Three simulated seconds let the posted completion run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("You are going to receive 100₹ in 2 business days", text(success, R.id.reward_text));
        // 12000 - 2000 means this option costs 10000 coins.
        assertEquals(2000, prefs.getInt("reward_coins", 0));
    }

    @Test
    public void tooFewCoinsOrNoNumberStopTheRedeem() {
        coins(12000);
        PaisaUpado_Home wallet = Robolectric.buildActivity(PaisaUpado_Home.class).setup().get();
        // 12000 coins are not enough for card_view, so a Sorry dialog appears, and its button
        // finishes the screen.
        wallet.findViewById(R.id.card_view).performClick();
        Dialog sorry = ShadowDialog.getLatestDialog();
        assertEquals("Sorry", text(sorry, R.id.dialog_title));
        assertEquals("You have not enough coins", text(sorry, R.id.reward_text));
        sorry.findViewById(R.id.dialog_btn).performClick();
        assertTrue(wallet.isFinishing());

        wallet = Robolectric.buildActivity(PaisaUpado_Home.class).setup().get();
        wallet.findViewById(R.id.card_view5).performClick();
        Dialog payment = ShadowDialog.getLatestDialog();
        // With no contact number, the payment dialog stays open and only a toast appears.
        payment.findViewById(R.id.get_payment).performClick();
        assertEquals("Please enter the contact number", ShadowToast.getTextOfLatestToast());
        assertTrue(payment.isShowing());
    }
}
