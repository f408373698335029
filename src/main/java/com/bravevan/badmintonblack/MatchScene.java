/*
 * Runs one badminton match screen as a state machine. update() advances it with a fixed 0.017 s
 * step, and present() draws the HUD for the same state over the court that GameRenderer draws. In
 * the play state, touches become a touch state plus world points that are passed to
 * BadmintonGameModel.step. The model's fields (missed, flagY, pendingJumps, mode) then move the
 * scene into its result states. Match kind and progress are shared through static SaveData and
 * BadmintonGameModel fields. Retrying, rematching and quitting each replace the screen with a new
 * MatchScene, whose constructor rereads those fields.
 */
package com.bravevan.badmintonblack;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.gl.TextRenderer;
import com.game.framework.core.gl.TextureRegion;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import com.game.framework.core.screen.GLScreen;

/**
 * Match screen. It is a state machine stepped by update() and drawn by present(): 0 title, 1 play
 * or menu, 2 and 5 pause, 3 passing, 4 and 6 results. Much of its mode data lives in static
 * SaveData and BadmintonGameModel fields that carry over into the next scene.
 */
public class MatchScene extends GLScreen {
    /**
     * Set to the newest scene by the constructor and set to null by quitGame just before the
     * replacement scene is built.
     */
    static MatchScene instance;
    static int lastMode = 0;
    /**
     * Assigned from this.game in the constructor and set to null by quitGame; the replacement
     * scene assigns it again straight away.
     */
    public static BadmintonGameModel currentGame; // Game state of the active scene

    /* ---------- core fields ---------- */
    int state = 0;
    /**
     * True only when the constructor got opponent 1. The rematch choice in the pause menu reads it
     * to rebuild with the same opponent.
     */
    Boolean twoPlayer;
    /**
     * Updated on every results step and spawned there when SaveData.arrowTrigger is 1.
     */
    Oscillator arrow;
    Vector2 arrowPos;

    /**
     * An anonymous GameEvents with no members of its own, passed to the model's constructor.
     */
    BadmintonGameModel.GameEvents listener;
    /**
     * Stepped once per update in states 1, 4 and 6; most of the HUD reads its fields directly.
     */
    BadmintonGameModel game;
    /**
     * Fixed 480 × 320 HUD camera. Taps are converted through it before any button rectangle is
     * tested.
     */
    Camera viewport;
    /**
     * Holds up to 2000 sprites. It is shared with the court renderer and is also the HUD batch
     * begun in present().
     */
    SpriteBatch batch;
    /**
     * Its batch field is used below as the court camera. Touches are converted into court space
     * through it, and updateResults eases its zoom and position.
     */
    GameRenderer court;
    GL10 gl;
    /**
     * Grows by 0.017 on every update and is zeroed when a round ends. updateResults ignores taps
     * until it reaches 0.5, which takes about 30 updates (0.5 / 0.017 ≈ 29.4).
     */
    float elapsed;
    WobbleSprite trail;
    Shuttle3 shuttle;
    /**
     * playerPopup and pointPopup are launched when the scores change in updateMenu. drawScore
     * draws a " +7 " label at their position while their state is 1, faded by their timer.
     */
    public Shuttle2 playerPopup;
    public Shuttle2 cupPopup;
    public Shuttle2 pointPopup;
    public Shuttle2 sidePopup;

    Rectangle backButton;

    /**
     * Becomes 1 at round end when roundScore beats SaveData.highScore and is at least 3.
     * drawGameOver then shows the new-best badge for solo games.
     */
    int newBest;
    int pending;
    /**
     * Set by backPressed and acted on after the state switch in update, so quitGame runs from the
     * update path.
     */
    int exitRequested;
    /**
     * Refetched from the input at the start of each touch handler and then indexed with
     * touchIndex.
     */
    List<TouchEvent> touches;
    /**
     * Reused scratch vectors. pointA is the current tap in HUD or court space. pointD keeps the
     * court-space position of the last type-0 touch. pointB keeps the court-space position of the
     * last type-1 or type-2 touch. pointC and pointE are HUD-space copies. pointD and pointB are
     * passed to game.step.
     */
    Vector2 pointA;
    Vector2 pointB;
    Vector2 pointC;
    Vector2 pointD;
    Vector2 pointE;

    /* ---------- run state ---------- */
    int roundScore;
    /**
     * Last value of game.mode that was seen; a change produces the point popup and refreshes
     * totalText.
     */
    int lastPoints;
    /**
     * Scratch text rebuilt by drawScore and drawGameOver. drawResults draws whatever was stored in
     * it last.
     */
    String scoreString;

    /**
     * nextButton, leftChoice and rightChoice are the continue, rematch and quit targets of the
     * pause menu, in HUD coordinates.
     */
    Rectangle nextButton;
    Rectangle leftChoice;
    Rectangle rightChoice;
    Rectangle startButton;

    /* ---------- menu/setup state ---------- */
    Rectangle plusTop;
    Rectangle minusTop;
    /**
     * plusBottom/minusBottom and plusMid/minusMid are the results-screen leaderboard and shop
     * targets. They are centred on the icons that drawGameOver draws when scores are loaded and
     * when they are not.
     */
    Rectangle plusBottom;
    Rectangle minusBottom;

    TouchEvent touch;
    int touchCount;
    int touchIndex;
    Rectangle plusMid;
    Rectangle minusMid;
    /**
     * Tested only in the menu phase, where it opens OptionsScreen.
     */
    Rectangle pauseButton;
    Rectangle quitButton;

    /* ---------- runtime state ---------- */
    int firstFrame;
    int hitCount;
    int sessionCount;
    /**
     * Value passed to game.step. It is 1 after an accepted type-0 touch, 2 after a type-2 touch,
     * and 0 otherwise. Only the last event of a frame counts.
     */
    int touchState;
    int touchHandled;
    float touchX;
    float touchY;
    /**
     * Reset to 0 on each type-0 touch. While game.swingReady is 0 it adds the ball's vertical
     * velocity times the step.
     */
    float touchTime;
    /**
     * Alpha of the bonus-coin overlay. It starts at 1 when a bonus is credited and falls by 0.3
     * per second, so it fades out in about 3.3 s.
     */
    float bonusTimer;
    String bonusText;
    int selectedOption;
    int mode;
    int rallyStarted;

    /**
     * Swings between 0.9 and 1 at 0.1 per second, so one sweep takes 1 s. It scales the menu logo
     * and the chase medal.
     */
    float pulseScale;
    float pulseDir;
    /**
     * Swings between -20 and 20 at 10 per second, so one sweep takes 4 s.
     */
    float tilt;
    float tiltDir;
    /**
     * When 1, the next update replaces this screen with a fresh scene before doing anything else.
     */
    int pendingRestart;
    int serveSide;

    Vector2 netCenter;
    /**
     * Built when pendingJumps changes; going from 4 to 6 gives " +2 ".
     */
    String scoreGainText;
    /**
     * Text of the last game.mode seen. The single-game results panel draws it unless the match is
     * a chase.
     */
    String totalText;

    /**
     * Started with (0.5, 0) in the constructor. While it is active, present() covers the screen
     * with cursorIcon at its alpha.
     */
    FadeSprite flashTimer;
    FadeSprite bannerTimer;
    FadeSprite shakeTimer;
    /**
     * The constructor's fromPause argument. It is also passed to the model.
     */
    Boolean resumeFlag;

    List<Shuttle3> shuttles;

    String bestText;
    String pointDeltaText;

