package com.bravevan.bottleshootblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravevan.GameDriver;
import com.game.framework.core.FileIO;
import com.game.framework.core.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;

/** The rules the jobs rest on: hits, stages, turns and series, the chase, saving and loading. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class MatchRulesTest {
    static final Match.MatchListener LISTENER = new Match.MatchListener() {
    };

    /** Ends the round the way a frame does once the last shot is at rest. */
    static void lastShotLanded(Match m) {
        m.ammo = 0;
        m.ammoLeft = 0;
        m.advance(0.017f, 0, 0, new Vector2(), new Vector2());
    }

    @Test
    public void hitsCountOnceAndStagesSpeedUpTheLauncherAndTheSeriesIsBestOfThree() {
        GameDriver driver = BottleShootTest.title();
        SaveData.coins = 0;
        Match m = new Match(LISTENER, false);
        // Two bottles hit by one shot: both count, and the second gives an extra shot.
        m.hero.setPosition(8, 5);
        m.segments.get(0).setPosition(8, 5);
        m.segments.get(1).setPosition(8.2f, 5.1f);
        int ammo = m.ammo;
        m.checkHits();
        assertEquals(2, m.hitCount);
        assertEquals(ammo + 1, m.ammo);
        assertEquals(1, m.streak);
        m.checkHits();
        assertEquals(2, m.hitCount);

        // Stage 0 picks a new height; later stages set the launcher moving, faster with the stage.
        m.stage = 0;
        m.applyLaunchImpulse();
        assertTrue(m.ball.targetAngle >= 3.5f && m.ball.targetAngle < 6f);
        m.stage = 1;
        m.applyLaunchImpulse();
        assertTrue(m.ball.velocity.y >= 6.7f && m.ball.velocity.y < 7.3f);
        m.stage = 6;
        m.applyLaunchImpulse();
        assertTrue(m.ball.velocity.y >= 8.7f && m.ground.velocity.y >= 2.7f);

        // Against the CPU: lossCount counts the player's wins, winCount the CPU's; a draw both.
        Match.winCount = 0;
        Match.lossCount = 0;
        SaveData.coins = 1;
        Match cpu = new Match(LISTENER, false);
        cpu.playerScore = 5;
        cpu.opponentScore = 3;
        lastShotLanded(cpu);
        assertEquals(1, cpu.lastOutcome);
        assertEquals(1, Match.lossCount);
        Match draw = new Match(LISTENER, false);
        lastShotLanded(draw);
        assertEquals(2, draw.lastOutcome);
        assertEquals(1, Match.winCount);
        assertEquals(2, Match.lossCount);
        // 1-1 is open and carries over to the next game; 0-2 and three games are decided.
        MainActivity game = (MainActivity) driver.activity();
        Match.winCount = 1;
        Match.lossCount = 1;
        new GameScreen(game, 1, 1, false);
        assertEquals(1, Match.winCount);
        assertEquals(1, Match.lossCount);
        Match.winCount = 0;
        Match.lossCount = 2;
        new GameScreen(game, 1, 1, false);
        assertEquals(0, Match.lossCount);
        Match.winCount = 2;
        Match.lossCount = 1;
        new GameScreen(game, 1, 1, false);
        assertEquals(0, Match.winCount);
    }

    @Test
    public void aRoundEndedOnTheCpusTurnGetsNoMoreCpuShots() {
        BottleShootTest.title();
        SaveData.coins = 1;
        Match m = new Match(LISTENER, false);
        m.turnState = 1;
        lastShotLanded(m);
        assertEquals(2, m.phase);
        // Over five seconds more of the CPU's turn.
        for (int i = 0; i < 400; i++) m.advance(0.017f, 0, 0, new Vector2(), new Vector2());
        assertEquals(0, m.ammoLeft);
    }

    @Test
    public void aChaseRaisesOrLowersTheNextTargetAndSettingsAndSavesReadBack() throws Exception {
        GameDriver driver = BottleShootTest.title();
        FileIO files = ((MainActivity) driver.activity()).getFileIO();
        SaveData.coins = 0;
        Match m = new Match(LISTENER, false);
        SaveData.coins = 3;
        SaveData.musicVolume = 30;
        for (int i = 0; i < 50; i++) {
            m.rollTarget();
            assertTrue(m.targetScore >= 30 - 7 && m.targetScore <= 30 + 9);
        }
        // Reached: the base grows by 10% (and half the shots left); the track moves two steps.
        SaveData.musicVolume = 25;
        SaveData.tutorialStep = 2;
        SaveData.roundLatch = 0;
        m.targetScore = 20;
        m.playerScore = 25;
        lastShotLanded(m);
        assertEquals(1, m.lastOutcome);
        assertEquals(25 + 2, SaveData.musicVolume);
        assertEquals(4, SaveData.tutorialStep);
        // Missed: it drops by 30%, and not below the floor of the tier.
        Match missed = new Match(LISTENER, false);
        SaveData.musicVolume = 40;
        missed.targetScore = 30;
        missed.playerScore = 10;
        lastShotLanded(missed);
        assertEquals(0, missed.lastOutcome);
        assertEquals(28, SaveData.musicVolume);

        // Settings and the saved chase read back; a changed high score fails its check.
        SaveData.highScore = 0;
        SaveData.saveSettings(files, 42);
        SaveData.saveGame(files, 18, 6, 9, 2, 1);
        SaveData.loadData(files);
        assertEquals(42, SaveData.highScore);
        assertEquals(28, SaveData.musicVolume);
        assertEquals(18, SaveData.savedBottles);
        assertEquals(6, SaveData.savedShots);
        assertEquals(9, SaveData.savedHits);
        assertEquals(2, SaveData.savedMisses);
        assertEquals(1, SaveData.savedBestCombo);
        SaveData.highScore = 43;
        SaveData.highScoreCheck = SaveData.computeCheck(42);
        try (OutputStream out = files.writeFile("settingsbs")) {
            out.write(("true\ntrue\ntrue\n1\n" + SaveData.computeCheck(42) + "\n43\n1000\ntrue\n4\n0\n0\n0\n0\n0\n0\n0.0").getBytes());
        }
        SaveData.loadData(files);
        assertEquals(0, SaveData.highScore);
    }
}
