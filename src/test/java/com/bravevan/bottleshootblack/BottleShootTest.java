/*
 * Robolectric tests drive the bottle-shoot game on a 480 by 320 screen, starting from the hub's
 * tile and going through the splash and title into solo, CPU, chase and online games, the menus
 * and the exit. fromHub, title and until step frames one at a time, up to a cap, until a screen
 * class shows. hud and menu turn HUD points and menu-world points into pixels. shoot waits for the
 * shooter to settle on the player's turn before it taps, and playToResults repeats shoot until the
 * results show. Tests read outcomes from SaveData, Match's statics and the game's services object.
 */
package com.bravevan.bottleshootblack;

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
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The game's jobs, each from the hub's tile as the program starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class BottleShootTest {

    /** The hub, then its bottle-shoot tile; the driver is left on the game's splash. */
    static GameDriver fromHub() {
        GameDriver driver = new GameDriver(com.bravevan.allblack.MainActivity.class);
        for (int i = 0; i < 300 && !(driver.screen() instanceof com.bravevan.allblack.GameHubScreen); i++) driver.frames(1);
        // The tile sits at hub-world point (1.45, 2.45); at 40 pixels per unit that is pixel (58,
        // 222).
        driver.tap(1.45f * 40, (8 - 2.45f) * 40);
        return driver;
    }

    /** The game's title after its splash, signed out. */
    static GameDriver title() {
        GameDriver driver = fromHub();
        // Signs out both the Google client and the game's own services state, so every test from
        // the title begins signed out.
        GoogleSignIn.getClient(driver.activity(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
        MainActivity.services.updateSignIn(null);
        return until(driver, GameScreen.class);
    }

    static GameDriver until(GameDriver driver, Class<?> screen) {
        // Steps at most 300 frames, then fails the test if the screen class never showed.
        for (int i = 0; i < 300 && !screen.isInstance(driver.screen()); i++) driver.frames(1);
        assertTrue(screen.isInstance(driver.screen()));
        return driver;
    }

    /** A tap at a point of GameScreen's 480 by 320 HUD world. */
    static GameDriver hud(GameDriver driver, float x, float y) {
        // The HUD world matches the 480 by 320 pixels, so only y flips: hud(240, 200) is pixel
        // (240, 120).
        return driver.tap(x, 320 - y);
    }

    /** A tap at a point of the 12 by 8 world of the menus. */
    static GameDriver menu(GameDriver driver, float x, float y) {
        // 40 pixels per unit on both axes, y flipped: menu(6, 0.6) is pixel (240, 296).
        return driver.tap(x * 40, (8 - y) * 40);
    }

    static GameScreen game(GameDriver driver) {
        return (GameScreen) driver.screen();
    }

    /** Waits for the shooter to be ready, as a player would, then taps to shoot. */
    static void shoot(GameDriver driver) {
        Match m = game(driver).game;
        // Ready means no x speed on the hero, moving not 1 and turnState 0, the player's turn; two
        // more frames pass before the tap at (240, 200).
        for (int i = 0; i < 600 && !(m.hero.velocity.x == 0 && m.hero.moving != 1 && m.turnState == 0); i++) driver.frames(1);
        hud(driver.frames(2), 240, 200);
    }

    /** Shoots until the game is over and its results show. */
    static GameScreen playToResults(GameDriver driver) {
        GameScreen screen = game(driver);
        // At most 60 shots; state 4 is the results.
        for (int i = 0; i < 60 && screen.state != 4; i++) shoot(driver);
        assertEquals(4, screen.state);
        return screen;
    }

    static Intent nextStarted(Activity activity) {
        // Takes the next intent the activity started from Robolectric's queue, so repeated calls
        // return different intents.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theTileStartsTheSplashThenTheTitle() {
        GameDriver driver = fromHub();
        assertTrue(driver.activity() instanceof MainActivity);
        assertTrue(driver.screen() instanceof IntroScreen);
        GameScreen title = game(until(driver, GameScreen.class));
        // The title is stage -1, and music plays exactly when musicEnabled is set.
        assertEquals(-1, title.game.stage);
        assertEquals(SaveData.musicEnabled, BottleShootAssets.bgMusic.isPlaying());
        // More Games opens the developer page through the hub.
        hud(driver, 300, 24);
        // The page intent is read from the hub's activity, which starts it.
        Intent page = nextStarted(com.bravevan.allblack.MainActivity.instance);
        assertTrue(page.getData().toString().startsWith("market://developer"));
    }

    @Test
    public void musicStartedOnTheSplashPlaysAgainWhenTheGameComesBack() {
        GameScreen.instance = null; // as at a fresh start: no game screen yet
        com.bravevan.allblack.SaveManager.musicEnabled = true;
        GameDriver driver = fromHub();
        // Waits until music plays while the splash still shows, then sends the app away and back;
        // the music must play again.
        for (int i = 0; i < 300 && !(BottleShootAssets.bgMusic != null && BottleShootAssets.bgMusic.isPlaying()); i++) driver.frames(1);
        assertTrue(driver.screen() instanceof IntroScreen);
        driver.awayAndBack();
        assertTrue(BottleShootAssets.bgMusic.isPlaying());
    }

    @Test
    public void aSoloGameShootsScoresAndEndsInTheResults() {
        GameDriver driver = title();
        // The centre tap starts a solo game, for which coins reads 0; at the results ammo is 0,
        // phase 2, the best is the final score floored at 0 and retries 1.
        hud(driver, 240, 200);
        assertEquals(0, SaveData.coins);
        GameScreen screen = playToResults(driver);
        assertEquals(0, screen.game.ammo);
        assertEquals(2, screen.game.phase);
        assertEquals(Math.max(0, screen.game.playerScore), SaveData.highScore);
        assertEquals(1, SaveData.retries);
    }

    @Test
    public void aGameVsCpuTakesTurnsAndCountsForTheSeries() {
        GameDriver driver = title();
        // Pixel (375, 72) starts a game against the CPU, for which coins reads 1.
        hud(driver, 375, 72);
        assertEquals(1, SaveData.coins);
        Match m = game(driver).game;
        shoot(driver);
        // After the player's shot, turnState becomes 1 for the CPU's turn.
        for (int i = 0; i < 60 && m.turnState != 1; i++) driver.frames(1);
        assertEquals(1, m.turnState);
        // The CPU fires on its own within five seconds, then it is the player's turn again.
        for (int i = 0; i < 400 && m.ammoLeft == 10; i++) driver.frames(1);
        assertEquals(9, m.ammoLeft);
        for (int i = 0; i < 100 && m.turnState != 0; i++) driver.frames(1);
        assertEquals(0, m.turnState);
        // The rest of the shots: with none left on either side the game ends.
        m.ammo = 0;
        m.ammoLeft = 0;
        for (int i = 0; i < 60 && game(driver).state != 4; i++) driver.frames(1);
        assertEquals(4, game(driver).state);
        // One game of the series counted: a draw counts for both sides.
        assertEquals(m.lastOutcome == 2 ? 2 : 1, Match.winCount + Match.lossCount);
        // A one-game tally is not yet decided, so the Retry tap at (240, 250), made once the
        // results have run 40 frames, keeps both counts.
        int cpu = Match.winCount, you = Match.lossCount;
        hud(driver.frames(40), 240, 250);
        assertEquals(cpu, Match.winCount);
        assertEquals(you, Match.lossCount);
    }

    @Test
    public void aChaseIsSavedOnBackAndResumedFromTheTitle() {
        GameDriver driver = title();
        // (120, 24) starts a chase: coins 3, a target of 11 to 19 and controlMode 1.
        hud(driver, 120, 24);
        assertEquals(3, SaveData.coins);
        Match m = game(driver).game;
        int target = m.targetScore;
        assertTrue(target >= 11 && target <= 19);
        assertEquals(1, SaveData.controlMode);
        shoot(driver);
        driver.frames(30);
        // Taken 30 frames after the shot, these values are compared with the resumed game.
        int score = m.playerScore, ammo = m.ammo, stage = m.stage;
        // Back saves the chase, shows the toast, returns to title stage -1 and stores the target
        // in savedBottles.
        driver.back();
        assertEquals("Game Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, game(driver).game.stage);
        assertEquals(target, SaveData.savedBottles);

        // The same button now resumes: the target returns and savedBottles drops to 0.
        hud(driver, 120, 24);
        Match resumed = game(driver).game;
        assertEquals("Game Continued...", ShadowToast.getTextOfLatestToast());
        assertEquals(target, resumed.targetScore);
        assertEquals(0, SaveData.savedBottles);
        // The tap that resumes throws a free shot, as the title's first tap does, then play goes on.
        for (int i = 0; i < 60 && resumed.phaseTimer == 1; i++) driver.frames(1);
        assertEquals(score, resumed.playerScore);
        assertEquals(ammo, resumed.ammo);
        assertEquals(stage, resumed.stage);
    }

    @Test
    public void retryFollowsTheResultsAndTheBestIsSaved() {
        GameDriver driver = title();
        hud(driver, 240, 200);
        GameScreen results = playToResults(driver);
        int best = SaveData.highScore;
        // After 40 frames the results take taps; (240, 250) is Retry, which builds a new
        // GameScreen at stage 0.
        driver.frames(40);
        hud(driver, 240, 250);
        assertNotSame(results, game(driver));
        assertEquals(0, game(driver).game.stage);
        // The best was written with its check and reads back.
        SaveData.highScore = -5;
        SaveData.loadData(((MainActivity) driver.activity()).getFileIO());
        assertEquals(best, SaveData.highScore);
    }

    /** The player's best on the stand-in board, 0 while it holds none. */
    static long board(GameDriver driver) {
        // Reads the player's current score on the game's leaderboard through the Play Games
        // client; a board with no score yields null.
        LeaderboardScore best = Games.getLeaderboardsClient(driver.activity(), null).loadCurrentPlayerLeaderboardScore(MainActivity.LEADERBOARD, 2, 0).getResult().get();
        return best == null ? 0 : best.getRawScore();
    }

    @Test
    public void aBestMadeSignedOutReachesTheLeaderboardOnSignInFromTheResults() {
        GameDriver driver = title();
        long before = board(driver);
        // Up to three games, retrying until the local best beats the board's; a game that beats it
        // stays on the results for the rank button.
        for (int games = 0; games < 3 && SaveData.highScore <= before; games++) {
            hud(driver, 240, 200);
            playToResults(driver);
            driver.frames(40);
            if (SaveData.highScore <= before) hud(driver, 240, 250);
        }
        // Signed out, the new best has not reached the board and no scores are loaded.
        assertEquals(before, board(driver));
        assertEquals(0, MainActivity.services.scoresLoaded);
        // CHECK YOUR GLOBAL RANK signs in, then the leaderboard opens.
        hud(driver, 240, 70);
        // Answering sign-in with OK submits the best and opens the leaderboard for that board id.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", driver.lastStarted().getAction());
        driver.ok();
        Intent shown = driver.lastStarted();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", shown.getAction());
        assertEquals(MainActivity.LEADERBOARD, shown.getStringExtra("leaderboardId"));
        assertEquals(Math.max(before, SaveData.highScore), board(driver));
        // The results now draw the rank rows: the player's own row and rank.
        assertEquals(1, MainActivity.services.scoresLoaded);
        assertEquals(1, MainActivity.services.playerRow);
        assertTrue(MainActivity.services.rowAbove.endsWith(" " + board(driver)));
        assertEquals("1", MainActivity.services.rankText);
        // The arrows beside the rows open the leaderboard again.
        int started = driver.started.size();
        // (343, 259) is one of the arrows; exactly one more intent must be started.
        hud(driver, 343, 259);
        assertEquals(started + 1, driver.started.size());
    }

    @Test
    public void theMainMenuSharesTogglesOpensCreditsAndGoesBack() {
        GameDriver driver = title();
        // (238, 23) opens the main menu, whose buttons sit in the 12 by 8 menu world.
        hud(driver, 238, 23);
        until(driver, MainMenuScreen.class);
        // Share starts a chooser that wraps an ACTION_SEND intent.
        menu(driver, 3.6f, 2.5f);
        assertEquals(Intent.ACTION_CHOOSER, driver.lastStarted().getAction());
        Intent share = driver.lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        boolean music = SaveData.musicEnabled, sound = SaveData.soundEnabled;
        // The music and sound buttons flip their settings, and playback follows the music setting.
        menu(driver, 5.85f, 2.5f);
        assertEquals(!music, SaveData.musicEnabled);
        assertEquals(SaveData.musicEnabled, BottleShootAssets.bgMusic.isPlaying());
        menu(driver, 8.1f, 2.5f);
        assertEquals(!sound, SaveData.soundEnabled);

        // Menu point (6, 4.4) opens the developer page through the hub's activity.
        menu(driver, 6, 4.4f);
        assertTrue(nextStarted(com.bravevan.allblack.MainActivity.instance).getData().toString().startsWith("market://developer"));

        // (1, 0.6) sets progress to 0.5; (11.5, 0.6) opens credits, and each back steps out one
        // screen to the title.
        menu(driver, 1, 0.6f);
        assertEquals(0.5f, SaveData.progress, 0);
        menu(driver, 11.5f, 0.6f);
        assertTrue(driver.screen() instanceof CreditsScreen);
        driver.back();
        assertTrue(driver.screen() instanceof MainMenuScreen);
        driver.back();
        assertEquals(-1, game(driver).game.stage);
        // Music off here is off in stone throw: leaving writes it to the hub's setting it reads.
        assertTrue(music);
        // The setting is written when the exit dialog is confirmed, so the check follows that
        // click and two frames.
        driver.back();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.frames(2);
        assertFalse(com.bravevan.allblack.SaveManager.musicEnabled);
    }

    @Test
    public void theOnlineMenuSignsInOpensInvitesAndPlaysTheStandInRoom() {
        GameDriver driver = title();
        // Both statics are cleared so the online flow begins from its initial values.
        MultiplayerMenuScreen.onlineStartFlag = 0;
        MultiplayerMenuScreen.inviteFlag = 0;
        // "Play Online" at the title's top left.
        until(hud(driver, 60, 300), MultiplayerMenuScreen.class);
        // menuStateA reads 1 while signed out and 0 once sign-in is answered with OK.
        assertEquals(1, MultiplayerMenuScreen.menuStateA);
        menu(driver, 6, 0.6f);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", driver.lastStarted().getAction());
        driver.ok();
        assertEquals(0, MultiplayerMenuScreen.menuStateA);

        // Two frames after sign-in, the invitations list and then the opponent picker open;
        // cancelling both leaves menuStateB at 0.
        menu(driver.frames(2), 4.3f, 2.4f);
        assertEquals("com.google.android.gms.games.SHOW_INVITATIONS", driver.lastStarted().getAction());
        driver.answer(Activity.RESULT_CANCELED, null);
        menu(driver, 6, 3.65f);
        assertEquals("com.google.android.gms.games.SELECT_OPPONENTS", driver.lastStarted().getAction());
        driver.answer(Activity.RESULT_CANCELED, null);
        assertEquals(0, MultiplayerMenuScreen.menuStateB);

        // (7.7, 2.4) starts a random online game: coins 2 and an opponent named Opponent.
        menu(driver, 7.7f, 2.4f);
        until(driver, GameScreen.class);
        assertEquals(2, SaveData.coins);
        assertEquals("Opponent", MainActivity.services.opponentName);
        Match m = game(driver).game;
        shoot(driver);
        // The shot goes to the opponent, whose turn replays it from the message.
        for (int i = 0; i < 200 && !(m.turnState == 0 && m.ammoLeft == 9); i++) driver.frames(1);
        // The replayed shot scores what the player's did, so both scores match and ammoLeft is 9.
        assertEquals(9, m.ammoLeft);
        assertEquals(m.playerScore, m.opponentScore);

        // Back leaves the online game with shotsFired at 3; a second back reaches the title, where
        // the sign-in button now signs out.
        driver.back();
        assertEquals(3, SaveData.shotsFired);
        driver.back();
        until(hud(driver, 60, 300), MultiplayerMenuScreen.class);
        menu(driver.frames(5), 6, 0.6f);
        assertFalse(MainActivity.services.isSignedIn());
        assertEquals(1, MultiplayerMenuScreen.menuStateA);
    }

    @Test
    public void rateMeOpensTheStoreAndBackOnTheTitleReturnsToTheHub() {
        GameDriver driver = title();
        Activity game = driver.activity();
        // From 3, the rate tap at (420, 262) opens the store page for this package and sets
        // sessionCount to 77; pausing and resuming adds one.
        SaveData.sessionCount = 3;
        hud(driver, 420, 262);
        Intent store = driver.lastStarted();
        assertEquals("market://details?id=" + game.getPackageName(), store.getData().toString());
        assertEquals(77, SaveData.sessionCount);
        // Back from the store.
        ((MainActivity) game).onPause();
        ((MainActivity) game).onResume();
        assertEquals(78, SaveData.sessionCount);

        // Back, then Yes on the exit dialog: two frames later the hub activity is in front and the
        // game activity is finishing.
        driver.back();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.frames(2);
        assertSame(com.bravevan.allblack.MainActivity.class, driver.activity().getClass());
        assertTrue(game.isFinishing());
    }
}
