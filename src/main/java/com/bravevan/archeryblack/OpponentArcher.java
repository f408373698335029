/*
 * Runs one archery match: the constructor seeds counters, wind, particles and the opening bow and
 * target speeds from the SaveData chapter, and update() is then called once per frame. Each frame
 * update() advances the sprites, fires the player's or the opponent's arrow, and calls checkHit().
 * checkHit() pins a stopped arrow in the target, scores it and hands the turn over. finishRound()
 * decides when the match is over and adjusts the static win and loss tallies and the SaveData rank
 * values. aimState (0 player, 1 opponent, -1 waiting), the two arrow counts and the two scores are
 * the state these methods share; state 2 marks a finished match and makes the end paths return
 * early.
 */
package com.bravevan.archeryblack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;

public class OpponentArcher {
    /**
     * When this is 1 at construction it is cleared, and the start whistle plays unless the new
     * match begins at level -1.
     */
    static int resetPending;
    /**
     * The player's points, capped at 2000 in checkHit. They are wiped to 0 when a hit comes in a
     * roundOver round with mode 0.
     */
    public int score;
    /**
     * Starts at the bow's own spot; each shot first moves it to the bow's current position, so
     * this start point only matters before the first shot.
     */
    public final BowSprite arrow = new BowSprite(1.0F, 4.6F);
    public final SmallBouncer bow = new SmallBouncer(1.0F, 4.6F);
    /**
     * The target. Its y position, together with BouncingTarget.maxSpeed, sets the vertical band in
     * which a flying arrow gets pinned.
     */
    public final BouncingTarget mover = new BouncingTarget(11.5F, 4.6F);
    public final SwingSprite scorePopup;
    public final List<Object> arrowsInFlight;
    public List<Object> pendingArrows;
    public final List<Object> arrowsList;
    public final List<Object> effectsList;
    public final FallingBall marker;
    public final Listener listener;

    public static final Vector2 gravity = new Vector2(0.0F, -4.6F);

    public static float maxSpeed = 8.0F;
    /**
     * These wind values are static, so whichever match was constructed last decides them for all
     * code that reads them.
     */
    public static float windX;
    public static float windY;
    public static float windZ;

    /**
     * While aimState is -1, update copies any value other than -1 into aimState and sets this back
     * to -1, which releases a waiting match.
     */
    public static int resetFlag = -1;
    // 1 after a chase start that jumps straight to the results: they show the stats, not a win.
    static int statsOnly;
    // Counts down from 1 on the results, which fade in as it falls.
    float resultFade = 1.0F;
    // The scene's alpha; the opponent's bow type as the online opponent reports it.
    float alpha = 1.0F;
    int opponentBowType;

    Ribbon leftTarget = new Ribbon(0.0F, 0.0F, 0, 1.5F, 6.0F, 6.0F);
    Ribbon rightTarget = new Ribbon(0.0F, 0.0F, 0, 1.5F, 6.0F, 6.0F);
    Rope leftSprite = new Rope(0.0F, 0.0F);
    Rope rightSprite = new Rope(0.0F, 0.0F);
    WrapSprite[] particles;
    int particleIndex;

    public float roundTime;
    /**
     * 0 while playing and 2 once the match has ended. finishRound and endMatch do nothing at 2,
     * and update stops moving the bow, arrow and target.
     */
    public int state;
    int stateB;
    int stateC;
    int stateD;
    float stateTime;
    int stateE;
    int stateF;
    int stateG;

    /**
     * -1 until the match ends. finishRound and endMatch then set 0 or 1, and a head-to-head tie
     * sets 2.
     */
    int lastOutcome;

    /**
     * Static tallies that carry across matches. endMatch overwrites them with 2-0 or 0-2, and
     * finishRound's cheer test reads them.
     */
    public static int wins;
    public static int losses;

    public final Random random;

    public String[] labels = new String[5];

    float touchX = -1.0F;
    float touchY = -1.0F;

    public final CycleTimer animator;

    float idleTimer;
    float power;

    /**
     * The player's arrows: 10 at start, one fewer per shot in mode 0, plus streak after each
     * near-centre hit.
     */
    int arrowsLeft;
    /**
     * The opponent's arrows, mirroring arrowsLeft: 10 at start, one fewer per opponent shot, plus
     * strikes after a near-centre opponent hit.
     */
    int arrowsAlt;
    int score2;

    /**
     * -1 for a first round. Otherwise it starts at 0 and rises by one after every seven landed
     * arrows in mode 0; spawnWave reads it to pick speeds.
     */
    int level;
    int landed;

    int strikes;
    int discCount;

    int waveIndex;
    int arrowType;

    int shotsLeft;

    int countA;
    int countB;
    int countC;
    int countD;
    int pinCount;

    /**
     * Whose turn it is: 0 player, 1 opponent, -1 waiting (chapter 2 starts here) until resetFlag
     * releases it.
     */
    int aimState;
    float aimTimer;
    float driftTimer;
    int replayShot;
    int busyFlag;
    int startedFlag;
    int timer1Active;

    float timer1;
    float timer2;
    float timer3;

    float elapsed;

    int holdB;
    int holdC;
    int aimTicks;

    float windTimer;
    float windPhaseTime;
    float windAngle;
    float windRange;
    float windDecay;
    float windBlend;
    Vector2 windVector;

    /**
     * The vertical gap between bow and predicted target height at which the opponent fires;
     * chooseAimOffset sets it.
     */
    float aimOffset;

    int scoreGain;

    int bonus;
    float spinPhase;
    float spin;

    int lastZone;
    int lastZoneHit;
    float lastTargetHeight;

    int hitPhase;
    float phaseTime;

    /**
     * Consecutive near-centre player hits, capped at 2, added to arrowsLeft as bonus arrows; a
     * wider hit resets it.
     */
    int streak;
    int mode;
    float speedSlot;

    int opponentStyle;

    /**
     * The opponent's wait in seconds before it may shoot. It is counted down to 0 in update only
     * on the opponent's turn.
     */
    float reloadTime;

