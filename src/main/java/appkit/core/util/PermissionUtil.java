/*
 * Stores, for each permission name, whether it was asked for, in its own preference file kept
 * apart from the app's main store. A name that was never set reads as false.
 */
package appkit.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether a permission was already asked for.
 */
public class PermissionUtil {
    SharedPreferences preferences;

    public PermissionUtil(Context context) {
        preferences = context.getSharedPreferences("permission_util", Context.MODE_PRIVATE);
    }

    public boolean wasRequested(String permission) {
        return preferences.getBoolean(permission, false);
    }

    public void setRequested(String permission, boolean requested) {
        preferences.edit().putBoolean(permission, requested).apply();
    }
}
