package com.beldara.findmylostphone.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.core.util.AppUtils;
import app.core.util.SharedPrefs;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the app's screens: the preference store, the user's photo as text, and the daily reset
 * check.
 */
public class BaseActivity extends AppCompatActivity {
    SharedPrefs sharedPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.init(this);
        sharedPrefs = new SharedPrefs(this);
    }

    /**
     * Decodes the Base64 text that bitmapToString writes.
     */
    public static Bitmap stringToBitmap(String encoded) {
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * True when the date stored under key is today; otherwise stores today and returns false, so a
     * day's reset happens once.
     */
    public boolean isSameDay(String key) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (today.equals(sharedPrefs.getString(key))) {
            return true;
        }
        sharedPrefs.putString(key, today);
        return false;
    }

    /**
     * Keeps the given content below the system bars.
     */
    public void initContentView(ViewGroup content) {
        content.setFitsSystemWindows(true);
    }
}