    Rectangle wave;
    Rectangle hitRect;

    /**
     * Chapter 2 shot records. The player's shot writes the savedArrow*, savedTarget* and
     * savedSpeed fields; the opponent's replay reads savedBow*, savedMover* and savedSpin.
     */
    float savedArrowX, savedArrowY, savedArrowAngle;
    float savedTargetX, savedTargetY, savedTargetAngle;
    float savedBowX, savedBowY, savedBowAngle;
    float savedMoverX, savedMoverY, savedMoverAngle;
    float savedSpeed, savedSpin, savedAimTarget;

    int shotIndex;
    int comboA;
    int comboB;

    float hitRatio;
    int points;
    int difficulty;
    int targetScore;
    float distance;

    int tries;

    int sway;
    int roundOver;
    int levelStep;

    float arrowOffset;

    public OpponentArcher(Listener listener, Boolean firstRound) {
        // These statics are shared by every target. maxSpeed also sets the hit band in checkHit:
        // with 4.0 an arrow is pinned within 2.0 - 0.3 = 1.7 units of the target's centre height.
        BouncingTarget.minSpeed = 1.0F;
        BouncingTarget.maxSpeed = 4.0F;

        arrowsLeft = 10;
        hitPhase = 0;
        phaseTime = 0.0F;
        streak = 0;
        mode = 0;
        speedSlot = 1.0F;

        animator = new CycleTimer(0.0F, 0.0F);
        animator.start(4.0F, 3.0F, 3.7F, 1.0F, 1.0F, 0);
        animator.reset();

        replayShot = 0;
        busyFlag = 0;
        startedFlag = 0;

        timer1 = 10.0F;
        timer1Active = 0;
        timer2 = 10.0F;
        timer3 = 10.0F;

        elapsed = 0.0F;
        sway = 0;
        scorePopup = new SwingSprite(0.0F, 0.0F);
        statsOnly = 0;

        roundOver = 0;
        levelStep = 0;
        landed = 0;
        arrowType = 0;

        waveIndex = 0;
        driftTimer = 0.0F;
        aimTimer = 0.0F;
        points = 10;
        difficulty = 1;
        bonus = 0;

        countB = 0;
        pinCount = 0;
        countA = 0;
        power = 2.5F;

        holdB = 0;
        holdC = 0;
        countC = 0;
        windTimer = 0.0F;
        windPhaseTime = 0.0F;
        countD = 0;

        random = new Random();
        spin = 0.0F;
        spinPhase = -1.0F;

        // In chapter 3 without a saved target score, an arrowType of 7 or more goes back to 0 and
        // is saved before the opponent's target score is drawn.
        if (SaveData.chapter == 3 && SaveData.savedTargetScore == 0) {
            if (SaveData.arrowType >= 7) {
                SaveData.arrowType = 0;
                SaveData.saveSettings(GameAssets.game.d(), SaveData.highScore);
            }
            chooseTargetScore();
        }

        // A first round gets level -1 and a single shot, and spawnWave is not called. Later rounds
        // start at level 0 with seven shots and a bow speed of 4.2 up to 4.8.
        if (firstRound) {
            level = -1;
            idleTimer = 1.0F;
            shotsLeft = 1;
        } else {
            idleTimer = 0.0F;
            level = 0;
            shotsLeft = 7;
            spawnWave();

            if (SaveData.paused) {
                // Picks a sign with a coin flip, then a size below 4, so spin falls in (-4, 4)
                // whenever SaveData.paused is set.
                if (random.nextFloat() > 0.5F) {
                    spin = random.nextFloat() * 4.0F;
                } else {
                    spin = random.nextFloat() * -4.0F;
                }
            }

            // Each non-first chapter 3 round steps arrowType down. At 0 it stays at 0 and sets
            // rerollFlag, which a later win in finishRound turns into arrowType 1 instead of
            // adding 2.
            if (SaveData.chapter == 3 && SaveData.savedTargetScore == 0) {
                SaveData.hitsTotal++;
                SaveData.arrowType--;
                if (SaveData.arrowType < 0) {
                    SaveData.rerollFlag = 1;
                    SaveData.arrowType = 0;
                } else {
                    SaveData.rerollFlag = 0;
                }
                SaveData.saveSettings(GameAssets.game.d(), SaveData.highScore);
            }
        }

        // The start of the wind swing that update animates: the angle falls from 240 at a rate of
        // 300 per second, and that rate itself shrinks by 160 per second.
        windAngle = 240.0F;
        windRange = 24.0F;
        windDecay = 300.0F;
        windBlend = 0.0F;
        windVector = new Vector2(0.0F, 0.0F);
        hitRect = new Rectangle(5.2F, 3.2F, 1.6F, 1.6F);

        arrowsInFlight = new ArrayList<>();
        pendingArrows = new ArrayList<>();

        arrowsAlt = 10;
        score2 = 0;
        strikes = 0;
        discCount = 0;
        lastOutcome = -1;
        aimState = 0;

        // Chapter 2 starts in the waiting turn, so update returns before any motion until
        // resetFlag supplies a turn.
        if (SaveData.chapter == 2) {
            aimState = -1;
        }

        aimOffset = 0.0F;
        aimTicks = 0;
        // The opponent's first shot waits between 1 and 2 seconds.
        reloadTime = random.nextFloat() + 1.0F;
        windTimer = 0.0F;
        // With vibration off, each wind component is random in [0, 0.5); with it on, the values
        // are fixed at (0, 0, 0.2).
        if (!SaveData.vibrationEnabled) {
            windX = random.nextFloat() * 0.5F;
            windY = random.nextFloat() * 0.5F;
            windZ = random.nextFloat() * 0.5F;
        } else {
            windX = 0.0F;
            windY = 0.0F;
            windZ = 0.2F;
        }

        // Fills all 60 slots up front, so particle code can index any slot without a null check.
        particles = new WrapSprite[60];
        particleIndex = 0;

        while (particleIndex < 60) {
            particles[particleIndex] = new WrapSprite(0.0F, 0.0F);
            particleIndex++;
        }

        shotIndex = 1;
        comboA = 0;
        comboB = 0;
        hitRatio = 0.5F;

        arrowsList = new ArrayList<>();
        effectsList = new ArrayList<>();
        marker = new FallingBall(0.0F, 0.0F);
        this.listener = listener;

        roundTime = 0.0F;
        state = 0;
        stateB = 1;
        stateC = 0;
        stateD = 0;
        stateTime = 0.0F;
        stateE = 0;
        stateF = 0;
        stateG = 0;

        if (resetPending == 1) {
            resetPending = 0;
            if (level != -1) {
                GameAssets.playEffectAt(GameAssets.whistleStartSound, 0.3F);
            }
        }

        wave = new Rectangle(0.5F, 0.5F, 2.4F, 4.0F);
        SaveData.sessionCount = 0;

        opponentStyle = 0;
        if (SaveData.chapter == 1) {
            // Only chapter 1 rolls a style: nextFloat() > 0.55 gives style 0 about 45% of the time
            // and style 1 about 55%. The other chapters keep style 0.
            if (random.nextFloat() > 0.55F) {
                opponentStyle = 0;
            } else {
                opponentStyle = 1;
            }
        }
    }

