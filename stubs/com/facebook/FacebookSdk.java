// Stand-in for the Facebook SDK core: records SDK init and the app id.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {

    private static final String TAG = "FacebookSdk";

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        Log.i(TAG, "sdkInitialize()");
    }

    public static void setApplicationId(String appId) {
        Log.i(TAG, "setApplicationId(" + appId + ")");
    }
}
