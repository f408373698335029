/*
 * Robolectric tests that open the basketball game from the hub's tile and play it through
 * GameDriver taps and frames, checking GameSettings, the GameScreen's Gameplay fields and the
 * activities started. open is the shared entry: it reaches the hub, taps the tile, signs out and
 * returns after five frames, and every test here begins with it. restoreHubSettings afterwards
 * puts back the SaveManager settings the hub shares with the game. shoot plays one shot to its end
 * and is the building block of the longer games, with atRest as its test for a ball back at its
 * start spot.
 */
package com.bravevan.basketballblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.bravevan.GameDriver;
import com.bravevan.allblack.GameHubScreen;
import com.bravevan.allblack.SaveManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game's jobs, through its activity as the hub's tile starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class BasketballTest {

    /** The hub, then its basketball tile; signed out, with the music off. */
    static GameDriver open() {
        GameDriver driver = new GameDriver(com.bravevan.allblack.MainActivity.class);
        // Up to 300 frames for the hub screen to show.
        for (int i = 0; i < 300 && !(driver.screen() instanceof GameHubScreen); i++) driver.frames(1);
        // Robolectric's MediaPlayer stalls the main looper after some minutes of looped music.
        SaveManager.vibrationEnabled = false;
        // The tile sits at world point (8.05, 4.85), which is pixel (322, 126).
        driver.tap(8.05f * 40, (8 - 4.85f) * 40);
        assertSame(MainActivity.class, driver.activity().getClass());
        // Signing out both the client and the activity's state makes every sign-in flow start
        // signed out.
        MainActivity.instance.signInClient.signOut();
        MainActivity.instance.setSignedInState(false);
        return driver.frames(5);
    }

    /** The hub's shared settings, which the game writes back, as they were before the test. */
    @After
    public void restoreHubSettings() {
        // Runs after each test, pass or fail, so the shared flags changed by open or by the game
        // never reach the next test.
        SaveManager.vibrationEnabled = true;
        SaveManager.soundEnabled = true;
        SaveManager.musicEnabled = true;
        SaveManager.overlayAlpha = 0;
    }

    static GameScreen game(GameDriver driver) {
        // The cast is unchecked, so this is only called while a GameScreen is current.
        return (GameScreen) driver.screen();
    }

    /** A tap at a point of the 480 by 320 world of the game screen. */
    static GameDriver tap(GameDriver driver, float x, float y) {
        // y is flipped for the driver: tap(240, 200) lands on pixel (240, 120).
        return driver.tap(x, 320 - y);
    }

    /** A tap at a point of the 12 by 8 world of the options, shop and online screens. */
    static GameDriver tapMenu(GameDriver driver, float x, float y) {
        // 40 pixels a unit with y flipped from 8: tapMenu(1.9, 6.5) lands on pixel (76, 60).
        return driver.tap(x * 40, (8 - y) * 40);
    }

    static String read(String file) {
        // The "\A" delimiter matches only at the start of input, so next() returns the whole file
        // as one token; on an empty file there is no token and next() throws
        // NoSuchElementException.
        try (java.util.Scanner in = new java.util.Scanner(MainActivity.instance.getFileIO().readFile(file)).useDelimiter("\\A")) {
            return in.next();
        } catch (java.io.IOException e) {
            // A read failure fails the test instead of being declared by every caller.
            throw new AssertionError(e);
        }
    }

    static boolean atRest(Gameplay play) {
        // Exact float equality with the start spot (1.85, 4.1) and no sideways speed; the vertical
        // speed is not checked.
        return play.ball.position.x == 1.85f && play.ball.position.y == 4.1f && play.ball.velocity.x == 0;
    }

    /** One shot of this side: a tap, then taps that put a ball lying on the floor back. */
    static void shoot(GameDriver driver) {
        // Read once, so a shot that ends the game is still followed on the same Gameplay.
        Gameplay play = game(driver).gameState;
        tap(driver, 300, 160);
        // At most 599 frames; stops when the ball is back at rest with launching 0, or when
        // resultState reaches 2.
        for (int i = 1; i < 600 && !(atRest(play) && play.launching == 0) && play.resultState != 2; i++) {
            driver.frames(1);
            // At frames 120, 240, 360 and so on, a tap is made while mode is 0.
            if (i % 120 == 0 && play.mode == 0) tap(driver, 300, 160);
        }
    }

    @Test
    public void theLobbyShowsFirstAndItsIntroShotCostsNoShot() {
        GameDriver driver = open();
        Gameplay play = game(driver).gameState;
        // pendingEvents -1 and screenState 1 mark the lobby.
        assertEquals(-1, play.pendingEvents);
        assertEquals(1, game(driver).screenState);
        // The first tap leaves the lobby at once: launching 1 and pendingEvents 0.
        tap(driver, 300, 160);
        assertEquals(1, play.launching);
        assertEquals(0, play.pendingEvents);
        shoot(driver);
        assertTrue(atRest(play));
        // After the intro shot the count is still 10 with no points.
        assertEquals(10, play.shotsLeft);
        assertEquals(0, play.points);
    }

    @Test
    public void aSoloGameOfTenShotsEndsOnTheResultsAndATapRetries() {
        GameDriver driver = open();
        Gameplay play = game(driver).gameState;
        shoot(driver);
        int taken = 0;
        // taken is post-incremented, so at most 40 further shots are played.
        while (play.resultState != 2 && taken++ < 40) {
            shoot(driver);
        }
        // Five frames after the last shot the results show as screenState 4.
        driver.frames(5);
        assertEquals(4, game(driver).screenState);
        assertEquals(0, play.shotsLeft);
        assertEquals(1, GameSettings.restarts);
        driver.frames(40);
        // Forty frames pass before the tap at (240, 200) starts a new Gameplay, straight into play
        // with pendingEvents 0.
        tap(driver, 240, 200);
        assertTrue(game(driver).gameState != play);
        assertEquals(0, game(driver).gameState.pendingEvents);
    }

    @Test
    public void aChaseIsSavedOnBackAndResumedFromTheLobby() {
        GameDriver driver = open();
        // Pixel-space point (100, 24) starts the chase: missCount 3 and a target of at least 9.
        tap(driver, 100, 24);
        Gameplay play = game(driver).gameState;
        assertEquals(3, GameSettings.missCount);
        int target = play.targetScore;
        assertTrue(target >= 9);
        shoot(driver);
        shoot(driver);
        // A known points value to carry through the save.
        play.points = 4;
        int shots = play.shotsLeft;
        // Back mid-chase returns to the lobby and stores the target in shotCount.
        driver.back();
        assertEquals(-1, game(driver).gameState.pendingEvents);
        assertEquals(target, GameSettings.shotCount);

        // The same spot resumes the chase with its target, shots and points, and clears shotCount
        // to 0.
        tap(driver, 100, 24);
        play = game(driver).gameState;
        assertEquals(target, play.targetScore);
        assertEquals(shots, play.shotsLeft);
        assertEquals(4, play.points);
        assertEquals(0, GameSettings.shotCount);
    }

    @Test
    public void aGameWithTheCpuTakesTurnsAndCountsTheSeries() {
        GameDriver driver = open();
        // (50, 268) starts a game against the computer: missCount 1.
        tap(driver, 50, 268);
        Gameplay play = game(driver).gameState;
        assertEquals(1, GameSettings.missCount);
        shoot(driver);
        // One shot left each, so the next shot hands the turn over.
        play.shotsLeft = 1;
        play.opponentShots = 1;
        shoot(driver);
        // Up to 200 frames for mode to turn 1.
        for (int i = 0; i < 200 && play.mode != 1; i++) driver.frames(1);
        assertEquals(1, play.mode);
        for (int i = 0; i < 3000 && play.resultState != 2; i++) {
            // Shoots whenever the turn is back with the player and the ball at rest; otherwise
            // lets the computer's frames run.
            if (play.mode == 0 && atRest(play)) shoot(driver); else driver.frames(1);
        }
        assertEquals(0, play.opponentShots);
        assertEquals(2, play.resultState);
        // An outcome of 2 raises both winCount and loseCount, as GameRulesTest shows, so one is
        // taken off: either way the sum counts one game.
        assertEquals(1, Gameplay.winCount + Gameplay.loseCount - (play.lastOutcome == 2 ? 1 : 0));
        driver.frames(40);
        tap(driver, 240, 200);
        // The retry keeps the same kind of game, starting with mode 0.
        assertEquals(1, GameSettings.missCount);
        assertEquals(1, game(driver).gameState.mode == 0 ? 1 : 0);
    }

    @Test
    public void coinsBuyAnItemInTheShopThatIsThenSelectedAndSaved() {
        GameDriver driver = open();
        // 600 coins cover the first item.
        GameSettings.comboCount = 600;
        tap(driver, 450, 290);
        assertTrue(driver.screen() instanceof ShopScreen);
        // The first tap buys the item for 500: 100 left, shopItems[0] 1 and shopCoins 4.
        tapMenu(driver, 1.9f, 6.5f);
        assertEquals(100, GameSettings.comboCount);
        assertEquals(1, GameSettings.shopItems[0]);
        assertEquals(4, GameSettings.shopCoins);
        // A second tap on the owned item sets shopCoins to 0; the saved balance below is still
        // 100.
        tapMenu(driver, 1.9f, 6.5f);
        assertEquals(0, GameSettings.shopCoins);
        driver.back();
        assertTrue(driver.screen() instanceof GameScreen);
        // In the saved "shopbb" file the fourth line holds the balance of 100 and the fifth a 1.
        String[] saved = read("shopbb").split("\n");
        assertEquals("100", saved[3]);
        assertEquals("1", saved[4]);
    }

    @Test
    public void pauseShowsTheMenuWhoseButtonsResumeRestartAndLeave() {
        GameDriver driver = open();
        // A tap starts play so pause acts on a running game.
        tap(driver, 300, 160);
        GameScreen screen = game(driver);
        screen.pause();
        assertEquals(2, screen.screenState);
        // (440, 217) resumes: screenState back to 1.
        tap(driver, 440, 217);
        assertEquals(1, screen.screenState);
        screen.pause();
        // (190, 172) restarts with a new GameScreen.
        tap(driver, 190, 172);
        assertTrue(game(driver) != screen);
        screen = game(driver);
        screen.pause();
        // (300, 172) leaves to the lobby, pendingEvents -1.
        tap(driver, 300, 172);
        assertEquals(-1, game(driver).gameState.pendingEvents);
    }

    @Test
    public void theResultsOpenTheLeaderboardAfterSignInWithTheBestSubmitted() {
        GameDriver driver = open();
        Gameplay play = game(driver).gameState;
        shoot(driver);
        play.points = 12;
        // One shot left, so the game ends on the next shot with 12 points as the best.
        play.shotsLeft = 1;
        for (int i = 0; i < 20 && play.resultState != 2; i++) shoot(driver);
        driver.frames(40);
        assertEquals(play.points, GameSettings.highScore);
        tap(driver, 240, 70);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", driver.lastStarted().getAction());
        // Several activities start after the sign-in, so the whole started list is searched rather
        // than only the last.
        driver.ok();
        assertTrue(driver.started.stream().anyMatch(i -> "com.google.android.gms.games.SHOW_LEADERBOARD".equals(i.getAction())));
        assertEquals(1, MainActivity.instance.scoresLoaded);
        assertEquals(1, MainActivity.instance.localPlayerPosition);
        // The label ends with the submitted best, " 12" here.
        assertTrue(MainActivity.instance.player1Label.endsWith(" " + play.points));
        // The rating page opens once the scores have loaded.
        assertTrue(driver.started.stream().anyMatch(i -> String.valueOf(i.getData()).startsWith("market://details?id=")));
    }

    @Test
    public void theOptionsToggleSoundMusicAndDarkModeShareAndOpenTheAbout() {
        GameDriver driver = open();
        tap(driver, 237, 20);
        assertTrue(driver.screen() instanceof OptionsScreen);
        // The first tap at (5.85, 2.5) turns soundOn on and starts the music; the second turns
        // both off.
        tapMenu(driver, 5.85f, 2.5f);
        assertTrue(GameSettings.soundOn);
        assertTrue(Assets.music.isPlaying());
        tapMenu(driver, 5.85f, 2.5f);
        assertTrue(!GameSettings.soundOn && !Assets.music.isPlaying());
        // (8.1, 2.5) turns musicOn off.
        tapMenu(driver, 8.1f, 2.5f);
        assertTrue(!GameSettings.musicOn);
        // (1, 0.5) sets the music volume to 0.5.
        tapMenu(driver, 1f, 0.5f);
        assertEquals(0.5f, GameSettings.musicVolume, 0);
        tapMenu(driver, 3.6f, 2.5f);
        assertEquals(Intent.ACTION_CHOOSER, driver.lastStarted().getAction());
        tapMenu(driver, 6f, 4.4f);
        assertEquals(Intent.ACTION_VIEW, driver.lastStarted().getAction());
        // (11.5, 0.5) opens a MatchState; two backs return to the options, then to the game.
        tapMenu(driver, 11.5f, 0.5f);
        assertTrue(driver.screen() instanceof MatchState);
        driver.back();
        assertTrue(driver.screen() instanceof OptionsScreen);
        driver.back();
        assertTrue(driver.screen() instanceof GameScreen);
    }

    @Test
    public void theOnlineMenuSignsInAndPlaysAMatchThroughTheRoom() {
        GameDriver driver = open();
        // (50, 300) opens the online menu, which shows signedIn 1 after open's sign-out.
        tap(driver, 50, 300);
        assertTrue(driver.screen() instanceof MainMenuScreen);
        assertEquals(1, MainMenuScreen.signedIn);
        // While signedIn is 1 this button leaves the menu in place.
        tapMenu(driver, 7.7f, 2.4f);
        assertTrue(driver.screen() instanceof MainMenuScreen);
        tapMenu(driver, 6f, 0.6f);
        // ok() completes the sign-in: signedIn turns 0 and the shared connection is up.
        driver.ok();
        assertEquals(0, MainMenuScreen.signedIn);
        assertTrue(com.bravevan.allblack.MainActivity.connection.connected);
        tapMenu(driver, 4.3f, 2.4f);
        assertEquals("com.google.android.gms.games.SHOW_INVITATIONS", driver.lastStarted().getAction());
        tapMenu(driver, 6f, 3.65f);
        assertEquals("com.google.android.gms.games.SELECT_OPPONENTS", driver.lastStarted().getAction());
        // The same button, now signed in, starts a room game after three frames: missCount 2, mode
        // 0.
        tapMenu(driver, 7.7f, 2.4f);
        driver.frames(3);
        assertTrue(driver.screen() instanceof GameScreen);
        assertEquals(2, GameSettings.missCount);
        Gameplay play = game(driver).gameState;
        assertEquals(0, play.mode);
        assertEquals("Opponent", MainActivity.instance.opponentName);
        // A tap sets holdAngle to launchX and leaves pendingAction at 1.
        tap(driver, 300, 160);
        assertEquals(play.launchX, play.holdAngle, 0);
        assertEquals(1, play.pendingAction);
        // Back from the room game sets opponentLeft 3, and three frames later the game is at
        // resultState 2.
        driver.back();
        assertEquals(3, GameSettings.opponentLeft);
        driver.frames(3);
        assertEquals(2, play.resultState);
    }

    @Test
    public void backInTheLobbyAsksAndLeavingReturnsToTheHub() {
        GameDriver driver = open();
        // Back in the lobby opens an AlertDialog; its positive button returns to the hub within
        // three frames.
        driver.back();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.frames(3);
        assertTrue(driver.screen() instanceof GameHubScreen);
    }
}
