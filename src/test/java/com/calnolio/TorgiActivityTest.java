/*
 * Tests the bidding round. For each riddle, button28 reads Торги and opens the choice of 4 to 7
 * notes, then reads Слушать and plays the melody; after about 800 ms per note the six titles
 * appear, the right one "Напев" plus the riddle label's last word. Three right answers raise
 * button27 to 3 and offer the super game, and three wrong ones raise button25 to 3 and end in the
 * loss dialog. biddingScreen starts the round directly with sum2 600 and pictures 5 and 6, after
 * the menu's first start.
 */
package com.calnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public class TorgiActivityTest extends AppTest {

    /** The note counts 4, 5, 6 and 7. */
    static final int[] COUNTS = {R.id.textView12, R.id.textView13, R.id.textView14, R.id.textView15};

    /** Round 3 as round 2 opens it, after the app's first start. */
    static TorgiActivity bidding() {
        return biddingScreen().get();
    }

    static ActivityController<TorgiActivity> biddingScreen() {
        Intent intent = new Intent(MainActivityTest.menu(), TorgiActivity.class)
                .putExtra("sum2", 600).putExtra("p2", 5).putExtra("p3", 6);
        return launch(TorgiActivity.class, intent);
    }

    /** Bids {@code notes} for the melody shown and listens; returns the right answer's button. */
    static int bid(TorgiActivity round, int notes) {
        // The label's last word names the riddle, and the right title ends with it.
        String label = text(round, R.id.textView11);
        assertEquals("Торги", text(round, R.id.button28));
        tap(round, R.id.button28);
        assertEquals(View.VISIBLE, round.findViewById(R.id.ln71).getVisibility());
        // COUNTS starts at 4 notes, so notes - 4 indexes it.
        tap(round, COUNTS[notes - 4]);
        assertEquals(notes + " нот", text(round, R.id.textView20));
        assertEquals("Слушать", text(round, R.id.button28));
        tap(round, R.id.button28);
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(round, "player")).isPlaying());
        // For 4 notes the titles are still hidden at 3050 ms and shown 250 ms later, close to 800
        // ms per note.
        idle(notes * 800 - 150);
        assertEquals(View.INVISIBLE, round.findViewById(R.id.line5).getVisibility());
        idle(250);
        assertEquals(View.VISIBLE, round.findViewById(R.id.line5).getVisibility());
        return answerWith(round, "Напев " + label.substring(label.lastIndexOf(' ') + 1));
    }

    /** Three melodies of four notes, each answered right. */
    static void threeRight(TorgiActivity round) {
        for (int k = 1; k <= 3; k++) {
            tap(round, bid(round, 4));
            assertEquals("" + k, text(round, R.id.button27));
            // The third answer brings up the dialog, so there is no ДАЛЕЕ press after it.
            if (k < 3) tap(round, R.id.button28);
        }
    }

    @Test
    public void threeRightOpenTheSuperGame() {
        Pul2Activity round2 = Pul2ActivityTest.withScores(0, 0, 0);
        new Pul2ActivityTest().nineRight(round2, 0);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        TorgiActivity round = next(round2, TorgiActivity.class);
        int p2 = round.getIntent().getIntExtra("p2", 0);
        // p2 5 comes from Pul2ActivityTest.withScores and is carried through round 2.
        assertEquals(5, p2);
        assertTrue(text(round, R.id.textView11).startsWith("Торги: загадка "));

        threeRight(round);
        assertEquals("Супер Игра.\nПродолжать?", dialogMessage());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(round).getNextStartedActivity();
        assertEquals(Pul3Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(p2, intent.getIntExtra("p2", 0));
    }

    @Test
    public void noteCountsSetListeningTimeAndThreeWrongLose() {
        TorgiActivity round = bidding();
        for (int notes = 5; notes <= 7; notes++) {
            tap(round, wrongAnswer(bid(round, notes)));
            // Each wrong answer adds one to button25, reaching 1, 2 and 3 for 5, 6 and 7 notes,
            // while the player's score stays 0.
            assertEquals("" + (notes - 4), text(round, R.id.button25));
            assertEquals("0", text(round, R.id.button27));
            if (notes < 7) tap(round, R.id.button28);
        }
        assertEquals("Проигрыш!\n ", dialogMessage());
    }

    @Test
    public void nextRightAfterAnAnswerLeavesTheStoppedPlayerAlone() {
        TorgiActivity round = bidding();
        int answer = bid(round, 4);
        ShadowMediaPlayer player = shadowOf((MediaPlayer) ReflectionHelpers.getField(round, "player"));
        // As on a device: a call that a stopped player can't take puts it into its error state.
        player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        tap(round, answer);
        tap(round, R.id.button28);
        idle(2100);
        assertEquals("Торги", text(round, R.id.button28));
        // The next riddle starts without touching the stopped player, which stays STOPPED rather
        // than falling into its error state.
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
    }

    @Test
    public void leavingAndReturningManyTimesKeepsTheRoundPlayable() {
        ActivityController<TorgiActivity> controller = biddingScreen();
        // Eight background-and-return cycles before any bid; the round still takes a bid and a
        // right answer.
        for (int k = 0; k < 8; k++) leaveAndReturn(controller);
        TorgiActivity round = controller.get();
        tap(round, bid(round, 4));
        assertEquals("1", text(round, R.id.button27));
    }
}
