/*
 * Runs one basketball game screen as a state machine on `screenState`: 0 intro, 1 lobby or live
 * play, 2 and 5 paused or menu, 3 score overlay, 4 and 6 results. `update` advances the chosen
 * handler by a fixed 0.017 step, and `present` draws the matching layout into one sprite batch
 * over the world renderer. Play lives in the `Gameplay` object `gameState`, which reports back
 * through fields such as `resultState`, `points` and `pendingEvents` (-1 marks the lobby).
 * Settings and series counters are statics on `GameSettings` and `Gameplay`, and many handlers
 * read and write them. Leaving, restarting or finishing a round replaces this screen with a new
 * `GameScreen` instead of resetting it in place.
 */
package com.bravevan.basketballblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * `GameSettings.missCount` acts as the game kind throughout: the logged event names tie 0 to solo,
 * 3 to chase and 2 to online, and the lobby's CPU label sets 1.
 */
public class GameScreen extends GLScreen {
   /**
    * Points at the newest instance, since the constructor assigns it. `returnToMenu` clears it to
    * null before it builds the replacement screen.
    */
   static GameScreen currentScreen;
   /**
    * Static handle on this screen's gameplay, so other classes can reach the live game. It is
    * nulled when the session returns to the menu.
    */
   public static Gameplay activeGame;
   static int sessionState;
   float elapsed;
   /**
    * Vertical travel of the last swipe; it is compared against horizontal travel to pick the swipe
    * direction.
    */
   float dragDistance;
   /**
    * Accumulates the wanderer's vertical velocity times the step while wind is inactive, and is
    * reset at each press. It is subtracted from the release Y, so a swipe is measured against that
    * moving reference rather than the raw screen.
    */
   float windOffset;
   /**
    * 4 when the release Y is below the start Y, otherwise 3. It becomes 5 (leftward) or 6
    * (rightward) when horizontal travel exceeds vertical travel.
    */
   int swipeDirection;
   /**
    * Event list for the current step. It is refetched at the top of every input handler.
    */
   List<TouchEvent> touches;
   TouchEvent touch;
   int touchCount;
   /**
    * Also reused as the loop counter by the drawing methods, so its value only matters inside a
    * single loop.
    */
   int touchIndex;
   /**
    * Gesture code handed to `gameState.update` each step: 0 none, 1 press, -1 tap without
    * movement, 2 drag, and 3 to 6 for swipes. Each event overwrites it, so only the last event of
    * a step is delivered.
    */
   int touchState;
   GL10 gl;
   float touchStartX;
   float touchCurrentX;
   float touchStartY;
   float touchCurrentY;
   String bestScoreText;
   /**
    * Selects both the update handler and the draw layout. It starts at 0 and moves to 1 on the
    * first update.
    */
   int screenState;
   /**
    * UI camera over a 480 by 320 space. All button rectangles are tested in this space, while
    * gameplay touches use the world renderer's own camera.
    */
   Camera camera;
   Vector2 touchPoint;
   Vector2 swipePoint;
   Vector2 auxPoint;
   Vector2 tracePoint;
   SpriteBatch renderer;
   ShotRecord windData;
   Wobbler screenShake;
   /**
    * Stored from the constructor but not read in this class.
    */
   int gameMode;
   /**
    * When true, the constructor clears `missCount`, and the value is passed on to `Gameplay`. It
    * is unboxed, so it must not be null.
    */
   Boolean restartArg;
   /**
    * Set to 1 when the finished solo score beats `bestLevel`. It shows the new-best badge and
    * hides the "BEST" label on the results screen.
    */
   int bestScoreBeaten;
   int roundState;
   /**
    * Set by `backPressed` and consumed at the end of `update`, so leaving never happens in the
    * middle of a state handler.
    */
   int pendingMenu;
   int launchCounter;
   int idleCounter;
   /**
    * Alpha of the full-screen message overlay. `update` drains it at 0.3 per second, so a value of
    * 1.0 stays visible for about 3.3 seconds.
    */
   float messageTimer;
   String message;
   int pendingShot;
   /**
    * Breathing scale for the lobby logo and the prize icons. It moves between 0.9 and 1.0 at 0.1
    * per second, reversing `pulseDirection` at each end.
    */
   float pulseScale;
   float pulseDirection;
   /**
    * Swings between -20 and 20 at 10 per second, flipping `wobbleDirection` at each bound.
    */
   float wobbleAngle;
   float wobbleDirection;
   /**
    * When 1, the next `update` replaces the screen with a fresh non-restart `GameScreen` before
    * anything else runs.
    */
   int restartFlag;
   int lastState;
   FadingSprite ballAnimator;
   Vector2 ballOrigin;
   /**
    * Rises with the player's "+N" text whenever `points` changes.
    */
   public FallingItem scorePopup;
   /**
    * Carries the "Play With CPU" label away from the lobby when that label is tapped.
    */
   public FallingItem chasePopup;
   /**
    * Launched when `opponentScore` changes. In CPU and online play it carries the opponent's "+2"
    * or "+1" text.
    */
   public FallingItem coinPopup;
   public FallingItem progressPopup;
   Vector2 screenCenter;
   String scoreDeltaText;
   String coinDeltaText;
   /**
    * Text of `displayedCoins`, which mirrors `gameState.opponentScore`. It is drawn in the
    * opponent's HUD column and on the series screen.
    */
   String coinsText;
   List<ShotRecord> shotHistory;
   /**
    * True only when the constructor's `multiplayer` argument is exactly 1.
    */
   Boolean isMultiplayer;
   Gameplay.Host listener;
   Gameplay gameState;
   BasketballRenderer world;
   Rectangle menuButtonBounds;
   Rectangle nextButtonBounds;
   Rectangle playerOneBounds;
   Rectangle playerTwoBounds;
   Rectangle tapStartBounds;
   Rectangle rightArrowTop;
   Rectangle leftArrowTop;
   Rectangle rightArrowBottom;
   Rectangle leftArrowBottom;
   Rectangle rightArrowMiddle;
   Rectangle leftArrowMiddle;
   Rectangle backButtonBounds;
   Rectangle okButtonBounds;
   /**
    * Last `points` value seen. A mismatch triggers the score popup, and the difference becomes the
    * "+N" text.
    */
   int displayedScore;
   /**
    * Last `opponentScore` value seen, compared each step in the same way as `displayedScore`.
    */
   int displayedCoins;
   String scoreLabel;
   /**
    * Starts at 1 so that the first results step outside online play shows an ad slot and then
    * yields that step.
    */
   int introPending;
   int tapCount;
   Fader flashEffect;
   Fader fadeEffect;
   Fader pulseEffect;
   int backgroundMode;

   /**
    * `multiplayer` equal to 1 sets `isMultiplayer`. `restartArg` true clears the game kind back to
    * solo before `Gameplay` is built with the same flag.
    */
   public GameScreen(GameHost game, int multiplayer, int gameMode, Boolean restartArg) {
      super(game);
      this.screenState = 0;
      // The logical screen is 480 wide and 320 high; every UI coordinate below is in these units.
      this.camera = new Camera(this.glGraphics, 480.0F, 320.0F);
      this.touchPoint = new Vector2();
      this.swipePoint = new Vector2();
      this.auxPoint = new Vector2();
      this.tracePoint = new Vector2();
      // One batch with room for 2000 sprites is shared by the UI drawing and the world renderer.
      this.renderer = new SpriteBatch(this.glGraphics, 2000);
      this.windData = new ShotRecord(0.0F, 0.0F, 0);
      this.screenShake = new Wobbler(0.0F, 0.0F);
      this.gameMode = gameMode;
      this.restartArg = restartArg;
      if(this.restartArg.booleanValue()) {
         GameSettings.missCount = 0;
      }

      // Registered before `Gameplay` is created, so the static points to this screen during
      // gameplay construction.
      currentScreen = this;
      this.bestScoreBeaten = 0;
      this.roundState = 0;
      this.pendingMenu = 0;
      this.launchCounter = 0;
      this.idleCounter = 0;
      this.messageTimer = 0.0F;
      this.message = "";
      this.pendingShot = 0;
      sessionState = 0;
      this.pulseScale = 1.0F;
      this.pulseDirection = -1.0F;
      this.wobbleAngle = 0.0F;
      this.wobbleDirection = -1.0F;
      this.restartFlag = 0;
      this.lastState = 0;
      this.ballAnimator = new FadingSprite(0.0F, 0.0F);
      this.ballOrigin = new Vector2(0.0F, 0.0F);
      this.scorePopup = new FallingItem(0.0F, 0.0F);
      this.chasePopup = new FallingItem(0.0F, 0.0F);
      this.coinPopup = new FallingItem(0.0F, 0.0F);
      this.progressPopup = new FallingItem(0.0F, 0.0F);
      this.screenCenter = new Vector2(180.0F, 240.0F);
      this.scoreDeltaText = " ";
      this.coinDeltaText = " ";
      this.coinsText = "0";
      this.shotHistory = new ArrayList<>();
      this.isMultiplayer = Boolean.valueOf(multiplayer == 1);
      this.listener = new Gameplay.Host() {
      };
      // `gameState` must exist before `world`, because the renderer draws from it.
      this.gameState = new Gameplay(this.listener, this.restartArg);
      activeGame = this.gameState;
      this.world = new BasketballRenderer(this.glGraphics, this.renderer, this.gameState);
      // UI hit boxes in camera units. Of these, only the back, next, player and arrow rectangles
      // are tested in this class.
      this.menuButtonBounds = new Rectangle(288.0F, 448.0F, 32.0F, 32.0F);
      this.nextButtonBounds = new Rectangle(416.0F, 195.0F, 48.0F, 44.0F);
      this.playerOneBounds = new Rectangle(156.0F, 132.0F, 70.0F, 80.0F);
      this.playerTwoBounds = new Rectangle(264.0F, 132.0F, 70.0F, 80.0F);
      this.tapStartBounds = new Rectangle(35.0F, 278.0F, 250.0F, 44.0F);
      this.rightArrowTop = new Rectangle(325.0F, 65.0F, 36.0F, 28.0F);
      this.leftArrowTop = new Rectangle(115.0F, 62.0F, 32.0F, 34.0F);
      this.rightArrowBottom = new Rectangle(325.0F, 245.0F, 36.0F, 28.0F);
      this.leftArrowBottom = new Rectangle(115.0F, 242.0F, 32.0F, 34.0F);
      this.rightArrowMiddle = new Rectangle(325.0F, 125.0F, 36.0F, 28.0F);
      this.leftArrowMiddle = new Rectangle(115.0F, 122.0F, 32.0F, 34.0F);
      this.backButtonBounds = new Rectangle(220.0F, 4.0F, 36.0F, 38.0F);
      this.okButtonBounds = new Rectangle(360.0F, 200.0F, 120.0F, 60.0F);
      this.displayedScore = 0;
      this.displayedCoins = 0;
      this.scoreLabel = "0";
      this.introPending = 1;
      this.tapCount = 0;
      this.flashEffect = new Fader(2.0F, 0.0F);
      // The flash fader starts at once, and `present` draws a full-screen rectangle at its level
      // while it is active.
      this.flashEffect.start(0.5F, 0);
      this.fadeEffect = new Fader(2.0F, 0.0F);
      this.pulseEffect = new Fader(2.0F, 0.0F);
      this.pulseEffect.start(3.0F, 1);
      GameSettings.hintsOn = false;
      GameSettings.difficulty = 0;
      // Resets a finished three-game series, so it only applies when one has ended: three games
      // played, or a two-game lead either way. With 2 and 0 the difference is 2, and with 2 and 1
      // the total is 3, so both reset; 1 and 0 is kept.
      if(Gameplay.winCount + Gameplay.loseCount >= 3 || Gameplay.winCount - Gameplay.loseCount == -2 || Gameplay.winCount - Gameplay.loseCount == 2) {
         Gameplay.winCount = 0;
         Gameplay.loseCount = 0;
      }

      // Credits a pending reward once: any nonzero `volumeStep` not above 100 is added to
      // `comboCount` and announced as coins won. Larger values are dropped, and the field is
      // cleared either way.
      if(GameSettings.volumeStep != 0) {
         if(GameSettings.volumeStep <= 100) {
            GameSettings.comboCount = GameSettings.comboCount + GameSettings.volumeStep;
            this.messageTimer = 1.0F;
            this.message = GameSettings.volumeStep + " COINS WON";
            Assets.playSound(Assets.coinSound);
         }

         GameSettings.volumeStep = 0;
      }

   }

