/*
 * Runs the main menu. On creation it hides the system bars, connects to Play Billing, sets up
 * looping animations, a click sound and background music, and reads the stored purchase flag from
 * the first row of mytable. Each click plays the click sound and then does one of these: starts
 * the purchase flow, swaps the two menu panels, starts GameActivity with a time of 1, 2 or 3, or
 * opens another screen. A completed purchase stores 1 in the count column and in pay. Only the
 * time-3 start forwards pay. Lifecycle callbacks resume the animations and music on start, pause
 * them on stop and release the audio on destroy.
 */
package com.calnolio;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single onClick handles every registered view by switching on its id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgpay,img, img1, img2, img3, img4, imgnast;
    private LinearLayout line1, line2;
    private Animation anim1,anim2,anim3,anim4;
    private MediaPlayer player;
    private SoundPool sounds;
    /**
     * Sample id returned by SoundPool.load for the click sound. Every click case plays it.
     */
    private int Ex1;
    /**
     * Sent to GameActivity as the "time" extra. Each of the three game buttons sets it just before
     * starting the game.
     */
    private int time = 1;
    private TextView but1, but2, but3, konf;
    private Data mData;
    SQLiteDatabase db;
    /**
     * Starts as the count read in onCreate and becomes 1 after a purchase. It is forwarded only
     * with the time-3 game start.
     */
    private int pay;
    private BillingClient billingClient;
    private PurchasesUpdatedListener purchasesUpdatedListener;
    private String mSkuId="sku_id_1";
    /**
     * Filled asynchronously by querySkuDetails, keyed by sku id, and read by lanchBilling to build
     * the purchase flow.
     */
    private Map<String, SkuDetails> mSkuDetailsMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View decorView = getWindow().getDecorView();
        // Immersive sticky mode keeps the status and navigation bars hidden; a swipe shows them
        // only briefly.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);


        setContentView(R.layout.activity_main);


        // Receives the outcome of every purchase flow started by lanchBilling.
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
                // Cancelled or failed flows, and a null list, leave pay and the database
                // unchanged.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    boolean purchased = false;
                    for (Purchase purchase : purchases) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            purchased = true;
                            // Play Billing refunds purchases that are never acknowledged, so each
                            // new PURCHASED item is acknowledged here.
                            if (!purchase.isAcknowledged()) {
                                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                                billingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgePurchaseResponseListener() {
                                    @Override
                                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult result) {
                                    }
                                });
                            }
                        }
                    }
                    // A purchase still PENDING does not count, so nothing is unlocked until its
                    // state becomes PURCHASED.
                    if (!purchased) {
                        return;
                    }
                    pay=1;
                    // The updated row id=1 is what onCreate reads on the next launch, which makes
                    // the unlock persist. mData is already set here, because this listener only
                    // runs after a click that follows onCreate.
                    db = mData.getWritableDatabase();
                    ContentValues cv = new ContentValues();
                    cv.put("count", pay);
                    db.update("mytable", cv, "id=1", null);
                    db.close();
                    Toast1();
            }
        }
    };

        // Enabling pending purchases lets delayed payments arrive with state PENDING, which the
        // listener above skips.
        billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
            // Product details are requested only once the connection reports OK, because queries
            // need a connected client.
            if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK){
                querySkuDetails();
            }
        }
        @Override
        public void onBillingServiceDisconnected() {
        }
    });


           anim1 = AnimationUtils.loadAnimation(this, R.anim.anim6);
           // Restarting anim1 on img1 when it ends makes a continuous loop. The same Animation
           // object is also started on img2 to img4 in onStart.
           anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                img1.startAnimation(anim1);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationStart(Animation animation) {}
        });
        anim2 = AnimationUtils.loadAnimation(this, R.anim.anim5);
        anim3 = AnimationUtils.loadAnimation(this, R.anim.anim4);
        anim4 = AnimationUtils.loadAnimation(this, R.anim.anim9);
        // Same restart loop for anim4 on but1. onClick also starts anim4 on but2 and but3.
        anim4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                but1.startAnimation(anim4);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationStart(Animation animation) {}
        });

        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        img3 = findViewById(R.id.imageView5);
        img1 = findViewById(R.id.imageView);
        img2 = findViewById(R.id.imageView2);
        img4 = findViewById(R.id.imageView4);
        imgnast=findViewById(R.id.imageView11);
        imgnast.setOnClickListener(this);
        imgpay=findViewById(R.id.imageView11);
        img = findViewById(R.id.imageView3);
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);
        imgpay.setOnClickListener(this);
        but1 = findViewById(R.id.textView8);
        but2 = findViewById(R.id.textView7);
        but3 = findViewById(R.id.textView3);
        konf = findViewById(R.id.textView22);
        konf.setOnClickListener(this);

        but1.setOnClickListener(this);
        but2.setOnClickListener(this);
        but3.setOnClickListener(this);

        // Up to 10 simultaneous streams on the music stream. load returns an id before the sample
        // has finished decoding.
        sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        Ex1 = sounds.load(this, R.raw.knopka, 1);
        // The raw resource named "base" is looked up by name at runtime, not through an R
        // constant.
        player = MediaPlayer.create(this, this.getResources().getIdentifier("base", "raw",
                this.getPackageName()));
        player.start();

        mData = new Data(this);
        try {
            // An IOException becomes an Error, which ends the app at startup instead of continuing
            // without a database.
            mData.createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }

        try {
            mData.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        db=mData.getWritableDatabase();

        // Expects at least one row. Only the count column of the first row is read, whatever rows
        // follow.
        Cursor cursor=db.query("mytable", null, null, null, null, null, null);
        cursor.moveToPosition(0);
        pay = cursor.getInt(cursor.getColumnIndex("count"));
        cursor.close();
        // The database is closed after each use. The purchase listener opens a new writable handle
        // when it needs one.
        db.close();

    }
    private void Toast1(){
        Toast.makeText(this, "Все песни открыты", Toast.LENGTH_LONG).show();
    }

    /**
     * Requests details for the single in-app product id. Entries are stored under the sku they
     * report, so lanchBilling can look up mSkuId.
     */
    private void querySkuDetails(){
        SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
        List<String> skuList=new ArrayList<>();
        skuList.add(mSkuId);
        skuDetailsParamsBuilder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (SkuDetails skuDetails : list) {
                        mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    }
                }
            }
        });
    }
    /**
     * Opens the Play purchase screen for the cached details. The result arrives in
     * purchasesUpdatedListener, not through the returned code.
     */
    public void lanchBilling(){
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(mSkuDetailsMap.get(mSkuId))
                .build();
        int responseCode = billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The imageView11 case starts the purchase flow.
            case R.id.imageView11:
                sounds.play(Ex1, 1, 1, 0, 0, 1);
                    lanchBilling();
                break;
            // Hides the first panel and shows the second, each with its own animation, and sets
            // the three game buttons pulsing with anim4.
            case R.id.imageView5:
                sounds.play(Ex1, 1, 1, 0, 0, 1);
                line1.setVisibility(View.INVISIBLE);
                line1.startAnimation(anim2);
                line2.setVisibility(View.VISIBLE);
                line2.startAnimation(anim3);
                but1.startAnimation(anim4);
                but2.startAnimation(anim4);
                but3.startAnimation(anim4);
                break;
            // The only game start that also sends pay, so GameActivity receives the unlock state
            // only for time 3.
            case R.id.textView8:
                sounds.play(Ex1, 1, 1, 0, 0, 1);
                time = 3;
                Intent intent3 = new Intent(MainActivity.this, GameActivity.class);
                intent3.putExtra("time", time);
                intent3.putExtra("pay", pay);
                startActivity(intent3);
                break;
            // Starts the game with time 2 and no pay extra.
            case R.id.textView7:
                sounds.play(Ex1, 1, 1, 0, 0, 1);
                time = 2;
                Intent intent2 = new Intent(MainActivity.this, GameActivity.class);
                intent2.putExtra("time", time);
                startActivity(intent2);
                break;
            // Starts the game with time 1 and no pay extra.
            case R.id.textView3:
                sounds.play(Ex1, 1, 1, 0, 0, 1);
                time = 1;
                Intent intent = new Intent(MainActivity.this, GameActivity.class);
                intent.putExtra("time", time);
                startActivity(intent);
                break;
            // Opens the app's store page through an ACTION_VIEW intent.
            case R.id.imageView:
                sounds.play(Ex1, 1, 1, 0, 0, 1);
                    Intent intent5 = new Intent(Intent.ACTION_VIEW);
                    intent5.setData(Uri.parse("market://details?id=" + "com.calnolio"));
                    startActivity(intent5);
                break;
            case R.id.imageView4:
                sounds.play(Ex1, 1, 1, 0, 0, 1);
                Intent intent6 = new Intent(MainActivity.this, ErkusovActivity.class);
                startActivity(intent6);
                break;
            // Opens the privacy policy page in whatever app handles the web link.
            case R.id.textView22:
                sounds.play(Ex1, 1, 1, 0, 0, 1);
                Intent intent7 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/p/privacy-policy.html"));
                startActivity(intent7);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on every return to the screen. It resets the panels to the first one and restarts the
     * image loops and music that onStop paused.
     */
    @Override
    protected void onStart() {
        super.onStart();
        line1.setVisibility(View.VISIBLE);
        line2.setVisibility(View.INVISIBLE);
        img1.startAnimation(anim1);
        img2.startAnimation(anim1);
        img3.startAnimation(anim1);
        img4.startAnimation(anim1);
        player.start();
    }

    /**
     * Pauses rather than stops the music, so start() in onStart resumes it from the same position.
     */
    @Override
    protected void onStop() {
        super.onStop();
        player.pause();
        anim1.cancel();
        anim4.cancel();
    }

    /**
     * After release, neither the player nor the SoundPool can be used again. This is why it
     * happens only here and not in onStop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
        sounds.release();
    }

}
