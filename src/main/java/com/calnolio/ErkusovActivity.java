/*
 * Runs a two-player melody quiz: each round shows a random category for two seconds, plays a clip,
 * then offers four answer texts mirrored on two button sets, one set per player. PlaySg picks the
 * row and variant, PlaySong plays the clip, fills the buttons and starts an 18-second countdown,
 * and onClick routes an accepted press to Stugel, which scores it and schedules the next round.
 * Round state (i, j, chp, nn) and the current timers t and t1 are shared fields, so each step
 * relies on the one before having set them. A round with no press restarts without scoring, and
 * the game stops once either score reaches 5.
 */
package com.calnolio;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Random;

public class ErkusovActivity  extends AppCompatActivity implements View.OnClickListener {

    /**
     * t is the answer countdown and t1 the short delay before the next step; onStop cancels
     * whichever instances are current.
     */
    private CountDownTimer t , t1;

    private Data mData;
    private MediaPlayer player;
    /**
     * i is the current 1-based row and i1 the previous one, so no round repeats the row just
     * played.
     */
    private int i,i1=0;
    /**
     * j selects the melody variant 1..8, used both in the clip name and in the answer column.
     */
    private int j;
    /**
     * ch is the slot (1..4) of the pressed button and chp the slot holding the correct answer.
     */
    private int ch=0,chp=0;

    /**
     * col holds the text color to restore on the last pressed button; pl is the pressing player, 1
     * for but1 to but4 and 2 for but5 to but8.
     */
    private int col, pl=1;

    private Random rand;

    private TextView text,text1,text2,txt1,txt2;
    private Button but, but1,but2,but3, but4, but5, but6, but7,but8;


    /**
     * sum1 and sum2 are the scores of players 1 and 2, nn is 1 while a press is accepted, and
     * countkat is the number of rows drawn from; PlaySong's distractor loop needs at least five
     * rows to finish.
     */
    private int pay,sum1=0,sum2=0,nn=0,countkat=58;
    private Animation anim1;

    private LinearLayout line1, line2;

    private SoundPool sounds;

    /**
     * Holds the 0-based row indices of the four distractors for the current round.
     */
    private ArrayList <Integer>patasxan= new ArrayList<Integer>() ;

    /**
     * Sound ids returned by SoundPool.load, played on right and wrong answers.
     */
    private int Extrue, Exwrong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        setContentView(R.layout.activity_erkusov);

        anim1 = AnimationUtils.loadAnimation(this,R.anim.anim8);
        sounds = new SoundPool(10,AudioManager.STREAM_MUSIC,0);
        Extrue =sounds.load(this,R.raw.tr,1);
        Exwrong =sounds.load(this,R.raw.wrong,1);

        but1 = findViewById(R.id.button1);
        but2 = findViewById(R.id.button2);
        but3 = findViewById(R.id.button8);
        but4= findViewById(R.id.button9);
        but1.setOnClickListener(this);
        but2.setOnClickListener(this);
        but3.setOnClickListener(this);
        but4.setOnClickListener(this);



        but5 = findViewById(R.id.button16);
        but6 = findViewById(R.id.button15);
        but7 = findViewById(R.id.button14);
        but8= findViewById(R.id.button);
        but5.setOnClickListener(this);
        but6.setOnClickListener(this);
        but7.setOnClickListener(this);
        but8.setOnClickListener(this);

        // but starts as but1 so PlaySong's first color restore has a target, and col is that
        // button's default color.
        but=but1;
        col =but.getCurrentTextColor();


        line1 = findViewById(R.id.line1);
        line2=findViewById(R.id.line2);

        text1 = findViewById(R.id.textView6);
        text2= findViewById(R.id.textView4);
        text =  findViewById(R.id.textView5);
        txt1 = findViewById(R.id.textView9);
        txt2= findViewById(R.id.textView10);

        rand = new Random();

        // A player is created up front so PlaySg's isPlaying check and PlaySong's release have an
        // object to act on.
        int res = getResources().getIdentifier("m11", "raw", getPackageName());
       player = MediaPlayer.create(this, res);

        mData = new Data(this);

        try {
            mData.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        SQLiteDatabase db = mData.getWritableDatabase();

        Cursor c = db.query("mytable", null, null, null, null, null, null);

        // Reads the "count" column of the first row into pay.
        c.moveToPosition(0);
        int columnIndex1 = c.getColumnIndex("count");
        pay = (int) c.getInt(columnIndex1);


        c.close();
        db.close();

        // A no-op timer, so t.cancel() in Stugel and onStop has an object to cancel before the
        // first countdown starts.
        t= new CountDownTimer(100,10) {
            @Override
            public void onTick(long arg0) {

            }

            @Override
            public void onFinish() {

            }
        };


    }