    /**
     * opponent 1 makes a two-player scene. fromPause true resets coinCount to 0 and is also passed
     * on to BadmintonGameModel.
     */
    public MatchScene(GameHost game, int opponent, int mode, Boolean fromPause) {
        super(game);
        this.viewport = new Camera(glGraphics, 480, 320);
        this.pointA = new Vector2();
        this.pointB = new Vector2();
        this.pointC = new Vector2();
        this.pointD = new Vector2();
        this.pointE = new Vector2();
        this.pointC.set(0, 0);
        this.pointE.set(0, 0);
        this.batch = new SpriteBatch(glGraphics, 2000);
        this.shuttle = new Shuttle3(0, 0, 0);
        this.trail = new WobbleSprite(0, 0);
        this.mode = mode;
        this.resumeFlag = fromPause;

        if (resumeFlag) {
            SaveData.coinCount = 0;
        }

        MatchScene.instance = this;
        newBest = 0;
        pending = 0;
        exitRequested = 0;
        hitCount = 0;
        sessionCount = 0;
        bonusTimer = 0;
        bonusText = "";
        selectedOption = 0;
        lastMode = 0;
        pulseScale = 1;
        pulseDir = -1;
        tilt = 0;
        tiltDir = -1;
        pendingRestart = 0;
        serveSide = 0;
        this.arrow = new Oscillator(0, 0);
        this.arrowPos = new Vector2(0, 0);
        this.playerPopup = new Shuttle2(0, 0);
        this.cupPopup = new Shuttle2(0, 0);
        this.pointPopup = new Shuttle2(0, 0);
        this.sidePopup = new Shuttle2(0, 0);
        this.netCenter = new Vector2(180, 240);
        this.scoreGainText = " ";
        this.pointDeltaText = " ";
        this.totalText = "0";
        this.shuttles = new ArrayList<Shuttle3>();
        // Only opponent 1 makes twoPlayer true; any other value gives false.
        this.twoPlayer = (opponent == 1) ? Boolean.valueOf(true) : Boolean.valueOf(false);

        this.listener = new BadmintonGameModel.GameEvents() {
        };

        // The model receives the listener and the resume flag. It is then published through
        // currentGame and shared with the renderer below.
        this.game = new BadmintonGameModel(this.listener, resumeFlag);

        currentGame = this.game;

        // The renderer draws with the same batch and reads the same model, so model changes appear
        // in the court view without copying.
        this.court = new GameRenderer(glGraphics, this.batch, this.game);

        this.backButton = new Rectangle(288, 448, 32, 32);
        this.nextButton = new Rectangle(416, 195, 48, 44);
        this.leftChoice = new Rectangle(156, 132, 70, 80);
        this.rightChoice = new Rectangle(264, 132, 70, 80);
        this.startButton = new Rectangle(35, 278, 250, 44);

        this.plusTop = new Rectangle(325, 65, 36, 28);
        this.minusTop = new Rectangle(115, 62, 32, 34);
        this.plusBottom = new Rectangle(325, 245, 36, 28);
        this.minusBottom = new Rectangle(115, 242, 32, 34);
        this.plusMid = new Rectangle(325, 125, 36, 28);
        this.minusMid = new Rectangle(115, 122, 32, 34);
        this.pauseButton = new Rectangle(220, 4, 36, 38);
        this.quitButton = new Rectangle(360, 200, 120, 60);
        this.roundScore = 0;
        this.lastPoints = 0;
        this.scoreString = "0";
        this.firstFrame = 1;
        this.rallyStarted = 0;

        // shakeTimer is started with (3, 1) and bannerTimer is not started.
        this.flashTimer = new FadeSprite(2, 0);
        this.flashTimer.start(0.5f, 0);
        this.bannerTimer = new FadeSprite(2, 0);
        this.shakeTimer = new FadeSprite(2, 0);
        this.shakeTimer.start(3, 1);

        // bestStreak is cleared because, when it is nonzero, a results tap resumes the round
        // instead of building a new scene.
        SaveData.paused = false;
        SaveData.bestStreak = 0;

        // Clears the static series tally once a series is decided: either the total reaches 3 or
        // one side leads by 2. A 2-0 gives a difference of ±2 and resets; a 1-1 gives total 2 and
        // difference 0 and is kept. drawGameOver tests the same condition to show the series
        // panel.
        if (BadmintonGameModel.flagI + BadmintonGameModel.flagF >= 3 || BadmintonGameModel.flagI - BadmintonGameModel.flagF == -2 || BadmintonGameModel.flagI - BadmintonGameModel.flagF == 2) {
            BadmintonGameModel.flagI = 0;
            BadmintonGameModel.flagF = 0;
        }

        // Any nonzero hintCount is consumed here. Only counts up to 100 are added to stageIndex,
        // and they show the bonus overlay and play the cheer.
        if (SaveData.hintCount != 0) {
            if (SaveData.hintCount <= 100) {
                SaveData.stageIndex += SaveData.hintCount;
                this.bonusTimer = 1;
                this.bonusText = "" + SaveData.hintCount + " BONUS COINS";
                BadmintonAssets.playSound(BadmintonAssets.crowdCheerSound);
            }
            SaveData.hintCount = 0;
        }
    }


    private void updateTitle(float delta) {
        // Leaves the title state on the first step, so state 0 lasts one update.
        state = 1;
    }

