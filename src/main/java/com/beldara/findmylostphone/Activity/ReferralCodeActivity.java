/*
 * A referral screen. Tapping the code field opens a dialog that accepts the typed code only when
 * it equals the value stored under "referral_code", and then copies it into the field. Tapping
 * redeem with a filled field grants rewardPoints once: the reward dialog's button adds it to
 * "reward_coins" and sets "referral_already_code", so later redeems show the sorry dialog.
 * onResume builds resultDialog with the layout that matches that flag, and the redeem helpers
 * reuse that dialog.
 */
package com.beldara.findmylostphone.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.beldara.findmylostphone.R;
import com.beldara.findmylostphone.Widgets.AppTextView;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import app.core.util.SharedPrefs;
import app.core.util.ads.InterstitialAdHelper;
import app.core.util.ads.NativeAdHelper;

public class ReferralCodeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * resultDialog is rebuilt on every onResume; enterCodeDialog is rebuilt each time the code
     * field is tapped.
     */
    public Dialog resultDialog, enterCodeDialog;

    Button redeemButton;

    AppTextView coinValueText, referralCodeText;


  private SharedPrefs appPrefs;
  /**
   * Shown as text and parsed with Integer.parseInt when granted, so it must stay a numeric string.
   */
  String rewardPoints = "500";
  /**
   * Both preference objects are built from this activity; the coin total is read through this one
   * in onResume and written through appPrefs.
   */
  SharedPrefs userPrefs;

    /**
     * A field initializer, so it runs at construction, before onCreate.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

  public ReferralCodeActivity() {
    new StartAppNativeAd(this);
  }

  private void showEnterCodeDialog() {
    this.enterCodeDialog = new Dialog(this);
    this.enterCodeDialog.setContentView(R.layout.enter_email_dialog);
    final Button okButton = this.enterCodeDialog.findViewById(R.id.btn_ok);
    final Button cancelButton = this.enterCodeDialog.findViewById(R.id.btn_cancel);
    ((AppTextView) this.enterCodeDialog.findViewById(R.id.atv_note)).setText("Note : Enter Uppercase & Number");
    final EditText codeInput = this.enterCodeDialog.findViewById(R.id.et_enter_email);
    codeInput.setHint("Enter Referral Code");
    if (!codeInput.getText().toString().isEmpty()) {
      codeInput.setText(codeInput.getText().toString());
    }
      okButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // An exact, case-sensitive match against the stored code.
          if (codeInput.getText().toString().equals(appPrefs.getString("referral_code", ""))) {
            // The copied text is what the redeem button checks for being non-empty.
            referralCodeText.setText(codeInput.getText().toString());
            enterCodeDialog.dismiss();
            return;
          }
          Toast.makeText(ReferralCodeActivity.this, "Please Enter Correct Referral Code.", Toast.LENGTH_SHORT).show();
        }
      });
      cancelButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              enterCodeDialog.dismiss();
          }
      });
    this.enterCodeDialog.show();
  }

  private void showAlreadyRedeemedDialog() {
    // Swaps in the sorry layout, because after a grant in the same session resultDialog may still
    // hold the reward layout.
    this.resultDialog.setContentView(R.layout.sorry_dialog);
    ((Button) this.resultDialog.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        resultDialog.dismiss();
      }
    });
    this.resultDialog.show();
  }

  private void showPointsWonDialog() {
    // Relies on onResume having built resultDialog with the spin_win layout, which is where
    // btn_get_points is found.
    ImageView getPointsButton = this.resultDialog.findViewById(R.id.btn_get_points);
    ((AppTextView) this.resultDialog.findViewById(R.id.atv_point_value)).setText("You Won " + this.rewardPoints+" Points");
    getPointsButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        resultDialog.dismiss();
        // Coins are added before the flag is set; after this the next redeem tap takes the
        // already-redeemed path.
        appPrefs.putInt("reward_coins", appPrefs.getInteger("reward_coins", 0).intValue() + Integer.parseInt(rewardPoints));
        coinValueText.setText("" + appPrefs.getInteger("reward_coins", 0));
        appPrefs.putBoolean("referral_already_code", true);
      }
    });
    this.resultDialog.show();
  }

  @Override
  public void onBackPressed() {
    InterstitialAdHelper.loadAd(this);
    InterstitialAdHelper.showAd(this);
    super.onBackPressed();
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    // Any click that is not on the code field is tested for the redeem button; the code field
    // opens the entry dialog.
    if (id != R.id.atv_referral_code) {
      if (id == R.id.btn_reedem_now) {
        if (this.referralCodeText.getText().toString().isEmpty()) {
          Toast.makeText(this, "Please Enter Referral Code.", Toast.LENGTH_SHORT).show();
        } else if (!this.appPrefs.getBoolean("referral_already_code", false)) {
          showPointsWonDialog();
        } else {
          showAlreadyRedeemedDialog();
        }
      }
    } else {
      showEnterCodeDialog();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_referal_code);

    appPrefs = new SharedPrefs(this);
    userPrefs= new SharedPrefs(this);

    InterstitialAdHelper.loadAd(this);
    InterstitialAdHelper.showAd(this);

      NativeAdHelper.showNativeAd(this,
              findViewById(R.id.view_image),
              findViewById(R.id.blur_image),
              findViewById(R.id.fb_native),
              findViewById(R.id.my_template)
      );

    this.referralCodeText = findViewById(R.id.atv_referral_code);
    this.referralCodeText.setOnClickListener(this);
    this.redeemButton = findViewById(R.id.btn_reedem_now);
    this.redeemButton.setOnClickListener(this);
    this.coinValueText = findViewById(R.id.atv_coin_value);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (this.startAppAd != null) {
      this.startAppAd.onPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshed on every resume so that coins earned on other screens show up.
    this.coinValueText.setText(""+userPrefs.getInt("reward_coins",0));
    // The dialog is only built here; showPointsWonDialog or showAlreadyRedeemedDialog shows it
    // later.
    if (!this.appPrefs.getBoolean("referral_already_code", false)) {
      this.resultDialog = new Dialog(this);
      this.resultDialog.setContentView(R.layout.spin_win_dialog);
      this.resultDialog.setCancelable(false);
      this.resultDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
      return;
    }
    this.resultDialog = new Dialog(this);
    this.resultDialog.setContentView(R.layout.sorry_dialog);
    this.resultDialog.setCancelable(false);
    this.resultDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
  }


}
