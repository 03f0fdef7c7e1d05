/*
 * Checks that the splash screen fills the AllApps table and then hands over to LoginHome.
 * startAndCopy holds the splash's AsyncTask work on a paused executor and runs it after setup. It
 * then advances the main looper so that the delayed start can fire. The test reads the started
 * intent and queries the table through DatabaseHelper.
 */
package com.beldara.findmylostphone.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.core.util.db.DatabaseHelper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Starts the splash as the launcher does, runs its background copy to the end and lets the
     * delay after it pass.
     */
    static SplashActivity startAndCopy() {
        PausedExecutorService background = new PausedExecutorService();
        // After this override, AsyncTask work waits on this executor until runAll, so the copy
        // ends at a known point after setup.
        ShadowPausedAsyncTask.overrideExecutor(background);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        background.runAll();
        // Moves the paused main looper's clock 2.5 s ahead and runs each message that falls due in
        // that window, so a start posted with a delay after the copy has fired by the time this
        // returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        return splash;
    }

    @Test
    public void copiesTheVideoListThenOpensLogin() {
        SplashActivity splash = startAndCopy();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginHome.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Cursor cursor = new DatabaseHelper(splash).getReadableDatabase()
                .rawQuery("SELECT CatName, previewImage, VideoFile FROM AllApps", null);
        // The copied list holds five rows. Column index 2 is VideoFile, the third name in the
        // SELECT.
        assertEquals(5, cursor.getCount());
        cursor.moveToFirst();
        assertTrue(cursor.getString(2).endsWith(".mp4"));
        cursor.close();
    }
}
