/*
 * Runs one game session: each update feeds touches and a fixed 0.017 time step into a shared
 * GameRound, and each draw renders the scene and then a 2D overlay chosen by the state field. The
 * state field routes both calls: 0 opens the screen, 1 is play (the title menu or aiming), 2 and 5
 * read pause-menu buttons, 3 returns to play, and 4 and 6 show results. Round outcomes reach this
 * class through GameRound.roundState, while modes, progress and counters live in static
 * SaveManager and GameRound fields that other screens share. A new game or a return to the title
 * passes a new GameScreen to game.setScreen; the bonus path in updateResults is the exception and
 * rewinds this round in place.
 */
package com.bravevan.allblack;

import android.content.Intent;
import android.opengl.GLES10;

import com.gamekit.engine.framework.GameHost;
import com.gamekit.engine.framework.gl.Camera;
import com.gamekit.engine.framework.gl.SpriteBatch;
import com.gamekit.engine.framework.impl.GLScreen;
import com.gamekit.engine.framework.input.TouchEvent;
import com.gamekit.engine.framework.math.OverlapTester;
import com.gamekit.engine.framework.math.Rectangle;
import com.gamekit.engine.framework.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Fields are reused between frames rather than allocated per event, and touchIndex serves as the
 * loop counter in both the touch loops and the drawing loops.
 */
public class GameScreen extends GLScreen {
   static int mode;
   /**
    * Static handle to the screen built most recently; each constructor overwrites it and
    * exitToMenu clears it before the next screen is swapped in.
    */
   static GameScreen activeGame;
   /**
    * Static handle to this screen's GameRound so that other classes can reach the running round;
    * exitToMenu sets it to null.
    */
   public static GameRound activeSession;
   GameRound logic;
   GameRound.Listener listener;
   Camera viewport;
   Vector2 touchPos;
   Vector2 lastTouchPos;
   Vector2 startPos;
   Vector2 dragPos;
   SpriteBatch spriteBatch;
   SceneRenderer renderer;
   Fling swipe;
   List<TouchEvent> touches;
   TouchEvent touch;
   ShakeSprite targetOffset;
   int touchIndex;
   int touchCount;
   /**
    * True when the screen was built with cpuMode 1; the pause menu's play button passes it back as
    * cpuMode, so a restart keeps the opponent setting.
    */
   Boolean hasCpu;
   Boolean freshStart;
   int startMode;
   int restartRequested;
   /**
    * Routes update and draw: 0 opening, 1 play, 2 pause menu, 3 one-step return to play, 4 results
    * after a game ends, 5 waiting for a screen swap, 6 results for roundState 3.
    */
   int state;
   int newBest;
   int resetFlag;
   int highScore;
   int counter;
   int retryCount;
   /**
    * Oscillates between 0.9 and 1.0 in update; the title panel uses it for size and alpha, and the
    * award icons on the chase results use it for size.
    */
   float pulseScale;
   float pulseDir;
   float swayOffset;
   float swayDir;
   int tickCount;
   SpinSprite cupsAnim;
   Vector2 cupPos;
   public BottleSprite opponentBanner;
   Vector2 textPos;
   List<Fling> fxList;
   Rectangle bottomLeftBtn;
   Rectangle midRightBtn;
   Rectangle midLeftBtn;
   Rectangle bottomRightBtn;
   int lastScore;
   int lastEnemyScore;
   public BottleSprite scoreAnimTotal;
   public BottleSprite turnAnim;
   GL10 gl;
   String scoreString;
   public BottleSprite scoreAnimPersonal;
   /**
    * Stays 1 until the first results step outside online mode, which spends itself on
    * adHelper.show(0) and reads no touches.
    */
   int introPending;
   int hasFired;
   FadeSprite shakeAnim;
   FadeSprite flashAnim;
   FadeSprite bounceAnim;
   Rectangle replayBtn;
   Rectangle onlineBtn;
   Rectangle topLeftBtn;
   Rectangle topRightBtn;
   Rectangle playBtn;
   Rectangle menuBtn;
   Rectangle pauseBtn;
   Rectangle fireBtn;
   Rectangle backBtn;
   /**
    * Holds 0 when no touch arrived this step, 1 after a type-0 event and 2 after a type-2 event;
    * the step's last event decides the value passed to GameRound.update.
    */
   int touchState;
   int dragDirection;
   /**
    * Sum of hand.velocity.y * deltaTime since the last touch down, added only while logic.countBR
    * is 0; each touch down resets it to 0.
    */
   float dragOffset;
   float touchStartX;
   float touchEndX;
   float touchStartY;
   float touchEndY;
   float dragDelta;
   String personalDelta;
   String totalDelta;
   String bestText;
   String totalText;
   /**
    * Simulated seconds, raised by 0.017 on every update call whatever the real frame time; it is
    * reset when a round ends, so result taps wait for 0.5 of these units.
    */
   float elapsed;

   /**
    * Builds a screen for one game: cpuMode 1 marks a CPU opponent, and a true freshStart resets
    * SaveManager.menuChoice to 0 and is passed on to the new GameRound. The 2D layer uses a 480 by
    * 320 camera, SceneRenderer keeps its own camera for the scene, and both draw through
    * spriteBatch, which is sized for 2000 sprites.
    */
   public GameScreen(GameHost host, int cpuMode, int startMode, Boolean freshStart) {
      super(host);
      this.state = 0;
      this.viewport = new Camera(this.glGraphics, 480.0F, 320.0F);
      this.touchPos = new Vector2();
      this.lastTouchPos = new Vector2();
      this.startPos = new Vector2();
      this.dragPos = new Vector2();
      this.spriteBatch = new SpriteBatch(this.glGraphics, 2000);
      this.swipe = new Fling(0.0F, 0.0F, 0);
      this.targetOffset = new ShakeSprite(0.0F, 0.0F);
      this.startMode = startMode;
      this.freshStart = freshStart;
      if(this.freshStart.booleanValue()) {
         SaveManager.menuChoice = 0;
      }

      // Because each new screen overwrites activeGame here, the static refers to the one
      // constructed last.
      activeGame = this;
      this.newBest = 0;
      this.resetFlag = 0;
      this.highScore = 0;
      this.counter = 0;
      this.retryCount = 0;
      mode = 0;
      this.pulseScale = 1.0F;
      this.pulseDir = -1.0F;
      this.swayOffset = 0.0F;
      this.swayDir = -1.0F;
      this.restartRequested = 0;
      this.tickCount = 0;
      this.cupsAnim = new SpinSprite(0.0F, 0.0F);
      this.cupPos = new Vector2(0.0F, 0.0F);
      this.scoreAnimPersonal = new BottleSprite(0.0F, 0.0F);
      this.opponentBanner = new BottleSprite(0.0F, 0.0F);
      this.scoreAnimTotal = new BottleSprite(0.0F, 0.0F);
      this.turnAnim = new BottleSprite(0.0F, 0.0F);
      this.textPos = new Vector2(180.0F, 240.0F);
      this.personalDelta = " ";
      this.totalDelta = " ";
      this.totalText = "0";
      this.fxList = new ArrayList<>();
      if(cpuMode == 1) {
         this.hasCpu = Boolean.valueOf(true);
      } else {
         this.hasCpu = Boolean.valueOf(false);
      }

      // The listener overrides no methods; GameRound receives it together with freshStart.
      this.listener = new GameRound.Listener() {
      };
      this.logic = new GameRound(this.listener, this.freshStart);
      activeSession = this.logic;
      this.renderer = new SceneRenderer(this.glGraphics, this.spriteBatch, this.logic);
      // Rectangles are x, y, width and height in the 480 by 320 space that touchToWorld maps
      // touches into. replayBtn, playBtn and menuBtn serve the pause menu, the right-hand ones the
      // results leaderboard, and pauseBtn and fireBtn the title menu.
      this.backBtn = new Rectangle(288.0F, 448.0F, 32.0F, 32.0F);
      this.replayBtn = new Rectangle(416.0F, 195.0F, 48.0F, 44.0F);
      this.playBtn = new Rectangle(156.0F, 132.0F, 70.0F, 80.0F);
      this.menuBtn = new Rectangle(264.0F, 132.0F, 70.0F, 80.0F);
      this.onlineBtn = new Rectangle(35.0F, 278.0F, 250.0F, 44.0F);
      this.topRightBtn = new Rectangle(325.0F, 65.0F, 36.0F, 28.0F);
      this.topLeftBtn = new Rectangle(115.0F, 62.0F, 32.0F, 34.0F);
      this.bottomRightBtn = new Rectangle(325.0F, 245.0F, 36.0F, 28.0F);
      this.bottomLeftBtn = new Rectangle(115.0F, 242.0F, 32.0F, 34.0F);
      this.midRightBtn = new Rectangle(325.0F, 125.0F, 36.0F, 28.0F);
      this.midLeftBtn = new Rectangle(115.0F, 122.0F, 32.0F, 34.0F);
      this.pauseBtn = new Rectangle(220.0F, 4.0F, 36.0F, 38.0F);
      this.fireBtn = new Rectangle(360.0F, 232.0F, 120.0F, 60.0F);
      this.lastScore = 0;
      this.lastEnemyScore = 0;
      this.scoreString = "0";
      this.introPending = 1;
      this.hasFired = 0;
      // shakeAnim starts at once, and draw lays a full-screen optionLeft sprite over everything
      // with its value as alpha for as long as it stays active.
      this.shakeAnim = new FadeSprite(2.0F, 0.0F);
      this.shakeAnim.start(0.5F, 0);
      this.flashAnim = new FadeSprite(2.0F, 0.0F);
      this.bounceAnim = new FadeSprite(2.0F, 0.0F);
      this.bounceAnim.start(3.0F, 1);
      // Clearing bonusTotal here means a new screen starts with no pending bonus rewind for
      // updateResults to act on.
      SaveManager.pendingReset = false;
      SaveManager.bonusTotal = 0;
      // a finished series of three starts over
      if(GameRound.winCount + GameRound.loseCount >= 3 || GameRound.winCount - GameRound.loseCount == -2 || GameRound.winCount - GameRound.loseCount == 2) {
         // For example, 2 wins and 0 losses gives a difference of 2 and resets both counters,
         // while 1 and 1 (sum 2, difference 0) keeps the series running.
         GameRound.winCount = 0;
         GameRound.loseCount = 0;
      }

   }

   /**
    * Lasts a single step, because it moves straight to state 1, so drawTitle can appear for at
    * most the first frame.
    */
   private void startIntro(float deltaTime) {
      this.state = 1;
   }

