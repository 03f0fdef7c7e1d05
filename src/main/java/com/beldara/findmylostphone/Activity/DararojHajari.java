/*
 * Builds a full-screen dialog that cannot be cancelled and fills it according to one test,
 * isSameDay on daily_check_date. That call stores today's date when the stored one differs. So the
 * visit that finds a new day both adds DAILY_BONUS to reward_coins and marks the day as used. The
 * dialog's button is the only way out, and it closes the dialog and the screen together.
 */
package com.beldara.findmylostphone.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldara.findmylostphone.R;

/**
 * Daily check-in: the first visit of a calendar day adds the daily bonus; a second visit that day
 * gets the Sorry form of the dialog.
 */
public class DararojHajari extends BaseActivity {
    public static final int DAILY_BONUS = 50;
    Dialog resultDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultDialog = new Dialog(this, R.style.creativeDialogTheme);
        resultDialog.setContentView(R.layout.bjp_dialog);
        resultDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Not cancelable, so back or a tap outside the dialog cannot leave the screen without the
        // button.
        resultDialog.setCancelable(false);
        ImageView dialogImage = resultDialog.findViewById(R.id.dialog_image);
        TextView dialogTitle = resultDialog.findViewById(R.id.dialog_title);
        TextView rewardText = resultDialog.findViewById(R.id.reward_text);
        TextView waitMessage = resultDialog.findViewById(R.id.dialog_wait_message);
        LinearLayout dialogBtn = resultDialog.findViewById(R.id.dialog_btn);
        // The check records the day itself, so the grant below runs at most once per calendar day
        // of the device's date.
        if (isSameDay("daily_check_date")) {
            dialogImage.setImageResource(R.drawable.ic_sorry_emoji);
            dialogTitle.setText("Sorry");
            rewardText.setText("You have already taken today's bonus");
            waitMessage.setVisibility(View.VISIBLE);
            waitMessage.setText("Please come back tomorrow");
        } else {
            // Read, add and write on the shared counter: 10 coins before this visit become 60
            // after it.
            sharedPrefs.putInt("reward_coins", sharedPrefs.getInt("reward_coins", 0) + DAILY_BONUS);
            dialogImage.setImageResource(R.drawable.ic_happy_emoji);
            dialogTitle.setText("Congratulations");
            rewardText.setText("You have earned " + DAILY_BONUS + " Coins");
        }
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultDialog.dismiss();
                DararojHajari.this.finish();
            }
        });
        resultDialog.show();
    }
}
