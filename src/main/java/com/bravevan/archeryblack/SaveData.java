/*
 * Holds the game's settings, progress and audio state as static fields and keeps them in two
 * line-per-value text files through FileIO. settingsa holds options, the high score and stats;
 * savegamea holds an in-progress game. load first sets the fields to defaults, then overwrites
 * them from the files in the exact order saveSettings and saveGame write them, so a value added on
 * one side must go at the same position on the other. A checksum stored beside the high score is
 * verified on load, and the volume helpers step the music volume toward a bound each frame.
 */
package com.bravevan.archeryblack;

import com.game.framework.core.FileIO;
import com.bravevan.allblack.SaveManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class SaveData
{
    public static boolean soundEnabled = true;
    public static boolean musicEnabled = true;
    public static boolean vibrationEnabled = true;

    public static int launchCount;

    public static int savedTargetScore;
    public static int savedArrowsLeft;
    public static int savedScore;
    public static int bowType;
    public static int arrowType;
    public static int hitStreak;
    public static int missStreak;

    public static float fadeAlpha;

    public static int sessionTimer;

    public static int swimSpeed;
    public static int targetSpeed;
    public static int levelGoal;
    public static int distanceLimit;
    /**
     * Stays 4 until load lowers it to 2, once launchCount passes 3 while it is still 4.
     */
    public static int difficulty = 4;
    public static int savedLevel;
    public static int savedShotsLeft;

    public static int bestRound;
    public static int highScore;
    /**
     * Must equal computeChecksum(highScore) for a loaded high score to be kept.
     */
    public static int highScoreCheck;
    public static int scoreLimit;

    public static int hitsTotal;
    public static int missTotal;

    public static boolean paused;

    public static String statusText = "";

    public static int submittedBest;

    public static int shotCount;

    public static int chapter;

    public static int savedTier;

    public static int selectedAction;
    public static int dayCounter;

    public static boolean debugMode;

    public static Boolean rateDialogShown = true;

    /**
     * Music volume that the helpers step each frame; .6 is the resting level restoreVolume returns
     * to.
     */
    public static float volume = .6f;
    public static float volumeStep = .1f;

    private static int scanLength;
    private static int scanIndex;
    private static int scanChar;
    public static int tutorialStep = 4;

    public static int rankLevel;
    public static int rankPoints;

    public static boolean hintsEnabled;

    // A chase continued in the same round while non-zero; a chase start that steps arrowType
    // below 0 sets rerollFlag, and the next reached target starts the track at 1.
    public static int targetScore;
    public static int rerollFlag;
    // Counts results frames up to 10 before the rating page opens; 0 means no request.
    public static int bonusShown;
    // 1 while the results rows come from the weekly leaderboard, else daily.
    public static int weeklyScores;
    // Set to leave out the sign-in attempt on the splash.
    public static boolean skipSplashStart;

    // Derives the check value stored next to the high score.
    public static int computeChecksum(int value)
    {
        // value*707 - value*709 is -2*value, so base is -2v(1416+v)(v-2), which is 0 for v 0 or 2.
        // Example v 3: base is -6*1419*1 = -8514.
        int base = (value * 707 - value * 709) * (1416 + value) * (-2 + value);
        String digits = "" + base;
        int digitSum = 0;
        for (int index = 0; index < digits.length(); index++) {
            // Sums character codes, not digit values, and counts the minus sign. For "-8514" the
            // codes 45, 56, 53, 49 and 52 sum to 255, giving -8514 + 255*709 = 172281.
            digitSum += digits.charAt(index);
        }
        return base + digitSum * 709;
    }

    // Returns true when the text contains a character outside printable ASCII.
    public static Boolean isPrintableAscii(String text)
    {
        scanLength = text.length();
        scanIndex = 0;
        while (scanIndex < scanLength) {
            scanChar = text.charAt(scanIndex);
            // Printable ASCII is 32 through 126. The first code outside that range ends the scan
            // with true, and an empty string returns false.
            if (scanChar < 32 || scanChar >= 127){
                return true;
            }
            scanIndex++;
        }
        return false;
    }

    /**
     * Steps up 0.4 per second (volumeStep times 4). The music gets the value from before the step,
     * and once volume is clamped to 1 the early return skips any further setVolume call.
     */
    public static void boostVolume(float deltaTime)
    {
        if(volume == 1f){
            return;
        }
        GameAssets.bgMusic.setVolume(volume);
        volume += volumeStep * 4f * deltaTime;
        if(volume > 1f){
            volume = 1f;
        }
    }

    /**
     * Defaults are set first so that a missing or short file still leaves known values.
     */
    public static void load(FileIO fileio)
    {
        launchCount = 0;
        submittedBest = 0;
        BufferedReader reader = null;

        selectedAction = 0;
        dayCounter = 0;

        bestRound = 0;

        savedTargetScore = 0;
        savedScore = 0;
        savedArrowsLeft = 0;
        tutorialStep = 4;

        bowType = 0;
        arrowType = 0;
        targetSpeed = 0;

        levelGoal = 0;
        difficulty = 4;
        distanceLimit = 0;
        savedShotsLeft = 0;
        hitStreak = 0;
        missStreak = 0;

        hitsTotal = 0;
        missTotal = 0;

        fadeAlpha = 0;

        sessionCount = 0;

        sessionTimer = 0;

        shotCount = 0;

        statusText = "";

        highScore = 0;
        highScoreCheck = 0;
        scoreLimit = 1000;

        chapter = 0;

        hintsEnabled = true;

        savedTier = 0;
        savedLevel = 0;

        rankLevel = 0;
        rankPoints = 0;

        OpponentArcher.wins = 0;
        OpponentArcher.losses = 0;
        messageLines = new ArrayList();



        try {
            reader = new BufferedReader(new InputStreamReader(fileio.readFile("settingsa")));
            try {
                // A failed parse or missing line ends the inner try. Fields read before it keep
                // their file values, and later ones keep the defaults.
                soundEnabled = Boolean.parseBoolean(reader.readLine());
                musicEnabled = Boolean.parseBoolean(reader.readLine());
                vibrationEnabled = Boolean.parseBoolean(reader.readLine());

                launchCount = Integer.parseInt(reader.readLine());

                highScoreCheck = Integer.parseInt(reader.readLine());
                highScore = Integer.parseInt(reader.readLine());
                // A score whose check does not match, or one above 2000, is reset to 0 along with
                // its check.
                if(computeChecksum(highScore) != highScoreCheck || highScore > 2000){
                    highScore = 0;
                    highScoreCheck = 0;
                }
                scoreLimit = Integer.parseInt(reader.readLine());

                hintsEnabled = Boolean.parseBoolean(reader.readLine());
                difficulty = Integer.parseInt(reader.readLine());

                rankLevel = Integer.parseInt(reader.readLine());
                rankPoints = Integer.parseInt(reader.readLine());

                hitsTotal = Integer.parseInt(reader.readLine());
                missTotal = Integer.parseInt(reader.readLine());

                arrowType = Integer.parseInt(reader.readLine());
                bowType = Integer.parseInt(reader.readLine());

                try {
                    // fadeAlpha is the last line and has its own catch, so a file without it still
                    // loads every earlier value.
                    fadeAlpha = Float.parseFloat(reader.readLine());
                } catch (Exception e) {
                }

                reader.close();
            } catch (Exception e) {
            }
        } catch (Exception e) {

        }finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                }
        }

        try {
            reader = new BufferedReader(new InputStreamReader(fileio.readFile("savegamea")));
            // Integer.parseInt on a missing line throws NumberFormatException, so a short savegame
            // stops at that line and the fields after it keep their defaults.
            savedTargetScore = Integer.parseInt(reader.readLine());
            savedArrowsLeft = Integer.parseInt(reader.readLine());
            savedScore = Integer.parseInt(reader.readLine());

            savedLevel = Integer.parseInt(reader.readLine());
            savedShotsLeft = Integer.parseInt(reader.readLine());
            savedTier = Integer.parseInt(reader.readLine());
        } catch (NumberFormatException e) {

        } catch (IOException e) {

        }finally{
            if(reader != null)
                try {
                    reader.close();
                } catch (IOException e) {}
        }
        // Any earlier launch sets tutorialStep to 0. The count stops growing at 22: a stored 21
        // becomes 22, and a stored 22 stays. From a stored 3 onward the count exceeds 3, which
        // moves a still-default difficulty of 4 to 2.
        if(launchCount > 0){
            tutorialStep = 0;
        }
        if(launchCount <= 21){
            launchCount++;
        }
        if(launchCount > 3 && difficulty == 4){
            difficulty = 2;
        }

        try{
            // SaveManager values override the file's, in the same pairing saveSettings copies
            // back: musicEnabled with vibrationEnabled, and hintsEnabled with musicEnabled.
            musicEnabled = SaveManager.vibrationEnabled;
            soundEnabled = SaveManager.soundEnabled;
            fadeAlpha = SaveManager.overlayAlpha;
            hintsEnabled = SaveManager.musicEnabled;
        }catch (Exception e){}
    }

    public static void saveSettings(FileIO fileio, int score)
    {
        try {
            SaveManager.musicEnabled = hintsEnabled;
            SaveManager.vibrationEnabled = musicEnabled;
            SaveManager.soundEnabled = soundEnabled;
            SaveManager.overlayAlpha = fadeAlpha;
        }catch (Exception e){}

        // The check is recomputed only when the high score rises; otherwise the loaded pair is
        // written back unchanged.
        if(score > highScore){
            highScore = score;
            highScoreCheck = computeChecksum(highScore);
        }

        BufferedWriter writer = null;

        try {
            // This line order is what load reads by. fadeAlpha is last and has no trailing
            // newline.
            writer = new BufferedWriter(new OutputStreamWriter((fileio.writeFile("settingsa"))));
            writer.write(Boolean.toString(soundEnabled));
            writer.write('\n');
            writer.write(Boolean.toString(musicEnabled));
            writer.write('\n');
            writer.write(Boolean.toString(vibrationEnabled));
            writer.write('\n');

            writer.write(Integer.toString(launchCount));
            writer.write('\n');

            writer.write(Integer.toString(highScoreCheck));
            writer.write('\n');
            writer.write(Integer.toString(highScore));
            writer.write('\n');
            writer.write(Integer.toString(scoreLimit));
            writer.write('\n');

            writer.write(Boolean.toString(hintsEnabled));
            writer.write('\n');
            writer.write(Integer.toString(difficulty));

            writer.write('\n');
            writer.write(Integer.toString(rankLevel));
            writer.write('\n');
            writer.write(Integer.toString(rankPoints));
            writer.write('\n');


            writer.write(Integer.toString(hitsTotal));
            writer.write('\n');
            writer.write(Integer.toString(missTotal));
            writer.write('\n');

            writer.write(Integer.toString(arrowType));
            writer.write('\n');
            writer.write(Integer.toString(bowType));
            writer.write('\n');

            writer.write(Float.toString(fadeAlpha));
        } catch (IOException e) {
        }finally {
            if(writer != null)
                try {
                    writer.close();
                } catch (IOException e) {}
        }
    }

    public static void saveGame(FileIO fileio, int target, int arrowsLeft, int score, int level, int shotsLeft)
    {
        // savedTier is not a parameter; its current static value is written as the sixth line.
        savedTargetScore = target;
        savedArrowsLeft = arrowsLeft;
        savedScore = score;
        savedLevel = level;
        savedShotsLeft = shotsLeft;

        BufferedWriter writer = null;

        try {
            writer = new BufferedWriter(new OutputStreamWriter((fileio.writeFile("savegamea"))));
            writer.write(Integer.toString(savedTargetScore));
            writer.write('\n');
            writer.write(Integer.toString(savedArrowsLeft));
            writer.write('\n');
            writer.write(Integer.toString(savedScore));
            writer.write('\n');
            writer.write(Integer.toString(savedLevel));
            writer.write('\n');
            writer.write(Integer.toString(savedShotsLeft));
            writer.write('\n');
            writer.write(Integer.toString(savedTier));
        } catch (IOException e) {}
        finally {
            if (writer != null){
                try {
                    writer.close();
                } catch (IOException e) {}
            }
        }
    }

    public static void raiseVolume(float deltaTime)
    {
        if(volume == 1f){
            return;
        }
        GameAssets.bgMusic.setVolume(volume);
        // Steps up 0.1 per second, a quarter of boostVolume's rate, with the same clamp at 1.
        volume += volumeStep * deltaTime;
        if(volume > 1f){
            volume = 1f;
        }
    }

    public static void restoreVolume(float deltaTime)
    {
        // Rises .02 per second toward .6. From any volume above .6, the first call clamps it
        // straight to .6.
        if(volume == .6f){
            return;
        }
        GameAssets.bgMusic.setVolume(volume);
        volume += deltaTime * .02f;
        if(volume > .6f){
            volume = .6f;
        }
    }

    public static void lowerVolume(float deltaTime)
    {
        if(volume == 0){
            return;
        }
        // A negative volume left by the previous step is clamped to 0 before being applied, so the
        // music never gets a negative value. The step is .2 per second.
        if(volume < 0){
            volume = 0;
        }
        GameAssets.bgMusic.setVolume(volume);
        volume -= volumeStep * 2f * deltaTime;
    }
    /**
     * Replaced with a new empty list on every load.
     */
    public static List<String> messageLines;

    public static int sessionCount;
}
