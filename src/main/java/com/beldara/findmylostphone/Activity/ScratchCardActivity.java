/*
 * Runs a scratch-card reward screen. Revealing the card draws a random reward and opens a win
 * dialog, and claiming it adds the reward to the stored coin total and uses up one of the stored
 * cards left. Between cards the screen waits on CountdownService, and after the last card it
 * stores an unlock time one hour ahead. SharedPrefs holds the state shared across visits under
 * "reward_coins", "scratch_left" and "after_two_hour_scratch". onResume wires up the countdown
 * receiver and callback and picks which of the scratch, time, seconds and hours layouts to show,
 * and onPause unwires both.
 */
package com.beldara.findmylostphone.Activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cooltechworks.views.ScratchTextView;
import com.beldara.findmylostphone.R;
import com.beldara.findmylostphone.Widgets.AppTextView;
import com.beldara.findmylostphone.admob.TemplateView;

import app.core.util.CountdownService;
import app.core.util.SharedPrefs;
import app.core.util.ads.InterstitialAdHelper;
import app.core.util.ads.NativeAdHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * CountdownService reports progress through onTick and onFinish when this activity is its static
 * callback, and through broadcasts handled by updateCountdown.
 */
public class ScratchCardActivity extends AppCompatActivity implements CountdownService.Callback {
    LinearLayout hoursLayout;
    LinearLayout secondsLayout;
    SharedPrefs prefs;
    RelativeLayout bottomLayout;
    RelativeLayout scratchLayout;
    RelativeLayout timeLayout;
    ScratchTextView scratchView;
    TextView valueText;
    TextView rewardText;
    AppTextView coinValueText;
    AppTextView hoursValueText;
    AppTextView scratchLeftText;
    AppTextView secondsValueText;
    AppTextView timeLeftText;
    ImageView coinImage;
    public Dialog winDialog;
    @Override
    public void onBackPressed() {
        InterstitialAdHelper.load(this);
        InterstitialAdHelper.show(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_card);
        InterstitialAdHelper.load(this);
        InterstitialAdHelper.show(this);
        NativeAdHelper.showBanner(this, findViewById(R.id.bannerads));
        prefs = new SharedPrefs(this);
        bottomLayout = findViewById(R.id.rl_bottom);
        // An empty listener still makes the layout clickable, so taps on it are consumed instead
        // of reaching views behind it.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        valueText = findViewById(R.id.tv_value);
        rewardText = findViewById(R.id.tv_value1);
        coinImage = findViewById(R.id.iv_coin);
        scratchLayout = findViewById(R.id.rl_saratch);
        timeLayout = findViewById(R.id.rl_time);
        secondsLayout = findViewById(R.id.ll_seconds);
        hoursLayout = findViewById(R.id.ll_hours);
        secondsValueText = findViewById(R.id.atv_seconds_value);
        hoursValueText = findViewById(R.id.atv_hours_value);
        coinValueText = findViewById(R.id.atv_coin_value);
        scratchLeftText = findViewById(R.id.atv_scratch_left_value);
        timeLeftText = findViewById(R.id.atv_time_left_value);
        // The dialog is built once here and reused by each showWinDialog call. It is not
        // cancelable, so only the claim button in showWinDialog closes it.
        winDialog = new Dialog(this, R.style.fulldialog);
        winDialog.setContentView(R.layout.spin_win_dialog);
        winDialog.setCancelable(false);
        winDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        scratchView = findViewById(R.id.scratch_view);
        scratchView.setRevealListener(new ScratchTextView.IRevealListener() {
            @Override
            public void onRevealed(ScratchTextView scratchTextView) {
                valueText.setText("You've Won");
                coinImage.setImageResource(R.drawable.ic_coin);
                rewardText.setText(""+randomReward());
                showWinDialog();
            }

            @Override
            public void onRevealPercentChangedListener(ScratchTextView scratchTextView, float v) {
                // Only logs. Fractions of 0.5 or more are written to the log and nothing else
                // changes.
                if (v >= 0.5D) {
                    Log.d("Reveal Percentage", "onRevealPercentChangedListener: " + String.valueOf(v));
                }

            }
        });
    }

