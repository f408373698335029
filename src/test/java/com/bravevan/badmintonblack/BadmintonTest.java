/*
 * Robolectric tests that drive the badminton game from the hub through a GameDriver, which runs
 * frames, taps in screen pixels and answers the activities the game starts. Each test begins with
 * freshStart resetting shared static state, then reaches the title with fromHub or toTitle. It
 * taps spots of the title, HUD, menus or results, and checks the static SaveData fields, the
 * current screen and the fields of the MatchScene's game model. The tap helpers turn the game's
 * coordinates, where y counts up from the bottom, into the driver's pixels. Every frame loop is
 * capped at a fixed count, so a state that never arrives cannot run forever.
 */
package com.bravevan.badmintonblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.bravevan.GameDriver;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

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
public class BadmintonTest {
    /**
     * Set by fromHub and read by every helper below; each test builds its own driver.
     */
    GameDriver driver;

    /**
     * Static fields keep their values from one test to the next in the same run, so the settings,
     * startup, sound, serve and online-menu flags are set back before every test. Signing out
     * first makes each sign-in flow start from the signed-out side.
     */
    @Before
    public void freshStart() {
        new GoogleSignInClient().signOut();
        SaveData.vibrationEnabled = true;
        SaveData.soundEnabled = true;
        SaveData.musicEnabled = true;
        // Left false so reaching the title runs the startup handling again;
        // theHubTileOpensTheSplashThenTheTitle checks that it turns true.
        SaveData.startupHandled = false;
        SaveData.tutorialStarted = 0;
        BadmintonAssets.soundsLoaded = false;
        BadmintonGameModel.pendingServer = -1;
        BadmintonGameModel.gravityVec = 0;
        MenuScreen.onlineMode = 0;
        MenuScreen.busy = 0;
    }

    /** The hub, then its badminton tile, then the splash until the title shows. */
    GameDriver fromHub() {
        // Starts from the hub's activity, not the badminton one, and waits up to 300 frames for
        // the hub screen to show.
        driver = new GameDriver(com.bravevan.allblack.MainActivity.class);
        for (int i = 0; i < 300 && !(driver.screen() instanceof com.bravevan.allblack.GameHubScreen); i++) driver.frames(1);
        // The tile sits at world point (3.65, 2.45): at 40 pixels a unit with y flipped from 8,
        // that is pixel (146, 222).
        driver.tap(3.65f * 40, (8 - 2.45f) * 40);
        // The tap switches activity at once: the badminton MainActivity and its splash are current
        // before any further frame runs.
        assertSame(MainActivity.class, driver.activity().getClass());
        assertTrue(driver.screen() instanceof SplashScreen);
        // Gives the splash up to 300 frames to hand over to the MatchScene that shows the title.
        for (int i = 0; i < 300 && !(driver.screen() instanceof MatchScene); i++) driver.frames(1);
        return driver;
    }

    /** The title with the tutorial already done, so its middle opens the mode choice. */
    GameDriver toTitle() {
        fromHub();
        // With vibrationEnabled false the title's middle tap opens the mode choice; the help test
        // sees the same flag turn true when the tutorial starts and false again when it is quit.
        SaveData.vibrationEnabled = false;
        return driver;
    }

    MatchScene scene() {
        // The cast is unchecked, so this is only called while a MatchScene is current.
        return (MatchScene) driver.screen();
    }

    BadmintonGameModel game() {
        // Read fresh on each call because a retry from the results puts a new model in place, as
        // knockScore checks with assertNotSame.
        return scene().game;
    }

    /** A tap at a point of the 480 by 320 view of the title, the HUD and the results. */
    void tapView(float x, float y) {
        // The driver counts y down from the top, so y is flipped: tapView(240, 200) lands on pixel
        // (240, 120).
        driver.tap(x, 320 - y);
    }

    /** A tap at a point of the 12 by 8 world of the other screens. */
    void tapWorld(float x, float y) {
        // Each world unit is 40 pixels and y is flipped from 8: tapWorld(8.4, 3.4) lands on pixel
        // (336, 184).
        driver.tap(x * 40, (8 - y) * 40);
    }

    /** The player serves past a computer that stands still: a point won. */
    void winPoint() {
        BadmintonGameModel game = game();
        int won = game.score;
        // With the computer inactive the served shuttle is not returned; it is set back to 1 after
        // the wait whether or not the point came.
        game.playerTwo.active = 0;
        serve(240);
        for (int i = 0; i < 300 && game.score == won; i++) driver.frames(1);
        game.playerTwo.active = 1;
        // Exactly one more point is required, so a second point within the wait also fails here.
        assertEquals(won + 1, game.score);
    }

