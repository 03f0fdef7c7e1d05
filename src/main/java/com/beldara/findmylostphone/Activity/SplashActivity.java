/*
 * Shows a splash screen that enables Firebase offline persistence and starts several ad SDKs, then
 * runs DataLoadTask. The task creates and opens the local database in onPreExecute and copies the
 * sticker records from the videofile.json asset into the AllApps table in doInBackground. Its
 * onPostExecute schedules the move to LoginHome 2.5 seconds later, and the splash then finishes.
 */
package com.beldara.findmylostphone.Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.beldara.findmylostphone.R;
import com.beldara.findmylostphone.admob.AdMobInitializer;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.FacebookSdk;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.database.FirebaseDatabase;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import app.core.util.ads.InterstitialAdHelper;
import app.core.util.ads.NativeAdHelper;
import app.core.util.db.DatabaseHelper;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    private FirebaseDatabase database;
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.home_splash);

        database = FirebaseDatabase.getInstance();
        // Firebase requires setPersistenceEnabled before any other use of the database instance,
        // or it throws.
        database.setPersistenceEnabled(true);
        MobileAds.initialize(this, NativeAdHelper.ADMOB_APP_ID);
        AdMobInitializer.init(SplashActivity.this);
        FacebookSdk.sdkInitialize(SplashActivity.this);
        AudienceNetworkAds.initialize(SplashActivity.this);
        FacebookSdk.setApplicationId(NativeAdHelper.FB_APP_ID);
        InterstitialAdHelper.load(this);
        StartAppSDK.init(this, NativeAdHelper.STARTAPP_APP_ID, true);
        // Turns off StartApp's own splash ad and its automatic interstitials, leaving ad display
        // to the app's helpers.
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        new DataLoadTask(this).execute();
        ProgressBar mProgressBar = findViewById(R.id.spin_kit);
        DoubleBounce doubleBounce = new DoubleBounce();
        mProgressBar.setIndeterminateDrawable(doubleBounce);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * The no-argument Handler binds to the current thread's looper. This method is called from
     * onPostExecute on the main thread, so the navigation runs there 2500 ms later.
     */
    private void scheduleLoginNavigation() {
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        navigateToLogin();
                    }
                }, 2500);
    }
    /**
     * Calling finish removes the splash from the back stack, so pressing back on the login screen
     * does not return here.
     */
    private void navigateToLogin() {
        Intent intent = new Intent(SplashActivity.this, LoginHome.class);
        startActivity(intent);
        finish();
    }
    public class DataLoadTask extends AsyncTask<Void, Void, Void>{
        Activity hostActivity;
        /**
         * Opened in onPreExecute on the main thread, written in doInBackground, and closed in that
         * method's finally block.
         */
        SQLiteDatabase sqliteDb;
        public DataLoadTask(Activity hostActivity){
            this.hostActivity = hostActivity;
        }

        @Override
        public void onPreExecute(){
            super.onPreExecute();
            DatabaseHelper databaseHelper = new DatabaseHelper(SplashActivity.this);
            databaseHelper.createDataBase();
            sqliteDb = databaseHelper.openDataBase();
        }

        @Override
        public Void doInBackground(Void... arg0) {
            try{
                JSONObject json_main = new JSONObject(readVideoJson());
                JSONArray jsonarray = json_main.getJSONArray("AllCat");
                // One compiled statement is reused for every row, and each bind overwrites the
                // previous values. Nothing here deletes earlier rows before inserting.
                SQLiteStatement statement = sqliteDb.compileStatement("INSERT INTO AllApps(CatName, previewImage, VideoFile) VALUES (?,?,?);");

                // Inserts one row per sticker, tagged with its category's CatName. For example,
                // two categories with 3 and 4 stickers produce 7 inserts.
                for(int i = 0; i < jsonarray.length(); i++){
                    JSONObject jsonobj = jsonarray.getJSONObject(i);
                    JSONArray jArray = jsonobj.getJSONArray("Stickers");
                    for(int j=0;j<jArray.length();j++){
                        JSONObject obj = jArray.getJSONObject(j);
                        statement.bindString(1, jsonobj.getString("CatName").toString());
                        statement.bindString(2, obj.getString("previewImage").toString());
                        statement.bindString(3, obj.getString("VideoFile").toString());
                        statement.execute();
                    }
                }
            }catch (JSONException e){
                FirebaseCrash.report(e);
                e.printStackTrace();
            }catch(Exception e){
                e.printStackTrace();

                System.gc();
            }finally {
                // Closes the database whether the inserts finished or failed.
                sqliteDb.close();
            }
            return null;
        }

        /**
         * Sizes the buffer from available(), reads the asset once, and decodes it as UTF-8. It
         * returns null if the asset cannot be opened or read.
         */
        public String readVideoJson() {
            String json = null;
            try {
                InputStream is = hostActivity.getAssets().open("videofile.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }
            return json;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            scheduleLoginNavigation();
        }
    }
}
