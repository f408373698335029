/*
 * Runs one round of a shooting game: the ball object (gameMetrics) is fired from the launcher
 * toward four spinners while the bouncer moves at the far side, and the round tallies hits, shots
 * left and a level that raises launcher and bouncer speeds. update is the per-frame entry point:
 * it advances the moving parts, relaunches idle spinners through prepareShots, fires a shot for
 * whichever side holds the turn, and then calls updateBall, which runs checkHit while the ball
 * flies and scores the shot once it stops. How turns work depends on SaveManager.menuChoice: 1
 * plays a computer opponent timed by pickAimOffset and isOnPlatform, 2 takes turns with a peer
 * through MainActivity.instance.sendState and the peer fields, and other values above 2 play to
 * targetScore. checkRoundEnd and endRound set state to 2, after which update no longer moves the
 * launcher, ball, bouncer or spinners. The static fields are shared by every instance and carry
 * over from round to round.
 */
package com.bravevan.allblack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameRound {
    /**
     * Rerolled by every constructor: each is in [0, 0.5) unless SaveManager.noWind is set, which
     * gives zero wind with strength 0.2.
     */
    public static float windX = 0.0f;
    public static float windY = 0.0f;
    public static float windStrength = 0.0f;
    public static float maxSpeed = 8.0f;
    /**
     * Running tallies across rounds; checkRoundEnd increments them (a two-player tie increments
     * both), while endRound overwrites them with fixed values.
     */
    public static int winCount = 0;
    public static int loseCount = 0;
    static int resetFlag = 0;
    public static final com.a.a.a.c.c gravity = new com.a.a.a.c.c(0.0f, -4.6f);
    /**
     * Set from outside the round; update copies it into turn only while turn is -1 and then puts
     * it back to -1, so each value is used once.
     */
    public static int pendingMode = -1;

    // Launcher state received from the peer in a two-player round
    float peerLauncherY;
    float peerLauncherVelocityY;
    float peerLauncherX;
    float peerDrift;
    float peerTargetY;

    // Launcher state stored when the player shoots in a two-player round
    float shotLauncherY;
    float shotLauncherVelocityY;
    float shotLauncherX;
    float shotDrift;
    float shotTargetY;

    /**
     * While the ball is in state 2, update pins its position.d to the bouncer's position.d plus
     * this offset, so it rides with the bouncer; it starts at 0.
     */
    float catchOffset;
    float peerSpinner1VelocityX;
    float peerSpinner1VelocityY;
    float peerSpinner2VelocityX;
    float peerSpinner2VelocityY;
    float peerSpinner3VelocityX;
    float peerSpinner3VelocityY;
    /**
     * peerHits replaces the local hit count when a peer's shot ends; sentHits holds the player's
     * hits at the moment sendState is called after their shot.
     */
    int peerHits;
    int sentHits;
    /**
     * sentShots is shotsLeft plus one, recorded at the player's shot; peerShots is copied into
     * opponentShots when a peer shot is replayed.
     */
    int sentShots;
    int peerShots;
    /**
     * Chosen by pickTargetScore; in modes above 2, checkRoundEnd ends the round once score reaches
     * it.
     */
    int targetScore;
    /**
     * Set by prepareShots to 1 when any of the spinners it checks is active, and read by its
     * second loop.
     */
    int anyActive;
    /**
     * Hits within the current shot, cleared at every launch; checkHit grants an extra shot for
     * each hit past the first.
     */
    int comboCount;
    /**
     * Hits of the shot that just stopped, credited by updateBall to whichever side held the turn.
     */
    int roundHits;
    float shotSpinner0X;
    float shotSpinner0Y;
    float shotSpinner1X;
    float shotSpinner1Y;
    float shotSpinner2X;
    float shotSpinner2Y;
    float shotSpinner3X;
    float shotSpinner3Y;
    float shotSpinner0VelocityX;
    float shotSpinner0VelocityY;
    float shotSpinner1VelocityX;
    float shotSpinner1VelocityY;
    float shotSpinner2VelocityX;
    float shotSpinner2VelocityY;
    float shotSpinner3VelocityX;
    float shotSpinner3VelocityY;
    float peerSpinner0X;
    float peerSpinner0Y;
    float peerSpinner1X;
    float peerSpinner1Y;
    float peerSpinner2X;
    float peerSpinner2Y;
    float peerSpinner3X;
    float peerSpinner3Y;
    float peerSpinner0VelocityX;
    float peerSpinner0VelocityY;
    /**
     * Loop counter for setupLevel's level-0 retry loop; it is a field, so it keeps its last value
     * between calls.
     */
    int attempts;
    public int score;
    public int shotHits;
    public String[] labels = new String[5];
    float markX = -1.0f;
    float markY = -1.0f;
    public final SlideSprite gameMetrics = new SlideSprite(3.5f, 4.6f);
    public final Wanderer launcher = new Wanderer(2.0f, 4.6f);
    public final List<Spinner> spinners = new ArrayList<>();
    public Spinner currentSpinner = new Spinner(0.0f, 0.0f);
    Trail firstTrail;
    Trail secondTrail;
    Fountain hitFountain;
    Fountain leftFountain;
    Fountain rightFountain;
    public final Bouncer bouncer;
    /**
     * Starts at 10; each of the player's launches takes one unless freeShot is 1, and checkHit
     * adds one for every extra hit in a shot.
     */
    int shotsLeft;
    /**
     * When 1, update resets both trails and moves it to 2; it drops back to 0 once the second
     * trail has started and its timer is 0 again.
     */
    int trailState;
    float waitTime;
    /**
     * Extra shots earned in the latest scoring shot; the first hit of a shot sets it back to 0.
     */
    int bonusShots;
    /**
     * When 1, a launch costs no shot, does not count toward the next level, and updateBall takes
     * its hits back off score; update clears it after the catch.
     */
    int freeShot;
    float timeScale;
    public final Blinker blinker;
    /**
     * Set to 1 when a peer shot is waiting; update replays the shot on the peer's turn and clears
     * it.
     */
    int peerShotReady;
    /**
     * Written before each sendState call: 0 on the first frame of a two-player round, 1 after the
     * player's shot stops.
     */
    int turnFlag;
    int started;
    /**
     * Two-player turn clock: counts down from 10 while turnTimerActive is 1, stops at 0, and at 0
     * on the player's turn update forces a throw.
     */
    float turnTimer;
    int turnTimerActive;
    float turnTimerMax;
    float turnTimerStart;
    /**
     * Seconds the computer opponent has held the turn; past 5 it shoots whether or not
     * isOnPlatform agrees.
     */
    float opponentWait;
    int turnIndex;
    public final PulseSprite pulse;
    /**
     * Set to 1 when a shot ends at level -1 or as a free shot; update then runs fade down to 0 at
     * one unit per second.
     */
    int fading;
    int tickCount;
    /**
     * Ensures the catch bookkeeping in update runs once per shot; cleared at every launch.
     */
    int caught;
    int missCount;
    int bounceCount;
    float offsetX;
    float offsetY;
    int roundLimit;
    int roundNumber;
    int hold;
    int streak;
    int delayTicks;
    int flashTicks;
    float spawnDelay;
    int spawnCount;
    int spawnIndex;
    int spawnLimit;
    float shakeX;
    float shakeY;
    int shakeTicks;
    public final Random random;
    /**
     * Passed to every launch and used by isOnPlatform's prediction; rerolled while
     * SaveManager.paused, within ±4 at level 0 and ±7 above it.
     */
    float drift;
    /**
     * Wraps within 0 to 8 as drift moves it, and is -1 while drift is 0.
     */
    float driftOffset;
    /**
     * -1 on a first launch; every third caught shot raises it by one, and setupLevel only acts on
     * 0 through 7.
     */
    int level;
    float fade;
    /**
     * Caught shots still needed before level rises; reset to 3 after each rise.
     */
    int shotsToNextLevel;
    /**
     * Banner slide: position starts at 240 with speed 300 and update brings it down to rest at 12
     * while alpha rises to 0.7.
     */
    float bannerPosition;
    float bannerSize;
    float bannerSpeed;
    float bannerAlpha;
    com.a.a.a.c.c trailStart;
    com.a.a.a.c.b buttonBounds;
    public final List<Object> objects;
    public List<Object> addedObjects;
    /**
     * opponentShots, opponentScore, opponentBonus and opponentMisses mirror the player's
     * shotsLeft, score and bonusShots for the other side.
     */
    int opponentShots;
    int opponentScore;
    int opponentBonus;
    int opponentMisses;
    /**
     * -1 until the round ends; checkRoundEnd and endRound set 0, 1, or 2 for a two-player tie.
     */
    int result;
    // 0 = player's turn, 1 = opponent's turn, -1 = waiting
    int turn;
    /**
     * Picked by pickAimOffset each time the turn passes to the computer; 0 makes isOnPlatform use
     * its plain two-spinner test.
     */
    float aimOffset;
    int opponentTurns;
    /**
     * Countdown that must reach exactly 0 before the computer shoots on alignment; update clamps
     * it there.
     */
    float opponentDelay;
    WrapSprite[] sprites;
    /**
     * Shared loop counter: the constructor, updateParticles, prepareShots and checkHit all loop on
     * it, so none of these loops may call another of them mid-loop.
     */
    int index;
    int direction;
    int frame;
    int frameCount;
    float frameTime;
    public final List<Object> drawables;
    public final List<Object> removedDrawables;
    public final Dropper dropper;
    public final Listener listener;
    public float elapsed;
    // 2 once the round is over
    public int state;
    int page;
    int selection;
    int menuState;
    float menuTime;
    int buttonState;
    int touchX;
    int touchY;
    com.a.a.a.c.b backBounds;
    /**
     * Rolled as 0 when a random float exceeds 0.55, so 0 about 45% and 1 about 55% of the time; it
     * selects the branch of pickAimOffset.
     */
    int opponentStyle;

    /**
     * Builds the spinners, trails, fountains and bouncer, then reads SaveManager to set up the
     * mode, and with firstLaunch false applies level 0 right away through setupLevel.
     */
    public GameRound(Listener listener, Boolean firstLaunch) {
        // Adds four spinners in all: the field initializer supplies the first, and currentSpinner
        // ends up pointing at the fourth, which is in the list.
        spinners.add(currentSpinner);
        currentSpinner = new Spinner(0.0f, 0.0f);
        spinners.add(currentSpinner);
        currentSpinner = new Spinner(0.0f, 0.0f);
        spinners.add(currentSpinner);
        currentSpinner = new Spinner(0.0f, 0.0f);
        spinners.add(currentSpinner);
        firstTrail = new Trail(0.0f, 0.0f, 0, 1.5f, 6.0f, 6.0f);
        secondTrail = new Trail(0.0f, 0.0f, 0, 1.5f, 6.0f, 6.0f);
        hitFountain = new Fountain(0.0f, 0.0f);
        leftFountain = new Fountain(0.0f, 0.0f);
        rightFountain = new Fountain(0.0f, 0.0f);
        bouncer = new Bouncer(11.5f, 4.6f);
        // These are static, so they apply to every bouncer; updateBall's hold test reads
        // bodyHeight.
        Bouncer.bodyWidth = 1.0f;
        Bouncer.bodyHeight = 4.0f;
        shotsLeft = 10;
        trailState = 0;
        waitTime = 0.0f;
        bonusShots = 0;
        freeShot = 0;
        timeScale = 1.0f;
        blinker = new Blinker(0.0f, 0.0f);
        blinker.start(4.0f, 3.0f, 3.7f, 1.0f, 1.0f, 0);
        blinker.reset();
        peerShotReady = 0;
        turnFlag = 0;
        started = 0;
        turnTimer = 10.0f;
        turnTimerActive = 0;
        turnTimerMax = 10.0f;
        turnTimerStart = 10.0f;
        opponentWait = 0.0f;
        turnIndex = 0;
        pulse = new PulseSprite(0.0f, 0.0f);
        fading = 0;
        tickCount = 0;
        caught = 0;
        missCount = 0;
        bounceCount = 0;
        offsetX = 0.0f;
        offsetY = 0.0f;
        roundLimit = 10;
        roundNumber = 1;
        hold = 0;
        streak = 0;
        delayTicks = 0;
        flashTicks = 0;
        spawnDelay = 2.5f;
        spawnCount = 0;
        spawnIndex = 0;
        spawnLimit = 0;
        shakeX = 0.0f;
        shakeY = 0.0f;
        shakeTicks = 0;
        random = new Random();
        drift = 0.0f;
        driftOffset = -1.0f;
        // In mode 3 with no saved score, a streakLeft of 7 or more is cleared and saved before a
        // target is picked.
        if (SaveManager.menuChoice == 3 && SaveManager.savedScore == 0) {
            if (SaveManager.streakLeft >= 7) {
                SaveManager.streakLeft = 0;
                SaveManager.saveSettings(Assets.gameContext.d(), SaveManager.bestLevel);
            }
            pickTargetScore();
        }
        // A first launch starts at level -1 with full fade and needs only one caught shot to reach
        // level 0.
        if (firstLaunch.booleanValue()) {
            level = -1;
            fade = 1.0f;
            shotsToNextLevel = 1;
        } else {
            fade = 0.0f;
            level = 0;
            shotsToNextLevel = 3;
            setupLevel();
            // Starting drift is in [0, 4) or (-4, 0] with equal odds.
            if (SaveManager.paused) {
                if (random.nextFloat() > 0.5f) {
                    drift = random.nextFloat() * 4.0f;
                } else {
                    drift = random.nextFloat() * -4.0f;
                }
            }
            // Counts the round: shotCount rises, streakLeft falls, and falling below 0 clamps it
            // to 0 and sets savedPhase to 1, which checkRoundEnd later reads; e.g. streakLeft 0
            // becomes -1, so savedPhase becomes 1 and streakLeft 0.
            if (SaveManager.menuChoice == 3 && SaveManager.savedScore == 0) {
                SaveManager.shotCount++;
                SaveManager.streakLeft--;
                if (SaveManager.streakLeft < 0) {
                    SaveManager.savedPhase = 1;
                    SaveManager.streakLeft = 0;
                } else {
                    SaveManager.savedPhase = 0;
                }
                SaveManager.saveSettings(Assets.gameContext.d(), SaveManager.bestLevel);
            }
        }
        bannerPosition = 240.0f;
        bannerSize = 24.0f;
        bannerSpeed = 300.0f;
        bannerAlpha = 0.0f;
        trailStart = new com.a.a.a.c.c(0.0f, 0.0f);
        buttonBounds = new com.a.a.a.c.b(5.2f, 3.2f, 1.6f, 1.6f);
        objects = new ArrayList<>();
        addedObjects = new ArrayList<>();
        opponentShots = 10;
        opponentScore = 0;
        opponentBonus = 0;
        opponentMisses = 0;
        result = -1;
        turn = 0;
        // Two-player rounds start with turn -1, so update does nothing past the blinker until
        // pendingMode supplies a turn.
        if (SaveManager.menuChoice == 2) {
            turn = -1;
        }
        aimOffset = 0.0f;
        opponentTurns = 0;
        // First computer delay is in [1, 2) seconds.
        opponentDelay = random.nextFloat() + 1.0f;
        shakeX = 0.0f;
        if (!SaveManager.noWind) {
            windX = random.nextFloat() * 0.5f;
            windY = random.nextFloat() * 0.5f;
            windStrength = random.nextFloat() * 0.5f;
        } else {
            windX = 0.0f;
            windY = 0.0f;
            windStrength = 0.2f;
        }
        sprites = new WrapSprite[60];
        this.index = 0;
        while (this.index < 60) {
            sprites[this.index] = new WrapSprite(0.0f, 0.0f);
            this.index++;
        }
        direction = 1;
        frame = 0;
        frameCount = 0;
        frameTime = 0.5f;
        drawables = new ArrayList<>();
        removedDrawables = new ArrayList<>();
        dropper = new Dropper(0.0f, 0.0f);
        this.listener = listener;
        elapsed = 0.0f;
        state = 0;
        page = 1;
        selection = 0;
        menuState = 0;
        menuTime = 0.0f;
        buttonState = 0;
        touchX = 0;
        touchY = 0;
        // Cleared so the flag does not carry into later rounds.
        if (resetFlag == 1) {
            resetFlag = 0;
        }
        backBounds = new com.a.a.a.c.b(0.5f, 0.5f, 2.4f, 4.0f);
        SaveManager.peerStatus = 0;
        opponentStyle = 0;
        // Only mode 1 rolls the style here; updateBall rerolls it whenever a shot ends on the
        // fading path.
        if (SaveManager.menuChoice == 1) {
            if (random.nextFloat() > 0.55f) {
                opponentStyle = 0;
            } else {
                opponentStyle = 1;
            }
        }
    }

    /**
     * Runs at the end of every update: keeps the ball level with the bouncer's face, scores a shot
     * whose ball has stopped, and checks hits for a ball still moving; both branches only run
     * while position.c is below 20.
     */
    private void updateBall() {
        // Hold the ball against the bouncer while it is within the bouncer's height
        if (this.gameMetrics.position.c > this.bouncer.position.c - 0.27f) {
            if (this.gameMetrics.position.d > this.bouncer.position.d - Bouncer.bodyHeight / 2.0f + 0.3f
                    && this.gameMetrics.position.d < this.bouncer.position.d + Bouncer.bodyHeight / 2.0f - 0.3f) {
                this.gameMetrics.position.c = this.bouncer.position.c - 0.27f;
                this.gameMetrics.velocity.c = 0.0f;
            }
        } else if (this.gameMetrics.velocity.c == 0.0f) {
            this.gameMetrics.position.c = this.bouncer.position.c - 0.27f;
        }
        // The flying ball (state 1) has stopped: score the shot and hand over the turn
        if (this.gameMetrics.state == 1 && this.gameMetrics.velocity.c == 0.0f && this.gameMetrics.position.c < 20.0f) {
            // A shot at level -1 or a free shot takes the fading path, which resets score and
            // gives back all 10 shots.
            if (this.level != -1 && this.freeShot != 1) {
                this.fading = 0;
            } else {
                this.fading = 1;
                this.score = 0;
                this.shotsLeft = 10;
                if (this.random.nextFloat() > 0.55f) {
                    this.opponentStyle = 0;
                } else {
                    this.opponentStyle = 1;
                }
            }
            // Moving out of state 1 stops this branch from scoring the same shot twice, and update
            // then treats the ball as caught.
            this.gameMetrics.state = 2;
            setupLevel();
            // On the peer's turn the launcher heads for the target height the peer sent.
            if (this.turn == 1 && SaveManager.menuChoice == 2) {
                this.launcher.targetY = this.peerTargetY;
            }
            if (this.level >= 0 && SaveManager.paused) {
                // Drift is rerolled within ±7 for the next shot.
                float range = this.random.nextFloat() > 0.5f ? 7.0f : -7.0f;
                this.drift = this.random.nextFloat() * range;
            }
            this.roundHits = this.shotHits;
            // The player's own two-player shot reports its hits through sendState; on the peer's
            // turn the locally counted hits are replaced by peerHits.
            if (SaveManager.menuChoice == 2 && this.turn == 0) {
                this.sentHits = this.roundHits;
                this.turnFlag = 1;
                MainActivity.instance.sendState();
            } else if (SaveManager.menuChoice == 2) {
                this.roundHits = this.peerHits;
                this.shotHits = this.roundHits;
            }
            // Score is capped at 1000; in modes 1 and 2 the turn passes to the other side only if
            // it still has shots, so a side with none left is skipped.
            if (this.turn == 0) {
                this.score += this.roundHits;
                if (this.score > 1000) {
                    this.score = 1000;
                }
                if ((SaveManager.menuChoice == 1 || SaveManager.menuChoice == 2) && this.opponentShots > 0) {
                    this.turn = 1;
                    this.opponentWait = 0.0f;
                }
            } else {
                this.opponentScore += this.roundHits;
                if (this.opponentScore > 1000) {
                    this.opponentScore = 1000;
                }
                if (this.shotsLeft > 0) {
                    this.turn = 0;
                    if (SaveManager.menuChoice == 2) {
                        // The player's turn clock restarts at 10 seconds whenever the turn comes
                        // back in a two-player round.
                        this.turnTimer = 10.0f;
                        this.turnTimerMax = 10.0f;
                        this.turnTimerStart = 10.0f;
                        this.turnTimerActive = 1;
                    }
                }
            }
            // Each new computer turn gets a delay in [0.3, 1.3) seconds and a fresh aim offset.
            if (this.turn == 1) {
                this.opponentDelay = this.random.nextFloat() + 0.3f;
                this.aimOffset = pickAimOffset();
            }
            // A fading shot that is not free wipes score and bonus and gives the turn back to the
            // player.
            if (this.fading == 1 && this.freeShot == 0) {
                this.score = 0;
                this.bonusShots = 0;
                this.turn = 0;
            }
            // A free shot's hits are taken back off score after being credited above.
            if (this.freeShot == 1) {
                this.score -= this.roundHits;
            }
        }
        // While the ball moves, hits are checked every frame.
        if (this.gameMetrics.state == 1 && this.gameMetrics.velocity.c != 0.0f && this.gameMetrics.position.c < 20.0f) {
            checkHit();
            if (this.level != -1 && this.freeShot != 1) {
                this.fading = 0;
            } else {
                this.fading = 1;
                if (this.random.nextFloat() > 0.55f) {
                    this.opponentStyle = 0;
                } else {
                    this.opponentStyle = 1;
                }
            }
        }
    }

    /**
     * Ends the round at most once, since state 2 returns at once; the end rule and the tallies
     * depend on the mode.
     */
    private void checkRoundEnd() {
        if (this.state == 2) {
            return;
        }
        // Mode 0 ends only when the player runs out of shots.
        if (SaveManager.menuChoice == 0) {
            if (this.shotsLeft <= 0) {
                this.state = 2;
                // Flips SaveManager.fadeAlpha: above 0.7 it becomes 0, otherwise 1, and the same
                // value goes to Assets.musicTrack.a; every ending path here and in endRound does
                // this.
                if (SaveManager.fadeAlpha > 0.7f) {
                    SaveManager.fadeAlpha = 0.0f;
                    Assets.musicTrack.a(0.0f);
                } else {
                    SaveManager.fadeAlpha = 1.0f;
                    Assets.musicTrack.a(1.0f);
                }
            }
        } else if (SaveManager.menuChoice != 1 && SaveManager.menuChoice != 2) {
            if (this.shotsLeft <= 0 || this.score >= this.targetScore) {
                this.state = 2;
                SaveManager.saveStats(Assets.gameContext.d(), 0, 0, 0, 0, 0);
                if (SaveManager.fadeAlpha > 0.7f) {
                    SaveManager.fadeAlpha = 0.0f;
                    Assets.musicTrack.a(0.0f);
                } else {
                    SaveManager.fadeAlpha = 1.0f;
                    Assets.musicTrack.a(1.0f);
                }
                int target = this.targetScore;
                int points = this.score;
                // When score fell short of the target, hitCount loses 30% (integer), then is
                // raised to a stage floor if below it: 15-19 at stage 0, 20-24 at stage 1, 25-29
                // beyond. E.g. stage 0, hitCount 20: 20 - 6 = 14, below 15, so it becomes 15 plus
                // 0 to 4.
                if (target > points) {
                    this.result = 0;
                    winCount++;
                    SaveManager.hitCount -= SaveManager.hitCount * 30 / 100;
                    int minimum;
                    if (SaveManager.stage == 0) {
                        if (SaveManager.hitCount >= 15) {
                            return;
                        }
                        minimum = (int) (this.random.nextFloat() * 5.0f) + 15;
                    } else if (SaveManager.stage == 1) {
                        if (SaveManager.hitCount >= 20) {
                            return;
                        }
                        minimum = (int) (this.random.nextFloat() * 5.0f) + 20;
                    } else {
                        if (SaveManager.hitCount >= 25) {
                            return;
                        }
                        minimum = (int) (this.random.nextFloat() * 5.0f) + 25;
                    }
                    SaveManager.hitCount = minimum;
                } else {
                    this.result = 1;
                    loseCount++;
                    int base = target >= SaveManager.hitCount ? this.targetScore : SaveManager.hitCount;
                    int bonus;
                    if (SaveManager.stage == 0) {
                        bonus = SaveManager.hitCount * 10;
                    } else if (SaveManager.stage == 1) {
                        bonus = SaveManager.hitCount * 15;
                    } else {
                        bonus = SaveManager.hitCount * 20;
                    }
                    SaveManager.hitCount = base + bonus / 100;
                    SaveManager.hitCount += this.shotsLeft / 2;
                    SaveManager.shotCount--;
                    SaveManager.winTotal++;
                    // streakLeft goes to 1 after a phase reset, else rises by 2; at 7 or more the
                    // stage rises, and each third stage raises tier. The next mode-3 constructor
                    // clears a streakLeft of 7 or more.
                    if (SaveManager.savedPhase == 1) {
                        SaveManager.streakLeft = 1;
                        SaveManager.savedPhase = 0;
                    } else {
                        SaveManager.streakLeft += 2;
                    }
                    if (SaveManager.streakLeft >= 7) {
                        SaveManager.stage++;
                        if (SaveManager.stage % 3 == 0) {
                            SaveManager.tier++;
                        }
                    }
                }
            }
        } else if (this.shotsLeft <= 0 && this.opponentShots <= 0 || this.shotsLeft <= 0 && this.opponentScore > this.score
                || this.opponentShots <= 0 && this.score > this.opponentScore) {
            this.state = 2;
            if (SaveManager.fadeAlpha > 0.7f) {
                SaveManager.fadeAlpha = 0.0f;
                Assets.musicTrack.a(0.0f);
            } else {
                SaveManager.fadeAlpha = 1.0f;
                Assets.musicTrack.a(1.0f);
            }
            int opponentPoints = this.opponentScore;
            int points = this.score;
            // result is 0 when the opponent scored more, 1 when the player did, and 2 on a tie.
            if (opponentPoints > points) {
                this.result = 0;
                winCount++;
            } else if (opponentPoints < points) {
                this.result = 1;
                loseCount++;
            } else if (opponentPoints == points) {
                this.result = 2;
                winCount++;
                loseCount++;
            }
            int wins = winCount;
            int losses = loseCount;
            if (wins + losses >= 3 || wins - losses == -2 || wins - losses == 2) {
                int lastLosses = loseCount;
                int lastWins = winCount;
            }
        }
    }

    /**
     * Sets targetScore near SaveManager.hitCount: above 15 it is, with even odds, hitCount plus up
     * to a third or minus up to a quarter. E.g. hitCount 30 with a second roll of 0.9 on the plus
     * side: 30 + (int)(0.3 * 30) = 39.
     */
    void pickTargetScore() {
        int target;
        if (SaveManager.hitCount > 15) {
            target = this.random.nextFloat() > 0.5f
                    ? SaveManager.hitCount + (int) (this.random.nextFloat() / 3.0f * SaveManager.hitCount)
                    : SaveManager.hitCount - (int) (this.random.nextFloat() / 4.0f * SaveManager.hitCount);
        } else {
            // At 15 or below the base is 15: the minus side gives 12 to 15, the plus side 15 to
            // 19; each roll is a separate random draw.
            if (!(this.random.nextFloat() > 0.5f)) {
                this.targetScore = 15 - (int) (this.random.nextFloat() / 4.0f * 15.0f);
                return;
            }
            target = (int) (this.random.nextFloat() / 3.0f * 15.0f) + 15;
        }
        this.targetScore = target;
    }

    /**
     * Advances every spinner in the list by deltaTime.
     */
    public void updateParticles(float deltaTime) {
        for (this.index = 0; this.index < this.spinners.size(); this.index++) {
            this.spinners.get(this.index).update(deltaTime);
        }
    }

    /**
     * Per-frame step; throwing nonzero asks for a player shot. Effects keep animating after the
     * round ends, while movement and shooting depend on turn and state.
     */
    public void update(float deltaTime, float launchStrength, int throwing, com.a.a.a.c.c platformPos, com.a.a.a.c.c fromLeg) {
        // After a mode-3 round ends with streakLeft at 7 or more, each side fountain is relaunched
        // whenever it has no particles left, so the bursts repeat.
        if (SaveManager.menuChoice == 3 && this.state == 2 && SaveManager.streakLeft >= 7) {
            if (this.leftFountain.particleCount == 0) {
                this.leftFountain.launch(new com.a.a.a.c.c(1.0f, 0.6f), 5.0f, 7.0f, 26, 45.0f);
            }
            if (this.rightFountain.particleCount == 0) {
                this.rightFountain.launch(new com.a.a.a.c.c(11.0f, 0.6f), 5.0f, 7.0f, 26, 90.0f);
            }
        }
        // Once SaveManager.peerStatus is 1, 2 or 3 during a live two-player round, the round is
        // settled by Match.isWon and nothing else runs this frame.
        if ((SaveManager.peerStatus == 1 || SaveManager.peerStatus == 2 || SaveManager.peerStatus == 3) && this.state == 0 && SaveManager.menuChoice == 2) {
            // The two-player session has ended: settle the round from the match state
            if (Match.isWon()) {
                endRound(1, 1);
            } else {
                endRound(0, 1);
            }
            return;
        }
        if (this.turn == 1) {
            this.opponentDelay -= deltaTime;
            // Clamped at exactly 0 because the computer's shot test compares for equality with 0.
            if (this.opponentDelay <= 0.0f) {
                this.opponentDelay = 0.0f;
            }
        }
        // On the first frame of a two-player round, state is sent once with turnFlag 0.
        if (this.started == 0) {
            if (SaveManager.menuChoice == 2) {
                this.turnFlag = 0;
                MainActivity.instance.sendState();
            }
            this.started = 1;
        }
        // The blinker is updated before the wait check but reset only on frames that get past it,
        // so it runs on across frames only while turn is -1.
        if (!this.blinker.isActive()) {
            this.blinker.start(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1);
        }
        this.blinker.update(deltaTime);
        if (pendingMode != -1 && this.turn == -1) {
            this.turn = pendingMode;
            pendingMode = -1;
        }
        if (this.turn == -1) {
            return;
        }
        this.blinker.reset();
        if (this.turn == 1) {
            this.opponentWait += deltaTime;
        }
        // After the round ends the launcher, ball, bouncer and spinners stop moving.
        if (this.state != 2) {
            this.launcher.update(deltaTime);
            this.gameMetrics.update(deltaTime);
            this.bouncer.update(deltaTime);
            updateParticles(deltaTime);
        }
        prepareShots(4);
        // driftOffset wraps: e.g. at 7.9 with drift 4 and deltaTime 0.05 it reaches 8.1 and
        // becomes 0; below 0 it jumps to 8.
        if (SaveManager.paused) {
            if (this.drift != 0.0f) {
                this.driftOffset += this.drift * deltaTime;
                if (this.driftOffset <= 0.0f) {
                    this.driftOffset = 8.0f;
                } else if (this.driftOffset >= 8.0f) {
                    this.driftOffset = 0.0f;
                }
            } else {
                this.driftOffset = -1.0f;
            }
            // Slide the banner in from above until it settles at 12
            if (this.bannerPosition != 12.0f) {
                this.bannerAlpha += deltaTime * 7.0f;
                if (this.bannerAlpha >= 0.7f) {
                    this.bannerAlpha = 0.7f;
                }
                this.bannerPosition -= this.bannerSpeed * deltaTime;
                this.bannerSpeed -= 160.0f * deltaTime;
                if (this.bannerPosition > 12.0f && this.bannerSpeed < 0.0f) {
                    this.bannerPosition = 12.0f;
                    this.bannerSpeed = 300.0f;
                } else if (this.bannerPosition == 12.0f) {
                    this.bannerPosition = 11.99f;
                }
            }
        }
        if (this.turnTimerActive == 1) {
            this.turnTimer -= deltaTime;
            if (this.turnTimer < 0.0f) {
                this.turnTimer = 0.0f;
            }
        }
        this.pulse.update(deltaTime);
        this.firstTrail.update(deltaTime);
        this.secondTrail.update(deltaTime);
        this.hitFountain.update(deltaTime);
        this.leftFountain.update(deltaTime);
        this.rightFountain.update(deltaTime);
        if (this.fading == 1) {
            this.fade -= deltaTime;
            if (this.fade <= 0.0f) {
                this.fade = 0.0f;
            }
        } else if (this.level == -1) {
            this.fade = 1.0f;
        }
        // State 1 resets both trails once; in state 2 the first trail starts, the second follows
        // once the first's timer passes 0.2, and the sequence ends when the second has started and
        // its timer is 0.
        if (this.trailState >= 1) {
            if (this.trailState == 1) {
                this.firstTrail.timer = 0.0f;
                this.secondTrail.timer = 0.0f;
                this.firstTrail.started = 0;
                this.secondTrail.started = 0;
                this.firstTrail.blocked = 0;
                this.secondTrail.blocked = 0;
                this.trailState = 2;
            }
            if (this.firstTrail.started == 0 && this.firstTrail.blocked == 0) {
                this.firstTrail.start(this.trailStart.a(4.0f, 2.0f), 10.0f, 0.6f);
            } else if (this.firstTrail.started != 0) {
                float timer = this.firstTrail.timer;
            }
            if (this.secondTrail.started == 0 && this.firstTrail.timer > 0.2f && this.firstTrail.blocked == 0) {
                this.secondTrail.start(this.trailStart.a(8.0f, 2.0f), 10.0f, 0.6f);
            } else if (this.secondTrail.started != 0 && this.secondTrail.timer == 0.0f) {
                this.trailState = 0;
            }
        }
        if (this.turn == 0) {
            this.waitTime = 0.0f;
            // When the two-player turn clock runs out, the shot is forced as if the player had
            // thrown.
            if (SaveManager.menuChoice == 2 && this.turnTimerActive == 1 && this.turnTimer == 0.0f) {
                this.turnTimerActive = 0;
                throwing = 1;
            }
            // A shot needs the ball at rest, shots left, and the ball not in flight (state 1).
            if (throwing != 0 && this.gameMetrics.velocity.c == 0.0f && this.shotsLeft > 0 && this.gameMetrics.state != 1) {
                // The ball starts 1.5 past the launcher's position.c, at the launcher's
                // position.d.
                this.gameMetrics.setPosition(this.launcher.position.c + 1.5f, this.launcher.position.d);
                this.gameMetrics.launch(this.drift);
                this.comboCount = 0;
                this.shotHits = 0;
                if (SaveManager.menuChoice == 0 && SaveManager.paused) {
                    this.bannerPosition = 240.0f;
                    this.bannerSpeed = 300.0f;
                    this.bannerAlpha = 0.0f;
                }
                if (this.freeShot == 0) {
                    this.shotsLeft--;
                }
                this.caught = 0;
                // In two-player mode the launcher, drift and all four spinners are recorded at the
                // moment of the shot.
                if (SaveManager.menuChoice == 2) {
                    this.shotLauncherX = this.launcher.position.c;
                    this.shotLauncherY = this.launcher.position.d;
                    this.shotLauncherVelocityY = this.launcher.velocity.d;
                    this.shotTargetY = this.launcher.targetY;
                    this.sentShots = this.shotsLeft + 1;
                    this.shotDrift = this.drift;
                    this.shotSpinner0X = this.spinners.get(0).position.c;
                    this.shotSpinner0Y = this.spinners.get(0).position.d;
                    this.shotSpinner0VelocityX = this.spinners.get(0).velocity.c;
                    this.shotSpinner0VelocityY = this.spinners.get(0).velocity.d;
                    this.shotSpinner1X = this.spinners.get(1).position.c;
                    this.shotSpinner1Y = this.spinners.get(1).position.d;
                    this.shotSpinner1VelocityX = this.spinners.get(1).velocity.c;
                    this.shotSpinner1VelocityY = this.spinners.get(1).velocity.d;
                    this.shotSpinner2X = this.spinners.get(2).position.c;
                    this.shotSpinner2Y = this.spinners.get(2).position.d;
                    this.shotSpinner2VelocityX = this.spinners.get(2).velocity.c;
                    this.shotSpinner2VelocityY = this.spinners.get(2).velocity.d;
                    this.shotSpinner3X = this.spinners.get(3).position.c;
                    this.shotSpinner3Y = this.spinners.get(3).position.d;
                    this.shotSpinner3VelocityX = this.spinners.get(3).velocity.c;
                    this.shotSpinner3VelocityY = this.spinners.get(3).velocity.d;
                }
            }
        } else if (SaveManager.menuChoice != 2) {
            // Computer opponent shoots when lined up, or after waiting too long
            if (this.opponentDelay == 0.0f && this.gameMetrics.velocity.c == 0.0f && this.opponentShots > 0 && isOnPlatform()
                    || this.opponentWait > 5.0f && this.gameMetrics.velocity.c == 0.0f && this.opponentShots > 0) {
                // Opponent shots come from opponentShots and do not touch shotsLeft.
                this.gameMetrics.setPosition(this.launcher.position.c + 1.5f, this.launcher.position.d);
                this.gameMetrics.launch(this.drift);
                this.comboCount = 0;
                this.shotHits = 0;
                if (SaveManager.paused) {
                    this.bannerPosition = 240.0f;
                    this.bannerSpeed = 300.0f;
                    this.bannerAlpha = 0.0f;
                }
                this.opponentShots--;
                this.caught = 0;
                this.opponentWait = 0.0f;
            }
        } else if (this.peerShotReady == 1) {
            // Replay the peer's shot from the state it sent
            this.waitTime = 0.0f;
            // The launcher, drift, shot count and all four spinners are set from the peer's values
            // before the launch, so the shot starts from the state the peer recorded.
            this.launcher.position.c = this.peerLauncherX;
            this.launcher.position.d = this.peerLauncherY;
            this.launcher.velocity.d = this.peerLauncherVelocityY;
            this.launcher.targetY = this.peerTargetY;
            this.opponentShots = this.peerShots;
            this.drift = this.peerDrift;
            this.spinners.get(0).position.c = this.peerSpinner0X;
            this.spinners.get(0).position.d = this.peerSpinner0Y;
            this.spinners.get(0).velocity.c = this.peerSpinner0VelocityX;
            this.spinners.get(0).velocity.d = this.peerSpinner0VelocityY;
            this.spinners.get(1).position.c = this.peerSpinner1X;
            this.spinners.get(1).position.d = this.peerSpinner1Y;
            this.spinners.get(1).velocity.c = this.peerSpinner1VelocityX;
            this.spinners.get(1).velocity.d = this.peerSpinner1VelocityY;
            this.spinners.get(2).position.c = this.peerSpinner2X;
            this.spinners.get(2).position.d = this.peerSpinner2Y;
            this.spinners.get(2).velocity.c = this.peerSpinner2VelocityX;
            this.spinners.get(2).velocity.d = this.peerSpinner2VelocityY;
            this.spinners.get(3).position.c = this.peerSpinner3X;
            this.spinners.get(3).position.d = this.peerSpinner3Y;
            this.spinners.get(3).velocity.c = this.peerSpinner3VelocityX;
            this.spinners.get(3).velocity.d = this.peerSpinner3VelocityY;
            this.gameMetrics.setPosition(this.launcher.position.c + 1.5f, this.launcher.position.d);
            this.gameMetrics.launch(this.drift);
            this.comboCount = 0;
            this.shotHits = 0;
            if (SaveManager.paused) {
                this.bannerPosition = 240.0f;
                this.bannerSpeed = 300.0f;
                this.bannerAlpha = 0.0f;
            }
            this.opponentShots--;
            this.caught = 0;
            this.peerShotReady = 0;
        } else if (this.state == 0) {
            this.waitTime += deltaTime;
        }
        if (this.gameMetrics.state == 2) {
            this.gameMetrics.position.d = this.bouncer.position.d + this.catchOffset;
            // Catch bookkeeping runs once per shot; a free shot does not count toward the next
            // level.
            if (this.caught == 0) {
                this.caught = 1;
                if (this.freeShot == 0) {
                    this.shotsToNextLevel--;
                    if (this.shotsToNextLevel < 0) {
                        this.shotsToNextLevel = 0;
                    }
                }
                // Every third caught shot raises the level: 3, 2, 1, 0 gives level + 1 and a reset
                // to 3; a first launch starts at 1, so its first caught shot reaches level 0.
                if (this.shotsToNextLevel == 0 && this.freeShot == 0) {
                    this.level++;
                    setupLevel();
                    this.shotsToNextLevel = 3;
                    if (this.level >= 0 && SaveManager.paused) {
                        // Drift for the new level is within ±4 at level 0 and ±7 above.
                        if (this.level == 0) {
                            float range = this.random.nextFloat() > 0.5f ? 4.0f : -4.0f;
                            this.drift = this.random.nextFloat() * range;
                        } else if (this.random.nextFloat() > 0.5f) {
                            this.drift = this.random.nextFloat() * 7.0f;
                        } else {
                            this.drift = this.random.nextFloat() * -7.0f;
                        }
                    }
                }
                // A free shot lasts only until its catch.
                this.freeShot = 0;
                checkRoundEnd();
            }
        }
        updateBall();
        // Covers the last shot: with no shots left and the ball at rest, the round end is checked
        // again every frame.
        if (this.shotsLeft == 0 && this.gameMetrics.velocity.c == 0.0f && this.state != 2) {
            checkRoundEnd();
        }
    }

    /**
     * Sets anyActive from the first limbCount spinners, then gives each inactive one a new
     * velocity: (-2, 0] and [10, 12). Spinner 0 is always relaunched when inactive, the others
     * only while some spinner is active, and a spinner still rising below 4 stops the loop so
     * later ones wait.
     */
    public void prepareShots(int limbCount) {
        this.anyActive = 0;
        for (this.index = 0; this.index < limbCount; this.index++) {
            this.currentSpinner = this.spinners.get(this.index);
            if (this.currentSpinner.active != 0) {
                this.anyActive = 1;
            }
        }
        // Relaunch idle spinners, but wait while one is still rising below 4
        for (this.index = 0; this.index < limbCount; this.index++) {
            this.currentSpinner = this.spinners.get(this.index);
            if (this.currentSpinner.active == 0 && (this.index == 0 || this.anyActive == 1)) {
                this.currentSpinner.setVelocity(-(this.random.nextFloat() * 2.0f), this.random.nextFloat() * 2.0f + 10.0f);
            } else if (this.currentSpinner.velocity.d > 0.0f && this.currentSpinner.position.d < 4.0f) {
                return;
            }
        }
    }

    /**
     * Ends the round at most once: win 1 gives result 1 with tallies set to 0 and 2, anything else
     * result 0 with 2 and 0, replacing whatever checkRoundEnd had counted.
     */
    public void endRound(int win, int saveOnly) {
        if (this.state == 2) {
            return;
        }
        if (win == 1) {
            this.state = 2;
            if (SaveManager.fadeAlpha > 0.7f) {
                SaveManager.fadeAlpha = 0.0f;
                Assets.musicTrack.a(0.0f);
            } else {
                SaveManager.fadeAlpha = 1.0f;
                Assets.musicTrack.a(1.0f);
            }
            this.result = 1;
            winCount = 0;
            loseCount = 2;
        } else {
            this.state = 2;
            if (SaveManager.fadeAlpha > 0.7f) {
                SaveManager.fadeAlpha = 0.0f;
                Assets.musicTrack.a(0.0f);
            } else {
                SaveManager.fadeAlpha = 1.0f;
                Assets.musicTrack.a(1.0f);
            }
            this.result = 0;
            winCount = 2;
            loseCount = 0;
        }
    }

    /**
     * Sets launcher and bouncer speeds for the current level; level -1 and levels above 7 change
     * nothing.
     */
    void setupLevel() {
        int currentLevel = this.level;
        if (currentLevel == 0) {
            // Pick a new launcher target that differs from its current height
            for (this.attempts = 10; this.attempts > 0; this.attempts--) {
                this.launcher.targetY = this.random.nextFloat() * 2.5f + 3.5f;
                if (this.launcher.targetY - this.launcher.position.d > 0.25f || this.launcher.targetY - this.launcher.position.d < -0.25f) {
                    this.attempts = 0;
                    return;
                }
            }
            return;
        }
        if (currentLevel == 1) {
            this.launcher.setVelocity(0.0f, this.random.nextFloat() * 0.6f + 6.7f);
        } else if (currentLevel == 2) {
            this.bouncer.setVelocity(0.0f, this.random.nextFloat() * 0.6f + 2.7f);
            if (this.launcher.velocity.d != 0.0f) {
                return;
            }
            this.launcher.setVelocity(0.0f, this.random.nextFloat() * 0.6f + 6.7f);
        } else if (currentLevel == 3) {
            this.bouncer.setVelocity(0.0f, this.random.nextFloat() * 0.6f + 3.7f);
            if (this.launcher.velocity.d != 0.0f) {
                return;
            }
            this.launcher.setVelocity(0.0f, this.random.nextFloat() * 0.6f + 6.7f);
        } else if (currentLevel == 4) {
            this.launcher.setVelocity(0.0f, this.random.nextFloat() * 0.6f + 7.7f);
            if (this.bouncer.velocity.d != 0.0f) {
                return;
            }
            this.bouncer.setVelocity(0.0f, this.random.nextFloat() * 0.6f + 3.7f);
        } else if (currentLevel == 5) {
            // Level 5's launcher speed, 4.2 to 4.8, is lower than level 4's, 7.7 to 8.3.
            this.launcher.setVelocity(0.0f, this.random.nextFloat() * 0.6f + 4.2f);
            if (this.bouncer.velocity.d != 0.0f) {
                return;
            }
            this.bouncer.setVelocity(0.0f, this.random.nextFloat() * 0.6f + 3.7f);
        } else if (currentLevel == 6) {
            this.launcher.setVelocity(0.0f, this.random.nextFloat() * 0.6f + 8.7f);
            this.bouncer.setVelocity(0.0f, this.random.nextFloat() * 0.6f + 2.7f);
        } else if (currentLevel == 7) {
            this.launcher.setVelocity(0.0f, this.random.nextFloat() * 2.0f + 8.0f);
            this.bouncer.setVelocity(0.0f, this.random.nextFloat() * 2.0f + 3.0f);
        }
    }

    /**
     * Returns the aimOffset the computer uses for isOnPlatform, 0 meaning the plain test. The
     * final range by aimMode is [0.2, 0.6) for 0, [0.05, 0.25) for 1, and [0, 0.1) for 2.
     */
    public float pickAimOffset() {
        int style = this.opponentStyle;
        int aimMode = 0;
        // Style 0: not ahead of the player gives 0 with 60% odds, else mode 2; ahead by 1 to 5
        // gives mode 1; further ahead keeps mode 0. With opponentShots at or below a random 2 to
        // 5, it returns 0.
        if (style == 0) {
            int opponentPoints = this.opponentScore;
            int points = this.score;
            if (opponentPoints <= points) {
                if (this.random.nextFloat() > 0.4f) {
                    return 0.0f;
                }
                aimMode = 2;
            } else {
                points += 5;
                if (opponentPoints <= points) {
                    aimMode = 1;
                }
            }
            if (this.opponentShots <= this.random.nextFloat() * 3.0f + 2.0f) {
                return 0.0f;
            }
        } else {
            // Style 1: trailing by 7 or more flips between modes 1 and 2, then returns 0 half the
            // time; trailing by 2 to 6 gives mode 1.
            int opponentPoints = this.opponentScore;
            int points = this.score;
            if (opponentPoints <= points - 7) {
                if (this.random.nextFloat() > 0.5f) {
                    aimMode = 2;
                } else {
                    aimMode = 1;
                }
                if (this.random.nextFloat() > 0.5f) {
                    return 0.0f;
                }
            } else if (opponentPoints <= points - 2) {
                aimMode = 1;
            }
            // When the player is down to a random 1 to 4 shots, style 1 returns [0.5, 0.9) with
            // 90% odds.
            if (this.shotsLeft <= this.random.nextFloat() * 3.0f + 1.0f && this.random.nextFloat() > 0.1f) {
                return this.random.nextFloat() * 0.4f + 0.5f;
            }
        }
        return aimMode == 0 ? this.random.nextFloat() * 0.4f + 0.2f
                : aimMode == 1 ? 0.05f + this.random.nextFloat() * 0.2f : 0.1f * this.random.nextFloat();
    }

    // Whether the launcher lines up with the spinners well enough for the opponent to shoot
    public boolean isOnPlatform() {
        // With a nonzero aimOffset, spinner 1's position.d is projected by (velocity.d - drift) *
        // 0.33, and the launcher must sit within 0.034 of aimOffset above or below it. E.g.
        // spinner at 5.0, velocity.d 3, drift 1: 5.66; with aimOffset 0.3 the launcher must be in
        // (5.926, 5.994) or (5.326, 5.394).
        if (this.aimOffset != 0.0f) {
            return this.launcher.position.d - (this.spinners.get(1).position.d + (this.spinners.get(1).velocity.d - this.drift) * 0.33f) < this.aimOffset + 0.034f
                    && this.launcher.position.d - (this.spinners.get(1).position.d + (this.spinners.get(1).velocity.d - this.drift) * 0.33f) > this.aimOffset - 0.034f
                    || this.spinners.get(1).position.d + (this.spinners.get(1).velocity.d - this.drift) * 0.33f - this.launcher.position.d < this.aimOffset + 0.034f
                    && this.spinners.get(1).position.d + (this.spinners.get(1).velocity.d - this.drift) * 0.33f - this.launcher.position.d > this.aimOffset - 0.034f;
        }
        // Otherwise true when the launcher's position.d is within 0.25 of at least two of the four
        // spinners; the terms cover every pair.
        return Math.abs(this.launcher.position.d - this.spinners.get(0).position.d) < 0.25f
                && (Math.abs(this.launcher.position.d - this.spinners.get(1).position.d) < 0.25f
                || Math.abs(this.launcher.position.d - this.spinners.get(2).position.d) < 0.25f
                || Math.abs(this.launcher.position.d - this.spinners.get(3).position.d) < 0.25f)
                || Math.abs(this.launcher.position.d - this.spinners.get(1).position.d) < 0.25f
                && (Math.abs(this.launcher.position.d - this.spinners.get(2).position.d) < 0.25f
                || Math.abs(this.launcher.position.d - this.spinners.get(3).position.d) < 0.25f)
                || Math.abs(this.launcher.position.d - this.spinners.get(2).position.d) < 0.25f
                && Math.abs(this.launcher.position.d - this.spinners.get(3).position.d) < 0.25f;
    }

    /**
     * For each spinner whose hitBox com.a.a.a.c.a.a reports against the ball's, it bursts the hit
     * fountain at the spinner, sets the spinner to (7, 0) and counts the hit; e.g. three spinners
     * in one shot give shotHits 3 and two extra shots.
     */
    public void checkHit() {
        this.index = 0;
        while (this.index < this.spinners.size()) {
            this.currentSpinner = this.spinners.get(this.index);
            if (com.a.a.a.c.a.a(this.gameMetrics.hitBox, this.currentSpinner.hitBox)) {
                this.hitFountain.launch(this.currentSpinner.position, 5.0f, 7.0f, 5, 45.0f);
                this.currentSpinner.setPosition(7.0f, 0.0f);
                this.shotHits++;
                this.comboCount++;
                // Every hit after the first in one shot earns an extra shot
                if (this.comboCount > 1) {
                    if (this.turn == 0) {
                        this.shotsLeft++;
                        this.bonusShots++;
                    } else {
                        this.opponentShots++;
                        this.opponentBonus++;
                    }
                } else {
                    // The first hit of a shot clears both sides' bonus counters.
                    this.bonusShots = 0;
                    this.opponentBonus = 0;
                }
            }
            this.index++;
        }
    }

    /**
     * Has no methods; the constructor keeps the instance it is given.
     */
    public interface Listener {
    }
}
