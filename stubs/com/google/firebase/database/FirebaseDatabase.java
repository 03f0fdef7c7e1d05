// Stand-in for the Firebase Realtime Database entry point: records calls, stores nothing.
package com.google.firebase.database;

import android.util.Log;

public class FirebaseDatabase {

    private static final String TAG = "FirebaseDatabase";

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public void setPersistenceEnabled(boolean enabled) {
        Log.i(TAG, "setPersistenceEnabled(" + enabled + ")");
    }
}
