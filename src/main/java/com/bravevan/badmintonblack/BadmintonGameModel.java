/*
 * Plays a two-sided badminton rally frame by frame and keeps the score. step takes the frame time,
 * the tap flag (accelY) and the touch point, and moves the shuttle lastResult2. When the shuttle
 * comes to rest, step gives the point to one side and sets up the next serve. Taps or a computer
 * block decide playerTwo's hits, and hits that must wait for racket contact are held in maxJumps.
 * resolvePoint ends the match by a rule chosen from SaveData.coinCount and records the winner in
 * upperCount and the static flagI/flagF tallies. endMatch forces the same ending, and the
 * constructor seeds SaveData progress, including a target score drawn by rollTarget.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Frame-by-frame rules of a match between leftSpring and playerTwo over the shuttle
 * lastResult2. SaveData.coinCount selects the ending rule in resolvePoint (0, 1, 2, or other), and
 * SaveData keeps progress between models.
 */
public class BadmintonGameModel {
    public static float baseSpeed = 8.0f;
    /**
     * Static tallies shared by every model. resolvePoint adds one to flagI when the mode side ends
     * a game ahead, one to flagF when the pendingJumps side does, and one to each on a tie.
     * endMatch overwrites them with 2-0 one way or the other.
     */
    public static int flagI;
    public static int flagF;
    /**
     * Static. The constructor turns a value of 1 back to 0 and leaves any other value as it is.
     */
    static int gravityVec;
    /**
     * Static values the constructor sets on every build: each is a random 0 to 0.5 when
     * SaveData.vibrationEnabled is false, otherwise they are 0, 0 and 0.2.
     */
    public static float countG;
    public static float countH;
    public static float countI;
    public static final Vector2 gravity = new Vector2(0.0f, -4.6f);
    /**
     * Filled in from outside the model. step copies it into timeLeft only while timeLeft is -1,
     * then sets it back to -1 so each value is used once.
     */
    public static int pendingServer = -1;
    /**
     * Counter for leftSpring's side. It gets 1 per shuttle launch unless coinCount is 1, plus 1
     * (coinCount 1) or 7 (any other coinCount) for each point won when the shuttle rests on
     * playerTwo's side. resolvePoint compares it with mode, driftTarget or cameraTime.
     */
    public int pendingJumps;
    /**
     * Target score drawn by rollTarget, capped at 1000. In resolvePoint's coinCount-3 branch,
     * reaching it is the win condition for the pendingJumps side, and it also feeds the next
     * SaveData.playerOneWins.
     */
    int cameraTime;
    float rotation;
    float rotationSpeed;
    float scale;
    float scaleSpeed;
    float alpha;
    // Read by GameRenderer and MatchScene; nothing here changes them.
    public float spriteAlpha = 1f, progressOffset, fadeTimer = 1f, windSpeed, windLabelX, windAlpha, launchSpeed, launchX, launchY;
    public int viewMode, screenState, overlayMode, swingReady, serveReady;
    public final ScorePopup scorePopup = new ScorePopup();
    float alphaSpeed;
    float fadeTime;
    float hitDistance;
    float swingX;
    float swingY;
    float swingSpeedX;
    float swingSpeedY;
    float swingAngle;
    /**
     * Chase state for the receiving player. Each launch sets it to 0 (leftSpring hit) or 2
     * (playerTwo hit), and the chase code in step moves it to 1 or 3 so that the chase fires only
     * once per shot.
     */
    int serveState;
    /**
     * Set to 1 when playerTwo's hit is a smash (hitting not 0) and cleared on leftSpring's taps
     * and at each re-serve. The point-over hint is shown only while it is 0.
     */
    int pendingSide;
    /**
     * Touch height saved when a jump tap is taken, so that the hit replayed in the air later uses
     * the height of the original tap.
     */
    float savedPower;
    /**
     * Set at every serve: 0.95 (0.99 with menuIndex 1) when mode is not above pendingJumps, 0.7
     * when mode leads by 2 or more, and 0.8 (0.9 with menuIndex 1) when mode leads by exactly 1.
     */
    float aiAccuracy;
    public String[] names = new String[5];
    float markerX = -1.0f;
    float markerY = -1.0f;
    /**
     * pulse moves at nextTarget (60) units per scaled second and reverses at 50 and 70. One frame
     * can carry it a little past either bound before it turns.
     */
    float pulse = 60.0f;
    float pulseDir = 1.0f;
    /**
     * bobOffset moves only when bobPeriod is not -1, at 6 / bobPeriod units per scaled second, and
     * turns back at 0 and 4. While it is moving it drives Ball's target in step.
     */
    float bobOffset = 0.0f;
    float bobDir = 1.0f;
    float bobPeriod = -1.0f;
    int tapCount = 0;
    int swipeCount = 0;
    /**
     * Seconds counted down to 0 each frame in step and set back to 2 whenever a point ends.
     */
    float bestFlagAll = 2.0f;
    /**
     * Held between 1 and 1.5. It rises at 2 per scaled second while the shuttle is above height 4
     * and falls at the same rate otherwise.
     */
    float phase = 1.0f;
    /**
     * 0 while the field initialisers run, so the leftSpring declared below starts at x 0.9. A
     * model that is not a default one later redraws it from 0.8 to 3.8 for the Particles launch.
     */
    float chargeTime = 0.0f;
    float bonusTime = 0.0f;
    /**
     * Base speed handed to Particles.step. step adds 0, 0.1, 0.2 or 0.3 to it according to the
     * score tier.
     */
    float difficulty = 0.0f;
    float bonusScale = 0.0f;
    /**
     * When it is 1, the next chase of the receiver also makes that player jump, and the flag is
     * then cleared.
     */
    int jumpRequest = 0;
    float rallyTime = 0.0f;
    /**
     * The shuttle. Its start point 2.05, 2.75 is the serving spot 1.15 in front of leftSpring at x
     * 0.9.
     */
    Opponent lastResult2 = new Opponent(2.05f, 2.75f);
    public final Puck Flasher = new Puck(1.0f, 4.6f);
    public final Bobber cameraDelay = new Bobber(1.0f, 4.6f);
    /**
     * chargeTime is still 0.0 at this point, because field initialisers run in order, so the x
     * here is 0.9.
     */
    public final Player2 leftSpring = new Player2(0.9f + chargeTime, 2.63f, 1, 0, 1);
    /**
     * playerTwo starts at 18, but every re-serve to its side moves it to 19.1.
     */
    public final Player2 playerTwo = new Player2(18.0f, 2.63f, -1, 0, 0);
    public final Player player = new Player(1.85f, 4.1f);
    public final SpeechBubble EffectTimer = new SpeechBubble();
    public final Cursor Ball = new Cursor(6.0f, 0.5f, 0.5f);
    // The names GameRenderer draws them under (the same objects).
    public final Player2 playerOne = leftSpring;
    public final Opponent shuttle = lastResult2;
    public final DynamicGameObject movingObject = Ball, popupAnchor = leftSpring;
    public final ShuttlePath Particles = new ShuttlePath(0.0f, 0.0f);
    Vector2 startAngle;
    Sparks Indicator;
    Sparks roundFlag;
    Spray sprayLeft;
    Spray sprayRight;
    public final Post post;
    /**
     * How many points the mode side may still win before the match ends: 3, or 10 when coinCount
     * is 1. step lowers it by one with every mode++, and resolvePoint treats 0 or less as the end
     * in coinCount 0, 2 and 3.
     */
    int driftTarget;
    /**
     * leftSpring's x at its last hit, taken when the hit is decided. The computer uses it to
     * choose where to aim its return.
     */
    float lastHitX;
    int sparkState;
    int comboCount;
    int bounceTime;
    float timeScale;
    float opponentTurnTime;
    int playerLanded;
    int comboHits;
    int perfectHits;
    int smashCount;
    int dropCount;
    int clearCount;
    int netHits;
    /**
     * Pending hit that waits for the shuttle to reach the racket: 0 none, 1 and 3 playerTwo, 2 and
     * 4 leftSpring. 1 and 2 come from the reach band, where the player already swung, and 3 and 4
     * come from the dive band. The values 1.0 to 4.0 are stored as floats and compared exactly.
     */
    float maxJumps;
    float groundY;
    int outCount;
    int level;
    int stage;
    int bonusCount;
    /**
     * Restarted in every step where it is inactive and reset once play is not waiting for a
     * server. Its start arguments in the constructor are replaced by zeros on those restarts.
     */
    public final Blinker flagQ;
    /**
     * With coinCount 2 on playerTwo's turn, a value of 1 is consumed as a tap for that frame.
     */
    int remoteHit;
    int remoteState;
    int remoteX;
    int remoteY;
    int remoteSpeedX;
    int remoteSpeedY;
    int remoteScore;
    int remoteFlags;
    /**
     * step notifies MainActivity.matchListener once, on the first frame it passes the rallyCount
     * gate, and only when coinCount is 2.
     */
    int matchStarted;
    /**
     * Counts down while turnTimerActive is 1 and the match is live, and stops at exactly 0. In
     * coinCount 2 a zero on leftSpring's turn becomes a forced tap.
     */
    float turnTimer;
    int turnTimerActive;
    float maxTurnTime;
    float turnTimeLeft;
    float turnElapsed;
    public final Opponent2 ballBody;
    /**
     * Set by the first tap of a model. From then on, fadeAmount runs down to 0 in step.
     */
    int firstHit;
    int missCount;
    int faultCount;
    int leftHits;
    int rightHits;
    float shakeX;
    float shakeY;
    /**
     * Tutorial stage: 1 or 2 while the shuttle has been frozen in leftSpring's hitting zone, 3
     * after the high freeze or once leftSpring is hitting, and 0 after a leftSpring tap. The
     * constructor replaces the initial 10 with 0.
     */
    int windZ;
    /**
     * Tutorial freezes left. It starts at 2 and is decremented by each freeze entered from stage 0
     * or 3, and it is set to 0 once leftSpring is hitting. A point end or a tap with it at 0 turns
     * SaveData.vibrationEnabled off.
     */
    int bounds;
    int tipStep;
    int tipShown;
    int tipTimer;
    int tipCount;
    float tipDelay;
    int bannerX;
    int bannerY;
    int bannerState;
    float bannerTime;
    float bannerAlpha;
    /**
     * Points won by leftSpring's side while SaveData.unlockCount is 0.
     */
    int score;
    int lossCount;
    public final Random random;
    /**
     * Random offset from -4 to 4, drawn only for a model that is not a default one when
     * SaveData.gameOver is set, and 0 otherwise.
     */
    float cameraStart;
    float zoom;
    /**
     * -1 for a model built with defaultValue true. resolvePoint ignores such a model, and the
     * first tap raises the value to 0.
     */
    int flagY;
    float fadeAmount;
    /**
     * Random value in 0 to 1, passed to Particles.step. The constructor draws it twice, and the
     * second draw is the one kept.
     */
    float slotIndex;
    float elapsed;
    float flagV;
    float maxTime;
    float landingResult2;
    Vector2 aimPoint;
    Rectangle slotRate;
    public final List<Object> labels;
    public List<Object> flagX2;
    /**
     * 10, or 5 when coinCount is 2. resolvePoint reads it only in the coinCount-2 ending test,
     * together with driftTarget.
     */
    int bestFlagC;
    int chainCount;
    /**
     * Points won by playerTwo's side; step raises it whenever the shuttle rests at or right of
     * -6.875 outside the zones that score for leftSpring's side.
     */
    int mode;
    int resultState;
    int resultStep;
    /**
     * Match result: -1 while none, 0 when the mode side won, 1 when the pendingJumps side won, and
     * 2 on a tie in coinCount 2.
     */
    int upperCount;
    /**
     * Whose turn it is: 0 leftSpring, 1 playerTwo. -1 holds play in step until pendingServer
     * arrives.
     */
    int timeLeft;
    float resultTimer;
    int resultFlag;
    /**
     * Random delay from 1 to 2, drawn once in the constructor.
     */
    float resultDelay;
    /**
     * Pool of 60 Cloud objects created up front in the constructor.
     */
    Cloud[] flagSpot;
    int spotIndex;
    int aIndex;
    int spotCount;
    int spotTimer;
    float countB;
    public final List<Object> listA;
    public final List<Object> listB;
    public final Shuttle anchor;
    public final GameEvents host;
    public float nextPhase;
    /**
     * 2 once the match is over. resolvePoint and endMatch return at once on 2, and step stops
     * updating the players and Particles.
     */
    public int missed;
    int roundOver;
    int roundState;
    int roundCount;
    float roundTime;
    int pauseState;
    int menuState;
    int menuChoice;
    Rectangle hitArea;
    float nextTarget;
    int hitFlag;
    /**
     * Horizontal reach for the computer's return: 0.7 at the start of each computer frame. After a
     * chosen return it holds the computed touch height for the rest of that frame.
     */
    float tolerance;
    /**
     * Upper edge of the computer's return band, 2.6 by default. After some leftSpring smashes it
     * becomes 1.7, which leaves the band from 1.75 to 1.7 empty, so only the computer's plain
     * swing can fire until a re-serve. After a chosen return it holds the aim x instead.
     */
    float aimTarget;
    /**
     * 1 when leftSpring serves next and 2 when playerTwo does, set at each re-serve.
     */
    int serverSide;
    /**
     * Unscaled seconds since the last serve setup or tutorial freeze. It is capped at 1, or at 2
     * in tutorial stages 1 and 2, so tests above those values cannot pass.
     */
    float rallyTimer;
    int bonusFlag;
    /**
     * 2 after a leftSpring jump tap and 1 after a leftSpring tap taken while the shuttle was still
     * high and ahead of the racket. It is cleared by the next leftSpring tap and at every
     * re-serve, and a nonzero value at point end lets the hints show.
     */
    int netState;