    /**
     * Play step. It reads this frame's touches and adjusts the music. In the menu phase (flagY -1)
     * it handles the HUD buttons. It turns touches into touchState and court points and steps the
     * model once. It then reacts to score changes and to game.missed, which can switch to states
     * 3, 4 or 6.
     */
    private void updateMenu(float delta) {
        touches = host.getInput().getTouchEvents();
        touchCount = touches.size();
        touchState = 0;
        touchHandled = 0;
        touchIndex = 0;

        if (game.swingReady == 0) {
            touchTime += game.Ball.velocity.y * delta;
        }

        // In the menu phase the volume rises quickly. Below 2 jumps it is lowered. From 2 jumps up
        // it is set to (pendingJumps - 2) / 70, so 37 jumps gives 0.5 and 72 or more is capped at
        // 1.
        if (game.flagY == -1) {
            SaveData.raiseVolumeFast(delta);
        } else if (game.pendingJumps < 2) {
            SaveData.lowerVolume(delta);
        } else {
            SaveData.masterVolume = (game.pendingJumps - 2) / 70.0F;
            if (SaveData.masterVolume <= 1.0F) BadmintonAssets.backgroundMusic.setVolume(SaveData.masterVolume);
            else {
                SaveData.masterVolume = 1.0F;
                BadmintonAssets.backgroundMusic.setVolume(1.0F);
            }
        }

        while (touchIndex < touchCount) {
            touch = touches.get(touchIndex);

            // Event types other than 0, 1 and 2 are skipped but still advance touchIndex.
            if (touch.type == 0 || touch.type == 1 || touch.type == 2) {
                // Menu buttons react only to type-0 events while the model is in its menu phase.
                if (game.flagY == -1 && touch.type == 0) {
                    pointA.set(touch.x, touch.y);
                    viewport.touchToWorld(pointA);

                    // Returning here skips the rest of the batch and the model step for this
                    // frame.
                    if (OverlapTester.pointInRectangle(pauseButton, pointA)) {
                        BadmintonAssets.playSound(BadmintonAssets.arrowHitSound);
                        host.setScreen(new OptionsScreen(host, 0));
                        return;
                    }

                    // This bottom-left area is where drawMenu shows shopItem6 under the same
                    // condition. No return follows, so when the ball is at rest the same tap
                    // reaches the mode branches below with vibrationEnabled now true.
                    if (pointA.x < 125 && pointA.y > 270 && !SaveData.vibrationEnabled && SaveData.highScore < 7) {
                        SaveData.vibrationEnabled = true;
                        // Track tutorial start
                        SaveData.tutorialStarted = 1;
                        SaveData.tutorialStep = 0;
                        GameActions.endEvent = "helpClicked";
                        GameActions.postEndEventLog();
                    }

                    // The top-right area matches the shopItem1 icon drawn at (448, 288) in
                    // drawMenu.
                    if (pointA.x > 427 && pointA.y > 263) {
                        BadmintonAssets.playSound(BadmintonAssets.arrowHitSound);
                        host.setScreen(new ShopScene(host, 0));
                        SaveData.shopVisited = 1;
                        return;
                    }

                    // Mode selection is accepted only while the ball body's horizontal velocity is
                    // exactly 0.
                    if (game.ballBody.velocity.x == 0f) {

                        // The left half of the bottom strip, under the "Chase Target" label,
                        // selects chase mode (coinCount 3). With no saved session a new target is
                        // rolled; otherwise the saved target is restored into cameraTime.
                        if (pointA.x < 240 && pointA.y <= 48) {
                            SaveData.chaseTapped = 1;
                            SaveData.coinCount = 3;
                            SaveData.unlockCount = 0;
                            if (SaveData.savedCount == 0) game.rollTarget();
                            else {
                                game.cameraTime = SaveData.savedCount;
                            }
                            BadmintonGameModel.flagI = 0;
                            BadmintonGameModel.flagF = 0;
                            BadmintonAssets.playSound(BadmintonAssets.arrowHitSound);

                            // When a chase has been played before and there is no saved session,
                            // the scene jumps straight to state 4 with missed 2. drawGameOver then
                            // shows the chase stats panel, which reads "YOUR STATS" when
                            // upperCount is not 0. A full rack (rackIndex of 7 or more) starts
                            // over at 0.
                            if (SaveData.playerTwoWins + SaveData.drawCount != 0 && SaveData.savedCount == 0) {
                                BadmintonGameModel.gravityVec = 1;
                                game.flagY = 1;
                                game.missed = 2;
                                state = 4;
                                game.driftTarget = 3;
                                if (SaveData.rackIndex >= 7) SaveData.rackIndex = 0;
                                touches.clear();
                                return;
                            }
                            // A new chase counts a draw and steps rackIndex back by one. From 3 it
                            // goes to 2 with lastPlayed 0. From 0 it would go to -1, so it is
                            // clamped to 0 with lastPlayed 1. Progress is saved straight away.
                            if (SaveData.savedCount == 0) {
                                SaveData.drawCount++;

                                SaveData.rackIndex--;
                                if (SaveData.rackIndex < 0) {
                                    SaveData.lastPlayed = 1;
                                    SaveData.rackIndex = 0;
                                } else SaveData.lastPlayed = 0;

                                SaveData.saveProgress(BadmintonAssets.game.getFileIO(), SaveData.highScore);
                            } else {
                                game.driftTarget = SaveData.sessionLives;
                                game.pendingJumps = SaveData.sessionBest;
                                SaveData.savedCount = 0;
                                SaveData.sessionLives = 0;
                                SaveData.sessionBest = 0;
                            }
                        } else if (pointA.x >= 240 && pointA.y <= 48) {
                            SaveData.soloTapped = 1;
                            BadmintonAssets.playSound(BadmintonAssets.arrowHitSound);
                            BadmintonGameModel.flagI = 0;
                            BadmintonGameModel.flagF = 0;
                            SaveData.coinCount = 0;
                            SaveData.unlockCount = 0;
                            game.driftTarget = 3;
                        } else {

                            // Any other tap starts a coinCount 1 game once vibrationEnabled is
                            // set; otherwise it opens ModeSelectScreen.
                            if (SaveData.vibrationEnabled) {
                                BadmintonAssets.playSound(BadmintonAssets.preTapSound);
                                BadmintonGameModel.flagI = 0;
                                BadmintonGameModel.flagF = 0;
                                SaveData.coinCount = 1;
                                SaveData.unlockCount = 0;
                            } else {
                                host.setScreen(new ModeSelectScreen(host));
                                BadmintonAssets.playSound(BadmintonAssets.preTapSound);
                                GameActions.startEvent = "SelectClicked";
                                GameActions.postStartEventLog();
                                touches.clear();
                                return;
                            }
                        }

                        // Reached by every mode branch that did not return, including the
                        // help-area tap above.
                        startGameEvent();
                    }
                }

                // Runs for every type-0 touch, including menu taps that did not return, so a mode
                // tap also records a court-space touch point.
                if (touch.type == 0) {
                    pointA.set(touch.x, touch.y);
                    court.batch.touchToWorld(pointA);
                    pointD.set(pointA);
                    pointC.set(touch.x, touch.y);
                    viewport.touchToWorld(pointC);

                    // In single-player (unlockCount 0) every touch is accepted. Otherwise side 0
                    // (timeLeft 0) accepts touches less than 6 right of court.cameraX and side 1
                    // accepts touches more than 6 right of it. With cameraX 0 and side 0, x 4
                    // gives 1 and x 8 gives 0; exactly 6 is accepted by neither side.
                    if (SaveData.unlockCount == 0 || (game.timeLeft == 0 && pointD.x - court.cameraX < 6) || (game.timeLeft == 1 && pointD.x - court.cameraX > 6)) {
                        touchState = 1;
                    } else touchState = 0;

                    touchX = pointA.x;
                    touchY = pointA.y;
                    touchTime = 0.0F;

                } else if (touch.type == 1) {

                    // A type-1 event records the release point in both spaces and cancels
                    // touchState.
                    pointB.set(touch.x, touch.y);
                    court.batch.touchToWorld(pointB);
                    pointE.set(touch.x, touch.y);
                    viewport.touchToWorld(pointE);
                    touchState = 0;

                } else if (touch.type == 2) {
                    // A type-2 event updates the court-space point and sets touchState 2; pointE
                    // is not touched.
                    pointB.set(touch.x, touch.y);
                    court.batch.touchToWorld(pointB);
                    touchState = 2;
                }
            }

            touchIndex++;
        }

        // One step per frame, whatever the number of touches: a type-0 then a type-1 event in the
        // same frame reaches the model as touchState 0 with pointD still set.
        game.step(delta, host.getInput().getAccelX(), touchState, pointD, pointB);

        pointPopup.update(delta);
        playerPopup.update(delta);
        cupPopup.update(delta);
        sidePopup.update(delta);

        // The difference is shown as text; lastPoints 2 and mode 3 give "+1". The popup starts at
        // a fixed HUD position.
        if (game.mode != lastPoints) {
            pointDeltaText = "+" + (game.mode - lastPoints);
            pointPopup.launch(new Vector2(340, 170), 3);
            lastPoints = game.mode;
            totalText = "" + lastPoints;
        }

        // The gain popup starts at cameraX + 340 so it tracks the court camera. A score sync
        // happens only when the jump count is above 3 and scoreSyncCounter has reached 3. The
        // counter is then reset, so it fires at most once until three more rounds end.
        if (game.pendingJumps != roundScore) {
            scoreGainText = " +" + (game.pendingJumps - roundScore) + " ";
            playerPopup.launch(new Vector2(court.cameraX + 340, 170), 3);
            roundScore = game.pendingJumps;
            scoreString = "" + roundScore;
            if (game.pendingJumps > 3 && SaveData.scoreSyncCounter == 3) {
                SaveData.scoreSyncCounter = 0;
                SaveData.needsSync = true;
                MainActivity.instance.syncScores();
            }
        }

        // State 3 lasts one update, because returnToMenu puts it straight back to 1; drawResults
        // may run in between.
        if (game.missed == 1) {
            state = 3;
        }

        // Round end. This runs once per finished round because it sets state to 4, after which
        // update() calls updateResults instead of updateMenu. newBest is decided before
        // SaveData.saveProgress receives roundScore, and the reward is doubled before it is added.
        if (game.missed == 2) {
            // Two-player rounds (unlockCount 1) are saved with a score of 0.
            if (SaveData.unlockCount == 1) {
                roundScore = 0;
            }
            SaveData.bestStreak = 0;
            // Counts finished rounds up to 3; the score-sync test above waits for it to reach 3.
            if (SaveData.scoreSyncCounter < 3) {
                SaveData.scoreSyncCounter++;
            }
            game.sprayLeft.launch(new Vector2(1, 1), 5, 12, 30, 45);
            game.sprayRight.launch(new Vector2(11, 1), 5, 12, 30, 90);
            // Tested before saveProgress takes roundScore. With a high score of 5, a 7 sets
            // newBest; a 2 never does, even with no high score yet.
            if (roundScore > SaveData.highScore && roundScore >= 3) {
                newBest = 1;
            }
            // A round of 10 or more doubles the reward, so a score of 15 adds 30 to stageIndex.
            if (roundScore >= 10) {
                game.score *= 2;
            }
            SaveData.stageIndex += game.score;
            SaveData.saveProgress(BadmintonAssets.game.getFileIO(), roundScore);
            SaveData.playsLeft--;
            if (SaveData.playsLeft < 0) {
                SaveData.playsLeft = 0;
            }
            if (roundScore > SaveData.topScore) {
                SaveData.topScore = roundScore;
                SaveData.needsSync = true;
                MainActivity.instance.submitTopScore();
            }
            // Moving to state 4 stops this block from running again. Zeroing elapsed starts the
            // 0.5 s tap guard in updateResults.
            state = 4;
            elapsed = 0;
            SaveData.gamesPlayed++;

            // Milestone events for the number of games played
            String milestone = null;
            // Only these exact game counts post a milestone; other counts post nothing.
            if (SaveData.gamesPlayed == 1) milestone = "Games1C";
            else if (SaveData.gamesPlayed == 2) milestone = "Games2C";
            else if (SaveData.gamesPlayed == 3) milestone = "Games3C";
            else if (SaveData.gamesPlayed == 5) milestone = "Games5C";
            else if (SaveData.gamesPlayed == 7) milestone = "Games7C";
            else if (SaveData.gamesPlayed == 10) milestone = "Games10C";
            else if (SaveData.gamesPlayed == 20) milestone = "Games20C";
            if (milestone != null) {
                GameActions.startEvent = milestone;
                GameActions.postStartEventLog();
            }

            // The end event is chosen by coinCount. For 1 it also depends on unlockCount, naming a
            // CPU game when it is 0 and a two-player game otherwise.
            if (SaveData.coinCount == 0) {
                GameActions.endEvent = "SoloGameDone";
                GameActions.postEndEventLog();
            } else if (SaveData.coinCount == 1) {
                GameActions.endEvent = SaveData.unlockCount == 0 ? "CPUGameDone" : "2PGameDone";
                GameActions.postEndEventLog();
            } else if (SaveData.coinCount == 3) {
                GameActions.endEvent = "ChaseGameDone";
                GameActions.postEndEventLog();
            } else if (SaveData.coinCount == 2) {
                GameActions.endEvent = "OnlineGameDone";
                GameActions.postEndEventLog();
            }
        }

        // State 6 uses the same results step and drawing as state 4 but skips the saving and
        // events above.
        if (game.missed == 3) {
            state = 6;
        }
    }


    /**
     * Posts a start event named by coinCount; vibrationEnabled picks the "First" variant.
     * coinCount 1 has no name, so nothing is posted for it.
     */
    private void startGameEvent() {
        String str = null;
        if (SaveData.vibrationEnabled) {
            if (SaveData.coinCount == 0) str = "SoloGameStartedFirst";
            else if (SaveData.coinCount == 3) str = "ChaseGameStartedFirst";
            else if (SaveData.coinCount == 2) str = "OnlineGameStartedFirst";
        } else {
            if (SaveData.coinCount == 0) str = "SoloGameStarted";
            else if (SaveData.coinCount == 3) str = "ChaseGameStarted";
            else if (SaveData.coinCount == 2) str = "OnlineGameStarted";
        }
        if (str != null) { GameActions.startEvent = str; GameActions.postStartEventLog(); }
    }

