/*
 * Holds the game's settings, progress counters and shop state as static fields shared across the
 * game, and stores them in three line-based text files: settingsbb, shopbb and savegamebb.
 * loadSettings first puts the stored fields back to their defaults, then reads the files in turn,
 * so any value it cannot read keeps its default. saveSettings, saveShop and saveGame write the
 * same line order back. The best level is stored next to a checksum from computeChecksum and is
 * dropped on load when the two disagree. The volume methods are meant to be called once per frame,
 * each ramping the music volume toward its own limit.
 */
package com.bravevan.basketballblack;

import com.game.framework.core.FileIO;
import com.bravevan.allblack.SaveManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class GameSettings {
    public static Boolean soundReady = true;
    public static int difficulty;
    /**
     * charCode, cursorIndex and loopIndex are scratch values shared by the static methods;
     * loopIndex is the loop counter in isPrintable's sibling loops in loadSettings and saveShop as
     * well.
     */
    private static int charCode;
    private static int cursorIndex;
    private static int loopIndex;
    public static int volumeStep = 0;
    /**
     * The current music volume. The ramp methods step it each frame and pass it to Assets.music;
     * restoreVolume settles it at 0.6.
     */
    public static float volume = 0.6f;
    public static boolean musicOn = true;
    public static int shopCoins;
    public static int shopBalls;
    public static boolean soundOn = true;
    public static int shopTokens;
    public static int tutorialStep;
    public static int comboCount;
    /**
     * Base rate in volume per second. raiseVolume uses four times this rate, lowerVolume twice,
     * and fadeInVolume the rate itself.
     */
    public static float volumeRate = 0.1f;
    /**
     * Fifteen entries, allocated only in loadSettings. saveShop reads the array, so loadSettings
     * must run before any save.
     */
    public static int[] shopItems;
    public static int unlockedSkin;
    public static int playCount;
    public static int unlockedLevel;
    public static int hitCount;
    public static int shotCount;

    public static int goalCount;
    public static int dribbleCount;
    public static boolean vibrationOn = true;
    public static int ballCount;
    public static int savedAttempts;
    public static int bestAttempts;
    public static int maxStamina;
    public static int highScore;
    public static int ownedItems;
    public static int restarts;
    public static boolean hardMode;
    public static int bestGoals;
    public static int bestDribbles;
    public static float musicVolume;
    public static int skillLevel = 3;
    public static int bestLevel;
    public static int bestCombo;
    public static int maxCombo;
    public static int lastScore;
    public static int staminaLimit;
    public static boolean pausedFlag;
    public static int bonus;
    public static int coinTotal;
    public static int equippedItem;
    public static String playerName = "";
    public static boolean hintsOn;
    public static int livesLeft = 2;
    public static int missCount;
    /**
     * Stored next to bestLevel so that a level without a matching checksum is reset to 0 on load.
     */
    public static int levelChecksum;
    public static List<String> messages;
    // Opponent gone from an online game: 1 left, 2 disconnected, 3 this player left.
    public static int opponentLeft;
    public static int gamesSincePrompt;
    public static boolean rankingsDirty;
    public static int ballAnimationPending;
    public static int weeklyScores;
    public static int arrowLevel;

    public static int computeChecksum(int value) {
        // value*737 - value*712 is value*25, and int arithmetic wraps on overflow the same way
        // each time, so load and save agree. Example: for 2, 50*1451*27 = 1958850; the character
        // codes of "1958850" add up to 372, and 372*712 = 264864, so the result is 2223714. For 0
        // the result is 48*712 = 34176, not 0.
        int checksum = (value*737 - value*712)*(1449 + value)*(25 + value);
        String text = "" + checksum;

        int sum = 0;
        for (int i = 0; i < text.length(); i++) {
            sum += text.charAt(i);
        }

        return checksum + sum*712;
    }

    // true when the string has a character outside printable ASCII
    public static Boolean isPrintable(String input) {
        // The scan stops at the first such character; an empty string gives false.
        cursorIndex = input.length();

        for (loopIndex = 0; loopIndex < cursorIndex; loopIndex++) {
            charCode = input.charAt(loopIndex);
            if (charCode<32 || charCode>=127) {
                return true;
            }
        }

        return false;
    }

    // set volume
    public static void raiseVolume(float deltaTime) {
        if (volume==1) {
            return;
        }

        // The volume is applied before it is stepped, so the level set lags one step behind. At
        // 0.4 per second, a ramp from 0.6 reaches 1 in one second. The exact test against 1 works
        // because the clamp stores exactly 1.
        Assets.music.setVolume(volume);
        volume += (volumeRate*4)*deltaTime;

        if (volume>1) {
            volume = 1;
        }
    }

    public static void loadSettings(FileIO fileHandle) {
        BufferedReader reader = null;

        // Defaults, applied before reading; a field whose line is missing or can't be parsed keeps
        // these values.
        playCount = 0;
        musicVolume = 0;
        unlockedSkin = 0;
        tutorialStep = 0;
        hitCount = 0;
        shotCount = 0;
        dribbleCount = 0;
        goalCount = 0;
        restarts = 0;
        skillLevel = 3;
        staminaLimit = 0;
        savedAttempts = 0;
        bestGoals = 0;
        bestCombo = 0;
        ballCount = 0;
        lastScore = 0;
        maxCombo = 0;
        bestDribbles = 0;
        missCount = 0;
        bestLevel = 0;
        levelChecksum = 0;
        maxStamina = 1000;
        shopItems = new int[15];

        for (loopIndex = 0; loopIndex < 15; loopIndex++) {
            shopItems[loopIndex] = 0;
        }

        hardMode = true;
        livesLeft = 3;
        highScore = 0;
        difficulty = 0;
        coinTotal = 0;
        ownedItems = 0;
        equippedItem = 0;
        unlockedLevel = 0;
        Gameplay.winCount = 0;
        Gameplay.loseCount = 0;
        shopCoins = 0;
        shopBalls = 0;
        shopTokens = 0;
        comboCount = 0;
        messages = new ArrayList<>();
        bonus = 0;
        playerName = "";

        try {
            // Lines are read in the order saveSettings writes them. A missing line reaches
            // Integer.parseInt as null and throws NumberFormatException, while
            // Boolean.parseBoolean(null) gives false.
            reader = new BufferedReader(new InputStreamReader(fileHandle.readFile("settingsbb")));
            musicOn = Boolean.parseBoolean(reader.readLine());
            soundOn = Boolean.parseBoolean(reader.readLine());
            vibrationOn = Boolean.parseBoolean(reader.readLine());
            playCount = Integer.parseInt(reader.readLine());
            levelChecksum = Integer.parseInt(reader.readLine());
            bestLevel = Integer.parseInt(reader.readLine());

            // Both a checksum mismatch and a level above 500 reset the pair to 0.
            if (computeChecksum(bestLevel)!=levelChecksum || bestLevel > 500) {
                bestLevel = 0;
                levelChecksum = 0;
            }

            maxStamina = Integer.parseInt(reader.readLine());
            hardMode = Boolean.parseBoolean(reader.readLine());
            bestCombo = Integer.parseInt(reader.readLine());
            ballCount = Integer.parseInt(reader.readLine());
            lastScore = Integer.parseInt(reader.readLine());
            maxCombo = Integer.parseInt(reader.readLine());
            bestDribbles = Integer.parseInt(reader.readLine());
            bestGoals = Integer.parseInt(reader.readLine());
            skillLevel = Integer.parseInt(reader.readLine());
            reader.close();

            // a missing or broken shop file is skipped
            try {
                reader = new BufferedReader(new InputStreamReader(fileHandle.readFile("shopbb")));
                shopCoins = Integer.parseInt(reader.readLine());
                shopBalls = Integer.parseInt(reader.readLine());
                shopTokens = Integer.parseInt(reader.readLine());
                comboCount = Integer.parseInt(reader.readLine());

                // A failure partway through keeps the values already parsed and leaves the
                // remaining shopItems entries at 0.
                for (loopIndex = 0; loopIndex < 15; loopIndex++) {
                    shopItems[loopIndex] = Integer.parseInt(reader.readLine());
                }

                reader.close();
            } catch (Exception exception) {
                try {
                    reader.close();
                } catch (IOException closeException) {
                }
            }

            // Reached only when the settings file parsed in full. Any IOException or
            // NumberFormatException earlier in the outer block skips this read and leaves these
            // counters at 0, while a shop failure is caught above and does not.
            reader = new BufferedReader(new InputStreamReader(fileHandle.readFile("savegamebb")));
            shotCount = Integer.parseInt(reader.readLine());
            goalCount = Integer.parseInt(reader.readLine());
            dribbleCount = Integer.parseInt(reader.readLine());
            savedAttempts = Integer.parseInt(reader.readLine());
            bestAttempts = Integer.parseInt(reader.readLine());
        } catch (IOException exception) {
        } catch (NumberFormatException exception) {
        } finally {
            try {
                // Closing a reader that the steps above already closed has no further effect.
                if (reader!=null) {
                    reader.close();
                }
            } catch (IOException exception) {
            }
        }

        // livesLeft stays at 3 only when playCount was read as 0 or could not be read.
        if (playCount>0) {
            livesLeft = 0;
        }
        // playCount counts launches up to 22: a stored 21 becomes 22, and a stored 22 stays 22.
        if (playCount<=21) {
            playCount = playCount + 1;
        }
        // Example: a stored 3 becomes 4 above, so a skillLevel still at its default of 3 drops to
        // 0.
        if (playCount>3 && skillLevel==3) {
            skillLevel = 0;
        }

        try {
            // The values held by SaveManager override the four fields just read from the file.
            // saveSettings copies the same pairs back, so each pair round-trips.
            soundOn = SaveManager.vibrationEnabled;
            musicOn = SaveManager.soundEnabled;
            musicVolume = SaveManager.overlayAlpha;
            hardMode = SaveManager.musicEnabled;
        }
        catch(Exception ex) {
        }
    }

    // Save local game
    public static void saveSettings(FileIO fileHandle, int reachedLevel) {
        try {
            SaveManager.musicEnabled = hardMode;
            SaveManager.vibrationEnabled = soundOn;
            SaveManager.soundEnabled = musicOn;
            SaveManager.overlayAlpha = musicVolume;
        }
        catch(Exception ex) {
        }

        // Only a higher level replaces bestLevel. Its checksum is recomputed with it so that the
        // pair passes the check in loadSettings.
        if (reachedLevel > bestLevel) {
            bestLevel = reachedLevel;
            levelChecksum = computeChecksum(bestLevel);
        }

        // saveShop handles its own errors, so a failure there doesn't stop the settings write
        // below.
        saveShop(fileHandle);
        BufferedWriter writer = null;

        try {
            // Writes the fifteen settings lines in the order loadSettings reads them, with no
            // newline after the last line.
            writer = new BufferedWriter(new OutputStreamWriter(fileHandle.writeFile("settingsbb")));
            writer.write(Boolean.toString(musicOn));
            writer.write("\n");
            writer.write(Boolean.toString(soundOn));
            writer.write("\n");
            writer.write(Boolean.toString(vibrationOn));
            writer.write("\n");
            writer.write(Integer.toString(playCount));
            writer.write("\n");
            writer.write(Integer.toString(levelChecksum));
            writer.write("\n");
            writer.write(Integer.toString(bestLevel));
            writer.write("\n");
            writer.write(Integer.toString(maxStamina));
            writer.write("\n");
            writer.write(Boolean.toString(hardMode));
            writer.write("\n");
            writer.write(Integer.toString(bestCombo));
            writer.write("\n");
            writer.write(Integer.toString(ballCount));
            writer.write("\n");
            writer.write(Integer.toString(lastScore));
            writer.write("\n");
            writer.write(Integer.toString(maxCombo));
            writer.write("\n");
            writer.write(Integer.toString(bestDribbles));
            writer.write("\n");
            writer.write(Integer.toString(bestGoals));
            writer.write("\n");
            writer.write(Integer.toString(skillLevel));
        }
        catch (IOException exception) {
        }
        finally {
            try {
                if (writer!=null) {
                    writer.close();
                }
            }
            catch (IOException ex) {
            }
        }
    }

    // save in-game
    public static void saveGame(FileIO fileHandle, int shots, int goals, int dribbles, int attempts) {
        // The fields are updated even when the write below fails.
        shotCount = shots;
        goalCount = goals;
        dribbleCount = dribbles;
        bestAttempts = attempts;
        BufferedWriter writer = null;

        try {
            writer = new BufferedWriter(new OutputStreamWriter(fileHandle.writeFile("savegamebb")));
            writer.write(Integer.toString(shots));
            writer.write("\n");
            writer.write(Integer.toString(goals));
            writer.write("\n");
            writer.write(Integer.toString(dribbles));
            writer.write("\n");
            // The fourth line is the savedAttempts field, not a parameter. The fifth line,
            // attempts, is read back into bestAttempts.
            writer.write(Integer.toString(savedAttempts));
            writer.write("\n");
            writer.write(Integer.toString(attempts));
        }
        catch (IOException exception) {
        }
        finally {
            try {
                if (writer!=null) {
                    writer.close();
                }
            }
            catch (IOException exception) {
            }
        }
    }

    // set volume
    public static void fadeInVolume(float deltaTime) {
        // The same ramp as raiseVolume at a quarter of the rate, 0.1 per second, so from 0.6 it
        // takes four seconds to reach 1.
        if (volume==1) {
            return;
        }

        Assets.music.setVolume(volume);
        volume += volumeRate*deltaTime;

        if (volume>1) {
            volume = 1;
        }
    }

    public static void saveShop(FileIO fileHandle) {
        BufferedWriter writer = null;

        try {
            writer = new BufferedWriter(new OutputStreamWriter(fileHandle.writeFile("shopbb")));
            // Writes four counters, then the fifteen shopItems entries, each preceded by a
            // newline, giving the nineteen lines that loadSettings reads.
            writer.write(Integer.toString(shopCoins));
            writer.write("\n");
            writer.write(Integer.toString(shopBalls));
            writer.write("\n");
            writer.write(Integer.toString(shopTokens));
            writer.write("\n");
            writer.write(Integer.toString(comboCount));

            for (loopIndex = 0; loopIndex < 15; loopIndex++) {
                writer.write("\n");
                writer.write(Integer.toString(shopItems[loopIndex]));
            }
        }
        catch (IOException exception) {
        }
        finally {
            try {
                if (writer!=null) {
                    writer.close();
                }
            }
            catch (IOException exception) {
            }
        }
    }

    // set volume
    public static void restoreVolume(float deltaTime) {
        // The exact test works because the clamp below stores exactly 0.6f. Upward, the ramp is
        // slow: at 0.02 per second, going from 0.2 to 0.6 takes twenty seconds.
        if (volume==0.6f) {
            return;
        }

        Assets.music.setVolume(volume);
        volume += deltaTime*0.02f;

        if (volume>0.6f) {
            volume = 0.6f;
        }
    }

    // set volume
    public static void lowerVolume(float deltaTime) {
        if (volume==0) {
            return;
        }

        // This clamp keeps a negative volume from reaching setVolume. The ramp falls at 0.2 per
        // second, so from 0.6 it takes three seconds to reach 0.
        if (volume<0) {
            volume = 0;
        }

        Assets.music.setVolume(volume);
        volume -= (volumeRate*2)*deltaTime;

        if (volume<0) {
            volume = 0;
        }
    }
}
