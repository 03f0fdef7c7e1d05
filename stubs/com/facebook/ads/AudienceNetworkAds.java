// Stand-in for the Facebook Audience Network SDK: records the call, serves no ad.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {

    private static final String TAG = "AudienceNetworkAds";

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        Log.i(TAG, "initialize()");
    }
}