    /**
     * Called every frame after the sprites move. The scoring block runs once per arrow: when it
     * has stopped with holding 1 and x below 20, it sets holding to 2, so later frames skip it.
     */
    private void checkHit() {
        // keeps the arrow stuck in the target once it has reached it
        if (arrow.position.x > mover.position.x - 0.27F) {
            // Pins the arrow only inside the target's band. Example with maxSpeed 4 and target y
            // 5: an arrow at y 6.5 is pinned at x = target x - 0.27, while one at y 6.8 keeps
            // flying past.
            if (arrow.position.y > mover.position.y - BouncingTarget.maxSpeed / 2.0F + 0.3F && arrow.position.y < mover.position.y + BouncingTarget.maxSpeed / 2.0F - 0.3F) {
                arrow.position.x = mover.position.x - 0.27F;
                arrow.Velocity.x = 0.0F;
            }
        } else if (arrow.Velocity.x == 0.0F) {
            arrow.position.x = mover.position.x - 0.27F;
        }

        if (arrow.holding == 1 && arrow.Velocity.x == 0.0F && arrow.position.x < 20.0F) {
            // The hit sound plays only when the arrow stopped left of x 12; the pinned spot,
            // target x 11.5 minus 0.27, is 11.23.
            if (arrow.position.x < 12.0F) {
                GameAssets.playEffect(GameAssets.arrowHitSound);
            }

            // A first-round hit (level -1) or any mode 1 hit marks roundOver and re-rolls the
            // opponent style with the same 45/55 split as the constructor.
            if (level != -1 && mode != 1) {
                roundOver = 0;
            } else {
                roundOver = 1;
                if (random.nextFloat() > 0.55F) {
                    opponentStyle = 0;
                } else {
                    opponentStyle = 1;
                }
            }

            arrow.holding = 2;
            spawnWave();
            if (level <= 1) {
                // Up to 10 draws of a new target height in [3.5, 6.0) that is more than 0.25 from
                // the current height. If all 10 draws are too close, the last one stays; tries
                // ends at 0 either way.
                int retries = 10;

                // picks a new target height that differs from the current one
                while (true) {
                    tries = retries;
                    if (tries <= 0) {
                        break;
                    }

                    mover.targetY = random.nextFloat() * 2.5F + 3.5F;
                    if (mover.targetY - mover.position.y > 0.25F || mover.targetY - mover.position.y < -0.25F) {
                        tries = 0;
                        break;
                    }

                    retries = tries - 1;
                }

                // The last shot of level 1 and every shot above level 1 set targetY to -1 instead
                // of a new height.
                if (level == 1 && shotsLeft == 1) {
                    mover.targetY = -1.0F;
                }
            } else {
                mover.targetY = -1.0F;
            }

            // In chapter 2, when the opponent is to shoot, the target height comes from
            // savedAimTarget.
            if (aimState == 1 && SaveData.chapter == 2) {
                mover.targetY = savedAimTarget;
            }

            if (level >= 0 && SaveData.paused) {
                // Past level 0 while paused, spin is re-rolled into (-7, 7), wider than the
                // constructor's (-4, 4).
                float spinSpeed = random.nextFloat() > 0.5F ? 7.0F : -7.0F;
                spin = random.nextFloat() * spinSpeed;
            }

            // The offset is kept because update holds the landed arrow at target y + arrowOffset
            // while the target keeps moving.
            arrowOffset = arrow.position.y - mover.position.y;
            distance = arrowOffset;

            if (distance < 0.0F) {
                distance = -distance;
            }

            // A hit within scoreScale * 0.1 of the target's centre height counts as near-centre.
            // Example at level 3: the first such player hit adds 2 to streak, hits the cap of 2,
            // and in mode 0 gives two extra arrows.
            if (distance < BouncingTarget.scoreScale * 0.1F) {
                if (aimState == 0) {
                    streak++;
                    if (level >= 3) {
                        streak++;
                    }

                    if (streak > 2) {
                        streak = 2;
                    }

                    if (mode == 0) {
                        arrowsLeft += streak;
                    }

                    if (level == -1) {
                        GameAssets.playEffectAt(GameAssets.whistleStartSound, 0.3F);
                    }
                } else if (SaveData.chapter == 1 || SaveData.chapter == 2 && lastZone == 7) {
                    strikes++;
                    if (level >= 3) {
                        strikes++;
                    }

                    if (strikes > 2) {
                        strikes = 2;
                    }

                    arrowsAlt += strikes;
                    if (level == -1) {
                        GameAssets.playEffectAt(GameAssets.whistleStartSound, 0.3F);
                    }
                }
            } else if (aimState == 0) {
                streak = 0;
            } else {
                strikes = 0;
            }

            // A zone-7 hit clears hitPhase in a normal round; in a roundOver round it launches
            // both ropes from the lower corners instead.
            if (mover.scoreAt(arrow.position.y) == 7) {
                if (roundOver == 0) {
                    hitPhase = 0;
                } else {
                    leftSprite.launch(new Vector2(1.0F, 1.0F), 5.0F, 12.0F, 26, 45.0F);
                    rightSprite.launch(new Vector2(11.0F, 1.0F), 5.0F, 12.0F, 26, 90.0F);
                }
            }

            scoreGain = mover.scoreAt(arrow.position.y);
            // A chapter 2 player hit records its zone and the target height, sets busyFlag and
            // calls MainActivity.instance.w(). On the opponent's turn, lastZone is used as the
            // score, and moving into or out of zone 7 clears hitPhase, with strikes growing only
            // when zone 7 is lost.
            if (SaveData.chapter == 2 && aimState == 0) {
                lastZoneHit = scoreGain;
                lastTargetHeight = mover.targetY;
                busyFlag = 1;
                MainActivity.instance.w();
            } else if (SaveData.chapter == 2) {
                if (lastZone == 7 && scoreGain != 7) {
                    hitPhase = 0;
                    strikes++;
                    if (level >= 3) {
                        strikes++;
                    }

                    if (strikes > 2) {
                        strikes = 2;
                    }

                    arrowsAlt += strikes;
                } else if (lastZone != 7 && scoreGain == 7) {
                    hitPhase = 0;
                }

                scoreGain = lastZone;
            }

            // After a player hit, chapters 1 and 2 hand the turn to the opponent while it has
            // arrows; otherwise the player keeps shooting. After an opponent hit, the player
            // resumes if any arrows remain, and chapter 2 restarts the 10-second timers.
            if (aimState == 0) {
                score += scoreGain;
                if (score > 2000) {
                    score = 2000;
                }

                if ((SaveData.chapter == 1 || SaveData.chapter == 2) && arrowsAlt > 0) {
                    aimState = 1;
                    elapsed = 0.0F;
                }
            } else {
                score2 += scoreGain;
                if (score2 > 2000) {
                    score2 = 2000;
                }

                if (arrowsLeft > 0) {
                    aimState = 0;

                    if (SaveData.chapter == 2) {
                        timer1 = 10.0F;
                        timer2 = 10.0F;
                        timer3 = 10.0F;
                        timer1Active = 1;
                    }
                }
            }

            // Each new opponent turn gets a fresh 0.3 to 1.3 second wait and a new aim offset.
            if (aimState == 1) {
                reloadTime = random.nextFloat() + 0.3F;
                aimOffset = chooseAimOffset();
            }

            // A roundOver hit in mode 0 leaves no lasting score: score and streak are cleared and
            // the turn goes back to the player.
            if (roundOver == 1 && mode == 0) {
                score = 0;
                streak = 0;
                aimState = 0;
            }

            // In mode 1 scoreGain is also taken off score; after a player hit below the 2000 cap,
            // this cancels the addition above.
            if (mode == 1) {
                score -= scoreGain;
            }
        }
    }