    /**
     * Results step shared by states 4 and 6. It keeps the model and camera animating and waits for
     * a tap, which either resumes play or builds a new scene.
     */
    private void updateResults(float delta) {
        // Counts down to 0. drawGameOver fades its panels in with 1 - fadeTimer, so a timer of 0.4
        // gives 0.6.
        game.fadeTimer -= delta;
        if (game.fadeTimer < 0) game.fadeTimer = 0;

        // touchState 0 keeps the model animating without passing it any input.
        game.step(delta, host.getInput().getAccelX(), 0, pointD, pointB);

        // Eases the court camera back: zoom rises by one unit per second up to 1, and height falls
        // by 4 per second down to 4. From zoom 0.5 this takes about 30 steps of 0.017.
        if (court.batch.zoom < 1 || court.batch.position.y > 4) {
            court.batch.zoom += delta;
            if (court.batch.zoom > 1) court.batch.zoom = 1;

            court.batch.position.y -= delta * 4;
            if (court.batch.position.y < 4) court.batch.position.y = 4;
        }


        // A nonzero inviteDelay is counted up once per step. When it reaches 10 the invite
        // runnable is posted to the UI thread and the delay is cleared; starting from 1, this
        // happens on the tenth step.
        if (SaveData.inviteDelay != 0) {
            if (SaveData.inviteDelay == 10) {
                SaveData.inviteDelay = 0;
                BadmintonAssets.game.runOnUiThread(GameActions.inviteFriendsRunnable);
            } else SaveData.inviteDelay++;
        }

        // The first results step shows the banner (unless gravityVec is 1) and returns before any
        // tap is read.
        if ((firstFrame == 1) && SaveData.coinCount != 2) {
            firstFrame = 0;

            if (BadmintonGameModel.gravityVec != 1) {
                MainActivity.ads.showBanner(0);
            }

            return;
        }

        arrow.update(delta);
        if (SaveData.arrowTrigger == 1) {
            SaveData.arrowTrigger = 0;
            arrow.spawn(arrowPos.set(160, 300), 320, 160, 31, 90, 3);
        }

        touches = host.getInput().getTouchEvents();
        touchCount = touches.size();

        // Taps are ignored until 0.5 s after the round ended.
        if (elapsed < 0.5f) return;

        for (touchIndex = 0; touchIndex < touchCount; touchIndex++) {
            touch = touches.get(touchIndex);
            // Only type-0 events are acted on.
            if (touch.type != 0) continue;

            pointA.set(touch.x, touch.y);
            viewport.touchToWorld(pointA);

            if (SaveData.coinCount == 0 && (touch.type == 0 || touch.type == 2)) {
                // The leaderboard and shop targets depend on scoresLoaded, matching the two
                // layouts drawn by drawGameOver.
                if (MainActivity.instance.scoresLoaded == 1) {
                    if (OverlapTester.pointInRectangle(plusBottom, pointA)) {
                        BadmintonAssets.playSound(BadmintonAssets.arrowHitSound);
                        SaveData.scoreA = 7;
                        MainActivity.instance.showLeaderboard();
                        return;
                    }
                    if (OverlapTester.pointInRectangle(minusBottom, pointA)) {
                        BadmintonAssets.playSound(BadmintonAssets.arrowHitSound);
                        host.setScreen(new ShopScene(host, 1));
                        SaveData.shopVisited = 1;
                        return;
                    }
                } else {
                    if (OverlapTester.pointInRectangle(plusMid, pointA)) {
                        BadmintonAssets.playSound(BadmintonAssets.arrowHitSound);
                        SaveData.scoreA = 7;
                        MainActivity.instance.showLeaderboard();
                        return;
                    }
                    if (OverlapTester.pointInRectangle(minusMid, pointA)) {
                        BadmintonAssets.playSound(BadmintonAssets.arrowHitSound);
                        host.setScreen(new ShopScene(host, 1));
                        SaveData.shopVisited = 1;
                        return;
                    }

                    // Exceptions from the sign-in checks are swallowed, and the tap then falls
                    // through to the retry logic below.
                    try {
                        if (!MainActivity.instance.isSignedIn() || MainActivity.instance.signedInPlayer == null) {
                            // The band around the "CHECK YOUR GLOBAL RANK" text that drawGameOver
                            // shows to players who are not signed in.
                            if (pointA.x > 105 && pointA.x < 388 && pointA.y > 50 && pointA.y < 90) {
                                BadmintonAssets.playSound(BadmintonAssets.arrowHitSound);
                                SaveData.scoreA = 7;
                                MainActivity.instance.showLeaderboard();
                                SaveData.rankTapped = 1;
                                return;
                            }
                        }
                    } catch (Exception e) { }
                }
            }

            if (touch.type != 0 && touch.type != 2) return;

            if (rallyStarted == 0) rallyStarted = 1;

            // A nonzero bestStreak resumes play in this scene: it re-arms the serve, clears missed
            // and returns to state 1 instead of building a new scene.
            if (SaveData.bestStreak != 0) {
                game.serveReady = 1;
                game.ballBody.armed = 1;
                game.launchSpeed = 2;
                game.launchX = 0;
                game.launchY = 0;
                hitCount = 0;
                game.missed = 0;
                state = 1;
                SaveData.bestStreak = 0;
                return;
            }

            // Retry builds a fresh scene. In online mode with a nonzero rallyCount, the count is
            // cleared and true is passed, which makes the constructor reset coinCount to 0.
            startGameEvent();
            if (SaveData.coinCount != 2) {
                host.setScreen(new MatchScene(host, 0, 1, false));
            } else if (SaveData.rallyCount == 0) {
                host.setScreen(new MatchScene(host, 0, 1, false));
            } else {
                SaveData.rallyCount = 0;
                host.setScreen(new MatchScene(host, 0, 1, true));
            }
            // Only the first type-0 tap in the batch is handled.
            return;
        }
    }

    private void drawTitle(float delta) {
        batch.drawSprite(240, 250, 140, 80, BadmintonAssets.titleLogo);
        batch.drawSprite(240, 150, 130, 20, BadmintonAssets.cursorIcon);
        BadmintonAssets.playerAnimation.drawText(batch, "Tap To Start", 185, 146, 10, 14);
    }

    /**
     * Reads type-1 events and tests the pause-menu buttons only in state 2, so in state 5 every
     * tap is consumed and ignored.
     */
    private void handlePauseTouch() {
        touches = host.getInput().getTouchEvents();
        touchCount = touches.size();
        touchIndex = 0;
        while (touchIndex < touchCount) {
            touch = touches.get(touchIndex);
            if (touch.type == 1) {
                pointA.set(touch.x, touch.y);
                viewport.touchToWorld(pointA);
                if (state == 2) {

                    if (OverlapTester.pointInRectangle(nextButton, pointA)) {
                        // Continue game
                        selectedOption = 0;
                        state = 1;
                        // Continuing restarts the music only when music is enabled.
                        if (SaveData.musicEnabled) BadmintonAssets.backgroundMusic.play();
                        return;
                    }

                    if (OverlapTester.pointInRectangle(leftChoice, pointA)) {
                        // Rematch
                        if (twoPlayer) {
                            // Rematch keeps the same opponent through twoPlayer and passes false,
                            // so coinCount is not reset.
                            host.setScreen(new MatchScene(host, 1, 1, false));
                        } else {
                            host.setScreen(new MatchScene(host, 0, 1, false));
                        }
                        return;
                    }

                    if (OverlapTester.pointInRectangle(rightChoice, pointA)) {
                        // Quit
                        if (SaveData.musicEnabled) BadmintonAssets.backgroundMusic.play();
                        MainActivity.ads.showBanner(0);
                        // Quit shows the banner and then runs the normal quit path, which replaces
                        // this scene.
                        quitGame();
                        return;
                    }
                }
            }
            touchIndex++;
        }
    }

    private void returnToMenu() {
        // Called for state 3, so that state lasts one update.
        state = 1;
    }

    private void drawMenu() {
        // The logo pulses with pulseScale between 0.9 and 1 of its 175 × 120 size.
        batch.drawSprite(240f + 2, 240 - 1, 175 * pulseScale, 120 * pulseScale, BadmintonAssets.titleLogo, pulseScale);
        batch.drawSprite(448, 288, 42, 50, BadmintonAssets.shopItem1);
        // The condition matches the help-area tap test in updateMenu.
        if (!SaveData.vibrationEnabled && SaveData.highScore < 7)
        batch.drawSprite(32, 288, 40, 48, BadmintonAssets.shopItem6);

        batch.drawSprite(240, 130, 148, 2, BadmintonAssets.cursorIcon);
        BadmintonAssets.shuttleAnimation.drawText(batch, "TAP TO START", 240f - 59, 130f + 14, 10.88f, 14.5f);
        batch.drawSprite(240, 130+28, 148, 2, BadmintonAssets.cursorIcon);

        float xPosition = 237;


        batch.drawSprite(xPosition, 24, 25, 28, BadmintonAssets.ballImage, 0.7F);


        // While cupPopup is in state 1, a fading "Play With CPU" label drawn in both fonts
        // replaces the chase label.
        if (cupPopup.state != 1) {
            BadmintonAssets.playerAnimation.drawText(batch, "Chase Target", (119 - 6 * 10.5f), 24, 10.5f, 14, 0.8F);
        } else {
            BadmintonAssets.playerAnimation.drawText(batch, "Play With CPU", cupPopup.position.x - 54, cupPopup.position.y, 9, 12, cupPopup.timer * 0.7F);
            BadmintonAssets.shuttleAnimation.drawText(batch, "Play With CPU", cupPopup.position.x - 54, cupPopup.position.y, 9, 12, cupPopup.timer * 0.7F);
        }
        BadmintonAssets.playerAnimation.drawText(batch, "Knock Score", (355 - 5 * 10.5f), 24, 10.5f, 14, 0.8F);


        if (SaveData.highScore >= 0) {
            bestText = "" + SaveData.highScore;
            // The best score is centred from its length, 9 units per character, plus a small
            // offset that depends on its digit count. "7" is drawn at 240 - 9 + 5.17 = 236.17.
            if (SaveData.highScore > 99) BadmintonAssets.shuttleAnimation.drawText(batch, bestText, 240 - bestText.length() * 9 + 6.6f, 100, 18, 24, 0.9f);
            else if (SaveData.highScore > 19) BadmintonAssets.shuttleAnimation.drawText(batch, bestText, 240 - bestText.length() * 9 + 7, 100, 18, 24, 0.9f);
            else BadmintonAssets.shuttleAnimation.drawText(batch, bestText, 240 - bestText.length() * 9 + 5.17f , 100, 18, 24, 0.9f);

            BadmintonAssets.shuttleAnimation.drawText(batch, "Best", (240) - 15.15f, 77, 9, 12, 0.9f);
        }


    }