   /**
    * Leaves the intro at once, so state 0 lasts one update and `drawTitle` is shown at most for
    * one frame.
    */
   private void startIntro(float deltaTime) {
      this.screenState = 1;
   }

   /**
    * Per step of live play: reads touches, sets music volume from the score, handles lobby taps,
    * turns the events into one gesture code and steps `gameState` with it. It then refreshes the
    * popups and reacts to score changes and to `resultState`, which can move the screen to states
    * 3, 4 or 6.
    */
   private void updateShooting(float deltaTime) {
      this.touches = this.game.getInput().getTouchEvents();
      this.touchCount = this.touches.size();
      // Both codes are cleared each step, so a gesture from an earlier step is never delivered
      // again.
      this.touchState = 0;
      this.swipeDirection = 0;
      if(this.gameState.windActive == 0) {
         this.windOffset = this.windOffset + this.gameState.wanderer.velocity.y * deltaTime;
      }

      // In the lobby the music rises, and under 2 points it falls. From 2 points on, the volume is
      // (points - 2) / 70 capped at 1: 37 points gives 0.5, and 72 or more gives 1.
      if(this.gameState.pendingEvents == -1) {
         GameSettings.raiseVolume(deltaTime);
      } else if(this.gameState.points < 2) {
         GameSettings.lowerVolume(deltaTime);
      } else {
         GameSettings.volume = ((float)this.gameState.points - 2.0F) / 70.0F;
         if(GameSettings.volume <= 1.0F) {
            Assets.music.setVolume(GameSettings.volume);
         } else {
            GameSettings.volume = 1.0F;
            Assets.music.setVolume(1.0F);
         }
      }

      this.touchIndex = 0;

      while(this.touchIndex < this.touchCount) {
         this.touch = this.touches.get(this.touchIndex);
         // Type 0 is treated as a press and type 1 as a release; type 2 updates the drag point.
         if(this.touch.type == 0) {
            // Lobby buttons are tested in UI camera space, unlike the gameplay press handled
            // below.
            if(this.gameState.pendingEvents == -1) {
               this.touchPoint.set(this.touch.x, this.touch.y);
               this.camera.touchToWorld(this.touchPoint);
               if(OverlapTester.pointInRectangle(this.backButtonBounds, this.touchPoint)) {
                  Assets.playSound(Assets.clickSound);
                  this.game.setScreen(new OptionsScreen(this.game, 0));
                  return;
               }

               // The top-right corner opens the shop.
               if(this.touchPoint.x > 427.0F && this.touchPoint.y > 263.0F) {
                  Assets.playSound(Assets.clickSound);
                  this.game.setScreen(new ShopScreen(this.game, 1));
                  return;
               }

               // Mode buttons react only while the ball has no horizontal velocity, so a tap
               // during a shot in flight is not taken as a button.
               if(this.gameState.ball.velocity.x == 0.0F) {
                  // The bottom-left strip selects chase (kind 3). A nonzero `shotCount` is used as
                  // the target of a continued game; otherwise a fresh target is chosen.
                  if(this.touchPoint.x < 240.0F && this.touchPoint.y <= 48.0F) {
                     GameSettings.missCount = 3;
                     if(GameSettings.shotCount == 0) {
                        this.gameState.chooseTargetScore();
                     } else {
                        this.gameState.targetScore = GameSettings.shotCount;
                     }

                     Gameplay.winCount = 0;
                     Gameplay.loseCount = 0;
                     Assets.playSound(Assets.clickSound);
                     // For a new chase with a nonzero `ballCount` plus `lastScore`, the lobby
                     // jumps straight to the results layout in state 4 with `soundRequest` set,
                     // instead of starting play. A completed cup track (7 or more) is reset first.
                     if(GameSettings.ballCount + GameSettings.lastScore != 0 && GameSettings.shotCount == 0) {
                        Gameplay.soundRequest = 1;
                        this.gameState.pendingEvents = 1;
                        this.gameState.resultState = 2;
                        this.screenState = 4;
                        if(GameSettings.bestDribbles >= 7) {
                           GameSettings.bestDribbles = 0;
                        }

                        // The events are dropped so that the remaining presses of this step are
                        // not replayed on the results screen.
                        this.touches.clear();
                        return;
                     }

                     // A new chase counts a start in `lastScore` and steps `bestDribbles` back
                     // one. Going below 0 clamps it to 0 and sets `savedAttempts` to 1; otherwise
                     // `savedAttempts` is 0. The change is saved at once.
                     if(GameSettings.shotCount == 0) {
                        GameSettings.lastScore++;
                        GameSettings.bestDribbles--;
                        if(GameSettings.bestDribbles < 0) {
                           GameSettings.savedAttempts = 1;
                           GameSettings.bestDribbles = 0;
                        } else {
                           GameSettings.savedAttempts = 0;
                        }

                        GameSettings.saveSettings(Assets.game.getFileIO(), GameSettings.bestLevel);
                     } else {
                        // A continued chase copies `goalCount`, `dribbleCount` and `bestAttempts`
                        // into shots left, points and extra shots, then zeroes all four stored
                        // fields so the same game cannot be resumed twice.
                        this.gameState.shotsLeft = GameSettings.goalCount;
                        this.gameState.points = GameSettings.dribbleCount;
                        this.gameState.extraShots = GameSettings.bestAttempts;
                        GameSettings.shotCount = 0;
                        GameSettings.goalCount = 0;
                        GameSettings.dribbleCount = 0;
                        GameSettings.bestAttempts = 0;
                        AppActions.showToast("Game Continued...");
                     }
                  } else if(this.touchPoint.x < 130.0F && this.touchPoint.y > 286.0F) {
                     // The top-left "Play Online" label opens the online menu.
                     Assets.playSound(Assets.clickSound);
                     this.game.setScreen(new MainMenuScreen(this.game));
                     // Cleared like the other exits, so no further event from this step is
                     // processed.
                     this.touches.clear();
                     return;
                  } else if(this.touchPoint.x < 130.0F && this.touchPoint.y > 250.0F) {
                     // "Play With CPU" below it starts a new series with the CPU (missCount 1);
                     // the tap also shoots, and the popup flies off from the label.
                     GameSettings.missCount = 1;
                     Gameplay.winCount = 0;
                     Gameplay.loseCount = 0;
                     // The popup starts from the label's position, and `drawGame` draws the label
                     // at the popup position while it is active.
                     this.chasePopup.launch(new Vector2(66.0F, 270.0F), 1);
                     Assets.playSound(Assets.clickSound);
                  } else if(this.touchPoint.x >= 240.0F && this.touchPoint.y <= 48.0F) {
                     Assets.playSound(Assets.clickSound);

                     try {
                        com.bravevan.allblack.ShareActions.openDeveloperPageNow();
                     } catch (Exception e) {
                        ;
                     }

                     this.touches.clear();
                     return;
                  } else {
                     // Any other lobby tap starts a solo game with 10 shots.
                     GameSettings.missCount = 0;
                     this.gameState.shotsLeft = 10;
                  }

                  // Logs the start event for the chosen kind. The branches that continue here do
                  // not return, so the same press also reaches the gesture code below as a
                  // touch-down.
                  this.startPlayCheck();
               }
            }

            // Every press, in the lobby or in play, records its start in world-camera coordinates
            // for the swipe and the trace.
            if(this.touch.type == 0) {
               this.touchState = 1;
               this.touchPoint.set(this.touch.x, this.touch.y);
               this.world.camera.touchToWorld(this.touchPoint);
               this.tracePoint.set(this.touchPoint);
               this.touchStartX = this.touchPoint.x;
               this.touchStartY = this.touchPoint.y;
               // Starting each press from a zero offset makes the wind correction cover only the
               // motion during this gesture.
               this.windOffset = 0.0F;
            } else if(this.touch.type == 1) {
               this.touchPoint.set(this.touch.x, this.touch.y);
               this.world.camera.touchToWorld(this.touchPoint);
               this.touchCurrentX = this.touchPoint.x;
               // Example: a press at Y 5 and a release at Y 6 with `windOffset` 1.5 gives 4.5. The
               // net change is only 0.5, so the test below counts it as a tap.
               this.touchCurrentY = this.touchPoint.y - this.windOffset;
               // A release within 0.5 world units of the press on both axes is a tap; anything
               // larger is a swipe.
               if(this.touchCurrentX - this.touchStartX <= 0.5F && this.touchStartX - this.touchCurrentX <= 0.5F && this.touchStartY - this.touchCurrentY <= 0.5F && this.touchCurrentY - this.touchStartY <= 0.5F) {
                  // a tap without movement
                  this.touchState = -1;
                  this.touchPoint.set(this.touchStartX, this.touchStartY);
               } else {
                  // The vertical direction is decided first, and `dragDistance` keeps its size.
                  // Example: press at (3, 2), release at (1, 2.5) gives 3 with distance 0.5, and
                  // then the 2-unit leftward move exceeds it, so the code becomes 5.
                  if(this.touchStartY - this.touchCurrentY > 0.0F) {
                     this.swipeDirection = 4;
                     this.dragDistance = this.touchStartY - this.touchCurrentY;
                  } else {
                     this.swipeDirection = 3;
                     this.dragDistance = this.touchCurrentY - this.touchStartY;
                  }

                  if(this.touchStartX - this.touchCurrentX > 0.0F) {
                     if(this.touchStartX - this.touchCurrentX > this.dragDistance) {
                        this.swipeDirection = 5;
                     }
                  } else if(this.touchCurrentX - this.touchStartX > this.dragDistance) {
                     this.swipeDirection = 6;
                  }

                  // `touchPoint` goes back to the press point, so gameplay reads where the swipe
                  // started rather than where it ended.
                  this.touchState = this.swipeDirection;
                  this.touchPoint.set(this.touchStartX, this.touchStartY);
               }
            } else if(this.touch.type == 2) {
               // The drag position lives in `swipePoint`, and `tracePoint` keeps the press point;
               // both are passed to `gameState.update`.
               this.swipePoint.set(this.touch.x, this.touch.y);
               this.world.camera.touchToWorld(this.swipePoint);
               this.touchState = 2;
            }
         }

         ++this.touchIndex;
      }

      // Gameplay advances once per step, with accelerometer X, the last gesture code and the two
      // tracked points.
      this.gameState.update(deltaTime, this.game.getInput().getAccelX(), this.touchState, this.tracePoint, this.swipePoint);
      this.coinPopup.update(deltaTime);
      this.scorePopup.update(deltaTime);
      this.chasePopup.update(deltaTime);
      this.progressPopup.update(deltaTime);
      // When the opponent's score changes, the difference becomes the popup text. For example, 4
      // shown and 6 now gives "+2", and the shown total catches up so it fires once per change.
      if(this.gameState.opponentScore != this.displayedCoins) {
         this.coinDeltaText = "+" + (this.gameState.opponentScore - this.displayedCoins);
         this.coinPopup.launch(new Vector2(340.0F, 170.0F), 3);
         this.displayedCoins = this.gameState.opponentScore;
         this.coinsText = "" + this.displayedCoins;
      }

      // Same change check for the player's points, which also refreshes `scoreLabel`.
      if(this.gameState.points != this.displayedScore) {
         this.scoreDeltaText = "+" + (this.gameState.points - this.displayedScore);
         this.scorePopup.launch(new Vector2(340.0F, 170.0F), 3);
         this.displayedScore = this.gameState.points;
         this.scoreLabel = "" + this.displayedScore;
         // Shows the interstitial only when fewer than 7 shots are left and missCount is not 2. Also
         // needed: either livesLeft is 0, or missCount is neither 0 nor 3.
         if(this.gameState.shotsLeft < 7 && GameSettings.missCount != 2 && (GameSettings.livesLeft == 0 || GameSettings.missCount != 0 && GameSettings.missCount != 3)) {
            MainActivity.shareHelper.showInterstitial();
         }

         // Once `gamesSincePrompt` has reached 3 and a score passes 10 points, the counter
         // restarts and achievements are pushed with the rankings marked dirty.
         if(this.gameState.points > 10 && GameSettings.gamesSincePrompt == 3) {
            GameSettings.gamesSincePrompt = 0;
            GameSettings.rankingsDirty = true;
            MainActivity.instance.updateAchievements();
         }
      }

      // A `resultState` of 1 routes to the score overlay state, which `enterAiming` turns back
      // into play on the next step.
      if(this.gameState.resultState == 1) {
         this.screenState = 3;
      }

      // A `resultState` of 2 ends the round: it sets the splashes, settles coins, saves, updates
      // the high score, logs events and moves to results state 4. The move to state 4 stops this
      // handler from running again for the same round.
      if(this.gameState.resultState == 2) {
         GameSettings.difficulty = 0;
         if(GameSettings.gamesSincePrompt < 3) {
            GameSettings.gamesSincePrompt++;
         }

         this.gameState.leftSplash.start(new Vector2(1.0F, 1.0F), 5.0F, 12.0F, 30, 45.0F);
         this.gameState.rightSplash.start(new Vector2(11.0F, 1.0F), 5.0F, 12.0F, 30, 90.0F);
         // The new-best flag needs a score of at least 3 that is above `bestLevel`. The coin sound
         // plays only for such scores under 20.
         if(this.displayedScore > GameSettings.bestLevel || this.displayedScore > 150) {
            if(this.displayedScore >= 3 && this.displayedScore > GameSettings.bestLevel) {
               this.bestScoreBeaten = 1;
               if(this.displayedScore < 20) {
                  Assets.playSound(Assets.coinSound);
               }
            }
         }

         // Only solo and a won chase go to the score-based coin formula below. Among the other
         // kinds, only online changes coins: a win with the opponent still present pays 50, and a
         // loss costs 50.
         if(GameSettings.missCount != 0 && (GameSettings.missCount != 3 || this.gameState.lastOutcome != 1)) {
            if(GameSettings.missCount == 2) {
               if(this.gameState.lastOutcome == 1 && GameSettings.opponentLeft == 0) {
                  this.gameState.roundCoins = 50;
                  GameSettings.comboCount += this.gameState.roundCoins;
                  this.message = this.gameState.roundCoins + " COINS WON";
                  this.messageTimer = 1.0F;
                  Assets.playSound(Assets.coinSound);
               } else if(this.gameState.lastOutcome == 0) {
                  this.gameState.roundCoins = 0;
                  GameSettings.comboCount -= 50;
                  // The balance is floored at 0, and the message then reports that no coins were
                  // kept instead of a loss of 50.
                  if(GameSettings.comboCount < 0) {
                     GameSettings.comboCount = 0;
                     this.message = "YOU GOT NO COIN";
                  } else {
                     this.message = "50 COINS LOST";
                  }

                  this.messageTimer = 1.0F;
               }
            }
         } else {
            // Integer steps: 50 coins per full 25 points, times 2 per full 50 points when that is
            // nonzero. A score of 60 gives 2*50 = 100 times 2 = 200, 30 gives 50, 120 gives 200
            // times 4 = 800, and 20 gets the 25-coin fallback below.
            this.gameState.roundCoins = this.displayedScore / 25 * 50;
            if(this.displayedScore / 50 * 2 > 0) {
               this.gameState.roundCoins *= this.displayedScore / 50 * 2;
            }

            if(this.gameState.roundCoins == 0 && this.displayedScore >= 15) {
               this.gameState.roundCoins = 25;
            }

            GameSettings.comboCount += this.gameState.roundCoins;
            if(this.gameState.roundCoins > 0) {
               this.message = this.gameState.roundCoins + " COINS WON";
               this.messageTimer = 1.0F;
               Assets.playSound(Assets.coinSound);
            }
         }

         // Saved with the round's score before `livesLeft` drops by one, floored at 0.
         GameSettings.saveSettings(Assets.game.getFileIO(), this.displayedScore);
         GameSettings.livesLeft--;
         if(GameSettings.livesLeft < 0) {
            GameSettings.livesLeft = 0;
         }

         // A new high score is stored, marked for ranking refresh and submitted straight away.
         if(this.displayedScore > GameSettings.highScore) {
            GameSettings.highScore = this.displayedScore;
            GameSettings.rankingsDirty = true;
            MainActivity.instance.submitHighScore();
         }

         this.screenState = 4;
         // Resetting `elapsed` makes `updateResults` ignore taps for its first 0.5 seconds.
         this.elapsed = 0.0F;
         // Start events fire only when the restart count reaches 1, 2, 3, 5, 7, 10 or 20.
         ++GameSettings.restarts;
         if(GameSettings.restarts == 1) {
            AppActions.startEventName = "Games1C";
            AppActions.logStartEvent();
         } else if(GameSettings.restarts == 2) {
            AppActions.startEventName = "Games2C";
            AppActions.logStartEvent();
         } else if(GameSettings.restarts == 3) {
            AppActions.startEventName = "Games3C";
            AppActions.logStartEvent();
         } else if(GameSettings.restarts == 5) {
            AppActions.startEventName = "Games5C";
            AppActions.logStartEvent();
         } else if(GameSettings.restarts == 7) {
            AppActions.startEventName = "Games7C";
            AppActions.logStartEvent();
         } else if(GameSettings.restarts == 10) {
            AppActions.startEventName = "Games10C";
            AppActions.logStartEvent();
         } else if(GameSettings.restarts == 20) {
            AppActions.startEventName = "Games20C";
            AppActions.logStartEvent();
         }

         // The end event names the kind; a CPU game (kind 1) logs no end event.
         if(GameSettings.missCount == 0) {
            AppActions.endEventName = "SoloGameDone";
            AppActions.logEndEvent();
         } else if(GameSettings.missCount == 3) {
            AppActions.endEventName = "ChaseGameDone";
            AppActions.logEndEvent();
         } else if(GameSettings.missCount == 2) {
            AppActions.endEventName = "OnlineGameDone";
            AppActions.logEndEvent();
         }
      }

      // A `resultState` of 3 uses the same results handler as state 4.
      if(this.gameState.resultState == 3) {
         this.screenState = 6;
      }

   }