    /**
     * Checks whether the match is over and settles it. Chapter 0 is solo, chapters 1 and 2 are
     * head-to-head, and the rest play against targetScore. Every ending sets state 2, flips
     * SaveData.volume and plays the end whistle; the crowd cheer at the bottom is reached only by
     * the paths that do not return first.
     */
    private void finishRound() {
        if (state == 2) {
            return;
        }

        if (SaveData.chapter == 0) {
            if (arrowsLeft > 0) {
                return;
            }

            state = 2;
            // Flips the volume: above 0.7 becomes 0, anything else becomes 1, and the same value
            // goes to bgMusic.a. endMatch repeats this block.
            if (SaveData.volume > 0.7F) {
                SaveData.volume = 0.0F;
                GameAssets.bgMusic.a(0.0F);
            } else {
                SaveData.volume = 1.0F;
                GameAssets.bgMusic.a(1.0F);
            }

            // Both paths play the same whistle; the cheer below plays only for a new high score of
            // at least 30. Example: a score of 45 with a high score of 40 falls through to the
            // cheer.
            if (score <= SaveData.highScore || score < 30) {
                GameAssets.playEffectAt(GameAssets.whistleEndSound, 0.3F);
                return;
            }

            GameAssets.playEffectAt(GameAssets.whistleEndSound, 0.3F);
        } else {
            if (SaveData.chapter != 1 && SaveData.chapter != 2) {
                // The match goes on while arrows remain and the target has not been reached;
                // reaching targetScore ends it even with arrows left.
                if (arrowsLeft > 0 && score < targetScore) {
                    return;
                }

                state = 2;
                SaveData.saveGame(GameAssets.game.d(), 0, 0, 0, 0, 0);
                if (SaveData.volume > 0.7F) {
                    SaveData.volume = 0.0F;
                    GameAssets.bgMusic.a(0.0F);
                } else {
                    SaveData.volume = 1.0F;
                    GameAssets.bgMusic.a(1.0F);
                }

                // Falling short of the target counts in wins and cuts rankPoints by 30% in integer
                // math. A floor of (arrowType - 1) * 10 + 25, 30 or 35, picked by missTotal, then
                // applies with a random shift of up to 9 either way. Example: 40 points, arrowType
                // 2, missTotal 0 gives 40 - 12 = 28, raised to 35, then 26 to 44.
                if (targetScore > score) {
                    lastOutcome = 0;
                    wins++;
                    SaveData.rankPoints -= SaveData.rankPoints * 30 / 100;
                    if (SaveData.missTotal == 0) {
                        if (SaveData.rankPoints < (SaveData.arrowType - 1) * 10 + 25) {
                            SaveData.rankPoints = (SaveData.arrowType - 1) * 10 + 25;
                            if (!(random.nextFloat() > 0.5F)) {
                                SaveData.rankPoints = SaveData.rankPoints - (int) (random.nextFloat() * 10.0F);
                            } else {
                                SaveData.rankPoints = SaveData.rankPoints + (int) (random.nextFloat() * 10.0F);
                            }
                        }
                    } else if (SaveData.missTotal == 1) {
                        if (SaveData.rankPoints < (SaveData.arrowType - 1) * 10 + 30) {
                            SaveData.rankPoints = (SaveData.arrowType - 1) * 10 + 30;
                            if (!(random.nextFloat() > 0.5F)) {
                                SaveData.rankPoints = SaveData.rankPoints - (int) (random.nextFloat() * 10.0F);
                            } else {
                                SaveData.rankPoints = SaveData.rankPoints + (int) (random.nextFloat() * 10.0F);
                            }
                        }
                    } else if (SaveData.rankPoints < (SaveData.arrowType - 1) * 10 + 35) {
                        SaveData.rankPoints = (SaveData.arrowType - 1) * 10 + 35;
                        if (!(random.nextFloat() > 0.5F)) {
                            SaveData.rankPoints = SaveData.rankPoints - (int) (random.nextFloat() * 10.0F);
                        } else {
                            SaveData.rankPoints = SaveData.rankPoints + (int) (random.nextFloat() * 10.0F);
                        }
                    }
                } else if (targetScore <= score) {
                    lastOutcome = 1;
                    losses++;

                    int base;
                    int percent;
                    // Reaching the target counts in losses. rankPoints becomes max(targetScore,
                    // rankPoints) plus 5, 6 or 7 percent of rankPoints, plus 2 per unused arrow.
                    // Example: target 30, 28 points, missTotal 0, 3 arrows left gives 30 + 1 + 6 =
                    // 37.
                    if (targetScore >= SaveData.rankPoints) {
                        base = targetScore;
                    } else {
                        base = SaveData.rankPoints;
                    }

                    if (SaveData.missTotal == 0) {
                        percent = SaveData.rankPoints * 5;
                    } else if (SaveData.missTotal == 1) {
                        percent = SaveData.rankPoints * 6;
                    } else {
                        percent = SaveData.rankPoints * 7;
                    }

                    SaveData.rankPoints = base + percent / 100;
                    SaveData.rankPoints += arrowsLeft * 2;
                    SaveData.hitsTotal--;
                    SaveData.rankLevel++;
                    // arrowType climbs by 2 per cleared target, or restarts at 1 after a reroll.
                    // Once it reaches 7, missTotal grows, and every third such step raises
                    // bowType.
                    if (SaveData.rerollFlag == 1) {
                        SaveData.arrowType = 1;
                        SaveData.rerollFlag = 0;
                    } else {
                        SaveData.arrowType += 2;
                    }

                    if (SaveData.arrowType >= 7) {
                        SaveData.missTotal++;
                        if (SaveData.missTotal % 3 == 0) {
                            SaveData.bowType++;
                        }
                    }

                    GameAssets.playEffect(GameAssets.crowdCheerSound);
                }

                // This branch returns here, so its only cheer is the one played when the target
                // was reached.
                GameAssets.playEffectAt(GameAssets.whistleEndSound, 0.3F);
                return;
            }

            // The match goes on unless both sides are out of arrows, or the side that is out is
            // already behind. Example: the player is out with 20 and the opponent has 25 with
            // arrows left, so the match ends.
            if ((arrowsLeft > 0 || arrowsAlt > 0) && (arrowsLeft > 0 || score2 <= score) && (arrowsAlt > 0 || score <= score2)) {
                return;
            }

            state = 2;
            if (SaveData.volume > 0.7F) {
                SaveData.volume = 0.0F;
                GameAssets.bgMusic.a(0.0F);
            } else {
                SaveData.volume = 1.0F;
                GameAssets.bgMusic.a(1.0F);
            }

            // score2 above score puts 0 in lastOutcome and adds to wins; a tie adds to both
            // tallies.
            if (score2 > score) {
                lastOutcome = 0;
                wins++;
            } else if (score2 < score) {
                lastOutcome = 1;
                losses++;
            } else if (score2 == score) {
                lastOutcome = 2;
                wins++;
                losses++;
            }

            GameAssets.playEffectAt(GameAssets.whistleEndSound, 0.3F);

            // Cheers only once the tallies are decided (three or more games, or a two-game gap)
            // and losses exceed wins. Example: wins 0 and losses 2 cheer; wins 1 and losses 1
            // return.
            if (wins + losses < 3 && wins - losses != -2 && wins - losses != 2 || losses <= wins) {
                return;
            }
        }

        GameAssets.playEffect(GameAssets.crowdCheerSound);
    }

