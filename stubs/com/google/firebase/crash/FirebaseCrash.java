// Stand-in for Firebase Crash Reporting: logs the reported throwable, sends nothing.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    private static final String TAG = "FirebaseCrash";

    private FirebaseCrash() {
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "report()", throwable);
    }
}