    /**
     * Builds a model around horizontalAxis, stored as host. defaultValue true gives an unstarted
     * model (flagY -1, fadeAmount 1) that waits for a first tap. false gives a started model with
     * random launch values and, in coinCount 3, a draw counted in SaveData.
     */
    public BadmintonGameModel(GameEvents horizontalAxis, Boolean defaultValue) {
        // chargeTime is 0 here. A model that is not a default one launches Particles again below
        // with its random chargeTime.
        this.Particles.launch(new Vector2(1.85f, 4.1f), new Vector2(10.0f, 5.3f), this.chargeTime);
        this.startAngle = new Vector2(0.0f, 0.0f);
        this.Indicator = new Sparks(0.0f, 0.0f, 0, 1.5f, 6.0f, 6.0f);
        this.roundFlag = new Sparks(0.0f, 0.0f, 0, 1.5f, 6.0f, 6.0f);
        this.sprayLeft = new Spray(0.0f, 0.0f);
        this.sprayRight = new Spray(0.0f, 0.0f);
        this.post = new Post(11.5f, 4.6f);
        Post.defaultWidth = 1.0f;
        Post.defaultHeight = 4.0f;
        // driftTarget ends up 10 for coinCount 1 and 3 for every other coinCount, since the
        // coinCount 2 branch sets the same value as the default.
        this.driftTarget = 3;
        this.lastHitX = 0.0f;
        if (SaveData.coinCount == 2) {
            this.driftTarget = 3;
        }
        if (SaveData.coinCount == 1) {
            this.driftTarget = 10;
        }
        this.sparkState = 0;
        this.comboCount = 0;
        this.bounceTime = 0;
        this.timeScale = 1.0f;
        this.opponentTurnTime = 0.0f;
        this.playerLanded = 0;
        this.comboHits = 0;
        this.perfectHits = 0;
        this.smashCount = 0;
        this.dropCount = 0;
        this.clearCount = 0;
        this.netHits = 0;
        this.maxJumps = 0.0f;
        this.groundY = 0.0f;
        this.outCount = 0;
        this.level = 1;
        this.stage = 1;
        this.bonusCount = 0;
        this.flagQ = new Blinker(0.0f, 0.0f);
        this.flagQ.start(4.0f, 3.0f, 3.7f, 1.0f, 1.0f, 0);
        this.flagQ.reset();
        this.remoteHit = 0;
        this.remoteState = 0;
        this.remoteX = 0;
        this.remoteY = 0;
        this.remoteSpeedX = 0;
        this.remoteSpeedY = 0;
        this.remoteScore = 0;
        this.remoteFlags = 0;
        this.matchStarted = 0;
        this.turnTimer = 10.0f;
        this.turnTimerActive = 0;
        this.maxTurnTime = 10.0f;
        this.turnTimeLeft = 10.0f;
        this.turnElapsed = 0.0f;
        this.ballBody = new Opponent2(0.0f, 0.0f);
        this.firstHit = 0;
        this.missCount = 0;
        this.faultCount = 0;
        this.leftHits = 0;
        this.rightHits = 0;
        this.shakeX = 0.0f;
        this.shakeY = 0.0f;
        this.windZ = 10;
        this.bounds = 2;
        this.tipStep = 0;
        this.tipShown = 0;
        this.tipTimer = 0;
        this.tipCount = 0;
        this.tipDelay = 2.5f;
        this.bannerX = 0;
        this.bannerY = 0;
        this.bannerState = 0;
        this.bannerTime = 0.0f;
        this.bannerAlpha = 0.0f;
        this.score = 0;
        this.lossCount = 0;
        this.random = new Random();
        this.cameraStart = 0.0f;
        this.zoom = -1.0f;
        // In coinCount 3, when savedCount is 0, a rackIndex of 7 or more wraps to 0 and is saved
        // before rollTarget draws cameraTime from the current SaveData.
        if (SaveData.coinCount == 3 && SaveData.savedCount == 0) {
            if (SaveData.rackIndex >= 7) {
                SaveData.rackIndex = 0;
                SaveData.saveProgress(BadmintonAssets.game.d(), SaveData.highScore);
            }
            rollTarget();
        }
        if (defaultValue.booleanValue()) {
            this.flagY = -1;
            this.fadeAmount = 1.0f;
        } else {
            this.fadeAmount = 0.0f;
            this.flagY = 0;
            // chargeTime falls in 0.8 to 3.8, and the Particles launch uses it together with a
            // different second vector than the default model.
            this.chargeTime = this.random.nextFloat() * 3.0f + 0.8f;
            this.slotIndex = this.random.nextFloat();
            this.Particles.launch(new Vector2(1.85f, 4.1f), new Vector2(8.0f, 6.3f), this.chargeTime);
            if (SaveData.gameOver) {
                if (this.random.nextFloat() > 0.5f) {
                    this.cameraStart = this.random.nextFloat() * 4.0f;
                } else {
                    this.cameraStart = this.random.nextFloat() * -4.0f;
                }
            }
            // Each started model in coinCount 3 counts a draw and steps rackIndex down by one. A
            // value below 0 is clamped to 0 and flagged with lastPlayed 1, which resolvePoint
            // reads on a win to set rackIndex to 1 instead of adding 2.
            if (SaveData.coinCount == 3 && SaveData.savedCount == 0) {
                SaveData.drawCount++;
                SaveData.rackIndex--;
                if (SaveData.rackIndex < 0) {
                    SaveData.lastPlayed = 1;
                    SaveData.rackIndex = 0;
                } else {
                    SaveData.lastPlayed = 0;
                }
                SaveData.saveProgress(BadmintonAssets.game.d(), SaveData.highScore);
            }
        }
        this.elapsed = 240.0f;
        this.flagV = 24.0f;
        this.maxTime = 300.0f;
        this.landingResult2 = 0.0f;
        this.aimPoint = new Vector2(0.0f, 0.0f);
        this.slotRate = new Rectangle(5.2f, 3.2f, 1.6f, 1.6f);
        this.labels = new ArrayList<>();
        this.flagX2 = new ArrayList<>();
        this.bestFlagC = 10;
        if (SaveData.coinCount == 2) {
            this.bestFlagC = 5;
        }
        this.chainCount = 0;
        this.mode = 0;
        this.resultState = 0;
        this.resultStep = 0;
        this.upperCount = -1;
        this.timeLeft = 0;
        // coinCount 2 starts with timeLeft -1, so step holds play until pendingServer supplies the
        // first server.
        if (SaveData.coinCount == 2) {
            this.timeLeft = -1;
        }
        this.resultTimer = 0.0f;
        this.resultFlag = 0;
        // nextFloat is below 1, so the delay lies from 1 up to, but not including, 2.
        this.resultDelay = this.random.nextFloat() + 1.0f;
        this.bannerTime = 0.0f;
        if (!SaveData.vibrationEnabled) {
            countG = this.random.nextFloat() * 0.5f;
            countH = this.random.nextFloat() * 0.5f;
            countI = this.random.nextFloat() * 0.5f;
        } else {
            countG = 0.0f;
            countH = 0.0f;
            countI = 0.2f;
        }
        this.flagSpot = new Cloud[60];
        // The field spotIndex is used as the loop counter and is left at 60 afterwards.
        for (this.spotIndex = 0; this.spotIndex < 60; this.spotIndex++) {
            this.flagSpot[this.spotIndex] = new Cloud(0.0f, 0.0f);
        }
        this.aIndex = 1;
        this.spotCount = 0;
        this.spotTimer = 0;
        this.countB = 0.5f;
        this.listA = new ArrayList<>();
        this.listB = new ArrayList<>();
        this.anchor = new Shuttle(0.0f, 0.0f);
        this.host = horizontalAxis;
        this.nextPhase = 0.0f;
        this.missed = 0;
        this.roundOver = 1;
        this.roundState = 0;
        this.roundCount = 0;
        this.roundTime = 0.0f;
        this.pauseState = 0;
        this.menuState = 0;
        this.menuChoice = 0;
        if (gravityVec == 1) {
            gravityVec = 0;
        }
        this.hitArea = new Rectangle(0.5f, 0.5f, 2.4f, 4.0f);
        SaveData.rallyCount = 0;
        // Ball is placed only for a started model, with a random first argument from 5.5 to 7.5.
        if (this.flagY != -1) {
            this.Ball.resetTo(this.random.nextFloat() * 2.0f + 5.5f, this.Ball.targetX, this.groundY + 4.5f - this.Ball.targetX);
        }
        this.nextTarget = 60.0f;
        this.slotIndex = this.random.nextFloat();
        this.hitFlag = 0;
        this.tolerance = 0.7f;
        this.aimTarget = 2.6f;
        this.serverSide = 1;
        this.rallyTimer = 0.0f;
        // This overwrites the 10 assigned earlier, so every model leaves the constructor in
        // tutorial stage 0.
        this.windZ = 0;
        // unlockCount 1 (playerTwo under taps) switches the tutorial flag off for good.
        if (SaveData.unlockCount == 1) {
            SaveData.vibrationEnabled = false;
        }
        this.bonusFlag = 0;
        this.netState = 0;
        // In coinCount 0 and 3, menuIndex is redrawn 50/50 when the tutorial flag is off or
        // pauseCount is 1. A highScore below 7 then forces it to 0 in every mode. menuIndex 1
        // raises aiAccuracy and halves the chance that a leftSpring smash narrows the computer's
        // band.
        if ((SaveData.coinCount == 0 || SaveData.coinCount == 3) && (!SaveData.vibrationEnabled || SaveData.pauseCount == 1)) {
            if (this.random.nextFloat() > 0.5f) {
                SaveData.menuIndex = 1;
            } else {
                SaveData.menuIndex = 0;
            }
        }
        if (SaveData.highScore < 7) {
            SaveData.menuIndex = 0;
        }
    }