   /**
    * Per results step: fades the layout in, keeps the gameplay simulating with no gesture, eases
    * the camera back, runs the ad and invite timers, then handles retry and button taps once 0.5
    * seconds have passed.
    */
   private void updateResults(float deltaTime) {
      // `drawResults` uses 1 - `fadeTimer` as alpha, so lowering it toward 0 fades the results in.
      this.gameState.fadeTimer -= deltaTime;
      if(this.gameState.fadeTimer < 0.0F) {
         this.gameState.fadeTimer = 0.0F;
      }

      this.gameState.update(deltaTime, this.game.getInput().getAccelX(), 0, this.tracePoint, this.swipePoint);
      // The zoom returns to 1 at 1 per second and the camera Y falls to 4 at 4 per second. For
      // example, zoom 0.5 is restored after about 0.5 seconds of steps.
      if(this.world.camera.zoom < 1.0F || this.world.camera.position.y > 4.0F) {
         this.world.camera.zoom += deltaTime;
         if(this.world.camera.zoom > 1.0F) {
            this.world.camera.zoom = 1.0F;
         }

         this.world.camera.position.y -= deltaTime * 4.0F;
         if(this.world.camera.position.y < 4.0F) {
            this.world.camera.position.y = 4.0F;
         }
      }

      // A nonzero `hitCount` counts up one per step, and at 10 the invite action runs on the UI
      // thread and the count returns to 0. Zero leaves it idle.
      if(GameSettings.hitCount != 0) {
         if(GameSettings.hitCount == 10) {
            GameSettings.hitCount = 0;
            Assets.game.runOnUiThread(AppActions.inviteRunnable);
         } else {
            ++GameSettings.hitCount;
         }
      }

      // The first results step outside online play shows the ad slot, unless the lobby set
      // `soundRequest` to 1. Returning here holds the rest of this step back.
      if(this.introPending == 1 && GameSettings.missCount != 2) {
         this.introPending = 0;
         if(Gameplay.soundRequest != 1) {
            MainActivity.shareHelper.showAdSlot(0);
         }

         return;
      }

      this.ballAnimator.update(deltaTime);
      // A pending request spawns the ball animation once, from (160, 300), and then the flag is
      // cleared.
      if(GameSettings.ballAnimationPending == 1) {
         GameSettings.ballAnimationPending = 0;
         this.ballAnimator.spawn(this.ballOrigin.set(160.0F, 300.0F), 320.0F, 160.0F, 31.0F, 90.0F, 3.0F);
      }

      this.touches = this.game.getInput().getTouchEvents();
      this.touchCount = this.touches.size();
      // Events are fetched and discarded until 0.5 seconds of fixed steps have passed (about 30
      // updates), so a tap left over from the final shot cannot skip the results.
      if(this.elapsed < 0.5F) {
         return;
      }

      this.touchIndex = 0;

      while(this.touchIndex < this.touchCount) {
         this.touch = this.touches.get(this.touchIndex);
         if(this.touch.type == 0) {
            this.touchPoint.set(this.touch.x, this.touch.y);
            this.camera.touchToWorld(this.touchPoint);
            // Leaderboard and shop buttons exist only in solo. Their rectangles follow the
            // `drawResults` layout: the bottom pair when scores are loaded, the middle pair when
            // they are not.
            if(GameSettings.missCount == 0 && (this.touch.type == 0 || this.touch.type == 2)) {
               if(MainActivity.instance.scoresLoaded == 1) {
                  if(OverlapTester.pointInRectangle(this.rightArrowBottom, this.touchPoint)) {
                     Assets.playSound(Assets.clickSound);
                     GameSettings.tutorialStep = 7;
                     MainActivity.instance.showLeaderboard();
                     return;
                  }

                  if(OverlapTester.pointInRectangle(this.leftArrowBottom, this.touchPoint)) {
                     Assets.playSound(Assets.clickSound);
                     this.game.setScreen(new ShopScreen(this.game, 1));
                     return;
                  }
               } else {
                  if(OverlapTester.pointInRectangle(this.rightArrowMiddle, this.touchPoint)) {
                     Assets.playSound(Assets.clickSound);
                     GameSettings.tutorialStep = 7;
                     MainActivity.instance.showLeaderboard();
                     return;
                  }

                  if(OverlapTester.pointInRectangle(this.leftArrowMiddle, this.touchPoint)) {
                     Assets.playSound(Assets.clickSound);
                     this.game.setScreen(new ShopScreen(this.game, 1));
                     return;
                  }

                  try {
                     // Without sign-in, a tap in the band around the "CHECK YOUR GLOBAL RANK" text
                     // also opens the leaderboard. Exceptions from the sign-in check are ignored.
                     if((!MainActivity.instance.isSignedIn() || MainActivity.instance.signInClient == null) && this.touchPoint.x > 105.0F && this.touchPoint.x < 388.0F && this.touchPoint.y > 50.0F && this.touchPoint.y < 90.0F) {
                        Assets.playSound(Assets.clickSound);
                        GameSettings.tutorialStep = 7;
                        MainActivity.instance.showLeaderboard();
                        return;
                     }
                  } catch (Exception e) {
                     ;
                  }
               }
            }

            if(this.touch.type != 0 && this.touch.type != 2) {
               return;
            }

            // `tapCount` only goes from 0 to 1 here and is not read elsewhere in this class.
            if(this.tapCount == 0) {
               this.tapCount = 1;
            }

            // A nonzero `difficulty` resumes play on this same screen by resetting the spawn and
            // result state and returning to state 1, instead of building a new screen.
            if(GameSettings.difficulty != 0) {
               this.gameState.ready = 1;
               this.gameState.ball.enabled = 1;
               this.gameState.spawnScale = 2.0F;
               this.gameState.spawnX = 0.0F;
               this.gameState.spawnY = 0.0F;
               this.launchCounter = 0;
               this.gameState.resultState = 0;
               this.screenState = 1;
               GameSettings.difficulty = 0;
               return;
            }

            // Otherwise a retry builds a new screen. Only an online game whose opponent left is
            // restarted with `restartArg` true, which drops the kind back to solo, after clearing
            // `opponentLeft`.
            this.startPlayCheck();
            if(GameSettings.missCount != 2) {
               this.game.setScreen(new GameScreen(this.game, 0, 1, false));
            } else if(GameSettings.opponentLeft == 0) {
               this.game.setScreen(new GameScreen(this.game, 0, 1, false));
            } else {
               GameSettings.opponentLeft = 0;
               this.game.setScreen(new GameScreen(this.game, 0, 1, true));
            }
         }

         ++this.touchIndex;
      }
   }

