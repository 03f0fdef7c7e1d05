// Stand-in for the StartApp SDK initialiser: records the call, serves no ad.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

    private static final String TAG = "StartAppSDK";

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        Log.i(TAG, "init(appId=" + appId + ", returnAds=" + returnAdsEnabled + ")");
    }
}
