/*
 * Runs the program for a scripted session. A GameDriver starts the activity class named by the
 * activity property and runs 60 frames, then each word of the input property is applied in order,
 * with 30 frames run after each. After the start and after each input, report prints what changed.
 * The count it returns is passed back in, so each started intent is printed once. An input word
 * the parser does not know stops the run with an exception.
 */
package com.bravevan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the program under Robolectric, as README.md says: the hub, or the activity named by
 * -Dactivity=, then the inputs of -Dinput= (tap:X,Y at screen pixels, back, ok, yes, no, frames:N),
 * printing after each the current screen, any activity started and the dialog showing. Left out of
 * the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class Start {
    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        String name = System.getProperty("activity", "com.bravevan.allblack.MainActivity");
        GameDriver driver = new GameDriver((Class<? extends Activity>) Class.forName(name)).frames(60);
        int seen = report("start", driver, 0);
        // Trimming first keeps leading spaces from making an empty first word. An unset or blank
        // property still splits to one empty word, which the next line skips, so the run then only
        // reports the start.
        for (String input : System.getProperty("input", "").trim().split("\\s+")) {
            if (input.isEmpty()) continue;
            if (input.startsWith("tap:")) {
                // For tap:120,80 this yields x 120 and y 80 in screen pixels. A word without a
                // comma has no second element and throws.
                String[] xy = input.substring(4).split(",");
                driver.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            } else if (input.startsWith("frames:")) {
                driver.frames(Integer.parseInt(input.substring(7)));
            } else if (input.equals("back")) {
                driver.back();
            } else if (input.equals("ok") && driver.waiting() == 0) {
                System.out.println("ok: no activity waits for a result");
            } else if (input.equals("ok")) {
                driver.ok();
            } else if ((input.equals("yes") || input.equals("no")) && driver.dialog() == null) {
                System.out.println(input + ": no dialog shows");
            } else if (input.equals("yes") || input.equals("no")) {
                driver.press(input.equals("yes") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
            } else {
                throw new IllegalArgumentException("unknown input " + input);
            }
            // Thirty frames let the input take effect before the report reads the driver.
            driver.frames(30);
            seen = report(input, driver, seen);
        }
    }

    private static int report(String input, GameDriver driver, int seen) {
        // Only intents after index seen are new: with seen 2 and three intents started, only the
        // third prints.
        for (Intent intent : driver.started.subList(seen, driver.started.size())) {
            // A chooser carries the intent it offers under EXTRA_INTENT, so that intent and its
            // text are printed too; other intents print alone.
            Intent wrapped = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println(input + ": started " + intent + (wrapped == null ? ""
                    : " wrapping " + wrapped + " text " + wrapped.getCharSequenceExtra(Intent.EXTRA_TEXT)));
        }
        if (driver.dialog() != null) {
            System.out.println(input + ": dialog " + shadowOf(driver.dialog()).getTitle());
        }
        Object screen = driver.screen();
        System.out.println(input + ": " + driver.activity().getClass().getName()
                + (driver.activity().isFinishing() ? " (finishing)" : "")
                + ", screen " + (screen == null ? "none" : screen.getClass().getName()));
        // The list size becomes the seen value of the next call.
        return driver.started.size();
    }
}
