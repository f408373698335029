/*
 * Runs one match of a bottle-shooting round: a projectile (hero) fired from a launcher (ball) at
 * four targets (segments), with a moving stopper (ground) and visual effects. The constructor
 * reads SaveData to pick the mode, the starting stage and the first target angle. The caller then
 * calls advance once per frame, which steps the bodies, fires shots for the player (turnState 0)
 * or the opponent (turnState 1), and calls resolveLanding. resolveLanding scores hits through
 * checkHits while the hero flies, banks them when it stops, and passes the turn. scoreRound and
 * finishRound end the match by setting phase to 2, and the static winCount and lossCount carry
 * results beyond a single Match instance.
 */
package com.bravevan.bottleshootblack;

import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Match {
    public interface MatchListener {
    }

    public static final Vector2 gravity = new Vector2(0, -4.6f);
    /**
     * Queued turn state; -1 means nothing is queued, and advance copies any other value into
     * turnState only while turnState is still -1.
     */
    public static int pendingMode = -1;
    public static float volumeBase;
    public static float volume;
    public static float countF;
    public static float swingLimit = 8.0f;
    /**
     * Static, so it outlives this match; scoreRound increments it and finishRound overwrites it
     * with 0 or 2.
     */
    public static int lossCount;
    public static int winCount;
    /**
     * When this is 1, the constructor resets it to 0 and plays the start whistle unless stage is
     * -1.
     */
    static int turn;

    public String[] labels = new String[5];

    float prevTiltX;
    float prevTiltY;
    float friction;
    float power;
    float powerLimit;
    float powerSpeed;
    float powerBoost;
    /**
     * The shot body: moving is 1 while it flies and becomes 2 once resolveLanding has settled the
     * shot, after which advance pins its height to the stopper.
     */
    public final ProjectileBottle hero;
    /**
     * Launcher whose position sets the hero's start point, 1.5 units to its right at the same
     * height.
     */
    public final SpinningBottle2 ball;
    public final List<Object> cosmetics;
    /**
     * Stopper; resolveLanding stops the hero 0.27 units left of its x when the hero lies within
     * its vertical span.
     */
    public final BouncingBall ground;
    /**
     * Always exactly four targets after construction; the snapshot, restore and isOnPlatform code
     * index 0 to 3 directly.
     */
    public final List<SpinningBottle> segments;
    public final List<Object> effects;
    public final DroppingBottle projectile;
    public SpinningBottle currentSegment;
    SplashEffect leftArm;
    SplashEffect rightArm;
    SprayEffect hitBurst;
    SprayEffect leftBurst;
    SprayEffect rightBurst;
    /**
     * Arm splash sequence: 0 idle, 1 asks advance to reset both arms, 2 while the pair is being
     * launched.
     */
    int leftPad;

    public int playerScore;
    float events;
    /**
     * 2 means the match is over; advance then stops stepping the hero, launcher, stopper and
     * targets.
     */
    public int phase;
    /**
     * Only 0 is written here; at 0 a shot spends ammo and counts toward stage progress, while 1
     * leaves ammo alone and removes the shot's bonus from playerScore.
     */
    int phaseTimer;
    float gravityScale;
    public final BlinkTimer trailEffect;
    /**
     * When 1 in the coins-2 opponent turn, advance replays a shot from the restore fields and
     * clears it.
     */
    int resetPending;
    int rewardPending;
    int introDone;
    /**
     * Seconds left on the coins-2 player countdown; when it reaches 0 with timerActive set,
     * advance forces a shot.
     */
    float elapsed;
    int timerActive;
    float dragTimerA;
    float dragTimerB;
    public final SwingSprite background;
    /**
     * Vertical swing handed to hero.launch; isOnPlatform also subtracts it from target 1's
     * velocity when predicting its height.
     */
    float swingSpeed;
    /**
     * Wraps within 0 to 8 while swingSpeed is nonzero and is -1 otherwise.
     */
    float swingPhase;
    /**
     * Counts down to 0 while score is 1; held at 1 while stage is -1 and score is 0.
     */
    float lockTimer;
    int shotCount;
    int savedAmmo;
    /**
     * Score the player must reach in the coins-3 mode; set by rollTarget.
     */
    int targetScore;
    int anyLaneActive;
    public int hitCount;
    int currentSlot;
    /**
     * Player's remaining shots; ammoLeft below is the opponent's.
     */
    int ammo;
    int resultCode;
    int streak;
    public final Random random;
    /**
     * Seconds spent in the opponent turn; over 5 forces the opponent to fire, and each opponent
     * shot resets it.
     */
    float holdTime;
    int pendingLaunch;
    /**
     * Shots left before stage advances; refilled to 3 each time it reaches 0.
     */
    int stageShotsLeft;
    int pauseCounter;
    public List<Object> debris;
    Vector2 tipOffset;

    Rectangle targetBox;
    float targetHeight;
    Rectangle hitBox;
    public final List<Object> decorations;
    public final MatchListener listener;
    int ammoLeft;
    int opponentScore;
    int streakExtra;
    int zeroCount;
    int lastOutcome;
    /**
     * 0 is the player's turn, 1 the opponent's, -1 waits for pendingMode before advance does
     * anything past the trail effect.
     */
    int turnState;
    /**
     * Selects which of the two scoring branches chooseAiMove uses.
     */
    int aiMode;
    float aiDelay;
    WrappingSprite[] particles;

    /**
     * Added to the stopper's y to place the hero once it has landed (moving 2).
     */
    float hookOffset;
    float tiltX;
    float tiltY;

    /**
     * Hits credited for the last shot, taken from hitCount or, for the coins-2 opponent, from
     * slotIndex.
     */
    int roundBonus;
    int comboHits;
    /**
     * In coins 2 when it is not the player's turn, resolveLanding uses this as the shot's hits
     * instead of the local hitCount.
     */
    int slotIndex;
    float phaseTime;

    int phaseBonus;
    /**
     * Restore set for the coins-2 replay; this class only reads these fields, to put the launcher,
     * swing and all four targets back before refiring.
     */
    float restSeg0Y;
    float restSeg0X;
    float restSeg1Y;
    float restSeg1X;
    float restSeg2Y;
    float restSeg2X;
    float restSeg3Y;
    float restSeg3X;
    float restSeg0VelX;
    float restSeg0VelY;
    float restSeg1VelX;
    float restSeg1VelY;
    float restSeg2VelX;
    float restSeg2VelY;
    float restSeg3VelX;
    float restSeg3VelY;

    float restoredSwing;
    int turnMark;
    float restoredBallX;
    float restoredBallY;
    float restoredBallVy;
    float restoredBallAngle;

    /**
     * Snapshot taken at each coins-2 player shot: launcher position, velocity and angle, swing,
     * and every target's position and velocity.
     */
    float savedBallX;
    float savedBallY;
    float savedBallVelY;
    float savedBallAngle;
    float savedSwing;
    float savedSeg0X;
    float savedSeg0Y;
    float savedSeg0VelX;
    float savedSeg0VelY;
    float savedSeg1X;
    float savedSeg1Y;
    float savedSeg1VelX;
    float savedSeg1VelY;
    float savedSeg2X;
    float savedSeg2Y;
    float savedSeg2VelX;
    float savedSeg2VelY;
    float savedSeg3X;
    float savedSeg3Y;
    float savedSeg3VelX;
    float savedSeg3VelY;
    int savedBest;

    int scoreAdded;
    int fuse;
    int flagV;
    int windX;
    int windY;
    int maxTurns;
    int turnCount;
    int probeIndex;
    float launchSpeed;
    int powerLevel;
    float bestFlagAll;
    int countD;
    int stage;
    int score;
    int pendingSwing;
    int height;
    int touchCount;
    int lastPhase;
    int loopIndex;
    int bounceCount;
    int lastScoreA;
    int lastScoreB;
    int frameCount;
    int flagA;
    int flagB;
    int flagC;
    public float matchTime;
    float bonusTime;

    /**
     * flag true starts at stage -1 with one shot per stage and lockTimer 1; false starts at stage
     * 0 with three shots per stage and draws the first launcher target angle.
     */
    public Match(MatchListener listener1, Boolean flag) {
        prevTiltX = -1f;
        prevTiltY = -1f;
        hero = new ProjectileBottle(3.5f, 4.6f);
        ball = new SpinningBottle2(2f, 4.6f);
        segments = new ArrayList<SpinningBottle>();
        // Four targets are added in turn, so currentSegment ends up referring to the last one
        // until a loop reassigns it.
        currentSegment = new SpinningBottle(0, 0);
        segments.add(currentSegment);
        currentSegment = new SpinningBottle(0, 0);
        segments.add(currentSegment);
        currentSegment = new SpinningBottle(0, 0);
        segments.add(currentSegment);
        currentSegment = new SpinningBottle(0, 0);
        segments.add(currentSegment);
        leftArm = new SplashEffect(0.0f, 0.0f, 0, 1.5f, 6.0f, 6.0f);
        rightArm = new SplashEffect(0.0f, 0.0f, 0, 1.5f, 6.0f, 6.0f);
        hitBurst = new SprayEffect(0.0f, 0.0f);
        leftBurst = new SprayEffect(0.0f, 0.0f);
        rightBurst = new SprayEffect(0.0f, 0.0f);
        ground = new BouncingBall(11.5f, 4.6f);
        // These are static, so every BouncingBall shares them; with gravityScale 4 the hero must
        // be within 4/2 - 0.3 = 1.7 units of the stopper's y to be stopped by it.
        BouncingBall.maxSpeed = 1f;
        BouncingBall.gravityScale = 4f;
        ammo = 10;
        leftPad = 0;
        events = 0f;
        streak = 0;
        phaseTimer = 0;
        gravityScale = 1f;
        trailEffect = new BlinkTimer(0.0f, 0.0f);
        // Started and stopped at once; advance restarts it whenever it is not running.
        trailEffect.start(4.0f, 3.0f, 3.7f, 1.0f, 1.0f, 0);
        trailEffect.stop();
        resetPending = 0;
        rewardPending = 0;
        introDone = 0;
        // Ten-second countdown and drag timers, matching the values resolveLanding restores when
        // the turn returns to the player in coins 2.
        elapsed = 10f;
        timerActive = 0;
        dragTimerA = 10f;
        dragTimerB = 10f;
        holdTime = 0f;
        pendingLaunch = 0;
        background = new SwingSprite(0.0f, 0.0f);
        score = 0;
        resultCode = 0;
        scoreAdded = 0;
        countD = 0;
        turnMark = 0;
        bestFlagAll = 0f;
        phaseTime = 0f;
        maxTurns = 10;
        powerLevel = 1;
        pendingSwing = 0;
        height = 0;
        flagV = 0;
        windX = 0;
        launchSpeed = 2.5f;
        phaseBonus = 0;
        turnCount = 0;
        touchCount = 0;
        tiltX = 0f;
        tiltY = 0f;
        fuse = 0;
        random = new Random();
        swingSpeed = 0f;
        swingPhase = -1f;
        // In coins 3 with no savedBottles, a tutorialStep of 7 or more wraps back to 0 and is
        // saved before a new target score is drawn.
        if (SaveData.coins == 3 && SaveData.savedBottles == 0) {
            if (SaveData.tutorialStep >= 7) {
                SaveData.tutorialStep = 0;
                SaveData.saveSettings(BottleShootAssets.game.getFileIO(), SaveData.highScore);
            }
            rollTarget();
        }
        // The stage chosen here decides what applyLaunchImpulse does; stage -1 matches none of its
        // branches.
        if (flag) {
            stage = -1;
            lockTimer = 1f;
            stageShotsLeft = 1;
        } else {
            lockTimer = 0f;
            stage = 0;
            stageShotsLeft = 3;
            // Stage 0, so this only draws ball.targetAngle and does not launch anything.
            applyLaunchImpulse();
            if (SaveData.aimGuide) {
                // Picks a sign, then a magnitude, giving a swing anywhere in (-4, 4).
                if (random.nextFloat() > 0.5f) {
                    swingSpeed = random.nextFloat() * 4f;
                } else {
                    swingSpeed = random.nextFloat() * -4f;
                }
            }
            // Each coins-3 start raises controlMode and lowers tutorialStep; dropping below 0
            // clamps it to 0 and sets roundLatch, which scoreRound later reads.
            if (SaveData.coins == 3 && SaveData.savedBottles == 0) {
                SaveData.controlMode++;
                SaveData.tutorialStep--;
                if (SaveData.tutorialStep < 0) {
                    SaveData.roundLatch = 1;
                    SaveData.tutorialStep = 0;
                } else {
                    SaveData.roundLatch = 0;
                }
                SaveData.saveSettings(BottleShootAssets.game.getFileIO(), SaveData.highScore);
            }
        }
        // Start values for the power animation in advance; each shot resets power, powerSpeed and
        // powerBoost to these when aimGuide is on.
        power = 240f;
        powerLimit = 24f;
        powerSpeed = 300f;
        powerBoost = 0f;
        tipOffset = new Vector2(0.0f, 0.0f);
        hitBox = new Rectangle(5.2f, 3.2f, 1.6f, 1.6f);
        decorations = new ArrayList<Object>();
        debris = new ArrayList<Object>();
        ammoLeft = 10;
        opponentScore = 0;
        streakExtra = 0;
        zeroCount = 0;
        lastOutcome = -1;
        turnState = 0;
        // Coins 2 starts with turnState -1, so advance waits until pendingMode supplies whose turn
        // it is.
        if (SaveData.coins == 2) {
            turnState = -1;
        }
        targetHeight = 0f;
        frameCount = 0;
        // First opponent delay lies in [1, 2) seconds.
        aiDelay = random.nextFloat() + 1f;
        tiltX = 0f;
        // Without vibration the three statics are random in [0, 0.5); with it they are fixed.
        if (!SaveData.vibrationEnabled) {
            countF = random.nextFloat() * 0.5f;
            volume = random.nextFloat() * 0.5f;
            volumeBase = random.nextFloat() * 0.5f;
        } else {
            countF = 0.0f;
            volume = 0.0f;
            volumeBase = 0.2f;
        }
        // Sixty sprites are created up front, using the shared loopIndex as the counter.
        int n = 60;
        particles = new WrappingSprite[n];
        this.loopIndex = 0;
        while (this.loopIndex < n) {
            particles[this.loopIndex] = new WrappingSprite(0.0f, 0.0f);
            ++this.loopIndex;
        }
        flagA = 1;
        flagB = 0;
        flagC = 0;
        friction = 0.5f;
        cosmetics = new ArrayList<Object>();
        effects = new ArrayList<Object>();
        projectile = new DroppingBottle(0.0f, 0.0f);
        listener = listener1;
        matchTime = 0f;
        phase = 0;
        lastPhase = 1;
        shotCount = 0;
        bounceCount = 0;
        bonusTime = 0f;
        lastScoreA = 0;
        lastScoreB = 0;
        pauseCounter = 0;
        // turn is consumed here, so only the first match built after it is set plays the whistle.
        if (Match.turn == 1) {
            Match.turn = 0;
            if (stage != -1) {
                BottleShootAssets.playSoundAt(BottleShootAssets.whistleStartSound, 0.3f);
            }
        }
        targetBox = new Rectangle(0.5f, 0.5f, 2.4f, 4.0f);
        SaveData.shotsFired = 0;
        aiMode = 0;
        // nextFloat() > 0.55 holds with probability 0.45, so coins 1 picks aiMode 0 about 45% of
        // the time and aiMode 1 otherwise.
        if (SaveData.coins == 1) {
            if (random.nextFloat() > 0.55f) {
                aiMode = 0;
            } else {
                aiMode = 1;
            }
        }
    }

    /**
     * Stops the hero at the stopper, and on the one frame a shot comes to rest in play (moving 1,
     * no x velocity, x below 20) banks its hits into the shooter's score, caps that score at 1000,
     * passes the turn and prepares the opponent's move; while the hero still moves it runs
     * checkHits instead.
     */
    private void resolveLanding() {
        // Stop the bottle at the ground line
        if (hero.listA.x > ground.listA.x - 0.27f) {
            // Example: stopper at y 4.6 stops the hero only for y strictly between 2.9 and 6.3.
            if (hero.listA.y > ground.listA.y - BouncingBall.gravityScale /2f + 0.3f && hero.listA.y < ground.listA.y + BouncingBall.gravityScale /2f - 0.3f) {
                hero.listA.x = ground.listA.x - 0.27f;
                hero.Velocity.x = 0f;
            }
        } else if (hero.Velocity.x == 0f) {
            // Once the hero has stopped anywhere left of the stopper line, it is snapped onto that
            // line too.
            hero.listA.x = ground.listA.x - 0.27f;
        }
        if (hero.moving == 1 && hero.Velocity.x == 0f && hero.listA.x <20f) {
            // score is 0 in normal stage play; stage -1 or phaseTimer 1 set it to 1, and at
            // phaseTimer 0 that case refunds the shot and redraws aiMode.
            if (stage != -1 && phaseTimer != 1) {
                score = 0;
            } else {
                score = 1;
                if (phaseTimer == 0) {
                    ammo++;
                }
                if (random.nextFloat() > 0.55f) {
                    aiMode = 0;
                } else {
                    aiMode = 1;
                }
            }
            // Setting moving to 2 makes this block run once per shot; advance then pins the hero
            // to the stopper.
            hero.moving = 2;
            applyLaunchImpulse();
            if (turnState == 1 && SaveData.coins == 2) {
                ball.targetAngle = restoredBallAngle;
            }
            if (stage >= 0 && SaveData.aimGuide) {
                float f = random.nextFloat() > 0.5f ? 7f : -7f;
                swingSpeed = random.nextFloat() * f;
            }
            roundBonus = hitCount;
            // A coins-2 player shot records its hits in currentSlot and flags a reward before
            // syncing; an opponent turn in coins 2 takes its hits from slotIndex.
            if (SaveData.coins == 2 && turnState == 0) {
                currentSlot = roundBonus;
                rewardPending = 1;
                MainActivity.session.syncTurn();
            } else if (SaveData.coins == 2) {
                roundBonus = slotIndex;
                hitCount = roundBonus;
            }
            // The player's turn passes to the opponent only in coins 1 or 2 with opponent ammo
            // left; the opponent's turn passes back only while the player has ammo, and coins 2
            // restarts the 10-second countdown.
            if (turnState == 0) {
                playerScore += roundBonus;
                if (playerScore > 1000) {
                    playerScore = 1000;
                }
                if ((SaveData.coins == 1 || SaveData.coins == 2) && ammoLeft > 0) {
                    turnState = 1;
                    holdTime = 0f;
                }
            } else {
                opponentScore += roundBonus;
                if (opponentScore > 1000) {
                    opponentScore = 1000;
                }
                if (ammo > 0) {
                    turnState = 0;
                    if (SaveData.coins == 2) {
                        elapsed = 10f;
                        dragTimerA = 10f;
                        dragTimerB = 10f;
                        timerActive = 1;
                    }
                }
            }
            // Each new opponent turn waits [0.3, 1.3) seconds and gets a fresh alignment from
            // chooseAiMove.
            if (turnState == 1) {
                aiDelay = random.nextFloat() + 0.3f;
                targetHeight = chooseAiMove();
            }
            // A score-1 shot at phaseTimer 0 discards the player's points and streak and hands the
            // turn back to the player.
            if (score == 1 && phaseTimer == 0) {
                playerScore = 0;
                streak = 0;
                turnState = 0;
            }
            // This subtracts roundBonus from playerScore whichever side just shot.
            if (phaseTimer == 1) {
                playerScore -= roundBonus;
            }
        }
        // While the hero still moves, every frame tests it against the targets, so one shot can
        // collect several hits.
        if (hero.moving == 1 && hero.Velocity.x != 0f && hero.listA.x <20f) {
            checkHits();
            if (stage != -1 && phaseTimer != 1) {
                score = 0;
            } else {
                score = 1;
                if (random.nextFloat() > 0.55f) {
                    aiMode = 0;
                } else {
                    aiMode = 1;
                }
            }
        }
    }


    /**
     * Ends the match when the current mode's end condition holds; each ending sets phase 2 and
     * flips brightness and music volume between 0 and 1, then calls are no-ops until a new match.
     */
    private void scoreRound() {
        if (phase == 2) {
            return;
        }

        // Coins 0 ends only when the player's ammo reaches 0; the crowd cheers only when
        // playerScore beats highScore and is at least 30.
        if (SaveData.coins == 0) {
            if (ammo > 0) {
                return;
            }
            phase = 2;
            if (SaveData.brightness > 0.7f) {
                SaveData.brightness = 0.0f;
                BottleShootAssets.bgMusic.setVolume(0.0f);
            } else {
                SaveData.brightness = 1.0f;
                BottleShootAssets.bgMusic.setVolume(1.0f);
            }
            if (playerScore <= SaveData.highScore || playerScore < 30) {
                BottleShootAssets.playSoundAt(BottleShootAssets.whistleOverSound, 0.3f);
            } else {
                BottleShootAssets.playSoundAt(BottleShootAssets.whistleOverSound, 0.3f);
                BottleShootAssets.playSound(BottleShootAssets.crowdCheerSound);
            }
            return;
        }

        if (SaveData.coins == 1 || SaveData.coins == 2) {
            // The match goes on while someone has ammo and a side that is out is not behind.
            // Example: ammo 0, ammoLeft 3, opponent 12, player 10 makes the second clause false
            // and ends it.
            if ((ammo > 0 || ammoLeft > 0) && (ammo > 0 || opponentScore <= playerScore) && (ammoLeft > 0 || playerScore <= opponentScore)) {
                return;
            }
            phase = 2;
            if (SaveData.brightness > 0.7f) {
                SaveData.brightness = 0.0f;
                BottleShootAssets.bgMusic.setVolume(0.0f);
            } else {
                SaveData.brightness = 1.0f;
                BottleShootAssets.bgMusic.setVolume(1.0f);
            }
            // Outcome codes: 0 when the opponent is higher, 1 when the player is higher, 2 on a
            // tie, which counts toward both totals.
            if (opponentScore > playerScore) {
                lastOutcome = 0;
                winCount++;
            } else if (opponentScore < playerScore) {
                lastOutcome = 1;
                lossCount++;
            } else if (opponentScore == playerScore) {
                lastOutcome = 2;
                winCount++;
                lossCount++;
            }
            BottleShootAssets.playSoundAt(BottleShootAssets.whistleOverSound, 0.3f);
            // The cheer plays only once the series reaches three results or a two-result margin,
            // and only when lossCount leads.
            if (winCount + lossCount >= 3 || winCount - lossCount == -2 || winCount - lossCount == 2) {
                if (lossCount > winCount) {
                    BottleShootAssets.playSound(BottleShootAssets.crowdCheerSound);
                }
            }
            return;
        }

        // The remaining modes end when ammo runs out or playerScore reaches targetScore.
        if (ammo > 0 && playerScore < targetScore) {
            return;
        }
        phase = 2;
        // Stored progress is cleared with zeros as soon as the match ends.
        SaveData.saveGame(BottleShootAssets.game.getFileIO(), 0, 0, 0, 0, 0);
        if (SaveData.brightness > 0.7f) {
            SaveData.brightness = 0.0f;
            BottleShootAssets.bgMusic.setVolume(0.0f);
        } else {
            SaveData.brightness = 1.0f;
            BottleShootAssets.bgMusic.setVolume(1.0f);
        }
        // Missing the target cuts musicVolume by 30% in integer steps, with a floor set by
        // graphicsQuality. Example: 40 becomes 28; 20 at quality 0 becomes 14, which is below 15,
        // so it is redrawn as 15 to 19.
        if (targetScore > playerScore) {
            lastOutcome = 0;
            winCount++;
            SaveData.musicVolume -= (SaveData.musicVolume * 30) / 100;
            if (SaveData.graphicsQuality == 0) {
                if (SaveData.musicVolume < 15) {
                    SaveData.musicVolume = (int)(random.nextFloat() * 5f) + 15;
                }
            } else if (SaveData.graphicsQuality == 1) {
                if (SaveData.musicVolume < 20) {
                    SaveData.musicVolume = (int)(random.nextFloat() * 5f) + 20;
                }
            } else if (SaveData.musicVolume < 25) {
                SaveData.musicVolume = (int)(random.nextFloat() * 5f) + 25;
            }
        } else if (targetScore <= playerScore) {
            // Reaching the target raises musicVolume by 10, 15 or 20% by quality, restarting from
            // targetScore when that is higher. Example: 30 with target 35 at quality 1 gives 35 +
            // 4 = 39, then 5 ammo left adds 2 for 41.
            lastOutcome = 1;
            lossCount++;
            if (targetScore >= SaveData.musicVolume) {
                if (SaveData.graphicsQuality == 0) {
                    SaveData.musicVolume = targetScore + (SaveData.musicVolume * 10) / 100;
                } else if (SaveData.graphicsQuality == 1) {
                    SaveData.musicVolume = targetScore + (SaveData.musicVolume * 15) / 100;
                } else {
                    SaveData.musicVolume = targetScore + (SaveData.musicVolume * 20) / 100;
                }
            } else if (SaveData.graphicsQuality == 0) {
                SaveData.musicVolume += (SaveData.musicVolume * 10) / 100;
            } else if (SaveData.graphicsQuality == 1) {
                SaveData.musicVolume += (SaveData.musicVolume * 15) / 100;
            } else {
                SaveData.musicVolume += (SaveData.musicVolume * 20) / 100;
            }
            SaveData.musicVolume += ammo / 2;
            SaveData.controlMode--;
            SaveData.effectsVolume++;
            // roundLatch turns the next win into tutorialStep 1; otherwise each win adds 2, and
            // from 7 up graphicsQuality rises, with every third level raising powerUpLevel.
            if (SaveData.roundLatch == 1) {
                SaveData.tutorialStep = 1;
                SaveData.roundLatch = 0;
            } else {
                SaveData.tutorialStep += 2;
            }
            if (SaveData.tutorialStep >= 7) {
                SaveData.graphicsQuality++;
                if (SaveData.graphicsQuality % 3 == 0) {
                    SaveData.powerUpLevel++;
                }
            }
            BottleShootAssets.playSound(BottleShootAssets.crowdCheerSound);
        }
        BottleShootAssets.playSoundAt(BottleShootAssets.whistleOverSound, 0.3f);
    }



    /**
     * Draws targetScore near musicVolume: up to a third above or a quarter below, with 15 as the
     * base when musicVolume is 15 or less. Example: musicVolume 30 gives 30 to 39 or 23 to 30; the
     * base gives 15 to 19 or 12 to 15.
     */
    void rollTarget() {
        if (SaveData.musicVolume > 15) {
            if (random.nextFloat() > 0.5f) {
                targetScore = SaveData.musicVolume + (int)((random.nextFloat() / 3f) * SaveData.musicVolume);
            } else {
                targetScore = SaveData.musicVolume - (int)((random.nextFloat() / 4f) * SaveData.musicVolume);
            }
        } else if (random.nextFloat() > 0.5f) {
            targetScore = (int)((random.nextFloat() / 3f) * 15f) + 15;
        } else {
            targetScore = 15 - (int)((random.nextFloat() / 4f) * 15f);
        }
    }

    /**
     * Uses the shared loopIndex field as its counter, as do settleSegments and checkHits, so none
     * of them may run inside another's loop.
     */
    public void updateSegments(float dt) {
        loopIndex = 0;
        while (loopIndex < segments.size()) {
            segments.get(loopIndex).advance(dt);
            loopIndex++;
        }
    }

    /**
     * Per-frame step in which only dt and hitFlag are read; a nonzero hitFlag fires the player's
     * shot when the hero is at rest, ammo remains and the hero is not already flying.
     */
    public void advance(float dt, float f, int hitFlag, Vector2 point, Vector2 vec) {
        // After a coins-3 match ends at tutorialStep 7 or more, the two side bursts restart each
        // time they go idle.
        if (SaveData.coins == 3 && phase == 2 && SaveData.tutorialStep >= 7) {
            if (leftBurst.state == 0) {
                leftBurst.spray(new Vector2(1f, 0.6f), 5f, 12f, 26, 45f);
            }
            if (rightBurst.state == 0) {
                rightBurst.spray(new Vector2(11f, 0.6f), 5f, 12f, 26, 90f);
            }
        }

        // In coins 2 a shotsFired value of 1 to 3 during phase 0 ends the match at once, as a
        // forced loss when SocialShare reports online.
        if ((SaveData.shotsFired == 1 || SaveData.shotsFired == 2 || SaveData.shotsFired == 3) && phase == 0 && SaveData.coins == 2) {
            if (SocialShare.isOnline()) {
                finishRound(1, 1);
            } else {
                finishRound(0, 1);
            }
            return;
        }

        if (turnState == 1) {
            aiDelay -= dt;
            if (aiDelay <= 0f) {
                aiDelay = 0f;
            }
        }

        // Runs on the first frame only; coins 2 clears rewardPending and syncs once.
        if (introDone == 0) {
            if (SaveData.coins == 2) {
                rewardPending = 0;
                MainActivity.session.syncTurn();
            }
            introDone = 1;
        }
        // Because of the early return below, the trail keeps running only while turnState is -1
        // and is stopped on every later frame.
        if (!trailEffect.isRunning()) {
            trailEffect.start(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1);
        }
        trailEffect.advance(dt);

        if (pendingMode != -1 && turnState == -1) {
            turnState = pendingMode;
            pendingMode = -1;
        }

        if (turnState == -1) {
            return;
        }

        trailEffect.stop();

        if (turnState == 1) {
            holdTime += dt;
        }

        // Bodies freeze after the match ends, yet settleSegments still runs and can relaunch idle
        // targets.
        if (phase != 2) {
            ball.update(dt);
            hero.update(dt);
            ground.advance(dt);
            updateSegments(dt);
        }
        settleSegments(4);

        // Example: swingSpeed 4, swingPhase 7.9 and dt 0.05 give 8.1, which wraps to exactly 0.
        if (SaveData.aimGuide) {
            if (swingSpeed != 0f) {
                swingPhase += swingSpeed * dt;
                if (swingPhase <= 0f) {
                    swingPhase = 8f;
                } else if (swingPhase >= 8f) {
                    swingPhase = 0f;
                }
            } else {
                swingPhase = -1f;
            }

            // power falls by powerSpeed per second while powerSpeed drops 160 per second; once
            // power is above 12 with powerSpeed negative it locks at exactly 12, which ends this
            // block, and an exact 12 reached any other way becomes 11.99 so the block keeps
            // running.
            if (power != 12f) {
                powerBoost += 7f * dt;
                if (powerBoost >= 0.7f) {
                    powerBoost = 0.7f;
                }
                power -= powerSpeed * dt;
                powerSpeed -= 160f * dt;
                if (power > 12f && powerSpeed < 0f) {
                    power = 12f;
                    powerSpeed = 300f;
                } else if (power == 12f) {
                    power = 11.99f;
                }
            }
        }

        // The countdown clamps at 0 so the forced-shot test in the player branch can compare with
        // exactly 0.
        if (timerActive == 1) {
            elapsed -= dt;
            if (elapsed < 0f) {
                elapsed = 0f;
            }
        }

        background.update(dt);
        leftArm.advance(dt);
        rightArm.advance(dt);
        hitBurst.advance(dt);
        leftBurst.advance(dt);
        rightBurst.advance(dt);

        // Stage -1 with score 0 keeps lockTimer held at 1.
        if (score == 1) {
            lockTimer -= dt;
            if (lockTimer <= 0f) {
                lockTimer = 0f;
            }
        } else if (stage == -1) {
            lockTimer = 1f;
        }

        // A request of 1 resets both arms and moves to 2; the left arm launches at (4, 2), and the
        // right follows at (8, 2) once the left has run over 0.2 seconds. The sequence ends when
        // the right arm is running with elapsed 0.
        if (leftPad >= 1) {
            if (leftPad == 1) {
                leftArm.elapsed = 0f;
                rightArm.elapsed = 0f;
                leftArm.state = 0;
                rightArm.state = 0;
                leftArm.active = 0;
                rightArm.active = 0;
                leftPad = 2;
            }
            // tipOffset is one shared vector that is overwritten for each arm's launch point.
            if (leftArm.state == 0 && leftArm.active == 0) {
                leftArm.launch(tipOffset.set(4f, 2f), 10f, 0.6f);
            } else if (leftArm.state != 0) {
                float bg = leftArm.elapsed;
            }
            if (rightArm.state == 0 && leftArm.elapsed > 0.2f && leftArm.active == 0) {
                rightArm.launch(tipOffset.set(8f, 2f), 10f, 0.6f);
            } else if (rightArm.state != 0 && rightArm.elapsed == 0f) {
                leftPad = 0;
            }
        }

        // In the player's turn, a coins-2 countdown that hits 0 stops itself and fires as if
        // hitFlag were set.
        if (turnState == 0) {
            events = 0f;
            if (SaveData.coins == 2 && timerActive == 1 && elapsed == 0f) {
                timerActive = 0;
                hitFlag = 1;
            }
            // The shot starts 1.5 units right of the launcher at its height, and per-shot counters
            // reset so checkHits counts hits for this shot alone.
            if (hitFlag != 0 && hero.Velocity.x == 0f && ammo > 0 && hero.moving != 1) {
                BottleShootAssets.playSound(BottleShootAssets.bulletSound);
                hero.setPosition(ball.listA.x + 1.5f, ball.listA.y);
                hero.launch(swingSpeed);
                comboHits = 0;
                hitCount = 0;
                if (SaveData.coins == 0 && SaveData.aimGuide) {
                    power = 240f;
                    powerSpeed = 300f;
                    powerBoost = 0f;
                }
                // phaseTimer 1 fires without spending ammo.
                if (phaseTimer == 0) {
                    ammo--;
                }
                scoreAdded = 0;
                // Coins 2 records the state at the moment of the shot so it can be compared or
                // replayed.
                if (SaveData.coins == 2) {
                    savedBallX = ball.listA.x;
                    savedBallY = ball.listA.y;
                    savedBallVelY = ball.Velocity.y;
                    savedBallAngle = ball.targetAngle;
                    // ammo has just been decremented, so adding 1 stores the count from before
                    // this shot.
                    savedBest = ammo + 1;
                    savedSwing = swingSpeed;
                    savedSeg0X = segments.get(0).listA.x;
                    savedSeg0Y = segments.get(0).listA.y;
                    savedSeg0VelX = segments.get(0).Velocity.x;
                    savedSeg0VelY = segments.get(0).Velocity.y;
                    savedSeg1X = segments.get(1).listA.x;
                    savedSeg1Y = segments.get(1).listA.y;
                    savedSeg1VelX = segments.get(1).Velocity.x;
                    savedSeg1VelY = segments.get(1).Velocity.y;
                    savedSeg2X = segments.get(2).listA.x;
                    savedSeg2Y = segments.get(2).listA.y;
                    savedSeg2VelX = segments.get(2).Velocity.x;
                    savedSeg2VelY = segments.get(2).Velocity.y;
                    savedSeg3X = segments.get(3).listA.x;
                    savedSeg3Y = segments.get(3).listA.y;
                    savedSeg3VelX = segments.get(3).Velocity.x;
                    savedSeg3VelY = segments.get(3).Velocity.y;
                }
            }
        } else if (SaveData.coins != 2) {
            // Because && binds tighter than ||, a hold of more than 5 seconds fires on its own
            // while the round is live and ammo is left. Without that, the AI waits for its chosen
            // alignment with the hero at rest and ammo left.
            if ((targetHeight == 0f && hero.Velocity.x == 0f && ammoLeft > 0 && isOnPlatform() || holdTime > 5f && ammoLeft > 0 && phase != 2)) {
                BottleShootAssets.playSound(BottleShootAssets.bulletSound);
                hero.setPosition(ball.listA.x + 1.5f, ball.listA.y);
                hero.launch(swingSpeed);
                comboHits = 0;
                hitCount = 0;
                if (SaveData.aimGuide) {
                    power = 240f;
                    powerSpeed = 300f;
                    powerBoost = 0f;
                }
                // Each opponent shot spends one of the opponent's own shots and restarts the
                // 5-second hold limit.
                ammoLeft--;
                scoreAdded = 0;
                holdTime = 0f;
            }
        } else if (resetPending == 1) {
            // Replay the shot from the stored restore state
            events = 0f;
            // Launcher and targets are put back before the hero is placed, so the replayed shot
            // starts from the restored launcher position.
            ball.listA.x = restoredBallX;
            ball.listA.y = restoredBallY;
            ball.Velocity.y = restoredBallVy;
            ball.targetAngle = restoredBallAngle;
            // The opponent's count comes from savedAmmo and is then decremented below for this
            // replayed shot.
            ammoLeft = savedAmmo;
            swingSpeed = restoredSwing;
            segments.get(0).listA.x = restSeg0X;
            segments.get(0).listA.y = restSeg0Y;
            segments.get(0).Velocity.x = restSeg0VelX;
            segments.get(0).Velocity.y = restSeg0VelY;
            segments.get(1).listA.x = restSeg1X;
            segments.get(1).listA.y = restSeg1Y;
            segments.get(1).Velocity.x = restSeg1VelX;
            segments.get(1).Velocity.y = restSeg1VelY;
            segments.get(2).listA.x = restSeg2X;
            segments.get(2).listA.y = restSeg2Y;
            segments.get(2).Velocity.x = restSeg2VelX;
            segments.get(2).Velocity.y = restSeg2VelY;
            segments.get(3).listA.x = restSeg3X;
            segments.get(3).listA.y = restSeg3Y;
            segments.get(3).Velocity.x = restSeg3VelX;
            segments.get(3).Velocity.y = restSeg3VelY;
            BottleShootAssets.playSound(BottleShootAssets.bulletSound);
            hero.setPosition(ball.listA.x + 1.5f, ball.listA.y);
            hero.launch(swingSpeed);
            comboHits = 0;
            hitCount = 0;
            if (SaveData.aimGuide) {
                power = 240f;
                powerSpeed = 300f;
                powerBoost = 0f;
            }
            ammoLeft--;
            scoreAdded = 0;
            resetPending = 0;
        } else if (phase == 0) {
            // In coins 2, while no replay is pending, an opponent turn in phase 0 accumulates time
            // in events.
            events += dt;
        }

        // After a shot lands, the hero rides with the stopper; scoreAdded makes the stage
        // bookkeeping run once per shot.
        if (hero.moving == 2) {
            hero.listA.y = ground.listA.y + hookOffset;
            if (scoreAdded == 0) {
                scoreAdded = 1;
                if (phaseTimer == 0) {
                    stageShotsLeft--;
                    if (stageShotsLeft < 0) {
                        stageShotsLeft = 0;
                    }
                }
                // The stage advances only through phaseTimer-0 shots; each new stage gets a fresh
                // impulse and three more shots.
                if (stageShotsLeft == 0 && phaseTimer == 0) {
                    stage++;
                    applyLaunchImpulse();
                    stageShotsLeft = 3;
                    // Stage 0 swings within (-4, 4) and later stages within (-7, 7).
                    if (stage >= 0 && SaveData.aimGuide) {
                        float f2;
                        if (stage == 0) {
                            f2 = random.nextFloat() > 0.5f ? 4f : -4f;
                            swingSpeed = random.nextFloat() * f2;
                        } else {
                            f2 = random.nextFloat() > 0.5f ? 7f : -7f;
                            swingSpeed = random.nextFloat() * f2;
                        }
                    }
                }
                // phaseTimer is cleared before the end check, so the next shot spends ammo again.
                phaseTimer = 0;
                scoreRound();
            }
        }

        // Runs every frame after the landing bookkeeping, so a shot that stops this frame has
        // scoreAdded set again on the next.
        resolveLanding();
        // The player running out of ammo is checked only once the hero has stopped, so a hit in
        // flight can still refund a shot first.
        if (ammo == 0 && hero.Velocity.x == 0f && phase != 2) {
            scoreRound();
        }
    }

    /**
     * The first pass marks whether any of the first count targets is active; count must not exceed
     * the list size of 4.
     */
    public void settleSegments(int count) {
        anyLaneActive = 0;
        loopIndex = 0;
        while (loopIndex < count) {
            currentSegment = segments.get(loopIndex);
            if (currentSegment.active != 0) {
                anyLaneActive = 1;
            }
            loopIndex++;
        }
        // Idle targets relaunch with x speed in (-2, 0] and upward speed in [10, 12). Target 0
        // always relaunches, the others only while some target is active, and the scan stops at a
        // target still rising below y 4, so later targets wait.
        loopIndex = 0;
        while (loopIndex < count) {
            currentSegment = segments.get(loopIndex);
            if (currentSegment.active == 0 && (loopIndex == 0 || anyLaneActive == 1)) {
                currentSegment.setVelocity(-(random.nextFloat() * 2f), random.nextFloat() * 2f + 10f);
            } else if (currentSegment.Velocity.y > 0f && currentSegment.listA.y < 4f) {
                return;
            }
            loopIndex++;
        }
    }

    /**
     * Ends the match with a fixed result and overwrites, rather than adds to, the static totals:
     * forceLoss 1 gives outcome 1 with 0 and 2, anything else gives outcome 0 with 2 and 0. It
     * does nothing once phase is 2.
     */
    public void finishRound(final int forceLoss, final int playCrowd) {
        if (phase == 2) {
            return;
        }

        // playCrowd 1 adds the whistle, and on this path the cheer too.
        if (forceLoss == 1) {
            phase = 2;
            if (SaveData.brightness > 0.7f) {
                SaveData.brightness = 0.0f;
                BottleShootAssets.bgMusic.setVolume(0.0f);
            } else {
                SaveData.brightness = 1.0f;
                BottleShootAssets.bgMusic.setVolume(1.0f);
            }
            if (playCrowd == 1) {
                BottleShootAssets.playSoundAt(BottleShootAssets.whistleOverSound, 0.3f);
                BottleShootAssets.playSound(BottleShootAssets.crowdCheerSound);
            }
            lastOutcome = 1;
            winCount = 0;
            lossCount = 2;
            return;
        }

        // Same ending steps as above, but without the cheer.
        phase = 2;
        if (SaveData.brightness > 0.7f) {
            SaveData.brightness = 0.0f;
            BottleShootAssets.bgMusic.setVolume(0.0f);
        } else {
            SaveData.brightness = 1.0f;
            BottleShootAssets.bgMusic.setVolume(1.0f);
        }
        if (playCrowd == 1) {
            BottleShootAssets.playSoundAt(BottleShootAssets.whistleOverSound, 0.3f);
        }
        lastOutcome = 0;
        winCount = 2;
        lossCount = 0;
    }

    /**
     * Sets up motion for the current stage; stage -1 and stages above 7 match no branch and change
     * nothing.
     */
    void applyLaunchImpulse() {
        // Stage 0 only aims: it draws ball.targetAngle in [3.5, 6.0), redrawing up to 10 times
        // until it lies more than 0.25 from the launcher's y, and keeps the last draw if none
        // does.
        if (stage == 0) {
            // Pick a new target angle that differs noticeably from the current height
            probeIndex = 10;
            while (probeIndex > 0) {
                ball.targetAngle = random.nextFloat() * 2.5f + 3.5f;
                if (ball.targetAngle - ball.listA.y > 0.25f || ball.targetAngle - ball.listA.y < -0.25f) {
                    break;
                }
                probeIndex--;
            }
            probeIndex = 0;
            return;
        }

        // Each later stage adds faster or combined motion to the launcher and stopper.
        if (stage == 1) {
            ball.launch(0f, random.nextFloat() * 0.6f + 6.7f);
        } else if (stage == 2) {
            // Example, stage 2: the stopper gets an upward speed in [2.7, 3.3), and the launcher
            // is relaunched in [6.7, 7.3) only if its vertical velocity is exactly 0.
            ground.setVelocity(0f, random.nextFloat() * 0.6f + 2.7f);
            if (ball.Velocity.y != 0f) {
                return;
            }
            ball.launch(0f, random.nextFloat() * 0.6f + 6.7f);
        } else if (stage == 3) {
            ground.setVelocity(0f, random.nextFloat() * 0.6f + 3.7f);
            if (ball.Velocity.y != 0f) {
                return;
            }
            ball.launch(0f, random.nextFloat() * 0.6f + 6.7f);
        } else if (stage == 4) {
            ball.launch(0f, random.nextFloat() * 0.6f + 7.7f);
            if (ground.Velocity.y != 0f) {
                return;
            }
            ground.setVelocity(0f, random.nextFloat() * 0.6f + 3.7f);
        } else if (stage == 5) {
            ball.launch(0f, random.nextFloat() * 0.6f + 4.2f);
            if (ground.Velocity.y != 0f) {
                return;
            }
            ground.setVelocity(0f, random.nextFloat() * 0.6f + 3.7f);
        } else if (stage == 6) {
            ball.launch(0f, random.nextFloat() * 0.6f + 8.7f);
            ground.setVelocity(0f, random.nextFloat() * 0.6f + 2.7f);
        } else if (stage == 7) {
            ball.launch(0f, random.nextFloat() * 2f + 8f);
            ground.setVelocity(0f, random.nextFloat() * 2f + 3f);
        }
    }

    /**
     * Returns the opponent's alignment target for isOnPlatform: 0 means fire when the launcher
     * lines up with two targets, otherwise a height gap. Tier 0 gives [0.2, 0.6), tier 1 gives
     * [0.05, 0.25), and tier 2 gives [0, 0.1).
     */
    public float chooseAiMove() {
        int tier = 0;
        // When the opponent is not ahead, 0 is returned with probability 0.6, else tier 2; ahead
        // by 1 to 5 gives tier 1 and by more than 5 gives tier 0.
        if (aiMode == 0) {
            if (opponentScore <= playerScore) {
                tier = 0;
                if (random.nextFloat() > 0.4f) {
                    return 0f;
                }
                tier = 2;
            } else {
                tier = 0;
                if (opponentScore <= playerScore + 5) {
                    tier = 1;
                }
            }
            // A low shot count, at or below a draw in [2, 5), also returns 0.
            if (ammoLeft <= random.nextFloat() * 3f + 2f) {
                return 0f;
            }
        } else {
            // Behind by 7 or more picks tier 1 or 2 and returns 0 half the time; behind by 2 to 6
            // gives tier 1, otherwise tier 0.
            tier = 0;
            if (opponentScore <= playerScore - 7) {
                if (random.nextFloat() > 0.5f) {
                    tier = 2;
                } else {
                    tier = 1;
                }
                if (random.nextFloat() > 0.5f) {
                    return 0f;
                }
            } else if (opponentScore <= playerScore - 2) {
                tier = 1;
            }
            // When the player's ammo is at or below a draw in [1, 4), a wide gap in [0.5, 0.9) is
            // returned nine times in ten.
            if (ammo <= random.nextFloat() * 3f + 1f && random.nextFloat() > 0.1f) {
                return random.nextFloat() * 0.4f + 0.5f;
            }
        }

        // Only tier 0 and tier 1 are tested here, so any other tier falls through to the narrowest
        // range.
        if (tier == 0) {
            return random.nextFloat() * 0.4f + 0.2f;
        }
        if (tier == 1) {
            return 0.05f + random.nextFloat() * 0.2f;
        }
        return 0.1f * random.nextFloat();
    }

    /**
     * Opponent firing test used by advance. A nonzero targetHeight compares the launcher with
     * target 1's height predicted 0.33 seconds ahead, after subtracting swingSpeed from its
     * velocity.
     */
    public boolean isOnPlatform() {
        // Example: target 1 at y 3, velocity 2, swing 1 predicts 3.33; with targetHeight 0.3 the
        // launcher must be in (3.596, 3.664) or (2.996, 3.064).
        if (targetHeight != 0f) {
            return (ball.listA.y - (segments.get(1).listA.y + (segments.get(1).Velocity.y - swingSpeed) * 0.33f) < targetHeight + 0.034f) && (ball.listA.y - (segments.get(1).listA.y + (segments.get(1).Velocity.y - swingSpeed) * 0.33f) > targetHeight - 0.034f)
                    || (segments.get(1).listA.y + (segments.get(1).Velocity.y - swingSpeed) * 0.33f - ball.listA.y < targetHeight + 0.034f) && (segments.get(1).listA.y + (segments.get(1).Velocity.y - swingSpeed) * 0.33f - ball.listA.y > targetHeight - 0.034f);
        }
        // The six clauses cover every pair of targets, so this holds when the launcher is within
        // 0.25 of at least two targets' heights.
        return (Math.abs(ball.listA.y - segments.get(0).listA.y) < 0.25f && (Math.abs(ball.listA.y - segments.get(1).listA.y) < 0.25f || Math.abs(ball.listA.y - segments.get(2).listA.y) < 0.25f || Math.abs(ball.listA.y - segments.get(3).listA.y) < 0.25f))
                || (Math.abs(ball.listA.y - segments.get(1).listA.y) < 0.25f && (Math.abs(ball.listA.y - segments.get(2).listA.y) < 0.25f || Math.abs(ball.listA.y - segments.get(3).listA.y) < 0.25f))
                || (Math.abs(ball.listA.y - segments.get(2).listA.y) < 0.25f && Math.abs(ball.listA.y - segments.get(3).listA.y) < 0.25f);
    }

    /**
     * Each target touching the hero bursts, moves to (7, 0) and counts as a hit. From the second
     * hit in one shot onward, the shooter gains a shot (the player only while score is 0) and
     * extends its streak; a first hit resets both streaks.
     */
    public void checkHits() {
        loopIndex = 0;
        while (loopIndex < segments.size()) {
            currentSegment = segments.get(loopIndex);
            if (OverlapTester.overlaps(hero.listB, currentSegment.listB)) {
                hitBurst.spray(currentSegment.listA, 5f, 7f, 5, 45f);
                currentSegment.setPosition(7f, 0f);
                hitCount++;
                comboHits++;
                // Example: three targets in one shot give hitCount 3 and two extra shots;
                // comboHits restarts at 0 on each launch.
                if (comboHits > 1) {
                    if (turnState == 0) {
                        if (score == 0) {
                            ammo++;
                            streak++;
                        }
                    } else {
                        ammoLeft++;
                        streakExtra++;
                    }
                } else {
                    streak = 0;
                    streakExtra = 0;
                }
                BottleShootAssets.playSound(BottleShootAssets.glassBreakSound);
            }
            loopIndex++;
        }
    }
}