    /**
     * The base is 25, 30 or 35 by missTotal, or rankPoints when it is higher. A coin flip then
     * adds up to a third or takes off up to a quarter. Example: 60 rank points give a target of 60
     * to 79 or 46 to 60.
     */
    void chooseTargetScore() {
        int def;

        if (SaveData.missTotal == 0) {
            def = 25;
        } else if (SaveData.missTotal == 1) {
            def = 30;
        } else {
            def = 35;
        }

        if (SaveData.rankPoints > def) {
            if (random.nextFloat() > 0.5F) {
                targetScore = SaveData.rankPoints + (int) (random.nextFloat() / 3.0F * SaveData.rankPoints);
            } else {
                targetScore = SaveData.rankPoints - (int) (random.nextFloat() / 4.0F * SaveData.rankPoints);
            }
        } else if (random.nextFloat() > 0.5F) {
            targetScore = def + (int) (random.nextFloat() / 3.0F * def);
        } else {
            targetScore = def - (int) (random.nextFloat() / 4.0F * def);
        }
    }

    /**
     * Advances one frame by deltaTime seconds; a nonzero tapped fires the player's arrow. The
     * order inside a frame matters: timers and sprite motion first, then the shot for the current
     * turn, landing and level progress, then checkHit, then the out-of-arrows check.
     */
    public void update(float deltaTime, float tiltLeft, int tapped, Vector2 aimTarget, Vector2 pointer) {
        // After a finished chapter 3 match with arrowType at 7 or more, each rope is relaunched as
        // soon as its state returns to 0, so they keep going on the results.
        if (SaveData.chapter == 3 && state == 2 && SaveData.arrowType >= 7) {
            if (leftSprite.state == 0) {
                leftSprite.launch(new Vector2(1.0F, 0.6F), 5.0F, 12.0F, 26, 45.0F);
            }
            if (rightSprite.state == 0) {
                rightSprite.launch(new Vector2(11.0F, 0.6F), 5.0F, 12.0F, 26, 90.0F);
            }
        }

        // A chapter 2 match that is still playing while sessionCount is 1, 2 or 3 skips the frame
        // and ends at once: endMatch(1, 1) when SocialHelper reports a network, otherwise
        // endMatch(0, 1).
        if (!(SaveData.sessionCount == 1 || SaveData.sessionCount == 2 || SaveData.sessionCount == 3) || state != 0 || SaveData.chapter != 2) {
            if (aimState == 1) {
                reloadTime -= deltaTime;
                if (reloadTime <= 0.0F) {
                    reloadTime = 0.0F;
                }
            }

            // Runs only on the first frame: chapter 2 clears busyFlag and calls
            // MainActivity.instance.w().
            if (startedFlag == 0) {
                if (SaveData.chapter == 2) {
                    busyFlag = 0;
                    MainActivity.instance.w();
                }
                startedFlag = 1;
            }

            // The animator is restarted whenever it is inactive and updated every frame, but reset
            // only after the waiting check, so it is not reset while aimState is -1.
            if (!animator.isActive()) {
                animator.start(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1);
            }

            animator.update(deltaTime);
            if (resetFlag != -1 && aimState == -1) {
                aimState = resetFlag;
                resetFlag = -1;
            }

            if (aimState == -1) {
                return;
            }

            animator.reset();
            if (aimState == 1) {
                elapsed += deltaTime;
            }

            // The bow, arrow and target freeze once the match has ended; the popups and ropes
            // below keep animating.
            if (state != 2) {
                bow.update(deltaTime);
                arrow.update(deltaTime);
                mover.update(deltaTime);
            }

            if (SaveData.paused) {
                // spinPhase cycles through [0, 8] at the spin rate in either direction; with no
                // spin it parks at -1.
                if (spin != 0.0F) {
                    spinPhase += spin * deltaTime;
                    if (spinPhase <= 0.0F) {
                        spinPhase = 8.0F;
                    } else if (spinPhase >= 8.0F) {
                        spinPhase = 0.0F;
                    }
                } else {
                    spinPhase = -1.0F;
                }

                if (windAngle != 12.0F) {
                    // windBlend rises at 7 per second to its 0.7 cap, about 0.1 s. From 240 with
                    // rate 300, the angle passes 12 at about 1.06 s while the rate is still
                    // positive, bottoms near -41 at 1.875 s, and climbs past 12 at about 2.69 s,
                    // where the negative rate snaps it to exactly 12 and stops it.
                    windBlend = windBlend + 7.0F * deltaTime;
                    if (windBlend >= 0.7F) {
                        windBlend = 0.7F;
                    }
                    windAngle = windAngle - windDecay * deltaTime;
                    windDecay = windDecay - 160.0F * deltaTime;
                    if (windAngle > 12.0F && windDecay < 0.0F) {
                        windAngle = 12.0F;
                        windDecay = 300.0F;
                    } else if (windAngle == 12.0F) {
                        // A value that lands on exactly 12 while still moving is nudged to 11.99,
                        // so the animation does not stop early.
                        windAngle = 11.99F;
                    }
                }
            }

            if (timer1Active == 1) {
                timer1 -= deltaTime;
                if (timer1 < 0.0F) {
                    timer1 = 0.0F;
                }
            }

            scorePopup.update(deltaTime);
            leftTarget.update(deltaTime);
            rightTarget.update(deltaTime);
            leftSprite.update(deltaTime);
            rightSprite.update(deltaTime);

            // During a roundOver round idleTimer drains to 0; otherwise it is held at 1 for level
            // -1.
            if (roundOver == 1) {
                idleTimer -= deltaTime;
                if (idleTimer <= 0.0F) {
                    idleTimer = 0.0F;
                }
            } else {
                if (level == -1) {
                    idleTimer = 1.0F;
                }
            }

            if (hitPhase >= 1) {
                // Stage 1 resets both ribbons and moves to stage 2. The left ribbon launches with
                // windVector.a(4, 2) once idle, and the right one with windVector.a(8, 2) once the
                // left has run past 0.2 and its state is 0. hitPhase returns to 0 when the right
                // ribbon's phase is nonzero and its phaseTime is 0.
                if (hitPhase == 1) {
                    leftTarget.phaseTime = 0.0F;
                    rightTarget.phaseTime = 0.0F;
                    leftTarget.phase = 0;
                    rightTarget.phase = 0;
                    leftTarget.state = 0;
                    rightTarget.state = 0;
                    hitPhase = 2;
                }

                if (leftTarget.phase != 0 || leftTarget.state != 0) {
                    if (leftTarget.phase != 0) {
                        float phase = leftTarget.phaseTime;
                    }
                } else {
                    leftTarget.launch(windVector.a(4.0F, 2.0F), 10.0F, 0.6F);
                }

                if (rightTarget.phase == 0 && leftTarget.phaseTime > 0.2F && leftTarget.state == 0) {
                    rightTarget.launch(windVector.a(8.0F, 2.0F), 10.0F, 0.6F);
                } else if (rightTarget.phase != 0 && rightTarget.phaseTime == 0.0F) {
                    hitPhase = 0;
                }
            }

            if (aimState == 0) {
                phaseTime = 0.0F;
                // In chapter 2, an expired 10-second player timer fires the shot as if tapped, and
                // fires it only once.
                if (SaveData.chapter == 2 && timer1Active == 1 && timer1 == 0.0F) {
                    timer1Active = 0;
                    tapped = 1;
                }

                // A shot needs a stopped arrow, arrows left and holding not 1. The arrow jumps to
                // the bow and is shot with the current spin.
                if (tapped != 0 && arrow.Velocity.x == 0.0F && arrowsLeft > 0 && arrow.holding != 1) {
                    GameAssets.playEffect(GameAssets.arrowSound);
                    arrow.moveTo(bow.position.x, bow.position.y);
                    arrow.shoot(spin);

                    // The player's shot restarts the wind swing only in chapter 0; the opponent's
                    // shots restart it in any paused chapter.
                    if (SaveData.chapter == 0 && SaveData.paused) {
                        windAngle = 240.0F;
                        windDecay = 300.0F;
                        windBlend = 0.0F;
                    }

                    if (mode == 0) {
                        arrowsLeft--;
                    }

                    landed = 0;
                    if (SaveData.chapter == 2) {
                        savedArrowX = bow.position.x;
                        savedArrowY = bow.position.y;
                        savedArrowAngle = bow.Velocity.y;
                        savedTargetX = mover.position.x;
                        savedTargetY = mover.position.y;
                        savedTargetAngle = mover.Velocity.y;
                        savedSpeed = spin;
                    }
                }
            } else if (SaveData.chapter != 2) {
                // the opponent shoots once the bow lines up with its chosen offset, or after 5 seconds
                if (reloadTime == 0.0F && arrow.Velocity.x == 0.0F && arrowsAlt > 0 && ((bow.position.y - (mover.position.y + (mover.Velocity.y - spin) * 0.33F) < aimOffset + 0.034F && bow.position.y - (mover.position.y + (mover.Velocity.y - spin) * 0.33F) > aimOffset - 0.034F || mover.position.y + (mover.Velocity.y - spin) * 0.33F - bow.position.y < aimOffset + 0.034F && mover.position.y + (mover.Velocity.y - spin) * 0.33F - bow.position.y > aimOffset - 0.034F) || elapsed > 5.0F)) {
                    // Fires when the bow is within aimOffset ± 0.034 of the target's height
                    // predicted 0.33 s ahead at the speed (target velocity - spin), or after 5 s.
                    // Example: target y 5, velocity 1.5, spin 0.5 predicts 5.33; with offset 0.2
                    // it fires at bow y 5.496–5.564 or 5.096–5.164.
                    GameAssets.playEffect(GameAssets.arrowSound);
                    arrow.moveTo(bow.position.x, bow.position.y);
                    arrow.shoot(spin);
                    if (SaveData.paused) {
                        windAngle = 240.0F;
                        windDecay = 300.0F;
                        windBlend = 0.0F;
                    }

                    arrowsAlt--;
                    landed = 0;
                    // Clearing elapsed restarts the 5-second fallback for the next opponent shot.
                    elapsed = 0.0F;
                }
            } else {
                if (replayShot == 1) {
                    // replays the saved shot
                    phaseTime = 0.0F;
                    // Restores the bow, target and spin from the saved fields before shooting, so
                    // the replay starts from the recorded pose. Until replayShot is 1, phaseTime
                    // just adds up while the match is playing.
                    mover.targetY = -1.0F;
                    bow.position.x = savedBowX;
                    bow.position.y = savedBowY;
                    bow.Velocity.y = savedBowAngle;
                    mover.position.x = savedMoverX;
                    mover.position.y = savedMoverY;
                    mover.Velocity.y = savedMoverAngle;
                    spin = savedSpin;
                    GameAssets.playEffect(GameAssets.arrowSound);
                    arrow.moveTo(bow.position.x, bow.position.y);
                    arrow.shoot(spin);
                    if (SaveData.paused) {
                        windAngle = 240.0F;
                        windDecay = 300.0F;
                        windBlend = 0.0F;
                    }

                    arrowsAlt--;
                    landed = 0;
                    replayShot = 0;
                } else {
                    if (state == 0) {
                        phaseTime += deltaTime;
                    }
                }
            }

            if (arrow.holding == 2) {
                // Moves a landed arrow along with the target. landed makes the count below happen
                // once per arrow, even though this runs every frame.
                arrow.position.y = mover.position.y + arrowOffset;
                if (landed == 0) {
                    landed = 1;

                    if (mode == 0) {
                        shotsLeft--;
                        if (shotsLeft < 0) {
                            shotsLeft = 0;
                        }
                    }

                    // Seven landed arrows in mode 0 finish a level: level goes up, spawnWave sets
                    // new speeds and the count refills. Example: the 7th arrow at level 0 moves to
                    // level 1 with a bow speed of 6.7 to 7.3.
                    if (shotsLeft == 0 && mode == 0) {
                        level++;
                        spawnWave();
                        shotsLeft = 7;
                        if (level >= 0 && SaveData.paused) {
                            float spinSpeed;
                            // Level 0 re-rolls spin within (-4, 4) and higher levels within (-7,
                            // 7), matching the ranges used elsewhere.
                            if (level == 0) {
                                if (random.nextFloat() > 0.5F) {
                                    spinSpeed = 4.0F;
                                } else {
                                    spinSpeed = -4.0F;
                                }
                            } else {
                                if (random.nextFloat() > 0.5F) {
                                    spinSpeed = 7.0F;
                                } else {
                                    spinSpeed = -7.0F;
                                }
                            }

                            spin = random.nextFloat() * spinSpeed;
                        }
                    }

                    // Each landing puts mode back to 0 and checks for the end of the match.
                    mode = 0;
                    finishRound();
                }
            }

            // checkHit runs after this frame's motion, so it sees the arrow's newest position.
            checkHit();

            // Covers the last arrow: with none left and the arrow stopped, the end check runs even
            // if landing did not trigger it.
            if (arrowsLeft == 0 && arrow.Velocity.x == 0.0F && state != 2) {
                finishRound();
            }
        } else {
            if (SocialHelper.isNetworkAvailable()) {
                endMatch(1, 1);
            } else {
                endMatch(0, 1);
            }
        }
    }