    /** The first tap tosses the shuttle; it is served as it drops. */
    void serve(float x) {
        tapView(x, 160);
        // Waits at most 60 frames for timeLeft to leave 0; right after a serve the tests see it at
        // 1.
        for (int i = 0; i < 60 && game().timeLeft == 0; i++) driver.frames(1);
    }

    /** Runs frames until the round ends and the results (state 4) are ready for a tap. */
    void toResults() {
        for (int i = 0; i < 100 && scene().state != 4; i++) driver.frames(1);
        // An assertion, so a round that has not ended within 100 frames fails here rather than at
        // the caller's next tap.
        assertEquals(4, scene().state);
        driver.frames(40);
    }

    @Test
    public void theHubTileOpensTheSplashThenTheTitle() {
        fromHub();
        // flagY reads -1 on the title; the tests see it become 0 once a game starts.
        assertEquals(-1, game().flagY);
        assertTrue(SaveData.startupHandled);
        // Music plays because freshStart set musicEnabled true.
        assertTrue(BadmintonAssets.backgroundMusic.isPlaying());
    }

    @Test
    public void theHelpSpotStartsTheTutorialAndQuittingEndsIt() {
        toTitle();
        // The help spot is at view (40, 290), pixel (40, 30) near the top left.
        tapView(40, 290);
        assertTrue(SaveData.vibrationEnabled);
        assertEquals(1, SaveData.tutorialStarted);
        // In the tutorial a tap starts a game against the computer at once.
        tapView(240, 160);
        // coinCount 1 is the same value the mode-choice test sees for a game against the computer.
        assertEquals(1, SaveData.coinCount);
        assertEquals(0, game().flagY);
        // Back quits the tutorial game: both flags drop and the title returns.
        driver.back();
        assertFalse(SaveData.vibrationEnabled);
        assertEquals(0, SaveData.tutorialStarted);
        assertEquals(-1, game().flagY);
    }

    @Test
    public void knockScoreCountsHitsAndPointsThenTheResultsRetry() {
        toTitle();
        // View (360, 20), near the bottom right, starts this game: coinCount 0 and driftTarget 3.
        tapView(360, 20);
        assertEquals(0, SaveData.coinCount);
        assertEquals(3, game().driftTarget);
        // The serve is a hit: one point, and the computer's turn; a point won adds 7.
        serve(240);
        assertEquals(1, game().pendingJumps);
        assertEquals(1, game().timeLeft);
        // Kept so the check after winPoint measures only what the point added.
        int hits = game().pendingJumps;
        winPoint();
        assertTrue(game().pendingJumps >= hits + 7);
        BadmintonGameModel played = game();
        int score = played.pendingJumps;
        // Zeroing driftTarget lets the round end, so toResults reaches state 4 without playing
        // more points.
        played.driftTarget = 0;
        toResults();
        assertEquals(2, played.missed);
        // The round's pendingJumps becomes the saved best.
        assertEquals(score, SaveData.highScore);
        // The results' retry spot: a new model replaces the old one and play starts at once with
        // flagY 0.
        tapView(240, 200);
        assertNotSame(played, game());
        assertEquals(0, game().flagY);
        // The best is saved and read back.
        SaveData.highScore = 0;
        // Clearing highScore first means only a read of the saved file can restore it.
        SaveData.loadProgress(((MainActivity) driver.activity()).getFileIO());
        assertEquals(score, SaveData.highScore);
    }

    @Test
    public void aSettingsFileWithoutItsLastLineStillLoadsTheRest() throws Exception {
        fromHub();
        com.game.framework.core.FileIO files = ((MainActivity) driver.activity()).getFileIO();
        // Writes a best of 12 so the reload has a known value to bring back.
        SaveData.saveProgress(files, 12);
        // readAllBytes reads the whole stream into one string.
        String settings = new String(files.readFile("settingsb").readAllBytes());
        java.io.OutputStream out = files.writeFile("settingsb");
        // Keeps everything before the last newline character: "a\nb" is written back as "a", while
        // "a\nb\n" loses only its trailing newline.
        out.write(settings.substring(0, settings.lastIndexOf('\n')).getBytes());
        out.close();
        // Cleared so the assertion passes only if the shortened file still yields 12.
        SaveData.highScore = 0;
        SaveData.loadProgress(files);
        assertEquals(12, SaveData.highScore);
    }

