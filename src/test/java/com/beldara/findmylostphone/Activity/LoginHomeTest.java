/*
 * Tests the registration form. fill types all four fields and presses register, and the tests
 * check which field gets an error, what is saved to SharedPrefs and which screen opens. A valid
 * entry stores the user, seeds the card counts and a referral code, credits 500 coins for a
 * referral and starts FirstActivity. After that, a new LoginHome forwards at once; after rejected
 * entries it stays on the form.
 */
package com.beldara.findmylostphone.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.beldara.findmylostphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.util.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class LoginHomeTest {

    /**
     * Each call overwrites every field, so with one bad value per call the error shows which rule
     * refused it.
     */
    static void fill(LoginHome login, String name, String phone, String password, String referral) {
        ((EditText) login.findViewById(R.id.user_name)).setText(name);
        ((EditText) login.findViewById(R.id.phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.pass_word)).setText(password);
        ((EditText) login.findViewById(R.id.referal_code)).setText(referral);
        login.findViewById(R.id.register).performClick();
    }

    @Test
    public void badFieldsShowErrorsAndStay() {
        LoginHome login = Robolectric.buildActivity(LoginHome.class).setup().get();
        // A three-letter name is refused while four letters pass below; likewise 9 phone digits
        // and a 7-character password are refused where 10 digits and 9 characters pass.
        fill(login, "abc", "9876543210", "password1", "");
        assertNotNull(((EditText) login.findViewById(R.id.user_name)).getError());
        fill(login, "abcd", "987654321", "password1", "");
        assertNotNull(((EditText) login.findViewById(R.id.phone_number)).getError());
        fill(login, "abcd", "9876543210", "passwor", "");
        assertNotNull(((EditText) login.findViewById(R.id.pass_word)).getError());
        // None of the three rejected attempts started an activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        // A rejected registration is no login: the next start still shows the form.
        LoginHome again = Robolectric.buildActivity(LoginHome.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());
    }

    @Test
    public void goodInputSavesTheUserAndOpensTheDashboard() {
        LoginHome login = Robolectric.buildActivity(LoginHome.class).setup().get();
        // The non-empty referral entry is what earns the 500 coins; the registration in
        // ReferralCodeActivityTest leaves it empty and starts at zero.
        fill(login, "Asha", "9876543210", "password1", "AB12CD");

        SharedPrefs prefs = new SharedPrefs(login);
        assertEquals("Asha", prefs.getString("user_name"));
        assertEquals("9876543210", prefs.getString("mobile_name"));
        assertEquals(10, prefs.getInt("scratch_left", 0));
        assertEquals(8, prefs.getInt("flip_left", 0));
        // This saved code is the one the referral screen accepts later.
        assertEquals("RS20JC20", prefs.getString("referral_code"));
        assertEquals(500, prefs.getInt("reward_coins", 0));
        assertEquals("You get 500 coins", ShadowToast.getTextOfLatestToast());
        assertEquals(FirstActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());

        // A saved user counts as logged in, so a fresh LoginHome starts FirstActivity straight
        // away.
        LoginHome again = Robolectric.buildActivity(LoginHome.class).setup().get();
        assertEquals(FirstActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
