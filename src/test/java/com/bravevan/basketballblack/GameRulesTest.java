/*
 * Tests of the basketball rules at the level of single updates. A test builds a Gameplay directly
 * with an empty Host, or a GameScreen on the running activity, then sets fields and runs one
 * update or a few frames. settle places a stopped ball and runs one update, so each call decides
 * one shot; coins plays out a game's end on a fresh GameScreen and returns the change in the coin
 * balance. Every test first calls BasketballTest.open so MainActivity.instance and its files
 * exist, and the @After method reuses BasketballTest's reset of the hub settings.
 */
package com.bravevan.basketballblack;

import static org.junit.Assert.assertEquals;

import com.bravevan.GameDriver;
import com.game.framework.core.math.Vector2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the jobs rest on: scoring, coins, the chase and its cup track, turns and series, saving. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class GameRulesTest {

    @After
    public void restoreHubSettings() {
        // restoreHubSettings is an instance method, so a throwaway BasketballTest is made to run
        // it.
        new BasketballTest().restoreHubSettings();
    }


    static Gameplay newGame(int missCount) {
        // Set before construction: the chase test sees newGame(3) alone move bestDribbles from 5
        // to 4.
        GameSettings.missCount = missCount;
        return new Gameplay(new Gameplay.Host() {
        }, false);
    }

    /** The ball comes to rest at x, high above the floor, and the next update takes it in. */
    static void settle(Gameplay play, float x, int scored, int rimHit) {
        play.ball.active = 0;
        play.ball.velocity.set(0, 0);
        // Zero velocity at height 5 is a ball that has stopped; scored and bounced carry the make
        // and rim flags into one update of 0.017 s.
        play.ball.position.set(x, 5);
        play.ball.scored = scored;
        play.ball.bounced = rimHit;
        play.update(0.017f, 0, 0, new Vector2(), new Vector2());
    }

    /** The coins a finished game pays, through the game screen's end of game. */
    static int coins(GameDriver driver, int missCount, int points, int outcome) {
        // A balance of 20 lets a loss show the floor at 0.
        GameSettings.comboCount = 20;
        GameSettings.opponentLeft = 0;
        // The screen is built before missCount is set, so only the end of game sees the chosen
        // count.
        GameScreen screen = new GameScreen(MainActivity.instance, 0, 1, false);
        MainActivity.instance.setScreen(screen);
        GameSettings.missCount = missCount;
        screen.gameState.mode = 0;
        screen.gameState.points = points;
        // One frame with the points in place before the outcome is set.
        driver.frames(1);
        screen.gameState.lastOutcome = outcome;
        // resultState 2 ends the game; two more frames pay the coins.
        screen.gameState.resultState = 2;
        driver.frames(2);
        return GameSettings.comboCount - 20;
    }

    @Test
    public void aCleanMakeScoresTwoAndRefundsTheShotARimHitScoresOne() {
        BasketballTest.open();
        Gameplay play = newGame(0);
        play.shotsLeft = 5;
        // A clean make scores 2 and gives the shot back: 5 becomes 6.
        settle(play, 9, 1, 0);
        assertEquals(2, play.points);
        assertEquals(6, play.shotsLeft);
        // A make with the rim flag scores 1 and gives no shot back.
        settle(play, 9, 1, 1);
        assertEquals(3, play.points);
        assertEquals(6, play.shotsLeft);
        settle(play, 5, 0, 0);
        assertEquals(3, play.points);
        // 499 plus a clean 2 stops at 500.
        play.points = 499;
        settle(play, 9, 1, 0);
        assertEquals(500, play.points);
    }

    @Test
    public void skippingAMadeBallThatIsStillSettlingKeepsTheRiseOfTheMake() {
        BasketballTest.open();
        Gameplay play = newGame(0);
        play.ball.active = 0;
        // The ball is still falling at -1, unlike settle's stopped ball.
        play.ball.velocity.set(0, -1);
        play.ball.position.set(9.5f, 5);
        play.ball.scored = 1;
        play.update(0.017f, 0, 0, new Vector2(), new Vector2());
        assertEquals(0.2f, play.rollSpeedLong, 0);
        // With update's third argument 1 as well, rollSpeedLong stays 0.2.
        play.update(0.017f, 0, 1, new Vector2(), new Vector2());
        assertEquals(0.2f, play.rollSpeedLong, 0);
    }

    @Test
    public void soloGamesPayFiftyCoinsPer25PointsDoubledPer50AndOnlineGamesWinOrLoseFifty() {
        GameDriver driver = BasketballTest.open();
        // Solo games (missCount 0): 14 points pay 0, 15 pay 25, 30 pay 50, 60 pay 200 and 110 pay
        // 800.
        assertEquals(0, coins(driver, 0, 14, 0));
        assertEquals(25, coins(driver, 0, 15, 0));
        assertEquals(50, coins(driver, 0, 30, 0));
        assertEquals(200, coins(driver, 0, 60, 0));
        assertEquals(800, coins(driver, 0, 110, 0));
        // missCount 3 pays 50 for outcome 1 and nothing for 0; missCount 2 pays 50 for outcome 1.
        assertEquals(50, coins(driver, 3, 30, 1));
        assertEquals(0, coins(driver, 3, 30, 0));
        assertEquals(50, coins(driver, 2, 3, 1));
        // A loss takes 50, and the balance of 20 stops at 0.
        assertEquals(-20, coins(driver, 2, 3, 0));
    }

    @Test
    public void aChaseIsWonAtTheTargetAndItsCupTrackGivesCupsAndCaps() {
        BasketballTest.open();
        // Known starting values for the counters the chase moves.
        GameSettings.bestDribbles = 5;
        GameSettings.maxCombo = 2;
        GameSettings.bestCombo = 20;
        Gameplay play = newGame(3);
        assertEquals(4, GameSettings.bestDribbles);
        play.targetScore = 10;
        play.points = 10;
        play.shotsLeft = 0;
        // Points equal to the target with no shots left is a win: lastOutcome 1 and bestDribbles
        // from 4 to 6.
        settle(play, 5, 0, 0);
        assertEquals(1, play.lastOutcome);
        assertEquals(6, GameSettings.bestDribbles);

        // A second chase and win: bestDribbles 7, maxCombo from 2 to 3 and bestGoals 1.
        play = newGame(3);
        play.targetScore = 10;
        play.points = 10;
        play.shotsLeft = 0;
        settle(play, 5, 0, 0);
        assertEquals(7, GameSettings.bestDribbles);
        assertEquals(3, GameSettings.maxCombo);
        assertEquals(1, GameSettings.bestGoals);

        int best = GameSettings.bestCombo;
        play = newGame(3);
        // After 7 the next chase starts bestDribbles at 0.
        assertEquals(0, GameSettings.bestDribbles);
        play.targetScore = 10;
        play.points = 9;
        play.shotsLeft = 0;
        // Nine of ten with no shots left is a loss, lastOutcome 0.
        settle(play, 5, 0, 0);
        assertEquals(0, play.lastOutcome);
        // A loss takes a fifth off bestCombo with integer division: 20 would become 16, 25 would
        // become 20.
        assertEquals(best - best * 20 / 100, GameSettings.bestCombo);
    }

    @Test
    public void versusGamesHandTheTurnOverAndCountTheSeriesWhichResetsOnceDecided() {
        GameDriver driver = BasketballTest.open();
        // Static counts outlive a test, so they start from 0 here.
        Gameplay.winCount = 0;
        Gameplay.loseCount = 0;
        Gameplay play = newGame(1);
        play.shotsLeft = 1;
        play.opponentShots = 1;
        play.points = 2;
        // A miss with the opponent's shot still to come hands the turn over: mode 1.
        settle(play, 5, 0, 0);
        assertEquals(1, play.mode);
        play.opponentShots = 0;
        play.shotsLeft = 0;
        // Both sides out of shots with 2 points to 0: lastOutcome 1 and loseCount 1.
        settle(play, 5, 0, 0);
        assertEquals(1, play.lastOutcome);
        assertEquals(1, Gameplay.loseCount);

        play = newGame(1);
        play.shotsLeft = 0;
        play.opponentShots = 0;
        // Both out at 0 points each: lastOutcome 2, and winCount and loseCount each go up by one.
        settle(play, 5, 0, 0);
        assertEquals(2, play.lastOutcome);
        assertEquals(1, Gameplay.winCount);
        assertEquals(2, Gameplay.loseCount);

        // Three games decide the series: the next screen starts a new one.
        new GameScreen(MainActivity.instance, 0, 1, false);
        assertEquals(0, Gameplay.winCount + Gameplay.loseCount);
        Gameplay.winCount = 1;
        Gameplay.loseCount = 1;
        new GameScreen(MainActivity.instance, 0, 1, false);
        assertEquals(2, Gameplay.winCount + Gameplay.loseCount);
        Gameplay.winCount = 2;
        Gameplay.loseCount = 0;
        new GameScreen(MainActivity.instance, 0, 1, false);
        assertEquals(0, Gameplay.winCount + Gameplay.loseCount);
        driver.frames(1);
    }

    @Test
    public void settingsAndTheSavedChaseComeBackAndATamperedBestIsDropped() {
        BasketballTest.open();
        com.game.framework.core.FileIO files = MainActivity.instance.getFileIO();
        GameSettings.comboCount = 1234;
        GameSettings.bestDribbles = 3;
        GameSettings.saveSettings(files, 42);
        // saveGame's four values come back as shotCount, goalCount, dribbleCount and bestAttempts.
        GameSettings.saveGame(files, 17, 6, 9, 2);
        GameSettings.loadSettings(files);
        assertEquals(42, GameSettings.bestLevel);
        assertEquals(1234, GameSettings.comboCount);
        assertEquals(3, GameSettings.bestDribbles);
        assertEquals(17, GameSettings.shotCount);
        assertEquals(6, GameSettings.goalCount);
        assertEquals(9, GameSettings.dribbleCount);
        assertEquals(2, GameSettings.bestAttempts);

        // With levelChecksum set to 1 before saving, the reload gives bestLevel 0 instead of 42.
        GameSettings.levelChecksum = 1;
        GameSettings.saveSettings(files, 42);
        GameSettings.loadSettings(files);
        assertEquals(0, GameSettings.bestLevel);
    }
}
