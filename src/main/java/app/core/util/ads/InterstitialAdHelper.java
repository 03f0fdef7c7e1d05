package app.core.util.ads;

import android.content.Context;

import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * The app's interstitial calls, made through the StartApp stand-in, which never has an ad to
 * show.
 */
public class InterstitialAdHelper {
    static StartAppAd interstitialAd;

    public static void load(Context context) {
        interstitialAd = new StartAppAd(context);
    }

    public static void loadAd(Context context) {
        load(context);
    }

    public static void show(Context context) {
        if (interstitialAd != null) {
            interstitialAd.showAd();
        }
    }

    public static void showAd(Context context) {
        show(context);
    }
}
