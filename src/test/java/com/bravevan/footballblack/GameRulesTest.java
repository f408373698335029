/*
 * Checks the game's rules on GameWorld objects built directly with an empty Host, after the
 * @Before has taken the app to the football title so that Assets, GameSave and
 * MainActivity.instance are in place. Each test sets the static GameSave fields it relies on and
 * places the world's last ball at rest on the ground. It then runs one 0.017 second update and
 * reads the outcome, the counters and the saved values. The save test writes both files, reads
 * them back with GameSave.load and shows that a record whose checksum does not match is dropped.
 */
package com.bravevan.footballblack;

import static org.junit.Assert.assertEquals;

import com.game.framework.core.math.Vector2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** The rules the jobs rest on: chase results, targets, series and the saved files. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class GameRulesTest {

    @Before
    public void game() {
        // Reaching the title gives the game its assets, file access and activity; the series
        // counters are then zeroed because they are static.
        FootballTest.title();
        GameWorld.lowerCount = 0;
        GameWorld.upperCount = 0;
    }

    /** A CPU match whose last ball has just stopped short of the goal, all kicks used. */
    static GameWorld stopped(int goals, int cpuGoals) {
        // A pauseTimer of 1 makes the new world a CPU match.
        GameSave.pauseTimer = 1;
        GameWorld world = new GameWorld(new GameWorld.Host() {}, true);
        world.score = goals;
        world.bestRounds = cpuGoals;
        // With no free jumps, no rounds left and the ball resting on the ground at x 5, the single
        // update has to decide the match.
        world.freeJumps = 0;
        world.roundsLeft = 0;
        world.ballist.position.set(5f, Ballist.GROUND);
        // One 17 millisecond step with no input and zero vectors, which sees the stopped ball and
        // settles the result.
        world.update(0.017f, 0f, 0, new Vector2(), new Vector2());
        return world;
    }

    @Test
    public void aChaseWinMovesTheCupTrackAndEveryThirdCupRaisesTheMedal() {
        // The starting values make each change visible: the win takes missCount from 5 to 7,
        // unlockCount from 2 to 3, hitCount from 0 to 1, and adds the target plus two per free
        // jump to pointsTotal, 7 + 2 * 2 = 11.
        GameSave.missCount = 5;
        GameSave.unlockCount = 2;
        GameSave.hitCount = 0;
        GameSave.rank = 0;
        GameSave.pointsTotal = 0;
        GameSave.savedScore = 1;
        GameSave.pauseTimer = 3;
        GameWorld world = new GameWorld(new GameWorld.Host() {}, true);
        world.targetDistance = 7;
        // A score equal to the target of 7 counts as reaching it, so the chase is won and its save
        // cleared.
        world.score = 7;
        world.freeJumps = 2;
        world.ballist.position.set(5f, Ballist.GROUND);
        world.update(0.017f, 0f, 0, new Vector2(), new Vector2());
        assertEquals(2, world.phase);
        assertEquals(1, world.lastOutcome);
        assertEquals(7, GameSave.missCount);
        assertEquals(3, GameSave.unlockCount);
        assertEquals(1, GameSave.hitCount);
        assertEquals(7 + 2 * 2, GameSave.pointsTotal);
        assertEquals(0, GameSave.savedScore);
        // The match end changes the music's volume, not the dark-mode overlay.
        assertEquals(0f, GameSave.volumeLevel, 0f);
    }

    @Test
    public void aChaseLossTakesThirtyPercentOffThePointsDownToAFloor() {
        // Three goals against a target of 10 lose: pointsTotal drops 30 percent from 100 to 70,
        // and lowerCount counts the loss.
        GameSave.missCount = 3;
        GameSave.unlockCount = 5;
        GameSave.pointsTotal = 100;
        GameSave.savedScore = 1;
        GameSave.pauseTimer = 3;
        GameWorld world = new GameWorld(new GameWorld.Host() {}, true);
        world.targetDistance = 10;
        world.score = 3;
        world.freeJumps = 0;
        world.ballist.position.set(5f, Ballist.GROUND);
        world.update(0.017f, 0f, 0, new Vector2(), new Vector2());
        assertEquals(0, world.lastOutcome);
        assertEquals(70, GameSave.pointsTotal);
        assertEquals(1, GameWorld.lowerCount);
    }

    @Test
    public void chaseTargetsWidenWithTheMedals() {
        GameWorld world = new GameWorld(new GameWorld.Host() {}, true);
        // The expected lowest and highest targets for 0 to 3 medals; 400 draws per medal count let
        // the test see both ends of each range.
        int[][] ranges = {{7, 15}, {10, 20}, {15, 25}, {15, 30}};
        for (int medals = 0; medals < 4; medals++) {
            GameSave.hitCount = medals;
            int low = 99;
            int high = 0;
            for (int i = 0; i < 400; i++) {
                world.chooseTarget();
                low = Math.min(low, world.targetDistance);
                high = Math.max(high, world.targetDistance);
            }
            assertEquals(ranges[medals][0], low);
            assertEquals(ranges[medals][1], high);
        }
        // Puts hitCount back so later tests start from 0 medals.
        GameSave.hitCount = 0;
    }

    @Test
    public void aCpuMatchIsWonLostOrDrawnOnGoalsAndADecidedSeriesStartsOver() {
        // Goals against CPU goals: 2 to 1 is outcome 1 (win), 0 to 1 is 0 (loss) and 1 to 1 is 2
        // (draw).
        assertEquals(1, stopped(2, 1).lastOutcome);
        // A GameScreen made while the series is still open keeps the counters as they are.
        new GameScreen(MainActivity.instance, 0, 1, false);
        assertEquals(1, GameWorld.upperCount);
        assertEquals(0, stopped(0, 1).lastOutcome);
        new GameScreen(MainActivity.instance, 0, 1, false);
        assertEquals(1, GameWorld.lowerCount);
        assertEquals(2, stopped(1, 1).lastOutcome);
        // The draw adds to both counters and takes each to 2; the GameScreen made after that finds
        // the series decided and sets both back to 0.
        assertEquals(2, GameWorld.upperCount);
        assertEquals(2, GameWorld.lowerCount);
        new GameScreen(MainActivity.instance, 0, 1, false);
        assertEquals(0, GameWorld.lowerCount + GameWorld.upperCount);
    }

    @Test
    public void theSettingsAndTheChaseSaveComeBackFromTheirFiles() throws Exception {
        GameSave.scoreRecord = 0;
        GameSave.shopCoins = 45;
        GameSave.missCount = 4;
        // The settings file gets the record passed in, 23, rather than the field's 0, and the
        // chase file gets the four values; reading savegamef back gives 5 lines.
        GameSave.save(Assets.game.getFileIO(), 23);
        GameSave.saveProgress(Assets.game.getFileIO(), 12, 2, 5, 9);
        BufferedReader chase = new BufferedReader(new InputStreamReader(Assets.game.getFileIO().readFile("savegamef")));
        int lines = 0;
        while (chase.readLine() != null) lines++;
        assertEquals(5, lines);

        GameSave.load(Assets.game.getFileIO());
        assertEquals(23, GameSave.scoreRecord);
        assertEquals(45, GameSave.shopCoins);
        assertEquals(4, GameSave.missCount);
        assertEquals(12, GameSave.savedScore);
        assertEquals(2, GameSave.savedCombo);
        assertEquals(5, GameSave.savedHits);
        assertEquals(9, GameSave.savedBonus);

        // A record edited in the file without its checksum is dropped.
        GameSave.scoreRecord = 23;
        GameSave.scoreChecksum = GameSave.computeChecksum(24);
        GameSave.save(Assets.game.getFileIO(), 0);
        GameSave.load(Assets.game.getFileIO());
        assertEquals(0, GameSave.scoreRecord);
        assertEquals(45, GameSave.shopCoins);
    }
}
