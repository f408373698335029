/*
 * Checks the archery rules below the screens: target zone scores, shot and level counts, the turn
 * and end conditions of CPU matches, the series of three, chase rank points, and saving through
 * SaveData. started() opens the archery title from the hub so that an activity and its assets
 * exist. Most tests then build an OpponentArcher after setting SaveData.chapter to choose the
 * mode: 0 solo, 1 against the CPU, 3 the chase. step() advances a match by one update of 0.017
 * seconds with zero inputs. The static tallies OpponentArcher.wins and losses carry from one match
 * to the next.
 */
package com.bravevan.archeryblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.bravevan.GameDriver;
import com.game.framework.core.FileIO;
import com.game.framework.core.math.Vector2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;

/** The rules the archery jobs rest on: scoring, turns, the series, the chase and saving. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class ArcheryRulesTest {
    MainActivity activity;

    @Before
    public void started() {
        activity = (MainActivity) ArcheryTest.game().activity();
    }

    static void step(OpponentArcher match) {
        match.update(0.017f, 0, 0, new Vector2(), new Vector2());
    }

    @Test
    public void theZoneScoreFallsWithTheDistanceFromTheTargetCentre() {
        BouncingTarget target = new BouncingTarget(11.5f, 4.6f);
        // Offsets from the centre at y 4.6, one per zone, indexed by 7 - zone and with mixed
        // signs. Zone 5 reads distances[2], a hit at y 4.85 that must score 5.
        float[] distances = {0.05f, -0.15f, 0.25f, -0.35f, 0.45f, 0.7f, -1.5f};
        for (int zone = 7; zone >= 1; zone--)
            assertEquals(zone, target.scoreAt(4.6f + distances[7 - zone]));
    }

    @Test
    public void aCentreHitScoresSevenAndAnArrowAndSevenLandingsMakeALevel() {
        SaveData.chapter = 0;
        OpponentArcher match = new OpponentArcher(null, false);
        // One shot is left and the arrow is held with holding 1, placed 0.27 left of the target
        // mover at the same height, so the first step lands it at the centre and leaves 11 arrows.
        match.shotsLeft = 1;
        match.arrow.holding = 1;
        match.arrow.position.set(match.mover.position.x - 0.27f, match.mover.position.y);
        step(match);
        assertEquals(7, match.score);
        assertEquals(11, match.arrowsLeft);
        // The second step follows the last shot of the level: the level rises to 1 and seven shots
        // are given again.
        step(match);
        assertEquals(1, match.level);
        assertEquals(7, match.shotsLeft);
    }

    @Test
    public void aCpuMatchEndsWhenASideOutOfArrowsIsBehindAndADrawCountsTwice() {
        SaveData.chapter = 1;
        OpponentArcher ahead = new OpponentArcher(null, false);
        // The player is out of arrows but leads 30 to 10 while the CPU still has four, so the
        // match goes on. In the reversed case the trailing player's match ends with state 2 and
        // outcome 0.
        ahead.arrowsLeft = 0;
        ahead.arrowsAlt = 4;
        ahead.score = 30;
        ahead.score2 = 10;
        step(ahead);
        assertNotEquals(2, ahead.state);
        OpponentArcher behind = new OpponentArcher(null, false);
        behind.arrowsLeft = 0;
        behind.arrowsAlt = 4;
        behind.score = 10;
        behind.score2 = 30;
        step(behind);
        assertEquals(2, behind.state);
        assertEquals(0, behind.lastOutcome);
        // The lost match leaves wins at 1. The draw that follows adds one to both tallies, giving
        // wins 2 and losses 1.
        assertEquals(1, OpponentArcher.wins);
        OpponentArcher drawn = new OpponentArcher(null, false);
        drawn.arrowsLeft = 0;
        drawn.arrowsAlt = 0;
        drawn.score = 20;
        drawn.score2 = 20;
        step(drawn);
        assertEquals(2, drawn.lastOutcome);
        assertEquals(2, OpponentArcher.wins);
        assertEquals(1, OpponentArcher.losses);
    }

    @Test
    public void anOpponentOutOfArrowsShootsNoMoreWhenItsTurnOutlastsFiveSeconds() {
        SaveData.chapter = 1;
        OpponentArcher ended = new OpponentArcher(null, false);
        ended.arrowsLeft = 0;
        ended.arrowsAlt = 0;
        // aimState 1 is the opponent's turn. 360 steps of 0.017 s make 6.12 s, past five seconds,
        // and the match ends with the opponent still at zero arrows.
        ended.aimState = 1;
        for (int i = 0; i < 360; i++) step(ended);
        assertEquals(2, ended.state);
        assertEquals(0, ended.arrowsAlt);
    }

    @Test
    public void aFinishedSeriesOfThreeStartsOverAndAnOpenOneCarriesOn() {
        // With one win and one loss the series is open, and the new screen keeps the total of 2.
        // At zero wins and two losses it is decided, and the new screen resets it to 0.
        OpponentArcher.wins = 1;
        OpponentArcher.losses = 1;
        new ArcheryGameScreen(activity, 0, 1, false);
        assertEquals(2, OpponentArcher.wins + OpponentArcher.losses);
        OpponentArcher.wins = 0;
        OpponentArcher.losses = 2;
        new ArcheryGameScreen(activity, 0, 1, false);
        assertEquals(0, OpponentArcher.wins + OpponentArcher.losses);
    }

    @Test
    public void aChaseReachedRaisesTheRankPointsAndAChaseMissedCutsThem() {
        SaveData.chapter = 3;
        SaveData.rankPoints = 30;
        // Building the chase match resets arrowType from 2 to 1, as the next assertion checks.
        SaveData.arrowType = 2;
        OpponentArcher reached = new OpponentArcher(null, false);
        assertEquals(1, SaveData.arrowType);
        reached.targetScore = 40;
        reached.score = 40;
        reached.arrowsLeft = 3;
        reached.arrow.holding = 2;
        step(reached);
        assertEquals(1, reached.lastOutcome);
        // target 40 + 5% of 30 + 2 per arrow left
        assertEquals(47, SaveData.rankPoints);
        // The formula gives 40 + 1.5 + 6 = 47.5, which is stored as 47, and the reached chase
        // raises arrowType to 3.
        assertEquals(3, SaveData.arrowType);
        OpponentArcher missed = new OpponentArcher(null, false);
        missed.targetScore = 40;
        missed.score = 10;
        missed.arrowsLeft = 0;
        step(missed);
        assertEquals(0, missed.lastOutcome);
        // 47 less 30% is 33, raised to the floor of 35 for arrowType 2, then moved by up to 9
        assertTrue(SaveData.rankPoints >= 26 && SaveData.rankPoints <= 44);
    }

    @Test
    public void settingsAndTheChaseSaveAndLoadBackAndAForgedBestIsDropped() throws Exception {
        FileIO files = new FileIO(RuntimeEnvironment.getApplication());
        // highScore starts at 0 so that 123 counts as a new best and is written.
        SaveData.highScore = 0;
        SaveData.rankPoints = 52;
        SaveData.arrowType = 4;
        SaveData.saveSettings(files, 123);
        SaveData.saveGame(files, 31, 6, 18, 2, 5);
        SaveData.highScore = 0;
        // Zeroing the fields first means the load must restore 123 and 52 from the files.
        SaveData.rankPoints = 0;
        SaveData.load(files);
        assertEquals(123, SaveData.highScore);
        assertEquals(52, SaveData.rankPoints);
        assertEquals(4, SaveData.arrowType);
        assertEquals(31, SaveData.savedTargetScore);
        assertEquals(6, SaveData.savedArrowsLeft);
        assertEquals(18, SaveData.savedScore);
        assertEquals(2, SaveData.savedLevel);
        assertEquals(5, SaveData.savedShotsLeft);
        // Overwrites the settings file with hand-written lines. The load rejects their best score
        // and leaves highScore at 0.
        try (OutputStream out = files.writeFile("settingsa")) {
            out.write("true\ntrue\ntrue\n3\n99\n500\n1000\n".getBytes());
        }
        SaveData.load(files);
        assertEquals(0, SaveData.highScore);
    }
}
