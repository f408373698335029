/*
 * Round-trips SaveManager's static settings through files on the Robolectric application.
 * saveSettings writes the current fields along with a score, and loadAll reads them back and
 * counts a launch. Each test changes fields, saves, alters them and loads, so the checks can only
 * pass on values read from storage. soundBackOn restores soundEnabled because the field is static
 * and shared with other tests.
 */
package com.bravevan.allblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.game.framework.core.FileIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveManagerTest {
    final FileIO files = new FileIO(RuntimeEnvironment.getApplication());

    @After
    public void soundBackOn() {
        SaveManager.soundEnabled = true;
    }

    @Test
    public void settingsComeBackAsSavedAndOnlyABetterScoreReplacesTheBest() {
        SaveManager.loadAll(files);
        SaveManager.soundEnabled = false;
        SaveManager.launchCount = 9;
        SaveManager.difficulty = 1;
        SaveManager.bannerLevel = 3;
        SaveManager.overlayAlpha = 0.25f;
        SaveManager.saveSettings(files, 120);
        // The second save passes 80, below the 120 already stored, and the load below still finds
        // 120.
        SaveManager.saveSettings(files, 80);
        SaveManager.soundEnabled = true;

        SaveManager.loadAll(files);
        assertFalse(SaveManager.soundEnabled);
        // Nine saved launches load as ten because each load counts a launch.
        assertEquals(10, SaveManager.launchCount);
        assertEquals(120, SaveManager.highScore);
        assertEquals(1, SaveManager.difficulty);
        assertEquals(3, SaveManager.bannerLevel);
        assertEquals(0.25f, SaveManager.overlayAlpha, 0);
    }

    @Test
    public void aBestScoreThatFailsItsCheckOrIsAboveAThousandIsDropped() {
        SaveManager.highScore = 500;
        // A checksum one off from the true value makes the load drop the best to 0. The second
        // case has a correct checksum but a score of 1001.
        SaveManager.highScoreChecksum = SaveManager.checksum(500) + 1;
        SaveManager.saveSettings(files, 0);
        SaveManager.loadAll(files);
        assertEquals(0, SaveManager.highScore);

        SaveManager.highScore = 1001;
        SaveManager.highScoreChecksum = SaveManager.checksum(1001);
        SaveManager.saveSettings(files, 0);
        SaveManager.loadAll(files);
        assertEquals(0, SaveManager.highScore);
    }

    @Test
    public void launchesAreCountedUpTo22AndTheFourthDropsDifficultyTo2() {
        // Each pass is one launch, a load followed by a save. The count climbs 1, 2 … 22 and then
        // holds. Difficulty is 4 for launches one to three and 2 from the fourth.
        for (int launch = 1; launch <= 24; launch++) {
            SaveManager.loadAll(files);
            assertEquals(Math.min(launch, 22), SaveManager.launchCount);
            assertEquals(launch > 3 ? 2 : 4, SaveManager.difficulty);
            SaveManager.saveSettings(files, 0);
        }
    }
}
