/*
 * Robolectric tests drive the bomber game end to end on a 320 by 480 screen. Each starts from the
 * hub activity, taps the game's tile and steps frames until the wanted screen appears. The helpers
 * turn game-world and menu-world points into screen pixels, and drop parks the walkers and runs a
 * bomb until it lands. Tests then read scores, the saved best and Google Play Games requests from
 * the game's static and screen fields. The setup method resets those statics before every test,
 * and the last test edits the settings file by hand to check what loading keeps.
 */
package com.bravevan.bomberblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.bravevan.GameDriver;
import com.game.framework.core.FileIO;
import com.bravevan.allblack.GameHubScreen;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.InvitationsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.RealTimeMultiplayerClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The qualifier fixes the screen at 320 by 480 dp, the size every pixel coordinate below assumes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp")
public class BomberTest {

    /**
     * Runs before each test: startup not yet done, vibration on, no rank request pending and the
     * sign-in client signed out, so sign-in flows begin from scratch.
     */
    @Before
    public void aFirstStartSignedOut() {
        GameSettings.startupDone = false;
        GameSettings.vibrateOn = true;
        MainActivity.rankPending = 0;
        GoogleSignIn.getClient(null, null).signOut();
    }

    /** The game started from the hub's tile, through its logo to the title. */
    static GameDriver game() {
        GameDriver driver = new GameDriver(com.bravevan.allblack.MainActivity.class);
        // Frames are stepped one at a time, at most 300, so a start that never reaches the hub
        // ends the loop instead of hanging.
        for (int i = 0; i < 300 && !(driver.screen() instanceof GameHubScreen); i++) driver.frames(1);
        return title(driver);
    }

    /**
     * Taps the hub tile at point (5.8, 2.45) of the hub's 12 by 8 world, about pixel (154.7, 333),
     * then waits up to 300 frames for a GameScreen; the driver must already show the hub.
     */
    static GameDriver title(GameDriver driver) {
        driver.tap(5.8f * 320 / 12, (8 - 2.45f) * 60);
        for (int i = 0; i < 300 && !(driver.screen() instanceof GameScreen); i++) driver.frames(1);
        return driver;
    }

    /**
     * Only valid while a GameScreen shows; any other screen makes the cast fail.
     */
    static Stage stage(GameDriver driver) {
        return ((GameScreen) driver.screen()).game;
    }

    /** A tap at a point of the 8 by 12 game world. */
    static GameDriver tap(GameDriver driver, float x, float y) {
        // Each world unit is 40 pixels (320/8 and 480/12), and y flips because screen rows grow
        // downward: tap(4, 1) lands at pixel (160, 440).
        return driver.tap(x * 40, (12 - y) * 40);
    }

    /** A tap at a point of the online menu's 12 by 8 world. */
    static GameDriver tapMenu(GameDriver driver, float x, float y) {
        // The x unit is 320/12 pixels and the y unit 480/8 = 60, also flipped: tapMenu(6, 0.6)
        // lands at (160, 444).
        return driver.tap(x * 320 / 12, (8 - y) * 60);
    }

    /**
     * Drops a bomb from the bottom panel with the first walker (lucky or not) parked under it, or
     * with every walker off the screen, and runs until it has landed.
     */
    static Target drop(GameDriver driver, boolean onWalker, boolean lucky) {
        Stage stage = stage(driver);
        // The panel tap releases a bomb; the loop keeps the last target in state 1, so the tap
        // must leave one there or bomb stays null.
        tap(driver, 4, 1);
        Target bomb = null;
        for (Target target : stage.targets) if (target.state == 1) bomb = target;
        for (int i = 0; i < stage.hoppers.size(); i++) {
            Hopper walker = stage.hoppers.get(i);
            // Stopped walkers stay where they are put; x = -5 is left of the 0 to 8 world, so an
            // off-walker drop hits nothing.
            walker.Velocity.x = 0;
            walker.lucky = i == 0 && lucky ? 1 : 0;
            walker.setPosition(i == 0 && onWalker ? bomb.position.x : -5, 3.3f);
        }
        for (int i = 0; i < 200 && bomb.state == 1; i++) driver.frames(1);
        return bomb;
    }

