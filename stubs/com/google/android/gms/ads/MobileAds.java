// Stand-in for the Google Mobile Ads SDK entry point: records the init call, serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    private static final String TAG = "MobileAds";

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        Log.i(TAG, "initialize(appId=" + appId + ")");
    }
}
