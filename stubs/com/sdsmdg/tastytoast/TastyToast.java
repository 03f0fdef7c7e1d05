// Stand-in for TastyToast: returns a plain framework Toast with the given text.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    public static final int SUCCESS = 1;

    public static final int ERROR = 2;

    private TastyToast() {
    }

    /** type only selects the real library's styling; the stand-in ignores it. */
    public static Toast makeText(Context context, String msg, int length, int type) {
        return Toast.makeText(context, msg, length);
    }
}
