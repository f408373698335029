/*
 * Drives the stone-throw game the way a player would: it starts from the hub activity and taps
 * through the title, the menus, the rounds, and the Google Play sign-in and match screens. It then
 * checks the round and save rules by building ThrowRound objects directly. Taps are in screen
 * pixels at 40 per world unit on a 480 by 320 view, with y measured from the top, so the helpers
 * flip y from the game's bottom-up coordinates. Game mode, series wins, progress and settings live
 * in static fields of SaveManager, ThrowRound and OnlineMenuScreen; tests set these before
 * building a round, and the setup resets some of them. Reaching the title waits on a sound loader
 * that runs apart from the frames.
 */
package com.bravevan.stonethrowblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.bravevan.GameDriver;
import com.game.framework.core.math.Vector2;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class StoneThrowTest {
    /**
     * Set by fromHub, or by a test that opens the hub itself; the helpers read the current screen
     * and activity through it.
     */
    GameDriver driver;

    @Before
    public void signedOut() {
        // Each test starts signed out, which the sign-in and leaderboard checks depend on.
        GoogleSignIn.getClient(null, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
        // Emptied so the leaderboard test sees only the best it submits itself.
        com.google.android.gms.games.k.best.clear();
        // Series wins are static and would otherwise leak between tests.
        ThrowRound.playerWins = 0;
        ThrowRound.opponentWins = 0;
        // toTitle waits for this flag, so it starts false in each test.
        Assets.soundsLoaded = false;
    }

    /** The hub, then its Stone Throw tile, then the game's splash until the title shows. */
    GameDriver fromHub() {
        // Allows up to 300 frames for the hub to appear.
        driver = new GameDriver(com.bravevan.allblack.MainActivity.class);
        for (int i = 0; i < 300 && !(driver.screen() instanceof com.bravevan.allblack.GameHubScreen); i++) driver.frames(1);
        // The tile sits at world point (10.25, 4.85), which is pixel (410, 126) after the y flip.
        driver.tap(10.25f * 40, (8 - 4.85f) * 40);
        // The tap switches to this game's activity.
        assertSame(MainActivity.class, driver.activity().getClass());
        return toTitle();
    }

    /** Lets the loader thread finish the sounds (the frames would starve it), then runs the splash. */
    GameDriver toTitle() {
        // Caps the wait at two minutes of wall time, polling every 20 ms.
        long until = System.currentTimeMillis() + 120000;
        while (!Assets.soundsLoaded && System.currentTimeMillis() < until) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Allows up to 300 frames of splash before the game screen shows.
        for (int i = 0; i < 300 && !(driver.screen() instanceof StoneThrowGameScreen); i++) driver.frames(1);
        return driver;
    }

    StoneThrowGameScreen game() {
        return (StoneThrowGameScreen) driver.screen();
    }

    /** A tap at a point of the 480 by 320 view the game screen's UI is laid out in. */
    void tapView(float x, float y) {
        // The view's y grows upward, so view y 20 becomes tap height 300.
        driver.tap(x, 320 - y);
    }

    /** A tap at a point of the 12 by 8 world (the game round and the menus). */
    void tapWorld(float x, float y) {
        // Example: world point (6, 0.6) becomes pixel (240, 296).
        driver.tap(x * 40, (8 - y) * 40);
    }

    /** Throws at the target (a hit: it does not drift before level 1), or at the floor (a miss). */
    void throwStone(boolean hit) {
        ThrowRound round = game().game;
        if (hit) tapWorld(round.target.position.x, round.target.position.y);
        else tapWorld(5, 0.3f);
        // Forty frames let the stone land before the next check.
        driver.frames(40);
    }

    /**
     * The tile goes straight to the splash; the title is the game screen with startState -1 and
     * the music playing.
     */
    @Test
    public void theHubTileOpensTheSplashThenTheTitle() {
        driver = new GameDriver(com.bravevan.allblack.MainActivity.class);
        for (int i = 0; i < 300 && !(driver.screen() instanceof com.bravevan.allblack.GameHubScreen); i++) driver.frames(1);
        driver.tap(10.25f * 40, (8 - 4.85f) * 40);
        assertTrue(driver.screen() instanceof SplashScene);
        toTitle();
        assertEquals(-1, game().game.startState);
        assertTrue(Assets.music.isPlaying());
    }

    @Test
    public void soloThrowsScoreUntilAMissThenTheResultsKeepTheBest() {
        fromHub();
        // The centre of the view starts a solo round: mode 0, startState 0 and a single life.
        tapView(240, 160);
        ThrowRound round = game().game;
        assertEquals(0, SaveManager.gameMode);
        assertEquals(0, round.startState);
        assertEquals(1, round.lives);
        for (int i = 0; i < 3; i++) throwStone(true);
        assertEquals(3, round.score);
        // After three hits, baseScore trails the score by 1.
        assertEquals(1, round.score - round.baseScore);
        assertEquals(1 / 70f, SaveManager.loadProgress, 1e-4f);
        assertEquals(0, SaveManager.musicVolume, 0);
        // The miss takes the only life, which ends in game over with newBest set.
        throwStone(false);
        assertEquals(0, round.lives);
        assertEquals(StoneThrowGameScreen.STATE_GAME_OVER, game().state);
        assertEquals(1, game().newBest);
        // Zeroing highScore before loadGame shows that the score of 3 came back from the file.
        SaveManager.highScore = 0;
        SaveManager.loadGame(((MainActivity) driver.activity()).getFileIO());
        assertEquals(3, SaveManager.highScore);
    }

    @Test
    public void aChaseIsSavedAfterEachThrowAndContinuedFromTheTitle() {
        fromHub();
        // View point (100, 20) starts a chase: mode 3, one key and three lives, against a target
        // from 8 to 13.
        tapView(100, 20);
        ThrowRound round = game().game;
        assertEquals(3, SaveManager.gameMode);
        assertEquals(1, SaveManager.keys);
        assertEquals(3, round.lives);
        int target = round.chaseTarget;
        assertTrue(target >= 8 && target <= 13);
        throwStone(true);
        throwStone(false);
        // After the throws, savedFirst holds the chase target, so the chase is on file.
        assertEquals(target, SaveManager.savedFirst);
        // Finishing the activity returns to the hub; savedFirst is zeroed so that the continued
        // values must come from the save.
        driver.activity().finish();
        driver.frames(2);
        SaveManager.savedFirst = 0;
        driver.tap(10.25f * 40, (8 - 4.85f) * 40);
        toTitle();
        tapView(100, 20);
        round = game().game;
        // Continuing restores lives 2 (one miss taken) and score 1 (one hit) and shows a toast;
        // the target is back after one frame.
        assertEquals("Game Continued...", ShadowToast.getTextOfLatestToast());
        assertEquals(2, round.lives);
        assertEquals(1, round.score);
        driver.frames(1);
        assertEquals(target, round.chaseTarget);
    }

    @Test
    public void aGameAgainstTheCpuFromTheTitleCountsTowardsTheSeries() {
        fromHub();
        // View point (375, 72) starts a game against the CPU: mode 1 with five lives.
        tapView(375, 72);
        ThrowRound round = game().game;
        assertEquals(1, SaveManager.gameMode);
        assertEquals(5, round.lives);
        for (int i = 0; i < 5; i++) throwStone(true);
        assertEquals(5, round.score);
        // The CPU has thrown meanwhile, and the round waits for its last throws.
        assertEquals(1, round.opponentState);
        assertEquals(StoneThrowGameScreen.STATE_MENU, game().state);
        // 900 frames give the CPU time to finish. outcome is 1 if the player's score is higher and
        // 2 otherwise, and playerWins becomes 1 in either case.
        driver.frames(900);
        assertEquals(2, round.opponentState);
        assertEquals(StoneThrowGameScreen.STATE_GAME_OVER, game().state);
        assertEquals(round.score > round.opponentScore ? 1 : 2, round.outcome);
        assertEquals(1, ThrowRound.playerWins);
    }

    @Test
    public void pauseResumesOrRestartsAndTheResultsOpenTheLeaderboard() {
        fromHub();
        tapView(240, 160);
        // Called directly, without a lifecycle event.
        game().pause();
        assertEquals(StoneThrowGameScreen.STATE_PAUSED, game().state);
        // Resuming plays the music only while music (not sound) is on.
        Assets.music.pause();
        // With music off, the resume button at (440, 217) returns to the menu state without
        // starting the music.
        SaveManager.musicEnabled = false;
        tapView(440, 217);
        assertEquals(StoneThrowGameScreen.STATE_MENU, game().state);
        assertEquals(false, Assets.music.isPlaying());
        SaveManager.musicEnabled = true;
        // The restart button at (191, 172) replaces the screen with a new one at startState 0.
        StoneThrowGameScreen before = game();
        before.pause();
        tapView(191, 172);
        assertTrue(game() != before);
        assertEquals(0, game().game.startState);
        // Signed in, a new best is submitted to the leaderboard, which the arrow opens.
        MainActivity activity = (MainActivity) driver.activity();
        // The sign-in result is accepted one frame later through ok.
        activity.requestSignIn();
        driver.frames(1).ok();
        // A hit then a miss ends a solo round at 1, and that best is stored under the leaderboard
        // id.
        throwStone(true);
        throwStone(false);
        assertEquals(Long.valueOf(1), com.google.android.gms.games.k.best.get("leaderboard_stone_throw_score"));
        // Forty frames let the results show before the arrow at (343, 139) is tapped.
        driver.frames(40);
        tapView(343, 139);
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", driver.lastStarted().getAction());
        // Back from the leaderboard, view point (240, 200) starts another solo round.
        driver.ok();
        tapView(240, 200);
        assertEquals(0, game().game.startState);
    }

    @Test
    public void theMenuTogglesSettingsSharesShowsCreditsAndOtherGames() {
        fromHub();
        // View point (238, 23) opens the menu screen.
        tapView(238, 23);
        assertTrue(driver.screen() instanceof MainMenuScreen);
        // The sound and music toggles sit at world (8.1, 2.5) and (5.85, 2.5); turning music off
        // also stops it.
        tapWorld(8.1f, 2.5f);
        assertEquals(false, SaveManager.soundEnabled);
        tapWorld(5.85f, 2.5f);
        assertEquals(false, SaveManager.musicEnabled);
        assertEquals(false, Assets.music.isPlaying());
        // World (1, 0.5) sets the volume to 0.5, and (3.6, 2.5) opens a share chooser.
        tapWorld(1, 0.5f);
        assertEquals(0.5f, SaveManager.musicVolume, 0);
        tapWorld(3.6f, 2.5f);
        assertEquals(Intent.ACTION_CHOOSER, driver.lastStarted().getAction());
        // The page is started from the hub activity's instance, so its started intents are read
        // there.
        tapWorld(6.1f, 4.4f);
        Intent page = shadowOf(com.bravevan.allblack.MainActivity.instance).getNextStartedActivity();
        assertTrue(page.getDataString().contains("developer"));
        // Credits open at (11.5, 0.5); each Back steps out once, first to the menu and then to the
        // title.
        tapWorld(11.5f, 0.5f);
        assertTrue(driver.screen() instanceof CreditsScene);
        driver.back();
        assertTrue(driver.screen() instanceof MainMenuScreen);
        driver.back();
        assertEquals(-1, game().game.startState);
    }

    @Test
    public void theOnlineMenuSignsInAndPlaysAMatchThroughTheStandInRoom() {
        fromHub();
        tapView(238, 23);
        // World (10, 6.25) opens the online menu; signedIn reads 1 while signed out and 0 once
        // sign-in succeeds.
        tapWorld(10, 6.25f);
        assertTrue(driver.screen() instanceof OnlineMenuScreen);
        assertEquals(1, OnlineMenuScreen.signedIn);
        // The bar at (6, 0.6) starts the sign-in intent, which ok answers.
        tapWorld(6, 0.6f);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", driver.lastStarted().getAction());
        driver.ok();
        assertEquals(0, OnlineMenuScreen.signedIn);
        // Invitations at (4.3, 2.4) are opened and then cancelled.
        tapWorld(4.3f, 2.4f);
        assertEquals("com.google.android.gms.games.SHOW_INVITATIONS", driver.lastStarted().getAction());
        driver.answer(Activity.RESULT_CANCELED, null);
        // Choosing opponents with an empty player list goes on to the waiting room, which is then
        // cancelled.
        tapWorld(6, 3.65f);
        assertEquals("com.google.android.gms.games.SELECT_OPPONENTS", driver.lastStarted().getAction());
        driver.answer(Activity.RESULT_OK, new Intent().putStringArrayListExtra("players", new ArrayList<>()));
        assertEquals("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM", driver.lastStarted().getAction());
        driver.answer(Activity.RESULT_CANCELED, null);
        // World (7.7, 2.4) opens the waiting room directly; accepting it starts an online round in
        // mode 2 against "Opponent".
        tapWorld(7.7f, 2.4f);
        assertEquals("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM", driver.lastStarted().getAction());
        driver.ok();
        assertEquals(2, SaveManager.gameMode);
        assertEquals("Opponent", ((MainActivity) driver.activity()).opponentName);
        ThrowRound round = game().game;
        // No opponent message has come in yet.
        assertEquals(-1, round.opponentStatus);
        // Each message sent comes back as the opponent's: the throw (1), its result (2), done (3).
        throwStone(true);
        assertEquals(0, round.opponentStatus);
        assertEquals(1, round.opponentState);
        assertEquals(1, round.opponentScore);
        // The misses end the round, and twenty more frames let the last messages arrive; outcome 2
        // then counts toward both series totals.
        for (int i = 0; i < 4; i++) throwStone(false);
        driver.frames(20);
        assertEquals(2, round.outcome);
        assertEquals(1, ThrowRound.playerWins);
        assertEquals(1, ThrowRound.opponentWins);
        // Back on the title's menus, the bar signs out.
        driver.back();
        // Forty frames let the title settle before the menus are reopened.
        driver.frames(40);
        tapView(238, 23);
        tapWorld(10, 6.25f);
        tapWorld(6, 0.6f);
        assertEquals(1, OnlineMenuScreen.signedIn);
    }

    @Test
    public void rateMeOpensTheStoreIsGoneAfterResumeAndBackOnTheTitleReturnsToTheHub() {
        fromHub();
        // A launch count of 3 shows the rate-me button at view (420, 230).
        SaveManager.launchCount = 3;
        tapView(420, 230);
        assertEquals("market://details?id=" + driver.activity().getPackageName(), driver.lastStarted().getDataString());
        // The tap opens the store page and sets launchCount to 77; a pause and resume then adds
        // one, giving 78.
        assertEquals(77, SaveManager.launchCount);
        MainActivity activity = (MainActivity) driver.activity();
        activity.onPause();
        activity.onResume();
        assertEquals(78, SaveManager.launchCount);
        // Gone: the same spot now starts a solo round, which Back leaves for the title.
        tapView(420, 230);
        // startState 0 confirms that the tap reached a solo start.
        assertEquals(0, game().game.startState);
        // The first Back leaves the round for the title; the second asks whether to exit.
        driver.back();
        driver.back();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(exit);
        // Confirming the dialog returns to the hub's activity after two frames.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.frames(2);
        assertSame(com.bravevan.allblack.MainActivity.class, driver.activity().getClass());
    }

    // The rules the jobs rest on.

    ThrowRound round(int mode) {
        // Opens the game first so its activity and assets are set up, then sets the mode that the
        // constructor reads.
        fromHub();
        SaveManager.gameMode = mode;
        return new ThrowRound(new ThrowRound.ThrowListener() {
        }, false);
    }

    /** Runs the round until the stone thrown at the point has landed or hit. */
    static void fly(ThrowRound round, float x, float y) {
        // The first update, with 1 as its third argument, throws at (x, y); later frames pass 0
        // and run until flying clears or 100 frames pass.
        round.update(0.017f, 0, 1, new Vector2(x, y), new Vector2());
        for (int i = 0; i < 100 && round.flying == 1; i++) round.update(0.017f, 0, 0, new Vector2(), new Vector2());
    }

    /**
     * Five hits score 5, raise the level to 1 and give a drift of 0.5 in either direction. A throw
     * at (-5, 4) leaves the screen, clears alive and sets resultState 2.
     */
    @Test
    public void aHitScoresOneAndEveryFifthRaisesTheLevelAndTheDrift() {
        ThrowRound round = round(0);
        fly(round, round.target.position.x, round.target.position.y);
        assertEquals(1, round.player.hit);
        for (int i = 0; i < 4; i++) fly(round, round.target.position.x, round.target.position.y);
        assertEquals(5, round.score);
        assertEquals(1, round.level);
        assertEquals(0.5f, Math.abs(round.driftX), 0);
        fly(round, -5, 4);
        assertEquals(1, round.player.offscreen);
        assertEquals(0, round.player.alive);
        assertEquals(2, round.resultState);
    }

    @Test
    public void leavingSettlesTheSeriesAndTheNextGameClearsAFinishedOne() {
        ThrowRound round = round(1);
        // finishShot(0, 0) settles the CPU game as a loss and gives the opponent two wins; a
        // second call with 1 leaves the count at 2.
        round.finishShot(0, 0);
        assertEquals(0, round.outcome);
        assertEquals(2, ThrowRound.opponentWins);
        assertEquals(0, ThrowRound.playerWins);
        round.finishShot(1, 0);
        assertEquals(2, ThrowRound.opponentWins);
        MainActivity activity = (MainActivity) driver.activity();
        // A new game screen clears the finished 0–2 series but keeps an open 1–1 one.
        new StoneThrowGameScreen(activity, 0, 1, false);
        assertEquals(0, ThrowRound.opponentWins);
        ThrowRound.playerWins = 1;
        ThrowRound.opponentWins = 1;
        new StoneThrowGameScreen(activity, 0, 1, false);
        assertEquals(1, ThrowRound.playerWins);
    }

    @Test
    public void aChaseWonMovesTheCupsOnAndALostOneLowersTheTarget() {
        // From cupProgress 0, the constructor sets progressReset to 1.
        ThrowRound round = round(3);
        assertEquals(0, SaveManager.cupProgress);
        assertEquals(1, SaveManager.progressReset);
        // A target of 1 lets a single hit win: cupProgress becomes 1, one gem is added and the
        // saved chase is cleared.
        round.chaseTarget = 1;
        fly(round, round.target.position.x, round.target.position.y);
        assertEquals(1, round.outcome);
        assertEquals(1, SaveManager.cupProgress);
        assertEquals(1, SaveManager.gems);
        assertEquals(0, SaveManager.savedFirst);
        // From a progress of 6 with two cups, a win adds a third cup and raises capLevel to 1.
        SaveManager.cupProgress = 6;
        SaveManager.cupsWon = 2;
        // The first round's listener is reused for each new round.
        round = new ThrowRound(round.listener, false);
        round.chaseTarget = 1;
        fly(round, round.target.position.x, round.target.position.y);
        assertEquals(3, SaveManager.cupsWon);
        assertEquals(1, SaveManager.capLevel);
        // Three misses lose the chase and take coins from 40 to 28.
        SaveManager.coins = 40;
        round = new ThrowRound(round.listener, false);
        for (int i = 0; i < 3; i++) fly(round, 5, 0.3f);
        assertEquals(0, round.outcome);
        assertEquals(28, SaveManager.coins);
    }

    @Test
    public void aCupWonShowsAFullBarAndTheNextChaseFillsItAgain() {
        ThrowRound round = round(3);
        // Starting from 6, a win brings cupsWon to 1 and leaves cupProgress at 7 or more; the next
        // win restarts the bar at 1 without adding a cup.
        SaveManager.cupProgress = 6;
        SaveManager.cupsWon = 0;
        round = new ThrowRound(round.listener, false);
        round.chaseTarget = 1;
        fly(round, round.target.position.x, round.target.position.y);
        assertEquals(1, SaveManager.cupsWon);
        assertTrue(SaveManager.cupProgress >= 7);
        round = new ThrowRound(round.listener, false);
        round.chaseTarget = 1;
        fly(round, round.target.position.x, round.target.position.y);
        assertEquals(1, SaveManager.cupsWon);
        assertEquals(1, SaveManager.cupProgress);
    }

    @Test
    public void theSettingsAndTheChaseProgressSurviveSavingAndLoading() {
        fromHub();
        MainActivity activity = (MainActivity) driver.activity();
        SaveManager.highScore = 0;
        SaveManager.cupProgress = 4;
        SaveManager.cupsWon = 3;
        SaveManager.capLevel = 1;
        // save stores 42 as the best, and saveGame stores the chase values, of which 12 and 7 are
        // checked as savedFirst and savedThird.
        SaveManager.save(activity.getFileIO(), 42);
        SaveManager.saveGame(activity.getFileIO(), 12, 2, 7, 1);
        // Zeroed so that loadGame must restore them.
        SaveManager.cupProgress = 0;
        SaveManager.capLevel = 0;
        SaveManager.loadGame(activity.getFileIO());
        assertEquals(42, SaveManager.highScore);
        assertEquals(4, SaveManager.cupProgress);
        assertEquals(3, SaveManager.cupsWon);
        assertEquals(1, SaveManager.capLevel);
        assertEquals(12, SaveManager.savedFirst);
        assertEquals(7, SaveManager.savedThird);
        // An edited best fails its check value and is dropped.
        SaveManager.highScoreCheck = 1;
        SaveManager.highScore = 41;
        // highScoreCheck was set by hand beforehand, so it no longer matches the best of 41.
        SaveManager.save(activity.getFileIO(), 0);
        SaveManager.loadGame(activity.getFileIO());
        assertEquals(0, SaveManager.highScore);
    }
}
