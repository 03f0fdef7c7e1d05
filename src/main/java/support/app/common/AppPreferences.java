package support.app.common;

import android.content.Context;

import app.core.util.SharedPrefs;

/**
 * The same store as SharedPrefs under the name the referral screen uses, so the code it checks
 * is the one saved at registration and its points land in the same total.
 */
public class AppPreferences extends SharedPrefs {
    public AppPreferences(Context context) {
        super(context);
    }
}
