/*
 * Keeps the game's settings, progress and session counters as static fields that the whole program
 * shares. It moves them to and from two line-based text files through FileIO: "settingsr" holds
 * options, counters and the checksummed highest level, and "savegamer" holds the collected totals.
 * load first resets the counters and progress to defaults, then reads both files in a fixed line
 * order. saveSettings and saveGame must write in that same order. After reading, load adjusts the
 * launch-based defaults and takes some flags from SaveManager, and saveSettings pushes them back.
 * It also reads block layouts from an asset and steps the music volume toward fixed limits.
 */
package com.bravevan.runnerblack;

import com.game.framework.core.FileIO;
import com.bravevan.allblack.SaveManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/*Loads and saves the game's settings and progress*/
public class GameSettings {

    public static int tryCount;
    public static int deathCount;
    public static int playMode;
    //Progress kept in the "savegamer" file
    public static int savedTarget;
    public static int gems;
    public static int crystals;
    public static int tokens;
    public static int talismans;
    public static int achievementProgress;
    public static int bonusProgress;
    public static int challengeProgress;
    public static int rewardProgress;
    public static int capCount;
    public static int cupProgress;
    public static int runs;
    //State of the character check in hasInvalidChars
    private static int checkLength;
    private static int checkIndex;
    private static int checkChar;
    //Settings variables
    public static boolean soundEnabled = true;
    public static boolean musicEnabled     = true;
    public static boolean vibrationEnabled = true;
    public static boolean tutorial;
    public static boolean hints;
    public static boolean extraOption;
    /**
     * Starts at 4 each load and drops to 0 once the file records an earlier launch.
     */
    public static int adCooldown = 4;
    public static int level;
    public static int score;
    /**
     * load changes the default of 4 to 2 from the fourth launch on; any other value is kept.
     */
    public static int difficulty = 4;
    //Highest level reached, with a checksum so edited values can be detected
    public static int maxLevelReached;
    public static int maxLevelChecksum;
    /**
     * Read and written with the settings, but load checks the level against the literal 1000.
     */
    public static int maxLevelCap;
    public static int tries;
    public static int continueCount;
    public static int retryCount;
    public static int gameCount;
    /**
     * Launch count read from settingsr; load raises it by one per launch, up to 22.
     */
    public static int runCount;
    public static int escapeCount;
    public static float overlayAlpha;
    public static List<String> loadedLines;
    public static String   textLine = "";
    public static int      newText;
    public static int pendingAction;
    public static int timer;
    public static int count;
    public static Boolean firstRun = true;
    //Master volume control variable
    public static float masterVolume = 0.6f;
    public static float volumeStep   = 0.10f;
    //Run, chase, leaderboard and online state that is not saved
    public static int resumeCount;
    public static int retryFlag;
    public static int inviteDelay;
    public static int gamesSinceSync;
    public static int bestSubmitted;
    public static int gamesCompleted;
    public static int weeklyMode;
    public static int powerBarTrigger;
    public static int sessionCount;
    public static boolean isAwake;
    public static boolean trialActive;


    /**
     * Multiplies value by fixed factors, then adds 707 times the sum of the character codes of
     * that product's decimal text. Example: for 0 the product is 0, the text "0" sums to 48, and
     * the result is 48 * 707 = 33936. The int multiplications wrap on overflow as Java ints do.
     */
    public static int hash(int value) {

        int hash = value * 637 - value * 707;

        hash *= (1688 - 344 + value);
        hash *= (-70 + value);

        //Here we add the force
        String hashString = "" + hash;

        int push = 0;

        for (int its = 0; its < hashString.length(); its++) {
            int n = (int) hashString.charAt(its);

            push = push + n;
        }

        hash = hash + (push * 707);

        return hash;
    }

    //True when the text holds a character outside the printable ASCII range
    public static Boolean hasInvalidChars(String text) {

        checkLength = text.length();
        checkIndex = 0;

        while (checkIndex < checkLength) {

            checkChar = text.charAt(checkIndex);

            // An empty string skips the loop and returns false.
            if (checkChar < 32 || checkChar >= 127) {
                return true;
            }

            checkIndex++;
        }

        return false;
    }