    /**
     * Tests whether the match has ended, using the rule for SaveData.coinCount. On an ending it
     * sets missed to 2, records the winner, toggles the music volume and plays the whistle. It is
     * called at point end and on most step frames, so each test must stay false until the ending
     * is really reached.
     */
    private void resolvePoint() {
        if (this.missed == 2 || this.flagY == -1) {
            return;
        }
        // 0.2 is the whistle volume for coinCount 0 without a record and for coinCount 1. The
        // coinCount 3 branch raises it to 0.4, and the record and coinCount 2 endings play their
        // own whistle and return early.
        float whistleVolume = 0.2f;
        if (SaveData.coinCount != 1) {
            if (SaveData.coinCount == 0) {
                // coinCount 0 ends when driftTarget reaches 0 or pendingJumps reaches 1000.
                if (this.driftTarget > 0 && this.pendingJumps < 1000) {
                    return;
                }
                this.missed = 2;
                // The volume toggles: above 0.7 it drops to 0, otherwise it goes to 1. For
                // example, 1.0 becomes 0.0 and 0.5 becomes 1.0, and every ending branch repeats
                // this.
                if (SaveData.masterVolume > 0.7f) {
                    SaveData.masterVolume = 0.0f;
                    BadmintonAssets.backgroundMusic.a(0.0f);
                } else {
                    SaveData.masterVolume = 1.0f;
                    BadmintonAssets.backgroundMusic.a(1.0f);
                }
                // A record needs pendingJumps above SaveData.highScore and at least 3. highScore
                // itself is not written here.
                if (this.pendingJumps > SaveData.highScore && this.pendingJumps >= 3) {
                    BadmintonAssets.playSoundAtVolume(BadmintonAssets.whistleOverSound, 0.35f);
                    BadmintonAssets.playSound(BadmintonAssets.crowdCheerSound);
                    return;
                }
            } else {
                whistleVolume = 0.4f;
                // Only coinCount 2 reaches this test, because coinCount 1 takes the outer else
                // branch.
                if (SaveData.coinCount == 1 || SaveData.coinCount == 2) {
                    // Play continues while either counter is positive. Once driftTarget is used
                    // up, it continues only while mode is at most pendingJumps, and once bestFlagC
                    // is used up, only while pendingJumps is at most mode. For example,
                    // driftTarget 0, bestFlagC 5, mode 4 and pendingJumps 3 fail the second
                    // clause, so the match ends with upperCount 0.
                    if ((this.driftTarget > 0 || this.bestFlagC > 0) && (this.driftTarget > 0 || this.mode <= this.pendingJumps)
                            && (this.bestFlagC > 0 || this.pendingJumps <= this.mode)) {
                        return;
                    }
                    this.missed = 2;
                    if (SaveData.masterVolume > 0.7f) {
                        SaveData.masterVolume = 0.0f;
                        BadmintonAssets.backgroundMusic.a(0.0f);
                    } else {
                        SaveData.masterVolume = 1.0f;
                        BadmintonAssets.backgroundMusic.a(1.0f);
                    }
                    if (this.mode > this.pendingJumps) {
                        this.upperCount = 0;
                        flagI++;
                    } else if (this.mode < this.pendingJumps) {
                        this.upperCount = 1;
                        flagF++;
                    } else if (this.mode == this.pendingJumps) {
                        this.upperCount = 2;
                        flagI++;
                        flagF++;
                    }
                    BadmintonAssets.playSoundAtVolume(BadmintonAssets.whistleOverSound, 0.4f);
                    // The cheer plays only when flagF is ahead and either three games have been
                    // played or the gap is 2. For example, flagI 1 and flagF 2 cheer, but 0 and 1
                    // do not.
                    if (flagI + flagF < 3 && flagI - flagF != -2 && flagI - flagF != 2 || flagF <= flagI) {
                        return;
                    }
                    BadmintonAssets.playSound(BadmintonAssets.crowdCheerSound);
                    return;
                }
                // coinCount 3, and any coinCount outside 0 to 2, end here once driftTarget is used
                // up, or once pendingJumps reaches cameraTime while the shuttle is falling or
                // leftSpring is serving. For example, cameraTime 30 and pendingJumps 31 on a
                // rising rally shot still play on.
                if (this.driftTarget > 0 && (this.pendingJumps < this.cameraTime
                        || !(this.lastResult2.Velocity.y < 0.0f) && this.leftSpring.serveMode != 1)) {
                    return;
                }
                this.missed = 2;
                SaveData.saveSession(BadmintonAssets.game.d(), 0, 0, 0);
                if (SaveData.masterVolume > 0.7f) {
                    SaveData.masterVolume = 0.0f;
                    BadmintonAssets.backgroundMusic.a(0.0f);
                } else {
                    SaveData.masterVolume = 1.0f;
                    BadmintonAssets.backgroundMusic.a(1.0f);
                }
                // A loss cuts playerOneWins by 30% in integer arithmetic, so 50 becomes 50 - 15 =
                // 35. It is then raised to a floor of rackIndex times 9, 12 or 15 for pointsLost
                // 0, 1 or more, with up to 9 added or removed, but only when the floor applies.
                if (this.cameraTime > this.pendingJumps) {
                    this.upperCount = 0;
                    flagI++;
                    SaveData.playerOneWins -= SaveData.playerOneWins * 30 / 100;
                    if (SaveData.pointsLost == 0) {
                        // For example, rackIndex 3 with pointsLost 0 gives a floor of 27: 35 is
                        // kept, while 20 becomes 27 plus or minus up to 9.
                        if (SaveData.playerOneWins < SaveData.rackIndex * 9) {
                            SaveData.playerOneWins = SaveData.rackIndex * 9;
                            if (this.random.nextFloat() > 0.5f) {
                                SaveData.playerOneWins += (int) (this.random.nextFloat() * 10.0f);
                            } else {
                                SaveData.playerOneWins -= (int) (this.random.nextFloat() * 10.0f);
                            }
                        }
                    } else if (SaveData.pointsLost == 1) {
                        if (SaveData.playerOneWins < SaveData.rackIndex * 12) {
                            SaveData.playerOneWins = SaveData.rackIndex * 12;
                            if (this.random.nextFloat() > 0.5f) {
                                SaveData.playerOneWins += (int) (this.random.nextFloat() * 10.0f);
                            } else {
                                SaveData.playerOneWins -= (int) (this.random.nextFloat() * 10.0f);
                            }
                        }
                    } else if (SaveData.playerOneWins < SaveData.rackIndex * 15) {
                        SaveData.playerOneWins = SaveData.rackIndex * 15;
                        if (this.random.nextFloat() > 0.5f) {
                            SaveData.playerOneWins += (int) (this.random.nextFloat() * 10.0f);
                        } else {
                            SaveData.playerOneWins -= (int) (this.random.nextFloat() * 10.0f);
                        }
                    }
                } else if (this.cameraTime <= this.pendingJumps) {
                    this.upperCount = 1;
                    flagF++;
                    if (SaveData.courtIndex == 0) {
                        // The next base is driftTarget times 5, 7 or 9 (courtIndex 0, 1 or more)
                        // plus cameraTime plus 3% of it. For example, driftTarget 2 and cameraTime
                        // 40 at court 0 give 10 + 40 + 1 = 51.
                        SaveData.playerOneWins = this.driftTarget * 5 + this.cameraTime + this.cameraTime * 3 / 100;
                    } else if (SaveData.courtIndex == 1) {
                        SaveData.playerOneWins = this.driftTarget * 7 + this.cameraTime + this.cameraTime * 3 / 100;
                    } else {
                        SaveData.playerOneWins = this.driftTarget * 9 + this.cameraTime + this.cameraTime * 3 / 100;
                    }
                    // drawCount moves down by one, against the constructor's increment, and
                    // playerTwoWins rises by one.
                    SaveData.drawCount--;
                    SaveData.playerTwoWins++;
                    // After the constructor's step of -1, a win normally leaves rackIndex one
                    // higher overall. For example, 4 goes to 3 on build and 5 on the win, while a
                    // rack clamped at 0 restarts from 1.
                    if (SaveData.lastPlayed == 1) {
                        SaveData.rackIndex = 1;
                        SaveData.lastPlayed = 0;
                    } else {
                        SaveData.rackIndex += 2;
                    }
                    // Every win at rackIndex 7 or more adds to pointsLost, and every third such
                    // win moves courtIndex up. The next coinCount-3 model wraps rackIndex back to
                    // 0.
                    if (SaveData.rackIndex >= 7) {
                        SaveData.pointsLost++;
                        if (SaveData.pointsLost % 3 == 0) {
                            SaveData.courtIndex++;
                        }
                    }
                    BadmintonAssets.playSound(BadmintonAssets.crowdCheerSound);
                }
            }
        } else {
            // coinCount 1 is first to 10 points. mode reaching 10 is tested first, so it decides
            // the result if both counters hit 10 together.
            if (this.pendingJumps != 10 && this.mode != 10) {
                return;
            }
            this.missed = 2;
            if (this.mode == 10) {
                // The winner sets menuIndex, which tunes aiAccuracy and smash odds in the next
                // rallies.
                SaveData.menuIndex = 0;
                this.upperCount = 0;
                flagI++;
            } else {
                SaveData.menuIndex = 1;
                this.upperCount = 1;
                flagF++;
            }
            if ((flagI + flagF >= 3 || flagI - flagF == -2 || flagI - flagF == 2) && flagF > flagI) {
                BadmintonAssets.playSound(BadmintonAssets.crowdCheerSound);
            }
            if (SaveData.masterVolume > 0.7f) {
                SaveData.masterVolume = 0.0f;
                BadmintonAssets.backgroundMusic.a(0.0f);
            } else {
                SaveData.masterVolume = 1.0f;
                BadmintonAssets.backgroundMusic.a(1.0f);
            }
        }
        BadmintonAssets.playSoundAtVolume(BadmintonAssets.whistleOverSound, whistleVolume);
    }

