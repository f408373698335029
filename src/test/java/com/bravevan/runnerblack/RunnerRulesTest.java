/*
 * Checks the runner's scoring, landing, course wrap, chase-track, online and series rules by
 * building RunnerGame objects directly under Robolectric and stepping them by hand. The game reads
 * its mode and progress from static fields of GameSettings, RunnerGame and MatchState, so each
 * test sets those before construction. The setup zeroes the static win and loss counts, which
 * would otherwise carry over between tests. Frames are fixed 0.017 s steps, and the series and
 * save tests use the driver's activity and its file access.
 */
package com.bravevan.runnerblack;

import static org.junit.Assert.assertEquals;

import com.bravevan.GameDriver;
import com.game.framework.core.FileIO;
import com.game.framework.core.math.Vector2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStreamWriter;
import java.io.Writer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class RunnerRulesTest {
    GameDriver driver;
    /**
     * One vector passed as both touch points of each step.
     */
    final Vector2 point = new Vector2();

    @Before
    public void title() {
        driver = RunnerJobsTest.title();
        // winCount and loseCount are static, so they are zeroed before each test.
        RunnerGame.winCount = 0;
        RunnerGame.loseCount = 0;
    }

    /**
     * playMode is static and must be set before the constructor runs; in mode 3, construction
     * alone already moves GameSettings.cupProgress.
     */
    RunnerGame run(int playMode) {
        GameSettings.playMode = playMode;
        return new RunnerGame(new RunnerGame.GameListener() {}, false);
    }

    void step(RunnerGame run) {
        // One 0.017 s frame, with the same vector for both touch points.
        run.update(0.017f, 0, 0, point, point);
    }

    /**
     * Landing on a platform top scores 1 and sets baseY to its height of 4.7; landing on the same
     * platform again, even after baseY is reset, leaves the score at 1. Running into a platform
     * side at (5.6, 1.9) stops horizontal motion and sets landed to 1.
     */
    @Test
    public void aPlatformScoresOnceAndItsSideStopsTheRunner() {
        RunnerGame run = run(0);
        Player player = run.player;
        player.setPosition(10, 4.75f);
        player.velocity.set(9, -1);
        run.checkLanding();
        assertEquals(1, run.score);
        assertEquals(4.7f, player.baseY, 0.001f);
        player.baseY = -0.8f;
        run.checkLanding();
        assertEquals(1, run.score);
        player.setPosition(5.6f, 1.9f);
        run.checkLanding();
        assertEquals(0, player.velocity.x, 0);
        assertEquals(1, player.landed);
    }

    @Test
    public void pastTheCoursesEndTheRunnerGoesBack200AndKeepsItsStep() {
        RunnerGame run = run(0);
        run.player.setPosition(202.95f, 1.9f);
        run.player.baseY = 1.9f;
        run.player.velocity.set(9, 0);
        step(run);
        // Worked: 202.95 + 9 × 0.017 = 203.103, and taking off 200 leaves 3.103, so the step's
        // movement is kept after the jump back.
        assertEquals(202.95f + 9 * 0.017f - 200, run.player.position.x, 0.001f);
    }

    @Test
    public void reachingTheChaseTargetMovesTheCupTrackAndEveryThirdCupGivesACap() {
        // Starting a chase in mode 3 lowers cupProgress from 6 to 5; the win then adds 2, giving
        // 7, and rewardProgress going from 2 to 3 gives one cap.
        GameSettings.cupProgress = 6;
        GameSettings.rewardProgress = 2;
        RunnerGame run = run(3);
        assertEquals(5, GameSettings.cupProgress);
        // A score equal to targetCount is enough for the next step to end the run as a win
        // (endState 2, resultType 1).
        run.score = run.targetCount;
        step(run);
        assertEquals(2, run.endState);
        assertEquals(1, run.resultType);
        assertEquals(7, GameSettings.cupProgress);
        assertEquals(3, GameSettings.rewardProgress);
        assertEquals(1, GameSettings.capCount);
        // A chase started from an empty track only gets back to its first step.
        GameSettings.cupProgress = 0;
        // From cupProgress 0 the constructor sets retryFlag to 1.
        run = run(3);
        assertEquals(1, GameSettings.retryFlag);
        run.score = run.targetCount;
        step(run);
        assertEquals(1, GameSettings.cupProgress);
    }

    @Test
    public void fallingShortOfTheChaseTargetLosesAndKeepsTheTrack() {
        // Construction lowers cupProgress from 4 to 3, and the loss leaves it there.
        GameSettings.cupProgress = 4;
        RunnerGame run = run(3);
        // With the runner at height 0.4 and landed set to 1, the next step ends the run with
        // resultType 0, and that loss raises RunnerGame.winCount.
        run.player.setPosition(5, 0.4f);
        run.player.landed = 1;
        step(run);
        assertEquals(0, run.resultType);
        assertEquals(1, RunnerGame.winCount);
        assertEquals(3, GameSettings.cupProgress);
    }

    @Test
    public void onlineTheLargerLevelProposalIsPlayedAndTheOpponentsScoreDecides() {
        // Of the proposals 3 and 7, chosenLevel takes 7, the larger, which gives a course of 22
        // platforms.
        MatchState.proposedLevel = 3;
        RunnerGame.lastRecorded = 7;
        RunnerGame.recordState = 1;
        RunnerGame run = run(2);
        // At most five steps, stopping once outcome leaves -1.
        for (int i = 0; i < 5 && run.outcome == -1; i++) step(run);
        assertEquals(7, run.chosenLevel);
        assertEquals(22, run.platforms.size());
        // On the next step the pending values set choiceTarget to 5; a score of 6 above it ends
        // the run as a win and raises loseCount.
        run.pendingDelay = 5;
        run.pendingFlag = 1;
        run.pendingJump = 1;
        run.score = 6;
        step(run);
        assertEquals(5, run.choiceTarget);
        assertEquals(2, run.endState);
        assertEquals(1, run.resultType);
        assertEquals(1, RunnerGame.loseCount);
        // A side that falls below its finished opponent's score loses.
        run = run(2);
        // Setting outcome, choiceTarget and stallFlag by hand skips the level exchange.
        run.outcome = 0;
        run.choiceTarget = 5;
        run.stallFlag = 1;
        run.score = 3;
        run.player.setPosition(5, -1);
        run.player.landed = 1;
        step(run);
        assertEquals(0, run.resultType);
        assertEquals(1, RunnerGame.winCount);
    }

    @Test
    public void aSeriesIsClearedWhenOneSideLeadsByTwoOrThreeGamesArePlayed() {
        // A 1–1 series survives building a new GameScreen; at 1–3 one side leads by two, and both
        // counts are cleared.
        RunnerGame.winCount = 1;
        RunnerGame.loseCount = 1;
        new GameScreen((MainActivity) driver.activity(), 0, 1, false);
        assertEquals(2, RunnerGame.winCount + RunnerGame.loseCount);
        RunnerGame.loseCount = 3;
        new GameScreen((MainActivity) driver.activity(), 0, 1, false);
        assertEquals(0, RunnerGame.winCount + RunnerGame.loseCount);
    }

    @Test
    public void settingsAndProgressAreReadBackAndAnEditedBestIsDropped() throws Exception {
        FileIO files = ((MainActivity) driver.activity()).getFileIO();
        GameSettings.cupProgress = 4;
        GameSettings.capCount = 2;
        GameSettings.rewardProgress = 5;
        // Saves 37 as the best level, then zeroes the fields so that only load can restore them.
        GameSettings.saveSettings(files, 37);
        GameSettings.cupProgress = 0;
        GameSettings.capCount = 0;
        GameSettings.rewardProgress = 0;
        GameSettings.maxLevelReached = 0;
        GameSettings.load(files);
        assertEquals(37, GameSettings.maxLevelReached);
        assertEquals(4, GameSettings.cupProgress);
        assertEquals(2, GameSettings.capCount);
        assertEquals(5, GameSettings.rewardProgress);
        // Writes the settings file by hand with hash(37) as one of its lines; loading it sets
        // maxLevelReached to 0 instead of taking any stored level.
        Writer edited = new OutputStreamWriter(files.writeFile("settingsr"));
        edited.write("true\ntrue\ntrue\n1\n" + GameSettings.hash(37) + "\n500\n1000\ntrue\n4\n0\n0\n0\n0\n0\n0\n0");
        // Closing flushes the writer so that load reads the whole text.
        edited.close();
        GameSettings.load(files);
        assertEquals(0, GameSettings.maxLevelReached);
    }
}
