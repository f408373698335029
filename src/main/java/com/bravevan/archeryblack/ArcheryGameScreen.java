/*
 * Runs one archery round screen on a fixed logic step. Each update advances the pulse and wobble
 * animations and the music volume, then dispatches on the phase field; each present draws the
 * scene through inputHandler and then the layer that the same phase selects. Phase 0 passes
 * straight to live play (1), where touches feed the shared OpponentArcher in gameStateHolder, and
 * its state field moves the screen through a one-step phase 3 or into the results phases 4 and 6;
 * pause and resume swap phases 1 and 2. The chosen mode, saved chase, series counts and stats live
 * in static SaveData and OpponentArcher fields, so they carry from one screen to the next, and a
 * retry, the pause menu's solo button or leaving a round each build a fresh ArcheryGameScreen. The
 * static instance and gameState point at the newest screen and its game state until the in-round
 * branch of exitToMenu clears them.
 */
package com.bravevan.archeryblack;

import android.opengl.GLES10;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import com.game.framework.core.screen.GLScreen;

/**
 * Besides the constructor, the only non-private methods are the GLScreen overrides update,
 * present, pause, resume, backPressed and dispose, plus the public exitToMenu; backPressed only
 * forwards to exitToMenu.
 */
public class ArcheryGameScreen extends GLScreen {
    /**
     * Points at the most recently constructed screen; the constructor sets it and the in-round
     * branch of exitToMenu sets it back to null.
     */
    static ArcheryGameScreen instance;
    // The scene's look: theme 0 draws the plain background, any other the alternative one.
    static Level level = new Level();

    static class Level {
        int theme;
    }

    /**
     * Static alias of gameStateHolder, set in the constructor and set to null by the in-round
     * branch of exitToMenu.
     */
    public static OpponentArcher gameState;
    static int flagE = 0;
    /**
     * Logic seconds since the results began: update adds 0.017 per call and updateGameplay zeroes
     * it on entering phase 4, so updateResults ignores taps until it reaches 0.5, which takes 30
     * calls (29 × 0.017 is 0.493, 30 × 0.017 is 0.51).
     */
    float elapsedTime;
    List<TouchEvent> touches;
    TouchEvent touch;
    int touchTotal;
    int touchIndex;
    /**
     * Input code handed to gameStateHolder.update each play step: zeroed at the start of the step
     * and set to 1 by a touch with touch.a equal to 0 that reaches the aiming code, so a step
     * without such a touch passes 0.
     */
    int touchMode;
    GL10 glContext;
    float touchStartX;
    float touchCurrentX;
    float touchStartY;
    float touchCurrentY;
    float swipeDistance;
    /**
     * Built up from the bow's vertical velocity while stateD is 0, and zeroed by each touch with
     * touch.a equal to 0 in updateGameplay.
     */
    float dragOffset;
    int swipeDirection;
    String scoreText;
    /**
     * Drives both update and present: 0 moves to 1 on the first update; 1 is live play; 2 is the
     * pause state, entered from 1 by pause and left by resume or the start button; 3 lasts one
     * update while state is 1 before enterPlayState returns to 1; 4 and 6 are results; 5 is set by
     * exitToMenu just before a new screen is pushed.
     */
    int phase = 0;
    /**
     * Camera for this screen's HUD and button hit tests: touch points go through camera.a before
     * OverlapTester checks them, and present calls camera.a() only after inputHandler has drawn
     * the scene.
     */
    Camera camera = new Camera(b, 480, 320);
    /**
     * touchPoint is scratch for every touch; aimVector keeps a copy of the last aiming touch's
     * point and, together with touchPointB, is handed to gameStateHolder.update in both play and
     * results.
     */
    Vector2 touchPoint = new Vector2();
    Vector2 touchPointB = new Vector2();
    Vector2 reusedPoint = new Vector2();
    Vector2 aimVector = new Vector2();
    /**
     * One batch serves both this screen and the HudRenderer, which receives it in the constructor;
     * every draw in this class happens between spriteBatch.a(GameAssets.atlas) and the closing
     * spriteBatch.a() in present.
     */
    SpriteBatch spriteBatch = new SpriteBatch(b, 2000);
    Indicator indicator = new Indicator(0, 0, 0);
    ShakeSprite shake = new ShakeSprite(0, 0);
    int mode;
    Boolean restart;
    /**
     * Per-screen flag, separate from the static SaveData.bonusShown counter: it is set to 1 when a
     * finished round's score is at least 5 and above SaveData.highScore, and drawResults then
     * swaps the solo BEST bar for the new-best badge.
     */
    int bonusShown = 0;
    int roundType = 0;
    int lastScore = 0;
    int pendingFrames = 0;
    int hitStreak = 0;
    /**
     * pulseScale swings between 0.9 and 1 at 0.1 per second of real frame time, so each sweep
     * takes one second; drawHud and drawResults scale panels and prizes by it.
     */
    float pulseScale = 1f;
    float pulseDirection = -1f;
    /**
     * wobbleOffset swings between -20 and 20 at 10 per second, so one sweep across the 40-unit
     * range takes four seconds.
     */
    float wobbleOffset = 0f;
    float wobbleDirection = -1f;
    /**
     * When 1, the next update replaces this screen with a fresh solo one before anything else
     * runs; the constructor sets it to 0.
     */
    int exitRequested = 0;
    int scoreCount = 0;
    TargetSprite target;
    Vector2 aimPoint;
    /**
     * scorePopupLeft carries the player's "+N" from (380, 150) and scorePopupRight the second
     * total's from (380, 50); chasePopup marks the mode label just tapped. Each is advanced every
     * play step and drawn only while its state is 1, using its position and alpha.
     */
    public ArrowSprite scorePopupLeft, chasePopup, scorePopupRight, seriesPopup;
    Vector2 screenCenter;
    /**
     * scoreDeltaText and scoreDeltaTextRight hold the latest "+N" strings and start as a single
     * space; bestText holds lastTotal as text, which the CPU and online layouts print at y 100.
     */
    String scoreDeltaText, scoreDeltaTextRight, bestText;
    List<Indicator> pendingPrompts;
    /**
     * True when the constructor got playerCount 1; the pause menu's solo button passes 1 back in
     * when it is true and 0 when false, so the value carries over to the next screen.
     */
    Boolean twoPlayerMode;
    OpponentArcher.Listener stateListener;
    /**
     * Game state for this screen's round, shared with the static gameState and with inputHandler;
     * every game rule this screen reacts to is read from its fields.
     */
    OpponentArcher gameStateHolder;
    /**
     * Draws the play scene first in present and owns the camera used for aiming touches and for
     * the zoom easing in updateResults.
     */
    HudRenderer inputHandler;
    /**
     * Button areas, each checked with OverlapTester.a against a touch point that has gone through
     * camera.a: quitBounds and playButtonBounds serve the start screen, start, solo and cpu serve
     * the pause state, and the up and down Mid and Bottom pairs serve the solo results.
     */
    Rectangle backButtonBounds;
    Rectangle startButtonBounds;
    Rectangle soloButtonBounds;
    Rectangle cpuButtonBounds;
    Rectangle playButtonBounds;
    Rectangle upTopBounds;
    Rectangle downTopBounds;
    Rectangle upBottomBounds;
    Rectangle downBottomBounds;
    Rectangle upMidBounds, downMidBounds, quitBounds, resultsButtonBounds;
    /**
     * Last player score this screen has seen: a rise in gameStateHolder.score above it makes the
     * "+N" popup, and at round end it is the value saved and compared with SaveData.highScore.
     */
    int score;
    /**
     * Baseline for the right-hand "+N" popup, taken from score2.
     */
    int lastTotal;
    String roundScoreText;
    /**
     * fadeA is started in the constructor, and present covers the screen with a fill at
     * fadeA.alpha while fadeA.active is non-zero; fadeB and fadeC are only advanced in update.
     */
    FadeSprite fadeA;
    FadeSprite fadeB;
    FadeSprite fadeC;

    /**
     * Resets every per-round field, then builds the game state and HUD. playerCount only decides
     * twoPlayerMode, and a true restart sets SaveData.chapter to 0, which reportGameStart and the
     * results treat as the solo mode.
     */
    public ArcheryGameScreen(GameHost game, int playerCount, int mode, Boolean restart) {
        super(game);
        this.mode = mode;
        this.restart = restart;
        if (this.restart)
            SaveData.chapter = 0;
        instance = this;
        bonusShown = 0;
        roundType = 0;
        lastScore = 0;
        pendingFrames = 0;
        hitStreak = 0;
        flagE = 0;
        pulseScale = 1.0f;
        pulseDirection = -1.0f;
        wobbleOffset = 0.0f;
        wobbleDirection = -1.0f;
        exitRequested = 0;
        scoreCount = 0;
        target = new TargetSprite(0, 0);
        aimPoint = new Vector2(0, 0);
        scorePopupLeft = new ArrowSprite(0, 0);
        chasePopup = new ArrowSprite(0, 0);
        scorePopupRight = new ArrowSprite(0, 0);
        seriesPopup = new ArrowSprite(0, 0);
        screenCenter = new Vector2(180, 240);
        scoreDeltaText = " ";
        scoreDeltaTextRight = " ";
        bestText = "0";
        pendingPrompts = new ArrayList<Indicator>();
        if (playerCount == 1) {
            twoPlayerMode = true;
        } else {
            twoPlayerMode = false;
        }
        stateListener = new OpponentArcher.Listener() {
        };
        // The OpponentArcher gets the restart flag and is stored both here and in the static
        // gameState before the HudRenderer is built around it, so all three refer to one object.
        gameStateHolder = new OpponentArcher(stateListener, this.restart);
        gameState = gameStateHolder;
        inputHandler = new HudRenderer(b, spriteBatch, gameStateHolder);
        backButtonBounds = new Rectangle(288, 448, 32, 32);
        startButtonBounds = new Rectangle(416, 195, 48, 44);
        soloButtonBounds = new Rectangle(156, 132, 70, 80);
        cpuButtonBounds = new Rectangle(264, 132, 70, 80);
        playButtonBounds = new Rectangle(35, 278, 250, 44);
        upTopBounds = new Rectangle(325, 65, 36, 28);
        downTopBounds = new Rectangle(115, 62, 32, 34);
        upBottomBounds = new Rectangle(325, 245, 36, 28);
        downBottomBounds = new Rectangle(115, 242, 32, 34);
        upMidBounds = new Rectangle(325, 125, 36, 28);
        downMidBounds = new Rectangle(115, 122, 32, 34);
        quitBounds = new Rectangle(220, 4, 36, 38);
        resultsButtonBounds = new Rectangle(360, 232, 120, 60);
        score = 0;
        lastTotal = 0;
        roundScoreText = "0";
        // firstRound 1 makes the first results step only report the round end and return.
        firstRound = 1;
        firstTouchDone = 0;
        fadeA = new FadeSprite(2f, 0);
        fadeA.start(0.5f, 0);
        fadeB = new FadeSprite(2f, 0);
        fadeC = new FadeSprite(2f, 0);
        fadeC.start(3.0f, 1);
        // With targetScore cleared, a retry tap on this screen's results builds a new screen
        // unless targetScore is set again during the round.
        SaveData.debugMode = false;
        SaveData.targetScore = 0;
        // a finished best-of-three series starts over
        if ((OpponentArcher.wins + OpponentArcher.losses) >= 3 || OpponentArcher.wins - OpponentArcher.losses == -2 || OpponentArcher.wins
                - OpponentArcher.losses == 2) {
            // Example: wins 2 and losses 0 (a difference of 2) or wins 2 and losses 1 (three
            // games) clear both counts; wins 1 and losses 1 carry into the new screen's series.
            OpponentArcher.wins = 0;
            OpponentArcher.losses = 0;
        }
    }