   /**
    * Handles play, both the title menu and aiming. It sets the music level, turns this step's
    * touches into mode choices or swipe data, advances GameRound with them, then turns score
    * changes into popups and roundState changes into screen states, with saves and event logs when
    * a game ends.
    */
   private void updateAiming(float deltaTime) {
      this.touches = this.game.getInput().getTouchEvents();
      this.touchCount = this.touches.size();
      // Both start each step at 0, so GameRound.update sees 0 whenever no touch arrived.
      this.touchState = 0;
      this.dragDirection = 0;
      // dragOffset collects the hand's vertical travel since the last touch down, and only while
      // countBR is 0.
      if(this.logic.countBR == 0) {
         this.dragOffset += this.logic.hand.velocity.y * deltaTime;
      }

      // The music level follows the phase: fastFadeIn on the title, fadeOut below 10 points, and
      // from 10 points a volume of (score - 10) / 100. For example, 35 points gives 0.25, and the
      // value is capped at 1.0 from 110 points.
      if(this.logic.throwIndex == -1) {
         SaveManager.fastFadeIn(deltaTime);
      } else if(this.logic.playerScore < 10) {
         SaveManager.fadeOut(deltaTime);
      } else {
         SaveManager.fadeAlpha = ((float)this.logic.playerScore - 10.0F) / 100.0F;
         if(SaveManager.fadeAlpha <= 1.0F) {
            Assets.sideRailTallLeft.setVolume(SaveManager.fadeAlpha);
         } else {
            SaveManager.fadeAlpha = 1.0F;
            Assets.sideRailTallLeft.setVolume(1.0F);
         }
      }

      // Events are handled in arrival order, and each one overwrites touchState. A down event
      // followed by a type-2 event in the same batch therefore leaves touchState at 2.
      for(this.touchIndex = 0; this.touchIndex < this.touchCount; ++this.touchIndex) {
         this.touch = this.touches.get(this.touchIndex);
         if(this.touch.type == 0) {
            // on the title screen a touch picks the game mode
            if(this.logic.throwIndex == -1) {
               // Title taps are mapped into the 480 by 320 viewport, while the swipe handling
               // further down unprojects through the scene camera instead.
               this.touchPos.set((float)this.touch.x, (float)this.touch.y);
               this.viewport.touchToWorld(this.touchPos);
               // pauseBtn on the title opens GameHubScreen, and the return drops the rest of the
               // batch and skips logic.update for this step.
               if(OverlapTester.pointInRectangle(this.pauseBtn, this.touchPos)) {
                  this.game.setScreen(new GameHubScreen(this.game));
                  return;
               }

               // The rate prompt is offered only once launchCount is at least 3 and is not 78.
               if(OverlapTester.pointInRectangle(this.fireBtn, this.touchPos) && SaveManager.launchCount >= 3 && SaveManager.launchCount != 78) {
                  ShareActions.showRateDialog();
                  return;
               }

               // A tap with x below 125 and y above 270 starts another activity from
               // MainActivity.instance.
               if(this.touchPos.x < 125.0F && this.touchPos.y > 270.0F) {
                  MainActivity.instance.startActivity(new Intent(MainActivity.instance, com.bravevan.archeryblack.MainActivity.class));
                  return;
               }

               if(this.touchPos.x < 125.0F && this.touchPos.y > 270.0F && SaveManager.launchCount > 3 && SaveManager.difficulty == 2 && SaveManager.launchCount != 77) {
                  ShareActions.openCricketStore();
                  return;
               }

               // A mode is chosen only while the ball's x velocity is 0, so taps during a flight
               // do not switch modes.
               if(this.logic.ball.velocity.x == 0.0F) {
                  // Regions: x from 322 to 428 with y from 48 to 96 picks mode 1, Vs CPU. At y 48
                  // or less the screen splits at x 240, with mode 3 (Chase Target) on the left and
                  // mode 2 (Play Online) on the right. Any other tap sets mode 0.
                  if(this.touchPos.x > 322.0F && this.touchPos.x < 428.0F && this.touchPos.y <= 96.0F && this.touchPos.y > 48.0F) {
                     SaveManager.menuChoice = 1;
                     this.opponentBanner.start(new Vector2(405.0F, 75.0F), 1);
                  } else if(this.touchPos.x < 240.0F && this.touchPos.y <= 48.0F) {
                     // Chase mode either picks a new target or reuses a saved score as the target,
                     // and in both cases it starts a new series by zeroing both GameRound
                     // counters.
                     SaveManager.menuChoice = 3;
                     this.opponentBanner.start(new Vector2(120.0F, 24.0F), 1);
                     if(SaveManager.savedScore == 0) {
                        this.logic.pickTarget();
                     } else {
                        this.logic.targetScore = SaveManager.savedScore;
                     }

                     GameRound.winCount = 0;
                     GameRound.loseCount = 0;
                     // A player with earlier chase shots or misses and no saved game goes straight
                     // to the results in stats form. introFlag 1 makes drawResults print YOUR
                     // STATS, roundState 2 and state 4 skip play, and progressIndex wraps to 0
                     // once it has reached 7.
                     if(SaveManager.missCount + SaveManager.shotCount != 0 && SaveManager.savedScore == 0) {
                        GameRound.introFlag = 1;
                        this.logic.throwIndex = 1;
                        this.logic.roundState = 2;
                        this.state = 4;
                        if(SaveManager.progressIndex >= 7) {
                           SaveManager.progressIndex = 0;
                        }

                        // Clearing the batch keeps the rest of this step's events from also
                        // starting a swipe.
                        this.touches.clear();
                        return;
                     }

                     // Reached only when no chase shots or misses are recorded and nothing is
                     // saved. shotCount goes up and progressIndex steps back; a value below 0 is
                     // clamped to 0 and sets savedPhase to 1. The settings are then saved.
                     if(SaveManager.savedScore == 0) {
                        ++SaveManager.shotCount;
                        --SaveManager.progressIndex;
                        if(SaveManager.progressIndex < 0) {
                           SaveManager.savedPhase = 1;
                           SaveManager.progressIndex = 0;
                        } else {
                           SaveManager.savedPhase = 0;
                        }

                        SaveManager.saveSettings(Assets.GameActivity.getStorage(), SaveManager.bestLevel);
                     } else {
                        // A saved chase game is restored by copying health, ammo, keys and stage
                        // into the round. lastScore is matched to the restored score so it does
                        // not pop up as a fresh +N, and the saved fields are zeroed so the save is
                        // used once.
                        this.logic.skipFlag = 1;
                        this.logic.lives = SaveManager.savedHealth;
                        this.logic.playerScore = SaveManager.savedAmmo;
                        this.lastScore = this.logic.playerScore;
                        this.logic.throwIndex = SaveManager.savedKeys;
                        this.logic.throwsLeft = SaveManager.savedStage;
                        this.logic.restoreGame();
                        SaveManager.savedScore = 0;
                        SaveManager.savedHealth = 0;
                        SaveManager.savedAmmo = 0;
                        SaveManager.savedKeys = 0;
                        ShareActions.showToast("Game Continued...");
                     }
                  } else {
                     // Online mode leaves for OnlineMenuScreen and clears the batch so that the
                     // same tap starts no swipe.
                     if(this.touchPos.x >= 240.0F && this.touchPos.y <= 48.0F) {
                        SaveManager.menuChoice = 2;
                        ShareActions.eventNameStart = "OnlineClicked";
                        ShareActions.startEventLog();
                        this.game.setScreen(new OnlineMenuScreen(this.game, 0, 1));
                        this.touches.clear();
                        return;
                     }

                     SaveManager.menuChoice = 0;
                  }

                  // Reached for modes 0, 1 and 3, and the start event is logged under the mode
                  // just chosen.
                  this.logGameStarted();
               }
            }

            // A type-0 event also begins a swipe, including the tap that just picked a mode. Its
            // scene-space point becomes dragPos and the start coordinates, and dragOffset restarts
            // at 0.
            if(this.touch.type == 0) {
               this.touchState = 1;
               this.touchPos.set((float)this.touch.x, (float)this.touch.y);
               // renderer.camera.unproject maps into scene coordinates, which differ from the
               // viewport space used for buttons.
               this.renderer.camera.unproject(this.touchPos);
               this.dragPos.set(this.touchPos);
               this.touchStartX = this.touchPos.x;
               this.touchStartY = this.touchPos.y;
               this.dragOffset = 0.0F;
            } else if(this.touch.type == 0) {
               this.touchPos.set((float)this.touch.x, (float)this.touch.y);
               this.renderer.camera.unproject(this.touchPos);
               this.touchEndX = this.touchPos.x;
               this.touchEndY = this.touchPos.y - this.dragOffset;
               if(this.touchEndX - this.touchStartX <= 0.5F && this.touchStartX - this.touchEndX <= 0.5F && this.touchStartY - this.touchEndY <= 0.5F && this.touchEndY - this.touchStartY <= 0.5F) {
                  this.touchState = -1;
                  this.touchPos.set(this.touchStartX, this.touchStartY);
               } else {
                  if(this.touchStartY - this.touchEndY > 0.0F) {
                     this.dragDirection = 4;
                     this.dragDelta = this.touchStartY - this.touchEndY;
                  } else {
                     this.dragDirection = 3;
                     this.dragDelta = this.touchEndY - this.touchStartY;
                  }

                  if(this.touchStartX - this.touchEndX > 0.0F) {
                     if(this.touchStartX - this.touchEndX > this.dragDelta) {
                        this.dragDirection = 5;
                     }
                  } else if(this.touchEndX - this.touchStartX > this.dragDelta) {
                     this.dragDirection = 6;
                  }

                  this.touchState = this.dragDirection;
                  this.touchPos.set(this.touchStartX, this.touchStartY);
               }
            } else if(this.touch.type == 2) {
               this.lastTouchPos.set((float)this.touch.x, (float)this.touch.y);
               this.renderer.camera.unproject(this.lastTouchPos);
               this.touchState = 2;
            }
         }
      }

      // GameRound advances only after all input has been read, and the checks below read what this
      // update produced.
      this.logic.update(deltaTime, this.game.getInput().getKeyEvents(), this.touchState, this.dragPos, this.lastTouchPos);
      this.scoreAnimTotal.update(deltaTime);
      this.scoreAnimPersonal.update(deltaTime);
      this.opponentBanner.update(deltaTime);
      this.turnAnim.update(deltaTime);
      // Popups compare against the last value seen. If enemyScore rises from 4 to 7, totalDelta
      // becomes +3 and scoreAnimTotal starts at (380, 50) before lastEnemyScore catches up, so
      // each gain is shown once.
      if(this.logic.enemyScore > this.lastEnemyScore) {
         this.totalDelta = "+" + (this.logic.enemyScore - this.lastEnemyScore);
         this.scoreAnimTotal.start(new Vector2(380.0F, 50.0F), 2);
         this.lastEnemyScore = this.logic.enemyScore;
         this.totalText = "" + this.lastEnemyScore;
      }

      if(this.logic.playerScore > this.lastScore) {
         this.personalDelta = "+" + (this.logic.playerScore - this.lastScore);
         this.scoreAnimPersonal.start(new Vector2(380.0F, 150.0F), 2);
         this.lastScore = this.logic.playerScore;
         this.scoreString = "" + this.lastScore;
         // adHelper.onScore is called only with fewer than 9 lives and outside online mode, and in
         // modes 0 and 3 only when introStage is 0.
         if(this.logic.lives < 9 && SaveManager.menuChoice != 2 && (SaveManager.introStage == 0 || SaveManager.menuChoice != 0 && SaveManager.menuChoice != 3)) {
            MainActivity.adHelper.onScore();
         }

         // With more than 10 points and bonusCount at 3, the count is cleared and the bonus prompt
         // is shown. Since bonusCount rises by one per ended game up to 3, showings are at least
         // three ended games apart.
         if(this.logic.playerScore > 10 && SaveManager.bonusCount == 3) {
            SaveManager.bonusCount = 0;
            SaveManager.scoreChanged = true;
            MainActivity.instance.showBonusPrompt();
         }
      }

      // roundState 1 sends the screen to state 3, where returnToAiming puts it back to 1 on the
      // next step.
      if(this.logic.roundState == 1) {
         this.state = 3;
      }

      // roundState 2 ends the game. Because state becomes 4 here, updateAiming stops running, so
      // this block runs once per ended game unless the bonus path rewinds the round.
      if(this.logic.roundState == 2) {
         SaveManager.bonusTotal = 0;
         if(SaveManager.bonusCount < 3) {
            ++SaveManager.bonusCount;
         }

         this.logic.leftBurst.emit(new Vector2(1.0F, 1.0F), 5.0F, 7.0F, 30, 45.0F);
         this.logic.rightBurst.emit(new Vector2(11.0F, 1.0F), 5.0F, 7.0F, 30, 90.0F);
         // In effect newBest is set only when lastScore is at least 5 and above bestLevel;
         // saveSettings then receives lastScore.
         if(this.lastScore > SaveManager.bestLevel || this.lastScore > 150) {
            if(this.lastScore >= 5 && this.lastScore > SaveManager.bestLevel) {
               this.newBest = 1;
            }
         }

         SaveManager.saveSettings(Assets.GameActivity.getStorage(), this.lastScore);
         // introStage counts down 3, 2, 1, 0 and wraps from -1 back to 3; the check before
         // adHelper.onScore reads it.
         --SaveManager.introStage;
         if(SaveManager.introStage < 0) {
            SaveManager.introStage = 3;
         }

         // A score above scoreLimit replaces it and is sent through submitBestScore.
         if(this.lastScore > SaveManager.scoreLimit) {
            SaveManager.scoreLimit = this.lastScore;
            SaveManager.scoreChanged = true;
            MainActivity.instance.submitBestScore();
         }

         this.state = 4;
         this.elapsed = 0.0F;
         // frameCounter counts ended games, and milestone events fire at 1, 2, 3, 5, 7, 10 and 20
         // only.
         ++SaveManager.frameCounter;

         if(SaveManager.frameCounter == 1) {
            ShareActions.eventNameStart = "Games1C";
            ShareActions.startEventLog();
         } else if(SaveManager.frameCounter == 2) {
            ShareActions.eventNameStart = "Games2C";
            ShareActions.startEventLog();
         } else if(SaveManager.frameCounter == 3) {
            ShareActions.eventNameStart = "Games3C";
            ShareActions.startEventLog();
         } else if(SaveManager.frameCounter == 5) {
            ShareActions.eventNameStart = "Games5C";
            ShareActions.startEventLog();
         } else if(SaveManager.frameCounter == 7) {
            ShareActions.eventNameStart = "Games7C";
            ShareActions.startEventLog();
         } else if(SaveManager.frameCounter == 10) {
            ShareActions.eventNameStart = "Games10C";
            ShareActions.startEventLog();
         } else if(SaveManager.frameCounter == 20) {
            ShareActions.eventNameStart = "Games20C";
            ShareActions.startEventLog();
         }

         // The end event is named after the mode; a menuChoice outside 0 to 3 logs nothing.
         if(SaveManager.menuChoice == 0) {
            ShareActions.eventNameEnd = "SoloGameDone";
            ShareActions.endEventLog();
         } else if(SaveManager.menuChoice == 1) {
            ShareActions.eventNameEnd = "CPUGameDone";
            ShareActions.endEventLog();
         } else if(SaveManager.menuChoice == 2) {
            ShareActions.eventNameEnd = "OnlineGameDone";
            ShareActions.endEventLog();
         } else if(SaveManager.menuChoice == 3) {
            ShareActions.eventNameEnd = "ChaseGameDone";
            ShareActions.endEventLog();
         }
      }

      // roundState 3 moves to state 6. That state shares updateResults and drawResults with state
      // 4, but this path does not reset elapsed.
      if(this.logic.roundState == 3) {
         this.state = 6;
      }

   }

