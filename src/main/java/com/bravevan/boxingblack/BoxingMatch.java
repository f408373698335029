/*
 * Runs one boxing match between two Puncher gloves and the effects around them. The constructor
 * reads SaveState, where lastScore selects the mode, to set limits and seed random AI timing.
 * After construction, update is called once per frame: it animates the banners, turns taps on the
 * left or right half (x below or above 6) into glove dodges or punches, and fires an automatic
 * left punch from a charge threshold. It then calls resolveRound, which sets matchState to 2 and
 * updates the win tallies when a mode's end condition holds; setResult ends the match from outside
 * instead. The static fields are shared by every instance and keep their values from one match to
 * the next.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Per-match state lives in instance fields, most of them package-private; the static fields carry
 * tallies and biases across matches, and the constructor rewrites some of them.
 */
public class BoxingMatch {

    public String[] labels = new String[5];

    public static float maxSpeed = 8.0f;
    static int resetPending = 0;
    /**
     * Static, so every instance shares it; each constructor redraws leftBias, rightBias and
     * bodyBias from sfxEnabled.
     */
    public static float leftBias = 0.0f;
    public static float rightBias = 0.0f;
    public static float bodyBias = 0.0f;
    /**
     * Static tallies, so they build up over successive matches: resolveRound adds one to the
     * winner's count, while setResult overwrites both with 0 and 2.
     */
    public static int playerWins = 0;
    public static int opponentWins = 0;
    public static final Vector2 gravity = new Vector2(0.0f, -4.6f);
    /**
     * -1 means no side is waiting; update copies it into lastPlayer only while lastPlayer is still
     * -1, then puts it back to -1.
     */
    public static int pendingSide = -1;
    /**
     * After each right-side punch this is copied from rightGlove.hitCooldown, capped at 100;
     * resolveRound compares it with 20 or 1000, depending on the mode.
     */
    public int hitCount;
    boolean bestRaised;
    /**
     * Filled by rollKnockdownLimit and never above 1000.
     */
    int knockdownLimit;
    float startX;
    float startY;
    float targetX;
    float targetY;
    float velocityX;
    float velocityY;
    float lastX;
    float lastY;
    float offsetX;
    float offsetY;
    float scaleX;
    float scaleY;
    float cachedX = -1.0f;
    float cachedY = -1.0f;
    float roundTimer = 60.0f;
    float timeScale = 1.0f;
    float recoil;
    float guardScale = 1.0f;
    float guardSide = -1.0f;
    Spectator leftFist;
    public final Puncher leftGlove;
    public final Puncher rightGlove;
    public final Projectile flashFx;
    public final Referee headGuard;
    public final Challenger leftArm;
    public final Challenger rightArm;
    public final Boxer bodyPart;
    public final Banner leftEffect;
    public final Banner rightEffect;
    public final Trail ringCamera;
    int phase;
    int subPhase;
    float reachLimit = 2.0f;
    float stance = 1.0f;
    float swayAngle;
    float swayDamping;
    float fatigue;
    float fatigueRate;
    int dodgeCount;
    /**
     * Set to 1 by the constructor and by the tap that starts play; the readiness countdown in
     * update clears it to 0 each time it reloads hitTimer.
     */
    int roundState = 1;
    /**
     * Counts taps on the left half made while hitState is 0. The third such tap shows the banner,
     * and the count then rests at 3 until a real punch or a banner dismissal resets it to 0.
     */
    int leftJabCount;
    int rightJabCount;
    float leftCharge;
    /**
     * The automatic left punch fires once chargeAccum reaches this value. It is rebuilt after
     * every punch from chargeLevel and never left at or below 0.017.
     */
    float leftThreshold;
    float chargeAccum;
    /**
     * Base for leftThreshold. A left punch raises it by 0.017, up to 0.5; a right punch replaces
     * it with pendingCharge; resetRound sets it to 0.3.
     */
    float chargeLevel;
    /**
     * Seconds spent with hitState 1 since the last punch, counted only while pendingBonus is 0.
     */
    float pendingCharge;
    /**
     * Counts only in mode 0. When it reaches 180 s and a punch leaves the other glove at stun 3,
     * an ad slot is shown and the count restarts.
     */
    float idleTime;
    Vector2 targetPoint;
    Confetti leftHand;
    Confetti rightHand;
    Spray leftRope;
    Spray rightRope;
    public final Opponent ropeSet;
    int roundLimit;
    float timer;

    int knockdownPhase;  // 1 starts the hand effects, 2 while they play
    int lastRound;
    int pauseCount;
    float speedFactor;
    float speedBase;
    int strikeCount;
    int blockCount;
    int missCount;
    int leftHits;
    int rightHits;
    int bodyHits;
    int comboTimer;
    float comboDamage;
    float recoveryTime;
    int punchState;
    int roundStarted;
    int guardState;
    int dodgeState;
    /**
     * Started and reset in the constructor; update restarts it whenever it is not running and
     * advances it every frame.
     */
    public final Timer speedBag;
    /**
     * Zeroed before the first state send in mode 2; sendSignal stores the message type here.
     */
    int bagHits;
    int bagMisses;
    int bagCombo;
    int bagTimer;
    int bagState;
    int bagPhase;
    int bagTarget;
    int bagLevel;

    /**
     * 0 until the first update, which sends state once in mode 2 and then sets it to 1; sendSignal
     * also writes it.
     */
    int bagFlag;
    // The results fade, the open popup and the points not yet shown, and the remote player's status.
    public float resultFade, matchTime;
    int popupState;
    public final Banner popup = new Banner();
    static class Counter { int shown, pending; }
    final Counter playerCounter = new Counter(), opponentCounter = new Counter();
    static class Remote { int status; }
    final Remote remote = new Remote();
    float bagSpeed;
    /**
     * In mode 2 with lastPlayer 0, a bagRound of 1 together with a bagSpeed of 0 makes update
     * clear bagRound and fake a tap.
     */
    int bagRound;
    float bagRange;
    float bagReach;

