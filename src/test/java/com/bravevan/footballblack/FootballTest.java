/*
 * Drives the football game end to end under Robolectric on a 480 by 320 screen. Each test starts
 * the hub activity, taps the football tile and then works the game through GameDriver taps, frames
 * and back presses. It asserts on the static state of GameWorld, GameSave, GameScreen and
 * MainActivity. The helpers build on each other: title waits for the hub and then the game screen,
 * solo adds the start tap and settle, and kick fixes the posts, height and aim before tapping, so
 * the angle alone decides a goal or a miss. GameScreen.game, GameSave and the series counters are
 * static, so the @Before method clears the sign-in and both counters before each test, and several
 * tests write scores or timers directly to reach an ending quickly.
 */
package com.bravevan.footballblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.bravevan.GameDriver;
import com.bravevan.allblack.GameHubScreen;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The football game's jobs, each run from the hub's tile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class FootballTest {

    /**
     * Resets the shared state a test could inherit: signing the games client out makes sign-in
     * flows start signed out, and the static series counters would otherwise carry wins and losses
     * from one test into the next.
     */
    @Before
    public void nobodySignedIn() {
        GoogleSignIn.getClient(null, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
        GameWorld.lowerCount = 0;
        GameWorld.upperCount = 0;
    }

    /** The hub, then its football tile, run to the game's title. */
    static GameDriver title() {
        GameDriver driver = new GameDriver(com.bravevan.allblack.MainActivity.class);
        // Each wait is capped at 300 frames, so a screen that never appears fails a later
        // assertion instead of hanging the run.
        for (int i = 0; i < 300 && !(driver.screen() instanceof GameHubScreen); i++) driver.frames(1);
        // The hub's tiles sit in a 12 by 8 world at 40 pixels a unit with y flipped: the tile
        // centre at x 1.45 + 2 * 2.2 = 5.85 and y 4.85 becomes pixel (234, 126).
        driver.tap((1.45f + 2.2f * 2) * 40, (8 - 4.85f) * 40);
        for (int i = 0; i < 300 && !(driver.screen() instanceof GameScreen); i++) driver.frames(1);
        return driver;
    }

    /** A tap at a point of GameScreen's 480 by 320 world. */
    static GameDriver tap(GameDriver driver, float x, float y) {
        // World y grows upward while pixel y grows downward, so y is flipped against the 320 pixel
        // height; x maps one to one.
        return driver.tap(x, 320 - y);
    }

    /** A tap at a point of the 12 by 8 world of the menu screens. */
    static GameDriver tapMenu(GameDriver driver, float x, float y) {
        // Scales by 40 pixels a unit and flips y, so the menu point (3.6, 2.5) becomes pixel (144,
        // 220).
        return driver.tap(x * 40, (8 - y) * 40);
    }

    /**
     * Reads the running world through GameScreen's static field rather than through the driver's
     * current screen.
     */
    static GameWorld world() {
        return GameScreen.game;
    }

    static GameScreen screen(GameDriver driver) {
        // The cast is unchecked, so this helper only works while the driver shows a GameScreen;
        // any other screen throws ClassCastException.
        return (GameScreen) driver.screen();
    }

    /** Frames until the ball is back on its spot (or the match has ended). */
    static GameDriver settle(GameDriver driver) {
        // Stops on phase 2, the match's end, or once the ball is at rest on its spot; the 400
        // frame cap bounds a ball that never comes back.
        for (int i = 0; i < 400; i++) {
            driver.frames(1);
            GameWorld w = world();
            // The spot check uses exact float equality, so it only breaks once the ball is placed
            // on exactly (1.95, 1.4).
            if (w.phase == 2 || w.ballist.state == 0 && w.ballist.position.x == 1.95f && w.ballist.position.y == 1.4f) break;
        }
        return driver;
    }

    /** A kick at a fixed angle through posts that leave a gap from y 3.1 to 6 at x 6.5. */
    static GameDriver kick(GameDriver driver, float angle) {
        GameWorld w = world();
        // The third argument is -0.3 + 4.2 - 2, which is 1.9; together with the fixed height and
        // the still aim, this leaves the angle as the only input, 45 scoring and 0 missing in the
        // tests below.
        w.goalChecker.setPostAndReset(6.5f, 2f, -0.3f + 4.2f - 2f);
        w.height = -0.3f;
        // Zero angle speed keeps the aim from swinging, so the tap fires at exactly the angle set
        // on the next line.
        w.angleSpeed = 0;
        w.angle = angle;
        // A tap at the screen's centre kicks; settle then waits for the ball to return or the
        // match to end.
        tap(driver, 240, 160);
        return settle(driver);
    }

    /** The title's tap that starts a solo run and its warm-up kick. */
    static GameDriver solo() {
        GameDriver driver = title();
        // On the title this centre tap both starts the solo run and makes its first kick, which
        // settle waits out.
        tap(driver, 240, 160);
        return settle(driver);
    }

    @Test
    public void theSplashLeadsToTheTitle() {
        // Repeats the start of title instead of calling it, because title would wait past the
        // splash this test wants to see.
        GameDriver driver = new GameDriver(com.bravevan.allblack.MainActivity.class);
        for (int i = 0; i < 300 && !(driver.screen() instanceof GameHubScreen); i++) driver.frames(1);
        driver.tap((1.45f + 2.2f * 2) * 40, (8 - 4.85f) * 40);
        // The tile hands over to the football package's own MainActivity, a different class from
        // the hub's MainActivity in the allblack package.
        assertSame(MainActivity.class, driver.activity().getClass());
        assertTrue(driver.frames(5).screen() instanceof SplashScene);
        assertTrue(driver.frames(100).screen() instanceof GameScreen);
        // World state -1 is the title, the same value the later tests check after back or quit.
        assertEquals(-1, world().state);
        assertTrue(Assets.backgroundMusic.isPlaying());
    }

    @Test
    public void aSoloRunScoresGoalsGivesKicksAndEndsInTheResults() {
        GameDriver driver = solo();
        // A pauseTimer of 0 marks the solo run; the chase, CPU and friend starts set 3, 1 and 2.
        assertEquals(0, GameSave.pauseTimer);
        assertEquals(1, world().freeJumps);
        // A goal adds one to the score without spending the free jump and moves the posts away
        // from x 6.5.
        kick(driver, 45);
        assertEquals(1, world().score);
        assertEquals(1, world().freeJumps);
        assertNotEquals(6.5f, world().goalChecker.position.x, 0f);
        // Raising the score to 6 lets one miss end the run: phase 2, screen state 4 for the
        // results and a record of 6.
        world().score = 6;
        kick(driver, 0);
        assertEquals(2, world().phase);
        assertEquals(4, screen(driver).state);
        assertEquals(6, GameSave.scoreRecord);
    }

    @Test
    public void goalsThatBeatTheRecordEndTheRunAsANewRecord() {
        GameDriver driver = solo();
        // Six straight goals raise the record to 6 while the run is still going, so the miss that
        // ends it shows the results as a new record.
        for (int goal = 1; goal <= 6; goal++) {
            kick(driver, 45);
        }
        assertEquals(6, GameSave.scoreRecord);
        kick(driver, 0);
        assertEquals(4, screen(driver).state);
        assertEquals(1, screen(driver).newRecord);
    }

    @Test
    public void anEarlyMissStartsTheRunAgain() {
        GameDriver driver = solo();
        // After a single goal a miss does not end the run: score, free jumps and phase all return
        // to a fresh start.
        kick(driver, 45);
        kick(driver, 0);
        assertEquals(0, world().score);
        assertEquals(1, world().freeJumps);
        assertEquals(0, world().phase);
    }

    @Test
    public void aChaseIsSavedByBackAndContinuedAfterARestart() {
        GameDriver driver = title();
        // The chase button low on the left of the title sets pauseTimer 3 and draws a target from
        // 7 to 15.
        tap(driver, 100, 24);
        assertEquals(3, GameSave.pauseTimer);
        int target = world().targetDistance;
        assertTrue(target >= 7 && target <= 15);
        settle(driver);
        kick(driver, 45);
        assertEquals(1, world().score);
        // Back during a chase saves it: the toast, the return to the title and savedScore holding
        // the target all show the save.
        driver.back();
        assertEquals("Game Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, world().state);
        assertEquals(target, GameSave.savedScore);

        // A second trip to the title finds the target and one hit still saved; starting the chase
        // again restores them and clears savedScore to 0.
        driver = title();
        assertEquals(target, GameSave.savedScore);
        assertEquals(1, GameSave.savedHits);
        tap(driver, 100, 24);
        assertEquals("Game Continued...", ShadowToast.getTextOfLatestToast());
        assertEquals(target, world().targetDistance);
        assertEquals(1, world().score);
        assertEquals(0, GameSave.savedScore);
    }

    @Test
    public void theCpuTakesTurnsAndTwoWinsTakeTheSeries() {
        GameDriver driver = title();
        // The CPU button sets pauseTimer 1 and opens the coin banner in state 1.
        tap(driver, 420, 230);
        assertEquals(1, GameSave.pauseTimer);
        assertEquals(1, screen(driver).coinBanner.state);
        // Two games of the series: the first starts on the CPU's turn (mode 1) and the player
        // kicks after it, while the second starts with the player's kick.
        for (int game = 1; game <= 2; game++) {
            settle(driver);
            if (game == 1) {
                assertEquals(1, world().mode);
            } else {
                kick(driver, 45);
            }
            // The CPU kicks on its own, here along the ground.
            world().angleSpeed = 0;
            world().angle = 0;
            // Waits up to 300 frames for the CPU's turn to end; bestRounds staying 0 shows that
            // its ground kick scored nothing.
            for (int i = 0; i < 300 && world().mode == 1; i++) driver.frames(1);
            assertEquals(0, world().bestRounds);
            if (game == 1) {
                kick(driver, 45);
            }
            for (int i = 0; i < 100 && world().phase != 2; i++) driver.frames(1);
            // lastOutcome 1 is a win, and upperCount counts series wins, 1 after the first game
            // and 2 after the second.
            assertEquals(1, world().lastOutcome);
            assertEquals(game, GameWorld.upperCount);
            // The 40 frames come before the retry tap because fresh results ignore an early tap,
            // as pauseResumeRestartQuitAndRetry shows.
            driver.frames(40);
            tap(driver, 240, 160);
        }
        // Two wins decide the series, so the next match begins with the counter back at 0.
        assertEquals(0, GameWorld.upperCount);
    }

    @Test
    public void coinsEarnedBuyABallInTheShop() {
        GameDriver driver = solo();
        // A score of 25 ends the run with 80 coins.
        world().score = 25;
        kick(driver, 0);
        assertEquals(80, GameSave.shopCoins);
        driver.frames(40);
        // This point on the results screen opens the shop, a LevelScreen.
        tap(driver, 131, 139);
        LevelScreen shop = (LevelScreen) driver.screen();
        // LevelScreen.slotX gives a slot's x in the 12 by 8 menu world, with the slot buttons at y
        // 4.2; slot 1 costs 50, taking 80 coins to 30.
        tapMenu(driver, LevelScreen.slotX(1), 4.2f);
        assertEquals(30, GameSave.shopCoins);
        assertEquals(1, GameSave.shopLevels);
        // Slot 2 needs 100 coins, more than the 30 left, so the buy is refused with a message and
        // the coins stay the same.
        tapMenu(driver, LevelScreen.slotX(2), 4.2f);
        assertEquals("NEED 100 COINS", shop.message);
        assertEquals(30, GameSave.shopCoins);
        assertTrue(driver.back().screen() instanceof GameScreen);
    }

    @Test
    public void pauseResumeRestartQuitAndRetry() {
        GameDriver driver = solo();
        GameScreen play = screen(driver);
        ((MainActivity) driver.activity()).onPause();
        assertEquals(2, play.state);
        ((MainActivity) driver.activity()).onResume();
        driver.frames(1);
        assertEquals(1, play.state);
        // The pause menu of a paused screen: restart, then quit to the title.
        play.pause();
        tap(driver, 191, 172);
        assertNotSame(play, driver.screen());
        assertEquals(0, world().state);
        screen(driver).pause();
        tap(driver, 299, 172);
        assertEquals(-1, world().state);
        // Results, then a tap retries.
        tap(driver, 240, 160);
        settle(driver);
        world().score = 6;
        kick(driver, 0);
        GameScreen results = screen(driver);
        assertEquals(4, results.state);
        // The first tap on fresh results does nothing; after 30 frames the same tap retries with a
        // new screen, world state 0 and one free jump.
        tap(driver, 240, 160);
        assertEquals(4, results.state);
        driver.frames(30);
        tap(driver, 240, 160);
        assertNotSame(results, driver.screen());
        assertEquals(0, world().state);
        assertEquals(1, world().freeJumps);
    }

    @Test
    public void aBestMadeSignedOutAndANewBestReachTheBoardAndTheLeaderboardOpensFromTheResults() {
        GameDriver driver = solo();
        world().score = 6;
        kick(driver, 0);
        driver.frames(40);
        // Signed out, the results' button at (240, 70) first asks for sign-in; once ok() answers,
        // the board shows the best of 6 and the leaderboard opens.
        tap(driver, 240, 70);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", driver.lastStarted().getAction());
        driver.ok();
        // The best made signed out reaches the board, and the leaderboard asked for opens.
        assertEquals("1. Player  6", MainActivity.instance.player1Label);
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", driver.lastStarted().getAction());
        tap(driver, 240, 160);
        // A new best of 8, made while signed in, is expected in GameSave.lives and in
        // MainActivity's result fields, with position 1 on the board.
        world().score = 8;
        kick(driver, 0);
        assertEquals(8, GameSave.lives);
        assertEquals(1, MainActivity.instance.resultState);
        assertEquals(1, MainActivity.instance.myPosition);
        assertEquals("1. Player  8", MainActivity.instance.player1Label);
        driver.frames(40);
        // A second results button at (343, 259) also opens the leaderboard.
        tap(driver, 343, 259);
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", driver.lastStarted().getAction());
    }

    @Test
    public void theOptionsShareToggleOpenMoreGamesAndAbout() {
        GameDriver driver = title();
        // The options button sits near the top centre of the title; the taps after it use the 12
        // by 8 menu world.
        tap(driver, 238, 23);
        assertTrue(driver.screen() instanceof OptionsScreen);
        tapMenu(driver, 3.6f, 2.5f);
        // The started intent wraps the ACTION_SEND intent in EXTRA_INTENT, the way a chooser
        // carries it.
        Intent share = driver.lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Football Black"));
        boolean effects = GameSave.musicEnabled;
        // The button at x 8.1 flips musicEnabled, the one at 5.85 clears sfxEnabled and stops the
        // background music, and the one at (1, 0.6) sets volumeLevel to 0.5.
        tapMenu(driver, 8.1f, 2.5f);
        assertEquals(!effects, GameSave.musicEnabled);
        tapMenu(driver, 5.85f, 2.5f);
        assertFalse(GameSave.sfxEnabled);
        assertFalse(Assets.backgroundMusic.isPlaying());
        tapMenu(driver, 1f, 0.6f);
        assertEquals(0.5f, GameSave.volumeLevel, 0f);
        tapMenu(driver, 6.1f, 4.4f);
        // The more-games button opens a store developer page by URI.
        assertEquals(Uri.parse("market://developer?id=Sample+Studio"), driver.lastStarted().getData());
        // The about button at (11.5, 0.6); back then steps from about to options and from options
        // to the game screen.
        tapMenu(driver, 11.5f, 0.6f);
        assertTrue(driver.screen() instanceof AboutScreen);
        assertTrue(driver.back().screen() instanceof OptionsScreen);
        assertTrue(driver.back().screen() instanceof GameScreen);
    }

    @Test
    public void theOnlineMenuSignsInAndOutSeesInvitesAndPicksAFriend() {
        GameDriver driver = title();
        // The online button at the top of the title opens MainMenuScreen and starts sign-in
        // straight away; after ok() signedIn reads 0.
        tap(driver, 160, 300);
        assertTrue(driver.screen() instanceof MainMenuScreen);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", driver.lastStarted().getAction());
        driver.ok();
        assertEquals(0, MainMenuScreen.signedIn);
        // Invitations open from (4.2, 2.5) and return to the menu once answered.
        tapMenu(driver, 4.2f, 2.5f);
        assertEquals("com.google.android.gms.games.SHOW_INVITATIONS", driver.lastStarted().getAction());
        driver.ok();
        assertTrue(driver.screen() instanceof MainMenuScreen);
        // The button at (6, 0.6) toggles sign-in: the first tap signs out and sets signedIn to 1,
        // and the second starts sign-in again, which ok() completes.
        tapMenu(driver, 6f, 0.6f);
        assertFalse(MainActivity.instance.isSignedIn());
        assertEquals(1, MainMenuScreen.signedIn);
        tapMenu(driver, 6f, 0.6f);
        driver.ok();
        assertTrue(MainActivity.instance.isSignedIn());
        // Picking a friend opens opponent selection; its answer starts a GameScreen with
        // pauseTimer 2 and the opponent id taken from the result.
        tapMenu(driver, 6f, 3.7f);
        assertEquals("com.google.android.gms.games.SELECT_OPPONENTS", driver.lastStarted().getAction());
        driver.ok();
        assertTrue(driver.screen() instanceof GameScreen);
        assertEquals(2, GameSave.pauseTimer);
        assertEquals("Opponent", MainActivity.instance.opponentId);
    }

    @Test
    public void anOnlineMatchAgainstARandomPlayerRunsThroughTheStandInRoom() {
        GameDriver driver = title();
        tap(driver, 160, 300);
        driver.ok();
        // The random-player button starts a match in mode 0, the player's turn.
        tapMenu(driver, 7.7f, 2.5f);
        assertTrue(driver.screen() instanceof GameScreen);
        assertEquals(0, world().mode);
        kick(driver, 45);
        assertEquals(1, world().score);
        // After the goal holdVelX carries the same value as jumpVelX and the turn passes to mode
        // 1.
        assertEquals(world().jumpVelX, world().holdVelX, 0f);
        assertEquals(1, world().mode);
        for (int i = 0; i < 300 && world().mode == 1 && world().phase != 2; i++) driver.frames(1);
        // The opponent's replayed kick used up its turn; a goal would have given it back.
        assertEquals(world().bestRounds, world().roundsLeft);
        driver.back();
        // Back leaves the match and clears roomId.
        assertEquals(null, MainActivity.instance.roomId);
    }

    @Test
    public void theRatingCountdownOpensTheStoreAndBackOnTheTitleLeavesToTheHub() {
        GameDriver driver = solo();
        // A tick of 3 and a score of 10 bring this run to the rating prompt: after the goal
        // bestTime reads 1, and after the miss and 12 frames the store page opens and runCount
        // reads 77.
        GameSave.tick = 3;
        world().score = 10;
        kick(driver, 45);
        assertEquals(1, GameSave.bestTime);
        kick(driver, 0);
        driver.frames(12);
        assertEquals(Uri.parse("market://details?id=com.bravevan.allblack"), driver.lastStarted().getData());
        assertEquals(77, GameSave.runCount);
        // The first back goes from the results to the title (state -1); the second shows an exit
        // dialog whose positive button returns to the hub's activity.
        driver.back();
        assertEquals(-1, world().state);
        driver.back();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.frames(2);
        assertSame(com.bravevan.allblack.MainActivity.class, driver.activity().getClass());
        assertTrue(driver.screen() instanceof GameHubScreen);
    }
}
