package com.bravevan;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the program under Robolectric, as README.md says: the hub, or the activity named by
 * -Dactivity=, then the inputs of -Dinput= (tap:X,Y at screen pixels, back, ok, frames:N), printing
 * after each the current screen and any activity started. Left out of the normal test run.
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
        for (String input : System.getProperty("input", "").trim().split("\\s+")) {
            if (input.isEmpty()) continue;
            if (input.startsWith("tap:")) {
                String[] xy = input.substring(4).split(",");
                driver.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            } else if (input.startsWith("frames:")) {
                driver.frames(Integer.parseInt(input.substring(7)));
            } else if (input.equals("back")) {
                driver.back();
            } else if (input.equals("ok")) {
                driver.ok();
            } else {
                throw new IllegalArgumentException("unknown input " + input);
            }
            driver.frames(30);
            seen = report(input, driver, seen);
        }
    }

    private static int report(String input, GameDriver driver, int seen) {
        for (Intent intent : driver.started.subList(seen, driver.started.size())) {
            System.out.println(input + ": started " + intent);
        }
        Object screen = driver.screen();
        System.out.println(input + ": " + driver.activity().getClass().getName()
                + (driver.activity().isFinishing() ? " (finishing)" : "")
                + ", screen " + (screen == null ? "none" : screen.getClass().getName()));
        return driver.started.size();
    }
}
