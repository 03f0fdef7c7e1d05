/*
 * Shows the user's referral code and lets them share it. onCreate reuses the code stored under
 * refer_code or creates a six-character one, and the share button sends it with promo text and the
 * store link through a chooser. Interstitial ads are shown when the screen opens and again when
 * the user leaves it with back.
 */
package com.beldara.findmylostphone.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldara.findmylostphone.R;
import com.google.firebase.crash.FirebaseCrash;

import app.core.util.SharedPrefs;
import app.core.util.ads.InterstitialAdHelper;
import app.core.util.ads.NativeAdHelper;

public class Invite_User extends BaseActivity {
    TextView referTitleText, referCodeText;
    ImageView shareButton, backButton;
    SharedPrefs prefs;
    Typeface customFont;

    /**
     * Builds a code of length characters, each picked from the 36 letters and digits, because
     * Math.random() * 36 truncates to an index from 0 to 35. The counter is checked before each
     * append, so length 6 gives six characters. The result is saved to refer_code before it is
     * returned.
     */
    private String generateReferCode(int length) {
        StringBuilder sb = new StringBuilder();
        String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        while (true) {
            int remaining = length;
            length = remaining - 1;
            if (remaining == 0) {
                prefs.putString("refer_code", sb.toString());
                return sb.toString();
            }
            sb.append(str.charAt((int) (Math.random() * 36.0d)));
        }
    }

    public void shareApp() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            String text = getResources().getString(R.string.share_text);
            // The message is share_text, a space, the stored code, a space, share_text1, then the
            // Play Store URL for this package.
            String text1 = " " + this.prefs.getString("refer_code") + " " + getResources().getString(R.string.share_text1);
            intent.putExtra(Intent.EXTRA_TEXT, text + text1 + "https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_using)));
        } catch (Exception e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        InterstitialAdHelper.loadAd(this);
        InterstitialAdHelper.showAd(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The fullscreen flags are set before the content view is created.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.melvo_new_user);
        InterstitialAdHelper.loadAd(this);
        InterstitialAdHelper.showAd(this);
        NativeAdHelper.showNativeAd(
                this,
                findViewById(R.id.view_image),
                findViewById(R.id.blur_image),
                findViewById(R.id.fb_native),
                findViewById(R.id.my_template));
        this.prefs = new SharedPrefs(this);
        customFont = Typeface.createFromAsset(getAssets(), "fonts/referal_font.ttf");
        referTitleText = findViewById(R.id.refer_text);
        referTitleText.setTypeface(customFont);
        referCodeText = findViewById(R.id.refer_code);
        shareButton = findViewById(R.id.share_app);
        backButton = findViewById(R.id.back);
        // A code is generated only when none is stored, which keeps the same code across visits.
        if (!this.prefs.getString("refer_code").equals("") && !this.prefs.getString("refer_code").equals(null)) {
            referCodeText.setText(this.prefs.getString("refer_code"));
        } else {
            referCodeText.setText(generateReferCode(6));
        }
        referCodeText.setTypeface(customFont);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Invite_User.this.onBackPressed();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Invite_User.this.shareApp();
            }
        });
    }
}