    @Test
    public void aChaseIsSavedAfterALostPointAndContinuedFromTheTitle() {
        toTitle();
        // View (120, 20) starts the chase: coinCount 3 and drawCount 1.
        tapView(120, 20);
        assertEquals(3, SaveData.coinCount);
        int target = game().cameraTime;
        // The target is drawn afresh each chase; anything from 25 to 33 passes.
        assertTrue(target >= 25 && target <= 33);
        assertEquals(1, SaveData.drawCount);
        // The player hits nothing, and serves slowly (a tap high up) short of the net: a life lost.
        for (int i = 0; i < 900 && game().driftTarget == 3; i++) {
            // Taps only while leftSpring.serveMode is 1 and lastResult2.idle is 0, so each wait to
            // serve gets one tap; y 300 is near the top of the view.
            if (game().leftSpring.serveMode == 1 && game().lastResult2.idle == 0) tapView(240, 300);
            driver.frames(1);
        }
        assertEquals(2, game().driftTarget);
        // Back mid-chase saves it with a toast and returns to the title.
        driver.back();
        assertEquals("Game Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, game().flagY);
        assertEquals(target, SaveData.savedCount);
        // Cleared and then read back from the file, so the check shows the target was written out.
        SaveData.savedCount = 0;
        SaveData.loadProgress(((MainActivity) driver.activity()).getFileIO());
        assertEquals(target, SaveData.savedCount);
        // The same chase spot now continues the saved chase: its target and driftTarget 2 come
        // back, and savedCount is cleared to 0.
        tapView(120, 20);
        assertEquals(target, game().cameraTime);
        assertEquals(2, game().driftTarget);
        assertEquals(0, SaveData.savedCount);
        assertEquals(1, SaveData.drawCount);
    }

    @Test
    public void theServeSpeedHintShowsWhileThePlayerWaitsToServeAlone() {
        toTitle();
        ArrayList<String> drawn = new ArrayList<>();
        // Replaces the text renderer with one that records each string instead of drawing it, so
        // the test can see whether "FAST" was drawn in a frame.
        BadmintonAssets.shuttleAnimation = new com.game.framework.core.gl.TextRenderer(BadmintonAssets.myItemsSheet, 772, 1552, 21, 60, 95) {
            @Override
            public void drawText(com.game.framework.core.gl.SpriteBatch batch, String text, float x, float y, float width, float height, float alpha) {
                drawn.add(text);
            }
        };
        tapView(360, 20);
        driver.frames(1);
        assertTrue(drawn.contains("FAST"));
        serve(240);
        // Cleared before a single frame so only that frame's strings are checked.
        drawn.clear();
        driver.frames(1);
        assertFalse(drawn.contains("FAST"));
        // After the point the player waits to serve again, and the hint is back.
        winPoint();
        // Waits up to 300 frames for leftSpring.serveMode to leave 0 after the point.
        for (int i = 0; i < 300 && game().leftSpring.serveMode == 0; i++) driver.frames(1);
        drawn.clear();
        driver.frames(1);
        assertTrue(drawn.contains("FAST"));
        // Two players: it stays off.
        SaveData.unlockCount = 1;
        drawn.clear();
        driver.frames(1);
        assertFalse(drawn.contains("FAST"));
    }

    @Test
    public void theModeChoiceStartsAGameWithTheComputerOrTwoPlayers() {
        toTitle();
        // With vibrationEnabled false, the title's middle opens the mode choice.
        tapView(240, 160);
        assertTrue(driver.screen() instanceof ModeSelectScreen);
        // World (8.4, 3.4) picks the computer: unlockCount stays 0.
        tapWorld(8.4f, 3.4f);
        assertEquals(1, SaveData.coinCount);
        assertEquals(0, SaveData.unlockCount);
        assertEquals(0, game().flagY);
        driver.back();
        tapView(240, 160);
        // World (3.6, 3.4) first shows a TutorialScreen; its tap at (6, 4), pixel (240, 160),
        // starts the two-player game with unlockCount 1.
        tapWorld(3.6f, 3.4f);
        assertTrue(driver.screen() instanceof TutorialScreen);
        tapWorld(6, 4);
        assertEquals(1, SaveData.unlockCount);
        assertEquals(0, game().flagY);
        // Two players serve in turn: the left one's tap serves, then the right half is the other's.
        serve(100);
        assertEquals(1, game().timeLeft);
    }

    @Test
    public void againstTheComputerTheFirstToTenWinsAndThreeGamesMakeASeries() {
        toTitle();
        tapView(240, 160);
        tapWorld(8.4f, 3.4f);
        serve(240);
        // Setting pendingJumps to 10 ends this game one way: upperCount 1 and flagF 1.
        game().pendingJumps = 10;
        toResults();
        assertEquals(1, game().upperCount);
        assertEquals(1, BadmintonGameModel.flagF);
        tapView(240, 200);
        // mode 10 ends the next game the other way: upperCount 0 and flagI 1.
        game().mode = 10;
        toResults();
        assertEquals(0, game().upperCount);
        assertEquals(1, BadmintonGameModel.flagI);
        tapView(240, 200);
        game().pendingJumps = 10;
        // flagF 2 plus flagI 1 makes three games.
        toResults();
        assertEquals(2, BadmintonGameModel.flagF);
        // The series is decided: the next match starts a new one.
        tapView(240, 200);
        assertEquals(0, BadmintonGameModel.flagI + BadmintonGameModel.flagF);
    }

    @Test
    public void pausingTheActivityHoldsTheMatchUntilItResumes() {
        toTitle();
        tapView(360, 20);
        ((MainActivity) driver.activity()).onPause();
        assertEquals(2, scene().state);
        ((MainActivity) driver.activity()).onResume();
        assertEquals(1, scene().state);
    }

    @Test
    public void pointsEarnCoinsThatTheShopSpendsOnItemsItThenSelects() {
        toTitle();
        tapView(360, 20);
        winPoint();
        // One point won, read from score before the round is ended.
        int coins = game().score;
        game().driftTarget = 0;
        toResults();
        // stageIndex holds the coin balance: the points, doubled when roundScore is at least 10,
        // so one point with a roundScore of 4 pays 1.
        assertEquals(coins * (scene().roundScore >= 10 ? 2 : 1), SaveData.stageIndex);
        // 150 is enough for the two purchases below.
        SaveData.stageIndex = 150;
        driver.back();
        // View (450, 290), the top right corner, opens the shop.
        tapView(450, 290);
        assertTrue(driver.screen() instanceof ShopScene);
        // The first item costs 20: 150 falls to 130, upgradeLevels[0] becomes 1 and shopItemA 4.
        tapWorld(1.9f, 6.5f);
        assertEquals(130, SaveData.stageIndex);
        assertEquals(1, SaveData.upgradeLevels[0]);
        assertEquals(4, SaveData.shopItemA);
        // The second costs 100: 130 falls to 30 and shopItemA becomes 1.
        tapWorld(3.9f, 6.5f);
        assertEquals(30, SaveData.stageIndex);
        assertEquals(1, SaveData.shopItemA);
        // An owned item is selected again without paying; the last one needs all the others.
        tapWorld(1.9f, 6.5f);
        assertEquals(4, SaveData.shopItemA);
        assertEquals(30, SaveData.stageIndex);
        // World (9.9, 4.2) is the last item, refused with a toast while others are unbought.
        tapWorld(9.9f, 4.2f);
        assertEquals("You must buy other items first", ShadowToast.getTextOfLatestToast());
        // The reload keeps 30 coins and upgradeLevels[1] at 1, so purchases reach the saved file.
        SaveData.loadProgress(((MainActivity) driver.activity()).getFileIO());
        assertEquals(30, SaveData.stageIndex);
        assertEquals(1, SaveData.upgradeLevels[1]);
        driver.back();
        // Two frames let the screen change settle before the MatchScene check.
        driver.frames(2);
        assertTrue(driver.screen() instanceof MatchScene);
    }

    @Test
    public void theBestGoesToTheLeaderboardThatTheResultsOpen() {
        toTitle();
        MainActivity activity = (MainActivity) driver.activity();
        tapView(360, 20);
        winPoint();
        game().driftTarget = 0;
        toResults();
        // No scores are loaded before the rank prompt is used.
        assertEquals(0, activity.scoresLoaded);
        // Not signed in, the rank prompt signs in first, then submits the best and opens the board.
        tapView(240, 74);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", driver.lastStarted().getAction());
        // ok() answers the sign-in as succeeded, after which the leaderboard is opened.
        driver.ok();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", driver.lastStarted().getAction());
        driver.ok();
        assertEquals(1, activity.scoresLoaded);
        // With the player alone on the board: rankText "1", playerRow 1, and rankAbove "1. YOU  "
        // with two spaces before the best.
        assertEquals("1", activity.rankText);
        assertEquals(1, activity.playerRow);
        assertEquals("1. YOU  " + SaveData.highScore, activity.rankAbove);
        // Counting the started intents shows the next tap starts exactly one activity.
        int started = driver.started.size();
        tapView(343, 259);
        assertEquals(started + 1, driver.started.size());
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", driver.lastStarted().getAction());
    }

    @Test
    public void optionsToggleSoundMusicDarkModeShareAndShowOtherGamesAndAbout() {
        toTitle();
        // View (238, 23), bottom middle, opens the options.
        tapView(238, 23);
        assertTrue(driver.screen() instanceof OptionsScreen);
        tapWorld(8.1f, 2.5f);
        assertFalse(SaveData.soundEnabled);
        tapWorld(5.85f, 2.5f);
        assertFalse(SaveData.musicEnabled);
        assertFalse(BadmintonAssets.backgroundMusic.isPlaying());
        // World (1, 0.6) sets the saved volume to 0.5.
        tapWorld(1, 0.6f);
        assertEquals(0.5f, SaveData.savedVolume, 0);
        tapWorld(3.6f, 2.5f);
        assertEquals(Intent.ACTION_CHOOSER, driver.lastStarted().getAction());
        tapWorld(6.1f, 4.4f);
        // The developer page is read off the shadow of the hub's MainActivity instance, not
        // through driver.lastStarted().
        Intent page = shadowOf(com.bravevan.allblack.MainActivity.instance).getNextStartedActivity();
        assertTrue(page.getDataString().contains("developer"));
        // World (11.5, 0.6) opens the IntroScreen; two backs return first to the options, then to
        // the title.
        tapWorld(11.5f, 0.6f);
        assertTrue(driver.screen() instanceof IntroScreen);
        driver.back();
        assertTrue(driver.screen() instanceof OptionsScreen);
        driver.back();
        assertEquals(-1, game().flagY);
    }

    @Test
    public void theOnlineMenuSignsInShowsInvitesAndPlaysThroughTheRoom() {
        toTitle();
        tapView(238, 23);
        // The options' world (10, 6.3) opens the online menu, which shows signedOut 1 after
        // freshStart's sign-out.
        tapWorld(10, 6.3f);
        assertTrue(driver.screen() instanceof MenuScreen);
        assertEquals(1, MenuScreen.signedOut);
        tapWorld(6, 0.6f);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", driver.lastStarted().getAction());
        // ok() completes the sign-in: signedOut turns 0 and the shared connection is up.
        driver.ok();
        assertEquals(0, MenuScreen.signedOut);
        assertTrue(com.bravevan.allblack.MainActivity.connection.connected);
        driver.frames(10);
        tapWorld(4.2f, 2.5f);
        assertEquals("com.google.android.gms.games.SHOW_INVITATIONS", driver.lastStarted().getAction());
        // A cancelled invitation list leaves the menu where it was.
        driver.answer(Activity.RESULT_CANCELED, null);
        tapWorld(6, 3.7f);
        assertEquals("com.google.android.gms.games.SELECT_OPPONENTS", driver.lastStarted().getAction());
        // An accepted opponent choice with an empty "players" list is enough to start a room game,
        // with coinCount 2 after three frames.
        driver.answer(Activity.RESULT_OK, new Intent().putStringArrayListExtra("players", new ArrayList<>()));
        driver.frames(3);
        assertEquals(2, SaveData.coinCount);
        assertEquals("p_opponent", ((MainActivity) driver.activity()).opponentName);
        // The local player serves; the opponent's move comes back through the room and it returns.
        serve(100);
        // Up to 120 frames for timeLeft to fall back to 0; the shuttle then moves toward negative
        // x.
        for (int i = 0; i < 120 && game().timeLeft != 0; i++) driver.frames(1);
        assertEquals(0, game().timeLeft);
        assertTrue(game().lastResult2.velocity.x < 0);
        assertEquals(0, game().mode);
        // Back leaves the room game: rallyCount becomes 3, and five frames later upperCount is 0
        // and missed 2.
        driver.back();
        assertEquals(3, SaveData.rallyCount);
        driver.frames(5);
        assertEquals(0, game().upperCount);
        assertEquals(2, game().missed);
    }

    @Test
    public void rateOpensTheStoreAndBackOnTheTitleReturnsToTheHub() {
        fromHub();
        driver.activity().runOnUiThread(GameActions.rateGameRunnable);
        // frames returns the driver, so lastStarted is read after one frame has run the posted
        // action.
        assertEquals("market://details?id=" + driver.activity().getPackageName(), driver.frames(1).lastStarted().getDataString());
        // The rate action also sets launchCount to 77.
        assertEquals(77, SaveData.launchCount);
        // Back on the title asks first; the dialog's positive button returns to the hub activity
        // within two frames.
        driver.back();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.frames(2);
        assertSame(com.bravevan.allblack.MainActivity.class, driver.activity().getClass());
    }
}