    /**
     * Solves (accel/2)t² + startSpeed·t − landingY = 0 for flight time, taking the root that is
     * positive for the negative accel passed in. It returns distance·t + speedGain·t²/2, pushed a
     * further 0.5 away from x 10. For example, startSpeed 10, accel -10, landingY 0 give t = 2,
     * and distance 6 with speedGain -3 gives 12 - 6 = 6. A negative discriminant makes Math.sqrt
     * return NaN, which then carries through.
     */
    float trajectory(float distance, float startSpeed, float accel, float landingY, float speedGain) {
        float travelTime = (-startSpeed - (float) Math.sqrt(startSpeed * startSpeed - accel / 2.0f * 4.0f * -landingY)) / accel;
        float jump = distance * travelTime + speedGain * 0.5f * (travelTime * travelTime);
        // The result is moved 0.5 away from 10 on the side where returnX plus it lands, and a sum
        // of exactly 10 is left as it is.
        if (this.lastResult2.returnX + jump > 10.0f) {
            jump += 0.5f;
        } else if (this.lastResult2.returnX + jump < 10.0f) {
            jump -= 0.5f;
        }
        return jump;
    }

    /**
     * Draws cameraTime from SaveData.playerOneWins, with a floor of 25, 30 or 35 for pointsLost 0,
     * 1 or more. Above the floor the draw goes up to a third higher or a quarter lower, so 60
     * gives 46 to 79. At or below the floor it falls between the floor and a third above it, so 25
     * gives 25 to 33. The result is capped at 1000.
     */
    void rollTarget() {
        int min;
        if (SaveData.pointsLost == 0) {
            min = 25;
        } else if (SaveData.pointsLost == 1) {
            min = 30;
        } else {
            min = 35;
        }
        if (SaveData.playerOneWins > min) {
            if (this.random.nextFloat() > 0.5f) {
                this.cameraTime = SaveData.playerOneWins + (int) (this.random.nextFloat() / 3.0f * (float) SaveData.playerOneWins);
            } else {
                this.cameraTime = SaveData.playerOneWins - (int) (this.random.nextFloat() / 4.0f * SaveData.playerOneWins);
            }
        } else {
            this.cameraTime = min + (int) (this.random.nextFloat() / 3.0f * (float) min);
        }
        if (this.cameraTime > 1000) {
            this.cameraTime = 1000;
        }
    }

