/*
 * Registers a user locally. The form's name, phone and password are checked for length, then the
 * profile and starting allowances are written to SharedPrefs and FirstActivity is opened. Once
 * registered, the one_time_login flag makes later launches skip straight to FirstActivity.
 */
package com.beldara.findmylostphone.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beldara.findmylostphone.R;

import app.core.util.SharedPrefs;
import app.core.util.ads.InterstitialAdHelper;

public class LoginHome extends BaseActivity {
    TextView registerButton;
    EditText userNameInput;
    EditText passwordInput;
    EditText phoneInput;
    EditText referralInput;
    SharedPrefs prefs;
    int rewardCoins = 0;

    /**
     * Closes this screen without calling through to the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    @SuppressLint("MissingPermission")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.home_log);
        this.prefs = new SharedPrefs(this);
        InterstitialAdHelper.loadAd(this);
        InterstitialAdHelper.showAd(this);
        // Registered users go straight on. finish() does not end onCreate, so the form views below
        // are still bound.
        if (this.prefs.getInt("one_time_login", 0) == 1) {
            Intent intent = new Intent(this, FirstActivity.class);
            intent.putExtra("splash_ad", true);
            startActivity(intent);
            finish();
        }
        userNameInput = findViewById(R.id.user_name);
        phoneInput = findViewById(R.id.phone_number);
        passwordInput = findViewById(R.id.pass_word);
        referralInput = findViewById(R.id.referal_code);
        registerButton = findViewById(R.id.register);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userName = LoginHome.this.userNameInput.getText().toString();
                String phone = LoginHome.this.phoneInput.getText().toString();
                String pass = LoginHome.this.passwordInput.getText().toString();
                String referral = LoginHome.this.referralInput.getText().toString();
                // Rules: the name needs at least 4 characters, the phone at least 10 and the
                // password at least 8. Only the first field that fails gets an error.
                if (userName.equals("") || userName.length() < 4) {
                    LoginHome.this.userNameInput.setError("Enter Valid Username");
                } else if (LoginHome.this.phoneInput.equals("") || LoginHome.this.phoneInput.length() < 10) {
                    LoginHome.this.phoneInput.setError("Enter Valid Phone Number");
                } else if (LoginHome.this.passwordInput.equals("") || pass.length() < 8) {
                    LoginHome.this.passwordInput.setError("Enter Atlist 8 Character ");
                } else {
                    LoginHome.this.prefs.putInt("one_time_login", 1);
                    LoginHome.this.prefs.putString("user_name", userName);
                    LoginHome.this.prefs.putString("mobile_name", phone);
                    // Starting allowances are 10 scratch cards and 8 flips.
                    LoginHome.this.prefs.putInt("scratch_left", 10);
                    LoginHome.this.prefs.putInt("flip_left", 8);
                    LoginHome.this.prefs.putString("referral_code", "RS20JC20");
                    Log.e("ppppppp", "onClick: " + LoginHome.this.prefs.getInt("flip_left", 0) + "   " + LoginHome.this.prefs.getInt("scratch_left", 0));
                    // Only the length of the referral entry is checked; any six characters add 500
                    // coins to the stored total, so 0 becomes 500.
                    if (LoginHome.this.referralInput.getText().length() == 6) {
                        LoginHome.this.rewardCoins = LoginHome.this.prefs.getInt("reward_coins", 0);
                        LoginHome.this.rewardCoins += 500;
                        LoginHome.this.prefs.putInt("reward_coins", LoginHome.this.rewardCoins);
                        Toast.makeText(LoginHome.this, "You get 500 coins", Toast.LENGTH_SHORT).show();
                    }
                    Intent intent = new Intent(LoginHome.this, FirstActivity.class);
                    LoginHome.this.startActivity(intent);
                    LoginHome.this.finish();
                }
            }
        });
    }
}