    int sideLevelTwo;
    float bagOffset;
    public final Slider sideBag;
    int sideHits;
    int sideMisses;
    int sideCombo;
    int sideTimer;
    int sideState;
    float sideX;
    float sideY;
    int sideLimit;
    int sideLevel;
    int sideFlag;
    int sideRound;
    int sideRange;
    int sideReach;
    float sideOffset;
    int sideStrike;
    int sideBlock;
    int sideMiss;
    float sideSpeed;
    float sideBase;
    int sideReady;
    /**
     * A single generator for every random choice in this match: AI timing, biases, sway, theme and
     * knockdown limit.
     */
    public final Random random;
    /**
     * Decides whether a threshold at or below 0.017 is raised to 0.018, which happens with
     * probability hitChance, or to 0.017.
     */
    float hitChance;
    /**
     * Scales the random divisor in the threshold formula: the larger it is, the smaller the random
     * extra the automatic left punch can wait.
     */
    float reactionTime;
    float aiSpeed;
    float aiDelay;
    int activeRound;
    float fadeTimer;
    float randomSeed;
    float aiTargetX;
    float aiTargetY;
    float aiTargetZ;
    float aiOffset;
    /**
     * A single Vector2, set again before each confetti start.
     */
    Vector2 aimPoint;
    Rectangle hitBox;
    Spinner[] ropes;
    int ropeIndex;
    int ropeStart;
    int ropeEnd;
    int ropeStep;
    float ropeTension;

    public final List<Object> events;
    public List<Object> pendingEvents;
    int maxRounds;
    int roundCount;
    int roundScore;
    int opponentScore;
    int judgeState;
    int lastWinner;
    int lastPlayer;
    float judgeTimer;
    int judgeCount;
    float crowdLevel;
    public final List<Object> playerEvents;
    public final List<Object> opponentEvents;
    public final Floor crowd;
    public final MatchCallback callback;
    public float score;
    public int matchState; // 0 = playing, 2 = finished
    int guardHits;
    int counterHits;
    int rematchState;
    float rematchTimer;
    int roundHits;
    int hitState;
    float hitTimer;

    int endState;
    int endCount;
    Rectangle endBox;
    float endTimer;
    int finishState;
    float finishSpeed;
    float finishReach;
    int finishLevel;
    float finishOffset;
    int bonusMisses;
    int bonusHits;

