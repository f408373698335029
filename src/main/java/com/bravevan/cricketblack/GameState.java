/*
 * Runs one match of a bat-and-ball game. Each frame, update moves the bowler (rightSpring), the
 * batsman (leftSpring) and the ball, launches a new delivery when the bowler lands, and turns a
 * tap into a shot whose strength depends on how far the ball is from the bat. When a delivery
 * ends, scoreRuns credits runs by distance to whichever side was batting, then finishRound decides
 * whether the match is over. The constructor reads SaveData to set ball counts, the career target
 * and the bowling variances, and may write settings back. Static fields such as wins, losses and
 * pendingBattingSide outlive one GameState. In the two-device game (menuIndex 2), each delivery
 * and shot is sent through MainActivity, and the other device's values are replayed into the ball.
 */
package com.bravevan.cricketblack;

import com.game.framework.core.Sound;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameState {
    /**
     * A one-shot flag. When it is 1, the next constructor clears it and plays the start sound,
     * unless that match opens on the title screen.
     */
    static int playStartSound;
    public static float velocity = 8.0F;
    /**
     * Static, so these counts carry from one match to the next. scoreRuns compares them to set the
     * computer's difficulty, finishRound uses them to decide on the cheer, and setOutcome
     * overwrites them.
     */
    public static int losses;
    public static int wins;
    /**
     * Set by each constructor: random in [0, 0.5) normally, or fixed values during the tutorial.
     */
    public static float swingVariance;
    public static float bounceVariance;
    public static float paceVariance;
    public static final Vector2 GRAVITY = new Vector2(0.0F, -4.6F);
    /**
     * Written from outside this class. The value -1 means nothing is pending; otherwise it is
     * copied into mode while mode is -1.
     */
    public static int pendingBattingSide = -1;
    /**
     * Capped at 2000 by scoreRuns.
     */
    public int playerScore;
    float deliverySpeed;
    /**
     * The career score to reach, picked by chooseTarget; finishRound compares playerScore against
     * it.
     */
    int target;
    int sentNoSwing;
    int sentHit;
    int lateShot;
    /**
     * The remote* fields hold what the other device recorded for its delivery and shot. They are
     * used only when the opponent bats (mode 1) in the two-device game, so the same ball can be
     * replayed here.
     */
    float remoteDeliveryX;
    float remoteDeliveryY;
    float remoteDeliveryVelX;
    float remoteDeliveryVelY;
    float remoteDeliveryFactor;
    float remoteContactX;
    float remoteHitX;
    float remoteHitY;
    float remoteHitVelX;
    float remoteHitVelY;
    int remoteMissed;
    int remoteNoSwing;
    int remoteDelayedHit;
    int remoteLateShot;
    int remoteScore;
    int sentScore;
    /**
     * The delivery*, hit* and sent* fields hold what this device recorded of its own delivery and
     * shot, ready for sendGameState.
     */
    float deliveryX;
    float deliveryY;
    float deliveryVelX;
    float deliveryVelY;
    float deliveryFactor;
    float contactX;
    float hitX;
    float hitY;
    float hitVelX;
    float hitVelY;
    int sentMissed;
    /**
     * distance is the ball's x divided by 10, and runs is the band that distance falls in (see
     * scoreRuns).
     */
    int runs;
    float distance;
    public String[] texts = new String[5];
    float touchX = -1.0F;
    float touchY = -1.0F;
    public final Crate Flasher = new Crate(1.0F, 4.6F);
    public final Debris ballBody = new Debris(1.0F, 4.6F);
    /**
     * The batsman stands at x 2, so the bat point used throughout update is x 2.5 (position.x +
     * 0.5).
     */
    public final Player leftSpring = new Player(2.0F, 2.63F, 0);
    public final Player rightSpring;
    public final Ball ball;
    public final Popup EffectTimer;
    Splash Ball;
    Splash Particles;
    Sparkler rightTimer;
    Sparkler leftPad;
    public final Paddle ground;
    /**
     * Balls left for the player: 10, or 3 in the two-device game. One is taken at each delivery
     * the player faces, and long hits in scoreRuns add one or two back.
     */
    int countC;
    /**
     * 0 means idle, 1 asks update to restart both splash effects, and 2 means they are running.
     */
    int fireworksState;
    /**
     * How many balls the last player hit earned back: 1 at distance 7 or more, 2 at 8 or more.
     */
    int extraBalls;
    float speedFactor;
    float bowlerRunTime;
    /**
     * Latches that let the boundary and far-hit sounds play once per delivery, at ball x 60 and x
     * 70. Both are cleared when the bowler lands.
     */
    int boundaryReached;
    int farReached;
    /**
     * Set to 1 once the current delivery has a tap or a recorded miss, which stops a second tap
     * from counting. While it is 1, update runs time at 1.9 times the normal speed.
     */
    int shotPlayed;
    /**
     * While it is non-zero, the bowler is not reset for the next delivery.
     */
    int holdBowler;
    int sixes;
    int ballsPlayed;
    int missed;
    /**
     * When non-zero, a hit is delayed: it is the x velocity the ball will be launched with once it
     * reaches the bat. Zero means no delayed hit is waiting.
     */
    float pendingHitPower;
    /**
     * Set to 1 by the steepest shots, so that a ball past distance 6 scores 6 instead of 4.
     */
    int lofted;
    /**
     * Alternates the two footstep sounds, one per two units of bowler travel.
     */
    int footstepToggle;
    /**
     * Stops the first bowler reset from scoring a delivery, because no ball has been played yet.
     */
    int firstDelivery;
    int idleFlag;
    /**
     * Runs only while update is waiting for the batting side to be chosen; it is reset on every
     * frame after that.
     */
    public final Pulser landingState;
    /**
     * Set to 1 when a shot from the other device is waiting to be replayed.
     */
    int remoteHitPending;
    /**
     * Tells sendGameState which message to send: 0 for the opening message, 1 for a ball.
     */
    int sendFlag;
    int statDots;
    int statSingles;
    int statDoubles;
    int statTriples;
    int statFours;
    int statSixes;
    int statMisses;
    int statEarly;
    int statLate;
    int statPerfect;
    /**
     * Becomes 1 after the first update that gets past the opponent-left check. In the two-device
     * game, that update also sends the opening message.
     */
    int started;
    float fadeTime;
    int fadeState;
    float fadeX;
    float fadeY;
    float fadeAlpha;
    public final Swinger swinger;
    /**
     * Set by the tap that leaves the title screen, and cleared when a shot or miss is recorded.
     * While it is 1, titleAlpha fades and scoreRuns throws away whatever was scored.
     */
    int introActive;
    int comboCount;
    int bounceCount;
    int catchState;
    int throwState;
    float cameraOffsetX;
    float cameraOffsetY;
    int overLimit;
    int overCount;
    int pauseCount;
    int menuState;
    int rateState;
    int shareState;
    float predictTime;
    int tapCount;
    int tapState;
    int tapResult;
    float tapTime;
    float tapDelay;
    int bonusState;
    int bonusCount;
    /**
     * The only random source in the match: variances, wind, target, deliveries, shot power and the
     * computer's swing.
     */
    public final Random rand;
    float drift;
    float driftTarget;
    int startState;
    float titleAlpha;
    float windX;
    float boardY;
    float boardWidth;
    float boardOffset;
    /**
     * Reused for the two splash launch points, so the effects need no new vector each frame.
     */
    Vector2 tempVector;
    Rectangle guide;
    public final List<Object> entities;
    public List<Object> visibleEntities;
    /**
     * The opponent's balls: 10, or 3 in the two-device game. Hits of distance 7 or more add to it,
     * just as countC grows for the player.
     */
    int opponentBallsLeft;
    int opponentScore;
    int opponentExtraBalls;
    int opponentState;
    /**
     * -1 while the match is on, then 0 for a loss, 1 for a win and 2 for a tie.
     */
    int result;
    /**
     * The side that bats: 0 is the player and 1 is the opponent. In the two-device game it starts
     * at -1, and update waits until pendingBattingSide supplies a side.
     */
    int mode;
    float resultTime;
    int resultShown;
    /**
     * The ball x at which the computer taps during its innings. It starts random in [1, 2), and
     * scoreRuns picks a new value after every player ball.
     */
    float aiSwingX;
    /**
     * Sixty Drifters are made once, in the constructor loop, and reused.
     */
    Drifter[] darts;
    int dartIndex;
    int dartState;
    int dartCount;
    int dartTimer;
    float dartDelay;
    public final List<Object> addQueue;
    public final List<Object> removeQueue;
    public final Ground floor;
    public final Cab host;
    public float stateTime;
    /**
     * The value 2 means the match is over. finishRound and setOutcome both return early once it is
     * set, so the end sounds and counts happen only once.
     */
    public int gameState;
    int lives;
    int pauseTicks;
    int replayState;
    float replayTime;
    int replayIndex;
    int tutorialHintShown;
    int replayCount;
    Rectangle touchZone;

    /**
     * live true opens the match on the title screen and holds the first delivery until a tap.
     * false starts play at once and, in career mode, counts the match against powerA.
     */
    public GameState(Cab host, Boolean live) {
        leftSpring.startBob(30.0F);
        rightSpring = new Player(9.9F, 2.63F, 1);
        ball = new Ball(25.0F, 2.63F);
        EffectTimer = new Popup();
        Ball = new Splash(0.0F, 0.0F, 0, 1.5F, 6.0F, 6.0F);
        Particles = new Splash(0.0F, 0.0F, 0, 1.5F, 6.0F, 6.0F);
        rightTimer = new Sparkler(0.0F, 0.0F);
        leftPad = new Sparkler(0.0F, 0.0F);
        ground = new Paddle(11.5F, 4.6F);
        // These are static defaults, so they apply to every Paddle made after this point, not only
        // to ground.
        Paddle.defaultWidth = 1.0F;
        Paddle.defaultHeight = 4.0F;
        countC = 10;
        // The two-device game gives each side 3 balls instead of 10; the same check sets
        // opponentBallsLeft and mode further down.
        if (SaveData.menuIndex == 2) {
            countC = 3;
        }
        fireworksState = 0;
        extraBalls = 0;
        speedFactor = 1.0F;
        bowlerRunTime = 0.0F;
        boundaryReached = 0;
        farReached = 0;
        shotPlayed = 0;
        holdBowler = 0;
        sixes = 0;
        ballsPlayed = 0;
        missed = 0;
        pendingHitPower = 0.0F;
        lofted = 0;
        footstepToggle = 1;
        firstDelivery = 1;
        idleFlag = 0;
        landingState = new Pulser(0.0F, 0.0F);
        landingState.start(4.0F, 3.0F, 3.7F, 1.0F, 1.0F, 0);
        landingState.reset();
        remoteHitPending = 0;
        sendFlag = 0;
        statDots = 0;
        statSingles = 0;
        statDoubles = 0;
        statTriples = 0;
        statFours = 0;
        statSixes = 0;
        statMisses = 0;
        statEarly = 0;
        statLate = 0;
        statPerfect = 0;
        started = 0;
        fadeTime = 1.0F;
        fadeState = 0;
        fadeX = 10.0F;
        fadeY = 10.0F;
        fadeAlpha = 0.0F;
        swinger = new Swinger(0.0F, 0.0F);
        introActive = 0;
        comboCount = 0;
        bounceCount = 0;
        catchState = 0;
        throwState = 0;
        cameraOffsetX = 0.0F;
        cameraOffsetY = 0.0F;
        overLimit = 10;
        overCount = 1;
        pauseCount = 0;
        menuState = 0;
        rateState = 0;
        shareState = 0;
        predictTime = 2.5F;
        tapCount = 0;
        tapState = 0;
        tapResult = 0;
        tapTime = 0.0F;
        tapDelay = 0.0F;
        bonusState = 0;
        bonusCount = 0;
        rand = new Random();
        drift = 0.0F;
        driftTarget = -1.0F;
        // Career match with no saved score: powerA is cleared and saved once it has reached 7,
        // then a target is picked from careerTier and opponentStrength.
        if (SaveData.menuIndex == 3 && SaveData.savedScoreA == 0) {
            if (SaveData.powerA >= 7) {
                SaveData.powerA = 0;
                SaveData.saveSettings(Assets.game.getFileIO(), SaveData.bestLevel);
            }
            chooseTarget();
        }
        if (live) {
            // startState -1 is what update and the bowler reset check to hold play on the title
            // screen until the first tap.
            startState = -1;
            titleAlpha = 1.0F;
        } else {
            titleAlpha = 0.0F;
            startState = 0;
            // Wind drift is a random value in (-4, 4): each sign has half the chance, and the size
            // is up to 4.
            if (SaveData.windEnabled) {
                if (rand.nextFloat() > 0.5F) {
                    drift = rand.nextFloat() * 4.0F;
                } else {
                    drift = rand.nextFloat() * -4.0F;
                }
            }
            // A career match that starts at once takes one from powerA and adds one to coinsC. If
            // powerA drops below 0, it is clamped to 0 and powerB is set to 1; on a win,
            // finishRound turns that into powerA = 1 instead of adding 2. For example, powerA 0
            // becomes -1, which gives powerA 0 and powerB 1.
            if (SaveData.menuIndex == 3 && SaveData.savedScoreA == 0) {
                SaveData.coinsC++;
                SaveData.powerA--;
                if (SaveData.powerA < 0) {
                    SaveData.powerB = 1;
                    SaveData.powerA = 0;
                } else {
                    SaveData.powerB = 0;
                }
                SaveData.saveSettings(Assets.game.getFileIO(), SaveData.bestLevel);
            }
        }
        windX = 240.0F;
        boardY = 24.0F;
        boardWidth = 300.0F;
        boardOffset = 0.0F;
        tempVector = new Vector2(0.0F, 0.0F);
        guide = new Rectangle(5.2F, 3.2F, 1.6F, 1.6F);
        entities = new ArrayList<>();
        visibleEntities = new ArrayList<>();
        opponentBallsLeft = 10;
        if (SaveData.menuIndex == 2) {
            opponentBallsLeft = 3;
        }
        opponentScore = 0;
        opponentExtraBalls = 0;
        opponentState = 0;
        result = -1;
        mode = 0;
        if (SaveData.menuIndex == 2) {
            mode = -1;
        }
        resultTime = 0.0F;
        resultShown = 0;
        // The computer's first swing point, used until scoreRuns picks another.
        aiSwingX = rand.nextFloat() + 1.0F;
        tapTime = 0.0F;
        // The tutorial removes swing and bounce variance and fixes the pace variance, so the
        // practice ball is predictable.
        if (!SaveData.tutorial) {
            swingVariance = rand.nextFloat() * 0.5F;
            bounceVariance = rand.nextFloat() * 0.5F;
            paceVariance = rand.nextFloat() * 0.5F;
        } else {
            swingVariance = 0.0F;
            bounceVariance = 0.0F;
            paceVariance = 0.2F;
        }
        darts = new Drifter[60];
        dartIndex = 0;
        while (dartIndex < 60) {
            darts[dartIndex] = new Drifter(0.0F, 0.0F);
            dartIndex++;
        }
        dartState = 1;
        dartCount = 0;
        dartTimer = 0;
        dartDelay = 0.5F;
        addQueue = new ArrayList<>();
        removeQueue = new ArrayList<>();
        floor = new Ground(0.0F, 0.0F);
        this.host = host;
        stateTime = 0.0F;
        gameState = 0;
        lives = 1;
        pauseTicks = 0;
        replayState = 0;
        replayTime = 0.0F;
        replayIndex = 0;
        tutorialHintShown = 0;
        replayCount = 0;
        // When the match opens on the title screen, the start sound is left for the tap that
        // leaves it, which plays the sound itself.
        if (playStartSound == 1) {
            playStartSound = 0;
            if (startState != -1) {
                Assets.playSoundWithVolume(Assets.startSound, 0.3F);
            }
        }
        touchZone = new Rectangle(0.5F, 0.5F, 2.4F, 4.0F);
        // Cleared so a opponentLeft left over from an earlier match cannot end this one on its
        // first frame.
        SaveData.opponentLeft = 0;
        // The renderer's names for the same objects.
        player = leftSpring;
        wicket = rightSpring;
        bowler = ball;
        effectA = Ball;
        effectB = Particles;
        effectC = rightTimer;
        effectD = leftPad;
        turnPopup = EffectTimer;
        scorePopup = swinger;
    }

    // Scores the finished delivery for the side that was batting.
    private void scoreRuns() {
        // Runs come from the ball's x when the delivery ends, in bands of distance = x / 10. Under
        // 1 is 0 runs, under 3 is 1, under 4.5 is 2, under 6 is 3, and 6 or more is 4, or 6 if
        // lofted. For example, x 47 gives distance 4.7 and 2 runs ... wait, 4.7 is under 6 but not
        // under 4.5, so it gives 3 runs.
        if (mode == 0) {
            runs = (int) ball.position.x / 10;
            distance = ball.position.x / 10.0F;
            // Long hits earn balls back. At x 72 (distance 7.2), countC goes up by 1 and
            // extraBalls is 1. At distance 8 or more, both steps run, so countC goes up by 2 and
            // extraBalls is 2.
            if (distance > 6.0F) {
                extraBalls = 0;
                if (distance >= 7.0F) {
                    countC++;
                    extraBalls = 1;
                }
                if (distance >= 8.0F) {
                    countC++;
                    extraBalls = 2;
                }
            } else {
                extraBalls = 0;
            }
            if (distance < 1.0F) {
                runs = 0;
            } else if (distance < 3.0F) {
                runs = 1;
            } else if (distance < 4.5F) {
                runs = 2;
            } else if (distance < 6.0F) {
                runs = 3;
            } else if (distance >= 6.0F) {
                if (lofted == 1) {
                    runs = 6;
                } else {
                    runs = 4;
                }
            }
            playerScore += runs;
            // The score is capped at 2000; opponentScore has the same cap below.
            if (playerScore > 2000) {
                playerScore = 2000;
            }
            ballsPlayed++;
            if (runs == 6) {
                sixes++;
            }
            // Picks where the computer opponent will swing during its innings.
            if (SaveData.menuIndex != 0 && opponentBallsLeft != 0 && SaveData.menuIndex != 3) {
                float base;
                float offset;
                // With probability p, aiSwingX is drawn from [bat x, bat x + 2.5); otherwise it
                // comes from [bat x + 0.5, bat x + 1.2). p falls when the player leads, falls
                // further when the lead is 6 or more, and falls again by 0.05 when wins exceed
                // losses. For example, with losses >= wins and the opponent 8 behind, p is 0.5.
                if (losses >= wins) {
                    if (opponentScore == playerScore) {
                        if (rand.nextFloat() <= 0.8F) {
                            base = leftSpring.position.x;
                            offset = rand.nextFloat() * 2.5F;
                        } else {
                            base = leftSpring.position.x + 0.5F;
                            offset = rand.nextFloat() * 0.7F;
                        }
                        aiSwingX = base + offset;
                    } else if (opponentScore > playerScore) {
                        if (rand.nextFloat() <= 0.9F) {
                            base = leftSpring.position.x;
                            offset = rand.nextFloat() * 2.5F;
                        } else {
                            base = leftSpring.position.x + 0.5F;
                            offset = rand.nextFloat() * 0.7F;
                        }
                        aiSwingX = base + offset;
                    } else if (opponentScore < playerScore) {
                        if (opponentScore <= playerScore - 6 ? rand.nextFloat() <= 0.5F : rand.nextFloat() <= 0.7F) {
                            base = leftSpring.position.x;
                            offset = rand.nextFloat() * 2.5F;
                        } else {
                            base = leftSpring.position.x + 0.5F;
                            offset = rand.nextFloat() * 0.7F;
                        }
                        aiSwingX = base + offset;
                    }
                } else {
                    if (opponentScore == playerScore) {
                        if (rand.nextFloat() <= 0.75F) {
                            base = leftSpring.position.x;
                            offset = rand.nextFloat() * 2.5F;
                        } else {
                            base = leftSpring.position.x + 0.5F;
                            offset = rand.nextFloat() * 0.7F;
                        }
                        aiSwingX = base + offset;
                    } else if (opponentScore > playerScore) {
                        if (rand.nextFloat() <= 0.85F) {
                            base = leftSpring.position.x;
                            offset = rand.nextFloat() * 2.5F;
                        } else {
                            base = leftSpring.position.x + 0.5F;
                            offset = rand.nextFloat() * 0.7F;
                        }
                        aiSwingX = base + offset;
                    } else if (opponentScore < playerScore) {
                        if (opponentScore <= playerScore - 6 ? rand.nextFloat() <= 0.45F : rand.nextFloat() <= 0.65F) {
                            base = leftSpring.position.x;
                            offset = rand.nextFloat() * 2.5F;
                        } else {
                            base = leftSpring.position.x + 0.5F;
                            offset = rand.nextFloat() * 0.7F;
                        }
                        aiSwingX = base + offset;
                    }
                }
                // The opponent bats the next ball, so in modes 1 and 2 the sides alternate ball by
                // ball. The opponent hands back only while countC is above 0.
                mode = 1;
            }
        } else {
            // The opponent's delivery uses the same distance bands, but the runs go to
            // opponentScore and the balls earned go to opponentBallsLeft.
            runs = (int) ball.position.x / 10;
            distance = ball.position.x / 10.0F;
            if (distance > 6.0F) {
                opponentExtraBalls = 0;
                if (distance >= 7.0F) {
                    opponentBallsLeft++;
                    opponentExtraBalls = 1;
                }
                if (distance >= 8.0F) {
                    opponentBallsLeft++;
                    opponentExtraBalls = 2;
                }
            } else {
                opponentExtraBalls = 0;
            }
            if (distance < 1.0F) {
                runs = 0;
            } else if (distance < 3.0F) {
                runs = 1;
            } else if (distance < 4.5F) {
                runs = 2;
            } else if (distance < 6.0F) {
                runs = 3;
            } else if (distance >= 6.0F) {
                if (lofted == 1) {
                    runs = 6;
                } else {
                    runs = 4;
                }
            }
            opponentScore += runs;
            if (opponentScore > 2000) {
                opponentScore = 2000;
            }
            ballsPlayed++;
            if (runs == 6) {
                sixes++;
            }
            // Once countC is 0, the opponent keeps batting its remaining balls without handing
            // back.
            if (countC != 0) {
                mode = 0;
            }
        }
        // A delivery that ends while the title screen is still fading counts for nothing, and the
        // player bats next.
        if (introActive == 1) {
            playerScore = 0;
            extraBalls = 0;
            mode = 0;
            runs = 0;
        }
    }

    /**
     * Called after every scored delivery. When the rules for the current menuIndex say the match
     * is over, it sets gameState to 2, flips the music volume, records the result and plays the
     * end sounds.
     */
    void finishRound() {
        if (gameState == 2) {
            return;
        }
        // Mode 0 ends only when countC is 0. A score above highScore and at least 30 gets the
        // louder end sound and goes on to the cheer; otherwise the method returns without it.
        if (SaveData.menuIndex == 0) {
            if (countC > 0) {
                return;
            }
            gameState = 2;
            // Flips the music between silent and full volume: a volume above 0.7 becomes 0, and
            // anything else becomes 1. The same switch runs at every match end.
            if (SaveData.volume > 0.7F) {
                SaveData.volume = 0.0F;
                Assets.music.setVolume(0.0F);
            } else {
                SaveData.volume = 1.0F;
                Assets.music.setVolume(1.0F);
            }
            if (playerScore <= SaveData.bestLevel || playerScore < 30) {
                Assets.playSoundWithVolume(Assets.endSound, 0.2F);
                return;
            }
            Assets.playSoundWithVolume(Assets.endSound, 0.3F);
        } else {
            // Career mode (any menuIndex other than 0, 1 or 2) ends when the player runs out of
            // balls or reaches the target, whichever comes first. The saved game is then cleared
            // with zeros.
            if (SaveData.menuIndex != 1 && SaveData.menuIndex != 2) {
                if (countC > 0 && playerScore < target) {
                    return;
                }
                gameState = 2;
                SaveData.saveGame(Assets.game.getFileIO(), 0, 0, 0);
                if (SaveData.volume > 0.7F) {
                    SaveData.volume = 0.0F;
                    Assets.music.setVolume(0.0F);
                } else {
                    SaveData.volume = 1.0F;
                    Assets.music.setVolume(1.0F);
                }
                if (target > playerScore) {
                    result = 0;
                    losses++;
                    // A loss cuts opponentStrength by 30 percent in integer maths, so 50 becomes
                    // 35. If the result is below the tier floor of (powerA - 1) * 7 + 20, 25 or
                    // 30, it is raised to that floor and moved by up to 6 either way. For example,
                    // tier 0 with powerA 3 gives floor 34, so the result is 28 to 40.
                    SaveData.opponentStrength -= SaveData.opponentStrength * 30 / 100;
                    int strength;
                    if (SaveData.careerTier == 0) {
                        if (SaveData.opponentStrength < (SaveData.powerA - 1) * 7 + 20) {
                            SaveData.opponentStrength = (SaveData.powerA - 1) * 7 + 20;
                            if (rand.nextFloat() <= 0.5F) {
                                strength = SaveData.opponentStrength - (int) (rand.nextFloat() * 7.0F);
                            } else {
                                strength = SaveData.opponentStrength + (int) (rand.nextFloat() * 7.0F);
                            }
                            SaveData.opponentStrength = strength;
                        }
                    } else if (SaveData.careerTier == 1) {
                        if (SaveData.opponentStrength < (SaveData.powerA - 1) * 7 + 25) {
                            SaveData.opponentStrength = (SaveData.powerA - 1) * 7 + 25;
                            if (rand.nextFloat() <= 0.5F) {
                                strength = SaveData.opponentStrength - (int) (rand.nextFloat() * 7.0F);
                            } else {
                                strength = SaveData.opponentStrength + (int) (rand.nextFloat() * 7.0F);
                            }
                            SaveData.opponentStrength = strength;
                        }
                    } else if (SaveData.opponentStrength < (SaveData.powerA - 1) * 7 + 30) {
                        SaveData.opponentStrength = (SaveData.powerA - 1) * 7 + 30;
                        if (rand.nextFloat() <= 0.5F) {
                            strength = SaveData.opponentStrength - (int) (rand.nextFloat() * 7.0F);
                        } else {
                            strength = SaveData.opponentStrength + (int) (rand.nextFloat() * 7.0F);
                        }
                        SaveData.opponentStrength = strength;
                    }
                } else if (target <= playerScore) {
                    result = 1;
                    wins++;
                    int base;
                    int bonus;
                    // A win takes the larger of target and opponentStrength, adds 5, 6 or 7
                    // percent of the old strength by tier, then adds countC. Tier 0 with target
                    // 40 and strength 35 gives 40 + 175 / 100 = 41, and with 2 balls left the
                    // result is 43.
                    if (target >= SaveData.opponentStrength) {
                        if (SaveData.careerTier != 0) {
                            if (SaveData.careerTier == 1) {
                                base = target;
                                bonus = SaveData.opponentStrength * 6;
                            } else {
                                base = target;
                                bonus = SaveData.opponentStrength * 7;
                            }
                        } else {
                            base = target;
                            bonus = SaveData.opponentStrength * 5;
                        }
                    } else if (SaveData.careerTier != 0) {
                        if (SaveData.careerTier == 1) {
                            base = SaveData.opponentStrength;
                            bonus = SaveData.opponentStrength * 6;
                        } else {
                            base = SaveData.opponentStrength;
                            bonus = SaveData.opponentStrength * 7;
                        }
                    } else {
                        base = SaveData.opponentStrength;
                        bonus = SaveData.opponentStrength * 5;
                    }
                    SaveData.opponentStrength = base + bonus / 100;
                    SaveData.opponentStrength += countC;
                    // A win moves one coin from coinsC to coinsB and advances powerA by 2, or sets
                    // it to 1 if powerB was set. Reaching 7 moves the player up a careerTier, and
                    // every third tier also adds a coinsE.
                    SaveData.coinsC--;
                    SaveData.coinsB++;
                    if (SaveData.powerB == 1) {
                        SaveData.powerA = 1;
                        SaveData.powerB = 0;
                    } else {
                        SaveData.powerA += 2;
                    }
                    if (SaveData.powerA >= 7) {
                        SaveData.careerTier++;
                        if (SaveData.careerTier % 3 == 0) {
                            SaveData.coinsE++;
                        }
                    }
                    Assets.playSound(Assets.cheerSound);
                }
                Assets.playSoundWithVolume(Assets.endSound, 0.3F);
                return;
            }
            // Against the computer or the other device, play goes on until both sides are out of
            // balls, or one side is out of balls while behind. For example, countC 0 with the
            // opponent 15 to 12 ahead ends the match as a loss, even if the opponent has 2 balls
            // left.
            if ((countC > 0 || opponentBallsLeft > 0) && (countC > 0 || opponentScore <= playerScore) && (opponentBallsLeft > 0 || playerScore <= opponentScore)) {
                return;
            }
            gameState = 2;
            if (SaveData.volume > 0.7F) {
                SaveData.volume = 0.0F;
                Assets.music.setVolume(0.0F);
            } else {
                SaveData.volume = 1.0F;
                Assets.music.setVolume(1.0F);
            }
            if (opponentScore > playerScore) {
                result = 0;
                losses++;
            } else if (opponentScore < playerScore) {
                result = 1;
                wins++;
            } else if (opponentScore == playerScore) {
                // A tie adds to both counts, so it brings no side closer to the cheer condition
                // below.
                result = 2;
                losses++;
                wins++;
            }
            Assets.playSoundWithVolume(Assets.endSound, 0.3F);
            // The cheer plays only when wins exceed losses and either three or more results are
            // recorded or wins lead by exactly 2. After a first win (1 to 0), the method returns
            // without it; after 2 to 0, the cheer plays.
            if (losses + wins < 3 && losses - wins != -2 && losses - wins != 2 || wins <= losses) {
                return;
            }
        }
        Assets.playSound(Assets.cheerSound);
    }

    // Picks the score the player must reach in career mode.
    void chooseTarget() {
        int minimum;
        if (SaveData.careerTier == 0) {
            minimum = 20;
        } else if (SaveData.careerTier == 1) {
            minimum = 25;
        } else {
            minimum = 30;
        }
        int value;
        // Above the tier minimum, the target is opponentStrength minus up to a quarter or plus up
        // to a third of it. Strength 40 gives 31 to 40, or 40 to 53. Otherwise the tier minimum is
        // used the same way, so tier 0 gives 16 to 20, or 20 to 26.
        if (SaveData.opponentStrength > minimum) {
            if (rand.nextFloat() <= 0.5F) {
                value = SaveData.opponentStrength - (int) (rand.nextFloat() / 4.0F * SaveData.opponentStrength);
            } else {
                value = SaveData.opponentStrength + (int) (rand.nextFloat() / 3.0F * SaveData.opponentStrength);
            }
        } else if (rand.nextFloat() <= 0.5F) {
            value = minimum - (int) (rand.nextFloat() / 4.0F * minimum);
        } else {
            value = minimum + (int) (rand.nextFloat() / 3.0F * minimum);
        }
        target = value;
    }

    /**
     * Advances the match by delta seconds. tap 1 means a swing this frame, but the computer's or
     * the remote innings overrides it. The order matters: sides are resolved first, then bodies
     * move, then the finished delivery is scored and a new one bowled, and only then is the tap
     * judged against the ball's new position.
     */
    public void update(float delta, float speed, int tap, Vector2 playerTouchPos, Vector2 ballTouchPos) {
        EffectTimer.update(delta);
        // A career win that reached powerA 7 keeps relaunching both sparklers whenever one is
        // idle, for as long as the end screen is updated.
        if (SaveData.menuIndex == 3 && gameState == 2 && SaveData.powerA >= 7) {
            if (rightTimer.state == 0) {
                rightTimer.launch(new Vector2(1.0F, 0.6F), 5.0F, 12.0F, 30, 45.0F);
            }
            if (leftPad.state == 0) {
                leftPad.launch(new Vector2(11.0F, 0.6F), 5.0F, 12.0F, 30, 90.0F);
            }
        }
        if (shotPlayed == 1) {
            delta *= 1.9F;
        }
        // In the opponent's innings, the computer (menuIndex 1) taps once the ball reaches
        // aiSwingX. In the two-device game, tap stays 0 unless the remote replay below sets it.
        if (mode == 1) {
            if (ball.position.x <= aiSwingX && SaveData.menuIndex == 1) {
                tap = 1;
            } else {
                tap = 0;
            }
        }
        // During the tutorial, the first ball to reach the bat is pinned there and time stops
        // until the player taps. The delta of 0 is also what lets the tap through the tutorial
        // check on the shot line.
        if (ball.position.x <= leftSpring.position.x + 0.5F && SaveData.tutorial && shotPlayed == 0 && mode == 0) {
            if (tutorialHintShown == 0) {
                ball.position.x = leftSpring.position.x + 0.5F;
                tutorialHintShown = 1;
                EffectTimer.show(3.0F, 3.0F, 0.5F, 0.7F, "tap to hit", 7.0F);
            }
            delta = 0.0F;
        }
        // Play goes on unless, in the two-device game, the opponent has left (opponentLeft 1 to 3)
        // while the match is running. In that case, control falls to the end of the method, which
        // decides the outcome.
        if (SaveData.opponentLeft != 1 && SaveData.opponentLeft != 2 && SaveData.opponentLeft != 3 || gameState != 0 || SaveData.menuIndex != 2) {
            if (started == 0) {
                if (SaveData.menuIndex == 2) {
                    sendFlag = 0;
                    MainActivity.instance.sendGameState();
                }
                started = 1;
            }
            if (!landingState.isActive()) {
                landingState.start(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1);
            }
            landingState.update(delta);
            // Mode 2 starts with mode -1 and waits here, with only landingState moving,
            // until the static pendingBattingSide is set. After that it is cleared every frame, so
            // a value set later does not change sides.
            if (pendingBattingSide != -1 && mode == -1) {
                mode = pendingBattingSide;
                pendingBattingSide = -1;
            }
            if (mode == -1) {
                return;
            }
            landingState.reset();
            // The remote shot is replayed once the ball passes the other device's contact point. A
            // tap is simulated unless the other player did not swing, and opponentScore is taken
            // from their count.
            if (remoteHitPending == 1 && SaveData.menuIndex == 2 && mode == 1 && ball.position.x <= remoteContactX) {
                if (remoteNoSwing == 0) {
                    tap = 1;
                }
                opponentScore = remoteScore;
                remoteHitPending = 0;
            }
            if (gameState != 2) {
                leftSpring.update(delta);
                rightSpring.update(delta);
                ball.update(delta);
                // A delivery is finished when the bowler is idle, the ball is at rest and nothing
                // holds play. The ball is scored and the match end checked, then the batsman is
                // reset to x 2 and the bowler to x 25 for a new run-up moving left.
                if (rightSpring.mode == 0 && ball.state == 0 && holdBowler == 0 && startState != -1) {
                    if (firstDelivery == 0) {
                        scoreRuns();
                    }
                    firstDelivery = 0;
                    shotPlayed = 0;
                    pendingHitPower = 0.0F;
                    finishRound();
                    leftSpring.moveTo(2.0F, leftSpring.position.y);
                    bowlerRunTime = 0.0F;
                    rightSpring.startSlide(-7.0F);
                    rightSpring.position.x = 25.0F;
                    footstepToggle = 1;
                }
                pendingBattingSide = -1;
            }
            // The bowler releases the ball at x 15. In the two-device game, while the opponent
            // bats and no remote shot has arrived, the bowler is pushed back 5 units each frame
            // instead, which keeps it waiting.
            if (rightSpring.position.x < 15.0F && rightSpring.mode == 2) {
                if (SaveData.menuIndex == 2 && remoteHitPending == 0 && mode == 1) {
                    rightSpring.position.x += 5.0F;
                } else {
                    bowlerRunTime = 0.0F;
                    rightSpring.startSpin(50.0F);
                    Assets.playSound(Assets.bowlSound);
                }
            }
            if (rightSpring.mode == 2) {
                // Footsteps alternate with each 2 units of bowler x. At x 21, (int)(21 / 2) is 10,
                // which is even; at x 19 it is 9, which is odd. The toggle makes each sound play
                // once per change.
                if ((int) (rightSpring.position.x / 2.0F) % 2 == 0 && footstepToggle == 0) {
                    footstepToggle = 1;
                    Assets.playSoundWithVolume(Assets.footstepSound, 0.7F);
                } else if ((int) (rightSpring.position.x / 2.0F) % 2 == 1 && footstepToggle == 1) {
                    footstepToggle = 0;
                    Assets.playSound(Assets.footstepSoundAlt);
                }
                bowlerRunTime += delta;
            }
            if (ball.position.x >= 60.0F && boundaryReached == 0) {
                boundaryReached = 1;
                fireworksState = 1;
                Assets.playSound(Assets.boundarySound);
            }
            if (ball.position.x >= 70.0F && farReached == 0) {
                farReached = 1;
                Assets.playSoundWithVolume(Assets.cheerSound, 0.7F);
            }
            // A landed bowler starts a new delivery and clears the per-ball latches. In the
            // opponent's two-device innings, the other device's recorded delivery is launched
            // unchanged; otherwise a new one is drawn and recorded for sending.
            if (rightSpring.landed == 1) {
                rightSpring.landed = 0;
                boundaryReached = 0;
                farReached = 0;
                missed = 0;
                lofted = 0;
                if (mode == 1 && SaveData.menuIndex == 2) {
                    // Replays the delivery recorded on the other device.
                    ball.position.x = remoteDeliveryX;
                    ball.position.y = remoteDeliveryY;
                    ball.launch(remoteDeliveryVelX, remoteDeliveryVelY, 0, remoteDeliveryFactor);
                } else {
                    ball.position.y += 1.0F;
                    ball.position.x -= 1.5F;
                    // The pace is (r + 0.6) * -14, so between -8.4 and -22.4. When it is below
                    // -10.5 and the early-ball condition holds, a flatter ball is bowled instead,
                    // at -12 to -12.5 with at most 0.8 downward speed.
                    deliverySpeed = (rand.nextFloat() + 0.6F) * -14.0F;
                    if ((SaveData.bestLevel < 25 && ballsPlayed < 3 && ballsPlayed != 0 || missed == 1 && rand.nextFloat() > 0.5F) && deliverySpeed < -10.5F) {
                        deliveryVelX = -12.0F - rand.nextFloat() * 0.5F;
                        deliveryVelY = -rand.nextFloat() * 0.8F;
                        deliveryX = ball.position.x;
                        deliveryY = ball.position.y;
                        deliveryFactor = 1.0F;
                    } else {
                        deliveryVelX = deliverySpeed;
                        deliveryVelY = -1.0F - rand.nextFloat() * 4.0F;
                        deliveryX = ball.position.x;
                        deliveryY = ball.position.y;
                        // The factor in [1, 1.7) is applied more often as the score rises, in
                        // steps set by integer division. For example, bestLevel under 50 with
                        // score 30 gives 30 / 30 = 1, a threshold of 0.8 and a 20 percent chance.
                        // The two-device game always uses it.
                        if (SaveData.bestLevel >= 50
                                ? playerScore < 50 ? rand.nextFloat() > 0.9F - playerScore / 25 * 0.2F || SaveData.menuIndex == 2
                                : rand.nextFloat() > 0.8F - playerScore / 50 * 0.2F || SaveData.menuIndex == 2
                                : playerScore < 50 ? rand.nextFloat() > 1.0F - playerScore / 30 * 0.2F || SaveData.menuIndex == 2
                                : rand.nextFloat() > 0.8F - playerScore / 50 * 0.2F || SaveData.menuIndex == 2) {
                            deliveryFactor = rand.nextFloat() * 0.7F + 1.0F;
                        } else {
                            deliveryFactor = 1.0F;
                        }
                    }
                    ball.launch(deliveryVelX, deliveryVelY, 0, deliveryFactor);
                }
                if (mode == 0) {
                    countC--;
                } else {
                    opponentBallsLeft--;
                }
            }
            // During the run-up, the ball rides with the bowler until release.
            if (rightSpring.mode == 2) {
                ball.position.setFrom(rightSpring.position);
            }
            swinger.update(delta);
            Ball.update(delta);
            Particles.update(delta);
            rightTimer.update(delta);
            leftPad.update(delta);
            if (introActive == 1) {
                titleAlpha -= delta;
                if (titleAlpha <= 0.0F) {
                    titleAlpha = 0.0F;
                }
            } else if (startState == -1) {
                titleAlpha = 1.0F;
            }
            // The two splashes restart together, and the second launches once the first has run
            // for 0.2 seconds. The sequence returns to idle when the second is active with its
            // timer back at 0.
            if (fireworksState >= 1) {
                if (fireworksState == 1) {
                    Ball.timer = 0.0F;
                    Particles.timer = 0.0F;
                    Ball.active = 0;
                    Particles.active = 0;
                    Ball.finished = 0;
                    Particles.finished = 0;
                    fireworksState = 2;
                }
                if (Ball.active == 0 && Ball.finished == 0) {
                    Ball.launch(tempVector.set(4.0F, 2.0F), 10.0F, 0.6F);
                } else if (Ball.active != 0) {
                    float splashTimer = Ball.timer;
                }
                if (Particles.active == 0 && Ball.timer > 0.2F && Ball.finished == 0) {
                    Particles.launch(tempVector.set(8.0F, 2.0F), 10.0F, 0.6F);
                } else if (Particles.active != 0 && Particles.timer == 0.0F) {
                    fireworksState = 0;
                }
            }
            if (tap == 1) {
                // The first tap on the title screen starts play: it fades the title, releases the
                // bowler, resets the Crate to x 25 and plays the start sound.
                if (startState == -1) {
                    introActive = 1;
                    startState++;
                    holdBowler = 0;
                    GameScreen.instance.pulseA.start(0.75F, 0);
                    Flasher.position.x = 25.0F;
                    Assets.playSoundWithVolume(Assets.startSound, 0.3F);
                }
            }
            // A ball that comes to rest at x -1 with no shot played counts as a miss, whether or
            // not the player tapped. It is recorded, and it is sent if the player is batting in
            // the two-device game.
            if (ball.state == 0 && shotPlayed == 0 && ball.position.x == -1.0F) {
                if (tap == 1) {
                    EffectTimer.show(3.0F, 3.0F, 0.5F, 0.7F, "too late", 2.0F);
                    Assets.playSound(Assets.missSound);
                }
                lateShot = 0;
                shotPlayed = 1;
                missed = 1;
                introActive = 0;
                hitX = ball.position.x;
                hitY = ball.position.y;
                hitVelX = ball.velocity.x;
                hitVelY = ball.velocity.y;
                sentScore = playerScore;
                sentMissed = 1;
                sentHit = 0;
                if (tap == 0) {
                    sentNoSwing = 1;
                } else {
                    sentNoSwing = 0;
                }
                contactX = ball.position.x;
                if (SaveData.menuIndex == 2 && mode == 0) {
                    sendFlag = 1;
                    MainActivity.instance.sendGameState();
                }
            }
            // A delayed hit is played once the ball reaches the bat.
            if (pendingHitPower != 0.0F && ball.position.x <= leftSpring.position.x + 0.5F) {
                if (SaveData.menuIndex == 2 && mode == 1) {
                    ball.position.x = remoteHitX;
                    ball.position.y = remoteHitY;
                    ball.launch(remoteHitVelX, remoteHitVelY, 1, 1.0F);
                } else {
                    float power = pendingHitPower;
                    float lift;
                    if (power < 20.0F) {
                        lift = rand.nextFloat() * 3.0F;
                    } else {
                        lift = rand.nextFloat() * 10.0F;
                    }
                    ball.launch(power, lift + 5.0F, 1, 1.0F);
                }
                pendingHitPower = 0.0F;
                hitX = ball.position.x;
                hitY = ball.position.y;
                hitVelX = ball.velocity.x;
                hitVelY = ball.velocity.y;
                sentScore = playerScore;
                sentMissed = 0;
                sentNoSwing = 0;
                sentHit = 1;
                if (SaveData.menuIndex == 2 && mode == 0) {
                    sendFlag = 1;
                    MainActivity.instance.sendGameState();
                }
                Assets.playSound(Assets.hitSound);
            }
            // A tap counts only while the ball is in flight and no shot has been played. In the
            // tutorial, it counts only while the ball is pinned at the bat (delta 0).
            if (tap == 1 && ball.state == 1 && shotPlayed == 0 && (!SaveData.tutorial || mode != 0 || delta == 0.0F)) {
                lateShot = 0;
                shotPlayed = 1;
                introActive = 0;
                if (SaveData.tutorial && mode == 0) {
                    SaveData.tutorial = false;
                    EffectTimer.hide();
                }
                leftSpring.startSpin(30.0F);
                // In the opponent's two-device innings, the local timing is ignored. The other
                // device's miss, delayed hit or direct hit is reproduced, and a remote hit
                // velocity of 27.25 or more counts as lofted.
                if (SaveData.menuIndex == 2 && mode == 1) {
                    // Replays the shot recorded on the other device.
                    missed = remoteMissed;
                    bounceCount = 0;
                    pendingHitPower = 0.0F;
                    Sound sound;
                    if (missed == 0) {
                        if (remoteDelayedHit != 0) {
                            ball.position.x = remoteContactX;
                            pendingHitPower = remoteHitVelX;
                            if (remoteLateShot == 1) {
                                leftSpring.moveTo(leftSpring.position.x - 1.0F, leftSpring.position.y);
                            }
                            return;
                        }
                        ball.position.x = remoteHitX;
                        ball.position.y = remoteHitY;
                        if (remoteHitVelX >= 27.25F) {
                            lofted = 1;
                        }
                        ball.launch(remoteHitVelX, remoteHitVelY, 1, 1.0F);
                        sound = Assets.hitSound;
                    } else {
                        ball.position.x = remoteHitX;
                        ball.position.y = remoteHitY;
                        if (ball.position.x > leftSpring.position.x + 0.5F + 1.5F) {
                            EffectTimer.show(3.0F, 3.0F, 0.5F, 0.7F, "too early", 2.0F);
                        } else {
                            EffectTimer.show(3.0F, 3.0F, 0.5F, 0.7F, "too late", 2.0F);
                        }
                        sound = Assets.missSound;
                    }
                    Assets.playSound(sound);
                    return;
                }
                // Within 1.5 of the bat point (x + 0.5), the shot is timed. An offset of 0.5 or
                // less hits at once with x speed (1.5 - offset) times about 20. An offset of 0.1
                // gives 28 and a lofted lift of 13.5 to 16, while 0.2 gives 26 and a lift of 7 to
                // 10, not lofted.
                if (!(ball.position.x > leftSpring.position.x + 0.5F + 1.5F) && !(ball.position.x < leftSpring.position.x + 0.5F - 1.5F)) {
                    float offset;
                    float power;
                    float lift;
                    if (ball.position.x > leftSpring.position.x + 0.5F - 1.5F && ball.position.x < leftSpring.position.x + 0.5F) {
                        pendingHitPower = leftSpring.position.x + 0.5F - ball.position.x;
                        offset = pendingHitPower;
                        // A late offset over 0.5 becomes a delayed hit. Offsets up to 0.8 give
                        // power 20 to 21, and larger offsets step down to between 15 and 16 beyond
                        // 1.4.
                        if (!(offset <= 0.5F)) {
                            if (offset <= 0.6F || offset <= 0.7F || offset <= 0.8F) {
                                pendingHitPower = rand.nextFloat() + 20.0F;
                            } else {
                                float base;
                                float extra;
                                if (offset <= 0.9F) {
                                    base = 18.0F;
                                    extra = rand.nextFloat() * 2.0F;
                                } else if (offset <= 1.0F) {
                                    base = 18.0F;
                                    extra = rand.nextFloat() * 1.75F;
                                } else if (offset <= 1.1F) {
                                    base = 18.0F;
                                    extra = rand.nextFloat() * 1.5F;
                                } else if (offset <= 1.2F) {
                                    base = 16.0F;
                                    extra = rand.nextFloat() * 2.0F;
                                } else if (offset <= 1.3F) {
                                    base = 16.0F;
                                    extra = rand.nextFloat() * 1.75F;
                                } else if (offset <= 1.4F) {
                                    base = 16.0F;
                                    extra = rand.nextFloat() * 1.5F;
                                } else {
                                    base = 15.0F;
                                    extra = rand.nextFloat();
                                }
                                pendingHitPower = extra + base;
                            }
                            if (SaveData.bestLevel < 50) {
                                EffectTimer.showSmall(0.7F, 0.6F, 0.5F, 0.7F, "bit late", 2.0F, 1);
                            }
                        } else {
                            if (!(offset <= 0.275F)) {
                                // At an offset of 0.275 or more, the multiplier changes slightly
                                // with the offset. For example, 0.45 gives 1.05 * 20 = 21, and
                                // 0.32 gives 1.18 * 21.3, about 25.1, with lift 5 to 15.
                                if (offset >= 0.4F) {
                                    power = (1.5F - offset) * 20.0F;
                                    lift = rand.nextFloat() * 10.0F;
                                } else if (offset >= 0.35F) {
                                    power = (1.5F - offset) * 22.1F;
                                    lift = rand.nextFloat() * 10.0F;
                                } else if (offset >= 0.3F) {
                                    power = (1.5F - offset) * 21.3F;
                                    lift = rand.nextFloat() * 10.0F;
                                } else {
                                    power = (1.5F - offset) * 20.5F;
                                    lift = rand.nextFloat() * 10.0F;
                                }
                                ball.launch(power, lift + 5.0F, 1, 1.0F);
                            } else if (!(offset <= 0.1375F)) {
                                ball.launch((1.5F - offset) * 20.0F, rand.nextFloat() * 3.0F + 7.0F, 1, 1.0F);
                                lofted = 0;
                            } else {
                                ball.launch((1.5F - offset) * 20.0F, rand.nextFloat() * 2.5F + 13.5F, 1, 1.0F);
                                lofted = 1;
                            }
                            pendingHitPower = 0.0F;
                            Assets.playSound(Assets.hitSound);
                        }
                    } else {
                        // An early ball gets the same offset bands as a late one, measured in the
                        // other direction, so the bit-early hints mirror the bit-late ones.
                        pendingHitPower = ball.position.x - (leftSpring.position.x + 0.5F);
                        offset = pendingHitPower;
                        if (!(offset <= 0.5F)) {
                            if (offset <= 0.6F || offset <= 0.7F || offset <= 0.8F) {
                                pendingHitPower = rand.nextFloat() + 20.0F;
                            } else {
                                float base;
                                float extra;
                                if (offset <= 0.9F) {
                                    base = 18.0F;
                                    extra = rand.nextFloat() * 2.0F;
                                } else if (offset <= 1.0F) {
                                    base = 18.0F;
                                    extra = rand.nextFloat() * 1.75F;
                                } else if (offset <= 1.1F) {
                                    base = 18.0F;
                                    extra = rand.nextFloat() * 1.5F;
                                } else if (offset <= 1.2F) {
                                    base = 16.0F;
                                    extra = rand.nextFloat() * 2.0F;
                                } else if (offset <= 1.3F) {
                                    base = 16.0F;
                                    extra = rand.nextFloat() * 1.75F;
                                } else if (offset <= 1.4F) {
                                    base = 16.0F;
                                    extra = rand.nextFloat() * 1.5F;
                                } else {
                                    base = 15.0F;
                                    extra = rand.nextFloat();
                                }
                                pendingHitPower = extra + base;
                            }
                            if (SaveData.bestLevel < 50) {
                                EffectTimer.showSmall(0.7F, 0.6F, 0.5F, 0.7F, "bit early", 2.0F, 1);
                            }
                        } else {
                            if (!(offset <= 0.275F)) {
                                if (offset >= 0.4F) {
                                    power = (1.5F - offset) * 20.0F;
                                    lift = rand.nextFloat() * 10.0F;
                                } else if (offset >= 0.35F) {
                                    power = (1.5F - offset) * 22.1F;
                                    lift = rand.nextFloat() * 10.0F;
                                } else if (offset >= 0.3F) {
                                    power = (1.5F - offset) * 21.3F;
                                    lift = rand.nextFloat() * 10.0F;
                                } else {
                                    power = (1.5F - offset) * 20.5F;
                                    lift = rand.nextFloat() * 10.0F;
                                }
                                ball.launch(power, lift + 5.0F, 1, 1.0F);
                            } else if (!(offset <= 0.1375F)) {
                                ball.launch((1.5F - offset) * 20.0F, rand.nextFloat() * 3.0F + 7.0F, 1, 1.0F);
                                lofted = 0;
                            } else {
                                ball.launch((1.5F - offset) * 20.0F, rand.nextFloat() * 2.5F + 13.5F, 1, 1.0F);
                                lofted = 1;
                            }
                            pendingHitPower = 0.0F;
                            Assets.playSound(Assets.hitSound);
                        }
                    }
                } else if (ball.position.x > leftSpring.position.x + 0.5F + 3.0F || ball.position.x < leftSpring.position.x + 0.5F - 2.5F) {
                    missed = 1;
                    if (ball.position.x > leftSpring.position.x + 0.5F + 1.5F) {
                        EffectTimer.show(3.0F, 3.0F, 0.5F, 0.7F, "too early", 2.0F);
                    } else {
                        EffectTimer.show(3.0F, 3.0F, 0.5F, 0.7F, "too late", 2.0F);
                    }
                    Assets.playSound(Assets.missSound);
                } else if (!(ball.position.x > leftSpring.position.x + 0.5F + 1.5F)) {
                    // Late by 1.5 to 2.5 gives a delayed hit, for example 1.6 gives power 15 to
                    // 16. The batsman steps back 1 unit and lateShot is recorded for the other
                    // device.
                    pendingHitPower = leftSpring.position.x + 0.5F - ball.position.x;
                    float offset = pendingHitPower;
                    if (offset <= 1.75F || offset <= 2.0F) {
                        pendingHitPower = rand.nextFloat() + 15.0F;
                    } else if (offset <= 2.25F || offset <= 2.5F) {
                        pendingHitPower = rand.nextFloat() + 14.5F;
                    } else if (offset <= 2.75F) {
                        pendingHitPower = rand.nextFloat() + 13.5F;
                    } else if (offset <= 2.85F) {
                        pendingHitPower = rand.nextFloat() * 3.0F + 10.5F;
                    } else if (offset <= 3.0F) {
                        pendingHitPower = rand.nextFloat() * 1.5F + 9.0F;
                    }
                    lateShot = 1;
                    leftSpring.moveTo(leftSpring.position.x - 1.0F, leftSpring.position.y);
                    if (SaveData.bestLevel < 50) {
                        EffectTimer.showSmall(0.7F, 0.6F, 0.5F, 0.7F, "bit late", 2.0F, 1);
                    }
                } else {
                    // Early by 1.5 to 3 also gives a delayed hit, with power falling from 15 to 16
                    // down to 9 to 10.5 at 3. Unlike a late shot, the batsman does not move.
                    pendingHitPower = ball.position.x - (leftSpring.position.x + 0.5F);
                    float offset = pendingHitPower;
                    if (offset <= 1.75F || offset <= 2.0F) {
                        pendingHitPower = rand.nextFloat() + 15.0F;
                    } else if (offset <= 2.25F || offset <= 2.5F) {
                        pendingHitPower = rand.nextFloat() + 14.5F;
                    } else if (offset <= 2.75F) {
                        pendingHitPower = rand.nextFloat() + 13.5F;
                    } else if (offset <= 2.85F) {
                        pendingHitPower = rand.nextFloat() * 3.0F + 10.5F;
                    } else if (offset <= 3.0F) {
                        pendingHitPower = rand.nextFloat() * 1.5F + 9.0F;
                    }
                    if (SaveData.bestLevel < 50) {
                        EffectTimer.showSmall(0.7F, 0.6F, 0.5F, 0.7F, "bit early", 2.0F, 1);
                    }
                }
                bounceCount = 0;
                // In the two-device game, an immediate hit or miss is sent at once. A delayed hit
                // records only its contact point here and is sent when it launches at the bat.
                if (SaveData.menuIndex == 2 && pendingHitPower == 0.0F && mode == 0) {
                    contactX = ball.position.x;
                    hitX = ball.position.x;
                    hitY = ball.position.y;
                    hitVelX = ball.velocity.x;
                    hitVelY = ball.velocity.y;
                    sentMissed = missed;
                    sentHit = 0;
                    sentScore = playerScore;
                    sentNoSwing = 0;
                    if (SaveData.menuIndex == 2) {
                        sendFlag = 1;
                        MainActivity.instance.sendGameState();
                    }
                } else if (SaveData.menuIndex == 2 && pendingHitPower != 0.0F && mode == 0) {
                    contactX = ball.position.x;
                }
            }
            return;
        }
        // The opponent left the two-device game. The match is counted as a win if this device is
        // still online, and as a loss otherwise.
        if (SocialHelper.isOnline()) {
            setOutcome(1, 1);
        } else {
            setOutcome(0, 1);
        }
    }

    /**
     * Ends the match at once, without the scoring rules: idx 1 is a win and anything else a loss.
     * winSound 1 plays the end sound, plus the cheer on a win. wins and losses are overwritten to
     * 2 to 0 or 0 to 2.
     */
    public void setOutcome(int idx, int winSound) {
        if (gameState == 2) {
            return;
        }
        gameState = 2;
        if (idx == 1) {
            if (SaveData.volume > 0.7F) {
                SaveData.volume = 0.0F;
                Assets.music.setVolume(0.0F);
            } else {
                SaveData.volume = 1.0F;
                Assets.music.setVolume(1.0F);
            }
            if (winSound == 1) {
                Assets.playSoundWithVolume(Assets.endSound, 0.3F);
                Assets.playSound(Assets.cheerSound);
            }
            result = 1;
            losses = 0;
            wins = 2;
        } else {
            if (SaveData.volume > 0.7F) {
                SaveData.volume = 0.0F;
                Assets.music.setVolume(0.0F);
            } else {
                SaveData.volume = 1.0F;
                Assets.music.setVolume(1.0F);
            }
            if (winSound == 1) {
                Assets.playSoundWithVolume(Assets.endSound, 0.3F);
            }
            result = 0;
            losses = 2;
            wins = 0;
        }
    }

    public interface Cab {}

    // Read by the game screen and MainActivity under these names; nothing in the match sets them
    // but the online messages and the game screen itself.
    static int countE;
    int coinsWon;
    int restarted;
    float delay;
    float driftX;
    float driftY;
    int stillFrames;
    float windAlpha = 1.0F;
    float myTimer;
    float rivalTimer;
    float lagTime;
    int peerLead;
    float peerAngle;
    float ownAngle;
    // The opponent's equipment and coins, from its messages.
    int playerPowerC;
    int playerPowerD;
    int playerCoinsE;
    int bowlerReady;
    int playerLastB;
    int playerCountB;
    int rivalCoins;
    final Network network = new Network();
    // The renderer's names: the batsman, the bowler, the ball, the effects and the popups.
    Player player;
    Player wicket;
    Ball bowler;
    Splash effectA;
    Splash effectB;
    Sparkler effectC;
    Sparkler effectD;
    Popup turnPopup;
    Swinger scorePopup;
    int overlayMode;

    /** The state of the online connection as the game screen reads it. */
    static class Network {
        float waitTime;
        int status;
    }

    /**
     * Sends a last message to the opponent, as when leaving: sendFlag selects it (0 the opening
     * counter, 1 the ball) and missed is recorded as the ball's outcome.
     */
    public void sendState(int flag, int missed) {
        // Sends at once, whatever the current mode or state of the match.
        sendFlag = flag;
        sentMissed = missed;
        MainActivity.instance.sendGameState();
    }
}