   /**
    * Drives the results phase. GameRound keeps stepping with no touch input, the scene camera
    * eases back, and pending one-shot actions run. After the tap delay, a tap opens the
    * leaderboard, rewinds the round for a bonus, or starts the next game.
    */
   private void updateResults(float deltaTime) {
      // ballScale drops by the step size and stops at 0. Result elements use 1 - ballScale as
      // alpha, so starting from 1 they fade in over about 59 steps of 0.017.
      this.logic.ballScale -= deltaTime;
      if(this.logic.ballScale < 0.0F) {
         this.logic.ballScale = 0.0F;
      }

      // Touch state 0 is passed so the round keeps animating without reacting to input.
      this.logic.update(deltaTime, this.game.getInput().getKeyEvents(), 0, this.dragPos, this.lastTouchPos);
      // The camera eases back until zoom reaches 1 and position.y reaches 4. Each step zoom grows
      // by 0.017 and y drops by 0.068, and both are clamped at their targets.
      if(this.renderer.camera.zoom < 1.0F || this.renderer.camera.position.y > 4.0F) {
         this.renderer.camera.zoom += deltaTime;
         if(this.renderer.camera.zoom > 1.0F) {
            this.renderer.camera.zoom = 1.0F;
         }

         this.renderer.camera.position.y -= deltaTime * 4.0F;
         if(this.renderer.camera.position.y < 4.0F) {
            this.renderer.camera.position.y = 4.0F;
         }
      }

      // A nonzero cheatCount counts upward by one per step. At 10 it resets and posts
      // inviteFriends to the UI thread, so a value of 4 fires six steps later.
      if(SaveManager.cheatCount != 0) {
         if(SaveManager.cheatCount == 10) {
            SaveManager.cheatCount = 0;
            Assets.GameActivity.runOnUiThread(ShareActions.inviteFriends);
         } else {
            ++SaveManager.cheatCount;
         }
      }

      // The first results step outside online mode is spent on adHelper.show(0), which is skipped
      // when introFlag is 1, and the step returns before touches are read.
      if(this.introPending == 1 && SaveManager.menuChoice != 2) {
         this.introPending = 0;
         if(GameRound.introFlag != 1) {
            MainActivity.adHelper.show(0);
         }

         return;
      }

      this.cupsAnim.update(deltaTime);
      // cupAnimPending is cleared before the launch so that the cup animation starts only once per
      // request.
      if(SaveManager.cupAnimPending == 1) {
         SaveManager.cupAnimPending = 0;
         this.cupsAnim.launch(this.cupPos.set(160.0F, 300.0F), 320.0F, 160.0F, 31.0F, 90.0F, 3.0F);
      }

      this.touches = this.game.getInput().getTouchEvents();
      this.touchCount = this.touches.size();
      // ignore touches until the results have been shown briefly
      if(this.elapsed < 0.5F) {
         return;
      }

      for(this.touchIndex = 0; this.touchIndex < this.touchCount; ++this.touchIndex) {
         this.touch = this.touches.get(this.touchIndex);
         if(this.touch.type == 0) {
            this.touchPos.set((float)this.touch.x, (float)this.touch.y);
            this.viewport.touchToWorld(this.touchPos);
            // In mode 0 the leaderboard hot spots follow leaderboardMode and match the two layouts
            // in drawResults: bottomRightBtn beside the rank table, or midRightBtn plus the
            // sign-in band.
            if(SaveManager.menuChoice == 0 && (this.touch.type == 0 || this.touch.type == 2)) {
               if(MainActivity.instance.leaderboardMode == 1) {
                  if(OverlapTester.pointInRectangle(this.bottomRightBtn, this.touchPos)) {
                     SaveManager.sessionFlag = 7;
                     MainActivity.instance.showLeaderboard();
                     return;
                  }
               } else {
                  if(OverlapTester.pointInRectangle(this.midRightBtn, this.touchPos)) {
                     SaveManager.sessionFlag = 7;
                     MainActivity.instance.showLeaderboard();
                     return;
                  }

                  // If isSignedIn throws, the band tap is not taken as a leaderboard tap and the
                  // code falls through to the retry handling.
                  try {
                     if((!MainActivity.instance.isSignedIn() || MainActivity.instance.account == null) && this.touchPos.x > 105.0F && this.touchPos.x < 388.0F && this.touchPos.y > 50.0F && this.touchPos.y < 90.0F) {
                        SaveManager.sessionFlag = 7;
                        MainActivity.instance.showLeaderboard();
                        return;
                     }
                  } catch (Exception e) {
                  }
               }
            }

            if(this.touch.type != 0 && this.touch.type != 2) {
               return;
            }

            if(this.hasFired == 0) {
               this.hasFired = 1;
            }

            // A nonzero bonusTotal rewinds this round instead of starting a new one. The round's
            // fields are reset, roundState returns to 0, the screen goes back to state 1, and
            // bonusTotal is cleared so the rewind happens once.
            if(SaveManager.bonusTotal != 0) {
               this.logic.pendingHit = 1;
               this.logic.ball.resetPending = 1;
               this.logic.powerJ = 2.0F;
               this.logic.velocityH = 0.0F;
               this.logic.velocityI = 0.0F;
               this.highScore = 0;
               this.logic.roundState = 0;
               this.state = 1;
               SaveManager.bonusTotal = 0;
               return;
            }

            // freshStart false leaves menuChoice alone, so a replay keeps the current mode. Only
            // an online game with a nonzero lastTick restarts with freshStart true, which resets
            // the mode to 0, after lastTick has been cleared.
            this.logGameStarted();
            if(SaveManager.menuChoice != 2) {
               this.game.setScreen(new GameScreen(this.game, 0, 1, false));
            } else if(SaveManager.lastTick == 0) {
               this.game.setScreen(new GameScreen(this.game, 0, 1, false));
            } else {
               SaveManager.lastTick = 0;
               this.game.setScreen(new GameScreen(this.game, 0, 1, true));
            }
         }
      }

   }