    /**
     * Replaces t with an 18-second countdown, so Stugel's t.cancel() stops it; kk starts at 18 and
     * is shown and animated on each tick, and on finish with no press PlaySg starts a new round
     * without changing any score.
     */
    public void Timer(){
            t = new CountDownTimer(18200, 1000){

                int kk=18;
                public void onTick(long millisUntilFinished) {
                    text.setText(""+kk);
                    text.startAnimation(anim1);
                    kk--;

                }

                public void onFinish() {

                    PlaySg();
                }

            }.start();
    }

    /**
     * Shows the round's category on line2 for two seconds, then switches back to line1 and hands
     * over to PlaySong.
     */
    public void PlaySg (){
        line1.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.VISIBLE);


         // Redraws until i differs from i1; e.g. with i1 = 7 a draw of 7 is rejected.
         i = rand.nextInt(countkat) + 1;
         while (i == i1){
             i = rand.nextInt(countkat) + 1;

         }
         j = rand.nextInt(8) + 1;
         i1 = i;
         SQLiteDatabase db = mData.getWritableDatabase();
         Cursor c = db.query("mytable", null, null, null, null, null, null);
         // The cursor position is i - 1 because i is 1-based.
         c.moveToPosition(i - 1);
         int columnIndex1 = c.getColumnIndex("kat");
         txt1.setText(c.getString(columnIndex1));
         txt2.setText(c.getString(columnIndex1));
         c.close();
         db.close();

