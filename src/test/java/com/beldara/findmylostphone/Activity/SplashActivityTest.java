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

import app.core.util.db.DatabaseHelper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void copiesTheVideoListThenOpensLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int step = 0; step < 300 && next == null; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(10);
        }

        assertEquals(LoginHome.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Cursor cursor = new DatabaseHelper(splash).getReadableDatabase()
                .rawQuery("SELECT CatName, previewImage, VideoFile FROM AllApps", null);
        assertEquals(5, cursor.getCount());
        cursor.moveToFirst();
        assertTrue(cursor.getString(2).endsWith(".mp4"));
        cursor.close();
    }
}