   /**
    * Chooses the start event from `bestLevel` and the game kind: a `bestLevel` of 0 uses the
    * "First" names. The CPU kind matches no branch and returns without logging.
    */
   private void startPlayCheck() {
      if(GameSettings.bestLevel == 0) {
         if(GameSettings.missCount == 0) {
            AppActions.startEventName = "SoloGameStartedFirst";
         } else if(GameSettings.missCount == 3) {
            AppActions.startEventName = "ChaseGameStartedFirst";
         } else {
            if(GameSettings.missCount != 2) {
               return;
            }

            AppActions.startEventName = "OnlineGameStartedFirst";
         }
      } else if(GameSettings.missCount == 0) {
         AppActions.startEventName = "SoloGameStarted";
      } else if(GameSettings.missCount == 3) {
         AppActions.startEventName = "ChaseGameStarted";
      } else {
         if(GameSettings.missCount != 2) {
            return;
         }

         AppActions.startEventName = "OnlineGameStarted";
      }

      AppActions.logStartEvent();
   }

   private void drawTitle(float deltaTime) {
      this.renderer.drawSprite(240.0F, 250.0F, 140.0F, 80.0F, Assets.logo);
      this.renderer.drawSprite(240.0F, 150.0F, 130.0F, 20.0F, Assets.solidRect);
      Assets.lobbyPanel.drawText(this.renderer, "Tap To Start", 185.0F, 146.0F, 10.0F, 14.0F);
   }

   /**
    * Reacts only to release events and only in state 2; state 5 shares this handler but has no
    * live buttons. Resume returns to play and restarts the music if sound is on. The first player
    * box rebuilds the screen, multiplayer or not. The second shows an ad slot and leaves through
    * `returnToMenu`.
    */
   private void handleMenuTouch() {
      this.touches = this.game.getInput().getTouchEvents();
      this.touchCount = this.touches.size();
      this.touchIndex = 0;

      while(this.touchIndex < this.touchCount) {
         this.touch = this.touches.get(this.touchIndex);
         if(this.touch.type == 1) {
            this.touchPoint.set(this.touch.x, this.touch.y);
            this.camera.touchToWorld(this.touchPoint);
            if(this.screenState == 2) {
               if(OverlapTester.pointInRectangle(this.nextButtonBounds, this.touchPoint)) {
                  this.pendingShot = 0;
                  this.screenState = 1;
                  if(GameSettings.soundOn) {
                     Assets.music.play();
                  }
                  return;
               }

               if(OverlapTester.pointInRectangle(this.playerOneBounds, this.touchPoint)) {
                  if(this.isMultiplayer.booleanValue()) {
                     this.game.setScreen(new GameScreen(this.game, 1, 1, false));
                  } else {
                     this.game.setScreen(new GameScreen(this.game, 0, 1, false));
                  }
                  return;
               }

               if(OverlapTester.pointInRectangle(this.playerTwoBounds, this.touchPoint)) {
                  if(GameSettings.soundOn) {
                     Assets.music.play();
                  }

                  MainActivity.shareHelper.showAdSlot(0);
                  this.returnToMenu();
                  return;
               }
            }
         }

         ++this.touchIndex;
      }

   }

   /**
    * State 3 lasts one update before play resumes, so the score overlay shows at most one frame.
    */
   private void enterAiming() {
      this.screenState = 1;
   }

