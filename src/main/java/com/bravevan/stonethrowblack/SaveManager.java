/*
 * Holds game-wide settings and progress in static fields and persists them as text, one value per
 * line, in two files: "settingss", with fifteen lines written by save, and "savegames", with five
 * lines written by saveGame. loadGame resets most fields to defaults, then reads both files in the
 * same order they were written, so any change to a write order must be mirrored there. Audio and
 * hint flags are also copied to and from com.bravevan.allblack.SaveManager. The update*Music
 * methods share loadProgress as the current Assets.music volume and each fades it toward its own
 * target.
 */
package com.bravevan.stonethrowblack;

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
  public static int bonus = 0;
  public static boolean cheatsEnabled = false;
  public static int coins = 0;
  public static int cupProgress = 0;
  public static int continues = 0;
  public static int capLevel = 0;
  /**
   * Starts at 2 and is cleared to 0 by loadGame once a launch has already been recorded.
   */
  public static int adCountdown = 2;
  public static int extra = 0;
  public static Boolean firstRun = Boolean.valueOf(true);
  public static int gems = 0;
  /**
   * Loop state for hasUnprintableChar, kept in static fields rather than locals.
   */
  private static int charCode;
  private static int charIndex;
  private static int textLength;
  public static boolean hintsEnabled = false;
  public static List<String> history = null;
  public static int hits = 0;
  public static int keys = 0;
  public static String lastMessage = "";
  public static int launchCount = 0;
  /**
   * Current music volume shared by the four fade methods; 0.6 is the level updatePlayMusic stops
   * at.
   */
  public static float loadProgress = 0.6F;
  public static float loadRate = 0.1F;
  public static int lives = 3;
  public static int overlayDelay = 0;
  public static float musicVolume = 0.0F;
  public static boolean musicEnabled = true;
  public static boolean paused = false;
  public static int pendingCount = 0;
  public static int phase = 0;
  public static int savedFirst = 0;
  public static int savedFourth = 0;
  public static int savedSecond = 0;
  public static int savedThird = 0;
  public static int gameMode = 0;
  public static int cupsWon = 0;
  public static boolean soundEnabled = true;
  public static int stageIndex = 0;
  public static int streak = 0;
  public static int tally = 0;
  public static int tier = 0;
  public static boolean vibrateEnabled = true;
  public static int draws = 0;
  public static int highScore = 0;
  /**
   * Must equal computeChecksum(highScore) when loaded, otherwise loadGame zeroes both.
   */
  public static int highScoreCheck = 0;
  public static int losses = 0;
  public static int timeLimit = 0;
  public static int wins = 0;
  public static int pendingScore = 0;
  public static int dailyScore = 0;
  public static int weeklyScore = 0;
  public static int loadedSpan = 0;
  public static boolean connectPending = false;
  public static int progressReset = 0;
  public static int reviveRequest = 0;
  public static boolean startFlag = false;
  public static int gameOverCount = 0;
  public static int gamesCompleted = 0;
  public static int effectRequest = 0;
  
  // Check value stored next to the high score so edited settings files are detected.
  public static int computeChecksum(int value)
  {
    // value*73 - 37*value is 36*value, so the digits summed below are those of 36 times the value.
    String str = "" + (value * 73 - 37 * value);
    int i = 0;
    for (int j = 0; j < str.length(); j++) {
      // Each digit adds its character code plus one; for value 1 the string is "36", giving 52 +
      // 55 = 107.
      i += str.charAt(j) + 1;
    }
    // Continuing with value 1: 36 * (37*107 + 36) = 36 * 3995 = 143820.
    return 36 * (37 * i + (value * 73 - value * 37));
  }
  
  /**
   * The in-memory copies are updated first, so they change even when the write fails; I/O errors
   * are swallowed.
   */
  public static void saveGame(FileIO fileIO, int first, int second, int third, int fourth)
  {
    savedFirst = first;
    savedSecond = second;
    savedThird = third;
    savedFourth = fourth;
    BufferedWriter writer = null;
    try
    {
      writer = new BufferedWriter(new OutputStreamWriter(fileIO.writeFile("savegames")));
      writer.write(Integer.toString(first));
      writer.write("\n");
      writer.write(Integer.toString(second));
      writer.write("\n");
      writer.write(Integer.toString(third));
      writer.write("\n");
      // continues sits fourth, between third and fourth, and loadGame reads the lines in this same
      // order.
      writer.write(Integer.toString(continues));
      writer.write("\n");
      writer.write(Integer.toString(fourth));
    }
    catch (IOException ignored) {}
    finally
    {
      if (writer != null) {
        try
        {
          writer.close();
        }
        catch (IOException ignored) {}
      }
    }
  }
  
  public static void save(FileIO fileIO, int score)
  {
    try
    {
      // hintsEnabled is paired with vibrationEnabled here and in loadGame; any exception while
      // copying is ignored so the local save still proceeds.
      com.bravevan.allblack.SaveManager.vibrationEnabled = hintsEnabled;
      com.bravevan.allblack.SaveManager.musicEnabled = musicEnabled;
      com.bravevan.allblack.SaveManager.soundEnabled = soundEnabled;
      com.bravevan.allblack.SaveManager.overlayAlpha = musicVolume;
    }
    catch (Exception ignored) {}
    // The stored high score only rises, and its checksum is recomputed only when it does.
    if (score > highScore)
    {
      highScore = score;
      highScoreCheck = computeChecksum(highScore);
    }
    BufferedWriter writer = null;
    try
    {
      writer = new BufferedWriter(new OutputStreamWriter(fileIO.writeFile("settingss")));
      // Line order here must match the reads in loadGame; a score above 10000 is written but
      // dropped on the next load.
      writer.write(Boolean.toString(soundEnabled));
      writer.write("\n");
      writer.write(Boolean.toString(musicEnabled));
      writer.write("\n");
      writer.write(Boolean.toString(vibrateEnabled));
      writer.write("\n");
      writer.write(Integer.toString(launchCount));
      writer.write("\n");
      writer.write(Integer.toString(highScoreCheck));
      writer.write("\n");
      writer.write(Integer.toString(highScore));
      writer.write("\n");
      writer.write(Integer.toString(timeLimit));
      writer.write("\n");
      writer.write(Boolean.toString(hintsEnabled));
      writer.write("\n");
      writer.write(Integer.toString(coins));
      writer.write("\n");
      writer.write(Integer.toString(gems));
      writer.write("\n");
      writer.write(Integer.toString(keys));
      writer.write("\n");
      writer.write(Integer.toString(cupsWon));
      writer.write("\n");
      writer.write(Integer.toString(cupProgress));
      writer.write("\n");
      writer.write(Integer.toString(capLevel));
      writer.write("\n");
      writer.write(Integer.toString(lives));
    }
    catch (IOException ignored) {}
    finally
    {
      if (writer != null) {
        try
        {
          writer.close();
        }
        catch (IOException ignored) {}
      }
    }
  }
  
  public static void updateStartMusic(float dt)
  {
    if (loadProgress == 0.0F) {
      return;
    }
    if (loadProgress < 0.0F) {
      loadProgress = 0.0F;
    }
    // The volume is set from the level before this frame's step, which then lowers it by
    // 2*loadRate per second, or 0.2 at the default rate of 0.1.
    Assets.music.setVolume(loadProgress);
    loadProgress -= loadRate * 2.0F * dt;
  }
  
  public static void updateMenuMusic(float delta)
  {
    if (loadProgress == 1.0F) {
      return;
    }
    Assets.music.setVolume(loadProgress);
    // Rises by 4*loadRate per second to a cap of 1, so going from 0.6 to 1 at the default rate
    // takes one second.
    loadProgress += loadRate * 4.0F * delta;
    // Clamping lands exactly on 1.0, which the early return checks for to stop calling setVolume.
    if (loadProgress > 1.0F) {
      loadProgress = 1.0F;
    }
  }
  
  public static void loadGame(FileIO fileIO)
  {
    // Defaults are set first so any value not read from file keeps them; soundEnabled,
    // musicEnabled and vibrateEnabled are not reset here.
    launchCount = 0;
    phase = 0;
    streak = 0;
    extra = 0;
    savedFirst = 0;
    savedThird = 0;
    savedSecond = 0;
    savedFourth = 0;
    stageIndex = 0;
    lives = 3;
    bonus = 0;
    continues = 0;
    capLevel = 0;
    musicVolume = 0.0F;
    coins = 0;
    gems = 0;
    keys = 0;
    cupsWon = 0;
    cupProgress = 0;
    gameMode = 0;
    highScore = 0;
    timeLimit = 1000;
    hintsEnabled = true;
    adCountdown = 2;
    tier = 0;
    hits = 0;
    wins = 0;
    losses = 0;
    draws = 0;
    tally = 0;
    ThrowRound.opponentWins = 0;
    ThrowRound.playerWins = 0;
    history = new ArrayList();
    pendingCount = 0;
    lastMessage = "";
    BufferedReader reader = null;
    try
    {
      // An IOException or a NumberFormatException from a missing or malformed line stops reading,
      // so fields before the failure keep file values and the rest keep defaults; parseBoolean of
      // a missing line gives false.
      reader = new BufferedReader(new InputStreamReader(fileIO.readFile("settingss")));
      soundEnabled = Boolean.parseBoolean(reader.readLine());
      musicEnabled = Boolean.parseBoolean(reader.readLine());
      vibrateEnabled = Boolean.parseBoolean(reader.readLine());
      launchCount = Integer.parseInt(reader.readLine());
      highScoreCheck = Integer.parseInt(reader.readLine());
      highScore = Integer.parseInt(reader.readLine());
      // Rejects a high score whose stored checksum does not match or that exceeds 10000.
      if ((computeChecksum(highScore) != highScoreCheck) || (highScore > 10000))
      {
        highScore = 0;
        highScoreCheck = 0;
      }
      timeLimit = Integer.parseInt(reader.readLine());
      hintsEnabled = Boolean.parseBoolean(reader.readLine());
      coins = Integer.parseInt(reader.readLine());
      gems = Integer.parseInt(reader.readLine());
      keys = Integer.parseInt(reader.readLine());
      cupsWon = Integer.parseInt(reader.readLine());
      cupProgress = Integer.parseInt(reader.readLine());
      capLevel = Integer.parseInt(reader.readLine());
      lives = Integer.parseInt(reader.readLine());
      // The first reader is closed before the second file is opened; finally then closes whichever
      // reader was assigned last.
      reader.close();
      reader = new BufferedReader(new InputStreamReader(fileIO.readFile("savegames")));
      savedFirst = Integer.parseInt(reader.readLine());
      savedSecond = Integer.parseInt(reader.readLine());
      savedThird = Integer.parseInt(reader.readLine());
      continues = Integer.parseInt(reader.readLine());
      savedFourth = Integer.parseInt(reader.readLine());
    }
    catch (IOException ignored) {}
    catch (NumberFormatException ignored) {}
    finally
    {
      if (reader != null) {
        try
        {
          reader.close();
        }
        catch (IOException ignored) {}
      }
    }
    // launchCount still holds the file value here, so only a launch with no recorded count keeps
    // adCountdown at 2.
    if (launchCount > 0) {
      adCountdown = 0;
    }
    // Counts launches up to a cap of 22: a stored 21 becomes 22, and 22 stays.
    if (launchCount <= 21) {
      launchCount += 1;
    }
    // From the fourth launch on, a lives value still at 3 is set to 0.
    if ((launchCount > 3) && (lives == 3)) {
      lives = 0;
    }
    try
    {
      // Values from the other SaveManager override those just read from settingss; if that access
      // throws, the file values stay.
      musicEnabled = com.bravevan.allblack.SaveManager.musicEnabled;
      soundEnabled = com.bravevan.allblack.SaveManager.soundEnabled;
      musicVolume = com.bravevan.allblack.SaveManager.overlayAlpha;
      hintsEnabled = com.bravevan.allblack.SaveManager.vibrationEnabled;
    }
    catch (Exception ignored) {}
  }
  
  public static void updateEndMusic(float dt)
  {
    if (loadProgress == 1.0F) {
      return;
    }
    Assets.music.setVolume(loadProgress);
    // Rises by loadRate per second, so going from 0.6 to 1 takes four seconds at the default 0.1.
    loadProgress = (dt * loadRate + loadProgress);
    if (loadProgress > 1.0F) {
      loadProgress = 1.0F;
    }
  }
  
  public static void updatePlayMusic(float dt)
  {
    if (loadProgress == 0.6F) {
      return;
    }
    Assets.music.setVolume(loadProgress);
    // Rises by a fixed 0.02 per second, so going from 0 takes thirty seconds; a level above 0.6 is
    // clamped down to 0.6 after one step.
    loadProgress = (0.02F * dt + loadProgress);
    if (loadProgress > 0.6F) {
      loadProgress = 0.6F;
    }
  }
  
  // True when the text holds a character outside printable ASCII (32..126).
  public static Boolean hasUnprintableChar(String text)
  {
    // Returns at the first character outside the range; an empty string gives false, and a null
    // text throws NullPointerException at length().
    textLength = text.length();
    charIndex = 0;
    while (charIndex < textLength)
    {
      charCode = text.charAt(charIndex);
      if ((charCode < 32) || (charCode >= 127)) {
        return Boolean.valueOf(true);
      }
      charIndex += 1;
    }
    return Boolean.valueOf(false);
  }
}