    private void drawScore() {
        // In the menu phase only the menu is drawn and none of the in-game HUD.
        if (game.flagY == -1) {
            drawMenu();
            return;
        }

        if (game.firstHit == 1) {
            batch.drawSprite(240f + 2, 240 - 1, 175, 120, BadmintonAssets.titleLogo, game.fadeAmount);
            batch.drawSprite(240, 130, 148, 2, BadmintonAssets.cursorIcon, game.fadeAmount);
            BadmintonAssets.shuttleAnimation.drawText(batch, "TAP TO START", 240f - 59, 130f + 14, 10.88f, 14.5f, game.fadeAmount);
            batch.drawSprite(240, 130+28, 148, 2, BadmintonAssets.cursorIcon, game.fadeAmount);
        }

        // windZ 1 or 2 shows the three hit-speed guides; windZ 3 shows the smash hint while
        // lastResult2 has no vertical velocity.
        if (game.windZ == 1 || game.windZ == 2) {
            batch.drawSprite(356, 60, 9.6f, -12, BadmintonAssets.pauseMenuButtonA, 0.3F);
            BadmintonAssets.shuttleAnimation.drawText(batch, "FAST HIT", 480 - 159, 83, 10, 12, 0.6f);

            BadmintonAssets.shuttleAnimation.drawText(batch, " MID HIT", 480 - 159, 180, 10, 12, 0.6f);

            batch.drawSprite(356, 300, 9.6f, 12, BadmintonAssets.pauseMenuButtonA, 0.3F);
            BadmintonAssets.shuttleAnimation.drawText(batch, "SLOW HIT", 480 - 159, 277, 10, 12, 0.6f);
        } else if (game.windZ == 3 && game.lastResult2.velocity.y == 0) {
            BadmintonAssets.shuttleAnimation.drawText(batch, " FOR SMASH ", 160, 245, 17, 28);
            batch.drawSprite(245, 200, 190, 34, BadmintonAssets.cursorIcon);
            BadmintonAssets.playerAnimation.drawText(batch, " TAP EARLY ", 160, 200, 17, 24, 0.7f);
        }

        // The serve guide appears only in single-player while the ball is in phase 0 and
        // leftSpring is in serve mode 1.
        if (game.leftSpring.serveMode == 1 && SaveData.unlockCount == 0 && game.Ball.phase == 0) {
            batch.drawSprite(480 - 24, 60, 9.6f, -12, BadmintonAssets.pauseMenuButtonA, 0.3F);
            BadmintonAssets.shuttleAnimation.drawText(batch, "FAST", 480 - 39, 83, 10, 12, 0.6f);

            BadmintonAssets.shuttleAnimation.drawText(batch, " MID", 480 - 39, 180, 10, 12, 0.6f);

            batch.drawSprite(480 - 24, 300, 9.6f, 12, BadmintonAssets.pauseMenuButtonA, 0.3F);
            BadmintonAssets.shuttleAnimation.drawText(batch, "SLOW", 480 - 39, 277, 10, 12, 0.6f);
        }

        scoreString = "" + game.pendingJumps;


        // Score layout by match kind. Chase (3) shows jumps left and driftTarget right. Kind 1
        // shows "jumps-mode" centred at 100 with integer arithmetic, so "5-3" starts at 100 - 3 *
        // 20 / 2 = 70. Kinds 0 and 2 use the final branch.
        if (SaveData.coinCount != 0 && SaveData.coinCount != 2) {
            if (SaveData.coinCount == 3) {

                if (game.windZ == 0) {
                    scoreString = "" + game.pendingJumps;
                    BadmintonAssets.shuttleAnimation.drawText(batch, "" + scoreString, 120 - scoreString.length() * 20 / 2, 284, 20, 28, 1f - game.fadeAmount);
                    scoreString = "" + game.driftTarget;
                    BadmintonAssets.shuttleAnimation.drawText(batch, "" + scoreString, 360 - scoreString.length() * 20 / 2, 284, 20, 28, 1f - game.fadeAmount);
                }

            } else if (game.windZ == 0) {
                scoreString = game.pendingJumps + "-" + game.mode;
                BadmintonAssets.shuttleAnimation.drawText(batch, "" + scoreString, 100 - scoreString.length() * 20 / 2, 290, 20, 28, 1f - game.fadeAmount);
                batch.drawSprite(90, 264, (scoreString.length() * 11.42f + 40), 2, BadmintonAssets.cursorIcon, 1f - game.fadeAmount);
            }
        } else if (game.windZ == 0) {
            scoreString = "" + game.pendingJumps;
            BadmintonAssets.shuttleAnimation.drawText(batch, "" + scoreString, 120 - scoreString.length() * 20 / 2, 284, 20, 28, 1f - game.fadeAmount);
            scoreString = "SCORE";
            batch.drawSprite(110, 255, (scoreString.length() * 11.42f + 20), 2, BadmintonAssets.cursorIcon, 1f - game.fadeAmount);
            BadmintonAssets.shuttleAnimation.drawText(batch, "" + scoreString, 116 - (scoreString.length() * 11.42f / 2), 239, 11.42f, 16, 1f - game.fadeAmount);
            scoreString = "" + game.driftTarget;
            BadmintonAssets.shuttleAnimation.drawText(batch, "" + scoreString, 360 - scoreString.length() * 20 / 2, 284, 20, 28, 1f - game.fadeAmount);
        }

        if (SaveData.coinCount == 3 && game.windZ == 0) {
            scoreString = "TARGET " + game.cameraTime;
            batch.drawSprite(110, 255, (scoreString.length() * 11.42f + 20), 2, BadmintonAssets.cursorIcon, 1f - game.fadeAmount);
            BadmintonAssets.shuttleAnimation.drawText(batch, "" + scoreString, 116 - (scoreString.length() * 11.42f / 2), 239, 11.42f, 16, 1f - game.fadeAmount);
        }

        // The wind is truncated to one decimal by the int cast, so 3.47 shows 3.4. For negative
        // speeds the value is negated and the marker is drawn with a negative height.
        if (game.timeLeft == 0 && game.flagY >= 0) {
            if (SaveData.showWind) {
                if (game.windSpeed > 0) {
                    BadmintonAssets.playerAnimation.drawText(batch, "WIND  " + ((int) (game.windSpeed * 10) / 10f) + "km/h", game.windLabelX, 24, 12, 16, game.windAlpha);
                    batch.drawSprite(game.windLabelX + 54, 24, 12, 16, BadmintonAssets.lineMarker, game.windAlpha);
                } else {
                    BadmintonAssets.playerAnimation.drawText(batch, "WIND  " + ((int) (-game.windSpeed * 10) / 10f) + "km/h", game.windLabelX, 24, 12, 16, game.windAlpha);
                    batch.drawSprite(game.windLabelX + 54, 24 - 1, 12, -16, BadmintonAssets.lineMarker, game.windAlpha);
                }
            }
        }

        if ((playerPopup.state == 1) && SaveData.coinCount != 1 && game.bounceTime == 1) {
            BadmintonAssets.shuttleAnimation.drawText(batch, " +7 ", playerPopup.position.x - 36, playerPopup.position.y, 18, 28, playerPopup.timer);
        }

        // The online turn line. The bars are 10 units wide per unit of turnTimer or turnTimeLeft.
        // An opponent turn time over 20, or a wait time over 10, switches to the connection
        // message.
        if ((SaveData.coinCount == 2 && (game.lastResult2.netHit == 1 || SaveData.rallyCount != 0 || game.timeLeft == -1))) {
            if (game.timeLeft == 0) {
                if (SaveData.rallyCount == 0) {
                    BadmintonAssets.playerAnimation.drawText(batch, "Your Turn", 30, 24, 12, 16, 0.5F);
                } else BadmintonAssets.playerAnimation.drawText(batch, "Player Left", 30, 24, 12, 16, 0.3F);

                if (SaveData.coinCount == 2) {
                    batch.drawSprite(78, 8, 10 * game.turnTimer, 4, BadmintonAssets.serveIndicator, 0.3F);
                }
            } else if (game.timeLeft == 1) {
                if (SaveData.coinCount == 1) {
                    BadmintonAssets.playerAnimation.drawText(batch, "CPU Turn", 30, 24, 12, 16, 0.5F);
                } else if (SaveData.rallyCount != 0) {
                    BadmintonAssets.playerAnimation.drawText(batch, "Player Left", 30, 24, 12, 16, 0.3F);
                } else if (!(game.opponentTurnTime > 20)) {
                    BadmintonAssets.playerAnimation.drawText(batch, MainActivity.instance.opponentName, 30, 24, 12, 16, 0.3F);
                    batch.drawSprite(24 + (MainActivity.instance.opponentName.length() *6), 8, 10 * game.turnTimeLeft, 4, BadmintonAssets.serveIndicator, 0.3F);
                } else BadmintonAssets.playerAnimation.drawText(batch, "Slow/Bad Connection - You may wait or quit", 50, 26, 10, 12, 0.6F);
            } else if (SaveData.rallyCount != 0) BadmintonAssets.playerAnimation.drawText(batch, "Player Left", 30, 24, 12, 16, 0.3F);
            else if (!(MainActivity.instance.waitTime > 10)) BadmintonAssets.playerAnimation.drawText(batch, "Wait...", 30, 24, 12, 16, 0.3F);
            else BadmintonAssets.playerAnimation.drawText(batch, "Slow/Bad Connection - You may wait or quit", 50, 26, 10, 12, 0.6F);
        }

        // The combined coinCount tests pass only for coinCount 2.
        if ((SaveData.coinCount == 1 || SaveData.coinCount == 2) && game.timeLeft == 1 && pointPopup.state == 1 && SaveData.coinCount != 1 && game.bounceTime == 1) {
            BadmintonAssets.shuttleAnimation.drawText(batch, " +7 ", pointPopup.position.x - 36, pointPopup.position.y, 18, 28, pointPopup.timer);
        }
    }


