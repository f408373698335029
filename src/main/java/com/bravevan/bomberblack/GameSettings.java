/*
 * Static store for settings, counters and stats. loadSettings first resets every value to its
 * default. It then reads the line-based files settingsbom and savegamebom, checks the best level
 * against its checksum, counts this start and lets SaveManager override four flags. saveSettings
 * pushes those flags back to SaveManager, raises the best level when it is beaten and writes
 * settingsbom in the same line order that loadSettings reads. The remaining methods ramp the music
 * volume and check text for characters outside printable ASCII.
 */
package com.bravevan.bomberblack;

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
    public static int statM;
    /**
     * Together with tokenIndex and tokenChar, this holds the loop state of hasNonPrintable; after
     * a call it keeps the length of the last checked text.
     */
    public static int tokenLength;
    public static int statB;
    public static boolean musicOn = true;
    /**
     * Set to 0 on every start after the first one that finds a saved try count.
     */
    public static int level = 4;
    public static int statF;
    public static int valueS;
    public static boolean flagF;
    /**
     * Default 4; loadSettings drops it to 2 from the fourth start on.
     */
    public static int difficulty = 4;
    public static int tries;//start count, stops growing after 22
    public static Boolean keepAlive = true;
    public static int statK;
    public static boolean soundOn = true;
    public static int statS;
    /**
     * Replaced by an empty list on every load.
     */
    public static List<String> names;
    public static int valueR;
    public static boolean flagD;
    public static int valueH;
    public static float volumeStep = 0.1f;//change of musicVolume per second
    public static int statA;
    private static int tokenIndex;
    public static int statD;
    public static boolean flagE;
    public static float volume;
    public static int gameMode;
    public static float musicVolume = 0.7f;
    public static int currentBest;
    public static int maxTime;
    public static int valueQ;
    public static String playerName = "";
    public static int bestChecksum;//checksum of bestLevel
    public static int valueY;
    public static int fastTapDone;
    public static int statT;
    private static int tokenChar;
    public static boolean vibrateOn = true;
    public static int statN;
    public static int statR;
    public static int bestLevel;
    public static int statJ;
    public static int statL;
    public static int valueI;
    public static int statC;
    public static int statP;
    public static int statI;
    public static int statO;
    public static int valueU;
    public static int statQ;
    public static int sessionCounter;
    public static boolean startupDone;//MainActivity.onStartup has run
    public static int menuChoice;//request for MainActivity: 0-4 from the online menu, 7 = ranking
    public static boolean sessionFlag;
    public static int sessionState;
    public static int rankedBest;//best score sent by submitBest
    public static int valueP;//best score sent by onNewBest
    public static int rankPeriod;//0 = daily rank, else weekly

    /**
     * The resets come first, so any value that a missing or short file does not supply keeps its
     * default.
     */
    public static void loadSettings(FileIO gameFiles){
        tries = 0;
        sessionCounter = 0;
        statA = 0;
        statD = 0;
        fastTapDone = 0;
        statI = 0;
        statK = 0;
        statJ = 0;
        statL = 0;
        statM = 0;
        statT = 0;
        statR = 0;
        statN = 0;
        statO = 0;
        statP = 0;
        statQ = 0;
        statS = 0;
        volume = 0f;
        valueI = 0;
        difficulty = 4;
        statF = 0;
        gameMode = 0;
        bestLevel = 0;
        bestChecksum = 0;
        currentBest = 0;
        maxTime = 1000;
        flagE = true;
        level = 4;
        statB = 0;
        statC = 0;
        valueQ = 0;
        valueR = 0;
        valueS = 0;
        valueU = 0;
        Stage.scoreCount = 0;
        Stage.comboCount = 0;
        names = new ArrayList<String>();
        valueY = 0;
        playerName = "";
        BufferedReader reader = null;
       
        try {
        try {
                
        // If the file cannot be opened, the handler below skips all settings and goes on to the
        // save game. A bad line skips the rest of the settings, and values read before it stay
        // set.
        reader = new BufferedReader(new InputStreamReader(gameFiles.readFile("settingsbom")));
        try {
            soundOn = Boolean.parseBoolean(reader.readLine()); 
            musicOn = Boolean.parseBoolean(reader.readLine()); 
            vibrateOn = Boolean.parseBoolean(reader.readLine()); 
            // Integer.parseInt throws on a missing line, because readLine then returns null.
            // Boolean.parseBoolean just yields false.
            tries = Integer.parseInt(reader.readLine());
            bestChecksum = Integer.parseInt(reader.readLine());
            bestLevel = Integer.parseInt(reader.readLine());
            // The best level survives only if its checksum matches and it is at most 1000;
            // otherwise both values become 0.
            if(computeChecksum(bestLevel) == bestChecksum && bestLevel <= 1000){
                
            }else{
                bestLevel = 0;
                bestChecksum = 0;
            }
            maxTime = Integer.parseInt(reader.readLine());
            flagE = Boolean.parseBoolean(reader.readLine());
            difficulty = Integer.parseInt(reader.readLine());
            statN = Integer.parseInt(reader.readLine());
            statO = Integer.parseInt(reader.readLine());
            statP = Integer.parseInt(reader.readLine());
            statQ = Integer.parseInt(reader.readLine());
            statS = Integer.parseInt(reader.readLine());
            statR = Integer.parseInt(reader.readLine());
            // Volume has its own try, so a file that ends before this line still keeps all earlier
            // values, and volume stays 0.
            try{
            volume = Float.parseFloat(reader.readLine());
            }catch(Exception loadEx){
                    
            }
        reader.close();
        }catch(Exception e) {
          //not readable
          reader.close();
          }
        }catch(Exception openEx) {
            //the save game is read even without settings
        }
         // A failure here ends the save game read early. The matching handlers below swallow it,
         // the finally block closes the reader, and the try counting below still runs.
         reader = new BufferedReader(new InputStreamReader(gameFiles.readFile("savegamebom")));
            statI = Integer.parseInt(reader.readLine());
            statJ = Integer.parseInt(reader.readLine());
            statK = Integer.parseInt(reader.readLine());
            statL = Integer.parseInt(reader.readLine());
            statM = Integer.parseInt(reader.readLine());
            statT = Integer.parseInt(reader.readLine());
                
            } catch (IOException e) {
                    
            
        } catch(NumberFormatException e) {
        } finally {
        if (reader!=null) {
                try {
                reader.close();
                } catch (IOException e) {
                }
        } }
        // A positive try count means this is not the first start, so the level starts at 0.
        if(tries > 0){
            level = 0;
        }
        // The count stops at 22: 21 becomes 22, and after that it no longer grows.
        if(tries <= 21){
        tries = tries + 1;
    }
        // Example: a stored count of 3 becomes 4 here, so a difficulty of 4 drops to 2.
        if(tries > 3 && difficulty == 4){
            difficulty = 2;
        }
        try{
            // SaveManager values win over the file. The pairs match those written in saveSettings,
            // so the two stay in step.
            musicOn = SaveManager.vibrationEnabled;
            soundOn = SaveManager.soundEnabled;
            volume = SaveManager.overlayAlpha;
            flagE = SaveManager.musicEnabled;
        }catch(Exception saveManagerEx){
            
        }
    }
    //checksum stored next to the best level; a mismatch resets the best level on load
    public static int computeChecksum(int input) {
        // input*704 - input*710 is -6*input, so hash is -6n(1414+n)(n-6). Example: n = 6 gives
        // hash 0, the string "0" sums to 48, and the result is 48*710 = 34080. Int arithmetic can
        // wrap for large n, but save and load compute the same value, so the match still holds.
        int hash=(input * 704 - input * 710) * (1414 + input) * (-6 + input);
        String input2 = hash + "";
            int sum = 0;
            for (int i = 0; i < input2.length(); i++) {
                // A minus sign in a negative hash is summed too.
                sum +=input2.charAt(i); // ASCII value of the character
            }
            hash=hash + sum * 710;
        return hash;
    }
    public static void saveSettings(FileIO gameFiles,int levelx){
        try{
        SaveManager.musicEnabled = flagE;
        SaveManager.vibrationEnabled = musicOn;
        SaveManager.soundEnabled = soundOn;
        SaveManager.overlayAlpha = volume;
        }catch(Exception saveManagerEx){
            
        }
        // A lower level leaves the stored best untouched. A checksum is computed only for a new or
        // equal best.
        if(levelx >= bestLevel){
            bestLevel = levelx;
            bestChecksum = computeChecksum(bestLevel);
        }//update high level reached
        BufferedWriter writer = null;       
      try {
            // The line order must match the reads in loadSettings. savegamebom is not written
            // here, and write errors are ignored.
            writer = new BufferedWriter(new OutputStreamWriter(gameFiles.writeFile("settingsbom")));
            writer.write(Boolean.toString(soundOn));
            writer.write("\n");
            writer.write(Boolean.toString(musicOn));
            writer.write("\n");
            writer.write(Boolean.toString(vibrateOn));
            writer.write("\n");
            writer.write(Integer.toString(tries));
            writer.write("\n");
            writer.write(Integer.toString(bestChecksum));
            writer.write("\n");
            writer.write(Integer.toString(bestLevel));
            writer.write("\n");
            writer.write(Integer.toString(maxTime));
            writer.write("\n");
            writer.write(Boolean.toString(flagE));
            writer.write("\n");
            writer.write(Integer.toString(difficulty));
            writer.write("\n");
            writer.write(Integer.toString(statN));
            writer.write("\n");
            writer.write(Integer.toString(statO));
            writer.write("\n");
            writer.write(Integer.toString(statP));
            writer.write("\n");
            writer.write(Integer.toString(statQ));
            writer.write("\n");
            writer.write(Integer.toString(statS));
            writer.write("\n");
            writer.write(Integer.toString(statR));
            writer.write("\n");
            // Volume comes last with no trailing newline; loadSettings reads it in its own try.
            writer.write(Float.toString(volume));
    } catch (IOException e) {
    } finally {
            try {
                    if (writer!=null) {
            writer.close();
            }
    } catch (IOException e) {
    }
}
}
    /**
     * The current value is applied before it is stepped, so the player hears the level of the
     * previous call. It rises by 0.4 per second: from 0.7 it reaches the 0.8 cap in 0.25 s, and
     * the equality check then stops further calls.
     */
    public static void raiseVolume(float deltaTime) {
        if(musicVolume == 0.8f){return;}
        Settings.music.setVolume(musicVolume);
        musicVolume += (volumeStep * 4) * deltaTime;
        if(musicVolume > 0.8f){musicVolume = 0.8f; }
    }
    /**
     * It falls by 0.1 per second, so 0.7 reaches 0 after about 7 s. A step below zero is clamped
     * and applied on the next call, and later calls then return at once.
     */
    public static void lowerVolume(float deltaTime) {
        if(musicVolume == 0){return;}
        if(musicVolume < 0){musicVolume = 0;}
        Settings.music.setVolume(musicVolume);
        musicVolume -= volumeStep * deltaTime;
    }
    /**
     * Returns true at the first character below 32 or above 126. An empty string returns false.
     */
    public static Boolean hasNonPrintable(String text) {
        tokenLength = text.length();
        for(tokenIndex = 0; tokenIndex < tokenLength; tokenIndex++) {
            tokenChar = text.charAt(tokenIndex);
            if(tokenChar < 32 || tokenChar >= 127) {
                return true;
            }
        }
        // no non printable characters found in text
        return false;
    }
}
