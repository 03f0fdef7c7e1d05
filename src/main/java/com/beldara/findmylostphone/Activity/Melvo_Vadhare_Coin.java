/*
 * A card-flip coin game in which the player taps up to three of nine cards. Each tap draws a
 * random reward of 5 to 50 coins, shows it beside the tapped card, flips that card open and flips
 * one of three small option cards to mark the taps used. On the third tap the current time is
 * stored under "get_extra_time", and the result dialog adds the session's sum to the stored
 * "reward_coins" total. If the screen opens within two hours of that stored time, the result
 * dialog appears at once in a "Sorry" form with a countdown of the time left. tapCount,
 * rewardCoins and remainingMillis are shared by the click handler, the reveal methods and the
 * dialog.
 */
package com.beldara.findmylostphone.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldara.findmylostphone.R;

import app.core.util.ads.InterstitialAdHelper;
import app.core.util.ads.NativeAdHelper;

import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Melvo_Vadhare_Coin extends BaseActivity implements View.OnClickListener {
    /**
     * Nine coin labels; each one is made visible with its roll when the card with the same suffix
     * is tapped.
     */
    TextView rotateCoinsText, rotateCoinsText1, rotateCoinsText2, rotateCoinsText3, rotateCoinsText4,
            rotateCoinsText5, rotateCoinsText6, rotateCoinsText7, rotateCoinsText8;
    TextView dialogTitleText, rewardText, waitMessageText;
    /**
     * Nine tappable cards, all routed to onClick by view id; the three option cards below flip
     * open one per tap.
     */
    ImageView rotateCard, rotateCard1, rotateCard2, rotateCard3, rotateCard4, rotateCard5, rotateCard6,
            rotateCard7, rotateCard8;
    ImageView optionCard1, optionCard2, optionCard3, dialogImage, backButton;
    LinearLayout dialogButtonLayout;

    /**
     * Sum of the rolls in this session, added once to the stored total when the result dialog is
     * built; in the cooldown form no card has been tapped yet, so it adds 0.
     */
    int rewardCoins = 0;
    /**
     * Set only in onCreate when the cooldown check passes; it switches the result dialog to its
     * "Sorry" countdown form.
     */
    Boolean cooldownActive = false;
    /**
     * Counts every card tap, including repeat taps on a card that is already open; only taps 1 to
     * 3 are played.
     */
    int tapCount = 0;
    Dialog resultDialog;
    /**
     * Written by isCooldownActive even when it returns false, and read when the countdown starts.
     */
    long remainingMillis;
    CountDownTimer countdownTimer;

    // True while less than two hours have passed since the time stored under the key.
    private boolean isCooldownActive(String key) {
        // A missing key reads as 0, which counts as no cooldown.
        final Long storedTime = sharedPrefs.getLong(key, 0L);
        if (storedTime > 0) {
            long elapsed = (currentTimeMillis() - storedTime);
            // Example: stored 30 minutes ago gives 120 - 30 = 90 minutes, so 5,400,000 ms are
            // left; a time more than two hours old gives a negative value.
            remainingMillis = TimeUnit.MINUTES.toMillis(120) - elapsed;
            // Exactly zero remaining still counts as active.
            if (remainingMillis >= 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a full-screen dialog that cannot be cancelled, so its button is the only way out.
     */
    private void showResultDialog() {
        resultDialog = new Dialog(this, R.style.creativeDialogTheme);
        resultDialog.setContentView(R.layout.bjp_dialog);
        resultDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        resultDialog.setCancelable(false);
        dialogImage = resultDialog.findViewById(R.id.dialog_image);
        rewardText = resultDialog.findViewById(R.id.reward_text);
        dialogTitleText = resultDialog.findViewById(R.id.dialog_title);
        waitMessageText = resultDialog.findViewById(R.id.dialog_wait_message);
        dialogButtonLayout = resultDialog.findViewById(R.id.dialog_btn);
        rewardText.setText("You have earned " + rewardCoins + " Coins");
        // Runs each time the dialog is built, which is once per game on the third tap, or on
        // opening during cooldown when rewardCoins is 0.
        sharedPrefs.putInt("reward_coins", sharedPrefs.getInt("reward_coins", 0) + rewardCoins);
        if (this.cooldownActive) {
            dialogTitleText.setText("Sorry");
            waitMessageText.setVisibility(View.VISIBLE);
            waitMessageText.setText("Please try after");
            dialogImage.setImageResource(R.drawable.ic_sorry_emoji);
            // Ticks every second, and each tick overwrites the reward text set above with the time
            // left.
            startCountdown(remainingMillis, 1000);
        }
        dialogButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultDialog.dismiss();
                // Closing the dialog also ends the activity, so a finished or blocked game cannot
                // go on.
                finish();
            }
        });
        resultDialog.show();
    }

    /**
     * nextInt(46) gives 0 to 45, so each roll is 5 to 50 inclusive; the roll is added to the
     * running sum and returned for the card's label.
     */
    private int rollRewardCoins() {
        Random random = new Random();
        int reward = random.nextInt(46) + 5;
        rewardCoins += reward;
        return reward;
    }

    private long currentTimeMillis() {
        return new Date().getTime();
    }

    /**
     * Shrinks the card's width to zero, swaps in the opened image when the shrink ends, then grows
     * it back, so the image change happens at the narrowest point.
     */
    private void revealCard(final ImageView card) {
        ObjectAnimator scaleDown = ObjectAnimator.ofFloat(card, "scaleX", new float[]{1.0f, 0.0f});
        final ObjectAnimator scaleUp = ObjectAnimator.ofFloat(card, "scaleX", new float[]{0.0f, 1.0f});
        scaleDown.setInterpolator(new DecelerateInterpolator());
        scaleUp.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                card.setImageResource(R.drawable.ic_card_opened);
                scaleUp.start();
            }
        });
        scaleDown.start();
        // onClick has already incremented tapCount, so 1 means the first tap.
        int i = tapCount;
        if (i == 1) {
            revealSmallCard(optionCard1);
        } else if (i == 2) {
            revealSmallCard(optionCard2);
        } else {
            revealSmallCard(optionCard3);
            // Starts the two-hour window that isCooldownActive checks the next time the screen
            // opens.
            sharedPrefs.putLong("get_extra_time", currentTimeMillis());
            showResultDialog();
        }
    }

    /**
     * The same two-phase flip as revealCard, but for the small option cards and without any tap
     * bookkeeping.
     */
    private void revealSmallCard(final ImageView smallCard) {
        ObjectAnimator scaleDown = ObjectAnimator.ofFloat(smallCard, "scaleX", new float[]{1.0f, 0.0f});
        final ObjectAnimator scaleUp = ObjectAnimator.ofFloat(smallCard, "scaleX", new float[]{0.0f, 1.0f});
        scaleDown.setInterpolator(new DecelerateInterpolator());
        scaleUp.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                smallCard.setImageResource(R.drawable.ic_card_open_small);
                scaleUp.start();
            }
        });
        scaleDown.start();
    }

    public void startCountdown(long totalDuration, long interval) {
        countdownTimer = new CountDownTimer(totalDuration, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 5,400,000 ms gives 5400 s, which is 1 hour with 1800 s left, then 30
                // minutes and 0 seconds, so the text is "1:30:0" with no zero padding.
                int seconds = (int) (millisUntilFinished / 1000);
                int hours = seconds / 3600;
                int seconds2 = seconds - (hours * 3600);
                int minutes = seconds2 / 60;
                rewardText.setText(new StringBuilder().append(hours).append(":").append(minutes).append(":").append(seconds2 - (minutes * 60)).toString());
            }

            @Override
            public void onFinish() {
                rewardText.setText("00:00:00");
                cancel();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // The timer exists only when the cooldown dialog started it; cancelling stops ticks from
        // writing to views after the screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        InterstitialAdHelper.loadAd(this);
        InterstitialAdHelper.showAd(this);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Counted before the limit check, so later taps keep raising the counter but do nothing.
        tapCount++;
        if (tapCount < 4) {
            // A card that is already open can be tapped again; it rolls a new reward, replaces its
            // label and uses up one of the three taps.
            switch (v.getId()) {
                case R.id.img_rotate:
                    rotateCoinsText.setVisibility(View.VISIBLE);
                    rotateCoinsText.setText(String.valueOf(rollRewardCoins()) + " coins");
                    revealCard(rotateCard);
                    return;
                case R.id.img_rotate1:
                    rotateCoinsText1.setVisibility(View.VISIBLE);
                    rotateCoinsText1.setText(String.valueOf(rollRewardCoins()) + " coins");
                    revealCard(rotateCard1);
                    return;
                case R.id.img_rotate2:
                    rotateCoinsText2.setVisibility(View.VISIBLE);
                    rotateCoinsText2.setText(String.valueOf(rollRewardCoins()) + " coins");
                    revealCard(rotateCard2);
                    return;
                case R.id.img_rotate3:
                    rotateCoinsText3.setVisibility(View.VISIBLE);
                    rotateCoinsText3.setText(String.valueOf(rollRewardCoins()) + " coins");
                    revealCard(rotateCard3);
                    return;
                case R.id.img_rotate4:
                    rotateCoinsText4.setVisibility(View.VISIBLE);
                    rotateCoinsText4.setText(String.valueOf(rollRewardCoins()) + " coins");
                    revealCard(rotateCard4);
                    return;
                case R.id.img_rotate5:
                    rotateCoinsText5.setVisibility(View.VISIBLE);
                    rotateCoinsText5.setText(String.valueOf(rollRewardCoins()) + " coins");
                    revealCard(rotateCard5);
                    return;
                case R.id.img_rotate6:
                    rotateCoinsText6.setVisibility(View.VISIBLE);
                    rotateCoinsText6.setText(String.valueOf(rollRewardCoins()) + " coins");
                    revealCard(rotateCard6);
                    return;
                case R.id.img_rotate7:
                    rotateCoinsText7.setVisibility(View.VISIBLE);
                    rotateCoinsText7.setText(String.valueOf(rollRewardCoins()) + " coins");
                    revealCard(rotateCard7);
                    return;
                case R.id.img_rotate8:
                    rotateCoinsText8.setVisibility(View.VISIBLE);
                    rotateCoinsText8.setText(String.valueOf(rollRewardCoins()) + " coins");
                    revealCard(rotateCard8);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView so it applies to the
        // first layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.melvo_bija_paisha);
        InterstitialAdHelper.loadAd(this);
        InterstitialAdHelper.showAd(this);
        NativeAdHelper.showBanner(this, findViewById(R.id.banner_container));
        // The dialog is shown before the cards are wired; because it cannot be cancelled and its
        // button finishes the activity, the cards cannot be played during cooldown.
        if (isCooldownActive("get_extra_time")) {
            this.cooldownActive = true;
            showResultDialog();
        }
        optionCard1 = findViewById(R.id.option1);
        optionCard2 = findViewById(R.id.option2);
        optionCard3 = findViewById(R.id.option3);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Melvo_Vadhare_Coin.this.onBackPressed();
            }
        });
        rotateCard = findViewById(R.id.img_rotate);
        rotateCard.setOnClickListener(this);
        rotateCard1 = findViewById(R.id.img_rotate1);
        rotateCard1.setOnClickListener(this);
        rotateCard2 = findViewById(R.id.img_rotate2);
        rotateCard2.setOnClickListener(this);
        rotateCard3 = findViewById(R.id.img_rotate3);
        rotateCard3.setOnClickListener(this);
        rotateCard4 = findViewById(R.id.img_rotate4);
        rotateCard4.setOnClickListener(this);
        rotateCard5 = findViewById(R.id.img_rotate5);
        rotateCard5.setOnClickListener(this);
        rotateCard6 = findViewById(R.id.img_rotate6);
        rotateCard6.setOnClickListener(this);
        rotateCard7 = findViewById(R.id.img_rotate7);
        rotateCard7.setOnClickListener(this);
        rotateCard8 = findViewById(R.id.img_rotate8);
        rotateCard8.setOnClickListener(this);
        rotateCoinsText = findViewById(R.id.txt_rotate);
        rotateCoinsText1 = findViewById(R.id.txt_rotate1);
        rotateCoinsText2 = findViewById(R.id.txt_rotate2);
        rotateCoinsText3 = findViewById(R.id.txt_rotate3);
        rotateCoinsText4 = findViewById(R.id.txt_rotate4);
        rotateCoinsText5 = findViewById(R.id.txt_rotate5);
        rotateCoinsText6 = findViewById(R.id.txt_rotate6);
        rotateCoinsText7 = findViewById(R.id.txt_rotate7);
        rotateCoinsText8 = findViewById(R.id.txt_rotate8);
    }
}
