/*
 * Keeps settings, statistics and shop progress in static fields and stores them as one value per
 * line in three FileIO files: settingsb, shopb and savegameb. loadProgress resets most fields to
 * defaults and reads the files in that order; saveProgress calls saveShop and then writes
 * settingsb, and saveSession writes savegameb. Readers and writers must keep the same line order,
 * and loadProgress must run before saveShop because it creates upgradeLevels. The volume helpers
 * step masterVolume and hand it to BadmintonAssets.backgroundMusic.a.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.FileIO;
import com.bravevan.allblack.SaveManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class SaveData {

    public static int launchCount = 0;

    public static int resumeCount = 0;

    public static int courtIndex = 0;
    public static int rallyCount = 0;
    public static int unlockCount = 0;
    public static int wins = 0;
    public static boolean paused = false;
    public static boolean soundEnabled = true;
    public static int losses = 0;
    public static int drawCount = 0;
    public static int streak = 0;
    public static int bestStreak = 0;
    public static boolean gameOver = false;
    public static int sessionLives;

    public static int rackIndex = 0;
    public static List<String> messages;
    public static Boolean showTutorial = true;
    public static int shopItemA = 0;
    /**
     * masterVolume starts at 0.6; volumeStep is the per-second rate the raise and lower helpers
     * scale.
     */
    public static float masterVolume = 0.6f, volumeStep = .1f;
    public static int menuIndex = 0;
    public static int shopItemB = 0;
    public static int timeLimit = 0;
    public static float savedVolume = 0.00f;
    public static int playerTwoWins = 0;

    public static int sessionBest = 0;

    public static int levelIndex = 0;

    /**
     * loadProgress sets 3, then 0 if the loaded launchCount is above 0.
     */
    public static int startState = 2;
    /**
     * loadProgress turns the default 3 into 0 from the fourth launch on.
     */
    public static int difficulty = 3;

    public static int shopCoins = 0;
    /**
     * 15 entries, made by loadProgress and stored as the last 15 lines of shopb.
     */
    public static int[] upgradeLevels;

    public static int pauseCount = 0;
    public static int frameCounter = 0;


    public static boolean musicEnabled = true;
    public static int highScore = 0;

    public static String textBuffer = "";

    public static boolean tutorialDone;

    public static int  shopStock = 0;
    public static int lastPlayed = 0;
    public static int stageIndex = 0;
    public static int scoreB = 0;
    public static int coinCount = 0, savedCount = 0;
    public static int tickCounter = 0;
    public static int gameTimer = 0;
    public static int lastAction = 0;
    public static int challenges = 0;
    public static int playerOneWins = 0;

    public static int scoreA = 0;
    public static int gameMode = 0;
    /**
     * Holds checksum(highScore); a mismatch on load sets both to 0.
     */
    public static int highScoreChecksum = 0;
    public static int lastSaveTick = 0;
    /**
     * Loop scratch shared by isPrintable, loadProgress and saveShop.
     */
    private static int loopIndex, currentChar;
    public static  int pointsLost = 0;

    public static boolean vibrationEnabled = true;

    // Kept for this session only (not in the save files).
    public static boolean startupHandled, needsSync, showWind;
    public static int tutorialStarted, tutorialStep, playsLeft, topScore, scoreSyncCounter, gamesPlayed, shopVisited;
    public static int hintCount, inviteDelay, arrowTrigger, weeklyScores, firstLaunch, chaseTapped, soloTapped, rankTapped;

    private static int stringLength;

    /**
     * productA is -6*value*(1414+value)*(value-6) in int arithmetic; the char codes of its decimal
     * text, sign included, are summed and added times 710. Value 1: productA 42450, codes sum 255,
     * result 42450 + 181050 = 223500.
     */
    public static int checksum(int value) {
        int productA = (value * 704 - value * 710) * (1414 + value) * (value - 0x06);
        String text = productA + "";//integer to string
        int result = 0;
        for (int i = 0; i < text.length(); i++) {
            result += text.charAt(i);
        }
        return productA + result * 710;
    }
    // Returns true when the text holds a character outside printable ASCII.
    public static Boolean isPrintable(String text) {
        stringLength = text.length();
        for (loopIndex = 0; loopIndex < stringLength; loopIndex++) {
            currentChar = text.charAt(loopIndex);
            // Only codes 32 to 126 pass; an empty string returns false.
            if (currentChar >= 32 && currentChar < 127) {

            } else {
                return true;
            }
        }
        return false;
    }



    public static void raiseVolume(float delta) {


        // The clamp makes the ==1 stop reachable. The value handed on is the one before this step,
        // e.g. 0.6 with delta 1 passes 0.6 and stores 0.7.
        if (masterVolume == 1)
            return;
        BadmintonAssets.backgroundMusic.a(masterVolume);
        masterVolume += volumeStep * delta;
        if (masterVolume > 1)
            masterVolume = 1;
    }

    public static void loadProgress(FileIO fileHandler) {
        // Defaults come first, so a file that is missing or cut short leaves every later field at
        // these values.
        launchCount = 0;
        lastSaveTick = 0;
        scoreA = 0;
        shopCoins = 0;
        pauseCount = 0;
        resumeCount = 0;
        menuIndex = 0;
        savedCount = 0;
        sessionBest = 0;
        sessionLives = 0;
        lastAction = 0;
        difficulty = 3;
        gameMode = 0;
        lastPlayed = 0;
        courtIndex = 0;

        unlockCount = 0;

        playerOneWins = 0;
        playerTwoWins = 0;
        drawCount = 0;
        pointsLost = 0;

        rackIndex = 0;

        coinCount = 0;

        highScore = 0;

        highScoreChecksum = 0;

        timeLimit = 1000;


        // A fresh array each load; 15 matches the loops that read and write shopb.
        upgradeLevels = new int[15];

        for (loopIndex = 0; loopIndex < 15; loopIndex++) {
            upgradeLevels[loopIndex] = 0;

        }

        tutorialDone = true;
        startState = 3;
        scoreB = 0;


        levelIndex = 0;

        tickCounter = 0;

        frameCounter = 0;
        gameTimer = 0;

        rallyCount = 0;


        BadmintonGameModel.flagI = 0;
        BadmintonGameModel.flagF = 0;

        shopItemA = 0;
        shopItemB = 0;

        shopStock = 0;
        stageIndex = 0;


        wins = 0;
        losses = 0;
        streak = 0;
        bestStreak = 0;
        savedVolume = 0;

        messages = new ArrayList<>();
        BufferedReader adapter = null;
        try {
            // 21 lines in saveProgress's order. A missing line reads as false for booleans but
            // makes parseInt or parseFloat throw, which skips the rest, shopb and savegameb
            // included; values read before that are kept.
            adapter = new BufferedReader(new InputStreamReader(fileHandler.readFile("settingsb")));
            soundEnabled = Boolean.parseBoolean(adapter.readLine());
            musicEnabled = Boolean.parseBoolean(adapter.readLine());
            vibrationEnabled = Boolean.parseBoolean(adapter.readLine());
            launchCount = Integer.parseInt(adapter.readLine());

            menuIndex = Integer.parseInt(adapter.readLine());


            highScoreChecksum = Integer.parseInt(adapter.readLine());
            highScore = Integer.parseInt(adapter.readLine());
            // A score with a wrong checksum, or above 1000, is dropped with its checksum.
            if (checksum(highScore) != highScoreChecksum || highScore > 1000) {
                highScore = 0;
                highScoreChecksum = 0;
            }
            timeLimit = Integer.parseInt(adapter.readLine());
            tutorialDone = Boolean.parseBoolean(adapter.readLine());

            playerOneWins = Integer.parseInt(adapter.readLine());
            playerTwoWins = Integer.parseInt(adapter.readLine());
            drawCount = Integer.parseInt(adapter.readLine());
            pointsLost = Integer.parseInt(adapter.readLine());
            rackIndex = Integer.parseInt(adapter.readLine());

            courtIndex = Integer.parseInt(adapter.readLine());
            difficulty = Integer.parseInt(adapter.readLine());
            wins = Integer.parseInt(adapter.readLine());

            losses = Integer.parseInt(adapter.readLine());
            streak = Integer.parseInt(adapter.readLine());
            bestStreak = Integer.parseInt(adapter.readLine());
            savedVolume = Float.parseFloat(adapter.readLine());

            adapter.close();


            // shopb has its own catch, so a bad shop file leaves partial shop values and savegameb
            // is still read.
            try {
                adapter = new BufferedReader(new InputStreamReader(fileHandler.readFile("shopb")));
                shopItemA = Integer.parseInt(adapter.readLine());
                shopItemB = Integer.parseInt(adapter.readLine());

                shopStock = Integer.parseInt(adapter.readLine());
                stageIndex = Integer.parseInt(adapter.readLine());

                for (loopIndex = 0; loopIndex < 15; loopIndex++) {
                    upgradeLevels[loopIndex] = Integer.parseInt(adapter.readLine());

                }
                adapter.close();
            } catch (Exception ignored) {
                try {
                    adapter.close();
                } catch (IOException e) {
                }
            }

            // Four lines in the order saveSession writes them.
            adapter = new BufferedReader(new InputStreamReader(fileHandler.readFile("savegameb")));
            savedCount = Integer.parseInt(adapter.readLine());
            sessionLives = Integer.parseInt(adapter.readLine());
            sessionBest = Integer.parseInt(adapter.readLine());
            lastPlayed = Integer.parseInt(adapter.readLine());
            adapter.close();


        } catch (IOException inputAdapter) {

        } catch (NumberFormatException | NullPointerException inputAdapter) {

        }finally {
            // Closes whichever reader is still open after a failure.
            if(adapter!=null)
                try {
                    adapter.close();
                } catch (IOException e) {
                }
        }
        // startState 0 means an earlier launch was saved; otherwise it stays 3.
        if (launchCount > 0)
            startState = 0;
        // launchCount grows to 22 and stays there: 21 becomes 22, 22 stays 22.
        if(launchCount>21)
            ;
        else
            launchCount++;

        // The fourth launch, read as 3 and raised to 4, turns difficulty 3 into 0; other
        // difficulties are kept.
        if(launchCount>3 && difficulty==3)
            difficulty =0;
        try {
            // SaveManager overrides four values with crossed names: its vibrationEnabled feeds
            // musicEnabled and its musicEnabled feeds tutorialDone; saveProgress writes the same
            // pairs back.
            musicEnabled= SaveManager.vibrationEnabled;
            soundEnabled = SaveManager.soundEnabled;
            savedVolume = SaveManager.overlayAlpha;
            tutorialDone = SaveManager.musicEnabled;
        }catch(Exception ignored){

        }
    }

    public static void saveProgress(FileIO fileHandler, int point) {

        try{
            SaveManager.musicEnabled=tutorialDone;
            SaveManager.vibrationEnabled=musicEnabled;
            SaveManager.soundEnabled=soundEnabled;
            SaveManager.overlayAlpha=savedVolume;
        }catch ( Exception ignore){

        }

        // Only a higher point replaces highScore, and the checksum is recomputed with it so the
        // next load accepts it while it is at most 1000.
        if (point > highScore) {
            highScore = point;
            highScoreChecksum = checksum(highScore);
        }

        // shopb is written before settingsb; savegameb is left to saveSession.
        saveShop(fileHandler);

        BufferedWriter dataAdapter = null;

                try {
                    // 21 lines with no trailing newline, in the order loadProgress reads; a write
                    // error is dropped and may leave the file partial.
                    dataAdapter = new BufferedWriter(new OutputStreamWriter(fileHandler.writeFile("settingsb")));
                    dataAdapter.write(Boolean.toString(soundEnabled));
                    dataAdapter.write("\n");
                    dataAdapter.write(Boolean.toString(musicEnabled));
                    dataAdapter.write("\n");
                    dataAdapter.write(Boolean.toString(vibrationEnabled));
                    dataAdapter.write("\n");
                    dataAdapter.write(Integer.toString(launchCount));
                    dataAdapter.write("\n");
                    dataAdapter.write(Integer.toString(menuIndex));
                    dataAdapter.write("\n");
                    dataAdapter.write(Integer.toString(highScoreChecksum));
                    dataAdapter.write("\n");
                    dataAdapter.write(Integer.toString(highScore));
                    dataAdapter.write("\n");
                    dataAdapter.write(Integer.toString(timeLimit));
                    dataAdapter.write("\n");
                    dataAdapter.write(Boolean.toString(tutorialDone));

                    dataAdapter.write("\n");

                    dataAdapter.write(Integer.toString(playerOneWins));
                    dataAdapter.write("\n");
                    dataAdapter.write(Integer.toString(playerTwoWins));
                    dataAdapter.write("\n");
                    dataAdapter.write(Integer.toString(drawCount));
                    dataAdapter.write("\n");
                    dataAdapter.write(Integer.toString(pointsLost));
                    dataAdapter.write("\n");
                    dataAdapter.write(Integer.toString(rackIndex));
                    dataAdapter.write("\n");

                    dataAdapter.write(Integer.toString(courtIndex));
                    dataAdapter.write("\n");
                    dataAdapter.write(Integer.toString(difficulty));
                    dataAdapter.write("\n");
                    dataAdapter.write(Integer.toString(wins));
                    dataAdapter.write("\n");
                    dataAdapter.write(Integer.toString(losses));
                    dataAdapter.write("\n");
                    dataAdapter.write(Integer.toString(streak));
                    dataAdapter.write("\n");
                    dataAdapter.write(Integer.toString(bestStreak));
                    dataAdapter.write("\n");
                    dataAdapter.write(Float.toString(savedVolume));


                } catch (IOException inputAdapter) {

                }finally {
                    if(dataAdapter !=null)
                try {

                        dataAdapter.close();

                }catch (IOException inputAdapter){

                }
         }
    }

    public static void saveShop(FileIO fileHandler) {
        BufferedWriter dataAdapter =null;

                try {
                    dataAdapter = new BufferedWriter(new OutputStreamWriter(fileHandler.writeFile("shopb")));

                    dataAdapter.write(Integer.toString(shopItemA));
                    dataAdapter.write("\n");
                    dataAdapter.write(Integer.toString(shopItemB));
                    dataAdapter.write("\n");
                    dataAdapter.write(Integer.toString(shopStock));
                    dataAdapter.write("\n");
                    dataAdapter.write(Integer.toString(stageIndex));

                    // Each of the 15 levels is preceded by a newline, so the file ends without
                    // one; upgradeLevels must already exist.
                    for (loopIndex = 0; loopIndex < 15; loopIndex++) {
                        dataAdapter.write("\n");
                        dataAdapter.write(Integer.toString(upgradeLevels[loopIndex]));

                    }


                } catch (IOException inputAdapter) {

                }
         finally {
             if(dataAdapter !=null)
            try {

                    dataAdapter.close();
                }catch  (IOException inputAdapter) {
                }
            }

    }

    /**
     * The three values are stored in memory even if the write fails; lastPlayed becomes the fourth
     * line.
     */
    public static void saveSession(FileIO fileHandler, int count, int number, int best) {
        savedCount = count;
        sessionLives = number;
        sessionBest = best;
        BufferedWriter dataAdapter=null;

                try {
                    dataAdapter = new BufferedWriter(new OutputStreamWriter(fileHandler.writeFile("savegameb")));
                    dataAdapter.write(Integer.toString(count));
                    dataAdapter.write("\n");
                    dataAdapter.write(Integer.toString(number));
                    dataAdapter.write("\n");
                    dataAdapter.write(Integer.toString(best));
                    dataAdapter.write("\n");
                    dataAdapter.write(Integer.toString(lastPlayed));


                } catch (IOException inputAdapter) {

                }finally{
                    if(dataAdapter!=null){
                        try {
                            dataAdapter.close();
                        } catch (IOException adapterStatus) {
                        }
                    }
                }
    }



    public static void raiseVolumeFast(float delta) {



        if (masterVolume == 1)
            return;
        BadmintonAssets.backgroundMusic.a(masterVolume);
        // Four times the raiseVolume rate: 0.4 per second with volumeStep 0.1.
        masterVolume += volumeStep * 4 * delta;
        if (masterVolume > 1)
            masterVolume = 1;
    }


    public static void raiseEffectVolume(float delta) {
        // Below 0.6 it rises 0.04 per second; above 0.6 one call passes the old value and then
        // clamps to 0.6, e.g. 0.9 passes 0.9 and stores 0.6.
        if (masterVolume == .6f)
            return;
        BadmintonAssets.backgroundMusic.a(masterVolume);
        masterVolume += .04f * delta;
        if (masterVolume > .6f)
            masterVolume = .6f;
    }

    /**
     * Falls 0.2 per second. A value pushed below 0 here is clamped to 0 at once, before it
     * reaches the music.
     */
    public static void lowerVolume(float delta) {

        if (masterVolume == 0)
            return;
        // A value already negative on entry is raised to 0 before it is handed on.
        if (masterVolume < 0)
            masterVolume = 0;
        BadmintonAssets.backgroundMusic.a(masterVolume);
        masterVolume -= volumeStep * 2 * delta;
        if (masterVolume < 0)
            masterVolume = 0;

    }


}