    /**
     * Fills the reused dialog's native ad and points text, then attaches a new claim listener that
     * replaces the one from the previous win.
     */
    public void showWinDialog() {
        ImageView claimButton = winDialog.findViewById(R.id.btn_get_points);
        RelativeLayout nativeAdView = winDialog.findViewById(R.id.view_image);
        RelativeLayout blurImage = winDialog.findViewById(R.id.blur_image);
        RelativeLayout fbNative = winDialog.findViewById(R.id.fb_native);
        TemplateView template = winDialog.findViewById(R.id.my_template);
        NativeAdHelper.showNativeAd(this, nativeAdView, blurImage, fbNative, template);
        AppTextView pointText = winDialog.findViewById(R.id.atv_point_value);
        pointText.setText("You Won " + rewardText.getText().toString() + " Points");
        claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                winDialog.dismiss();
                // Parses the digits that randomReward put into rewardText and adds them to the
                // stored total, for example 500 stored plus 237 gives 737.
                prefs.putInt("reward_coins", (prefs.getInt("reward_coins", 0)+ Integer.parseInt(rewardText.getText().toString())));
                coinValueText.setText(""+ prefs.getInt("reward_coins", 0));
                // When the stored count is already 0, the coins are still credited but no card is
                // used up and the layouts stay as they are.
                int num = prefs.getInteger("scratch_left", 0);
                if(num != 0){
                    scratchLayout.setVisibility(View.GONE);
                    timeLayout.setVisibility(View.VISIBLE);
                    secondsLayout.setVisibility(View.VISIBLE);
                    hoursLayout.setVisibility(View.GONE);
                    // With 3 cards left this stores 2 and starts the countdown service. With 1
                    // left it stores 0 and takes the unlock-time branch.
                    num = num - 1;
                    prefs.putInt("scratch_left", num);
                    scratchLeftText.setText(""+prefs.getInteger("scratch_left", 0));
                    if (num == 0) {
                        // This pattern and Locale.US must match the parse in onResume, or the
                        // stored unlock time cannot be read back.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
                        Calendar c = Calendar.getInstance();
                        c.setTime(new Date());
                        // The unlock time is the current time plus one hour.
                        c.add(Calendar.HOUR, 1);
                        prefs.putString("after_two_hour_scratch", sdf.format(c.getTime()));
                        // Shows the unlock time on a 12-hour clock, for example a 14:05 unlock
                        // displays as "02:05 PM". No locale is passed, so the default locale
                        // applies.
                        sdf = new SimpleDateFormat("hh:mm aa");
                        String sds = sdf.format(c.getTime());
                        timeLeftText.setText(sds);
                        hoursValueText.setText(sds);
                        scratchLayout.setVisibility(View.GONE);
                        timeLayout.setVisibility(View.VISIBLE);
                        secondsLayout.setVisibility(View.GONE);
                        hoursLayout.setVisibility(View.VISIBLE);
                    }else {
                        // Cards remain, so the countdown service runs before the next scratch. Its
                        // progress arrives through onTick or updateCountdown.
                        startService(new Intent(ScratchCardActivity.this, CountdownService.class));
                    }
                }
            }
        });

        winDialog.show();
    }

    /**
     * nextInt(max - min) is nextInt(200), which gives 0 to 199, so the result lies in 100 to 299
     * and 300 itself is never returned.
     */
    public int randomReward(){
        int min = 100;
        int max = 300;

        Random r = new Random();
        // Here nextInt method allows a randomized number that lies within the specified range
        return r.nextInt(max-min) + min;
    }

    /**
     * Forwards each broadcast matching CountdownService.COUNTDOWN_ACTION to updateCountdown. It is
     * registered only between onResume and onPause.
     */
    private BroadcastReceiver rewardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateCountdown(intent);
        }
    };

    /**
     * Intents with no extras are ignored. A true "start" extra shows the seconds countdown, and
     * anything else restores the scratch card.
     */
    public void updateCountdown(Intent intent) {
        if (intent.getExtras() == null)
            return;
        if (intent.getBooleanExtra("start", false)) {
            scratchLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
            secondsLayout.setVisibility(View.VISIBLE);
            hoursLayout.setVisibility(View.GONE);
            // The "countdown" extra is shown as seconds with no conversion, and defaults to 0 when
            // absent.
            long seconds = intent.getLongExtra("countdown", 0);
            timeLeftText.setText("" + seconds);
            secondsValueText.setText("Please Wait " + seconds + " Seconds");
        }else{
            scratchLayout.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.GONE);
            secondsLayout.setVisibility(View.GONE);
            hoursLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Truncates to whole seconds, for example 4999 ms shows as 4.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
        timeLeftText.setText("" + seconds);
        secondsValueText.setText("Please Wait " + seconds + " Seconds");
    }

    @Override
    public void onFinish(Boolean ok) {
        scratchLayout.setVisibility(View.VISIBLE);
        timeLayout.setVisibility(View.GONE);
        secondsLayout.setVisibility(View.GONE);
        hoursLayout.setVisibility(View.GONE);
        stopService(new Intent(ScratchCardActivity.this, CountdownService.class));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Must pair with the registerReceiver in onResume, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(rewardReceiver);
        // Clearing the static callback stops the service from updating this activity's views while
        // it is paused.
        CountdownService.callback = null;
        super.onPause();
    }

    @Override
    public void onResume() {
        // The callback is set on a static field of the service, so both the broadcast and the
        // direct callbacks update this activity's views until onPause releases both.
        registerReceiver(rewardReceiver, new IntentFilter(CountdownService.COUNTDOWN_ACTION));
        CountdownService.callback = ScratchCardActivity.this;
        coinValueText.setText(""+ prefs.getInt("reward_coins", 0));
        scratchLeftText.setText(""+prefs.getInteger("scratch_left", 0));
        // The layout chosen from the card count stands unless a stored unlock time, checked below,
        // overrides it.
        if(prefs.getInteger("scratch_left", 0)==0){
            scratchLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
            secondsLayout.setVisibility(View.GONE);
            hoursLayout.setVisibility(View.VISIBLE);
        }else {
            scratchLayout.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.GONE);
            secondsLayout.setVisibility(View.GONE);
            hoursLayout.setVisibility(View.GONE);
        }
        super.onResume();
        // An empty string means no unlock time is pending, so the card-count layout chosen above
        // is kept.
        String unlockTime = prefs.getString("after_two_hour_scratch","");
        if(!unlockTime.equalsIgnoreCase("")){
            Date date = null;
            try {
                 // Parses the value written by showWinDialog, using the same pattern and locale.
                 date = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).parse(unlockTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Once the unlock time has passed, the stored time is cleared and the cards are
            // refilled to 10. For example, an unlock at 15:00 checked at 15:01 refills the cards
            // and shows the scratch card again.
            if(System.currentTimeMillis() > date.getTime()){
                prefs.putString("after_two_hour_scratch","");
                prefs.putInt("scratch_left", 10);
                scratchLeftText.setText(""+prefs.getInteger("scratch_left", 0));
                timeLeftText.setText("00");
                hoursValueText.setText("00");
                scratchLayout.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.GONE);
                secondsLayout.setVisibility(View.GONE);
                hoursLayout.setVisibility(View.GONE);
            }else{
                scratchLayout.setVisibility(View.GONE);
                timeLayout.setVisibility(View.VISIBLE);
                secondsLayout.setVisibility(View.GONE);
                hoursLayout.setVisibility(View.VISIBLE);
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
                String sds = sdf.format(date.getTime());
                timeLeftText.setText(sds);
                hoursValueText.setText(sds);
            }
        }
    }
}
