/*
 * Static helpers shared by the screens: a share message, a network check and a storage permission
 * check. The network check needs init to have stored the application context first, which
 * BaseActivity.onCreate does for each screen built on it.
 */
package app.core.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class AppUtils {
    public static String shareText = "Watch videos, play and earn coins with this app.";
    /**
     * Null until init runs; storing the application context rather than an activity keeps this
     * static field from holding on to one screen.
     */
    static Context appContext;

    /**
     * Keeps the application context that the network checks ask.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, which counts as offline just
        // like a network that exists but is not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when the storage permission is held; otherwise asks for it and returns false.
     */
    public static boolean checkPermissions(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The user's answer arrives later in the activity's onRequestPermissionsResult with the
        // same requestCode, so a false return means "not granted yet", not "denied".
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        return false;
    }
}
