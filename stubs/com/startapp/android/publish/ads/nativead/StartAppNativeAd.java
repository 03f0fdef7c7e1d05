// Stand-in for the StartApp native ad: serves no ad.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

public class StartAppNativeAd {

    /** Keeps nothing; it may be called before the activity is attached. */
    public StartAppNativeAd(Context context) {
    }
}
