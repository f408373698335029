/*
 * Keeps persistent settings, records, shop state and the saved run as static fields, and reads and
 * writes them as newline-separated text through FileIO. load first resets every field to a
 * default, then reads settingsf, shopf and savegamef in that order, so a parse failure leaves
 * later fields at their defaults. save, saveShop and saveProgress write those files in the same
 * line order that load reads them. The best score is stored with a checksum from computeChecksum
 * and is discarded on load if the two disagree. The volume methods step masterVolume a little per
 * frame and apply it to the background music.
 */
package com.bravevan.footballblack;

import com.game.framework.core.FileIO;
import com.bravevan.allblack.SaveManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class GameSave {
    public static int tick = 0;

    public static boolean musicEnabled = true;
    public static boolean sfxEnabled = true;
    public static boolean vibrationSetting = true;
    public static int runCount = 0;
    public static boolean paused = false;
    public static boolean tutorialDone = false;
    public static int difficulty = 2;
    public static int bestLevelRecord = 0;
    public static int waveCount = 0;
    public static int scoreRecord = 0, savedScore = 0, savedCombo = 0, savedHits = 0, rank = 0, savedBonus = 0;
    public static int lives = 0;
    public static boolean gameOver = false;

    public static int timeLimit;
    public static int bestTime = 0;
    public static int shopCoins;

    public static int lifeMode = 3;

    public static float volumeLevel = 0.0f;
    public static int comboCount = 0;
    public static int bestLevel = 0;
    public static int dayCount = 0;
    public static int currentLevel = 0;

    public static int pointsTotal;
    public static int highScoreA;
    public static int moneyTotal;
    public static int unlockCount;
    public static int hitCount;
    public static int missCount;

    /**
     * Fifteen entries, allocated by load; saveShop writes them and load reads them in index order.
     */
    public static int[] upgradeLevels;
    public static int goalCount = 0;
    public static int ballsLeft  = 0;

    public static int stageIndex = 0;

    public static int retryCount = 0;

    /**
     * Resting level that restoreVolume returns to; the other volume methods move it toward 1 or 0.
     */
    public static float masterVolume = 0.6f;
    public static float volumeStep = 0.1f;

    public static int shopParts;
    public static int shopPoints;
    public static int shopLevels;
    public static int shopTier;

    /**
     * Paired with scoreRecord. It is recomputed whenever save raises the record and is checked
     * against it on load.
     */
    public static int scoreChecksum;

    public static List<String> history;
    public static String lastMessage = "";

    public static Boolean vibrationOn = true;
    public static int selectedItem = 0;
    public static int pauseTimer = 0;

    /**
     * Scratch state shared by containsNonPrintable and the loops in load and saveShop, so these
     * must not run at the same time.
     */
    private static int strLength;
    private static int scanIndex;
    private static int currentChar;



    // Checksum stored beside the best score so that edited settings are rejected on load
    public static int computeChecksum(int value) {
        int checksum;
        String digits;
        // This step equals -2*value; int arithmetic wraps silently on overflow. Example for value
        // 3: -6, times 1415 gives -8490, times 1 stays -8490; the character codes of "-8490" sum
        // to 258, and 258*707 adds 182406, giving 173916. Value 2 always yields 33936, from the
        // single digit "0".
        checksum = value*705 - value*707;
        checksum *= (1412 + value);
        checksum *= (value - 2);
        digits = checksum + "";
        for (int i = 0; i < digits.length(); i++) {
            checksum += digits.charAt(i) * 707;
        }
        return checksum;
    }

    /**
     * Returns true at the first character below 32 or above 126, and false otherwise, including
     * for an empty string.
     */
    public static Boolean containsNonPrintable(String text) {
        strLength = text.length();
        for (scanIndex = 0; scanIndex < strLength; scanIndex++) {
            currentChar = text.charAt(scanIndex);
            if (currentChar < 32 || currentChar >= 127) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every field is reset before reading, so a missing or short file leaves the defaults set
     * here.
     */
    public static void load (FileIO fileIo) {
        BufferedReader in = null;
        runCount = 0;
        lives = 0;
        comboCount = 0;
        bestTime = 0;
        savedScore = 0;
        savedHits = 0;
        savedCombo = 0;
        savedBonus = 0;
        bestLevelRecord = 0;
        lifeMode = 3;
        tick = 0;
        rank = 0;
        hitCount = 0;
        volumeLevel = 0.0f;
        pointsTotal = 0;
        highScoreA = 0;
        moneyTotal = 0;
        unlockCount = 0;
        missCount = 0;
        pauseTimer = 0;
        waveCount = 0;
        scoreRecord = 0;
        scoreChecksum = 0;
        timeLimit = 1000;

        upgradeLevels = new int[15];
        for (scanIndex = 0; scanIndex < 15; scanIndex++) {
            upgradeLevels[scanIndex] = 0;
        }
        tutorialDone = true;
        difficulty = 3;
        ballsLeft = 0;
        goalCount = 0;
        bestLevel = 0;
        dayCount = 0;
        stageIndex = 0;
        retryCount = 0;
        GameWorld.lowerCount = 0;
        GameWorld.upperCount = 0;
        shopPoints = 0;
        shopPoints = 0;
        shopParts = 0;
        shopTier = 0;
        shopLevels = 0;
        shopCoins = 0;
        history = new ArrayList<>();

        selectedItem = 0;
        lastMessage = "";

        try {
            in = new BufferedReader(new InputStreamReader(fileIo.readFile("settingsf")));
            // Boolean.parseBoolean returns false for a missing line, but Integer.parseInt of a
            // missing line throws NumberFormatException. That exception is caught below: fields
            // already read keep their values, the rest keep defaults, and shopf and savegamef are
            // not read at all.
            musicEnabled = Boolean.parseBoolean(in.readLine());
            sfxEnabled = Boolean.parseBoolean(in.readLine());
            vibrationSetting = Boolean.parseBoolean(in.readLine());
            runCount = Integer.parseInt(in.readLine());
            scoreChecksum = Integer.parseInt(in.readLine());
            scoreRecord = Integer.parseInt(in.readLine());
            // The checksum is recomputed from the parsed score. A mismatch, or any record above
            // 500, zeroes both.
            if (computeChecksum(scoreRecord) != scoreChecksum || scoreRecord > 500) {
                scoreRecord = 0;
                scoreChecksum = 0;
            }
            timeLimit = Integer.parseInt(in.readLine());
            tutorialDone = Boolean.parseBoolean(in.readLine());
            pointsTotal = Integer.parseInt(in.readLine());
            highScoreA = Integer.parseInt(in.readLine());
            moneyTotal = Integer.parseInt(in.readLine());
            unlockCount = Integer.parseInt(in.readLine());
            missCount = Integer.parseInt(in.readLine());
            hitCount = Integer.parseInt(in.readLine());
            lifeMode = Integer.parseInt(in.readLine());

            in.close();

            // Any failure in shopf is swallowed here so that savegamef is still read. Upgrade
            // levels parsed before the failure keep their values.
            try {
                in = new BufferedReader(new InputStreamReader(fileIo.readFile("shopf")));

                shopPoints = Integer.parseInt(in.readLine());
                shopParts = Integer.parseInt(in.readLine());
                shopLevels = Integer.parseInt(in.readLine());
                shopCoins = Integer.parseInt(in.readLine());

                for (scanIndex = 0; scanIndex < 15; scanIndex++)  {
                    upgradeLevels[scanIndex] = Integer.parseInt(in.readLine());
                }
                in.close();
            } catch (Exception saveMissing) {
                try {
                    in.close();
                } catch (IOException ignored) {

                }
            }
            // Unlike shopf, a failure here goes to the outer catches, after this finally closes
            // the reader.
            try {
                in = new BufferedReader(new InputStreamReader(fileIo.readFile("savegamef")));
                savedScore = Integer.parseInt(in.readLine());
                savedCombo = Integer.parseInt(in.readLine());
                savedHits = Integer.parseInt(in.readLine());
                rank = Integer.parseInt(in.readLine());
                savedBonus = Integer.parseInt(in.readLine());
            } finally {
                in.close();
            }
        } catch (IOException ignored) {

        } catch (NumberFormatException ignored) {

        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {

                }
            }
        }
        // difficulty is not stored in any file. It stays at the default 3 until a saved runCount
        // above zero sets it to 0.
        if (runCount > 0) {
            difficulty = 0;
        }
        // runCount only increments while it is 21 or less, so it stops at 22. Example: a saved 3
        // becomes 4, which switches lifeMode 3 to 0.
        if (runCount <= 21) runCount++;
        if (runCount > 3 && lifeMode == 3) {
            lifeMode = 0;
        }
        // Values held by SaveManager replace the file's sfxEnabled, musicEnabled, volumeLevel and
        // tutorialDone, using the same pairing that save writes at its start.
        try {
            sfxEnabled = SaveManager.vibrationEnabled;
            musicEnabled = SaveManager.soundEnabled;
            volumeLevel = SaveManager.overlayAlpha;
            tutorialDone = SaveManager.musicEnabled;


        } catch (Exception ignored) {

        }
    }

    /**
     * Copies four settings to SaveManager, raises the record if updatedScore beats it, writes
     * shopf through saveShop, and then writes settingsf. I/O errors are swallowed and not reported
     * to the caller.
     */
    public static void save (FileIO fileIo, int updatedScore) {
        BufferedWriter out = null;
        try {
            SaveManager.musicEnabled = tutorialDone;
            SaveManager.vibrationEnabled = sfxEnabled;
            SaveManager.soundEnabled = musicEnabled;
            SaveManager.overlayAlpha = volumeLevel;
        } catch (Exception ignored) {

        }
        // The record only rises: an equal or lower score leaves the record and checksum unchanged.
        // No 500 cap is applied here, whereas load discards records above 500.
        if (updatedScore > scoreRecord) {
            scoreRecord = updatedScore;
            scoreChecksum = computeChecksum(scoreRecord);
        }
        saveShop(fileIo);
        try {
            // Fifteen lines, in exactly the order load reads them; the last line has no trailing
            // newline.
            out = new BufferedWriter(new OutputStreamWriter(fileIo.writeFile("settingsf")));
            out.write(Boolean.toString(musicEnabled));
            out.write("\n");
            out.write(Boolean.toString(sfxEnabled));
            out.write("\n");
            out.write(Boolean.toString(vibrationSetting));
            out.write("\n");
            out.write(Integer.toString(runCount));
            out.write("\n");
            out.write(Integer.toString(scoreChecksum));
            out.write("\n");
            out.write(Integer.toString(scoreRecord));
            out.write("\n");
            out.write(Integer.toString(timeLimit));
            out.write("\n");
            out.write(Boolean.toString(tutorialDone));
            out.write("\n");
            out.write(Integer.toString(pointsTotal));
            out.write("\n");
            out.write(Integer.toString(highScoreA));
            out.write("\n");
            out.write(Integer.toString(moneyTotal));
            out.write("\n");
            out.write(Integer.toString(unlockCount));
            out.write("\n");
            out.write(Integer.toString(missCount));
            out.write("\n");
            out.write(Integer.toString(hitCount));
            out.write("\n");
            out.write(Integer.toString(lifeMode));
        } catch (IOException ignored) {

        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {

                }
            }
        }

    }

    /**
     * Updates the in-memory saved run and writes savegamef. rank comes from its current field
     * rather than a parameter, and updatedLevel is stored as savedBonus.
     */
    public static void saveProgress (FileIO fileIo, int updatedScore, int updatedCombo, int updatedHits, int updatedLevel) {
        BufferedWriter out = null;
        savedScore = updatedScore;
        savedCombo = updatedCombo;
        savedHits = updatedHits;
        savedBonus = updatedLevel;

        try {
            // The lines are written in the order of the reads of savegamef in load.
            out = new BufferedWriter(new OutputStreamWriter(fileIo.writeFile("savegamef")));
            out.write(Integer.toString(updatedScore));
            out.write("\n");
            out.write(Integer.toString(updatedCombo));
            out.write("\n");
            out.write(Integer.toString(updatedHits));
            out.write("\n");
            out.write(Integer.toString(rank));
            out.write("\n");
            out.write(Integer.toString(updatedLevel));
        } catch (IOException ignored) {
        }

        finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {

                }
            }
        }
    }

    /**
     * Applies the current level, then raises it by four times volumeStep per second (0.4 with the
     * default 0.1), clamping at 1. Going from 0.6 to 1 takes one second.
     */
    public static void fadeInVolume (float deltaTime) {
        if (masterVolume == 1) {
            return;
        }
        Assets.backgroundMusic.setVolume(masterVolume);

        masterVolume += volumeStep * 4 * deltaTime;
        if (masterVolume > 1) {
            masterVolume = 1;
        }
    }

    /**
     * Same as fadeInVolume at a quarter of the rate: 0.1 per second by default, so 0.6 to 1 takes
     * four seconds.
     */
    public static void raiseVolume(float deltaTime) {
        if (masterVolume == 1) {
            return;
        }
        Assets.backgroundMusic.setVolume(masterVolume);

        masterVolume += volumeStep  * deltaTime;
        if (masterVolume > 1) {
            masterVolume = 1;
        }
    }

    /**
     * Writes the four shop totals, then the fifteen upgradeLevels, each preceded by a newline, so
     * the file has no trailing newline. upgradeLevels is created in load, so load must run first;
     * otherwise a NullPointerException is thrown, and it is not caught here.
     */
    public static void saveShop(FileIO fileIo) {
        BufferedWriter out = null;

        try {
            out = new BufferedWriter(new OutputStreamWriter(fileIo.writeFile("shopf")));
            out.write(Integer.toString(shopPoints));
            out.write("\n");
            out.write(Integer.toString(shopParts));
            out.write("\n");
            out.write(Integer.toString(shopLevels));
            out.write("\n");
            out.write(Integer.toString(shopCoins));

            for (scanIndex = 0; scanIndex < 15; scanIndex++) {
                out.write("\n");
                out.write(Integer.toString(upgradeLevels[scanIndex] ));
            }

        } catch (IOException ignored) {

        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Raises the level toward 0.6 at 0.02 per second, so 0 to 0.6 takes 30 seconds. A level above
     * 0.6 is pulled to 0.6 by the clamp after one call.
     */
    public static void restoreVolume(float deltaTime) {
        if (masterVolume == 0.6f) return;
        Assets.backgroundMusic.setVolume(masterVolume);

        masterVolume += 0.02f * deltaTime;
        if (masterVolume > 0.6f) masterVolume = 0.6f;
    }

    public static void lowerVolume(float deltaTime) {
        if (masterVolume == 0) {
            return;
        }
        // The step below can push the level under 0; it is clamped to exactly 0 after the step,
        // so the early return above ends further calls.
        Assets.backgroundMusic.setVolume(masterVolume);

        // Falls at twice volumeStep per second, 0.2 by default, so 0.6 reaches 0 in three seconds.
        masterVolume -= (volumeStep * 2) * deltaTime;
        if (masterVolume < 0) masterVolume = 0;

    }
}
