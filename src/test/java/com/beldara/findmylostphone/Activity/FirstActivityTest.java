/*
 * Robolectric tests of the dashboard. They cover the coin total read from reward_coins, the
 * paid-user list, the screen each tile and drawer item opens, the reward tap, the rate dialog and
 * the offline guard. The screen checks pop the next started intent after each click, so each click
 * must start exactly one activity for the pairs to stay aligned.
 */
package com.beldara.findmylostphone.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldara.findmylostphone.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.core.util.SharedPrefs;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    /**
     * TILES and TILE_SCREENS are parallel arrays: index i of the first is the view to click, and
     * index i of the second is the screen it must open.
     */
    static final int[] TILES = {R.id.download, R.id.new_offer, R.id.spin_circle, R.id.extra_coin,
            R.id.watch_video, R.id.daily_check, R.id.invite_earn, R.id.iv_referCode, R.id.redeem_money};
    static final Class<?>[] TILE_SCREENS = {ScratchCardActivity.class, FlipCardActivity.class,
            Spin_And_WinActivity.class, Melvo_Vadhare_Coin.class, ComedyVideoActivity.class,
            DararojHajari.class, Invite_User.class, ReferralCodeActivity.class, PaisaUpado_Home.class};
    /**
     * The same pairing, for the drawer's menu items.
     */
    static final int[] ITEMS = {R.id.nav_account, R.id.nav_invite_earn, R.id.nav_watch_video, R.id.nav_wallet};
    static final Class<?>[] ITEM_SCREENS = {User_Detail.class, Invite_User.class,
            ComedyVideoActivity.class, PaisaUpado_Home.class};

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Each call removes the intent it reads, so the next call sees the next start.
     */
    static String opened(FirstActivity first) {
        return shadowOf(first).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsCoinsAndPaidUsersAndOpensEachScreen() {
        new SharedPrefs(RuntimeEnvironment.getApplication()).putInt("reward_coins", 120);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertEquals("120", text(first.getWindow().getDecorView(), R.id.coins));

        RecyclerView list = first.findViewById(R.id.paid_user_list);
        // Without a measure and a layout pass, the list has no child views to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 400);
        // A set, so a row bound twice counts once and the size is the number of distinct rows.
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.paid_user_name) + " " + text(row, R.id.paid_user_number) + " "
                    + text(row, R.id.paid_user_amount) + " " + text(row, R.id.paid_user_transaction));
        }
        assertEquals(5, rows.size());
        assertTrue(rows.contains("Meera 98XXXXXX03 250 TXN0003"));

        for (int i = 0; i < TILES.length; i++) {
            first.findViewById(TILES[i]).performClick();
            assertEquals(TILE_SCREENS[i].getName(), opened(first));
        }
        Menu menu = ((NavigationView) first.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < ITEMS.length; i++) {
            menu.performIdentifierAction(ITEMS[i], 0);
            assertEquals(ITEM_SCREENS[i].getName(), opened(first));
        }

        // Clearing the log first makes get(0) the entry logged by this tap.
        ShadowLog.clear();
        first.findViewById(R.id.reward).performClick();
        assertEquals("showAd(): no ad loaded", ShadowLog.getLogsForTag("StartAppAd").get(0).msg);
        // The reward tap adds 5, so 120 becomes 125, and the shown total updates without reopening
        // the screen.
        assertEquals("125", text(first.getWindow().getDecorView(), R.id.coins));

        first.findViewById(R.id.rate_us).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.btn_rate).performClick();
        // The Rate button opens the market URI for the app's own package.
        assertEquals("market://details?id=" + first.getPackageName(),
                shadowOf(first).getNextStartedActivity().getDataString());
        // With activity checking on, a start that no installed activity resolves throws, so the
        // second Rate tap reaches the toast fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rate.findViewById(R.id.btn_rate).performClick();
        assertEquals(" Unable to find market app", ShadowToast.getTextOfLatestToast());
        // Cancel must dismiss the dialog.
        rate.findViewById(R.id.btn_cancel).performClick();
        assertFalse(rate.isShowing());
    }

    @Test
    public void offlineTapsOnlyToast() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // A null active network makes AppUtils.isNetworkConnected return false.
        shadowOf((ConnectivityManager) first.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        first.findViewById(R.id.spin_circle).performClick();
        assertEquals("Please connect internet", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes the next check show that the drawer item produced its own
        // toast.
        ShadowToast.reset();
        ((NavigationView) first.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_wallet, 0);
        assertEquals("Please connect internet", ShadowToast.getTextOfLatestToast());
        // Neither offline tap may start a screen.
        assertNull(shadowOf(first).getNextStartedActivity());
    }
}
