/*
 * Plays the archery game end to end as a user would, starting from the hub's tile. fromHub() waits
 * for the hub and taps the archery tile, and toTitle() runs frames until ArcheryGameScreen shows.
 * Tests then tap in one of two systems, both flipped to GameDriver's top-down pixels: tap() for
 * the game screen's 480 by 320 world and tapMenu() for the menus' 12 by 8 world. The screen's
 * phase (1 after a resume, 2 paused, 4 results) and its gameStateHolder match show progress;
 * playToResults() shoots on each player turn until phase 4. Sign-in, stored best scores and
 * several flags are static, so the @Before resets them for every test.
 */
package com.bravevan.archeryblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.bravevan.GameDriver;
import com.bravevan.allblack.GameHubScreen;
import com.bravevan.allblack.SaveManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/** The archery game's jobs, through its activity as the hub starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class ArcheryTest {

    @Before
    public void signedOutWithDefaults() throws Exception {
        // Each test starts signed out; tests that need an account sign in themselves before
        // starting the game.
        GoogleSignIn.getClient(null, null).signOut();
        // Clears the private static map of best scores kept in LeaderboardsClient, so a score
        // submitted by one test cannot show in another test's results.
        Field best = LeaderboardsClient.class.getDeclaredField("bestScores");
        best.setAccessible(true);
        ((Map<?, ?>) best.get(null)).clear();
        SaveManager.soundEnabled = true;
        SaveManager.vibrationEnabled = true;
        SaveManager.overlayAlpha = 0;
        // Resets the bonus and online-menu counters to 0 so that no test inherits another test's
        // progress.
        SaveData.bonusShown = 0;
        MainMenuScreen.busy = 0;
        MainMenuScreen.signInRequired = 0;
        MainMenuScreen.onlineGameStarting = 0;
    }

    /** The hub, then its archery tile. */
    static GameDriver fromHub() {
        GameDriver driver = new GameDriver(com.bravevan.allblack.MainActivity.class);
        for (int i = 0; i < 300 && !(driver.screen() instanceof GameHubScreen); i++) driver.frames(1);
        // The archery tile is the hub's first, at world (1.45, 4.85), which is pixel (58, 126).
        return driver.tap(1.45f * 40, (8 - 4.85f) * 40);
    }

    /** The archery activity started from the hub, on its title. */
    static GameDriver game() {
        return toTitle(fromHub());
    }

    static GameDriver toTitle(GameDriver driver) {
        // After 300 frames the driver is returned whatever shows.
        for (int i = 0; i < 300 && !(driver.screen() instanceof ArcheryGameScreen); i++) driver.frames(1);
        return driver;
    }

    static ArcheryGameScreen screen(GameDriver driver) {
        return (ArcheryGameScreen) driver.screen();
    }

    /** A tap at a point of the game screen's 480 by 320 world (y up). */
    static GameDriver tap(GameDriver driver, float x, float y) {
        // Only y flips, at one pixel per unit: world (360, 24) is pixel (360, 296).
        return driver.tap(x, 320 - y);
    }

    /** A tap at a point of the menus' 12 by 8 world. */
    static GameDriver tapMenu(GameDriver driver, float x, float y) {
        return driver.tap(x * 40, (8 - y) * 40);
    }

    /** Shoots whenever it is the player's turn until the results show. */
    static void playToResults(GameDriver driver) {
        ArcheryGameScreen screen = screen(driver);
        for (int i = 0; i < 400 && screen.phase != 4; i++) {
            // Shoots only on the player's turn (aimState 0) and only while no arrow is in flight,
            // for up to 400 rounds of ten frames.
            if (screen.gameStateHolder.aimState == 0 && screen.gameStateHolder.arrow.velocity.x == 0)
                tap(driver, 240, 160);
            driver.frames(10);
        }
        assertEquals(4, screen.phase);
    }

    @Test
    public void theTileShowsTheSplashThenTheTitleWithMusic() {
        GameDriver driver = fromHub();
        assertSame(MainActivity.class, driver.activity().getClass());
        assertTrue(driver.frames(1).screen() instanceof SplashScreen);
        ArcheryGameScreen title = screen(toTitle(driver));
        // Level -1 marks the title, before any game starts.
        assertEquals(-1, title.gameStateHolder.level);
        assertTrue(GameAssets.bgMusic.isPlaying());
    }

    @Test
    public void aSoloGameScoresZonesLevelsUpAndEndsInResultsAtNoArrows() {
        GameDriver driver = game();
        ArcheryGameScreen screen = screen(driver);
        // A tap at the centre of the title starts a solo game.
        tap(driver, 240, 160);
        assertEquals(0, SaveData.chapter);
        int landings = 0;
        for (int i = 0; i < 400 && screen.phase != 4; i++) {
            int before = screen.gameStateHolder.score;
            // Whether a shot was fired is decided before the tap. Only non-zero gains that follow
            // such a tap during play count as landings, each worth one to seven zone points.
            boolean shot = screen.gameStateHolder.arrow.velocity.x == 0;
            if (shot) tap(driver, 240, 160);
            driver.frames(40);
            int gain = screen.gameStateHolder.score - before;
            if (shot && screen.gameStateHolder.level >= 0 && gain != 0) {
                landings++;
                assertTrue("zone score " + gain, gain >= 1 && gain <= 7);
            }
        }
        assertEquals(4, screen.phase);
        assertEquals(0, screen.gameStateHolder.arrowsLeft);
        // By the time the arrows run out there must have been at least seven landings and at least
        // one level gained.
        assertTrue(landings >= 7);
        assertTrue(screen.gameStateHolder.level >= 1);
    }

    @Test
    public void againstTheCpuTurnsAlternateAndTheGameCountsInTheSeries() {
        GameDriver driver = game();
        ArcheryGameScreen screen = screen(driver);
        // The strip at (360, 24) starts a game against the CPU.
        tap(driver, 360, 24);
        assertEquals(1, SaveData.chapter);
        OpponentArcher match = screen.gameStateHolder;
        // Waits for the match to leave the title level and shoots. It then waits for the turn to
        // pass to the CPU (aimState 1) and back to the player.
        for (int i = 0; i < 100 && match.level < 0; i++) driver.frames(10);
        tap(driver, 240, 160);
        for (int i = 0; i < 100 && match.aimState == 0; i++) driver.frames(5);
        assertEquals(1, match.aimState);
        int cpuScore = match.score2;
        for (int i = 0; i < 100 && match.aimState == 1; i++) driver.frames(5);
        assertEquals(0, match.aimState);
        // every arrow that lands scores at least one point
        assertTrue(match.score2 > cpuScore);
        playToResults(driver);
        // a drawn game counts on both sides
        assertEquals(match.lastOutcome == 2 ? 2 : 1, OpponentArcher.wins + OpponentArcher.losses);
    }

    @Test
    public void backSavesTheChaseAndTheChaseButtonContinuesIt() {
        GameDriver driver = game();
        // The strip at (120, 24) starts or continues the chase.
        tap(driver, 120, 24);
        OpponentArcher chase = screen(driver).gameStateHolder;
        assertEquals(3, SaveData.chapter);
        for (int i = 0; i < 100 && chase.level < 0; i++) driver.frames(10);
        // One shot and 60 frames give the chase a state worth saving.
        tap(driver, 240, 160).frames(60);
        int target = chase.targetScore, score = chase.score, arrows = chase.arrowsLeft;
        assertTrue(target >= 18);
        // Back during the chase saves it and returns to the title. The same strip then restores
        // the saved target, score and arrows, and the saved target is cleared to 0.
        driver.back();
        assertEquals("Game Saved", ShadowToast.getTextOfLatestToast());
        ArcheryGameScreen title = screen(driver);
        assertEquals(-1, title.gameStateHolder.level);
        tap(driver, 120, 24);
        assertEquals("Game Continued...", ShadowToast.getTextOfLatestToast());
        OpponentArcher continued = screen(driver).gameStateHolder;
        assertEquals(target, continued.targetScore);
        assertEquals(score, continued.score);
        assertEquals(arrows, continued.arrowsLeft);
        assertEquals(0, SaveData.savedTargetScore);
    }

    @Test
    public void thePauseMenuResumesRestartsAndQuits() {
        GameDriver driver = game();
        tap(driver, 240, 160).frames(60);
        ArcheryGameScreen screen = screen(driver);
        MainActivity activity = (MainActivity) driver.activity();
        // onPause pauses the screen (phase 2) and stops the music; onResume sets phase 1 and plays
        // the music again.
        activity.onPause();
        assertEquals(2, screen.phase);
        assertFalse(GameAssets.bgMusic.isPlaying());
        activity.onResume();
        assertEquals(1, screen.phase);
        assertTrue(GameAssets.bgMusic.isPlaying());
        // the pause menu's buttons, while the screen is paused
        screen.pause();
        // Pause menu buttons: (440, 217) resumes, (191, 172) restarts on a new screen at level 0,
        // and (299, 172) quits to the title at level -1.
        tap(driver, 440, 217);
        assertEquals(1, screen.phase);
        assertTrue(GameAssets.bgMusic.isPlaying());
        screen.pause();
        tap(driver, 191, 172);
        ArcheryGameScreen restarted = screen(driver);
        assertNotEquals(screen, restarted);
        assertEquals(0, restarted.gameStateHolder.level);
        restarted.pause();
        tap(driver, 299, 172);
        assertEquals(-1, screen(driver).gameStateHolder.level);
    }

    @Test
    public void theResumeTapOfThePauseMenuShootsNoArrow() {
        GameDriver driver = game();
        tap(driver, 240, 160);
        OpponentArcher solo = screen(driver).gameStateHolder;
        // Waits for the first arrow to stop so the arrow count is settled.
        for (int i = 0; i < 100 && solo.arrow.velocity.x != 0; i++) driver.frames(5);
        int arrows = solo.arrowsLeft;
        screen(driver).pause();
        // The resume tap lands on the playing screen too, yet arrowsLeft must not change and no
        // arrow may start moving.
        tap(driver, 440, 217);
        assertEquals(1, screen(driver).phase);
        assertEquals(arrows, solo.arrowsLeft);
        assertEquals(0, solo.arrow.velocity.x, 0);
    }

    @Test
    public void aNewBestIsSavedSubmittedAndTheLeaderboardOpensFromTheResults() {
        // Signs in before the game starts, so isSignedIn holds when the results are reached.
        GoogleSignIn.getSignedInAccountFromIntent(new Intent());
        GameDriver driver = game();
        MainActivity activity = (MainActivity) driver.activity();
        assertTrue(activity.isSignedIn());
        tap(driver, 240, 160);
        playToResults(driver);
        ArcheryGameScreen screen = screen(driver);
        int score = screen.gameStateHolder.score;
        // The best is saved, the bonus is shown once, the scores are loaded once, row 1 is
        // highlighted and the top entry starts with "1 Player ".
        assertEquals(score, SaveData.highScore);
        assertEquals(1, screen.bonusShown);
        assertEquals(1, activity.scoresLoaded);
        assertEquals(1, activity.highlightedRow);
        assertTrue(activity.topEntry.startsWith("1 Player "));
        driver.frames(40);
        // After 40 more frames, (343, 259) opens the leaderboard; after another 40, (240, 200)
        // retries on a new screen.
        tap(driver, 343, 259);
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", driver.lastStarted().getAction());
        driver.frames(40);
        tap(driver, 240, 200);
        ArcheryGameScreen retry = screen(driver);
        assertNotEquals(screen, retry);
        assertEquals(0, retry.gameStateHolder.level);
        // Zeroing highScore and loading from files shows the best was written, not just held in
        // memory.
        SaveData.highScore = 0;
        SaveData.load(activity.getFileIO());
        assertEquals(score, SaveData.highScore);
    }

    @Test
    public void aBestMadeSignedOutReachesTheBoardWhenTheResultsSignIn() {
        GameDriver driver = game();
        tap(driver, 240, 160);
        playToResults(driver);
        driver.frames(40);
        // "CHECK YOUR GLOBAL RANK"
        tap(driver, 240, 70);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", driver.lastStarted().getAction());
        // driver.ok() answers the sign-in. The best made while signed out then heads the board,
        // and the leaderboard opens.
        driver.ok();
        assertEquals("1 Player " + SaveData.highScore, ((MainActivity) driver.activity()).topEntry);
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARD, driver.lastStarted().getAction());
    }

    @Test
    public void theOptionsShareToggleDarkModeLinkAndShowAbout() {
        GameDriver driver = game();
        // (238, 23) on the title opens the options.
        tap(driver, 238, 23);
        assertTrue(driver.screen() instanceof OptionsScreen);
        // Option buttons: share at (3.6, 2.5), sound at (8.1, 2.5), music at (5.85, 2.5) toggled
        // off and then on, fade at (1, 0.6) to 0.5, the link at (6, 4.4) and About at (11.5, 0.6).
        tapMenu(driver, 3.6f, 2.5f);
        assertEquals(Intent.ACTION_CHOOSER, driver.lastStarted().getAction());
        Intent shared = driver.lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("Archery Black"));
        tapMenu(driver, 8.1f, 2.5f);
        assertFalse(SaveData.soundEnabled);
        tapMenu(driver, 5.85f, 2.5f);
        assertFalse(SaveData.musicEnabled);
        assertFalse(GameAssets.bgMusic.isPlaying());
        tapMenu(driver, 5.85f, 2.5f);
        assertTrue(GameAssets.bgMusic.isPlaying());
        tapMenu(driver, 1, 0.6f);
        assertEquals(0.5f, SaveData.fadeAlpha, 0);
        tapMenu(driver, 6, 4.4f);
        // The link is started through the hub's mainContext, so the started intent is read from
        // that activity's shadow, not from the driver.
        Intent page = shadowOf(com.bravevan.allblack.MainActivity.mainContext).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        tapMenu(driver, 11.5f, 0.6f);
        assertTrue(driver.screen() instanceof IntroScreen);
        // Back leaves About for the options, and a second back leaves the options for the title.
        driver.back();
        assertTrue(driver.screen() instanceof OptionsScreen);
        driver.back();
        assertEquals(-1, screen(driver).gameStateHolder.level);
    }

    @Test
    public void theOnlineMenuSignsInShowsInvitesAndPlaysAMatchInTheRoom() {
        GameDriver driver = game();
        MainActivity activity = (MainActivity) driver.activity();
        // the title's "Play Online" strip
        assertTrue(tap(driver, 160, 300).screen() instanceof MainMenuScreen);
        assertEquals(1, MainMenuScreen.signInRequired);
        tapMenu(driver, 6, 0.6f);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", driver.lastStarted().getAction());
        driver.ok();
        assertEquals(0, MainMenuScreen.signInRequired);
        assertTrue(com.bravevan.allblack.MainActivity.connection.connected);
        // (4.3, 2.4) shows invitations, and answering ok returns to the online menu.
        tapMenu(driver, 4.3f, 2.4f);
        assertEquals("com.google.android.gms.games.SHOW_INVITATIONS", driver.lastStarted().getAction());
        driver.ok();
        assertTrue(driver.screen() instanceof MainMenuScreen);
        // (6, 3.65) selects opponents. Ok and two frames start an online match, chapter 2, against
        // "Opponent".
        tapMenu(driver, 6, 3.65f);
        assertEquals("com.google.android.gms.games.SELECT_OPPONENTS", driver.lastStarted().getAction());
        driver.ok().frames(2);
        assertEquals(2, SaveData.chapter);
        assertEquals("Opponent", activity.opponentName);
        ArcheryGameScreen match = screen(driver);
        // aimState stays -1 until the match takes turns; this waits up to 20 frames.
        for (int i = 0; i < 20 && match.gameStateHolder.aimState == -1; i++) driver.frames(1);
        assertTrue(match.gameStateHolder.aimState >= 0);
        playToResults(driver);
        // the stand-in opponent's turns replay the shots sent to it, and score
        assertTrue(match.gameStateHolder.score2 > 0);
        assertTrue(OpponentArcher.wins + OpponentArcher.losses > 0);
        // Back from the results returns to the title. The online strip and then (7.7, 2.4) start
        // another match on a new screen.
        driver.back();
        assertEquals(-1, screen(driver).gameStateHolder.level);
        tapMenu(tap(driver, 160, 300).frames(2), 7.7f, 2.4f);
        assertEquals(2, SaveData.chapter);
        assertNotEquals(match, driver.screen());
        // leaving a running match ends it for the player, then leaves it
        assertEquals(-1, screen(driver.back().back()).gameStateHolder.level);
        // Once signed in, the (6, 0.6) button signs out, so signInRequired returns to 1.
        tapMenu(tap(driver, 160, 300).frames(2), 6, 0.6f);
        assertEquals(1, MainMenuScreen.signInRequired);
        assertFalse(activity.isSignedIn());
    }

    @Test
    public void aRatingRequestOpensTheStoreAfterTheResults() {
        GameDriver driver = game();
        // shotCount is set to 3 before the game. After the results and 20 more frames, the store
        // page for this package must open.
        SaveData.shotCount = 3;
        tap(driver, 240, 160);
        OpponentArcher solo = screen(driver).gameStateHolder;
        for (int i = 0; i < 100 && solo.level < 0; i++) driver.frames(10);
        // the fourth finished game asks once its score passes 10
        solo.score = 10;
        playToResults(driver);
        driver.frames(20);
        Intent store = driver.lastStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=" + driver.activity().getPackageName()));
    }

    @Test
    public void backOnTheTitleAsksAndLeavesToTheHub() {
        // Back on the title shows a dialog. Its positive button leaves the archery activity, and
        // one frame later the hub screen shows.
        GameDriver driver = game().back();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(driver.frames(1).screen() instanceof GameHubScreen);
    }
}