    private void drawPaused() {
        // The paused view adds only a one-space string to the HUD batch.
        BadmintonAssets.playerAnimation.drawText(batch, " ", 0, 0, 4, 4);
    }

    private void drawResults() {
        // Shows whatever scoreString held last.
        BadmintonAssets.shuttleAnimation.drawText(batch, scoreString, 16, 465, 14, 14);
    }

    /**
     * Picks the results panel. coinCount 0 gets the solo panel, with leaderboard rows when scores
     * are loaded. coinCount 3 gets the chase stats. Kinds 1 and 2 get the series outcome once a
     * series is decided, and the single-game score otherwise. Panels fade in with 1 - fadeTimer.
     */
    private void drawGameOver() {
        float fade = 1.0F - game.fadeTimer;
        if (SaveData.coinCount == 0) {
            scoreString = "" + game.pendingJumps;
            BadmintonAssets.shuttleAnimation.drawText(batch, scoreString, 240 - scoreString.length() * 28 / 2 + 15, 258, 24.5f, 32);
            if (MainActivity.instance.scoresLoaded == 1) {
                batch.drawSprite(344, 260, 34, 26, BadmintonAssets.leaderboardIcon, fade * 0.7f);
                batch.drawSprite(132, 258, 28.6f, 34, BadmintonAssets.shopItem1, fade * 0.7f);
                batch.drawSprite(240, 210, 274, 25, BadmintonAssets.cursorIcon);
                if (SaveData.weeklyScores == 1) {
                    BadmintonAssets.playerAnimation.drawText(batch, "Weekly Global Score", 132, 210, 12, 15);
                } else {
                    BadmintonAssets.playerAnimation.drawText(batch, "Daily Global Score", 138, 210, 12, 15);
                }
                batch.drawSprite(240, 180, 274, 25, BadmintonAssets.cursorIcon, 0.4f);
                batch.drawSprite(240, 155, 274, 25, BadmintonAssets.cursorIcon, 0.4f);
                batch.drawSprite(240, 130, 274, 25, BadmintonAssets.cursorIcon, 0.4f);
                // Highlight the row of the signed-in player
                if (MainActivity.instance.playerRow != -2) {
                    batch.drawSprite(240, MainActivity.instance.playerRow * 25 + 155, 274, 25, BadmintonAssets.cursorIcon);
                }
                if (MainActivity.instance.playerRow == 1) {
                    BadmintonAssets.playerAnimation.drawText(batch, MainActivity.instance.rankAbove, 114, 180, 12, 16);
                } else {
                    BadmintonAssets.shuttleAnimation.drawText(batch, MainActivity.instance.rankAbove, 114, 180, 12, 15, 0.7f);
                }
                // A trend of -1 draws the marker upright and -2 draws it flipped by a negative
                // height. The highlighted row's marker is drawn at full alpha.
                if (MainActivity.instance.aboveTrend == -1) {
                    if (MainActivity.instance.playerRow == 1) {
                        batch.drawSprite(340, 180, 12, 15, BadmintonAssets.pauseMenuButtonA);
                    } else {
                        batch.drawSprite(340, 180, 12, 15, BadmintonAssets.pauseMenuButtonA, 0.4f);
                    }
                }
                if (MainActivity.instance.playerRow == 0) {
                    BadmintonAssets.playerAnimation.drawText(batch, MainActivity.instance.rankSelf, 114, 155, 12, 16);
                } else {
                    BadmintonAssets.shuttleAnimation.drawText(batch, MainActivity.instance.rankSelf, 114, 155, 12, 15, 0.7f);
                }
                if (MainActivity.instance.selfTrend == -1) {
                    if (MainActivity.instance.playerRow != 0) {
                        batch.drawSprite(340, 155, 12, 15, BadmintonAssets.pauseMenuButtonA, 0.4f);
                    } else {
                        batch.drawSprite(340, 155, 12, 15, BadmintonAssets.pauseMenuButtonA);
                    }
                } else if (MainActivity.instance.selfTrend == -2) {
                    if (MainActivity.instance.playerRow != 0) {
                        batch.drawSprite(340, 155, 12, -15, BadmintonAssets.pauseMenuButtonA, 0.4f);
                    } else {
                        batch.drawSprite(340, 155, 12, -15, BadmintonAssets.pauseMenuButtonA);
                    }
                }
                if (MainActivity.instance.playerRow == -1) {
                    BadmintonAssets.playerAnimation.drawText(batch, MainActivity.instance.rankBelow, 114, 130, 12, 16);
                } else {
                    BadmintonAssets.shuttleAnimation.drawText(batch, MainActivity.instance.rankBelow, 114, 130, 12, 15, 0.7f);
                }
                if (MainActivity.instance.belowTrend == -2) {
                    if (MainActivity.instance.playerRow == -1) {
                        batch.drawSprite(340, 130, 12, -15, BadmintonAssets.pauseMenuButtonA);
                    } else {
                        batch.drawSprite(340, 130, 12, -15, BadmintonAssets.pauseMenuButtonA, 0.4f);
                    }
                }
                // The rank line is centred from its length: the text plus the five characters of
                // "RANK " at 8 units each.
                BadmintonAssets.shuttleAnimation.drawText(batch, "RANK " + MainActivity.instance.rankText, 245 - (MainActivity.instance.rankText.length() + 5) * 8, 82, 16,
                        20, fade * 0.8f);
                BadmintonAssets.playerAnimation.drawText(batch, "Tap To Retry", 184, 26, 9.6f, 12, fade * 0.8f);
                // The best line is skipped for a new best, where the badge is drawn at the same
                // spot.
                if (newBest == 0) {
                    bestText = "BEST " + SaveData.highScore;
                    batch.drawSprite(240, 290, bestText.length() * 10 + 16, 22, BadmintonAssets.cursorIcon, fade);
                    BadmintonAssets.playerAnimation.drawText(batch, bestText, 244.5f - bestText.length() * 5, 290, 10, 12, fade * 0.9f);
                }
            } else {
                batch.drawSprite(240, 225, 270, 10, BadmintonAssets.cursorIcon, fade * 0.4f);
                batch.drawSprite(347, 140, 34, 26, BadmintonAssets.leaderboardIcon, fade * 0.7f);
                batch.drawSprite(132, 139, 28.6f, 34, BadmintonAssets.shopItem1, fade * 0.7f);
                if (SaveData.highScore > 0) {
                    bestText = "" + SaveData.highScore;
                    BadmintonAssets.shuttleAnimation.drawText(batch, bestText, 240 - bestText.length() * 7.5f + 3.4f, 185, 15, 20, fade * 0.7f);
                    BadmintonAssets.shuttleAnimation.drawText(batch, "Best", 222.8f, 162, 10, 10, fade * 0.7f);
                }
                batch.drawSprite(240, 105, 270, 10, BadmintonAssets.cursorIcon, fade * 0.4f);
                // If the sign-in query throws, the signed-in layout is drawn.
                try {
                    if (MainActivity.instance.isSignedIn() && MainActivity.instance.signedInPlayer != null) {
                        BadmintonAssets.shuttleAnimation.drawText(batch, "Tap To Retry", 172, 74, 12, 15, fade * 0.8f);
                    } else {
                        BadmintonAssets.shuttleAnimation.drawText(batch, "CHECK YOUR GLOBAL RANK", 114, 74, 12, 15, fade * 0.8f);
                        BadmintonAssets.playerAnimation.drawText(batch, "Tap To Retry", 184, 26, 9.6f, 12, fade * 0.8f);
                    }
                } catch (Exception e) {
                    BadmintonAssets.shuttleAnimation.drawText(batch, "Tap To Retry", 172, 74, 12, 15, fade * 0.8f);
                }
            }
        } else if (SaveData.coinCount != 1 && SaveData.coinCount != 2) {
            scoreString = "" + game.pendingJumps;
            BadmintonAssets.shuttleAnimation.drawText(batch, "" + scoreString, 244 - scoreString.length() * 20 / 2, 269, 20, 28, 0.4f);
            batch.drawSprite(110, 170, 76, 80, BadmintonAssets.scoreFrame);
            BadmintonAssets.playerAnimation.drawText(batch, "" + SaveData.pointsLost, 118 - ("" + SaveData.pointsLost).length() * 9, 170, 18, 24, 0.9f);
            batch.drawSprite(364, 170, 76, 80, BadmintonAssets.scoreFrame);
            BadmintonAssets.playerAnimation.drawText(batch, "" + SaveData.courtIndex, 372 - ("" + SaveData.courtIndex).length() * 9, 170, 18, 24, 0.9f);
            batch.drawSprite(110, 233, 25, 30, BadmintonAssets.cupIcon, fade);
            // courtIndex 1 or less shows bronze, 2 shows silver, and above 2 shows gold.
            if (SaveData.courtIndex <= 1) {
                batch.drawSprite(364, 232, 18, 30, BadmintonAssets.bronzeMedal, fade);
            } else if (SaveData.courtIndex > 2) {
                batch.drawSprite(364, 232, 18, 30, BadmintonAssets.goldMedal, fade);
            } else {
                batch.drawSprite(364, 232, 18, 30, BadmintonAssets.silverMedal, fade);
            }
            // A full rack shows a pulsing medal when pointsLost is a multiple of 3 and courtIndex
            // is positive; otherwise it shows a tilted pulsing cup.
            if (SaveData.rackIndex >= 7 && SaveData.pointsLost % 3 == 0 && SaveData.courtIndex > 0) {
                TextureRegion medal;
                if (SaveData.courtIndex <= 1) {
                    medal = BadmintonAssets.bronzeMedal;
                } else if (SaveData.courtIndex > 2) {
                    medal = BadmintonAssets.goldMedal;
                } else {
                    medal = BadmintonAssets.silverMedal;
                }
                batch.drawSprite(232, 120, pulseScale * 40, pulseScale * 80, medal);
            } else if (SaveData.rackIndex >= 7) {
                batch.drawRotatedSprite(232, 120, pulseScale * 36, pulseScale * 44, 10, BadmintonAssets.cupIcon);
            }
            if (SaveData.rackIndex < 7) {
                batch.drawSprite(468, 71, 20, 32, BadmintonAssets.cupIcon);
                // The marker steps 68.57 units (480 / 7) per rack position, so rackIndex 3 puts it
                // at 215.71.
                batch.drawSprite(SaveData.rackIndex * 68.57f + 10, 75.5f, 18.75f, 50, BadmintonAssets.progressMarker, fade);
                batch.drawRotatedSprite(SaveData.rackIndex * 68.57f + 10, 81.5f, 4.6875f, 45, -250, BadmintonAssets.progressShadow, fade);
            } else {
                batch.drawSprite(468, 75.5f, -18.75f, 50, BadmintonAssets.progressMarker, fade);
                batch.drawRotatedSprite(468, 81.5f, -4.6875f, 45, 250, BadmintonAssets.progressShadow, fade);
                batch.drawSprite(448, 101, 20, 32, BadmintonAssets.cupIcon);
            }
            batch.drawSprite(240, 53, 490, 5, BadmintonAssets.cursorIcon);
            // Stage dots along the progress bar
            for (touchIndex = 0; touchIndex < 7; touchIndex++) {
                if (touchIndex <= SaveData.rackIndex) {
                    batch.drawSprite(touchIndex * 68.57f, 53, 10.76f, 10, BadmintonAssets.stageDotFilled);
                } else {
                    batch.drawSprite(touchIndex * 68.57f, 53, 10.76f, 10, BadmintonAssets.stageDotEmpty);
                }
            }
            if (game.upperCount == 0) {
                BadmintonAssets.shuttleAnimation.drawText(batch, "YOU LOST", 193, 170, 12, 16);
            } else if (BadmintonGameModel.gravityVec == 0) {
                if (SaveData.rackIndex >= 7) {
                    if (SaveData.pointsLost % 3 == 0 && SaveData.courtIndex > 0) {
                        BadmintonAssets.shuttleAnimation.drawText(batch, "MEDAL WON", 186, 180, 12, 16);
                    } else {
                        BadmintonAssets.shuttleAnimation.drawText(batch, "CUP WON", 198, 180, 12, 16);
                    }
                } else {
                    BadmintonAssets.shuttleAnimation.drawText(batch, "YOU WON", 198, 170, 12, 16);
                }
            } else {
                BadmintonAssets.shuttleAnimation.drawText(batch, "YOUR STATS", 182, 170, 12, 16);
            }
            // The hint names the next medal while courtIndex is below 3 and the rack is full;
            // otherwise ">>>" is drawn.
            if (SaveData.rackIndex >= 7 && SaveData.courtIndex < 3) {
                if (SaveData.courtIndex < 1) {
                    BadmintonAssets.playerAnimation.drawText(batch, "WIN 3 CUPS TO GET BRONZE", 33, 24, 18, 22, fade * 0.8f);
                } else if (SaveData.courtIndex >= 2) {
                    if (SaveData.courtIndex < 3) {
                        BadmintonAssets.playerAnimation.drawText(batch, "WIN 9 CUPS TO GET GOLD", 51, 24, 18, 22, fade * 0.8f);
                    }
                } else {
                    BadmintonAssets.playerAnimation.drawText(batch, "WIN 6 CUPS TO GET SILVER", 33, 24, 18, 22, fade * 0.8f);
                }
            } else {
                BadmintonAssets.playerAnimation.drawText(batch, ">>>", 210, 23, 24, 30, fade * 0.8f);
            }
        } else if (BadmintonGameModel.flagI + BadmintonGameModel.flagF >= 3 || BadmintonGameModel.flagI - BadmintonGameModel.flagF <= -2 || BadmintonGameModel.flagI - BadmintonGameModel.flagF >= 2) {
            if (BadmintonGameModel.flagF > BadmintonGameModel.flagI) {
                batch.drawSprite(114, 146, 170, 200, BadmintonAssets.seriesBadge);
                if (SaveData.unlockCount == 0) {
                    BadmintonAssets.shuttleAnimation.drawText(batch, "SERIES WON", 240, 148, 16, 20, 0.9f);
                } else {
                    BadmintonAssets.shuttleAnimation.drawText(batch, "  P1 WON  ", 240, 148, 16, 20, 0.9f);
                }
                if (SaveData.rallyCount != 0) {
                    BadmintonAssets.shuttleAnimation.drawText(batch, "Player Left", 280.8f, 110, 9.6f, 12, fade * 0.4f);
                } else if (SaveData.unlockCount == 0) {
                    BadmintonAssets.shuttleAnimation.drawText(batch, "New Series", 276, 110, 9.6f, 12, fade * 0.4f);
                } else {
                    BadmintonAssets.shuttleAnimation.drawText(batch, "New Series", 272, 116, 9.6f, 12, fade * 0.4f);
                }
            } else if (BadmintonGameModel.flagF >= BadmintonGameModel.flagI) {
                batch.drawRotatedSprite(104, 148, 170, 200, -30, BadmintonAssets.seriesBadge);
                BadmintonAssets.shuttleAnimation.drawText(batch, "SERIES DRAW", 240, 148, 16, 20, 0.9f);
                BadmintonAssets.shuttleAnimation.drawText(batch, "New Series", 278, 110, 9.6f, 12, fade * 0.4f);
            } else {
                if (SaveData.unlockCount == 0) {
                    batch.drawRotatedSprite(120, 148, 170, 200, 30, BadmintonAssets.seriesBadge);
                } else {
                    batch.drawSprite(114, 146, 170, 200, BadmintonAssets.seriesBadge);
                }
                if (SaveData.unlockCount == 0) {
                    BadmintonAssets.shuttleAnimation.drawText(batch, "SERIES LOST", 234, 164, 16, 20, 0.9f);
                } else {
                    BadmintonAssets.shuttleAnimation.drawText(batch, "  P2 WON  ", 240, 148, 16, 20, 0.9f);
                }
                if (SaveData.rallyCount == 0) {
                    BadmintonAssets.shuttleAnimation.drawText(batch, "New Series", 272, 116, 9.6f, 12, fade * 0.4f);
                } else {
                    BadmintonAssets.shuttleAnimation.drawText(batch, "Disconnected", 281.6f, 126, 9.6f, 12, fade * 0.4f);
                }
            }
        } else {
            // Single game of a series still in progress: flagF is drawn in the left frame and
            // flagI in the right.
            scoreString = "" + game.pendingJumps;
            BadmintonAssets.shuttleAnimation.drawText(batch, "" + scoreString, 244 - scoreString.length() * 20 / 2, 269, 20, 28, 0.4f);
            if (SaveData.coinCount != 3) {
                BadmintonAssets.shuttleAnimation.drawText(batch, "" + totalText, 244 - totalText.length() * 20 / 2, 80, 20, 28, 0.4f);
            }
            if (game.upperCount == 0) {
                if (SaveData.unlockCount != 0) {
                    BadmintonAssets.shuttleAnimation.drawText(batch, "P2 WON", 204, 170, 12, 16);
                } else {
                    BadmintonAssets.shuttleAnimation.drawText(batch, "YOU LOST", 198, 170, 12, 16);
                }
            } else if (game.upperCount != 1) {
                BadmintonAssets.shuttleAnimation.drawText(batch, "MATCH DRAW", 180, 170, 12, 16);
            } else if (SaveData.unlockCount != 0) {
                BadmintonAssets.shuttleAnimation.drawText(batch, "P1 WON", 204, 170, 12, 16);
            } else {
                BadmintonAssets.shuttleAnimation.drawText(batch, "YOU WON", 198, 170, 12, 16);
            }
            batch.drawSprite(120, 170, 76, 80, BadmintonAssets.scoreFrame);
            BadmintonAssets.playerAnimation.drawText(batch, "" + BadmintonGameModel.flagF, 128 - ("" + BadmintonGameModel.flagF).length() * 7.5f, 170, 18, 24, 0.9f);
            batch.drawSprite(360, 170, 76, 80, BadmintonAssets.scoreFrame);
            BadmintonAssets.playerAnimation.drawText(batch, "" + BadmintonGameModel.flagI, 368 - ("" + BadmintonGameModel.flagI).length() * 7.5f, 170, 18, 24, 0.9f);
            if (SaveData.coinCount != 3) {
                if (SaveData.unlockCount != 0) {
                    BadmintonAssets.shuttleAnimation.drawText(batch, "P1", 114, 226, 12, 16, 0.9f);
                } else {
                    BadmintonAssets.shuttleAnimation.drawText(batch, "YOU", 108, 226, 12, 16, 0.9f);
                }
            } else {
                BadmintonAssets.shuttleAnimation.drawText(batch, "WON", 108, 226, 12, 16, 0.9f);
            }
            if (SaveData.coinCount == 1) {
                if (SaveData.unlockCount != 0) {
                    BadmintonAssets.shuttleAnimation.drawText(batch, "P2", 354, 226, 12, 16, 0.9f);
                } else {
                    BadmintonAssets.shuttleAnimation.drawText(batch, "CPU", 348, 226, 12, 16, 0.9f);
                }
            } else if (SaveData.coinCount == 2) {
                BadmintonAssets.shuttleAnimation.drawText(batch, "NET", 348, 226, 12, 16, 0.9f);
            }
            BadmintonAssets.playerAnimation.drawText(batch, "SERIES OF 3 GAMES", 142, 24, 12, 15, fade * 0.8f);
        }
        // The new-best badge is drawn only in solo games, whichever panel was chosen.
        if (newBest == 1 && SaveData.coinCount == 0) {
            batch.drawSprite(240, 290, 80, 27, BadmintonAssets.newBestBadge);
        }
    }

