/*
 * Holds settings, scores and counters as static fields shared across the game, and keeps them in
 * two text files with one value per line, "settingsbs" and "savegamebs", through FileIO. loadData
 * resets the counters to defaults, reads the settings file and then the save-game file, adjusts
 * difficulty by how many sessions have passed, and finally copies four values from
 * com.bravevan.allblack.SaveManager over those read. saveSettings pushes those values back to
 * SaveManager and writes the settings in the same line order loadData reads them, while saveGame
 * writes the six save-game lines. The high score is stored next to a value from computeCheck and
 * is dropped on load when the two disagree. The fade methods move brightness, which also sets the
 * background music volume, toward a target by a rate times deltaTime.
 */
package com.bravevan.bottleshootblack;

import com.game.framework.core.FileIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class SaveData {
	public static boolean soundEnabled = true;	
	public static boolean musicEnabled = true;
	public static boolean vibrationEnabled = true;
	public static boolean tutorialDone = false;
	public static boolean hintsEnabled = false;
	public static boolean aimGuide = false;
	public static int difficultyBase = 4;
	public static int lastScore;
	public static int retries;
	public static int difficulty = 4;
	public static int distance;
	/**
	 * Scratch state for isPrintable, kept in static fields between calls.
	 */
	private static int inputLength;
	private static int inputIndex;

	private static int inputChar;
	public static int sessionCount = 0;
	public static int highScore = 0;
	public static int highScoreCheck = 0;
	public static int timeLimit = 1000;
	public static int comboCount = 0;
	public static int resetFlag = 0;
	public static int roundCount = 0;
	public static int roundsLeft = 0;
	public static int shotsFired = 0;
	/**
	 * Alpha of the full-screen overlay that CreditsScreen draws when it is nonzero; it is also the
	 * last line of the settings file.
	 */
	public static float progress = 0;
	public static List<String> messages;
	public static String statusText = "";
	public static int frameCounter = 0;
	public static int coins = 0;
	public static int lives = 0;
	public static int ammo = 0;
	public static Boolean debugFlag = true;
	public static int bonusCount = 0;
	public static int savedBottles = 0;
	public static int savedShots = 0;
	public static int savedHits = 0;
	public static int savedMisses = 0;
	public static int savedBestCombo = 0;
	public static int musicVolume = 0;
	public static int effectsVolume = 0;
	public static int controlMode = 0;
	public static int graphicsQuality = 0;
	public static int attempts = 0; 
	public static int powerUpLevel = 0;
	public static int tutorialStep = 0;
	public static int savedRound = 0;
	// 1 when a new chase stepped tutorialStep below 0; the next won chase restarts it at 1.
	public static int roundLatch = 0;
	/**
	 * Used as the music volume; the fade methods keep it near 0..1, and 0.6 is the level
	 * restoreBrightness returns to.
	 */
	public static float brightness = 0.6f;
	public static float brightnessStep = 0.1f;	
	
	// Returns true when the text contains a character outside printable ASCII
	public static Boolean isPrintable(String str)
	{
	    // An empty string has no characters to test, so the method returns false.
	    inputLength = str.length();
	    for (inputIndex = 0; inputIndex < inputLength; inputIndex++) 
	    {
	      inputChar = str.charAt(inputIndex);
	      // For example '\n' (0x0A) or 'é' (0xE9) gives true, while "A1 b" gives false.
	      if (inputChar < 0x20 || inputChar >= 0x7F) {
	        return true;
	      }
	    }
	    return false;
	}
	
	public static void fadeIn(float deltaTime)
	{		
		// The exact test works because the clamp below sets brightness to exactly 1.
		if (brightness == 1) return;
		
		// The volume takes the value from before this frame's step; with brightness 0.6, step 0.1
		// and deltaTime 0.5, volume is 0.6 and brightness becomes 0.65.
		BottleShootAssets.bgMusic.setVolume(brightness);
		
		brightness += brightnessStep * deltaTime;
		
		if (brightness > 1) brightness = 1;
	}
	
	public static void fadeInFast(float deltaTime)
	{
		if (brightness == 1) return;
		
		BottleShootAssets.bgMusic.setVolume(brightness);
		
		// Four times the normal rate, which is 0.4 per second at the default step.
		brightness += (brightnessStep * 4) * deltaTime;
		
		if (brightness > 1) brightness = 1;
	}
	
	public static void fadeOut(float deltaTime)
	{
		if (brightness == 0) return;
		
		// The step below can leave brightness negative; this clamp fixes that on the next call,
		// before the volume is set.
		if (brightness < 0) brightness = 0;
		
		BottleShootAssets.bgMusic.setVolume(brightness);
		
		brightness -=  (brightnessStep * 2) * deltaTime;
	}
	
	public static void restoreBrightness(float deltaTime)
	{
		// Rises at 0.02 per second when below 0.6; from above, the clamp snaps it to 0.6 in one
		// call, for example 1.0 to 0.6.
		if (brightness == 0.6f) return;
		
		BottleShootAssets.bgMusic.setVolume(brightness);
		
		brightness +=  (0.02f) * deltaTime;
		
		if (brightness > 0.6f) brightness = 0.6f;
	}
	
	public static int computeCheck(int n) {
		// For n 0 the product is 0, its text "0" sums to 48, and the result is 48 * 714 = 34272;
		// int overflow wraps, and a minus sign adds its char code too.
		int result = 707 * n - 714 * n;
		result *= (1421 + n) * (-7 + n);
		
		String cipherText = String.valueOf(result);
		int substring = 0;
		   
		for(int index = 0; index < cipherText.length(); index++) {
			substring += cipherText.charAt(index); 
		}
		
		result += substring * 714;
		
		return result;
	}
	
	public static void loadData(FileIO app) {
		// Counters are reset before reading, so any value a file does not supply keeps these
		// defaults.
		sessionCount = 0;
		comboCount = 0;
		coins = 0;
		lives = 0;
		bonusCount = 0;
		savedBottles = 0;
		savedHits = 0;
		savedMisses = 0;
		savedShots = 0;
		savedBestCombo = 0;
		savedRound = 0;
		powerUpLevel = 0;
		musicVolume = 0;
		effectsVolume = 0;
		controlMode = 0;
		graphicsQuality = 0;
		tutorialStep = 0;
		progress = 0;
		retries = 0;
		difficulty = 4;
		distance = 0;
		coins = 0;
		highScore = 0;
		highScoreCheck = 0;
		timeLimit = 1000;
		// Default for a load is true, unlike the field's initial false.
		hintsEnabled = true;
		difficultyBase = 4;
		ammo = 0;
		attempts = 0; 
		resetFlag = 0;
		roundCount = 0;
		roundsLeft = 0;
		roundCount = 0;
		shotsFired = 0;
		Match.winCount = 0;
		Match.lossCount = 0;
		
		messages = new ArrayList<String>();
		frameCounter = 0;	
		statusText = "";
		
		BufferedReader reader = null;	
		
		try {
			// A missing or broken settings file is skipped
			try {
				// In its own try so that a missing or short settings file still lets the save-game
				// file load; values read before a failure are kept.
				reader = new BufferedReader(new InputStreamReader(app.readFile("settingsbs")));
				soundEnabled = Boolean.parseBoolean(reader.readLine());
				musicEnabled = Boolean.parseBoolean(reader.readLine());
				vibrationEnabled = Boolean.parseBoolean(reader.readLine());
				sessionCount = Integer.parseInt(reader.readLine());
				
				highScoreCheck = Integer.parseInt(reader.readLine());
				highScore = Integer.parseInt(reader.readLine());
				
				// Check modified high score file
				if (computeCheck(highScore) != highScoreCheck || highScore > 1000) {
					// Scores above 1000 are rejected in the same way, even with a matching check
					// value.
					highScore = 0;
					highScoreCheck = 0;
				}
				
				timeLimit = Integer.parseInt(reader.readLine());
				hintsEnabled = Boolean.parseBoolean(reader.readLine());
				difficulty = Integer.parseInt(reader.readLine());
				musicVolume = Integer.parseInt(reader.readLine());
				effectsVolume = Integer.parseInt(reader.readLine());
				controlMode = Integer.parseInt(reader.readLine());
				graphicsQuality = Integer.parseInt(reader.readLine());
				tutorialStep = Integer.parseInt(reader.readLine());
				powerUpLevel = Integer.parseInt(reader.readLine());
				// Float.parseFloat(null) throws when the line is missing, so older files leave
				// progress at 0.
				try {
					// Optional last entry
					progress = Float.parseFloat(reader.readLine());
				}
				catch (Exception e) {
				}							
				reader.close();
			}
			catch (Exception e) {
				if (reader != null) {
					try {
						reader.close();
					}
					catch (IOException e1) {
					}
				}
			}
			
			// An IOException or NumberFormatException here (Integer.parseInt(null) on a short file
			// throws the latter) closes the reader and leaves the remaining fields at 0.
			reader = new BufferedReader(new InputStreamReader(app.readFile("savegamebs")));
			savedBottles = Integer.parseInt(reader.readLine());
			savedShots = Integer.parseInt(reader.readLine());
			savedHits = Integer.parseInt(reader.readLine());
			savedMisses = Integer.parseInt(reader.readLine());
			savedBestCombo =  Integer.parseInt(reader.readLine());
			String line2 = reader.readLine();
			// The sixth line is optional; without it savedRound stays 0.
			if (line2 != null) savedRound =  Integer.parseInt(line2);
			reader.close();
						
		} catch (IOException e) {
			if (reader != null) {
				try {
					reader.close();
				}
				catch (IOException e1) {
	
				}
			}
		}	
		catch (NumberFormatException n) {
			if (reader != null) {
				try {
					reader.close();
				}
				catch (IOException e1) {
					
				}
			}
		}
		
		// Any earlier session sets difficultyBase to 0.
		if (sessionCount > 0) {
			difficultyBase = 0;
		}
		
		// Counting stops at 22: a stored 21 becomes 22, and 22 stays 22.
		if (sessionCount <= 21) sessionCount ++;
		
		// Only a difficulty still at 4 is changed, so a value the player picked is kept.
		if (sessionCount > 3 && difficulty == 4) {
			difficulty = 2;
		}
		
		// Take over the settings shared with the other game
		try {
			// As in stone throw, musicEnabled comes from the hub's musicEnabled and hintsEnabled
			// from its vibrationEnabled. saveSettings writes the same pairs back. These values
			// replace the ones read from the file; any exception keeps the file values.
			musicEnabled = com.bravevan.allblack.SaveManager.musicEnabled;
			soundEnabled = com.bravevan.allblack.SaveManager.soundEnabled;
			// overlayAlpha replaces the progress value read from the settings file.
			progress = com.bravevan.allblack.SaveManager.overlayAlpha;
			hintsEnabled = com.bravevan.allblack.SaveManager.vibrationEnabled;
		}
		catch (Exception e) {
			
		}
	}
	
	public static void saveSettings(FileIO app, int score) {	
		
		try {
			com.bravevan.allblack.SaveManager.musicEnabled = musicEnabled; 
			com.bravevan.allblack.SaveManager.vibrationEnabled = hintsEnabled;
			com.bravevan.allblack.SaveManager.soundEnabled = soundEnabled;
			com.bravevan.allblack.SaveManager.overlayAlpha = progress;
		}
		catch (Exception e) {
			
		}
	
		// The high score only rises, and its check is recomputed so that the next load accepts it
		// unless it exceeds 1000.
		if (score > highScore) { 
			highScore = score;
			highScoreCheck = computeCheck(highScore);
		}
					
		BufferedWriter out = null;  
		    
		try {
			// The line order here must match the reads in loadData; progress is last and has no
			// trailing newline.
			out = new BufferedWriter(new OutputStreamWriter(app.writeFile("settingsbs")));
			out.write(Boolean.toString(soundEnabled));
			out.write("\n");
		    out.write(Boolean.toString(musicEnabled));  
			out.write("\n");
		    out.write(Boolean.toString(vibrationEnabled)); 
			out.write("\n");
		    out.write(Integer.toString(sessionCount));  
			out.write("\n");
		    out.write(Integer.toString(highScoreCheck)); 
			out.write("\n");
		    out.write(Integer.toString(highScore)); 
		    out.write("\n");
		    out.write(Integer.toString(timeLimit)); 
		    out.write("\n");
		    out.write(Boolean.toString(hintsEnabled)); 
		    out.write("\n");
		    out.write(Integer.toString(difficulty)); 
		    out.write("\n");
		    out.write(Integer.toString(musicVolume)); 
		    out.write("\n");
		    out.write(Integer.toString(effectsVolume)); 
		    out.write("\n");
		    out.write(Integer.toString(controlMode)); 
		    out.write("\n");
		    out.write(Integer.toString(graphicsQuality)); 
		    out.write("\n");
		    out.write(Integer.toString(tutorialStep)); 
		    out.write("\n");
		    out.write(Integer.toString(powerUpLevel)); 
		    out.write("\n");
		    out.write(Float.toString(progress));
		} catch (IOException e) {
		} finally {
		    // Closing flushes the buffered text; write and close errors are ignored.
		    if (out != null) {
		        try {
		            out.close();
		        } catch (IOException e) {
		        }
		    } 	    
		}	
	}
	
	/**
	 * The fields are updated before writing, so they hold the new values even if the file cannot
	 * be written.
	 */
	public static void saveGame(FileIO app, int bottles, int shots, int hits, int misses, int combo) {
		savedBottles = bottles;
		savedShots = shots;
		savedHits = hits;
		savedMisses = misses;
		savedBestCombo = combo;
		BufferedWriter out = null;  
	    
		try {
			out = new BufferedWriter(new OutputStreamWriter(app.writeFile("savegamebs")));  
		    out.write(Integer.toString(savedBottles)); 
			out.write("\n");
		    out.write(Integer.toString(savedShots)); 
			out.write("\n");
		    out.write(Integer.toString(savedHits));  
			out.write("\n");
		    out.write(Integer.toString(savedMisses)); 
			out.write("\n");
		    out.write(Integer.toString(savedBestCombo)); 
		    out.write("\n");
		    // savedRound is not a parameter; the current field is written as the optional sixth
		    // line.
		    out.write(Integer.toString(savedRound));
		} catch (IOException e) {
		} finally {
		    if (out != null) {
		        try {
		            out.close();
		        } catch (IOException e) {
		        }
		    } 	    
		}
	}
}