    /**
     * Advances one frame. touchPoint.y is overwritten from MatchScene's pointC, and touchPoint.x
     * is read for tutorial filtering. Any tap ends the frame once it is handled, and a held server
     * (timeLeft -1) ends it before the players move.
     */
    public void step(float deltaTime2, float accelX, int accelY, Vector2 touchPoint, Vector2 accelerometer) {
        // rallyTimer runs on unscaled time, before the 1.2 speed-up below is applied.
        this.rallyTimer += deltaTime2;
        if (this.windZ != 1 && this.windZ != 2) {
            if (this.rallyTimer > 1.0f) {
                this.rallyTimer = 1.0f;
            }
        } else if (this.rallyTimer > 2.0f) {
            this.rallyTimer = 2.0f;
        }
        if (this.bestFlagAll > 0.0f) {
            this.bestFlagAll -= deltaTime2;
            if (this.bestFlagAll < 0.0f) {
                this.bestFlagAll = 0.0f;
            }
        }
        // Game time runs at 1.2 times real time, and at 2.16 times once player.active is 1 later
        // in the frame.
        float deltaTime = 1.2f * deltaTime2;
        // stateY is this frame's tap (passed as accelY). With unlockCount 0 the computer block
        // below drives playerTwo, so taps are dropped while it is that side's turn.
        int stateY = this.timeLeft == 1 && SaveData.unlockCount == 0 ? 0 : accelY;
        // Tutorial: taps are ignored during the first second after a serve setup or a freeze.
        if (this.rallyTimer < 1.0f && SaveData.vibrationEnabled && this.flagY != -1 && this.leftSpring.serveMode == 0) {
            stateY = 0;
        }
        // Tutorial stages 1 and 2 accept only taps at least 5.9 to the right of the court camera.
        if ((this.windZ == 1 || this.windZ == 2) && SaveData.vibrationEnabled && touchPoint.x - MatchScene.instance.court.cameraX < 5.9f) {
            stateY = 0;
        }
        // Tutorial: pause the rally while the shuttle is in the player's hitting zone
        if (SaveData.vibrationEnabled && this.timeLeft == 0 && this.lastResult2.Velocity.x < 0.0f && this.leftSpring.serveMode == 0) {
            if (Math.abs(this.lastResult2.position.x - this.leftSpring.position.x) < 0.7f
                    && this.lastResult2.position.y > this.leftSpring.position.y + 1.75f
                    && this.lastResult2.position.y < this.leftSpring.position.y + 2.6f) {
                // Only the freeze entered from stage 0 or 3 resets rallyTimer and uses up one of
                // bounds. bounds going 2 to 1 gives stage 1, and 1 to 0 gives stage 2. A zero
                // deltaTime freezes the shuttle and players for this frame.
                if (this.windZ == 0 || this.windZ == 3) {
                    this.rallyTimer = 0.0f;
                    this.bounds--;
                    stateY = 0;
                }
                if (this.bounds == 1) {
                    this.windZ = 1;
                } else {
                    this.windZ = 2;
                }
                deltaTime = 0.0f;
            } else if (this.lastResult2.position.x < 8.0f && this.lastResult2.position.y > 7.0f && this.bounds == 1
                    && this.leftSpring.hitting == 0) {
                if (this.windZ == 1) {
                    this.rallyTimer = 0.0f;
                }
                this.windZ = 3;
                deltaTime = 0.0f;
            }
            // Once leftSpring is hitting, the tutorial counts as done. bounds 0 lets the next
            // point end or tap turn the flag off.
            if (this.leftSpring.hitting == 1) {
                this.bounds = 0;
                this.windZ = 3;
            }
        }
        // Outside serves, tutorial taps count only on frames frozen above or while the shuttle's
        // idle is not 0.
        if (this.lastResult2.idle == 0 && SaveData.vibrationEnabled && this.flagY != -1 && deltaTime != 0.0f && this.leftSpring.serveMode == 0) {
            stateY = 0;
        }
        // Touch height in court units: a pointC.y of 200 gives 5.0.
        touchPoint.y = MatchScene.instance.pointC.y / 40.0f;
        // The 1.6 floor is applied first, so the zeroing below can only act while
        // leftSpring.position.x is under -2.
        if (this.leftSpring.position.x >= -2.0f && touchPoint.y < 1.6f) {
            touchPoint.y = 1.6f;
        }
        if (touchPoint.y < 0.7f) {
            touchPoint.y = 0.0f;
        }
        // During a serve the height is kept within 2.2 to 6.5, so the serve's horizontal speed (8
        // - y)·2 + 2 stays between 5 and 13.6.
        if (this.leftSpring.serveMode == 1 || this.playerTwo.serveMode == 1) {
            if (touchPoint.y > 6.5f) {
                touchPoint.y = 6.5f;
            }
            if (touchPoint.y < 2.2f) {
                touchPoint.y = 2.2f;
            }
        }
        if (this.lastResult2.position.y <= 4.0f) {
            this.phase -= deltaTime / 0.5f;
            if (this.phase < 1.0f) {
                this.phase = 1.0f;
            }
        } else {
            this.phase += deltaTime / 0.5f;
            if (this.phase > 1.5f) {
                this.phase = 1.5f;
            }
        }
        // The shuttle moves before the checks below, so point end and hit bands all see this
        // frame's position.
        this.EffectTimer.update(deltaTime);
        this.lastResult2.update(deltaTime);
        // Shuttle has come to rest: the point is over
        if (this.lastResult2.Velocity.x == 0.0f && this.lastResult2.Velocity.y == 0.0f && this.lastResult2.position.y != 2.75f) {
            // The rally listener is skipped only when SaveData.startState is nonzero in coinCount
            // 0 or 3.
            if (SaveData.startState == 0 || SaveData.coinCount != 0 && SaveData.coinCount != 3) {
                MainActivity.rallyListener.onRallyOver();
            }
            if (this.bounds == 0 && SaveData.vibrationEnabled) {
                SaveData.vibrationEnabled = false;
                if (SaveData.pauseCount == 0) {
                    GameActions.startEvent = "mainHelpDone";
                    GameActions.postStartEventLog();
                }
            }
            this.bestFlagAll = 2.0f;
            // Points for pendingJumps come in three cases: a rest on playerTwo's side between
            // 10.085 and 27.125 without netHit, a rest behind -6.875, or a net-hit rest on the
            // near side while timeLeft is 0. Every other rest at or right of -6.875 goes to mode.
            if (this.lastResult2.position.x <= 27.125f && this.lastResult2.position.x > 10.085f && this.lastResult2.netHit == 0
                    || this.lastResult2.position.x < -6.875f
                    || this.lastResult2.position.x <= 10.085f && this.lastResult2.netHit == 1 && this.timeLeft == 0) {
                if (SaveData.coinCount == 1) {
                    this.pendingJumps++;
                } else {
                    // coinCount 1 counts single points, while the other modes add 7 per point on
                    // top of the per-hit increments.
                    this.pendingJumps += 7;
                    this.bounceTime = 1;
                }
                // The side that won the point serves next.
                this.timeLeft = 0;
                if (SaveData.unlockCount == 0) {
                    this.score++;
                }
                BadmintonAssets.playSound(BadmintonAssets.ballerSound);
            } else if (this.lastResult2.position.x >= -6.875f) {
                // Hints are shown only when leftSpring has not moved from lastX, playerTwo did not
                // smash and netState is set. A gap of 40 or more between pointE.x and pointC.x is
                // treated as a swipe.
                if (this.leftSpring.position.x == this.leftSpring.lastX && this.pendingSide == 0 && this.netState != 0
                        && SaveData.unlockCount == 0) {
                    if (Math.abs(MatchScene.instance.pointE.x - MatchScene.instance.pointC.x) < 40.0f) {
                        this.EffectTimer.show(2.8f, 4.0f, 0.4f, 0.6f, "WAIT FOR SHUTTLE", 3.0f, 2);
                    } else {
                        this.EffectTimer.show(2.45f, 4.0f, 0.38f, 0.58f, "JUST TAP DONT SWIPE", 3.0f, 2);
                        GameActions.startEvent = "SwipeEvent";
                        GameActions.postStartEventLog();
                    }
                } else if (Math.abs(MatchScene.instance.pointE.x - MatchScene.instance.pointC.x) >= 40.0f) {
                    this.EffectTimer.show(2.45f, 4.0f, 0.38f, 0.58f, "JUST TAP DONT SWIPE", 4.0f, 2);
                    GameActions.startEvent = "SwipeEvent";
                    GameActions.postStartEventLog();
                }
                // mode and driftTarget always change together, so driftTarget counts down the
                // points the mode side is still allowed.
                this.mode++;
                this.driftTarget--;
                // After such a point, only coinCount 1 with unlockCount 1 gives the next serve to
                // playerTwo.
                if (SaveData.coinCount == 1 && SaveData.unlockCount == 1) {
                    this.timeLeft = 1;
                } else {
                    this.timeLeft = 0;
                }
                this.rallyTimer = 0.0f;
                BadmintonAssets.playSound(BadmintonAssets.ballerSound);
            }
            // resolvePoint runs again later in this frame, so this call only decides the result
            // before the re-serve state is written.
            if (this.lastResult2.idle == 0) {
                resolvePoint();
            }
            if (this.missed != 0) {
                this.EffectTimer.hide();
            }
            // Re-serve: the shuttle sits 1.15 in front of the server at height 2.75, e.g. at 2.05
            // for leftSpring at 0.9 or 17.95 for playerTwo at 19.1. All per-rally state below
            // is cleared.
            if (this.timeLeft == 0) {
                this.leftSpring.setPosition(0.9f, this.leftSpring.position.y);
                this.lastResult2.position.x = this.leftSpring.position.x + 1.15f;
                this.lastResult2.position.y = 2.75f;
                this.leftSpring.setServing(1);
                // The receiver gets the same applyVelocity call it gets after its own hits: 15 for
                // playerTwo and 5 for leftSpring.
                this.playerTwo.applyVelocity(15.0f, 7.0f);
                this.serveState = 0;
                this.serverSide = 1;
            } else {
                this.playerTwo.setPosition(19.1f, this.playerTwo.position.y);
                this.lastResult2.position.x = this.playerTwo.position.x - 1.15f;
                this.lastResult2.position.y = 2.75f;
                this.playerTwo.setServing(1);
                this.leftSpring.applyVelocity(5.0f, 7.0f);
                this.serveState = 2;
                this.serverSide = 2;
            }
            // All per-rally flags clear here, including the aimTarget 1.7 left by a leftSpring
            // smash, so the next rally starts with the computer's full band.
            this.hitFlag = 0;
            this.pendingSide = 0;
            this.netState = 0;
            this.rallyTime = 0.0f;
            this.maxJumps = 0.0f;
            this.chainCount = 0;
            this.leftSpring.netState = 0.0f;
            this.playerTwo.netState = 0.0f;
            this.tolerance = 0.7f;
            this.aimTarget = 2.6f;
        }
        // serveState 0 means leftSpring just hit. Once the shuttle passes 8 (or 6 with
        // playerTwo short of 15), playerTwo is sent once to the predicted landing point
        // and the state becomes 1. States 2 and 3 do the same for leftSpring.
        if (this.serveState == 0 && (this.lastResult2.position.x > 8.0f
                || this.lastResult2.position.x > 6.0f && this.playerTwo.position.x < 15.0f)) {
            // The speedGain of -3 for playerTwo and +3 for leftSpring biases the predicted spot
            // toward each player's own side. The result is then offset from the shuttle's returnX.
            this.playerTwo.applyVelocity(this.lastResult2.returnX + trajectory(this.lastResult2.launchX, this.lastResult2.launchY,
                    -10.0f, -(this.lastResult2.returnY - 5.0f), -3.0f), 7.0f);
            this.serveState = 1;
            if (this.jumpRequest == 1) {
                this.playerTwo.jump(-3.0f, 12.0f);
                this.jumpRequest = 0;
            }
        }
        if (this.serveState == 2 && (this.lastResult2.position.x < 12.0f
                || this.lastResult2.position.x < 14.0f && this.leftSpring.position.x > 5.0f)) {
            this.leftSpring.applyVelocity(this.lastResult2.returnX + trajectory(this.lastResult2.launchX, this.lastResult2.launchY,
                    -10.0f, -(this.lastResult2.returnY - 5.0f), 3.0f), 7.0f);
            this.serveState = 3;
            if (this.jumpRequest == 1) {
                this.leftSpring.jump(3.0f, 12.0f);
                this.jumpRequest = 0;
            }
        }
        // pulse and bobOffset are advanced on every frame, even while the model is held waiting
        // for a server.
        this.pulse += this.nextTarget * deltaTime * this.pulseDir;
        if (this.pulse <= 50.0f) {
            this.pulseDir = 1.0f;
        } else if (this.pulse >= 70.0f) {
            this.pulseDir = -1.0f;
        }
        if (this.bobPeriod != -1.0f) {
            this.bobOffset += 6.0f * deltaTime * this.bobDir / this.bobPeriod;
        }
        if (this.bobOffset <= 0.0f) {
            this.bobDir = 1.0f;
        } else if (this.bobOffset >= 4.0f) {
            this.bobDir = -1.0f;
        }
        // Celebration sprays run in coinCount 3 after the match ends with rackIndex at 7 or more,
        // and each is launched only from state 0.
        if (SaveData.coinCount == 3 && this.missed == 2 && SaveData.rackIndex >= 7) {
            if (this.sprayLeft.state == 0) {
                this.sprayLeft.launch(new Vector2(1.0f, 0.6f), 5.0f, 12.0f, 30, 45.0f);
            }
            if (this.sprayRight.state == 0) {
                this.sprayRight.launch(new Vector2(11.0f, 0.6f), 5.0f, 12.0f, 30, 90.0f);
            }
        }
        if (this.player.active == 1) {
            deltaTime *= 1.8f;
        }
        // In coinCount 2 an expired turn timer on leftSpring's turn becomes a forced tap and
        // disarms the timer.
        if (this.timeLeft == 0 && SaveData.coinCount == 2 && this.missed == 0 && this.turnTimerActive == 1 && this.turnTimer == 0.0f) {
            this.turnTimerActive = 0;
            stateY = 1;
        }
        // In coinCount 2, a live match with SaveData.rallyCount 1, 2 or 3 skips the rest of the
        // frame and is ended through endMatch by GameActions.isLocalWinner.
        if (SaveData.rallyCount != 1 && SaveData.rallyCount != 2 && SaveData.rallyCount != 3 || this.missed != 0 || SaveData.coinCount != 2) {
            if (this.matchStarted == 0) {
                if (SaveData.coinCount == 2) {
                    this.remoteState = 0;
                    MainActivity.matchListener.onMatchStart();
                }
                this.matchStarted = 1;
            }
            if (!this.flagQ.isActive()) {
                this.flagQ.start(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1);
            }
            this.flagQ.update(deltaTime);
            // The server arrives here from outside. Until it does, the return below keeps
            // everything after it from running.
            if (pendingServer != -1 && this.timeLeft == -1) {
                this.timeLeft = pendingServer;
                pendingServer = -1;
            }
            if (this.timeLeft == -1) {
                return;
            }
            this.flagQ.reset();
            // A remote hit counts as a tap only on playerTwo's turn in coinCount 2.
            if (this.remoteHit == 1 && SaveData.coinCount == 2 && this.timeLeft == 1) {
                this.remoteHit = 0;
                stateY = 1;
            }
            // After the match ends, the players and Particles stop moving while the shuttle and
            // effects keep updating.
            if (this.missed != 2) {
                this.leftSpring.update(deltaTime);
                this.playerTwo.update(deltaTime);
                this.player.update(deltaTime);
                // Difficulty tier from the current score
                float speed;
                int tier;
                // Outside coinCount 2 the tiers change at 20, 40 and 70, with tier 4 instead of 0
                // below 20 once highScore is 30 or more. coinCount 2 changes at 10 and 20 and
                // starts at tier 1. For example, pendingJumps 45 outside coinCount 2 gives
                // difficulty + 0.2 and tier 2.
                if (SaveData.coinCount != 2) {
                    if (this.pendingJumps < 20) {
                        speed = this.difficulty;
                        tier = SaveData.highScore < 30 ? 0 : 4;
                    } else if (this.pendingJumps < 40) {
                        speed = this.difficulty + 0.1f;
                        tier = 1;
                    } else if (this.pendingJumps < 70) {
                        speed = this.difficulty + 0.2f;
                        tier = 2;
                    } else {
                        speed = this.difficulty + 0.3f;
                        tier = 3;
                    }
                } else if (this.pendingJumps < 10) {
                    speed = this.difficulty + 0.1f;
                    tier = 1;
                } else if (this.pendingJumps < 20) {
                    speed = this.difficulty + 0.2f;
                    tier = 2;
                } else {
                    speed = this.difficulty + 0.3f;
                    tier = 3;
                }
                this.Particles.step(deltaTime, this.player.points, speed, this.slotIndex, tier);
            }
            // Serve: the tossed shuttle has dropped to hitting height
            if (this.lastResult2.idle == 1 && this.lastResult2.position.y <= 2.0f
                    && (this.leftSpring.serveMode == 1 || this.playerTwo.serveMode == 1)) {
                // The shuttle is pinned at 2, so the serve always starts from the same height.
                this.lastResult2.position.y = 2.0f;
                if (this.timeLeft == 0) {
                    // In the tutorial the serve is a fixed 12 by 11. A model's very first serve,
                    // with both scores 0 and flagY -1, is random 10 to 14. Otherwise the speed
                    // follows the touch height: y 4 gives (8 - 4)·2 + 2 = 10, with 10 to 12
                    // upward.
                    if (SaveData.vibrationEnabled) {
                        this.lastResult2.launch(12.0f, 11.0f, 1);
                    } else if (this.pendingJumps != 0 || this.mode != 0 || this.flagY != -1) {
                        this.lastResult2.launch((8.0f - touchPoint.y) * 2.0f + 2.0f, this.random.nextFloat() * 2.0f + 10.0f, 1);
                    } else {
                        this.lastResult2.launch(this.random.nextFloat() * 4.0f + 10.0f, this.random.nextFloat() * 2.0f + 10.0f, 1);
                    }
                    // Outside coinCount 1, every launch adds one to pendingJumps, including
                    // playerTwo's.
                    if (SaveData.coinCount != 1) {
                        this.pendingJumps++;
                    }
                    this.leftSpring.finishServe();
                    this.timeLeft = 1;
                    this.leftSpring.setServing(0);
                    this.leftSpring.applyVelocity(5.0f, 7.0f);
                    this.serveState = 0;
                    // The tap volume scales with speed, so 10 gives about 0.7. The playerTwo
                    // branch mirrors this for its negative speeds.
                    BadmintonAssets.playSoundAtVolume(BadmintonAssets.ballTapSound, this.lastResult2.Velocity.x / 16.7f + 0.1f);
                } else {
                    // The computer serves at a random -10 to -14, while a human playerTwo serves
                    // by touch height just as leftSpring does.
                    if (SaveData.unlockCount == 0) {
                        this.lastResult2.launch(-(this.random.nextFloat() * 4.0f + 10.0f), this.random.nextFloat() * 2.0f + 10.0f, 1);
                    } else {
                        this.lastResult2.launch(-((8.0f - touchPoint.y) * 2.0f + 2.0f), this.random.nextFloat() * 2.0f + 10.0f, 1);
                    }
                    if (SaveData.coinCount != 1) {
                        this.pendingJumps++;
                    }
                    this.playerTwo.finishServe();
                    this.timeLeft = 0;
                    this.playerTwo.setServing(0);
                    this.playerTwo.applyVelocity(15.0f, 7.0f);
                    this.serveState = 2;
                    BadmintonAssets.playSoundAtVolume(BadmintonAssets.ballTapSound, 0.1f - this.lastResult2.Velocity.x / 16.7f);
                }
                // aiAccuracy is set from the score at the moment of each serve.
                if (this.mode <= this.pendingJumps) {
                    this.aiAccuracy = SaveData.menuIndex == 1 ? 0.99f : 0.95f;
                } else if (this.mode > this.pendingJumps + 1) {
                    this.aiAccuracy = 0.7f;
                } else {
                    this.aiAccuracy = SaveData.menuIndex == 1 ? 0.9f : 0.8f;
                }
                this.rallyTime = 0.0f;
            }
            // Delayed return stroke: hit once the shuttle reaches the racket
            if (this.maxJumps != 0.0f) {
                // Contact is 0.7 horizontally and 1.5 to 2.6 above the feet, a little lower than
                // the 1.75 used for a fresh tap.
                if (this.maxJumps != 1.0f && this.maxJumps != 3.0f) {
                    if (Math.abs(this.lastResult2.position.x - this.leftSpring.position.x) < 0.7f
                            && this.lastResult2.position.y > this.leftSpring.position.y + 1.5f
                            && this.lastResult2.position.y < this.leftSpring.position.y + 2.6f) {
                        this.lastResult2.launch(this.lastResult2.pendingVelX, this.lastResult2.pendingVelY, 0);
                        if (SaveData.coinCount != 1) {
                            this.pendingJumps++;
                        }
                        this.leftSpring.applyVelocity(5.0f, 3.0f);
                        if (this.lastResult2.Velocity.x < 15.0f) {
                            BadmintonAssets.playSoundAtVolume(BadmintonAssets.ballTapSound, this.lastResult2.Velocity.x / 16.7f + 0.1f);
                        } else {
                            BadmintonAssets.playSound(BadmintonAssets.knockSound);
                        }
                        // Only the dive hits (3 and 4) swing at contact, because the reach hits (1
                        // and 2) swung when their tap was taken.
                        if (this.maxJumps == 4.0f) {
                            this.leftSpring.swing();
                        }
                        this.serveState = 0;
                        this.maxJumps = 0.0f;
                    }
                } else if (Math.abs(this.lastResult2.position.x - this.playerTwo.position.x) < 0.7f
                        && this.lastResult2.position.y > this.playerTwo.position.y + 1.5f
                        && this.lastResult2.position.y < this.playerTwo.position.y + 2.6f) {
                    this.lastResult2.launch(this.lastResult2.pendingVelX, this.lastResult2.pendingVelY, 0);
                    if (SaveData.coinCount != 1) {
                        this.pendingJumps++;
                    }
                    this.playerTwo.applyVelocity(15.0f, 3.0f);
                    if (this.maxJumps == 3.0f) {
                        this.playerTwo.swing();
                    }
                    this.serveState = 2;
                    this.maxJumps = 0.0f;
                    if (this.lastResult2.Velocity.x > -15.0f) {
                        BadmintonAssets.playSoundAtVolume(BadmintonAssets.ballTapSound, 0.1f - this.lastResult2.Velocity.x / 16.7f);
                    } else {
                        BadmintonAssets.playSound(BadmintonAssets.knockSound);
                    }
                }
            }
            // A jump tap needs leftSpring's turn, an incoming shuttle above 7.15 and no hit
            // already in progress. It jumps forward by 4 when the shuttle is more than 1.5 ahead
            // and straight up otherwise, then returns without hitting.
            if (stateY == 1 && this.leftSpring.serveMode == 0 && this.lastResult2.Velocity.x < 0.0f && this.timeLeft == 0
                    && this.leftSpring.hitting == 0 && this.lastResult2.position.y > 7.15f) {
                if (this.lastResult2.position.x > this.leftSpring.position.x + 1.5f) {
                    this.leftSpring.jump(4.0f, 10.0f);
                } else {
                    this.leftSpring.jump(0.0f, 10.0f);
                }
                this.savedPower = touchPoint.y;
                this.netState = 2;
                return;
            }
            // This is the same jump rule for a human playerTwo (unlockCount 1), mirrored.
            if (stateY == 1 && SaveData.unlockCount == 1 && this.lastResult2.Velocity.x >= 0.0f && this.timeLeft == 1
                    && this.playerTwo.hitting == 0 && this.lastResult2.position.y > 7.15f) {
                if (this.lastResult2.position.x < this.playerTwo.position.x - 1.5f) {
                    this.playerTwo.jump(-4.0f, 10.0f);
                } else {
                    this.playerTwo.jump(0.0f, 10.0f);
                }
                this.savedPower = touchPoint.y;
                return;
            }
            // While hitting is 1 and no tap came this frame, the saved tap is replayed at its
            // saved height once the shuttle enters the 1.2-wide, 1.75 to 3 band. If the shuttle
            // has dropped to 1.75 or lower, the player only swings.
            if ((this.leftSpring.hitting == 1 || this.playerTwo.hitting == 1 && SaveData.unlockCount == 1) && stateY == 0) {
                if (this.timeLeft == 0 && this.leftSpring.hitting == 1 && this.lastResult2.Velocity.x <= 0.0f
                        && Math.abs(this.lastResult2.position.x - this.leftSpring.position.x) < 1.2f
                        && this.lastResult2.position.y > this.leftSpring.position.y + 1.75f
                        && this.lastResult2.position.y < this.leftSpring.position.y + 3.0f
                        || SaveData.unlockCount == 1 && this.timeLeft == 1 && this.playerTwo.hitting == 1
                        && this.lastResult2.Velocity.x >= 0.0f
                        && Math.abs(this.lastResult2.position.x - this.playerTwo.position.x) < 1.2f
                        && this.lastResult2.position.y > this.playerTwo.position.y + 1.75f
                        && this.lastResult2.position.y < this.playerTwo.position.y + 3.0f) {
                    touchPoint.y = this.savedPower;
                    stateY = 1;
                } else if (this.timeLeft == 0 && this.leftSpring.hitting == 1 && this.lastResult2.position.y <= this.leftSpring.position.y + 1.75f
                        || this.timeLeft == 1 && this.playerTwo.hitting == 1 && this.lastResult2.position.y <= this.playerTwo.position.y + 1.75f) {
                    if (this.timeLeft == 0) {
                        this.leftSpring.swing();
                    } else if (SaveData.unlockCount == 1) {
                        this.playerTwo.swing();
                    }
                }
            }
            // Computer opponent decides whether and where to return the shuttle
            if (SaveData.unlockCount == 0 && this.lastResult2.position.x > 10.0f && this.lastResult2.Velocity.x >= 0.0f
                    && this.maxJumps == 0.0f && this.timeLeft == 1) {
                // The computer's jump needs a shuttle falling slower than 7 and 3 to 3.5 in front
                // of playerTwo, 5.5 to 7 above it, with playerTwo short of 20. It also needs
                // pendingJumps above 3 or highScore at least 10, and the tutorial off. For
                // example, playerTwo at 18 needs the shuttle at x 14.5 to 15.
                if (this.chainCount == 0 && this.lastResult2.Velocity.y <= 0.0f && this.playerTwo.position.x < 20.0f
                        && this.lastResult2.Velocity.x < 7.0f
                        && Math.abs(this.lastResult2.position.y - this.playerTwo.position.y) < 7.0f
                        && Math.abs(this.lastResult2.position.y - this.playerTwo.position.y) > 5.5f
                        && this.lastResult2.position.x < this.playerTwo.position.x - 3.0f
                        && this.lastResult2.position.x > this.playerTwo.position.x - 3.5f
                        && this.playerTwo.hitting == 0 && (this.pendingJumps > 3 || SaveData.highScore >= 10)
                        && !SaveData.vibrationEnabled) {
                    if (this.lastResult2.position.x < this.playerTwo.position.x - 4.25f) {
                        this.playerTwo.jump(-4.0f, 8.75f);
                    } else {
                        this.playerTwo.jump(-4.0f, 10.0f);
                    }
                    return;
                }
                // These limits are reset on every computer frame, because the branch below reuses
                // both fields for other values.
                this.tolerance = 0.7f;
                if (this.aimTarget != 1.7f) {
                    this.aimTarget = 2.6f;
                }
                if (SaveData.unlockCount == 0 && this.lastResult2.Velocity.x >= 0.0f
                        && Math.abs(this.lastResult2.position.x - this.playerTwo.position.x) < this.tolerance
                        && this.lastResult2.position.y > this.playerTwo.position.y + 1.75f
                        && this.lastResult2.position.y < this.playerTwo.position.y + this.aimTarget) {
                    this.chainCount = 0;
                    // The target depends on where leftSpring last hit from. From beyond 4,
                    // aimTarget is -2..0. From -1..4 it is -7 when playerTwo is past 20;
                    // otherwise 30% anywhere in -3..10, and the rest split evenly between -2..0
                    // and 8..10. From behind -1 it is 8..10.
                    if (this.lastHitX > 4.0f) {
                        this.aimTarget = -(this.random.nextFloat() * 2.0f);
                    } else if (this.lastHitX > -1.0f) {
                        if (this.playerTwo.position.x > 20.0f) {
                            this.aimTarget = -7.0f;
                        } else if (this.random.nextFloat() > 0.7f) {
                            this.aimTarget = this.random.nextFloat() * 13.0f + -3.0f;
                        } else if (this.random.nextFloat() > 0.5f) {
                            this.aimTarget = -(this.random.nextFloat() * 2.0f);
                        } else {
                            this.aimTarget = 10.0f - this.random.nextFloat() * 2.0f;
                        }
                    } else {
                        this.aimTarget = 10.0f - this.random.nextFloat() * 2.0f;
                    }
                    // The aim becomes a touch height: 8 - (playerTwo x - aim) / 2.6. For example,
                    // x 18 and aim -1 give about 0.69, which is raised to 1.6 and gives a
                    // horizontal speed of (8 - 1.6)·2 + 2 = 14.8.
                    this.tolerance = 8.0f - (this.playerTwo.position.x - this.aimTarget) / 2.6f;
                    touchPoint.y = this.tolerance;
                    if (touchPoint.y > 7.0f) {
                        touchPoint.y = 7.0f;
                    } else if (this.playerTwo.position.x > 22.0f) {
                        if (touchPoint.y < 0.3f) {
                            touchPoint.y = 0.3f;
                        }
                    } else if (touchPoint.y < 1.6f) {
                        touchPoint.y = 1.6f;
                    }
                    // The computer's return counts as a tap on playerTwo's turn, so the tap block
                    // below performs the hit.
                    stateY = 1;
                } else {
                    // Outside the clean band the computer only swings, and stateY 0 also drops any
                    // human tap made on this frame.
                    if (SaveData.unlockCount == 0 && this.lastResult2.Velocity.x >= 0.0f
                            && Math.abs(this.lastResult2.position.x - this.playerTwo.position.x) < this.tolerance
                            && this.lastResult2.position.y > this.playerTwo.position.y + 1.75f
                            && this.lastResult2.position.y < this.playerTwo.position.y + 2.6f) {
                        this.playerTwo.swing();
                    }
                    stateY = 0;
                }
            }
            // With unlockCount 0, playerTwo serves on its own once rallyTimer passes 0.5 s of
            // unscaled time. Any tap also enters here.
            if (this.playerTwo.serveMode == 1 && this.lastResult2.idle == 0 && SaveData.unlockCount == 0 && this.rallyTimer > 0.5f
                    || stateY == 1) {
                // The first tap of an unstarted model starts it: flagY goes to 0 and fadeAmount starts
                // counting down from 1.
                if (this.flagY == -1) {
                    this.firstHit = 1;
                    this.flagY++;
                    BadmintonAssets.playSoundAtVolume(BadmintonAssets.whistleStartSound, 0.3f);
                }
                // timeLeft 1 plays playerTwo's hit and 0 plays leftSpring's. Each branch flips
                // timeLeft as soon as a hit is decided, even one deferred through maxJumps, so the
                // next tap goes to the other side.
                if (this.leftSpring.serveMode != 1 && this.playerTwo.serveMode != 1) {
                    if (this.timeLeft == 1) {
                        this.pendingSide = 0;
                        this.startAngle.x = this.playerTwo.position.x;
                        this.startAngle.y = this.playerTwo.position.y + 1.75f;
                        // Values over 2 are replaced by a random 1.8 to 2.0, which keeps the lift
                        // term (1.11 - hitDistance) no lower than about -0.89.
                        this.hitDistance = this.lastResult2.position.c(this.startAngle);
                        if (this.hitDistance > 2.0f) {
                            this.hitDistance = this.random.nextFloat() * 0.2f + 1.8f;
                        }
                        if (SaveData.unlockCount == 0) {
                            this.hitDistance = this.random.nextFloat() * 1.2f + 0.3f;
                            // touchPoint.y is exactly 0.3 only after the deep-court clamp, which
                            // needs a position beyond 22. So this branch covers 22 to 24 and the
                            // next one 24 to 27.
                            if (this.playerTwo.position.x < 24.0f && touchPoint.y == 0.3f) {
                                this.hitDistance = this.random.nextFloat() * 0.8f + 0.7f;
                            } else if (this.playerTwo.position.x < 27.0f && touchPoint.y == 0.3f) {
                                this.hitDistance = this.random.nextFloat() * 0.4f + 0.3f;
                            }
                        }
                        // This is the near band, where the hit happens now. If the shuttle is more
                        // than 0.2 behind playerTwo, the player snaps to it (at most 26.4), rises
                        // 0.3 and dives.
                        if (Math.abs(this.lastResult2.position.x - this.playerTwo.position.x) < 0.7f
                                && this.lastResult2.position.y > this.playerTwo.position.y + 1.75f
                                && this.lastResult2.position.y < this.playerTwo.position.y + 2.6f) {
                            this.playerTwo.swing();
                            if (this.lastResult2.position.x - this.playerTwo.position.x > 0.2f) {
                                this.playerTwo.position.x = this.lastResult2.position.x;
                                if (this.playerTwo.position.x > 26.4f) {
                                    this.playerTwo.position.x = 26.4f;
                                }
                                this.playerTwo.lastX = this.playerTwo.position.x;
                                this.playerTwo.position.y += 0.3f;
                                this.playerTwo.dive(0.0f, 0.0f);
                            }
                            this.timeLeft = 0;
                            // A plain hit lifts by (1.11 - hitDistance)·3 + 7, so 0.5 gives 8.83,
                            // the same value as the tutorial's fixed return. A smash (hitting not
                            // 0) doubles the horizontal speed and starts downward.
                            if (this.playerTwo.hitting == 0) {
                                if (SaveData.vibrationEnabled) {
                                    this.lastResult2.launch(-12.0f, 8.83f, 0);
                                } else {
                                    this.lastResult2.launch(-((8.0f - touchPoint.y) * 2.0f + 2.0f), (1.11f - this.hitDistance) * 3.0f + 7.0f, 0);
                                }
                                if (SaveData.coinCount != 1) {
                                    this.pendingJumps++;
                                }
                            } else {
                                this.pendingSide = 1;
                                // The computer's smash drops more steeply near the net (x below
                                // 14), less at 14 to 20 and flat from 20 back.
                                if (SaveData.unlockCount == 0) {
                                    if (this.playerTwo.position.x < 14.0f) {
                                        this.lastResult2.launch(-((8.0f - touchPoint.y) * 2.0f + 2.0f) * 2.0f,
                                                -2.5f - (1.11f - this.hitDistance) * 2.0f, 0);
                                    } else if (this.playerTwo.position.x < 20.0f) {
                                        this.lastResult2.launch(-((8.0f - touchPoint.y) * 2.0f + 2.0f) * 2.0f, -1.5f, 0);
                                    } else {
                                        this.lastResult2.launch(-((8.0f - touchPoint.y) * 2.0f + 2.0f) * 2.0f, 0.0f, 0);
                                    }
                                } else {
                                    this.lastResult2.launch(-((8.0f - touchPoint.y) * 2.0f + 2.0f) * 2.0f,
                                            -3.0f - (1.11f - this.hitDistance) * 2.0f, 0);
                                }
                                if (SaveData.coinCount != 1) {
                                    this.pendingJumps++;
                                }
                            }
                            this.serveState = 2;
                            this.playerTwo.applyVelocity(15.0f, 3.0f);
                            // Volume is 0.1 - vx / 20, so -10 gives 0.6. Anything faster than -18
                            // plays the knock instead.
                            if (this.lastResult2.Velocity.x > -18.0f) {
                                BadmintonAssets.playSoundAtVolume(BadmintonAssets.ballTapSound, 0.1f - this.lastResult2.Velocity.x / 20.0f);
                            } else {
                                BadmintonAssets.playSound(BadmintonAssets.knockSound);
                            }
                        } else if (Math.abs(this.lastResult2.position.x - this.playerTwo.position.x) < 1.2f
                                && this.lastResult2.position.y > this.playerTwo.position.y + 1.75f
                                && this.lastResult2.position.y < this.playerTwo.position.y + 3.0f) {
                            this.playerTwo.swing();
                            this.timeLeft = 0;
                            this.maxJumps = 1.0f;
                            this.lastResult2.pendingVelX = -((8.0f - touchPoint.y) * 2.0f + 2.0f);
                            this.lastResult2.pendingVelY = (1.73f - this.hitDistance) * 3.0f + 8.0f;
                            if (this.playerTwo.hitting != 0) {
                                this.pendingSide = 1;
                                this.lastResult2.pendingVelX *= 2.0f;
                                if (this.playerTwo.position.x < 14.0f) {
                                    this.lastResult2.pendingVelY = -2.5f - (1.73f - this.hitDistance) * 2.0f;
                                } else if (this.playerTwo.position.x < 20.0f) {
                                    this.lastResult2.pendingVelY = -1.5f;
                                } else {
                                    this.lastResult2.pendingVelY = 0.0f;
                                }
                            }
                        } else if (Math.abs(this.lastResult2.position.x - this.playerTwo.position.x) < 4.0f
                                && this.lastResult2.position.y > this.playerTwo.position.y + 1.75f
                                && this.lastResult2.position.y < this.playerTwo.position.y + 5.5f) {
                            this.timeLeft = 0;
                            this.maxJumps = 3.0f;
                            this.lastResult2.pendingVelX = -((8.0f - touchPoint.y) * 2.0f + 2.0f);
                            this.lastResult2.pendingVelY = (1.73f - this.hitDistance) * 3.0f + 7.0f;
                            if (this.playerTwo.hitting != 0) {
                                this.pendingSide = 1;
                                this.lastResult2.pendingVelX *= 2.0f;
                                this.lastResult2.pendingVelY = -3.0f - (1.73f - this.hitDistance) * 2.0f;
                            }
                            this.playerTwo.dive(-2.0f, 3.0f);
                        }
                        // The tutorial can also finish on a playerTwo tap once bounds is 0.
                        if (this.bounds == 0 && SaveData.vibrationEnabled) {
                            SaveData.vibrationEnabled = false;
                            if (SaveData.pauseCount == 0) {
                                GameActions.startEvent = "mainHelpDone";
                                GameActions.postStartEventLog();
                            }
                        }
                    } else {
                        // Each leftSpring tap clears the tutorial stage, the smash flag and
                        // netState before the bands are tested.
                        this.windZ = 0;
                        this.hitFlag = 0;
                        this.netState = 0;
                        this.startAngle.x = this.leftSpring.position.x;
                        this.startAngle.y = this.leftSpring.position.y + 1.75f;
                        this.hitDistance = this.lastResult2.position.c(this.startAngle);
                        if (this.hitDistance > 2.0f) {
                            this.hitDistance = this.random.nextFloat() * 0.2f + 1.8f;
                        }
                        if (Math.abs(this.lastResult2.position.x - this.leftSpring.position.x) < 0.7f
                                && this.lastResult2.position.y > this.leftSpring.position.y + 1.75f
                                && this.lastResult2.position.y < this.leftSpring.position.y + 2.6f) {
                            this.leftSpring.swing();
                            // This mirrors playerTwo's snap, with leftSpring pulled back to the
                            // shuttle but not past -6.4.
                            if (this.lastResult2.position.x - this.leftSpring.position.x < -0.2f) {
                                this.leftSpring.position.x = this.lastResult2.position.x;
                                if (this.leftSpring.position.x < -6.4f) {
                                    this.leftSpring.position.x = -6.4f;
                                }
                                this.leftSpring.lastX = this.leftSpring.position.x;
                                this.leftSpring.position.y += 0.3f;
                                this.leftSpring.dive(0.0f, 0.0f);
                            }
                            this.timeLeft = 1;
                            if (this.leftSpring.hitting == 0) {
                                // The first tutorial return uses a fixed speed of 12, so the
                                // taught shot always carries the same way.
                                if (SaveData.vibrationEnabled && this.bounds == 1) {
                                    this.lastResult2.launch(12.0f, (1.11f - this.hitDistance) * 3.0f + 7.0f, 0);
                                } else {
                                    this.lastResult2.launch((8.0f - touchPoint.y) * 2.0f + 2.0f, (1.11f - this.hitDistance) * 3.0f + 7.0f, 0);
                                }
                                if (SaveData.coinCount != 1) {
                                    this.pendingJumps++;
                                }
                            } else {
                                this.hitFlag = 1;
                                // A near smash narrows the computer's band to nothing with a 20%
                                // chance (menuIndex 0) or 10% (otherwise). A deferred smash below
                                // uses 30% in both cases.
                                if (SaveData.menuIndex == 0 ? this.random.nextFloat() > 0.8f : this.random.nextFloat() > 0.9f) {
                                    this.aimTarget = 1.7f;
                                }
                                this.lastResult2.launch(((8.0f - touchPoint.y) * 2.0f + 2.0f) * 2.0f,
                                        -3.0f - (1.11f - this.hitDistance) * 2.0f, 0);
                                if (SaveData.coinCount != 1) {
                                    this.pendingJumps++;
                                }
                            }
                            this.serveState = 0;
                            this.leftSpring.applyVelocity(5.0f, 3.0f);
                            // lastHitX is taken after any snap, so the computer aims from where
                            // leftSpring actually struck.
                            this.lastHitX = this.leftSpring.position.x;
                            if (this.lastResult2.Velocity.x < 18.0f) {
                                BadmintonAssets.playSoundAtVolume(BadmintonAssets.ballTapSound, this.lastResult2.Velocity.x / 20.0f + 0.1f);
                            } else {
                                BadmintonAssets.playSound(BadmintonAssets.knockSound);
                            }
                        } else {
                            if (Math.abs(this.lastResult2.position.x - this.leftSpring.position.x) < 1.2f
                                    && this.lastResult2.position.y > this.leftSpring.position.y + 1.75f
                                    && this.lastResult2.position.y < this.leftSpring.position.y + 3.0f) {
                                this.leftSpring.swing();
                                this.timeLeft = 1;
                                this.maxJumps = 2.0f;
                                this.lastResult2.pendingVelX = (8.0f - touchPoint.y) * 2.0f + 2.0f;
                                this.lastResult2.pendingVelY = (1.73f - this.hitDistance) * 3.0f + 7.0f;
                                if (this.leftSpring.hitting != 0) {
                                    this.hitFlag = 1;
                                    this.lastResult2.pendingVelX *= 2.0f;
                                    this.lastResult2.pendingVelY = -3.0f - (1.73f - this.hitDistance) * 2.0f;
                                    if (this.random.nextFloat() > 0.7f) {
                                        this.aimTarget = 1.7f;
                                    }
                                }
                            } else {
                                // If the shuttle is out of every band, the tap is dropped. A
                                // shuttle still above and more than 0.7 ahead marks netState 1,
                                // and the return skips the rest of the frame, including
                                // resolvePoint.
                                if (!(Math.abs(this.lastResult2.position.x - this.leftSpring.position.x) < 4.0f
                                        && this.lastResult2.position.y > this.leftSpring.position.y + 1.75f
                                        && this.lastResult2.position.y < this.leftSpring.position.y + 5.5f)) {
                                    if (this.lastResult2.position.y > this.leftSpring.position.y + 1.5f
                                            && this.lastResult2.position.x - this.leftSpring.position.x > 0.7f) {
                                        this.netState = 1;
                                    }
                                    return;
                                }
                                this.timeLeft = 1;
                                this.lastResult2.pendingVelX = (8.0f - touchPoint.y) * 2.0f + 2.0f;
                                this.lastResult2.pendingVelY = (1.73f - this.hitDistance) * 3.0f + 7.0f;
                                if (this.leftSpring.hitting != 0) {
                                    this.hitFlag = 1;
                                    this.lastResult2.pendingVelX *= 2.0f;
                                    this.lastResult2.pendingVelY = -3.0f - (1.73f - this.hitDistance) * 2.0f;
                                    if (this.random.nextFloat() > 0.7f) {
                                        this.aimTarget = 1.7f;
                                    }
                                }
                                this.maxJumps = 4.0f;
                                this.leftSpring.dive(2.0f, 3.0f);
                            }
                            // lastHitX is taken when the deferred hit is decided, not when the
                            // shuttle reaches the racket.
                            this.lastHitX = this.leftSpring.position.x;
                        }
                    }
                } else {
                    // A tap during a serve calls reset on the shuttle. The serve launch above then
                    // fires once idle is 1 and the shuttle has dropped to 2.
                    if (this.lastResult2.idle == 0) {
                        this.bounceTime = 0;
                    }
                    this.lastResult2.reset();
                    BadmintonAssets.playSoundAtVolume(BadmintonAssets.arrowSound, 0.3f);
                }
                // A tap frame ends here, so the landing check, timers and effects below wait until
                // the next frame.
                return;
            }
            // The first time player falls below 3, it loses 3 points unless crossed is set. The
            // total never goes below 0.
            if (this.player.position.y < 3.0f && this.playerLanded == 0) {
                this.playerLanded = 1;
                if (this.player.crossed == 0) {
                    this.player.points -= 3;
                    if (this.player.points < 0) {
                        this.player.points = 0;
                    }
                }
            }
            // resolvePoint runs on every frame that is not a tap, since some endings depend on the
            // shuttle's motion rather than a point.
            resolvePoint();
            if (SaveData.coinCount == 2 && this.timeLeft == 1) {
                this.opponentTurnTime += deltaTime;
            }
            if (this.flagY > 1 && this.bobPeriod != -1.0f) {
                this.Ball.targetX = this.bobOffset;
                this.Ball.setTarget(this.Ball.targetX, this.groundY + 4.5f - this.Ball.targetX);
            }
            if (this.player.position.x < 1.0f) {
                this.Ball.phase = 0;
            }
            if (this.player.velocity.x == 0.0f && this.player.velocity.y != 0.0f) {
                this.playerLanded = 1;
            }
            // The timer stops at exactly 0, which is the value the forced-tap test compares
            // against.
            if (this.turnTimerActive == 1 && this.missed == 0) {
                this.turnTimer -= deltaTime;
                if (this.turnTimer < 0.0f) {
                    this.turnTimer = 0.0f;
                }
            }
            this.ballBody.update(deltaTime);
            this.Indicator.update(deltaTime);
            this.roundFlag.update(deltaTime);
            this.sprayLeft.update(deltaTime);
            this.sprayRight.update(deltaTime);
            // After the first tap, fadeAmount runs from 1 down to 0. An unstarted model keeps it at 1.
            if (this.firstHit == 1) {
                this.fadeAmount -= deltaTime;
                if (this.fadeAmount <= 0.0f) {
                    this.fadeAmount = 0.0f;
                }
            } else if (this.flagY == -1) {
                this.fadeAmount = 1.0f;
            }
            // sparkState 1 clears both sparks and moves to 2. Indicator then launches, roundFlag
            // follows once Indicator.time passes 0.2, and the sequence returns to 0 when roundFlag
            // is active with time 0.
            if (this.sparkState >= 1) {
                if (this.sparkState == 1) {
                    this.Indicator.time = 0.0f;
                    this.roundFlag.time = 0.0f;
                    this.Indicator.active = 0;
                    this.roundFlag.active = 0;
                    this.Indicator.started = 0;
                    this.roundFlag.started = 0;
                    this.sparkState = 2;
                }
                if (this.Indicator.active == 0 && this.Indicator.started == 0) {
                    this.Indicator.launch(this.aimPoint.a(4.0f, 2.0f), 10.0f, 0.6f);
                } else if (this.Indicator.active != 0) {
                    float timer = this.Indicator.time;
                }
                if (this.roundFlag.active == 0 && this.Indicator.time > 0.2f && this.Indicator.started == 0) {
                    this.roundFlag.launch(this.aimPoint.a(8.0f, 2.0f), 10.0f, 0.6f);
                } else if (this.roundFlag.active != 0 && this.roundFlag.time == 0.0f) {
                    this.sparkState = 0;
                }
            }
        } else if (GameActions.isLocalWinner()) {
            endMatch(1, 1);
        } else {
            endMatch(0, 1);
        }
    }