    /**
     * Phase 0 lasts only until the first update, which moves to live play, so drawTapToShoot
     * appears only in frames presented before that.
     */
    private void beginPlay(float dt) {
        phase = 1;
    }

    /**
     * Phase 1 step: reads this frame's touches, sets the music volume from the score, handles
     * start-screen taps, records the aim point and advances gameStateHolder. It then turns score
     * rises into popups and the state field into phase changes.
     */
    private void updateGameplay(float dt) {
        touches = game.a().c();
        touchTotal = touches.size();
        // Both are cleared each step, so a step without an aiming touch hands touchMode 0 to
        // gameStateHolder.update.
        swipeDirection = 0;
        touchMode = 0;
        // dragOffset grows by the bow's velocity times dt only while stateD is 0.
        if (gameStateHolder.stateD == 0)
            dragOffset += gameStateHolder.bow.Velocity.y * dt;
        // While level is -1, SaveData.boostVolume runs. In play, scores under 10 call lowerVolume,
        // and from 10 up the volume is (score - 10) / 100, capped at 1. Example: score 60 sets
        // 0.5, and any score of 110 or more sets 1.0.
        if (gameStateHolder.level == -1) {
            SaveData.boostVolume(dt);
        } else {
            if (gameStateHolder.score < 10) {
                SaveData.lowerVolume(dt);
            } else {
                SaveData.volume = (gameStateHolder.score - 10) / 100.0f;
                if (SaveData.volume <= 1.0f) {
                    GameAssets.bgMusic.a(SaveData.volume);
                } else {
                    SaveData.volume = 1.0f;
                    GameAssets.bgMusic.a(1.0f);
                }
            }
        }
        touchIndex = 0;
        // Touches are read in order. The quit and Play Online taps replace the screen and return
        // at once, so gameStateHolder.update and the rest of the step do not run.
        while (touchIndex < touchTotal) {
            touch = touches.get(touchIndex);
            if (touch.a == 0) {
                // Start-screen taps count only while level is -1, the state that drawHud shows
                // with TAP TO START and the mode labels.
                if (gameStateHolder.level == -1) {
                    // Here the point goes through this screen's camera, matching the button
                    // rectangles; the aiming code below uses inputHandler.camera instead.
                    touchPoint.a(touch.b, touch.c);
                    camera.a(touchPoint);
                    if (OverlapTester.a(quitBounds, touchPoint)) {
                        GameAssets.playEffect(GameAssets.arrowHitSound);
                        game.a(new OptionsScreen(game, 0));
                        return;
                    }
                    // The top-left strip, labelled "Play Online" by drawHud, opens the online menu.
                    if (OverlapTester.a(playButtonBounds, touchPoint)) {
                        GameAssets.playEffect(GameAssets.arrowHitSound);
                        game.a(new MainMenuScreen(game));
                        return;
                    }
                    // the mode buttons only respond while the arrow is at rest
                    if (gameStateHolder.arrow.Velocity.x == 0.0f) {
                        // At rest, a tap with y at most 48 picks a mode by screen half: x below
                        // 240 is chapter 3 and x of 240 or more is chapter 1, matching the Chase
                        // Target and Play With CPU labels. Any other tap sets chapter 0. Example:
                        // a tap at (300, 20) sets chapter 1 and shows chasePopup at (350, 40).
                        if (touchPoint.x < 240.0f && touchPoint.y <= 48.0f) {
                            SaveData.chapter = 3;
                            chasePopup.show(new Vector2(120.0f, 24.0f), 1);
                            // A savedTargetScore of 0 means no saved chase, so a new target is
                            // picked. Otherwise the saved target is taken up again.
                            if (SaveData.savedTargetScore == 0) {
                                gameStateHolder.chooseTargetScore();
                            } else {
                                gameStateHolder.targetScore = SaveData.savedTargetScore;
                            }
                            // Entering a chase clears the CPU and online series counts.
                            OpponentArcher.wins = 0;
                            OpponentArcher.losses = 0;
                            GameAssets.playEffect(GameAssets.arrowHitSound);
                            // A player with earlier rank points or hits, and no saved chase, skips
                            // straight to the results layout. Level 1, state 2 and phase 4 are set
                            // here, and statsOnly 1 makes the results show "YOUR STATS" instead of a
                            // win. An arrowType of 7 or more wraps back to 0 so the progress track
                            // starts over.
                            if (SaveData.rankPoints + SaveData.hitsTotal != 0 && SaveData.savedTargetScore == 0) {
                                OpponentArcher.statsOnly = 1;
                                gameStateHolder.level = 1;
                                gameStateHolder.state = 2;
                                phase = 4;
                                if (SaveData.arrowType >= 7)
                                    SaveData.arrowType = 0;
                                touches.clear();
                                return;
                            }
                            // With no saved chase, this point is reached only when rankPoints +
                            // hitsTotal is 0, since the branch above returns otherwise. arrowType
                            // drops by one, and rerollFlag is 1 only when that takes it below 0.
                            // Example: arrowType 3 becomes 2 with rerollFlag 0, while arrowType 0
                            // becomes -1, is clamped to 0 and sets rerollFlag 1.
                            if (SaveData.savedTargetScore == 0) {
                                SaveData.hitsTotal += 1;
                                SaveData.arrowType -= 1;
                                if (SaveData.arrowType < 0) {
                                    SaveData.rerollFlag = 1;
                                    SaveData.arrowType = 0;
                                } else
                                    SaveData.rerollFlag = 0;
                                // The new counts are written through saveSettings, with the stored
                                // highScore passed as the score.
                                SaveData.saveSettings(GameAssets.game.d(), SaveData.highScore);
                            } else {
                                // continue the saved chase game
                                gameStateHolder.mode = 1;
                                // These fields come back from the values exitToMenu passes to
                                // saveGame: arrowsLeft, score, level and shotsLeft, with
                                // targetScore already taken from savedTargetScore. Copying score
                                // into this screen's own score keeps the check further down from
                                // showing a "+N" popup for the restored total.
                                gameStateHolder.arrowsLeft = SaveData.savedArrowsLeft;
                                gameStateHolder.score = SaveData.savedScore;
                                score = gameStateHolder.score;
                                gameStateHolder.level = SaveData.savedLevel;
                                gameStateHolder.shotsLeft = SaveData.savedShotsLeft;
                                gameStateHolder.spawnWave();
                                // The saved fields are zeroed once restored, so the next chase tap
                                // starts a fresh chase unless exitToMenu saves one again.
                                SaveData.savedTargetScore = 0;
                                SaveData.savedArrowsLeft = 0;
                                SaveData.savedScore = 0;
                                SaveData.savedLevel = 0;
                                SocialHelper.showToast("Game Continued...");
                            }
                        } else if (touchPoint.x >= 240.0f && touchPoint.y <= 48.0f) {
                            SaveData.chapter = 1;
                            chasePopup.show(new Vector2(350.0f, 40.0f), 1);
                            GameAssets.playEffect(GameAssets.arrowHitSound);
                        } else {
                            SaveData.chapter = 0;
                        }
                        // Every at-rest tap reports a start event for the chapter just chosen,
                        // including a continued chase; the stats jump above returns before this.
                        reportGameStart();
                    }
                }
                // Any touch with touch.a equal to 0 that got past the start-screen checks becomes
                // the aim: its point goes through inputHandler.camera into aimVector and the
                // touchStart pair, touchMode becomes 1, and dragOffset starts again from 0.
                if (touch.a == 0) {
                    touchMode = 1;
                    touchPoint.a(touch.b, touch.c);
                    inputHandler.camera.a(touchPoint);
                    aimVector.a(touchPoint);
                    touchStartX = touchPoint.x;
                    touchStartY = touchPoint.y;
                    dragOffset = 0;
                } else if (touch.a == 0) {
                    touchPoint.a(touch.b, touch.c);
                    inputHandler.camera.a(touchPoint);
                    touchCurrentX = touchPoint.x;
                    touchCurrentY = touchPoint.y - dragOffset;
                    if ((touchCurrentX - touchStartX > 0.5f) || touchStartX - touchCurrentX > 0.5f
                            || touchStartY - touchCurrentY > 0.5f || touchCurrentY - touchStartY > 0.5f) {
                        if (touchStartY - touchCurrentY > 0) {
                            swipeDirection = 4;
                            swipeDistance = touchStartY - touchCurrentY;
                        } else {
                            swipeDirection = 3;
                            swipeDistance = touchCurrentY - touchStartY;
                        }
                        if (touchStartX - touchCurrentX > 0) {
                            if (touchStartX - touchCurrentX > swipeDistance) {
                                swipeDirection = 5;
                            }
                        } else {
                            if (touchCurrentX - touchStartX > swipeDistance) {
                                swipeDirection = 6;
                            }
                        }
                        touchMode = swipeDirection;
                        touchPoint.a(touchStartX, touchStartY);
                    } else {
                        touchMode = -1;
                        touchPoint.a(touchStartX, touchStartY);
                    }
                } else if (touch.a == 2) {
                    touchPointB.a(touch.b, touch.c);
                    inputHandler.camera.a(touchPointB);
                    touchMode = 2;
                }
            }
            touchIndex += 1;
        }
        // gameStateHolder.update runs once per step after all touches, so when one batch holds
        // several touches only the last one's aim values reach it.
        gameStateHolder.update(dt, game.a().a(), touchMode, aimVector, touchPointB);
        // The four popups advance every play step, whatever their state.
        scorePopupRight.update(dt);
        scorePopupLeft.update(dt);
        chasePopup.update(dt);
        seriesPopup.update(dt);
        // Only rises are shown. lastTotal never moves down, so after score2 drops, no popup
        // appears until score2 climbs past the old total. Example: lastTotal 9 and score2 12 shows
        // "+3".
        if (gameStateHolder.score2 > lastTotal) {
            scoreDeltaTextRight = "+" + (gameStateHolder.score2 - lastTotal);
            scorePopupRight.show(new Vector2(380.0f, 50.0f), 2);
            lastTotal = gameStateHolder.score2;
            bestText = "" + lastTotal;
        }
        // Example: score 12 and gameStateHolder.score 15 set scoreDeltaText to "+3", show it at
        // (380, 150) and make 15 the new baseline.
        if (gameStateHolder.score > score) {
            scoreDeltaText = "+" + (gameStateHolder.score - score);
            scorePopupLeft.show(new Vector2(380.0f, 150.0f), 2);
            score = gameStateHolder.score;
            roundScoreText = "" + score;
            // onScore fires only while fewer than 7 arrows are left and outside chapter 2; in
            // chapters 0 and 3 it also needs tutorialStep to be 0. Example: chapter 1 with
            // tutorialStep 2 fires, while chapter 0 with tutorialStep 2 does not.
            if (gameStateHolder.arrowsLeft < 7 && SaveData.chapter != 2
                    && (SaveData.tutorialStep == 0 || (SaveData.chapter != 0 && SaveData.chapter != 3)))
                MainActivity.gameEvents.onScore();
            // In this class shotCount climbs by one per finished round up to 3. A rating request
            // therefore needs three finished rounds and a later score rise past 10, and resetting
            // shotCount to 0 starts that count again.
            if (gameStateHolder.score > 10 && SaveData.shotCount == 3) {
                SaveData.shotCount = 0;
                SaveData.rateDialogShown = true;
                MainActivity.instance.requestRating();
            }
        }
        // State 1 sends the screen through phase 3 for one step; enterPlayState then returns it to
        // phase 1.
        if (gameStateHolder.state == 1)
            phase = 3;
        // State 2 ends the round: the two side sprites launch, the score is saved, tutorialStep
        // steps toward 0, a new best is submitted, phase becomes 4, and the milestone and mode
        // events are reported. Phase 4 hands later steps to updateResults, so this block runs once
        // per round end.
        if (gameStateHolder.state == 2) {
            SaveData.targetScore = 0;
            // shotCount stops at 3, and only the rating check above resets it in this class.
            if (SaveData.shotCount < 3) {
                SaveData.shotCount++;
            }
            gameStateHolder.leftSprite.launch(new Vector2(1, 1), 5.0f, 12.0f, 30, 45.0f);
            gameStateHolder.rightSprite.launch(new Vector2(11, 1), 5.0f, 12.0f, 30, 90.0f);
            // Example: with highScore 20, a score of 25 sets bonusShown. A score of 4 never does,
            // even with highScore 0, because the inner test needs at least 5.
            if (score > SaveData.highScore || score > 150) {
                if (score >= 5 && score > SaveData.highScore)
                    bonusShown = 1;
            }
            SaveData.saveSettings(GameAssets.game.d(), score);
            // tutorialStep counts down one per finished round and stops at 0: 1 becomes 0, and 0
            // stays 0.
            SaveData.tutorialStep -= 1;
            if (SaveData.tutorialStep < 0)
                SaveData.tutorialStep = 0;
            // submittedBest holds the best score already submitted, so submitBestScore runs only on
            // an improvement.
            if (score > SaveData.submittedBest) {
                SaveData.submittedBest = score;
                SaveData.rateDialogShown = true;
                MainActivity.instance.submitBestScore();
            }
            phase = 4;
            elapsedTime = 0;
            // Only launch counts 1, 2, 3, 5, 7, 10 and 20 report a milestone; counts such as 4 or
            // 21 report nothing.
            SaveData.launchCount += 1;
            if (SaveData.launchCount == 1) {
                SocialHelper.eventKey = "Games1C";
                SocialHelper.reportEventKey();
            } else if (SaveData.launchCount == 2) {
                SocialHelper.eventKey = "Games2C";
                SocialHelper.reportEventKey();
            } else if (SaveData.launchCount == 3) {
                SocialHelper.eventKey = "Games3C";
                SocialHelper.reportEventKey();
            } else if (SaveData.launchCount == 5) {
                SocialHelper.eventKey = "Games5C";
                SocialHelper.reportEventKey();
            } else if (SaveData.launchCount == 7) {
                SocialHelper.eventKey = "Games7C";
                SocialHelper.reportEventKey();
            } else if (SaveData.launchCount == 10) {
                SocialHelper.eventKey = "Games10C";
                SocialHelper.reportEventKey();
            } else if (SaveData.launchCount == 20) {
                SocialHelper.eventKey = "Games20C";
                SocialHelper.reportEventKey();
            }
            // A chapter outside 0 to 3 reports no done event.
            if (SaveData.chapter == 0) {
                SocialHelper.doneEvent = "SoloGameDone";
                SocialHelper.reportDoneEvent();
            } else if (SaveData.chapter == 1) {
                SocialHelper.doneEvent = "CPUGameDone";
                SocialHelper.reportDoneEvent();
            } else if (SaveData.chapter == 2) {
                SocialHelper.doneEvent = "OnlineGameDone";
                SocialHelper.reportDoneEvent();
            } else if (SaveData.chapter == 3) {
                SocialHelper.doneEvent = "ChaseGameDone";
                SocialHelper.reportDoneEvent();
            }
        }
        // State 3 opens the results in phase 6 without the saving and reporting done for state 2.
        if (gameStateHolder.state == 3) {
            phase = 6;
        }
    }