    /**
     * Ends a match at once unless it has already ended. resultCode 1 gives lastOutcome 1 and
     * tallies 0-2 with a cheer; any other code gives lastOutcome 0 and 2-0. playSound 1 adds the
     * whistle. Both tallies meet finishRound's two-game gap.
     */
    public void endMatch(int resultCode, int playSound) {
        if (state != 2) {
            if (resultCode == 1) {
                state = 2;
                if (SaveData.volume > 0.7F) {
                    SaveData.volume = 0.0F;
                    GameAssets.bgMusic.a(0.0F);
                } else {
                    SaveData.volume = 1.0F;
                    GameAssets.bgMusic.a(1.0F);
                }

                if (playSound == 1) {
                    GameAssets.playEffectAt(GameAssets.whistleEndSound, 0.3F);
                    GameAssets.playEffect(GameAssets.crowdCheerSound);
                }

                lastOutcome = 1;
                wins = 0;
                losses = 2;
            } else {
                state = 2;
                if (SaveData.volume > 0.7F) {
                    SaveData.volume = 0.0F;
                    GameAssets.bgMusic.a(0.0F);
                } else {
                    SaveData.volume = 1.0F;
                    GameAssets.bgMusic.a(1.0F);
                }

                if (playSound == 1) {
                    GameAssets.playEffectAt(GameAssets.whistleEndSound, 0.3F);
                }

                lastOutcome = 0;
                wins = 2;
                losses = 0;
            }
        }
    }

