/*
 * Runs a card-flip reward game in which sixteen face-down card images each hide a random point
 * value. Tapping a card plays a two-stage scaleX animation that swaps the image for its value
 * layout, then opens a reward dialog. Pressing the dialog's button adds the value to a stored coin
 * total and lowers a stored flips-left count. When that count reaches zero, the cards are disabled
 * and an unlock time one hour ahead is saved. onCreate binds views, builds the dialog and deals
 * values, and onResume rereads the counters, restoring eight flips once the saved time has passed.
 */
package com.beldara.findmylostphone.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.beldara.findmylostphone.R;
import com.beldara.findmylostphone.Widgets.AppTextView;

import app.core.util.SharedPrefs;
import app.core.util.ads.InterstitialAdHelper;
import app.core.util.ads.NativeAdHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Handles every card tap itself through View.OnClickListener, so bindViews registers the activity
 * as the listener of all sixteen card images.
 */
public class FlipCardActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Text of the card just revealed, set in the out-animation's end callback and parsed as an int
     * when the reward is claimed; it holds only digits because randomizeCardTexts writes plain
     * integers.
     */
    String prizeValue;
    /**
     * Bottom panel, given an empty click listener in bindViews.
     */
    RelativeLayout bottomLayout;
    /**
     * Created in bindViews and read by onResume, so bindViews must run in onCreate before the
     * first resume.
     */
    SharedPrefs prefs;
    /**
     * Labels for the stored coin total, the flips left and the unlock time (or "00" once flips are
     * restored).
     */
    AppTextView coinValueText, flipLeftText, timeLeftText;
    /**
     * Face-down side of each card; it is the clickable view and becomes GONE once its flip
     * finishes, so a revealed card cannot be tapped again.
     */
    ImageView cardImage1, cardImage2, cardImage3, cardImage4, cardImage5, cardImage6, cardImage7, cardImage8,
            cardImage9, cardImage10, cardImage11, cardImage12, cardImage13, cardImage14, cardImage15, cardImage16;

    /**
     * Value label on each card's revealed side; its text becomes prizeValue when that card is
     * flipped.
     */
    AppTextView cardText1, cardText2, cardText3, cardText4, cardText5, cardText6, cardText7, cardText8,
            cardText9, cardText10, cardText11, cardText12, cardText13, cardText14, cardText15, cardText16;

    /**
     * Revealed side of each card, shown after the image hides and grown from scaleX 0 to 1 by
     * flipInAnimator.
     */
    RelativeLayout cardLayout1, cardLayout2, cardLayout3, cardLayout4, cardLayout5, cardLayout6, cardLayout7, cardLayout8,
            cardLayout9, cardLayout10, cardLayout11, cardLayout12, cardLayout13, cardLayout14, cardLayout15, cardLayout16;

    /**
     * Animators for the current flip only; both are replaced on every accepted tap.
     */
    ObjectAnimator flipOutAnimator, flipInAnimator;
    /**
     * Built once in onCreate and reused for every reveal; it is not cancelable, so the back key
     * and outside taps do not close it, leaving the get-points button as its exit.
     */
    public Dialog rewardDialog;

    /**
     * Disables only the card images; a disabled view does not deliver clicks, so onClick is never
     * reached while flips are used up or the unlock time is pending.
     */
    public void disableCards() {
        cardImage1.setEnabled(false);
        cardImage2.setEnabled(false);
        cardImage3.setEnabled(false);
        cardImage4.setEnabled(false);
        cardImage5.setEnabled(false);
        cardImage6.setEnabled(false);
        cardImage7.setEnabled(false);
        cardImage8.setEnabled(false);
        cardImage9.setEnabled(false);
        cardImage10.setEnabled(false);
        cardImage11.setEnabled(false);
        cardImage12.setEnabled(false);
        cardImage13.setEnabled(false);
        cardImage14.setEnabled(false);
        cardImage15.setEnabled(false);
        cardImage16.setEnabled(false);
    }

    /**
     * Re-enables all card images; flipped ones stay GONE, so this only makes the unflipped cards
     * tappable.
     */
    public void enableCards() {
        cardImage1.setEnabled(true);
        cardImage2.setEnabled(true);
        cardImage3.setEnabled(true);
        cardImage4.setEnabled(true);
        cardImage5.setEnabled(true);
        cardImage6.setEnabled(true);
        cardImage7.setEnabled(true);
        cardImage8.setEnabled(true);
        cardImage9.setEnabled(true);
        cardImage10.setEnabled(true);
        cardImage11.setEnabled(true);
        cardImage12.setEnabled(true);
        cardImage13.setEnabled(true);
        cardImage14.setEnabled(true);
        cardImage15.setEnabled(true);
        cardImage16.setEnabled(true);
    }

    /**
     * nextInt(200) yields 0 to 199 and adding 100 shifts that to 100 to 299 inclusive; for
     * example, a draw of 57 gives 157. A new Random is made on every call.
     */
    public int randomValue() {
        Random r = new Random();
        int rand = r.nextInt(200) + 100;
        return rand;
    }

    /**
     * Each card draws its own value, so two cards can show the same number. This runs only from
     * onCreate, so values stay fixed until the activity is created again.
     */
    public void randomizeCardTexts() {
        cardText1.setText(randomValue() + "");
        cardText2.setText(randomValue() + "");
        cardText3.setText(randomValue() + "");
        cardText4.setText(randomValue() + "");
        cardText5.setText(randomValue() + "");
        cardText6.setText(randomValue() + "");
        cardText7.setText(randomValue() + "");
        cardText8.setText(randomValue() + "");
        cardText9.setText(randomValue() + "");
        cardText10.setText(randomValue() + "");
        cardText11.setText(randomValue() + "");
        cardText12.setText(randomValue() + "");
        cardText13.setText(randomValue() + "");
        cardText14.setText(randomValue() + "");
        cardText15.setText(randomValue() + "");
        cardText16.setText(randomValue() + "");
    }

    /**
     * Fills the shared dialog with the current prizeValue, asks NativeAdHelper to place an ad in
     * the dialog's ad views, and installs the claim handler. The handler replaces the one set on
     * earlier reveals.
     */
    public void showRewardDialog() {
        final ImageView getPointsButton = rewardDialog.findViewById(R.id.btn_get_points);
        AppTextView pointValue = rewardDialog.findViewById(R.id.atv_point_value);
        NativeAdHelper.showNativeAd(FlipCardActivity.this,rewardDialog.findViewById(R.id.view_image),
                rewardDialog.findViewById(R.id.blur_image), rewardDialog.findViewById(R.id.fb_native), rewardDialog.findViewById(R.id.my_template));
        // With prizeValue "157", this reads "You Won 157 Points".
        pointValue.setText("You Won " + prizeValue + " Points");
        getPointsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first, then the counters are updated and the labels refreshed.
                rewardDialog.dismiss();
                // Coins accumulate: a stored 300 plus a prize of 157 is written back as 457.
                int points = prefs.getInt("reward_coins", 0);
                points += Integer.parseInt(prizeValue);
                prefs.putInt("reward_coins", points);
                // The label is refreshed from the value just stored, not from the local sum.
                coinValueText.setText(prefs.getInteger("reward_coins", 0) + "");
                // Only a nonzero count is decremented; at 0, nothing changes and no unlock time is
                // saved.
                int flipCount = prefs.getInteger("flip_left", 0);
                if (flipCount != 0) {
                    flipCount -= 1;
                    prefs.putInt("flip_left", flipCount);
                    flipLeftText.setText(prefs.getInteger("flip_left", 0) + "");
                    // Reached only on the flip that takes the count from 1 to 0, which locks the
                    // cards and records when they reopen.
                    if (flipCount == 0) {
                        disableCards();
                        // This pattern must match the one onResume uses to parse after_two_flip,
                        // or the saved time cannot be read back.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());
                        calendar.add(Calendar.HOUR, 1); // flips unlock again one hour from now
                        // For example, a claim at 14:20:05 adds one hour, so the stored string
                        // ends in _152005.
                        String output = simpleDateFormat.format(calendar.getTime());
                        prefs.putString("after_two_flip", output);

                        // Shows the unlock time on a 12-hour clock with an AM/PM marker, such as
                        // "03:20 PM", using the default locale.
                        timeLeftText.setText(new SimpleDateFormat("hh:mm aa").format(calendar.getTime()));
                    }
                }
            }
        });
        // Shown only after the handler is installed, so the button is never pressed without the
        // current listener.
        rewardDialog.show();
    }

    /**
     * Looks up the counter labels and all sixteen card views, makes each card image visible and
     * routes its clicks to onClick. Every findViewById here needs setContentView to have run
     * first.
     */
    public void bindViews() {
        prefs = new SharedPrefs(FlipCardActivity.this);
        coinValueText = findViewById(R.id.atv_coin_value);
        flipLeftText = findViewById(R.id.atv_flip_left_value);
        timeLeftText = findViewById(R.id.atv_time_left_value);
        bottomLayout = findViewById(R.id.rl_bottom);
        // Setting a listener makes the panel clickable, so taps on it are consumed even though the
        // handler does nothing.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Card 1: the iv_ image is the tappable back, atv_ holds the value and rl_ is the revealed
        // face; the other fifteen cards follow the same triple of ids.
        cardImage1 = findViewById(R.id.iv_1);
        cardImage1.setVisibility(View.VISIBLE);
        cardImage1.setOnClickListener(FlipCardActivity.this);
        cardText1 = findViewById(R.id.atv_1);
        cardLayout1 = findViewById(R.id.rl_1);
        // iv 2
        cardImage2 = findViewById(R.id.iv_2);
        cardImage2.setVisibility(View.VISIBLE);
        cardImage2.setOnClickListener(FlipCardActivity.this);
        cardText2 = findViewById(R.id.atv_2);
        cardLayout2 = findViewById(R.id.rl_2);
        // iv 3
        cardImage3 = findViewById(R.id.iv_3);
        cardImage3.setVisibility(View.VISIBLE);
        cardImage3.setOnClickListener(FlipCardActivity.this);
        cardText3 = findViewById(R.id.atv_3);
        cardLayout3 = findViewById(R.id.rl_3);
        // iv 4
        cardImage4 = findViewById(R.id.iv_4);
        cardImage4.setVisibility(View.VISIBLE);
        cardImage4.setOnClickListener(FlipCardActivity.this);
        cardText4 = findViewById(R.id.atv_4);
        cardLayout4 = findViewById(R.id.rl_4);
        // iv 5
        cardImage5 = findViewById(R.id.iv_5);
        cardImage5.setVisibility(View.VISIBLE);
        cardImage5.setOnClickListener(FlipCardActivity.this);
        cardText5 = findViewById(R.id.atv_5);
        cardLayout5 = findViewById(R.id.rl_5);
        // iv 6
        cardImage6 = findViewById(R.id.iv_6);
        cardImage6.setVisibility(View.VISIBLE);
        cardImage6.setOnClickListener(FlipCardActivity.this);
        cardText6 = findViewById(R.id.atv_6);
        cardLayout6 = findViewById(R.id.rl_6);
        // iv 7
        cardImage7 = findViewById(R.id.iv_7);
        cardImage7.setVisibility(View.VISIBLE);
        cardImage7.setOnClickListener(FlipCardActivity.this);
        cardText7 = findViewById(R.id.atv_7);
        cardLayout7 = findViewById(R.id.rl_7);
        // iv 8
        cardImage8 = findViewById(R.id.iv_8);
        cardImage8.setVisibility(View.VISIBLE);
        cardImage8.setOnClickListener(FlipCardActivity.this);
        cardText8 = findViewById(R.id.atv_8);
        cardLayout8 = findViewById(R.id.rl_8);
        // iv 9
        cardImage9 = findViewById(R.id.iv_9);
        cardImage9.setVisibility(View.VISIBLE);
        cardImage9.setOnClickListener(FlipCardActivity.this);
        cardText9 = findViewById(R.id.atv_9);
        cardLayout9 = findViewById(R.id.rl_9);
        // iv 10
        cardImage10 = findViewById(R.id.iv_10);
        cardImage10.setVisibility(View.VISIBLE);
        cardImage10.setOnClickListener(FlipCardActivity.this);
        cardText10 = findViewById(R.id.atv_10);
        cardLayout10 = findViewById(R.id.rl_10);
        // iv 11
        cardImage11 = findViewById(R.id.iv_11);
        cardImage11.setVisibility(View.VISIBLE);
        cardImage11.setOnClickListener(FlipCardActivity.this);
        cardText11 = findViewById(R.id.atv_11);
        cardLayout11 = findViewById(R.id.rl_11);
        // iv 12
        cardImage12 = findViewById(R.id.iv_12);
        cardImage12.setVisibility(View.VISIBLE);
        cardImage12.setOnClickListener(FlipCardActivity.this);
        cardText12 = findViewById(R.id.atv_12);
        cardLayout12 = findViewById(R.id.rl_12);
        // iv 13
        cardImage13 = findViewById(R.id.iv_13);
        cardImage13.setVisibility(View.VISIBLE);
        cardImage13.setOnClickListener(FlipCardActivity.this);
        cardText13 = findViewById(R.id.atv_13);
        cardLayout13 = findViewById(R.id.rl_13);
        // iv 14
        cardImage14 = findViewById(R.id.iv_14);
        cardImage14.setVisibility(View.VISIBLE);
        cardImage14.setOnClickListener(FlipCardActivity.this);
        cardText14 = findViewById(R.id.atv_14);
        cardLayout14 = findViewById(R.id.rl_14);
        // iv 15
        cardImage15 = findViewById(R.id.iv_15);
        cardImage15.setVisibility(View.VISIBLE);
        cardImage15.setOnClickListener(FlipCardActivity.this);
        cardText15 = findViewById(R.id.atv_15);
        cardLayout15 = findViewById(R.id.rl_15);
        // iv 16
        cardImage16 = findViewById(R.id.iv_16);
        cardImage16.setVisibility(View.VISIBLE);
        cardImage16.setOnClickListener(FlipCardActivity.this);
        cardText16 = findViewById(R.id.atv_16);
        cardLayout16 = findViewById(R.id.rl_16);
    }

    @Override
    public void onBackPressed() {
        // Asks the ad helper to load and show an interstitial, then leaves the default back
        // handling to close the activity.
        InterstitialAdHelper.load(FlipCardActivity.this);
        InterstitialAdHelper.show(FlipCardActivity.this);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // A tap while a card is still turning is ignored, since the listeners share the fields.
        if (flipOutAnimator != null && flipOutAnimator.isRunning()) {
            return;
        }
        // Every case below runs the same sequence for its own card, differing only in which image,
        // layout and value label it uses.
        switch (view.getId()) {
            case R.id.iv_1:
                // The image shrinks horizontally from full width to zero, then the layout grows
                // from zero back to full; played one after the other, this looks like a card
                // turning over. Neither animator sets a duration, so the default is used.
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage1, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardLayout1, "scaleX", 0f, 1f);

                // The out-half slows toward its edge-on end, and the in-half eases at both ends.
                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                // Both animators are fields, and this listener reads flipInAnimator when the
                // out-animation ends; taps during a turn are ignored, so it is this card's.
                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The swap happens at scaleX 0, when the card is edge-on, so the change of
                        // view is not seen. Making the image GONE also removes it as a tap target.
                        cardImage1.setVisibility(View.GONE);
                        cardLayout1.setVisibility(View.VISIBLE);
                        // Read before showRewardDialog, which puts this value into the dialog text
                        // and the claim handler.
                        prizeValue = cardText1.getText().toString();
                        // The face grows in while the dialog opens; the claim does not wait for
                        // this animation.
                        flipInAnimator.start();
                        showRewardDialog();
                    }
                });

                // Once started, this animator blocks further taps through the guard at the top of
                // onClick until it ends.
                flipOutAnimator.start();
                break;
            // Card 2: the same flip-and-reward sequence as card 1.
            case R.id.iv_2:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage2, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardLayout2, "scaleX", 0f, 1f);

                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage2.setVisibility(View.GONE);
                        cardLayout2.setVisibility(View.VISIBLE);
                        prizeValue = cardText2.getText().toString();
                        flipInAnimator.start();
                        showRewardDialog();
                    }
                });

                flipOutAnimator.start();
                break;
            case R.id.iv_3:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage3, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardLayout3, "scaleX", 0f, 1f);

                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage3.setVisibility(View.GONE);
                        cardLayout3.setVisibility(View.VISIBLE);
                        prizeValue = cardText3.getText().toString();
                        flipInAnimator.start();
                        showRewardDialog();
                    }
                });

                flipOutAnimator.start();
                break;
            case R.id.iv_4:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage4, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardLayout4, "scaleX", 0f, 1f);

                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage4.setVisibility(View.GONE);
                        cardLayout4.setVisibility(View.VISIBLE);
                        prizeValue = cardText4.getText().toString();
                        flipInAnimator.start();
                        showRewardDialog();
                    }
                });

                flipOutAnimator.start();
                break;
            case R.id.iv_5:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage5, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardLayout5, "scaleX", 0f, 1f);

                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage5.setVisibility(View.GONE);
                        cardLayout5.setVisibility(View.VISIBLE);
                        prizeValue = cardText5.getText().toString();
                        flipInAnimator.start();
                        showRewardDialog();
                    }
                });

                flipOutAnimator.start();
                break;
            case R.id.iv_6:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage6, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardLayout6, "scaleX", 0f, 1f);

                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage6.setVisibility(View.GONE);
                        cardLayout6.setVisibility(View.VISIBLE);
                        prizeValue = cardText6.getText().toString();
                        flipInAnimator.start();
                        showRewardDialog();
                    }
                });

                flipOutAnimator.start();
                break;
            case R.id.iv_7:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage7, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardLayout7, "scaleX", 0f, 1f);

                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage7.setVisibility(View.GONE);
                        cardLayout7.setVisibility(View.VISIBLE);
                        prizeValue = cardText7.getText().toString();
                        flipInAnimator.start();
                        showRewardDialog();
                    }
                });

                flipOutAnimator.start();
                break;
            case R.id.iv_8:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage8, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardLayout8, "scaleX", 0f, 1f);

                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage8.setVisibility(View.GONE);
                        cardLayout8.setVisibility(View.VISIBLE);
                        prizeValue = cardText8.getText().toString();
                        flipInAnimator.start();
                        showRewardDialog();
                    }
                });

                flipOutAnimator.start();
                break;
            case R.id.iv_9:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage9, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardLayout9, "scaleX", 0f, 1f);

                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage9.setVisibility(View.GONE);
                        cardLayout9.setVisibility(View.VISIBLE);
                        prizeValue = cardText9.getText().toString();
                        flipInAnimator.start();
                        showRewardDialog();
                    }
                });

                flipOutAnimator.start();
                break;
            case R.id.iv_10:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage10, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardLayout10, "scaleX", 0f, 1f);

                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage10.setVisibility(View.GONE);
                        cardLayout10.setVisibility(View.VISIBLE);
                        prizeValue = cardText10.getText().toString();
                        flipInAnimator.start();
                        showRewardDialog();
                    }
                });

                flipOutAnimator.start();
                break;
            case R.id.iv_11:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage11, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardLayout11, "scaleX", 0f, 1f);

                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage11.setVisibility(View.GONE);
                        cardLayout11.setVisibility(View.VISIBLE);
                        prizeValue = cardText11.getText().toString();
                        flipInAnimator.start();
                        showRewardDialog();
                    }
                });

                flipOutAnimator.start();
                break;
            case R.id.iv_12:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage12, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardLayout12, "scaleX", 0f, 1f);

                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage12.setVisibility(View.GONE);
                        cardLayout12.setVisibility(View.VISIBLE);
                        prizeValue = cardText12.getText().toString();
                        flipInAnimator.start();
                        showRewardDialog();
                    }
                });

                flipOutAnimator.start();
                break;
            // iv 13, 14 ,15 ,16
            case R.id.iv_13:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage13, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardLayout13, "scaleX", 0f, 1f);

                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage13.setVisibility(View.GONE);
                        cardLayout13.setVisibility(View.VISIBLE);
                        prizeValue = cardText13.getText().toString();
                        flipInAnimator.start();
                        showRewardDialog();
                    }
                });

                flipOutAnimator.start();
                break;
            case R.id.iv_14:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage14, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardLayout14, "scaleX", 0f, 1f);

                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage14.setVisibility(View.GONE);
                        cardLayout14.setVisibility(View.VISIBLE);
                        prizeValue = cardText14.getText().toString();
                        flipInAnimator.start();
                        showRewardDialog();
                    }
                });

                flipOutAnimator.start();
                break;
            case R.id.iv_15:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage15, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardLayout15, "scaleX", 0f, 1f);

                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage15.setVisibility(View.GONE);
                        cardLayout15.setVisibility(View.VISIBLE);
                        prizeValue = cardText15.getText().toString();
                        flipInAnimator.start();
                        showRewardDialog();
                    }
                });

                flipOutAnimator.start();
                break;
            // Card 16, the last case; a view id matching no case falls through the switch and does
            // nothing.
            case R.id.iv_16:
                flipOutAnimator = ObjectAnimator.ofFloat(cardImage16, "scaleX", 1f, 0f);
                flipInAnimator = ObjectAnimator.ofFloat(cardLayout16, "scaleX", 0f, 1f);

                flipOutAnimator.setInterpolator(new DecelerateInterpolator());
                flipInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                flipOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImage16.setVisibility(View.GONE);
                        cardLayout16.setVisibility(View.VISIBLE);
                        prizeValue = cardText16.getText().toString();
                        flipInAnimator.start();
                        showRewardDialog();
                    }
                });

                flipOutAnimator.start();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: setContentView must precede bindViews and the banner lookup, and
        // bindViews must run before randomizeCardTexts touches the labels.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flip_card);
        // Requests an interstitial as the screen opens, the same pair of calls made on back press.
        InterstitialAdHelper.load(FlipCardActivity.this);
        InterstitialAdHelper.show(FlipCardActivity.this);
        // Places a banner in the view with id bannerasds.
        NativeAdHelper.showBanner(FlipCardActivity.this, findViewById(R.id.bannerasds));
        // bind views
        bindViews();

        // initialize reward dialog
        rewardDialog = new Dialog(this, R.style.fulldialog);
        // showRewardDialog looks up its button, value label and ad views in this layout, so those
        // ids must exist in it.
        rewardDialog.setContentView(R.layout.spin_win_dialog);
        rewardDialog.setCancelable(false);
        // The layout size is set after the content view, making the dialog span the full width and
        // wrap its height.
        rewardDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // randomize texts
        randomizeCardTexts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Runs on each return to the foreground, so the labels pick up counters saved while the
        // activity was away.
        coinValueText.setText(prefs.getInt("reward_coins", 0) + "");
        flipLeftText.setText(prefs.getInteger("flip_left", 0) + "");
        // Enabling here follows the stored spin_left count; the after_two_flip check below then
        // enables or disables the cards again in every branch.
        if (prefs.getInteger("spin_left", 0) == 0) {
            disableCards();
        } else {
            enableCards();
        }
        super.onResume();

        // An empty string means no unlock time is pending; it is cleared once the wait has passed.
        String afterTwoFlip = prefs.getString("after_two_flip", "");
        if (!afterTwoFlip.equalsIgnoreCase("")) {
            Date date = null;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
            try {
                // Parsed with the same pattern showRewardDialog used to store it.
                date = simpleDateFormat.parse(afterTwoFlip);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Compares current epoch milliseconds with the saved unlock time. With an unlock at
            // 15:20 and a resume at 15:21, the lock is cleared and flips are restored.
            if (System.currentTimeMillis() > date.getTime()) {
                // Clearing the key first means later resumes take the no-lock branch and do not
                // restore flips again.
                prefs.putString("after_two_flip", "");
                // waiting time is over, restore the flips
                prefs.putInt("flip_left", 8);
                // The label shows 8, reread from prefs.
                flipLeftText.setText(prefs.getInteger("flip_left", 0) + "");
                timeLeftText.setText("00");
                enableCards();
            } else {
                // Still before the unlock time, so the cards stay disabled and the label repeats
                // the saved time, such as "03:20 PM".
                disableCards();
                timeLeftText.setText(new SimpleDateFormat("hh:mm aa").format(date.getTime()));
            }
        } else {
            // No unlock time is pending, so the cards are enabled whatever the spin_left check
            // above decided.
            enableCards();
        }
    }
}