    @Test
    public void theHubTileShowsTheLogoWithMusicThenTheTitleAndAsksToSignIn() {
        GameDriver driver = new GameDriver(com.bravevan.allblack.MainActivity.class);
        for (int i = 0; i < 300 && !(driver.screen() instanceof GameHubScreen); i++) driver.frames(1);
        driver.tap(5.8f * 320 / 12, (8 - 2.45f) * 60);
        // Checked right after the tap, before the logo ends: the game's activity is in front, the
        // logo shows and a sign-in request has started.
        assertSame(MainActivity.class, driver.activity().getClass());
        assertTrue(driver.screen() instanceof LogoScreen);
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, driver.lastStarted().getAction());
        for (int i = 0; i < 300 && !(driver.screen() instanceof GameScreen); i++) driver.frames(1);
        assertTrue(Settings.music.isPlaying());
        assertEquals(-1, stage(driver).mode);
    }

    @Test
    public void thePlaneFliesABombOnAWalkerScoresWithAnExplosionAndAMissResetsTheScoreButNotTheBest() {
        GameDriver driver = game();
        Stage stage = stage(driver);
        // Pinning the crane at x = 4 shows that the top tap both moves it and reverses its
        // direction, while the stage stays in title mode -1.
        stage.crane.position.x = 4;
        int direction = stage.crane.direction;
        tap(driver, 4, 8);
        assertNotEquals(4, stage.crane.position.x, 0);
        assertEquals(-direction, stage.crane.direction);
        assertEquals(-1, stage.mode);

        // The first hit starts play (mode 0), scores 1, raises the best to 1, lights a puff at the
        // bomb's x and knocks the walker out of the 0 to 8 range.
        Target bomb = drop(driver, true, false);
        assertEquals(0, stage.mode);
        assertEquals(1, stage.score);
        assertEquals(1, GameSettings.bestLevel);
        assertEquals(1, stage.puffs.get(0).active);
        assertEquals(bomb.position.x, stage.puffs.get(0).position.x, 0);
        float walkerX = stage.hoppers.get(0).position.x;
        assertTrue(walkerX < 0 || walkerX > 8);

        // A lucky walker scores and sets stunTimer above 9; while it runs, a miss keeps the score
        // at 2.
        drop(driver, true, true);
        assertEquals(2, stage.score);
        assertTrue(stage.stunTimer > 9);
        drop(driver, false, false);
        assertEquals(2, stage.score);

        // With the stun cleared, a miss resets the score to 0 while bestLevel stays 2.
        stage.stunTimer = 0;
        drop(driver, false, false);
        assertEquals(0, stage.score);
        assertEquals(2, GameSettings.bestLevel);
        assertEquals(2, GameSettings.valueP);
    }

    @Test
    public void theScoreStopsAtTheCapOf1000AndShowsYouWon() {
        GameDriver driver = game();
        GameSettings.vibrateOn = false;
        Stage stage = stage(driver);
        // From 999 the first hit reaches 1000 and the second does not pass it; the label then
        // reads YOU WON.
        stage.score = 999;
        drop(driver, true, false);
        drop(driver, true, false);
        assertEquals(1000, stage.score);
        assertEquals("YOU WON", ((GameScreen) driver.screen()).scoreLabel);
    }

    @Test
    public void aBestOf15FreezesPlayUntilTheRankLineIsTappedAndAStunShowsTapFastUntilFourBombsFall() {
        GameDriver driver = game();
        GameScreen screen = (GameScreen) driver.screen();
        Stage stage = screen.game;
        // With bestLevel at 15 play is frozen: after back and five frames the pinned crane has not
        // moved and no dialog is open.
        GameSettings.bestLevel = 15;
        stage.crane.position.x = 4;
        driver.back().frames(5);
        assertEquals(4, stage.crane.position.x, 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Pixel (160, 80) is the rank line; tapping it clears vibrateOn and the crane moves again.
        driver.tap(160, 80);
        assertFalse(GameSettings.vibrateOn);
        driver.frames(5);
        assertNotEquals(4, stage.crane.position.x, 0);

        // A lucky hit starts the stun, during which the right spinner's horizontal scale changes
        // between frames; four taps at x 1, 3, 5 and 7 mark the fast tap done.
        drop(driver, true, true);
        float scale = screen.rightSpinner.scaleX;
        driver.frames(3);
        assertNotEquals(scale, screen.rightSpinner.scaleX, 0);
        assertEquals(0, GameSettings.fastTapDone);
        for (int i = 0; i < 4; i++) tap(driver, 1 + i * 2, 1);
        assertEquals(1, GameSettings.fastTapDone);
    }

    @Test
    public void aNewBandOfTenSubmitsTheBestAndTheRankLineOpensTheRankingAndShowsTheRank() {
        // ok() answers the launch sign-in request; a hit from 9 to 10 then submits 10 as the
        // ranked best and loads rank text 1.
        GameDriver driver = game().ok();
        GameSettings.vibrateOn = false;
        Stage stage = stage(driver);
        stage.score = 9;
        drop(driver, true, false);
        assertEquals(10, GameSettings.rankedBest);
        assertEquals(1, MainActivity.instance.rankLoaded);
        assertEquals("1", MainActivity.instance.rankText);

        // The rank line now opens the leaderboard, marks a rank request pending and clears the
        // loaded rank; returning with OK clears the request and loads the rank again.
        driver.tap(160, 80);
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARD, driver.lastStarted().getAction());
        assertEquals(1, MainActivity.rankPending);
        assertEquals(0, MainActivity.instance.rankLoaded);
        driver.ok();
        assertEquals(0, MainActivity.rankPending);
        assertEquals(1, MainActivity.instance.rankLoaded);
    }

    @Test
    public void theInfoCornerOpensAboutAndBackReturnsToTheTitle() {
        GameDriver driver = game();
        // Pixel (305, 465), the bottom right corner, opens the About screen; back returns to title
        // mode.
        driver.tap(305, 465);
        assertTrue(driver.screen() instanceof TitleScreen);
        driver.back();
        assertEquals(-1, stage(driver).mode);
    }

    @Test
    public void backInAGameSavesAndReturnsToTheTitleAndTheNextStartReadsTheBestBack() {
        GameDriver driver = game();
        GameSettings.vibrateOn = false;
        Stage stage = stage(driver);
        stage.score = 19;
        drop(driver, true, false);
        GameScreen game = (GameScreen) driver.screen();
        driver.back();
        assertNotSame(game, driver.screen());
        assertEquals(-1, stage(driver).mode);

        // Zeroing the best and turning vibration on before the restart proves that 20 and the off
        // setting are read from the saved file.
        GameSettings.bestLevel = 0;
        GameSettings.vibrateOn = true;
        driver.activity().finish();
        title(driver.frames(1));
        assertEquals(20, GameSettings.bestLevel);
        assertFalse(GameSettings.vibrateOn);
    }

    @Test
    public void theOnlineMenuSignsInOpensFriendsAndInvitesStartsAGameVsRandomAndSignsOut() {
        GameDriver driver = game();
        // Pixel (304, 16), the top right corner, opens the online menu; signedIn reads 1 before
        // sign-in and 0 after it.
        driver.tap(304, 16);
        assertTrue(driver.screen() instanceof MenuScreen);
        assertEquals(1, MenuScreen.signedIn);
        tapMenu(driver, 6, 0.6f);
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, driver.lastStarted().getAction());
        driver.ok();
        assertTrue(com.bravevan.allblack.MainActivity.connection.connected);
        assertEquals(0, MenuScreen.signedIn);
        assertFalse(MenuScreen.pendingSignIn);

        // Cancelling the opponent picker and the invitation list each leaves the menu showing.
        tapMenu(driver, 6, 3.65f);
        assertEquals(RealTimeMultiplayerClient.ACTION_SELECT_OPPONENTS, driver.lastStarted().getAction());
        driver.answer(Activity.RESULT_CANCELED, null);
        tapMenu(driver, 4.3f, 2.4f);
        assertEquals(InvitationsClient.ACTION_SHOW_INVITATIONS, driver.lastStarted().getAction());
        driver.answer(Activity.RESULT_CANCELED, null);
        assertTrue(driver.screen() instanceof MenuScreen);

        // Menu point (7.7, 2.4) starts a game against a random opponent at once: gameMode 2, mode
        // 0, playState 0.
        tapMenu(driver, 7.7f, 2.4f);
        assertTrue(driver.screen() instanceof GameScreen);
        assertEquals(2, GameSettings.gameMode);
        assertEquals(0, stage(driver).mode);
        assertEquals(0, stage(driver).playState);

        // Back, then the corner again; the same button at (6, 0.6) now signs out.
        driver.back().tap(304, 16);
        tapMenu(driver, 6, 0.6f);
        assertEquals(1, MenuScreen.signedIn);
        assertFalse(MainActivity.instance.isSignedIn());
    }

    @Test
    public void backOnTheTitleAsksAndYesSavesAndReturnsToTheHub() {
        GameDriver driver = game();
        // Back on the title shows an exit dialog; its positive button returns to the hub screen
        // after two frames.
        driver.back();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.frames(2);
        assertTrue(driver.screen() instanceof GameHubScreen);
    }

    /** Rewrites the best and its checksum in the saved settings. */
    static void saveBest(FileIO files, int best, int checksum) throws Exception {
        // Index 4 holds the checksum and index 5 the best, so the file needs at least six lines;
        // the edited lines are joined with newlines and written back.
        List<String> lines = new BufferedReader(new InputStreamReader(files.readFile("settingsbom"))).lines().collect(Collectors.toList());
        lines.set(4, "" + checksum);
        lines.set(5, "" + best);
        try (Writer writer = new OutputStreamWriter(files.writeFile("settingsbom"))) {
            writer.write(String.join("\n", lines));
        }
    }

    @Test
    public void theSavedBestNeverFallsAndABestFailingItsChecksumOrAbove1000IsDroppedOnLoad() throws Exception {
        FileIO files = new FileIO(RuntimeEnvironment.getApplication());
        GameSettings.loadSettings(files);
        // Saving 120 then 50 leaves 120: a lower value does not lower the stored best.
        GameSettings.saveSettings(files, 120);
        GameSettings.saveSettings(files, 50);
        GameSettings.bestLevel = 0;
        GameSettings.loadSettings(files);
        assertEquals(120, GameSettings.bestLevel);

        // A best of 121 under the checksum for 120 fails the check and loads as 0.
        saveBest(files, 121, GameSettings.computeChecksum(120));
        GameSettings.loadSettings(files);
        assertEquals(0, GameSettings.bestLevel);
        // 1001 carries its own checksum but loads as 0 because it is above the 1000 cap, while
        // 1000 with its checksum loads intact.
        saveBest(files, 1001, GameSettings.computeChecksum(1001));
        GameSettings.loadSettings(files);
        assertEquals(0, GameSettings.bestLevel);
        saveBest(files, 1000, GameSettings.computeChecksum(1000));
        GameSettings.loadSettings(files);
        assertEquals(1000, GameSettings.bestLevel);
    }
}