    /**
     * Builds every glove and effect at fixed coordinates, then derives the mode settings from
     * SaveState.lastScore. Mode 1 allows 10 for roundLimit; mode 2 uses 5 maxRounds and a
     * lastPlayer of -1, so play waits for a side; mode 3 tunes reactionTime from armor and may
     * rewrite stored progress. resumeFlag must not be null, since it is unboxed at the if. When
     * true, activeRound stays -1 so that the first tap in update starts play; when false, play
     * starts at round 0 with a random sway.
     */
    public BoxingMatch(MatchCallback cb, Boolean resumeFlag) {
        leftFist = new Spectator(2.05f, 2.75f);
        leftGlove = new Puncher(1.5f, 3.0f, 7.8f, 1.7f, 8.8f, 3.2f, 1, 1);
        rightGlove = new Puncher(10.5f, 6.0f, 7.8f, 1.7f, 8.8f, 3.2f, -1, -1);
        headGuard = new Referee(1.0f, 4.6f);
        // swayAngle still holds its default 0 here, so this arm starts at x 0.9.
        leftArm = new Challenger(0.9F + swayAngle, 2.63F, 1, 0, 1);
        rightArm = new Challenger(18.0f, 2.63f, -1, 0, 0);
        bodyPart = new Boxer(1.85f, 4.1f);
        leftEffect = new Banner();
        rightEffect = new Banner();
        flashFx = new Projectile(6.0f, 0.5f, 0.5f);
        ringCamera = new Trail(0.0f, 0.0f);
        // Launched with swayAngle 0; when not resuming it is launched again further down with the
        // random sway and a different target.
        ringCamera.launch(new Vector2(1.85f, 4.1f), new Vector2(10.0f, 5.3f), swayAngle);
        targetPoint = new Vector2(0.0f, 0.0f);
        leftHand = new Confetti(0.0f, 0.0f, 0, 1.5f, 6.0f, 6.0f);
        rightHand = new Confetti(0.0f, 0.0f, 0, 1.5f, 6.0f, 6.0f);
        leftRope = new Spray(0.0f, 0.0f);
        rightRope = new Spray(0.0f, 0.0f);
        ropeSet = new Opponent(11.5f, 4.6f);
        // Static defaults, so they apply to every Opponent and not only to ropeSet.
        Opponent.defaultWidth = 1.0f;
        Opponent.defaultHeight = 4.0f;
        roundLimit = 3;
        timer = 0.0f;
        // Mode 1 allows 10; every other mode keeps 3, which resolveRound counts down to 0 in mode
        // 0.
        if (SaveState.lastScore == 2) roundLimit = 3;
        if (SaveState.lastScore == 1) roundLimit = 10;

        knockdownPhase = 0;
        lastRound = 0;
        pauseCount = 0;
        speedFactor = 1.0f;
        speedBase = 0;
        strikeCount = 0;
        blockCount = 0;
        missCount = 0;
        leftHits = 0;
        rightHits = 0;
        bodyHits = 0;
        comboTimer = 0;
        comboDamage = 0.0f;
        recoveryTime = 0.0f;
        punchState = 0;
        roundStarted = 1;
        guardState = 1;
        dodgeState = 0;

        speedBag = new Timer(0.0f, 0.0f);
        speedBag.start(4.0f, 3.0f, 3.7f, 1.0f, 1.0f, 0);
        speedBag.reset();
        bagHits = 0;
        bagMisses = 0;
        bagCombo = 0;
        bagTimer = 0;
        bagState = 0;
        bagPhase = 0;
        bagTarget = 0;
        bagLevel = 0;
        bagFlag = 0;
        bagSpeed = 10.0f;
        bagRound = 0;
        bagRange = 10.0f;
        bagReach = 10.0f;

        bagOffset = 0.0f;
        sideBag = new Slider(0.0f, 0.0f);
        sideHits = 0;
        sideMisses = 0;
        sideCombo = 0;
        sideTimer = 0;
        sideState = 0;
        sideX = 0.0f;
        sideY = 0.0f;
        sideLimit = 10;
        sideLevel = 2;
        sideFlag = 0;
        sideRound = 0;
        sideRange = 0;
        sideReach = 0;
        sideOffset = 2.5f;
        sideStrike = 0;
        sideBlock = 0;
        sideMiss = 0;
        sideSpeed = 0.0f;
        sideBase = 0.0f;
        sideLevelTwo = 0;
        sideReady = 0;
        random = new Random();
        // The first draw gives 0.8 with probability 0.3; otherwise a second draw gives 0.7 or 0.6,
        // each with overall probability 0.35.
        hitChance = random.nextFloat() >= 0.7f ? 0.8f : random.nextFloat() >= 0.5f ? 0.7f : 0.6f;
        // Lies in [3.5, 5.0).
        reactionTime = ((random.nextFloat() * 1.5f) + 3.5f);

        // The mode 3 chain below runs afterwards and overrides this whenever armor + 1 is between
        // 0 and 6 or savedLevel is 1.
        if (SaveState.hapticEnabled) reactionTime = 3.0f;
        // Mode 3 reads armor before the constructor decrements it further down. For example, armor
        // 2 gives armor + 1 = 3 and a reactionTime in [3.5, 5.0); armor 5 gives exactly 5.0.
        // Values outside -1..5 with savedLevel 0 keep the earlier value.
        if (SaveState.lastScore == 3) {
            if (SaveState.armor + 1 == 0 || SaveState.savedLevel == 1) {
                reactionTime = 3.0f;
            } else if (SaveState.armor + 1 == 1) {
                reactionTime = (random.nextFloat() * 1.0f) + 3.0f;
            } else if (SaveState.armor + 1 == 2) {
                reactionTime = (random.nextFloat() * 1.0f) + 3.5f;
            } else if (SaveState.armor + 1 == 3) {
                reactionTime = (random.nextFloat() * 1.5f) + 3.5f;
            } else if (SaveState.armor + 1 == 4) {
                reactionTime = (random.nextFloat() * 1.0f) + 4.0f;
            } else if (SaveState.armor + 1 == 5) {
                reactionTime = (random.nextFloat() * 0.5f) + 4.5f;
            } else if (SaveState.armor + 1 == 6) {
                reactionTime = 5.0f;
            }
        }

        aiSpeed = 0.0f;
        aiDelay = -1.0f;

        // In mode 3 with bestTime 0, an armor of 7 or more is cleared and saved under the maxLevel
        // key before the knockdown limit is rolled.
        if (SaveState.lastScore == 3 && SaveState.bestTime == 0) {
            if (SaveState.armor >= 7) {
                SaveState.armor = 0;
                int key = SaveState.maxLevel;
                SaveState.saveSettings(GameAssets.game.getStorage(), key);
            }
            rollKnockdownLimit();
        }

        // When resuming, the round, sway and mode 3 bookkeeping below are skipped; fadeTimer
        // starts full and counts down only after the first tap.
        if (resumeFlag) {
            activeRound = -1;
            fadeTimer = 1.0f;
        } else {
            fadeTimer = 0.0f;
            activeRound = 0;
            swayAngle = (random.nextFloat() * 3.0f) + 0.8F;
            randomSeed = random.nextFloat();
            ringCamera.launch(new Vector2(1.85f, 4.1f), new Vector2(8.0f, 6.3f), swayAngle);

            // aiSpeed ends up in (-4, 4); each sign has probability 0.5.
            if (SaveState.paused) {
                if (random.nextFloat() > 0.5F) aiSpeed = random.nextFloat() * 4.0f;
                else aiSpeed = random.nextFloat() * -4.0f;
            }


            // Each fresh mode 3 match costs one armor and adds a bomb. For example, armor 0
            // becomes -1, which sets savedLevel to 1 and clamps armor back to 0, and the result is
            // saved.
            if (SaveState.lastScore == 3 && SaveState.bestTime == 0) {
                SaveState.bombs++;
                SaveState.armor = SaveState.armor - 1;
                if (SaveState.armor < 0) {
                    SaveState.savedLevel = 1;
                    SaveState.armor = 0;
                } else {
                    SaveState.savedLevel = 0;
                }
                int key = SaveState.maxLevel;
                SaveState.saveSettings(GameAssets.game.getStorage(), key);
            }
        }

        aiTargetX = 240.0f;
        aiTargetY = 24.0f;
        aiTargetZ = 300.0f;
        aiOffset = 0.0f;
        aimPoint = new Vector2(0.0f, 0.0f);
        hitBox =  new Rectangle(5.2f, 3.2f, 1.6f, 1.6f);
        events = new ArrayList<>();
        pendingEvents = new ArrayList<>();
        maxRounds = 10;
        if (SaveState.lastScore == 2) maxRounds = 5;
        roundCount = 0;
        roundScore = 0;
        opponentScore = 0;
        judgeState = 0;
        lastWinner = -1;
        lastPlayer = 0;
        // With lastPlayer -1, update returns early every frame until pendingSide supplies a side.
        if (SaveState.lastScore == 2) lastPlayer = -1;
        judgeTimer = 0.0f;
        judgeCount = 0;
        // Lies in [1, 2).
        crowdLevel = random.nextFloat() + 1.0f;
        sideSpeed = 0.0f;

        // When sfxEnabled is false, each bias is drawn from [0, 0.5); otherwise they are fixed at
        // 0, 0 and 0.2.
        if (!SaveState.sfxEnabled) {
            leftBias = random.nextFloat() * 0.5f;
            rightBias = random.nextFloat() * 0.5f;
            bodyBias = random.nextFloat() * 0.5f;
        } else {
            leftBias = 0.0f;
            rightBias = 0.0f;
            bodyBias = 0.2f;
        }

        ropes = new Spinner[60];
        // The field ropeIndex doubles as the loop counter and ends at 60; update later overwrites
        // it with the result of send.
        for (ropeIndex = 0; ropeIndex < 60; ++ropeIndex) ropes[ropeIndex] = new Spinner(0.0f, 0.0f);
        ropeStart = 1;
        ropeEnd = 0;
        ropeStep = 0;
        ropeTension = 0.5f;
        playerEvents = new ArrayList<>();
        opponentEvents = new ArrayList<>();
        crowd = new Floor(0.0f, 0.0f);

        callback = cb;
        score = 0;
        matchState = 0;
        guardHits = 0;
        counterHits = 0;
        rematchState = 0;
        rematchTimer = 0.0f;
        roundHits = 0;
        hitState = 0;
        hitTimer = 0.0f;
        endState = 0;
        endCount = 0;
        if (resetPending == 1) resetPending = 0;
        endBox = new Rectangle(0.5f, 0.5f, 2.4f, 4.0f);

        // update forces a result in mode 2 while this reads 1, 2 or 3, so each match starts it at
        // 0.
        SaveState.vibrationOn = 0;
        // Resuming defers resetRound to the first tap in update, which also calls it.
        if (activeRound != -1) resetRound();
        endTimer = 60;
        // Drawn again, so the value drawn earlier when not resuming is replaced.
        randomSeed = random.nextFloat();
        finishState = 0;
        finishSpeed = 0.7f;
        finishReach = 2.6f;
        finishLevel = 1;
        finishOffset = 0.0f;
        // Overwrites the 10 set earlier.
        sideLimit = 0;
        int pendingBonus = SaveState.pendingBonus;
        bonusMisses = 0;
        bonusHits = 0;

        // Modes 0 and 3 pick theme 0 or 1 at random when sfxEnabled is false or frameCounter is 1;
        // the next line still forces 0 while maxLevel is below 7.
        if((SaveState.lastScore == 0 || SaveState.lastScore == 3) && (!SaveState.sfxEnabled || SaveState.frameCounter == 1)) {
            if(random.nextFloat() > 0.5f) SaveState.themeId = 1;
            else SaveState.themeId = 0;
        }
        if (SaveState.maxLevel < 7) SaveState.themeId = 0;
    }