    @Override
    public void pause() {
        // Only active play pauses; the result and menu states keep running.
        if (state == 1) {
            state = 2;
        }
    }

    @Override
    public void update(float deltaTime) {
        // Checked before any timer moves, so a restart frame does no other work.
        if (pendingRestart == 1) {
            host.setScreen(new MatchScene(host, 0, 1, Boolean.valueOf(false)));
            return;
        }
        flashTimer.update(deltaTime);
        bannerTimer.update(deltaTime);
        shakeTimer.update(deltaTime);
        trail.update(deltaTime);

        pulseScale += 0.1f * deltaTime * pulseDir;
        if (pulseScale < 0.9f) {
            pulseScale = 0.9f;
            pulseDir = 1;
        } else if (pulseScale > 1) {
            pulseScale = 1;
            pulseDir = -1;
        }

        if (bonusTimer > 0) {
            bonusTimer = bonusTimer - 0.3f * deltaTime;
            if (bonusTimer < 0) {
                bonusTimer = 0;
            }
        }

        tilt += 10 * deltaTime * tiltDir;
        if (tilt < -20) {
            tilt = -20;
            tiltDir = 1;
        } else if (tilt > 20) {
            tilt = 20;
            tiltDir = -1;
        }

        // When music is enabled the volume is set here first; in state 1, updateMenu then adjusts
        // it again within the same update.
        if (SaveData.musicEnabled) {
            if (state != 4) {
                if (game.pendingJumps < 3) {
                    SaveData.lowerVolume(deltaTime);
                } else {
                    SaveData.raiseEffectVolume(deltaTime);
                }
            } else {
                SaveData.raiseVolume(deltaTime);
            }
        }

        // Any exception skips the rest of the frame, including the exitRequested check, which then
        // waits for a later update.
        try {
            // Game logic runs with a fixed time step
            elapsed += 0.017f;
            switch (state) {
                case 0:
                    updateTitle(0.017f);
                    break;
                case 1:
                    updateMenu(0.017f);
                    break;
                case 2:
                case 5:
                    handlePauseTouch();
                    break;
                case 3:
                    returnToMenu();
                    break;
                case 4:
                case 6:
                    updateResults(0.017f);
                    break;
                default:
                    break;
            }
            // Handled after the state step, so a back press never interrupts a handler partway
            // through.
            if (exitRequested == 1) {
                exitRequested = 0;
                quitGame();
            }
        } catch (Exception e) {}
    }

