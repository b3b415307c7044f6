/*
 * Prints the menu's visible view tree to standard output as a quick look at the start screen.
 * print walks the tree depth first, writing one line per visible view with its class, its resource
 * entry name and any text, and indents children by two more spaces.
 */
package com.calnolio;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/** The app's start: launches MainActivity and prints what its screen shows. */
public class Start extends AppTest {

    @Test
    public void start() {
        MainActivity activity = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        System.out.println("MainActivity shows:");
        print(activity.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view returns here, so its whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
