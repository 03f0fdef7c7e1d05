/*
 * Runs a spin-wheel screen with ten coin prizes from 5 to 50. A play tap needs a network
 * connection and a positive daily quota, and it spins the wheel to a random index. The wheel's
 * stop listener then takes one spin from "daily_limit" and adds the matching prize to
 * "reward_coins" in SharedPrefs. The quota resets to 10 when isSameDay("spin_date") is false in
 * onCreate, or when isSameDay("daily_limit_date") is false on a play tap. The extra-spin button
 * shows an interstitial, then a dialog whose button adds five spins to the stored quota.
 */
package com.beldara.findmylostphone.Activity;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldara.findmylostphone.R;

import app.core.util.AppUtils;
import app.core.util.SharedPrefs;
import app.core.util.ads.InterstitialAdHelper;
import app.core.util.ads.NativeAdHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class Spin_And_WinActivity extends BaseActivity {

    LuckyWheelView wheel;
    ImageView playButton;
    ImageView backButton;
    ImageView extraSpinButton;
    /**
     * Wheel segments in display order. The stopped index is mapped back into this list to credit
     * coins, so order matters. The text strings are parsed with Integer.parseInt and must stay
     * numeric.
     */
    List<LuckyItem> prizes = new ArrayList<>();
     TextView spinQuotaText;
     TextView coinText;
    SharedPrefs prefs;
    /**
     * In-memory copy of the stored "daily_limit" quota. A play tap re-reads it from prefs and the
     * stop listener decrements it.
     */
    int dailySpins = 0;
    /**
     * In-memory copy of "reward_coins", re-read from prefs before each credit so amounts added
     * elsewhere are kept.
     */
    int coins = 0;
    Dialog resultDialog;
    /**
     * Builds a new dialog on each call. True offers five more spins on its button, and false only
     * shows a wait-until-tomorrow message that the button dismisses.
     */
    private void showResultDialog(Boolean isShowAd) {
        resultDialog = new Dialog(this, R.style.creativeDialogTheme);
        resultDialog.setContentView(R.layout.bjp_dialog);
        resultDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        resultDialog.setCancelable(true);
        ImageView dialogImage = resultDialog.findViewById(R.id.dialog_image);
        LinearLayout dialogBtn = resultDialog.findViewById(R.id.dialog_btn);
        TextView dialogTitle = resultDialog.findViewById(R.id.dialog_title);
        TextView rewardText = resultDialog.findViewById(R.id.reward_text);
        if(isShowAd){
            dialogImage.setImageResource(R.drawable.ic_happy_emoji);
            dialogTitle.setText("Watch Ad");
            rewardText.setText("Watch ad to get more spin");
            dialogBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(Spin_And_WinActivity.this, "You are rewarded with 5 spin quota", Toast.LENGTH_SHORT).show();
                    // Adds 5 to the stored quota, for example 0 becomes 5. The dailySpins field is
                    // not changed here, but the next play tap re-reads the stored value, so the
                    // new spins can be used.
                    int all = prefs.getInt("daily_limit", 0);
                    all = all + 5;
                    prefs.putInt("daily_limit", all);
                    spinQuotaText.setText(String.valueOf(all));
                    resultDialog.dismiss();
                }
            });

        }else{
            dialogImage.setImageResource(R.drawable.ic_sorry_emoji);
            dialogTitle.setText("Sorry");
            rewardText.setText("You have to wait for the next day");
            dialogBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resultDialog.dismiss();
                }
            });

        }
        resultDialog.setCanceledOnTouchOutside(true);
        resultDialog.show();
    }



    /**
     * nextInt(prizes.size() - 1) + 1 with ten prizes gives 1 to 9, so index 0 is never picked. At
     * least two prizes are needed, because nextInt(0) throws IllegalArgumentException.
     */
    private int pickWinningIndex() {
        Random random = new Random();
        int index = random.nextInt(prizes.size() - 1) + 1;
        return index;
    }

    /**
     * nextInt(4) + 7 gives 7 to 10. The value is passed to setRound once in onCreate, so every
     * spin during this activity uses the same value.
     */
    private int randomWheelRound() {
        Random random = new Random();
        int index = random.nextInt(4) + 7;
        return index;
    }

    @Override
    public void onBackPressed() {
        InterstitialAdHelper.load(this);
        InterstitialAdHelper.show(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ramo_jito);
        prefs = new SharedPrefs(Spin_And_WinActivity.this);
        InterstitialAdHelper.load(this);
        InterstitialAdHelper.show(this);
        NativeAdHelper.showBanner(this, findViewById(R.id.ad_view));
        spinQuotaText = findViewById(R.id.spin_quota);
        coinText = findViewById(R.id.coin_txt);
        wheel = findViewById(R.id.luckyWheel);

        wheel.setLuckyWheelTextColor(getResources().getColor(R.color.white));
        playButton = findViewById(R.id.play);
        backButton = findViewById(R.id.back);
        extraSpinButton = findViewById(R.id.get_extra_spin);
        // On the same day, the stored quota and coins are shown. Otherwise the quota is reset to
        // 10 first, and coins carry over either way.
        if(isSameDay("spin_date")) {
            dailySpins = prefs.getInt("daily_limit", 0);
            coins = prefs.getInt("reward_coins", 0);
            spinQuotaText.setText(String.valueOf(dailySpins));
            coinText.setText(String.valueOf(coins));
        }else{
            prefs.putInt("daily_limit", 10);
            dailySpins = prefs.getInt("daily_limit", 0);
            coins = prefs.getInt("reward_coins", 0);
            spinQuotaText.setText(String.valueOf(dailySpins));
            coinText.setText(String.valueOf(coins));
        }

        // The cast requires the background drawable to be an AnimationDrawable, otherwise it
        // throws ClassCastException.
        extraSpinButton.setBackgroundResource(R.drawable.anim_scroll_puring);
        ((AnimationDrawable) extraSpinButton.getBackground()).start();
        extraSpinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the interstitial, then opens the spin-reward dialog.
                InterstitialAdHelper.load(Spin_And_WinActivity.this);
                InterstitialAdHelper.show(Spin_And_WinActivity.this);
                showResultDialog(true);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spinning needs a connection. The quota is re-read on every tap because the stop
                // listener decrements it. When isSameDay("daily_limit_date") is false the tap first
                // resets the quota to 10, then spins.
                if(AppUtils.isNetworkConnected()){
                    int index;
                    dailySpins = prefs.getInt("daily_limit", 0);
                    if(!isSameDay("daily_limit_date")){
                        prefs.putInt("daily_limit", 10);
                        dailySpins = 10;
                    }
                    if(dailySpins>0){
                        index = pickWinningIndex();
                        // The spin runs asynchronously, so the quota and coins change only in the
                        // stop listener below, not here.
                        wheel.startLuckyWheelWithTargetIndex(index);
                    }else{
                        showResultDialog(false);
                    }
                }else{
                    Toast.makeText(Spin_And_WinActivity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Builds ten segments worth 5 to 50 coins in steps of 5, each with the coin icon and its
        // own color. The listener below maps the stopped index back into this order.
        LuckyItem pr1 = new LuckyItem();
        pr1.text = "5";
        pr1.icon = R.drawable.ic_coin;
        pr1.color = getResources().getColor(R.color.spin_color_1);
        this.prizes.add(pr1);

        pr1 = new LuckyItem();
        pr1.text = "10";
        pr1.icon = R.drawable.ic_coin;
        pr1.color = getResources().getColor(R.color.spin_color_2);
        this.prizes.add(pr1);

        pr1 = new LuckyItem();
        pr1.text = "15";
        pr1.icon = R.drawable.ic_coin;
        pr1.color = getResources().getColor(R.color.spin_color_3);
        this.prizes.add(pr1);

        pr1 = new LuckyItem();
        pr1.text = "20";
        pr1.icon = R.drawable.ic_coin;
        pr1.color = getResources().getColor(R.color.spin_color_4);
        this.prizes.add(pr1);

        pr1 = new LuckyItem();
        pr1.text = "25";
        pr1.icon = R.drawable.ic_coin;
        pr1.color = getResources().getColor(R.color.spin_color_5);
        this.prizes.add(pr1);

        pr1 = new LuckyItem();
        pr1.text = "30";
        pr1.icon = R.drawable.ic_coin;
        pr1.color = getResources().getColor(R.color.spin_color_6);
        this.prizes.add(pr1);

        pr1 = new LuckyItem();
        pr1.text = "35";
        pr1.icon = R.drawable.ic_coin;
        pr1.color = getResources().getColor(R.color.spin_color_7);
        this.prizes.add(pr1);

        pr1 = new LuckyItem();
        pr1.text = "40";
        pr1.icon = R.drawable.ic_coin;
        pr1.color = getResources().getColor(R.color.spin_color_8);
        this.prizes.add(pr1);

        pr1 = new LuckyItem();
        pr1.text = "45";
        pr1.icon = R.drawable.ic_coin;
        pr1.color = getResources().getColor(R.color.spin_color_9);
        this.prizes.add(pr1);

        pr1 = new LuckyItem();
        pr1.text = "50";
        pr1.icon = R.drawable.ic_coin;
        pr1.color = getResources().getColor(R.color.spin_color_10);
        this.prizes.add(pr1);

        // setData must follow the list building, so the wheel receives all ten segments.
        wheel.setData(prizes);
        wheel.setRound(randomWheelRound());
        wheel.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                // Guards against the quota going below zero. For example, with 3 spins left it
                // stores 2, then credits the prize.
                if(dailySpins > 0){
                    dailySpins--;
                    prefs.putInt("daily_limit", dailySpins);
                    coins = prefs.getInt("reward_coins", 0);
                    if(index > 0){
                         // Credits the segment before the stopped index. Index 3 reads
                         // prizes.get(2), which is "15", so 100 stored coins become 115.
                         coins = coins + Integer.parseInt(prizes.get(index - 1).text);
                        prefs.putInt("reward_coins", coins);
                        spinQuotaText.setText(String.valueOf(dailySpins));
                        coinText.setText(String.valueOf(coins));
                    }else{
                        // Index 0 credits the first segment, "5". Both branches store and display
                        // the same way.
                        coins = coins + Integer.parseInt(prizes.get(0).text);
                        prefs.putInt("reward_coins", coins);
                        spinQuotaText.setText(String.valueOf(dailySpins));
                        coinText.setText(String.valueOf(coins));
                    }
                } else{
                    // With no spins left, nothing is credited and 0 is stored again.
                    dailySpins = 0;
                    prefs.putInt("daily_limit", dailySpins);
                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
