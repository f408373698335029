/*
 * Robolectric tests that drive the boxing game through the shared GameDriver. The flow starts at
 * the hub's tile, passes the splash and menu, goes into solo, championship, CPU, two-player and
 * online matches, covers the save files, options, shop and leaderboard, and ends back at the hub.
 * signedOutWithAnEmptyBoard first resets the static state the game keeps between tests. The tile,
 * toMenu and fromHub helpers reach the menu, and tapView or tapWorld press buttons by coordinates.
 * Assertions read the screens and the games' static fields directly, so they depend on the values
 * those fields hold after each tap.
 */
package com.bravevan.boxingblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.bravevan.GameDriver;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

/**
 * The 480dp by 320dp qualifier makes the view the same size the tap helpers convert into pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class BoxingTest {
    /**
     * Set by tile() and read by every other helper; JUnit makes a new test object per test, so
     * each test gets its own driver.
     */
    GameDriver driver;

    /**
     * Runs before every test so that a sign-in, a leaderboard score, series wins or a toggled
     * setting from one test cannot change the next.
     */
    @Before
    public void signedOutWithAnEmptyBoard() throws Exception {
        new GoogleSignInClient().signOut();
        // The field is private and static, so reflection opens it and get(null) reads it without
        // an instance; clearing the map empties the board the leaderboard test later checks.
        Field best = LeaderboardsClient.class.getDeclaredField("bestScores");
        best.setAccessible(true);
        ((Map<?, ?>) best.get(null)).clear();
        // Both series counters go back to zero, the pending side to -1 and the online flag to 0.
        BoxingMatch.playerWins = 0;
        BoxingMatch.opponentWins = 0;
        BoxingMatch.pendingSide = -1;
        MenuScreen.onlineReady = 0;
        // Statics the previous test may have changed, back to a fresh start's values.
        SaveState.hapticEnabled = true;
        SaveState.sfxEnabled = true;
        com.bravevan.allblack.SaveManager.musicEnabled = true;
    }

    /** The hub, then its Boxing tile. */
    GameDriver tile() {
        // Opens the hub activity; the boxing tile is reached from there rather than by launching
        // the boxing activity directly.
        driver = new GameDriver(com.bravevan.allblack.MainActivity.class);
        // At most 300 frames, so a hub that never appears fails the assertion below instead of
        // hanging the run.
        for (int i = 0; i < 300 && !(driver.screen() instanceof com.bravevan.allblack.GameHubScreen); i++) driver.frames(1);
        // The tile at world (8.05, 2.45), scaled by 40 and flipped, becomes pixel (322, 222).
        driver.tap(8.05f * 40, (8 - 2.45f) * 40);
        // The tile must have started this package's MainActivity, not left the hub's activity in
        // front.
        assertSame(MainActivity.class, driver.activity().getClass());
        return driver;
    }

    /** The splash until the menu (the match screen before its first round) shows. */
    GameRegistry toMenu() {
        // The loader thread finishes the sounds first (the frames would starve it).
        long until = System.currentTimeMillis() + 120000;
        // Sleeps instead of running frames until the assets report loaded, the splash has already
        // left, or the cap passes.
        while (!GameAssets.loaded && driver.screen() instanceof SplashScreen && System.currentTimeMillis() < until) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Up to 600 frames for the splash to hand over to the match screen; if that never happens,
        // game() fails on its cast.
        for (int i = 0; i < 600 && !(driver.screen() instanceof GameRegistry); i++) driver.frames(1);
        return game();
    }

    GameRegistry fromHub() {
        tile();
        return toMenu();
    }

    GameRegistry game() {
        // The cast throws ClassCastException when another screen is showing, which fails the
        // calling test.
        return (GameRegistry) driver.screen();
    }

    /** A tap at a point of the 480 by 320 view the match screen's menu and results are laid out in. */
    void tapView(float x, float y) {
        // Flips y from the view's bottom-up axis to the driver's top-down pixels, e.g.
        // tapView(100, 20) taps pixel (100, 300) near the bottom left.
        driver.tap(x, 320 - y);
    }

    /** A tap at a point of the 12 by 8 world of the other screens. */
    void tapWorld(float x, float y) {
        // Scales the 12 by 8 world by 40 and flips y, e.g. tapWorld(6, 4) taps pixel (240, 160),
        // the centre.
        driver.tap(x * 40, (8 - y) * 40);
    }

    /** Punches (a tap on the player's half) once the ready window is open. */
    void punch() {
        // Waits up to 300 frames for hitState 1, so the tap at view (400, 120) falls inside the
        // window instead of counting as early.
        for (int i = 0; i < 300 && game().match.hitState != 1; i++) driver.frames(1);
        tapView(400, 120);
    }

    /** Leaves the round to the CPU until the match ends. */
    void waitForTheEnd() {
        // matchState 2 is the ended state the tests assert after this wait; the wait allows up to
        // 3000 frames.
        for (int i = 0; i < 3000 && game().match.matchState != 2; i++) driver.frames(1);
    }

    @Test
    public void theHubTileShowsTheSplashThenTheMenuInsideTheMatchScreen() {
        tile();
        // The splash must show straight after the tap, before toMenu runs any frames.
        assertTrue(driver.screen() instanceof SplashScreen);
        GameRegistry menu = toMenu();
        assertEquals(GameRegistry.STATE_RUNNING, menu.state);
        // activeRound -1 marks the menu: no round has begun yet.
        assertEquals(-1, menu.match.activeRound);
        // Playback has to follow the music setting, whichever way it is set.
        assertEquals(SaveState.musicEnabled, GameAssets.music.isPlaying());
    }

    @Test
    public void musicStartedOnTheSplashPlaysAgainWhenTheGameComesBack() {
        // Without the match screen, the music can only have been started by the splash.
        GameRegistry.instance = null; // as at a fresh start: no match screen yet
        tile();
        // Up to 6000 frames with a 20 ms sleep each, so roughly two minutes, until the music
        // object exists and plays.
        for (int i = 0; i < 6000 && !(GameAssets.music != null && GameAssets.music.isPlaying()); i++) {
            driver.frames(1);
            try {
                Thread.sleep(20); // time for the loader thread
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(driver.screen() instanceof SplashScreen);
        // The check runs while the splash still shows, so the resumed playback cannot come from
        // the menu.
        driver.awayAndBack();
        assertTrue(GameAssets.music.isPlaying());
    }

    @Test
    public void theHelpIconOpensTheTutorialAndATapReturnsToTheMenu() {
        fromHub();
        // Preconditions for the help icon: haptics on, as reset in setup, and fewer than three
        // launches recorded.
        assertTrue(SaveState.hapticEnabled && SaveState.launchCount < 3);
        // View (60, 300) is the top-left corner, pixel (60, 20).
        tapView(60, 300);
        assertTrue(driver.screen() instanceof TutorialScreen);
        tapWorld(6, 4);
        // Tapping the tutorial's centre returns to the menu, which still has no active round.
        assertEquals(-1, game().match.activeRound);
    }

    @Test
    public void theMenuStartsSoloChampionshipCpuAndTwoPlayerGames() {
        fromHub();
        // Bottom left starts the solo game; lastScore records the mode: 0 here, 3 for
        // championship, 1 for CPU and two-player.
        tapView(100, 20);
        assertEquals(0, SaveState.lastScore);
        assertEquals(0, game().match.activeRound);
        // Back, then five frames, returns to the menu before the next button is tried.
        driver.back();
        driver.frames(5);
        tapView(360, 20);
        assertEquals(3, SaveState.lastScore);
        driver.back();
        driver.frames(5);
        // The centre of the menu opens the mode choice, where the right button (8.4, 3.4) is the
        // CPU game with a 10-round limit and pendingBonus 0.
        tapView(240, 160);
        assertTrue(driver.screen() instanceof ModeSelectScreen);
        tapWorld(8.4f, 3.4f);
        assertEquals(1, SaveState.lastScore);
        assertEquals(0, SaveState.pendingBonus);
        assertEquals(10, game().match.roundLimit);
        driver.back();
        driver.frames(5);
        tapView(240, 160);
        // The left button leads through FaceToFaceScreen; a tap there starts the game with
        // lastScore 1 like the CPU game, but pendingBonus 1 tells it apart.
        tapWorld(3.6f, 3.4f);
        assertTrue(driver.screen() instanceof FaceToFaceScreen);
        tapWorld(6, 4);
        assertEquals(1, SaveState.lastScore);
        assertEquals(1, SaveState.pendingBonus);
        assertTrue(driver.screen() instanceof GameRegistry);
    }

    @Test
    public void soloPunchesCountUntilTheThirdKnockdownThenTheResultsRetry() {
        fromHub();
        tapView(100, 20);
        BoxingMatch match = game().match;
        // The first tap inside the prompt ends the tutorial round; each punch in the ready window lands.
        punch();
        assertFalse(SaveState.sfxEnabled);
        punch();
        punch();
        // Three punches give hitCount 3, and maxLevel follows the hits to 3.
        assertEquals(3, match.hitCount);
        assertEquals(3, SaveState.maxLevel);
        // Left alone, the CPU punches first every time and knocks the player down three times.
        waitForTheEnd();
        assertEquals(2, match.matchState);
        // By the end, roundLimit has run down to 0.
        assertEquals(0, match.roundLimit);
        // Sixty frames give the results time to replace the running state.
        driver.frames(60);
        assertEquals(GameRegistry.STATE_SCORE, game().state);
        // Retry from the results builds a new match object in the same solo mode, back at round 0.
        tapView(240, 160);
        assertTrue(game().match != match);
        assertEquals(0, SaveState.lastScore);
        assertEquals(0, game().match.activeRound);
    }

    @Test
    public void anEarlyTapDodgesAndTheThirdShowsThePenaltyBanner() {
        fromHub();
        tapView(100, 20);
        punch();
        BoxingMatch match = game().match;
        for (int i = 0; i < 3; i++) {
            // Each tap waits up to 300 frames for hitState 0 with the glove's guardV at 0, so it
            // lands before the ready window; three such taps raise rightJabCount to 3 and start
            // the banner effect.
            for (int k = 0; k < 300 && (match.hitState != 0 || match.rightGlove.guardV != 0); k++) driver.frames(1);
            tapView(400, 120);
        }
        assertEquals(3, match.rightJabCount);
        assertTrue(match.rightEffect.status != 0);
    }

    @Test
    public void aCpuGameEndsAtTwentyAndCountsInTheSeries() {
        fromHub();
        tapView(240, 160);
        tapWorld(8.4f, 3.4f);
        BoxingMatch match = game().match;
        punch();
        // Setting hitCount to 20 directly skips the play; two frames let the match notice it and
        // end with lastWinner 1 and opponentWins 1.
        match.hitCount = 20;
        driver.frames(2);
        assertEquals(2, match.matchState);
        assertEquals(1, match.lastWinner);
        assertEquals(1, BoxingMatch.opponentWins);
        driver.frames(60);
        tapView(240, 160);
        // The retry keeps the CPU mode and does not reset the series count.
        assertEquals(1, SaveState.lastScore);
        assertEquals(1, BoxingMatch.opponentWins);
    }

    @Test
    public void anUnfinishedChampionshipIsSavedOnLeavingAndContinuedFromTheMenu() {
        fromHub();
        tapView(360, 20);
        assertEquals(3, SaveState.lastScore);
        punch();
        punch();
        int hits = game().match.hitCount;
        assertTrue(hits > 0);
        // Back mid-championship saves the game, shows the toast and sets bestTime to 1 as the
        // saved-game flag.
        driver.back();
        assertEquals("Game Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SaveState.bestTime);
        // Clearing the flag and reloading from the file proves the flag was written to storage,
        // not only held in memory.
        SaveState.bestTime = 0;
        SaveState.load(((MainActivity) driver.activity()).getFileIO());
        assertEquals(1, SaveState.bestTime);
        // The championship button now continues: the saved hit count comes back and the flag is
        // cleared to 0.
        tapView(360, 20);
        assertEquals("Game Continued...", ShadowToast.getTextOfLatestToast());
        assertEquals(hits, game().match.hitCount);
        assertEquals(0, SaveState.bestTime);
    }

    @Test
    public void theBestIsSavedWithItsChecksumAndATamperedOneIsDropped() {
        fromHub();
        com.game.framework.core.FileIO files = ((MainActivity) driver.activity()).getFileIO();
        // Writes 42 as the best; loading it back restores maxLevel after it was zeroed.
        SaveState.saveSettings(files, 42);
        SaveState.maxLevel = 0;
        SaveState.load(files);
        assertEquals(42, SaveState.maxLevel);
        // The checksum is off by one when the file is written again, so loading rejects the best
        // and sets both best and checksum to 0.
        SaveState.maxLevelChecksum++;
        SaveState.saveSettings(files, 0);
        SaveState.load(files);
        assertEquals(0, SaveState.maxLevel);
        assertEquals(0, SaveState.maxLevelChecksum);
    }

    @Test
    public void aSettingsFileCutBeforeItsLastLineStillLoads() throws Exception {
        fromHub();
        com.game.framework.core.FileIO files = ((MainActivity) driver.activity()).getFileIO();
        SaveState.saveSettings(files, 42);
        // An interrupted write: the file ends before its last line, the volume.
        String written = new String(files.readFile("settingsbo").readAllBytes(), StandardCharsets.UTF_8);
        try (OutputStream out = files.writeFile("settingsbo")) {
            // Cuts at the last newline, dropping it and everything after it; for example "a\nb\nc"
            // becomes "a\nb".
            out.write(written.substring(0, written.lastIndexOf('\n')).getBytes(StandardCharsets.UTF_8));
        }
        SaveState.maxLevel = 0;
        SaveState.load(files);
        // The best survives even though the file no longer ends where it was written.
        assertEquals(42, SaveState.maxLevel);
    }

    @Test
    public void pausingTheActivityHoldsTheMatchUntilItResumes() {
        fromHub();
        tapView(100, 20);
        punch();
        ((MainActivity) driver.activity()).onPause();
        assertEquals(GameRegistry.STATE_PAUSED, game().state);
        // Twenty frames while paused must not restart the match on their own; only onResume does.
        driver.frames(20);
        assertEquals(GameRegistry.STATE_PAUSED, game().state);
        ((MainActivity) driver.activity()).onResume();
        assertEquals(GameRegistry.STATE_RUNNING, game().state);
    }

    @Test
    public void coinsBuyAnItemInTheShopAndItIsSaved() {
        fromHub();
        // savedStage holds the coins, here 40.
        SaveState.savedStage = 40;
        tapView(100, 20);
        // starting a game keeps the coins (the two-player flag is another field)
        assertEquals(40, SaveState.savedStage);
        punch();
        waitForTheEnd();
        driver.frames(60);
        // View (131, 139) is the shop button on the results.
        tapView(131, 139);
        assertTrue(driver.screen() instanceof ShopScreen);
        assertEquals(1, SaveState.hearts);
        // The first item costs 20 of the 40 coins and is marked in purchased[0].
        tapWorld(1.9f, 6.5f);
        assertEquals(1, SaveState.purchased[0]);
        assertEquals(20, SaveState.savedStage);
        // Both values are cleared, then reloaded, so the purchase must have been written to the
        // settings file.
        SaveState.purchased[0] = 0;
        SaveState.savedStage = 0;
        SaveState.load(((MainActivity) driver.activity()).getFileIO());
        assertEquals(1, SaveState.purchased[0]);
        assertEquals(20, SaveState.savedStage);
    }

    @Test
    public void theLeaderboardKeepsTheBestReconcilesItAndOpens() {
        fromHub();
        SaveState.maxLevel = 30;
        // View (238, 23) opens the options (TitleScreen), whose world point (2.0, 6.3) is the
        // leaderboard button.
        tapView(238, 23);
        tapWorld(2.0f, 6.3f);
        // Signed out, the leaderboard asks for sign-in first; signing in submits the local best.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", driver.lastStarted().getAction());
        // Confirming the sign-in leads straight on to the leaderboard, which the test then
        // cancels.
        driver.ok();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", driver.lastStarted().getAction());
        driver.answer(Activity.RESULT_CANCELED, null);
        MainActivity activity = (MainActivity) driver.activity();
        // A board with a higher score wins over the local best.
        SaveState.lastRound = 52;
        activity.submitScoreRunnable.run();
        SaveState.maxLevel = 40;
        // Loading meets board 52 against local 40; the higher 52 is kept and its checksum is
        // recomputed.
        activity.loadHighScoreRunnable.run();
        assertEquals(52, SaveState.maxLevel);
        assertEquals(SaveState.checksum(52), SaveState.maxLevelChecksum);
        // The daily board lacks three rows, so neither ranking loader fills the rows.
        assertEquals(0, activity.leaderboardState);
    }

    @Test
    public void theOptionsToggleMusicSoundAndDarkModeShareAndShowTheCredits() {
        fromHub();
        tapView(238, 23);
        assertTrue(driver.screen() instanceof TitleScreen);
        // The starting values are captured so each toggle is checked as a flip, whatever setup
        // left.
        boolean music = SaveState.musicEnabled, sound = SaveState.soundOn;
        // The music button flips the flag, and playback follows it.
        tapWorld(6.0f, 2.5f);
        assertEquals(!music, SaveState.musicEnabled);
        assertEquals(!music, GameAssets.music.isPlaying());
        tapWorld(8.25f, 2.5f);
        assertEquals(!sound, SaveState.soundOn);
        // The bottom-left point (1.0, 0.5) sets the volume to 0.5.
        tapWorld(1.0f, 0.5f);
        assertEquals(0.5f, SaveState.volumeLevel, 0);
        // Share opens a chooser that wraps an ACTION_SEND intent.
        tapWorld(3.75f, 2.5f);
        assertEquals(Intent.ACTION_CHOOSER, driver.lastStarted().getAction());
        Intent shared = driver.lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        tapWorld(6.25f, 4.4f);
        driver.frames(2);
        assertTrue(driver.lastStarted().getDataString().startsWith("market://"));
        // The bottom-right point opens the credits, and two backs step out through the options to
        // the menu.
        tapWorld(11.5f, 0.5f);
        assertTrue(driver.screen() instanceof CreditsScreen);
        driver.back();
        assertTrue(driver.screen() instanceof TitleScreen);
        driver.back();
        assertEquals(-1, game().match.activeRound);
    }

    @Test
    public void theOnlineMenuSignsInPlaysThroughTheStandInRoomAndLeavesEarly() {
        fromHub();
        tapView(238, 23);
        // World (10, 6.3) on the options opens the online menu; signedIn reads 1 before signing in
        // and 0 after.
        tapWorld(10.0f, 6.3f);
        assertTrue(driver.screen() instanceof MenuScreen);
        assertEquals(1, MenuScreen.signedIn);
        tapWorld(6, 0.6f);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", driver.lastStarted().getAction());
        driver.ok();
        assertEquals(0, MenuScreen.signedIn);
        // Invitations are opened and cancelled; opponent selection (6, 3.65) answered with an
        // empty player list moves on to a waiting room, which is cancelled too.
        tapWorld(4.3f, 2.4f);
        assertEquals("com.google.android.gms.games.SHOW_INVITATIONS", driver.lastStarted().getAction());
        driver.answer(Activity.RESULT_CANCELED, null);
        tapWorld(6.0f, 3.65f);
        assertEquals("com.google.android.gms.games.SELECT_OPPONENTS", driver.lastStarted().getAction());
        driver.answer(Activity.RESULT_OK, new Intent().putStringArrayListExtra("players", new ArrayList<>()));
        assertEquals("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM", driver.lastStarted().getAction());
        driver.answer(Activity.RESULT_CANCELED, null);
        // World (7.7, 2.4) goes straight to a waiting room; confirming it starts an online game
        // with lastScore 2 and the opponent's name.
        tapWorld(7.7f, 2.4f);
        assertEquals("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM", driver.lastStarted().getAction());
        driver.ok();
        MainActivity activity = (MainActivity) driver.activity();
        assertEquals(2, SaveState.lastScore);
        assertEquals("Opponent", activity.opponentName);
        assertNotNull(activity.roomId);
        // The side exchange went out and came back; the echo ties, so the match waits for a side.
        assertEquals(-1, game().match.lastPlayer);
        // Leaving the room early sets vibrationOn to 3 and clears roomId; five frames later the
        // match has ended on the results.
        driver.back();
        assertEquals(3, SaveState.vibrationOn);
        assertEquals(null, activity.roomId);
        driver.frames(5);
        assertEquals(2, game().match.matchState);
        assertEquals(GameRegistry.STATE_SCORE, game().state);
    }

    @Test
    public void rateOpensTheStoreAndLeavingTheMenuReturnsToTheHub() {
        fromHub();
        // The rate task is posted to the UI thread, and the frame after lets it run before the
        // intent is checked.
        driver.activity().runOnUiThread(SocialHelper.rateRunnable);
        driver.frames(1);
        assertEquals("market://details?id=" + driver.activity().getPackageName(), driver.lastStarted().getDataString());
        // Rating sets resumeCode to 77, and the next onResume moves it on to 78.
        assertEquals(77, SaveState.resumeCode);
        ((MainActivity) driver.activity()).onResume();
        assertEquals(78, SaveState.resumeCode);
        // Back on the menu asks to exit; its positive button returns to the hub activity within
        // three frames.
        driver.back();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(exit);
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.frames(3);
        assertTrue(driver.activity() instanceof com.bravevan.allblack.MainActivity);
    }
}