    /**
     * Checks the end condition of the current mode once per update and returns at once if the
     * match is already finished or play has not started. Each path that ends the match sets
     * matchState to 2, which keeps later calls from ending it again.
     */
    private void resolveRound() {
        if (matchState == 2 || activeRound == -1) return;
        if (SaveState.lastScore == 1) {
            // Mode 1 tests for exactly 20, with the player's roundScore checked first.
            if (hitCount != 20 && roundScore != 20) return;
            matchState = 2;
            if (roundScore == 20) {
                SaveState.themeId = 0;
                lastWinner = 0;
                ++playerWins;
            } else {
                SaveState.themeId = 1;
                lastWinner = 1;
                ++opponentWins;
                SaveState.hapticEnabled = false;
            }

            // Whistles when the series looks decided against the player, that is when the total is
            // at least 3 or the gap is 2 and opponentWins leads. For example, 0 against 2 gives a
            // gap of -2 and whistles.
            if ((playerWins + opponentWins >= 3 || playerWins - opponentWins == -2 || playerWins - opponentWins == 2) && opponentWins > playerWins) {
                GameAssets.playSound(GameAssets.whistleOverSound);
            }

            // Toggles the music: a volume above 0.7 becomes 0, anything else becomes 1. The other
            // end paths repeat the same toggle.
            if (SaveState.volume > 0.7f) {
                SaveState.volume = 0.0f;
                GameAssets.music.setVolume(0.0f);
            } else {
                SaveState.volume = 1.0f;
                GameAssets.music.setVolume(1.0f);
            }
            GameAssets.playSoundAtVolume(GameAssets.arrowHitSound, 0.2F);
        } else if (SaveState.lastScore != 0) {

            // Modes 2 and 3 end at 20 or more on either side and save the game under key 0 before
            // the winner is settled.
            if (roundScore >= 20 || hitCount >= 20) {
                matchState = 2;
                int key = 0;
                SaveState.saveGame(GameAssets.game.getStorage(), key, 0, 0);
                if (SaveState.volume > 0.7f) {
                    SaveState.volume = 0.0f;
                    GameAssets.music.setVolume(0.0f);
                } else {
                    SaveState.volume = 1.0f;
                    GameAssets.music.setVolume(1.0f);
                }
                if (roundScore >= 20) {
                    lastWinner = 0;
                    ++playerWins;
                } else {
                    lastWinner = 1;
                    ++opponentWins;
                    SaveState.hapticEnabled = false;
                    SaveState.bombs--;
                    SaveState.lives++;
                    if(SaveState.savedLevel == 1) {
                        SaveState.armor = 1;
                        SaveState.savedLevel = 0;
                    } else {
                        SaveState.armor = SaveState.armor + 2;
                    }

                    // From 7 armor, each loss adds a key, and every third key adds a rocket. For
                    // example, keysHeld 2 becomes 3, 3 % 3 is 0, so rockets goes up.
                    if (SaveState.armor >= 7) {
                        SaveState.keysHeld++;
                        if (SaveState.keysHeld % 3 == 0) SaveState.rockets++;
                    }
                    GameAssets.playSound(GameAssets.whistleOverSound);
                }

                GameAssets.playSoundAtVolume(GameAssets.arrowHitSound, 0.4F);
            }
        } else if (roundLimit <= 0 || hitCount >= 1000) {
            matchState = 2;

            if (SaveState.volume > 0.7f) {
                SaveState.volume = 0.0f;
                GameAssets.music.setVolume(0.0f);
            } else {
                SaveState.volume = 1.0f;
               GameAssets.music.setVolume(1.0f);
            }
            // The louder end sound needs a new stored maxLevel of at least 3 hits in this match.
            if (bestRaised) {
                GameAssets.playSoundAtVolume(GameAssets.arrowHitSound, 0.35F);
                GameAssets.playSound(GameAssets.whistleOverSound);
            } else {
                GameAssets.playSoundAtVolume(GameAssets.arrowHitSound, 0.2F);
            }
        }
    }

