package com.calnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends AppTest {

    static MainActivity menu() {
        return start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    @Test
    public void startShowsMenuPlaysMusicAndCopiesDatabase() {
        MainActivity activity = menu();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.line1).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.line2).getVisibility());
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(activity, "player")).isPlaying());
        assertTrue(activity.getDatabasePath("data.db").exists());
        assertEquals(0, (int) ReflectionHelpers.getField(activity, "pay"));
    }
}
