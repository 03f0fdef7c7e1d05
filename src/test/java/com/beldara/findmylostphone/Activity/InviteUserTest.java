/*
 * Drives the invite screen from the dashboard tile by replaying the started intent to build
 * Invite_User. Its six-character code must match the one kept in preferences, and a second
 * instance must show it again. The share button must open a chooser whose text carries the share
 * string, the code and the store link, and back must finish the screen.
 */
package com.beldara.findmylostphone.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.beldara.findmylostphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.util.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class InviteUserTest {

    @Test
    public void dashboardTileShowsAKeptCodeSharesItAndGoesBack() {
        FirstActivity dashboard = Robolectric.buildActivity(FirstActivity.class).setup().get();
        dashboard.findViewById(R.id.invite_earn).performClick();
        Invite_User invite = Robolectric.buildActivity(Invite_User.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        TextView code = invite.findViewById(R.id.refer_code);
        String shown = code.getText().toString();
        // The code is six upper-case letters or digits; it is kept under refer_code, so a second
        // build shows the same value and not a new one.
        assertTrue(shown.matches("[A-Z0-9]{6}"));
        assertEquals(shown, new SharedPrefs(invite).getString("refer_code"));
        assertEquals("fonts/referal_font.ttf",
                shadowOf(code.getTypeface()).getFontDescription().getFamilyName());
        Invite_User again = Robolectric.buildActivity(Invite_User.class).setup().get();
        assertEquals(shown, ((TextView) again.findViewById(R.id.refer_code)).getText().toString());

        invite.findViewById(R.id.share_app).performClick();
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, so the text is read from that
        // inner intent.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(invite.getString(R.string.share_text) + " " + shown + " "));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.beldara.findmylostphone"));
        invite.findViewById(R.id.back).performClick();
        assertTrue(invite.isFinishing());
    }
}
