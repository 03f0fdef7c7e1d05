/*
 * Runs the main reward screen: onCreate loads a list of paid users from a bundled JSON asset,
 * shuffles it into a horizontal list, shows ads, wires each tile and the drawer menu to this
 * activity's click handlers, and fills the coin counter and drawer header from SharedPrefs. Both
 * click handlers check network connectivity first; when offline they only show a toast, otherwise
 * they open the matching screen or dialog. The coin total lives under the reward_coins key. The
 * reward button raises it by 5, and onResume re-reads it so changes made in other screens appear
 * on return.
 */
package com.beldara.findmylostphone.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beldara.findmylostphone.R;
import com.google.android.material.navigation.NavigationView;

import app.core.util.AppUtils;
import app.core.common.PaidUser;
import app.core.common.PaidUserAdapter;
import app.core.util.SharedPrefs;
import app.core.util.ads.InterstitialAdHelper;
import app.core.util.ads.NativeAdHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstActivity extends BaseActivity implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener {
    /**
     * Filled by loadPaidUsers during onCreate, then shuffled and handed to the list adapter;
     * entries are never removed here.
     */
    public ArrayList<PaidUser> paidUsers = new ArrayList<>();
    private DrawerLayout drawerLayout;
    CircleImageView userImage;
    View navHeaderView;
    TextView userNameText;
    TextView emailText;
    ImageView downloadButton;
    ImageView inviteEarnButton;
    ImageView watchVideoButton;
    ImageView dailyCheckButton;
    ImageView referCodeButton;
    ImageView rateUsButton;
    ImageView newOfferButton;
    ImageView spinCircleButton;
    ImageView redeemButton;
    ImageView extraCoinButton;
    TextView coinsText;
    /**
     * Created in onCreate before anything here reads it; onResume still checks it for null before
     * use.
     */
    SharedPrefs prefs;
    /**
     * Set only by the reward button handler.
     */
    String sourceScreen;
    private ImageView openDrawerButton;
    private NavigationView navigationView;

    private void openUserDetail() {
        startActivity(new Intent(this, User_Detail.class));
    }

    private void openInvite() {
        startActivity(new Intent(this, Invite_User.class));
    }

    private void openFlipCard() {
        startActivity(new Intent(this, FlipCardActivity.class));
    }

    /**
     * Shows a full-width rating dialog with a native ad. Back presses and outside taps are
     * disabled, so the cancel button is the only way to dismiss it; the rate button hands off to
     * the store and leaves the dialog open.
     */
    private void showRateDialog() {
        final Dialog dialog = new Dialog(this, R.style.fulldialog);
        dialog.setContentView(R.layout.rating_dailog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ImageView cancelButton = dialog.findViewById(R.id.btn_cancel);
        ImageView ratingButton = dialog.findViewById(R.id.btn_rate);
        // The ad views are looked up in the dialog's own layout, so this must run after the
        // dialog's setContentView.
        NativeAdHelper.showNativeAd(this,
                dialog.findViewById(R.id.view_image),
                dialog.findViewById(R.id.blur_image),
                dialog.findViewById(R.id.fb_native),
                dialog.findViewById(R.id.my_template));
        ratingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=" + FirstActivity.this.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    FirstActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(FirstActivity.this, " Unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void openWallet() {
        startActivity(new Intent(this, PaisaUpado_Home.class));
    }

    private void iterateMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i);
        }
    }

    /**
     * Parses the asset text into PaidUser objects, reading all five fields as strings from each
     * element of the payed_user array. A JSONException, such as a missing field in the third
     * entry, stops the loop and is only logged, so the first two users stay in the list and the
     * rest are dropped.
     */
    private void loadPaidUsers() {
        try {
            JSONArray paidUserArray = new JSONObject(readPaidUserJson()).getJSONArray("payed_user");
            for (int i = 0; i < paidUserArray.length(); i++) {
                PaidUser paidUser = new PaidUser();
                JSONObject paidUserJson = paidUserArray.getJSONObject(i);
                paidUser.setName(paidUserJson.getString("name"));
                paidUser.setMobileNumber(paidUserJson.getString("mobile_number"));
                paidUser.setAmount(paidUserJson.getString("amount"));
                paidUser.setUserImage(paidUserJson.getString("user_image"));
                paidUser.setTransactionId(paidUserJson.getString("transaction_id"));
                this.paidUsers.add(paidUser);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole asset in one read sized by available(), decodes it as UTF-8, and returns
     * null after logging if opening or reading fails.
     */
    public String readPaidUserJson() {
        try {
            InputStream open = getAssets().open("paid_user.json");
            byte[] buffer = new byte[open.available()];
            open.read(buffer);
            open.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Handles drawer menu taps; offline, the drawer stays open and only a toast is shown. Home
     * just closes the drawer, and unknown ids do nothing. Returning false means NavigationView
     * does not mark the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        String chapterName;
        if (AppUtils.isNetworkConnected()) {
            Bundle bundle = new Bundle();
            switch (menuItem.getItemId()) {
                case R.id.nav_account:
                    openUserDetail();
                    this.drawerLayout.closeDrawer(GravityCompat.START);
                    chapterName = "nav_account";
                    break;
                case R.id.nav_home:
                    this.drawerLayout.closeDrawer(GravityCompat.START);
                    chapterName = "";
                    break;
                case R.id.nav_invite_earn:
                    openInvite();
                    this.drawerLayout.closeDrawer(GravityCompat.START);
                    chapterName = "nav_invite_earn";
                    break;
                case R.id.nav_rateapp:
                    showRateDialog();
                    this.drawerLayout.closeDrawer(GravityCompat.START);
                    chapterName = "nav_rateapp";
                    break;
                case R.id.nav_wallet:
                    openWallet();
                    this.drawerLayout.closeDrawer(GravityCompat.START);
                    chapterName = "nav_wallet";
                    break;
                case R.id.nav_watch_video:
                    this.drawerLayout.closeDrawer(GravityCompat.START);
                    startActivity(new Intent(this, ComedyVideoActivity.class));
                    chapterName = "nav_watch_video";
                    break;
                default:
                    chapterName = "";
                    break;
            }
            bundle.putString("ButtonName", chapterName);
        } else {
            Toast.makeText(this, "Please connect internet", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles taps on the tiles and the drawer button, all registered in onCreate. The
     * connectivity check comes first, so even opening the drawer is refused offline. The drawer
     * case returns at once; every other known id starts its screen or dialog.
     */
    @Override
    public void onClick(View view) {
        String buttonText;
        if (AppUtils.isNetworkConnected()) {
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.open_drawer:
                    this.drawerLayout.openDrawer(GravityCompat.START);
                    return;
                case R.id.spin_circle:
                    startActivity(new Intent(this, Spin_And_WinActivity.class));
                    buttonText = "spin_circle";
                    break;
                case R.id.iv_referCode:
                    startActivity(new Intent(this, ReferralCodeActivity.class));
                    buttonText = "";
                    break;
                case R.id.invite_earn:
                    openInvite();
                    buttonText = "invite_earn";
                    break;
                case R.id.download:
                    startActivity(new Intent(this, ScratchCardActivity.class));
                    buttonText = "download";
                    break;
                case R.id.extra_coin:
                    startActivity(new Intent(this, Melvo_Vadhare_Coin.class));
                    buttonText = "extra_coin";
                    break;
                case R.id.watch_video:
                    startActivity(new Intent(this, ComedyVideoActivity.class));
                    buttonText = "watch_video";
                    break;
                case R.id.daily_check:
                    startActivity(new Intent(this, DararojHajari.class));
                    buttonText = "daily_check";
                    break;
                case R.id.new_offer:
                    openFlipCard();
                    buttonText = "new_offer";
                    break;
                case R.id.rate_us:
                    showRateDialog();
                    buttonText = "rate_app";
                    break;
                case R.id.redeem_money:
                    openWallet();
                    buttonText = "redeem_money";
                    break;
                default:
                    buttonText = "";
                    break;
            }
            bundle.putString("ButtonName", buttonText);
            return;
        }
        Toast.makeText(this, "Please connect internet", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.navigationview);
        this.prefs = new SharedPrefs(this);
        loadPaidUsers();
        InterstitialAdHelper.loadAd(this);
        InterstitialAdHelper.showAd(this);
        NativeAdHelper.showBanner(
                this,
                findViewById(R.id.bannarAd));
        initContentView(findViewById(android.R.id.content));
        redeemButton = findViewById(R.id.redeem_money);
        this.drawerLayout = findViewById(R.id.drawer_layout);
        spinCircleButton = findViewById(R.id.spin_circle);
        inviteEarnButton = findViewById(R.id.invite_earn);
        downloadButton = findViewById(R.id.download);
        extraCoinButton = findViewById(R.id.extra_coin);
        coinsText = findViewById(R.id.coins);
        watchVideoButton = findViewById(R.id.watch_video);
        dailyCheckButton = findViewById(R.id.daily_check);
        newOfferButton = findViewById(R.id.new_offer);
        rateUsButton = findViewById(R.id.rate_us);
        referCodeButton = findViewById(R.id.iv_referCode);
        ImageView openRewardButton = findViewById(R.id.reward);
        // Shows the animated GIF drawable on the reward view via Glide.
        Glide.with(this).asGif().load(R.drawable.animation).into(openRewardButton);
        openRewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InterstitialAdHelper.loadAd(FirstActivity.this);
                InterstitialAdHelper.showAd(FirstActivity.this);
            }
        });
        downloadButton.setOnClickListener(this);
        inviteEarnButton.setOnClickListener(this);
        watchVideoButton.setOnClickListener(this);
        newOfferButton.setOnClickListener(this);
        rateUsButton.setOnClickListener(this);
        spinCircleButton.setOnClickListener(this);
        extraCoinButton.setOnClickListener(this);
        redeemButton.setOnClickListener(this);
        dailyCheckButton.setOnClickListener(this);
        referCodeButton.setOnClickListener(this);
        // Shows 0 when no coins have been stored yet.
        coinsText.setText(String.valueOf(this.prefs.getInt("reward_coins", 0)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Shuffling before the adapter is built gives a different order of paid users each time
        // the activity is created.
        Collections.shuffle(this.paidUsers);
        PaidUserAdapter paidUserAdapter = new PaidUserAdapter(this, this.paidUsers);
        RecyclerView paidUserList = findViewById(R.id.paid_user_list);
        paidUserList.setLayoutManager(linearLayoutManager);
        paidUserList.setAdapter(paidUserAdapter);
        this.openDrawerButton = findViewById(R.id.open_drawer);
        this.navigationView = findViewById(R.id.nav_view);
        this.navigationView.setNavigationItemSelectedListener(this);
        // The header is inflated in code, so its user views are found on navHeaderView rather than
        // through the activity.
        this.navHeaderView = this.navigationView.inflateHeaderView(R.layout.nav_header_first);
        this.userImage = this.navHeaderView.findViewById(R.id.user_image);
        this.userNameText = this.navHeaderView.findViewById(R.id.user_name);
        this.emailText = this.navHeaderView.findViewById(R.id.email);
        // Fills the header with the name saved at registration; the email comes from the
        // user_email key.
        if (this.prefs != null) {
            this.userNameText.setText(this.prefs.getString("user_name"));
            this.emailText.setText(this.prefs.getString("user_email"));
        }
        iterateMenu(this.navigationView.getMenu());
        this.openDrawerButton.setOnClickListener(this);
        // Replaces the listener set on the same view above, so only this handler runs on a tap.
        // Each tap shows an interstitial and adds 5 to reward_coins, writing the new total back
        // before updating the label; for example, a stored 120 becomes 125 and shows as 125.
        findViewById(R.id.reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Bundle().putString("ButtonName", "Reward Video");
                FirstActivity.this.sourceScreen = "FirstActivity";
                InterstitialAdHelper.loadAd(FirstActivity.this);
                InterstitialAdHelper.showAd(FirstActivity.this);
                int totalCoins = FirstActivity.this.prefs.getInt("reward_coins", 0);
                int newTotalCoins = totalCoins + 5;
                FirstActivity.this.prefs.putInt("reward_coins", newTotalCoins);
                FirstActivity.this.coinsText.setText(String.valueOf(newTotalCoins));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs on first show and on every return from other screens, so coins earned elsewhere and a
     * changed profile picture appear here. The avatar is only replaced when a non-empty encoded
     * image is stored, which BaseActivity.stringToBitmap turns into a bitmap.
     */
    @Override
    protected void onResume() {
        if (!(this.userImage == null || this.prefs == null || this.prefs.getString("user_image").equals("") || this.prefs.getString("user_image").equals(null))) {
            this.userImage.setImageBitmap(BaseActivity.stringToBitmap(this.prefs.getString("user_image")));
        }
        if (this.prefs != null) {
            this.coinsText.setText(String.valueOf(this.prefs.getInt("reward_coins", 0)));
        }
        super.onResume();
    }
}