   /**
    * Names the start event from menuChoice, with a First variant while bestLevel is 0; for any
    * value outside 0 to 3 it returns without logging.
    */
   private void logGameStarted() {
      if(SaveManager.bestLevel == 0) {
         if(SaveManager.menuChoice == 0) {
            ShareActions.eventNameStart = "SoloGameStartedFirst";
         } else if(SaveManager.menuChoice == 1) {
            ShareActions.eventNameStart = "CPUGameStartedFirst";
         } else if(SaveManager.menuChoice == 2) {
            ShareActions.eventNameStart = "OnlineGameStartedFirst";
         } else if(SaveManager.menuChoice == 3) {
            ShareActions.eventNameStart = "ChaseGameStartedFirst";
         } else {
            return;
         }
      } else if(SaveManager.menuChoice == 0) {
         ShareActions.eventNameStart = "SoloGameStarted";
      } else if(SaveManager.menuChoice == 1) {
         ShareActions.eventNameStart = "CPUGameStarted";
      } else if(SaveManager.menuChoice == 2) {
         ShareActions.eventNameStart = "OnlineGameStarted";
      } else if(SaveManager.menuChoice == 3) {
         ShareActions.eventNameStart = "ChaseGameStarted";
      } else {
         return;
      }

      ShareActions.startEventLog();
   }

   /**
    * Overlay for state 0: a panel and an underline with the Tap To Shoot text.
    */
   private void drawTitle(float deltaTime) {
      this.spriteBatch.drawSprite(240.0F, 250.0F, 140.0F, 80.0F, Assets.tabThree);
      this.spriteBatch.drawSprite(240.0F, 150.0F, 130.0F, 20.0F, Assets.optionLeft);
      Assets.scoreBadge.drawText(this.spriteBatch, "Tap To Shoot", 185.0F, 146.0F, 10.0F, 14.0F);
   }

   /**
    * Reads taps in states 2 and 5 but acts only in state 2, the pause menu opened by onBack. In
    * state 5, set by exitToMenu, touches are read and dropped until the next screen takes over.
    */
   private void handleMenuTouch() {
      this.touches = this.game.getInput().getTouchEvents();
      this.touchCount = this.touches.size();

      for(this.touchIndex = 0; this.touchIndex < this.touchCount; ++this.touchIndex) {
         this.touch = this.touches.get(this.touchIndex);
         if(this.touch.type == 0) {
            this.touchPos.set((float)this.touch.x, (float)this.touch.y);
            this.viewport.touchToWorld(this.touchPos);
            if(this.state == 2) {
               // Replay resumes the current game by going back to state 1.
               if(OverlapTester.pointInRectangle(this.replayBtn, this.touchPos)) {
                  this.retryCount = 0;
                  this.state = 1;
                  if(SaveManager.musicEnabled) {
                     Assets.sideRailTallLeft.play();
                  }

                  return;
               }

               // Play rebuilds the screen with the same opponent setting, passing cpuMode 1 when
               // hasCpu is true.
               if(OverlapTester.pointInRectangle(this.playBtn, this.touchPos)) {
                  if(this.hasCpu.booleanValue()) {
                     this.game.setScreen(new GameScreen(this.game, 1, 1, false));
                  } else {
                     this.game.setScreen(new GameScreen(this.game, 0, 1, false));
                  }

                  return;
               }

               // Menu calls adHelper.show(0) and then exitToMenu, which closes the app from the
               // title or else opens a fresh title screen.
               if(OverlapTester.pointInRectangle(this.menuBtn, this.touchPos)) {
                  if(SaveManager.musicEnabled) {
                     Assets.sideRailTallLeft.play();
                  }

                  MainActivity.adHelper.show(0);
                  this.exitToMenu();
                  return;
               }
            }
         }
      }

   }

   /**
    * State 3 lasts one step: the round reported roundState 1, drawScoreText is drawn for that
    * frame, and play resumes.
    */
   private void returnToAiming() {
      this.state = 1;
   }

