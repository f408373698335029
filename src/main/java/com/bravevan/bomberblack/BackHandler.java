/*
 * Asks on the UI thread whether to leave; YES leaves the room, pauses music, zeroes the stage
 * counters, saves the settings and exits.
 */
package com.bravevan.bomberblack;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Back on the title while the hub hosts the game: asks before leaving. YES leaves as an unhosted
 * Back would (GameScreen.handleBack).
 */
public class BackHandler {
    public static void handle() {
        final MainActivity activity = MainActivity.instance;
        // Android shows dialogs only from the UI thread, so the dialog is posted there.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(activity).setTitle("DO YOU WANT TO EXIT?")
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                exit();
                            }
                        })
                        .setNegativeButton("NO", null).show();
            }
        });
    }

    static void exit() {
        // Runs first, so the online room is left before the game ends.
        MainActivity.instance.onGameExit();
        if (GameSettings.musicOn && Settings.music.isPlaying())
            Settings.music.pause();
        Stage.scoreCount = 0;
        Stage.comboCount = 0;
        // Saved before Settings.exit, so the best level is written before the game finishes.
        GameSettings.saveSettings(Settings.game.getFileIO(), GameSettings.bestLevel);
        Settings.exit();
    }
}
