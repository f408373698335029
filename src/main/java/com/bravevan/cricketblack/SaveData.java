/*
 * Keeps settings, progress and shop purchases in static fields and moves them to and from three
 * line-per-value text files through FileIO. loadState resets the progress fields to load defaults,
 * then reads the settings, shop and saved-game files in that order, so a failure part-way keeps
 * what was read and leaves the rest at defaults. saveSettings writes the shop file and then the
 * settings file, and saveGame writes the saved-game file. The volume helpers ramp the music volume
 * one step per frame, and checksum guards the stored best level.
 */
package com.bravevan.cricketblack;

import com.game.framework.core.FileIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class SaveData
{
	public static Boolean firstRun = true;
	public static boolean musicOn = true;
	public static boolean sfxOn = true;
	public static boolean vibrateOn = true;
	public static int launchCount = 0;

	public static int bonusCount = 0;

	public static int shopLevel = 0;

	public static int sliderA = 0;
	public static int savedScoreA = 0;
	public static int savedScoreC = 0;
	public static int savedScoreB = 0;
	public static int hits = 0;
	public static int lives = 3;
	public static int extraLives = 0;
	public static int powerB = 0;

	public static int coinsE = 0;
	public static int opponentStrength = 0;
	public static int coinsB = 0;
	public static int coinsC = 0;
	public static int careerTier = 0;
	public static int powerA = 0;
	public static int menuIndex = 0;
	public static int bestLevel = 0;
	public static int bestLevelCheck = 0;
	public static int startCoins = 0;
	/**
	 * Holds 15 shop entries; loadState allocates the array, so it must run before saveShop or
	 * saveSettings index it.
	 */
	public static int[] owned;
	public static boolean adsRemoved = false;
	public static int difficulty = 2;
	public static int counter = 0;

	public static int sessionA = 0;

	public static int sessionB = 0;
	public static int streak = 0;
	public static int stageA = 0;
	public static int stageB = 0;
	public static int opponentLeft = 0;
	public static int powerC = 0;
	public static int powerD = 0;
	public static int countB = 0;
	public static int lastB = 0;
	public static int countA = 0;
	public static int upgradeLevel = 0;
	public static float volume = 0.6f;
	public static float volumeStep = 0.1f;
	public static int bonusA = 0;
	public static int bonusB = 0;
	public static int bonusC = 0;
	public static float scoreMultiplier = 0;
	public static int timerA = 0;
	public static int timerB = 0;

	public static int countC = 0;

	public static int lastC = 0;

	public static List<String> messages;
	public static int messageIndex = 0;
	public static String lastMessage = "";

	private static int scanLength;
	private static int scanIndex;
	private static int scanChar;
	public static boolean paused = false;
	public static boolean finished = false;
	// Read by the match and the result screen; none of them is kept in the save files.
	public static boolean tutorial, windEnabled, needsSync, upgradeSeen;
	public static int adCounter, gamesPlayed, rankRequested, burstPending;

	/**
	 * loadState zeroes the best level when its stored check differs from this value. Example value
	 * 3: i = 3*706 - 3*708 = -6, times 1417 = -8502, times 1 = -8502; the characters of "-8502"
	 * sum to 45+56+53+48+50 = 252, times 708 = 178416, giving 169914. Int overflow for larger
	 * values wraps the same way on every call, so the check stays repeatable.
	 */
	public static int checksum(int value) {
		int sum = 0;

		int i = value * 706 - value * 708;
		i = i * (1414 + value);
		i = i * (value - 2);

		String string = "" + i;
		for (int x = 0; x < string.length(); x++) {
			sum += string.charAt(x);
		}
		sum *= 708;

		return i + sum;
	}

	//returns true as soon as a character outside printable ASCII is found
	public static Boolean hasNonPrintableAscii(String string) {
		// Printable means codes 32 through 126; an empty string gives false.
		scanLength = string.length();
		for (scanIndex = 0; scanIndex < scanLength; scanIndex++)
		{
			scanChar = string.charAt(scanIndex);
			if (scanChar < 32 || scanChar >= 127)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Climbs at four times volumeStep per second (0.4 at the default), so from 0.6 it reaches 1 in
	 * about a second; setVolume gets the value from before each step.
	 */
	public static void raiseVolumeFast(float delta) {
		if (volume == 1) {
			return;
		}

		Assets.music.setVolume(volume);

		volume += volumeStep * 4 * delta;
		if (volume > 1) {
			volume = 1;
		}
	}

	public static void loadState(FileIO files) {
		launchCount = 0;
		bonusCount = 0;
		shopLevel = 0;
		sliderA = 0;
		savedScoreA = 0;
		savedScoreC = 0;
		savedScoreB = 0;
		hits = 0;
		lives = 3;
		extraLives = 0;
		powerB = 0;
		coinsE = 0;
		opponentStrength = 0;
		coinsB = 0;
		coinsC = 0;
		careerTier = 0;
		powerA = 0;
		menuIndex = 0;
		bestLevel = 0;
		bestLevelCheck = 0;
		// These load defaults differ from the field initializers: 1000 start coins, adsRemoved
		// true and difficulty 3.
		startCoins = 1000;
		owned = new int[15];
		for (scanIndex = 0; scanIndex < 15; scanIndex++) {
			owned[scanIndex] = 0;
		}
		adsRemoved = true;
		difficulty = 3;
		sessionA = 0;
		sessionB = 0;
		streak = 0;
		stageA = 0;
		stageB = 0;
		opponentLeft = 0;
		// GameState's win and loss counts are cleared here and are not read back from any file.
		GameState.wins = 0;
		GameState.losses = 0;
		powerC = 0;
		powerD = 0;
		countB = 0;
		lastB = 0;
		countA = 0;
		upgradeLevel = 0;
		bonusA = 0;
		bonusB = 0;
		bonusC = 0;
		scoreMultiplier = 0.0f;
		timerA = 0;
		timerB = 0;
		countC = 0;
		lastC = 0;
		messages = new ArrayList<String>();
		messageIndex = 0;
		lastMessage = "";

		BufferedReader in = null;

		try {
			in = new BufferedReader(new InputStreamReader(files.readFile("settingsc")));
			// Lines are read in the order saveSettings writes them, so both must change together.
			// parseBoolean gives false on a missing line, while parseInt throws, which jumps to
			// the outer catch and skips the shop and saved-game files.
			musicOn = Boolean.parseBoolean(in.readLine());
			sfxOn = Boolean.parseBoolean(in.readLine());
			vibrateOn = Boolean.parseBoolean(in.readLine());
			launchCount = Integer.parseInt(in.readLine());
			bestLevelCheck = Integer.parseInt(in.readLine());
			bestLevel = Integer.parseInt(in.readLine());
			if (bestLevel > 2000 || checksum(bestLevel) != bestLevelCheck) {
				bestLevel = 0;
				bestLevelCheck = 0;
			}
			startCoins = Integer.parseInt(in.readLine());
			adsRemoved = Boolean.parseBoolean(in.readLine());		
			opponentStrength = Integer.parseInt(in.readLine());
			coinsB = Integer.parseInt(in.readLine());		
			coinsC = Integer.parseInt(in.readLine());		
			careerTier = Integer.parseInt(in.readLine());	
			powerA = Integer.parseInt(in.readLine());
			coinsE = Integer.parseInt(in.readLine());
			lives = Integer.parseInt(in.readLine());
			// These last four lines may be absent: any failure, including parseFloat's exception
			// on a missing line, is swallowed and keeps the values read so far.
			try {
				bonusA = Integer.parseInt(in.readLine());
				bonusB = Integer.parseInt(in.readLine());
				bonusC = Integer.parseInt(in.readLine());
				scoreMultiplier = Float.parseFloat(in.readLine());
			} catch (Exception ex2) { }
			in.close();
			in = null;
			// Shop failures are caught here so the saved-game file is still read; owned entries
			// read before the failure stay set.
			try {
				in = new BufferedReader(new InputStreamReader(files.readFile("shopc")));
				powerC = Integer.parseInt(in.readLine());
				powerD = Integer.parseInt(in.readLine());		
				countB = Integer.parseInt(in.readLine());
				lastB = Integer.parseInt(in.readLine());		
				countA = Integer.parseInt(in.readLine());
				upgradeLevel = Integer.parseInt(in.readLine());
				for (scanIndex = 0; scanIndex < 15; scanIndex++) {
					owned[scanIndex] = Integer.parseInt(in.readLine());
					// Owning any shop item sets bonusC to 1, overriding the value from the
					// settings file.
					if (owned[scanIndex] == 1) bonusC = 1;
				}
				in.close();
				in = null;
			} catch (Exception ex4) {
				if (in != null) {
					try {
						in.close();
					} catch (IOException ex) {
						//ignore
					}
					in = null;
				}
			}
			in = new BufferedReader(new InputStreamReader(files.readFile("savegamec")));
			savedScoreA = Integer.parseInt(in.readLine());
			savedScoreB = Integer.parseInt(in.readLine());		
			savedScoreC = Integer.parseInt(in.readLine());
			powerB = Integer.parseInt(in.readLine());
			in.close();
			in = null;	
		} catch (IOException ex) {
		} catch (NumberFormatException ex) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					//ignore
				}
			}
		}
		
		// Any earlier launch drops difficulty from the load default 3 to 0, so the tutorial flag
		// is set only when the stored launch count was 0 or less.
		if (launchCount > 0) {
			difficulty = 0;
		}
		// The first-ball hint shows on the first launch, until the first shot.
		tutorial = difficulty > 0;
		// The count stops growing at 22: a stored 21 becomes 22, and from 22 on it stays.
		if (launchCount <= 21) {
			launchCount += 1;
		}
		if (savedScoreA != 0) {
			bonusA = 1;
		}
		if (launchCount > 3 && lives == 3) {
			lives = 0;
		}
		// SaveManager's values override the four settings just read, paired as vibrationEnabled to
		// sfxOn, soundEnabled to musicOn, overlayAlpha to scoreMultiplier and musicEnabled to
		// adsRemoved; saveSettings copies them back with the same pairing.
		try {
			sfxOn = com.bravevan.allblack.SaveManager.vibrationEnabled;
			musicOn = com.bravevan.allblack.SaveManager.soundEnabled;
			scoreMultiplier = com.bravevan.allblack.SaveManager.overlayAlpha;
			adsRemoved = com.bravevan.allblack.SaveManager.musicEnabled;
		} catch (Exception ex5) { }
	}

	/**
	 * The best level and its check change only when score beats it, so both are written to the
	 * file as a matching pair.
	 */
	public static void saveSettings(FileIO files, int score) {
		try {
			com.bravevan.allblack.SaveManager.musicEnabled = adsRemoved;
			com.bravevan.allblack.SaveManager.vibrationEnabled = sfxOn;
			com.bravevan.allblack.SaveManager.soundEnabled = musicOn;
			com.bravevan.allblack.SaveManager.overlayAlpha = scoreMultiplier;
		} catch (Exception ex5) { }
		
		if (score > bestLevel) {
			bestLevel = score;
			bestLevelCheck = checksum(bestLevel);
		}
		
		saveShop(files);

		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(
					files.writeFile("settingsc")));
			out.write(Boolean.toString(musicOn));
			out.write("\n");
			out.write(Boolean.toString(sfxOn));
			out.write("\n");
			out.write(Boolean.toString(vibrateOn));
			out.write("\n");
			out.write(Integer.toString(launchCount));
			out.write("\n");
			out.write(Integer.toString(bestLevelCheck));
			out.write("\n");
			out.write(Integer.toString(bestLevel));
			out.write("\n");
			out.write(Integer.toString(startCoins));
			out.write("\n");
			out.write(Boolean.toString(adsRemoved));
			out.write("\n");
			out.write(Integer.toString(opponentStrength));
			out.write("\n");
			out.write(Integer.toString(coinsB));
			out.write("\n");
			out.write(Integer.toString(coinsC));
			out.write("\n");
			out.write(Integer.toString(careerTier));
			out.write("\n");
			out.write(Integer.toString(powerA));
			out.write("\n");
			out.write(Integer.toString(coinsE));
			out.write("\n");
			out.write(Integer.toString(lives));
			out.write("\n");
			out.write(Integer.toString(bonusA));
			out.write("\n");
			out.write(Integer.toString(bonusB));
			out.write("\n");
			out.write(Integer.toString(bonusC));
			out.write("\n");
			out.write(Float.toString(scoreMultiplier));
		} catch (IOException ex) {

		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ex) {
					// ignore
				}
			}
		}
	}

	/**
	 * The file holds scoreA, scoreC, scoreB in that order, and loadState reads it back into
	 * savedScoreA, savedScoreB and savedScoreC, so the swap here keeps memory and file in
	 * agreement.
	 */
	public static void saveGame(FileIO files, int scoreA, int scoreC, int scoreB) {
		savedScoreA = scoreA;
		savedScoreB = scoreC;
		savedScoreC = scoreB;

		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(
					files.writeFile("savegamec")));
			out.write(Integer.toString(scoreA));
			out.write("\n");
			out.write(Integer.toString(scoreC));
			out.write("\n");
			out.write(Integer.toString(scoreB));
			out.write("\n");
			out.write(Integer.toString(powerB));
		} catch (IOException ex) {

		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ex) {
					// ignore
				}
			}
		}
	}

	/**
	 * Same as raiseVolumeFast at a quarter of the rate: 0.1 per second at the default step, about
	 * 4 seconds from 0.6 to 1.
	 */
	public static void raiseVolume(float delta) {
		if (volume == 1) {
			return;
		}

		Assets.music.setVolume(volume);

		volume += volumeStep * delta;
		if (volume > 1) {
			volume = 1;
		}
	}

	/**
	 * Writes six counters and then the 15 owned entries, each after a newline, which gives the 21
	 * lines loadState reads from this file.
	 */
	public static void saveShop(FileIO files) {
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(
					files.writeFile("shopc")));
			out.write(Integer.toString(powerC));
			out.write("\n");
			out.write(Integer.toString(powerD));
			out.write("\n");
			out.write(Integer.toString(countB));
			out.write("\n");
			out.write(Integer.toString(lastB));
			out.write("\n");
			out.write(Integer.toString(countA));
			out.write("\n");
			out.write(Integer.toString(upgradeLevel));
			for (scanIndex = 0; scanIndex < 15; scanIndex++) {
				out.write("\n");
				out.write(Integer.toString(owned[scanIndex]));
			}
		} catch (IOException ex) {

		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ex) {
					// ignore
				}
			}
		}
	}

	/**
	 * Ramps toward 0.6 at 0.02 per second, whatever volumeStep is, so from 0 it takes 30 seconds;
	 * a volume above 0.6 is clamped straight down to 0.6 on the first call.
	 */
	public static void raiseVolumeSlow(float delta) {
		if (volume == 0.6f) {
			return;
		}

		Assets.music.setVolume(volume);

		volume += delta * 0.02f;
		if (volume > 0.6f) {
			volume = 0.6f;
		}
	}

	/**
	 * Falls at twice volumeStep per second (0.2 at the default). The step comes after the clamp,
	 * so volume can end slightly below 0 and is set back to 0 before being passed to setVolume on
	 * the next call.
	 */
	public static void lowerVolume(float delta) {
		if (volume == 0) {
			return;
		}

		if (volume < 0) {
			volume = 0;
		}

		Assets.music.setVolume(volume);

		volume -= volumeStep * 2 * delta;
	}
}