    /**
     * Raises masterVolume by 0.4 per unit of d, up to 1. The music receives the volume from before
     * this call's step.
     */
    public static void rapidFadeIn(float d) {

        // An exact comparison works because the cap below assigns exactly 1f.
        if (masterVolume == 1f) return;

        Audio.music.setVolume(masterVolume);

        masterVolume += (volumeStep * 4f) * d;

        if (masterVolume > 1f) {
            masterVolume = 1f;
        }
    }

    public static void load(FileIO files) {

        //Reset values so that if something doesn't get loaded it gets reset
        runCount = 0;
        tries = 0;
        timer = 0;
        deathCount = 0;
        savedTarget = 0;
        crystals = 0;
        gems = 0;
        tokens = 0;
        talismans = 0;
        runs = 0;
        capCount = 0;
        achievementProgress = 0;
        bonusProgress = 0;
        challengeProgress = 0;
        rewardProgress = 0;
        cupProgress = 0;
        overlayAlpha = 0f;
        score = 0;
        difficulty = 4;
        playMode = 0;
        pendingAction = 0;

        maxLevelReached = 0;
        maxLevelChecksum = 0;
        maxLevelCap = 1000;
        hints = true;

        adCooldown = 4;

        count = 0;

        tryCount = 0;
        continueCount = 0;
        retryCount = 0;
        gameCount = 0;
        escapeCount = 0;

        RunnerGame.winCount = 0;
        RunnerGame.loseCount = 0;

        loadedLines = new ArrayList<String>();

        newText = 0;
        textLine = "";

        BufferedReader reader = null;

        try {

            //Settings
            try {

                // Any failure in this block is swallowed, so savegamer is still read. Fields
                // parsed before the failure keep their file values, and the rest keep the defaults
                // above.
                reader = new BufferedReader(new InputStreamReader(files.readFile("settingsr")));

                soundEnabled = Boolean.parseBoolean(reader.readLine());
                musicEnabled = Boolean.parseBoolean(reader.readLine());
                vibrationEnabled = Boolean.parseBoolean(reader.readLine());
                runCount = Integer.parseInt(reader.readLine());
                // The checksum line comes before the level it covers; saveSettings writes them in
                // the same order.
                maxLevelChecksum = Integer.parseInt(reader.readLine());
                maxLevelReached = Integer.parseInt(reader.readLine());

                //Проверяваме
                //Basic check
                int newChecksum = hash(maxLevelReached);

                // A level that does not match its checksum, or that is over 1000, is reset to 0
                // together with its checksum.
                if (newChecksum != maxLevelChecksum) {

                    maxLevelReached = 0;
                    maxLevelChecksum = 0;
                }

                //Reject values above the level limit
                if (maxLevelReached > 1000) {
                    maxLevelReached = 0;
                    maxLevelChecksum = 0;
                }

                maxLevelCap = Integer.parseInt(reader.readLine());
                hints = Boolean.parseBoolean(reader.readLine());
                difficulty = Integer.parseInt(reader.readLine());

                achievementProgress = Integer.parseInt(reader.readLine());
                bonusProgress = Integer.parseInt(reader.readLine());
                challengeProgress = Integer.parseInt(reader.readLine());
                rewardProgress = Integer.parseInt(reader.readLine());
                cupProgress = Integer.parseInt(reader.readLine());
                capCount = Integer.parseInt(reader.readLine());

                // overlayAlpha is the last line and is written without a newline. If it is missing
                // or invalid, the value stays 0.
                try {
                    overlayAlpha = Float.parseFloat(reader.readLine());
                } catch (Exception ignored) {
                }

                reader.close();

            } catch (Exception ignored) {

                try {
                    if (reader != null) reader.close();
                } catch (IOException closeError) {
                }

            }

            // If this file is missing or invalid, the outer catch ends the read, but the launch
            // handling after the try still runs.
            reader = new BufferedReader(new InputStreamReader(files.readFile("savegamer")));

            savedTarget = Integer.parseInt(reader.readLine());
            gems = Integer.parseInt(reader.readLine());
            crystals = Integer.parseInt(reader.readLine());
            tokens = Integer.parseInt(reader.readLine());
            talismans = Integer.parseInt(reader.readLine());
            runs = Integer.parseInt(reader.readLine());

            reader.close();

        } catch (IOException io) {


        } catch (NumberFormatException nf) {

        } finally {

            // On success the reader was already closed above; closing a closed BufferedReader has
            // no effect.
            if (reader != null) {

                try {

                    reader.close();

                } catch (IOException io) {

                }

            }

        }

        // runCount still holds the value from the file here, so any earlier launch sets adCooldown to
        // 0.
        if (runCount > 0) {

            adCooldown = 0;
        }

        // A first launch, whether the file has 0 or no file exists, becomes 1; the counter stops
        // at 22.
        if (runCount <= 21) runCount++;

        // Example: a file value of 3 becomes 4 above, which turns difficulty 4 into 2.
        if (runCount > 3 && difficulty == 4) {
            difficulty = 2;
        }

        try {

            // These assignments replace what settingsr gave, so SaveManager's values win.
            // saveSettings writes the same field pairs back.
            musicEnabled = SaveManager.vibrationEnabled;
            soundEnabled = SaveManager.soundEnabled;
            overlayAlpha = SaveManager.overlayAlpha;
            hints = SaveManager.musicEnabled;

        } catch (Exception ignored) {

        }

    }