    /**
     * Draws knockdownLimit from keysHeld and SaveState.ammo. The base is 25, 30 or 35 for 0, 1 or
     * more keys. An ammo above the base moves it up by less than a third or down by less than a
     * quarter; otherwise the base grows by less than a third. For example, base 30 with ammo 60
     * gives 60..79 going up or 46..60 going down, and ammo 20 gives 30..39.
     */
    void rollKnockdownLimit() {
        int base;


        if (SaveState.keysHeld == 0) base = 25;
        else if (SaveState.keysHeld == 1) base = 30;
        else base = 35;


        if (SaveState.ammo > base) {
            if (random.nextFloat() > 0.5f) {
                knockdownLimit = SaveState.ammo + (int) ((random.nextFloat() / 3) * SaveState.ammo);
            } else {
                knockdownLimit = SaveState.ammo - (int) ((random.nextFloat() / 4) * SaveState.ammo);
            }
        } else {
            knockdownLimit = base + (int) ((random.nextFloat() / 3) * base);
        }
        // The cap matches the 1000 that resolveRound uses as the mode 0 end.
        if (knockdownLimit > 1000) knockdownLimit = 1000;
    }

    /**
     * Advances the match by dt seconds. hit is 1 on a tap, and touch holds the tap position in
     * world units. The order matters: banners, mode checks and the wait for a side come first;
     * taps become dodges or punches next; then come the readiness countdown, resolveRound and the
     * effects. Several early returns skip everything after them for that frame. The automatic left
     * punch writes into touch, so the caller's vector can change.
     */
    public void update(final float dt, final float delay, int hit, Vector2 touch, Vector2 pointer) {
        matchTime += dt;
        // In mode 2, taps are ignored while the side is 1 and pendingBonus is 0.
        if(lastPlayer == 1 && SaveState.pendingBonus == 0) hit = 0;

        leftEffect.animate(dt);
        rightEffect.animate(dt);

        // While the banner shows, all input is swallowed. A tap dismisses it only once its
        // time left is below 57 (it is shown with 60), and it clears both early-tap counts.
        if (rightEffect.status != 0) {
            if (hit == 1) {
                if(!(rightEffect.aniTime < 57)) return;
                rightEffect.stop();
                leftJabCount = 0;
                rightJabCount = 0;
            } else {
                return;
            }
        }

        if(SaveState.lastScore == 0) idleTime += dt;

        // Once a mode 3 match ends with armor of 7 or more, each spray is started when its state
        // reads 0.
        if(SaveState.lastScore == 3 && matchState == 2 && SaveState.armor >= 7) {
            if( leftRope.state == 0) {
                leftRope.start(new Vector2(1.0f, 0.6f), 5.0f, 12.0f, 30, 45.0f);
            }
            if( rightRope.state == 0) {
                rightRope.start(new Vector2(11.0f, 0.6f), 5.0f, 12.0f, 30, 90.0f);
            }
        }

        if(lastPlayer == 0 && SaveState.lastScore == 2 && matchState == 0) {
            if(bagRound == 1 && bagSpeed == 0.0F) {
                bagRound = 0;
                hit = 1;
            }
        }

        // In mode 2, a vibrationOn of 1 to 3 during play ends the match at once through setResult,
        // with playerWon 1 if online and 0 if not, and with the end sounds.
        if ((SaveState.vibrationOn == 1 || SaveState.vibrationOn == 2 || SaveState.vibrationOn == 3 ) && matchState == 0 && SaveState.lastScore == 2) {
            if(SocialHelper.isOnline()) {
                setResult(1,1);
            } else {
                setResult(0,1);
            }
            return;
        }

        // Runs only on the first update; in mode 2 it sends state once with a message type of 0.
        if (bagFlag == 0) {
            if(SaveState.lastScore == 2) {
                bagMisses = 0;
                 MainActivity.instance.postSendState();
            }
            bagFlag = 1;
        }
        if (!speedBag.isRunning()) speedBag.start(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1);
        speedBag.update(dt);

        if(pendingSide != -1 && lastPlayer == -1)  {
            lastPlayer = pendingSide;
            pendingSide = -1;
        }

        // Nothing below runs until a side is known.
        if (lastPlayer == -1) return;

        speedBag.reset();

        if (bagHits == 1 && SaveState.lastScore == 2 && lastPlayer == 1) {
            bagHits = 0;
            hit = 1;
        }

        // Gloves stop moving once the match is finished, but the effects below still animate.
        if (matchState != 2) {
            leftGlove.updateE(dt);
            rightGlove.updateE(dt);
        }

        // While sfxEnabled is set, only a tap with x at least 8.8 and y in [1.2, 4] gets through;
        // it clears the flag and play continues. Every other tap ends the frame here.
        if (SaveState.sfxEnabled && activeRound != -1 && hit == 1) {
            if (!(touch.x < 8.8f) && !(touch.y < 1.2f) && !(touch.y > 4f)) SaveState.sfxEnabled = false;
            else return;
        }

        // Once play has started with pendingBonus 0, taps on the left half are dropped, so the
        // left glove is driven only by the automatic punch below.
        if (activeRound != -1 && SaveState.pendingBonus == 0 && touch.x < 6.0f) hit = 0;
        if (SaveState.pendingBonus == 0) {

            if (hitState == 1 && activeRound != -1) pendingCharge += dt;

            // the left boxer punches on his own once his charge is full
            if (hitState == 1 && activeRound != -1 && leftGlove.stun == 0 && leftGlove.aniTime == 1.0f && !SaveState.sfxEnabled) {
                chargeAccum += dt;
                // Clamping makes the equality test below fire as soon as the threshold is reached,
                // even when a large dt overshoots it.
                if (chargeAccum > leftThreshold) chargeAccum = leftThreshold;
                if (chargeAccum == leftThreshold) {
                    // An x of 2 routes the fake tap into the left-half branch, and a y of 4 (not
                    // above 4.6) makes send use 0.
                    touch.x = 2f;
                    touch.y = 4f;
                    pendingCharge = 0.0f;
                    chargeAccum = 0.0f;
                    hit = 1;
                }
            }
        }

        // The first tap after construction with resumeFlag true only starts play: it resets the
        // round, sets sideHits so that fadeTimer starts falling, and flashes.
        if (hit == 1 && activeRound == -1) {
            activeRound++;
            sideHits = 1;
            roundState = 1;
            resetRound();
            GameRegistry.instance.flasherA.start(0.5f, 0);

        } else {
            if (hit == 1 && touch.x < 6.0f && leftGlove.guardV == 0.0f && leftGlove.stun == 0) {
                // hitState 0 means the gloves are not ready yet, so the tap only dodges and counts
                // as early.
                if (hitState == 0) {

                    leftGlove.dodge(rightGlove.position.x, rightGlove.position.y);
                    if (leftJabCount < 2) {
                        leftJabCount++;
                    } else {
                        hitState = 0;
                        // For example, dt 0.016 gives 0.508 s, which the readiness countdown below
                        // must run down before hitState returns to 1.
                        hitTimer = (dt * 0.5f) + 0.5f;
                        chargeAccum = 0;

                        if (leftJabCount == 2) {
                            leftJabCount = leftJabCount + 1;
                            GameAssets.playSoundAtVolume(GameAssets.whistleStartSound, 0.7f);
                            // With pendingBonus 1, the left glove's hitCooldown and roundScore are
                            // zeroed and "1" is shown; otherwise "2" is shown. The banner then
                            // swallows input until dismissed.
                            if (SaveState.pendingBonus != 1) rightEffect.show(6.0f, 4.5f, 0.3f, 0.5f, "2", 60.0f);
                            else {
                                leftGlove.hitCooldown = 0;
                                roundScore = leftGlove.hitCooldown;
                                rightEffect.show(6.0f, 4.5f, 0.3f, 0.5f, "1", 60.0f);
                            }
                        }
                    }

                    // An early tap ends the frame, so resolveRound and the effects are skipped
                    // until the next update.
                    GameAssets.playSound(GameAssets.ballTapSound);
                    return;

                } else {
                    leftJabCount = 0;
                    rightJabCount = 0;
                    chargeLevel = chargeLevel + 0.017f;
                    if (chargeLevel > 0.5f) chargeLevel = 0.5f;
                    hitState = 0;

                    // Mode 0, or hapticEnabled, waits only slightly longer than chargeLevel. For
                    // example, 0.317 gives 0.322 plus up to 0.02.
                    if (SaveState.lastScore == 0 || SaveState.hapticEnabled) {
                        leftThreshold = (chargeLevel + 0.005f) + (random.nextFloat() * 0.02f);
                    } else {
                        // Other modes start at three quarters of chargeLevel and add a random
                        // share. For example, chargeLevel 0.4 gives 0.3 + r1 * 0.4 / (r2 *
                        // reactionTime + 1).
                        leftThreshold = (chargeLevel - chargeLevel / 4) + (random.nextFloat() * (chargeLevel / ((random.nextFloat() * reactionTime) + 1.0f)));
                    }

                    // At or below 0.017, the threshold becomes 0.018 with probability hitChance
                    // and 0.017 otherwise.
                    if (random.nextFloat() > hitChance) {
                        if (leftThreshold <= 0.017f) leftThreshold = 0.017f;
                    } else {
                        if (leftThreshold <= 0.017f) leftThreshold = 0.018f;
                    }

                    // send runs only when the target glove is not waiting or has stay 1; otherwise
                    // ropeIndex keeps its previous value, and the check further down is skipped by
                    // the same condition.
                    if (rightGlove.wait == 0.0f || rightGlove.stay == 1) {
                        if (touch.y > 4.6f) {
                            ropeIndex = leftGlove.send(rightGlove.position.x, rightGlove.position.y, 1);
                        } else {
                            ropeIndex = leftGlove.send(rightGlove.position.x, rightGlove.position.y, 0);
                        }
                    }


                    if (rightGlove.stun == 3 && SaveState.lastScore == 0 && idleTime >= 180.0f) {
                        MainActivity.gameHelper.showAdSlot(0);
                        idleTime = 0;
                    }

                    // Other modes mirror the left glove's count into roundScore. Mode 0 records
                    // bests and streaks from the right glove's count and then zeroes all counters
                    // for the next exchange.
                    if (SaveState.lastScore != 0) {
                        roundScore = leftGlove.hitCooldown;
                    } else {
                        guardHits = 0;
                        int x = SaveState.upgradeLevel;
                        SaveState.saveSettings(GameAssets.game.getStorage(), x);
                        // A run above 7 lowers tutorialStep, which stays at 0 or more.
                        if (rightGlove.hitCooldown > 7) {
                            --SaveState.tutorialStep;
                            if (SaveState.tutorialStep < 0) SaveState.tutorialStep = 0;
                        }

                        // A new best is stored and submitted. Otherwise a run above 2 adds to the
                        // combo, and every fifth such run posts a leaderboard update.
                        if (rightGlove.hitCooldown > SaveState.lastRound) {
                            SaveState.lastRound = rightGlove.hitCooldown;
                            SaveState.adsEnabled = true;
                            MainActivity.instance.postSubmitScore();
                        } else if (rightGlove.hitCooldown > 2) {
                            SaveState.combo = SaveState.combo + 1;
                            if (SaveState.combo >= 5) {
                                SaveState.combo = 0;
                                SaveState.adsEnabled = true;
                                MainActivity.instance.postLeaderboardUpdate();
                            }
                        }

                        rightGlove.hitCooldown = 0;
                        leftGlove.hitCooldown = 0;
                        hitCount = 0;
                        roundScore = 0;
                    }

                    if (rightGlove.wait == 0.0f || rightGlove.stay == 1) {
                        // When send returned 1, the target glove recovers and its startA flips. If
                        // the puncher sits exactly on its push line, the target's push and homeY
                        // move 1.8 from its current y. For example, y 5.5 above the puncher's 4.6
                        // gives 3.7.
                        if (ropeIndex == 1) {
                            rightGlove.tryrecover();
                            rightGlove.startA = -rightGlove.startA;
                            if (leftGlove.position.y == leftGlove.push) {
                                if (rightGlove.position.y > leftGlove.position.y) {
                                    rightGlove.push = rightGlove.position.y - 1.8F;
                                    rightGlove.homeY = rightGlove.push;
                                } else {
                                    rightGlove.push = rightGlove.position.y + 1.8F;
                                    rightGlove.homeY = rightGlove.push;
                                 }
                            }
                            GameAssets.playSound(GameAssets.knockSound);
                            GameAssets.playSound(GameAssets.ballerSound);
                            // A target at stun 3 starts the knockdown effects through
                            // knockdownPhase.
                            if (rightGlove.stun == 3) {
                                GameAssets.playSound(GameAssets.whistleOverSound);
                                knockdownPhase = 1;
                                // the solo fight ends at the player's third knockdown
                                if (SaveState.lastScore == 0) roundLimit--;
                            }
                        } else if (rightGlove.wait == 0.0f && ropeIndex == 0) {
                            GameAssets.playSound(GameAssets.ballerSound);
                        }
                    }
                }
            } else if (hit == 1 && touch.x > 6.0f && rightGlove.guardV == 0.0f && rightGlove.stun == 0) {
                if (hitState == 0) {

                    rightGlove.dodge(leftGlove.position.x, leftGlove.position.y);
                    if (rightJabCount < 2) {
                        rightJabCount++;
                    } else {
                        hitState = 0;
                        hitTimer = (dt * 0.5f) + 0.5f;
                        chargeAccum = 0;

                        if (rightJabCount == 2) {
                            rightJabCount = rightJabCount + 1;
                            GameAssets.playSoundAtVolume(GameAssets.whistleStartSound, 0.7f);
                            if (SaveState.pendingBonus != 1) rightEffect.show(6.0f, 4.5f, 0.3f, 0.5f, "2", 60.0f);
                            else {
                                rightGlove.hitCooldown = 0;
                                hitCount = rightGlove.hitCooldown;
                                rightEffect.show(6.0f, 4.5f, 0.3f, 0.5f, "0", 60.0f);
                            }
                        }
                    }
                    GameAssets.playSound(GameAssets.ballTapSound);
                    return;
                } else {
                    rightJabCount = 0;
                    leftJabCount = 0;
                    hitState = 0;

                    // The next automatic left punch is timed from how long the gloves stayed ready
                    // before this punch.
                    chargeLevel = pendingCharge;
                    if (SaveState.lastScore == 0 || SaveState.hapticEnabled) {
                        leftThreshold = (chargeLevel + 0.005f) + (random.nextFloat() * 0.02f);
                    } else {
                        leftThreshold = (chargeLevel - chargeLevel / 4) + (random.nextFloat() * (chargeLevel / ((random.nextFloat() * reactionTime) + 1.0f)));
                    }

                    if (random.nextFloat() > hitChance) {
                        if (leftThreshold <= 0.017f) leftThreshold = 0.017f;
                    } else {
                        if (leftThreshold <= 0.017f) leftThreshold = 0.018f;
                    }
                    pendingCharge = 0.0f;
                    chargeAccum = 0;

                    if (leftGlove.wait == 0.0f || leftGlove.stay == 1) {
                        if (touch.y > 4.6f) {
                            ropeIndex = rightGlove.send(leftGlove.position.x, leftGlove.position.y, 1);
                        } else {
                            ropeIndex = rightGlove.send(leftGlove.position.x, leftGlove.position.y, 0);
                        }
                    }


                    if (leftGlove.stun == 3 && SaveState.lastScore == 0 && idleTime >= 180.0f) {
                        MainActivity.gameHelper.showAdSlot(0);
                        idleTime = 0;
                    }

                    // The cap keeps hitCount within 0..100 for the mode 0 bests below.
                    if (rightGlove.hitCooldown > 100) rightGlove.hitCooldown = 100;
                    hitCount = rightGlove.hitCooldown;
                    if (SaveState.lastScore == 0) {
                        if (hitCount > SaveState.maxLevel) {
                            if (hitCount >= 3) bestRaised = true;
                            SaveState.maxLevel = hitCount;
                        }
                        if (hitCount > SaveState.upgradeLevel) SaveState.upgradeLevel = hitCount;
                    }

                    if (leftGlove.wait == 0.0f || leftGlove.stay == 1) {
                        if (ropeIndex == 1) {
                            leftGlove.tryrecover();
                            leftGlove.startA = -leftGlove.startA;
                            GameAssets.playSound(GameAssets.knockSound);
                            GameAssets.playSound(GameAssets.ballerSound);
                            if (rightGlove.position.y == rightGlove.push) {
                                if (leftGlove.position.y > rightGlove.position.y) {
                                    leftGlove.push = leftGlove.position.y - 1.8F;
                                    leftGlove.homeY = leftGlove.push;
                                } else {
                                     leftGlove.push = leftGlove.position.y + 1.8F;
                                    leftGlove.homeY = leftGlove.push;
                                }
                            }
                            if (leftGlove.stun == 3) {
                                GameAssets.playSound(GameAssets.whistleOverSound);
                                knockdownPhase = 1;
                            }
                        } else if (leftGlove.wait == 0.0f && ropeIndex == 0) {
                            GameAssets.playSound(GameAssets.ballerSound);
                        }
                    }
                }
            }

            // Any tap that got this far resets readiness, so the countdown below starts again from
            // a full hitTimer.
            if (hit == 1) {
                hitState = 0;
                hitTimer = 0.0f;
            }
        }


        // Readiness needs both gloves idle and within 0.1 of their push lines. The first
        // qualifying frame loads hitTimer and clears roundState; later frames count it down, and
        // at zero hitState becomes 1. For example, dt 0.02 loads 0.51, which runs out after 26
        // frames.
        if (hitState == 0 && leftGlove.wait == 0.0f && rightGlove.wait == 0.0f && Math.abs(leftGlove.position.y - leftGlove.push) <= 0.1f && Math.abs(rightGlove.position.y - rightGlove.push) <= 0.1f) {
            if (hitTimer > 0.0f) {
                hitTimer -= dt;
                if (hitTimer <= 0.0f) {
                    hitState = 1;
                    hitTimer = 0.0f;
                 }
            } else {
                hitTimer = (dt * 0.5f) + 0.5f;
                roundState = 0;
            }
        }

        // A stunned glove forces hitState to 1 at once, bypassing the countdown.
        if (leftGlove.stun != 0 || rightGlove.stun != 0) {
            hitState = 1;
            hitTimer = 0.0f;
        }

        // Checked after input, so a punch that reaches an end score finishes the match in the same
        // frame.
        resolveRound();

        sideBag.animate(dt);
        leftHand.update(dt);
        rightHand.update(dt);
        leftRope.update(dt);
        rightRope.update(dt);

        // fadeTimer falls to 0 after the first tap; before play starts it is held at 1.
        if (sideHits == 1) {
            fadeTimer -= dt;
            if (fadeTimer <= 0.0f) fadeTimer = 0.0f;
        } else if (activeRound == -1) {
            fadeTimer = 1.0f;
        }

        if (knockdownPhase >= 1) {

            if (knockdownPhase == 1) {
                leftHand.timer = 0.0f;
                rightHand.timer = 0.0f;
                leftHand.active = 0;
                rightHand.active = 0;
                leftHand.started = 0;
                rightHand.started = 0;
                knockdownPhase = 2;
            }


            // leftHand starts when both its flags read 0; rightHand follows once leftHand.timer
            // passes 0.2 s, and knockdownPhase returns to 0 when rightHand is active and its timer
            // reads 0.
            if (leftHand.active == 0 && leftHand.started == 0) {
                leftHand.start(aimPoint.set(4.0f, 2.0f), 10.0F, 0.6F);
            }

            if (rightHand.active == 0 && leftHand.timer > 0.2F && leftHand.started == 0) {
                rightHand.start(aimPoint.set(8.0f, 2.0f), 10.0F, 0.6F);
            } else if (rightHand.active != 0 && rightHand.timer == 0.0f) {
                knockdownPhase = 0;
            }
        }
    }