   /**
    * Draws the state 1 overlay: the in-game HUD once a round is under way, otherwise the title
    * menu with its mode choices.
    */
   private void drawHud() {
      // In-game, the faded menu uses logic.fadeAlpha and the HUD uses 1 - fadeAlpha, so one fades
      // in as the other fades out.
      if(this.logic.throwIndex != -1 && this.logic.skipFlag != 1) {
         if(this.logic.menuVisible == 1) {
            this.spriteBatch.drawSprite(242.0F, 244.0F, 184.0F, 110.0F, Assets.tabThree, this.logic.fadeAlpha);
            if(SaveManager.launchCount > 3 && SaveManager.difficulty == 2 && SaveManager.launchCount != 77) {
               this.spriteBatch.drawSprite(56.0F, 295.0F, 118.0F, 50.0F, Assets.titleBanner, this.logic.fadeAlpha);
            }

            this.spriteBatch.drawSprite(240.0F, 130.0F, 148.0F, 2.0F, Assets.optionLeft, this.logic.fadeAlpha);
            Assets.sideRailLeft.drawText(this.spriteBatch, "TAP TO SHOOT", 181.0F, 144.0F, 10.88F, 14.5F, this.logic.fadeAlpha);
            this.spriteBatch.drawSprite(240.0F, 158.0F, 148.0F, 2.0F, Assets.optionLeft, this.logic.fadeAlpha);
            if(SaveManager.launchCount >= 3 && SaveManager.launchCount != 78) {
               this.spriteBatch.drawSprite(420.0F, 262.0F, 120.0F, 60.0F, Assets.tabOne, this.logic.fadeAlpha);
            }
         }

         this.scoreString = "" + this.logic.playerScore;
         if(SaveManager.menuChoice != 1 && SaveManager.menuChoice != 2) {
            // The score is centred on x 244 with 20-wide glyphs and integer division, so 123
            // starts at 244 - 30 = 214.
            Assets.sideRailLeft.drawText(this.spriteBatch, "" + this.scoreString, 244 - this.scoreString.length() * 20 / 2, 284.0F, 20.0F, 28.0F, 1.0F - this.logic.fadeAlpha);
            if(this.logic.lives > 0) {
               // One tick is drawn per life, 12 apart and centred on 240, so 3 lives sit at 222,
               // 234 and 246. With no lives DONE is drawn instead.
               for(this.touchIndex = 0; this.touchIndex < this.logic.lives; ++this.touchIndex) {
                  if(SaveManager.menuChoice == 3) {
                     this.spriteBatch.drawSprite((float)(240 - this.logic.lives * 6 + this.touchIndex * 12), 250.0F, 22.0F, 6.0F, 90.0F, Assets.sliderTrackMiddle, 1.0F - this.logic.fadeAlpha);
                  } else {
                     this.spriteBatch.drawSprite((float)(240 - this.logic.lives * 6 + this.touchIndex * 12), 250.0F, 22.0F, 6.0F, 90.0F, Assets.sliderTrackMiddle, 1.0F - this.logic.fadeAlpha);
                  }
               }
            } else if(SaveManager.menuChoice == 3) {
               Assets.sideRailLeft.drawText(this.spriteBatch, "DONE", 216.0F, 250.0F, 12.0F, 16.0F);
            } else {
               Assets.sideRailLeft.drawText(this.spriteBatch, "DONE", 216.0F, 250.0F, 12.0F, 16.0F);
            }

            if(SaveManager.menuChoice == 3) {
               // Chase mode shows the target under the lives. TARGET 50 has 9 characters, so its
               // line is 9 * 11.42 + 20 = 122.78 wide and its text starts at 240 - 51.39 = 188.61.
               this.scoreString = "TARGET " + this.logic.targetScore;
               this.spriteBatch.drawSprite(234.0F, 234.0F, (float)this.scoreString.length() * 11.42F + 20.0F, 2.0F, Assets.optionLeft, 1.0F - this.logic.fadeAlpha);
               Assets.sideRailLeft.drawText(this.spriteBatch, "" + this.scoreString, 240.0F - (float)this.scoreString.length() * 11.42F / 2.0F, 220.0F, 11.42F, 16.0F, 1.0F - this.logic.fadeAlpha);
            }
         } else {
            Assets.sideRailLeft.drawText(this.spriteBatch, "" + this.scoreString, 244 - this.scoreString.length() * 20 / 2, 284.0F, 20.0F, 28.0F, 1.0F - this.logic.fadeAlpha);
            if(this.logic.lives > 0) {
               for(this.touchIndex = 0; this.touchIndex < this.logic.lives; ++this.touchIndex) {
                  this.spriteBatch.drawSprite((float)(240 - this.logic.lives * 6 + this.touchIndex * 12), 250.0F, 22.0F, 6.0F, 90.0F, Assets.sliderTrackMiddle, 1.0F - this.logic.fadeAlpha);
               }
            } else {
               Assets.sideRailLeft.drawText(this.spriteBatch, "DONE", 216.0F, 250.0F, 12.0F, 16.0F);
            }
         }

         // The wind readout appears only during the player's own throw (ownerMode 0, throwIndex at
         // least 0) and while SaveManager.paused is true.
         if(this.logic.ownerMode == 0 && this.logic.throwIndex >= 0 && SaveManager.paused) {
            if(this.logic.spinSpeed > 0.0F) {
               // spinSpeed is cut to one decimal, so 3.47 becomes (int)34.7 = 34 and shows as 3.4.
               // Negative speeds show their magnitude, and the arrow is flipped by a negative
               // height.
               Assets.scoreBadge.drawText(this.spriteBatch, "WIND  " + (float)((int)(this.logic.spinSpeed * 10.0F)) / 10.0F + "km/h", this.logic.meterValue, 24.0F, 12.0F, 16.0F, this.logic.meterShake);
               this.spriteBatch.drawSprite(this.logic.meterValue + 54.0F, 24.0F, 12.0F, 16.0F, Assets.arrowRight, this.logic.meterShake);
            } else {
               Assets.scoreBadge.drawText(this.spriteBatch, "WIND  " + (float)((int)(-this.logic.spinSpeed * 10.0F)) / 10.0F + "km/h", this.logic.meterValue, 24.0F, 12.0F, 16.0F, this.logic.meterShake);
               this.spriteBatch.drawSprite(this.logic.meterValue + 54.0F, 23.0F, 12.0F, -16.0F, Assets.arrowRight, this.logic.meterShake);
            }
         }

         // Left of the +N text the popup draws one tick for streak 1, or tick, plus, tick for
         // streak 2, all with the popup's alpha.
         if(this.scoreAnimPersonal.active == 1) {
            if(this.logic.streak == 1) {
               this.spriteBatch.drawSprite(this.scoreAnimPersonal.position.x - 16.0F, this.scoreAnimPersonal.position.y + 1.5F, 20.0F, 7.0F, 90.0F, Assets.sliderTrackMiddle, this.scoreAnimPersonal.alpha);
            } else if(this.logic.streak == 2) {
               this.spriteBatch.drawSprite(this.scoreAnimPersonal.position.x - 16.0F, this.scoreAnimPersonal.position.y + 1.5F, 20.0F, 7.0F, 90.0F, Assets.sliderTrackMiddle, this.scoreAnimPersonal.alpha);
               Assets.sideRailLeft.drawText(this.spriteBatch, "+", this.scoreAnimPersonal.position.x - 32.0F, this.scoreAnimPersonal.position.y, 18.0F, 28.0F, this.scoreAnimPersonal.alpha);
               this.spriteBatch.drawSprite(this.scoreAnimPersonal.position.x - 48.0F, this.scoreAnimPersonal.position.y + 1.5F, 20.0F, 7.0F, 90.0F, Assets.sliderTrackMiddle, this.scoreAnimPersonal.alpha);
            }

            Assets.sideRailLeft.drawText(this.spriteBatch, this.personalDelta, this.scoreAnimPersonal.position.x, this.scoreAnimPersonal.position.y, 18.0F, 28.0F, this.scoreAnimPersonal.alpha);
         }

         // Turn labels for modes 1 and 2: ownerMode 0 is the player's turn, 1 the opponent's and
         // any other value a wait. A nonzero lastTick replaces the label with Player Left.
         if(SaveManager.menuChoice == 1 || SaveManager.menuChoice == 2) {
            if(this.logic.ownerMode == 0) {
               if(SaveManager.lastTick == 0) {
                  Assets.sideRailLeft.drawText(this.spriteBatch, "Your Turn", 186.0F, 170.0F, 12.0F, 16.0F, 0.3F);
               } else {
                  Assets.sideRailLeft.drawText(this.spriteBatch, "Player Left", 174, 170.0F, 12.0F, 16.0F, 0.3F);
               }

               if(SaveManager.menuChoice == 2) {
                  // The online turn bar is 10 units wide per unit of slowTimer, so 5 gives 50.
                  this.spriteBatch.drawSprite(235.0F, 150.0F, this.logic.slowTimer * 10.0F, 2.0F, Assets.closeCross, 0.2F);
               }
            } else if(this.logic.ownerMode != 1) {
               if(SaveManager.lastTick == 0) {
                  Assets.sideRailLeft.drawText(this.spriteBatch, "Wait...", 192.0F, 170.0F, 12.0F, 16.0F, 0.3F);
                  if(this.logic.animator.waitTime > 7.0F) {
                     Assets.scoreBadge.drawText(this.spriteBatch, "Slow/Bad Connection - You may wait or quit", 50, 26.0F, 10.0F, 12.0F, 0.6F);
                  }
               } else {
                  Assets.sideRailLeft.drawText(this.spriteBatch, "Player Left", 174, 170.0F, 12.0F, 16.0F, 0.3F);
               }
            } else {
               if(SaveManager.menuChoice == 1) {
                  Assets.sideRailLeft.drawText(this.spriteBatch, "CPU Turn", 192.0F, 170.0F, 12.0F, 16.0F, 0.3F);
               } else if(SaveManager.lastTick != 0) {
                  Assets.sideRailLeft.drawText(this.spriteBatch, "Player Left", 174, 170.0F, 12.0F, 16.0F, 0.3F);
               } else {
                  // The opponent name is centred on 240 with 12-wide glyphs, taking half its width
                  // as length * 6.
                  Assets.sideRailLeft.drawText(this.spriteBatch, MainActivity.instance.opponentName, 240 - MainActivity.instance.opponentName.length() * 6, 170.0F, 12.0F, 16.0F, 0.3F);
                  // The connection warning appears once phaseTimer passes 15 on the opponent's
                  // turn, and in the waiting branch once waitTime passes 7.
                  if(this.logic.phaseTimer > 15.0F) {
                     Assets.scoreBadge.drawText(this.spriteBatch, "Slow/Bad Connection - You may wait or quit", 50, 26.0F, 10.0F, 12.0F, 0.6F);
                  }
               }

               if(SaveManager.menuChoice == 2) {
                  this.spriteBatch.drawSprite(235.0F, 150.0F, this.logic.timerA * 10.0F, 2.0F, Assets.closeCross, 0.2F);
               }
            }
         }

         // The opponent's total and chancesLeft ticks mirror the player's at y 100 and y 66, drawn
         // at 0.7 times the HUD alpha.
         if(SaveManager.menuChoice == 1 || SaveManager.menuChoice == 2) {
            Assets.sideRailLeft.drawText(this.spriteBatch, "" + this.totalText, 244 - this.totalText.length() * 20 / 2, 100.0F, 20.0F, 28.0F, (1.0F - this.logic.fadeAlpha) * 0.7F);
            if(this.logic.chancesLeft > 0) {
               for(this.touchIndex = 0; this.touchIndex < this.logic.chancesLeft; ++this.touchIndex) {
                  this.spriteBatch.drawSprite((float)(240 - this.logic.chancesLeft * 6 + this.touchIndex * 12), 66.0F, 22.0F, 6.0F, 90.0F, Assets.sliderTrackMiddle, 1.0F - this.logic.fadeAlpha);
               }
            } else {
               Assets.sideRailLeft.drawText(this.spriteBatch, "DONE", 216.0F, 66.0F, 12.0F, 16.0F);
            }

            if(this.scoreAnimTotal.active == 1) {
               if(this.logic.enemyStreak == 1) {
                  this.spriteBatch.drawSprite(this.scoreAnimTotal.position.x - 16.0F, this.scoreAnimTotal.position.y + 1.5F, 20.0F, 7.0F, 90.0F, Assets.sliderTrackMiddle, this.scoreAnimTotal.alpha * 0.7F);
               } else if(this.logic.enemyStreak == 2) {
                  this.spriteBatch.drawSprite(this.scoreAnimTotal.position.x - 16.0F, this.scoreAnimTotal.position.y + 1.5F, 20.0F, 7.0F, 90.0F, Assets.sliderTrackMiddle, this.scoreAnimTotal.alpha * 0.7F);
                  Assets.sideRailLeft.drawText(this.spriteBatch, "+", this.scoreAnimTotal.position.x - 32.0F, this.scoreAnimTotal.position.y, 18.0F, 28.0F, this.scoreAnimTotal.alpha * 0.7F);
                  this.spriteBatch.drawSprite(this.scoreAnimTotal.position.x - 48.0F, this.scoreAnimTotal.position.y + 1.5F, 20.0F, 7.0F, 90.0F, Assets.sliderTrackMiddle, this.scoreAnimTotal.alpha * 0.7F);
               }

               Assets.sideRailLeft.drawText(this.spriteBatch, this.totalDelta, this.scoreAnimTotal.position.x, this.scoreAnimTotal.position.y, 18.0F, 28.0F, this.scoreAnimTotal.alpha * 0.7F);
            }
         }

         return;
      }

      // title screen with the mode choices
      this.spriteBatch.drawSprite(242.0F, 244.0F, 184.0F * this.pulseScale, 110.0F * this.pulseScale, Assets.tabThree, this.pulseScale);
      if(SaveManager.launchCount > 3 && SaveManager.difficulty == 2 && SaveManager.launchCount != 77) {
         this.spriteBatch.drawSprite(56.0F, 295.0F, 118.0F, 50.0F, Assets.titleBanner);
      }

      this.spriteBatch.drawSprite(240.0F, 130.0F, 148.0F, 2.0F, Assets.optionLeft);
      Assets.sideRailLeft.drawText(this.spriteBatch, "TAP TO SHOOT", 181.0F, 144.0F, 10.88F, 14.5F);
      this.spriteBatch.drawSprite(240.0F, 158.0F, 148.0F, 2.0F, Assets.optionLeft);
      if(SaveManager.launchCount >= 3 && SaveManager.launchCount != 78) {
         this.spriteBatch.drawSprite(420.0F, 262.0F, 120.0F, 60.0F, Assets.tabOne);
      }

      this.spriteBatch.drawSprite(237.0F, 24.0F, 25.0F, 28.0F, Assets.medallion, 0.7F);
      // While no banner animation runs, the fixed mode labels are drawn. Once a mode is picked,
      // its label follows opponentBanner in two fonts and fades with the banner's alpha.
      if(this.opponentBanner.active != 1) {
         this.spriteBatch.drawSprite(368.0F, 45.0F, 115.0F, 90.0F, Assets.bigButton, 0.9F);
         Assets.scoreBadge.drawText(this.spriteBatch, "Vs CPU", 343, 63.0F, 10.5F, 12.5F, 0.8F);
         // The x of 119 - 6 * 10.5 = 56 centres the 12 characters of Chase Target, 126 wide, on x
         // 119.
         Assets.scoreBadge.drawText(this.spriteBatch, "Chase Target", 119.0F - 6 * 10.5F, 24.0F, 10.5F, 14.0F, 0.8F);
      } else if(SaveManager.menuChoice == 1) {
         Assets.scoreBadge.drawText(this.spriteBatch, "Vs CPU", this.opponentBanner.position.x - 27.0F, this.opponentBanner.position.y, 9.0F, 12.0F, this.opponentBanner.alpha * 0.7F);
         Assets.sideRailLeft.drawText(this.spriteBatch, "Vs CPU", this.opponentBanner.position.x - 27.0F, this.opponentBanner.position.y, 9.0F, 12.0F, this.opponentBanner.alpha * 0.7F);
      } else {
         Assets.scoreBadge.drawText(this.spriteBatch, "Chase Target", this.opponentBanner.position.x - 54.0F, this.opponentBanner.position.y, 9.0F, 12.0F, this.opponentBanner.alpha * 0.7F);
         Assets.sideRailLeft.drawText(this.spriteBatch, "Chase Target", this.opponentBanner.position.x - 54.0F, this.opponentBanner.position.y, 9.0F, 12.0F, this.opponentBanner.alpha * 0.7F);
      }

      Assets.scoreBadge.drawText(this.spriteBatch, "Play Online", 355.0F - 5 * 10.5F, 24.0F, 10.5F, 14.0F, 0.8F);
      // Best is centred by its length with an offset chosen by size: 5 gives 240 - 9 + 5.17 =
      // 236.17, 42 gives 240 - 18 + 7 = 229, and 150 gives 240 - 27 + 6.6 = 219.6.
      if(SaveManager.bestLevel >= 0) {
         this.bestText = "" + SaveManager.bestLevel;
         if(SaveManager.bestLevel > 99) {
            Assets.sideRailLeft.drawText(this.spriteBatch, this.bestText, 240 - this.bestText.length() * 9 + 6.6F, 100.0F, 18.0F, 24.0F, 0.9F);
         } else if(SaveManager.bestLevel > 19) {
            Assets.sideRailLeft.drawText(this.spriteBatch, this.bestText, 240 - this.bestText.length() * 9 + 7, 100.0F, 18.0F, 24.0F, 0.9F);
         } else {
            Assets.sideRailLeft.drawText(this.spriteBatch, this.bestText, 240 - this.bestText.length() * 9 + 5.17F, 100.0F, 18.0F, 24.0F, 0.9F);
         }

         Assets.sideRailLeft.drawText(this.spriteBatch, "Best", 224.85F, 77.0F, 9.0F, 12.0F, 0.9F);
      }

   }

   /**
    * States 2 and 5 draw only a single space, so the frame shows the scene plus the overlays that
    * draw adds on top.
    */
   private void drawBlank() {
      Assets.scoreBadge.drawText(this.spriteBatch, " ", 0.0F, 0.0F, 4.0F, 4.0F);
   }