         t1 = new CountDownTimer(2000, 1000) {

             public void onTick(long millisUntilFinished) {

             }

             public void onFinish() {
                 line1.setVisibility(View.VISIBLE);
                 line2.setVisibility(View.INVISIBLE);

                 if (player.isPlaying())
                     player.stop();

                 PlaySong();


             }
         }.start();
     }
     public void PlaySong(){

         nn=1;

        but.setTextColor(col);


        // Joins row and variant into the clip name, e.g. i = 12, j = 3 gives "m123"; since j is
        // one digit, each pair gives a distinct name.
        String name = "m"+i+j;
        int res = getResources().getIdentifier(name, "raw", getPackageName());
        // The previous player is released before being replaced.
        player.release();
        player =MediaPlayer.create(this,res);
        player.start();


        patasxan.clear();


        // Draws four distinct 0-based rows other than i - 1, e.g. with i = 5 row 4 is skipped;
        // distractor texts always come from column mel1.
        while (patasxan.size() < 4) {
            int nextRandom = rand.nextInt(countkat);
            if (!patasxan.contains(nextRandom))
                if (nextRandom != i - 1)
                    patasxan.add(nextRandom);
        }
        SQLiteDatabase db = mData.getWritableDatabase();
        Cursor c = db.query("mytable", null, null, null, null, null, null);

        c.moveToPosition(patasxan.get(0));
        int columnIndex1 = c.getColumnIndex("mel1");
        String st1 = c.getString(columnIndex1);
        but1.setText(st1);
        but5.setText(st1);

        c.moveToPosition(patasxan.get(1));
        columnIndex1 = c.getColumnIndex("mel1");
        String st2 = c.getString(columnIndex1);
        but2.setText(st2);
        but6.setText(st2);


        c.moveToPosition(patasxan.get(2));
        columnIndex1 = c.getColumnIndex("mel1");
        String st3 = c.getString(columnIndex1);
        but3.setText(st3);
        but7.setText(st3);

        c.moveToPosition(patasxan.get(3));
        columnIndex1 = c.getColumnIndex("mel1");
        String st4 = c.getString(columnIndex1);
        but4.setText(st4);
        but8.setText(st4);



        // The correct text comes from row i - 1, column mel<j>, so j = 6 reads mel6.
        c.moveToPosition(i - 1);

        switch (j) {
            case 1:
                 columnIndex1 = c.getColumnIndex("mel1");
                break;
            case 2:
                 columnIndex1 = c.getColumnIndex("mel2");
                break;
            case 3:
                 columnIndex1 = c.getColumnIndex("mel3");
                break;
            case 4:
                 columnIndex1 = c.getColumnIndex("mel4");
                break;
            case 5:
                 columnIndex1 = c.getColumnIndex("mel5");
                break;
            case 6:
                 columnIndex1 = c.getColumnIndex("mel6");
                break;
            case 7:
                 columnIndex1 = c.getColumnIndex("mel7");
                break;
            case 8:
                 columnIndex1 = c.getColumnIndex("mel8");
                break;
        }
        String st5 = c.getString(columnIndex1);
        c.close();
        db.close();


         // key picks one slot and writes the answer on both players' buttons at that slot,
         // replacing a distractor; e.g. key 2 sets chp = 3 and fills but3 and but7.
         int key = rand.nextInt(4);
         switch (key) {
             case 0:
                 chp=1;
                 but1.setText(st5);
                 break;
             case 1:
                 chp=2;
                 but2.setText(st5);
                 break;
             case 2:
                 chp=3;
                 but3.setText(st5);
                 break;
             case 3:
                 chp=4;
                 but4.setText(st5);
                 break;

         }
         switch (key) {
             case 0:
                 chp=1;
                 but5.setText(st5);
                 break;
             case 1:
                 chp=2;
                 but6.setText(st5);
                 break;
             case 2:
                 chp=3;
                 but7.setText(st5);
                 break;
             case 3:
                 chp=4;
                 but8.setText(st5);
                 break;

         }

         Timer();
     }

    @Override
    protected void onStart() {
        super.onStart();
        // After a win the result stays on screen; no new round starts on return.
        if (sum1 <5 & sum2 <5 ) {
            PlaySg();
        }
    }

    /**
     * Scores the press held in ch, pl and but: a right answer (ch == chp) scores for the presser
     * and turns the button green, a wrong one scores for the opponent and turns it yellow. The
     * countdown is cancelled first so its onFinish cannot start a second round.
     */
    public void Stugel(){
        t.cancel();
        // Saves the pressed button's color before recoloring, so the next PlaySong can restore it.
        col = but.getCurrentTextColor();
        if (ch==chp) {
            sounds.play(Extrue, 1, 1, 0, 0, 1);
            but.setTextColor(Color.GREEN);

            if (pl == 1) sum1++;
            else sum2++;

        }else {
            sounds.play(Exwrong, 1, 1, 0, 0, 1);
            but.setTextColor(Color.YELLOW);

            if (pl == 1)
                sum2++;
            else
                sum1++;

        }

        // text1 shows player 2's score and text2 shows player 1's.
        text1.setText("" +sum2);
        text2.setText("" +sum1);


        // While both scores are below 5, the next round starts after one second.
        if (sum1 <5 & sum2 <5 ) {

            t1 = new CountDownTimer(1000, 300) {

                public void onTick(long arg0) {

                }
                public void onFinish() {
                    PlaySg();

                }
            }.start();


        } else {
            // At 5 the winner's first button reads "ПОБЕДА" (victory) and the other's "ПОРАЖЕНИЕ"
            // (defeat); the other buttons are blanked and no round is scheduled.
            if (sum1 ==5) {
                but1.setText("ПОБЕДА");
                but5.setText("ПОРАЖЕНИЕ");
            }
            if (sum2 ==5){
                but5.setText("ПОБЕДА");
                but1.setText("ПОРАЖЕНИЕ");
            }
            but2.setText("");but3.setText("");but4.setText("");
            but6.setText(""); but7.setText(""); but8.setText("");

        }

    }

    /**
     * Maps each of the eight buttons to a slot ch 1..4 and a player pl. A press counts only while
     * nn is 1, and nn is cleared at once, so later presses are ignored until PlaySong sets it
     * again; the clip is stopped and reset before scoring.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button1:
                if (nn==1) {
                    player.stop();
                    player.reset();
                    ch = 1;
                    pl=1;
                    but = but1;
                    nn = 0;
                    Stugel();
                }
                break;
            case R.id.button2:
                if (nn==1) {
                    player.stop();
                    player.reset();
                    ch = 2;
                    pl=1;
                    but = but2;
                    nn = 0;
                    Stugel();
                }
                break;
            case R.id.button8:
                if (nn==1) {
                    player.stop();
                    player.reset();
                    ch = 3;
                    pl=1;
                    but = but3;
                    nn = 0;
                    Stugel();
                }
                break;
            case R.id.button9:
                if (nn == 1) {
                    player.stop();
                    player.reset();
                    ch = 4;
                    pl=1;
                    but = but4;
                    nn = 0;
                    Stugel();
                }
                break;

            case R.id.button16:
                if (nn==1) {
                    player.stop();
                    player.reset();
                    pl = 2;
                    ch = 1;
                    but = but5;
                    nn = 0;
                    Stugel();
                }
                break;
            case R.id.button15:
                if (nn==1) {
                    player.stop();
                    player.reset();
                    pl = 2;
                    ch = 2;
                    but = but6;
                nn = 0;Stugel();}
                break;
            case R.id.button14:
                if (nn==1) {
                    player.stop();
                    player.reset();
                    pl = 2;
                    ch = 3;
                    but = but7;
                    nn = 0;
                    Stugel();
                }
                break;
            case R.id.button:
                if (nn==1) {
                    player.stop();
                    player.reset();
                    pl = 2;
                    ch = 4;
                    but = but8;
                    nn = 0;
                    Stugel();
                }
                break;
        }
    }

    /**
     * Stops the clip and both timers so no round carries on while the activity is stopped.
     */
    protected void onStop() {
        super.onStop();
        player.stop();
        t.cancel();
        // t1 is always set by PlaySg, which the first onStart calls, so it is non-null here.
        t1.cancel();
    }

    /**
     * Frees the media player and the sound pool along with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
        sounds.release();
    }

}
