// Stand-in for the Firebase Realtime Database entry point (obfuscated class "f"): records calls, stores nothing.
package com.google.firebase.database;

import android.util.Log;

public class f {

    private static final String TAG = "FirebaseDatabase";

    private static f instance;

    private f() {
    }

    /** Returns the shared instance. */
    public static synchronized f b() {
        if (instance == null) {
            instance = new f();
        }
        return instance;
    }

    /** Turns on disk persistence. */
    public void e() {
        Log.i(TAG, "setPersistenceEnabled(true)");
    }
}
