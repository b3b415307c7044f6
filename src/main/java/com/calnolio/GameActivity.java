/*
 * Runs a round-based melody-guessing screen. The player picks one of four categories drawn from a
 * SQLite table, then one of that category's four note buttons. The note sets a prize of 40 to 100
 * and plays a raw melody resource. If the timeout expires first, the prize goes at random to one
 * of two opponent totals; if the player presses the answer button first, six titles appear and
 * picking one adds the prize to, or takes it from, the player's own total. Stages hand control to
 * each other through CountDownTimer callbacks kept in the shared fields t and t1, while the
 * integer flags kt1, nn, paat and next decide which clicks each stage accepts. After nine category
 * picks the answer button opens a dialog that either finishes the screen or passes the three
 * totals, the picture numbers and the settings to Pul2Activity.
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

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Random;

 /**
  * Every registered button reports here, so onClick dispatches on the view id. The activity also
  * receives the rewarded-video callbacks for the ad shown from Erkrord.
  */
 public class GameActivity extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {
    /**
     * Set by PlaySong from the mel<song> column of the playing category's row. Next places it
     * among the six choices, and Next1 and Answer display it as the reveal.
     */
    private String strpat;// Текст с ответом
    /**
     * 0 while a melody is pending, so the answer button submits. 1 after the reveal, so the same
     * button advances. Next2 puts it back to 0.
     */
    private int next=0;// На ответ
    /**
     * Prize of the current note, rand.nextInt(7)*10+40, so one of 40, 50 and so on up to 100. On
     * timeout it goes to an opponent; otherwise Stugel adds it to sum2 or subtracts it.
     */
    private int sum=0;// Призовые за раунл
    /**
     * Gate for the six choice buttons: at 0 it accepts one pick, which sets it to 1. Only the
     * advancing branch of the answer button resets it.
     */
    private int paat=0;// Для выбора ответа
    /**
     * sum1 and sum3 are the two opponent totals credited by Answer. sum2 is the player's total
     * changed by Stugel, and it never drops below 0.
     */
    private int sum1,sum2,sum3;//Сумма каждого игрока
    private int sm=0;//Общая сумма
    private int  time=0;// Для сигнала вкл.песенки
    /**
     * Set to 1 by a category pick and back to 0 by the first accepted note click, so each category
     * pick starts at most one melody.
     */
    private int  nn=0; // Для нажатия ноты(1- да)
    /**
     * 0 when no category is active, which is the only time category buttons respond. Otherwise it
     * holds 1 to 4, the picked category, and only that row's note buttons respond. The advancing
     * branch of the answer button resets it to 0.
     */
    private int  kt1=0;// Нажата ли категория
    /**
     * While this is 1, anim7's end listener restarts the animation on pic1. Answer sets it to 0 so
     * the loop stops.
     */
    private int an=1;// Для анимации
    private int gg=0;// для анимации пришел ли на помощь
    /**
     * Category number of the current melody. Next excludes it when drawing the rows for the six
     * choices.
     */
    private int ka=0;// Категория ответа- не повторнимся
    private String textkat="";// Текст кнопок ноты
    /**
     * Starts at 1 and each category pick adds 1, so the ninth pick makes it 10. After that round,
     * the advancing press opens Erkrord instead of another round.
     */
    private int not=1;// Счетчик нот
    /**
     * Each katcN caps its category at four picks, which matches the four songs First draws per
     * category.
     */
    private int katc1=0;// сколько раз была нажата категория1(макс 4)
    private int katc2=0;// сколько раз была нажата категория2(макс 4)
    private int katc3=0;// сколько раз была нажата категория3(макс 4)
    private int katc4=0;// сколько раз была нажата категория4(макс 4)
    /**
     * Slot 1 to 6 of the choice the player tapped. Stugel compares it with chisht, the slot where
     * Next put strpat.
     */
    private int ch=1;// выбранный ответ пользователем(1-6)
    private int chisht=0;// верный ответ(1-6)
    /**
     * Sample ids returned by SoundPool.load and passed to sounds.play. Loading is asynchronous, so
     * a sample plays only once it has finished loading.
     */
    private int Ex1,Ex2,Exstop,Extrue,Exwrong,ExV;// Звуки
    private Random rand; // Для генерации случайных чисел
    /**
     * Only forwarded to Pul2Activity by Erkrord.
     */
    private int pay; // для плат услуг (1-да, 0-нет)
    /**
     * Read from the intent extra "time". Timer1 waits tim*4000 ms, so tim = 2 gives 8000 ms, and
     * the default 0 gives no wait at all.
     */
    private int tim;  // длительность проигрывания песенки
    private Animation anim11,anim7;
    private Animation anim1,anim2;
    private Animation anim51,anim52,anim53;
    /**
     * t holds whichever stage timer is current: the category or note highlight loop, the melody
     * start delay, or the verdict and reveal delays. t1 is the melody timeout. onCreate assigns
     * empty timers first, so the cancel calls in onClick, PlaySong and onStop always have an
     * object to act on.
     */
    private CountDownTimer t,t1,t3;// Таймеры
    /**
     * Begins as the background track. PlaySong releases it and creates a new player for each
     * melody, and Next1 rewinds and replays that melody.
     */
    private MediaPlayer player; // для музыки
    private SoundPool sounds; // Для звукового эфекта
    /**
     * pic is set by Answer to pic1 or pic3, whichever opponent was credited, and anim11 loops on
     * it.
     */
    private ImageView pic,pic1,pic2,pic3; // Картинка
    private TextView text; // Текст вопроса
    private TextView tex1,tex2,tex3; // Вывод суммы 1-3
    /**
     * but has two uses: AnimateBut stores the lit category button in it, and a choice click stores
     * the chosen answer. butc holds the correct choice revealed after a miss. Next resets both, so
     * both start non-null: but as but1 and butc as bat3. butn is the note lit by AnimNot, then the
     * note that was played.
     */
    private Button but,butc,butkat,butn; // Выбранная категория,пята,категория нот
    /**
     * Point at the note row of the picked category so AnimNot can cycle through that row alone.
     */
    private Button n1,n2,n3,n4; // Ноти
    private Button bt1,bt2; // ответить , сумма
    private Button not11,not12,not13,not14,
            not21,not22,not23,not24,
            not31,not32,not33,not34,
            not41,not42,not43,not44; // Нота
    private Button bat1,bat2,bat3,bat4,bat5,bat6; // Пята(ответ)
    private Button but1,but2,but3,but4; // Категории
    private Button tumb1,tumb2,tumb3; // Суммы секторов
    /**
     * line1 and line3 are shown together for picking, and line2 and line4 together while a melody
     * plays. line5 holds the six choices and line6 the revealed title. line7 is toggled only when
     * gg is 1.
     */
    private LinearLayout line1,line2,line3,line4,line5,line7,line51,line52,line53;// Линейные лаяуты
    private RelativeLayout line6;// Рилятивный лаяут при вопросе
    private Data mData; // База данных
    /**
     * Four distinct category numbers from 1 to countkat. Number n is read from cursor row n-1 of
     * mytable.
     */
    private ArrayList<Integer> kategor= new ArrayList<Integer>(); // Кагатории
    /**
     * Three distinct numbers from 1 to 20. Each becomes a drawable name p<n> and is also sent on
     * to Pul2Activity.
     */
    private ArrayList<Integer> picture = new ArrayList<Integer>(); // Картинки
    /**
     * Six distinct category numbers, none equal to ka, whose mel1 titles fill the choice buttons.
     * It is cleared and redrawn on every call to Next.
     */
    private ArrayList<Integer> patasxan = new ArrayList<Integer>(); // Ответ от 6-и песней

     /**
      * songsK holds four distinct song numbers from 1 to 8 for the K-th drawn category. Note
      * button j of row K plays songsK.get(j-1).
      */
     private ArrayList<Integer> songs1= new ArrayList<Integer>(); // Песня 1
     private ArrayList<Integer> songs2= new ArrayList<Integer>(); // Песня 2
     private ArrayList<Integer> songs3= new ArrayList<Integer>(); // Песня 3
     private ArrayList<Integer> songs4= new ArrayList<Integer>(); // Песня 4

    /**
     * Upper bound for drawn category numbers. Rows are read at position n-1, so mytable needs at
     * least this many rows.
     */
    private int countkat=58;// КоличествоКатегорий в вопросах
    private AdView mAdView;
    private RewardedVideoAd mAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on and hides the status and navigation bars. With the sticky immersive
        // flag, a swipe shows the bars only briefly.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_game);
        // Initializes the mobile ads SDK, loads the banner, and preloads the rewarded video that
        // Erkrord later shows. This activity is registered as that video's listener.
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
        mAd.loadAd("ca-app-pub-0000000000000000/0000000000",new AdRequest.Builder().build());

        rand= new Random();
        // Allows up to 10 effects at once on the music stream, so click, stop and verdict sounds
        // can overlap.
        sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);//Для звука
        Ex1=sounds.load(this, R.raw.wav1, 1);// Для звука (Выбор пяты , категории)
        Ex2=sounds.load(this, R.raw.wav2, 1);// Для звука (Выбор пяты , категории)
        Exstop=sounds.load(this, R.raw.stp, 1);// Для стоп музики
        Extrue=sounds.load(this, R.raw.tr, 1);// Для верного ответа
        Exwrong=sounds.load(this, R.raw.wrong, 1);// для неверного ответа
        ExV=sounds.load(this, R.raw.knopka, 1);// для нажатия кнопки
        // getIdentifier finds the raw resource by name at run time and returns 0 when no resource
        // has that name.
        player = MediaPlayer.create(this, getResources().getIdentifier("wava","raw", getPackageName()));// Для воспроизведения "wava" из каталога raw packageName-имя вашего приложения
        // счетчики
        t = new CountDownTimer(100, 10) {// Для очереди
            public void onTick(long millisUntilFinished) {}
            public void onFinish() {}  };
        t1 = new CountDownTimer(100, 10) {// Для очереди
            public void onTick(long millisUntilFinished) {}
            public void onFinish() {}  };
        t3 = new CountDownTimer(100, 10) {// Для очереди
            public void onTick(long millisUntilFinished) {}
            public void onFinish() {}  };
        //Находим все наши кнопки
        butkat=findViewById(R.id.button29);// Вывод заблиророфной категории
        but1=findViewById(R.id.button2);// Категории
        but2=findViewById(R.id.button3);// Категории
        but3=findViewById(R.id.button4);// Категории
        but4=findViewById(R.id.button5);// Категории
        bat1=findViewById(R.id.button33); // Пята
        bat2=findViewById(R.id.button34); // Пята
        bat3=findViewById(R.id.button32); // Пята
        bat4=findViewById(R.id.button37); // Пята
        bat5=findViewById(R.id.button35); // Пята
        bat6=findViewById(R.id.button36); // Пята
        text=findViewById(R.id.textView11);// Вывод текста вопроса
        tex1=findViewById(R.id.tex1);//Вывод призовых 1
        tex2=findViewById(R.id.tex2);//Вывод призовых 2
        tex3=findViewById(R.id.tex3);//Вывод призовых 3
        bat1.setOnClickListener(this);
        bat2.setOnClickListener(this);
        bat3.setOnClickListener(this);
        bat4.setOnClickListener(this);
        bat5.setOnClickListener(this);
        bat6.setOnClickListener(this);
        pic1=findViewById(R.id.imageView8);// Картинка1
        pic2=findViewById(R.id.imageView7);// Картинка2
        pic3=findViewById(R.id.imageView6);// Картинка3
        bt1=findViewById(R.id.button28);// Ответить
        bt2=findViewById(R.id.button30);// Вывод суммы в имформации
        butc=bat3;
        bt1.setOnClickListener(this);
        line1=findViewById(R.id.line1); // Выбор категории
        line2=findViewById(R.id.line2);
        line3=findViewById(R.id.line3);
        line4=findViewById(R.id.line4);
        line5=findViewById(R.id.line5); // Пята(ответы нот)
        line7=findViewById(R.id.line7);
        line51=findViewById(R.id.line51); // Сегменты пяты(для анимации)
        line52=findViewById(R.id.line52); // Сегменты пяты line51,52,53 (для анимации)
        line53=findViewById(R.id.line531); // Сегменты пяты(для анимации)
        line6=findViewById(R.id.line6);
        but1.setOnClickListener(this);
        but2.setOnClickListener(this);
        but3.setOnClickListener(this);
        but4.setOnClickListener(this);
        not11=findViewById(R.id.button6); // Кнопки ноты (1-я нота)
        not12=findViewById(R.id.button7);
        not13=findViewById(R.id.button8);
        not14=findViewById(R.id.button9);
        not11.setOnClickListener(this);
        not12.setOnClickListener(this);
        not13.setOnClickListener(this);
        not14.setOnClickListener(this);

        // вторая нота
        not21=findViewById(R.id.button10);
        not22=findViewById(R.id.button11);
        not23=findViewById(R.id.button12);
        not24=findViewById(R.id.button13);
        not21.setOnClickListener(this);
        not22.setOnClickListener(this);
        not23.setOnClickListener(this);
        not24.setOnClickListener(this);
        // третья нота
        not31=findViewById(R.id.button17);
        not32=findViewById(R.id.button18);
        not33=findViewById(R.id.button19);
        not34=findViewById(R.id.button20);
        not31.setOnClickListener(this);
        not32.setOnClickListener(this);
        not33.setOnClickListener(this);
        not34.setOnClickListener(this);
        // четвертая нота
        not41=findViewById(R.id.button21);
        not42=findViewById(R.id.button22);
        not43=findViewById(R.id.button23);
        not44=findViewById(R.id.button24);
        not41.setOnClickListener(this);
        not42.setOnClickListener(this);
        not43.setOnClickListener(this);
        not44.setOnClickListener(this);
        //Кнопки вывода суммы
        tumb1=findViewById(R.id.button26);
        tumb2=findViewById(R.id.button27);
        tumb3=findViewById(R.id.button25);
        anim1 = AnimationUtils.loadAnimation(this, R.anim.anim5);//Для анимации кнопок
        anim2 = AnimationUtils.loadAnimation(this, R.anim.anim4);// для анимации кнопок при загрузке игры
        anim51 = AnimationUtils.loadAnimation(this, R.anim.anim1);// для анимации лаяута пята
        anim52 = AnimationUtils.loadAnimation(this, R.anim.anim2);// для анимации лаяута пята
        anim53 = AnimationUtils.loadAnimation(this, R.anim.anim3);// для анимации лаяута пята
        anim11 = AnimationUtils.loadAnimation(this, R.anim.anim11);// для анимации верно ответ
        // When anim11 ends it restarts itself on pic, so the credited opponent's picture keeps
        // animating. pic must already be set when it starts, and Answer sets it just before.
        anim11.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                pic.startAnimation(anim11);
            }
        });
        anim7 = AnimationUtils.loadAnimation(this, R.anim.anim7);// для анимации картинок во время песни
        // anim7 restarts only on pic1, and only while an is 1. Answer sets an to 0 and clears the
        // animations, which ends the loop.
        anim7.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                if (an == 1) {
                    pic1.startAnimation(anim7);
                }
            }
        });

        // Starting values so that the first AnimateBut and AnimNot ticks, which unlight the
        // previously lit button, have a button to unlight.
        but=but1; // Назначаем начально кнопки категории
        butn=not11; // Назначаем начальную нота первую
        mData = new Data(this); // Наша база данных
        // The SQLException is rethrown unchanged, so failing to open the database ends onCreate
        // with that exception.
        try {
            mData.openDataBase();
        } catch(SQLException sqle){
            throw sqle;
        }
        Intent intent = getIntent(); // Intent для получения extra
        // Both extras default to 0 when absent.
        tim=intent.getIntExtra("time", 0);//Время вкл. песенки
        pay=intent.getIntExtra("pay", 0); // Услуга
    }

    @Override
    protected void onStart() {
        super.onStart();
        // First fills its lists only while they are below their target sizes, so the drawn content
        // is chosen once per list.
        First();//Начало игры
    }

    /**
     * Draws the game content by rejection sampling: each loop draws random numbers and keeps only
     * those not yet in the list until it is full. Each range is wider than the count needed (58
     * for 4, 20 for 3, 8 for 4), so every loop ends. First then loads the three pictures, titles
     * the four category buttons from the database, starts the background track, and begins the
     * category highlight loop after 200 ms.
     */
    public void First()//запускается методом OnStart
    {//выбираем 4 разные категории, 3 картинки и по 4 разные
        //мелодии в каждой катeгории
        // заполняем формирующийся ArrayList значениями
        while (kategor.size()<4)//первые 4 категории
        {
            // nextInt(countkat)+1 gives 1 to countkat. For example, a draw of 0 becomes category
            // 1, which is read later from cursor row 0.
            int n = rand.nextInt(countkat) + 1;
            if (!kategor.contains(n))//если такого номераиз неповторяющихся
                //ранее нет в массиве,
                kategor.add(n);

        }
        // заполняем формирующийся ArrayList значениями
        while (picture.size()< 3)
        {
            int n = rand.nextInt(20) + 1;
            if (!picture.contains(n))//если такого номера
                //ранее нет в массиве,

                picture.add(n);

        }

        // Songs are drawn separately for each category, so two categories may share song numbers.
        // The melody name built in PlaySong also contains the category number, which keeps the
        // resources apart.
        while (songs1.size()<4)//Песни первой категории, выбираем 4 песни
        {
            int n = rand.nextInt(8)+1;//генерируем случайные номера из 8 песен
            if (!songs1.contains(n))//если такого
                //номера
                //но в массиве нет,
                //то записываем номер песни
                songs1.add(n);

        }
        while (songs2.size()<4)//Песни второй категории, выбираем 4 песни
        {
            int n = rand.nextInt(8)+1;//генерируем случайные номера из 8 песен
            if (!songs2.contains(n))//если такого
                //номера
                //но в массиве нет,
                //то записываем номер песни
                songs2.add(n);

        }
        while (songs3.size()<4)//Песни трети категории, выбираем 4 песни
        {
            int n = rand.nextInt(8)+1;
            if (!songs3.contains(n))//если такого
                //номера
                //но в массиве нет,
                //то записываем номер песни
                songs3.add(n);

        }
        while (songs4.size()<4)//Песни четвертой категории, выбираем 4 песни
        {
            int n = rand.nextInt(8)+1;
            if (!songs4.contains(n))//если такого
                //номера
                //но в массиве нет,
                //то записываем номер песни
                songs4.add(n);

        }
        // Находим картинки
        String util =  "p"+String.valueOf(picture.get(0));//имя изображения
        // For picture number 7 the name looked up among drawables is p7.
        int resID= getResources().getIdentifier(util, "drawable", getPackageName());//находим изображ
        pic1.setImageResource(resID);//заносим его в кнопку/ ImageVieu
        String util1 =  "p"+String.valueOf(picture.get(1));//имя изображения
        int resID1= getResources().getIdentifier(util1, "drawable", getPackageName());//находим изображ
        pic2.setImageResource(resID1);//заносим его в кнопку/ ImageVieu
        String util2 =  "p"+String.valueOf(picture.get(2));//имя изображения
        int resID2= getResources().getIdentifier(util2, "drawable", getPackageName());//находим изображ
        pic3.setImageResource(resID2);//заносим его в кнопку/ ImageVieu


        // записываем имена в кнопки кнакая кнопка какая категория
        SQLiteDatabase database = mData.getWritableDatabase();
        // Reads all rows of mytable and moves by position. Category n is row n-1, and its kat
        // column becomes the button title.
        Cursor cursor = database.query("mytable", null, null, null, null, null, null);
        cursor.moveToPosition(kategor.get(0)-1);
        String title = cursor.getString(cursor.getColumnIndex("kat"));
        but1.setText(title);
        cursor.moveToPosition(kategor.get(1)-1);
        String title1 = cursor.getString(cursor.getColumnIndex("kat"));
        but2.setText(title1);
        cursor.moveToPosition(kategor.get(2)-1);
        String title2= cursor.getString(cursor.getColumnIndex("kat"));
        but3.setText(title2);
        cursor.moveToPosition(kategor.get(3)-1);
        String title3 = cursor.getString(cursor.getColumnIndex("kat"));
        but4.setText(title3);
        cursor.close();
        database.close();

        line1.setVisibility(View.VISIBLE);//Видям layot выбор и аниация категори
        player.start();// Включаем музыку
        // Replaces the placeholder t. After 200 ms AnimateBut starts cycling the highlight across
        // the four category buttons, and it keeps going until a category click cancels t.
        t = new CountDownTimer(200, 10) {// Для очереди
            public void onTick(long millisUntilFinished) {}
            public void onFinish() {
                AnimateBut();
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Every case checks stage flags first, so a tap that does not belong to the current stage
        // does nothing.
        switch (v.getId()) {
            case R.id.button2: { // Выбор категории 1
                // Accepted only when no category is active and this category has been picked fewer
                // than four times.
                if ((kt1==0) & (katc1<4)) {
                    not++;
                    textkat = (String) but1.getText();
                    // Stopping and resetting leaves the background player idle. PlaySong later
                    // releases it and creates a new player for the melody.
                    player.stop();
                    player.reset();//stopaem zvuk
                    sounds.play(Ex1, 1, 1, 0, 0, 1);
                    // Stops the AnimateBut loop so the highlight stays put.
                    t.cancel();
                    // but is the category AnimateBut lit last. Unlighting it before lighting but1
                    // leaves only the chosen category lit.
                    but.setBackgroundResource(R.drawable.but);
                    but1.setBackgroundResource(R.drawable.but3);
                    // Points AnimNot at this category's note row. kt1 then limits note clicks to
                    // that row, and nn lets exactly one of them through.
                    n1 = not11;   // категория нот
                    n2 = not12;
                    n3 = not13;
                    n4 = not14;
                    kt1 = 1;
                    katc1++;
                    nn = 1;
                    AnimNot();
                }
            }break;

            // Same steps for the second category, with its own note row, kt1 = 2 and katc2.
            case R.id.button3: {
                if ((kt1==0) & (katc2<4)) {
                    not++;
                    textkat = (String) but2.getText();
                    player.stop();
                    player.reset();//stopaem zvuk
                    sounds.play(Ex1, 1, 1, 0, 0, 1);
                    t.cancel();
                    but.setBackgroundResource(R.drawable.but);
                    but2.setBackgroundResource(R.drawable.but3);
                    n1 = not21;   // категория нот
                    n2 = not22;
                    n3 = not23;
                    n4 = not24;
                    nn = 1;
                    kt1 = 2;
                    katc2++;
                    AnimNot();
                }
            }break;
            // Same steps for the third category, with kt1 = 3 and katc3.
            case R.id.button4: {
                if ((kt1==0) & (katc3<4)) {
                    not++;
                    textkat = (String) but3.getText();
                    player.stop();
                    player.reset();//stopaem zvuk
                    sounds.play(Ex1, 1, 1, 0, 0, 1);
                    t.cancel();
                    but.setBackgroundResource(R.drawable.but);
                    but3.setBackgroundResource(R.drawable.but3);
                    n1 = not31;   // категория нот
                    n2 = not32;
                    n3 = not33;
                    n4 = not34;
                    kt1 = 3;
                    nn = 1;
                    katc3++;
                    AnimNot();
                }
            }break;
            // Same steps for the fourth category, with kt1 = 4 and katc4.
            case R.id.button5: {
                if ((kt1==0) & (katc4<4)) {
                    not++;
                    textkat = (String) but4.getText();
                    player.stop();
                    player.reset();//stopaem zvuk
                    sounds.play(Ex1, 1, 1, 0, 0, 1);
                    t.cancel();
                    but.setBackgroundResource(R.drawable.but);
                    but4.setBackgroundResource(R.drawable.but3);
                    n1 = not41;   // категория нот
                    n2 = not42;
                    n3 = not43;
                    n4 = not44;
                    kt1 = 4;
                    nn = 1;
                    katc4++;
                    AnimNot();
                }
            }break;

            // Choice slot 1. paat admits one choice per round. Stugel judges the choice through a
            // timer, so setting paat after the call still blocks a second tap.
            case R.id.button33: { // Пята 1
                if (paat==0) {
                    bat1.setBackgroundResource(R.drawable.but3);
                    but = bat1;
                    ch = 1;
                    Stugel();
                    paat=1;
                }
            }break;
            // Slots 2 to 6 repeat these steps. ch follows the bat field, not the id order:
            // button32 is bat3, so it gives slot 3.
            case R.id.button34: {
                if (paat==0) {
                    bat2.setBackgroundResource(R.drawable.but3);
                    but = bat2;
                    ch = 2;
                    Stugel();
                    paat=1;
                }
            }break;
            case R.id.button32: {
                if (paat==0) {
                    bat3.setBackgroundResource(R.drawable.but3);
                    but = bat3;
                    ch = 3;
                    Stugel();
                    paat=1;
                }
            }break;
            case R.id.button37: {
                if (paat==0) {
                    bat4.setBackgroundResource(R.drawable.but3);
                    but = bat4;
                    ch = 4;
                    Stugel();
                    paat=1;
                }
            }break;
            case R.id.button35: {
                if (paat==0) {
                    bat5.setBackgroundResource(R.drawable.but3);
                    but = bat5;
                    ch = 5;
                    Stugel();
                    paat=1;
                }
            }break;
            case R.id.button36: {
                if (paat==0) {
                    bat6.setBackgroundResource(R.drawable.but3);
                    but = bat6;
                    ch = 6;
                    Stugel();
                    paat=1;
                }
            }break;
            // Note 1 of category row one. It is accepted only while that row is active and no note
            // has been played since the pick.
            case R.id.button6: {
                if ((kt1 == 1) & (nn == 1)) {
                    t.cancel();
                    // butn is the note AnimNot lit last. It is unlit before the chosen note is
                    // lit.
                    butn.setBackgroundResource(R.drawable.not1);
                    not11.setBackgroundResource(R.drawable.not2);
                    butn = not11;
                    // nextInt(7) returns 0 to 6, so 0 gives 40 and 6 gives 100. A draw of 3 gives
                    // 70.
                    sum = (rand.nextInt(7) * 10) + 40;
                    not11.setText("" + sum);
                    // A disabled button delivers no clicks, so this note cannot be played again in
                    // later rounds.
                    not11.setEnabled(false);
                    nn = 0;
                    // Plays song songs1.get(0) of the first drawn category.
                    PlaySong(kategor.get(0), songs1.get(0));// Включаем мелодию
                }
            }break;
             // Notes 2 to 4 of row one use songs1 entries 1 to 3 in the same way.
             case R.id.button7: {
                    if ((kt1 == 1) & (nn == 1)) {
                        t.cancel();
                        butn.setBackgroundResource(R.drawable.not1);
                        not12.setBackgroundResource(R.drawable.not2);
                        butn = not12;
                        sum = (rand.nextInt(7) * 10) + 40;
                        not12.setText("" + sum);
                        not12.setEnabled(false);
                        nn = 0;
                        PlaySong(kategor.get(0), songs1.get(1));// Включаем мелодию

                    }

           }break;

             case R.id.button8: {
                    if ((kt1 == 1) & (nn == 1)) {
                        t.cancel();
                        butn.setBackgroundResource(R.drawable.not1);
                        not13.setBackgroundResource(R.drawable.not2);
                        butn = not13;
                        sum = (rand.nextInt(7) * 10) + 40;
                        not13.setText("" + sum);
                        not13.setEnabled(false);
                        nn = 0;
                        PlaySong(kategor.get(0), songs1.get(2));// Включаем мелодию
                    }

              }break;
                case R.id.button9: {
                    if ((kt1 == 1) & (nn == 1)) {
                        t.cancel();
                        butn.setBackgroundResource(R.drawable.not1);
                        not14.setBackgroundResource(R.drawable.not2);
                        butn = not14;
                        sum = (rand.nextInt(7) * 10) + 40;
                        not14.setText("" + sum);
                        not14.setEnabled(false);
                        nn = 0;
                        PlaySong(kategor.get(0), songs1.get(3));// Включаем мелодию

                    }

                  }break;
                // Row two (kt1 == 2) uses kategor.get(1) and songs2. Rows three and four follow
                // the same pattern with songs3 and songs4.
                case R.id.button10: {
                    if ((kt1 == 2) & (nn == 1)) {
                        t.cancel();
                        butn.setBackgroundResource(R.drawable.not1);
                        not21.setBackgroundResource(R.drawable.not2);
                        butn = not21;
                        sum = (rand.nextInt(7) * 10) + 40;
                        not21.setText("" + sum);
                        not21.setEnabled(false);
                        nn = 0;
                        PlaySong(kategor.get(1), songs2.get(0));// Включаем мелодию
                    }

                }break;
                case R.id.button11: {
                    if ((kt1 == 2) & (nn == 1)) {
                        t.cancel();
                        butn.setBackgroundResource(R.drawable.not1);
                        not22.setBackgroundResource(R.drawable.not2);
                        butn = not22;
                        sum = (rand.nextInt(7) * 10) + 40;
                        not22.setText("" + sum);
                        not22.setEnabled(false);
                        nn = 0;
                        PlaySong(kategor.get(1), songs2.get(1));// Включаем мелодию
                    }

                 }break;
                case R.id.button12: {
                    if ((kt1 == 2) & (nn == 1)) {
                        t.cancel();
                        butn.setBackgroundResource(R.drawable.not1);
                        not23.setBackgroundResource(R.drawable.not2);
                        butn = not23;
                        not23.setEnabled(false);
                        sum = (rand.nextInt(7) * 10) + 40;
                        not23.setText("" + sum);
                        nn = 0;
                        PlaySong(kategor.get(1), songs2.get(2));// Включаем мелодию
                    }

                }break;
                case R.id.button13: {
                    if ((kt1 == 2) & (nn == 1)) {
                        t.cancel();
                        butn.setBackgroundResource(R.drawable.not1);
                        not24.setBackgroundResource(R.drawable.not2);
                        butn = not24;
                        not24.setEnabled(false);
                        sum = (rand.nextInt(7) * 10) + 40;
                        not24.setText("" + sum);
                        nn = 0;
                        PlaySong(kategor.get(1), songs2.get(3));// Включаем мелодию
                    }

                }break;
                case R.id.button17: {
                    if ((kt1 == 3) & (nn == 1)) {
                        t.cancel();
                        butn.setBackgroundResource(R.drawable.not1);
                        not31.setBackgroundResource(R.drawable.not2);
                        butn = not31;
                        sum = (rand.nextInt(7) * 10) + 40;
                        not31.setText("" + sum);
                        not31.setEnabled(false);
                        nn = 0;
                        PlaySong(kategor.get(2), songs3.get(0));// Включаем мелодию
                    }

                }break;
                case R.id.button18: {
                    if ((kt1 == 3) & (nn == 1)) {
                        t.cancel();
                        butn.setBackgroundResource(R.drawable.not1);
                        not32.setBackgroundResource(R.drawable.not2);
                        butn = not32;
                        not32.setEnabled(false);
                        sum = (rand.nextInt(7) * 10) + 40;
                        not32.setText("" + sum);
                        nn = 0;
                        PlaySong(kategor.get(2), songs3.get(1));// Включаем мелодию
                    }

                }break;
                case R.id.button19: {
                    if ((kt1 == 3) & (nn == 1)) {
                        t.cancel();
                        butn.setBackgroundResource(R.drawable.not1);
                        not33.setBackgroundResource(R.drawable.not2);
                        butn = not33;
                        not33.setEnabled(false);
                        sum = (rand.nextInt(7) * 10) + 40;
                        not33.setText("" + sum);
                        nn = 0;
                        PlaySong(kategor.get(2), songs3.get(2));// Включаем мелодию
                    }

                }break;
                case R.id.button20: {
                    if ((kt1 == 3) & (nn == 1)) {
                        t.cancel();
                        butn.setBackgroundResource(R.drawable.not1);
                        not34.setBackgroundResource(R.drawable.not2);
                        butn = not34;
                        sum = (rand.nextInt(7) * 10) + 40;
                        not34.setText("" + sum);
                        not34.setEnabled(false);
                        nn = 0;
                        PlaySong(kategor.get(2), songs3.get(3));// Включаем мелодию
                    }

               }break;
               case R.id.button21: {
                    if ((kt1 == 4) & (nn == 1)) {
                        t.cancel();
                        butn.setBackgroundResource(R.drawable.not1);
                        not41.setBackgroundResource(R.drawable.not2);
                        butn = not41;
                        sum = (rand.nextInt(7) * 10) + 40;
                        not41.setText("" + sum);
                        not41.setEnabled(false);
                        nn = 0;
                        PlaySong(kategor.get(3), songs4.get(0));// Включаем мелодию
                    }

                  }break;
              case R.id.button22: {
                  if ((kt1 == 4) & (nn == 1)) {
                      t.cancel();
                      butn.setBackgroundResource(R.drawable.not1);
                      not42.setBackgroundResource(R.drawable.not2);
                      butn = not42;
                      sum = (rand.nextInt(7) * 10) + 40;
                      not42.setText("" + sum);
                      not42.setEnabled(false);
                      nn = 0;
                      PlaySong(kategor.get(3), songs4.get(1));// Включаем мелодию
                  }

                }break;
              case R.id.button23: {
                  if ((kt1 == 4) & (nn == 1)) {
                      t.cancel();
                      butn.setBackgroundResource(R.drawable.not1);
                      not43.setBackgroundResource(R.drawable.not2);
                      butn = not43;
                      sum = (rand.nextInt(7) * 10) + 40;
                      not43.setText("" + sum);
                      not43.setEnabled(false);
                      nn = 0;
                      PlaySong(kategor.get(3), songs4.get(2));// Включаем мелодию
                  }

              }break;
              case R.id.button24: {
                  if ((kt1 == 4) & (nn == 1)) {
                      t.cancel();
                      butn.setBackgroundResource(R.drawable.not1);
                      not44.setBackgroundResource(R.drawable.not2);
                      butn = not44;
                      sum = (rand.nextInt(7) * 10) + 40;
                      not44.setText("" + sum);
                      not44.setEnabled(false);
                      nn = 0;
                      PlaySong(kategor.get(3), songs4.get(3));// Включаем мелодию
                  }

               }break;
                // The answer button has two roles, chosen by next: it submits while a melody is
                // pending and advances after the reveal.
                case R.id.button28: {
                    if (next == 0) {
                        // The melody may not have started yet because of PlaySong's 500 ms delay,
                        // so the player is paused only if it is actually playing.
                        if (player.isPlaying()) {
                            player.pause();
                        }
                        sounds.play(Exstop, 1, 1, 0, 0, 1);
                        // Cancels the timeout so the opponents are not credited after the user has
                        // answered, and the melody's 500 ms delay so it does not start over the
                        // choices.
                        t.cancel();
                        t1.cancel();
                        Next();
                    } else {
                        // not reaches 10 on the ninth category pick, so nine rounds are played
                        // before Erkrord.
                        if (not<10){
                            // Reopens the choice buttons, returns to picking, and unlights the
                            // played note. Setting kt1 to 0 lets a category click through again.
                            paat=0;
                            Next2();

                            butn.setBackgroundResource(R.drawable.not1);
                            kt1=0;
                        }
                        else {
                            Erkrord();
                        }

                    }
                }break;
        }
    }

     /**
      * Switches from the reveal back to picking. It hides the listening and reveal layouts, shows
      * line1 and line3, restarts the category highlight loop, and sets next to 0 so the answer
      * button submits again. Resetting kt1 and paat is left to the caller.
      */
     public void Next2() {// Вхоод в игру после счета
        //Layot song
         line2.startAnimation(anim1);
         line2.setVisibility(View.INVISIBLE);
         line4.startAnimation(anim1);
         line4.setVisibility(View.INVISIBLE);
         if (gg==1) {
             line7.startAnimation(anim1);
             line7.setVisibility(View.INVISIBLE);
         }
         line6.startAnimation(anim1);
         line6.setVisibility(View.INVISIBLE);
         line1.startAnimation(anim2);
         line1.setVisibility(View.VISIBLE);
         line3.startAnimation(anim2);
         line3.setVisibility(View.VISIBLE);
         AnimateBut();
         sounds.play(ExV, 1, 1, 0, 0, 1);
         next = 0;
    }
    /**
     * Judges the choice after a 1000 ms timer, so the click sound plays first. A hit adds sum to
     * sum2. A miss subtracts sum and floors sum2 at 0: with sum2 = 50 and sum = 70 the total
     * becomes 0, not -20. On a miss it also marks the pick and lights the correct slot, storing
     * that slot in butc so Next can unlight it next round. Ne follows in both cases.
     */
    public void Stugel()
    {
        sounds.play(Ex1, 1, 1, 0, 0, 1);
        t = new CountDownTimer(1000, 300) {// Для очереди
            public void onTick(long millisUntilFinished) {}
            public void onFinish() {
                // chisht was set by Next when it put strpat in a random slot.
                if (ch==chisht) { // Если ответ верный
                    sounds.play(Extrue, 1, 1, 0, 0, 1);
                    sum2 = sum2 + sum;
                    tumb2.setText("" + sum2);
                    but.setBackgroundResource(R.drawable.but4);
                } else {
                    sum2 = sum2 - sum;
                    if (sum2 < 0) {
                        sum2 = 0;
                    }
                    tumb2.setText("" + sum2);
                    sounds.play(Exwrong, 1, 1, 0, 0, 1);
                    but.setBackgroundResource(R.drawable.but6);
                    // подсвечиваем верный ответ
                    switch (chisht) {
                        case 1: {
                            bat1.setBackgroundResource(R.drawable.but4);
                            butc = bat1;

                        }
                        break;
                        case 2: {
                            bat2.setBackgroundResource(R.drawable.but4);
                            butc = bat2;

                        }
                        break;
                        case 3: {
                            bat3.setBackgroundResource(R.drawable.but4);
                            butc = bat3;

                        }
                        break;
                        case 4: {
                            bat4.setBackgroundResource(R.drawable.but4);
                            butc = bat4;

                        }
                        break;
                        case 5: {
                            bat5.setBackgroundResource(R.drawable.but4);
                            butc = bat5;

                        }
                        break;
                        case 6: {
                            bat6.setBackgroundResource(R.drawable.but4);
                            butc = bat6;

                        }
                        break;
                    }
                }
                Ne();
            }}.start();
    }
    /**
     * Holds the verdict colors for 2000 ms, then calls Next1. It runs inside the finished verdict
     * timer's callback and simply replaces t.
     */
    public void Ne()
    {
        t = new CountDownTimer(2000, 300) {// Для очереди
            public void onTick(long millisUntilFinished) {}
            public void onFinish() {
                Next1();
            }}.start();
    }
    /**
     * Shows the reveal after a chosen answer. It hides the choices, shows the listening layouts
     * and line6 with strpat, replays the melody, and sets next to 1 so the answer button advances.
     */
    public void Next1(){ // Окончание ответа пяты
        bt1.setText("ДАЛЕЕ");
        line5.startAnimation(anim1);
        line5.setVisibility(View.INVISIBLE);
        line2.startAnimation(anim2);
        line2.setVisibility(View.VISIBLE);
        line4.startAnimation(anim2);
        line4.setVisibility(View.VISIBLE);
        if (gg==1) {
            line7.startAnimation(anim2);
            line7.setVisibility(View.VISIBLE);
        }
        text.setText(strpat);
        line6.startAnimation(anim2);
        line6.setVisibility(View.VISIBLE);
        // Rewinds the melody that Next paused, so the reveal replays it from the start.
        player.seekTo(0);//nachalo uvati muzici
        player.start();
        next=1;
    }
    /**
     * Builds and shows the six choices. It first unlights the highlights left by the previous
     * round. It then draws six distinct category numbers other than ka and reads each one's mel1
     * title. Finally it overwrites one random slot with strpat and records that slot in chisht.
     */
    public void Next(){ // Формирование вариантов ответа пяты
        but.setBackgroundResource(R.drawable.but);
        butc.setBackgroundResource(R.drawable.but);
        player.pause();
        SQLiteDatabase database = mData.getWritableDatabase();
        Cursor cursor = database.query("mytable", null, null, null, null, null, null);
        //formiruem 6 pat dlya otveta
        patasxan.clear();//ofworm novoe sobitie
        // The loop ends because countkat leaves far more than six numbers once ka is excluded.
        while (patasxan.size()< 6) // Ofworm pata
        {
            int n = rand.nextInt(countkat)+1;
            if(!patasxan.contains(n)) {
                if (n!=ka) {
                    patasxan.add(n);
                }
            }
        }
        cursor.moveToPosition(patasxan.get(0)-1);
        String title = cursor.getString(cursor.getColumnIndex("mel1"));
        bat1.setText(title);
        cursor.moveToPosition(patasxan.get(1)-1);
        String title1 = cursor.getString(cursor.getColumnIndex("mel1"));
        bat2.setText(title1);
        cursor.moveToPosition(patasxan.get(2)-1);
        String title2 = cursor.getString(cursor.getColumnIndex("mel1"));
        bat3.setText(title2);
        cursor.moveToPosition(patasxan.get(3)-1);
        String title3 = cursor.getString(cursor.getColumnIndex("mel1"));
        bat4.setText(title3);
        cursor.moveToPosition(patasxan.get(4)-1);
        String title4 = cursor.getString(cursor.getColumnIndex("mel1"));
        bat5.setText(title4);
        cursor.moveToPosition(patasxan.get(5)-1);
        String title5 = cursor.getString(cursor.getColumnIndex("mel1"));
        bat6.setText(title5);
        cursor.close();
        database.close();
        // rand.nextInt(6) returns 0 to 5. A draw of 2 puts strpat on bat3 and sets chisht to 3,
        // matching the ch that a bat3 click sets.
        switch (rand.nextInt(6)) {// Vstavlaem pravili otvet
            case 0: {
                bat1.setText(strpat); chisht=1;
            } break;
            case 1: {
                bat2.setText(strpat); chisht=2;

            } break;
            case 2: {
                bat3.setText(strpat); chisht=3;

            } break;
            case 3: {
                bat4.setText(strpat); chisht=4;

            } break;
            case 4: {
                bat5.setText(strpat); chisht=5;

            } break;
            case 5: {
                bat6.setText(strpat); chisht=6;


            } break;
        }
        line2.setVisibility(View.INVISIBLE);
        line2.startAnimation(anim1);
        line4.setVisibility(View.INVISIBLE);
        line4.startAnimation(anim1);
        if (gg==1) {
            line7.setVisibility(View.INVISIBLE);
        }
        // Each third of the choice panel gets its own entrance animation.
        line51.startAnimation(anim51);
        line52.startAnimation(anim52);
        line53.startAnimation(anim53);
        line5.setVisibility(View.VISIBLE);
    }
    /**
     * Lights the four category buttons in turn with a 900 ms timer that ticks every 200 ms. k
     * counts ticks from 1; a tick past the fourth matches no case, so it only unlights the
     * previous button. onFinish starts a new timer in t, so the cycle repeats until a category
     * click cancels t.
     */
    public void AnimateBut()
    {
        t = new CountDownTimer(900, 200) {// Для очереди
            int k =1;
            @Override
            public void onTick(long l) {
                but.setBackgroundResource(R.drawable.but);
                switch (k)
                {
                    case 1:{but1.setBackgroundResource(R.drawable.but3); but=but1;}break;
                    case 2:{but2.setBackgroundResource(R.drawable.but3); but=but2;}break;
                    case 3:{but3.setBackgroundResource(R.drawable.but3); but=but3;}break;
                    case 4:{but4.setBackgroundResource(R.drawable.but3); but=but4;}break;

                }
                k++;
            }

            public void onFinish() {
                AnimateBut();

            }}.start();
    }

     /**
      * Shows the picked category title in butkat, then runs the same cycle over the note row n1 to
      * n4 using butn. It repeats until a note click or PlaySong cancels t.
      */
     public void AnimNot()
     {
         butkat.setText(textkat);// Вывод заблиророфной категории
         t = new CountDownTimer(900, 200) {// Для очереди
             int k =1;
             @Override
             public void onTick(long l) {
                 butn.setBackgroundResource(R.drawable.not1);
                 switch (k)
                 {
                     case 1:{n1.setBackgroundResource(R.drawable.not2); butn=n1;}break;
                     case 2:{n2.setBackgroundResource(R.drawable.not2); butn=n2;}break;
                     case 3:{n3.setBackgroundResource(R.drawable.not2); butn=n3;}break;
                     case 4:{n4.setBackgroundResource(R.drawable.not2); butn=n4;}break;

                 }
                 k++;
             }

             public void onFinish() {
                 AnimNot();

             }}.start();
     }
     /**
      * Leaving the screen stops the music and all three timers and finishes the activity, so an
      * interrupted game cannot be resumed.
      */
     @Override
    protected void onStop() {// Kogda svaenem programmu
        super.onStop();
        player.stop();
        t.cancel();
        t1.cancel();
         t3.cancel();
        finish();

    }
     /**
      * Frees the native resources of the player and the sound pool.
      */
     @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
        sounds.release();
    }
    /**
     * Starts listening to one melody. kat is a category number from kategor and song a number from
     * 1 to 8. It stores kat in ka, switches layouts, shows the prize in bt2, and reads the correct
     * title into strpat. It then starts both the 500 ms melody start in t and the timeout in
     * Timer1, and the answer button's submit branch cancels both before calling Next.
     */
    public void PlaySong(final int kat, final int song)
    {
        ka=kat;
        // Stops AnimNot's loop; t is reused below for the start delay.
        t.cancel(); // Останавливаем таймер анимации
        an=1;
        pic1.startAnimation(anim7);
        pic3.startAnimation(anim7);
        pic2.startAnimation(anim7);

        if (player.isPlaying()) {
            player.stop();
            player.reset();//stopaem zvuk
        }
        sounds.play(Ex2, 1, 1, 0, 0, 1);
        line1.startAnimation(anim1);
        line1.setVisibility(View.INVISIBLE);
        line3.startAnimation(anim1);
        line3.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.VISIBLE);
        line2.startAnimation(anim2);
        line4.setVisibility(View.VISIBLE);
        line4.startAnimation(anim2);
        if (gg==1) {
            line7.setVisibility(View.VISIBLE);
            line7.startAnimation(anim2);
        }
        bt2.setText(""+sum);
        t = new CountDownTimer(500, 100) {// Для очереди
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {
                // The name is m, then kat, then song, with no separator: kat 12 and song 3 give
                // m123. Song numbers are single digits, so every pair gives a different name.
                String util = "m"+kat+song;//formiruem imya
                int resID= getResources().getIdentifier(util, "raw", getPackageName());//irem muzivu v raw
                // The previous player is released before it is replaced, which frees its native
                // resources.
                player.release();
                player = MediaPlayer.create(GameActivity.this, resID );
                player.start();// включим музыку (нота)
            }
        }.start();
        bt1.setText("ОТВЕТИТЬ");//menaem text komandi
        SQLiteDatabase database = mData.getWritableDatabase();
        Cursor cursor = database.query("mytable", null, null, null, null, null, null);
        cursor.moveToPosition(kat-1);
        // Columns mel1 to mel8 of row kat-1 hold the titles for song numbers 1 to 8. Next draws
        // its wrong titles from the mel1 column of other rows.
        strpat = cursor.getString(cursor.getColumnIndex("mel"+song));
        cursor.close();
        database.close();
        Timer1();
    }


    /**
     * Starts the timeout in t1: tim*4000 ms, so tim = 2 waits 8000 ms. Only the submit branch of
     * the answer button and onStop cancel it; otherwise Answer runs.
     */
    public void Timer1()
    {
        t1 = new CountDownTimer(tim*4000, 1000) {// Для очереди
            public void onTick(long millisUntilFinished) {}
            public void onFinish() {Answer();}}.start();
    }
    /**
     * Timeout path: stops the picture animations and the melody. rand.nextInt(2) picks the
     * opponent: 0 credits sum1 and uses pic1, 1 credits sum3 and uses pic3. It starts anim11's
     * self-restarting loop on that picture and shows strpat with next = 1, so the answer button
     * now advances. The player's own total stays unchanged.
     */
    public void Answer() {
        sounds.play(Exstop, 1, 1, 0, 0, 1);
        an=0;
        pic1.clearAnimation();
        pic2.clearAnimation();
        pic3.clearAnimation();

        player.pause();
        switch (rand.nextInt(2)) { // Kakoj dostatsf
            case 0: { sum1 = sum1 + sum; tumb1.setText("" + sum1); pic=pic1;} break;
            case 1: { sum3=sum3+sum; tumb3.setText(""+sum3); pic=pic3;} break;
        }
        pic.startAnimation(anim11);
        next=1;
        bt1.setText("ДАЛЕЕ");//menaem text komandi
        text.setText(strpat);
        line6.setVisibility(View.VISIBLE);
    }
    /**
     * Ends the first part after nine rounds with a dialog that back presses and outside taps
     * cannot dismiss. The negative button shows the rewarded video and finishes this activity. The
     * positive button starts Pul2Activity with the three totals, the three picture numbers, tim
     * and pay, then shows the video.
     */
    public void Erkrord() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("2-й тур.Продолжать?");
        builder.setCancelable(false);
        builder.setNegativeButton("Нет",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mAd.show();
                finish();
            }
        });
        builder.setPositiveButton("Да",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent=new Intent(GameActivity.this,Pul2Activity.class);
                // tim goes out under the key "tim", while this activity read it from "time".
                intent.putExtra("sum1",sum1);
                intent.putExtra("sum2",sum2);
                intent.putExtra("sum3",sum3);
                intent.putExtra("p1",picture.get(0));
                intent.putExtra("p2",picture.get(1));
                intent.putExtra("p3",picture.get(2));
                intent.putExtra("tim",tim);
                intent.putExtra("pay",pay);
                startActivity(intent);
                mAd.show();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Every RewardedVideoAdListener callback below has an empty body, so ad events, including a
     * granted reward, leave scores and rounds unchanged.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