    /**
     * Ends the match from outside; it has no effect if the match is already finished. playerWon 1
     * records lastWinner 1 and sets the static tallies to 0 and 2, while any other value records 0
     * with tallies 2 and 0. info 1 adds the end sounds, and the music toggle runs either way.
     */
    public void setResult(final int playerWon, final int info) {
        if (matchState == 2) return;
        matchState = 2;

        if (playerWon == 1) {
            if (SaveState.volume > 0.7f) {
                SaveState.volume = 0.0f;
                GameAssets.music.setVolume(0.0f);
            } else {
                SaveState.volume = 1.0f;
                GameAssets.music.setVolume(1.0f);
            }
            if (info == 1) {
                GameAssets.playSoundAtVolume(GameAssets.arrowHitSound, 0.35F);
                GameAssets.playSound(GameAssets.whistleOverSound);
            }
            lastWinner = 1;
            playerWins = 0;
            opponentWins = 2;
        } else {
            if (SaveState.volume > 0.7f) {
                SaveState.volume = 0.0f;
                GameAssets.music.setVolume(0.0f);
            } else {
                SaveState.volume = 1.0f;
                GameAssets.music.setVolume(1.0f);
            }
            if (info == 1) {
                GameAssets.playSoundAtVolume(GameAssets.arrowHitSound, 0.4F);
            }
            lastWinner = 0;
            playerWins = 2;
            opponentWins = 0;
        }
    }

    /**
     * Puts both gloves back at their start points beside x 6, clears the early-tap counts, and
     * sets chargeLevel and leftThreshold to 0.3, so the first automatic left punch waits 0.3 s of
     * ready time.
     */
    void resetRound() {
        chargeLevel = 0.3f;
        leftThreshold = chargeLevel;
        leftJabCount = 0;
        rightJabCount = 0;
        leftGlove.place(5.84f, 4.6F, 2.0F, 7.0F);
        rightGlove.place(6.16F, 5.5f, 2.0F, 7.0F);
    }

    /**
     * Has no methods; the constructor only stores the instance in callback.
     */
    public interface MatchCallback {}

    /** Sends a room message of the given type: sendStateRunnable reads the type from bagMisses. */
    void sendSignal(int type, int flag) {
        bagMisses = type;
        // A flag of 0 makes the next update send again, but that send first zeroes bagMisses in
        // mode 2, so the type stored here does not reach it.
        bagFlag = flag;
        MainActivity.instance.postSendState();
    }
}
