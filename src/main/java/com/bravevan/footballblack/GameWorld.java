/*
 * Runs one match of a ball-kicking game: a launch angle sweeps between 0 and 90 degrees, a tap
 * fires the ball from a fixed tee at (1.95, 1.4), and a goal counts once the ball passes x 8.7.
 * The constructor reads and adjusts the shared GameSave counters for the game type selected by
 * GameSave.pauseTimer (0 to 3). update advances every sprite by one step and launches or clears
 * the ball. It calls onLanded each frame to count at most one goal per shot. Once the ball rests
 * away from the tee, update resets it, re-randomises the post and calls endRound. endRound and
 * setOutcome both set phase to 2, which freezes ball physics, and record the result in the static
 * lowerCount/upperCount tallies and GameSave. When pauseTimer is 2, each shot's layout is copied
 * into the sent* fields before MainActivity.instance.postSendUpdate, and the other side's shot is
 * replayed from the hold* fields.
 */
package com.bravevan.footballblack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameWorld {

    /**
     * Static flag shared by all worlds: when it is 1, the next constructor clears it and plays the
     * start whistle, unless the world starts paused (state -1).
     */
    static int resetPending;
    public static float Velocity = 8.0F;
    /**
     * Static result tallies kept across worlds; endRound increments one or both per finished
     * match, while setOutcome overwrites them with 2-0 or 0-2.
     */
    public static int lowerCount;
    public static int upperCount;
    /**
     * Wind components are drawn again by each constructor, each in [0, 0.5), or fixed at 0, 0 and
     * 0.2 when GameSave.vibrationSetting is true.
     */
    public static float windX;
    public static float windY;
    public static float windZ;
    public static final com.game.framework.core.math.Vector2 gravity = new com.game.framework.core.math.Vector2(0.0F, -4.6F);
    /**
     * Mode handed in from outside while the world waits in mode -1; update copies it into mode and
     * sets this back to -1.
     */
    public static int pendingState = -1;
    /**
     * Goals by the player in mode 0, capped at 500 by onLanded.
     */
    public int score;
    /**
     * Goal count the player must reach when pauseTimer is 3 or higher; set by chooseTarget and
     * compared in endRound.
     */
    int targetDistance;
    float holdSpin;
    float holdSwing;
    float holdZ;
    float holdX;
    float holdY;
    float minSwing;
    /**
     * Float countdown of up to 10 attempts for each resampling loop in update; after 10 failed
     * attempts it is exactly 0, which triggers the fallback draw.
     */
    float retryCount;
    float nextWidth;
    /**
     * Result of goalChecker.checkHit each frame: 1, 2 or 3 moves the ball through landLeft,
     * landCenter or landRight; any other value leaves it alone.
     */
    int landingResult;
    /**
     * Mode 0 launch velocity: 25 units along the current angle.
     */
    float jumpVelX;
    float jumpVelY;
    /**
     * Snapshot of the swing and post layout taken at a mode-0 launch when pauseTimer is 2, just
     * before postSendUpdate is called with flagC 1.
     */
    float sentSwingPosition;
    float sentSwingDirection;
    float sentSwingPeriod;
    float sentPostX;
    float sentCurrentPostY;
    float sentPostY;
    /**
     * Received velocity and swing start replayed in mode 1 when pauseTimer is 2; flagB 1 marks a
     * new set together with holdSpin, holdSwing, holdX, holdY and holdZ.
     */
    float holdVelX;
    float holdVelY;
    float holdSwingStart;
    float nextTargetX;
    public String[] labels = new String[5];
    float startAngle = -1.0F;
    float startSwing = -1.0F;
    /**
     * Launch angle in degrees, moved by angleSpeed * delta each frame; angleDirection flips at 0
     * and at 90, so the angle can overshoot either end by one step.
     */
    float angle = 0.0F;
    float angleDirection = 1.0F;
    /**
     * Post swing offset; it only moves when swingPeriod is not -1, which acts as "swing off".
     */
    float swingPosition = 0.0F;
    float swingDirection2 = 1.0F;
    float swingPeriod = -1.0F;
    public final Pickup ballBody = new Pickup(1.0F, 4.6F);
    public final BallSprite pole = new BallSprite(1.0F, 4.6F);
    public final Spinner leftSpring = new Spinner(0.9F, 2.63F, 0);
    public final Spinner rightSpring = new Spinner(9.9F, 2.63F, 1);
    public final Ballist ballist = new Ballist(1.95F, 1.4F);
    public final FadeSprite trajectory = new FadeSprite();
    public final GoalChecker goalChecker = new GoalChecker(6.5F, 2.5F, 0.5F);
    PlayerRagdoll leftRagdoll = new PlayerRagdoll(0.0F, 0.0F, 0, 1.5F, 6.0F, 6.0F);
    PlayerRagdoll rightRagdoll = new PlayerRagdoll(0.0F, 0.0F, 0, 1.5F, 6.0F, 6.0F);
    ConfettiBurst leftPad = new ConfettiBurst(0.0F, 0.0F);
    ConfettiBurst rightPad = new ConfettiBurst(0.0F, 0.0F);
    public final TargetSprite ground = new TargetSprite(11.5F, 4.6F);
    /**
     * Kicks the player still has: a counted kick takes one, a goal (not on the warm-up shot) gives
     * one back, and endRound can end the match when it reaches 0.
     */
    int freeJumps;
    /**
     * Celebration state: 1 asks update to reset both ragdolls, 2 means they are running, 0 means
     * idle.
     */
    int roundFlag;
    /**
     * Consecutive goals by the player; cleared when a shot comes to rest without a goal in mode 0.
     */
    int landCount;
    int landedFrames;
    public int bestFlag;
    public int bestFlagAll;
    float zoom;
    float elapsed;
    /**
     * 0 while idle or in flight; 1 once the ball lands on the post via results 1 or 3 or drops
     * with no horizontal speed; 2 after onLanded counts a goal. While it is 1, or 2 with the ball
     * grounded, a tap clears the ball and flight time runs 1.9 times faster.
     */
    int landingState;
    /**
     * Set to 1 when onLanded counts a goal for the current shot, so the goal is not counted again;
     * cleared when the ball is reset to the tee.
     */
    int landed;
    int jumpCount;
    int bounceFrames;
    int hitFrames;
    int missFrames;
    int shotCount;
    int shakeFrames;
    float shakeAmount;
    /**
     * Offset added to the post heights, from -0.3 to 0.5: each goal raises it by 0.2 (for example,
     * four goals take it from -0.3 to the 0.5 cap).
     */
    float height;
    int cameraMode;
    int soundOn;
    int musicOn;
    int tutorialStep;
    public final BlinkTimer rope;
    int flagB;
    int flagC;
    int syncState;
    int syncFrames;
    int sentPackets;
    int receivedPackets;
    int lostPackets;
    int resendCount;
    int flagS;
    int flagD;
    float timeLeft;
    int flagU;
    float limitA;
    float limitB;
    float timeBonus;
    public final Swinger aim;
    /**
     * 1 during the warm-up shot fired from the paused start; that shot scores nothing and uses up
     * no kick, and fade runs down while it is set.
     */
    int roundOver;
    int kickCount;
    int saveCount;
    int postHits;
    int barHits;
    float cameraX;
    float cameraY;
    int maxKicks;
    int kickStep;
    int goalStreak;
    int missStreak;
    int perfectCount;
    int bounceCount;
    float kickPower;
    int leftScore;
    int rightScore;
    int drawCount;
    float spinAngle;
    float spinSpeed;
    int pauseFlag;
    int helpShown;
    public final Random random;
    float drift;
    float driftTarget;
    /**
     * -1 until the warm-up tap (which makes it 0), then 4 after every shot comes to rest; swing
     * tracking of the post needs it above 1.
     */
    int state;
    /**
     * Fade level: held at 1 while paused at the start, then lowered by delta toward 0 during the
     * warm-up shot.
     */
    float fade;
    float viewWidth;
    float viewMargin;
    float viewHeight;
    float viewOffset;
    com.game.framework.core.math.Vector2 gravityVec;
    com.game.framework.core.math.Rectangle bounds;
    public final List<Object> events;
    public List<Object> pendingEvents;
    /**
     * Kicks the opponent still has in mode 1: each opponent kick takes one and each opponent goal
     * gives one back.
     */
    int roundsLeft;
    /**
     * Goals by the opponent in mode 1, capped at 500; endRound compares it with score when
     * pauseTimer is 1 or 2.
     */
    int bestRounds;
    int failedRounds;
    int drawRounds;
    /**
     * Match result set by endRound or setOutcome: 0 loss, 1 win, 2 draw, -1 not decided.
     */
    int lastOutcome;
    /**
     * Whose turn it is: 0 the player, 1 the opponent (kicked automatically or replayed from
     * received data), -1 waiting for pendingState.
     */
    int mode;
    float speedFactor;
    int lastResult;
    /**
     * Delay before the automatic opponent kick when pauseTimer is 1; measured against chargeTime.
     */
    float jumpWindow;
    ScreenWrapSprite[] slots;
    int slotIndex;
    int levelIndex;
    int levelProgress;
    int levelBonus;
    float levelScale;
    public final List<Object> items;
    public final List<Object> spareItems;
    public final MarkerSprite anchor;
    public final Host host;
    /**
     * phase 2 means the match is over: ball and spring updates stop, and endRound and setOutcome
     * return early.
     */
    public float phaseTimer;
    public int phase;
    int multiplier;
    int pendingJumps;
    int missed;
    float bounceTime;
    int lastJumps;
    int comboCount;
    int bestCombo;
    com.game.framework.core.math.Rectangle hitBox;
    float angleSpeed;
    float chargeTime;
    /**
     * Upper swing bound, always 1 above minSwing; the [minSwing, maxSwing] range is used when
     * swingPeriod exceeds 1.85, otherwise the swing runs over [0, 4].
     */
    float maxSwing;
    // Read by GameScreen: cupRound 1 shows the chase stats only, fadeTimer fades the results in,
    // playerTag is the opponent's coins and flagE the fourth value of the chase save.
    static int cupRound;
    float fadeTimer;
    int coinsWon;
    int playerTag;
    int goalKind;
    int flagE;
    int flagAB;
    float velX;
    float velY;

    /**
     * Builds a fresh match. With pause true the world starts at state -1, and the first tap fires
     * a fixed warm-up shot instead of a scored kick. Most fields get literal start values, and the
     * wind, drift, jumpWindow and swing range are drawn from random.
     */
    public GameWorld(Host host, Boolean pause) {
        TargetSprite.defaultWidth = 1.0F;
        TargetSprite.defaultHeight = 4.0F;
        freeJumps = 1;
        if (GameSave.pauseTimer == 2) {
            freeJumps = 1;
        }
        roundFlag = 0;
        landCount = 0;
        landedFrames = 0;
        bestFlag = 0;
        bestFlagAll = 0;
        zoom = 1.0F;
        elapsed = 0.0F;
        landingState = 0;
        landed = 0;
        jumpCount = 0;
        bounceFrames = 0;
        hitFrames = 0;
        missFrames = 0;
        shotCount = 0;
        shakeFrames = 0;
        shakeAmount = 0.0F;
        height = -0.3F;
        cameraMode = 0;
        soundOn = 1;
        musicOn = 1;
        tutorialStep = 0;
        rope = new BlinkTimer(0.0F, 0.0F);
        rope.start(4.0F, 3.0F, 3.7F, 1.0F, 1.0F, 0);
        rope.reset();
        flagB = 0;
        flagC = 0;
        syncState = 0;
        syncFrames = 0;
        sentPackets = 0;
        receivedPackets = 0;
        lostPackets = 0;
        resendCount = 0;
        flagS = 0;
        flagD = 0;
        timeLeft = 10.0F;
        flagU = 0;
        limitA = 10.0F;
        limitB = 10.0F;
        timeBonus = 0.0F;
        aim = new Swinger(0.0F, 0.0F);
        roundOver = 0;
        kickCount = 0;
        saveCount = 0;
        postHits = 0;
        barHits = 0;
        cameraX = 0.0F;
        cameraY = 0.0F;
        maxKicks = 10;
        kickStep = 1;
        goalStreak = 0;
        missStreak = 0;
        perfectCount = 0;
        bounceCount = 0;
        kickPower = 2.5F;
        leftScore = 0;
        rightScore = 0;
        drawCount = 0;
        spinAngle = 0.0F;
        spinSpeed = 0.0F;
        pauseFlag = 0;
        helpShown = 0;
        random = new Random();
        drift = 0.0F;
        driftTarget = -1.0F;
        // Stage start for pauseTimer 3 with savedScore 0: a missCount of 7 or more is reset to 0
        // and saved before a new target is drawn.
        if (GameSave.pauseTimer == 3 && GameSave.savedScore == 0) {
            if (GameSave.missCount >= 7) {
                GameSave.missCount = 0;
                GameSave.save(Assets.game.d(), GameSave.scoreRecord);
            }
            chooseTarget();
        }
        if (pause) {
            state = -1;
            fade = 1.0F;
        } else {
            fade = 0.0F;
            state = 0;
            // With GameSave.gameOver set, drift is drawn in (-4, 4), with the sign picked by a
            // coin flip.
            if (GameSave.gameOver) {
                if (random.nextFloat() > 0.5F) {
                    drift = random.nextFloat() * 4.0F;
                } else {
                    drift = random.nextFloat() * -4.0F;
                }
            }
            // For an unpaused stage start, a missCount that goes below zero is clamped to 0 and
            // flags rank 1. For example, 7 is reset to 0 above, the decrement gives -1, and the
            // result is rank 1 with missCount 0; from 3 the result is 2 with rank 0.
            if (GameSave.pauseTimer == 3 && GameSave.savedScore == 0) {
                GameSave.moneyTotal++;
                GameSave.missCount--;
                if (GameSave.missCount < 0) {
                    GameSave.rank = 1;
                    GameSave.missCount = 0;
                } else {
                    GameSave.rank = 0;
                }
                GameSave.save(Assets.game.d(), GameSave.scoreRecord);
            }
        }
        viewWidth = 240.0F;
        viewMargin = 24.0F;
        viewHeight = 300.0F;
        viewOffset = 0.0F;
        gravityVec = new com.game.framework.core.math.Vector2(0.0F, 0.0F);
        bounds = new com.game.framework.core.math.Rectangle(5.2F, 3.2F, 1.6F, 1.6F);
        events = new ArrayList<>();
        pendingEvents = new ArrayList<>();
        roundsLeft = 1;
        if (GameSave.pauseTimer == 2) {
            roundsLeft = 1;
        }
        bestRounds = 0;
        failedRounds = 0;
        drawRounds = 0;
        lastOutcome = -1;
        mode = 0;
        if (GameSave.pauseTimer == 2) {
            mode = -1;
        }
        speedFactor = 0.0F;
        lastResult = 0;
        // Initial automatic-kick delay, in [1, 2) seconds.
        jumpWindow = random.nextFloat() + 1.0F;
        spinAngle = 0.0F;
        float windStrength;
        if (!GameSave.vibrationSetting) {
            windX = random.nextFloat() * 0.5F;
            windY = random.nextFloat() * 0.5F;
            windStrength = random.nextFloat() * 0.5F;
        } else {
            windX = 0.0F;
            windY = 0.0F;
            windStrength = 0.2F;
        }
        windZ = windStrength;
        // All 60 slot sprites are built up front, so slots never holds null.
        slots = new ScreenWrapSprite[60];
        slotIndex = 0;
        while (slotIndex < 60) {
            slots[slotIndex] = new ScreenWrapSprite(0.0F, 0.0F);
            slotIndex++;
        }
        levelIndex = 1;
        levelProgress = 0;
        levelBonus = 0;
        levelScale = 0.5F;
        items = new ArrayList<>();
        spareItems = new ArrayList<>();
        anchor = new MarkerSprite(0.0F, 0.0F);
        this.host = host;
        phaseTimer = 0.0F;
        phase = 0;
        multiplier = 1;
        pendingJumps = 0;
        missed = 0;
        bounceTime = 0.0F;
        lastJumps = 0;
        comboCount = 0;
        bestCombo = 0;
        if (resetPending == 1) {
            resetPending = 0;
            if (state != -1) {
                Assets.playSoundAtVolume(Assets.whistleStartSound, 0.3F);
            }
        }
        hitBox = new com.game.framework.core.math.Rectangle(0.5F, 0.5F, 2.4F, 4.0F);
        // update ends a pauseTimer 2 match at once when GameSave.retryCount is 1 to 3, so it is
        // cleared here to keep a new world from finishing on its first frame.
        GameSave.retryCount = 0;
        // A stats-only result view (cupRound 1) lasts until the next world.
        cupRound = 0;
        // The third argument is the gap from currentPostY up to height + 4.5; for example, with
        // height -0.3 and currentPostY 2.0 it is 2.2.
        if (state != -1) {
            goalChecker.setPostAndReset(6.5F, goalChecker.currentPostY, height + 4.5F - goalChecker.currentPostY);
        }
        if (state > 1 && swingPeriod != -1.0F) {
            goalChecker.currentPostY = swingPosition;
            goalChecker.setPost(goalChecker.currentPostY, height + 4.5F - goalChecker.currentPostY);
        }
        angleSpeed = 90.0F;
        // Swing range for later: minSwing in [0.7, 3.0) and maxSwing 1 above it.
        minSwing = random.nextFloat() * 2.3F + 0.7F;
        maxSwing = minSwing + 1.0F;
    }

    /**
     * Counts a goal the first time the ball passes x 8.7 in a shot while landed and landingState
     * are both 0; setting landed to 1 and landingState to 2 keeps later frames of the same shot
     * from counting again. In mode 0 it raises score and height and, when pauseTimer is 0, checks
     * the two records. In other modes it credits the opponent with a goal and a kick.
     */
    private void onLanded() {
        if (mode == 0) {
            if (!(ballist.position.x > 8.7F) || landed != 0 || landingState != 0) {
                return;
            }
            landed = 1;
            landingState = 2;
            if (roundOver == 0) {
                score++;
                if (score > 500) {
                    score = 500;
                }
                height += 0.2F;
                if (height > 0.5F) {
                    height = 0.5F;
                }
                if (GameSave.pauseTimer == 0) {
                    // A new scoreRecord is celebrated only the first time in a run (bestFlag) and
                    // only when a non-zero record existed; beating a record of 0 just sets the
                    // flag. The banner needs an old record of at least 5. waveCount is raised
                    // along with it, so the else-branch only fires for a score above waveCount but
                    // not above scoreRecord.
                    if (score > GameSave.scoreRecord) {
                        if (GameSave.scoreRecord != 0 && bestFlag == 0) {
                            if (GameSave.scoreRecord >= 5) {
                                GameScreen.instance.message = "ALL TIME BEST";
                                GameScreen.instance.messageTimer = 1.0F;
                            }
                            Assets.playSound(Assets.clapsSound);
                            roundFlag = 1;
                            bestFlag = 1;
                        } else if (GameSave.scoreRecord == 0) {
                            bestFlag = 1;
                        }
                        GameSave.scoreRecord = score;
                        // The checksum is recomputed from the new record on every update, so the
                        // two fields stay paired.
                        GameSave.scoreChecksum = GameSave.computeChecksum(GameSave.scoreRecord);
                        GameSave.waveCount = score;
                    } else if (score > GameSave.waveCount) {
                        if (GameSave.waveCount != 0 && bestFlagAll == 0) {
                            Assets.playSound(Assets.clapsSound);
                            roundFlag = 1;
                            bestFlagAll = 1;
                        } else if (GameSave.waveCount == 0) {
                            bestFlagAll = 1;
                        }
                        GameSave.waveCount = score;
                    }
                }
            } else {
                // The warm-up shot (roundOver set) only claps and starts the celebration; it adds
                // no score and returns below before freeJumps is increased.
                roundFlag = 1;
                Assets.playSound(Assets.clapsSound);
            }
            landCount++;
            landedFrames = 0;
            if (roundOver != 0) {
                return;
            }
            freeJumps++;
        } else {
            if (!(ballist.position.x > 8.7F) || landed != 0 || landingState != 0) {
                return;
            }
            landed = 1;
            landingState = 2;
            if (roundOver == 0) {
                bestRounds++;
                if (bestRounds > 500) {
                    bestRounds = 500;
                }
            }
            failedRounds++;
            landedFrames = 0;
            roundsLeft++;
        }
        landedFrames++;
    }

    /**
     * Called after each shot comes to rest, it decides whether the match is over; it does nothing
     * when phase is already 2 or the game type's end condition is not yet met. Ending sets phase
     * to 2, flips GameSave.masterVolume between 0 and 1 (passing the same value to
     * backgroundMusic), and records the result for the game type. The crowd cheer at the end is
     * reached from the pauseTimer 0 branch when its louder whistle plays, and from the pauseTimer
     * 1 and 2 branch when upperCount leads.
     */
    private void endRound() {
        if (phase == 2) {
            return;
        }
        if (GameSave.pauseTimer == 0) {
            if (freeJumps > 0) {
                return;
            }
            phase = 2;
            if (GameSave.masterVolume > 0.7F) {
                GameSave.masterVolume = 0.0F;
                Assets.backgroundMusic.a(0.0F);
            } else {
                GameSave.masterVolume = 1.0F;
                Assets.backgroundMusic.a(1.0F);
            }
            // The quiet whistle is used unless this run set a new record (bestFlag) of at least 30.
            if (bestFlag == 0 || score < 30) {
                Assets.playSoundAtVolume(Assets.whistleOverSound, 0.2F);
                return;
            }
            Assets.playSoundAtVolume(Assets.whistleOverSound, 0.3F);
        } else if (GameSave.pauseTimer != 1 && GameSave.pauseTimer != 2) {
            if (freeJumps > 0 && score < targetDistance) {
                return;
            }
            phase = 2;
            GameSave.saveProgress(Assets.game.d(), 0, 0, 0, 0);
            if (GameSave.masterVolume > 0.7F) {
                GameSave.masterVolume = 0.0F;
                Assets.backgroundMusic.a(0.0F);
            } else {
                GameSave.masterVolume = 1.0F;
                Assets.backgroundMusic.a(1.0F);
            }
            if (targetDistance > score) {
                lastOutcome = 0;
                lowerCount++;
                // A loss keeps 70% of pointsTotal through integer division; for example, 25 loses
                // 750 / 100 = 7 and becomes 18.
                GameSave.pointsTotal -= GameSave.pointsTotal * 30 / 100;
                // keep at least a minimum that grows with the stage, randomly nudged
                if (GameSave.unlockCount == 0) {
                    // The floor is (missCount - 1) * 2 plus 7, 9 or 12 for unlockCount 0, 1 or
                    // higher, and the nudge (int)(nextFloat * 2) is 0 or 1. For example,
                    // unlockCount 0 and missCount 3 give a floor of 11, so a total of 8 becomes
                    // 10, 11 or 12.
                    if (GameSave.pointsTotal < (GameSave.missCount - 1) * 2 + 7) {
                        GameSave.pointsTotal = (GameSave.missCount - 1) * 2 + 7;
                        if (!(random.nextFloat() > 0.5F)) {
                            GameSave.pointsTotal = GameSave.pointsTotal - (int) (random.nextFloat() * 2.0F);
                        } else {
                            GameSave.pointsTotal = GameSave.pointsTotal + (int) (random.nextFloat() * 2.0F);
                        }
                    }
                } else if (GameSave.unlockCount == 1) {
                    if (GameSave.pointsTotal < (GameSave.missCount - 1) * 2 + 9) {
                        GameSave.pointsTotal = (GameSave.missCount - 1) * 2 + 9;
                        if (!(random.nextFloat() > 0.5F)) {
                            GameSave.pointsTotal = GameSave.pointsTotal - (int) (random.nextFloat() * 2.0F);
                        } else {
                            GameSave.pointsTotal = GameSave.pointsTotal + (int) (random.nextFloat() * 2.0F);
                        }
                    }
                } else if (GameSave.pointsTotal < (GameSave.missCount - 1) * 2 + 12) {
                    GameSave.pointsTotal = (GameSave.missCount - 1) * 2 + 12;
                    if (!(random.nextFloat() > 0.5F)) {
                        GameSave.pointsTotal = GameSave.pointsTotal - (int) (random.nextFloat() * 2.0F);
                    } else {
                        GameSave.pointsTotal = GameSave.pointsTotal + (int) (random.nextFloat() * 2.0F);
                    }
                }
            } else {
                lastOutcome = 1;
                upperCount++;
                int bonus;
                // A win pays targetDistance plus the unused kicks times 2, 3 or 5 by hitCount; for
                // example, a target of 12 with 3 kicks left at hitCount 1 gives 21.
                if (GameSave.hitCount == 0) {
                    bonus = freeJumps * 2;
                } else if (GameSave.hitCount == 1) {
                    bonus = freeJumps * 3;
                } else {
                    bonus = freeJumps * 5;
                }
                GameSave.pointsTotal = targetDistance + bonus;
                GameSave.moneyTotal--;
                GameSave.highScoreA++;
                // Progress after a win: coming from rank 1 resets missCount to 1, otherwise it
                // grows by 2. Reaching 7 or more adds an unlock, and every third unlock raises
                // hitCount, which widens chooseTarget's range.
                if (GameSave.rank == 1) {
                    GameSave.missCount = 1;
                    GameSave.rank = 0;
                } else {
                    GameSave.missCount += 2;
                }
                if (GameSave.missCount >= 7) {
                    GameSave.unlockCount++;
                    if (GameSave.unlockCount % 3 == 0) {
                        GameSave.hitCount++;
                    }
                }
                Assets.playSound(Assets.crowdCheerSound);
            }
            Assets.playSoundAtVolume(Assets.whistleOverSound, 0.3F);
            return;
        } else {
            // pauseTimer 1 or 2: the match continues while either side has kicks, unless one side
            // is out of kicks and behind. It ends when both are out, when the player has no kicks
            // and bestRounds exceeds score, or when the opponent has no kicks and score exceeds
            // bestRounds.
            if ((freeJumps > 0 || roundsLeft > 0) && (freeJumps > 0 || bestRounds <= score) && (roundsLeft > 0 || score <= bestRounds)) {
                return;
            }
            phase = 2;
            if (GameSave.masterVolume > 0.7F) {
                GameSave.masterVolume = 0.0F;
                Assets.backgroundMusic.a(0.0F);
            } else {
                GameSave.masterVolume = 1.0F;
                Assets.backgroundMusic.a(1.0F);
            }
            if (bestRounds > score) {
                lastOutcome = 0;
                lowerCount++;
            } else if (bestRounds < score) {
                lastOutcome = 1;
                upperCount++;
            } else if (bestRounds == score) {
                lastOutcome = 2;
                lowerCount++;
                upperCount++;
            }
            Assets.playSoundAtVolume(Assets.whistleOverSound, 0.3F);
            // The cheer plays only when upperCount leads and either at least 3 results have been
            // tallied or the lead is exactly 2; for example, 1-0 returns silently, while 0-2 or
            // 1-2 cheers.
            if (lowerCount + upperCount < 3 && lowerCount - upperCount != -2 && lowerCount - upperCount != 2 || upperCount <= lowerCount) {
                return;
            }
        }
        Assets.playSound(Assets.crowdCheerSound);
    }

    /**
     * Picks targetDistance by hitCount: 7 to 15 for 0, 10 to 20 for 1, 15 to 25 for 2, and 15 to
     * 30 beyond that (both ends inclusive).
     */
    void chooseTarget() {
        int target;
        if (GameSave.hitCount == 0) {
            target = random.nextInt(9) + 7;
        } else if (GameSave.hitCount == 1) {
            target = random.nextInt(11) + 10;
        } else {
            if (GameSave.hitCount == 2) {
                target = random.nextInt(11);
            } else {
                target = random.nextInt(16);
            }
            target += 15;
        }
        targetDistance = target;
    }

    /**
     * Advances the world by delta seconds. tapped is the input tap (1 means tapped), but the
     * method may overwrite it for automatic, timed or replayed kicks. A tap with the ball resting
     * on the tee launches it, and a tap after it has settled clears it. Once the ball stops away
     * from the tee, the shot is closed and the next layout is drawn. goalChecker hits, the kick
     * timer, fades and celebrations are then updated.
     */
    public void update(float delta, float delta6, int tapped, com.game.framework.core.math.Vector2 gravity, com.game.framework.core.math.Vector2 wind) {
        trajectory.update(delta);
        // At the starting angleSpeed of 90 degrees per second, a full sweep from 0 to 90 takes one
        // second.
        angle += angleSpeed * delta * angleDirection;
        if (angle <= 0.0F) {
            angleDirection = 1.0F;
        } else if (angle >= 90.0F) {
            angleDirection = -1.0F;
        }
        if (swingPeriod != -1.0F) {
            // The swing moves 6 / swingPeriod units per second; for example, with a period of 2.0
            // it covers the 1-unit [minSwing, maxSwing] range in about a third of a second.
            swingPosition += 6.0F * delta * swingDirection2 / swingPeriod;
        }
        if (swingPeriod > 1.85F) {
            if (swingPosition <= minSwing) {
                swingDirection2 = 1.0F;
            } else if (swingPosition >= maxSwing) {
                swingDirection2 = -1.0F;
            }
        } else {
            if (swingPosition <= 0.0F) {
                swingDirection2 = 1.0F;
            } else if (swingPosition >= 4.0F) {
                swingDirection2 = -1.0F;
            }
        }

        // Confetti on both sides while a finished stage match (pauseTimer 3) has missCount at 7 or
        // more; each pad respawns whenever its state returns to 0.
        if (GameSave.pauseTimer == 3 && phase == 2 && GameSave.missCount >= 7) {
            if (leftPad.state == 0) {
                leftPad.spawn(new com.game.framework.core.math.Vector2(1.0F, 0.6F), 5.0F, 12.0F, 30, 45.0F);
            }
            if (rightPad.state == 0) {
                rightPad.spawn(new com.game.framework.core.math.Vector2(11.0F, 0.6F), 5.0F, 12.0F, 30, 90.0F);
            }
        }

        // While the ball flies, time runs 1.2 times faster, or 1.9 times once it has settled
        // (landingState 1, or 2 with the ball grounded). The scaled delta is used for everything
        // after this line, including the springs, timers and fade.
        if (ballist.state == 1) {
            delta *= landingState != 1 && (landingState != 2 || ballist.grounded != 1) ? 1.2F : 1.9F;
        }

        // In mode 1 the player's taps are ignored. When pauseTimer is 1, tapped stays 1 on every
        // frame once chargeTime reaches jumpWindow, so the same signal both launches the
        // opponent's kick and later clears its settled ball.
        if (mode == 1) {
            if (GameSave.pauseTimer == 1) {
                chargeTime += delta;
                if (chargeTime >= jumpWindow && GameSave.pauseTimer == 1) {
                    tapped = 1;
                } else {
                    tapped = 0;
                }
            } else {
                tapped = 0;
            }
        }

        // When the 10-second kick timer of pauseTimer 2 reaches 0 in mode 0, one kick is forced
        // and flagU is cleared so it fires only once.
        if (mode == 0 && GameSave.pauseTimer == 2 && phase == 0 && flagU == 1 && timeLeft == 0.0F) {
            flagU = 0;
            tapped = 1;
        }

        // A GameSave.retryCount of 1 to 3 during a pauseTimer 2 match ends it immediately: a win
        // when GameActions.isNetworkAvailable returns true, otherwise a loss, with sound in both
        // cases.
        if ((GameSave.retryCount == 1 || GameSave.retryCount == 2 || GameSave.retryCount == 3) && phase == 0
                && GameSave.pauseTimer == 2) {
            if (GameActions.isNetworkAvailable()) {
                setOutcome(1, 1);
            } else {
                setOutcome(0, 1);
            }
            return;
        }

        // On the first update only, a pauseTimer 2 world posts an update with flagC 0.
        if (flagD == 0) {
            if (GameSave.pauseTimer == 2) {
                flagC = 0;
                MainActivity.instance.postSendUpdate();
            }
            flagD = 1;
        }

        if (!rope.isActive()) {
            rope.start(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1);
        }
        rope.update(delta);

        // While in mode -1 the world waits for pendingState; until one arrives, nothing below this
        // point runs, so the ball, post and timers stay put while the angle and swing keep moving.
        if (pendingState != -1 && mode == -1) {
            mode = pendingState;
            pendingState = -1;
        }
        if (mode == -1) {
            return;
        }

        rope.reset();

        // apply the opponent's shot received over the network
        if (flagB == 1 && GameSave.pauseTimer == 2 && mode == 1) {
            flagB = 0;
            // The received swing and post layout is restored before tapped is forced, and the
            // launch below then uses holdVelX and holdVelY.
            swingPosition = holdSwingStart;
            swingDirection2 = holdSpin;
            swingPeriod = holdSwing;
            goalChecker.currentPostY = holdX;
            goalChecker.postY = holdY;
            goalChecker.position.x = holdZ;
            tapped = 1;
        }

        if (phase != 2) {
            leftSpring.update(delta);
            rightSpring.update(delta);
            ballist.update(delta);
        }

        // A launch needs the ball exactly at rest on the tee with zero velocity; these are the
        // values the ball is constructed with and reset to after every shot.
        if (tapped == 1
                && ballist.velocity.x == 0.0F
                && ballist.velocity.y == 0.0F
                && ballist.position.x == 1.95F
                && ballist.position.y == 1.4F) {
            // MainActivity.facebookHelper.show is called when fewer than 3 kicks remain,
            // pauseTimer is not 2, and either difficulty is 0 or pauseTimer is neither 0 nor 3.
            if (freeJumps < 3 && GameSave.pauseTimer != 2
                    && (GameSave.difficulty == 0 || GameSave.pauseTimer != 0 && GameSave.pauseTimer != 3)) {
                MainActivity.facebookHelper.show();
            }
            // The first tap from the paused start fires a fixed (20, 10) warm-up shot and marks it
            // with roundOver, so it neither scores nor uses up a kick.
            if (state == -1) {
                roundOver = 1;
                state++;
                Assets.playSoundAtVolume(Assets.whistleStartSound, 0.3F);
                ballist.launch(20.0F, 10.0F, 1, 1.0F);
            } else {
                if (mode == 0) {
                    // For example, at 30 degrees the launch velocity is about (21.65, 12.5).
                    jumpVelX = (float) Math.cos(Math.toRadians(angle)) * 25.0F;
                    jumpVelY = (float) Math.sin(Math.toRadians(angle)) * 25.0F;
                    ballist.launch(jumpVelX, jumpVelY, 1, 1.0F);
                } else if (GameSave.pauseTimer == 2) {
                    ballist.launch(holdVelX, holdVelY, 1, 1.0F);
                } else {
                    ballist.launch((float) Math.cos(Math.toRadians(angle)) * 25.0F, (float) Math.sin(Math.toRadians(angle)) * 25.0F, 1, 1.0F);
                }
                if (GameSave.pauseTimer == 2 && mode == 0) {
                    sentSwingDirection = swingDirection2;
                    sentSwingPeriod = swingPeriod;
                    sentSwingPosition = swingPosition;
                    sentCurrentPostY = goalChecker.currentPostY;
                    sentPostY = goalChecker.postY;
                    sentPostX = goalChecker.position.x;
                    flagC = 1;
                    MainActivity.instance.postSendUpdate();
                }
            }
            Assets.playSound(Assets.ballTapSound);
            // The left spring is moved to x 1.75 with mode 0 for the flight and is put back at x
            // 0.9 with mode 1 when the ball returns to the tee.
            leftSpring.mode = 0;
            leftSpring.position.x = 1.75F;
            if (roundOver == 0) {
                if (mode == 0) {
                    freeJumps--;
                    shotCount++;
                } else if (mode == 1) {
                    roundsLeft--;
                }
            }
            landingState = 0;
            flagS = 0;
        } else if (tapped == 1 || GameSave.pauseTimer == 2 && mode == 1 && flagS == 1) {
            if (landingState == 1 || landingState == 2 && ballist.grounded == 1) {
                ballist.velocity.x = 0.0F;
                ballist.velocity.y = 0.0F;
                ballist.position.x = 0.0F;
                ballist.position.y = 0.0F;
                ballist.state = 0;
                ballist.stuck = 0;
                landingState = 0;
                fade = 0.0F;
                trajectory.reset();
                flagS = 0;
                if (mode == 0 && GameSave.pauseTimer == 2) {
                    flagC = 3;
                    MainActivity.instance.postSendUpdate();
                }
            }
        }

        // Runs every frame, but onLanded counts at most one goal per shot because landed stays 1
        // until the ball is reset below.
        onLanded();

        // The ball has stopped away from the tee, either on its own or after being cleared above;
        // the ball is reset to the tee here, so this block runs once per shot.
        if (ballist.velocity.x == 0.0F
                && ballist.velocity.y == 0.0F
                && ballist.position.x != 1.95F
                && ballist.position.y != 1.4F) {
            trajectory.reset();
            landingState = 0;
            if (ballist.position.x <= 8.7F && mode == 0) {
                if (score < 15) {
                    height -= 0.2F;
                } else {
                    height -= 0.1F;
                }
                if (height < -0.3F) {
                    height = -0.3F;
                }
                height = -0.3F;
                // When pauseTimer is 0, a shot closed with score at most 5 starts a fresh run. One
                // kick is restored, a beaten record is saved, difficulty drops by 1 (not below 0),
                // a new best in GameSave.lives is submitted, and score and the record flags are
                // cleared.
                if (GameSave.pauseTimer == 0 && score <= 5) {
                    freeJumps++;
                    if (score > GameSave.scoreRecord) {
                        GameSave.save(Assets.game.d(), score);
                    }
                    GameSave.difficulty--;
                    if (GameSave.difficulty < 0) {
                        GameSave.difficulty = 0;
                    }
                    if (score > GameSave.lives) {
                        GameSave.lives = score;
                        GameSave.vibrationOn = true;
                        MainActivity.instance.postSubmitScore();
                    }
                    if (score >= 1) {
                        Assets.playSound(Assets.ohhCrowdSound);
                    }
                    score = 0;
                    bestFlag = 0;
                    bestFlagAll = 0;
                    landedFrames = 0;
                    GameScreen.instance.lastScore = 0;
                }
            }
            ballist.position.x = 1.95F;
            ballist.position.y = 1.4F;
            leftSpring.mode = 1;
            leftSpring.position.x = 0.9F;
            // A shot that scored nothing ends the goal streak of whichever side kicked.
            if (landed == 0) {
                if (mode == 0) {
                    landCount = 0;
                } else {
                    failedRounds = 0;
                }
            }
            landed = 0;
            roundOver = 0;
            // endRound is checked after every shot, before the turn switch, so a finished match
            // never hands the turn over.
            endRound();

            state = 4;
            // When pauseTimer is 1 or 2 and the opponent still has kicks, the turn passes to the
            // opponent (mode 1) after each player shot, with a new automatic-kick delay in [1,
            // 2.5) seconds.
            if (GameSave.pauseTimer != 0 && roundsLeft != 0 && GameSave.pauseTimer != 3 && mode == 0) {
                jumpWindow = random.nextFloat() * 1.5F + 1.0F;
                chargeTime = 0.0F;
                mode = 1;
                state = 4;
                if (GameSave.pauseTimer == 2) {
                    elapsed = 0.0F;
                    flagU = 0;
                    limitA = 10.0F;
                }
            } else if (mode == 1 && freeJumps != 0) {
                mode = 0;
                if (GameSave.pauseTimer == 2) {
                    timeLeft = 10.0F;
                    limitA = 10.0F;
                    limitB = 10.0F;
                    flagU = 1;
                    elapsed = 0.0F;
                }
            }

            // pick a new post height clearly different from the current one
            retryCount = 10.0F;
            // Draws the post height in [0.7, 4.0) up to 10 times, until it differs from the
            // current one by more than 0.7.
            while (retryCount > 0.0F) {
                goalChecker.postY = random.nextFloat() * 3.3F + 0.7F;
                if (goalChecker.currentPostY - goalChecker.postY > 0.7F || goalChecker.currentPostY - goalChecker.postY < -0.7F) {
                    goalChecker.currentPostY = goalChecker.postY;
                    break;
                }
                retryCount -= 1.0F;
            }
            if (retryCount == 0.0F) {
                goalChecker.currentPostY = random.nextFloat() * 3.3F + 0.7F;
            }
            retryCount = 10.0F;
            // Same for the post x, drawn in [5.5, 7.5) and compared with the current
            // goalChecker.position.x.
            while (retryCount > 0.0F) {
                nextTargetX = random.nextFloat() * 2.0F + 5.5F;
                if (goalChecker.position.x - nextTargetX > 0.7F || goalChecker.position.x - nextTargetX < -0.7F) {
                    break;
                }
                retryCount -= 1.0F;
            }
            if (retryCount == 0.0F) {
                nextTargetX = random.nextFloat() * 2.0F + 5.5F;
            }
            // The post's top goes to height + 4.2 here, against + 4.5 in the constructor and swing
            // tracking; the third argument is the gap above currentPostY.
            goalChecker.setPostAndReset(nextTargetX, goalChecker.currentPostY, height + 4.2F - goalChecker.currentPostY);

            if (score >= 10) {
                if (state > 6) {
                    swingPeriod = random.nextFloat() * 2.0F + 1.0F;
                } else {
                    swingPeriod = 2.0F;
                }
            } else {
                swingPeriod = -1.0F;
            }
            swingPeriod = -1.0F;

            // Redraws the swing range the same way, with minSwing in [0.7, 3.0) differing from the
            // old one by more than 0.7.
            retryCount = 10.0F;
            while (retryCount > 0.0F) {
                nextWidth = random.nextFloat() * 2.3F + 0.7F;
                if (minSwing - nextWidth > 0.7F || minSwing - nextWidth < -0.7F) {
                    minSwing = nextWidth;
                    maxSwing = minSwing + 1.0F;
                    break;
                }
                retryCount -= 1.0F;
            }
            if (retryCount == 0.0F) {
                minSwing = random.nextFloat() * 2.3F + 0.7F;
                maxSwing = minSwing + 1.0F;
            }
            // The next sweep speed is in [90, 150) degrees per second, because nextFloat / 1.5
            // lies in [0, 0.667).
            angleSpeed = (random.nextFloat() / 1.5F + 1.0F) * 90.0F;
        }
        if (GameSave.pauseTimer == 2 && mode == 1) {
            elapsed += delta;
        }
        // With a swing active, the post's currentPostY follows swingPosition and its top stays at
        // height + 4.5.
        if (state > 1 && swingPeriod != -1.0F) {
            goalChecker.currentPostY = swingPosition;
            goalChecker.setPost(goalChecker.currentPostY, height + 4.5F - goalChecker.currentPostY);
        }
        if (ballist.position.x < 1.0F) {
            goalChecker.hitState = 0;
        }
        // On a hit, the ball lands at the post x minus 0.46 plus a small share of its speed; for
        // example, a post at 6.5 and a horizontal speed of 20 give 6.04 + 0.04 = 6.08. Only
        // results 1 and 3 mark the ball as settled.
        landingResult = goalChecker.checkHit(ballist.position.x, ballist.position.y, 0.62F, 0.75F);
        if (landingResult == 1) {
            ballist.landLeft(goalChecker.position.x - 0.15F - 0.31F + ballist.velocity.x * 0.05F / 25.0F);
            landingState = 1;
        } else if (landingResult == 2) {
            ballist.landCenter(goalChecker.position.x - 0.15F - 0.31F + ballist.velocity.x * 0.05F / 25.0F);
        } else if (landingResult == 3) {
            ballist.landRight(goalChecker.position.x - 0.15F - 0.31F + ballist.velocity.x * 0.05F / 25.0F);
            landingState = 1;
        }
        // A ball falling straight down with no horizontal speed also counts as settled, so a tap
        // can clear it.
        if (ballist.velocity.x == 0.0F && ballist.velocity.y != 0.0F) {
            landingState = 1;
        }

        // The kick timer of pauseTimer 2 counts down only during play and stops at exactly 0,
        // which the forced-kick check near the top of update relies on.
        if (flagU == 1 && phase == 0) {
            timeLeft -= delta;
            if (timeLeft < 0.0F) {
                timeLeft = 0.0F;
            }
        }

        aim.update(delta);
        leftRagdoll.update(delta);
        rightRagdoll.update(delta);
        leftPad.update(delta);
        rightPad.update(delta);
        goalChecker.addTime(delta);
        // Fade runs down by delta during the warm-up shot, stopping at 0, and is held at 1 while
        // the world waits at state -1.
        if (roundOver == 1) {
            fade -= delta;
            if (fade <= 0.0F) {
                fade = 0.0F;
            }
        } else if (state == -1) {
            fade = 1.0F;
        }
        // Celebration sequence: roundFlag 1 resets both ragdolls and moves to 2, the left one is
        // launched first, and the right follows once the left's timer passes 0.2. roundFlag drops
        // back to 0 when the right one is active with its timer at 0.
        if (roundFlag >= 1) {
            if (roundFlag == 1) {
                leftRagdoll.timer = 0.0F;
                rightRagdoll.timer = 0.0F;
                leftRagdoll.state = 0;
                rightRagdoll.state = 0;
                leftRagdoll.started = 0;
                rightRagdoll.started = 0;
                roundFlag = 2;
            }
            if (leftRagdoll.state == 0 && leftRagdoll.started == 0) {
                leftRagdoll.launch(gravityVec.a(4.0F, 2.0F), 10.0F, 0.6F);
            } else if (leftRagdoll.state != 0) {
                float timer = leftRagdoll.timer;
            }
            if (rightRagdoll.state == 0 && leftRagdoll.timer > 0.2F && leftRagdoll.started == 0) {
                rightRagdoll.launch(gravityVec.a(8.0F, 2.0F), 10.0F, 0.6F);
            } else if (rightRagdoll.state != 0 && rightRagdoll.timer == 0.0F) {
                roundFlag = 0;
            }
        }
    }

    /**
     * Ends the match straight away, unless phase is already 2. kind 1 is a win (tallies 0-2,
     * lastOutcome 1), and any other value is a loss (2-0, lastOutcome 0). playAudio 1 adds the
     * closing whistle, and for a win the crowd cheer too. As in endRound, the stored music volume
     * flips between 0 and 1.
     */
    public void setOutcome(int kind, int playAudio) {
        if (phase == 2) {
            return;
        }
        phase = 2;
        if (kind == 1) {
            if (GameSave.masterVolume > 0.7F) {
                GameSave.masterVolume = 0.0F;
                Assets.backgroundMusic.a(0.0F);
            } else {
                GameSave.masterVolume = 1.0F;
                Assets.backgroundMusic.a(1.0F);
            }
            if (playAudio == 1) {
                Assets.playSoundAtVolume(Assets.whistleOverSound, 0.3F);
                Assets.playSound(Assets.crowdCheerSound);
            }
            lastOutcome = 1;
            lowerCount = 0;
            upperCount = 2;
        } else {
            if (GameSave.masterVolume > 0.7F) {
                GameSave.masterVolume = 0.0F;
                Assets.backgroundMusic.a(0.0F);
            } else {
                GameSave.masterVolume = 1.0F;
                Assets.backgroundMusic.a(1.0F);
            }
            if (playAudio == 1) {
                Assets.playSoundAtVolume(Assets.whistleOverSound, 0.3F);
            }
            lastOutcome = 0;
            lowerCount = 2;
            upperCount = 0;
        }
    }

    /**
     * Marker type with no methods; the world only stores the instance passed to its constructor.
     */
    public interface Host {}
}