    /**
     * Syncs the flags to SaveManager and raises the stored best level only when levelReached is
     * higher. It then rewrites settingsr in the order load reads it, and swallows write errors.
     */
    public static void saveSettings(FileIO files, int levelReached) {

        try {

            SaveManager.musicEnabled = hints;
            SaveManager.vibrationEnabled = musicEnabled;
            SaveManager.soundEnabled = soundEnabled;
            SaveManager.overlayAlpha = overlayAlpha;

        } catch (Exception ignored) {

        }

        // Example: with 5 stored, levelReached 7 stores 7 and hash(7), while 3 leaves both values
        // unchanged.
        if (levelReached > maxLevelReached) {

            maxLevelReached = levelReached;
            maxLevelChecksum = hash(maxLevelReached);
        }

        BufferedWriter writer = null;

        try {

            writer = new BufferedWriter(new OutputStreamWriter(files.writeFile("settingsr")));

            writer.write(Boolean.toString(soundEnabled));
            writer.write("\n");

            writer.write(Boolean.toString(musicEnabled));
            writer.write("\n");

            writer.write(Boolean.toString(vibrationEnabled));
            writer.write("\n");

            writer.write(Integer.toString(runCount));
            writer.write("\n");

            writer.write(Integer.toString(maxLevelChecksum));
            writer.write("\n");

            writer.write(Integer.toString(maxLevelReached));
            writer.write("\n");

            writer.write(Integer.toString(maxLevelCap));
            writer.write("\n");

            writer.write(Boolean.toString(hints));
            writer.write("\n");

            writer.write(Integer.toString(difficulty));
            writer.write("\n");

            writer.write(Integer.toString(achievementProgress));
            writer.write("\n");

            writer.write(Integer.toString(bonusProgress));
            writer.write("\n");

            writer.write(Integer.toString(challengeProgress));
            writer.write("\n");

            writer.write(Integer.toString(rewardProgress));
            writer.write("\n");

            writer.write(Integer.toString(cupProgress));
            writer.write("\n");

            writer.write(Integer.toString(capCount));
            writer.write("\n");

            // No trailing newline; readLine in load still returns this last line.
            writer.write(Float.toString(overlayAlpha));

        } catch (IOException e) {

        } finally {

            if (writer != null) {

                try {

                    writer.close();

                } catch (IOException e) {

                }
            }

        }

    }

    /**
     * Updates the static totals from the arguments and writes the six lines load expects.
     */
    public static void saveGame(FileIO files, int savedTarget, int gems, int crystals, int tokens, int talismans) {

        GameSettings.savedTarget = savedTarget;
        GameSettings.gems = gems;
        GameSettings.crystals = crystals;
        GameSettings.tokens = tokens;
        GameSettings.talismans = talismans;

        BufferedWriter writer = null;

        try {

            writer = new BufferedWriter(new OutputStreamWriter(files.writeFile("savegamer")));

            writer.write(Integer.toString(savedTarget));
            writer.write("\n");
            writer.write(Integer.toString(gems));
            writer.write("\n");
            writer.write(Integer.toString(crystals));
            writer.write("\n");
            writer.write(Integer.toString(tokens));
            writer.write("\n");
            writer.write(Integer.toString(talismans));
            writer.write("\n");
            // runs is not a parameter, so its current static value is written.
            writer.write(Integer.toString(runs));

        } catch (IOException e) {

        } finally {

            if (writer != null) {

                try {

                    writer.close();

                } catch (IOException e) {

                }
            }

        }

    }

