// Stand-in for the Facebook SDK core (obfuscated class "h"): records SDK init and the app id.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class h {

    private static final String TAG = "FacebookSdk";

    private h() {
    }

    /** SDK initialisation with a context. */
    public static void C(Context context) {
        Log.i(TAG, "sdkInitialize()");
    }

    /** Sets the application id. */
    public static void E(String appId) {
        Log.i(TAG, "setApplicationId(" + appId + ")");
    }
}