   /**
    * One-frame overlay for state 3, with scoreString at a fixed position.
    */
   private void drawScoreText() {
      Assets.sideRailLeft.drawText(this.spriteBatch, this.scoreString, 16.0F, 465.0F, 14.0F, 14.0F);
   }

   /**
    * Picks a results layout by mode. Mode 0 shows the score with a rank table or the best score,
    * mode 3 the chase progress toward cups and caps, and modes 1 and 2 the game and series
    * tallies.
    */
   private void drawResults() {
      if(SaveManager.menuChoice != 0) {
         if(SaveManager.menuChoice != 1 && SaveManager.menuChoice != 2) {
            this.scoreString = "" + this.logic.playerScore;
            Assets.sideRailLeft.drawText(this.spriteBatch, "" + this.scoreString, 244 - this.scoreString.length() * 20 / 2, 284.0F, 20.0F, 28.0F, 0.4F);
            if(this.logic.lives > 0) {
               for(this.touchIndex = 0; this.touchIndex < this.logic.lives; ++this.touchIndex) {
                  this.spriteBatch.drawSprite((float)(240 - this.logic.lives * 6 + this.touchIndex * 12), 250.0F, 22.0F, 6.0F, 90.0F, Assets.sliderTrackMiddle, 0.4F);
               }
            } else {
               Assets.sideRailLeft.drawText(this.spriteBatch, "DONE", 216.0F, 250.0F, 12.0F, 16.0F, 0.4F);
            }

            // The chase tiles show cupCount on the left and capCount on the right. The cap picture
            // follows capCount: basic up to 1, blue at 2 and gold above 2.
            this.spriteBatch.drawSprite(110.0F, 170.0F, 76.0F, 80.0F, Assets.cornerTile);
            Assets.scoreBadge.drawText(this.spriteBatch, "" + SaveManager.cupCount, 118 - ("" + SaveManager.cupCount).length() * 9, 170.0F, 18.0F, 24.0F, 0.9F);
            this.spriteBatch.drawSprite(364.0F, 170.0F, 76.0F, 80.0F, Assets.cornerTile);
            Assets.scoreBadge.drawText(this.spriteBatch, "" + SaveManager.capCount, 372 - ("" + SaveManager.capCount).length() * 9, 170.0F, 18.0F, 24.0F, 0.9F);
            this.spriteBatch.drawSprite(110.0F, 233.0F, 25.0F, 30.0F, Assets.cupIcon, 1.0F - this.logic.ballScale);
            if(SaveManager.capCount <= 1) {
               this.spriteBatch.drawSprite(364.0F, 238.0F, 40.0F, 22.0F, 10.0F, Assets.capBasic, 1.0F - this.logic.ballScale);
            } else if(SaveManager.capCount > 2) {
               this.spriteBatch.drawSprite(364.0F, 238.0F, 40.0F, 22.0F, 10.0F, Assets.capGold, 1.0F - this.logic.ballScale);
            } else {
               this.spriteBatch.drawSprite(364.0F, 238.0F, 40.0F, 22.0F, 10.0F, Assets.capBlue, 1.0F - this.logic.ballScale);
            }

            // A cap is featured when progressIndex has reached 7, cupCount % 3 is 0 and capCount
            // is above 0. For example, cupCount 6 with capCount 2 shows the blue cap and CAP WON;
            // other finished tracks feature a cup.
            if(SaveManager.progressIndex >= 7 && SaveManager.cupCount % 3 == 0 && SaveManager.capCount > 0) {
               if(SaveManager.capCount <= 1) {
                  this.spriteBatch.drawSprite(232.0F, 130.0F, 80.0F * this.pulseScale, this.pulseScale * 44.0F, 10.0F, Assets.capBasic);
               } else if(SaveManager.capCount > 2) {
                  this.spriteBatch.drawSprite(232.0F, 130.0F, this.pulseScale * 80.0F, this.pulseScale * 44.0F, 10.0F, Assets.capGold);
               } else {
                  this.spriteBatch.drawSprite(232.0F, 130.0F, 80.0F * this.pulseScale, this.pulseScale * 44.0F, 10.0F, Assets.capBlue);
               }
            } else if(SaveManager.progressIndex >= 7) {
               this.spriteBatch.drawSprite(232.0F, 120.0F, 36.0F * this.pulseScale, this.pulseScale * 44.0F, 10.0F, Assets.cupIcon);
            }

            // The track has 7 steps 68.57 apart, which is 480 / 7. Runner and flag sit at
            // progressIndex * 68.57 + 10, so index 3 is at 215.71; from index 7 they are mirrored
            // at the right end beside the cup.
            if(SaveManager.progressIndex < 7) {
               this.spriteBatch.drawSprite(468.0F, 71.0F, 20.0F, 32.0F, Assets.cupIcon);
               this.spriteBatch.drawSprite(SaveManager.progressIndex * 68.57F + 10.0F, 75.5F, 18.75F, 50.0F, Assets.progressRunner, 1.0F - this.logic.ballScale);
               this.spriteBatch.drawSprite(SaveManager.progressIndex * 68.57F + 10.0F, 81.5F, 4.6875F, 45.0F, -250.0F, Assets.progressFlag, 1.0F - this.logic.ballScale);
            } else {
               this.spriteBatch.drawSprite(468.0F, 75.5F, -18.75F, 50.0F, Assets.progressRunner, 1.0F - this.logic.ballScale);
               this.spriteBatch.drawSprite(468.0F, 81.5F, -4.6875F, 45.0F, 250.0F, Assets.progressFlag, 1.0F - this.logic.ballScale);
               this.spriteBatch.drawSprite(448.0F, 101.0F, 20.0F, 32.0F, Assets.cupIcon);
            }

            this.spriteBatch.drawSprite(240.0F, 53.0F, 490.0F, 5.0F, Assets.optionLeft);
            // Steps up to and including progressIndex get progressDot and the rest get closeCross,
            // so index 0 counts as reached when progressIndex is 0.
            for(this.touchIndex = 0; this.touchIndex < 7; ++this.touchIndex) {
               if(this.touchIndex <= SaveManager.progressIndex) {
                  this.spriteBatch.drawSprite(this.touchIndex * 68.57F, 53.0F, 10.76F, 10.0F, Assets.progressDot);
               } else {
                  this.spriteBatch.drawSprite(this.touchIndex * 68.57F, 53.0F, 10.76F, 10.0F, Assets.closeCross);
               }
            }

            // matchResult 0 is a loss. Otherwise introFlag 0 shows a win text, while introFlag 1,
            // set by the stats shortcut, shows YOUR STATS.
            if(this.logic.matchResult == 0) {
               Assets.sideRailLeft.drawText(this.spriteBatch, "YOU LOST", 193.0F, 170.0F, 12.0F, 16.0F);
            } else if(GameRound.introFlag == 0) {
               if(SaveManager.progressIndex >= 7) {
                  if(SaveManager.cupCount % 3 == 0 && SaveManager.capCount > 0) {
                     Assets.sideRailLeft.drawText(this.spriteBatch, "CAP WON", 198.0F, 180.0F, 12.0F, 16.0F);
                  } else {
                     Assets.sideRailLeft.drawText(this.spriteBatch, "CUP WON", 198.0F, 180.0F, 12.0F, 16.0F);
                  }
               } else {
                  Assets.sideRailLeft.drawText(this.spriteBatch, "YOU WON", 198.0F, 170.0F, 12.0F, 16.0F);
               }
            } else {
               Assets.sideRailLeft.drawText(this.spriteBatch, "YOUR STATS", 182.0F, 170.0F, 12.0F, 16.0F);
            }

            // The hint names the next cap goal from capCount 0, 1 or 2; in all other cases >>> is
            // drawn.
            if(SaveManager.progressIndex >= 7 && SaveManager.capCount < 3) {
               if(SaveManager.capCount < 1) {
                  Assets.scoreBadge.drawText(this.spriteBatch, "WIN 3 CUPS TO GET A CAP", 31.0F, 24.0F, 19.0F, 24.0F, (1.0F - this.logic.ballScale) * 0.8F);
               } else if(SaveManager.capCount < 2) {
                  Assets.scoreBadge.drawText(this.spriteBatch, "WIN 6 CUPS FOR BLUE CAP", 31.0F, 24.0F, 19.0F, 24.0F, (1.0F - this.logic.ballScale) * 0.8F);
               } else if(SaveManager.capCount < 3) {
                  Assets.scoreBadge.drawText(this.spriteBatch, "WIN 9 CUPS FOR GOLD CAP", 31.0F, 24.0F, 19.0F, 24.0F, (1.0F - this.logic.ballScale) * 0.8F);
               }
            } else {
               Assets.scoreBadge.drawText(this.spriteBatch, ">>>", 210.0F, 23.0F, 24.0F, 30.0F, (1.0F - this.logic.ballScale) * 0.8F);
            }
         } else if(GameRound.winCount + GameRound.loseCount >= 3 || GameRound.winCount - GameRound.loseCount <= -2 || GameRound.winCount - GameRound.loseCount >= 2) {
            // the series of three is decided
            if(GameRound.loseCount > GameRound.winCount) {
               // loseCount is the tally drawn under YOU and winCount the one under CPU or NET. The
               // ribbon therefore reads SERIES WON when loseCount is ahead, SERIES DRAW when the
               // two are equal, and SERIES LOST otherwise. The constructor uses the same test, so
               // the next screen starts a new series.
               this.spriteBatch.drawSprite(114.0F, 146.0F, 170.0F, 200.0F, Assets.ribbon);
               Assets.sideRailLeft.drawText(this.spriteBatch, "SERIES WON", 240.0F, 148.0F, 16.0F, 20.0F, 0.9F);
               // Under the ribbon, a nonzero lastTick replaces New Series with a departure note.
               if(SaveManager.lastTick != 0) {
                  Assets.sideRailLeft.drawText(this.spriteBatch, "Player Left", 280.8F, 110.0F, 9.6F, 12.0F, (1.0F - this.logic.ballScale) * 0.4F);
               } else {
                  Assets.sideRailLeft.drawText(this.spriteBatch, "New Series", 276.0F, 110.0F, 9.6F, 12.0F, (1.0F - this.logic.ballScale) * 0.4F);
               }
            } else if(GameRound.loseCount >= GameRound.winCount) {
               this.spriteBatch.drawSprite(104.0F, 148.0F, 170.0F, 200.0F, -30.0F, Assets.ribbon);
               Assets.sideRailLeft.drawText(this.spriteBatch, "SERIES DRAW", 240.0F, 148.0F, 16.0F, 20.0F, 0.9F);
               Assets.sideRailLeft.drawText(this.spriteBatch, "New Series", 278.0F, 110.0F, 9.6F, 12.0F, (1.0F - this.logic.ballScale) * 0.4F);
            } else {
               this.spriteBatch.drawSprite(120.0F, 148.0F, 170.0F, 200.0F, 30.0F, Assets.ribbon);
               Assets.sideRailLeft.drawText(this.spriteBatch, "SERIES LOST", 234.0F, 164.0F, 16.0F, 20.0F, 0.9F);
               if(SaveManager.lastTick != 0) {
                  Assets.sideRailLeft.drawText(this.spriteBatch, "Disconnected", 281.6F, 126.0F, 9.6F, 12.0F, (1.0F - this.logic.ballScale) * 0.4F);
               } else {
                  Assets.sideRailLeft.drawText(this.spriteBatch, "New Series", 272.0F, 126.0F, 9.6F, 12.0F, (1.0F - this.logic.ballScale) * 0.4F);
               }
            }
         } else {
            // For an undecided series both scores, their ticks and the game verdict are shown,
            // where matchResult 0 is a loss, 1 a win and any other value a draw.
            this.scoreString = "" + this.logic.playerScore;
            Assets.sideRailLeft.drawText(this.spriteBatch, "" + this.scoreString, 244 - this.scoreString.length() * 20 / 2, 284.0F, 20.0F, 28.0F, 0.4F);
            if(this.logic.lives > 0) {
               for(this.touchIndex = 0; this.touchIndex < this.logic.lives; ++this.touchIndex) {
                  this.spriteBatch.drawSprite((float)(240 - this.logic.lives * 6 + this.touchIndex * 12), 250.0F, 22.0F, 6.0F, 90.0F, Assets.sliderTrackMiddle, 0.4F);
               }
            } else {
               Assets.sideRailLeft.drawText(this.spriteBatch, "DONE", 216.0F, 250.0F, 12.0F, 16.0F, 0.4F);
            }

            Assets.sideRailLeft.drawText(this.spriteBatch, "" + this.totalText, 244 - this.totalText.length() * 20 / 2, 100.0F, 20.0F, 28.0F, 0.4F);
            if(this.logic.chancesLeft > 0) {
               for(this.touchIndex = 0; this.touchIndex < this.logic.chancesLeft; ++this.touchIndex) {
                  this.spriteBatch.drawSprite((float)(240 - this.logic.chancesLeft * 6 + this.touchIndex * 12), 66.0F, 22.0F, 6.0F, 90.0F, Assets.sliderTrackMiddle, 0.4F);
               }
            } else {
               Assets.sideRailLeft.drawText(this.spriteBatch, "DONE", 216.0F, 66.0F, 12.0F, 16.0F, 0.4F);
            }

            if(this.logic.matchResult == 0) {
               Assets.sideRailLeft.drawText(this.spriteBatch, "YOU LOST", 198.0F, 170.0F, 12.0F, 16.0F);
            } else if(this.logic.matchResult != 1) {
               Assets.sideRailLeft.drawText(this.spriteBatch, "MATCH DRAW", 180.0F, 170.0F, 12.0F, 16.0F);
            } else {
               Assets.sideRailLeft.drawText(this.spriteBatch, "YOU WON", 198.0F, 170.0F, 12.0F, 16.0F);
            }

            this.spriteBatch.drawSprite(120.0F, 170.0F, 76.0F, 80.0F, Assets.cornerTile);
            // Counts are centred on their tiles by length * 7.5, so two digits start at 128 - 15 =
            // 113.
            Assets.scoreBadge.drawText(this.spriteBatch, "" + GameRound.loseCount, 128.0F - (float)("" + GameRound.loseCount).length() * 7.5F, 170.0F, 18.0F, 24.0F, 0.9F);
            this.spriteBatch.drawSprite(360.0F, 170.0F, 76.0F, 80.0F, Assets.cornerTile);
            Assets.scoreBadge.drawText(this.spriteBatch, "" + GameRound.winCount, 368.0F - (float)("" + GameRound.winCount).length() * 7.5F, 170.0F, 18.0F, 24.0F, 0.9F);
            Assets.sideRailLeft.drawText(this.spriteBatch, "YOU", 108.0F, 226.0F, 12.0F, 16.0F, 0.9F);
            if(SaveManager.menuChoice != 2) {
               Assets.sideRailLeft.drawText(this.spriteBatch, "CPU", 348.0F, 226.0F, 12.0F, 16.0F, 0.9F);
            } else {
               Assets.sideRailLeft.drawText(this.spriteBatch, "NET", 348.0F, 226.0F, 12.0F, 16.0F, 0.9F);
            }

            Assets.scoreBadge.drawText(this.spriteBatch, "SERIES OF 3 GAMES", 142.0F, 24.0F, 12.0F, 15.0F, (1.0F - this.logic.ballScale) * 0.8F);
         }
      } else {
         // The score is centred in steps of 28 plus 15, so 27 gives 240 - 28 + 15 = 227.
         this.scoreString = "" + this.logic.playerScore;
         Assets.sideRailLeft.drawText(this.spriteBatch, this.scoreString, 240 - this.scoreString.length() * 28 / 2 + 15, 258.0F, 24.5F, 32.0F);
         // With leaderboardMode 1 a three-row rank table is drawn from MainActivity fields.
         if(MainActivity.instance.leaderboardMode == 1) {
            this.spriteBatch.drawSprite(344.0F, 260.0F, 34.0F, 26.0F, Assets.buttonBackground, (1.0F - this.logic.ballScale) * 0.7F);
            this.spriteBatch.drawSprite(132.0F, 260.0F, 30.0F, 32.0F, Assets.menuPanel, (1.0F - this.logic.ballScale) * 0.7F);
            this.spriteBatch.drawSprite(240.0F, 210.0F, 274.0F, 25.0F, Assets.optionLeft);
            if(SaveManager.streakCount == 1) {
               Assets.scoreBadge.drawText(this.spriteBatch, "Weekly Global Score", 132.0F, 210.0F, 12.0F, 15.0F);
            } else {
               Assets.scoreBadge.drawText(this.spriteBatch, "Daily Global Score", 138.0F, 210.0F, 12.0F, 15.0F);
            }

            this.spriteBatch.drawSprite(240.0F, 180.0F, 274.0F, 25.0F, Assets.optionLeft, 0.4F);
            this.spriteBatch.drawSprite(240.0F, 155.0F, 274.0F, 25.0F, Assets.optionLeft, 0.4F);
            this.spriteBatch.drawSprite(240.0F, 130.0F, 274.0F, 25.0F, Assets.optionLeft, 0.4F);
            // rankRow picks the highlighted row at rankRow * 25 + 155: 1 is the top row at 180, 0
            // the middle at 155, -1 the bottom at 130, and -2 highlights none. The highlighted
            // row's name is drawn in scoreBadge at full strength.
            if(MainActivity.instance.rankRow != -2) {
               this.spriteBatch.drawSprite(240.0F, (float)(MainActivity.instance.rankRow * 25 + 155), 274.0F, 25.0F, Assets.optionLeft);
            }

            if(MainActivity.instance.rankRow == 1) {
               Assets.scoreBadge.drawText(this.spriteBatch, MainActivity.instance.rankName1, 114.0F, 180.0F, 12.0F, 16.0F);
            } else {
               Assets.sideRailLeft.drawText(this.spriteBatch, MainActivity.instance.rankName1, 114.0F, 180.0F, 12.0F, 15.0F, 0.7F);
            }

            // A rankArrow of -1 draws arrowLeft upright and -2 draws it flipped by a negative
            // height, brighter on the highlighted row. The top row checks only -1, the middle both
            // values and the bottom only -2.
            if(MainActivity.instance.rankArrow1 == -1) {
               if(MainActivity.instance.rankRow == 1) {
                  this.spriteBatch.drawSprite(340.0F, 180.0F, 12.0F, 15.0F, Assets.arrowLeft);
               } else {
                  this.spriteBatch.drawSprite(340.0F, 180.0F, 12.0F, 15.0F, Assets.arrowLeft, 0.4F);
               }
            }

            if(MainActivity.instance.rankRow == 0) {
               Assets.scoreBadge.drawText(this.spriteBatch, MainActivity.instance.rankName2, 114.0F, 155.0F, 12.0F, 16.0F);
            } else {
               Assets.sideRailLeft.drawText(this.spriteBatch, MainActivity.instance.rankName2, 114.0F, 155.0F, 12.0F, 15.0F, 0.7F);
            }

            if(MainActivity.instance.rankArrow2 == -1) {
               if(MainActivity.instance.rankRow == 0) {
                  this.spriteBatch.drawSprite(340.0F, 155.0F, 12.0F, 15.0F, Assets.arrowLeft);
               } else {
                  this.spriteBatch.drawSprite(340.0F, 155.0F, 12.0F, 15.0F, Assets.arrowLeft, 0.4F);
               }
            } else if(MainActivity.instance.rankArrow2 == -2) {
               if(MainActivity.instance.rankRow == 0) {
                  this.spriteBatch.drawSprite(340.0F, 155.0F, 12.0F, -15.0F, Assets.arrowLeft);
               } else {
                  this.spriteBatch.drawSprite(340.0F, 155.0F, 12.0F, -15.0F, Assets.arrowLeft, 0.4F);
               }
            }

            if(MainActivity.instance.rankRow == -1) {
               Assets.scoreBadge.drawText(this.spriteBatch, MainActivity.instance.rankName3, 114.0F, 130.0F, 12.0F, 16.0F);
            } else {
               Assets.sideRailLeft.drawText(this.spriteBatch, MainActivity.instance.rankName3, 114.0F, 130.0F, 12.0F, 15.0F, 0.7F);
            }

            if(MainActivity.instance.rankArrow3 == -2) {
               if(MainActivity.instance.rankRow == -1) {
                  this.spriteBatch.drawSprite(340.0F, 130.0F, 12.0F, -15.0F, Assets.arrowLeft);
               } else {
                  this.spriteBatch.drawSprite(340.0F, 130.0F, 12.0F, -15.0F, Assets.arrowLeft, 0.4F);
               }
            }

            // RANK text is centred with 16-wide glyphs, so rankText 12 makes 7 characters starting
            // at 245 - 56 = 189. An empty rankText shows NO RANK YET.
            if(MainActivity.instance.rankText != "" && !MainActivity.instance.rankText.isEmpty()) {
               Assets.sideRailLeft.drawText(this.spriteBatch, "RANK " + MainActivity.instance.rankText, 245 - (MainActivity.instance.rankText.length() + 5) * 8, 82.0F, 16.0F, 20.0F, (1.0F - this.logic.ballScale) * 0.8F);
            } else {
               Assets.sideRailLeft.drawText(this.spriteBatch, "NO RANK YET", 157.0F, 82.0F, 16.0F, 20.0F, (1.0F - this.logic.ballScale) * 0.8F);
            }

            Assets.scoreBadge.drawText(this.spriteBatch, "Tap To Retry", 184.0F, 26.0F, 9.6F, 12.0F, (1.0F - this.logic.ballScale) * 0.8F);
            // The BEST line is drawn only when there is no new best, because the new-best
            // wideButton is drawn at the same spot (240, 290) at the end of this method.
            if(this.newBest == 0) {
               this.bestText = "BEST " + SaveManager.bestLevel;
               this.spriteBatch.drawSprite(240.0F, 290.0F, (float)(this.bestText.length() * 10 + 16), 22.0F, Assets.optionLeft, 1.0F - this.logic.ballScale);
               Assets.scoreBadge.drawText(this.spriteBatch, this.bestText, 244.5F - (float)(this.bestText.length() * 5), 290.0F, 10.0F, 12.0F, (1.0F - this.logic.ballScale) * 0.9F);
            }
         } else {
            this.spriteBatch.drawSprite(240.0F, 225.0F, 270.0F, 10.0F, Assets.optionLeft, (1.0F - this.logic.ballScale) * 0.4F);
            this.spriteBatch.drawSprite(347.0F, 140.0F, 34.0F, 26.0F, Assets.buttonBackground, (1.0F - this.logic.ballScale) * 0.7F);
            this.spriteBatch.drawSprite(132.0F, 141.0F, 30.0F, 32.0F, Assets.menuPanel, (1.0F - this.logic.ballScale) * 0.7F);

            if(SaveManager.bestLevel > 0) {
               this.bestText = "" + SaveManager.bestLevel;
               Assets.sideRailLeft.drawText(this.spriteBatch, this.bestText, 240.0F - (float)this.bestText.length() * 7.5F + 3.4F, 185.0F, 15.0F, 20.0F, (1.0F - this.logic.ballScale) * 0.7F);
               Assets.sideRailLeft.drawText(this.spriteBatch, "Best", 222.8F, 162.0F, 10.0F, 10.0F, (1.0F - this.logic.ballScale) * 0.7F);
            }

            this.spriteBatch.drawSprite(240.0F, 105.0F, 270.0F, 10.0F, Assets.optionLeft, (1.0F - this.logic.ballScale) * 0.4F);

            // If isSignedIn throws, the plain Tap To Retry line is drawn instead.
            try {
               if(MainActivity.instance.isSignedIn() && MainActivity.instance.account != null) {
                  Assets.sideRailLeft.drawText(this.spriteBatch, "Tap To Retry", 172.0F, 74.0F, 12.0F, 15.0F, (1.0F - this.logic.ballScale) * 0.8F);
               } else {
                  Assets.sideRailLeft.drawText(this.spriteBatch, "CHECK YOUR GLOBAL RANK", 114.0F, 74.0F, 12.0F, 15.0F, (1.0F - this.logic.ballScale) * 0.8F);
                  Assets.scoreBadge.drawText(this.spriteBatch, "Tap To Retry", 184.0F, 26.0F, 9.6F, 12.0F, (1.0F - this.logic.ballScale) * 0.8F);
               }
            } catch (Exception e) {
               Assets.sideRailLeft.drawText(this.spriteBatch, "Tap To Retry", 172.0F, 74.0F, 12.0F, 15.0F, (1.0F - this.logic.ballScale) * 0.8F);
            }
         }
      }

      if(this.newBest == 1 && SaveManager.menuChoice == 0) {
         this.spriteBatch.drawSprite(240.0F, 290.0F, 80.0F, 27.0F, Assets.wideButton);
      }

   }