    /**
     * Sets vertical speeds per level, each drawn from [base, base + 0.6): the bow alone at levels
     * 0 and 1, both at 6 and 7. At levels 2 to 5 the second sprite changes only if its velocity is
     * still 0. Level 7 widens the draws to 8–10 and 3–5, and a level outside 0–7, such as -1,
     * changes nothing.
     */
    void spawnWave() {
        if (level == 0) {
            bow.setVelocity(0.0F, (random.nextFloat() * 0.6F + 4.2F) * 1);
        } else if (level == 1) {
            bow.setVelocity(0.0F, (random.nextFloat() * 0.6F + 6.7F) * 1);
        } else if (level == 2) {
            mover.setVelocity(0.0F, (random.nextFloat() * 0.6F + 2.7F) * 1);
            if (bow.Velocity.y != 0.0F) {
                return;
            }

            bow.setVelocity(0.0F, (random.nextFloat() * 0.6F + 6.7F) * 1);
        } else if (level == 3) {
            mover.setVelocity(0.0F, (random.nextFloat() * 0.6F + 3.7F) * 1);
            if (bow.Velocity.y != 0.0F) {
                return;
            }

            bow.setVelocity(0.0F, (random.nextFloat() * 0.6F + 6.7F) * 1);
        } else if (level == 4) {
            bow.setVelocity(0.0F, (random.nextFloat() * 0.6F + 7.7F) * 1);
            if (mover.Velocity.y != 0.0F) {
                return;
            }

            mover.setVelocity(0.0F, (random.nextFloat() * 0.6F + 3.7F) * 1);
        } else if (level == 5) {
            bow.setVelocity(0.0F, (random.nextFloat() * 0.6F + 4.2F) * 1);
            if (mover.Velocity.y != 0.0F) {
                return;
            }

            mover.setVelocity(0.0F, (random.nextFloat() * 0.6F + 3.7F) * 1);
        } else if (level == 6) {
            bow.setVelocity(0.0F, (random.nextFloat() * 0.6F + 8.7F) * 1);
            mover.setVelocity(0.0F, (random.nextFloat() * 0.6F + 2.7F) * 1);
        } else if (level == 7) {
            bow.setVelocity(0.0F, (random.nextFloat() * 2.0F + 8.0F) * 1);
            mover.setVelocity(0.0F, (random.nextFloat() * 2.0F + 3.0F) * 1);
        }
    }

