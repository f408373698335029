/*
 * Drives Runner Black end to end under Robolectric on a 480 by 320 screen, starting from the hub
 * activity and its Runner Black tile. game and title lead to the splash and then the game screen,
 * and tap and tapMenu turn world points into pixels. hold keeps a finger down at one fixed pixel
 * for a set number of frames, and a longer hold jumps higher. toResults runs frames until the
 * screen reaches state 4. The tests then read the RunnerGame model, the static GameSettings fields
 * and MainActivity's result fields, so the @Before clears the sign-in, the submitted best and the
 * series counters.
 */
package com.bravevan.runnerblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bravevan.GameDriver;
import com.bravevan.allblack.GameHubScreen;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The 480 by 320 dp size is the pixel size the tap helpers below assume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class RunnerJobsTest {

    /** Nobody signed in, no series under way: what a fresh process starts with. */
    @Before
    public void freshProcess() {
        GoogleSignIn.getClient(null, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
        GameSettings.bestSubmitted = 0;
        RunnerGame.winCount = 0;
        RunnerGame.loseCount = 0;
    }

    /** The hub, then its Runner Black tile, as the program starts the game. */
    static GameDriver game() {
        GameDriver driver = new GameDriver(com.bravevan.allblack.MainActivity.class);
        for (int i = 0; i < 300 && !(driver.screen() instanceof GameHubScreen); i++) driver.frames(1);
        // Runner Black's tile is at (10.25, 2.45) in the hub's 12 by 8 world, which is pixel (410,
        // 222).
        return driver.tap(10.25f * 40, (8 - 2.45f) * 40);
    }

    /** The game's title, after the splash. */
    static GameDriver title() {
        GameDriver driver = game();
        // Waits at most 200 frames for the splash to hand over, then runs two more frames before
        // returning.
        for (int i = 0; i < 200 && !(driver.screen() instanceof GameScreen); i++) driver.frames(1);
        return driver.frames(2);
    }

    /** A tap at a point of the 480 by 320 world of the game screen (it fills the 480 by 320 pixels). */
    static GameDriver tap(GameDriver driver, float x, float y) {
        return driver.tap(x, 320 - y);
    }

    /** A tap at a point of the 12 by 8 world of the options and credits screens. */
    static GameDriver tapMenu(GameDriver driver, float x, float y) {
        return driver.tap(x * 40, (8 - y) * 40);
    }

    /** The finger goes down, stays for the given frames and comes up. */
    static GameDriver hold(GameDriver driver, int frames) {
        // Touches go straight to the window's decor view, not through GameDriver.tap, so down and
        // up arrive in separate frames and the frame count between them sets the hold.
        touch(driver, MotionEvent.ACTION_DOWN);
        driver.frames(frames);
        touch(driver, MotionEvent.ACTION_UP);
        return driver.frames(1);
    }

    static void touch(GameDriver driver, int action) {
        long now = SystemClock.uptimeMillis();
        // Both events use pixel (400, 120), and each event is recycled after dispatch, as
        // MotionEvent.obtain expects.
        MotionEvent event = MotionEvent.obtain(now, now, action, 400, 120, 0);
        driver.activity().getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    static RunnerGame model(GameDriver driver) {
        return ((GameScreen) driver.screen()).gameModel;
    }

    /** Runs until the run is over and the results show. */
    static GameDriver toResults(GameDriver driver) {
        // State 4 is the results; the assertion fails if 400 frames pass first, and the 40 extra
        // frames then pass before any tap.
        for (int i = 0; i < 400 && ((GameScreen) driver.screen()).state != 4; i++) driver.frames(1);
        assertEquals(4, ((GameScreen) driver.screen()).state);
        return driver.frames(40);
    }

    @Test
    public void theGameStartsWithItsSplashThenTheTitle() {
        GameDriver driver = game();
        assertSame(MainActivity.class, driver.activity().getClass());
        assertTrue(driver.screen() instanceof SplashScreen);
        assertNotNull(Audio.itemsTexture);
        driver.frames(100);
        assertTrue(driver.screen() instanceof GameScreen);
        // jumpMode -1 is the title; a started run reads 0.
        assertEquals(-1, model(driver).jumpMode);
        assertTrue(Audio.music.isPlaying());
    }

    @Test
    public void aLongPressJumpsOntoTheHighPlatformAndScoresThenAFallEndsTheRunWithItsBest() {
        // The tap at (400, 200) starts a normal run, playMode 0.
        GameDriver driver = tap(title(), 400, 200);
        RunnerGame run = model(driver);
        assertEquals(0, GameSettings.playMode);
        assertEquals(0, run.jumpMode);
        // A 30 frame hold jumps high enough to land on the platform at height 4.7, which scores 1;
        // the loop waits up to 60 frames for baseY to pass 4.
        hold(driver, 30);
        for (int i = 0; i < 60 && run.player.baseY < 4; i++) driver.frames(1);
        assertEquals(4.7f, run.player.baseY, 0.001f);
        assertEquals(1, run.score);
        toResults(driver);
        // The fall gives endState 2, and the run's score becomes maxLevelReached.
        assertEquals(2, run.endState);
        assertEquals(run.score, GameSettings.maxLevelReached);
    }

    @Test
    public void aShortTapJumpsTooLowAndTheRunnerHitsTheHighPlatformsSide() {
        GameDriver driver = tap(title(), 400, 200);
        // A one frame hold gives a jump too low to clear the platform: the runner hits its side,
        // landed reads 1, and it stops before x 6.
        hold(driver, 1);
        toResults(driver);
        Player player = model(driver).player;
        assertEquals(1, player.landed);
        assertTrue(player.position.x < 6);
    }

    @Test
    public void chaseTargetRunsToItsTargetAndShowsTheCupTrack() {
        GameDriver driver = title();
        // Starting a chase from cupProgress 3 takes one step off, to 2, adds one to
        // challengeProgress and draws a target from 8 to 15.
        GameSettings.cupProgress = 3;
        tap(driver, 100, 20);
        RunnerGame run = model(driver);
        assertEquals(3, GameSettings.playMode);
        assertTrue(run.targetCount >= 8 && run.targetCount <= 15);
        assertEquals(2, GameSettings.cupProgress);
        assertEquals(1, GameSettings.challengeProgress);
        hold(driver, 1);
        toResults(driver);
        // resultType 0 comes with winCount rising to 1, the same pairing the CPU test checks when
        // the other side is ahead.
        assertEquals(0, run.resultType);
        assertEquals(1, RunnerGame.winCount);
        // Another chase costs one more step of the cup track.
        tap(driver, 240, 160).frames(2);
        assertTrue(model(driver) != run);
        assertEquals(3, GameSettings.playMode);
        assertEquals(1, GameSettings.cupProgress);
        assertEquals(2, GameSettings.challengeProgress);
    }

    @Test
    public void playWithCpuEndsAgainstTheCpusScoreAndTheSeriesCountsIt() {
        // The CPU button; the CPU's score is choiceTarget, which variant 1 keeps at or below the
        // player's score and any other variant at or above it.
        GameDriver driver = tap(title(), 80, 70);
        RunnerGame run = model(driver);
        assertEquals(1, GameSettings.playMode);
        hold(driver, 1);
        toResults(driver);
        int cpu = run.choiceTarget;
        assertTrue(run.variant == 1 ? cpu <= run.score : cpu >= run.score);
        // resultType is 0 when the CPU is ahead, 1 when it is behind and 2 on a tie, and a tie
        // adds to both winCount and loseCount.
        assertEquals(cpu > run.score ? 0 : cpu < run.score ? 1 : 2, run.resultType);
        assertEquals(cpu >= run.score ? 1 : 0, RunnerGame.winCount);
        assertEquals(cpu <= run.score ? 1 : 0, RunnerGame.loseCount);
        assertEquals(0, GameSettings.challengeProgress);
    }

    @Test
    public void theBestAndTheCupTrackAreSavedAndReadBackOnTheNextStart() throws Exception {
        GameDriver driver = tap(title(), 400, 200);
        hold(driver, 30);
        toResults(driver);
        int best = model(driver).score;
        // Set after the run, so only a later save can carry these values into the file.
        GameSettings.cupProgress = 5;
        GameSettings.capCount = 2;
        // Retry: a new run starts at once.
        tap(driver, 240, 160).frames(2);
        assertEquals(0, model(driver).jumpMode);
        ((GameScreen) driver.screen()).quitGame();
        BufferedReader settings = new BufferedReader(new InputStreamReader(driver.activity().openFileInput("settingsr")));
        for (int i = 0; i < 5; i++) settings.readLine();
        assertEquals("" + best, settings.readLine());
        // Zeroed before the restart, so the assertions below pass only if the next start reads the
        // file back.
        GameSettings.maxLevelReached = 0;
        GameSettings.cupProgress = 0;
        GameSettings.capCount = 0;
        // Finishing the game's activity returns to the hub, and tapping the tile again starts the
        // game and loads its settings.
        driver.activity().finish();
        driver.frames(2);
        driver.tap(10.25f * 40, (8 - 2.45f) * 40);
        assertEquals(best, GameSettings.maxLevelReached);
        assertEquals(5, GameSettings.cupProgress);
        assertEquals(2, GameSettings.capCount);
    }

    @Test
    public void theResultsOpenTheLeaderboardAfterSignInAndTheNextBestIsSubmitted() {
        GameDriver driver = hold(tap(title(), 400, 200), 1);
        toResults(driver);
        // Signed out, the leaderboard button starts sign-in; once that is answered, the
        // leaderboard intent goes out with the game's leaderboard id.
        tap(driver, 343, 139);
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, driver.lastStarted().getAction());
        driver.ok();
        Intent board = driver.lastStarted();
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARD, board.getAction());
        assertEquals(MainActivity.LEADERBOARD_ID, board.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        // Retry, then a 30 frame hold for a better run; now signed in, the result shows
        // resultState 1 and the board's first label.
        tap(driver, 240, 160).frames(2);
        hold(driver, 30);
        toResults(driver);
        MainActivity activity = (MainActivity) driver.activity();
        assertEquals(1, activity.resultState);
        assertEquals("1 Player", activity.firstLabel);
    }

    @Test
    public void theOptionsToggleSoundMusicAndDarkModeShareAndOpenTheCredits() {
        GameDriver driver = tap(title(), 238, 20);
        assertTrue(driver.screen() instanceof MainMenuScreen);
        // The button at x 8 turns sound off, the one at 5.8 turns music off and stops it, and (1,
        // 0.6) sets the overlay alpha to 0.5.
        tapMenu(driver, 8, 2.5f);
        assertFalse(GameSettings.soundEnabled);
        tapMenu(driver, 5.8f, 2.5f);
        assertFalse(GameSettings.musicEnabled);
        assertFalse(Audio.music.isPlaying());
        tapMenu(driver, 1, 0.6f);
        assertEquals(0.5f, GameSettings.overlayAlpha, 0);
        // The share goes out through a chooser whose EXTRA_INTENT carries the text.
        Intent share = tapMenu(driver, 3.6f, 2.5f).lastStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("Runner Black"));
        // The button at (6, 4.4) is checked only by the count of started intents growing by one.
        int started = driver.started.size();
        tapMenu(driver, 6, 4.4f);
        assertEquals(started + 1, driver.started.size());
        tapMenu(driver, 11.5f, 0.6f);
        assertTrue(driver.screen() instanceof CreditsScreen);
        assertTrue(driver.back().screen() instanceof MainMenuScreen);
        assertTrue(driver.back().screen() instanceof GameScreen);
    }

    @Test
    public void backOnTheTitleAsksThenLeavesToTheHub() {
        GameDriver driver = title();
        // Back on the title shows an exit dialog; its positive button returns to the hub within
        // two frames.
        driver.back();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.frames(2);
        assertTrue(driver.screen() instanceof GameHubScreen);
    }
}