    /**
     * Reads x, y and width lines in groups of three from the savedblocks asset and builds one
     * Wobbler per group, passing y * 2 as the fourth argument. It then returns new copies rotated
     * so that block section * 22 comes first.
     */
    public static List<Wobbler> loadBlocks(int section) {

        List<Wobbler> temp = new ArrayList<Wobbler>();

        List<Wobbler> loaded = new ArrayList<Wobbler>();

        BufferedReader reader = null;

        try {

            reader = new BufferedReader(new InputStreamReader(Audio.game.getFileIO().readAsset("savedblocks")));

            String line = "";

            int counter = 0;
            float y = 0;
            float x = 0f;

            // A read or parse error keeps the blocks built so far, and a trailing group of one or
            // two lines is dropped.
            while ((line = reader.readLine()) != null) {

                if (counter == 0) {
                    //Read x value
                    x = Float.parseFloat(line);
                } else if (counter == 1) {
                    //Read y value
                    y = Float.parseFloat(line);
                } else if (counter == 2) {
                    //Read width value
                    float s = Float.parseFloat(line);
                    loaded.add(new Wobbler(x, y, s, y * 2));
                    // Set to -1 so the increment below brings it back to 0 for the next group.
                    counter = -1;
                }

                counter++;

            }

            reader.close();

        } catch (IOException ioe) {

        } catch (NumberFormatException nf) {

        } finally {
            if (reader != null) {
                //Try to close it
                try {
                    reader.close();
                } catch (IOException ioe) {

                }
            }
        }

        //Start at the requested section and wrap around to the beginning
        int startIndex = (section * 22);

        // Example: section 1 with 44 blocks copies indices 22 to 43, then 0 to 21.
        for (int index = startIndex; index < loaded.size(); index++) {

            float x = loaded.get(index).position.x;
            float y = loaded.get(index).position.y;
            float width = loaded.get(index).width;
            float height = loaded.get(index).height;

            temp.add(new Wobbler(x, y, width, height));
        }

        for (int index = 0; index < startIndex; index++) {

            float x = loaded.get(index).position.x;
            float y = loaded.get(index).position.y;
            float width = loaded.get(index).width;
            float height = loaded.get(index).height;

            temp.add(new Wobbler(x, y, width, height));
        }

        loaded.clear();

        return temp;
    }

    public static void fadeIn(float d) {

        // An exact comparison works because the cap assigns exactly 1f.
        if (masterVolume == 1f) return;

        Audio.music.setVolume(masterVolume);

        // The rate is 0.1 per unit of d, a quarter of rapidFadeIn, so going from 0.6 to 1
        // takes d = 4 in total.
        masterVolume += volumeStep * d;

        if (masterVolume > 1f) {
            masterVolume = 1f;
        }
    }

    /**
     * Raises masterVolume by 0.02 per unit of amount up to 0.6, the starting level. The early
     * return works because the cap assigns exactly 0.6f.
     */
    public static void recoverVolume(float amount) {

        if (masterVolume == 0.6f) return;

        Audio.music.setVolume(masterVolume);

        masterVolume += amount * 0.02f;

        if (masterVolume > 0.6f) {
            masterVolume = 0.6f;
        }

    }

    /**
     * The clamp before the step only matters when masterVolume was set below 0 from outside.
     */
    public static void fadeOut(float d) {

        if (masterVolume == 0f) return;

        // Each step lowers the volume by 0.2 per unit of d and stops at 0.
        if (masterVolume < 0f) masterVolume = 0f;

        Audio.music.setVolume(masterVolume);

        masterVolume -= (volumeStep * 2f) * d;

        if (masterVolume < 0f) masterVolume = 0f;

    }

}