   /**
    * Back during play (state 1) opens the pause menu, state 2; in any other state it does nothing.
    */
   @Override
   public void onBack() {
      if(this.state == 1) {
         this.state = 2;
      }

   }

   /**
    * Runs one frame. Cosmetic timers advance with the real deltaTime, and then the state handler
    * runs with the fixed 0.017 step.
    */
   @Override
   public void update(float deltaTime) {
      // A requested restart swaps in a fresh screen before anything else runs this frame.
      if(this.restartRequested == 1) {
         this.game.setScreen(new GameScreen(this.game, 0, 1, Boolean.valueOf(false)));
         return;
      }

      this.shakeAnim.update(deltaTime);
      this.flashAnim.update(deltaTime);
      this.bounceAnim.update(deltaTime);
      this.targetOffset.update(deltaTime);
      // pulseScale moves 0.1 per second between 0.9 and 1.0 and reverses at each bound, so one
      // sweep takes a second. swayOffset moves 10 per second between -20 and 20, so one sweep
      // takes four seconds.
      this.pulseScale += 0.1F * deltaTime * this.pulseDir;
      if(this.pulseScale < 0.9F) {
         this.pulseScale = 0.9F;
         this.pulseDir = 1.0F;
      } else if(this.pulseScale > 1.0F) {
         this.pulseScale = 1.0F;
         this.pulseDir = -1.0F;
      }

      this.swayOffset += 10.0F * deltaTime * this.swayDir;
      if(this.swayOffset < -20.0F) {
         this.swayOffset = -20.0F;
         this.swayDir = 1.0F;
      } else if(this.swayOffset > 20.0F) {
         this.swayOffset = 20.0F;
         this.swayDir = -1.0F;
      }

      // With music on, the level fades out below 3 points, returns to its default from 3 points,
      // and fades in while state is 4.
      if(SaveManager.musicEnabled) {
         if(this.state != 4) {
            if(this.logic.playerScore < 3) {
               SaveManager.fadeOut(deltaTime);
            } else {
               SaveManager.fadeToDefault(deltaTime);
            }
         } else {
            SaveManager.fadeIn(deltaTime);
         }
      }

      // game logic always steps with a fixed time slice
      try {
         // elapsed counts simulated time, so the result-tap delay lasts 30 updates rather than
         // half a real second: 29 steps reach 0.493 and the 30th reaches 0.51.
         this.elapsed += 0.017F;
         // An exception from any handler is caught and dropped, and the next frame calls the
         // handler for the current state again.
         switch(this.state) {
         case 0:
            this.startIntro(0.017F);
            break;
         case 1:
            this.updateAiming(0.017F);
            break;
         case 2:
         case 5:
            this.handleMenuTouch();
            break;
         case 3:
            this.returnToAiming();
            break;
         case 4:
         case 6:
            this.updateResults(0.017F);
            break;
         default:
            break;
         }
      } catch (Exception e) {
      }

   }

