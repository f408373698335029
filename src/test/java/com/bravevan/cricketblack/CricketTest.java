/*
 * Robolectric tests for the cricket game, opened from the hub's tile at world (3.65, 4.85). The
 * tests cover the splash and sign-in, solo games, chases, series against the CPU, pausing, the
 * shop, the options, the leaderboard, online rooms and saved files. Setup resets the series and
 * online flags held in static fields. The helpers reach the title, tap in view or world
 * coordinates, wait for the hint or the result, and read saved files line by line. Several tests
 * build a GameState directly with (null, false) and call finishRound, or scoreRuns through
 * reflection, so they can check the scoring and reward rules without playing frames.
 */
package com.bravevan.cricketblack;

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
import com.bravevan.allblack.GameHubScreen;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class CricketTest {

    /**
     * Runs before each test to sign out and clear the series counters, the pending batting side
     * and the online flags left by an earlier test.
     */
    @Before
    public void signedOutWithNoSeriesPlayed() {
        GoogleSignIn.getClient(null, null).signOut();
        GameState.wins = 0;
        GameState.losses = 0;
        GameState.countE = 0;
        GameState.pendingBattingSide = -1;
        MatchState.inviteFlag = 0;
        MatchState.leaveFlag = 0;
    }

    /** The hub after its splash, before any tile is tapped. */
    static GameDriver hub() {
        GameDriver driver = new GameDriver(com.bravevan.allblack.MainActivity.class);
        // The game's music is a track of minutes, not the driver's one second, which it would loop.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // At most 300 frames to reach the hub, so a failure shows up in the assertions rather than
        // as a hang.
        for (int i = 0; i < 300 && !(driver.screen() instanceof GameHubScreen); i++) driver.frames(1);
        return driver;
    }

    /** The game started from the hub's cricket tile, through its splash to the title. */
    static GameDriver game(GameDriver driver) {
        // World (3.65, 4.85), scaled by 40 and flipped, is pixel (146, 126).
        driver.tap(3.65f * 40, (8 - 4.85f) * 40);
        untilTitle(driver);
        return driver;
    }

    /** The splash waits for the sounds, which load on a thread of their own. */
    static void untilTitle(GameDriver driver) {
        long end = System.currentTimeMillis() + 120000;
        while (!(driver.screen() instanceof GameScreen) && System.currentTimeMillis() < end) driver.frames(1);
    }

    static GameDriver game() {
        return game(hub());
    }

    static GameScreen screen(GameDriver driver) {
        // Throws ClassCastException if the game screen is not showing, which fails the test.
        return (GameScreen) driver.screen();
    }

    /** A tap at a point of the game screen's 480 by 320 view (y up). */
    static GameDriver tap(GameDriver driver, float x, float y) {
        // For example, tap(driver, 240, 200) presses pixel (240, 120).
        return driver.tap(x, 320 - y);
    }

    /** A tap at a point of the 12 by 8 world of the menus. */
    static GameDriver tapMenu(GameDriver driver, float x, float y) {
        return driver.tap(x * 40, (8 - y) * 40);
    }

    /** Runs frames until the match has bowled and the tutorial waits for the first shot. */
    static void untilHint(GameDriver driver) {
        GameState match = screen(driver).match;
        // Up to 600 frames; the constant is put first in equals so a null text counts as not
        // ready.
        for (int i = 0; i < 600 && !(match.EffectTimer.active == 1 && "tap to hit".equals(match.EffectTimer.text)); i++) driver.frames(1);
    }

    /** Runs frames until the result screen shows. */
    static void untilResult(GameDriver driver) {
        // State 4 is the result screen; the wait allows up to 3000 frames.
        for (int i = 0; i < 3000 && screen(driver).state != 4; i++) driver.frames(1);
    }

    static List<String> lines(String file) throws Exception {
        List<String> lines = new ArrayList<>();
        // Files are read through the game's own FileIO, so this sees exactly what the save methods
        // wrote.
        BufferedReader in = new BufferedReader(new InputStreamReader(Assets.game.getFileIO().readFile(file)));
        // readLine strips the line ends, so get(5) is the sixth line as text.
        for (String line; (line = in.readLine()) != null; ) lines.add(line);
        in.close();
        return lines;
    }

    static String lastAction(GameDriver driver) {
        Intent last = driver.lastStarted();
        // Returns null before any intent has been started, instead of throwing.
        return last == null ? null : last.getAction();
    }

    @Test
    public void theTileOpensTheSplashWhichTriesTheSignInThenTheTitle() {
        GameDriver driver = hub();
        // Music is turned off before the tap, so playback does not affect this sign-in check.
        com.bravevan.allblack.SaveManager.musicEnabled = false;
        driver.tap(3.65f * 40, (8 - 4.85f) * 40);
        assertTrue(driver.activity() instanceof MainActivity);
        assertTrue(driver.screen() instanceof IntroScene);
        untilTitle(driver);
        // startState -1 is the title with no match begun; the splash has also tried the sign-in on
        // the way.
        assertEquals(-1, screen(driver).match.startState);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", lastAction(driver));
        driver.ok();
        assertNotNull(GoogleSignIn.getLastSignedInAccount(null));
    }

    @Test
    public void aSoloGameHitsOnTheHintScoresByDistanceAndEndsWhenTheBallsRunOut() throws Exception {
        GameDriver driver = game();
        // The centre starts a solo game (menuIndex 0) with 10 balls; one is used up once the first
        // is bowled.
        tap(driver, 240, 200);
        GameState match = screen(driver).match;
        assertEquals(0, SaveData.menuIndex);
        assertEquals(10, match.countC);
        untilHint(driver);
        assertEquals(9, match.countC);
        // Raw pixel (240, 120) is view point (240, 200); this first tap at the hint ends the
        // tutorial.
        driver.tap(240, 120);
        assertFalse(SaveData.tutorial);
        for (int i = 0; i < 1000 && match.playerScore == 0; i++) driver.frames(1);
        int runs = match.playerScore;
        // A scoring shot is worth 1, 2, 3, 4 or 6 runs.
        assertTrue(runs == 1 || runs == 2 || runs == 3 || runs == 4 || runs == 6);
        // Zero balls left ends the innings; the best becomes the score and is written as the sixth
        // line of settingsc.
        match.countC = 0;
        untilResult(driver);
        assertEquals(2, match.gameState);
        assertEquals(runs, SaveData.bestLevel);
        assertEquals("" + runs, lines("settingsc").get(5));
        // Eighty frames let the fade finish before the retry tap is accepted.
        driver.frames(80);
        assertEquals(0, match.fadeTime, 0);
        tap(driver, 240, 200);
        assertTrue(driver.screen() instanceof GameScreen);
        assertFalse(screen(driver).match == match);
    }

    @Test
    public void runsGoByHowFarTheBallGoesAndLongHitsGiveExtraBalls() throws Exception {
        game();
        SaveData.menuIndex = 0;
        // A bare GameState, not attached to a screen, lets scoreRuns be called with a chosen ball
        // position.
        GameState match = new GameState(null, false);
        // Each row is {ball x, runs, extra balls}: below 25 scores nothing, 25 scores 1, 40 scores
        // 2, 55 scores 3, 65 scores 4, and at 75 and 85 the four also adds one and two balls.
        int[][] cases = {{5, 0, 0}, {25, 1, 0}, {40, 2, 0}, {55, 3, 0}, {65, 4, 0}, {75, 4, 1}, {85, 4, 2}};
        for (int[] c : cases) {
            // The same match accumulates across rows, so each check compares deltas, e.g. a row
            // scoring 3 raises playerScore from 3 to 6.
            int score = match.playerScore;
            int balls = match.countC;
            match.ball.position.x = c[0];
            java.lang.reflect.Method scoreRuns = GameState.class.getDeclaredMethod("scoreRuns");
            scoreRuns.setAccessible(true);
            scoreRuns.invoke(match);
            assertEquals(c[1], match.playerScore - score);
            assertEquals(c[2], match.countC - balls);
        }
        // A lofted ball at 65 scores 6 instead of the 4 a ground shot gets there.
        match.lofted = 1;
        match.ball.position.x = 65;
        int score = match.playerScore;
        java.lang.reflect.Method scoreRuns = GameState.class.getDeclaredMethod("scoreRuns");
        scoreRuns.setAccessible(true);
        scoreRuns.invoke(match);
        assertEquals(6, match.playerScore - score);
    }

    @Test
    public void aChaseIsChargedSavedOnBackAndContinued() throws Exception {
        GameDriver driver = game();
        // Bottom left starts a chase (menuIndex 3) with a positive target; coinsC and powerB are
        // both set to 1.
        tap(driver, 100, 20);
        GameState match = screen(driver).match;
        assertEquals(3, SaveData.menuIndex);
        int target = match.target;
        assertTrue(target > 0);
        assertEquals(1, SaveData.coinsC);
        assertEquals(1, SaveData.powerB);
        untilHint(driver);
        // Back during the chase writes the target and the 9 balls left as the first two lines of
        // savegamec, and returns to the title.
        driver.back();
        assertEquals("" + target, lines("savegamec").get(0));
        assertEquals("9", lines("savegamec").get(1));
        assertEquals(-1, screen(driver).match.startState);
        // The same button then continues, restoring target and balls, and savedScoreA drops to 0.
        tap(driver, 100, 20);
        assertEquals(target, screen(driver).match.target);
        assertEquals(9, screen(driver).match.countC);
        assertEquals(0, SaveData.savedScoreA);
    }

    @Test
    public void aChaseWonMovesTheCupTrackUpTheNextCostsAStepAndALostOneLowersTheTarget() {
        game();
        // A chase with savedScoreA 1, powerA 2 and powerB 0 is the starting point of this
        // cup-track test.
        SaveData.menuIndex = 3;
        SaveData.savedScoreA = 1;
        SaveData.powerA = 2;
        SaveData.powerB = 0;
        SaveData.opponentStrength = 40;
        GameState won = new GameState(null, false);
        won.target = 30;
        won.playerScore = 31;
        // 31 against a target of 30 wins (result 1) and moves powerA from 2 to 4.
        won.finishRound();
        assertEquals(1, won.result);
        assertEquals(4, SaveData.powerA);
        // Only building the next game, before any play, takes powerA back one step, from 4 to 3.
        GameState lost = new GameState(null, false);
        assertEquals(3, SaveData.powerA);
        lost.target = 60;
        lost.playerScore = 10;
        lost.countC = 0;
        int strength = SaveData.opponentStrength;
        // 10 of 60 with no balls left loses (result 0); opponentStrength drops, and powerA stays
        // at 3.
        lost.finishRound();
        assertEquals(0, lost.result);
        assertTrue(SaveData.opponentStrength < strength);
        assertEquals(3, SaveData.powerA);
    }

    @Test
    public void theCpuButtonStartsASeriesWhereTheCpuBatsInTurn() {
        GameDriver driver = game();
        // View (420, 236) selects the CPU series (menuIndex 1) and sets the chase bubble to state
        // 1 before the start tap.
        tap(driver, 420, 236);
        assertEquals(1, SaveData.menuIndex);
        assertEquals(1, screen(driver).chaseBubble.state);
        tap(driver, 240, 200);
        GameState match = screen(driver).match;
        untilHint(driver);
        driver.tap(240, 120);
        // After the player's innings, mode becomes 1 while the CPU bats, and its ball count goes
        // from 10 to 9.
        for (int i = 0; i < 1500 && match.mode != 1; i++) driver.frames(1);
        assertEquals(1, match.mode);
        for (int i = 0; i < 1500 && match.opponentBallsLeft == 10; i++) driver.frames(1);
        assertEquals(9, match.opponentBallsLeft);
    }

    @Test
    public void aSeriesOfThreeIsSettledByTwoWinsAndADrawCountsForBoth() {
        game();
        // With menuIndex 1, each finishRound adds to the static series counters.
        SaveData.menuIndex = 1;
        GameState first = new GameState(null, false);
        first.countC = 0;
        first.opponentBallsLeft = 0;
        first.playerScore = 20;
        first.opponentScore = 10;
        // 20 against 10 with both sides out of balls is a win, result 1.
        first.finishRound();
        assertEquals(1, first.result);
        GameState second = new GameState(null, false);
        second.countC = 0;
        second.opponentBallsLeft = 0;
        second.playerScore = 12;
        second.opponentScore = 12;
        // 12 all is a draw, result 2, counted for both sides: wins go 1 to 2 and losses 0 to 1.
        second.finishRound();
        assertEquals(2, second.result);
        assertEquals(2, GameState.wins);
        assertEquals(1, GameState.losses);
        GameState ahead = new GameState(null, false);
        ahead.countC = 3;
        ahead.opponentBallsLeft = 0;
        ahead.playerScore = 30;
        ahead.opponentScore = 10;
        // With the CPU out of balls and behind, the game is decided though the player still has 3
        // balls; wins reach 3 and gameState becomes 2.
        ahead.finishRound();
        assertEquals(3, GameState.wins);
        assertEquals(2, ahead.gameState);
    }

    @Test
    public void pauseResumesRestartsAndQuitsToTheTitle() {
        GameDriver driver = game();
        tap(driver, 240, 200);
        GameScreen playing = screen(driver);
        // Pausing sets state 2; view (440, 217) resumes to state 1.
        playing.pause();
        assertEquals(2, playing.state);
        tap(driver, 440, 217);
        assertEquals(1, playing.state);
        playing.pause();
        // View (190, 172) restarts with a new screen, and (300, 172) quits to the title
        // (startState -1).
        tap(driver, 190, 172);
        assertFalse(screen(driver) == playing);
        GameScreen restarted = screen(driver);
        restarted.pause();
        tap(driver, 300, 172);
        assertFalse(screen(driver) == restarted);
        assertEquals(-1, screen(driver).match.startState);
    }

    @Test
    public void theResultScreenOffersTheGlobalRankWhichAsksForSignInAndTheRetry() {
        GameDriver driver = game();
        // With the tutorial off, the game plays without waiting at the hint.
        SaveData.tutorial = false;
        tap(driver, 240, 200);
        screen(driver).match.countC = 0;
        untilResult(driver);
        driver.frames(40);
        // View (240, 70) on the result asks for the global rank, which first needs a sign-in and
        // records rankRequested 1.
        tap(driver, 240, 70);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", lastAction(driver));
        assertEquals(1, SaveData.rankRequested);
        driver.ok();
        assertNotNull(GoogleSignIn.getLastSignedInAccount(null));
        // Retry from the result starts a new match at startState 0.
        tap(driver, 240, 200);
        assertEquals(0, screen(driver).match.startState);
    }

    @Test
    public void theOptionsMenuShowsTheLeaderboardAndAchievementsOnceSignedIn() {
        GameDriver driver = game();
        tap(driver, 238, 20);
        assertTrue(driver.screen() instanceof MenuScreen);
        // The first leaderboard tap only asks for a sign-in; the same tap after it opens the
        // board, and (10, 6.3) opens achievements.
        tapMenu(driver, 2, 6.3f);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", lastAction(driver));
        driver.ok();
        tapMenu(driver, 2, 6.3f);
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", lastAction(driver));
        tapMenu(driver, 10, 6.3f);
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", lastAction(driver));
    }

    @Test
    public void theLocalBestIsSubmittedToTheLeaderboardOnSignIn() {
        SaveData.bestLevel = 7;
        MainActivity activity = (MainActivity) game().activity();
        // Set again after game(), so the start-up cannot leave another value in place.
        SaveData.bestLevel = 7;
        activity.signInClient = GoogleSignIn.getClient(activity, null);
        activity.startSignIn();
        // Calls the result handler directly with request code 9001 and RESULT_OK, as the sign-in
        // screen would.
        activity.onActivityResult(9001, Activity.RESULT_OK, new Intent());
        // Idling the main looper runs the tasks the handler posted before the board is read.
        ShadowLooper.idleMainLooper();
        com.google.android.gms.games.LeaderboardsClient board = com.google.android.gms.games.Games.b(activity, GoogleSignIn.getLastSignedInAccount(null));
        assertEquals(1, board.a(activity.getString(com.bravevan.allblack.R.string.leaderboard_cricket_score), 2, 0, 1, false).c().a().b().b());
        assertEquals(7, board.a(activity.getString(com.bravevan.allblack.R.string.leaderboard_cricket_score), 2, 0, 1, false).c().a().b().get(0).e());
    }

    @Test
    public void theShopSpendsTheCoinsMatchesPayAndSelectsWhatIsOwned() throws Exception {
        GameDriver driver = game();
        // upgradeLevel holds the shop coins; view (450, 290) opens the shop.
        SaveData.upgradeLevel = 120;
        tap(driver, 450, 290);
        assertTrue(driver.screen() instanceof UpgradeScreen);
        // The first item costs 50 of the 120 coins, is owned and is selected (powerC 4); the
        // balance, 70, is the sixth line of shopc.
        tapMenu(driver, 1.9f, 6.5f);
        assertEquals(70, SaveData.upgradeLevel);
        assertEquals(1, SaveData.owned[0]);
        assertEquals(4, SaveData.powerC);
        assertEquals("70", lines("shopc").get(5));
        // Tapping an owned item again deselects it (powerC 0) without charging.
        tapMenu(driver, 1.9f, 6.5f);
        assertEquals(0, SaveData.powerC);
        assertEquals(70, SaveData.upgradeLevel);
        driver.back();
        assertTrue(driver.screen() instanceof GameScreen);
    }

    @Test
    public void aGameOf50RunsPaysFiftyCoinsIntoTheShopBalance() {
        GameDriver driver = game();
        SaveData.upgradeLevel = 10;
        SaveData.tutorial = false;
        tap(driver, 240, 200);
        GameState match = screen(driver).match;
        // 75 runs with no balls left pays 50 coins, taking the balance from 10 to 60.
        match.playerScore = 75;
        match.countC = 0;
        untilResult(driver);
        assertEquals(50, match.coinsWon);
        assertEquals(60, SaveData.upgradeLevel);
    }

    @Test
    public void theOptionsToggleMusicSoundAndDarkModeShareAndShowTheAboutScreen() {
        GameDriver driver = game();
        tap(driver, 238, 20);
        // The variables keep the field names' swap: sfxOn is the flag music playback follows, and
        // musicOn is the one the second button flips.
        boolean music = SaveData.sfxOn;
        boolean sound = SaveData.musicOn;
        tapMenu(driver, 5.8f, 2.5f);
        assertEquals(!music, SaveData.sfxOn);
        assertEquals(SaveData.sfxOn, Assets.music.isPlaying());
        tapMenu(driver, 8.1f, 2.5f);
        assertEquals(!sound, SaveData.musicOn);
        // The bottom-left point sets scoreMultiplier to 0.5; share opens a chooser and rate an
        // ACTION_VIEW.
        tapMenu(driver, 1, 0.5f);
        assertEquals(0.5f, SaveData.scoreMultiplier, 0);
        tapMenu(driver, 3.6f, 2.5f);
        assertEquals(Intent.ACTION_CHOOSER, lastAction(driver));
        tapMenu(driver, 6, 4.4f);
        assertEquals(Intent.ACTION_VIEW, lastAction(driver));
        tapMenu(driver, 11.5f, 0.5f);
        assertTrue(driver.screen() instanceof CreditsScene);
        driver.back();
        assertTrue(driver.screen() instanceof MenuScreen);
        driver.back();
        assertTrue(driver.screen() instanceof GameScreen);
    }

    @Test
    public void theOnlineMenuSignsInPlaysARandomOpponentAndLeavingMidMatchCostsCoins() {
        GameDriver driver = game();
        // View (100, 300) opens the online menu; signedInFlag reads 1 before the sign-in and 0
        // after it.
        tap(driver, 100, 300);
        assertTrue(driver.screen() instanceof MatchState);
        assertEquals(1, MatchState.signedInFlag);
        tapMenu(driver, 6, 0.6f);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", lastAction(driver));
        driver.ok();
        assertEquals(0, MatchState.signedInFlag);
        // World (7.7, 2.4) goes straight to a waiting room; confirming it, then five frames,
        // starts an online game (menuIndex 2).
        tapMenu(driver, 7.7f, 2.4f);
        assertEquals("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM", lastAction(driver));
        driver.ok();
        driver.frames(5);
        assertTrue(driver.screen() instanceof GameScreen);
        assertEquals(2, SaveData.menuIndex);
        MainActivity activity = (MainActivity) driver.activity();
        assertEquals("Opponent", activity.opponentName);
        // A pause and resume during an online match costs 50 coins, 120 down to 70.
        SaveData.upgradeLevel = 120;
        activity.onPause();
        activity.onResume();
        assertEquals(70, SaveData.upgradeLevel);
        // Leaving the match with back sets opponentLeft to 3.
        driver.back();
        assertEquals(3, SaveData.opponentLeft);
    }

    @Test
    public void vsRandomAfterTheConnectionDroppedGoesBackToTheMenuInsteadOfWaitingForever() {
        GameDriver driver = game();
        tap(driver, 100, 300);
        tapMenu(driver, 6, 0.6f);
        driver.ok();
        ((MainActivity) driver.activity()).onDisconnected();
        tapMenu(driver, 7.7f, 2.4f);
        // The random-match button then sets no waiting flag and shows signed out, so the menu
        // stays.
        assertEquals(0, MatchState.waitingFlag);
        assertEquals(0, MatchState.signedInFlag);
    }

    @Test
    public void anInvitationFromTheInboxIsAcceptedIntoARoom() {
        GameDriver driver = game();
        tap(driver, 100, 300);
        tapMenu(driver, 6, 0.6f);
        driver.ok();
        tapMenu(driver, 4.3f, 2.4f);
        assertEquals("com.google.android.gms.games.SHOW_INVITATIONS", lastAction(driver));
        // An invitation whose id is "inv1"; writeToParcel writes the same id so it can travel as
        // an Intent extra.
        Invitation invitation = new Invitation() {
            public String getInvitationId() {
                return "inv1";
            }

            public int describeContents() {
                return 0;
            }

            public void writeToParcel(android.os.Parcel out, int flags) {
                out.writeString("inv1");
            }
        };
        // Accepting it from the inbox leads to a waiting room, and confirming that starts the
        // online game.
        driver.answer(Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, invitation));
        assertEquals("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM", lastAction(driver));
        driver.ok();
        driver.frames(5);
        assertEquals(2, SaveData.menuIndex);
    }

    @Test
    public void aMessageSentInARoomComesBackAsTheOpponentsAndSettlesTheirCounters() {
        GameDriver driver = game();
        tap(driver, 100, 300);
        tapMenu(driver, 6, 0.6f);
        driver.ok();
        tapMenu(driver, 7.7f, 2.4f);
        driver.ok();
        driver.frames(5);
        GameState match = screen(driver).match;
        // Sets the values sendState sends; the room echoes the message back as the opponent's.
        match.deliveryX = 21.5f;
        match.sentScore = 14;
        match.sendState(1, 0);
        // Twenty frames let the echo arrive, filling the remote delivery point, score and pending
        // hit.
        driver.frames(20);
        assertEquals(21.5f, match.remoteDeliveryX, 0);
        assertEquals(14, match.remoteScore);
        assertEquals(1, match.remoteHitPending);
    }

    @Test
    public void backOnTheTitleAsksToExitAndYesReturnsToTheHub() throws Exception {
        GameDriver driver = game();
        // The hub activity is captured before back so the return can be checked against that same
        // instance.
        Activity hubActivity = com.bravevan.allblack.MainActivity.instance;
        driver.back();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("DO YOU WANT TO EXIT?", org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
        // Yes on the exit dialog returns to the hub within three frames; settings are written on
        // the way out, nineteen lines.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.frames(3);
        assertSame(hubActivity, driver.activity());
        assertEquals(19, lines("settingsc").size());
    }

    @Test
    public void settingsShopAndASavedChaseComeBackOnTheNextStart() throws Exception {
        GameDriver driver = game();
        SaveData.upgradeLevel = 345;
        SaveData.owned[3] = 1;
        SaveData.bestLevel = 88;
        // A matching checksum, so the best survives the load.
        SaveData.bestLevelCheck = SaveData.checksum(88);
        SaveData.saveSettings(Assets.game.getFileIO(), 88);
        // Saves a chase whose three values come back as savedScoreA, B and C.
        SaveData.saveGame(Assets.game.getFileIO(), 40, 6, 22);
        // Cleared before loading, so every assertion below must come from the files.
        SaveData.upgradeLevel = 0;
        SaveData.owned[3] = 0;
        SaveData.bestLevel = 0;
        SaveData.loadState(Assets.game.getFileIO());
        assertEquals(345, SaveData.upgradeLevel);
        assertEquals(1, SaveData.owned[3]);
        assertEquals(88, SaveData.bestLevel);
        assertEquals(40, SaveData.savedScoreA);
        assertEquals(6, SaveData.savedScoreB);
        assertEquals(22, SaveData.savedScoreC);
    }

    @Test
    public void aBestScoreWhoseChecksumDoesNotMatchIsDropped() throws Exception {
        game();
        SaveData.bestLevel = 88;
        // One more than the true checksum makes the saved best invalid, so loading drops it to 0.
        SaveData.bestLevelCheck = SaveData.checksum(88) + 1;
        SaveData.saveSettings(Assets.game.getFileIO(), 0);
        SaveData.loadState(Assets.game.getFileIO());
        assertEquals(0, SaveData.bestLevel);
    }
}