    /**
     * Returns the gap update's firing test aims for; a smaller gap makes the shot leave nearer the
     * target's predicted height. Zone 2 gives [0, 0.2), zone 1 gives [0.1, 0.4), and zone 0 gives
     * [0.3, 0.8).
     */
    public float chooseAimOffset() {
        int zone;
        zone = 0;

        if (opponentStyle == 0) {
            // Style 0 aims closer when it is tied or behind, and a little closer when it leads by
            // up to 5. Example: score 20 and score2 23 give zone 1. With one to three arrows left
            // it goes for [0, 0.1) 90% of the time.
            if (score2 <= score) {
                zone = 2;
            } else if (score2 <= score + 5) {
                zone = 1;
            }

            if (arrowsAlt <= random.nextFloat() * 2.0F + 1.0F && random.nextFloat() > 0.1F) {
                return random.nextFloat() * 0.1F;
            }

        } else {
            // Style 1 tightens only when it trails by 5 or more, and by 12 or more it flips
            // between zones 2 and 1. When the player is down to about one to four arrows, it goes
            // 90% of the time for a loose [0.5, 0.9).
            if (score2 <= score - 12) {
                if (random.nextFloat() > 0.5F) {
                    zone = 2;
                } else {
                    zone = 1;
                }
            } else if (score2 <= score - 5) {
                zone = 1;
            }

            if (arrowsLeft <= random.nextFloat() * 3.0F + 1.0F && random.nextFloat() > 0.1F) {
                return random.nextFloat() * 0.4F + 0.5F;
            }

        }

        return zone == 0 ? random.nextFloat() * 0.5F + 0.3F : (zone == 1 ? random.nextFloat() * 0.3F + 0.1F : random.nextFloat() * 0.2F);
    }

    /**
     * The constructor stores this listener; the type declares no methods.
     */
    public interface Listener {
    }
}
