/*
 * Tests the menu screen. On start it shows line1, plays music, copies data.db out of the assets
 * and reads the purchase flag into pay as 0. The level buttons start GameActivity with time 1 to
 * 3, two other views open view intents, and imageView11 runs the purchase through BillingClient,
 * whose test switch decides whether it is paid. The After method resets that switch, and
 * purchaseFlag reads the stored flag straight from the copied database.
 */
package com.calnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.view.View;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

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
        // The copy is made on first start, in the app's database folder, where Data.createDataBase
        // writes it.
        assertTrue(activity.getDatabasePath("data.db").exists());
        assertEquals(0, (int) ReflectionHelpers.getField(activity, "pay"));
    }

    @Test
    public void levelsOpenGameWithTheirTime() {
        MainActivity activity = menu();
        // imageView5 reveals the level picker in line2.
        tap(activity, R.id.imageView5);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.line2).getVisibility());

        int[] levels = {R.id.textView3, R.id.textView7, R.id.textView8};
        for (int time = 1; time <= 3; time++) {
            tap(activity, levels[time - 1]);
            // peek leaves the intent queued, so next can then start GameActivity from it.
            Intent intent = shadowOf(activity).peekNextStartedActivity();
            assertEquals(time, intent.getIntExtra("time", 0));
            // Only level 3 passes a pay extra.
            assertEquals(time == 3, intent.hasExtra("pay"));
            GameActivity game = next(activity, GameActivity.class);
            Set<String> categories = new HashSet<>();
            for (int id : new int[]{R.id.button2, R.id.button3, R.id.button4, R.id.button5}) {
                assertTrue(text(game, id).startsWith("Категория "));
                categories.add(text(game, id));
            }
            // The four category buttons show four different categories.
            assertEquals(4, categories.size());
        }
    }

    @Test
    public void rateOpensMarketPage() {
        MainActivity activity = menu();
        tap(activity, R.id.imageView);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.calnolio", intent.getDataString());
    }

    @Test
    public void privacyPolicyOpensItsPage() {
        MainActivity activity = menu();
        tap(activity, R.id.textView22);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://privacy-policy.example/p/privacy-policy.html", intent.getDataString());
    }

    @After
    public void storeUnpaid() {
        // The switch is static and shared across tests; resetting it after each one keeps a paid
        // run from leaking into the next.
        BillingClient.setPaysForTest(false);
    }

    private static int purchaseFlag(MainActivity activity) {
        // Opens its own helper on the same data.db; try-with-resources closes the cursor, then the
        // helper.
        try (Data data = new Data(activity); Cursor c = data.getReadableDatabase()
                .rawQuery("SELECT count FROM mytable WHERE id = ?", new String[]{"1"})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void unpaidPurchaseChangesNothing() {
        MainActivity activity = menu();
        // With the store unpaid, the purchase tap shows no toast, keeps the flag at 0 and
        // acknowledges nothing.
        tap(activity, R.id.imageView11);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, purchaseFlag(activity));
        assertTrue(BillingClient.acknowledgedTokens().isEmpty());
    }

    @Test
    public void paidPurchaseOpensAllSongsAndLasts() {
        MainActivity activity = menu();
        BillingClient.setPaysForTest(true);
        tap(activity, R.id.imageView11);

        assertEquals(1, BillingClient.acknowledgedTokens().size());
        assertEquals("Все песни открыты", ShadowToast.getTextOfLatestToast());
        assertEquals(1, purchaseFlag(activity));
        // A newly started menu reads pay 1, so the flag outlives the activity that bought it.
        assertEquals(1, (int) ReflectionHelpers.getField(menu(), "pay"));
    }
}
