/*
 * Runs one round of a music quiz: the user picks one of four randomly chosen categories, hears a
 * song from it, stops it to bank the elapsed time into that category's point value, and then picks
 * the song's title from six buttons. Category names and titles are read from the "mytable" rows
 * opened through Data, and each song is a raw resource named "m" plus the category row plus the
 * song number. Three scores arrive through the Intent; sum2 rises or falls with the user's picks,
 * while sum1 or sum3 take the points when Timer1 runs out first. One CountDownTimer field, t, is
 * reused by the highlight loop, the song delay and the verdict delays, so cancelling t stops
 * whichever of them is pending. After nine category picks, the next press on bt1 either opens
 * TorgiActivity, if sum2 leads, or ends the activity.
 */
package com.calnolio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Random;

/**
 * Every clickable button registers this activity as its listener, and onClick dispatches on the
 * view id, so the round's state lives entirely in the fields below.
 */
public class Pul2Activity extends AppCompatActivity implements View.OnClickListener{
    /**
     * but1 to but4 are the category buttons; but is shared by the highlight loop and the answer
     * stage as the button last marked, and butc is the correct choice marked after a wrong pick,
     * so Next can reset both backgrounds.
     */
    private Button but1, but2, but3, but4, butc,but;
    /**
     * bat1 to bat6 are the six title choices; bt1 is the single step button whose meaning depends
     * on next, and bt2 shows the point value counting up while a song plays.
     */
    private Button bat1, bat2, bat3, bat4,bat5,bat6, bt1,bt2;
    /**
     * not11, not21, not31 and not41 display the values sm1 to sm4; tumb1 to tumb3 display sum1 to
     * sum3; butkat shows the chosen category's name.
     */
    private Button not11, not12, not13, not14,not21,not22,not23,not24,not31,not32,not33,not34
            ,not41,not42,not43,not44, tumb1,tumb2,tumb3,butkat;
    /**
     * line1 and line3 hold category selection, line2 and line4 the playing stage, line5 with its
     * halves line51 and line52 the six choices, and line6 the revealed answer text.
     */
    private LinearLayout line1,line2,line3,line4,line5,line51,line52;
    private RelativeLayout line6;
    private TextView text;
    /**
     * pic1 to pic3 show the drawables "p" plus p1, p2 or p3; pic is set in Answer to whichever
     * avatar received the time-out points.
     */
    private ImageView pic,pic1,pic2,pic3;
    private Animation anim1,anim2,anim51,anim52,anim11,anim7;
    /**
     * next is 0 while a song stage is open and 1 once the answer is shown; paat allows one title
     * pick per question; sm1 to sm4 start at 50 and sm is the value in play; kt1 is the chosen
     * category 1 to 4, or 0 when none is chosen; not counts category picks from 1; chisht is the
     * slot 1 to 6 holding the correct title.
     */
    private int next=0,sum=0,sum1=0,sum2=0,sum3=0,
            paat=0,sm1=50,sm2=50,sm3=50,sm4=50,sm=0,time = 0,tim=1,kt1=0,
            not = 1, p1=1,p2=1,p3=1,pay = 0,Ex1,Ex2,Exstop,Extrue,Exwrong,ExV,chisht=0;
    /**
     * katc1 to katc4 count songs used per category, capped at 4 by onClick; ch is the slot the
     * user picked.
     */
    private int katc1 = 0, katc2 = 0, katc3 = 0, katc4 = 0,ch = 1;
    /**
     * textkat is the chosen category's label and strpat the correct title of the current song.
     */
    private String textkat = "", strpat;
    /**
     * t1 is the answer time-out, t3 the point counter, and t the reused general timer.
     */
    private CountDownTimer t3,t1,t;
    private SoundPool sounds;
    private MediaPlayer player;
    private InterstitialAd mInterstitialAd;
    private Data mData;
    private AdView mAdView;
    /**
     * Category rows are drawn from 1 to countkat; ka is the current song's row, kept out of the
     * decoy titles.
     */
    private int countkat = 58, ka;
    private Random rand;
    /**
     * kategor holds four distinct rows, patasxan six decoy rows, and each songs list four distinct
     * song numbers from 1 to 8 that are consumed in order as katc grows.
     */
    private ArrayList<Integer> kategor = new ArrayList<Integer>();
    private ArrayList<Integer> patasxan = new ArrayList<Integer>();
    private ArrayList<Integer> songs1 = new ArrayList<Integer>();
    private ArrayList<Integer> songs2 = new ArrayList<Integer>();
    private ArrayList<Integer> songs3 = new ArrayList<Integer>();
    private ArrayList<Integer> songs4 = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake and hides the status and navigation bars for the whole round.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_game);

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // The interstitial is shown as soon as it loads; a load is requested only in NextPul's
        // positive button.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });

        rand = new Random();
        // Up to ten effects can play at once; each load returns the id later passed to play.
        sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        Ex1 = sounds.load(this, R.raw.wav1, 1);
        Ex2 = sounds.load(this, R.raw.wav2, 1);
        Exstop = sounds.load(this, R.raw.stp,1);
        Extrue = sounds.load(this, R.raw.tr,1);
        Exwrong = sounds.load(this, R.raw.wrong,1);
        ExV = sounds.load(this, R.raw.knopka,1);
        // The "wava" raw track is the background music started in First and restarted from zero in
        // Next1.
        int identifier = getResources().getIdentifier("wava", "raw", getPackageName());
        if (player == null) player = MediaPlayer.create(this,identifier);
        // An unstarted placeholder, so the cancel calls on t are valid before any real timer has
        // been assigned.
        t = new CountDownTimer(100, 10) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {}};
        butkat = findViewById(R.id.button29);
        but1 = findViewById(R.id.button2);
        but2 = findViewById(R.id.button3);
        but3 = findViewById(R.id.button4);
        but4 = findViewById(R.id.button5);
        bat1 = findViewById(R.id.button33);
        bat2 = findViewById(R.id.button34);
        bat3 = findViewById(R.id.button32);
        bat4 = findViewById(R.id.button37);
        bat5 = findViewById(R.id.button35);
        bat6 = findViewById(R.id.button36);
        bat1.setOnClickListener(this);
        bat2.setOnClickListener(this);
        bat3.setOnClickListener(this);
        bat4.setOnClickListener(this);
        bat5.setOnClickListener(this);
        bat6.setOnClickListener(this);
        // butc starts as bat1 so that Next can reset its background before any wrong answer has
        // set it.
        butc=bat1;
        pic1 = findViewById(R.id.imageView8);
        pic2 = findViewById(R.id.imageView7);
        pic3 = findViewById(R.id.imageView6);
        bt1 = findViewById(R.id.button28);
        bt2 = findViewById(R.id.button30);
        bt1.setOnClickListener(this);
        text = findViewById(R.id.textView11);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);
        line5 = findViewById(R.id.line5);
        line51 = findViewById(R.id.line51);
        line52 = findViewById(R.id.line52);
        line6 = findViewById(R.id.line6);
        but1.setOnClickListener(this);
        but2.setOnClickListener(this);
        but3.setOnClickListener(this);
        but4.setOnClickListener(this);
        not11 = findViewById(R.id.button6);
        not12 = findViewById(R.id.button7);
        not13 = findViewById(R.id.button8);
        not14 = findViewById(R.id.button9);
        not11.setOnClickListener(this);
        not12.setOnClickListener(this);
        not13.setOnClickListener(this);
        not14.setOnClickListener(this);
        not21 = findViewById(R.id.button10);
        not22 = findViewById(R.id.button11);
        not23 = findViewById(R.id.button12);
        not24 = findViewById(R.id.button13);
        not21.setOnClickListener(this);
        not22.setOnClickListener(this);
        not23.setOnClickListener(this);
        not24.setOnClickListener(this);
        not31 = findViewById(R.id.button17);
        not32 = findViewById(R.id.button18);
        not33 = findViewById(R.id.button19);
        not34 = findViewById(R.id.button20);
        not31.setOnClickListener(this);
        not32.setOnClickListener(this);
        not33.setOnClickListener(this);
        not34.setOnClickListener(this);
        not41 = findViewById(R.id.button21);
        not42 = findViewById(R.id.button22);
        not43 = findViewById(R.id.button23);
        not44 = findViewById(R.id.button24);
        not41.setOnClickListener(this);
        not42.setOnClickListener(this);
        not43.setOnClickListener(this);
        not44.setOnClickListener(this);
        tumb1 = findViewById(R.id.button26);
        tumb2 = findViewById(R.id.button27);
        tumb3 = findViewById(R.id.button25);
        anim1 = AnimationUtils.loadAnimation(this, R.anim.anim5);
        anim2 = AnimationUtils.loadAnimation(this, R.anim.anim4);
        anim51 = AnimationUtils.loadAnimation(this, R.anim.anim1);
        anim52 = AnimationUtils.loadAnimation(this, R.anim.anim2);
        anim11 = AnimationUtils.loadAnimation(this, R.anim.anim11);
        anim7 = AnimationUtils.loadAnimation(this, R.anim.anim7);
        // anim7 restarts itself on pic1 when it ends, so pic1 keeps animating until Answer clears
        // it.
        anim7.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                pic1.startAnimation(anim7);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}});
        // anim11 restarts on pic, looping on the credited opponent's avatar.
        anim11.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                pic.startAnimation(anim11);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}});
        // but starts as but1 so that the first highlight tick resets an actual button.
        but = but1;
        mData = new Data(this);
        // A database failure is rethrown, which aborts onCreate.
        try {
            mData.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        // Missing extras default to 0; with tim 0, Timer1 lasts 0 ms, so Answer follows the song
        // start almost at once.
        sum1 = getIntent().getIntExtra("sum1", 0);
        sum2 = getIntent().getIntExtra("sum2", 0);
        sum3 = getIntent().getIntExtra("sum3", 0);
        p1 = getIntent().getIntExtra("p1", 0);
        p2 = getIntent().getIntExtra("p2", 0);
        p3 = getIntent().getIntExtra("p3", 0);
        tim = getIntent().getIntExtra("tim", 0);
        pay = getIntent().getIntExtra("pay", 0);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Builds the board and then starts the avatar animation.
        First();
        pic1.startAnimation(anim7);
        pic3.startAnimation(anim7);
        pic2.startAnimation(anim7);
    }
    /**
     * Picks four distinct categories and, for each one, four distinct song numbers; because the
     * loops stop at size 4, a repeated call keeps the earlier picks.
     */
    public void First(){
        while (kategor.size() < 4)
        {int i = rand.nextInt(countkat) + 1;if (!kategor.contains(i)) kategor.add(i);}
        while (songs1.size() < 4)
        {int i = rand.nextInt(8) + 1;if (!songs1.contains(i)) songs1.add(i);}
        while (songs2.size() < 4)
        {int i = rand.nextInt(8) + 1;if (!songs2.contains(i)) songs2.add(i);}
        while (songs3.size() < 4)
        {int i = rand.nextInt(8) + 1;if (!songs3.contains(i)) songs3.add(i);}
        while (songs4.size() < 4)
        {int i = rand.nextInt(8) + 1;if (!songs4.contains(i)) songs4.add(i);}
        tumb1.setText(""+sum1);
        tumb2.setText(""+sum2);
        tumb3.setText(""+sum3);
        String iNam = "p" + p1;
        int iResId = getResources().getIdentifier(iNam, "drawable", getPackageName());
        pic1.setImageResource(iResId);
        String iNam1 = "p" + p2;
        int iResId1 = getResources().getIdentifier(iNam1, "drawable", getPackageName());
        pic2.setImageResource(iResId1);
        String iNam2 = "p" + p3;
        int iResId2 = getResources().getIdentifier(iNam2, "drawable", getPackageName());
        pic3.setImageResource(iResId2);
        // Rows are numbered from 1, so row k is read at cursor position k-1; for example, category
        // 5 is read at position 4.
        SQLiteDatabase db = mData.getWritableDatabase();
        Cursor cursor1 = db.query("mytable", null, null, null, null, null, null);
        cursor1.moveToPosition(kategor.get(0)-1);
        String teg1 = cursor1.getString(cursor1.getColumnIndex("kat"));
        but1.setText(teg1);
        cursor1.moveToPosition(kategor.get(1)-1);
        String teg2 = cursor1.getString(cursor1.getColumnIndex("kat"));
        but2.setText(teg2);
        cursor1.moveToPosition(kategor.get(2)-1);
        String teg3 = cursor1.getString(cursor1.getColumnIndex("kat"));
        but3.setText(teg3);
        cursor1.moveToPosition(kategor.get(3)-1);
        String teg4 = cursor1.getString(cursor1.getColumnIndex("kat"));
        but4.setText(teg4);
        cursor1.close();
        db.close();
        // Shows category selection, starts the background track, shows each category's starting
        // value of 50 and begins the highlight cycle.
        line1.setVisibility(View.VISIBLE);
        player.start();
        not11.setText(""+sm1);
        not21.setText(""+sm2);
        not31.setText(""+sm3);
        not41.setText(""+sm4);
        AnimateBut();
    }
    /**
     * Returns from the answer view to category selection and sets next back to 0, so the next bt1
     * press is treated as stopping a song.
     */
    public void Next2(){
        line2.startAnimation(anim1);
        line2.setVisibility(View.INVISIBLE);
        line4.startAnimation(anim1);
        line4.setVisibility(View.INVISIBLE);
        line6.startAnimation(anim1);
        line6.setVisibility(View.INVISIBLE);
        line1.startAnimation(anim2);
        line1.setVisibility(View.VISIBLE);
        line3.startAnimation(anim2);
        line3.setVisibility(View.VISIBLE);
        AnimateBut();
        next=0;
    }
    /**
     * Plays a cue and gives the verdict a second later: for example, with sm at 75, a correct pick
     * adds 75 to sum2, and a wrong pick with sum2 at 40 gives minus 35, which is clamped to 0,
     * while the correct slot is also marked.
     */
    public void Stugel() {
        sounds.play(Ex1,1,1,0,0,1);
        t = new CountDownTimer(1000, 300) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                if (ch == chisht){
                    sounds.play(Extrue,1,1,0,0,1);
                    sum2 = sum2 + sm;
                    tumb2.setText("" + sum2);
                    but.setBackgroundResource(R.drawable.but4);}
                else {
                    sounds.play(Exwrong,1,1,0,0,1);
                    sum2 = sum2 - sm;
                    if (sum2 < 0) sum2 = 0;
                    tumb2.setText("" + sum2);
                    but.setBackgroundResource(R.drawable.but6);
                    switch (chisht){
                    case 1: bat1.setBackgroundResource(R.drawable.but4); butc = bat1; break;
                    case 2: bat2.setBackgroundResource(R.drawable.but4); butc = bat2; break;
                    case 3: bat3.setBackgroundResource(R.drawable.but4); butc = bat3; break;
                    case 4: bat4.setBackgroundResource(R.drawable.but4); butc = bat4; break;
                    case 5: bat5.setBackgroundResource(R.drawable.but4); butc = bat5; break;
                    case 6: bat6.setBackgroundResource(R.drawable.but4); butc = bat6; break;}}
                Ne();
            }
        }.start();
    }
    /**
     * Holds the verdict on screen for two seconds before Next1 reveals the answer.
     */
    public void Ne(){
        t = new CountDownTimer(2000, 300) {
            public void onTick(long millisUntilFinished) {}
            public void onFinish() {Next1();
            }}.start();
    }
    /**
     * Hides the choices, shows the answer text in line6, restarts the background from the
     * beginning and sets next to 1, so bt1 now advances.
     */
    public void Next1() {
        bt1.setText("ДАЛЕЕ");
        line5.startAnimation(anim1);
        line5.setVisibility(View.INVISIBLE);
        line2.startAnimation(anim2);
        line2.setVisibility(View.VISIBLE);
        line4.startAnimation(anim2);
        line4.setVisibility(View.VISIBLE);
        text.setText(strpat);
        line6.startAnimation(anim2);
        line6.setVisibility(View.VISIBLE);
        player.seekTo(0);
        player.start();
        next = 1;
    }
    /**
     * Clears the marks from the previous question, pauses the music and fills the six choices with
     * the "mel1" titles of random other rows.
     */
    public void Next() {
        but.setBackgroundResource(R.drawable.but);
        butc.setBackgroundResource(R.drawable.but);
        player.pause();
        SQLiteDatabase db = mData.getWritableDatabase();
        Cursor cursor1 = db.query("mytable", null, null, null, null, null, null);
        patasxan.clear();
        // Excluding ka stops the current row's own "mel1" from appearing as a decoy, which would
        // duplicate the answer when song is 1; the loop needs at least seven rows in the range.
        while (patasxan.size() < 6)
        {int i = rand.nextInt(countkat) + 1;if ((!patasxan.contains(i))&&(i!=ka)) patasxan.add(i);}
        cursor1.moveToPosition(patasxan.get(0)-1);
        String n1 = cursor1.getString(cursor1.getColumnIndex("mel1"));
        bat1.setText(n1);
        cursor1.moveToPosition(patasxan.get(1)-1);
        String n2 = cursor1.getString(cursor1.getColumnIndex("mel1"));
        bat2.setText(n2);
        cursor1.moveToPosition(patasxan.get(2)-1);
        String n3 = cursor1.getString(cursor1.getColumnIndex("mel1"));
        bat3.setText(n3);
        cursor1.moveToPosition(patasxan.get(3)-1);
        String n4 = cursor1.getString(cursor1.getColumnIndex("mel1"));
        bat4.setText(n4);
        cursor1.moveToPosition(patasxan.get(4)-1);
        String n5 = cursor1.getString(cursor1.getColumnIndex("mel1"));
        bat5.setText(n5);
        cursor1.moveToPosition(patasxan.get(5)-1);
        String n6 = cursor1.getString(cursor1.getColumnIndex("mel1"));
        bat6.setText(n6);
        cursor1.close();
        db.close();
        // One random slot is overwritten with the answer, and chisht records it; for example, a
        // draw of 2 puts strpat on bat3, with chisht set to 3.
        switch(rand.nextInt(6)){
            case 0: bat1.setText(strpat); chisht=1; break;
            case 1: bat2.setText(strpat); chisht=2; break;
            case 2: bat3.setText(strpat); chisht=3; break;
            case 3: bat4.setText(strpat); chisht=4; break;
            case 4: bat5.setText(strpat); chisht=5; break;
            case 5: bat6.setText(strpat); chisht=6; break;}
        line2.setVisibility(View.INVISIBLE);
        line2.startAnimation(anim1);
        line4.setVisibility(View.INVISIBLE);
        line4.startAnimation(anim1);
        line51.startAnimation(anim51);
        line52.startAnimation(anim52);
        line5.setVisibility(View.VISIBLE);}
    /**
     * Each tick clears the last highlighted button and highlights the next category in order; k
     * belongs to this timer instance, so each restart from onFinish begins again at but1, and the
     * loop only stops when t is cancelled or replaced.
     */
    public void AnimateBut(){
        t = new CountDownTimer(900, 200) {
            int k=1;
            public void onTick(long millisUntilFinished) {
                but.setBackgroundResource(R.drawable.but);
                switch (k){
                    case 1: but1.setBackgroundResource(R.drawable.but3); but = but1; break;
                    case 2: but2.setBackgroundResource(R.drawable.but3); but = but2; break;
                    case 3: but3.setBackgroundResource(R.drawable.but3); but = but3; break;
                    case 4: but4.setBackgroundResource(R.drawable.but3); but = but4; break;
                }k++;
            }
            public void onFinish() {
             AnimateBut();
            }
        }.start();
    }
    @Override
    protected void onStop() {
        // Stops playback and timers and finishes, so leaving the screen ends the round.
        super.onStop();
        player.stop();
        t.cancel();
        // t1 exists only after a song has been played
        if (t1 != null) t1.cancel();
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
        sounds.release();
    }
    /**
     * Called with a category row and a song number 1 to 8; for example, row 12 and song 3 play
     * resource "m123", and the answer is read from column "mel3" of that row.
     */
    public void PlaySong(int kat, int song){
        ka = kat;
        // Cancelling t ends the highlight loop, so but keeps pointing at the last highlighted
        // category.
        t.cancel();
        butkat.setText(textkat);
        if (player.isPlaying()) {
            player.stop();
            player.reset();}
        sounds.play(Ex2,1,1,0,0,1);
        line1.startAnimation(anim1);
        line1.setVisibility(View.INVISIBLE);
        line3.startAnimation(anim1);
        line3.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.VISIBLE);
        line2.startAnimation(anim2);
        line4.setVisibility(View.VISIBLE);
        line4.startAnimation(anim2);
        bt2.setText(""+sum);
        // The track is created 500 ms after the click sound and replaces the player field, whose
        // old player is released.
        t = new CountDownTimer(500, 100) {
            public void onTick(long millisUntilFinished) {}
            public void onFinish() {
                String iNam = "m" + kat + song;
                int iResId = getResources().getIdentifier(iNam, "raw", getPackageName());
                player.release();
                player= MediaPlayer.create(Pul2Activity.this, iResId);
                player.start();}}.start();
        bt1.setText("ОТВЕТИТЬ");
        SQLiteDatabase db = mData.getWritableDatabase();
        Cursor cursor1 = db.query("mytable", null, null, null, null, null, null);
        cursor1.moveToPosition(kat-1);
        strpat = cursor1.getString(cursor1.getColumnIndex("mel"+song));
        cursor1.close();
        db.close();
        // Starts the answer time-out and the point counter together; both are cancelled when bt1
        // stops the song or when Answer runs.
        Timer1();
        TimeBt2();
    }
    /**
     * Asks whether to continue to the next stage; "Нет" only closes the dialog, so bt1 still
     * routes here and reopens it.
     */
    public void NextPul() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Третий тур.Продолжать?");
        builder.setCancelable(false);
        builder.setNegativeButton("Нет",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id){}});
        builder.setPositiveButton("Да", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent=new Intent(Pul2Activity.this,TorgiActivity.class);
                intent.putExtra("sum2",sum2);
                intent.putExtra("p2",p2);
                // The stronger opponent's avatar is passed on as p3, and a tie passes p3.
                if (sum1>sum3) intent.putExtra("p3",p1);
                else intent.putExtra("p3",p3);
                startActivity(intent);
                finish();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }});
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Ticks every 120 ms for 12 s, roughly 100 steps, with each step adding one point; for
     * example, stopping after 3 s gives about 25, raising a value of 50 to 75.
     */
    public void TimeBt2() {
        time = 0;
        t3 = new CountDownTimer(12000, 120) {
            @Override
            public void onTick(long millisUntilFinished) {
                time++;
                bt2.setText("" + (sm + time));
            }
            @Override
            public void onFinish() {}
        }.start();
    }
    public void Timer1() {
        // Lasts tim times 4 s, so tim 3 gives 12 s, the same span as the point counter.
        t1= new CountDownTimer(tim*4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {
                Answer();
            }
        }.start();
    }
    /**
     * The time-out path: the song stops, the elapsed value is banked into the category as bt1
     * would do, and a random opponent gets the points while sum2 is left as it is.
     */
    public void Answer(){
        sounds.play(Exstop,1,1,0,0,1);
        player.pause();
        pic1.clearAnimation();
        pic2.clearAnimation();
        pic3.clearAnimation();
        t3.cancel();
        sm = sm + time;
        switch (kt1) {
            case 1: sm1 = sm; not11.setText("" + sm); break;
            case 2: sm2 = sm; not21.setText("" + sm); break;
            case 3: sm3 = sm; not31.setText("" + sm); break;
            case 4: sm4 = sm; not41.setText("" + sm); break;}
        // Draw 0 credits sum1 and pic1, draw 1 credits sum3 and pic3, and that avatar begins the
        // anim11 loop.
        switch (rand.nextInt(2)) {
            case 0: sum1 = sum1 + sm; tumb1.setText("" + sum1); pic=pic1; break;
            case 1: sum3 = sum3 + sm; tumb3.setText("" + sum3); pic=pic3; break;
        }
        pic.startAnimation(anim11);
        // No title choices are shown on this path; next set to 1 makes the next bt1 press go on to
        // the next category or end the round.
        next = 1;
        bt1.setText("ДАЛЕЕ");
        text.setText(strpat);
        line6.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button2:
                // A category responds only when no song is in play and it has songs left; for
                // example, the third pick of category 1 makes katc1 3 and plays songs1 entry 2.
                if ((kt1==0)&(katc1<4)) {
                    not++;
                    textkat = (String) but1.getText();
                    player.stop();
                    t.cancel();
                    but.setBackgroundResource(R.drawable.but);
                    but1.setBackgroundResource(R.drawable.but3);
                    kt1=1;
                    katc1++;
                    PlaySong(kategor.get(0), songs1.get(katc1-1));
                    sm=sm1;}
                break;
            case R.id.button3:
                if ((kt1==0)&(katc2<4)) {
                    not++;
                    textkat = (String) but2.getText();
                    player.stop();
                    t.cancel();
                    but.setBackgroundResource(R.drawable.but);
                    but2.setBackgroundResource(R.drawable.but3);
                    kt1=2;
                    katc2++;
                    sm=sm2;
                    PlaySong(kategor.get(1), songs2.get(katc2-1));}
                break;
            case R.id.button4:
                if ((kt1==0)&(katc3<4)) {
                    not++;
                    textkat = (String) but3.getText();
                    player.stop();
                    t.cancel();
                    but.setBackgroundResource(R.drawable.but);
                    but3.setBackgroundResource(R.drawable.but3);
                    kt1=3;
                    katc3++;
                    sm=sm3;
                    PlaySong(kategor.get(2), songs3.get(katc3-1));}
                break;
            case R.id.button5:
                if ((kt1==0)&(katc4<4)) {
                    not++;
                    textkat = (String) but4.getText();
                    player.stop();
                    t.cancel();
                    but.setBackgroundResource(R.drawable.but);
                    but4.setBackgroundResource(R.drawable.but3);
                    kt1=4;
                    katc4++;
                    sm=sm4;
                    PlaySong(kategor.get(3), songs4.get(katc4-1));}
                break;
            // paat lets only the first title pick of a question count; bt1 resets it when the
            // round moves on.
            case R.id.button32:
                if (paat == 0) {
                    bat3.setBackgroundResource(R.drawable.but3);
                    but = bat3;
                    ch=3;
                    Stugel();
                    paat=1;}
                break;
            case R.id.button33:
                if (paat == 0) {
                    bat1.setBackgroundResource(R.drawable.but3);
                    but = bat1;
                    ch=1;
                    Stugel();
                    paat=1;}
                break;
            case R.id.button34:
                if (paat == 0) {
                    bat2.setBackgroundResource(R.drawable.but3);
                    but = bat2;
                    ch=2;
                    Stugel();
                    paat=1;}
                break;
            case R.id.button35:
                if (paat == 0) {
                    bat5.setBackgroundResource(R.drawable.but3);
                    but = bat5;
                    ch=5;
                    Stugel();
                    paat=1;}
                break;
            case R.id.button36:
                if (paat == 0) {
                    bat6.setBackgroundResource(R.drawable.but3);
                    but = bat6;
                    ch=6;
                    Stugel();
                    paat=1;}
                break;
            case R.id.button37:
                if (paat == 0) {
                    bat4.setBackgroundResource(R.drawable.but3);
                    but = bat4;
                    ch=4;
                    Stugel();
                    paat=1;}
                break;
            case R.id.button28:
                // next 0 means a song is playing. The press stops the timers, the song's 500 ms
                // delay among them, banks the elapsed time into the category value and shows the
                // six choices.
                if (next==0) {
                    if (player.isPlaying()) player.pause();
                    sounds.play(Exstop,1,1,0,0,1);
                    t.cancel();
                    t1.cancel();
                    t3.cancel();
                    sm = sm + time;
                    switch (kt1) {
                        case 1: sm1 = sm; not11.setText("" + sm); break;
                        case 2: sm2 = sm; not21.setText("" + sm); break;
                        case 3: sm3 = sm; not31.setText("" + sm); break;
                        case 4: sm4 = sm; not41.setText("" + sm); break;}
                    Next();}
                else if (not<10){
                    sounds.play(ExV,1,1,0,0,1);
                    paat=0;
                    Next2();
                    kt1 = 0;}
                else if ((sum2>sum1)&&(sum2>sum3)) NextPul();
                else{Toast.makeText(this, "Непрошли 3-й тур",Toast.LENGTH_LONG).show(); finish();}
                break;
        }
    }
}
