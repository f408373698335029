/*
 * Runs one play session in which a crane drops pooled targets onto four hoppers that cross the
 * field, scoring each hopper hit and resetting the score on a miss. The constructor builds fixed
 * pools (four hoppers, six targets, six confetti bursts, six puffs and sixty backdrops), seeds
 * counters and, outside launch, updates the GameSettings stats. Each frame step advances every
 * actor. It then runs processTargetQueue, which hands each target flagged as hit to onTargetHit,
 * and turns a touch into a drop or a crane reversal. The particleIndex and contactCount fields are
 * shared scratch values reused by several methods, so nested calls must save and restore them.
 * GameSettings, MainActivity and the static fields here carry state between stages.
 */
package com.bravevan.bomberblack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Stage {
    /**
     * Declares no methods; the constructor only stores the instance it receives in host.
     */
    public interface Host { }

    public static final com.game.framework.core.math.Vector2 gravity = new com.game.framework.core.math.Vector2(0, -4.6f);
    /**
     * Written from outside while a stage waits in playState -1; step copies it into playState and
     * sets it back to -1, so each request is used once.
     */
    public static int pendingMode = -1;

    /**
     * Hit streak: onTargetHit adds one per hopper overlap and caps it at 1000, and a miss outside
     * a stun sets it back to 0.
     */
    public int score = 0;
    public static int scoreCount = 0;
    public static int comboCount = 0;
    /**
     * Static, so each new Stage overwrites the wind for every reader; the constructor draws each
     * value in [0, 0.5) unless vibrateOn is set.
     */
    public static float windX = 0f;
    public static float windY = 0f;
    public static float windStrength = 0f;
    static int resetFlag = 0;

    float startX;
    float startY;
    float targetX;
    float targetY;
    float velocityX;
    float velocityY;
    float accelX;
    float accelY;
    float offsetX;
    float offsetY;
    float anchorX;
    float anchorY;
    float centerX;
    float centerY;
    float sizeX;
    float sizeY;
    int hopperIndex;
    int targetIndex;
    int targetSize;
    int contactCount;
    public static float defaultSpeed = 8f;

    /**
     * Set to 5 on the frame stunTimer runs out, then counted down to 0 in step; while it is
     * nonzero a miss does not raise onMiss.
     */
    public float shakeTimer;
    public Target currentTarget;
    public Hopper currentHopper;
    public String[] messages = new String[5];
    float lastHitTime = -1f;
    float lastShotTime = -1f;
    /**
     * spawnHoppers fills these once, with four hoppers and six targets; targets act as a pool in
     * which state 0 marks a free entry for dropTarget.
     */
    public final List<Hopper> hoppers = new ArrayList<>();
    public final List<Target> targets = new ArrayList<>();

    /**
     * Pools of six each, refilled by resetShots; an entry whose state or active is 0 is free, and
     * fireShot takes the first free one.
     */
    public final List<ConfettiBurst> sparks = new ArrayList<>();
    public final List<Puff> puffs = new ArrayList<>();

    public final Bouncer crane;
    public Fadeout timer;

    float lastShotX = 0f;
    float lastShotY = 0f;

    public final Faller leftBolt;
    public final RightBolt rightBolt;

    SparkBurst leftShot;
    SparkBurst rightShot;
    ConfettiBurst leftSpark;
    ConfettiBurst rightSpark;

    public final BouncingBall ball;
    int maxRounds;
    int phase;
    /**
     * Seconds of stun, started at 10 when a lucky hopper is hit; while it is nonzero a miss keeps
     * the score and no hopper can become lucky.
     */
    public float stunTimer;
    float idleTimer;
    int hitCount;
    int missCount;
    float speedScale;
    public final Blinker trail;
    int trailStep;
    int trailCount;
    int introDone;
    float bonusTimer;
    int bonusActive;
    float reloadTimer;
    float cooldownTimer;
    float elapsedTime;
    int bounceCount;
    public final Slider ripple;
    int endState;
    int ammo;
    int lives;
    int levelIndex;
    int bonusLevel;
    float rowSpeed;
    float colSpeed;
    int roundLength;
    int round;
    int shotsFired;
    int hits;
    int streak;
    int misses;
    float multiplier;
    int pauseState;
    int backgroundMode;
    int resetCount;
    int coins;
    float flashTimer;
    float glowTimer;
    int reserve;
    public final Random random;
    float aimAngle;
    float aimTarget;
    int mode;
    float fade;
    int nextMode;
    float cycleLength;
    float cycleStep;
    float cycleLimit;
    float cycleOffset;
    com.game.framework.core.math.Vector2 force;
    com.game.framework.core.math.Rectangle bounds;

    public final List<Object> balls;
    public List<Object> items;
    int maxItems;
    int itemCount;
    int itemIndex;
    int lastItem;
    int selectedItem;
    int playState;
    float dropTimer;
    int dropCount;
    float spawnDelay;
    Backdrop[] particles;
    int particleIndex;
    int particleSlot;
    int particleCount;
    int particleFlag;
    float particleScale;
    public final List<Object> leftObjects;
    public final List<Object> rightObjects;
    public final Ground ground;
    public final Host host;
    public float pressure;
    /**
     * A value of 2 freezes actor, target, crane and timer updates in step and, in gameMode 3 with
     * statS at 7 or more, keeps both side confetti bursts firing.
     */
    public int state;
    int level;
    int wave;
    int waveCount;
    float waveTimer;
    int burstCount;
    int burstIndex;
    int burstFlag;
    com.game.framework.core.math.Rectangle hitBox;
    int variant;

    /**
     * fromLaunch must not be null, because the if below unboxes it; true leaves mode -1 so
     * launchByMode is skipped and step holds fade at 1.
     */
    public Stage(Host host, Boolean fromLaunch) {
        // Runs first so both shot pools exist before anything can fire into them.
        resetShots();

        crane = new Bouncer(0, 9);
        crane.launch(3f, 0.5f, 1);

        spawnHoppers();

        timer = new Fadeout();
        lastShotX = 0f;
        lastShotY = 0f;

        leftBolt = new Faller(1f, 4.6f);
        rightBolt = new RightBolt(1f, 4.6f);

        leftShot = new SparkBurst(0f, 0f, 0, 1.5f, 6f, 6f);
        rightShot = new SparkBurst(0f, 0f, 0, 1.5f, 6f, 6f);

        leftSpark = new ConfettiBurst(0f, 0f);
        rightSpark = new ConfettiBurst(0f, 0f);

        ball = new BouncingBall(11.5f, 4.6f);
        // These are static, so they change gravity for every BouncingBall, not only ball.
        BouncingBall.gravityX = 1f;
        BouncingBall.gravityY = 4f;
        maxRounds = 10;
        phase = 0;
        stunTimer = 0f;
        idleTimer = 0f;
        hitCount = 0;
        missCount = 0;
        speedScale = 1f;
        trail = new Blinker(0f, 0f);
        trail.show(4f, 3f, 3.7f, 1.0f, 1.0f, 0);
        trail.reset();
        trailStep = 0;
        trailCount = 0;
        introDone = 0;
        // Counted down in step only while bonusActive is 1; in gameMode 2 it reaching 0 acts as a
        // touch.
        bonusTimer = 10f;
        bonusActive = 0;
        reloadTimer = 10f;
        cooldownTimer = 10f;
        elapsedTime = 0f;
        bounceCount = 0;
        ripple = new Slider(0f, 0f);
        endState = 0;
        ammo = 0;
        lives = 0;
        levelIndex = 0;
        bonusLevel = 0;
        rowSpeed = 0f;
        colSpeed = 0f;
        roundLength = 10;
        round = 1;
        shotsFired = 0;
        hits = 0;
        streak = 0;
        misses = 0;
        multiplier = 2.5f;
        pauseState = 0;
        resetCount = 0;
        coins = 0;
        flashTimer = 0f;
        glowTimer = 0f;
        reserve = 0;
        random = new Random();
        aimAngle = 0f;
        aimTarget = -1f;

        // In gameMode 3 with statI 0, a statS that has reached 7 wraps to 0 and is saved.
        if (GameSettings.gameMode == 3 && GameSettings.statI == 0) {
            if (GameSettings.statS >= 7) {
                GameSettings.statS = 0;
                GameSettings.saveSettings(Settings.game.getFileIO(), GameSettings.bestLevel);
            }
            chooseTargetSize();
        }

        if (fromLaunch) {
            mode = -1;
            fade = 1f;
            nextMode = 1;
        } else {
            fade = 0f;
            mode = 0;
            nextMode = 7;
            // With mode 0 this launches rightBolt only, with its second value in [4.2, 4.8).
            launchByMode();
            // nextFloat is in [0, 1), so aimAngle ends in [0, 4) or (-4, 0], each with about even
            // odds.
            if (GameSettings.flagF) {
                if (random.nextFloat() > 0.5f) {
                    aimAngle = random.nextFloat() * 4f;
                } else {
                    aimAngle = -(random.nextFloat() * 4f);
                }
            }
            // Each non-launch stage in gameMode 3 counts one play in statP and uses one statS;
            // going below 0 clamps it to 0 and sets statT. Example: statS 7 is first wrapped to 0
            // above, then drops to -1 here, so it ends at 0 with statT 1.
            if (GameSettings.gameMode == 3 && GameSettings.statI == 0) {
                GameSettings.statP++;
                GameSettings.statS--;
                if (GameSettings.statS < 0) {
                    GameSettings.statT = 1;
                    GameSettings.statS = 0;
                } else {
                    GameSettings.statT = 0;
                }
                GameSettings.saveSettings(Settings.game.getFileIO(), GameSettings.bestLevel);
            }
        }

        cycleLength = 240f;
        cycleStep = 24f;
        cycleLimit = 300f;
        cycleOffset = 0f;
        force = new com.game.framework.core.math.Vector2(0f, 0f);
        bounds = new com.game.framework.core.math.Rectangle(5.2f, 3.2f, 1.6f, 1.6f);

        balls = new java.util.ArrayList<>();
        items = new java.util.ArrayList<>();
        maxItems = 10;
        itemCount = 0;
        itemIndex = 0;
        lastItem = 0;
        selectedItem = -1;
        playState = 0;
        // gameMode 2 starts in waiting play state -1. It leaves that state only through pendingMode.
        if (GameSettings.gameMode == 2) {
            // step returns early every frame until pendingMode gives this a new value.
            playState = -1;
        }
        dropTimer = 0f;
        dropCount = 0;
        // Drawn in [1, 2) seconds; step counts it down only in playState 1 and stops it at 0.
        spawnDelay = random.nextFloat() + 1f;
        flashTimer = 0f;

        if (!GameSettings.vibrateOn) {
            windX = random.nextFloat() * 0.5f;
            windY = random.nextFloat() * 0.5f;
            windStrength = random.nextFloat() * 0.5f;
        } else {
            windX = 0f;
            windY = 0f;
            windStrength = 0.2f;
        }

        particles = new Backdrop[60];
        // This loop uses particleIndex and leaves it at 60; later methods reset it before use.
        for (particleIndex = 0; particleIndex < 60; particleIndex++) {
            particles[particleIndex] = new Backdrop(0f, 0f);
        }
        particleSlot = 1;
        particleCount = 0;
        particleFlag = 0;
        particleScale = 0.5f;

        leftObjects = new ArrayList<>();
        rightObjects = new ArrayList<>();
        ground = new Ground(0f, 0f);

        this.host = host;
        pressure = 0f;
        state = 0;
        level = 1;
        wave = 0;
        waveCount = 0;
        waveTimer = 0f;
        burstCount = 0;
        burstIndex = 0;
        burstFlag = 0;
        if (resetFlag == 1) {
            resetFlag = 0;
        }
        hitBox = new com.game.framework.core.math.Rectangle(0.5f, 0.5f, 2.4f, 4.0f);
        GameSettings.valueU = 0;
        variant = 0;
        // A draw above 0.55 keeps variant 0 (about 45 percent), otherwise it is 1; other modes
        // always keep 0.
        if (GameSettings.gameMode == 1) {
            if (random.nextFloat() > 0.55f) {
                variant = 0;
            } else {
                variant = 1;
            }
        }
    }

    /**
     * Picks targetSize around statN, using 25 as the base when statN is 25 or less: half the time
     * up to a third larger, otherwise up to a quarter smaller. Example: statN 40 with a draw of
     * 0.6 on the larger branch gives 40 + (int)(0.2 * 40) = 48; with base 25 the results span 25
     * to 33 or 19 to 25.
     */
    void chooseTargetSize() {
        if (GameSettings.statN > 25) {
            if (random.nextFloat() > 0.5f) {
                targetSize = GameSettings.statN + (int) ((random.nextFloat() / 3.0f) * GameSettings.statN);
            } else {
                targetSize = GameSettings.statN - (int) ((random.nextFloat() / 4.0f) * GameSettings.statN);
            }
        } else if (random.nextFloat() > 0.5f) {
            targetSize = 25 + (int) ((random.nextFloat() / 3.0f) * 25.0f);
        } else {
            targetSize = 25 - (int) ((random.nextFloat() / 4.0f) * 25.0f);
        }
    }

    /**
     * Advances only entries that are in use; free pool entries stay untouched.
     */
    public void updateShots(float deltaTime) {
        particleIndex = 0;
        while (particleIndex < sparks.size()) {
            if (sparks.get(particleIndex).state != 0) {
                sparks.get(particleIndex).update(deltaTime);
            }
            particleIndex++;
        }
        particleIndex = 0;
        while (particleIndex < puffs.size()) {
            if (puffs.get(particleIndex).active != 0) {
                puffs.get(particleIndex).update(deltaTime);
            }
            particleIndex++;
        }
    }

    /**
     * Takes the first free spark and, separately, the first free puff; if a pool is exhausted that
     * half is skipped. lastShotX and lastShotY change only when a puff was free. It rewinds
     * particleIndex, which is why processTargetQueue saves it around onTargetHit.
     */
    public void fireShot(float x, float y, float angleDegrees, float speedRatio, int burstSize, float spread) {
        particleIndex = 0;
        while (particleIndex < sparks.size()) {
            if (sparks.get(particleIndex).state == 0) {
                sparks.get(particleIndex).launch(x, y, angleDegrees, speedRatio, burstSize, spread);
                break;
            }
            particleIndex++;
        }
        particleIndex = 0;
        while (particleIndex < puffs.size()) {
            if (puffs.get(particleIndex).active == 0) {
                puffs.get(particleIndex).launch(x, y);
                lastShotX = x;
                lastShotY = y;
                break;
            }
            particleIndex++;
        }
    }

    public void step(float deltaTime, float fadeSpeed, int touch, com.game.framework.core.math.Vector2 results, com.game.framework.core.math.Vector2 inputPoint) {
        // With both conditions met, every update in this frame gets zero time and any touch is
        // ignored.
        if (GameSettings.bestLevel >= 15 && GameSettings.vibrateOn) {
            deltaTime = 0f;
            touch = 0;
        }

        if (GameSettings.gameMode == 3 && state == 2 && GameSettings.statS >= 7) {
            // Relaunched whenever idle, so the bursts repeat for as long as the condition holds.
            if (leftSpark.state == 0) {
                leftSpark.launch(1f, 0.6f, 5.0f, 7f, 26, 45f);
            }
            if (rightSpark.state == 0) {
                rightSpark.launch(11.0f, 0.6f, 5.0f, 7f, 26, 90f);
            }
        }

        if (playState == 1) {
            spawnDelay -= deltaTime;
            if (spawnDelay <= 0f) {
                spawnDelay = 0f;
            }
        }

        // Runs once per stage, on the first step, even before the playState gate below.
        if (introDone == 0) {
            if (GameSettings.gameMode == 2) {
                trailCount = 0;
                MainActivity.instance.onStageStart();
            }
            introDone = 1;
        }

        // The trail is shown and updated before the waiting check, so it keeps running while the
        // stage waits in playState -1.
        if (!trail.isActive()) {
            trail.show(0f, 0f, 0f, 0f, 0f, 1);
        }
        trail.update(deltaTime);

        if (pendingMode != -1 && playState == -1) {
            playState = pendingMode;
            pendingMode = -1;
        }
        // While waiting, nothing below runs: no actors move and touches are ignored.
        if (playState == -1) return;

        trail.reset();

        if (playState == 1) {
            elapsedTime += deltaTime;
        }

        // In state 2 the bolts, ball, hoppers, targets, crane, stun, shake and timer stay frozen,
        // but ripple, the shots, the sparks and fade still advance.
        if (state != 2) {
            rightBolt.update(deltaTime);
            leftBolt.update(deltaTime);

            ball.update(deltaTime);
            updateHoppers(deltaTime);
            updateTargets(deltaTime);
            updateShots(deltaTime);
            crane.update(deltaTime);
            // Must come after updateTargets: both use contactCount, and the queue resets it as its
            // sound flag once the fast-tap count has been checked.
            processTargetQueue();
            resetHoppers();

            // Without fastTapDone the stun counts down at two thirds of real time, so a 10 s stun lasts
            // 15 s.
            if (stunTimer != 0f) {
                if (GameSettings.fastTapDone == 1) {
                    stunTimer -= deltaTime;
                } else {
                    stunTimer -= deltaTime / 1.5f;
                }
            }
            // Goes below 0 only on the frame the stun crosses zero, since a zero stunTimer is
            // never decremented, so the 5 s shake starts once per stun.
            if (stunTimer < 0f) {
                stunTimer = 0f;
                shakeTimer = 5f;
            }
            shakeTimer -= deltaTime;
            if (shakeTimer < 0f) {
                shakeTimer = 0f;
            }

            timer.update(deltaTime);
        }

        if (bonusActive == 1) {
            bonusTimer -= deltaTime;
            if (bonusTimer < 0f) {
                bonusTimer = 0f;
            }
        }

        ripple.update(deltaTime);

        leftShot.update(deltaTime);
        rightShot.update(deltaTime);

        leftSpark.update(deltaTime);
        rightSpark.update(deltaTime);

        if (endState == 1) {
            // Fades at one unit per second; for example fade 1 reaches 0 after one second and
            // stays there.
            fade -= deltaTime;
            if (fade <= 0f) {
                fade = 0f;
            }
        } else if (mode == -1) {
            fade = 1f;
        }

        // Setting phase to 1 resets both shots and moves to 2. From then on leftShot starts
        // whenever idle, and rightShot starts once leftShot's timer passes 0.2. Phase goes back to
        // 0 when rightShot is active with its timer exactly 0.
        if (phase >= 1) {
            if (phase == 1) {
                leftShot.timer = 0f;
                rightShot.timer = 0f;
                leftShot.active = 0;
                rightShot.active = 0;
                leftShot.burstState = 0;
                rightShot.burstState = 0;
                phase = 2;
            }
            if (leftShot.active == 0 && leftShot.burstState == 0) {
                leftShot.start(force.a(4.0f, 2.0f), 10.0f, 0.6f);
            } else if (leftShot.active != 0) {
                float phaseDelta = leftShot.timer;
            }
            if (rightShot.active == 0 && leftShot.timer > 0.2f && leftShot.burstState == 0) {
                rightShot.start(force.a(8.0f, 2.0f), 10.0f, 0.6f);
            } else if (rightShot.active != 0 && rightShot.timer == 0f) {
                phase = 0;
            }
        }

        if (playState == 0) {
            idleTimer = 0f;
            // In gameMode 2, an expired bonus acts as a touch.
            if (GameSettings.gameMode == 2 && bonusActive == 1 && bonusTimer == 0f) {
                bonusActive = 0;
                touch = 1;
            }
            if (touch != 0) {
                Settings.applyVolume(Settings.arrowSound);
                // A touch with results.y below 3.2 drops a target. Otherwise it turns the crane
                // around.
                if (results.y < 3.2f) {
                    dropTarget();
                    // A drop while mode is nonzero sets mode to 0 and starts the fade-out through
                    // endState.
                    if (mode != 0) {
                        mode = 0;
                        endState = 1;
                    }
                } else {
                    crane.reverse();
                }
            }
        }
    }

    /**
     * Tests the target against every hopper, so a target overlapping two hoppers scores two. A hit
     * moves the hopper off a random side and rerolls its speed and lucky flag. A miss ends the
     * streak unless a stun is running. Either way a confetti burst fires at the target.
     */
    void onTargetHit(Target target) {
        crane.mode = 0;
        boolean hitHopper = false;
        for (int i = 0; i < hoppers.size(); i++) {
            if (com.game.framework.core.math.OverlapTester.overlaps(hoppers.get(i).bounds, target.bounds)) {
                if (random.nextFloat() > 0.5f) {
                    // The hopper re-enters off a random side, at -1.5 to -2.5 moving right or at
                    // 9.5 to 10.5 moving left, and keeps its position.y.
                    hoppers.get(i).setPosition(-1.5f - random.nextFloat(), hoppers.get(i).position.y);
                    hoppers.get(i).direction = 1;
                } else {
                    hoppers.get(i).setPosition(9.5f + random.nextFloat(), hoppers.get(i).position.y);
                    hoppers.get(i).direction = -1;
                }
                score++;
                // About a 10 percent chance, only outside a stun: the crane switches to mode 1
                // with a threshold in [8.7, 9.0) and faces down when already at or above it.
                if (stunTimer == 0f && random.nextFloat() > 0.9f) {
                    crane.mode = 1;
                    crane.threshold = 8.7f + random.nextFloat() * 0.3f;
                    if (crane.position.y >= crane.threshold) {
                        crane.facing = -1;
                    } else {
                        crane.facing = 1;
                    }
                }
                // Capped before the best values are compared, so the bests this method sets never
                // pass 1000.
                if (score > 1000) {
                    score = 1000;
                }
                fireShot(target.position.x, target.position.y, 0.0f, 3.5f, 21, 0.0f);
                if (score > GameSettings.bestLevel) {
                    GameSettings.bestLevel = score;
                }
                if (score > GameSettings.currentBest) {
                    GameSettings.currentBest = score;
                }
                // This reads the lucky flag from the hopper's previous hit, because the flag is
                // rerolled only further down.
                if (hoppers.get(i).lucky != 0 && stunTimer == 0f) {
                    stunTimer = 10.0f;
                }
                // Speed comes from [0.5, 1.4) or [0.5, 1.5), with a 10 percent override to [1.35,
                // 1.5), then divided by 1.2; for example 1.2 becomes 1.0.
                if (random.nextFloat() > 0.5f) {
                    hoppers.get(i).Velocity.x = 0.5f + random.nextFloat() * 0.9f;
                } else {
                    hoppers.get(i).Velocity.x = 0.5f + random.nextFloat();
                }
                if (random.nextFloat() > 0.9f) {
                    hoppers.get(i).Velocity.x = 1.35f + random.nextFloat() * 0.15f;
                }
                hoppers.get(i).Velocity.x /= 1.2f;
                // The second roll only happens below best level 10.
                if ((random.nextFloat() > 0.75f || (GameSettings.bestLevel < 10 && random.nextFloat() > 0.7f)) && stunTimer == 0f) {
                    hoppers.get(i).lucky = 1;
                    hoppers.get(i).Velocity.x = 1.35f + random.nextFloat() * 0.15f;
                } else {
                    hoppers.get(i).lucky = 0;
                }
                hitHopper = true;
            }
        }
        if (!hitHopper) {
            if (stunTimer == 0f) {
                fireShot(target.position.x, target.position.y, 0.0f, 3.0f, 22, 0.0f);
                // The streak about to be lost is recorded first, so a new best in valueP survives
                // the reset to 0.
                if (score > GameSettings.valueP) {
                    GameSettings.valueP = score;
                    GameSettings.keepAlive = true;
                    MainActivity.instance.onNewBest();
                }
                score = 0;
                // onMiss fires only when no shake is running and at most one target has a nonzero
                // Velocity.y.
                if (shakeTimer == 0f && !hasMultipleTargets()) {
                    MainActivity.gameEvents.onMiss(0);
                }
            } else {
                fireShot(target.position.x, target.position.y, 0.0f, 3.0f, 21, 0.0f);
            }
        } else {
            MainActivity.gameEvents.onHit();
        }
    }

    /**
     * Places four hoppers at y 3.3 and x 1, 3, 5 and 7, launching the first two with a last
     * argument of 1 and the other two with -1. It then adds six targets at (0, 15) as the drop
     * pool. currentHopper and currentTarget end up pointing at the last ones created.
     */
    void spawnHoppers() {
        currentHopper = new Hopper(1f, 3.3f);
        currentHopper.launch(0.5f, 0f, 1);
        hoppers.add(currentHopper);
        currentHopper = new Hopper(3f, 3.3f);
        currentHopper.launch(0.6f, 0f, 1);
        hoppers.add(currentHopper);

        currentHopper = new Hopper(5f, 3.3f);
        currentHopper.launch(0.4f, 0f, -1);
        hoppers.add(currentHopper);
        currentHopper = new Hopper(7f, 3.3f);
        currentHopper.launch(0.7f, 0f, -1);
        hoppers.add(currentHopper);

        currentTarget = new Target(0f, 15f);
        targets.add(currentTarget);
        currentTarget = new Target(0f, 15f);
        targets.add(currentTarget);
        currentTarget = new Target(0f, 15f);
        targets.add(currentTarget);
        currentTarget = new Target(0f, 15f);
        targets.add(currentTarget);
        currentTarget = new Target(0f, 15f);
        targets.add(currentTarget);
        currentTarget = new Target(0f, 15f);
        targets.add(currentTarget);
    }

    void updateHoppers(float deltaTime) {
        particleIndex = 0;
        while (particleIndex < hoppers.size()) {
            hoppers.get(particleIndex).update(deltaTime);
            particleIndex++;
        }
    }

    /**
     * Clears both pools and refills each with six fresh entries, so any burst or puff in flight is
     * dropped.
     */
    public void resetShots() {
        sparks.clear();
        particleIndex = 0;
        while (particleIndex < 6) {
            ConfettiBurst spark = new ConfettiBurst(0f, 0f);
            sparks.add(spark);
            particleIndex++;
        }
        puffs.clear();
        particleIndex = 0;
        while (particleIndex < 6) {
            Puff puff = new Puff(0f, 0f);
            puffs.add(puff);
            particleIndex++;
        }
    }

    /**
     * Counts targets with a nonzero Velocity.y. More than 3 at once sets fastTapDone, and this happens
     * only once.
     */
    void updateTargets(float deltaTime) {
        contactCount = 0;
        particleIndex = 0;
        while (particleIndex < targets.size()) {
            targets.get(particleIndex).update(deltaTime);
            if (targets.get(particleIndex).Velocity.y != 0f) {
                contactCount++;
            }
            particleIndex++;
        }
        // Example: four targets moving at once sets the flag and sends the event; after that the
        // counter has no further effect this frame.
        if (contactCount > 3 && GameSettings.fastTapDone == 0) {
            GameSettings.fastTapDone = 1;
            Tracker.eventName = "FastTapDone";
            Tracker.send();
        }
    }

    /**
     * Modes 2 and 3 launch rightBolt only if its Velocity.y is 0. Modes 4 and 5 do the same for
     * ball. Mode 7 has the widest ranges. Modes outside 0 to 7, including -1, launch nothing.
     */
    void launchByMode() {
        if (mode == 0) {
            // Each draw is nextFloat scaled into [base, base + 0.6), here [4.2, 4.8); mode 7
            // instead spans [8, 10) for rightBolt and [3, 5) for ball.
            rightBolt.launch(0f, random.nextFloat() * 0.6f + 4.2f);
        } else if (mode == 1) {
            rightBolt.launch(0f, random.nextFloat() * 0.6f + 6.7f);
        } else if (mode == 2) {
            ball.launch(0f, random.nextFloat() * 0.6f + 2.7f);
            if (rightBolt.Velocity.y != 0f) {
                return;
            }
            rightBolt.launch(0f, random.nextFloat() * 0.6f + 6.7f);
        } else if (mode == 3) {
            ball.launch(0f, random.nextFloat() * 0.6f + 3.7f);
            if (rightBolt.Velocity.y != 0f) {
                return;
            }
            rightBolt.launch(0f, random.nextFloat() * 0.6f + 6.7f);
        } else if (mode == 4) {
            rightBolt.launch(0f, random.nextFloat() * 0.6f + 7.7f);
            if (ball.Velocity.y != 0f) {
                return;
            }
            ball.launch(0f, random.nextFloat() * 0.6f + 3.7f);
        } else if (mode == 5) {
            rightBolt.launch(0f, random.nextFloat() * 0.6f + 4.2f);
            if (ball.Velocity.y != 0f) {
                return;
            }
            ball.launch(0f, random.nextFloat() * 0.6f + 3.7f);
        } else if (mode == 6) {
            rightBolt.launch(0f, random.nextFloat() * 0.6f + 8.7f);
            ball.launch(0f, random.nextFloat() * 0.6f + 2.7f);
        } else if (mode == 7) {
            rightBolt.launch(0f, random.nextFloat() * 2.0f + 8.0f);
            ball.launch(0f, random.nextFloat() * 2.0f + 3.0f);
        }
    }

    /**
     * True only when two or more targets have a nonzero Velocity.y.
     */
    Boolean hasMultipleTargets() {
        int activeTargets = 0;
        for (int i = 0; i < targets.size(); i++) {
            if (targets.get(i).Velocity.y != 0f) {
                activeTargets++;
            }
        }
        if (activeTargets > 1) {
            return true;
        }
        return false;
    }

    /**
     * Finds the first target whose state is 0, leaving particleIndex on it.
     */
    void dropTarget() {
        particleIndex = 0;
        while (particleIndex < targets.size()) {
            if (targets.get(particleIndex).state == 0) {
                break;
            }
            particleIndex++;
        }
        // Every target is already in use.
        if (particleIndex >= targets.size()) {
            return;
        }
        // Releases the target half a unit below the crane's current position.
        targets.get(particleIndex).launch(0f, 0f, crane.position.x, crane.position.y - 0.5f);
    }

    /**
     * Any hopper whose checkTrigger returns true is moved off a random side as in onTargetHit,
     * keeping its y, with lucky and done cleared; its speed is left unchanged.
     */
    void resetHoppers() {
        for (int i = 0; i < hoppers.size(); i++) {
            if (hoppers.get(i).checkTrigger()) {
                if (random.nextFloat() > 0.5f) {
                    hoppers.get(i).setPosition(-1.5f - random.nextFloat(), hoppers.get(i).position.y);
                    hoppers.get(i).direction = 1;
                } else {
                    hoppers.get(i).setPosition(9.5f + random.nextFloat(), hoppers.get(i).position.y);
                    hoppers.get(i).direction = -1;
                }
                hoppers.get(i).lucky = 0;
                hoppers.get(i).done = 0;
            }
        }
    }

    /**
     * Clears each hitFlag before onTargetHit, so a hit is handled once. contactCount acts as a
     * per-pass flag for the sound.
     */
    void processTargetQueue() {
        contactCount = 0;
        particleIndex = 0;
        while (particleIndex < targets.size()) {
            if (targets.get(particleIndex).hitFlag == 1) {
                targets.get(particleIndex).hitFlag = 0;
                int queueIndex = particleIndex;
                onTargetHit(targets.get(particleIndex));
                // onTargetHit calls fireShot, which rewinds particleIndex; restoring it keeps the
                // loop from skipping or revisiting targets.
                particleIndex = queueIndex;
                // The explosion sound plays once per pass.
                if (contactCount == 0) {
                    Settings.applyVolume(Settings.explosionSound);
                    contactCount = 1;
                }
            }
            particleIndex++;
        }
    }
}
