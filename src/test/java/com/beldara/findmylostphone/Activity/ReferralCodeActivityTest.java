/*
 * Tests redeeming the referral code on ReferralCodeActivity. openFromDashboard registers through
 * LoginHome without a referral, so the code is saved and coins start at zero, then follows the
 * dashboard tile's intent. enterCode types a code into the entry dialog and presses OK. A correct
 * code closes the dialog and fills the code field, and redeem shows a 500-point dialog whose
 * button credits the coins. A second redeem shows only a dialog that OK closes, and the total
 * stays at 500.
 */
package com.beldara.findmylostphone.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.beldara.findmylostphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.util.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class ReferralCodeActivityTest {

    /** Registers (no referral, so no coins) and opens this screen from the dashboard tile. */
    static ReferralCodeActivity openFromDashboard() {
        // Registration must come first, because it writes the code that the entry dialog checks
        // against.
        LoginHomeTest.fill(Robolectric.buildActivity(LoginHome.class).setup().get(),
                "Asha", "9876543210", "password1", "");
        FirstActivity dashboard = Robolectric.buildActivity(FirstActivity.class).setup().get();
        dashboard.findViewById(R.id.iv_referCode).performClick();
        return Robolectric.buildActivity(ReferralCodeActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the entry dialog so callers can see whether OK closed it; a rejected code leaves it
     * open.
     */
    static Dialog enterCode(ReferralCodeActivity referral, String code) {
        referral.findViewById(R.id.atv_referral_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_enter_email)).setText(code);
        dialog.findViewById(R.id.btn_ok).performClick();
        return dialog;
    }

    static String coins(ReferralCodeActivity referral) {
        return ((TextView) referral.findViewById(R.id.atv_coin_value)).getText().toString();
    }

    @Test
    public void theSavedCodeRedeemsFiveHundredPoints() {
        ReferralCodeActivity referral = openFromDashboard();
        // The code saved at registration is accepted: the dialog closes and the code appears on
        // the screen.
        assertFalse(enterCode(referral, "RS20JC20").isShowing());
        assertEquals("RS20JC20", ((TextView) referral.findViewById(R.id.atv_referral_code)).getText().toString());

        referral.findViewById(R.id.btn_reedem_now).performClick();
        Dialog won = ShadowDialog.getLatestDialog();
        assertEquals("You Won 500 Points", ((TextView) won.findViewById(R.id.atv_point_value)).getText().toString());
        won.findViewById(R.id.btn_get_points).performClick();
        assertFalse(won.isShowing());
        assertEquals(500, new SharedPrefs(referral).getInt("reward_coins", 0));
        assertEquals("500", coins(referral));
    }

    @Test
    public void wrongOrNoCodeToastsAndASecondRedeemIsRefused() {
        ReferralCodeActivity referral = openFromDashboard();
        // Redeem with an empty code field only shows a toast.
        referral.findViewById(R.id.btn_reedem_now).performClick();
        assertEquals("Please Enter Referral Code.", ShadowToast.getTextOfLatestToast());
        Dialog entry = enterCode(referral, "AB12CD");
        assertTrue(entry.isShowing());
        assertEquals("Please Enter Correct Referral Code.", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the screen's code field empty.
        assertEquals("", ((TextView) referral.findViewById(R.id.atv_referral_code)).getText().toString());

        ((EditText) entry.findViewById(R.id.et_enter_email)).setText("RS20JC20");
        // Typing into the same still-open dialog and pressing OK again accepts the correct code.
        entry.findViewById(R.id.btn_ok).performClick();
        referral.findViewById(R.id.btn_reedem_now).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_points).performClick();
        // A redeem after the claim shows a refusal dialog; dismissing it leaves the coins at 500.
        referral.findViewById(R.id.btn_reedem_now).performClick();
        Dialog sorry = ShadowDialog.getLatestDialog();
        assertTrue(sorry.isShowing());
        sorry.findViewById(R.id.btn_ok).performClick();
        assertFalse(sorry.isShowing());
        assertEquals(500, new SharedPrefs(referral).getInt("reward_coins", 0));
        assertEquals("500", coins(referral));
    }
}
