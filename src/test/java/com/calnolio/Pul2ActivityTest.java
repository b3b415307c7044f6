/*
 * Tests round 2, started either from round 1's dialog or from an intent with the scores sum1 to
 * sum3, the pictures p1 to p3 and tim 1. Each category shows a value that starts at 50 and grows
 * while its melody plays. A right answer adds the grown value to the player's score on button27, a
 * wrong one subtracts it, and letting the time run out credits an opponent. After nine melodies a
 * leading player gets the dialog for the bidding round; otherwise the game ends with a toast.
 */
package com.calnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class Pul2ActivityTest extends AppTest {

    /**
     * The first note button of each category shows that category's current value.
     */
    static final int[] VALUES = {R.id.button6, R.id.button10, R.id.button17, R.id.button21};

    /**
     * Counts the melodies heard per category, matched against the activity's songs lists as in
     * GameActivityTest.
     */
    private final int[] picks = new int[4];

    /** Round 2 as the app opens it: round 1 played with right answers, then "Да". */
    static Pul2Activity fromRound1() {
        GameActivityTest round1 = new GameActivityTest();
        GameActivity game = GameActivityTest.level1();
        round1.nineMelodies(game, true);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        return next(game, Pul2Activity.class);
    }

    /** Round 2 on given scores, after the app's first start has copied its database. */
    static Pul2Activity withScores(int sum1, int sum2, int sum3) {
        // Starting the menu first copies the database the round reads; the menu also serves as the
        // intent's context.
        Intent intent = new Intent(MainActivityTest.menu(), Pul2Activity.class)
                .putExtra("sum1", sum1).putExtra("sum2", sum2).putExtra("sum3", sum3)
                .putExtra("p1", 4).putExtra("p2", 5).putExtra("p3", 6).putExtra("tim", 1);
        return start(Pul2Activity.class, intent);
    }

    /** Listens to category c for {@code millis}, presses "ОТВЕТИТЬ"; returns the right button. */
    int listen(Pul2Activity round, int c, long millis) {
        tap(round, GameActivityTest.CATEGORIES[c]);
        // Incremented before listening, so picks[c] - 1 is the index of the song now playing.
        picks[c]++;
        // The longer the listen, the more the value has grown before the answer.
        idle(millis);
        tap(round, R.id.button28);
        return answerWith(round, GameActivityTest.title(round, c, picks[c] - 1));
    }

    static int value(Pul2Activity round, int c) {
        return Integer.parseInt(text(round, VALUES[c]));
    }

    /** Nine melodies, each answered right after a second of listening; returns the score. */
    int nineRight(Pul2Activity round, int score) {
        for (int k = 0; k < 9; k++) {
            int answer = listen(round, k % 4, 1000);
            // The value is read after listening and before the verdict, so the sum uses the grown
            // value that the answer earns.
            score += value(round, k % 4);
            GameActivityTest.verdict(round, answer);
            assertEquals("" + score, text(round, R.id.button27));
            tap(round, R.id.button28);
        }
        return score;
    }

    @Test
    public void leadingAfterNineMelodiesOpensBidding() {
        Pul2Activity round = fromRound1();
        Intent carried = round.getIntent();
        assertEquals("" + carried.getIntExtra("sum2", -1), text(round, R.id.button27));
        ImageView you = round.findViewById(R.id.imageView7);
        // The player's picture is the drawable named "p" plus the carried p2, for example p5 when
        // p2 is 5.
        assertEquals(round.getResources().getIdentifier("p" + carried.getIntExtra("p2", 0), "drawable",
                round.getPackageName()), shadowOf(you.getDrawable()).getCreatedFromResId());
        for (int c = 0; c < 4; c++) assertEquals(50, value(round, c));

        int score = nineRight(round, carried.getIntExtra("sum2", -1));
        assertEquals("Третий тур.Продолжать?", dialogMessage());
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        Intent intent = shadowOf(round).getNextStartedActivity();
        assertEquals(TorgiActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(score, intent.getIntExtra("sum2", -1));
        assertEquals(carried.getIntExtra("p2", 0), intent.getIntExtra("p2", -1));
        assertEquals(carried.getIntExtra("p3", 0), intent.getIntExtra("p3", -1));
    }

    @Test
    public void betterOpponentGoesOnToBidding() {
        Pul2Activity round = withScores(100, 1000, 50);
        nineRight(round, 1000);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Opponents at 100 (picture 4) and 50 (picture 6): the one at 100 goes on, so its picture
        // 4 travels as p3.
        assertEquals(4, shadowOf(round).getNextStartedActivity().getIntExtra("p3", -1));
    }

    @Test
    public void valueGrowsWhileListeningAndAnswersUseIt() {
        Pul2Activity round = withScores(0, 0, 0);
        // A wrong first answer keeps the score at 0, yet the value has still grown.
        GameActivityTest.verdict(round, wrongAnswer(listen(round, 0, 1000)));
        int grown = value(round, 0);
        assertTrue("grown: " + grown, grown > 50);
        assertEquals("0", text(round, R.id.button27));
        tap(round, R.id.button28);

        // The same category keeps its grown value and grows again on the second listen; the right
        // answer adds exactly that value.
        GameActivityTest.verdict(round, listen(round, 0, 1000));
        int value = value(round, 0);
        assertTrue(value > grown);
        assertEquals("" + value, text(round, R.id.button27));
        tap(round, R.id.button28);

        GameActivityTest.verdict(round, wrongAnswer(listen(round, 1, 0)));
        // Category 1, heard for a single frame, costs its value: a score of 70 and a value of 52,
        // say, leave 18.
        assertEquals("" + (value - value(round, 1)), text(round, R.id.button27));
    }

    @Test
    public void listeningTimeUpCreditsAnOpponentWithTheGrownValue() {
        Pul2Activity round = withScores(0, 0, 0);
        tap(round, GameActivityTest.CATEGORIES[2]);
        // 4100 ms lets the listening time run out with no press of ОТВЕТИТЬ.
        idle(4100);
        assertEquals("ДАЛЕЕ", text(round, R.id.button28));
        int value = value(round, 2);
        assertTrue(value > 50);
        assertEquals(value, Integer.parseInt(text(round, R.id.button26)) + Integer.parseInt(text(round, R.id.button25)));
        assertEquals("0", text(round, R.id.button27));
    }

    @Test
    public void notLeadingEndsTheGame() {
        // An opponent at 5000 stays ahead of nine right answers, so no dialog shows, a toast
        // appears and the activity finishes.
        Pul2Activity round = withScores(5000, 0, 0);
        nineRight(round, 0);
        assertNull(dialogMessage());
        assertEquals("Непрошли 3-й тур", ShadowToast.getTextOfLatestToast());
        assertTrue(round.isFinishing());
    }

    @Test
    public void eachSongReleasesThePreviousPlayer() {
        Pul2Activity round = withScores(0, 0, 0);
        GameActivityTest.verdict(round, listen(round, 0, 1000));
        MediaPlayer first = ReflectionHelpers.getField(round, "player");
        tap(round, R.id.button28);
        listen(round, 1, 1000);
        // Starting the second song has released the first song's player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }
}