    /**
     * firstRound is 1 from the constructor until the first results step clears it; firstTouchDone
     * becomes 1 at the first retry tap.
     */
    int firstRound;
    int firstTouchDone;

    /**
     * Phase 4 and 6 step: fades resultFade, keeps gameStateHolder running without input and eases
     * inputHandler's camera back. After half a second it also handles leaderboard taps and the
     * retry tap.
     */
    private void updateResults(float dt) {
        // resultFade falls by 0.017 a step and stops at 0. drawResults uses 1 - resultFade as its
        // alpha, so starting from 1 the results are fully faded in after 59 steps.
        gameStateHolder.resultFade -= dt;
        if (gameStateHolder.resultFade < 0) {
            gameStateHolder.resultFade = 0;
        }
        // touchMode 0 is passed, so no aiming input reaches the game state during results.
        gameStateHolder.update(dt, game.a().a(), 0, aimVector, touchPointB);
        // inputHandler.camera.zoom rises to 1 at 1 per second and camera.a.d falls to 4 at 4 per
        // second, each clamped so it stops exactly there. Example: camera.a.d at 10 takes 1.5 s to
        // settle.
        if (inputHandler.camera.zoom < 1f || inputHandler.camera.position.y > 4f) {
            // Example: a zoom of 0.5 reaches 1 after 30 steps of 0.017, while position.y keeps
            // easing in the same branch until it reaches 4.
            inputHandler.camera.zoom += dt;
            if (inputHandler.camera.zoom > 1f)
                inputHandler.camera.zoom = 1f;
            inputHandler.camera.position.y -= dt * 4.0f;
            if (inputHandler.camera.position.y < 4f)
                inputHandler.camera.position.y = 4f;
        }
        // A non-zero bonusShown counts up by one per step. On the step it equals 10 it is set back
        // to 0 and rateTask is posted to the UI thread, so the task runs once.
        if (SaveData.bonusShown != 0) {
            // Example: a SaveData.bonusShown of 1 climbs for nine steps to 10, and the tenth step
            // posts rateTask.
            if (SaveData.bonusShown == 10) {
                SaveData.bonusShown = 0;
                GameAssets.game.runOnUiThread(SocialHelper.rateTask);
            } else
                SaveData.bonusShown += 1;
        }
        // Outside online play, the first results step only reports onRoundEnd(0), which is skipped
        // when statsOnly is 1, and then returns, so targets and taps wait one more step.
        if (firstRound == 1 && SaveData.chapter != 2) {
            firstRound = 0;
            if (OpponentArcher.statsOnly != 1)
                MainActivity.gameEvents.onRoundEnd(0);
            return;
        }
        // A dayCounter of 1 is consumed here: it goes back to 0 as the target is activated, so
        // each setting activates the target once.
        target.update(dt);
        if (SaveData.dayCounter == 1) {
            SaveData.dayCounter = 0;
            target.activate(aimPoint.a(160, 300), 320, 160, 31, 90.0f, 3.0f);
        }
        touches = game.a().c();
        touchTotal = touches.size();
        // ignore taps right after the results appear
        if (elapsedTime < 0.5f)
            return;
        // Each touch with touch.a equal to 0 is tested against the leaderboard areas first and
        // otherwise counts as a retry.
        touchIndex = 0;
        while (touchIndex < touchTotal) {
            touch = touches.get(touchIndex);
            if (touch.a == 0) {
                touchPoint.a(touch.b, touch.c);
                camera.a(touchPoint);
                // The solo results offer leaderboard buttons. The lower pair is used once scores
                // are loaded, and the middle pair before that. Every one of them sets selectedAction to 7
                // and returns before the retry handling below.
                if (SaveData.chapter == 0 && (touch.a == 0 || touch.a == 2)) {
                    if (MainActivity.instance.scoresLoaded == 1) {
                        if (OverlapTester.a(upBottomBounds, touchPoint)) {
                            GameAssets.playEffect(GameAssets.arrowHitSound);
                            SaveData.selectedAction = 7;
                            MainActivity.instance.showLeaderboard();
                            return;
                        }
                        if (OverlapTester.a(downBottomBounds, touchPoint)) {
                            GameAssets.playEffect(GameAssets.arrowHitSound);
                            SaveData.selectedAction = 7;
                            MainActivity.instance.showLeaderboard();
                            return;
                        }
                    } else {
                        if (OverlapTester.a(upMidBounds, touchPoint)) {
                            GameAssets.playEffect(GameAssets.arrowHitSound);
                            SaveData.selectedAction = 7;
                            MainActivity.instance.showLeaderboard();
                            return;
                        }
                        if (OverlapTester.a(downMidBounds, touchPoint)) {
                            GameAssets.playEffect(GameAssets.arrowHitSound);
                            SaveData.selectedAction = 7;
                            MainActivity.instance.showLeaderboard();
                            return;
                        }
                        // Exceptions from the sign-in check are caught and ignored, which only
                        // skips the rank band test for that tap.
                        try {
                            if (!MainActivity.instance.isSignedIn() || MainActivity.instance.account == null) {
                                // The band 105 < x < 388, 50 < y < 90 covers the CHECK YOUR GLOBAL
                                // RANK line that drawResults prints at y 74 for a player who is
                                // not signed in.
                                if (touchPoint.x > 105 && touchPoint.x < 388 && touchPoint.y > 50
                                        && touchPoint.y < 90) {
                                    GameAssets.playEffect(GameAssets.arrowHitSound);
                                    SaveData.selectedAction = 7;
                                    MainActivity.instance.showLeaderboard();
                                    return;
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }
                // A tap that no leaderboard area took is a retry.
                if (touch.a == 0 || touch.a == 2) {
                    if (firstTouchDone == 0)
                        firstTouchDone = 1;
                    // A non-zero SaveData.targetScore resumes play on this same screen: the arrow,
                    // power and timers are reset, state goes to 0 and phase to 1, and targetScore
                    // is cleared so this happens once.
                    if (SaveData.targetScore != 0) {
                        gameStateHolder.bonus = 1;
                        gameStateHolder.arrow.state = 1;
                        gameStateHolder.power = 2.0f;
                        gameStateHolder.aimTimer = 0;
                        gameStateHolder.driftTimer = 0;
                        lastScore = 0;
                        gameStateHolder.state = 0;
                        phase = 1;
                        SaveData.targetScore = 0;
                        return;
                    }
                    // Otherwise a start event is reported and a new screen is built with
                    // playerCount 0 and mode 1. Online, a non-zero sessionCount is cleared and
                    // restart true is passed; that constructor resets SaveData.chapter to 0, so
                    // the next round is solo.
                    reportGameStart();
                    if (SaveData.chapter != 2)
                        game.a(new ArcheryGameScreen(game, 0, 1, false));
                    else {
                        if (SaveData.sessionCount == 0)
                            game.a(new ArcheryGameScreen(game, 0, 1, false));
                        else {
                            SaveData.sessionCount = 0;
                            game.a(new ArcheryGameScreen(game, 0, 1, true));
                        }
                    }
                }
            }
            touchIndex += 1;
        }
    }

    /**
     * Chooses the start event by chapter, using the First names while SaveData.highScore is 0; a
     * chapter outside 0 to 3 returns before reporting. Example: chapter 1 with highScore 0 reports
     * CPUGameStartedFirst.
     */
    private void reportGameStart() {
        if (SaveData.highScore == 0) {
            if (SaveData.chapter == 0)
                SocialHelper.eventKey = "SoloGameStartedFirst";
            else if (SaveData.chapter == 1)
                SocialHelper.eventKey = "CPUGameStartedFirst";
            else if (SaveData.chapter == 2)
                SocialHelper.eventKey = "OnlineGameStartedFirst";
            else if (SaveData.chapter == 3)
                SocialHelper.eventKey = "ChaseGameStartedFirst";
            else
                return;
        } else {
            if (SaveData.chapter == 0)
                SocialHelper.eventKey = "SoloGameStarted";
            else if (SaveData.chapter == 1)
                SocialHelper.eventKey = "CPUGameStarted";
            else if (SaveData.chapter == 2)
                SocialHelper.eventKey = "OnlineGameStarted";
            else if (SaveData.chapter == 3)
                SocialHelper.eventKey = "ChaseGameStarted";
            else
                return;
        }
        SocialHelper.reportEventKey();
    }

    /**
     * Phase 0 frame: a panel, with a strip and the Tap To Shoot text over it.
     */
    private void drawTapToShoot(float dt) {
        spriteBatch.a(240f, 250f, 140f, 80f, GameAssets.panelRegion);
        spriteBatch.a(240f, 150f, 130f, 20f, GameAssets.fillRegion);
        GameAssets.textFont.a(spriteBatch, "Tap To Shoot", 185, 146, 10f, 14f);
    }

    /**
     * Touch handler for phases 2 and 5. The buttons respond only in phase 2, so in phase 5 the
     * touches are read and dropped.
     */
    private void handleMenuTouch() {
        touches = game.a().c();
        touchTotal = touches.size();
        touchIndex = 0;
        while (touchIndex < touchTotal) {
            touch = touches.get(touchIndex);
            if (touch.a == 0) {
                touchPoint.a(touch.b, touch.c);
                camera.a(touchPoint);
                if (phase == 2) {
                    // Start returns to play and restarts the music when it is enabled.
                    if (OverlapTester.a(startButtonBounds, touchPoint)) {
                        hitStreak = 0;
                        phase = 1;
                        if (SaveData.musicEnabled) {
                            GameAssets.bgMusic.a();
                        }
                        return;
                    }
                    if (OverlapTester.a(soloButtonBounds, touchPoint)) {
                        if (twoPlayerMode)
                            game.a(new ArcheryGameScreen(game, 1, 1, false));
                        else
                            game.a(new ArcheryGameScreen(game, 0, 1, false));
                        return;
                    }
                    // cpuButtonBounds reports a round end and leaves through exitToMenu.
                    if (OverlapTester.a(cpuButtonBounds, touchPoint)) {
                        if (SaveData.musicEnabled) {
                            GameAssets.bgMusic.a();
                        }
                        MainActivity.gameEvents.onRoundEnd(0);
                        exitToMenu();
                        return;
                    }
                }
            }
            touchIndex += 1;
        }
    }

    /**
     * Phase 3 step: returns to live play, so phase 3 and its score label last one step.
     */
    private void enterPlayState() {
        phase = 1;
    }

    /**
     * Phase 1 drawing: the start screen while level is -1 or mode is 1, otherwise the in-round HUD
     * with score, arrows, wind and popups, plus the turn banner and the second total in chapters 1
     * and 2.
     */
    private void drawHud() {
        // gameStateHolder.mode is also set to 1 when a saved chase is continued, which selects
        // this layout as well.
        if (gameStateHolder.level == -1 || gameStateHolder.mode == 1) {
            // The panel size follows pulseScale, so it breathes between 157.5 by 90 and 175 by
            // 100.
            spriteBatch.a(242f, 244f, 175f * pulseScale, 100f * pulseScale, GameAssets.panelRegion, pulseScale);
            spriteBatch.a(240f, 130f, 148f, 2f, GameAssets.fillRegion);
            GameAssets.titleFont.a(spriteBatch, "TAP TO START", 181, 144, 10.88f, 14.5f);
            spriteBatch.a(240f, 158f, 148f, 2f, GameAssets.fillRegion);
            spriteBatch.a(237f, 24f, 25f, 28f, GameAssets.modeIconRegion, 0.7f);
            if (chasePopup.state != 1) {
                // The left edge of this fixed label is 119 - 6 × 10.5 = 56; the Play With CPU
                // label below uses 355 - 63 = 292.
                GameAssets.textFont.a(spriteBatch, "Chase Target", 119 - (6 * 10.5f), 24, 10.5f, 14f, 0.8f);
            } else if (SaveData.chapter == 1) {
                GameAssets.textFont.a(spriteBatch, "Play With CPU", chasePopup.position.x - 54, chasePopup.position.y, 9,
                        12, chasePopup.alpha * 0.7f);
                GameAssets.titleFont.a(spriteBatch, "Play With CPU", chasePopup.position.x - 54, chasePopup.position.y, 9,
                        12, chasePopup.alpha * 0.7f);
            } else {
                GameAssets.textFont.a(spriteBatch, "Chase Target", chasePopup.position.x - 54, chasePopup.position.y, 9,
                        12, chasePopup.alpha * 0.7f);
                GameAssets.titleFont.a(spriteBatch, "Chase Target", chasePopup.position.x - 54, chasePopup.position.y, 9,
                        12, chasePopup.alpha * 0.7f);
            }
            GameAssets.textFont.a(spriteBatch, "Play With CPU", 355 - (6 * 10.5f), 24, 10.5f, 14f, 0.8f);
            GameAssets.textFont.a(spriteBatch, "Play Online", 50, 300, 10.5f, 14f, 0.8f);
            // The best score is centred by its length: x is 240 - 9 × digits plus a small offset.
            // Example: 7 gives 236.17, 42 gives 229 and 150 gives 219.6.
            if (SaveData.highScore >= 0) {
                scoreText = "" + SaveData.highScore;
                if (SaveData.highScore > 99)
                    GameAssets.titleFont.a(spriteBatch, scoreText, 240 - scoreText.length() * 9 + 6.6f, 100, 18f, 24f,
                            0.9f);
                else if (SaveData.highScore <= 19)
                    GameAssets.titleFont.a(spriteBatch, scoreText, 240 - scoreText.length() * 9 + 5.17f, 100, 18f, 24f,
                            0.9f);
                else
                    GameAssets.titleFont.a(spriteBatch, scoreText, 240 - scoreText.length() * 9 + 7, 100, 18f, 24f,
                            0.9f);
                GameAssets.titleFont.a(spriteBatch, "Best", 224.85f, 77, 9f, 12f, 0.9f);
            }
        } else {
            // roundOver 1 brings back the TAP TO START panel with idleTimer as its alpha, while
            // the score and arrows below use 1 - idleTimer, so one fades in as the other fades
            // out.
            if (gameStateHolder.roundOver == 1) {
                spriteBatch.a(242f, 244f, 175f, 100f, GameAssets.panelRegion, gameStateHolder.idleTimer);
                spriteBatch.a(240f, 130f, 148f, 2f, GameAssets.fillRegion, gameStateHolder.idleTimer);
                GameAssets.titleFont.a(spriteBatch, "TAP TO START", 181, 144, 10.88f, 14.5f, gameStateHolder.idleTimer);
                spriteBatch.a(240f, 158f, 148f, 2f, GameAssets.fillRegion, gameStateHolder.idleTimer);
            }
            // The score's x is 244 - 10 × digits, so a score of 37 starts at 224.
            roundScoreText = "" + gameStateHolder.score;
            if (SaveData.chapter == 1 || SaveData.chapter == 2) {
                GameAssets.titleFont.a(spriteBatch, "" + roundScoreText, 244 - (roundScoreText.length() * 20 / 2), 284, 20f,
                        28f, 1f - gameStateHolder.idleTimer);
                // Arrow icons sit 12 apart starting from 240 - 6 × arrowsLeft, so 3 arrows land at
                // 222, 234 and 246; with none left, DONE is printed.
                if (gameStateHolder.arrowsLeft > 0) {
                    touchIndex = 0;
                    while (touchIndex < gameStateHolder.arrowsLeft) {
                        spriteBatch.a(240 - gameStateHolder.arrowsLeft * 6 + touchIndex * 12, 250, 22, 6, 90,
                                GameAssets.arrowIconRegion, 1f - gameStateHolder.idleTimer);
                        touchIndex += 1;
                    }
                } else
                    GameAssets.titleFont.a(spriteBatch, "DONE", 216, 250, 12f, 16f);
            } else {
                GameAssets.titleFont.a(spriteBatch, "" + roundScoreText, 244 - (roundScoreText.length() * 20 / 2), 284, 20f,
                        28f, 1f - gameStateHolder.idleTimer);
                if (gameStateHolder.arrowsLeft > 0) {
                    touchIndex = 0;
                    while (touchIndex < gameStateHolder.arrowsLeft) {
                        if (SaveData.chapter == 3)
                            spriteBatch.a(240 - gameStateHolder.arrowsLeft * 6 + touchIndex * 12, 250, 22, 6, 90,
                                    GameAssets.arrowIconRegion, 1f - gameStateHolder.idleTimer);
                        else
                            spriteBatch.a(240 - gameStateHolder.arrowsLeft * 6 + touchIndex * 12, 250, 22, 6, 90,
                                    GameAssets.arrowIconRegion, 1f - gameStateHolder.idleTimer);
                        touchIndex += 1;
                    }
                } else {
                    if (SaveData.chapter == 3)
                        GameAssets.titleFont.a(spriteBatch, "DONE", 216, 250, 12f, 16f);
                    else
                        GameAssets.titleFont.a(spriteBatch, "DONE", 216, 250, 12f, 16f);
                }
                // Chase adds the target line. For TARGET 50 (9 characters) the rule is 9 × 11.42 +
                // 20 = 122.78 wide and the text starts at 240 - 51.39 = 188.61.
                if (SaveData.chapter == 3) {
                    roundScoreText = "TARGET " + gameStateHolder.targetScore;
                    spriteBatch.a(234, 234, roundScoreText.length() * 11.42f + 20f, 2f, GameAssets.fillRegion,
                            1f - gameStateHolder.idleTimer);
                    GameAssets.titleFont.a(spriteBatch, "" + roundScoreText, 240 - (roundScoreText.length() * 11.42f / 2), 220,
                            11.42f, 16f, 1f - gameStateHolder.idleTimer);
                }
            }
            // Wind shows only while aimState is 0, level is 0 or more and SaveData.paused is true.
            if (gameStateHolder.aimState == 0 && gameStateHolder.level >= 0 && SaveData.paused) {
                if (gameStateHolder.spin > 0) {
                    // The value is cut to one decimal: spin 3.47 becomes (int) 34.7 = 34 and
                    // prints as WIND  3.4km/h. A negative spin prints its magnitude and draws the
                    // arrow with height -16, which flips it.
                    GameAssets.textFont.a(spriteBatch, "WIND  " + ((int) (gameStateHolder.spin * 10)) / 10.0f + "km/h",
                            gameStateHolder.windAngle, 24, 12, 16f, gameStateHolder.windBlend);
                    spriteBatch.a(gameStateHolder.windAngle + 54f, 24, 12f, 16f, GameAssets.windArrowRegion,
                            gameStateHolder.windBlend);
                } else {
                    GameAssets.textFont.a(spriteBatch, "WIND  " + ((int) (-gameStateHolder.spin * 10)) / 10.0f + "km/h",
                            gameStateHolder.windAngle, 24, 12, 16f, gameStateHolder.windBlend);
                    spriteBatch.a(gameStateHolder.windAngle + 54f, 23, 12f, -16f, GameAssets.windArrowRegion,
                            gameStateHolder.windBlend);
                }
            }
            // streak 1 adds one arrow icon left of the number, streak 2 adds two icons joined by a
            // plus, and any other streak shows the number alone.
            if (scorePopupLeft.state == 1) {
                if (gameStateHolder.streak == 1) {
                    spriteBatch.a(scorePopupLeft.position.x - 16, scorePopupLeft.position.y + 1.5f, 20, 7, 90,
                            GameAssets.arrowIconRegion, scorePopupLeft.alpha);
                } else if (gameStateHolder.streak == 2) {
                    spriteBatch.a(scorePopupLeft.position.x - 16, scorePopupLeft.position.y + 1.5f, 20, 7, 90,
                            GameAssets.arrowIconRegion, scorePopupLeft.alpha);
                    GameAssets.titleFont.a(spriteBatch, "+", scorePopupLeft.position.x - 32, scorePopupLeft.position.y, 18, 28,
                            scorePopupLeft.alpha);
                    spriteBatch.a(scorePopupLeft.position.x - 48, scorePopupLeft.position.y + 1.5f, 20, 7, 90,
                            GameAssets.arrowIconRegion, scorePopupLeft.alpha);
                }
                GameAssets.titleFont.a(spriteBatch, scoreDeltaText, scorePopupLeft.position.x, scorePopupLeft.position.y, 18,
                        28, scorePopupLeft.alpha);
            }
            // Turn banner for chapters 1 and 2: aimState 0 is the player, 1 is the CPU or, online,
            // the opponent's name, and any other value shows Wait...; a non-zero sessionCount
            // replaces these with Player Left.
            if (SaveData.chapter == 1 || SaveData.chapter == 2) {
                if (gameStateHolder.aimState == 0) {
                    if (SaveData.sessionCount == 0)
                        GameAssets.titleFont.a(spriteBatch, "Your Turn", 186, 170, 12f, 16f, 0.3f);
                    else
                        GameAssets.titleFont.a(spriteBatch, "Player Left", 174, 170, 12f, 16f, 0.3f);
                    if (SaveData.chapter == 2) {
                        // Online, a bar timer1 × 10 wide shows under the banner, so timer1 at 5
                        // gives 50.
                        spriteBatch.a(235, 150, gameStateHolder.timer1 * 10, 2, GameAssets.emptyMarkerRegion, 0.2f);
                    }
                } else if (gameStateHolder.aimState == 1) {
                    if (SaveData.chapter == 1)
                        GameAssets.titleFont.a(spriteBatch, "CPU Turn", 192, 170, 12f, 16f, 0.3f);
                    else {
                        if (SaveData.sessionCount == 0) {
                            // The name starts at 240 - 6 × length, so a six-letter name starts at
                            // 204; a slow-connection note follows once phaseTime passes 15.
                            GameAssets.titleFont.a(spriteBatch, MainActivity.instance.opponentName,
                                    240 - (MainActivity.instance.opponentName.length() * 6), 170, 12f, 16f, 0.3f);
                            if (gameStateHolder.phaseTime > 15f)
                                GameAssets.textFont.a(spriteBatch, "Slow/Bad Connection - You may wait or quit", 50, 26,
                                        10f, 12f, 0.6f);
                        } else
                            GameAssets.titleFont.a(spriteBatch, "Player Left", 174, 170, 12f, 16f, 0.3f);
                    }
                    if (SaveData.chapter == 2) {
                        spriteBatch.a(235, 150, gameStateHolder.timer2 * 10, 2, GameAssets.emptyMarkerRegion, 0.2f);
                    }
                } else {
                    if (SaveData.sessionCount == 0) {
                        GameAssets.titleFont.a(spriteBatch, "Wait...", 192, 170, 12f, 16f, 0.3f);
                        if (gameStateHolder.animator.elapsed > 7f) {
                            GameAssets.textFont.a(spriteBatch, "Slow/Bad Connection - You may wait or quit", 50, 26, 10f,
                                    12f, 0.6f);
                        }
                    } else
                        GameAssets.titleFont.a(spriteBatch, "Player Left", 174, 170, 12f, 16f, 0.3f);
                }
            }
            // The second total, bestText, sits at y 100 at 70% of the HUD alpha, with the
            // arrowsAlt icons at y 66 laid out like the player's.
            if (SaveData.chapter == 1 || SaveData.chapter == 2) {
                GameAssets.titleFont.a(spriteBatch, "" + bestText,
                        244 - (bestText.length() * 20 / 2), 100, 20f, 28f,
                        (1f - gameStateHolder.idleTimer) * 0.7f);
                if (gameStateHolder.arrowsAlt > 0) {
                    touchIndex = 0;
                    while (touchIndex < gameStateHolder.arrowsAlt) {
                        spriteBatch.a(240 - gameStateHolder.arrowsAlt * 6 + touchIndex * 12, 66, 22, 6, 90,
                                GameAssets.arrowIconRegion, 1f - gameStateHolder.idleTimer);
                        touchIndex += 1;
                    }
                } else
                    GameAssets.titleFont.a(spriteBatch, "DONE", 216, 66, 12f, 16f);

                // The right popup mirrors the left one, keyed on strikes instead of streak and
                // drawn at 70% of its alpha.
                if (scorePopupRight.state == 1) {
                    if (gameStateHolder.strikes == 1)
                        spriteBatch.a(scorePopupRight.position.x - 16, scorePopupRight.position.y + 1.5f, 20, 7, 90,
                                GameAssets.arrowIconRegion, scorePopupRight.alpha * 0.7f);
                    else if (gameStateHolder.strikes == 2) {
                        spriteBatch.a(scorePopupRight.position.x - 16, scorePopupRight.position.y + 1.5f, 20, 7, 90,
                                GameAssets.arrowIconRegion, scorePopupRight.alpha * 0.7f);
                        GameAssets.titleFont.a(spriteBatch, "+", scorePopupRight.position.x - 32, scorePopupRight.position.y,
                                18, 28, scorePopupRight.alpha * 0.7f);
                        spriteBatch.a(scorePopupRight.position.x - 48, scorePopupRight.position.y + 1.5f, 20, 7, 90,
                                GameAssets.arrowIconRegion, scorePopupRight.alpha * 0.7f);
                    }
                    GameAssets.titleFont.a(spriteBatch, scoreDeltaTextRight, scorePopupRight.position.x,
                            scorePopupRight.position.y, 18, 28, scorePopupRight.alpha * 0.7f);
                }
            }
        }
    }

    /**
     * Phases 2 and 5 draw only a one-space string, so the pause state shows the scene and the
     * overlays with no HUD of its own.
     */
    private void drawEmptyFrame() {
        GameAssets.textFont.a(spriteBatch, " ", 0, 0, 4, 4);
    }

    /**
     * Phase 3 draws only roundScoreText at (16, 465).
     */
    private void drawScoreLabel() {
        GameAssets.titleFont.a(spriteBatch, roundScoreText, 16, 465, 14f, 14f);
    }

    /**
     * Results drawing has three layouts: chapter 0 shows the score with a leaderboard or best
     * panel, chapters 1 and 2 show the series, and any other chapter shows the chase progress
     * track. Chapter 0 also gets the new-best badge at the end.
     */
    private void drawResults() {
        if (SaveData.chapter == 0) {
            roundScoreText = "" + gameStateHolder.score;
            // The score's x is 240 - 14 × digits + 15, so 85 starts at 227.
            GameAssets.titleFont.a(spriteBatch, "" + roundScoreText, 240
                    - (roundScoreText.length() * 28 / 2) + 15, 258, 24.5f, 32f);
            // With scores loaded, three rows sit at y 180, 155 and 130. A highlightedRow of 1, 0
            // or -1 lights the row at 155 + 25 × row, and -2 lights none.
            if (MainActivity.instance.scoresLoaded == 1) {
                spriteBatch.a(344, 260, 34, 26, GameAssets.laurelRegion, (1 - gameStateHolder.resultFade) * 0.7f);
                spriteBatch.a(132, 260, 34, 26, GameAssets.laurelRegion, (1 - gameStateHolder.resultFade) * 0.7f);
                spriteBatch.a(240f, 210f, 274f, 25f, GameAssets.fillRegion);
                if (SaveData.weeklyScores == 1)
                    GameAssets.textFont.a(spriteBatch, "Weekly Global Score", 132, 210, 12f, 15f);
                else
                    GameAssets.textFont.a(spriteBatch, "Daily Global Score", 138, 210, 12f, 15f);
                spriteBatch.a(240f, 180f, 274f, 25f, GameAssets.fillRegion, 0.4f);
                spriteBatch.a(240f, 155f, 274f, 25f, GameAssets.fillRegion, 0.4f);
                spriteBatch.a(240f, 130f, 274f, 25f, GameAssets.fillRegion, 0.4f);
                if (MainActivity.instance.highlightedRow != -2)
                    spriteBatch.a(240f, MainActivity.instance.highlightedRow * 25 + 155, 274f, 25f, GameAssets.fillRegion);
                if (MainActivity.instance.highlightedRow == 1)
                    GameAssets.textFont.a(spriteBatch, MainActivity.instance.topEntry, 114, 180, 12f, 16f);
                else
                    GameAssets.titleFont.a(spriteBatch, MainActivity.instance.topEntry, 114, 180, 12f, 15f, 0.7f);
                // Trend -1 draws the rank arrow upright and -2 draws it with height -15, flipped;
                // the highlighted row draws it at full alpha and the others at 0.4.
                if (MainActivity.instance.topTrend == -1) {
                    if (MainActivity.instance.highlightedRow == 1)
                        spriteBatch.a(340f, 180f, 12f, 15f, GameAssets.rankArrowRegion);

                    else
                        spriteBatch.a(340f, 180f, 12f, 15f, GameAssets.rankArrowRegion, 0.4f);
                }
                if (MainActivity.instance.highlightedRow == 0)
                    GameAssets.textFont.a(spriteBatch, MainActivity.instance.middleEntry, 114, 155, 12f, 16f);
                else
                    GameAssets.titleFont.a(spriteBatch, MainActivity.instance.middleEntry, 114, 155, 12f, 15f, 0.7f);
                if (MainActivity.instance.middleTrend == -1) {
                    if (MainActivity.instance.highlightedRow != 0)
                        spriteBatch.a(340f, 155f, 12f, 15f, GameAssets.rankArrowRegion, 0.4f);
                    else
                        spriteBatch.a(340f, 155f, 12f, 15f, GameAssets.rankArrowRegion);
                } else if (MainActivity.instance.middleTrend == -2) {
                    if (MainActivity.instance.highlightedRow != 0)
                        spriteBatch.a(340f, 155f, 12f, -15f, GameAssets.rankArrowRegion, 0.4f);
                    else
                        spriteBatch.a(340f, 155f, 12f, -15f, GameAssets.rankArrowRegion);
                }
                if (MainActivity.instance.highlightedRow == -1)
                    GameAssets.textFont.a(spriteBatch, MainActivity.instance.bottomEntry, 114, 130, 12f, 16f);
                else
                    GameAssets.titleFont.a(spriteBatch, MainActivity.instance.bottomEntry, 114, 130, 12f, 15f, 0.7f);
                if (MainActivity.instance.bottomTrend == -2) {
                    if (MainActivity.instance.highlightedRow == -1)
                        spriteBatch.a(340f, 130f, 12f, -15f, GameAssets.rankArrowRegion);
                    else
                        spriteBatch.a(340f, 130f, 12f, -15f, GameAssets.rankArrowRegion, 0.4f);
                }
                // The RANK text is centred by the rank length plus five: rankText 12 gives x = 245
                // - 7 × 8 = 189.
                if (MainActivity.instance.rankText != "" && !MainActivity.instance.rankText.isEmpty())
                    GameAssets.titleFont.a(spriteBatch, "RANK " + MainActivity.instance.rankText,
                            245 - ((MainActivity.instance.rankText.length() + 5) * 8), 82, 16f, 20f,
                            (1 - gameStateHolder.resultFade) * 0.8f);
                else
                    GameAssets.titleFont.a(spriteBatch, "NO RANK YET",
                            157, 82, 16f, 20f, (1 - gameStateHolder.resultFade) * 0.8f);
                GameAssets.textFont.a(spriteBatch, "Tap To Retry", 184, 26, 9.6f, 12f, (1 - gameStateHolder.resultFade) * 0.8f);
                // The BEST bar is skipped when bonusShown is 1, since the new-best badge takes the
                // same spot at (240, 290). For BEST 120 the bar is 16 + 8 × 10 = 96 wide and the
                // text starts at 244.5 - 40 = 204.5.
                if (bonusShown == 0) {
                    scoreText = "BEST " + SaveData.highScore;
                    spriteBatch.a(240, 290, 16 + scoreText.length() * 10, 22, GameAssets.fillRegion,
                            1f - gameStateHolder.resultFade);
                    GameAssets.textFont.a(spriteBatch, scoreText, 244.5f - (scoreText.length() * 5), 290, 10f, 12f,
                            (1f - gameStateHolder.resultFade) * 0.9f);
                }
            } else {
                // Without loaded scores, the best score is framed by two rules and laurels; a best
                // of 42 prints at 240 - 15 + 3.4 = 228.4.
                spriteBatch.a(240f, 225f, 270f, 10f, GameAssets.fillRegion, (1 - gameStateHolder.resultFade) * 0.4f);
                spriteBatch.a(347f, 140f, 34f, 26f, GameAssets.laurelRegion, (1 - gameStateHolder.resultFade) * 0.7f);
                spriteBatch.a(132f, 141f, 34f, 26f, GameAssets.laurelRegion, (1 - gameStateHolder.resultFade) * 0.7f);
                if (SaveData.highScore > 0) {
                    scoreText = "" + SaveData.highScore;
                    GameAssets.titleFont.a(spriteBatch, "" + scoreText, 240 - (scoreText.length() * 7.5f) + 3.4f, 185, 15f,
                            20f, (1 - gameStateHolder.resultFade) * 0.7f);
                    GameAssets.titleFont.a(spriteBatch, "Best", 222.8f, 162, 10f, 10f, (1 - gameStateHolder.resultFade) * 0.7f);
                }
                spriteBatch.a(240f, 105f, 270f, 10f, GameAssets.fillRegion, (1 - gameStateHolder.resultFade) * 0.4f);
                // If the sign-in check throws, the catch draws the same Tap To Retry as the
                // signed-in case.
                try {
                    if (MainActivity.instance.isSignedIn() && MainActivity.instance.account != null)
                        GameAssets.titleFont.a(spriteBatch, "Tap To Retry", 172, 74, 12f, 15f,
                                (1 - gameStateHolder.resultFade) * 0.8f);
                    else {
                        GameAssets.titleFont.a(spriteBatch, "CHECK YOUR GLOBAL RANK", 114, 74, 12f, 15f,
                                (1 - gameStateHolder.resultFade) * 0.8f);
                        GameAssets.textFont.a(spriteBatch, "Tap To Retry", 184, 26, 9.6f, 12f,
                                (1 - gameStateHolder.resultFade) * 0.8f);
                    }
                } catch (Exception e1) {
                    GameAssets.titleFont.a(spriteBatch, "Tap To Retry", 172, 74, 12f, 15f,
                            (1 - gameStateHolder.resultFade) * 0.8f);
                }
            }
        } else if (SaveData.chapter == 1 || SaveData.chapter == 2) {
            // This series test is the one the constructor uses to reset wins and losses, so a
            // decided series shows this trophy screen and the next screen starts a new series.
            if (OpponentArcher.wins + OpponentArcher.losses >= 3 || OpponentArcher.wins - OpponentArcher.losses <= -2
                    || OpponentArcher.wins - OpponentArcher.losses >= 2) {
                if (OpponentArcher.losses > OpponentArcher.wins) {
                    spriteBatch.a(114f, 146f, 170f, 200f, GameAssets.trophyRegion);
                    GameAssets.titleFont.a(spriteBatch, "SERIES WON", 240, 148, 16f, 20f, 0.9f);
                    if (SaveData.sessionCount != 0)
                        GameAssets.titleFont.a(spriteBatch, "Player Left",
                                280.8f, 110, 9.6f, 12f, (1 - gameStateHolder.resultFade) * 0.4f);
                    else
                        GameAssets.titleFont.a(spriteBatch, "New Series",
                                276, 110, 9.6f, 12f, (1 - gameStateHolder.resultFade) * 0.4f);
                } else if (OpponentArcher.losses >= OpponentArcher.wins) {
                    spriteBatch.a(104f, 148f, 170f, 200f, -30f, GameAssets.trophyRegion);
                    GameAssets.titleFont.a(spriteBatch, "SERIES DRAW", 240, 148, 16f, 20f, 0.9f);
                    GameAssets.titleFont.a(spriteBatch, "New Series",
                            278, 110, 9.6f, 12f, (1 - gameStateHolder.resultFade) * 0.4f);
                } else {
                    spriteBatch.a(120f, 148f, 170f, 200f, 30f, GameAssets.trophyRegion);
                    GameAssets.titleFont.a(spriteBatch, "SERIES LOST", 234, 164, 16f, 20f, 0.9f);
                    if (SaveData.sessionCount != 0)
                        GameAssets.titleFont.a(spriteBatch, "Disconnected",
                                281.6f, 126, 9.6f, 12f, (1 - gameStateHolder.resultFade) * 0.4f);
                    else
                        GameAssets.titleFont.a(spriteBatch, "New Series",
                                272, 126, 9.6f, 12f, (1 - gameStateHolder.resultFade) * 0.4f);
                }
            } else {
                // Undecided series: the round's two totals and arrows are drawn dimmed at 0.4,
                // with the outcome text and the series boxes.
                roundScoreText = "" + gameStateHolder.score;
                GameAssets.titleFont.a(spriteBatch, "" + roundScoreText, 244 - (roundScoreText.length() * 20 / 2), 284, 20f,
                        28f, 0.4f);
                if (gameStateHolder.arrowsLeft > 0) {
                    touchIndex = 0;
                    while (touchIndex < gameStateHolder.arrowsLeft) {
                        spriteBatch.a(240 - gameStateHolder.arrowsLeft * 6 + touchIndex * 12, 250, 22, 6, 90,
                                GameAssets.arrowIconRegion, 0.4f);
                        touchIndex += 1;
                    }
                } else {
                    GameAssets.titleFont.a(spriteBatch, "DONE", 216, 250, 12f, 16f, 0.4f);
                }
                GameAssets.titleFont.a(spriteBatch, "" + bestText,
                        244 - (bestText.length() * 20 / 2), 100, 20f, 28f, 0.4f);
                if (gameStateHolder.arrowsAlt > 0) {
                    touchIndex = 0;
                    while (touchIndex < gameStateHolder.arrowsAlt) {
                        spriteBatch.a(240 - gameStateHolder.arrowsAlt * 6 + touchIndex * 12, 66, 22, 6, 90,
                                GameAssets.arrowIconRegion, 0.4f);
                        touchIndex += 1;
                    }
                } else {
                    GameAssets.titleFont.a(spriteBatch, "DONE", 216, 66, 12f, 16f, 0.4f);
                }
                // lastOutcome 0 prints YOU LOST, 1 prints YOU WON, and any other value prints
                // MATCH DRAW.
                if (gameStateHolder.lastOutcome == 0) {
                    GameAssets.titleFont.a(spriteBatch, "YOU LOST", 198, 170, 12f, 16f);
                } else if (gameStateHolder.lastOutcome == 1) {
                    GameAssets.titleFont.a(spriteBatch, "YOU WON", 198, 170, 12f, 16f);
                } else
                    GameAssets.titleFont.a(spriteBatch, "MATCH DRAW", 180, 170, 12f, 16f);
                spriteBatch.a(120, 170, 76, 80, GameAssets.counterBoxRegion);
                // The box under YOU shows OpponentArcher.losses and the box under CPU or NET shows
                // wins; a one-digit count starts at 128 - 7.5 = 120.5.
                GameAssets.textFont.a(spriteBatch, "" + OpponentArcher.losses,
                        128 - (("" + OpponentArcher.losses).length() * 7.5f), 170, 18f, 24f, 0.9f);
                spriteBatch.a(360, 170, 76, 80, GameAssets.counterBoxRegion);
                GameAssets.textFont.a(spriteBatch, "" + OpponentArcher.wins,
                        368 - (("" + OpponentArcher.wins).length() * 7.5f), 170, 18f, 24f, 0.9f);
                GameAssets.titleFont.a(spriteBatch, "YOU", 108, 226, 12f, 16f, 0.9f);
                if (SaveData.chapter != 2)
                    GameAssets.titleFont.a(spriteBatch, "CPU", 348, 226, 12f, 16f, 0.9f);
                else
                    GameAssets.titleFont.a(spriteBatch, "NET", 348, 226, 12f, 16f, 0.9f);

                GameAssets.textFont.a(spriteBatch, "SERIES OF 3 GAMES", 142, 24, 12f, 15f,
                        (1 - gameStateHolder.resultFade) * 0.8f);
            }
        } else {
            // Chase results: the round score and arrows dimmed, the missTotal and bowType boxes,
            // the flag tier and the seven-step progress track.
            roundScoreText = "" + gameStateHolder.score;
            GameAssets.titleFont.a(spriteBatch, "" + roundScoreText, 244 - (roundScoreText.length() * 20 / 2), 284, 20f, 28f,
                    0.4f);
            if (gameStateHolder.arrowsLeft > 0) {
                touchIndex = 0;
                while (touchIndex < gameStateHolder.arrowsLeft) {
                    spriteBatch.a(240 - gameStateHolder.arrowsLeft * 6 + touchIndex * 12, 250, 22, 6, 90,
                            GameAssets.arrowIconRegion, 0.4f);
                    touchIndex += 1;
                }
            } else
                GameAssets.titleFont.a(spriteBatch, "DONE", 216, 250, 12f, 16f, 0.4f);
            // Counts are centred by digits, so a missTotal of 12 starts at 118 - 18 = 100.
            spriteBatch.a(110, 170, 76, 80, GameAssets.counterBoxRegion);
            GameAssets.textFont.a(spriteBatch, "" + SaveData.missTotal, 118 - (("" + SaveData.missTotal).length() * 9), 170,
                    18f, 24f, 0.9f);
            spriteBatch.a(364, 170, 76, 80, GameAssets.counterBoxRegion);
            GameAssets.textFont.a(spriteBatch, "" + SaveData.bowType, 372 - (("" + SaveData.bowType).length() * 9), 170,
                    18f, 24f, 0.9f);

            spriteBatch.a(110, 233, 25, 30, GameAssets.cupRegion, 1 - gameStateHolder.resultFade);
            // Flag tier by bowType: 1 or less draws the plain flag, 2 the blue flag, and 3 or more
            // the gold one.
            if (SaveData.bowType <= 1)
                spriteBatch.a(364, 232, 20, 30, 10, GameAssets.flagRegion, 1 - gameStateHolder.resultFade);
            else if (SaveData.bowType > 2)
                spriteBatch.a(364, 232, 20, 30, 10, GameAssets.goldFlagRegion, 1 - gameStateHolder.resultFade);
            else
                spriteBatch.a(364, 232, 20, 30, 10, GameAssets.blueFlagRegion, 1 - gameStateHolder.resultFade);
            // From arrowType 7 the centre prize pulses with pulseScale: a flag when missTotal is a
            // multiple of 3 and bowType is above 0, otherwise a cup. Example: missTotal 6 and
            // bowType 1 draw the plain flag between 36 and 40 wide.
            if (SaveData.arrowType >= 7 && SaveData.missTotal % 3 == 0 && SaveData.bowType > 0) {
                if (SaveData.bowType <= 1)
                    spriteBatch.a(232, 130, 40 * pulseScale, 60 * pulseScale, 10, GameAssets.flagRegion);
                else if (SaveData.bowType > 2)
                    spriteBatch.a(232, 130, 40 * pulseScale, 60 * pulseScale, 10, GameAssets.goldFlagRegion);
                else
                    spriteBatch.a(232, 130, 40 * pulseScale, 60 * pulseScale, 10, GameAssets.blueFlagRegion);
            } else if (SaveData.arrowType >= 7)
                spriteBatch.a(232, 120, 36 * pulseScale, 44 * pulseScale, 10, GameAssets.cupRegion);
            // Below 7 the archer stands at 68.57 × arrowType + 10, so arrowType 3 puts it at
            // 215.71; from 7 up it is drawn mirrored at 468 through the negative widths.
            if (SaveData.arrowType < 7) {
                spriteBatch.a(468, 71, 20, 32, GameAssets.cupRegion);
                spriteBatch.a(SaveData.arrowType * 68.57f + 10, 75.5f, 18.75f, 50f, GameAssets.archerRegion,
                        1 - gameStateHolder.resultFade);
                spriteBatch.a(SaveData.arrowType * 68.57f + 10, 81.5f, 4.6875f, 45f, -250.0f, GameAssets.bowRegion,
                        1 - gameStateHolder.resultFade);
            } else {
                spriteBatch.a(468, 75.5f, -18.75f, 50f, GameAssets.archerRegion, 1 - gameStateHolder.resultFade);
                spriteBatch.a(468, 81.5f, -4.6875f, 45f, 250.0f, GameAssets.bowRegion, 1 - gameStateHolder.resultFade);
                spriteBatch.a(448, 101, 20, 32, GameAssets.cupRegion);
            }
            spriteBatch.a(240, 53, 490, 5, GameAssets.fillRegion);
            // Seven markers sit 68.57 apart along the rule, filled up to and including arrowType,
            // so arrowType 2 fills the first three.
            touchIndex = 0;
            while (touchIndex < 7) {
                if (touchIndex <= SaveData.arrowType)
                    spriteBatch.a(touchIndex * 68.57f, 53, 10.76f, 10f, GameAssets.filledMarkerRegion);
                else
                    spriteBatch.a(touchIndex * 68.57f, 53, 10.76f, 10f, GameAssets.emptyMarkerRegion);
                touchIndex += 1;
            }
            if (gameStateHolder.lastOutcome == 0) {
                GameAssets.titleFont.a(spriteBatch, "YOU LOST", 193, 170, 12f, 16f);
            } else {
                // A non-zero statsOnly marks a jump straight to results without play, so stats are
                // shown instead of a win.
                if (OpponentArcher.statsOnly == 0) {
                    // From arrowType 7 the win text names the prize by the same flag test as the
                    // centre drawing.
                    if (SaveData.arrowType >= 7) {
                        if (SaveData.missTotal % 3 == 0 && SaveData.bowType > 0)
                            GameAssets.titleFont.a(spriteBatch, "FLAG WON", 192, 180, 12f, 16f);
                        else
                            GameAssets.titleFont.a(spriteBatch, "CUP WON", 198, 180, 12f, 16f);
                    } else
                        GameAssets.titleFont.a(spriteBatch, "YOU WON", 198, 170, 12f, 16f);
                } else
                    GameAssets.titleFont.a(spriteBatch, "YOUR STATS", 182, 170, 12f, 16f);
            }
            // At arrowType 7 or more with bowType below 3, a hint asks for cups: bowType below 1
            // asks for 3, 1 for 6 and 2 for 9. Otherwise >>> is shown.
            if (SaveData.arrowType >= 7 && SaveData.bowType < 3) {
                if (SaveData.bowType < 1)
                    GameAssets.textFont.a(spriteBatch, "WIN 3 CUPS TO GET A FLAG", 21.5f, 24, 19f, 24f,
                            (1 - gameStateHolder.resultFade) * 0.8f);
                else if (SaveData.bowType < 2)
                    GameAssets.textFont.a(spriteBatch, "WIN 6 CUPS FOR BLUE FLAG", 21.5f, 24, 19f, 24f,
                            (1 - gameStateHolder.resultFade) * 0.8f);
                else if (SaveData.bowType < 3)
                    GameAssets.textFont.a(spriteBatch, "WIN 9 CUPS FOR GOLD FLAG", 21.5f, 24, 19f, 24f,
                            (1 - gameStateHolder.resultFade) * 0.8f);
            } else
                GameAssets.textFont.a(spriteBatch, ">>>", 210, 23, 24f, 30f, (1 - gameStateHolder.resultFade) * 0.8f);
        }
        // The new-best badge is drawn only for solo results.
        if (bonusShown == 1 && SaveData.chapter == 0) {
            spriteBatch.a(240f, 290f, 80f, 27f, GameAssets.newBestRegion);
        }
    }

    /**
     * Only live play pauses; results and the other phases keep their phase.
     */
    @Override
    public void pause() {
        if (phase == 1) {
            phase = 2;
        }
    }

    /**
     * Advances the per-frame animations with the real dt, sets the music volume when music is
     * enabled, then runs the phase handler with a fixed 0.017 step.
     */
    @Override
    public void update(float dt) {
        // exitRequested 1 replaces the screen before any animation or logic runs this frame.
        if (exitRequested == 1) {
            game.a(new ArcheryGameScreen(game, 0, 1, false));
            return;
        }
        // The fades and shake advance with the real frame dt, not the fixed logic step.
        fadeA.update(dt);
        fadeB.update(dt);
        fadeC.update(dt);
        shake.update(dt);
        // Example: starting from 1 at 60 frames a second, pulseScale drops about 0.00167 per frame
        // and turns at 0.9 after about 60 frames.
        pulseScale += 0.1f * dt * pulseDirection;
        if (pulseScale < 0.9f) {
            pulseScale = 0.9f;
            pulseDirection = 1;
        } else if (pulseScale > 1f) {
            pulseScale = 1;
            pulseDirection = -1;
        }
        wobbleOffset += 10f * dt * wobbleDirection;
        if (wobbleOffset < -20f) {
            wobbleOffset = -20;
            wobbleDirection = 1;
        } else if (wobbleOffset > 20f) {
            wobbleOffset = 20;
            wobbleDirection = -1;
        }
        // With music enabled, any phase but 4 calls lowerVolume under score 3 and restoreVolume
        // from 3 up; phase 4 calls raiseVolume.
        if (SaveData.musicEnabled) {
            if (phase != 4) {
                if (gameStateHolder.score < 3)
                    SaveData.lowerVolume(dt);
                else
                    SaveData.restoreVolume(dt);
            } else {
                SaveData.raiseVolume(dt);
            }
        }
        // Exceptions from a step are caught and dropped, and the next update runs with whatever
        // phase was set by then.
        try {
            // game logic runs with a fixed step
            elapsedTime += 0.017f;
            switch (phase) {
                case 0:
                    beginPlay(0.017f);
                    break;
                case 1:
                    updateGameplay(0.017f);
                    break;
                case 2:
                case 5:
                    handleMenuTouch();
                    break;
                case 3:
                    enterPlayState();
                    break;
                case 4:
                case 6:
                    updateResults(0.017f);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Back goes to exitToMenu, which leaves the app from the start screen and otherwise ends the
     * round.
     */
    @Override
    public void backPressed() {
        exitToMenu();
    }

    /**
     * Draws the scene through inputHandler, then this screen's layer for the current phase and the
     * full-screen overlays on top, all inside one sprite batch.
     */
    @Override
    public void present(float dt) {
        try {
            glContext = b.a();
            GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
            GLES10.glEnable(GLES10.GL_TEXTURE_2D);
            inputHandler.render();
            camera.a();
            // Standard alpha blending weights each sprite by its alpha over what is already drawn,
            // which lets the 1 - resultFade and idleTimer alphas fade layers in and out.
            GLES10.glEnable(GLES10.GL_BLEND);
            GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
            spriteBatch.a(GameAssets.atlas);
            switch (phase) {
                case 0:
                    drawTapToShoot(dt);
                    break;
                case 1:
                    drawHud();
                    break;
                case 2:
                case 5:
                    drawEmptyFrame();
                    break;
                case 3:
                    drawScoreLabel();
                    break;
                case 4:
                case 6:
                    drawResults();
                    break;
                default:
                    break;
            }
            // A non-zero SaveData.fadeAlpha (dark mode) is used as the alpha of a full-screen fill.
            if (SaveData.fadeAlpha != 0) {
                spriteBatch.a(240, 160, 490, 330, GameAssets.fillRegion, SaveData.fadeAlpha);
            }
            // The fadeA cover is drawn last, over every layer, while fadeA.active is non-zero.
            if (fadeA.active != 0) {
                spriteBatch.a(240, 160, 490, 326, GameAssets.fillRegion, fadeA.alpha);
            }
            // The closing spriteBatch.a() comes before blending is turned off.
            spriteBatch.a();
            GLES10.glDisable(GLES10.GL_BLEND);
        } catch (Exception e) {
        }
    }

    /**
     * Returns from the pause state to live play; any other phase stays as it is.
     */
    @Override
    public void resume() {
        if (phase == 2) {
            phase = 1;
        }
    }

    @Override
    public void dispose() {

    }

    /**
     * From the start screen (level -1) this either shows the exit prompt or shuts down. In a round
     * it settles online and chase state, saves, clears the shared statics and builds a fresh
     * screen.
     */
    public void exitToMenu() {
        if (gameStateHolder.level == -1) {
            // With confirmExit set, the exit is left to SocialHelper.showExitTask. Otherwise the
            // music is stopped if bgMusic.d() is true, the series counts are cleared, the settings
            // are saved and the game exits.
            if (com.bravevan.allblack.MainActivity.config.confirmExit)
                SocialHelper.showExitTask();
            else {
                MainActivity.instance.onExit();
                if (SaveData.musicEnabled) {
                    if (GameAssets.bgMusic.d())
                        GameAssets.bgMusic.b();
                }
                OpponentArcher.wins = 0;
                OpponentArcher.losses = 0;
                SaveData.saveSettings(GameAssets.game.d(), SaveData.highScore);
                GameAssets.exitGame();
            }
        } else {
            // The volume is set to full before leaving a round.
            GameAssets.bgMusic.a(1f);
            if (SaveData.chapter == 2) {
                // leaving a running online game notifies the opponent first
                if (gameStateHolder.state != 2 && gameStateHolder.animator.active == 0 && gameStateHolder.phaseTime <= 15.0f) {
                    // While an online match is still on (state not 2, animator inactive, phaseTime
                    // at most 15), the match is ended, sessionCount is set to 3 and the online
                    // game is left. The method then returns with this screen still shown, and the
                    // HUD reads the non-zero sessionCount as Player Left.
                    gameStateHolder.endMatch(0, 1);
                    SaveData.sessionCount = 3;
                    MainActivity.instance.leaveOnlineGame();
                    return;
                }
                // Past that check, the online game is left and the exit continues as in the other
                // modes.
                MainActivity.instance.leaveOnlineGame();
            }
            // An unfinished chase is written out through saveGame so the chase button can restore
            // it later. A finished one (state 2) is not saved.
            if (SaveData.chapter == 3) {
                if (gameStateHolder.state != 2) {
                    SaveData.saveGame(GameAssets.game.d(), gameStateHolder.targetScore, gameStateHolder.arrowsLeft,
                            gameStateHolder.score, gameStateHolder.level, gameStateHolder.shotsLeft);
                    SocialHelper.showToast("Game Saved");
                }
            }
            // Shared state is cleared before the new screen is built: targetScore, instance and
            // gameState. Phase 5 is set, so this screen's remaining updates only read and drop
            // touches.
            SaveData.targetScore = 0;
            instance = null;
            phase = 5;
            // saveSettings receives this screen's score, the last rise seen during the round.
            SaveData.saveSettings(GameAssets.game.d(), score);
            gameState = null;
            SaveData.chapter = 0;
            SaveData.sessionCount = 0;
            // restart true makes the new constructor set chapter to 0 again, so the fresh screen
            // opens in solo mode.
            game.a(new ArcheryGameScreen(game, 0, 1, true));
        }
    }
}
