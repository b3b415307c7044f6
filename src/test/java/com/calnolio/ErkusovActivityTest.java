/*
 * Tests the two-player duel reached from the menu's imageView4. Each round shows a category banner
 * for two seconds, then plays a song while both players' rows of four buttons show the same
 * titles. round finds the right slot from the shown titles and from the activity's private player
 * and j fields, so it must be called once per round before any tap. Five points end the duel,
 * showing ПОБЕДА on the winner's first button and ПОРАЖЕНИЕ on the loser's.
 */
package com.calnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public class ErkusovActivityTest extends AppTest {

    /**
     * Both rows list their four slots in the same order, so slot k of one row matches slot k of
     * the other.
     */
    static final int[] PLAYER1 = {R.id.button1, R.id.button2, R.id.button8, R.id.button9};
    static final int[] PLAYER2 = {R.id.button16, R.id.button15, R.id.button14, R.id.button};

    static ErkusovActivity duel() {
        return duelScreen().get();
    }

    static ActivityController<ErkusovActivity> duelScreen() {
        MainActivity menu = MainActivityTest.menu();
        tap(menu, R.id.imageView4);
        return launchNext(menu, ErkusovActivity.class);
    }

    /** Shows the round's category for 2 s, then checks both rows; returns the right slot. */
    static int round(ErkusovActivity duel) {
        assertEquals(View.VISIBLE, duel.findViewById(R.id.line2).getVisibility());
        String category = text(duel, R.id.textView9);
        assertEquals(category, text(duel, R.id.textView10));
        // The banner reads "Категория N", and the right song's title starts with "Мелодия N-".
        String row = category.substring("Категория ".length());
        // 2100 ms covers the two-second banner plus the rounding of idle's steps.
        idle(2100);
        assertEquals(View.VISIBLE, duel.findViewById(R.id.line1).getVisibility());
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(duel, "player")).isPlaying());
        // If no title matches, right stays -1 and the lookup below throws.
        int right = -1;
        for (int k = 0; k < 4; k++) {
            assertEquals(text(duel, PLAYER1[k]), text(duel, PLAYER2[k]));
            if (text(duel, PLAYER1[k]).startsWith("Мелодия " + row + "-")) right = k;
        }
        int song = ReflectionHelpers.getField(duel, "j");
        assertEquals("Мелодия " + row + "-" + song, text(duel, PLAYER1[right]));
        return right;
    }

    static void scores(ErkusovActivity duel, int player1, int player2) {
        assertEquals("" + player1, text(duel, R.id.textView4));
        assertEquals("" + player2, text(duel, R.id.textView6));
    }

    /** The player with buttons {@code row} answers five rounds right; the other keeps {@code other}. */
    static void fiveRight(ErkusovActivity duel, int[] row, int other) {
        for (int k = 1; k <= 5; k++) {
            tap(duel, row[round(duel)]);
            if (row == PLAYER1) scores(duel, k, other);
            else scores(duel, other, k);
            // Lets just over a second pass so that the next round's banner is up before round runs
            // again.
            idle(1100);
        }
    }

    @Test
    public void fiveRightAnswersWin() {
        ErkusovActivity duel = duel();
        fiveRight(duel, PLAYER1, 0);
        assertEquals("ПОБЕДА", text(duel, R.id.button1));
        assertEquals("ПОРАЖЕНИЕ", text(duel, R.id.button16));
    }

    @Test
    public void firstTapCountsAndWrongScoresTheOther() {
        ErkusovActivity duel = duel();
        int right = round(duel);
        // Player 2 taps a wrong title first; the 1 to 0 score that follows shows the point went to
        // player 1 and player 1's later right tap added nothing.
        tap(duel, PLAYER2[(right + 1) % 4]);
        tap(duel, PLAYER1[right]);
        scores(duel, 1, 0);
        idle(1100);
        fiveRight(duel, PLAYER2, 1);
        assertEquals("ПОБЕДА", text(duel, R.id.button16));
        assertEquals("ПОРАЖЕНИЕ", text(duel, R.id.button1));
    }

    @Test
    public void noTapFor18SecondsStartsNextRoundWithoutScore() {
        ErkusovActivity duel = duel();
        round(duel);
        // After 18 s with no tap the song screen is still shown; 300 ms later the next banner is
        // up and neither score has moved.
        idle(18000);
        assertEquals(View.VISIBLE, duel.findViewById(R.id.line1).getVisibility());
        idle(300);
        assertEquals(View.VISIBLE, duel.findViewById(R.id.line2).getVisibility());
        scores(duel, 0, 0);
        round(duel);
    }

    @Test
    public void eachRoundReleasesThePreviousPlayer() {
        ErkusovActivity duel = duel();
        tap(duel, PLAYER1[round(duel)]);
        MediaPlayer first = ReflectionHelpers.getField(duel, "player");
        idle(1100);
        round(duel);
        // The first round's player has been released by the time the second round plays.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void returningAfterAWinStartsNoNewRound() {
        ActivityController<ErkusovActivity> controller = duelScreen();
        ErkusovActivity duel = controller.get();
        fiveRight(duel, PLAYER1, 0);
        // Bringing the finished duel back and waiting past a banner's length leaves the result and
        // the 5 to 0 score as they were.
        leaveAndReturn(controller);
        idle(2100);
        assertEquals(View.VISIBLE, duel.findViewById(R.id.line1).getVisibility());
        assertEquals("ПОБЕДА", text(duel, R.id.button1));
        scores(duel, 5, 0);
    }
}