    /**
     * Ends the match once, and returns at once if missed is already 2. winner 1 records the
     * pendingJumps side (upperCount 1, tallies 0 to 2), and any other value records the mode side
     * (upperCount 0, tallies 2 to 0). withSound 1 adds the whistle, plus the cheer for winner 1,
     * and the music volume toggles as in resolvePoint.
     */
    public void endMatch(int winner, int withSound) {
        if (this.missed == 2) {
            return;
        }
        this.missed = 2;
        if (winner == 1) {
            if (SaveData.masterVolume > 0.7f) {
                SaveData.masterVolume = 0.0f;
                BadmintonAssets.backgroundMusic.a(0.0f);
            } else {
                SaveData.masterVolume = 1.0f;
                BadmintonAssets.backgroundMusic.a(1.0f);
            }
            if (withSound == 1) {
                BadmintonAssets.playSoundAtVolume(BadmintonAssets.whistleOverSound, 0.35f);
                BadmintonAssets.playSound(BadmintonAssets.crowdCheerSound);
            }
            this.upperCount = 1;
            flagI = 0;
            flagF = 2;
        } else {
            if (SaveData.masterVolume > 0.7f) {
                SaveData.masterVolume = 0.0f;
                BadmintonAssets.backgroundMusic.a(0.0f);
            } else {
                SaveData.masterVolume = 1.0f;
                BadmintonAssets.backgroundMusic.a(1.0f);
            }
            if (withSound == 1) {
                BadmintonAssets.playSoundAtVolume(BadmintonAssets.whistleOverSound, 0.4f);
            }
            this.upperCount = 0;
            flagI = 2;
            flagF = 0;
        }
    }

    /**
     * Type of the host handed to the constructor. It declares no methods, so the model only stores
     * it.
     */
    public interface GameEvents {}
}
