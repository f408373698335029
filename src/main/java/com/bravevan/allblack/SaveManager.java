/*
 * Keeps the game's persistent settings, save slot and music fade level in static fields shared
 * across screens. loadAll resets these fields to defaults and then refills them from two
 * line-per-value text files, "settings" and "savegame", read through FileIO. saveSettings and
 * saveGame write those files back in the same line order, so a field added to a reader must go at
 * the same position in its writer. The stored high score is kept with a checksum value and is
 * dropped on load when the two disagree. The fade methods step fadeAlpha and apply it to the music
 * volume.
 */
package com.bravevan.allblack;

import com.game.framework.core.FileIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class SaveManager
{
    public static int frameCounter;
    public static int lastTick;
    public static int roundCount;
    public static int bonusCount;
    public static int savedScore;
    public static int savedHealth;
    public static int savedAmmo;
    public static int savedKeys;
    public static int savedStage;
    public static int storylineUnlocked;
    public static int storylineEnabled;
    public static int introDone;
    public static int tutorialShown;
    public static int bannerLevel;
    public static int ratingShown;
    public static int savedPhase;
    private static int inputLength;
    private static int inputIndex;
    private static int inputChar;
    public static boolean vibrationEnabled = true;
    public static boolean soundEnabled = true;
    public static boolean hintsEnabled = true;
    public static boolean familyFriendly;
    public static boolean musicEnabled;
    public static boolean paused;
    public static int startChoice = 4;
    public static int pendingReset;
    public static int sessionTicks;
    public static int difficulty = 4;
    public static int highScore;
    public static int highScoreChecksum;
    public static int scoreLimit;
    public static int hitCount;
    public static int winStreak;
    public static int shotCount;
    public static int lastGameResult;
    public static int launchCount;
    public static float overlayAlpha;
    public static List<String> messageLines;
    public static int languageIndex;
    public static int menuChoice;
    public static int comboCount;

    /**
     * Computes -2·value·(value+1416)·(value-2) in wrapping int arithmetic, then adds 709 times the
     * sum of the character codes (not digit values) of that product's decimal text, including a
     * leading '-' when negative. For value 1 the product is 2834, the codes of "2834" sum to
     * 50+56+51+52 = 209, and the result is 2834 + 709·209 = 151015.
     */
    public static int checksum(int value)
    {
        int checksum = (value*707-value*709)*(value+1416)*(value-2);
        String valueStr = ""+checksum;
        int checksumDigits = 0;
        for( int i = 0; i < valueStr.length(); i++ )
        {
            checksumDigits+=valueStr.charAt(i);
        }
        return checksum+=709*checksumDigits;
    }

    // Returns true when the string contains a character outside printable ASCII.
    public static Boolean isPrintable(String strData)
    {
        // The loop position and current code live in static fields shared by every call rather
        // than in locals.
        inputLength = strData.length();
        for (inputIndex = 0; inputIndex < inputLength; )
        {
            inputChar = ((int) strData.charAt(inputIndex));
            // Codes 32 through 126 pass. The first code outside that range ends the scan with
            // true, and an empty string returns false.
            if (inputChar >= 32 && inputChar < 127) inputIndex++;
            else return true;
        }
        return false;
    }

    public static void loadAll (FileIO fileIO) {

        // Everything is set to a known default before reading, so a missing or short file leaves
        // defaults in place. vibrationEnabled, soundEnabled and hintsEnabled are not reset and
        // keep their current values if settings cannot be read.
        launchCount = 0;
        hitCount = 0;
        comboCount = 0;
        roundCount = 0;
        pendingSave = false;
        savedScore = 0;
        savedAmmo = 0;
        savedHealth = 0;
        savedKeys = 0;
        savedStage = 0;
        savedPhase = 0;
        bannerLevel = 0;
        storylineUnlocked = 0;
        storylineEnabled = 0;
        introDone = 0;
        tutorialShown = 0;
        ratingShown = 0;
        overlayAlpha = 0.0f;
        sessionTicks = 0;
        difficulty = 4;
        bonusCount = 0;
        menuChoice = 0;
        highScore = 0;
        highScoreChecksum = 0;
        scoreLimit = 1000;
        musicEnabled = true;
        startChoice = 4;
        frameCounter = 0;
        lastTick = 0;
        winStreak = 0;
        shotCount = 0;
        lastGameResult = 0;
        tickCounter = 0;
        messageLines = new ArrayList<>();
        languageIndex = 0;
        statusText = "";
        BufferedReader reader = null;

        try {

            try {
                // Lines are read in the exact order saveSettings writes them. If any read or parse
                // throws, the catch below keeps the fields already assigned, and the rest stay at
                // their defaults.
                reader = new BufferedReader(new InputStreamReader(fileIO.readFile("settings")));
                vibrationEnabled = Boolean.parseBoolean(reader.readLine());
                soundEnabled = Boolean.parseBoolean(reader.readLine());
                hintsEnabled = Boolean.parseBoolean(reader.readLine());
                launchCount = Integer.parseInt(reader.readLine());
                highScoreChecksum = Integer.parseInt(reader.readLine());
                highScore = Integer.parseInt(reader.readLine());
                // A stored score is accepted only when its checksum matches and it is at most
                // 1000; otherwise both fields return to 0.
                if (checksum(highScore) != highScoreChecksum || highScore > 1000 )
                {
                    highScore = 0;
                    highScoreChecksum = 0;
                }
                scoreLimit = Integer.parseInt(reader.readLine());
                musicEnabled = Boolean.parseBoolean(reader.readLine());
                difficulty = Integer.parseInt(reader.readLine());
                storylineUnlocked = Integer.parseInt(reader.readLine());
                storylineEnabled = Integer.parseInt(reader.readLine());
                introDone = Integer.parseInt(reader.readLine());
                tutorialShown = Integer.parseInt(reader.readLine());
                ratingShown = Integer.parseInt(reader.readLine());
                bannerLevel = Integer.parseInt(reader.readLine());
                try {
                    // Parsed in its own try, so a file that lacks this last line still keeps the
                    // fifteen values before it.
                    overlayAlpha = Float.parseFloat(reader.readLine());
                } catch (Exception ignored) {}

                reader.close();
            } catch (Exception ignored) {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                }
            }

            // Runs whether or not settings loaded. A missing file or a bad line jumps to the outer
            // catches, which keep the slot values read so far and leave zeros for the rest.
            reader = new BufferedReader(new InputStreamReader(fileIO.readFile("savegame")));
            savedScore = Integer.parseInt(reader.readLine());
            savedHealth = Integer.parseInt(reader.readLine());
            savedAmmo = Integer.parseInt(reader.readLine());
            savedKeys = Integer.parseInt(reader.readLine());
            savedStage = Integer.parseInt(reader.readLine());
            savedPhase = Integer.parseInt(reader.readLine());
            reader.close();

        } catch (IOException e) {
        } catch (NumberFormatException e)
        {
        } finally {

            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }

        // Any earlier launch switches startChoice from its default 4 to 0.
        if (launchCount > 0) startChoice = 0;

        // launchCount stops increasing at 22.
        if (launchCount <= 21) launchCount++;

        // Checked after the increment. A stored count of 3 becomes 4 here, and if difficulty is
        // still the default 4 it drops to 2. A difficulty the player has already changed is kept.
        if (launchCount > 3 && difficulty == 4) difficulty = 2;
    }

    /**
     * Raises highScore to curScore when it is larger and refreshes the checksum. It then writes
     * sixteen lines in loadAll's read order, with no newline after the last. I/O errors are
     * swallowed, so after a failed write only the in-memory values are updated.
     */
    public static void saveSettings (FileIO fileIO, int curScore) {

        if (curScore > highScore) {
            highScore = curScore;
            highScoreChecksum = checksum(highScore);
        }

        BufferedWriter writer = null;

        try {
            writer = new BufferedWriter(new OutputStreamWriter(fileIO.writeFile("settings")));
            writer.write(Boolean.toString(vibrationEnabled));
            writer.write("\n");
            writer.write(Boolean.toString(soundEnabled));
            writer.write("\n");
            writer.write(Boolean.toString(hintsEnabled));
            writer.write("\n");
            writer.write(Integer.toString(launchCount));
            writer.write("\n");
            writer.write(Integer.toString(highScoreChecksum));
            writer.write("\n");
            writer.write(Integer.toString(highScore));
            writer.write("\n");
            writer.write(Integer.toString(scoreLimit));
            writer.write("\n");
            writer.write(Boolean.toString(musicEnabled));
            writer.write("\n");
            writer.write(Integer.toString(difficulty));
            writer.write("\n");
            writer.write(Integer.toString(storylineUnlocked));
            writer.write("\n");
            writer.write(Integer.toString(storylineEnabled));
            writer.write("\n");
            writer.write(Integer.toString(introDone));
            writer.write("\n");
            writer.write(Integer.toString(tutorialShown));
            writer.write("\n");
            writer.write(Integer.toString(ratingShown));
            writer.write("\n");
            writer.write(Integer.toString(bannerLevel));
            writer.write("\n");
            writer.write(Float.toString(overlayAlpha));

        } catch (IOException e) {
        } finally {

            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Updates the in-memory slot and writes six lines. The last line is the current savedPhase,
     * which this method never changes.
     */
    public static void saveGame (FileIO fileIO, int gameScore, int gameHealth, int gameAmmo, int gameKeys, int gameStage) {

        savedScore = gameScore;
        savedHealth = gameHealth;
        savedAmmo = gameAmmo;
        savedKeys = gameKeys;
        savedStage = gameStage;


        BufferedWriter writer = null;

        try {
            writer = new BufferedWriter(new OutputStreamWriter(fileIO.writeFile("savegame")));
            writer.write(Integer.toString(gameScore));
            writer.write("\n");
            writer.write(Integer.toString(gameHealth));
            writer.write("\n");
            writer.write(Integer.toString(gameAmmo));
            writer.write("\n");
            writer.write(Integer.toString(gameKeys));
            writer.write("\n");
            writer.write(Integer.toString(gameStage));
            writer.write("\n");
            writer.write(Integer.toString(savedPhase));

        } catch (IOException e) {
        } finally {

            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public static int tickCounter = 0;
    /**
     * Current music level. It starts at 0.6, the level fadeToDefault settles on.
     */
    public static float fadeAlpha = 0.6f;
    public static float fadeStep = 0.1f;
    public static Boolean pendingSave = false;
    public static String statusText = "";
    public static Boolean autoSave = true;

    /**
     * Each call applies the level left by the previous call and then lowers it. Negative values
     * are clamped to 0 before being applied, so the volume passed never drops below 0. With
     * fadeStep 0.1 the level falls 0.2 per unit of delta, so it takes 3 units from 0.6.
     */
    public static void fadeOut(float delta) {

        if(fadeAlpha ==0 )return;
        if (fadeAlpha < 0) fadeAlpha = 0;
        Assets.musicTrack.setVolume(fadeAlpha);
        fadeAlpha -= fadeStep * 2 * delta;
    }

    /**
     * Rises 0.1 per unit of delta and clamps at exactly 1.0, which the equality check then uses to
     * skip further calls. From 0.6 this takes 4 units.
     */
    public static void fadeIn(float delta) {

        if(fadeAlpha ==1)return;
        Assets.musicTrack.setVolume(fadeAlpha);
        float temp = fadeStep*delta;
        fadeAlpha +=temp;
        if (fadeAlpha > 1) fadeAlpha = 1.0f;
    }

    /**
     * Uses four times fadeIn's rate, 0.4 per unit of delta, so 0.6 reaches 1.0 in one unit.
     */
    public static void fastFadeIn(float delta) {

        if(fadeAlpha ==1)return;
        Assets.musicTrack.setVolume(fadeAlpha);
        float temp = (fadeStep*4)*delta;
        fadeAlpha +=temp;
        if (fadeAlpha > 1) fadeAlpha = 1.0f;
    }

    /**
     * Climbs at 0.02 per unit of delta, taking 30 units from 0 to 0.6. A level above 0.6 is
     * clamped down to 0.6 on the first call.
     */
    public static void fadeToDefault(float delta) {
        if(fadeAlpha ==0.6f)return;
        Assets.musicTrack.setVolume(fadeAlpha);
        fadeAlpha +=delta*0.02f;
        if (fadeAlpha > 0.6f) fadeAlpha = 0.6f;
    }

}
