/*
 * Holds game progress and settings in static fields, loads them from three line-based text files
 * ("settingsbo", "shopbo", "savegamebo") through FileIO, and writes them back. load first resets
 * many fields to defaults and then reads each file in a fixed line order, which saveSettings,
 * saveShop and saveGame must match line for line. A read failure leaves every later field of that
 * file at its default. maxLevel is stored beside a value from checksum(), and some settings are
 * swapped with com.bravevan.allblack.SaveManager on load and save. The volume methods share the
 * volume field and pass it to GameAssets.music before each step.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.FileIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class SaveState {

	public static int lastScore;
	public static int ammo;
	public static int lastRunSeconds;
	public static int difficulty = 3, frameCounter = 0;
	public static int dayCount;
	public static boolean paused;
	public static int lives, bombs, keysHeld, rockets, armor;
	public static String statusText = "";
	public static int retryCount = 0, pendingBonus;
	public static int themeId = 0;
	public static int wins, totalRounds, savedLevel, lastRound;
	public static int bestScore, bestCombo, bestTime, timeLimit;
	public static boolean musicEnabled = true, sfxEnabled = true, hapticEnabled = true, fullscreenOn;
	public static boolean soundOn = true;
	public static int vibrationOn, musicOn, tutorialStep = 2, combo, sessionCount;
	public static int launchCount;
	public static List<String> messages;
	public static float volumeLevel;
	public static int inviteDelay;
	public static Boolean adsEnabled = true;
	public static int bestScore2;
	public static int coins, gems, keys, hearts;
	public static float volume = 0.6f;
	public static float volumeStep = 0.1f;
	public static int stars, potions, shields;
	public static int[] purchased;
	public static int shopCoins, shopGems, shopKeys;
	public static int savedStage, maxLevel, maxLevelChecksum;
	public static boolean tutorialDone;
	public static int upgradeLevel, cupsWon, medalLevel, resetRequest, resetStage, resumeCode, resumeStep;

	/**
	 * Scratch state for loops; varI is also the array index in load and saveShop, so these methods
	 * share one counter.
	 */
	private static int varTextLength;
	private static int varI;
	private static int varC;

	// Value stored next to maxLevel so an edited settings file is detected
	public static int checksum(int level) {
		// level*702 - level*655 is 47*level, so level 1 gives 47*1358*48 = 3063648.
		int result = (level * 702 - level * 655) * (1357 + level) * (47 + level);
		int checksum = 0;
		String numStr = String.valueOf(result);
		for (int j = 0; j < numStr.length(); j++) {
			// Adds character codes, not digit values: "3063648" sums to 30 + 7*48 = 366, so level
			// 1 returns 3063648 + 366*655 = 3303378, and level 0 returns 48*655 = 31440.
			checksum = checksum + numStr.charAt(j);
		}
		return result + checksum * 655;
	}

	/**
	 * Returns true at the first character outside 32 to 126 and false when none is found,
	 * including for an empty string.
	 */
	public static Boolean hasNonPrintable(String str) {
		varTextLength = str.length();
		for (varI = 0; varI < varTextLength; varI++) {
			// Get a character
			varC = str.charAt(varI);

			// If one of the characters IS NOT in
			// ASCII interval 32--126 then its corrupted
			if ((varC < 32) || (varC > 126)) {
				return true;
			}
		}
		return false;
	}

	public static void fadeVolumeUp(float deltaTime) {
		// Exact float equality works because the clamp below assigns exactly 1.
		if (volume == 1)
			return;

		GameAssets.music.setVolume(volume);
		// With volumeStep 0.1 the rate is 0.4 per second, so 0.6 reaches 1 in one second.
		volume += volumeStep * deltaTime * 4;
		if (volume > 1)
			volume = 1;
	}

	public static void fadeVolumeUpSlow(float deltaTime) {
		if (volume == 1)
			return;

		GameAssets.music.setVolume(volume);
		// A quarter of fadeVolumeUp's rate: 0.1 per second, so 0.6 to 1 takes four seconds.
		volume += volumeStep * deltaTime;
		if (volume > 1)
			volume = 1;
	}

	public static void lowerVolume(float deltaTime) {
		if (volume == 0)
			return;

		// The decrement can push volume below 0; the clamp after it assigns exactly 0, which lets
		// the equality check above end further calls. At 0.2 per second, 0.6 to 0 takes three seconds.
		GameAssets.music.setVolume(volume);
		volume -= volumeStep * deltaTime * 2;
		if (volume < 0)
			volume = 0;
	}

	public static void restoreVolume(float deltaTime) {
		// Moves toward the default level 0.6; a volume above 0.6 is raised and then clamped, so it
		// drops to 0.6 in one call.
		if (volume == 0.6f)
			return;

		GameAssets.music.setVolume(volume);
		// At 0.04 per second, a volume of 0 takes fifteen seconds to reach 0.6.
		volume += 0.04f * deltaTime;
		if (volume > 0.6f)
			volume = 0.6f;
	}

	public static void load(FileIO f) {

		// Defaults are set before any file is read, so a missing or malformed file still leaves a
		// complete, consistent state.
		launchCount = 0;
		sessionCount = 0;
		vibrationOn = 0;
		musicOn = 0;
		retryCount = 0;
		frameCounter = 0;
		themeId = 0;
		bestTime = 0;
		bestScore = 0;
		bestCombo = 0;
		combo = 0;
		difficulty = 3;
		dayCount = 0;
		savedLevel = 0;
		rockets = 0;
		bestScore2 = 0;
		ammo = 0;
		lives = 0;
		bombs = 0;
		keysHeld = 0;
		armor = 0;
		lastScore = 0;
		lastRunSeconds = 0;
		maxLevel = 0;
		maxLevelChecksum = 0;
		timeLimit = 1000;
		// A new array of 15 zeros; saveShop needs it allocated, so load must run before any save.
		purchased = new int[15];
		for (varI = 0; varI < 15; varI++) {
			purchased[varI] = 0;
		}
		tutorialDone = true;
		tutorialStep = 3;
		stars = 0;
		potions = 0;
		shields = 0;
		wins = 0;
		totalRounds = 0;
		lastRound = 0;
		BoxingMatch.playerWins = 0;
		BoxingMatch.opponentWins = 0;

		shopCoins = 0;
		shopGems = 0;
		shopKeys = 0;
		savedStage = 0;
		coins = 0;
		gems = 0;
		keys = 0;
		hearts = 0;
		volumeLevel = 0;
		messages = new ArrayList<String>();

		BufferedReader br = null;

		try {

			// Lines are read in the order saveSettings writes them; a missing line makes readLine
			// return null, and parseInt then throws and ends the read.
			br = new BufferedReader(new InputStreamReader(f.readFile("settingsbo")));
			soundOn = Boolean.parseBoolean(br.readLine());
			musicEnabled = Boolean.parseBoolean(br.readLine());
			sfxEnabled = Boolean.parseBoolean(br.readLine());
			hapticEnabled = Boolean.parseBoolean(br.readLine());
			launchCount = Integer.parseInt(br.readLine());
			themeId = Integer.parseInt(br.readLine());

			maxLevelChecksum = Integer.parseInt(br.readLine());
			maxLevel = Integer.parseInt(br.readLine());
			// A checksum mismatch or a level above 100 resets both values to 0. For example, a
			// stored pair 3303378 and 1 passes.
			if (checksum(maxLevel) != maxLevelChecksum || maxLevel > 100) {
				maxLevel = maxLevelChecksum = 0;
			}
			timeLimit = Integer.parseInt(br.readLine());
			tutorialDone = Boolean.parseBoolean(br.readLine());

			ammo = Integer.parseInt(br.readLine());
			lives = Integer.parseInt(br.readLine());
			bombs = Integer.parseInt(br.readLine());
			keysHeld = Integer.parseInt(br.readLine());
			armor = Integer.parseInt(br.readLine());
			rockets = Integer.parseInt(br.readLine());

			difficulty = Integer.parseInt(br.readLine());

			coins = Integer.parseInt(br.readLine());
			gems = Integer.parseInt(br.readLine());
			keys = Integer.parseInt(br.readLine());
			hearts = Integer.parseInt(br.readLine());
			volumeLevel = Float.parseFloat(br.readLine());
			br.close();
			// The shop file has its own try, so a missing or short shop file does not stop the
			// savegame read; entries parsed before the failure keep their values.
			try {
				br = new BufferedReader(new InputStreamReader(f.readFile("shopbo")));
				shopCoins = Integer.parseInt(br.readLine());
				shopGems = Integer.parseInt(br.readLine());
				shopKeys = Integer.parseInt(br.readLine());
				savedStage = Integer.parseInt(br.readLine());
				for (varI = 0; varI < 15; varI++) {
					purchased[varI] = Integer.parseInt(br.readLine());
				}
				br.close();
			} catch (Exception ignore) {
				try {
					br.close();
				} catch (IOException ex) {
				}
			}

			// Read last, so a failure in the settings file skips it and leaves the best values at
			// 0.
			br = new BufferedReader(new InputStreamReader(f.readFile("savegamebo")));
			bestScore = Integer.parseInt(br.readLine());
			bestCombo = Integer.parseInt(br.readLine());
			bestTime = Integer.parseInt(br.readLine());
			savedLevel = Integer.parseInt(br.readLine());

		} catch (IOException e) {
		} catch (NumberFormatException e) {
		} catch (NullPointerException e) {
		} finally {
			try {
				if (br != null)
					br.close();
			} catch (IOException ex) {
			}
		}

		// A stored launch count means the game has run before, so the tutorial starts at step 0.
		if (launchCount > 0)
			tutorialStep = 0;

		// The count stops rising at 22, which keeps the stored value small.
		if (launchCount <= 21)
			launchCount++;

		// after a few launches, replace the initial difficulty value
		if (launchCount > 3 && difficulty == 3)
			difficulty = 0;

		// Take over the settings held by the allblack package
		try {
			// The field names cross over: musicEnabled takes vibrationEnabled and tutorialDone
			// takes musicEnabled. These values override what the settings file held; any exception
			// leaves the file values in place.
			musicEnabled = com.bravevan.allblack.SaveManager.vibrationEnabled;
			soundOn = com.bravevan.allblack.SaveManager.soundEnabled;
			volumeLevel = com.bravevan.allblack.SaveManager.overlayAlpha;
			tutorialDone = com.bravevan.allblack.SaveManager.musicEnabled;
		} catch (Exception ignore) {
		}
	}

	/**
	 * dead raises maxLevel only when it is at least the current value, and the checksum is
	 * recomputed so the next load accepts the pair.
	 */
	public static void saveSettings(FileIO f, int dead) {
		// Mirror the settings into the allblack package.
		try {
			// The reverse of the mapping in load, so a save followed by a load returns the same
			// values.
			com.bravevan.allblack.SaveManager.musicEnabled = tutorialDone;
			com.bravevan.allblack.SaveManager.vibrationEnabled = musicEnabled;
			com.bravevan.allblack.SaveManager.soundEnabled = soundOn;
			com.bravevan.allblack.SaveManager.overlayAlpha = volumeLevel;
		} catch (Exception ignore) {
		}

		if (dead >= maxLevel) {
			maxLevel = dead;
			maxLevelChecksum = checksum(maxLevel);
		}

		// The shop file is written first, independently of whether the settings write succeeds.
		saveShop(f);

		BufferedWriter writer = null;

		try {
			// The order here must match load's reads exactly; adding a field means adding it in
			// both places at the same position.
			writer = new BufferedWriter(new OutputStreamWriter(f.writeFile("settingsbo")));

			writer.write(Boolean.toString(soundOn));
			writer.write("\n");
			writer.write(Boolean.toString(musicEnabled));
			writer.write("\n");
			writer.write(Boolean.toString(sfxEnabled));
			writer.write("\n");
			writer.write(Boolean.toString(hapticEnabled));
			writer.write("\n");
			writer.write(Integer.toString(launchCount));
			writer.write("\n");
			writer.write(Integer.toString(themeId));
			writer.write("\n");

			writer.write(Integer.toString(maxLevelChecksum));
			writer.write("\n");
			writer.write(Integer.toString(maxLevel));
			writer.write("\n");
			writer.write(Integer.toString(timeLimit));
			writer.write("\n");
			writer.write(Boolean.toString(tutorialDone));
			writer.write("\n");

			writer.write(Integer.toString(ammo));
			writer.write("\n");
			writer.write(Integer.toString(lives));
			writer.write("\n");
			writer.write(Integer.toString(bombs));
			writer.write("\n");
			writer.write(Integer.toString(keysHeld));
			writer.write("\n");
			writer.write(Integer.toString(armor));
			writer.write("\n");
			writer.write(Integer.toString(rockets));
			writer.write("\n");

			writer.write(Integer.toString(difficulty));
			writer.write("\n");
			writer.write(Integer.toString(coins));
			writer.write("\n");
			writer.write(Integer.toString(gems));
			writer.write("\n");
			writer.write(Integer.toString(keys));
			writer.write("\n");
			writer.write(Integer.toString(hearts));
			writer.write("\n");
			// The last value has no trailing newline; readLine still returns it.
			writer.write(Float.toString(volumeLevel));
		} catch (IOException ex) {
		} finally {
			try {
				if (writer != null)
					writer.close();
			} catch (IOException ex) {
			}
		}

	}

	/**
	 * The given values replace bestScore, bestCombo and bestTime without comparison, so the caller
	 * decides what counts as a best.
	 */
	public static void saveGame(FileIO f, int score, int bestC, int timeSec) {

		bestScore = score;
		bestCombo = bestC;
		bestTime = timeSec;

		BufferedWriter writer = null;

		try {

			writer = new BufferedWriter(new OutputStreamWriter(f.writeFile("savegamebo")));
			writer.write(Integer.toString(score));
			writer.write("\n");
			writer.write(Integer.toString(bestC));
			writer.write("\n");
			writer.write(Integer.toString(timeSec));
			writer.write("\n");
			// savedLevel comes from the field, not a parameter, and is written as the fourth line
			// that load reads.
			writer.write(Integer.toString(savedLevel));

		} catch (IOException ex) {
		} finally {
			try {
				if (writer != null)
					writer.close();
			} catch (IOException ex) {
			}
		}
	}

	/**
	 * Writes 19 lines: three counts, savedStage, then the 15 purchased entries in the order load
	 * reads them.
	 */
	public static void saveShop(FileIO f) {

		BufferedWriter writer = null;

		try {

			writer = new BufferedWriter(new OutputStreamWriter(f.writeFile("shopbo")));
			writer.write(Integer.toString(shopCoins));
			writer.write("\n");
			writer.write(Integer.toString(shopGems));
			writer.write("\n");
			writer.write(Integer.toString(shopKeys));
			writer.write("\n");
			writer.write(Integer.toString(savedStage));
			for (varI = 0; varI < 15; varI++) {
				// The newline goes before each entry, so the file ends without one.
				writer.write("\n");
				writer.write(Integer.toString(purchased[varI]));
			}

		} catch (IOException ex) {
		} finally {
			try {
				if (writer != null)
					writer.close();
			} catch (IOException ex) {
			}
		}

	}

}
