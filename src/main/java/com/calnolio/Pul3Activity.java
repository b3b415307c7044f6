/*
 * Runs a seven-round melody quiz: each round plays a randomly chosen audio clip, then offers six
 * text answers read from a local SQLite table, one of which comes from the clip's own row. The
 * main button switches phase through the field l: the first press starts the countdown and
 * PlaySong, and the second press cancels the countdown and calls Otvet to fill the answers. A
 * click on an answer goes to Stug, which on a match waits two seconds and calls Next, and on a
 * miss shows GameOver. After the seventh round Next shows Pobeda. The methods share round state in
 * fields such as not, r, strpat and chisht.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public class Pul3Activity extends AppCompatActivity implements View.OnClickListener{

    private Button but;
    private ImageView pic2;

    private Button tim;



    private MediaPlayer player;
    /**
     * Pool of candidate row indices for the shuffle in onStart; only the first countkat entries
     * are filled and read.
     */
    private int m[] = new int[125];
    /**
     * Row indices picked for the rounds; r[not] is the table row of the current round, and onStart
     * fills only entries 0 to 6.
     */
    private int r[] = new int[8];
    /**
     * Values passed in through the launching Intent; onStart shows sum2 as text and uses p2 to
     * pick a drawable named "p" plus its value.
     */
    private int sum2, p2;
    /**
     * Set by PlaySong and read nowhere else: i is the 1-based table row and j the melody column
     * number, 1 to 8.
     */
    private int i, j;
    private Random rand;

    /**
     * ch is the answer position the user clicked and chisht the position that holds the right
     * answer, both 1 to 6, compared in Stug.
     */
    private int ch, chisht;

    /**
     * l is the main button's phase (1 means the next press starts a song, 2 means it asks for the
     * answers), bt is 1 while an answer click is still accepted, and tm is the seconds left on the
     * clock shown in tim.
     */
    private int l = 1, bt = 1, tm = 30, s = 1;

    private Data mData;

    /**
     * nt is the note view animated for the current round, buut is the answer button just clicked,
     * and butc is the right-answer button highlighted after a miss, reset to the normal background
     * in Next.
     */
    private Button nt1 , nt2, nt3, nt4, nt5, nt6, nt7, nt, butc, buut;

    private LinearLayout line2, line4, line5;

    private Button bat1,bat2,bat3,bat4,bat5,bat6;

    private Button tumb2;

    /**
     * t runs the two-second pause after a right answer and t1 the answer clock; onStop cancels
     * both.
     */
    private CountDownTimer t, t1;


    /**
     * Answer text of the current clip, set by PlaySong and written onto one random button by
     * Otvet.
     */
    private String strpat;
    private SoundPool sounds;
    /**
     * The first four hold SoundPool sample ids; not is the index of the current round, starting at
     * -1 so the first press of the main button makes it 0; k1 to k5 are decoy row indices chosen
     * in Otvet.
     */
    private int Exstop, Extrue, Exwrong, ExV, not = -1, k1, k2, k3, k4, k5;
    private Animation anim5;

    /**
     * Number of table rows the rounds and decoys are drawn from; the rejection loops in Otvet need
     * at least seven rows, or the last loop can never find a free index.
     */
    private int countkat = 58;
    /**
     * Working values for the partial shuffle in onStart: m_r is the last index still eligible in
     * m, and kk is the slot drawn.
     */
    private int kk, m_r;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_pul3);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        tumb2 = findViewById(R.id.button27);
        but = findViewById(R.id.button28);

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

        nt1 = findViewById(R.id.button41);
        nt2 = findViewById(R.id.button42);
        nt3 = findViewById(R.id.button45);
        nt4 = findViewById(R.id.button44);
        nt5 = findViewById(R.id.button43);
        nt6 = findViewById(R.id.button40);
        nt7 = findViewById(R.id.button39);

        tim = findViewById(R.id.button30);

        but.setOnClickListener(this);

        pic2 = findViewById(R.id.imageView7);

        line2 = findViewById(R.id.line2);
        line4 = findViewById(R.id.line4);
        line5 = findViewById(R.id.line5);

        butc = bat1;
        rand = new Random();

        sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        Exstop = sounds.load(this, R.raw.stp, 1);
        Extrue = sounds.load(this, R.raw.tr, 1);
        Exwrong = sounds.load(this, R.raw.wr, 1);
        ExV = sounds.load(this, R.raw.knopka, 1);

        anim5 = AnimationUtils.loadAnimation(this, R.anim.anim10);

        // Creates an initial player from the "wava" resource so the first PlaySong has a live
        // MediaPlayer to stop, reset and release.
        int id = getResources().getIdentifier("wava", "raw", getPackageName());
        if (player == null) {
            player = MediaPlayer.create(this, id);
        }

        Intent intent3 = getIntent();
        sum2 = intent3.getIntExtra("sum2", 0);
        p2 = intent3.getIntExtra("p2", 0);


        mData = new Data(this);

        // A failure to open the database is rethrown, so it propagates out of onCreate.
        try {
            mData.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        // Built here but not started, so onStop has a timer to cancel even if no right answer has
        // started the real pause timer yet.
        t = new CountDownTimer(800, 10) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Plays the clip for round mel: it releases the previous player, animates note mel+1, and sets
     * i to r[mel]+1 and j to a random value from 1 to 8. The resource name is "m" followed by i
     * and j; for r[mel]=4 and j=3 it is "m53". The same row (position i-1) and column "mel"+j give
     * strpat, the text of the right answer.
     */
    public void PlaySong(int mel) {
        player.stop();
        player.reset();
        player.release();
        AnimNot(mel + 1);
        i = r[mel];
        i++;
        j = rand.nextInt(8) + 1;
        line2.setVisibility(View.VISIBLE);
        line4.setVisibility(View.VISIBLE);

        String mun2 = "m" + (i) + j;

        int id = getResources().getIdentifier(mun2, "raw", getPackageName());
        player = MediaPlayer.create(this, id);
        player.start();

        SQLiteDatabase db = mData.getWritableDatabase();
        Cursor c = db.query("mytable", null, null, null, null, null, null);

        // Position i-1 equals r[mel], so the cursor sits on the row of the clip just started.
        c.moveToPosition(i - 1);

        // The starting value stays only if j is outside 1 to 8, which nextInt(8)+1 never yields.
        int clmIndex1 = 1;
        switch (j) {
            case 1:
                clmIndex1 = c.getColumnIndex("mel1");
                break;
            case 2:
                clmIndex1 = c.getColumnIndex("mel2");
                break;
            case 3:
                clmIndex1 = c.getColumnIndex("mel3");
                break;
            case 4:
                clmIndex1 = c.getColumnIndex("mel4");
                break;
            case 5:
                clmIndex1 = c.getColumnIndex("mel5");
                break;
            case 6:
                clmIndex1 = c.getColumnIndex("mel6");
                break;
            case 7:
                clmIndex1 = c.getColumnIndex("mel7");
                break;
            case 8:
                clmIndex1 = c.getColumnIndex("mel8");
                break;
        }

        strpat = c.getString(clmIndex1);

        c.close();
        db.close();
    }

    /**
     * Runs on every start of the activity, so each return here draws a new set of rounds. The loop
     * copies 0 to 57 into m, then seven times takes a random slot in m[0..m_r] into r[u], writes
     * m_r into that slot and shrinks m_r by one. It also shows sum2 and the image chosen by p2.
     */
    protected void onStart() {
        super.onStart();

        for(int u = 0; u<countkat ; u++){
            m[u] = u;
        }
        m_r = countkat-1;
        for(int u = 0 ; u<7 ; u++){
            kk = rand.nextInt(m_r+1);
            r[u] = m[kk];
            m[kk] = m_r;
            m_r = m_r - 1;
        }

        tumb2.setText("" + sum2);
        String mun = "p" + p2;
        int id = getResources().getIdentifier(mun, "drawable", getPackageName());
        pic2.setImageResource(id);
    }

    /**
     * Starts the round clock; tm is never reset, so the seconds left carry over between rounds
     * instead of restarting at 30.
     */
    public void Timer() {

        // The duration uses the current tm plus two seconds: on the first round with tm=30 it runs
        // 32000 ms. If the round is answered after ten ticks, tm is 20 and the next round's clock
        // runs 22000 ms.
        t1 = new CountDownTimer(tm * 1000 + 2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // The first tick arrives right after start, so the display shows tm before each
                // decrement: 30, 29, and so on.
                tim.setText("" + tm);
                tm--;

            }

            @Override
            public void onFinish() {
                // The clock running out counts as a loss, with the same sound as a wrong answer.
                sounds.play(Exwrong, 1, 1, 0, 0, 1);
                GameOver();
            }


        }.start();
    }

    /**
     * Ends the listening phase and builds the six answers. It pauses the clip, stops the note
     * animation, swaps the visible panels and reads six decoy rows. Each decoy is redrawn until it
     * differs from r[not] and from the earlier decoys, and its "mel1" text goes onto bat1 to bat6.
     * One random button is then overwritten with strpat, and its position is stored in chisht.
     */
    public void Otvet() {


        player.pause();
        nt.clearAnimation();
        sounds.play(Exstop, 1, 1, 0, 0, 1);
        line2.setVisibility(View.INVISIBLE);
        line4.setVisibility(View.INVISIBLE);
        line5.setVisibility(View.VISIBLE);
        SQLiteDatabase db = mData.getWritableDatabase();
        Cursor c = db.query("mytable", null, null, null, null, null, null);

        int clmIndex = 0;
        k1 = rand.nextInt(countkat);
        // r[not] is the row of the clip being played, so no decoy can come from the same row as
        // the right answer.
        while(k1 == r[not]){k1 = rand.nextInt(countkat);}
        c.moveToPosition(k1);
        clmIndex = c.getColumnIndex("mel1");
        String tt1 = c.getString(clmIndex);
        bat1.setText(tt1);

        k2 = rand.nextInt(countkat);
        while((k2==r[not])|(k2 ==k1)) {
            k2 = rand.nextInt(countkat);
        }
        c.moveToPosition(k2);
        clmIndex = c.getColumnIndex("mel1");
        String tt2 = c.getString(clmIndex);
        bat2.setText(tt2);

        k3 = rand.nextInt(countkat);
        while((k3==r[not])|(k3 == k1)|(k3==k2)){
            k3 = rand.nextInt(countkat);
        }
        c.moveToPosition(k3);
        clmIndex = c.getColumnIndex("mel1");
        String tt3 = c.getString(clmIndex);
        bat3.setText(tt3);

        k4 = rand.nextInt(countkat);
        while((k4==r[not])|(k4 == k1)|(k4==k2)|(k4==k3))
            k4 = rand.nextInt(countkat);
        c.moveToPosition(k4);
        clmIndex = c.getColumnIndex("mel1");
        String tt4 = c.getString(clmIndex);

        bat4.setText(tt4);

        k5 = rand.nextInt(countkat);
        while((k5==r[not])|(k5 == k1)|(k5==k2)|(k5==k3)|(k5==k4)){
            k5 = rand.nextInt(countkat);
        }
        c.moveToPosition(k5);
        clmIndex = c.getColumnIndex("mel1");
        String tt5 = c.getString(clmIndex);

        bat5.setText(tt5);
        int k6 = rand.nextInt(countkat);
        while((k6==r[not])|(k6 == k1)|(k6==k2)|(k6==k3)|(k6==k4)|(k6==k5))
            k6 = rand.nextInt(countkat);
        c.moveToPosition(k6);
        clmIndex = c.getColumnIndex("mel1");
        String tt6 = c.getString(clmIndex);

        bat6.setText(tt6);


        c.close();
        db.close();

        // Picks which button receives the right answer: slu2 from 0 to 5 maps to button 1 to 6, so
        // slu2=2 puts strpat on bat3 and sets chisht to 3.
        int slu2 = rand.nextInt(6);

        switch (slu2) {
            case 0:
                bat1.setText(strpat);
                chisht = 1;
                break;
            case 1:
                bat2.setText(strpat);
                chisht = 2;
                break;
            case 2:
                bat3.setText(strpat);
                chisht = 3;
                break;
            case 3:
                bat4.setText(strpat);
                chisht = 4;
                break;
            case 4:
                bat5.setText(strpat);
                chisht = 5;
                break;
            case 5:
                bat6.setText(strpat);
                chisht = 6;
                break;
        }


    }

    /**
     * Shows a loss dialog that cannot be dismissed by back or an outside tap. Both choices finish
     * the activity, and "Оценить" first opens the app's store page through a market: URI.
     */
    public void GameOver() {

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setMessage("Проигрыш!\n ");
        adb.setCancelable(false);
        adb.setNegativeButton("Выход", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        adb.setPositiveButton("Оценить", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse("market://details?id="+"com.ugadaymeludy3"));
                startActivity(marketIntent);
                finish();

            }
        });
        AlertDialog ad = adb.create();

        ad.show();

    }

    /**
     * Judges the clicked answer by comparing ch with chisht. On a match it plays the right sound
     * and marks both the note and the clicked button. On a miss it marks the clicked button wrong,
     * highlights the right one, remembers it in butc for later reset, and ends the game.
     */
    public void Stug(){

        if (ch == chisht) {
            sounds.play(Extrue, 1, 1, 0, 0, 1);
            nt.setBackgroundResource(R.drawable.notb);
            buut.setBackgroundResource(R.drawable.but4);
        } else {
            sounds.play(Exwrong, 1, 1, 0, 0, 1);
            buut.setBackgroundResource(R.drawable.but6);

            switch (chisht) {
                case 1:
                    bat1.setBackgroundResource(R.drawable.but4);
                    butc = bat1;
                    break;
                case 2:
                    bat2.setBackgroundResource(R.drawable.but4);
                    butc = bat2;
                    break;
                case 3:
                    bat3.setBackgroundResource(R.drawable.but4);
                    butc = bat3;
                    break;
                case 4:
                    bat4.setBackgroundResource(R.drawable.but4);
                    butc = bat4;
                    break;
                case 5:
                    bat5.setBackgroundResource(R.drawable.but4);
                    butc = bat5;
                    break;
                case 6:
                    bat6.setBackgroundResource(R.drawable.but4);
                    butc = bat6;
                    break;

            }

            GameOver();
            return;
        }
        // Started only after a right answer, so Next follows a 2 s pause; a wrong one ends in GameOver.
        t = new CountDownTimer(2000, 300) {

            @Override
            public void onTick(long millisUntilFinished) {


            }

            @Override
            public void onFinish() {

                Next();
            }
        }.start();
    }

    /**
     * Called only from the pause timer after a right answer. While not is below 6 it restores the
     * two buttons, reopens the main button's start phase (l=1) and the answer gate (bt=1), and
     * labels it "ДАЛЕЕ". With not at 6, all seven rounds (0 to 6) are done and the win dialog is
     * shown.
     */
    public void Next() {


        if (not < 6) {
            buut.setBackgroundResource(R.drawable.but);
            butc.setBackgroundResource(R.drawable.but);

            l = 1;
            bt = 1;
            line2.setVisibility(View.VISIBLE);
            line4.setVisibility(View.VISIBLE);
            line5.setVisibility(View.INVISIBLE);
            but.setText("ДАЛЕЕ");
        } else {
          Pobeda();
        }
    }

    /**
     * Silences the clip and cancels pending timers so no callback fires after the activity stops.
     */
    protected void onStop() {
        super.onStop();
        player.stop();
        t.cancel();
        // t1 only exists once the first round has been started
        if (t1 != null) {
            t1.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player and the sound pool, which hold native audio resources.
        player.release();
        sounds.release();
    }
    /**
     * Shows a win dialog built like GameOver's: it cannot be cancelled, and both buttons finish
     * the activity.
     */
    public void Pobeda(){

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setMessage("ПОБЕДА!   ПОБЕДА!   ПОБЕДА! \n");

        adb.setCancelable(false);
        adb.setNegativeButton("Выход", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        adb.setPositiveButton("Оценить", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse("market://details?id="+"com.ugadaymeludy3"));
                startActivity(marketIntent);
                finish();

            }
        });
        AlertDialog ad = adb.create();

        ad.show();
    }

    /**
     * Maps values 1 to 7 onto the seven note views, stores the chosen view in nt for Otvet and
     * Stug, and starts the shared animation; any other value leaves nt unchanged.
     */
    public void AnimNot(int m) {
        switch (m) {
            case 1:
                nt = nt1;
                nt.startAnimation(anim5);
                break;

            case 2:
                nt = nt2;

                nt.startAnimation(anim5);
                break;
            case 3:
                nt =  nt3;
                nt.startAnimation(anim5);
                break;
            case 4:
                nt=  nt4;
                nt.startAnimation(anim5);
                break;
            case 5:
                nt =  nt5;
                nt.startAnimation(anim5);
                break;
            case 6:
                nt=  nt6;
                nt.startAnimation(anim5);
                break;
            case 7:
                nt=  nt7;
                nt.startAnimation(anim5);
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button32:
                if (bt == 1) {
                    ch = 3;
                    buut = bat3;
                    Stug();
                    bt = 0;
                }
                break;
            case R.id.button33:
                if (bt == 1) {
                    ch = 1;
                    buut = bat1;
                    Stug();
                    bt = 0;
                }
                break;

            case R.id.button34:
                if (bt == 1) {
                    ch = 2;
                    buut = bat2;
                    Stug();
                    bt = 0;
                }
                break;
            case R.id.button35:
                if (bt == 1) {
                    ch = 5;
                    buut = bat5;
                    Stug();
                    bt = 0;
                }
                break;
            case R.id.button36:

                if (bt == 1) {
                    ch = 6;
                    buut = bat6;
                    Stug();
                    bt = 0;
                }

                break;
            case R.id.button37:
                if (bt == 1) {
                    ch = 4;
                    buut = bat4;
                    Stug();
                    bt = 0;
                }
                break;
            // The main button alternates by l. At 1 it starts the clock, advances to the next
            // round and plays its clip. At 2 it cancels the clock and shows the answers. The order
            // within the l==1 branch matters because PlaySong reads r[not] after not is advanced.
            case R.id.button28:
                sounds.play(ExV, 1, 1, 0, 0, 1);
                if (l == 1) {
                    Timer();
                    not = not + 1;
                    PlaySong(not);
                    but.setText("ОТВЕТИТЬ");
                    l = 2;
                } else {
                    t1.cancel();
                    Otvet();

                }
                break;
        }
    }

}
