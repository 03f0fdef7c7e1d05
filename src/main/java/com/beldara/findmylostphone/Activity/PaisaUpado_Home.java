/*
 * A redeem screen in which six cards each pair a coin cost with a payout amount. Tapping a card
 * sets redeemCost and calls startRedeem, which compares the stored "reward_coins" balance with
 * that cost. With enough coins it opens a payment form prefilled from preferences. The form's
 * button goes through PaymentClickListener and then, after PaymentDelayTask's three-second wait,
 * to showSuccessDialog, which deducts the cost and shows the amount. With too few coins a "Sorry"
 * dialog is shown, and its button closes the screen.
 */
package com.beldara.findmylostphone.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldara.findmylostphone.R;

import support.app.common.AppConfig;
import app.core.util.SharedPrefs;
import app.core.util.ads.InterstitialAdHelper;

public class PaisaUpado_Home extends BaseActivity implements View.OnClickListener {

    /**
     * In order, these map to costs of 50000, 35000, 25000, 20000, 15000 and 10000 coins.
     */
    LinearLayout cardView, cardView1, cardView2, cardView3, cardView4, cardView5;
    /**
     * Holds whichever dialog was built last; PaymentClickListener dismisses the payment form
     * through this field.
     */
    Dialog dialog;

    /**
     * Set for each card tap before any dialog opens, and read again when the success dialog
     * deducts coins.
     */
    int redeemAmount = 0, redeemCost = 0;
    EditText emailInput, userNameInput, amountInput, contactNumberInput;
    ImageView userImage, backButton, getPaymentButton;

    SharedPrefs prefs;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int state = AppConfig.state;
    }

    /**
     * Package-private so PaymentDelayTask can call it; this is where the balance goes down, e.g.
     * 60000 coins after the 50000 card leaves 10000.
     */
    final void showSuccessDialog(Boolean isDollar) {
        prefs.putInt("reward_coins", prefs.getInt("reward_coins", 0) - redeemCost);
        dialog = new Dialog(PaisaUpado_Home.this, R.style.creativeDialogTheme);
        dialog.setContentView(R.layout.bjp_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        LinearLayout dialogBtn = dialog.findViewById(R.id.dialog_btn);
        ImageView dialogImage = dialog.findViewById(R.id.dialog_image);
        TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
        TextView pointsText = dialog.findViewById(R.id.reward_text);
        dialogImage.setImageResource(R.drawable.bhajp);
        dialogTitle.setText("Congretulations");
        // The flag only picks the currency sign; the number shown is the same either way.
        if (isDollar) {
            pointsText.setText("You are going to receive " + redeemAmount + "$ in 2 business days");
        } else {
            pointsText.setText("You are going to receive " + redeemAmount + "₹ in 2 business days");
        }
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Enabling cancel on outside touch also makes the dialog cancelable again, overriding
        // setCancelable(false) above.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void startRedeem(int redeemValue, Boolean isDollar) {
        redeemAmount = redeemValue;
        // The check is strictly greater, so a balance equal to the cost, e.g. exactly 10000 for
        // the 10000 card, goes to the Sorry branch.
        if (prefs.getInt("reward_coins", 0) > redeemCost) {
            dialog = new Dialog(PaisaUpado_Home.this, R.style.creativeDialogTheme);
            dialog.setContentView(R.layout.payment_dialog);
            dialog.show();
            userImage = dialog.findViewById(R.id.user_image);
            emailInput = dialog.findViewById(R.id.email_id);
            userNameInput = dialog.findViewById(R.id.user_name);
            amountInput = dialog.findViewById(R.id.amount);
            contactNumberInput = dialog.findViewById(R.id.contact_number);
            getPaymentButton = dialog.findViewById(R.id.get_payment);
            // The listener keeps this activity and the currency, and reads contactNumberInput and
            // dialog from here.
            getPaymentButton.setOnClickListener(new PaymentClickListener(this, isDollar));
            // A stored image string is decoded by BaseActivity.stringToBitmap and shown only when
            // it is not empty.
            if (!prefs.getString("user_image").equals("") && !prefs.getString("user_image").equals(null)) {
                userImage.setImageBitmap(BaseActivity.stringToBitmap(prefs.getString("user_image")));
            }
            // Name and email are prefilled, but the contact number is left for the user, and
            // PaymentClickListener requires it.
            userNameInput.setText(prefs.getString("user_name"));
            emailInput.setText(prefs.getString("user_email"));
            if (isDollar) {
                amountInput.setText(String.valueOf(redeemAmount) + " $");
            } else {
                amountInput.setText(String.valueOf(redeemAmount) + " ₹");
            }
        } else {
            dialog = new Dialog(PaisaUpado_Home.this, R.style.creativeDialogTheme);
            dialog.setContentView(R.layout.bjp_dialog);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(false);
            LinearLayout dialogBtn = dialog.findViewById(R.id.dialog_btn);
            ImageView dialogImage = dialog.findViewById(R.id.dialog_image);
            TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
            TextView pointsText = dialog.findViewById(R.id.reward_text);
            dialogImage.setImageResource(R.drawable.paisa_fail);
            dialogTitle.setText("Sorry");
            pointsText.setText("You have not enough coins");
            dialogBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        InterstitialAdHelper.loadAd(this);
        InterstitialAdHelper.showAd(this);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Never set to true here, so every card on this screen offers a rupee amount.
        Boolean isDollar = false;
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                return;
            case R.id.card_view:
                // The largest card costs 50000 coins for a payout of 700.
                redeemCost = 50000;
               startRedeem(700, isDollar);
                return;
            case R.id.card_view1:
                redeemCost = 35000;
                startRedeem(400,isDollar);
                return;
            case R.id.card_view2:
                redeemCost = 25000;
                startRedeem(300,isDollar);
                return;
            case R.id.card_view3:
                redeemCost = 20000;
                startRedeem(250,isDollar);
                return;
            case R.id.card_view4:
                redeemCost = 15000;
                startRedeem(150,isDollar);
                return;
            case R.id.card_view5:
                redeemCost = 10000;
                startRedeem(100, isDollar);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.melvo_paisa);
        // Created before any click can reach startRedeem or showSuccessDialog, which both read the
        // balance through it.
        prefs = new SharedPrefs(this);
        InterstitialAdHelper.loadAd(this);
        InterstitialAdHelper.showAd(this);
        backButton = findViewById(R.id.back);
        cardView = findViewById(R.id.card_view);
        cardView1 = findViewById(R.id.card_view1);
        cardView2 = findViewById(R.id.card_view2);
        cardView3 = findViewById(R.id.card_view3);
        cardView4 = findViewById(R.id.card_view4);
        cardView5 = findViewById(R.id.card_view5);
        cardView.setOnClickListener(this);
        cardView1.setOnClickListener(this);
        cardView2.setOnClickListener(this);
        cardView3.setOnClickListener(this);
        cardView4.setOnClickListener(this);
        cardView5.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }
}