    @Override
    public void backPressed() {
        // Deferred to update so quitGame runs on the update path.
        exitRequested = 1;
    }

    @Override
    public void present(float deltaTime) {
        try {
            gl = glGraphics.getGL();
            // The clear must come before the court renderer draws, since the HUD batch below is
            // blended over the court.
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            gl.glEnable(GL10.GL_TEXTURE_2D);
            // The court renders with its own camera first. viewport.setViewportAndMatrices then sets the
            // 480 × 320 view for the HUD batch.
            court.updatePosition(deltaTime);
            viewport.setViewportAndMatrices();
            gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            // Every HUD sprite and text drawn below must come from this one sheet.
            batch.beginBatch(BadmintonAssets.myItemsSheet);
            switch (state) {
                case 0:
                    drawTitle(deltaTime);
                    break;
                case 1:
                    drawScore();
                    break;
                case 2:
                case 5:
                    drawPaused();
                    break;
                case 3:
                    drawResults();
                    break;
                case 4:
                case 6:
                    drawGameOver();
                    break;
                default:
                    break;
            }
            // The shop hint covers the menu only until the shop has been visited, and only when
            // the player has 20 or more in stageIndex and vibrationEnabled is false.
            if (SaveData.shopVisited == 0 && !SaveData.vibrationEnabled && game.flagY == -1 && SaveData.stageIndex >= 20) {
                batch.drawSprite(440, 280, 960, 560, BadmintonAssets.shopHintOverlay, 0.7f);
            }
            if (flashTimer.active != 0) {
                batch.drawSprite(240, 160, 490, 326, BadmintonAssets.cursorIcon, flashTimer.alpha);
            }
            if (bonusTimer > 0) {
                batch.drawSprite(240, 160, 490, 326, BadmintonAssets.serveIndicator, bonusTimer);
                // The bonus text is centred roughly from its length, 15 units per half character
                // at a 30-unit width.
                BadmintonAssets.shuttleAnimation.drawText(batch, bonusText, 255 - bonusText.length() * 15, 160, 30, 50, bonusTimer);
            }
            // A nonzero savedVolume is used as the alpha of a full-screen overlay.
            if (SaveData.savedVolume != 0) {
                batch.drawSprite(240, 160, 490, 330, BadmintonAssets.cursorIcon, SaveData.savedVolume);
            }
            batch.endBatch();
            // Blending is switched off again so that the next frame's court draws without it.
            gl.glDisable(GL10.GL_BLEND);
        } catch (Exception e) {}
    }

    @Override
    public void resume() {
        // Only a pause that came from active play is resumed; state 5 stays put.
        if (state == 2) {
            state = 1;
        }
    }

    @Override
    public void dispose() {}

    /**
     * In the menu phase it exits the app or asks the exit dialog to confirm. During a match it
     * ends online and chase sessions, saves progress, clears the shared match fields and builds a
     * fresh scene.
     */
    public void quitGame() {
        if (game.flagY == -1) {
            if (com.bravevan.allblack.MainActivity.config.confirmExit) {
                GameActions.postExitDialog();
            } else {
                MainActivity.instance.prepareExit();
                if (SaveData.musicEnabled && BadmintonAssets.backgroundMusic.isPlaying()) {
                    BadmintonAssets.backgroundMusic.pause();
                }
                BadmintonGameModel.flagI = 0;
                BadmintonGameModel.flagF = 0;
                SaveData.saveProgress(BadmintonAssets.game.getFileIO(), SaveData.highScore);
                BadmintonAssets.exitGame();
            }
        } else {
            if (SaveData.coinCount == 2) {
                // Leaving an unfinished online match with no queued messages and a responsive
                // opponent sends a final move, marks rallyCount 3 and leaves the room. It then
                // returns without rebuilding this scene.
                if (game.missed != 2 && MainActivity.instance.queuedMessages == 0 && game.opponentTurnTime <= 20) {
                    MainActivity.instance.sendMove(0, 1);
                    SaveData.rallyCount = 3;
                    MainActivity.instance.leaveRoom();
                    return;
                }
                MainActivity.instance.leaveRoom();
                // In every other online case the room is left and pendingServer is set to -1
                // before the normal teardown.
                BadmintonGameModel.pendingServer = -1;
            }
            // An unfinished chase can only be quit while the player is to serve; in that case it is
            // saved before the teardown.
            if (SaveData.coinCount == 3 && game.missed != 2) {
                if (game.leftSpring.serveMode != 1) {
                    GameActions.showToast("Cannot Quit During Knock!");
                    return;
                }
                // The target, lives and score are saved here in the same order that the chase
                // branch in updateMenu restores them.
                SaveData.saveSession(BadmintonAssets.game.getFileIO(), game.cameraTime, game.driftTarget, game.pendingJumps);
                GameActions.showToast("Game Saved");
            }
            BadmintonAssets.backgroundMusic.setVolume(1);
            // Two-player rounds pass 0 to SaveData.saveProgress below instead of the round score.
            if (SaveData.unlockCount == 1) {
                roundScore = 0;
            }
            // After a first-launch two-player round with no high score, vibrationEnabled is set.
            if (SaveData.unlockCount == 1 && SaveData.firstLaunch == 1 && SaveData.highScore == 0) {
                SaveData.vibrationEnabled = true;
            }
            // Leaving a started tutorial clears vibrationEnabled and resets the tutorial fields.
            if (SaveData.tutorialStarted == 1) {
                SaveData.vibrationEnabled = false;
                SaveData.tutorialStarted = 0;
                SaveData.tutorialStep = 0;
            }
            SaveData.bestStreak = 0;
            instance = null;
            // State 5 makes handlePauseTouch ignore taps on this scene until the switch takes
            // effect.
            state = 5;
            SaveData.saveProgress(BadmintonAssets.game.getFileIO(), roundScore);
            currentGame = null;
            SaveData.coinCount = 0;
            SaveData.unlockCount = 0;
            SaveData.rallyCount = 0;
            // Passing true makes the new constructor reset coinCount to 0 again.
            host.setScreen(new MatchScene(host, 0, 1, Boolean.valueOf(true)));
        }
    }

}
