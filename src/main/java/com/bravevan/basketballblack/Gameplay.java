/*
 * Runs one round of a shooting game: the constructor sets up sprites, shot counts, random spots
 * and wind from GameSettings, and update is then called once per frame with a shoot flag. Each
 * frame advances the sprites, launches the ball when it rests at its start spot (1.85, 4.1), and,
 * once the ball comes to rest elsewhere, resets it, scores the shot through updateScore and checks
 * for the end of the round through resolveRound. Two sides take turns through mode (0 and 1), and
 * mode -1 waits for the static pendingMode. In missCount 2 each
 * MainActivity.instance.postSendState() call follows a write to pendingMessage. finishRound and
 * sendMessage let outside code end the round or report state between frames.
 */
package com.bravevan.basketballblack;

import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Gameplay {
   /**
    * Read once by the constructor: when it holds 1 it is reset to 0, and the start sound plays
    * unless the intro shot is pending.
    */
   static int soundRequest;
   public static float maxVelocity = 8.0F;
   /**
    * Static, so the count outlives this instance; resolveRound increments these two counters,
    * while finishRound overwrites both with 0 and 2 or 2 and 0.
    */
   public static int winCount = 0;
   public static int loseCount = 0;
   /**
    * Set by the constructor: each is a random value in [0, 0.5) when GameSettings.vibrationOn is
    * false, else 0, 0 and 0.2.
    */
   public static float windX, windY, windZ;
   public static final Vector2 gravity = new Vector2(0.0F, -4.6F);
   /**
    * Taken by update only while mode is -1, then put back to -1, so each value set here is used
    * once.
    */
   public static int pendingMode = -1;
   /**
    * Rises by 2 for a clean make and by 1 for a bounced one, capped at 500.
    */
   public int points;
   /**
    * Chosen by chooseTargetScore; resolveRound compares points to it only when missCount is
    * neither 0, 1 nor 2.
    */
   int targetScore;
   float roundTimer;
   float launchX, launchY;
   float spawnX;
   float spawnSpeed;
   float trailX, trailY;
   float holdAngle, holdY;
   float holdSpringX, holdSpin, holdPosX, holdPosY;
   public String[] labels = new String[5];
   float markX = -1.0F;
   float markY = -1.0F;
   /**
    * Swings between 50 and 70 degrees at aimSpeed per second; on the opponent's turn outside
    * missCount 2 it sets the launch direction.
    */
   float aimAngle = 60.0F;
   float aimDirection = 1.0F;
   /**
    * Moves between 0 and 4, and only while swingSpeed is not -1; from 2 half-points on it becomes
    * the target's x.
    */
   float swingAngle = 0.0F;
   float swingDirection = 1.0F;
   float swingSpeed = -1.0F;
   /**
    * Drawn from [0.8, 3.8), and the left spring is placed 0.9 to its right; when the leftSpring
    * initializer reads it, it still holds 0, so that spring starts at 0.9.
    */
   float ballTargetX = 0.0F;
   /**
    * Random value in [0, 1) picked after each shot and copied into ball.rimOffset.
    */
   float hoopOffset = 0.0F;
   /**
    * Passed to ballPath.updateFlight each frame; rerolled into [0.4, 0.8) after each player make
    * and each player miss.
    */
   float holdTimer = 0.0F;
   public final WanderingSprite wanderer = new WanderingSprite(1.0F, 4.6F);
   public final Rim rim = new Rim(1.0F, 4.6F);
   public final AnimatedSprite leftSpring = new AnimatedSprite(this.ballTargetX + 0.9F, 2.63F, 0);
   public final AnimatedSprite rightSpring = new AnimatedSprite(9.9F, 2.63F, 1);
   public final BouncingBall ball = new BouncingBall(1.85F, 4.1F);
   public final Flasher flasher = new Flasher();
   public final Target target = new Target(6.0F, 0.5F, 0.5F);
   public final BallPath ballPath = new BallPath(0.0F, 0.0F);
   Ragdoll leftRagdoll;
   Ragdoll rightRagdoll;
   Splash leftSplash;
   Splash rightSplash;
   public final Hoop hoop;
   int shotsLeft;
   /**
    * 0 means idle, 1 asks update to reset both ragdolls, and 2 means they are playing; update puts
    * it back to 0 when the right ragdoll is active with a stateTime of 0.
    */
   int ragdollStage;
   /**
    * Set to 2 by a clean player make and cleared to 0 by a player miss.
    */
   int pendingBonus;
   int holdFrames;
   float fadeTimer;
   float shotTime;
   /**
    * 0 while the shot is in flight, 1 once the ball drops below y 3 or moves only vertically, 2
    * once a make is counted; the clear branch in update acts only on 1, or on 2 with ball.scored
    * 1.
    */
   int landState;
   /**
    * Set to 1 when a make is counted, so updateScore scores each shot once; cleared when the ball
    * is reset.
    */
   int landed;
   int extraFlag, chainFlag, holdCount, holdLimit, oppositeCount, missedRounds;
   float baseOffset;
   /**
    * Height offset for the target, kept in [-0.3, 0.7]: each player make adds 0.2 and each player
    * miss takes 0.2 or 0.1 away, and the target is aimed at 4.5 plus this value minus its x.
    */
   float rollSpeedLong;
   int resultStreak, multiplier, comboFlag, penaltyCount;
   /**
    * Begun and then stopped by the constructor; update restarts it whenever it is not running and
    * stops it again once mode is not -1, so it only keeps running while the game waits for a mode.
    */
   public final Blinker blinker;
   /**
    * pendingMessage takes 0 on the first running frame, 1 on a player launch, 2 each time the
    * timer drops by a second and 3 when the ball is cleared, in missCount 2. lockD is cleared on
    * launch and on clear; while it is 1 on the opponent's turn in missCount 2, the clear branch
    * runs without a shoot flag.
    */
   int pendingAction, pendingMessage, shotLocked, bounceLock;
   int lockA, lockB, lockC, lockD, startedFlag;
   /**
    * Counts down from 10 to 0 while pendingRound is 1 and the round is open; when it reaches
    * exactly 0 on the player's turn in missCount 2, update forces a shot.
    */
   float timeLeft;
   int pendingRound;
   float lastTimeLeft, prevTimeLeft, lastBonus;
   public final BouncingSprite config;
   /**
    * 1 during the intro shot, which costs no shot and, on the player's turn, neither scores nor
    * moves rollSpeedLong.
    */
   int launching, ballsDropped, shotsTaken, roundCount, cycle;
   float fadeAlpha, originX;
   int shotLimit, shotMultiplier, stage, wins, pendingHit, pendingMiss;
   float pullStrength;
   int hitStreak, bestStreak, missStreak;
   float offsetX, offsetY;
   int idleFrames, colorIndex;
   public final Random random;
   float windDrift, windTarget;
   /**
    * -1 while the intro shot is pending; after each shot it becomes half the points of the side
    * about to shoot, and it then sets swing and aim speed.
    */
   int pendingEvents;
   float readyAlpha;
   /**
    * Random delay in [0, 0.5) handed to ballPath.updateFlight; rerolled with each new spot.
    */
   float idleWait;
   float ballMinX, spawnGap, maxHeight, spawnOffset;
   Vector2 ballPos;
   Rectangle bounds;
   public final List<Object> events;
   public List<Object> pending;
   /**
    * opponentShots starts at 10, or 5 in missCount 2. mode is 0 for the player's turn and 1 for
    * the opponent's; it starts at -1 in missCount 2 and waits there for pendingMode.
    */
   int opponentShots, opponentScore, restartCount, lastRound, lastOutcome, mode;
   float speedBonus;
   int shotCounter;
   /**
    * Seconds the opponent waits before an automatic shot in missCount 1: from 1 to 2 at
    * construction and from 1 to 2.5 on each turn change.
    */
   float rollTarget2;
   /**
    * Filled with 60 sprites by the constructor loop, which counts with loopSlot; update later
    * reuses loopSlot as its retry counter when it picks a spot.
    */
   WrappingSprite[] slots;
   int loopSlot;
   int slotCount, slotHead, slotTail;
   float slotRate;
   public final List<Object> listA;
   public final List<Object> listB;
   public final Court anchor;
   public final Host host;
   public float bestScore;
   /**
    * 2 once the round is decided; resolveRound and finishRound then return at once, and update
    * stops moving the springs, the ball and its path.
    */
   public int resultState;
   int activeSlot, frameCount, lastCount;
   float landedTime;
   int pendingJumps, pendingState, slotIndex;
   Rectangle hitBox;
   float aimSpeed;
   // Names the screen and the renderer read: the player is the left spring; the renderer's
   // per-state cosmetics (gameMode 1) stay unset, as only one state is drawn.
   public final AnimatedSprite player = this.leftSpring;
   public float alpha = 1.0F;
   public int gameMode, ballStyle, comboLevel, arrowLevel, shopTokens;
   int windActive, opponentCoins, roundCoins, extraShots, ready, leftRoom;
   float windLabelX, overlayAlpha, spawnScale, spawnY;

   /**
    * introShot must not be null, since it is unboxed in the if below and a null would throw a
    * NullPointerException.
    */
   public Gameplay(final Host host, Boolean introShot) {
      // This first path is kept only for the intro shot; every other start replaces it with a new
      // end point and a random target below.
      this.ballPath.start(new Vector2(1.85F, 4.1F), new Vector2(10.0F, 5.3F), this.ballTargetX);
      this.ragdollStage = 0;
      // The player gets 10 shots, or 5 in missCount 2, matching the opponent's count set further
      // down.
      this.shotsLeft = 10;
      if (GameSettings.missCount == 2) {
         this.shotsLeft = 5;
      }
      this.leftRagdoll = new Ragdoll(0.0F, 0.0F, 0, 1.5F, 6.0F, 6.0F);
      this.rightRagdoll = new Ragdoll(0.0F, 0.0F, 0, 1.5F, 6.0F, 6.0F);
      this.leftSplash = new Splash(0.0F, 0.0F);
      this.rightSplash = new Splash(0.0F, 0.0F);
      this.hoop = new Hoop(11.5F, 4.6F);
      // These radii are static, so setting them here changes them for every Hoop.
      Hoop.minRadius = 1.0F;
      Hoop.maxRadius = 4.0F;
      this.pendingBonus = 0;
      this.holdFrames = 0;
      this.fadeTimer = 1.0F;
      this.shotTime = 0.0F;
      this.landState = 0;
      this.landed = 0;

      this.extraFlag = 0;
      this.chainFlag = 0;
      this.holdCount = 0;
      this.holdLimit = 0;
      this.oppositeCount = 0;
      this.missedRounds = 0;
      this.baseOffset = 0.0F;
      this.rollSpeedLong = 0.0F;
      this.resultStreak = 0;
      this.multiplier = 1;
      this.comboFlag = 1;
      this.penaltyCount = 0;
      this.blinker = new Blinker(0.0F, 0.0F);
      this.blinker.begin(4.0F, 3.0F, 3.7F, 1.0F, 1.0F, 0);
      this.blinker.stop();
      this.pendingAction = 0;
      this.pendingMessage = 0;
      this.shotLocked = 0;
      this.bounceLock = 0;
      this.lockA = 0;
      this.lockB = 0;
      this.lockC = 0;
      this.lockD = 0;
      this.startedFlag = 0;
      this.timeLeft = 10.0F;
      this.pendingRound = 0;
      this.lastTimeLeft = 10.0F;
      this.prevTimeLeft = 10.0F;
      this.lastBonus = 0.0F;
      this.config = new BouncingSprite(0.0F, 0.0F);
      this.launching = 0;
      this.ballsDropped = 0;
      this.shotsTaken = 0;
      this.roundCount = 0;
      this.cycle = 0;
      this.fadeAlpha = 0.0F;
      this.originX = 0.0F;
      this.shotLimit = 10;
      this.shotMultiplier = 1;
      this.stage = 0;
      this.wins = 0;
      this.pendingHit = 0;
      this.pendingMiss = 0;
      this.pullStrength = 2.5F;
      this.hitStreak = 0;
      this.bestStreak = 0;
      this.missStreak = 0;
      this.offsetX = 0.0F;
      this.offsetY = 0.0F;
      this.idleFrames = 0;
      this.colorIndex = 0;
      this.random = new Random();
      this.windDrift = 0.0F;
      this.windTarget = -1.0F;
      boolean score;
      // In missCount 3 with shotCount 0, a bestDribbles of 7 or more is reset to 0 and saved
      // before the target score is picked.
      if (GameSettings.missCount == 3 && GameSettings.shotCount == 0) {
         score = true;
      } else {
         score = false;
      }

      if (score) {
         if (GameSettings.bestDribbles >= 7) {
            GameSettings.bestDribbles = 0;
            GameSettings.saveSettings(Assets.game.d(), GameSettings.bestLevel);
         }

         this.chooseTargetScore();
      }

      // With the intro pending, readyAlpha stays at 1 and pendingEvents at -1 until the first
      // launch; otherwise the ball gets a random spot at once.
      if (introShot) {
         this.pendingEvents = -1;
         this.readyAlpha = 1.0F;
      } else {
         this.readyAlpha = 0.0F;
         this.pendingEvents = 0;
         this.ballTargetX = this.random.nextFloat() * 3.0F + 0.8F;
         this.idleWait = this.random.nextFloat() * 0.5F;
         this.ballPath.start(new Vector2(1.85F, 4.1F), new Vector2(8.0F, 6.3F), this.ballTargetX);
         this.leftSpring.moveTo(this.ballTargetX + 0.9F, 2.63F);
         // While GameSettings.pausedFlag is set, windDrift takes a random value in (-4, 4), with
         // either sign equally likely.
         if (GameSettings.pausedFlag) {
            if (this.random.nextFloat() > 0.5F) {
               this.windDrift = this.random.nextFloat() * 4.0F;
            } else {
               this.windDrift = this.random.nextFloat() * -4.0F;
            }
         }

         // Each non-intro start in missCount 3 with shotCount 0 adds one to lastScore and takes
         // one from bestDribbles; a drop below 0 is clamped to 0 and sets savedAttempts to 1,
         // which resolveRound reads on a win. Example: bestDribbles 0 becomes -1, is clamped back
         // to 0, and savedAttempts becomes 1.
         if (GameSettings.missCount == 3 && GameSettings.shotCount == 0) {
            GameSettings.lastScore++;
            --GameSettings.bestDribbles;
            if (GameSettings.bestDribbles < 0) {
               GameSettings.savedAttempts = 1;
               GameSettings.bestDribbles = 0;
            } else {
               GameSettings.savedAttempts = 0;
            }

            GameSettings.saveSettings(Assets.game.d(), GameSettings.bestLevel);
         }
      }

      this.ballMinX = 240.0F;
      this.spawnGap = 24.0F;
      this.maxHeight = 300.0F;
      this.spawnOffset = 0.0F;
      this.ballPos = new Vector2(0.0F, 0.0F);
      this.bounds = new Rectangle(5.2F, 3.2F, 1.6F, 1.6F);
      this.events = new ArrayList<>();
      this.pending = new ArrayList<>();
      this.opponentShots = 10;
      if (GameSettings.missCount == 2) {
         this.opponentShots = 5;
      }

      this.opponentScore = 0;
      this.restartCount = 0;
      this.lastRound = 0;
      this.lastOutcome = -1;
      this.mode = 0;
      if (GameSettings.missCount == 2) {
         this.mode = -1;
      }

      this.speedBonus = 0.0F;
      this.shotCounter = 0;
      this.rollTarget2 = this.random.nextFloat() + 1.0F;
      this.offsetX = 0.0F;
      if (!GameSettings.vibrationOn) {
         windX = this.random.nextFloat() * 0.5F;
         windY = this.random.nextFloat() * 0.5F;
         windZ = this.random.nextFloat() * 0.5F;
      } else {
         windX = 0.0F;
         windY = 0.0F;
         windZ = 0.2F;
      }

      this.slots = new WrappingSprite[60];
      this.loopSlot = 0;

      // The final fields are all assigned in the exit branch, which runs once all 60 slots are
      // filled and is the loop's only way out.
      while(true) {
         if (this.loopSlot >= 60) {
            this.slotCount = 1;
            this.slotHead = 0;
            this.slotTail = 0;
            this.slotRate = 0.5F;
            this.listA = new ArrayList<>();
            this.listB = new ArrayList<>();
            this.anchor = new Court(0.0F, 0.0F);
            this.host = host;
            this.bestScore = 0.0F;
            this.resultState = 0;
            this.activeSlot = 1;
            this.frameCount = 0;
            this.lastCount = 0;
            this.landedTime = 0.0F;
            this.pendingJumps = 0;
            this.pendingState = 0;
            this.slotIndex = 0;
            if (soundRequest == 1) {
               soundRequest = 0;
               if (this.pendingEvents != -1) {
                  Assets.playSound(Assets.startSound);
               }
            }

            this.hitBox = new Rectangle(0.5F, 0.5F, 2.4F, 4.0F);
            GameSettings.opponentLeft = 0;
            // The target is aimed only when there is no intro shot pending; since rollSpeedLong is
            // still 0, its height is 4.5 minus targetX.
            if (this.pendingEvents != -1) {
               this.target.aimAt(this.random.nextFloat() * 2.0F + 5.5F, this.target.targetX, this.rollSpeedLong + 4.5F - this.target.targetX);
            }

            this.aimSpeed = 60.0F;
            this.idleWait = this.random.nextFloat() * 0.5F;
            return;
         }

         this.slots[this.loopSlot] = new WrappingSprite(0.0F, 0.0F);
         ++this.loopSlot;
      }
   }

   /**
    * Called every frame from update, but scores a shot only once: the ball must be past x 8.7 with
    * ball.scored 1, while landed and landState are still 0. Example: a clean make at 10 points
    * gives 12, a bounced one gives 11.
    */
   private void updateScore() {
      if (this.mode == 0) {
         if (!(this.ball.position.x > 8.7F) || this.landed != 0 || this.landState != 0 || this.ball.scored != 1) {
            return;
         }

         this.landed = 1;
         this.landState = 2;
         if (this.launching == 0) {
            this.points = this.ball.bounced != 0 ? this.points + 1 : this.points + 2;
            if (this.points > 500) {
               this.points = 500;
            }

            // Example: rollSpeedLong 0.6 becomes 0.8 and is clamped back to 0.7.
            this.rollSpeedLong += 0.2F;
            if (this.rollSpeedLong > 0.7F) {
               this.rollSpeedLong = 0.7F;
            }

            // GameSettings.vibrationOn serves here as a one-time switch: the first player score
            // with it set plays firstScoreSound and clears it.
            if (this.points > 0 && GameSettings.vibrationOn) {
               GameSettings.vibrationOn = false;
               Assets.playSound(Assets.firstScoreSound);
            }
         }

         this.holdFrames = 0;
         this.holdTimer = this.random.nextFloat() * 0.4F + 0.4F;
         // Bounced makes and the intro shot stop here, without the refund or the holdFrames step.
         if (this.ball.bounced != 0 || this.launching != 0) {
            return;
         }

         // A clean make refunds the shot taken at launch, so shotsLeft ends unchanged.
         this.pendingBonus = 2;
         ++this.shotsLeft;
      } else {
         // On the opponent's turn a make is scored the same way, but a clean make here refunds
         // opponentShots and sets restartCount to 2 even during the intro shot.
         if (!(this.ball.position.x > 8.7F) || this.landed != 0 || this.landState != 0 || this.ball.scored != 1) {
            return;
         }

         this.landed = 1;
         this.landState = 2;
         if (this.launching == 0) {
            this.opponentScore = this.ball.bounced != 0 ? this.opponentScore + 1 : this.opponentScore + 2;
            if (this.opponentScore > 500) {
               this.opponentScore = 500;
            }
         }

         this.holdFrames = 0;
         if (this.ball.bounced != 0) {
            return;
         }

         this.restartCount = 2;
         ++this.opponentShots;
      }

      // holdFrames ends at 1 only after a clean make, having been cleared above.
      ++this.holdFrames;
   }

   /**
    * Called each time a ball comes to rest, and decides whether the round is over. missCount 0 is
    * a solo round that ends when shotsLeft runs out, missCount 1 and 2 compare both sides, and any
    * other value plays against targetScore.
    */
   private void resolveRound() {
      if (this.resultState == 2) {
         return;
      }

      if (GameSettings.missCount != 0) {
         if (GameSettings.missCount != 1 && GameSettings.missCount != 2) {
            // The round ends when the shots run out or when points reach targetScore.
            if (this.shotsLeft > 0 && this.points < this.targetScore) {
               return;
            }

            this.resultState = 2;
            GameSettings.saveGame(Assets.game.d(), 0, 0, 0, 0);
            // Music is toggled: a volume above 0.7 is set to 0 and the music muted, else both are
            // set to 1. The same toggle appears in every branch that ends a round.
            if (GameSettings.volume > 0.7F) {
               GameSettings.volume = 0.0F;
               Assets.music.a(0.0F);
            } else {
               GameSettings.volume = 1.0F;
               Assets.music.a(1.0F);
            }

            // Falling short lowers bestCombo by a fifth, with integer division. Example: 25 -
            // 25*20/100 = 25 - 5 = 20.
            if (this.targetScore > this.points) {
               this.lastOutcome = 0;
               ++winCount;
               GameSettings.bestCombo -= GameSettings.bestCombo * 20 / 100;
            } else if (this.targetScore <= this.points) {
               this.lastOutcome = 1;
               ++loseCount;
               int step;
               int base;
               // base is the larger of targetScore and bestCombo, and step is bestCombo divided by
               // 10, 9 or 7 for maxCombo 0, 1 or any other value. Example: bestCombo 20,
               // targetScore 22 and maxCombo 0 give 22 + 2 = 24.
               if (this.targetScore >= GameSettings.bestCombo) {
                  if (GameSettings.maxCombo != 0) {
                     if (GameSettings.maxCombo == 1) {
                        base = this.targetScore;
                        step = GameSettings.bestCombo / 9;
                     } else {
                        base = this.targetScore;
                        step = GameSettings.bestCombo / 7;
                     }
                  } else {
                     base = this.targetScore;
                     step = GameSettings.bestCombo / 10;
                  }
               } else if (GameSettings.maxCombo != 0) {
                  if (GameSettings.maxCombo == 1) {
                     base = GameSettings.bestCombo;
                     step = GameSettings.bestCombo / 9;
                  } else {
                     base = GameSettings.bestCombo;
                     step = GameSettings.bestCombo / 7;
                  }
               } else {
                  base = GameSettings.bestCombo;
                  step = GameSettings.bestCombo / 10;
               }

               GameSettings.bestCombo = base + step;
               --GameSettings.lastScore;
               ++GameSettings.ballCount;
               // If the last start clamped bestDribbles, this win sets it to 1 instead of adding
               // 2.
               if (GameSettings.savedAttempts == 1) {
                  GameSettings.bestDribbles = 1;
                  GameSettings.savedAttempts = 0;
               } else {
                  GameSettings.bestDribbles += 2;
               }

               // Example: continuing from 24 with 3 shots left, bestCombo becomes 25.
               GameSettings.bestCombo += this.shotsLeft / 2;
               if (GameSettings.bestCombo <= this.targetScore && GameSettings.bestDribbles % 2 == 0) {
                  ++GameSettings.bestCombo;
               }

               // Every win from 7 dribbles up raises maxCombo, and each time maxCombo becomes a
               // multiple of 3, bestGoals rises too.
               if (GameSettings.bestDribbles >= 7) {
                  ++GameSettings.maxCombo;
                  if (GameSettings.maxCombo % 3 == 0) {
                     ++GameSettings.bestGoals;
                  }
               }

               Assets.playSound(Assets.cheerSound);
            }

            Assets.playSound(Assets.endSound, 0.4F);
            return;
         }

         // Play continues unless both sides are out of shots, the player is out and behind, or the
         // opponent is out and behind.
         if ((this.shotsLeft > 0 || this.opponentShots > 0) && (this.shotsLeft > 0 || this.opponentScore <= this.points) && (this.opponentShots > 0 || this.points <= this.opponentScore)) {
            return;
         }

         this.resultState = 2;
         if (GameSettings.volume > 0.7F) {
            GameSettings.volume = 0.0F;
            Assets.music.a(0.0F);
         } else {
            GameSettings.volume = 1.0F;
            Assets.music.a(1.0F);
         }

         // A tie counts on both counters.
         if (this.opponentScore > this.points) {
            this.lastOutcome = 0;
            ++winCount;
         } else if (this.opponentScore < this.points) {
            this.lastOutcome = 1;
            ++loseCount;
         } else if (this.opponentScore == this.points) {
            this.lastOutcome = 2;
            ++winCount;
            ++loseCount;
         }

         Assets.playSound(Assets.endSound, 0.4F);
         int wins = winCount;
         int losses = loseCount;
         // cheer only once the series is decided and the player leads it
         if (wins + losses < 3 && wins - losses != -2 && wins - losses != 2 || loseCount <= winCount) {
            return;
         }
      } else {
         // missCount 0: the round ends as soon as shotsLeft reaches 0.
         if (this.shotsLeft > 0) {
            return;
         }

         this.resultState = 2;
         if (GameSettings.volume > 0.7F) {
            GameSettings.volume = 0.0F;
            Assets.music.a(0.0F);
         } else {
            GameSettings.volume = 1.0F;
            Assets.music.a(1.0F);
         }

         // The quieter end sound alone plays unless points beat GameSettings.bestLevel and reach
         // 30. Example: 40 points against a bestLevel of 35 plays the louder end sound and then
         // the cheer.
         if (this.points <= GameSettings.bestLevel || this.points < 30) {
            Assets.playSound(Assets.endSound, 0.2F);
            return;
         }

         Assets.playSound(Assets.endSound, 0.35F);
      }

      Assets.playSound(Assets.cheerSound);
   }

   /**
    * The minimum is 9, 12 or 15 for maxCombo 0, 1 or any other value. A bestCombo above it is
    * moved by a coin flip, either down by up to a ninth of itself or up by up to an eighth;
    * otherwise the target is the minimum plus up to a third of it. Example: bestCombo 27 on the
    * down side with nextFloat 0.9 gives 27 - (int)(0.1 * 27) = 25, while a minimum of 9 gives 9 to
    * 11.
    */
   void chooseTargetScore() {
      int minimum;
      if (GameSettings.maxCombo == 0) {
         minimum = 9;
      } else if (GameSettings.maxCombo == 1) {
         minimum = 12;
      } else {
         minimum = 15;
      }

      if (GameSettings.bestCombo > minimum) {
         if (!(this.random.nextFloat() > 0.5F)) {
            this.targetScore = GameSettings.bestCombo - (int)(this.random.nextFloat() / 9.0F * (float)GameSettings.bestCombo);
         } else {
            this.targetScore = GameSettings.bestCombo + (int)(this.random.nextFloat() / 8.0F * (float)GameSettings.bestCombo);
         }
      } else {
         this.targetScore = minimum + (int)(this.random.nextFloat() / 3.0F * (float)minimum);
      }
   }

   /**
    * shoot is 1 to request a shot, but the opponent's turn and the missCount 2 timer override it;
    * a shot fires only when the ball rests at its start spot.
    */
   public void update(float deltaTime, float totalTime, int shoot, Vector2 startPoint, Vector2 endPoint) {
      this.flasher.update(deltaTime);

      // Uses the unscaled deltaTime. Example: at 60 degrees per second, a frame of 0.1 turns the
      // aim by 6 degrees.
      this.aimAngle += this.aimSpeed * deltaTime * this.aimDirection;
      if (this.aimAngle <= 50.0F) {
         this.aimDirection = 1.0F;
      } else if (this.aimAngle >= 70.0F) {
         this.aimDirection = -1.0F;
      }

      // Example: with swingSpeed 2, the swing moves 6 / 2 = 3 units per second.
      if (this.swingSpeed != -1.0F) {
         this.swingAngle += 6.0F * deltaTime * this.swingDirection / this.swingSpeed;
      }

      if (this.swingAngle <= 0.0F) {
         this.swingDirection = 1.0F;
      } else if (this.swingAngle >= 4.0F) {
         this.swingDirection = -1.0F;
      }

      boolean celebrate;
      // A finished missCount 3 round with bestDribbles of 7 or more keeps both splashes running,
      // restarting each one as it ends.
      if (GameSettings.missCount == 3 && this.resultState == 2 && GameSettings.bestDribbles >= 7) {
         celebrate = true;
      } else {
         celebrate = false;
      }

      if (celebrate) {
         if (this.leftSplash.active == 0) {
            this.leftSplash.start(new Vector2(1.0F, 0.6F), 5.0F, 12.0F, 30, 45.0F);
         }

         if (this.rightSplash.active == 0) {
            this.rightSplash.start(new Vector2(11.0F, 0.6F), 5.0F, 12.0F, 30, 90.0F);
         }
      }

      // While the ball is active, everything below runs 1.8 times faster, timers included.
      if (this.ball.active == 1) {
         deltaTime *= 1.8F;
      }

      // On the opponent's turn the caller's shoot flag is ignored. In missCount 1 a shot is
      // requested once roundTimer reaches rollTarget2, and it keeps being requested each frame
      // until a launch is possible.
      if (this.mode == 1) {
         if (GameSettings.missCount == 1) {
            this.roundTimer += deltaTime;
            if (this.roundTimer >= this.rollTarget2 && GameSettings.missCount == 1) {
               shoot = 1;
            } else {
               shoot = 0;
            }
         } else {
            shoot = 0;
         }
      }

      // When the timer runs out on the player's turn, one shot is forced and pendingRound is
      // cleared.
      if (this.mode == 0 && GameSettings.missCount == 2 && this.resultState == 0 && this.pendingRound == 1 && this.timeLeft == 0.0F) {
         this.pendingRound = 0;
         shoot = 1;
      }

      // While GameSettings.opponentLeft holds 1, 2 or 3 in an unfinished missCount 2 game, the
      // frame is skipped. The round is ended instead, with result 1 only when
      // AppActions.isNetworkAvailable() reports true.
      if (GameSettings.opponentLeft != 1 && GameSettings.opponentLeft != 2 && GameSettings.opponentLeft != 3 || this.resultState != 0 || GameSettings.missCount != 2) {
         // The first frame that gets this far in missCount 2 sends pendingMessage 0.
         if (this.startedFlag == 0) {
            if (GameSettings.missCount == 2) {
               this.pendingMessage = 0;
               MainActivity.instance.postSendState();
            }

            this.startedFlag = 1;
         }

         if (!this.blinker.isRunning()) {
            this.blinker.begin(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1);
         }

         this.blinker.update(deltaTime);
         // mode -1 holds the game here with the blinker running, until pendingMode supplies a
         // mode.
         if (pendingMode != -1 && this.mode == -1) {
            this.mode = pendingMode;
            pendingMode = -1;
         }

         if (this.mode == -1) {
            return;
         }

         this.blinker.stop();
         // In missCount 2, pendingAction set to 1 fires one opponent shot.
         if (this.pendingAction == 1 && GameSettings.missCount == 2 && this.mode == 1) {
            this.pendingAction = 0;
            shoot = 1;
         }

         if (this.resultState != 2) {
            this.leftSpring.update(deltaTime);
            this.rightSpring.update(deltaTime);
            this.ball.updateBall(deltaTime);
            this.ballPath.updateFlight(deltaTime, this.ball.hopTimer, this.holdTimer, this.idleWait, 0);
         }

         // The exact float checks hold because the rest position is assigned these very values
         // after each shot.
         if (shoot == 1 && this.ball.Velocity.x == 0.0F && this.ball.Velocity.y == 0.0F && this.ball.position.x == 1.85F && this.ball.position.y == 4.1F) {
            // The intro shot uses a fixed velocity and moves pendingEvents from -1 to 0.
            if (this.pendingEvents == -1) {
               this.launching = 1;
               ++this.pendingEvents;
               Assets.playSound(Assets.startSound);
               this.ball.launch(7.2F, 6.46F, 1, 1.0F);
            } else {
               // A player shot starts at the first point of ballPath and takes its velocity, and
               // spawnSpeed keeps the hoopOffset used.
               if (this.mode == 0) {
                  this.launchX = this.ballPath.Velocity.x;
                  this.launchY = this.ballPath.Velocity.y;
                  this.spawnX = this.leftSpring.position.x;
                  this.trailX = this.ballPath.points[0].x;
                  this.trailY = this.ballPath.points[0].y;
                  this.ball.position.x = this.trailX;
                  this.ball.position.y = this.trailY;
                  this.spawnSpeed = this.hoopOffset;
                  this.ball.launch(this.launchX, this.launchY, 1, 1.0F);
               } else if (GameSettings.missCount != 2) {
                  // Example: an aim of 60 degrees launches at about (12.5, 21.65).
                  this.ball.launch((float)Math.cos(Math.toRadians(this.aimAngle)) * 25.0F, (float)Math.sin(Math.toRadians(this.aimAngle)) * 25.0F, 1, 1.0F);
               } else {
                  // In missCount 2 the opponent's shot replays the stored hold position, spring
                  // spot, spin and velocity.
                  this.ball.position.x = this.holdPosX;
                  this.ball.position.y = this.holdPosY;
                  this.leftSpring.position.x = this.holdSpringX;
                  this.hoopOffset = this.holdSpin;
                  this.ball.rimOffset = this.hoopOffset;
                  this.ball.launch(this.holdAngle, this.holdY, 1, 1.0F);
               }

               if (GameSettings.missCount == 2 && this.mode == 0) {
                  this.pendingMessage = 1;
                  MainActivity.instance.postSendState();
               }
            }

            Assets.playSound(Assets.throwSound);
            this.leftSpring.mode = 0;
            // Only non-intro shots cost a shot, from shotsLeft on the player's turn and from
            // opponentShots on the opponent's.
            if (this.launching == 0) {
               if (this.mode == 0) {
                  --this.shotsLeft;
                  ++this.oppositeCount;
               } else if (this.mode == 1) {
                  --this.opponentShots;
               }
            }

            this.landState = 0;
            this.lockD = 0;
         } else if (shoot == 1 || GameSettings.missCount == 2 && this.mode == 1 && this.lockD == 1) {
            if (this.landState == 1 || this.landState == 2 && this.ball.scored == 1) {
               this.ball.Velocity.x = 0.0F;
               this.ball.Velocity.y = 0.0F;
               this.ball.position.x = 0.0F;
               this.ball.position.y = 0.0F;
               this.ball.active = 0;
               this.ball.shotType = 0;
               this.landState = 0;
               this.readyAlpha = 0.0F;
               this.flasher.stop();
               this.lockD = 0;
               if (this.mode == 0 && GameSettings.missCount == 2) {
                  this.pendingMessage = 3;
                  MainActivity.instance.postSendState();
               }
            }
         }

         // A ball that falls below y 3 without scoring gets a hopTimer from 7 to 24.
         if (this.ball.position.y < 3.0F && this.landState == 0) {
            this.landState = 1;
            if (this.ball.scored == 0) {
               this.ball.hopTimer = (int)(this.random.nextFloat() * 18.0F) + 7;
            }
         }

         this.updateScore();
         // A ball counts as at rest only with zero velocity and both coordinates off the start
         // spot.
         if (this.ball.Velocity.x == 0.0F && this.ball.Velocity.y == 0.0F && this.ball.position.x != 1.85F && this.ball.position.y != 4.1F) {
            this.flasher.stop();

            // pick a new spot that is not too close to the current spring position
            this.loopSlot = 0;
            // Up to 100 tries; if none is more than 0.7 from the old target, the last one drawn is
            // kept. Example: with the spring at 2.9 the old target is 2.0, so 2.5 is rejected and
            // 3.0 accepted.
            while (this.loopSlot < 100) {
               this.ballTargetX = this.random.nextFloat() * 3.0F + 0.8F;
               if (Math.abs(this.ballTargetX - (this.leftSpring.position.x - 0.9F)) > 0.7F) {
                  break;
               }
               ++this.loopSlot;
            }

            this.idleWait = this.random.nextFloat() * 0.5F;
            this.ballPath.start(new Vector2(1.85F, 4.1F), new Vector2(8.0F, 6.3F), this.ballTargetX);
            this.leftSpring.moveTo(this.ballTargetX + 0.9F, 2.63F);
            this.hoopOffset = this.random.nextFloat();
            this.ball.rimOffset = this.hoopOffset;
            this.landState = 0;
            // A ball at rest no further than 8.7 that did not score counts as a miss. The step is
            // 0.2 below 15 points and 0.1 from 15 on, with a floor of -0.3.
            if (this.ball.position.x <= 8.7F && this.mode == 0 && this.landed == 0) {
               float step;
               if (this.points < 15) {
                  step = 0.2F;
               } else {
                  step = 0.1F;
               }

               this.rollSpeedLong = this.rollSpeedLong - step;
               if (this.rollSpeedLong < -0.3F) {
                  this.rollSpeedLong = -0.3F;
               }
            }

            // Back at the start spot, the ball can be launched again.
            this.ball.position.x = 1.85F;
            this.ball.position.y = 4.1F;
            this.leftSpring.mode = 1;
            this.target.targetX = this.random.nextFloat() * 4.0F;
            // A miss on the player's turn clears the bonus and rerolls holdTimer, while one on the
            // opponent's turn clears restartCount.
            if (this.landed == 0) {
               if (this.mode == 0) {
                  this.pendingBonus = 0;
                  this.holdTimer = this.random.nextFloat() * 0.4F + 0.4F;
               } else {
                  this.restartCount = 0;
               }
            }

            this.landed = 0;
            this.launching = 0;
            // The round is judged before any turn change, using the counts left after this shot.
            this.resolveRound();
            this.pendingEvents = this.points / 2;
            // In missCount 1 and 2 the turn passes to the opponent if it has shots left and back
            // to the player if shotsLeft is not 0. In missCount 2 the 10-second timer then
            // restarts.
            label296: {
               if (GameSettings.missCount != 0 && GameSettings.missCount != 3 && this.mode == 0) {
                  if (this.opponentShots != 0) {
                     this.rollTarget2 = this.random.nextFloat() * 1.5F + 1.0F;
                     this.roundTimer = 0.0F;
                     this.mode = 1;
                     this.pendingEvents = this.opponentScore / 2;
                  }

                  if (GameSettings.missCount != 2) {
                     break label296;
                  }
               } else {
                  if (this.mode != 1) {
                     break label296;
                  }

                  if (this.shotsLeft != 0) {
                     this.mode = 0;
                  }

                  if (GameSettings.missCount != 2) {
                     break label296;
                  }
               }

               this.timeLeft = 10.0F;
               this.lastTimeLeft = 10.0F;
               this.prevTimeLeft = 10.0F;
               this.pendingRound = 1;
               this.shotTime = 0.0F;
            }

            // The target is aimed again with the rollSpeedLong just updated.
            this.target.aimAt(this.random.nextFloat() * 2.0F + 5.5F, this.target.targetX, this.rollSpeedLong + 4.5F - this.target.targetX);
            // From 10 points the target starts swinging: swingSpeed is 2 up to pendingEvents 6,
            // then random from 1 to 3.
            if (this.points >= 10) {
               if (this.pendingEvents <= 6) {
                  this.swingSpeed = 2.0F;
               } else {
                  this.swingSpeed = this.random.nextFloat() * 2.0F + 1.0F;
               }
            } else {
               this.swingSpeed = -1.0F;
            }

            // aimSpeed is 90 times 1 plus a random factor: up to a half when pendingEvents is over
            // 3 outside missCount 3, up to 0.4 with it in missCount 3, and up to a third
            // otherwise. It stays at 60 below that. Example: factor 0.4 gives 126 degrees per
            // second.
            if (this.pendingEvents > 3 || GameSettings.missCount == 3 && GameSettings.bestDribbles > 3) {
               float factor;
               if (this.pendingEvents <= 3 || GameSettings.missCount == 3) {
                  if (this.pendingEvents > 3 && GameSettings.missCount == 3) {
                     factor = this.random.nextFloat() / 2.5F;
                  } else {
                     factor = this.random.nextFloat() / 3.0F;
                  }
               } else {
                  factor = this.random.nextFloat() / 2.0F;
               }

               this.aimSpeed = (factor + 1.0F) * 90.0F;
            } else {
               this.aimSpeed = 60.0F;
            }
         }

         if (GameSettings.missCount == 2 && this.mode == 1) {
            this.shotTime += deltaTime;
         }

         // The target x follows swingAngle and its height is set to rollSpeedLong + 4.5 minus that
         // x, so the two always add up to rollSpeedLong + 4.5.
         if (this.pendingEvents > 1 && this.swingSpeed != -1.0F) {
            this.target.targetX = this.swingAngle;
            this.target.moveTo(this.target.targetX, this.rollSpeedLong + 4.5F - this.target.targetX);
         }

         if (this.ball.position.x < 1.0F) {
            this.target.frame = 0;
         }

         // A ball that moves only vertically is marked as dropped, so the clear branch can take
         // it.
         if (this.ball.Velocity.x == 0.0F && this.ball.Velocity.y != 0.0F) {
            this.landState = 1;
         }

         if (this.pendingRound == 1 && this.resultState == 0) {
            this.timeLeft -= deltaTime;
            if (this.timeLeft < 0.0F) {
               this.timeLeft = 0.0F;
            }

            // A state message goes out each time the timer drops a full second. Example: 10 down
            // to 8.9 sends one and sets prevTimeLeft to 8.9.
            if (this.prevTimeLeft - this.timeLeft >= 1.0F) {
               this.pendingMessage = 2;
               MainActivity.instance.postSendState();
               this.prevTimeLeft = this.timeLeft;
            }
         }

         this.config.update(deltaTime);
         this.leftRagdoll.update(deltaTime);
         this.rightRagdoll.update(deltaTime);
         this.leftSplash.update(deltaTime);
         this.rightSplash.update(deltaTime);
         // readyAlpha runs down to 0 during the intro launch and holds at 1 while the intro is
         // pending.
         if (this.launching == 1) {
            this.readyAlpha -= deltaTime;
            if (this.readyAlpha <= 0.0F) {
               this.readyAlpha = 0.0F;
            }
         } else if (this.pendingEvents == -1) {
            this.readyAlpha = 1.0F;
         }

         // Stage 1 resets both ragdolls and moves to stage 2. The left ragdoll starts first, and
         // the right one waits until the left's stateTime passes 0.2.
         if (this.ragdollStage >= 1) {
            if (this.ragdollStage == 1) {
               this.leftRagdoll.stateTime = 0.0F;
               this.rightRagdoll.stateTime = 0.0F;
               this.leftRagdoll.active = 0;
               this.rightRagdoll.active = 0;
               this.leftRagdoll.started = 0;
               this.rightRagdoll.started = 0;
               this.ragdollStage = 2;
            }

            if (this.leftRagdoll.active == 0 && this.leftRagdoll.started == 0) {
               this.leftRagdoll.start(this.ballPos.a(4.0F, 2.0F), 10.0F, 0.6F);
            } else if (this.leftRagdoll.active != 0) {
               float stateTime = this.leftRagdoll.stateTime;
            }

            if (this.rightRagdoll.active == 0 && this.leftRagdoll.stateTime > 0.2F && this.leftRagdoll.started == 0) {
               this.rightRagdoll.start(this.ballPos.a(8.0F, 2.0F), 10.0F, 0.6F);
            } else if (this.rightRagdoll.active != 0 && this.rightRagdoll.stateTime == 0.0F) {
               this.ragdollStage = 0;
            }
         }
      } else if (AppActions.isNetworkAvailable()) {
         this.finishRound(1, 1);
      } else {
         this.finishRound(0, 1);
      }

   }

   /**
    * Holds no methods; the constructor only stores the instance in host.
    */
   public interface Host {
   }

   /** Tells the opponent about this side: message as pendingMessage, left 1 when leaving. */
   public void sendMessage(int message, int left) {
      this.pendingMessage = message;
      this.leftRoom = left;
      MainActivity.instance.postSendState();
   }

   /**
    * Ends the round from outside the frame loop. Result 1 sets lastOutcome 1 and the counters to 0
    * and 2, any other result sets lastOutcome 0 and the counters to 2 and 0, and withSound 1 plays
    * the end sounds.
    */
   public void finishRound(int result, int withSound) {
      // Returns at once if the round already ended, so neither this method nor resolveRound can
      // end it twice.
      if (this.resultState == 2) return;
      this.resultState = 2;
      if (result == 1) {
         if (GameSettings.volume > 0.7f) {
            GameSettings.volume = 0.0f;
            Assets.music.a(0.0f);
         } else {
            GameSettings.volume = 1.0f;
            Assets.music.a(1.0f);
         }
         if (withSound == 1) {
            Assets.playSound(Assets.endSound, 0.35f);
            Assets.playSound(Assets.cheerSound);
         }
         this.lastOutcome = 1;
         winCount = 0;
         loseCount = 2;
      } else {
         if (GameSettings.volume > 0.7f) {
            GameSettings.volume = 0.0f;
            Assets.music.a(0.0f);
         } else {
            GameSettings.volume = 1.0f;
            Assets.music.a(1.0f);
         }
         if (withSound == 1) {
            Assets.playSound(Assets.endSound, 0.4f);
         }
         this.lastOutcome = 0;
         winCount = 2;
         loseCount = 0;
      }
   }
}