   /**
    * Lobby layout when `pendingEvents` is -1; otherwise the in-game HUD, whose layout depends on
    * the game kind, plus the wind, score popup, turn banner and opponent popup.
    */
   private void drawGame() {
      if(this.gameState.pendingEvents == -1) {
         // The logo's size and alpha both follow `pulseScale`, from 0.9 to 1.0.
         this.renderer.drawSprite(238.0F, 244.0F, this.pulseScale * 175.0F, this.pulseScale * 120.0F, Assets.logo, this.pulseScale);
         this.renderer.drawSprite(448.0F, 288.0F, 42.0F, 50.0F, Assets.shopIcon);
         this.renderer.drawSprite(240.0F, 130.0F, 148.0F, 2.0F, Assets.solidRect);
         Assets.digits.drawText(this.renderer, "TAP TO SHOOT", 181.0F, 144.0F, 10.88F, 14.5F);
         this.renderer.drawSprite(240.0F, 158.0F, 148.0F, 2.0F, Assets.solidRect);
         this.renderer.drawSprite(237.0F, 24.0F, 25.0F, 28.0F, Assets.settingsIcon, 0.7F);
         if(this.chasePopup.active != 1) {
            Assets.lobbyPanel.drawText(this.renderer, "Chase Target", 119.0F - 6 * 10.5F, 24.0F, 10.5F, 14.0F, 0.8F);
         } else {
            Assets.lobbyPanel.drawText(this.renderer, "Play With CPU", this.chasePopup.position.x - 54, this.chasePopup.position.y, 9.0F, 12.0F, this.chasePopup.timer * 0.7F);
            Assets.digits.drawText(this.renderer, "Play With CPU", this.chasePopup.position.x - 54, this.chasePopup.position.y, 9.0F, 12.0F, this.chasePopup.timer * 0.7F);
         }

         Assets.lobbyPanel.drawText(this.renderer, "More Games", 355.0F - 5 * 10.5F, 24.0F, 10.5F, 14.0F, 0.8F);
         Assets.lobbyPanel.drawText(this.renderer, "Play Online", 12.0F, 300.0F, 9.0F, 12.0F, 0.8F);
         Assets.lobbyPanel.drawText(this.renderer, "Play With CPU", 12.0F, 270.0F, 9.0F, 12.0F, 0.8F);
         if(GameSettings.bestLevel >= 0) {
            this.bestScoreText = "" + GameSettings.bestLevel;
            // The best score is centred near 240 at 9 units per character, plus a small
            // width-dependent offset. "57" lands at 240 - 18 + 7 = 229.
            if(GameSettings.bestLevel > 99) {
               Assets.digits.drawText(this.renderer, this.bestScoreText, 240 - this.bestScoreText.length() * 9 + 6.6F, 100.0F, 18.0F, 24.0F, 0.9F);
            } else if(GameSettings.bestLevel > 19) {
               Assets.digits.drawText(this.renderer, this.bestScoreText, 240 - this.bestScoreText.length() * 9 + 7, 100.0F, 18.0F, 24.0F, 0.9F);
            } else {
               Assets.digits.drawText(this.renderer, this.bestScoreText, 240 - this.bestScoreText.length() * 9 + 5.17F, 100.0F, 18.0F, 24.0F, 0.9F);
            }

            Assets.digits.drawText(this.renderer, "Best", 224.85F, 77.0F, 9.0F, 12.0F, 0.9F);
         }
      } else {
         // During the launch, the lobby graphics fade out with `readyAlpha` while the HUD below
         // fades in with 1 - `readyAlpha`.
         if(this.gameState.launching == 1) {
            this.renderer.drawSprite(238.0F, 244.0F, 175.0F, 120.0F, Assets.logo, this.gameState.readyAlpha);
            this.renderer.drawSprite(240.0F, 130.0F, 148.0F, 2.0F, Assets.solidRect, this.gameState.readyAlpha);
            Assets.digits.drawText(this.renderer, "TAP TO SHOOT", 181.0F, 144.0F, 10.88F, 14.5F, this.gameState.readyAlpha);
            this.renderer.drawSprite(240.0F, 158.0F, 148.0F, 2.0F, Assets.solidRect, this.gameState.readyAlpha);
         }

         this.scoreLabel = "" + this.gameState.points;
         // Solo and chase HUD. The score is centred on 124 at 10 units per character ("12" starts
         // at 104), and the ball icons are centred near 120. With 5 shots they start at 90 and are
         // spaced 12 apart.
         if(GameSettings.missCount != 1 && GameSettings.missCount != 2) {
            Assets.digits.drawText(this.renderer, "" + this.scoreLabel, 124 - this.scoreLabel.length() * 20 / 2, 284.0F, 20.0F, 28.0F, 1.0F - this.gameState.readyAlpha);
            if(this.gameState.shotsLeft > 0) {
               for(this.touchIndex = 0; this.touchIndex < this.gameState.shotsLeft; ++this.touchIndex) {
                  if(GameSettings.missCount == 3) {
                     this.renderer.drawSprite(120 - this.gameState.shotsLeft * 6 + this.touchIndex * 12, 254.0F, 10.0F, 12.0F, Assets.ballIcon, 1.0F - this.gameState.readyAlpha);
                  } else {
                     this.renderer.drawSprite(120 - this.gameState.shotsLeft * 6 + this.touchIndex * 12, 254.0F, 10.0F, 12.0F, Assets.ballIcon, 1.0F - this.gameState.readyAlpha);
                  }
               }
            } else if(GameSettings.missCount == 3) {
               Assets.digits.drawText(this.renderer, "DONE", 96.0F, 254.0F, 12.0F, 16.0F);
            } else {
               Assets.digits.drawText(this.renderer, "DONE", 96.0F, 250.0F, 12.0F, 16.0F);
            }

            if(GameSettings.missCount == 3) {
               // Chase adds a "TARGET n" label whose underline width follows the label length, at
               // 11.42 per character plus 20.
               this.scoreLabel = "TARGET " + this.gameState.targetScore;
               this.renderer.drawSprite(114.0F, 240.0F, this.scoreLabel.length() * 11.42F + 20.0F, 2.0F, Assets.solidRect, 1.0F - this.gameState.readyAlpha);
               Assets.digits.drawText(this.renderer, "" + this.scoreLabel, 120.0F - this.scoreLabel.length() * 11.42F / 2.0F, 224.0F, 11.42F, 16.0F, 1.0F - this.gameState.readyAlpha);
            }
         } else if(this.gameState.mode >= 0) {
            Assets.digits.drawText(this.renderer, "" + this.scoreLabel, 54 - this.scoreLabel.length() * 10 / 2, 286.0F, 12.85F, 18.0F, 1.0F - this.gameState.readyAlpha);
            if(this.gameState.shotsLeft > 0) {
               for(this.touchIndex = 0; this.touchIndex < this.gameState.shotsLeft; ++this.touchIndex) {
                  this.renderer.drawSprite(52 - this.gameState.shotsLeft * 3 + this.touchIndex * 6, 267.0F, 5.0F, 6.0F, Assets.ballIcon, 1.0F - this.gameState.readyAlpha);
               }
            } else {
               Assets.digits.drawText(this.renderer, "DONE", 39.5F, 267.0F, 6.0F, 8.0F);
            }

            this.renderer.drawSprite(49.0F, 257.0F, 27.130001F, 1.0F, Assets.solidRect, 1.0F - this.gameState.readyAlpha);
            // The coin icon is moved left by the length of the padded total, so it stays just
            // before the digits.
            this.renderer.drawSprite(53.0F - ("  " + GameSettings.comboCount).length() * 4.5F, 240.0F, 11.25F, 12.0F, Assets.coinIcon, 0.5F);
            Assets.digits.drawText(this.renderer, "  " + GameSettings.comboCount, 51.0F - ("  " + GameSettings.comboCount).length() * 4.5F, 240.0F, 9.0F, 12.0F, 0.3F);
            Assets.digits.drawText(this.renderer, "" + this.coinsText, 129 - this.coinsText.length() * 10 / 2, 286.0F, 12.85F, 18.0F, (1.0F - this.gameState.readyAlpha) * 0.6F);
            if(this.gameState.opponentShots > 0) {
               for(this.touchIndex = 0; this.touchIndex < this.gameState.opponentShots; ++this.touchIndex) {
                  this.renderer.drawSprite(127 - this.gameState.opponentShots * 3 + this.touchIndex * 6, 267.0F, 5.0F, 6.0F, Assets.ballIcon, (1.0F - this.gameState.readyAlpha) * 0.6F);
               }
            } else {
               Assets.digits.drawText(this.renderer, "DONE", 114.5F, 267.0F, 6.0F, 8.0F, (1.0F - this.gameState.readyAlpha) * 0.7F);
            }

            this.renderer.drawSprite(124.0F, 257.0F, 27.130001F, 1.0F, Assets.solidRect, (1.0F - this.gameState.readyAlpha) * 0.6F);
            this.renderer.drawSprite(128.0F - ("  " + this.gameState.opponentCoins).length() * 4.5F, 240.0F, 11.25F, 12.0F, Assets.coinIcon, 0.4F);
            Assets.digits.drawText(this.renderer, "  " + this.gameState.opponentCoins, 126.0F - ("  " + this.gameState.opponentCoins).length() * 4.5F, 240.0F, 9.0F, 12.0F, 0.2F);
         }

         // The wind is shown only on the player's turn, outside the lobby and when `pausedFlag` is
         // set. Speed is cut to one decimal (3.47 shows 3.4). Negative drift shows its magnitude
         // with the arrow flipped by a negative height.
         if(this.gameState.mode == 0 && this.gameState.pendingEvents >= 0 && GameSettings.pausedFlag) {
            if(this.gameState.windDrift > 0.0F) {
               Assets.lobbyPanel.drawText(this.renderer, "WIND  " + (int)(this.gameState.windDrift * 10.0F) / 10.0F + "km/h", this.gameState.windLabelX, 24.0F, 12.0F, 16.0F, this.gameState.overlayAlpha);
               this.renderer.drawSprite(this.gameState.windLabelX + 54.0F, 24.0F, 12.0F, 16.0F, Assets.windArrow, this.gameState.overlayAlpha);
            } else {
               Assets.lobbyPanel.drawText(this.renderer, "WIND  " + (int)(-this.gameState.windDrift * 10.0F) / 10.0F + "km/h", this.gameState.windLabelX, 24.0F, 12.0F, 16.0F, this.gameState.overlayAlpha);
               this.renderer.drawSprite(this.gameState.windLabelX + 54.0F, 23.0F, 12.0F, -16.0F, Assets.windArrow, this.gameState.overlayAlpha);
            }
         }

         // pendingBonus 1 shows one ball icon and 2 shows two. bounced picks " +1 " over " +2 ".
         // Any other kind shows only " +1 ", and only with the bonus.
         if(this.scorePopup.active == 1) {
            if(this.gameState.pendingBonus == 1) {
               if(this.gameState.ball.bounced != 0) {
                  Assets.digits.drawText(this.renderer, " +1 ", this.scorePopup.position.x - 36.0F, this.scorePopup.position.y, 18.0F, 28.0F, this.scorePopup.timer);
               } else {
                  Assets.digits.drawText(this.renderer, " +2 ", this.scorePopup.position.x - 36.0F, this.scorePopup.position.y, 18.0F, 28.0F, this.scorePopup.timer);
               }

               this.renderer.drawSprite(this.scorePopup.position.x - 9.0F, this.scorePopup.position.y + 38.0F, 12.35F, 15.0F, Assets.ballIcon, this.scorePopup.timer);
            } else if(this.gameState.pendingBonus == 2) {
               if(this.gameState.ball.bounced != 0) {
                  Assets.digits.drawText(this.renderer, " +1 ", this.scorePopup.position.x - 36.0F, this.scorePopup.position.y, 18.0F, 28.0F, this.scorePopup.timer);
               } else {
                  Assets.digits.drawText(this.renderer, " +2 ", this.scorePopup.position.x - 36.0F, this.scorePopup.position.y, 18.0F, 28.0F, this.scorePopup.timer);
               }

               this.renderer.drawSprite(this.scorePopup.position.x - 19.0F, this.scorePopup.position.y + 38.0F, 12.35F, 15.0F, Assets.ballIcon, this.scorePopup.timer);
               this.renderer.drawSprite(this.scorePopup.position.x + 1.0F, this.scorePopup.position.y + 38.0F, 12.35F, 15.0F, Assets.ballIcon, this.scorePopup.timer);
            } else if(this.gameState.ball.bounced != 0) {
               Assets.digits.drawText(this.renderer, " +1 ", this.scorePopup.position.x - 36.0F, this.scorePopup.position.y, 18.0F, 28.0F, this.scorePopup.timer);
            }
         }

         // Turn banner for CPU and online games. It shows while the opponent ball is in mode 1,
         // the opponent has left, or mode is -1.
         if((GameSettings.missCount == 1 || GameSettings.missCount == 2) && (this.gameState.rightSpring.mode == 1 || GameSettings.opponentLeft != 0 || this.gameState.mode == -1)) {
            if(this.gameState.mode == 0) {
               if(GameSettings.opponentLeft == 0) {
                  Assets.lobbyPanel.drawText(this.renderer, "Your Turn", 30.0F, 24.0F, 12.0F, 16.0F, 0.5F);
               } else {
                  Assets.lobbyPanel.drawText(this.renderer, "Player Left", 30.0F, 24.0F, 12.0F, 16.0F, 0.3F);
               }

               if(GameSettings.missCount == 2) {
                  // In online play the bar under "Your Turn" is 10 units wide per unit of
                  // `timeLeft`.
                  this.renderer.drawSprite(78.0F, 8.0F, this.gameState.timeLeft * 10.0F, 4.0F, Assets.darkRect, 0.3F);
               }
            } else if(this.gameState.mode == 1) {
               if(GameSettings.missCount == 1) {
                  Assets.lobbyPanel.drawText(this.renderer, "CPU Turn", 30.0F, 24.0F, 12.0F, 16.0F, 0.5F);
               } else if(GameSettings.opponentLeft != 0) {
                  Assets.lobbyPanel.drawText(this.renderer, "Player Left", 30.0F, 24.0F, 12.0F, 16.0F, 0.3F);
               } else if(this.gameState.shotTime <= 20.0F) {
                  Assets.lobbyPanel.drawText(this.renderer, MainActivity.instance.opponentName, 30.0F, 24.0F, 12.0F, 16.0F, 0.3F);
                  this.renderer.drawSprite(MainActivity.instance.opponentName.length() * 6 + 24, 8.0F, this.gameState.timeLeft * 10.0F, 4.0F, Assets.darkRect, 0.3F);
               } else {
                  Assets.lobbyPanel.drawText(this.renderer, "Slow/Bad Connection - You may wait or quit", 50, 26.0F, 10.0F, 12.0F, 0.6F);
               }
            } else if(GameSettings.opponentLeft != 0) {
               Assets.lobbyPanel.drawText(this.renderer, "Player Left", 30.0F, 24.0F, 12.0F, 16.0F, 0.3F);
            } else if(this.gameState.blinker.totalTime <= 10.0F) {
               Assets.lobbyPanel.drawText(this.renderer, "Wait...", 30.0F, 24.0F, 12.0F, 16.0F, 0.3F);
            } else {
               Assets.lobbyPanel.drawText(this.renderer, "Slow/Bad Connection - You may wait or quit", 50, 26.0F, 10.0F, 12.0F, 0.6F);
            }
         }

         // The opponent's scoring popup uses coinPopup during mode 1. Unlike the player's
         // popup, it shows " +2 " when neither kind matches and there is no bonus.
         if((GameSettings.missCount == 1 || GameSettings.missCount == 2) && this.gameState.mode == 1 && this.coinPopup.active == 1) {
            if(this.gameState.pendingBonus == 1) {
               if(this.gameState.ball.bounced != 0) {
                  Assets.digits.drawText(this.renderer, " +1 ", this.coinPopup.position.x - 36.0F, this.coinPopup.position.y, 18.0F, 28.0F, this.coinPopup.timer);
               } else {
                  Assets.digits.drawText(this.renderer, " +2 ", this.coinPopup.position.x - 36.0F, this.coinPopup.position.y, 18.0F, 28.0F, this.coinPopup.timer);
               }

               this.renderer.drawSprite(this.coinPopup.position.x - 9.0F, this.coinPopup.position.y + 38.0F, 12.35F, 15.0F, Assets.ballIcon, this.coinPopup.timer);
            } else if(this.gameState.pendingBonus == 2) {
               if(this.gameState.ball.bounced != 0) {
                  Assets.digits.drawText(this.renderer, " +1 ", this.coinPopup.position.x - 36.0F, this.coinPopup.position.y, 18.0F, 28.0F, this.coinPopup.timer);
               } else {
                  Assets.digits.drawText(this.renderer, " +2 ", this.coinPopup.position.x - 36.0F, this.coinPopup.position.y, 18.0F, 28.0F, this.coinPopup.timer);
               }

               this.renderer.drawSprite(this.coinPopup.position.x - 19.0F, this.coinPopup.position.y + 38.0F, 12.35F, 15.0F, Assets.ballIcon, this.coinPopup.timer);
               this.renderer.drawSprite(this.coinPopup.position.x + 1.0F, this.coinPopup.position.y + 38.0F, 12.35F, 15.0F, Assets.ballIcon, this.coinPopup.timer);
            } else if(this.gameState.ball.bounced != 0) {
               Assets.digits.drawText(this.renderer, " +1 ", this.coinPopup.position.x - 36.0F, this.coinPopup.position.y, 18.0F, 28.0F, this.coinPopup.timer);
            } else {
               Assets.digits.drawText(this.renderer, " +2 ", this.coinPopup.position.x - 36.0F, this.coinPopup.position.y, 18.0F, 28.0F, this.coinPopup.timer);
            }
         }
      }

   }

