package app.core.util.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.beldara.findmylostphone.admob.TemplateView;

/**
 * The app's banner and native-ad calls. The ad SDKs are stand-ins that never fill an ad, so the
 * slots are hidden and the screens show their own content.
 */
public class NativeAdHelper {
    public static final String ADMOB_APP_ID = "admob-app-id-placeholder";
    public static final String FB_APP_ID = "facebook-app-id-placeholder";
    public static final String STARTAPP_APP_ID = "startapp-app-id-placeholder";
    static final String TAG = "NativeAdHelper";

    public static void showNativeAd(Context context, RelativeLayout nativeAdView, RelativeLayout blurImage,
                                    RelativeLayout fbNative, TemplateView template) {
        Log.d(TAG, "no native ad for " + context.getClass().getSimpleName());
        nativeAdView.setVisibility(View.GONE);
        blurImage.setVisibility(View.GONE);
        fbNative.setVisibility(View.GONE);
        template.setVisibility(View.GONE);
    }

    public static void showBanner(Context context, ViewGroup container) {
        Log.d(TAG, "no banner for " + context.getClass().getSimpleName());
        container.setVisibility(View.GONE);
    }
}