   /**
    * Quitting takes the same path as the pause menu's menu button.
    */
   @Override
   public void onQuit() {
      this.exitToMenu();
   }

   /**
    * Renders the scene through renderer, then switches to the 480 by 320 viewport with alpha
    * blending for the state's 2D overlay, followed by the full-screen fades.
    */
   @Override
   public void draw(float deltaTime) {
      try {
         this.gl = this.glGraphics.getGL();
         GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
         GLES10.glEnable(GL10.GL_TEXTURE_2D);
         // The scene is drawn first with renderer's camera, and setViewportAndMatrices afterwards
         // puts the 2D overlay on top in viewport space.
         this.renderer.render();
         this.viewport.setViewportAndMatrices();
         GLES10.glEnable(GL10.GL_BLEND);
         GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
         // Every overlay sprite in this frame comes from Assets.myItemsSheet, drawn inside one
         // batch.
         this.spriteBatch.beginBatch(Assets.myItemsSheet);
         switch(this.state) {
         case 0:
            this.drawTitle(deltaTime);
            break;
         case 1:
            this.drawHud();
            break;
         case 2:
         case 5:
            this.drawBlank();
            break;
         case 3:
            this.drawScoreText();
            break;
         case 4:
         case 6:
            this.drawResults();
            break;
         default:
            break;
         }

         // overlayAlpha and the opening shakeAnim each add a full-screen optionLeft sprite above
         // the state's overlay.
         if(SaveManager.overlayAlpha != 0.0F) {
            this.spriteBatch.drawSprite(240.0F, 160.0F, 490.0F, 330.0F, Assets.optionLeft, SaveManager.overlayAlpha);
         }

         if(this.shakeAnim.active != 0) {
            this.spriteBatch.drawSprite(240.0F, 160.0F, 490.0F, 326.0F, Assets.optionLeft, this.shakeAnim.value);
         }

         // If anything above throws, the catch skips endBatch and glDisable for that frame.
         this.spriteBatch.endBatch();
         GLES10.glDisable(GL10.GL_BLEND);
      } catch (Exception e) {
      }

   }

   /**
    * Resuming leaves the pause menu, taking state 2 straight back to play.
    */
   @Override
   public void onResume() {
      if(this.state == 2) {
         this.state = 1;
      }

   }

   @Override
   public void onDispose() {
   }

   /**
    * On the title (throwIndex -1) this closes the app: music is stopped, the series reset and
    * settings saved. During a game it tidies up for the current mode and opens a fresh title
    * screen. The one exception is an online game still in progress, which only signals the other
    * side and leaves the room.
    */
   public void exitToMenu() {
      if(this.logic.throwIndex == -1) {
         MainActivity.instance.closeGame();
         if(SaveManager.musicEnabled && Assets.sideRailTallLeft.isPlaying()) {
            Assets.sideRailTallLeft.stop();
         }

         GameRound.winCount = 0;
         GameRound.loseCount = 0;
         SaveManager.saveSettings(Assets.GameActivity.getStorage(), SaveManager.bestLevel);
         Assets.exitGame();
      } else {
         Assets.sideRailTallLeft.setVolume(1.0F);
         if(SaveManager.menuChoice == 2) {
            // For an online game still live (round not ended, not disconnected, phaseTimer at most
            // 15), sendState(0, 1) signals the other side and lastTick 3 makes the HUD show Player
            // Left. The method then returns without changing screen.
            if(this.logic.roundState != 2 && this.logic.animator.disconnected == 0 && this.logic.phaseTimer <= 15.0F) {
               this.logic.sendState(0, 1);
               SaveManager.lastTick = 3;
               MainActivity.instance.leaveRoom();
               return;
            }

            MainActivity.instance.leaveRoom();
         }

         // Leaving a chase game before it ends saves the target, lives, score, throwIndex and
         // throwsLeft, which the chase start in updateAiming restores through savedScore.
         if(SaveManager.menuChoice == 3 && this.logic.roundState != 2) {
            SaveManager.saveGame(Assets.GameActivity.getStorage(), this.logic.targetScore, this.logic.lives, this.logic.playerScore, this.logic.throwIndex, this.logic.throwsLeft);
            ShareActions.showToast("Game Saved");
         }

         SaveManager.bonusTotal = 0;
         activeGame = null;
         // State 5 parks update in handleMenuTouch, which ignores taps, until setScreen takes
         // effect.
         this.state = 5;
         SaveManager.saveSettings(Assets.GameActivity.getStorage(), this.lastScore);
         activeSession = null;
         SaveManager.menuChoice = 0;
         SaveManager.lastTick = 0;
         // The new screen is built with freshStart true, which resets menuChoice to 0 and is
         // passed to its GameRound.
         this.game.setScreen(new GameScreen(this.game, 0, 1, Boolean.valueOf(true)));
      }

   }
}
