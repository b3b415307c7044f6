/*
 * Runs a melody-guessing round: each melody comes from a row of "mytable", with its title in
 * column kat and its answer text in mel1, and a raw sound resource named "n" plus its 1-based
 * number. The state field drives one main button through three steps: show the note-count choice,
 * play the melody, then move to the next melody. The note count sets how long the melody plays
 * before it pauses. ShowPat then offers six texts, and Stugel scores the pick against
 * correctChoice. Three right answers open a dialog that can continue in Pul3Activity, and three
 * wrong ones open a loss dialog; both dialogs end this activity whichever button is pressed.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

// Отдельный класс для игр до 7 нот.
public class TorgiActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Replaced in onCreate by the real row count of "mytable"; onStart and ShowPat draw random row
     * indices in the range 0 to countkat-1.
     */
    private int countkat = 12; // количество мелодий, установлено в базе данных
    private Button but;
    /**
     * Main-button step: 0 shows the note-count panel, 1 plays the melody, and 2 moves to the next
     * melody. It starts at 0 because int fields default to zero.
     */
    private int state;
    private int nextIndex; // порядковый номер следующей мелодии
    /**
     * Always overwritten by Valdis in onStart before any playback, so the initial 2 is never used
     * to pick a sound.
     */
    private int currentMelody = 2; // номер текущей мелодии
    private MediaPlayer player;
    private ImageView pic2, pic3;
    private TextView text, txt1, txt2, txt3, txt4, tx1;
    private Button bat1, bat2, bat3, bat4, bat5, bat6, buttext, bt1, bt2;
    private String pattern;
    /**
     * Value 1 to 6, matching bat1 to bat6 in that order; ShowPat sets it and Stugel compares
     * chosenChoice against it.
     */
    private int correctChoice;
    private int rightCount=0, wrongCount=0;

    private int chosenChoice;

    private CountDownTimer timer;
    private Data1 mData;

    /**
     * pic2Id and pic3Id come from the "p2" and "p3" intent extras, defaulting to 0. noteCount is 4
     * to 7, set by the note-count views.
     */
    private int pic2Id, pic3Id, noteCount;

    private SoundPool sounds;
    private int soundNote, soundStop, soundRight, soundWrong,soundClick;

    private AdView mAdView;

    private LinearLayout ln71, ln72, line5;

    private Random rand;

    /**
     * Holds six distinct 0-based row indices, used in order by Valdis.
     */
    private ArrayList<Integer> numbers = new ArrayList<>();
    /**
     * Cancels whichever countdown is current and stops playback when the activity leaves the
     * screen. timer is never null here, because onCreate gives it a placeholder.
     */
    @Override

    protected void onStop() {
        super.onStop();

        timer.cancel();
        if (player != null && player.isPlaying()){
            player.stop();
        }
    }

    /**
     * Frees the player, if one was created, and the SoundPool loaded in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        sounds.release();
    }


    /**
     * Sets up a fullscreen, screen-on layout, loads the click and result sounds, and counts the
     * database rows into countkat. It also reads the two picture ids passed in the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        setContentView(R.layout.activity_torgi);

        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");
        // Задаем рекламу
        mAdView = findViewById(R.id.adView);

        // Создаем объект AdRequest
        AdRequest adRequest = new AdRequest.Builder().build();
        // Загружаем рекламу в mAdView
        mAdView.loadAd(adRequest);

        but = findViewById(R.id.button28);
        buttext = findViewById(R.id.button30);

        pic2 = findViewById(R.id.imageView7);
        pic3 = findViewById(R.id.imageView6);

        text = findViewById(R.id.textView11);
        txt1 = findViewById(R.id.textView15);
        txt1.setOnClickListener(this);
        txt2 = findViewById(R.id.textView14);
        txt2.setOnClickListener(this);
        txt3 = findViewById(R.id.textView13);
        txt3.setOnClickListener(this);
        txt4 = findViewById(R.id.textView12);
        txt4.setOnClickListener(this);

        tx1 = findViewById(R.id.textView20);

        bat1 = findViewById(R.id.button33);
        bat2 = findViewById(R.id.button34);
        bat3 = findViewById(R.id.button32);
        bat4 = findViewById(R.id.button37);
        bat5 = findViewById(R.id.button35);
        bat6 = findViewById(R.id.button36);

        bt1 = findViewById(R.id.button27);
        bt2 = findViewById(R.id.button25);

        bat1.setOnClickListener(this);
        bat2.setOnClickListener(this);
        bat3.setOnClickListener(this);
        bat4.setOnClickListener(this);
        bat5.setOnClickListener(this);
        bat6.setOnClickListener(this);
        but.setOnClickListener(this);

        ln71 = findViewById(R.id.ln71);
        ln72 = findViewById(R.id.ln72);

        line5 = findViewById(R.id.line5);

        rand = new Random();
        // Игровые данные
        sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundNote = sounds.load(this, R.raw.wav1, 1);
        soundStop = sounds.load(this, R.raw.stp, 1);
        soundRight = sounds.load(this, R.raw.tr, 1);
        soundWrong = sounds.load(this, R.raw.wr, 1);
        soundClick = sounds.load(this,R.raw.knopka,1);

        mData = new Data1(this);
        // A failure to create the database becomes an Error, which stops the activity at once; a
        // SQLException from opening it is rethrown unchanged.
        try {
            mData.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            mData.openDataBase();
        } catch (SQLException sqle) {

            throw sqle;
        }

        SQLiteDatabase sqlDB = mData.getWritableDatabase();
        Cursor cursor = sqlDB.query("mytable", null, null, null, null, null, null);
        // The row count becomes the upper bound for every random index, so all moveToPosition
        // calls stay inside the table.
        countkat = cursor.getCount();
        cursor.close();
        sqlDB.close();

        pic2Id = getIntent().getIntExtra("p2", 0);

        pic3Id = getIntent().getIntExtra("p3", 0);

        // A do-nothing 800 ms placeholder, so timer has a value for onStop to cancel before
        // PlaySong or Stugel replaces it.
        timer = new CountDownTimer(800, 10) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

            }
        };

    }

    /**
     * Takes the next index from numbers, sets currentMelody, shows that row's kat text and stores
     * its mel1 text as pattern, the correct answer for ShowPat. It then shows the main button
     * labelled for the next round.
     */
    public void Valdis() {

        SQLiteDatabase sqlDB = mData.getWritableDatabase();
        Cursor cursor = sqlDB.query("mytable", null, null, null, null, null, null);

        // Every onStart also loads a melody, so nextIndex can pass the six entries of numbers; the
        // list is then taken again from its start.
        int globalIndex = numbers.get(nextIndex % numbers.size()); // Вытаскиваем глобальное значение
        // Database rows are 0-based but melodies are numbered from 1. For example, row index 4
        // gives currentMelody 5, which plays resource n5 and reads cursor position 4.
        currentMelody = globalIndex + 1; // номер мелодии в базе, начиная с 1
        nextIndex++;

// получаем текст из столбца kat для TextView
        cursor.moveToPosition(currentMelody - 1);
        int k = cursor.getColumnIndex("kat");
        text.setText(cursor.getString(k));

        //получаем pattern курсор, указатель на мелодию, в задачи которого поиск текущей мелодии
        cursor.moveToPosition(currentMelody - 1);
        // pattern keeps the correct answer after the cursor closes; ShowPat places it on one
        // button and Stugel shows it in text.
        k = cursor.getColumnIndex("mel1");
        pattern = cursor.getString(k);

        cursor.close();
        sqlDB.close();

        // Меняем значение кнопки
        but.setText("Торги");
        but.setVisibility(View.VISIBLE);
    }

    /**
     * Fills numbers if needed, loads the two pictures from drawables named "p" plus the intent
     * ids, and prepares the next melody through Valdis.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // numbers is a field, so only the first onStart fills it; later onStart calls find it
        // full, but each still calls Valdis and takes the next index, wrapping after the sixth.
        for (int i = 0; i < 6; i++) {
            // Draws until six distinct values are collected, so the outer loop does its work on
            // its first pass only. It needs countkat of at least 6, or the loop cannot finish.
            while (numbers.size() < 6) {
                int tempRandomValue = rand.nextInt(countkat);

                //ЗДЕСЬ УЖЕ ОПРЕДЕЛЯЕМ ЗНАЧЕНИЕ СЛЕДУЮЩЕЙ МЕЛОДИИ

                if (!numbers.contains(tempRandomValue)) {
                    numbers.add(tempRandomValue);
                }

            }

        }



        // получаем картинки для ImageView
        String ima = "p" + pic2Id;

        int ima2 = getResources().getIdentifier(ima, "drawable", getPackageName());

        pic2.setImageResource(ima2);

        String ima3 = "p" + pic3Id;

        int ima4 = getResources().getIdentifier(ima3, "drawable", getPackageName());

        pic3.setImageResource(ima4);

        Valdis();

    }

    /**
     * Plays raw resource "n" plus currentMelody; for example, melody 5 plays n5. The previous
     * player is released first, so only one MediaPlayer is held at a time.
     */
    public void PlaySong() {
        String voiceFileName = "n" + currentMelody;
        int resID = getResources().getIdentifier(voiceFileName, "raw",
                getPackageName());
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(this, resID);
        player.start();
        Timer();
    }

    /**
     * Lets the melody run for noteCount times 800 ms, then pauses it. With 5 notes it runs 4000
     * ms, and the counter in buttext starts at 3 and drops by one each 800 ms tick.
     */
    public void Timer() {
        timer = new CountDownTimer(noteCount * 800, 800) {
            int counter = noteCount-2;

            public void onTick(long millisUntilFinished) {
                buttext.setText(counter + "");
                counter--;
            }

            public void onFinish() {

                // The player is paused rather than stopped, so Stugel can later seek to 0 and
                // start it again without preparing it anew.
                player.pause();
                sounds.play(soundStop, 1, 1, 0, 0, 1);

                ShowPat();
            }
        }.start();
    }

    /**
     * Shows the answer panel with six mel1 texts from six different rows, none of them the current
     * melody's row. One random button is then overwritten with pattern, and its position is
     * recorded in correctChoice.
     */
    public void ShowPat() {
        line5.setVisibility(View.VISIBLE);
        text.setVisibility(View.INVISIBLE);

        SQLiteDatabase sqlDB = mData.getWritableDatabase();
        Cursor cursor = sqlDB.query("mytable", null, null, null, null, null, null);

        int t1,t2,t3,t4,t5;

        // Each draw is repeated until it differs from row currentMelody-1 and from every earlier
        // pick. Filling all six buttons therefore needs countkat of at least 7; with 12 rows and
        // currentMelody 5, row 4 and the picks so far are skipped.
        t1 = rand.nextInt(countkat);

        while(t1 ==(currentMelody-1)){
            t1 = rand.nextInt(countkat);
        }

        cursor.moveToPosition(t1);
        int k = cursor.getColumnIndex("mel1");
        bat1.setText(cursor.getString(k));

           t2 = rand.nextInt(countkat);
        while((t2 == (currentMelody-1))|(t2==t1)){
            t2 = rand.nextInt(countkat);
        }

        cursor.moveToPosition(t2);
        k = cursor.getColumnIndex("mel1");
        bat2.setText(cursor.getString(k));

         t3 = rand.nextInt(countkat);
        while(t3 ==(currentMelody-1) |(t3==t1)|(t3==t2)){
            t3 = rand.nextInt(countkat);
        }

        cursor.moveToPosition(t3);
        k = cursor.getColumnIndex("mel1");
        bat3.setText(cursor.getString(k));

        t4 = rand.nextInt(countkat);
        while(t4== (currentMelody-1)|(t4==t1)|(t4==t2)|(t4==t3)){
            t4 = rand.nextInt(countkat);
        }

        cursor.moveToPosition(t4);
        k = cursor.getColumnIndex("mel1");
        bat4.setText(cursor.getString(k));

        t5 = rand.nextInt(countkat);
        while(t5 == (currentMelody-1)|(t5==t1)|(t5==t2)|(t5==t3)| (t5==t4)){
            t5 = rand.nextInt(countkat);
        }

        cursor.moveToPosition(t5);
        k = cursor.getColumnIndex("mel1");
        bat5.setText(cursor.getString(k));

        int t6 = rand.nextInt(countkat);
        while(t6== (currentMelody-1)|(t6==t1)|(t6==t2)| (t6 ==t3)| (t6 == t4) | (t6 ==t5)){
            t6 = rand.nextInt(countkat);
        }

        cursor.moveToPosition(t6);
        k = cursor.getColumnIndex("mel1");
        bat6.setText(cursor.getString(k));
        cursor.close();
        sqlDB.close();
        // Теперь случайно выбираем одну из кнопок, она
        // получит pattern текущей мелодии
        int rand1=   rand.nextInt(6);

        // rand1 from 0 to 5 maps to button bat(rand1+1) and correctChoice rand1+1; for example, 3
        // puts pattern on bat4 and sets correctChoice to 4.
        switch (rand1){
            case 0:
                bat1.setText(pattern);
                correctChoice = 1;
                break;
            case 1:
                bat2.setText(pattern);
                correctChoice = 2;
                break;
            case 2:
                bat3.setText(pattern);
                correctChoice = 3;
                break;
            case 3:
                bat4.setText(pattern);
                correctChoice = 4;
                break;
            case 4:
                bat5.setText(pattern);
                correctChoice = 5;
                break;
            case 5:
                bat6.setText(pattern);
                correctChoice = 6;
                break;
        }

    }


    /**
     * Loss dialog that cannot be dismissed by back or outside touch. Either button finishes the
     * activity; "Оценить" first opens the store page through an ACTION_VIEW intent.
     */
    public void End2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Проигрыш!\n ");
        builder.setCancelable(false);

        builder.setNegativeButton("Выход",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        finish();
                    }
                });
        builder.setPositiveButton("Оценить",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ugadaymeludy3"));
                        startActivity(browserIntent);
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Win dialog. "Нет" stops playback and finishes; "Да" stops playback, starts Pul3Activity with
     * only the p2 picture id, and finishes.
     */
    public void End1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);

        builder.setMessage("Супер Игра.\n" +
                "Продолжать?");
        builder.setCancelable(false);

        builder.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // player is non-null here, because End1 is reached only through Stugel, after
                // PlaySong has created it.
                if(player.isPlaying()){
                    player.stop();
                }
                finish();
            }
        });
        builder.setPositiveButton("Да",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent(TorgiActivity.this, Pul3Activity.class);
                        intent.putExtra("p2", pic2Id);
                        if(player.isPlaying()){
                            player.stop();
                        }
                        startActivity(intent);
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Scores the pick, updates the right or wrong counter button, and opens End1 or End2 when a
     * count reaches exactly 3. It then sets state 2, shows pattern, and starts a timer that
     * replays the melody from the start.
     */
    public void Stugel() {
        if (chosenChoice == correctChoice) {
            sounds.play(soundRight, 1, 1, 0, 0, 1);
            rightCount++; bt1.setText(rightCount + "");
            if (rightCount == 3) {
                End1();
            }
        } else {
            sounds.play(soundWrong, 1, 1, 0, 0, 1);
            wrongCount++; bt2.setText(wrongCount + "");
            if (wrongCount == 3) {
                End2();
            }
        }

        state = 2;
        but.setVisibility(View.VISIBLE);
        but.setText("ДАЛЕЕ");
        text.setVisibility(View.VISIBLE);

        text.setText(pattern);

        // через 2 секунды мелодия проигрывается снова с начала
        timer = new CountDownTimer(2000, 800) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                player.seekTo(0);
                player.start();
            }
        }.start();


    }

    /**
     * Routes clicks: the main button moves through the state steps, the four note-count views set
     * noteCount to 7, 6, 5 or 4, and the six answer buttons set chosenChoice from 1 to 6 before
     * scoring.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.button28:
                switch (state) {
                    // state 1 is set here, but the main button stays hidden until a note-count
                    // view shows it again.
                    case 0:// первое нажатие: показываем выбор количества нот
                        sounds.play(soundClick, 1, 1, 0, 0, 1);
                        // становится видимой, для выбора количества нот и ставит себя в стейт 1, но и самой скрываться
                        ln71.setVisibility(View.VISIBLE);
                        state=1;
                        but.setVisibility(View.INVISIBLE);
                        break;
// нажимаем кнопку далее, переходим к функции выбора кол-ва нот, под которые будет отбираться случайно мелодия
//дальше 1 кейс для слушание

                    case 1:
                        sounds.play(soundClick, 1, 1, 0, 0, 1);
                        PlaySong();

                        ln72.setVisibility(View.INVISIBLE);

                        but.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        sounds.play(soundClick, 1, 1, 0, 0, 1);
                        state = 0;
// переход к следующей мелодии
                        but.setText("Торги");

                        // The replay timer from Stugel is cancelled, so the stopped player is never
                        // restarted; the next PlaySong releases it and creates a new MediaPlayer.
                        timer.cancel();
                        player.stop();
                        Valdis();
                        break;
                }
                break;

            // Each note-count view sets noteCount, swaps the choice panel ln71 for the info panel
            // ln72, and shows the main button to start listening. The four cases differ only in
            // the count.
            case R.id.textView13:
                sounds.play(soundNote, 1, 1, 0, 0, 1);
                noteCount = 5;
                ln71.setVisibility(View.INVISIBLE);
                ln72.setVisibility(View.VISIBLE);

                state = 1;
                tx1.setText(noteCount + " нот");
                but.setText("Слушать");
                but.setVisibility(View.VISIBLE);
                break;

            case R.id.textView14:
                sounds.play(soundNote, 1, 1, 0, 0, 1);
                noteCount = 6;
                ln71.setVisibility(View.INVISIBLE);
                ln72.setVisibility(View.VISIBLE);

                state = 1;
                tx1.setText(noteCount + " нот");
                but.setText("Слушать");
                but.setVisibility(View.VISIBLE);
                break;

            case R.id.textView12:
                sounds.play(soundNote, 1, 1, 0, 0, 1);
                noteCount = 4;
                ln71.setVisibility(View.INVISIBLE);
                ln72.setVisibility(View.VISIBLE);

                state = 1;
                tx1.setText(noteCount + " нот");
                but.setText("Слушать");
                but.setVisibility(View.VISIBLE);
                break;

            case R.id.textView15:
                sounds.play(soundNote, 1, 1, 0, 0, 1);
                ln71.setVisibility(View.INVISIBLE);
                ln72.setVisibility(View.VISIBLE);

                state = 1;
                noteCount =7;
                but.setText("Слушать");
                but.setVisibility(View.VISIBLE);
                tx1.setText(noteCount + " нот");
                break;

            // Answer ids map to choices in the same order as bat1 to bat6 in onCreate: button33 is
            // 1, button34 is 2, button32 is 3, button37 is 4, button35 is 5 and button36 is 6.
            case R.id.button33:
                line5.setVisibility(View.INVISIBLE);
                chosenChoice = 1;
                Stugel();
                break;
            case R.id.button34:
                line5.setVisibility(View.INVISIBLE);
                chosenChoice = 2;
                Stugel();
                break;
            case R.id.button32:
                line5.setVisibility(View.INVISIBLE);
                chosenChoice = 3;
                Stugel();
                break;
            case R.id.button37:
                line5.setVisibility(View.INVISIBLE);
                chosenChoice = 4;
                Stugel();
                break;
            case R.id.button35:
                line5.setVisibility(View.INVISIBLE);
                chosenChoice = 5;
                Stugel();
                break;
            case R.id.button36:
                line5.setVisibility(View.INVISIBLE);
                chosenChoice = 6;
                Stugel();
                break;
        }


    }


}
