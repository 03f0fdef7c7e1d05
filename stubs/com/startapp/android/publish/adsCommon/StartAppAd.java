// Stand-in for the StartApp interstitial ad: records the calls, serves no ad.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    private static final String TAG = "StartAppAd";

    /** Keeps nothing; it may be called before the activity is attached. */
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
        Log.i(TAG, "disableSplash()");
    }

    public static void disableAutoInterstitial() {
        Log.i(TAG, "disableAutoInterstitial()");
    }

    /** No ad is ever loaded, so nothing shows. */
    public boolean showAd() {
        Log.i(TAG, "showAd(): no ad loaded");
        return false;
    }

    public void onPause() {
        Log.i(TAG, "onPause()");
    }
}
