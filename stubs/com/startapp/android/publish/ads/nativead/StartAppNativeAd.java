// Stand-in for the StartApp native ad: stores its context, serves no ad.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

public class StartAppNativeAd {

    private final Context context;

    /** Only stores the context; it may be called before the activity is attached. */
    public StartAppNativeAd(Context context) {
        this.context = context;
    }
}
