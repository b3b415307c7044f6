/*
 * Base class for the app's Robolectric tests. It sets up the host before each test and offers
 * static helpers that start activities, follow the intents they send, let virtual time pass and
 * press views. Every helper that changes the screen ends with idle, so a test reads the screen
 * only after the main looper has run the posted work for at least one frame. ANSWERS and
 * answerWith tie the six answer buttons to the title a round expects.
 */
package com.calnolio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The host set-up the app needs under Robolectric, and the taps a user makes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * One frame in milliseconds; idle advances the clock in steps of this size.
     */
    static final long FRAME = 16;

    @Before
    public void host() {
        // The host has no decoder: every sound reports one second of playback.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Frames wait for the clock, so the app's endlessly restarted animations advance with it.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(FRAME));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return launch(type, intent).get();
    }

    /** Starts the activity and keeps its controller, to send it to the background and back. */
    static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // setup runs create, start and resume; idle(0) then runs the work those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle(0);
        return controller;
    }

    /** Sends the screen to the background and brings it back, as the home key and the app's icon do. */
    static void leaveAndReturn(ActivityController<?> controller) {
        controller.pause().stop().restart().start().resume();
        idle(0);
    }

    /** Starts the activity that {@code from} asked for last, on the intent it sent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return launchNext(from, type).get();
    }

    static <T extends Activity> ActivityController<T> launchNext(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so asking twice for the same
        // start fails the second time.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Only the target class name is compared; a null intent or one for another class ends the
        // test.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + type.getSimpleName() + ", got " + intent);
        }
        return launch(type, intent);
    }

    /**
     * Lets {@code millis} pass, and one frame at least, a frame at a time: a pending drawing pass
     * holds other messages back until its frame comes.
     */
    static void idle(long millis) {
        // Counts whole frames: idle(2100) runs 132 steps, 2112 ms in all, and idle(0) still runs
        // one 16 ms step.
        long passed = 0;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME));
            passed += FRAME;
        } while (passed < millis);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog was shown or the latest one is dismissed, so tests can assert that
        // no dialog is up.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    static void dialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle(0);
    }

    /** The six answer buttons, in the order the rounds number them (slot 1 to 6). */
    static final int[] ANSWERS = {R.id.button33, R.id.button34, R.id.button32, R.id.button37,
            R.id.button35, R.id.button36};

    /** Checks the six titles are distinct and one is {@code title}; returns that button. */
    static int answerWith(Activity activity, String title) {
        // Duplicate titles collapse in the set, so a size below 6 means two buttons share a title.
        Set<String> titles = new HashSet<>();
        int found = 0;
        for (int id : ANSWERS) {
            titles.add(text(activity, id));
            if (text(activity, id).equals(title)) found = id;
        }
        if (titles.size() != 6 || found == 0) throw new AssertionError(title + " not among " + titles);
        return found;
    }

    /** Any answer button but the right one. */
    static int wrongAnswer(int right) {
        // Slot 1 unless that is the right one, in which case slot 2; either way the tap is a wrong
        // choice.
        return right == ANSWERS[0] ? ANSWERS[1] : ANSWERS[0];
    }
}
