/*
 * Runs one match screen as a small state machine over a GameWorld. update() advances the shared
 * pulse, wobble and message timers and the music volume, then calls the helper for the current
 * state with a fixed 0.017 step; present() draws the world through the renderer and then the layer
 * for the same state. Touch events become gesture codes that go into GameWorld.update, and the
 * world's phase field moves the screen into its result states. Much of the state lives in statics:
 * GameSave.pauseTimer selects the mode (0 solo, 1 CPU, 2 online, 3 chase), and GameWorld counts
 * the series. Back presses are deferred to update(), which calls exitGame().
 */
package com.bravevan.footballblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import com.game.framework.core.screen.GLScreen;
import com.bravevan.allblack.ShareActions;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends GLScreen {
   /**
    * Static handle on the current world, set by the constructor and cleared by exitGame(), so
    * other classes reach the running match without a screen reference.
    */
   public static GameWorld game;
   static int streak;
   static GameScreen instance;
   /**
    * Screen state read by update() and present(): 0 start, 1 playing, 2 and 5 touch-only menu, 3
    * one-frame return to play, 4 and 6 result.
    */
   int state = 0;
   Camera camera;
   /**
    * Grows by 0.017 per update and is reset to 0 on entering the result state, so result taps are
    * ignored for the first 0.5 of it (about 30 frames).
    */
   float elapsed;
   float swipeDistance;
   /**
    * Adds the ball's y velocity times the step while the world is not paused, and is zeroed on
    * touch down. It is subtracted from the release Y, so the swipe length leaves out the amount
    * gathered since the finger went down.
    */
   float scrollOffset;
   /**
    * Swipe code from the last release: 4 when the end Y is below the start, 3 otherwise, then 5 or
    * 6 when the leftward or rightward move is longer than the vertical one.
    */
   int swipeDirection;
   Vector2 touchPoint;
   Vector2 touchPointB;
   Vector2 tmpPoint;
   Vector2 touchPos;
   SpriteBatch batch;
   GL10 gl;
   GameState wind;
   WobbleTimer ball;
   int mode;
   Boolean resumed;
   int newRecord;
   int tick;
   /**
    * Set by backPressed() and consumed at the end of the next update(), so exitGame() runs inside
    * the update step and not from the back-key callback.
    */
   int pendingRestart;
   int sinceShot;
   int turns;
   /**
    * Alpha of the full-screen message in present(). It is set to 1 and drops by 0.3 per unit of
    * deltaTime, so a message fades out over about 3.3 units.
    */
   float messageTimer;
   String message;
   int flag;
   /**
    * Oscillates between 0.9 and 1.0 at 0.1 per unit of time and scales the pulsing menu panel and
    * medal sprites. wobble swings between -20 and 20 at 10 per unit in the same way.
    */
   float pulse;
   float pulseDir;
   float wobble;
   float wobbleDir;
   int nextScreen;
   int pad;
   TimedSprite hud;
   Vector2 hudPos;
   public Runner scoreBanner;
   public Runner coinBanner;
   public Runner scoreBannerB;
   public Runner coinBannerB;
   Vector2 center;
   String goalText;
   String bonusText;
   String scoreText;
   List<GameState> shots;
   List<TouchEvent> touches;
   TouchEvent touch;
   Boolean isTwoPlayer;
   GameWorld.Host listener;
   GameWorld gameState;
   float startX;
   float endX;
   float startY;
   float endY;
   int touchCount;
   int touchIndex;
   /**
    * Gesture code for this frame passed to GameWorld.update: 0 none, 1 touch down, -1 tap, 2 drag,
    * and 3 to 6 for swipes.
    */
   int gesture;
   WorldRenderer renderer;
   Rectangle backBtn;
   Rectangle retryBtn;
   Rectangle nextBtn;
   Rectangle moreBtn;
   Rectangle wideBtn;
   Rectangle rightBtn;
   Rectangle leftBtn;
   Rectangle rightBtn2;
   Rectangle leftBtn2;
   Rectangle coinBtn;
   Rectangle coinBtn2;
   Rectangle quitBtn;
   Rectangle adBtn;
   /**
    * Last world score and bestRounds seen by updatePlaying(). When the world value goes past them,
    * the difference is shown as a "+n" banner and the copy is brought up to date.
    */
   int lastScore;
   int bestScore;
   String bestText;
   String scoreLabel;
   int introPhase;
   int tapCount;
   BlinkAnimation bounceA;
   BlinkAnimation bounceB;
   BlinkAnimation bounceC;

   /**
    * twoPlayer equal to 1 sets the two-player flag that handleMenuTouch() reuses when restarting.
    * A true resumed switches the shared mode back to solo (pauseTimer 0) before the world is
    * built.
    */
   public GameScreen(GameHost host, int twoPlayer, int mode, Boolean resumed) {
      super(host);
      // UI camera of 480 by 320. All button rectangles below and the menu touch tests use these
      // coordinates, while gameplay touches go through the renderer's track camera.
      this.camera = new Camera(this.glGraphics, 480.0F, 320.0F);
      this.touchPoint = new Vector2();
      this.touchPointB = new Vector2();
      this.tmpPoint = new Vector2();
      this.touchPos = new Vector2();
      this.batch = new SpriteBatch(this.glGraphics, 2000);
      this.wind = new GameState(0.0F, 0.0F, 0);
      this.ball = new WobbleTimer(0.0F, 0.0F);
      this.mode = mode;
      this.resumed = resumed;
      if (this.resumed) {
         GameSave.pauseTimer = 0;
      }

      instance = this;
      this.newRecord = 0;
      this.tick = 0;
      this.pendingRestart = 0;
      this.sinceShot = 0;
      this.turns = 0;
      this.messageTimer = 0.0F;
      this.message = "";
      this.flag = 0;
      streak = 0;
      this.pulse = 1.0F;
      this.pulseDir = -1.0F;
      this.wobble = 0.0F;
      this.wobbleDir = -1.0F;
      this.nextScreen = 0;
      this.pad = 0;
      this.hud = new TimedSprite(0.0F, 0.0F);
      this.hudPos = new Vector2(0.0F, 0.0F);
      this.scoreBanner = new Runner(0.0F, 0.0F);
      this.coinBanner = new Runner(0.0F, 0.0F);
      this.scoreBannerB = new Runner(0.0F, 0.0F);
      this.coinBannerB = new Runner(0.0F, 0.0F);
      this.center = new Vector2(180.0F, 240.0F);
      this.goalText = " ";
      this.bonusText = " ";
      this.scoreText = "0";
      this.shots = new ArrayList<>();
      if (twoPlayer == 1) {
         this.isTwoPlayer = true;
      } else {
         this.isTwoPlayer = false;
      }

      // Anonymous Host with no overridden members; the world receives it as its callback target.
      this.listener = new GameWorld.Host() {};
      this.gameState = new GameWorld(this.listener, this.resumed);
      game = this.gameState;
      this.renderer = new WorldRenderer(this.glGraphics, this.batch, this.gameState);
      // Hit areas in UI camera space. Several pairs line up with sprites drawn elsewhere:
      // rightBtn2 and leftBtn2 with the trophy and home icons of the leaderboard result, and
      // coinBtn and coinBtn2 with the same icons of the plain solo result.
      this.backBtn = new Rectangle(288.0F, 448.0F, 32.0F, 32.0F);
      this.retryBtn = new Rectangle(416.0F, 195.0F, 48.0F, 44.0F);
      this.nextBtn = new Rectangle(156.0F, 132.0F, 70.0F, 80.0F);
      this.moreBtn = new Rectangle(264.0F, 132.0F, 70.0F, 80.0F);
      this.wideBtn = new Rectangle(35.0F, 278.0F, 250.0F, 44.0F);
      this.rightBtn = new Rectangle(325.0F, 65.0F, 36.0F, 28.0F);
      this.leftBtn = new Rectangle(115.0F, 62.0F, 32.0F, 34.0F);
      this.rightBtn2 = new Rectangle(325.0F, 245.0F, 36.0F, 28.0F);
      this.leftBtn2 = new Rectangle(115.0F, 242.0F, 32.0F, 34.0F);
      this.coinBtn = new Rectangle(325.0F, 125.0F, 36.0F, 28.0F);
      this.coinBtn2 = new Rectangle(115.0F, 122.0F, 32.0F, 34.0F);
      this.quitBtn = new Rectangle(220.0F, 4.0F, 36.0F, 38.0F);
      this.adBtn = new Rectangle(360.0F, 200.0F, 120.0F, 60.0F);
      this.lastScore = 0;
      this.bestScore = 0;
      this.scoreLabel = "0";
      this.introPhase = 1;
      this.tapCount = 0;
      // bounceA starts at once and present() draws a full-screen checkbox sprite with its value as
      // alpha while it is active, so the screen opens under a fading overlay.
      this.bounceA = new BlinkAnimation(2.0F, 0.0F);
      this.bounceA.start(0.5F, 0);
      this.bounceB = new BlinkAnimation(2.0F, 0.0F);
      this.bounceC = new BlinkAnimation(2.0F, 0.0F);
      this.bounceC.start(3.0F, 1);
      GameSave.paused = false;
      GameSave.goalCount = 0;
      // a best-of-three series that is already decided starts over
      int total = GameWorld.lowerCount + GameWorld.upperCount;
      int net = GameWorld.lowerCount - GameWorld.upperCount;
      if (total >= 3 || net == -2 || net == 2) {
         GameWorld.lowerCount = 0;
         GameWorld.upperCount = 0;
      }

   }

   /**
    * Moves straight to playing, so state 0 lasts only until the first update.
    */
   private void updateStart(float deltaTime) {
      this.state = 1;
   }

   /**
    * Reads this frame's touches and handles the menu buttons while the world is in state -1. It
    * turns the touches into one gesture code, steps the world, and then reacts to the world's
    * phase. Phase 2 runs the end-of-game bookkeeping once, because it switches the screen to state
    * 4 and this method is not called again.
    */
   private void updatePlaying(float deltaTime) {
      this.touches = this.host.getInput().getTouchEvents();
      this.touchCount = this.touches.size();
      this.gesture = 0;
      this.swipeDirection = 0;
      if (this.gameState.pauseFlag == 0) {
         this.scrollOffset += this.gameState.ballist.velocity.y * deltaTime;
      }

      // Music volume follows the score in play. For example, score 37 gives (37 - 2) / 70 = 0.5,
      // and any score from 72 up is capped at 1.0.
      if (this.gameState.state == -1) {
         GameSave.fadeInVolume(deltaTime);
      } else if (this.gameState.score < 2) {
         GameSave.lowerVolume(deltaTime);
      } else {
         GameSave.masterVolume = (this.gameState.score - 2.0F) / 70.0F;
         if (GameSave.masterVolume <= 1.0F) {
            Assets.backgroundMusic.setVolume(GameSave.masterVolume);
         } else {
            GameSave.masterVolume = 1.0F;
            Assets.backgroundMusic.setVolume(1.0F);
         }
      }

      for (this.touchIndex = 0; this.touchIndex < this.touchCount; ++this.touchIndex) {
         this.touch = this.touches.get(this.touchIndex);
         if (this.touch.type == 0) {
            // Menu buttons react only to a touch down while the world is still in its menu state
            // (-1). Each navigation branch returns, so the rest of the batch is dropped.
            if (this.gameState.state == -1) {
               this.touchPoint.set(this.touch.x, this.touch.y);
               this.camera.touchToWorld(this.touchPoint);
               if (OverlapTester.pointInRectangle(this.quitBtn, this.touchPoint)) {
                  Assets.playSound(Assets.arrowHitSound);
                  this.host.setScreen(new OptionsScreen(this.host, 0));
                  return;
               }

               // The top-left strip, labelled "Play Online" by drawPlaying, opens the online menu.
               if (OverlapTester.pointInRectangle(this.wideBtn, this.touchPoint)) {
                  Assets.playSound(Assets.arrowHitSound);
                  this.host.setScreen(new MainMenuScreen(this.host, 0, 1));
                  return;
               }

               // The top-right corner past x 427 and y 263 covers the home icon drawn at 448,288
               // and opens the level screen.
               if (this.touchPoint.x > 427.0F && this.touchPoint.y > 263.0F) {
                  Assets.playSound(Assets.arrowHitSound);
                  this.host.setScreen(new LevelScreen(this.host, 1, 0));
                  return;
               }

               // A game mode can be chosen only while the ball has no x velocity. Every branch
               // except the developer-page one falls through to trackGameStart() and then to
               // gesture handling for the same touch.
               if (this.gameState.ballBody.velocity.x == 0.0F) {
                  if (OverlapTester.pointInRectangle(this.adBtn, this.touchPoint)) {
                     // The right-hand button, labelled "Play With CPU" by drawPlaying, picks a game
                     // with the CPU; its popup flies off from the label.
                     GameSave.pauseTimer = 1;
                     this.coinBanner.spawn(new Vector2(420.0F, 230.0F), 2);
                     Assets.playSound(Assets.arrowHitSound);
                  } else if (this.touchPoint.x < 240.0F && this.touchPoint.y <= 48.0F) {
                     GameSave.pauseTimer = 3;
                     if (GameSave.savedScore == 0) {
                        this.gameState.chooseTarget();
                     } else {
                        this.gameState.targetDistance = GameSave.savedScore;
                     }

                     GameWorld.lowerCount = 0;
                     GameWorld.upperCount = 0;
                     Assets.playSound(Assets.arrowHitSound);
                     // When highScoreA plus moneyTotal is non-zero and no chase is saved, the
                     // chase goes straight to the cup result (world phase 2, screen state 4,
                     // cupRound 1). Clearing the touches and returning keeps this tap from also
                     // becoming a shot.
                     if (GameSave.highScoreA + GameSave.moneyTotal != 0 && GameSave.savedScore == 0) {
                        GameWorld.cupRound = 1;
                        this.gameState.state = 1;
                        this.gameState.phase = 2;
                        this.state = 4;
                        if (GameSave.missCount >= 7) {
                           GameSave.missCount = 0;
                        }

                        this.touches.clear();
                        return;
                     }

                     // A fresh chase counts itself in moneyTotal and lowers missCount. If
                     // missCount goes below 0, rank becomes 1 and missCount is clamped to 0;
                     // otherwise rank becomes 0. The result is then saved with the current record.
                     if (GameSave.savedScore == 0) {
                        ++GameSave.moneyTotal;
                        --GameSave.missCount;
                        if (GameSave.missCount < 0) {
                           GameSave.rank = 1;
                           GameSave.missCount = 0;
                        } else {
                           GameSave.rank = 0;
                        }

                        GameSave.save(Assets.game.getFileIO(), GameSave.scoreRecord);
                     } else {
                        // Restores the score, freeJumps and flagE stored by exitGame() for an
                        // unfinished chase, then clears the saved fields so the next chase starts
                        // new.
                        this.gameState.freeJumps = GameSave.savedCombo;
                        this.gameState.score = GameSave.savedHits;
                        this.gameState.flagE = GameSave.savedBonus;
                        GameSave.savedScore = 0;
                        GameSave.savedCombo = 0;
                        GameSave.savedHits = 0;
                        GameSave.savedBonus = 0;
                        GameActions.showToast("Game Continued...");
                     }
                  } else if (this.touchPoint.x >= 240.0F && this.touchPoint.y <= 48.0F) {
                     Assets.playSound(Assets.arrowHitSound);

                     // Any exception from opening the developer page is caught and ignored.
                     // Clearing the touches stops this tap from reaching the shot handling.
                     try {
                        ShareActions.openDeveloperPageNow();
                     } catch (Exception e) {
                     }

                     this.touches.clear();
                     return;
                  } else {
                     // Any other point in the menu starts a solo game (mode 0) with freeJumps set
                     // to 1.
                     GameSave.pauseTimer = 0;
                     this.gameState.freeJumps = 1;
                  }

                  this.trackGameStart();
               }
            }

            // The touch down that picked a menu option also starts a gesture here. It is mapped
            // through the renderer's track camera, not the UI camera.
            if (this.touch.type == 0) {
               this.gesture = 1;
               this.touchPoint.set(this.touch.x, this.touch.y);
               this.renderer.track.touchToWorld(this.touchPoint);
               this.touchPos.set(this.touchPoint);
               this.startX = this.touchPoint.x;
               this.startY = this.touchPoint.y;
               this.scrollOffset = 0.0F;
            } else if (this.touch.type == 1) {
               this.touchPoint.set(this.touch.x, this.touch.y);
               this.renderer.track.touchToWorld(this.touchPoint);
               this.endX = this.touchPoint.x;
               this.endY = this.touchPoint.y - this.scrollOffset;
               // a touch that barely moved counts as a tap
               if (!(this.endX - this.startX > 0.5F) && !(this.startX - this.endX > 0.5F) && !(this.startY - this.endY > 0.5F) && !(this.endY - this.startY > 0.5F)) {
                  this.gesture = -1;
                  this.touchPoint.set(this.startX, this.startY);
                  continue;
               }

               // Example: a down at (2,5) and a release at (3,1) gives code 4 with distance 4, and
               // the x move of 1 is not larger, so it stays 4. A down at (6,5) and a release at
               // (1,4) gives distance 1, and the x move of 5 is larger, so it becomes 5.
               if (this.startY - this.endY > 0.0F) {
                  this.swipeDirection = 4;
                  this.swipeDistance = this.startY - this.endY;
               } else {
                  this.swipeDirection = 3;
                  this.swipeDistance = this.endY - this.startY;
               }

               if (this.startX - this.endX > 0.0F) {
                  if (this.startX - this.endX > this.swipeDistance) {
                     this.swipeDirection = 5;
                  }
               } else if (this.endX - this.startX > this.swipeDistance) {
                  this.swipeDirection = 6;
               }

               // Only the last event in the batch decides the gesture, because each one overwrites
               // gesture.
               this.gesture = this.swipeDirection;
               this.touchPoint.set(this.startX, this.startY);
            } else if (this.touch.type == 2) {
               this.touchPointB.set(this.touch.x, this.touch.y);
               this.renderer.track.touchToWorld(this.touchPointB);
               this.gesture = 2;
            }
         }
      }

      // The world gets the tilt, the gesture, the touch-down point and the latest drag point on
      // every frame, even when there is no touch.
      this.gameState.update(deltaTime, this.host.getInput().getAccelX(), this.gesture, this.touchPos, this.touchPointB);
      this.scoreBannerB.update(deltaTime);
      this.scoreBanner.update(deltaTime);
      this.coinBanner.update(deltaTime);
      this.coinBannerB.update(deltaTime);
      // A rise in bestRounds spawns the lower banner at (380,50) with the gain, and scoreText
      // keeps the new value for the score row drawn in CPU and online games.
      if (this.gameState.bestRounds > this.bestScore) {
         this.bonusText = "+" + (this.gameState.bestRounds - this.bestScore);
         this.scoreBannerB.spawn(new Vector2(380.0F, 50.0F), 2);
         this.bestScore = this.gameState.bestRounds;
         this.scoreText = "" + this.bestScore;
      }

      if (this.gameState.score > this.lastScore) {
         this.goalText = "+" + (this.gameState.score - this.lastScore);
         this.scoreBanner.spawn(new Vector2(380.0F, 150.0F), 2);
         this.lastScore = this.gameState.score;
         this.scoreLabel = "" + this.lastScore;
         // GameSave.tick counts finished games up to 3. A score above 10 once the count is 3
         // resets it and posts the score load, so this runs at most once per three finished games.
         if (this.gameState.score > 10 && GameSave.tick == 3) {
            GameSave.tick = 0;
            GameSave.vibrationOn = true;
            MainActivity.instance.postLoadScores();
         }
      }

      // Phase 1 sends the screen to state 3. There setPlaying() puts it back into play on the next
      // update, while drawCount() shows the score for that frame.
      if (this.gameState.phase == 1) {
         this.state = 3;
      }

      if (this.gameState.phase == 2) {
         GameSave.goalCount = 0;
         if (GameSave.tick < 3) {
            ++GameSave.tick;
         }

         this.gameState.leftPad.spawn(new Vector2(1.0F, 1.0F), 5.0F, 12.0F, 30, 45.0F);
         this.gameState.rightPad.spawn(new Vector2(11.0F, 1.0F), 5.0F, 12.0F, 30, 90.0F);
         // A new record needs a score of at least 3 that beats scoreRecord as it stands before the
         // save call below, or, in a solo run, that raised it during play (bestFlag).
         if (this.lastScore > GameSave.scoreRecord || this.gameState.bestFlag == 1 || this.lastScore > 150) {
            // Example: with scoreRecord 5, a final score of 8 sets newRecord and plays the claps.
            // A score of 2 never counts, even with bestFlag set. The clap plays only for records
            // below 10.
            if (this.lastScore >= 3 && (this.lastScore > GameSave.scoreRecord || this.gameState.bestFlag == 1)) {
               this.newRecord = 1;
               if (this.lastScore < 10) {
                  Assets.playSound(Assets.clapsSound);
               }
            }
         }

         // Solo games, and chase games the player won (lastOutcome 1), take the score-based branch
         // below. For online games, a win with retryCount 0 adds 20 coins and a loss (outcome 0)
         // takes 20 away, never going below 0. CPU games, lost chases and online wins with
         // retryCount set change no coins.
         if (GameSave.pauseTimer != 0 && (GameSave.pauseTimer != 3 || this.gameState.lastOutcome != 1)) {
            if (GameSave.pauseTimer == 2) {
               if (this.gameState.lastOutcome != 1 || GameSave.retryCount != 0) {
                  if (this.gameState.lastOutcome == 0) {
                     this.gameState.coinsWon = 0;
                     GameSave.shopCoins -= 20;
                     if (GameSave.shopCoins < 0) {
                        GameSave.shopCoins = 0;
                        this.message = "YOU GOT NO COIN";
                     } else {
                        this.message = "20 COINS LOST";
                     }

                     this.messageTimer = 1.0F;
                  }
               } else {
                  this.gameState.coinsWon = 20;
                  GameSave.shopCoins += this.gameState.coinsWon;
                  this.message = this.gameState.coinsWon + " COINS WON";
                  this.messageTimer = 1.0F;
                  Assets.playSound(Assets.clapsSound);
               }
            }
         } else {
            // coinsWon is score / 10 * 20, multiplied by score / 20 * 2 when that is positive. A
            // score of 25 gives 40 times 2 = 80, 45 gives 80 times 4 = 320, and 15 gives 20.
            // Scores 7 to 9 would give 0 and are raised to 5.
            this.gameState.coinsWon = this.lastScore / 10 * 20;
            if (this.lastScore / 20 * 2 > 0) {
               this.gameState.coinsWon *= this.lastScore / 20 * 2;
            }

            if (this.gameState.coinsWon == 0 && this.lastScore >= 7) {
               this.gameState.coinsWon = 5;
            }

            GameSave.shopCoins += this.gameState.coinsWon;
            if (this.gameState.coinsWon > 0) {
               this.message = this.gameState.coinsWon + " COINS WON";
               this.messageTimer = 1.0F;
               Assets.playSound(Assets.clapsSound);
            }
         }

         // Saves with this game's score and then lowers difficulty by one, but not below 0.
         GameSave.save(Assets.game.getFileIO(), this.lastScore);
         --GameSave.difficulty;
         if (GameSave.difficulty < 0) {
            GameSave.difficulty = 0;
         }

         // GameSave.lives keeps the highest final score seen here. A higher score replaces it and
         // is posted through postSubmitScore().
         if (this.lastScore > GameSave.lives) {
            GameSave.lives = this.lastScore;
            GameSave.vibrationOn = true;
            MainActivity.instance.postSubmitScore();
         }

         // Entering state 4 and zeroing elapsed gives the result screen its 0.5 delay before it
         // accepts taps.
         this.state = 4;
         this.elapsed = 0.0F;
         // bestLevelRecord counts finished games. An event is logged only when the count reaches
         // 1, 2, 3, 5, 7, 10 or 20.
         ++GameSave.bestLevelRecord;
         if (GameSave.bestLevelRecord == 1) {
            GameActions.fbEventName = "Games1C";
            GameActions.logFbEvent();
         } else if (GameSave.bestLevelRecord == 2) {
            GameActions.fbEventName = "Games2C";
            GameActions.logFbEvent();
         } else if (GameSave.bestLevelRecord == 3) {
            GameActions.fbEventName = "Games3C";
            GameActions.logFbEvent();
         } else if (GameSave.bestLevelRecord == 5) {
            GameActions.fbEventName = "Games5C";
            GameActions.logFbEvent();
         } else if (GameSave.bestLevelRecord == 7) {
            GameActions.fbEventName = "Games7C";
            GameActions.logFbEvent();
         } else if (GameSave.bestLevelRecord == 10) {
            GameActions.fbEventName = "Games10C";
            GameActions.logFbEvent();
         } else if (GameSave.bestLevelRecord == 20) {
            GameActions.fbEventName = "Games20C";
            GameActions.logFbEvent();
         }

         // The finish event depends on the mode. CPU games (mode 1) log nothing here, and
         // trackGameStart() also skips them.
         if (GameSave.pauseTimer == 0) {
            GameActions.analyticsEventName = "SoloGameDone";
            GameActions.logAnalytics();
         } else if (GameSave.pauseTimer == 3) {
            GameActions.analyticsEventName = "ChaseGameDone";
            GameActions.logAnalytics();
         } else if (GameSave.pauseTimer == 2) {
            GameActions.analyticsEventName = "OnlineGameDone";
            GameActions.logAnalytics();
         }
      }

      // Phase 3 leads to state 6, which updates and draws like state 4 but skips the reward and
      // save block above.
      if (this.gameState.phase == 3) {
         this.state = 6;
      }

   }

   /**
    * Keeps the world stepping with no gesture and counts fadeTimer down to 0; the result layers
    * use 1 - fadeTimer as alpha. It eases the track camera back to zoom 1 at 1 per unit of time
    * and to y 4 at 4 units per unit of time, and then handles the result taps.
    */
   private void updateOver(float deltaTime) {
      this.gameState.fadeTimer -= deltaTime;
      if (this.gameState.fadeTimer < 0.0F) {
         this.gameState.fadeTimer = 0.0F;
      }

      this.gameState.update(deltaTime, this.host.getInput().getAccelX(), 0, this.touchPos, this.touchPointB);
      if (this.renderer.track.zoom < 1.0F || this.renderer.track.position.y > 4.0F) {
         this.renderer.track.zoom += deltaTime;
         if (this.renderer.track.zoom > 1.0F) {
            this.renderer.track.zoom = 1.0F;
         }

         this.renderer.track.position.y -= deltaTime * 4.0F;
         if (this.renderer.track.position.y < 4.0F) {
            this.renderer.track.position.y = 4.0F;
         }
      }

      // Once bestTime is made non-zero elsewhere, it counts up one per frame. At 10 it is cleared
      // and the rate dialog is posted to the UI thread.
      if (GameSave.bestTime != 0) {
         if (GameSave.bestTime == 10) {
            GameSave.bestTime = 0;
            Assets.game.runOnUiThread(GameActions.rateDialogRunnable);
         } else {
            ++GameSave.bestTime;
         }
      }

      // Non-online results spend their first frame here loading through the helper, which is
      // skipped for cup results (cupRound 1). That frame reads no touches. Online results go
      // straight to the touch branch.
      if (this.introPhase == 1 && GameSave.pauseTimer != 2) {
         this.introPhase = 0;
         if (GameWorld.cupRound != 1) {
            MainActivity.facebookHelper.load(0);
         }

      } else {
         this.hud.update(deltaTime);
         // A ballsLeft of 1 is used up here, so the HUD sprite spawns once per arming.
         if (GameSave.ballsLeft == 1) {
            GameSave.ballsLeft = 0;
            this.hud.spawn(this.hudPos.set(160.0F, 300.0F), 320.0F, 160.0F, 31.0F, 90.0F, 3.0F);
         }

         this.touches = this.host.getInput().getTouchEvents();
         this.touchCount = this.touches.size();
         if (this.elapsed >= 0.5F) {
            for (this.touchIndex = 0; this.touchIndex < this.touchCount; ++this.touchIndex) {
               this.touch = this.touches.get(this.touchIndex);
               if (this.touch.type == 0) {
                  this.touchPoint.set(this.touch.x, this.touch.y);
                  this.camera.touchToWorld(this.touchPoint);
                  if (GameSave.pauseTimer == 0 && (this.touch.type == 0 || this.touch.type == 2)) {
                     // resultState 1 means the leaderboard layout, so the trophy and home hit
                     // areas sit higher (y 245) than in the plain layout (y 125), matching where
                     // drawOver() draws those icons. The trophy sets comboCount to 7 and posts a
                     // dispatch; home opens the level screen.
                     if (MainActivity.instance.resultState == 1) {
                        if (OverlapTester.pointInRectangle(this.rightBtn2, this.touchPoint)) {
                           Assets.playSound(Assets.arrowHitSound);
                           GameSave.comboCount = 7;
                           MainActivity.instance.postDispatch();
                           return;
                        }

                        if (OverlapTester.pointInRectangle(this.leftBtn2, this.touchPoint)) {
                           Assets.playSound(Assets.arrowHitSound);
                           this.host.setScreen(new LevelScreen(this.host, 1, 0));
                           return;
                        }
                     } else {
                        if (OverlapTester.pointInRectangle(this.coinBtn, this.touchPoint)) {
                           Assets.playSound(Assets.arrowHitSound);
                           GameSave.comboCount = 7;
                           MainActivity.instance.postDispatch();
                           return;
                        }

                        if (OverlapTester.pointInRectangle(this.coinBtn2, this.touchPoint)) {
                           Assets.playSound(Assets.arrowHitSound);
                           this.host.setScreen(new LevelScreen(this.host, 1, 0));
                           return;
                        }

                        try {
                           // When the player is not signed in, the strip from x 105 to 388 and y
                           // 50 to 90 covers the "CHECK YOUR GLOBAL RANK" text and does the same
                           // as the trophy. If the sign-in query throws, this check is skipped.
                           if ((!MainActivity.instance.isSignedIn() || MainActivity.instance.signInClient == null) && this.touchPoint.x > 105.0F && this.touchPoint.x < 388.0F && this.touchPoint.y > 50.0F && this.touchPoint.y < 90.0F) {
                              Assets.playSound(Assets.arrowHitSound);
                              GameSave.comboCount = 7;
                              MainActivity.instance.postDispatch();
                              return;
                           }
                        } catch (Exception e) {
                        }
                     }
                  }

                  if (this.touch.type != 0 && this.touch.type != 2) {
                     return;
                  }

                  if (this.tapCount == 0) {
                     this.tapCount = 1;
                  }

                  // When goalCount is 0, the screen is rebuilt for a new game in the same mode. An
                  // online game whose opponent left (retryCount set) is rebuilt with resumed true,
                  // which switches to solo.
                  if (GameSave.goalCount == 0) {
                     this.trackGameStart();
                     if (GameSave.pauseTimer != 2) {
                        this.host.setScreen(new GameScreen(this.host, 0, 1, false));
                     } else if (GameSave.retryCount == 0) {
                        this.host.setScreen(new GameScreen(this.host, 0, 1, false));
                     } else {
                        GameSave.retryCount = 0;
                        this.host.setScreen(new GameScreen(this.host, 0, 1, true));
                     }
                     return;
                  } else {
                     // A non-zero goalCount continues in the same world. It resets the ball, sets
                     // kick power to 2 and zeroes the velocities, returns the world to phase 0 and
                     // the screen to playing, and clears goalCount.
                     this.gameState.flagAB = 1;
                     this.gameState.ballBody.state = 1;
                     this.gameState.kickPower = 2.0F;
                     this.gameState.velX = 0.0F;
                     this.gameState.velY = 0.0F;
                     this.sinceShot = 0;
                     this.gameState.phase = 0;
                     this.state = 1;
                     GameSave.goalCount = 0;
                     return;
                  }
               }
            }
         }

      }
   }

   /**
    * Logs a start event for the current mode, with the "First" names used while scoreRecord is
    * still 0. Mode 1 has no branch and logs nothing.
    */
   private void trackGameStart() {
      if (GameSave.scoreRecord == 0) {
         if (GameSave.pauseTimer == 0) {
            GameActions.fbEventName = "SoloGameStartedFirst";
            GameActions.logFbEvent();
         } else if (GameSave.pauseTimer == 3) {
            GameActions.fbEventName = "ChaseGameStartedFirst";
            GameActions.logFbEvent();
         } else if (GameSave.pauseTimer == 2) {
            GameActions.fbEventName = "OnlineGameStartedFirst";
            GameActions.logFbEvent();
         }
      } else if (GameSave.pauseTimer == 0) {
         GameActions.fbEventName = "SoloGameStarted";
         GameActions.logFbEvent();
      } else if (GameSave.pauseTimer == 3) {
         GameActions.fbEventName = "ChaseGameStarted";
         GameActions.logFbEvent();
      } else if (GameSave.pauseTimer == 2) {
         GameActions.fbEventName = "OnlineGameStarted";
         GameActions.logFbEvent();
      }

   }

   private void drawStart(float deltaTime) {
      this.batch.drawSprite(240.0F, 250.0F, 140.0F, 80.0F, Assets.resultPanel);
      this.batch.drawSprite(240.0F, 150.0F, 130.0F, 20.0F, Assets.checkbox);
      Assets.loadingSpinner.drawText(this.batch, "Tap To Start", 185.0F, 146.0F, 10.0F, 14.0F);
   }

   /**
    * Acts only on touch release and only in state 2. Retry resumes play and restarts the music if
    * enabled; next rebuilds the screen with the same two-player flag; the third button loads
    * through the helper and calls exitGame(). In state 5 this just drains the events.
    */
   private void handleMenuTouch() {
      this.touches = this.host.getInput().getTouchEvents();
      this.touchCount = this.touches.size();

      for (this.touchIndex = 0; this.touchIndex < this.touchCount; ++this.touchIndex) {
         this.touch = this.touches.get(this.touchIndex);
         if (this.touch.type == 1) {
            this.touchPoint.set(this.touch.x, this.touch.y);
            this.camera.touchToWorld(this.touchPoint);
            if (this.state == 2) {
               if (OverlapTester.pointInRectangle(this.retryBtn, this.touchPoint)) {
                  this.flag = 0;
                  this.state = 1;
                  if (GameSave.sfxEnabled) {
                     Assets.backgroundMusic.play();
                  }

                  return;
               }

               if (OverlapTester.pointInRectangle(this.nextBtn, this.touchPoint)) {
                  if (this.isTwoPlayer) {
                     this.host.setScreen(new GameScreen(this.host, 1, 1, false));
                  } else {
                     this.host.setScreen(new GameScreen(this.host, 0, 1, false));
                  }

                  return;
               }

               if (OverlapTester.pointInRectangle(this.moreBtn, this.touchPoint)) {
                  if (GameSave.sfxEnabled) {
                     Assets.backgroundMusic.play();
                  }

                  MainActivity.facebookHelper.load(0);
                  this.exitGame();
                  return;
               }
            }
         }
      }

   }

   /**
    * State 3 lasts one update, so drawCount() appears for about one frame between rounds.
    */
   private void setPlaying() {
      this.state = 1;
   }

   private void drawPlaying() {
      // Menu layer: the panel scales with pulse, and the labels sit over the touch areas tested in
      // updatePlaying(). While coinBanner is active, its flying "Play With CPU" text replaces the
      // "Chase Target" label, drawn in both fonts with the banner timer as alpha.
      if (this.gameState.state == -1) {
         this.batch.drawSprite(238.0F, 244.0F, 175.0F * this.pulse, 100.0F * this.pulse, Assets.resultPanel, this.pulse);
         this.batch.drawSprite(448.0F, 288.0F, 42.0F, 50.0F, Assets.homeIcon);
         Assets.loadingSpinner.drawText(this.batch, "Play Online", 50.0F, 300.0F, 10.5F, 14.0F, 0.8F);
         Assets.loadingSpinner.drawText(this.batch, "Play With CPU", 360.0F, 230.0F, 9.0F, 12.0F, 0.8F);
         this.batch.drawSprite(240.0F, 130.0F, 148.0F, 2.0F, Assets.checkbox);
         Assets.splashBackground.drawText(this.batch, "TAP TO SHOOT", 181.0F, 144.0F, 10.88F, 14.5F);
         this.batch.drawSprite(240.0F, 158.0F, 148.0F, 2.0F, Assets.checkbox);
         this.batch.drawSprite(237.0F, 24.0F, 25.0F, 28.0F, Assets.ballIcon, 0.7F);
         if (this.coinBanner.state != 1) {
            Assets.loadingSpinner.drawText(this.batch, "Chase Target", 119.0F - 6 * 10.5F, 24.0F, 10.5F, 14.0F, 0.8F);
         } else {
            Assets.loadingSpinner.drawText(this.batch, "Play With CPU", this.coinBanner.position.x - 54.0F, this.coinBanner.position.y, 9.0F, 12.0F, this.coinBanner.timer * 0.7F);
            Assets.splashBackground.drawText(this.batch, "Play With CPU", this.coinBanner.position.x - 54.0F, this.coinBanner.position.y, 9.0F, 12.0F, this.coinBanner.timer * 0.7F);
         }

         Assets.loadingSpinner.drawText(this.batch, "More Games", 355.0F - 5 * 10.5F, 24.0F, 10.5F, 14.0F, 0.8F);
         // The best score is centred on 240 with 18-wide glyphs plus a nudge that depends on the
         // range. For example, 42 gives x = 240 - 2 * 9 + 7 = 229.
         if (GameSave.scoreRecord >= 0) {
            this.bestText = "" + GameSave.scoreRecord;
            if (GameSave.scoreRecord > 99) {
               Assets.splashBackground.drawText(this.batch, this.bestText, 240 - this.bestText.length() * 9 + 6.6F, 100.0F, 18.0F, 24.0F, 0.9F);
            } else if (GameSave.scoreRecord <= 19) {
               Assets.splashBackground.drawText(this.batch, this.bestText, 240 - this.bestText.length() * 9 + 5.17F, 100.0F, 18.0F, 24.0F, 0.9F);
            } else {
               Assets.splashBackground.drawText(this.batch, this.bestText, 240 - this.bestText.length() * 9 + 7, 100.0F, 18.0F, 24.0F, 0.9F);
            }

            Assets.splashBackground.drawText(this.batch, "Best", 224.85F, 77.0F, 9.0F, 12.0F, 0.9F);
         }

      } else {
         // The round-over prompt fades in with the world's fade value, while the score texts below
         // use 1 - fade and fade out together with it.
         if (this.gameState.roundOver == 1) {
            this.batch.drawSprite(238.0F, 244.0F, 175.0F, 100.0F, Assets.resultPanel, this.gameState.fade);
            this.batch.drawSprite(240.0F, 130.0F, 148.0F, 2.0F, Assets.checkbox, this.gameState.fade);
            Assets.splashBackground.drawText(this.batch, "TAP TO SHOOT", 181.0F, 144.0F, 10.88F, 14.5F, this.gameState.fade);
            this.batch.drawSprite(240.0F, 158.0F, 148.0F, 2.0F, Assets.checkbox, this.gameState.fade);
         }

         // The score is centred near x 120 with 20-wide glyphs (score 7 at x 110). Solo shows "MAX
         // n" below it and chase shows "TARGET n"; CPU and online games draw their own score row
         // further down.
         this.scoreLabel = "" + this.gameState.score;
         if (GameSave.pauseTimer != 1 && GameSave.pauseTimer != 2) {
            Assets.splashBackground.drawText(this.batch, "" + this.scoreLabel, 120 - this.scoreLabel.length() * 20 / 2, 264.0F, 20.0F, 28.0F, 1.0F - this.gameState.fade);
            if (GameSave.pauseTimer == 0) {
               this.batch.drawSprite(114.0F, 240.0F, ("MAX " + GameSave.waveCount).length() * 11.42F + 15.0F, 2.0F, Assets.checkbox, 1.0F - this.gameState.fade);
               Assets.splashBackground.drawText(this.batch, "MAX " + GameSave.waveCount, 120.0F - ("MAX " + GameSave.waveCount).length() * 11.42F / 2.0F, 224.0F, 11.42F, 16.0F, 1.0F - this.gameState.fade);
            }

            if (GameSave.pauseTimer == 3) {
               this.scoreLabel = "TARGET " + this.gameState.targetDistance;
               this.batch.drawSprite(114.0F, 240.0F, this.scoreLabel.length() * 11.42F + 20.0F, 2.0F, Assets.checkbox, 1.0F - this.gameState.fade);
               Assets.splashBackground.drawText(this.batch, "" + this.scoreLabel, 120.0F - this.scoreLabel.length() * 11.42F / 2.0F, 224.0F, 11.42F, 16.0F, 1.0F - this.gameState.fade);
            }
         } else {
            int i = this.gameState.mode;
         }

         // Wind is shown to one decimal place by truncation: a drift of -3.47 becomes (int) 34.7 /
         // 10 = 3.4. Only the sign chooses the arrow, which is drawn with height -16 for negative
         // drift.
         if (this.gameState.mode == 0 && this.gameState.state >= 0 && GameSave.gameOver) {
            if (this.gameState.drift > 0.0F) {
               Assets.loadingSpinner.drawText(this.batch, "WIND  " + (int) (this.gameState.drift * 10.0F) / 10.0F + "km/h", this.gameState.viewWidth, 24.0F, 12.0F, 16.0F, this.gameState.viewOffset);
               this.batch.drawSprite(this.gameState.viewWidth + 54.0F, 24.0F, 12.0F, 16.0F, Assets.plusButton, this.gameState.viewOffset);
            } else {
               Assets.loadingSpinner.drawText(this.batch, "WIND  " + (int) (-this.gameState.drift * 10.0F) / 10.0F + "km/h", this.gameState.viewWidth, 24.0F, 12.0F, 16.0F, this.gameState.viewOffset);
               this.batch.drawSprite(this.gameState.viewWidth + 54.0F, 23.0F, 12.0F, -16.0F, Assets.plusButton, this.gameState.viewOffset);
            }
         }

         // goalKind 2 draws two icons at offsets -19 and +1 above "GOAL". Any other kind draws one
         // at -9.
         if (this.scoreBanner.state == 1) {
            if (this.gameState.goalKind == 1) {
               Assets.splashBackground.drawText(this.batch, "GOAL", this.scoreBanner.position.x - 36.0F, this.scoreBanner.position.y, 18.0F, 28.0F, this.scoreBanner.timer);
               this.batch.drawSprite(this.scoreBanner.position.x - 9.0F, this.scoreBanner.position.y + 38.0F, 14.0F, 17.0F, Assets.actionIconOne, this.scoreBanner.timer);
            } else if (this.gameState.goalKind == 2) {
               Assets.splashBackground.drawText(this.batch, "GOAL", this.scoreBanner.position.x - 36.0F, this.scoreBanner.position.y, 18.0F, 28.0F, this.scoreBanner.timer);
               this.batch.drawSprite(this.scoreBanner.position.x - 19.0F, this.scoreBanner.position.y + 38.0F, 14.0F, 17.0F, Assets.actionIconOne, this.scoreBanner.timer);
               this.batch.drawSprite(this.scoreBanner.position.x + 1.0F, this.scoreBanner.position.y + 38.0F, 14.0F, 17.0F, Assets.actionIconOne, this.scoreBanner.timer);
            } else {
               Assets.splashBackground.drawText(this.batch, "GOAL", this.scoreBanner.position.x - 36.0F, this.scoreBanner.position.y, 18.0F, 28.0F, this.scoreBanner.timer);
               this.batch.drawSprite(this.scoreBanner.position.x - 9.0F, this.scoreBanner.position.y + 38.0F, 14.0F, 17.0F, Assets.actionIconOne, this.scoreBanner.timer);
            }
         }

         // Turn status for CPU and online games. The status line is chosen by the world mode,
         // whether the opponent left (retryCount), and how long the world has waited.
         if ((GameSave.pauseTimer == 1 || GameSave.pauseTimer == 2) && (this.gameState.leftSpring.active == 1 || GameSave.retryCount != 0 || this.gameState.mode == -1)) {
            if (this.gameState.mode == 0) {
               if (GameSave.retryCount == 0) {
                  Assets.loadingSpinner.drawText(this.batch, "Your Turn", 30.0F, 24.0F, 12.0F, 16.0F, 0.5F);
               } else {
                  Assets.loadingSpinner.drawText(this.batch, "Player Left", 30.0F, 24.0F, 12.0F, 16.0F, 0.3F);
               }

               if (GameSave.pauseTimer == 2) {
                  // The online turn timer is a bar 10 units wide per unit of timeLeft.
                  this.batch.drawSprite(78.0F, 8.0F, this.gameState.timeLeft * 10.0F, 4.0F, Assets.playerIcon, 0.3F);
               }
            } else if (this.gameState.mode == 1) {
               if (GameSave.pauseTimer == 1) {
                  Assets.loadingSpinner.drawText(this.batch, "CPU Turn", 30.0F, 24.0F, 12.0F, 16.0F, 0.5F);
               } else if (GameSave.retryCount != 0) {
                  Assets.loadingSpinner.drawText(this.batch, "Player Left", 30.0F, 24.0F, 12.0F, 16.0F, 0.3F);
               } else if (this.gameState.elapsed > 20.0F) {
                  Assets.loadingSpinner.drawText(this.batch, "Slow/Bad Connection - You may wait or quit", 50.0F, 26.0F, 10.0F, 12.0F, 0.6F);
               } else {
                  Assets.loadingSpinner.drawText(this.batch, MainActivity.instance.opponentId, 30.0F, 24.0F, 12.0F, 16.0F, 0.3F);
               }
            } else if (GameSave.retryCount != 0) {
               Assets.loadingSpinner.drawText(this.batch, "Player Left", 30.0F, 24.0F, 12.0F, 16.0F, 0.3F);
            } else if (this.gameState.rope.totalTime > 10.0F) {
               Assets.loadingSpinner.drawText(this.batch, "Slow/Bad Connection - You may wait or quit", 50.0F, 26.0F, 10.0F, 12.0F, 0.6F);
            } else {
               Assets.loadingSpinner.drawText(this.batch, "Wait...", 30.0F, 24.0F, 12.0F, 16.0F, 0.3F);
            }
         }

         // CPU and online games show scoreText (from bestRounds) near x 120 and the world score
         // near x 50. With no opponent gone, the player tag and the coin total appear under them,
         // each after two leading spaces.
         if (GameSave.pauseTimer == 1 || GameSave.pauseTimer == 2) {
            Assets.splashBackground.drawText(this.batch, "" + this.scoreText, 120 - this.scoreText.length() * 20 / 2 + 10, 274.0F, 20.0F, 28.0F, (1.0F - this.gameState.fade) * 0.7F);
            Assets.splashBackground.drawText(this.batch, "" + this.scoreLabel, 50 - this.scoreLabel.length() * 20 / 2 + 10, 274.0F, 20.0F, 28.0F, 1.0F - this.gameState.fade);
            if (GameSave.retryCount == 0) {
               this.batch.drawSprite(120.0F, 255.0F, 50.0F, 2.0F, Assets.checkbox, (1.0F - this.gameState.fade) * 0.7F);
               this.batch.drawSprite(120 - ("  " + this.gameState.playerTag).length() * 5 + 10 - 2.5F, 239.0F, 12.0F, 14.0F, Assets.actionIconOne, 0.7F);
               Assets.splashBackground.drawText(this.batch, "  " + this.gameState.playerTag, 120 - ("  " + this.gameState.playerTag).length() * 5 + 5 - 2.5F, 239.0F, 10.0F, 14.0F, 0.7F);
               this.batch.drawSprite(50.0F, 255.0F, 50.0F, 2.0F, Assets.checkbox, 1.0F - this.gameState.fade);
               this.batch.drawSprite(50 - ("  " + GameSave.shopCoins).length() * 5 + 10 - 2.5F, 239.0F, 12.0F, 14.0F, Assets.actionIconOne);
               Assets.splashBackground.drawText(this.batch, "  " + GameSave.shopCoins, 50 - ("  " + GameSave.shopCoins).length() * 5 + 5 - 2.5F, 239.0F, 10.0F, 14.0F);
            }

            if (this.scoreBannerB.state == 1) {
               if (this.gameState.goalKind == 1) {
                  Assets.splashBackground.drawText(this.batch, "GOAL", this.scoreBannerB.position.x - 36.0F, this.scoreBannerB.position.y, 18.0F, 28.0F, this.scoreBannerB.timer);
                  this.batch.drawSprite(this.scoreBannerB.position.x - 9.0F, this.scoreBannerB.position.y + 38.0F, 14.0F, 17.0F, Assets.actionIconOne, this.scoreBannerB.timer);
               } else if (this.gameState.goalKind == 2) {
                  Assets.splashBackground.drawText(this.batch, "GOAL", this.scoreBannerB.position.x - 36.0F, this.scoreBannerB.position.y, 18.0F, 28.0F, this.scoreBannerB.timer);
                  this.batch.drawSprite(this.scoreBannerB.position.x - 19.0F, this.scoreBannerB.position.y + 38.0F, 14.0F, 17.0F, Assets.actionIconOne, this.scoreBannerB.timer);
                  this.batch.drawSprite(this.scoreBannerB.position.x + 1.0F, this.scoreBannerB.position.y + 38.0F, 14.0F, 17.0F, Assets.actionIconOne, this.scoreBannerB.timer);
               } else {
                  Assets.splashBackground.drawText(this.batch, "GOAL", this.scoreBannerB.position.x - 36.0F, this.scoreBannerB.position.y, 18.0F, 28.0F, this.scoreBannerB.timer);
               }
            }
         }

      }
   }

   /**
    * Paused and exiting states draw only a blank glyph, so just the world shows.
    */
   private void drawBlank() {
      Assets.loadingSpinner.drawText(this.batch, " ", 0.0F, 0.0F, 4.0F, 4.0F);
   }

   private void drawCount() {
      Assets.splashBackground.drawText(this.batch, this.scoreLabel, 16.0F, 465.0F, 14.0F, 14.0F);
   }

   /**
    * Chooses one of three result layouts by mode: solo (leaderboard or plain), CPU or online
    * (series), and the rest (cup progress). The new-record title at the end is added for solo
    * only.
    */
   private void drawOver() {
      if (GameSave.pauseTimer == 0) {
         this.scoreLabel = "" + this.gameState.score;
         Assets.splashBackground.drawText(this.batch, this.scoreLabel, 240 - this.scoreLabel.length() * 28 / 2 + 15, 258.0F, 24.5F, 32.0F);
         if (MainActivity.instance.resultState == 1) {
            this.batch.drawSprite(344.0F, 260.0F, 34.0F, 26.0F, Assets.trophyIcon, (1.0F - this.gameState.fadeTimer) * 0.7F);
            this.batch.drawSprite(132.0F, 258.0F, 28.6F, 34.0F, Assets.homeIcon, (1.0F - this.gameState.fadeTimer) * 0.7F);
            this.batch.drawSprite(240.0F, 210.0F, 274.0F, 25.0F, Assets.checkbox);
            if (GameSave.stageIndex == 1) {
               Assets.loadingSpinner.drawText(this.batch, "Weekly Global Score", 132.0F, 210.0F, 12.0F, 15.0F);
            } else {
               Assets.loadingSpinner.drawText(this.batch, "Daily Global Score", 138.0F, 210.0F, 12.0F, 15.0F);
            }

            this.batch.drawSprite(240.0F, 180.0F, 274.0F, 25.0F, Assets.checkbox, 0.4F);
            this.batch.drawSprite(240.0F, 155.0F, 274.0F, 25.0F, Assets.checkbox, 0.4F);
            this.batch.drawSprite(240.0F, 130.0F, 274.0F, 25.0F, Assets.checkbox, 0.4F);
            if (MainActivity.instance.myPosition != -2) {
               // The highlight row is at y = myPosition * 25 + 155, so position 1 maps to 180, 0
               // to 155 and -1 to 130; -2 draws no highlight. The matching row also uses the
               // brighter font.
               this.batch.drawSprite(240.0F, MainActivity.instance.myPosition * 25 + 155, 274.0F, 25.0F, Assets.checkbox);
            }

            if (MainActivity.instance.myPosition == 1) {
               Assets.loadingSpinner.drawText(this.batch, MainActivity.instance.player1Label, 114.0F, 180.0F, 12.0F, 16.0F);
            } else {
               Assets.splashBackground.drawText(this.batch, MainActivity.instance.player1Label, 114.0F, 180.0F, 12.0F, 15.0F, 0.7F);
            }

            // A row score of -1 draws the minus sprite, and -2 draws it with height -15. The
            // sprite is faint unless the row is the player's.
            if (MainActivity.instance.score1 == -1) {
               if (MainActivity.instance.myPosition == 1) {
                  this.batch.drawSprite(340.0F, 180.0F, 12.0F, 15.0F, Assets.minusButton);
               } else {
                  this.batch.drawSprite(340.0F, 180.0F, 12.0F, 15.0F, Assets.minusButton, 0.4F);
               }
            }

            if (MainActivity.instance.myPosition == 0) {
               Assets.loadingSpinner.drawText(this.batch, MainActivity.instance.player2Label, 114.0F, 155.0F, 12.0F, 16.0F);
            } else {
               Assets.splashBackground.drawText(this.batch, MainActivity.instance.player2Label, 114.0F, 155.0F, 12.0F, 15.0F, 0.7F);
            }

            if (MainActivity.instance.score2 == -1) {
               if (MainActivity.instance.myPosition != 0) {
                  this.batch.drawSprite(340.0F, 155.0F, 12.0F, 15.0F, Assets.minusButton, 0.4F);
               } else {
                  this.batch.drawSprite(340.0F, 155.0F, 12.0F, 15.0F, Assets.minusButton);
               }
            } else if (MainActivity.instance.score2 == -2) {
               if (MainActivity.instance.myPosition != 0) {
                  this.batch.drawSprite(340.0F, 155.0F, 12.0F, -15.0F, Assets.minusButton, 0.4F);
               } else {
                  this.batch.drawSprite(340.0F, 155.0F, 12.0F, -15.0F, Assets.minusButton);
               }
            }

            if (MainActivity.instance.myPosition == -1) {
               Assets.loadingSpinner.drawText(this.batch, MainActivity.instance.player3Label, 114.0F, 130.0F, 12.0F, 16.0F);
            } else {
               Assets.splashBackground.drawText(this.batch, MainActivity.instance.player3Label, 114.0F, 130.0F, 12.0F, 15.0F, 0.7F);
            }

            if (MainActivity.instance.score3 == -2) {
               if (MainActivity.instance.myPosition == -1) {
                  this.batch.drawSprite(340.0F, 130.0F, 12.0F, -15.0F, Assets.minusButton);
               } else {
                  this.batch.drawSprite(340.0F, 130.0F, 12.0F, -15.0F, Assets.minusButton, 0.4F);
               }
            }

            // "RANK " plus the rank is centered near x 245 with 16-wide glyphs. A two-character
            // rank gives 7 glyphs, x = 245 - 56 = 189 and a width of 112.
            Assets.splashBackground.drawText(this.batch, "RANK " + MainActivity.instance.rankText, 245 - (MainActivity.instance.rankText.length() + 5) * 8, 82.0F, 16.0F, 20.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
            Assets.loadingSpinner.drawText(this.batch, "Tap To Retry", 184.0F, 26.0F, 9.6F, 12.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
            if (this.newRecord == 0) {
               this.bestText = "BEST " + GameSave.scoreRecord;
               this.batch.drawSprite(240.0F, 290.0F, this.bestText.length() * 10 + 16, 22.0F, Assets.checkbox, 1.0F - this.gameState.fadeTimer);
               Assets.loadingSpinner.drawText(this.batch, this.bestText, 244.5F - this.bestText.length() * 5, 290.0F, 10.0F, 12.0F, (1.0F - this.gameState.fadeTimer) * 0.9F);
            }
         } else {
            this.batch.drawSprite(240.0F, 225.0F, 270.0F, 10.0F, Assets.checkbox, (1.0F - this.gameState.fadeTimer) * 0.4F);
            this.batch.drawSprite(347.0F, 140.0F, 34.0F, 26.0F, Assets.trophyIcon, (1.0F - this.gameState.fadeTimer) * 0.7F);
            this.batch.drawSprite(132.0F, 139.0F, 28.6F, 34.0F, Assets.homeIcon, (1.0F - this.gameState.fadeTimer) * 0.7F);
            if (GameSave.scoreRecord > 0) {
               this.bestText = "" + GameSave.scoreRecord;
               Assets.splashBackground.drawText(this.batch, this.bestText, 240.0F - this.bestText.length() * 7.5F + 3.4F, 185.0F, 15.0F, 20.0F, (1.0F - this.gameState.fadeTimer) * 0.7F);
               Assets.splashBackground.drawText(this.batch, "Best", 222.8F, 162.0F, 10.0F, 10.0F, (1.0F - this.gameState.fadeTimer) * 0.7F);
            }

            this.batch.drawSprite(240.0F, 105.0F, 270.0F, 10.0F, Assets.checkbox, (1.0F - this.gameState.fadeTimer) * 0.4F);

            // The sign-in state chooses between the retry prompt and the rank invitation. If the
            // query throws, the retry prompt is drawn.
            try {
               if (MainActivity.instance.isSignedIn() && MainActivity.instance.signInClient != null) {
                  Assets.splashBackground.drawText(this.batch, "Tap To Retry", 172.0F, 74.0F, 12.0F, 15.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
               } else {
                  Assets.splashBackground.drawText(this.batch, "CHECK YOUR GLOBAL RANK", 114.0F, 74.0F, 12.0F, 15.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
                  Assets.loadingSpinner.drawText(this.batch, "Tap To Retry", 184.0F, 26.0F, 9.6F, 12.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
               }
            } catch (Exception e) {
               Assets.splashBackground.drawText(this.batch, "Tap To Retry", 172.0F, 74.0F, 12.0F, 15.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
            }
         }
      } else if (GameSave.pauseTimer == 1 || GameSave.pauseTimer == 2) {
         // A series is decided after three games or a two-game lead, the same test the constructor
         // uses to reset it. upperCount is drawn under "YOU" and lowerCount under "CPU" or "NET",
         // so "SERIES WON" means upperCount is higher. The second branch can only be reached when
         // both counts are equal.
         if (GameWorld.lowerCount + GameWorld.upperCount >= 3 || GameWorld.lowerCount - GameWorld.upperCount <= -2 || GameWorld.lowerCount - GameWorld.upperCount >= 2) {
            if (GameWorld.upperCount > GameWorld.lowerCount) {
               this.batch.drawSprite(114.0F, 146.0F, 170.0F, 200.0F, Assets.teamCard);
               Assets.splashBackground.drawText(this.batch, "SERIES WON", 240.0F, 148.0F, 16.0F, 20.0F, 0.9F);
               if (GameSave.retryCount == 0) {
                  Assets.splashBackground.drawText(this.batch, "New Series", 276.0F, 110.0F, 9.6F, 12.0F, (1.0F - this.gameState.fadeTimer) * 0.4F);
               } else {
                  Assets.splashBackground.drawText(this.batch, "Player Left", 280.8F, 110.0F, 9.6F, 12.0F, (1.0F - this.gameState.fadeTimer) * 0.4F);
               }
            } else if (GameWorld.upperCount >= GameWorld.lowerCount) {
               this.batch.drawSprite(104.0F, 148.0F, 170.0F, 200.0F, -30.0F, Assets.teamCard);
               Assets.splashBackground.drawText(this.batch, "SERIES DRAW", 240.0F, 148.0F, 16.0F, 20.0F, 0.9F);
               Assets.splashBackground.drawText(this.batch, "New Series", 278.0F, 110.0F, 9.6F, 12.0F, (1.0F - this.gameState.fadeTimer) * 0.4F);
            } else {
               this.batch.drawSprite(120.0F, 148.0F, 170.0F, 200.0F, 30.0F, Assets.teamCard);
               Assets.splashBackground.drawText(this.batch, "SERIES LOST", 234.0F, 164.0F, 16.0F, 20.0F, 0.9F);
               if (GameSave.retryCount == 0) {
                  Assets.splashBackground.drawText(this.batch, "New Series", 272.0F, 126.0F, 9.6F, 12.0F, (1.0F - this.gameState.fadeTimer) * 0.4F);
               } else {
                  Assets.splashBackground.drawText(this.batch, "Disconnected", 281.6F, 126.0F, 9.6F, 12.0F, (1.0F - this.gameState.fadeTimer) * 0.4F);
               }
            }
         } else {
            // While the series is open, this shows the game score, the outcome and both series
            // counts.
            this.scoreLabel = "" + this.gameState.score;
            Assets.splashBackground.drawText(this.batch, "" + this.scoreLabel, 244 - this.scoreLabel.length() * 20 / 2, 274.0F, 20.0F, 28.0F, 0.4F);
            if (GameSave.pauseTimer != 3) {
               Assets.splashBackground.drawText(this.batch, "" + this.scoreText, 244 - this.scoreText.length() * 20 / 2, 100.0F, 20.0F, 28.0F, 0.4F);
            }

            if (this.gameState.lastOutcome == 0) {
               Assets.splashBackground.drawText(this.batch, "YOU LOST", 198.0F, 170.0F, 12.0F, 16.0F);
            } else if (this.gameState.lastOutcome == 1) {
               Assets.splashBackground.drawText(this.batch, "YOU WON", 198.0F, 170.0F, 12.0F, 16.0F);
            } else {
               Assets.splashBackground.drawText(this.batch, "MATCH DRAW", 180.0F, 170.0F, 12.0F, 16.0F);
            }

            this.batch.drawSprite(120.0F, 170.0F, 76.0F, 80.0F, Assets.circleButton);
            Assets.loadingSpinner.drawText(this.batch, "" + GameWorld.upperCount, 128.0F - ("" + GameWorld.upperCount).length() * 7.5F, 170.0F, 18.0F, 24.0F, 0.9F);
            this.batch.drawSprite(360.0F, 170.0F, 76.0F, 80.0F, Assets.circleButton);
            Assets.loadingSpinner.drawText(this.batch, "" + GameWorld.lowerCount, 368.0F - ("" + GameWorld.lowerCount).length() * 7.5F, 170.0F, 18.0F, 24.0F, 0.9F);
            if (GameSave.pauseTimer != 3) {
               Assets.splashBackground.drawText(this.batch, "YOU", 108.0F, 226.0F, 12.0F, 16.0F, 0.9F);
            } else {
               Assets.splashBackground.drawText(this.batch, "WON", 108.0F, 226.0F, 12.0F, 16.0F, 0.9F);
            }

            if (GameSave.pauseTimer == 1) {
               Assets.splashBackground.drawText(this.batch, "CPU", 348.0F, 226.0F, 12.0F, 16.0F, 0.9F);
            } else if (GameSave.pauseTimer == 2) {
               Assets.splashBackground.drawText(this.batch, "NET", 348.0F, 226.0F, 12.0F, 16.0F, 0.9F);
            }

            Assets.loadingSpinner.drawText(this.batch, "SERIES OF 3 GAMES", 142.0F, 24.0F, 12.0F, 15.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
         }
      } else {
         // Cup progress layout. The two circles show unlockCount and hitCount. hitCount chooses
         // the tab sprite: 0 or 1 sideTabThree, 2 sideTabTwo, 3 or more sideTabOne.
         this.scoreLabel = "" + this.gameState.score;
         Assets.splashBackground.drawText(this.batch, "" + this.scoreLabel, 244 - this.scoreLabel.length() * 20 / 2, 274.0F, 20.0F, 28.0F, 0.4F);
         this.batch.drawSprite(110.0F, 170.0F, 76.0F, 80.0F, Assets.circleButton);
         Assets.loadingSpinner.drawText(this.batch, "" + GameSave.unlockCount, 118 - ("" + GameSave.unlockCount).length() * 9, 170.0F, 18.0F, 24.0F, 0.9F);
         this.batch.drawSprite(364.0F, 170.0F, 76.0F, 80.0F, Assets.circleButton);
         Assets.loadingSpinner.drawText(this.batch, "" + GameSave.hitCount, 372 - ("" + GameSave.hitCount).length() * 9, 170.0F, 18.0F, 24.0F, 0.9F);
         this.batch.drawSprite(110.0F, 233.0F, 25.0F, 30.0F, Assets.jerseyCard, 1.0F - this.gameState.fadeTimer);
         if (GameSave.hitCount <= 1) {
            this.batch.drawSprite(364.0F, 232.0F, 18.0F, 30.0F, Assets.sideTabThree, 1.0F - this.gameState.fadeTimer);
         } else if (GameSave.hitCount > 2) {
            this.batch.drawSprite(364.0F, 232.0F, 18.0F, 30.0F, Assets.sideTabOne, 1.0F - this.gameState.fadeTimer);
         } else {
            this.batch.drawSprite(364.0F, 232.0F, 18.0F, 30.0F, Assets.sideTabTwo, 1.0F - this.gameState.fadeTimer);
         }

         // A completed track (missCount 7 or more) shows a large pulsing reward: the medal tab
         // when unlockCount is a multiple of 3 and hitCount is positive, otherwise the jersey
         // card.
         if (GameSave.missCount >= 7 && GameSave.unlockCount % 3 == 0 && GameSave.hitCount > 0) {
            if (GameSave.hitCount <= 1) {
               this.batch.drawSprite(232.0F, 120.0F, this.pulse * 40.0F, this.pulse * 80.0F, Assets.sideTabThree);
            } else if (GameSave.hitCount > 2) {
               this.batch.drawSprite(232.0F, 120.0F, this.pulse * 40.0F, this.pulse * 80.0F, Assets.sideTabOne);
            } else {
               this.batch.drawSprite(232.0F, 120.0F, this.pulse * 40.0F, this.pulse * 80.0F, Assets.sideTabTwo);
            }
         } else if (GameSave.missCount >= 7) {
            this.batch.drawSprite(232.0F, 120.0F, this.pulse * 36.0F, this.pulse * 44.0F, 10.0F, Assets.jerseyCard);
         }

         if (GameSave.missCount < 7) {
            this.batch.drawSprite(468.0F, 71.0F, 20.0F, 32.0F, Assets.jerseyCard);
            // The marker moves 68.57 units per missCount step, so seven steps span the 480-wide
            // screen. At 7 or more it sits at the right end, drawn with negative width.
            this.batch.drawSprite(GameSave.missCount * 68.57F + 10.0F, 75.5F, 18.75F, 50.0F, Assets.statsPanel, 1.0F - this.gameState.fadeTimer);
            this.batch.drawSprite(GameSave.missCount * 68.57F + 10.0F, 81.5F, 4.6875F, 45.0F, -250.0F, Assets.cursorGlow, 1.0F - this.gameState.fadeTimer);
         } else {
            this.batch.drawSprite(468.0F, 75.5F, -18.75F, 50.0F, Assets.statsPanel, 1.0F - this.gameState.fadeTimer);
            this.batch.drawSprite(468.0F, 81.5F, -4.6875F, 45.0F, 250.0F, Assets.cursorGlow, 1.0F - this.gameState.fadeTimer);
            this.batch.drawSprite(448.0F, 101.0F, 20.0F, 32.0F, Assets.jerseyCard);
         }

         this.batch.drawSprite(240.0F, 53.0F, 490.0F, 5.0F, Assets.checkbox);

         // touchIndex is reused as the loop counter for the seven track dots. Dots up to missCount
         // use the first region and the rest use toggleOn.
         for (this.touchIndex = 0; this.touchIndex < 7; ++this.touchIndex) {
            if (this.touchIndex <= GameSave.missCount) {
               this.batch.drawSprite(this.touchIndex * 68.57F, 53.0F, 10.76F, 10.0F, Assets.region1432x350);
            } else {
               this.batch.drawSprite(this.touchIndex * 68.57F, 53.0F, 10.76F, 10.0F, Assets.toggleOn);
            }
         }

         // A lost game always says "YOU LOST". cupRound 0 shows the cup or medal when the track is
         // complete, and any other cupRound (set by the menu shortcut) shows "YOUR STATS".
         if (this.gameState.lastOutcome == 0) {
            Assets.splashBackground.drawText(this.batch, "YOU LOST", 193.0F, 170.0F, 12.0F, 16.0F);
         } else if (GameWorld.cupRound == 0) {
            if (GameSave.missCount >= 7) {
               if (GameSave.unlockCount % 3 == 0 && GameSave.hitCount > 0) {
                  Assets.splashBackground.drawText(this.batch, "MEDAL WON", 186.0F, 180.0F, 12.0F, 16.0F);
               } else {
                  Assets.splashBackground.drawText(this.batch, "CUP WON", 198.0F, 180.0F, 12.0F, 16.0F);
               }
            } else {
               Assets.splashBackground.drawText(this.batch, "YOU WON", 198.0F, 170.0F, 12.0F, 16.0F);
            }
         } else {
            Assets.splashBackground.drawText(this.batch, "YOUR STATS", 182.0F, 170.0F, 12.0F, 16.0F);
         }

         // On a completed track, hitCount 0, 1 and 2 show the bronze, silver and gold hints.
         // Everything else shows ">>>".
         if (GameSave.missCount >= 7 && GameSave.hitCount < 3) {
            if (GameSave.hitCount < 1) {
               Assets.loadingSpinner.drawText(this.batch, "WIN 3 CUPS TO GET BRONZE", 33.0F, 24.0F, 18.0F, 22.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
            } else if (GameSave.hitCount >= 2) {
               if (GameSave.hitCount < 3) {
                  Assets.loadingSpinner.drawText(this.batch, "WIN 9 CUPS TO GET GOLD", 51.0F, 24.0F, 18.0F, 22.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
               }
            } else {
               Assets.loadingSpinner.drawText(this.batch, "WIN 6 CUPS TO GET SILVER", 33.0F, 24.0F, 18.0F, 22.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
            }
         } else {
            Assets.loadingSpinner.drawText(this.batch, ">>>", 210.0F, 23.0F, 24.0F, 30.0F, (1.0F - this.gameState.fadeTimer) * 0.8F);
         }
      }

      if (this.newRecord == 1 && GameSave.pauseTimer == 0) {
         this.batch.drawSprite(240.0F, 290.0F, 80.0F, 27.0F, Assets.menuTitle);
      }

   }

   @Override
   public void pause() {
      // Only a match in progress pauses; resume() undoes this only from state 2.
      if (this.state == 1) {
         this.state = 2;
      }

   }

   @Override
   public void update(float deltaTime) {
      // When nextScreen is 1 the screen is replaced before any animation or state step runs.
      if (this.nextScreen == 1) {
         this.host.setScreen(new GameScreen(this.host, 0, 1, false));
      } else {
         this.bounceA.update(deltaTime);
         this.bounceB.update(deltaTime);
         this.bounceC.update(deltaTime);
         this.ball.update(deltaTime);
         this.pulse += 0.1F * deltaTime * this.pulseDir;
         if (this.pulse < 0.9F) {
            this.pulse = 0.9F;
            this.pulseDir = 1.0F;
         } else if (this.pulse > 1.0F) {
            this.pulse = 1.0F;
            this.pulseDir = -1.0F;
         }

         if (this.messageTimer > 0.0F) {
            this.messageTimer -= 0.3F * deltaTime;
            if (this.messageTimer < 0.0F) {
               this.messageTimer = 0.0F;
            }
         }

         this.wobble += 10.0F * deltaTime * this.wobbleDir;
         if (this.wobble < -20.0F) {
            this.wobble = -20.0F;
            this.wobbleDir = 1.0F;
         } else if (this.wobble > 20.0F) {
            this.wobble = 20.0F;
            this.wobbleDir = -1.0F;
         }

         // With sound enabled, the result states raise the volume and play lowers or restores it
         // around a score of 3. This runs before updatePlaying(), which also sets the volume from
         // the score.
         if (GameSave.sfxEnabled) {
            if (this.state != 4 && this.state != 6) {
               if (this.gameState.score < 3) {
                  GameSave.lowerVolume(deltaTime);
               } else {
                  GameSave.restoreVolume(deltaTime);
               }
            } else {
               GameSave.raiseVolume(deltaTime);
            }
         }

         try {
            // game logic advances by a fixed step per frame
            this.elapsed += 0.017F;
            switch(this.state) {
               case 0:
                  this.updateStart(0.017F);
                  break;
               case 1:
                  this.updatePlaying(0.017F);
                  break;
               case 2:
               case 5:
                  this.handleMenuTouch();
                  break;
               case 3:
                  this.setPlaying();
                  break;
               case 4:
               case 6:
                  this.updateOver(0.017F);
                  break;
               default:
                  break;
            }

            // A back press is acted on here, after the state step. Any exception from the step or
            // the exit is caught and dropped, and the next frame runs as usual.
            if (this.pendingRestart == 1) {
               this.pendingRestart = 0;
               this.exitGame();
            }
         } catch (Exception e) {
         }

      }
   }

   @Override
   public void backPressed() {
      this.pendingRestart = 1;
   }

   /**
    * Draws the world through the renderer first, then switches to the UI camera with alpha
    * blending. The state layer, the message, the volume overlay and the bounceA overlay all go
    * into one batch on the item sheet. Any exception skips the rest of the frame.
    */
   @Override
   public void present(float deltaTime) {
      try {
         this.gl = this.glGraphics.getGL();
         GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
         GLES10.glEnable(GLES10.GL_TEXTURE_2D);
         this.renderer.update(deltaTime);
         this.camera.setViewportAndMatrices();
         GLES10.glEnable(GLES10.GL_BLEND);
         GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
         this.batch.beginBatch(Assets.itemSheet);
         switch(this.state) {
            case 0:
               this.drawStart(deltaTime);
               break;
            case 1:
               this.drawPlaying();
               break;
            case 2:
            case 5:
               this.drawBlank();
               break;
            case 3:
               this.drawCount();
               break;
            case 4:
            case 6:
               this.drawOver();
               break;
            default:
               break;
         }

         if (this.messageTimer > 0.0F) {
            this.batch.drawSprite(240.0F, 160.0F, 490.0F, 326.0F, Assets.playerIcon, this.messageTimer);
            // The message is centred near 250 with 30-wide glyphs: "20 COINS LOST" (13 characters)
            // starts at 250 - 195 = 55.
            Assets.splashBackground.drawText(this.batch, this.message, 250 - this.message.length() * 15, 160.0F, 30.0F, 50.0F, this.messageTimer);
         }

         if (GameSave.volumeLevel != 0.0F) {
            this.batch.drawSprite(240.0F, 160.0F, 490.0F, 326.0F, Assets.checkbox, GameSave.volumeLevel);
         }

         if (this.bounceA.active != 0) {
            this.batch.drawSprite(240.0F, 160.0F, 490.0F, 326.0F, Assets.checkbox, this.bounceA.value);
         }

         this.batch.endBatch();
         GLES10.glDisable(GLES10.GL_BLEND);
      } catch (Exception e) {
      }

   }

   @Override
   public void resume() {
      if (this.state == 2) {
         this.state = 1;
      }

   }

   @Override
   public void dispose() {
   }

   /**
    * From the menu it either asks for confirmation or signs out, stops the music, resets the
    * series, saves and exits. From a match it leaves the online room if one is active, saves an
    * unfinished chase for the menu to resume, clears the shared statics and builds a fresh screen
    * in solo mode.
    */
   public void exitGame() {
      if (this.gameState.state == -1) {
         if (com.bravevan.allblack.MainActivity.config.confirmExit) {
            GameActions.requestExit();
         } else {
            MainActivity.instance.postSignOut();
            if (GameSave.sfxEnabled && Assets.backgroundMusic.isPlaying()) {
               Assets.backgroundMusic.stop();
            }

            GameWorld.lowerCount = 0;
            GameWorld.upperCount = 0;
            GameSave.save(Assets.game.getFileIO(), GameSave.scoreRecord);
            Assets.exitGame();
         }
      } else {
         Assets.backgroundMusic.setVolume(1.0F);
         if (GameSave.pauseTimer == 2) {
            // Leaving an online game before it ends, with the rope inactive and at most 20 of
            // world time gone, records a loss, sets retryCount to 3 and leaves the room. It then
            // returns without changing screens, so the result flow shows the loss.
            if (this.gameState.phase != 2 && this.gameState.rope.active == 0 && this.gameState.elapsed <= 20.0F) {
               this.gameState.setOutcome(0, 1);
               GameSave.retryCount = 3;
               MainActivity.instance.postLeaveRoom();
               return;
            }

            MainActivity.instance.postLeaveRoom();
            GameWorld.pendingState = -1;
         }

         if (GameSave.pauseTimer == 3 && this.gameState.phase != 2) {
            // The saved target, freeJumps, score and flagE are what updatePlaying() restores when
            // chase is picked again.
            GameSave.saveProgress(Assets.game.getFileIO(), this.gameState.targetDistance, this.gameState.freeJumps, this.gameState.score, this.gameState.flagE);
            GameActions.showToast("Game Saved");
         }

         GameSave.goalCount = 0;
         instance = null;
         // State 5 makes this screen's own update only drain touches in the frame before the new
         // screen takes over.
         this.state = 5;
         GameSave.save(Assets.game.getFileIO(), this.lastScore);
         game = null;
         GameSave.pauseTimer = 0;
         GameSave.retryCount = 0;
         this.host.setScreen(new GameScreen(this.host, 0, 1, true));
      }

   }

}
