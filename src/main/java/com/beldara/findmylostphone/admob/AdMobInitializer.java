package com.beldara.findmylostphone.admob;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import app.core.util.ads.NativeAdHelper;

/**
 * Starts the AdMob SDK (a stand-in here) with the app's id.
 */
public class AdMobInitializer {
    public static void init(Context context) {
        MobileAds.initialize(context, NativeAdHelper.ADMOB_APP_ID);
    }
}