   /**
    * Paused and menu states draw only a blank string, so the world and the shared overlays in
    * `present` are all that show.
    */
   private void drawTransition() {
      Assets.lobbyPanel.drawText(this.renderer, " ", 0.0F, 0.0F, 4.0F, 4.0F);
   }

   private void drawScoreOverlay() {
      Assets.digits.drawText(this.renderer, this.scoreLabel, 16.0F, 465.0F, 14.0F, 14.0F);
   }

   /**
    * Picks one of four layouts: solo, chase (any kind other than CPU or online), a finished CPU or
    * online series, or a CPU or online game in progress. The solo layout further splits on whether
    * leaderboard scores are loaded.
    */
   private void drawResults() {
      if(GameSettings.missCount == 0) {
         this.scoreLabel = "" + this.gameState.points;
         Assets.digits.drawText(this.renderer, this.scoreLabel, 240 - this.scoreLabel.length() * 28 / 2 + 15, 258.0F, 24.5F, 32.0F);
         // With scores loaded, three leaderboard rows are drawn at Y 180, 155 and 130. The local
         // row is highlighted at `localPlayerPosition` times 25 plus 155: 1 gives 180, 0 gives
         // 155, -1 gives 130, and -2 skips the highlight.
         if(MainActivity.instance.scoresLoaded == 1) {
            this.renderer.drawSprite(344.0F, 260.0F, 34.0F, 26.0F, Assets.leaderboardIcon, (1.0F - this.gameState.fadeTimer) * 0.7F);
            this.renderer.drawSprite(132.0F, 258.0F, 28.6F, 34.0F, Assets.shopIcon, (1.0F - this.gameState.fadeTimer) * 0.7F);
            this.renderer.drawSprite(240.0F, 210.0F, 274.0F, 25.0F, Assets.solidRect);
            if(GameSettings.weeklyScores == 1) {
               Assets.lobbyPanel.drawText(this.renderer, "Weekly Global Score", 132.0F, 210.0F, 12.0F, 15.0F);
            } else {
               Assets.lobbyPanel.drawText(this.renderer, "Daily Global Score", 138.0F, 210.0F, 12.0F, 15.0F);
            }

            this.renderer.drawSprite(240.0F, 180.0F, 274.0F, 25.0F, Assets.solidRect, 0.4F);
            this.renderer.drawSprite(240.0F, 155.0F, 274.0F, 25.0F, Assets.solidRect, 0.4F);
            this.renderer.drawSprite(240.0F, 130.0F, 274.0F, 25.0F, Assets.solidRect, 0.4F);
            if(MainActivity.instance.localPlayerPosition != -2) {
               this.renderer.drawSprite(240.0F, MainActivity.instance.localPlayerPosition * 25 + 155, 274.0F, 25.0F, Assets.solidRect);
            }

            // The matching row uses the panel font at full strength; the others use dimmed digits.
            if(MainActivity.instance.localPlayerPosition == 1) {
               Assets.lobbyPanel.drawText(this.renderer, MainActivity.instance.player1Label, 114.0F, 180.0F, 12.0F, 16.0F);
            } else {
               Assets.digits.drawText(this.renderer, MainActivity.instance.player1Label, 114.0F, 180.0F, 12.0F, 15.0F, 0.7F);
            }

            // A row score of -1 draws an upright arrow and -2 a flipped one (negative height),
            // full strength on the local row and 0.4 alpha elsewhere.
            if(MainActivity.instance.firstScore == -1) {
               if(MainActivity.instance.localPlayerPosition == 1) {
                  this.renderer.drawSprite(340.0F, 180.0F, 12.0F, 15.0F, Assets.arrow);
               } else {
                  this.renderer.drawSprite(340.0F, 180.0F, 12.0F, 15.0F, Assets.arrow, 0.4F);
               }
            }

            if(MainActivity.instance.localPlayerPosition == 0) {
               Assets.lobbyPanel.drawText(this.renderer, MainActivity.instance.player2Label, 114.0F, 155.0F, 12.0F, 16.0F);
            } else {
               Assets.digits.drawText(this.renderer, MainActivity.instance.player2Label, 114.0F, 155.0F, 12.0F, 15.0F, 0.7F);
            }

            if(MainActivity.instance.secondScore == -1) {
               if(MainActivity.instance.localPlayerPosition != 0) {
                  this.renderer.drawSprite(340.0F, 155.0F, 12.0F, 15.0F, Assets.arrow, 0.4F);
               } else {
                  this.renderer.drawSprite(340.0F, 155.0F, 12.0F, 15.0F, Assets.arrow);
               }
            } else if(MainActivity.instance.secondScore == -2) {
               if(MainActivity.instance.localPlayerPosition != 0) {
                  this.renderer.drawSprite(340.0F, 155.0F, 12.0F, -15.0F, Assets.arrow, 0.4F);
               } else {
                  this.renderer.drawSprite(340.0F, 155.0F, 12.0F, -15.0F, Assets.arrow);
               }
            }

            if(MainActivity.instance.localPlayerPosition == -1) {
               Assets.lobbyPanel.drawText(this.renderer, MainActivity.instance.player3Label, 114.0F, 130.0F, 12.0F, 16.0F);
            } else {
               Assets.digits.drawText(this.renderer, MainActivity.instance.player3Label, 114.0F, 130.0F, 12.0F, 15.0F, 0.7F);
            }

            if(MainActivity.instance.thirdScore == -2) {
               if(MainActivity.instance.localPlayerPosition == -1) {
                  this.renderer.drawSprite(340.0F, 130.0F, 12.0F, -15.0F, Assets.arrow);
               } else {
                  this.renderer.drawSprite(340.0F, 130.0F, 12.0F, -15.0F, Assets.arrow, 0.4F);
               }
            }

            // "RANK " adds 5 characters, so the text is centred on 245 at 8 units per character: a
            // 3-character name starts at 245 - 64 = 181.
            Assets.digits.drawText(this.renderer, "RANK " + MainActivity.instance.topPlayerName, 245 - (MainActivity.instance.topPlayerName.length() + 5) * 8, 82.0F, 16.0F, 20.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
            Assets.lobbyPanel.drawText(this.renderer, "Tap To Retry", 184.0F, 26.0F, 9.6F, 12.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
            // The "BEST" label is drawn only when the new-best badge is not.
            if(this.bestScoreBeaten == 0) {
               this.bestScoreText = "BEST " + GameSettings.bestLevel;
               this.renderer.drawSprite(240.0F, 290.0F, this.bestScoreText.length() * 10 + 16, 22.0F, Assets.solidRect, 1.0F - this.gameState.fadeTimer);
               Assets.lobbyPanel.drawText(this.renderer, this.bestScoreText, 244.5F - this.bestScoreText.length() * 5, 290.0F, 10.0F, 12.0F, (1.0F - this.gameState.fadeTimer) * 0.9F);
            }
         } else {
            this.renderer.drawSprite(240.0F, 225.0F, 270.0F, 10.0F, Assets.solidRect, (1.0F - this.gameState.fadeTimer) * 0.4F);
            this.renderer.drawSprite(347.0F, 140.0F, 34.0F, 26.0F, Assets.leaderboardIcon, (1.0F - this.gameState.fadeTimer) * 0.7F);
            this.renderer.drawSprite(132.0F, 139.0F, 28.6F, 34.0F, Assets.shopIcon, (1.0F - this.gameState.fadeTimer) * 0.7F);
            if(GameSettings.bestLevel > 0) {
               this.bestScoreText = "" + GameSettings.bestLevel;
               Assets.digits.drawText(this.renderer, this.bestScoreText, 240.0F - this.bestScoreText.length() * 7.5F + 3.4F, 185.0F, 15.0F, 20.0F, (1.0F - this.gameState.fadeTimer) * 0.7F);
               Assets.digits.drawText(this.renderer, "Best", 222.8F, 162.0F, 10.0F, 10.0F, (1.0F - this.gameState.fadeTimer) * 0.7F);
            }

            this.renderer.drawSprite(240.0F, 105.0F, 270.0F, 10.0F, Assets.solidRect, (1.0F - this.gameState.fadeTimer) * 0.4F);

            // When signed in, only the large retry text shows. Otherwise the rank prompt takes its
            // place, and the retry text moves to the bottom in the smaller font. An exception
            // falls back to the signed-in layout.
            try {
               if(MainActivity.instance.isSignedIn() && MainActivity.instance.signInClient != null) {
                  Assets.digits.drawText(this.renderer, "Tap To Retry", 172.0F, 74.0F, 12.0F, 15.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
               } else {
                  Assets.digits.drawText(this.renderer, "CHECK YOUR GLOBAL RANK", 114.0F, 74.0F, 12.0F, 15.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
                  Assets.lobbyPanel.drawText(this.renderer, "Tap To Retry", 184.0F, 26.0F, 9.6F, 12.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
               }
            } catch (Exception e) {
               Assets.digits.drawText(this.renderer, "Tap To Retry", 172.0F, 74.0F, 12.0F, 15.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
            }
         }
      } else if(GameSettings.missCount != 1 && GameSettings.missCount != 2) {
         this.scoreLabel = "" + this.gameState.points;
         Assets.digits.drawText(this.renderer, "" + this.scoreLabel, 244 - this.scoreLabel.length() * 20 / 2, 284.0F, 20.0F, 28.0F, 0.4F);
         if(this.gameState.shotsLeft > 0) {
            for(this.touchIndex = 0; this.touchIndex < this.gameState.shotsLeft; ++this.touchIndex) {
               this.renderer.drawSprite(240 - this.gameState.shotsLeft * 6 + this.touchIndex * 12, 250.0F, 10.0F, 12.0F, Assets.ballIcon, 0.4F);
            }
         } else {
            Assets.digits.drawText(this.renderer, "DONE", 216.0F, 250.0F, 12.0F, 16.0F, 0.4F);
         }

         this.renderer.drawSprite(110.0F, 170.0F, 76.0F, 80.0F, Assets.scorePanel);
         Assets.lobbyPanel.drawText(this.renderer, "" + GameSettings.maxCombo, 118 - ("" + GameSettings.maxCombo).length() * 9, 170.0F, 18.0F, 24.0F, 0.9F);
         this.renderer.drawSprite(364.0F, 170.0F, 76.0F, 80.0F, Assets.scorePanel);
         Assets.lobbyPanel.drawText(this.renderer, "" + GameSettings.bestGoals, 372 - ("" + GameSettings.bestGoals).length() * 9, 170.0F, 18.0F, 24.0F, 0.9F);
         this.renderer.drawSprite(110.0F, 233.0F, 25.0F, 30.0F, Assets.cup, 1.0F - this.gameState.fadeTimer);
         // The cap colour follows `bestGoals`: up to 1 plain, 2 blue, 3 or more gold. The same
         // rule picks the large prize below.
         if(GameSettings.bestGoals <= 1) {
            this.renderer.drawSprite(364.0F, 232.0F, 40.0F, 20.0F, 10.0F, Assets.cap, 1.0F - this.gameState.fadeTimer);
         } else if(GameSettings.bestGoals > 2) {
            this.renderer.drawSprite(364.0F, 232.0F, 40.0F, 20.0F, 10.0F, Assets.goldCap, 1.0F - this.gameState.fadeTimer);
         } else {
            this.renderer.drawSprite(364.0F, 232.0F, 40.0F, 20.0F, 10.0F, Assets.blueCap, 1.0F - this.gameState.fadeTimer);
         }

         // A full track (7 or more) shows a pulsing cap when `maxCombo` is a multiple of 3 and
         // `bestGoals` is positive, and a pulsing cup otherwise.
         if(GameSettings.bestDribbles >= 7 && GameSettings.maxCombo % 3 == 0 && GameSettings.bestGoals > 0) {
            if(GameSettings.bestGoals <= 1) {
               this.renderer.drawSprite(232.0F, 130.0F, this.pulseScale * 80.0F, this.pulseScale * 40.0F, 10.0F, Assets.cap);
            } else if(GameSettings.bestGoals > 2) {
               this.renderer.drawSprite(232.0F, 130.0F, this.pulseScale * 80.0F, this.pulseScale * 40.0F, 10.0F, Assets.goldCap);
            } else {
               this.renderer.drawSprite(232.0F, 130.0F, this.pulseScale * 80.0F, this.pulseScale * 40.0F, 10.0F, Assets.blueCap);
            }
         } else if(GameSettings.bestDribbles >= 7) {
            this.renderer.drawSprite(232.0F, 120.0F, this.pulseScale * 36.0F, this.pulseScale * 44.0F, 10.0F, Assets.cup);
         }

         if(GameSettings.bestDribbles < 7) {
            this.renderer.drawSprite(468.0F, 71.0F, 20.0F, 32.0F, Assets.cup);
            // Track steps are 68.57 units apart, so seven steps span the 480-unit width. At step 2
            // the player marker sits at 2 * 68.57 + 10, about 147.
            this.renderer.drawSprite(GameSettings.bestDribbles * 68.57F + 10.0F, 75.5F, 18.75F, 50.0F, Assets.trackPlayer, 1.0F - this.gameState.fadeTimer);
            this.renderer.drawSprite(GameSettings.bestDribbles * 68.57F + 10.0F, 81.5F, 4.6875F, 45.0F, -250.0F, Assets.trackFlag, 1.0F - this.gameState.fadeTimer);
         } else {
            // On a full track the marker and flag are mirrored by negative widths and parked at
            // the right end, beside the cup.
            this.renderer.drawSprite(468.0F, 75.5F, -18.75F, 50.0F, Assets.trackPlayer, 1.0F - this.gameState.fadeTimer);
            this.renderer.drawSprite(468.0F, 81.5F, -4.6875F, 45.0F, 250.0F, Assets.trackFlag, 1.0F - this.gameState.fadeTimer);
            this.renderer.drawSprite(448.0F, 101.0F, 20.0F, 32.0F, Assets.cup);
         }

         this.renderer.drawSprite(240.0F, 53.0F, 490.0F, 5.0F, Assets.solidRect);

         for(this.touchIndex = 0; this.touchIndex < 7; ++this.touchIndex) {
            // Markers up to and including the current step use the done icon: at step 2, markers
            // 0, 1 and 2 are done.
            if(this.touchIndex <= GameSettings.bestDribbles) {
               this.renderer.drawSprite(this.touchIndex * 68.57F, 53.0F, 10.76F, 10.0F, Assets.ballIconDone);
            } else {
               this.renderer.drawSprite(this.touchIndex * 68.57F, 53.0F, 10.76F, 10.0F, Assets.ballIcon);
            }
         }

         if(this.gameState.lastOutcome == 0) {
            Assets.digits.drawText(this.renderer, "YOU LOST", 193.0F, 170.0F, 12.0F, 16.0F);
         } else if(Gameplay.soundRequest == 0) {
            if(GameSettings.bestDribbles >= 7) {
               if(GameSettings.maxCombo % 3 == 0 && GameSettings.bestGoals > 0) {
                  Assets.digits.drawText(this.renderer, "CAP WON", 198.0F, 180.0F, 12.0F, 16.0F);
               } else {
                  Assets.digits.drawText(this.renderer, "CUP WON", 198.0F, 180.0F, 12.0F, 16.0F);
               }
            } else {
               Assets.digits.drawText(this.renderer, "YOU WON", 198.0F, 170.0F, 12.0F, 16.0F);
            }
         } else {
            Assets.digits.drawText(this.renderer, "YOUR STATS", 182.0F, 170.0F, 12.0F, 16.0F);
         }

         // Between completing a track and holding a gold cap, the hint shows the next cap goal;
         // otherwise an arrow prompt is drawn.
         if(GameSettings.bestDribbles >= 7 && GameSettings.bestGoals < 3) {
            if(GameSettings.bestGoals < 1) {
               Assets.lobbyPanel.drawText(this.renderer, "WIN 3 CUPS TO GET A CAP", 31.0F, 24.0F, 19.0F, 24.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
            } else if(GameSettings.bestGoals < 2) {
               Assets.lobbyPanel.drawText(this.renderer, "WIN 6 CUPS FOR BLUE CAP", 31.0F, 24.0F, 19.0F, 24.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
            } else if(GameSettings.bestGoals < 3) {
               Assets.lobbyPanel.drawText(this.renderer, "WIN 9 CUPS FOR GOLD CAP", 31.0F, 24.0F, 19.0F, 24.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
            }
         } else {
            Assets.lobbyPanel.drawText(this.renderer, ">>>", 210.0F, 23.0F, 24.0F, 30.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
         }
      } else if(Gameplay.winCount + Gameplay.loseCount >= 3 || Gameplay.winCount - Gameplay.loseCount <= -2 || Gameplay.winCount - Gameplay.loseCount >= 2) {
         if(Gameplay.loseCount > Gameplay.winCount) {
            this.renderer.drawSprite(114.0F, 146.0F, 170.0F, 200.0F, Assets.trophy);
            Assets.digits.drawText(this.renderer, "SERIES WON", 240.0F, 148.0F, 16.0F, 20.0F, 0.9F);
            if(GameSettings.opponentLeft == 0) {
               Assets.digits.drawText(this.renderer, "New Series", 276.0F, 110.0F, 9.6F, 12.0F, (1.0F - this.gameState.fadeTimer) * 0.4F);
            } else {
               Assets.digits.drawText(this.renderer, "Player Left", 280.8F, 110.0F, 9.6F, 12.0F, (1.0F - this.gameState.fadeTimer) * 0.4F);
            }
         } else if(Gameplay.loseCount >= Gameplay.winCount) {
            this.renderer.drawSprite(104.0F, 148.0F, 170.0F, 200.0F, -30.0F, Assets.trophy);
            Assets.digits.drawText(this.renderer, "SERIES DRAW", 240.0F, 148.0F, 16.0F, 20.0F, 0.9F);
            Assets.digits.drawText(this.renderer, "New Series", 278.0F, 110.0F, 9.6F, 12.0F, (1.0F - this.gameState.fadeTimer) * 0.4F);
         } else {
            this.renderer.drawSprite(120.0F, 148.0F, 170.0F, 200.0F, 30.0F, Assets.trophy);
            Assets.digits.drawText(this.renderer, "SERIES LOST", 234.0F, 164.0F, 16.0F, 20.0F, 0.9F);
            if(GameSettings.opponentLeft == 0) {
               Assets.digits.drawText(this.renderer, "New Series", 272.0F, 126.0F, 9.6F, 12.0F, (1.0F - this.gameState.fadeTimer) * 0.4F);
            } else {
               Assets.digits.drawText(this.renderer, "Disconnected", 281.6F, 126.0F, 9.6F, 12.0F, (1.0F - this.gameState.fadeTimer) * 0.4F);
            }
         }
      } else {
         this.scoreLabel = "" + this.gameState.points;
         Assets.digits.drawText(this.renderer, "" + this.scoreLabel, 244 - this.scoreLabel.length() * 20 / 2, 284.0F, 20.0F, 28.0F, 0.4F);
         if(this.gameState.shotsLeft > 0) {
            for(this.touchIndex = 0; this.touchIndex < this.gameState.shotsLeft; ++this.touchIndex) {
               this.renderer.drawSprite(240 - this.gameState.shotsLeft * 6 + this.touchIndex * 12, 250.0F, 10.0F, 12.0F, Assets.ballIcon, 0.4F);
            }
         } else {
            Assets.digits.drawText(this.renderer, "DONE", 216.0F, 250.0F, 12.0F, 16.0F, 0.4F);
         }

         // The opponent's score row is skipped for chase. That only matters here if kind 3 reaches
         // this branch, since chase normally uses the earlier layout.
         if(GameSettings.missCount != 3) {
            Assets.digits.drawText(this.renderer, "" + this.coinsText, 244 - this.coinsText.length() * 20 / 2, 100.0F, 20.0F, 28.0F, 0.4F);
            if(this.gameState.opponentShots > 0) {
               for(this.touchIndex = 0; this.touchIndex < this.gameState.opponentShots; ++this.touchIndex) {
                  this.renderer.drawSprite(240 - this.gameState.opponentShots * 6 + this.touchIndex * 12, 66.0F, 10.0F, 12.0F, Assets.ballIcon, 0.4F);
               }
            } else {
               Assets.digits.drawText(this.renderer, "DONE", 216.0F, 66.0F, 12.0F, 16.0F, 0.4F);
            }
         }

         if(this.gameState.lastOutcome == 0) {
            Assets.digits.drawText(this.renderer, "YOU LOST", 198.0F, 170.0F, 12.0F, 16.0F);
         } else if(this.gameState.lastOutcome != 1) {
            Assets.digits.drawText(this.renderer, "MATCH DRAW", 180.0F, 170.0F, 12.0F, 16.0F);
         } else {
            Assets.digits.drawText(this.renderer, "YOU WON", 198.0F, 170.0F, 12.0F, 16.0F);
         }

         // `loseCount` is drawn in the left panel under "YOU" and `winCount` in the right panel
         // under "CPU" or "NET".
         this.renderer.drawSprite(120.0F, 170.0F, 76.0F, 80.0F, Assets.scorePanel);
         Assets.lobbyPanel.drawText(this.renderer, "" + Gameplay.loseCount, 128.0F - ("" + Gameplay.loseCount).length() * 7.5F, 170.0F, 18.0F, 24.0F, 0.9F);
         this.renderer.drawSprite(360.0F, 170.0F, 76.0F, 80.0F, Assets.scorePanel);
         Assets.lobbyPanel.drawText(this.renderer, "" + Gameplay.winCount, 368.0F - ("" + Gameplay.winCount).length() * 7.5F, 170.0F, 18.0F, 24.0F, 0.9F);
         if(GameSettings.missCount != 3) {
            Assets.digits.drawText(this.renderer, "YOU", 108.0F, 226.0F, 12.0F, 16.0F, 0.9F);
         } else {
            Assets.digits.drawText(this.renderer, "WON", 108.0F, 226.0F, 12.0F, 16.0F, 0.9F);
         }

         if(GameSettings.missCount == 1) {
            Assets.digits.drawText(this.renderer, "CPU", 348.0F, 226.0F, 12.0F, 16.0F, 0.9F);
         } else if(GameSettings.missCount == 2) {
            Assets.digits.drawText(this.renderer, "NET", 348.0F, 226.0F, 12.0F, 16.0F, 0.9F);
         }

         Assets.lobbyPanel.drawText(this.renderer, "SERIES OF 3 GAMES", 142.0F, 24.0F, 12.0F, 15.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
      }

      if(this.bestScoreBeaten == 1 && GameSettings.missCount == 0) {
         this.renderer.drawSprite(238.0F, 294.0F, 80.0F, 27.0F, Assets.newBestBadge);
      }

   }

   /**
    * Only live play is paused; results and other states keep their state across a pause.
    */
   @Override
   public void pause() {
      if(this.screenState == 1) {
         this.screenState = 2;
      }

   }

   /**
    * Runs once per frame. It always updates the faders, pulse, wobble, message timer and music
    * volume from the real delta, then advances one fixed 0.017 step of the current state handler.
    * Any exception in that step is swallowed, which also skips the deferred back handling for that
    * frame.
    */
   @Override
   public void update(float deltaTime) {
      if(this.restartFlag == 1) {
         this.game.setScreen(new GameScreen(this.game, 0, 1, Boolean.valueOf(false)));
         return;
      }

      this.flashEffect.update(deltaTime);
      this.fadeEffect.update(deltaTime);
      this.pulseEffect.update(deltaTime);
      this.screenShake.update(deltaTime);
      // Example: from 1.0 falling at 0.1 per second, the scale hits 0.9 after one second and turns
      // back up.
      this.pulseScale += 0.1F * deltaTime * this.pulseDirection;
      if(this.pulseScale < 0.9F) {
         this.pulseScale = 0.9F;
         this.pulseDirection = 1.0F;
      } else if(this.pulseScale > 1.0F) {
         this.pulseScale = 1.0F;
         this.pulseDirection = -1.0F;
      }

      if(this.messageTimer > 0.0F) {
         this.messageTimer -= 0.3F * deltaTime;
         if(this.messageTimer < 0.0F) {
            this.messageTimer = 0.0F;
         }
      }

      this.wobbleAngle += 10.0F * deltaTime * this.wobbleDirection;
      if(this.wobbleAngle < -20.0F) {
         this.wobbleAngle = -20.0F;
         this.wobbleDirection = 1.0F;
      } else if(this.wobbleAngle > 20.0F) {
         this.wobbleAngle = 20.0F;
         this.wobbleDirection = -1.0F;
      }

      // Outside results, music volume drops below 3 points and recovers from 3 points on. In
      // results it fades in. Nothing changes when sound is off.
      if(GameSettings.soundOn) {
         if(this.screenState != 4) {
            if(this.gameState.points < 3) {
               GameSettings.lowerVolume(deltaTime);
            } else {
               GameSettings.restoreVolume(deltaTime);
            }
         } else {
            GameSettings.fadeInVolume(deltaTime);
         }
      }

      try {
         // the game logic always advances by a fixed step
         this.elapsed += 0.017F;
         switch(this.screenState) {
         case 0:
            this.startIntro(0.017F);
            break;
         case 1:
            this.updateShooting(0.017F);
            break;
         case 2:
         case 5:
            this.handleMenuTouch();
            break;
         case 3:
            this.enterAiming();
            break;
         case 4:
         case 6:
            this.updateResults(0.017F);
            break;
         default:
            break;
         }

         // Back handling runs only after the state handler, so the handler never sees a screen
         // that has already been replaced.
         if(this.pendingMenu == 1) {
            this.pendingMenu = 0;
            this.returnToMenu();
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Only raises a flag; `update` acts on it after its next state step.
    */
   @Override
   public void backPressed() {
      this.pendingMenu = 1;
   }

   /**
    * Draws the world first and then switches to the UI camera with alpha blending for one batch.
    * The batch draws the state layout, then an optional fade rectangle driven by `musicVolume`,
    * the flash, and the coin message on a dark backdrop, in that order.
    */
   @Override
   public void present(float deltaTime) {
      try {
         this.gl = this.glGraphics.getGL();
         GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
         GLES10.glEnable(GL10.GL_TEXTURE_2D);
         // Updating the world here runs it every frame, before the UI camera matrices are set for
         // the overlay.
         this.world.update(deltaTime);
         this.camera.setViewportAndMatrices();
         GLES10.glEnable(GL10.GL_BLEND);
         GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
         this.renderer.beginBatch(Assets.myItemsSheet);
         switch(this.screenState) {
         case 0:
            this.drawTitle(deltaTime);
            break;
         case 1:
            this.drawGame();
            break;
         case 2:
         case 5:
            this.drawTransition();
            break;
         case 3:
            this.drawScoreOverlay();
            break;
         case 4:
         case 6:
            this.drawResults();
            break;
         default:
            break;
         }

         if(GameSettings.musicVolume != 0.0F) {
            // The full-screen rectangles are 490 wide, a little larger than the 480 by 320 view,
            // so they leave no uncovered edge.
            this.renderer.drawSprite(240.0F, 160.0F, 490.0F, 330.0F, Assets.solidRect, GameSettings.musicVolume);
         }

         if(this.flashEffect.active != 0) {
            this.renderer.drawSprite(240.0F, 160.0F, 490.0F, 326.0F, Assets.solidRect, this.flashEffect.level);
         }

         if(this.messageTimer > 0.0F) {
            this.renderer.drawSprite(240.0F, 160.0F, 490.0F, 326.0F, Assets.darkRect, this.messageTimer);
            // The message is centred near 250 at 15 units per half character: "50 COINS WON" has
            // 12 characters and starts at 70.
            Assets.digits.drawText(this.renderer, this.message, 250 - this.message.length() * 15, 160.0F, 30.0F, 50.0F, this.messageTimer);
         }

         this.renderer.endBatch();
         GLES10.glDisable(GL10.GL_BLEND);
      } catch (Exception e) {
         ;
      }

   }

   @Override
   public void resume() {
      // Restores only a pause made by `pause`; other states are left as they are.
      if(this.screenState == 2) {
         this.screenState = 1;
      }

   }

   @Override
   public void dispose() {
   }

   /**
    * In the lobby (pendingEvents -1) this leaves the app, with or without a dialog. During a game it
    * ends the session and opens a fresh lobby screen.
    */
   public void returnToMenu() {
      if(this.gameState.pendingEvents == -1) {
         // With confirmation enabled, only the dialog is requested and nothing is saved here.
         if(com.bravevan.allblack.MainActivity.config.confirmExit) {
            AppActions.requestExitDialog();
         } else {
            MainActivity.instance.onGameExit();
            if(GameSettings.soundOn && Assets.music.isPlaying()) {
               Assets.music.pause();
            }

            // The series counters are cleared and the best level saved before the app exits, so
            // the next launch starts without a series.
            Gameplay.winCount = 0;
            Gameplay.loseCount = 0;
            GameSettings.saveSettings(Assets.game.getFileIO(), GameSettings.bestLevel);
            Assets.exitGame();
         }
      } else {
         // Music returns to full volume, undoing the score-based volume used during play.
         Assets.music.setVolume(1.0F);
         if(GameSettings.missCount == 2) {
            if(this.gameState.resultState != 2 && this.gameState.blinker.running == 0 && this.gameState.shotTime <= 20.0F) {
               this.gameState.sendMessage(0, 1);
               GameSettings.opponentLeft = 3;
               MainActivity.instance.leaveRoom();
               return;
            }

            MainActivity.instance.leaveRoom();
            Gameplay.pendingMode = -1;
         }

         // An unfinished chase saves its target, shots, points and extra shots, the same four
         // values the lobby's continue path copies back into the gameplay.
         if(GameSettings.missCount == 3 && this.gameState.resultState != 2) {
            GameSettings.saveGame(Assets.game.getFileIO(), this.gameState.targetScore, this.gameState.shotsLeft, this.gameState.points, this.gameState.extraShots);
            AppActions.showToast("Game Saved");
         }

         // The shared statics are cleared before the new screen is built, so its constructor
         // starts from solo with no active screen. The `true` argument repeats the solo reset.
         GameSettings.difficulty = 0;
         currentScreen = null;
         this.screenState = 5;
         GameSettings.saveSettings(Assets.game.getFileIO(), this.displayedScore);
         activeGame = null;
         GameSettings.missCount = 0;
         GameSettings.opponentLeft = 0;
         this.game.setScreen(new GameScreen(this.game, 0, 1, Boolean.valueOf(true)));
      }

   }
}
