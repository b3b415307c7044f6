/*
 * Tests the super game, reached after three right bids. Each press of button28 starts a melody,
 * and a second press opens six titles, the right one named from the activity's private i and j
 * fields. Seven right answers win, and the victory dialog's positive button opens a market page; a
 * wrong answer or a spent clock shows the loss dialog. One clock covers all the melodies, so time
 * spent on one is lost to the next.
 */
package com.calnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class Pul3ActivityTest extends AppTest {

    /** The super game as round 3 opens it: three right bids, then "Да". */
    static Pul3Activity superGame() {
        TorgiActivity round3 = TorgiActivityTest.bidding();
        TorgiActivityTest.threeRight(round3);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        return next(round3, Pul3Activity.class);
    }

    /** Starts the next melody, listens {@code millis}, presses "ОТВЕТИТЬ"; returns the right button. */
    static int listen(Pul3Activity game, long millis) {
        tap(game, R.id.button28);
        // Once the melody starts, the same button reads ОТВЕТИТЬ.
        assertEquals("ОТВЕТИТЬ", text(game, R.id.button28));
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(game, "player")).isPlaying());
        idle(millis);
        tap(game, R.id.button28);
        assertEquals(View.VISIBLE, game.findViewById(R.id.line5).getVisibility());
        int row = ReflectionHelpers.getField(game, "i");
        int song = ReflectionHelpers.getField(game, "j");
        return answerWith(game, "Мелодия " + row + "-" + song);
    }

    static void right(Pul3Activity game, int melodies) {
        for (int k = 0; k < melodies; k++) {
            tap(game, listen(game, 500));
            // 2100 ms lets the verdict pass before the next melody.
            idle(2100);
        }
    }

    @Test
    public void sevenRightWinAndRateOpensMarket() {
        Pul3Activity game = superGame();
        ImageView you = game.findViewById(R.id.imageView7);
        // p5 comes from the p2 extra of 5 set on the bidding screen.
        assertEquals(game.getResources().getIdentifier("p5", "drawable", game.getPackageName()),
                shadowOf(you.getDrawable()).getCreatedFromResId());
        right(game, 6);
        // Six right answers are not yet a win; the button offers the next melody.
        assertEquals("ДАЛЕЕ", text(game, R.id.button28));
        right(game, 1);
        assertTrue(dialogMessage().startsWith("ПОБЕДА!"));

        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("market://details?id="));
    }

    @Test
    public void wrongLastAnswerLosesWithoutVictory() {
        Pul3Activity game = superGame();
        right(game, 6);
        tap(game, wrongAnswer(listen(game, 500)));
        assertEquals("Проигрыш!\n ", dialogMessage());
        // The loss dialog stays up as time passes; only its negative button finishes the activity.
        idle(2500);
        assertEquals("Проигрыш!\n ", dialogMessage());
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void clockIsOneBudgetForAllMelodies() {
        Pul3Activity game = superGame();
        // Spending 20 s on the first melody leaves the clock short: 10 s into the second there is
        // no loss yet, and 2 s later the loss dialog shows.
        tap(game, listen(game, 20000));
        idle(2100);
        tap(game, R.id.button28);
        idle(10000);
        assertEquals(null, dialogMessage());
        idle(2000);
        assertEquals("Проигрыш!\n ", dialogMessage());
    }
}
