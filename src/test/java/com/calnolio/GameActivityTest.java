/*
 * Tests round 1, reached through level 1 of the menu. The player picks one of four categories,
 * then one of its notes, which shows a prize from 40 to 100 in steps of ten and starts a melody;
 * button28 (ОТВЕТИТЬ) then opens six titles. Each instance counts the picks per category and
 * matches them to the song order kept in the activity's private songs lists, so listen and reply
 * must be called in pairs on the same category. Nine melodies end the round with a dialog offering
 * round 2.
 */
package com.calnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class GameActivityTest extends AppTest {

    static final int[] CATEGORIES = {R.id.button2, R.id.button3, R.id.button4, R.id.button5};
    /**
     * Row c holds category c's four note buttons, used in order as picks[c] grows.
     */
    static final int[][] NOTES = {
            {R.id.button6, R.id.button7, R.id.button8, R.id.button9},
            {R.id.button10, R.id.button11, R.id.button12, R.id.button13},
            {R.id.button17, R.id.button18, R.id.button19, R.id.button20},
            {R.id.button21, R.id.button22, R.id.button23, R.id.button24}};

    /** The title of the song that category {@code c} plays for its {@code n}-th pick. */
    static String title(Activity activity, int c, int n) {
        List<Integer> kategor = ReflectionHelpers.getField(activity, "kategor");
        List<Integer> songs = ReflectionHelpers.getField(activity, "songs" + (c + 1));
        // For example, with kategor starting [3, …] and songs1 starting [7, …], category 0's first
        // pick is "Мелодия 3-7".
        return "Мелодия " + kategor.get(c) + "-" + songs.get(n);
    }

    /** From level 1 of the menu, as the user gets there. */
    static GameActivity level1() {
        MainActivity menu = MainActivityTest.menu();
        tap(menu, R.id.imageView5);
        tap(menu, R.id.textView3);
        return next(menu, GameActivity.class);
    }

    /**
     * Per-instance state, so each game needs a fresh instance of this class.
     */
    private final int[] picks = new int[4];

    /** Picks category c and its next note; returns the prize and checks the melody plays. */
    int listen(GameActivity game, int c) {
        tap(game, CATEGORIES[c]);
        // Post-increment: the first call on category c uses NOTES[c][0] and leaves picks[c] at 1.
        int note = NOTES[c][picks[c]++];
        tap(game, note);
        int prize = Integer.parseInt(text(game, note));
        assertTrue(prize >= 40 && prize <= 100 && prize % 10 == 0);
        // 600 ms lets the melody start before its player is checked.
        idle(600);
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(game, "player")).isPlaying());
        return prize;
    }

    /** Presses "ОТВЕТИТЬ" and returns the button with the right title. */
    int reply(GameActivity game, int c) {
        tap(game, R.id.button28);
        assertEquals(View.VISIBLE, game.findViewById(R.id.line5).getVisibility());
        // picks[c] - 1 is the index of the song just played.
        return answerWith(game, title(game, c, picks[c] - 1));
    }

    static void verdict(Activity game, int answer) {
        tap(game, answer);
        // 3100 ms outlasts the verdict's display, after which button28 reads ДАЛЕЕ.
        idle(3100);
        assertEquals("ДАЛЕЕ", text(game, R.id.button28));
    }

    /** Plays round 1's nine melodies, answering right or letting the time run out; returns your score. */
    int nineMelodies(GameActivity game, boolean answer) {
        int score = 0;
        // k % 4 cycles through the categories 0, 1, 2, 3, 0 and so on, so category 0 gives three
        // notes and each of the others gives two.
        for (int k = 0; k < 9; k++) {
            int prize = listen(game, k % 4);
            if (answer) {
                verdict(game, reply(game, k % 4));
                score += prize;
            } else {
                // Waiting 4000 ms with no reply lets the listening time run out, which adds
                // nothing to the player's score.
                idle(4000);
            }
            assertEquals("" + score, text(game, R.id.button27));
            tap(game, R.id.button28);
        }
        return score;
    }

    @Test
    public void nineRightAnswersLeadToRound2() {
        GameActivity game = level1();
        int score = nineMelodies(game, true);
        assertEquals("2-й тур.Продолжать?", dialogMessage());
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        Intent intent = shadowOf(game).peekNextStartedActivity();
        assertEquals(Pul2Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(score, intent.getIntExtra("sum2", -1));
        // Right answers gave the opponents nothing, so both carry 0; a missing extra would add -1
        // and fail the check.
        assertEquals(0, intent.getIntExtra("sum1", -1) + intent.getIntExtra("sum3", -1));
        assertEquals(1, intent.getIntExtra("tim", 0));
        assertEquals(0, intent.getIntExtra("pay", -1));
        List<Integer> pictures = ReflectionHelpers.getField(game, "picture");
        // p2 is the second of the pictures the activity picked, the one drawn for the player.
        assertEquals((int) pictures.get(1), intent.getIntExtra("p2", 0));
    }

    @Test
    public void wrongAnswerCostsThePrizeButNeverBelowZero() {
        GameActivity game = level1();
        listen(game, 0);
        int right = reply(game, 0);
        verdict(game, wrongAnswer(right));
        // A wrong answer on a score of 0 leaves it at 0 rather than at minus the prize.
        assertEquals("0", text(game, R.id.button27));
        assertEquals(title(game, 0, 0), text(game, R.id.textView11));
        tap(game, R.id.button28);

        int prize = listen(game, 1);
        verdict(game, reply(game, 1));
        tap(game, R.id.button28);
        int loss = listen(game, 2);
        verdict(game, wrongAnswer(reply(game, 2)));
        // Score is prize - loss, or 0 when the loss is larger; for example, 60 followed by a wrong
        // 80 gives 0.
        assertEquals("" + Math.max(0, prize - loss), text(game, R.id.button27));
    }

    @Test
    public void listeningTimeUpCreditsAnOpponent() {
        GameActivity game = level1();
        int prize = listen(game, 3);
        idle(4000);
        assertEquals("ДАЛЕЕ", text(game, R.id.button28));
        assertEquals(title(game, 3, 0), text(game, R.id.textView11));
        assertEquals("0", text(game, R.id.button27));
        // The prize goes to one of the two opponents, so their scores together equal it.
        int credited = Integer.parseInt(text(game, R.id.button26)) + Integer.parseInt(text(game, R.id.button25));
        assertEquals(prize, credited);
    }

    @Test
    public void noToRound2EndsTheGame() {
        GameActivity game = level1();
        nineMelodies(game, false);
        assertEquals("2-й тур.Продолжать?", dialogMessage());
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(game.isFinishing());
    }
}
