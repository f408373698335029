/*
 * Runs a boxing match screen and its menus as a state machine, driven by the host through update
 * and present. update first does the timers and music volume. It then calls the handler for the
 * current state with a fixed 0.017 step, and present draws that state's overlay on top of the
 * FightRenderer's world view. The screen talks to its BoxingMatch through fields such as
 * activeRound, matchState, hitCount and roundScore, and to the rest of the game mostly through
 * static SaveState fields, where lastScore selects the game mode. Restarting or leaving never
 * rewinds this object; it builds a new GameRegistry and passes it to game.setScreen.
 */
package com.bravevan.boxingblack;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;

/**
 * As a GLScreen, this class inherits the game and glGraphics fields used throughout, and the host
 * calls update, present, pause, resume, backPressed and dispose on it.
 */
public class GameRegistry extends GLScreen {

    static int counter;
    /**
     * Points at the most recently constructed screen, which the constructor sets; leaveGame nulls
     * it just before constructing the replacement, and that constructor sets it again.
     */
    static GameRegistry instance;
    /**
     * Same object as match, published for other code; set in the constructor and nulled in
     * leaveGame.
     */
    public static BoxingMatch sharedMatch;
    // Set once a room is left; hidden == 1 keeps the music playing through onPause.
    static int roomLeft;
    int hidden;

    /**
     * Values of the state field; update and present both switch on them, and the paused/game over
     * pair and the score/victory pair each share one handler and one draw routine.
     */
    static final int STATE_LOADING = 0;
    static final int STATE_RUNNING = 1;
    static final int STATE_PAUSED = 2;
    static final int STATE_READY = 3;
    static final int STATE_SCORE = 4;
    static final int STATE_GAME_OVER = 5;
    static final int STATE_VICTORY = 6;

    /**
     * Checked first in update: when it is 1, the screen is replaced by a fresh one before any
     * timer or state work runs.
     */
    int restartFlag;
    int nextPhase;

    /**
     * Last hitCount and roundScore seen by updateMatch; when the match value differs, a "+n" delta
     * text is built and an indicator is dropped, then these catch up.
     */
    int shownScore;
    int shownBest;
    int pendingEvents;
    /**
     * Read only by drawResultScreen: 0 shows the "BEST" line in the solo layout, 1 shows the title
     * banner.
     */
    int introFrames;
    int onlineMatch;
    /**
     * Set by backPressed and consumed at the end of update, so leaving happens after that update's
     * state handler has run.
     */
    int pendingLeave;
    int flashStep;
    int phaseCount;
    int timeout;
    /**
     * Lets the first results update (outside online mode) do nothing but show the ad slot, so taps
     * are not read on that update.
     */
    int firstFrame;
    int touchStarted;

    /**
     * Alpha of the bonus-coins overlay; it starts at 1 and update lowers it by 0.3 per second, so
     * the overlay lasts about 3.3 seconds.
     */
    float bonusTimer;
    /**
     * Scale and alpha factor that update sweeps between 0.9 and 1.0 at 0.1 per second, so one
     * sweep takes one second.
     */
    float pulse;
    float pulseDir;
    /**
     * Swept between -20 and 20 at 10 per second, so one sweep takes four seconds.
     */
    float wobble;
    float wobbleDir;
    /**
     * Grows by 0.017 per update and is reset to 0 when a match ends; updateResults ignores taps
     * until it reaches 0.5, which takes 30 updates (0.5 / 0.017 is about 29.4).
     */
    float elapsed;
    /**
     * Accumulates the crowd's vertical velocity while rematchState is 0, and is zeroed on each
     * type 0 touch.
     */
    float aim;
    /**
     * World position of the last type 0 touch, projected through the renderer's camera.
     */
    float tapX;
    float tapY;

    /**
     * countG holds the number of touch events and countH is the loop index; drawResultScreen also
     * uses countH for its dot loop. countI is the touch phase handed to match.update: 1 after a
     * type 0 event, 0 after type 1 and by default, 2 after type 2.
     */
    int flagW,countG,countH,countI;
    /**
     * Starts in loading; the first update moves it to running.
     */
    int state = STATE_LOADING;
    String bestText;
    String scoreText;
    String bonusText;
    String scoreDeltaText;
    String seriesDeltaText;
    String opponentScoreText;
    List<TouchEvent> touchEvents;
    TouchEvent touchEvent;
    SpriteBatch batcher;
    FightRenderer renderer;
    BoxingMatch match;
    /**
     * An anonymous MatchCallback with an empty body, which compiles only because the interface
     * declares no abstract methods.
     */
    BoxingMatch.MatchCallback listener;
    Waver tracer;
    /**
     * True when the seed argument is 1; the paused menu's restart passes 1 again so the new screen
     * keeps it.
     */
    Boolean online;
    /**
     * The retry argument; when true the constructor zeroes SaveState.lastScore (solo mode), and it
     * is also handed to the BoxingMatch. Being a Boolean, a null value would throw when unboxed in
     * the constructor.
     */
    Boolean countD;
    GL10 gl;
    /**
     * A fixed 480 by 320 camera for the HUD; menu hit tests project touches through it, while
     * renderer.camera projects touches into the match world.
     */
    Camera viewport = new Camera(glGraphics, 480, 320);

    /**
     * Scratch point reused for every hit test.
     */
    Vector2 touchPoint = new Vector2();
    /**
     * World position of the latest type 1 or type 2 touch, passed to match.update.
     */
    Vector2 leftSpring = new Vector2();
    /**
     * HUD-space copy of the last type 0 touch.
     */
    Vector2 touchCopy = new Vector2();
    /**
     * World position of the last type 0 touch, passed to match.update.
     */
    Vector2 ballBody = new Vector2();
    /**
     * HUD-space copy of the last type 1 touch.
     */
    Vector2 OnlineSession = new Vector2();
    /**
     * Reused as the tracer's start position so no new vector is made each time.
     */
    Vector2 spawnPoint;
    Vector2 center;
    /**
     * Animated by updateMatch only while a round is active and sfxEnabled is set, and drawn with
     * its shadow in drawReadyScreen under the same flag.
     */
    Swinger ball;
    Shaker shaker;
    /**
     * Hit areas in the 480 by 320 HUD space of viewport; several line up with sprites drawn
     * elsewhere, for example menuArea spans 220 to 256 by 4 to 42 and so covers the button drawn
     * at (237, 24).
     */
    Rectangle hudBox;
    Rectangle rightTopArrow;
    Rectangle leftChoice;
    Rectangle rightChoice;
    Rectangle startButton;
    Rectangle leftTopArrow;
    Rectangle rightBottomArrow;
    Rectangle leftBottomArrow;
    Rectangle leftMidArrow;
    Rectangle rightMidArrow;
    Rectangle menuArea;
    Rectangle bigButton;
    Rectangle chaseButton;
    /**
     * flasherA is started in the constructor, and present draws a full-screen overlay with its
     * alpha while it is active.
     */
    Fader flasherA;
    Fader flasherB;
    Fader flasherC;
    /**
     * Droppers animated on every running update; drop(position, 3) places one, and its status,
     * position and timer drive the floating texts in drawReadyScreen.
     */
    public Dropper indicatorV;
    public Dropper indicatorU;
    public Dropper indicatorX;
    public Dropper indicatorW;

    /**
     * Builds a new screen for one match: seed 1 marks online play, algo is stored in
     * pendingEvents, and retry resets the mode to solo. The match must be created before the
     * renderer because FightRenderer takes it. The constructor also clears a finished series and
     * credits any pending bonus.
     */
    public GameRegistry(GameHost host, int seed, int algo, Boolean retry){
        super(host);
        touchCopy.set(0.0f, 0.0f);
        OnlineSession.set(0.0f, 0.0f);
        batcher = new SpriteBatch(glGraphics, 2000);
        ball = new Swinger(100,100);
        this.ball.start(420.0f + 0.0f, 64.0f, 28.0f, 36.0f,50.0f,0.7f);
        this.shaker = new Shaker(0,0);
        pendingEvents = algo;
        countD = retry;

        if(countD){
            SaveState.lastScore = 0;
        }
        // Registers this as the current screen before the match is created.
        instance = this;
        introFrames = 0;
        onlineMatch = 0;
        pendingLeave = 0;
        flashStep = 0;
        phaseCount = 0;
        bonusTimer = 0.0f;
        bonusText = "";
        timeout = 0;
        counter = 0;
        pulse = 1.0f;
        pulseDir = -1.0f;
        wobble = 0.0f;
        wobbleDir = -1.0f;
        restartFlag = 0;
        nextPhase = 0;
        tracer = new Waver(0,0);
        spawnPoint = new Vector2(0,0);
        indicatorU = new Dropper(0,0);
        indicatorX = new Dropper(0,0);
        indicatorV = new Dropper(0,0);
        indicatorW = new Dropper(0,0);
        center = new Vector2(180,240);
        scoreDeltaText = " ";
        seriesDeltaText = " ";
        opponentScoreText = "0";
        online = seed == 1 ? true : false;
        listener = new BoxingMatch.MatchCallback() {
        };

        // The match and the renderer share one SpriteBatch via the renderer, so the HUD and world
        // use the same sheet setup.
        this.match = new BoxingMatch(listener, countD);
        sharedMatch = this.match;
        renderer = new FightRenderer(glGraphics, batcher, match);
        hudBox = new Rectangle(288, 448, 32, 32);
        rightTopArrow = new Rectangle(416,192 + 3,48,44);
        leftChoice = new Rectangle(156,100 + 32,70,80);
        rightChoice = new Rectangle(264,100 + 32,70,80);
        startButton = new Rectangle(35,120 + 158,250,44);
        chaseButton = new Rectangle(34,140 + 6,60,30);
        leftTopArrow = new Rectangle(115,30 + 32, 32, 34);
        rightBottomArrow = new Rectangle(325, 220 +25,36, 28);
        leftBottomArrow = new Rectangle(115,210 + 32, 32, 34);
        rightMidArrow = new Rectangle(325, 125,36, 28);
        leftMidArrow = new Rectangle(115,90 + 32, 32, 34);
        menuArea = new Rectangle(220,4,36,38);
        bigButton = new Rectangle(360,220,120,60);

        shownScore = 0;
        shownBest = 0;
        scoreText = "0";
        firstFrame = 1;
        touchStarted = 0;
        flasherA = new Fader(2.0f, 0.0f);
        this.flasherA.start(0.5f, 0);
        flasherB = new Fader(2.0f, 0.0f);
        flasherC = new Fader(2.0f, 0.0f);
        this.flasherC.start(3.0f, 1);

        // Zeroing shields keeps a new screen from starting in the mode where a results tap resumes
        // the match.
        SaveState.fullscreenOn = false;
        SaveState.shields = 0;

        // a finished best-of-three series starts over
        if(BoxingMatch.playerWins + BoxingMatch.opponentWins >= 3 || BoxingMatch.playerWins - BoxingMatch.opponentWins == -2 || BoxingMatch.playerWins - BoxingMatch.opponentWins == 2 ){
            // For example 2-0 or 0-2 meets the difference test and 2-1 meets the sum of 3, so both
            // tallies return to 0; 1-0 or 1-1 keeps the series going.
            BoxingMatch.playerWins = 0;
            BoxingMatch.opponentWins = 0;
        }
        // Values from 1 to 100 are credited as coins. For example, 40 adds 40 to savedStage and
        // shows "40 BONUS COINS". Larger values are dropped, but the field is zeroed either way,
        // so a bonus is never granted twice.
        if(SaveState.lastRunSeconds != 0){
            if(SaveState.lastRunSeconds <= 100){
                SaveState.savedStage += SaveState.lastRunSeconds;
                bonusTimer = 1.0f;
                bonusText = SaveState.lastRunSeconds + " BONUS COINS";
                GameAssets.playSound(GameAssets.crowdCheerSound);
            }
            SaveState.lastRunSeconds = 0;
        }
    }

    /**
     * The loading state lasts a single update; from then on present draws the running layout.
     */
    private void beginGame(float delta) {
        state = STATE_RUNNING;
    }

    /**
     * Running-state update. It reads touches, sets music volume from hitCount, and handles
     * pre-match menu taps while activeRound is -1. It turns touches into positions for
     * match.update, shows score deltas, and maps matchState 1, 2 and 3 to the ready, score and
     * victory states.
     */
    private void updateMatch(float delta) {
        this.touchEvents = game.getInput().getTouchEvents();
        this.countG = this.touchEvents.size();
        // Reset each update so that with no touch events the match sees phase 0.
        countI = 0;
        this.flagW = 0;

        if(this.match.activeRound != -1 && SaveState.sfxEnabled){
            this.ball.animate(delta);
        }
        if(this.match.rematchState == 0){
            this.aim += this.match.crowd.velocity.y * delta;
        }

        // Before a round the volume is restored; in a round it stays on the slow fade-up until
        // hitCount reaches 2, then follows hitCount.
        if(this.match.activeRound == -1){
            SaveState.restoreVolume(delta);
        }else{
            if(this.match.hitCount < 2){
                SaveState.fadeVolumeUpSlow(delta);
            }else{
                // For example hitCount 37 gives 35 / 70 = 0.5; from hitCount 72 the value is 1 or
                // more and is clamped to 1.
                SaveState.volume = (((float)this.match.hitCount) - 2.0f) / 70.0f;
                if(SaveState.volume <= 1.0f){
                    GameAssets.music.setVolume(SaveState.volume);
                }else{
                    SaveState.volume = 1.0f;
                    GameAssets.music.setVolume(1.0f);
                }
            }
        }

        for(this.countH = 0; this.countH < this.countG; this.countH++) {
            this.touchEvent = this.touchEvents.get(this.countH);
            // Only events of type 0 or 1 pass this test.
            if (!(this.touchEvent.type != 0 && this.touchEvent.type !=1)) {
                // Pre-match menu: only non-type-1 events are hit-tested, and the branches below
                // are checked in order, so the menu button wins over every other zone.
                if(this.match.activeRound  == -1 && touchEvent.type != 1){
                    this.touchPoint.set((float)this.touchEvent.x, (float)this.touchEvent.y);
                    this.viewport.touchToWorld(this.touchPoint);
                    if(OverlapTester.pointInRectangle(this.menuArea, this.touchPoint)) {
                        GameAssets.playSound(GameAssets.pretapSound);
                        this.game.setScreen(new TitleScreen(game, 0));
                        return;
                    }

                    // The tutorial zone is live under the same hapticEnabled and launchCount < 3
                    // test that makes drawReadyScreen show the statsPanel icon at (32, 288).
                    if(this.touchPoint.x < 125 && this.touchPoint.y > 270 && SaveState.hapticEnabled && SaveState.launchCount < 3){
                        this.game.setScreen(new TutorialScreen(game, 0));
                        GameAssets.playSound(GameAssets.pretapSound);
                        SocialHelper.firstEventName = "helpClicked";
                        SocialHelper.logFirstEvent();
                        this.touchEvents.clear();
                        return;
                    }else if(this.touchPoint.x < 240 && this.touchPoint.y <= 48){
                        GameAssets.playSound(GameAssets.pretapSound);
                        BoxingMatch.playerWins = 0;
                        BoxingMatch.opponentWins = 0;
                        this.match.hitTimer = 0.0f;
                        this.match.hitState = 0;
                        this.match.guardHits = 0;
                        SaveState.lastScore = 0;
                        SaveState.pendingBonus = 0;
                    }else if(this.touchPoint.x >= 240 && this.touchPoint.y <= 48){
                        SaveState.coins = 1;
                        SaveState.lastScore = 3;
                        SaveState.pendingBonus = 0;
                        this.match.hitTimer = 0.0f;
                        this.match.hitState = 0;
                        BoxingMatch.playerWins = 0;
                        BoxingMatch.opponentWins = 0;

                        GameAssets.playSound(GameAssets.pretapSound);
                        // This branch runs when lives and bombs sum to 0 or a saved game exists
                        // (bestTime nonzero); the else below covers the other cases.
                        if(SaveState.lives +  SaveState.bombs == 0 || SaveState.bestTime != 0) {
                            // With no saved game, armor steps back one and is floored at 0; for
                            // example armor 0 becomes -1, so savedLevel is set to 1 and armor
                            // returns to 0, while armor 3 becomes 2 with savedLevel 0.
                            if(SaveState.bestTime == 0){
                                SaveState.bombs++;
                                SaveState.armor--;
                                if(SaveState.armor < 0){
                                    SaveState.savedLevel = 1;
                                    SaveState.armor = 0;
                                }else{
                                    SaveState.savedLevel = 0;
                                }
                                SaveState.saveSettings(GameAssets.game.getFileIO(), SaveState.maxLevel);
                            }else{
                                // Restores a saved game: hitCount from bestScore and roundScore
                                // from bestCombo, with both counters shown at once. The saved
                                // values are then zeroed so the same game cannot be restored
                                // twice.
                                this.match.hitCount = SaveState.bestScore;
                                this.match.roundScore = SaveState.bestCombo;
                                this.match.opponentCounter.shown = this.match.roundScore;
                                this.match.playerCounter.shown = this.match.hitCount;
                                SaveState.bestTime = 0;
                                SaveState.bestCombo = 0;
                                SaveState.bestScore = 0;
                                SocialHelper.showToast("Game Continued...");
                            }
                        }else{
                            // Goes straight to the results state without playing. resetPending 1
                            // makes drawResultScreen say "YOUR STATS" instead of a win and keeps
                            // updateResults from showing the ad slot on its first frame.
                            BoxingMatch.resetPending = 1;
                            this.match.activeRound = 1;
                            this.match.matchState = 2;
                            this.state = STATE_SCORE;
                            // A completed seven-step track (armor 7 or more) starts over from 0.
                            if(SaveState.armor >= 7){
                                SaveState.armor = 0;
                            }
                            this.touchEvents.clear();
                            return;
                        }
                    }else{

                        // Any other pre-match tap, above the y 48 strip and outside the menu
                        // button and tutorial zone, opens the mode select screen.
                        this.game.setScreen(new ModeSelectScreen(this.game));
                        GameAssets.playSound(GameAssets.pretapSound);
                        SocialHelper.firstEventName = "SelectClicked";
                        SocialHelper.logFirstEvent();
                        this.touchEvents.clear();
                        return;
                    }
                    // Reached only from the two strip branches that do not return, so the start
                    // event is logged once the mode has been chosen.
                    this.logGameStart();
                }else if(this.match.activeRound != -1 && touchEvent.type != 1){
                    this.touchPoint.set((float)this.touchEvent.x, (float)this.touchEvent.y);
                    this.viewport.touchToWorld(this.touchPoint);
                    if(SaveState.lastScore == 0 && OverlapTester.pointInRectangle(this.chaseButton, this.touchPoint)){
                        GameAssets.playSound(GameAssets.arrowHitSound);
                        SaveState.stars = 7;
                        MainActivity.instance.postProcessPendingAction();
                        return;
                    }
                }

                // Every event that passes the type filter also updates the match inputs here,
                // including strip taps that fell through the menu code above.
                if(this.touchEvent.type == 0){
                    this.touchPoint.set((float)this.touchEvent.x, (float)this.touchEvent.y);
                    // The same touch is projected twice: into world space for the match and into
                    // HUD space for the copy fields.
                    this.renderer.camera.touchToWorld(this.touchPoint);
                    this.ballBody.set(this.touchPoint);
                    this.touchCopy.set((float)this.touchEvent.x, (float)this.touchEvent.y);
                    this.viewport.touchToWorld(this.touchCopy);
                    countI = 1;
                    this.tapX = this.touchPoint.x;
                    this.tapY = this.touchPoint.y;
                    this.aim = 0.0f;
                }else if(this.touchEvent.type == 1){
                    this.leftSpring.set((float)this.touchEvent.x, (float)this.touchEvent.y);
                    this.renderer.camera.touchToWorld(this.leftSpring);
                    this.OnlineSession.set((float)this.touchEvent.x, (float)this.touchEvent.y);
                    this.viewport.touchToWorld(this.OnlineSession);
                    countI = 0;
                }else if (this.touchEvent.type == 2) {
                    this.leftSpring.set((float)this.touchEvent.x, (float)this.touchEvent.y);
                    this.renderer.camera.touchToWorld(this.leftSpring);
                    countI = 2;
                }
            }
        }

        // Gets the accelerometer X and the phase of the last event handled. When several events
        // arrive in one update, only the last phase reaches the match, while ballBody and
        // leftSpring keep the last down and last up positions.
        this.match.update(delta, game.getInput().getAccelX(), countI, this.ballBody, this.leftSpring);
        this.indicatorV.animate(delta);
        this.indicatorU.animate(delta);
        this.indicatorX.animate(delta);
        this.indicatorW.animate(delta);

        // For example shownBest 3 and roundScore 5 gives "+2", dropped at (340, 170), and the
        // opponent score text becomes "5".
        if(this.match.roundScore != shownBest){
            seriesDeltaText = "+" + (this.match.roundScore - shownBest);
            this.indicatorV.drop(new Vector2(340, 170),3);
            shownBest = this.match.roundScore;
            this.opponentScoreText = "" + shownBest;
        }
        // The player delta is padded with spaces and dropped at the renderer's cameraOffset plus
        // 340, so it follows the camera's horizontal offset.
        if(this.match.hitCount != shownScore){
            this.scoreDeltaText = " +" + (this.match.hitCount - shownScore) + " ";
            this.indicatorU.drop(new Vector2(this.renderer.cameraOffset + 340, 170),3);
            this.shownScore = this.match.hitCount;
            this.scoreText = "" + shownScore;
            MainActivity.gameHelper.refresh();
        }


        // setReadyState moves the screen straight back to running on the next update, and this
        // test sets ready again if matchState is still 1 then.
        if(this.match.matchState == 1) {
            state = STATE_READY;
        }
        // Match finished: runs once, because the state becomes score and updateMatch stops being
        // called. It resets elapsed so results taps wait 0.5, caps combo at 3, floors tutorialStep
        // at 0 and starts both ropes.
        if(this.match.matchState == 2) {
            if(SaveState.lastScore != 0){
                shownScore = 0;
            }
            SaveState.shields = 0;
            if(SaveState.combo < 3){
                SaveState.combo++;
            }
            this.match.leftRope.start(new Vector2(1.0f, 1.0f), 5.0f, 12.0f, 30, 45);
            this.match.rightRope.start(new Vector2(11.0f, 1.0f), 5.0f, 12.0f, 30, 90);
            SaveState.tutorialStep--;
            if(SaveState.tutorialStep < 0){
                SaveState.tutorialStep = 0;
            }
            state = STATE_SCORE;
            elapsed = 0;
            // Counted once per finished match; events fire only at exactly 1, 2, 3, 5, 7, 10 and
            // 20, so for example a count of 4 logs nothing.
            SaveState.dayCount++;
            if(SaveState.dayCount == 1){
                SocialHelper.firstEventName = "Games1C";
                SocialHelper.logFirstEvent();
            }else if(SaveState.dayCount == 2){
                SocialHelper.firstEventName = "Games2C";
                SocialHelper.logFirstEvent();
            }else if(SaveState.dayCount == 3){
                SocialHelper.firstEventName = "Games3C";
                SocialHelper.logFirstEvent();
            }else if(SaveState.dayCount == 5){
                SocialHelper.firstEventName = "Games5C";
                SocialHelper.logFirstEvent();
            }else if(SaveState.dayCount == 7){
                SocialHelper.firstEventName = "Games7C";
                SocialHelper.logFirstEvent();
            }else if(SaveState.dayCount == 10){
                SocialHelper.firstEventName = "Games10C";
                SocialHelper.logFirstEvent();
            }else if(SaveState.dayCount == 20){
                SocialHelper.firstEventName = "Games20C";
                SocialHelper.logFirstEvent();
            }

            // Modes by lastScore: 0 solo, 1 CPU or two players (chosen by pendingBonus), 3 chase, 2
            // online. logGameStart and the draw routines use the same mapping.
            if(SaveState.lastScore == 0){
                SocialHelper.secondEventName = "SoloGameDone";
                SocialHelper.logSecondEvent();
            }else if(SaveState.lastScore == 1){

                if(SaveState.pendingBonus == 0){
                    SocialHelper.secondEventName = "CPUGameDone" ;
                    SocialHelper.logSecondEvent();
                }else{
                    SocialHelper.secondEventName = "2PGameDone" ;
                    SocialHelper.logSecondEvent();
                }
            }else if(SaveState.lastScore == 3){

                SocialHelper.secondEventName = "ChaseGameDone" ;
                SocialHelper.logSecondEvent();
            }else if(SaveState.lastScore == 2){

                SocialHelper.secondEventName = "OnlineGameDone" ;
                SocialHelper.logSecondEvent();
            }
        }
        // Victory uses the same results handler and drawing as the score state.
        if(this.match.matchState == 3) {
            state = STATE_VICTORY;
        }
    }

    /**
     * Update for the score and victory states. It fades resultFade, keeps the match updating with
     * phase 0 and eases the camera back, then runs the one-shot invite and tracer triggers. After
     * the 0.5 delay, the first type 0 tap either hits a solo button, resumes via shields, or
     * restarts the match.
     */
    private void updateResults(float delta){
        // The draw routines use 1 - resultFade as alpha, so results fade in as this drops; from 1
        // it reaches 0 after about 59 updates of 0.017.
        this.match.resultFade -= delta;
        if(this.match.resultFade < 0){
            this.match.resultFade = 0;
        }
        this.match.update(delta, this.game.getInput().getAccelX(),0,this.ballBody, this.leftSpring);

        // Zoom rises by delta up to 1 and the camera y falls by 4 * delta down to 4; for example
        // zoom 0.5 reaches 1 after 30 updates.
        if(this.renderer.camera.zoom < 1.0f || this.renderer.camera.position.y > 4) {
            this.renderer.camera.zoom += delta;
            if(this.renderer.camera.zoom > 1.0f){
                this.renderer.camera.zoom = 1.0f;
            }
            this.renderer.camera.position.y -= delta * 4;
            if(this.renderer.camera.position.y < 4) {
                this.renderer.camera.position.y = 4.0f;
            }
        }

        // Once set nonzero, inviteDelay counts up one per frame. On reaching 10 it resets to 0 and
        // posts inviteRunnable through runOnUiThread; starting from 1 that takes 9 frames.
        if(SaveState.inviteDelay != 0){
            if(SaveState.inviteDelay == 10){
                SaveState.inviteDelay = 0;
                GameAssets.game.runOnUiThread(SocialHelper.inviteRunnable);
            }else{
                SaveState.inviteDelay++;
            }
        }

        // In online mode (lastScore 2) this test always fails, so that mode skips the first-frame
        // ad.
        if(this.firstFrame == 1 && SaveState.lastScore != 2){
            this.firstFrame = 0;
            if(BoxingMatch.resetPending != 1){
                MainActivity.gameHelper.showAdSlot(0);
            }
            return;
        }

        this.tracer.animate(delta);
        // potions set to 1 is a one-shot trigger: it is cleared before the tracer starts from
        // (160, 300).
        if(SaveState.potions == 1){
            SaveState.potions = 0;
            this.tracer.start(this.spawnPoint.set(160,300), 320, 160,31, 90, 3);
        }

        this.touchEvents = game.getInput().getTouchEvents();
        this.countG = this.touchEvents.size();
        // The tap handling below waits until elapsed reaches 0.5.
        if(this.elapsed < 0.5f){
            return;
        }

        for (countH = 0; countH < countG; countH++){
            touchEvent = touchEvents.get(countH);
            if(touchEvent.type == 0){
                this.touchPoint.set((float)this.touchEvent.x, (float)this.touchEvent.y);
                this.viewport.touchToWorld(this.touchPoint);
                // Solo buttons. With leaderboardState 1, the bottom arrows cover the icons drawn
                // at (344, 260) and (132, 258); otherwise the mid arrows cover the icons at (347,
                // 140) and (132, 139), and a strip covers the "CHECK YOUR GLOBAL RANK" text.
                if(SaveState.lastScore == 0 && (touchEvent.type == 0 || touchEvent.type == 2)){
                    if(MainActivity.instance.leaderboardState == 1){
                        if(OverlapTester.pointInRectangle(this.rightBottomArrow, this.touchPoint)){
                            GameAssets.playSound(GameAssets.arrowHitSound);
                            SaveState.stars = 7;
                            MainActivity.instance.postProcessPendingAction();
                            return;
                        }else if(OverlapTester.pointInRectangle(this.leftBottomArrow, this.touchPoint)){
                            GameAssets.playSound(GameAssets.arrowHitSound);
                            this.game.setScreen(new ShopScreen(this.game, 1));
                            // hearts set to 1 turns off present's pre-match cover overlay, which
                            // is drawn only while hearts is 0.
                            SaveState.hearts = 1;
                            return;
                        }
                    }else{
                        if(OverlapTester.pointInRectangle(this.rightMidArrow, this.touchPoint)){
                            GameAssets.playSound(GameAssets.arrowHitSound);
                            SaveState.stars = 7;
                            MainActivity.instance.postProcessPendingAction();
                            return;
                        }else if(OverlapTester.pointInRectangle(this.leftMidArrow, this.touchPoint)){
                            GameAssets.playSound(GameAssets.arrowHitSound);
                            this.game.setScreen(new ShopScreen(this.game, 1));
                            SaveState.hearts = 1;
                            return;
                        }
                        // If the sign-in calls throw, the exception is caught and the tap falls
                        // through to the resume or restart code below.
                        try {
                            if((!MainActivity.instance.isSignedIn() || MainActivity.instance.signInClient == null) &&
                                    this.touchPoint.x > 105 &&
                                    this.touchPoint.x < 388 &&
                                    this.touchPoint.y > 50 &&
                                    this.touchPoint.y < 90){


                                    GameAssets.playSound(GameAssets.arrowHitSound);
                                    SaveState.stars = 7;
                                    MainActivity.instance.postProcessPendingAction();
                                    SaveState.gems = 1;
                                    return;
                            }
                        }catch(Exception e){
                        }
                    }
                }
                if(this.touchEvent.type == 0 || this.touchEvent.type == 2) {

                    if (this.touchStarted == 0) {
                        this.touchStarted = 1;
                    }
                    // While shields is nonzero, a tap puts the match back into play instead of
                    // restarting: the side values reset, matchState goes to 0 and the state
                    // returns to running.
                    if(SaveState.shields != 0){
                        this.match.sideReady = 1;
                        this.match.sideOffset = 2.0f;
                        this.match.sideX = 0.0f;
                        this.match.sideY = 0.0f;
                        this.flashStep = 0;
                        this.match.matchState = 0;
                        this.state = STATE_RUNNING;
                        SaveState.shields = 0;
                        return;

                    }
                }
                // Any other tap restarts. Non-online modes keep their mode because retry is false.
                // Online play with vibrationOn set clears that flag and passes retry true, which
                // zeroes lastScore and so puts the next screen in solo mode.
                this.logGameStart();
                if(SaveState.lastScore != 2) {

                    this.game.setScreen(new GameRegistry(this.game, 0, 1, false));
                }else if (SaveState.vibrationOn == 0) {
                    this.game.setScreen(new GameRegistry(this.game, 0, 1, false));
                }else{
                    SaveState.vibrationOn = 0;
                    this.game.setScreen(new GameRegistry(this.game, 0, 1, true));
                }
                return;
            }
        }

    }

    /**
     * Picks the start-event name from the mode (lastScore) and, for mode 1, from pendingBonus,
     * with one name set when sfxEnabled is true and another when it is false. Any other mode value
     * returns before logFirstEvent, so nothing is logged.
     */
    private void logGameStart(){
        if(SaveState.sfxEnabled) {
            if (SaveState.lastScore == 0) {
                SocialHelper.firstEventName = "SoloGameStartedFirst";
            } else if (SaveState.lastScore == 1) {
                if (SaveState.pendingBonus == 0) {
                    SocialHelper.firstEventName = "CPUGameStartedFirst";
                } else {
                    SocialHelper.firstEventName = "2PGameStartedFirst";
                }
            } else if (SaveState.lastScore == 3) {
                SocialHelper.firstEventName = "ChaseGameStartedFirst";
            } else if (SaveState.lastScore == 2) {
                SocialHelper.firstEventName = "OnlineGameStartedFirst";
            } else {
                return;
            }
        }else{
            if (SaveState.lastScore == 0) {
                SocialHelper.firstEventName = "SoloGameStarted";
            } else if (SaveState.lastScore == 1) {
                if (SaveState.pendingBonus == 0) {
                    SocialHelper.firstEventName = "CPUGameStarted";
                } else {
                    SocialHelper.firstEventName = "2PGameStarted";
                }
            } else if (SaveState.lastScore == 3) {
                SocialHelper.firstEventName = "ChaseGameStarted";
            } else if (SaveState.lastScore == 2) {
                SocialHelper.firstEventName = "OnlineGameStarted";
            } else {
                return;
            }
        }
        SocialHelper.logFirstEvent();
    }

    /**
     * Drawn only while the state is loading.
     */
    private void drawTitle(float deltaTime) {
        this.batcher.drawSprite(240, 250, 140,80, GameAssets.roundPanel);
        this.batcher.drawSprite(240, 150, 130, 20,GameAssets.ballMarker);
        GameAssets.smallAnimation.drawText(this.batcher, "Tap To Start" ,185, 146.0f, 10.0f, 14.0f);
    }

    /**
     * Touch handler for the paused and game over states. It acts only on type 1 events and only
     * while paused, so taps change nothing in the game over state. The three paused buttons resume
     * with music, restart with the same online seed, or show the ad slot and leave.
     */
    private void handleMenuTouch() {
        this.touchEvents = this.game.getInput().getTouchEvents();
        this.countG = this.touchEvents.size();
        for(countH = 0; countH < countG; countH++) {
            this.touchEvent = touchEvents.get(countH);

            if (touchEvent.type == 1) {
                this.touchPoint.set((float)this.touchEvent.x, (float)this.touchEvent.y);
                this.viewport.touchToWorld(touchPoint);
                if(this.state == STATE_PAUSED){
                    if(OverlapTester.pointInRectangle(this.rightTopArrow, this.touchPoint)){
                        timeout = 0;
                        this.state = STATE_RUNNING;
                        if(SaveState.musicEnabled){
                            GameAssets.music.play();
                        }
                        return;
                    }else if(OverlapTester.pointInRectangle(this.leftChoice, this.touchPoint)){

                        if(this.online){
                            // Restarting builds a fresh screen with retry false, so the current
                            // mode in lastScore is kept.
                            this.game.setScreen(new GameRegistry(this.game, 1, 1, false));

                        }else {

                            this.game.setScreen(new GameRegistry(this.game, 0, 1, false));

                        }
                        return;
                    }else if(OverlapTester.pointInRectangle(this.rightChoice, this.touchPoint)){
                        if(SaveState.musicEnabled)
                            GameAssets.music.play();
                        MainActivity.gameHelper.showAdSlot(0);
                        this.leaveGame();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Turns the one-update ready state back into running.
     */
    private void setReadyState(){
        state = STATE_RUNNING;
    }


    /**
     * Running-state overlay. Before a round it draws a pulsing start panel, the tutorial icon, the
     * menu button and the two mode labels. During a round it draws the ball, score texts and
     * player labels for the current mode, and draws nothing past the fading panel while the match
     * popup is active.
     */
    private void drawReadyScreen(){

            if(this.match.activeRound == -1){

                    // Width, height and alpha all follow pulse, so the panel breathes between 90%
                    // and 100%.
                    this.batcher.drawSprite(242,212,146 * pulse, 100 * pulse,GameAssets.roundPanel,pulse);
                    this.batcher.drawSprite(240, 122, 124, 24, GameAssets.ballMarker);
                    GameAssets.smallAnimation.drawText(this.batcher, "TAP TO START", 190.5f, 122.0f, 9.0f, 12.0f);
                    if(SaveState.hapticEnabled && SaveState.launchCount < 3){
                        this.batcher.drawSprite(32, 288, 40,48, GameAssets.statsPanel);
                    }
                    this.batcher.drawSprite(237, 24, 25, 28,GameAssets.buttonRound,0.7f);
                if(this.indicatorX.status != 1) {
                    // The x starts five character widths left of 119: 119 - 5 * 10.5 = 66.5.
                    GameAssets.smallAnimation.drawText(this.batcher, "Punch Trail", 119.0f - 5.0f * 10.5f, 24.0f, 10.5f, 14.0f, 0.8f);
                }else{
                    GameAssets.smallAnimation.drawText(this.batcher, "Play With CPU", indicatorX.position.x - 54, indicatorX.position.y, 9.0f, 12.0f, indicatorX.timer * 0.7f);
                    GameAssets.ballAnimation.drawText(this.batcher, "Play With CPU", indicatorX.position.x - 54, indicatorX.position.y, 9.0f, 12.0f, indicatorX.timer * 0.7f);
                }
                    // Six character widths left of 355: 355 - 63 = 292.
                    GameAssets.smallAnimation.drawText(this.batcher, "Championship", 355.0f - 6.0f * 10.5f, 24.0f, 10.5f, 14.0f, 0.8f);
            }else {
                // When sideHits is 1, the start panel is redrawn with fadeTimer as its alpha.
                if (this.match.sideHits == 1) {
                    this.batcher.drawSprite(242, 212,146, 100,GameAssets.roundPanel,this.match.fadeTimer);
                    this.batcher.drawSprite(240, 122, 124, 24, GameAssets.ballMarker,this.match.fadeTimer);
                    GameAssets.smallAnimation.drawText(this.batcher, "TAP TO START" ,190.5f, 122.0f, 9.0f, 12.0f,this.match.fadeTimer);
                }


                if(this.match.popup.status != 0){
                    return;
                }
                if(SaveState.sfxEnabled) {

                    // The shadow sits lower as the ball stretches: scaleY 45 gives (45 - 36) / 36
                    // * 100 = 25 units below the ball.
                    this.batcher.drawSprite(ball.position.x, ball.position.y - (ball.scaleY - 36.0f)/ 36.0f * 100.0f, ball.scaleX,ball.scaleY,30.0f, GameAssets.nullCheck, 0.1f);
                    this.batcher.drawSprite(ball.position.x, ball.position.y, ball.scaleX,ball.scaleY,30.0f, GameAssets.menuRowA, ball.l_alpha);
                    this.batcher.drawSprite(ball.position.x, ball.position.y,960.0f,640.0f,GameAssets.sideRailShort, 0.5f);

                }
                    if (this.indicatorU.status == 1 && SaveState.lastScore != 1 && this.match.pauseCount == 1) {
                        GameAssets.ballAnimation.drawText(this.batcher, " +7 ", indicatorU.position.x - 36, indicatorU.position.y, 18, 28, indicatorU.timer);
                    }

                    // Scores are right-aligned by shifting 7 per character: "12" starts at 423 -
                    // 14 = 409 and "5" at 416, so both end at the same edge.
                    if (SaveState.lastScore != 0) {
                        GameAssets.ballAnimation.drawText(this.batcher, this.scoreText , 416 + 7 - (7 * this.scoreText.length()), 150.0f, 14.0f, 18.0f);
                        GameAssets.ballAnimation.drawText(this.batcher, this.opponentScoreText , 64 + 7 - (7 * this.opponentScoreText.length()), 150.0f, 14.0f, 18.0f);
                    } else {
                        // Solo layout: score, upgradeLevel and (when sfxEnabled is false) maxLevel
                        // stack at y 242, 172 and 102, right-aligned at 6 per character.
                        GameAssets.ballAnimation.drawText(this.batcher, this.scoreText, 416 + 6 - (6 * this.scoreText.length()), 242.0f, 12.0f, 15.0f);
                        if (this.match.popup.status == 0) {
                            GameAssets.ballAnimation.drawText(this.batcher, "" + SaveState.upgradeLevel, 416 + 6 - (6 * ("" + SaveState.upgradeLevel).length()), 172.0f, 12.0f, 15.0f);
                        }
                        if (!SaveState.sfxEnabled) {
                            GameAssets.ballAnimation.drawText(this.batcher, "" + SaveState.maxLevel, 416 + 6 - (6 * ("" + SaveState.maxLevel).length()), 102.0f, 12.0f, 15.0f);
                        }
                    }

                        // Modes 1 and 3 label both fighters. In mode 1 with two players the
                        // function returns after P2 and P1, so "YOU" is not drawn. In mode 3 the
                        // opponent's name follows armor + 1; for example armor 2 shows "CAL", and
                        // armor -1 or savedLevel 1 shows "BEN".
                        if (SaveState.lastScore == 1 || SaveState.lastScore == 3) {
                            if (SaveState.lastScore == 1) {
                                if (SaveState.pendingBonus != 0) {
                                    this.batcher.drawSprite(64, 220, 50, 15, GameAssets.ballMarker);
                                    GameAssets.smallAnimation.drawText(this.batcher, "P2", 59.0f, 220.0f, 10.0f, 12.0f);
                                    this.batcher.drawSprite(416, 220, 50, 15, GameAssets.ballMarker);
                                    GameAssets.smallAnimation.drawText(this.batcher, "P1", 411.0f, 220.0f, 10.0f, 12.0f);
                                    return;
                                }
                                this.batcher.drawSprite(64, 220, 50, 15, GameAssets.ballMarker);
                                GameAssets.smallAnimation.drawText(this.batcher, "CPU", 54.0f, 220.0f, 10.0f, 12.0f);
                            }else if(SaveState.armor + 1 == 0 ||SaveState.savedLevel == 1) {
                                this.batcher.drawSprite(64, 220, 50, 15, GameAssets.ballMarker);
                                GameAssets.smallAnimation.drawText(this.batcher, "BEN", 54.0f, 220.0f, 10.0f, 12.0f);
                            } else if(SaveState.armor + 1 == 1) {
                                this.batcher.drawSprite(64, 220, 50, 15, GameAssets.ballMarker);
                                GameAssets.smallAnimation.drawText(this.batcher, "JIM", 54.0f, 220.0f, 10.0f, 12.0f);
                            } else if(SaveState.armor + 1 == 2) {
                                this.batcher.drawSprite(64, 220, 50, 15, GameAssets.ballMarker);
                                GameAssets.smallAnimation.drawText(this.batcher, "CAL", 54.0f, 220.0f, 10.0f, 12.0f);
                            } else if(SaveState.armor + 1 == 3) {
                                this.batcher.drawSprite(64, 220, 50, 15, GameAssets.ballMarker);
                                GameAssets.smallAnimation.drawText(this.batcher, "LEE", 54.0f, 220.0f, 10.0f, 12.0f);
                            } else if(SaveState.armor + 1 == 4) {
                                this.batcher.drawSprite(64, 220, 50, 15, GameAssets.ballMarker);
                                GameAssets.smallAnimation.drawText(this.batcher, "KIM", 54.0f, 220.0f, 10.0f, 12.0f);
                            } else if(SaveState.armor + 1 == 5) {
                                this.batcher.drawSprite(64, 220, 50, 15, GameAssets.ballMarker);
                                GameAssets.smallAnimation.drawText(this.batcher, "KAY", 54.0f, 220.0f, 10.0f, 12.0f);
                            } else if(SaveState.armor + 1 == 6) {
                                this.batcher.drawSprite(64, 220, 50, 15, GameAssets.ballMarker);
                                GameAssets.smallAnimation.drawText(this.batcher, "DON", 54.0f, 220.0f, 10.0f, 12.0f);
                            }
                            this.batcher.drawSprite(416, 220, 50, 15, GameAssets.ballMarker);
                            GameAssets.smallAnimation.drawText(this.batcher, "YOU", 406.0f, 220.0f, 10.0f, 12.0f);
                        }else if(SaveState.lastScore == 0){

                            this.batcher.drawSprite(416, 220, 60, 15, GameAssets.ballMarker);
                            GameAssets.smallAnimation.drawText(this.batcher, "SCORE", 396.0f, 220.0f, 10.0f, 12.0f);

                            this.batcher.drawSprite(416, 150, 60, 15, GameAssets.ballMarker);
                            GameAssets.smallAnimation.drawText(this.batcher, "BEST", 401.0f, 150.0f, 10.0f, 12.0f);

                            if(!SaveState.sfxEnabled){
                                this.batcher.drawSprite(416, 80, 60, 15, GameAssets.ballMarker);
                                GameAssets.smallAnimation.drawText(this.batcher, "EVER", 401.0f, 80.0f, 10.0f, 12.0f);
                            }

                            if(MainActivity.instance.leaderboardState == 1){

                                GameAssets.ballAnimation.drawText(this.batcher, "" + MainActivity.instance.rankText, 64 + 6 - (6 * ("" + MainActivity.instance.rankText).length()), 188.0f, 12.0f, 15.0f);

                                this.batcher.drawSprite(64, 165, 60, 15, GameAssets.ballMarker);
                                GameAssets.smallAnimation.drawText(this.batcher, "RANK", 49.0f, 165.0f, 10.0f, 12.0f);

                                    if (SaveState.musicOn == 0) {
                                        GameAssets.ballAnimation.drawText(this.batcher, "DAILY", 45.0f, 144.0f, 10.0f, 12.0f);
                                    } else {
                                        GameAssets.ballAnimation.drawText(this.batcher, "WEEKLY", 40.0f, 144.0f, 10.0f, 12.0f);
                                    }
                        }else{
                                this.batcher.drawSprite(64, 165, 60, 15, GameAssets.ballMarker);
                                GameAssets.smallAnimation.drawText(this.batcher, "CHECK", 44.0f, 165.0f, 10.0f, 12.0f);
                                GameAssets.ballAnimation.drawText(this.batcher, "RANK", 50.0f, 144.0f, 10.0f, 12.0f);
                            }
                        }
            }

    }


    /**
     * Paused and game over draw only a blank character, so just the renderer's world view shows.
     */
    private void drawSpacer(){

        GameAssets.smallAnimation.drawText(this.batcher, " ", 0.0f, 0.0f, 4.0f, 4.0f);
    }


    /**
     * Ready-state overlay: the score text at the top-left corner.
     */
    private void drawCurrentScore(){

        GameAssets.ballAnimation.drawText(this.batcher, this.scoreText, 16.0f, 465.0f, 14.0f, 14.0f);
    }

    /**
     * Results overlay with three layouts by mode. Solo (lastScore 0) shows the score with either a
     * three-row leaderboard or a best score and a sign-in prompt. Modes other than 1 and 2 show
     * cups, medals and a seven-step progress track. Modes 1 and 2 show either the series outcome
     * or the latest game's result with both tallies.
     */
    private void drawResultScreen(){

                if(SaveState.lastScore == 0){
                    scoreText = "" + this.match.hitCount;
                    // Centres by half the text width: "123" gives 240 - 84 / 2 + 15 = 213.
                    GameAssets.ballAnimation.drawText(this.batcher, "" + this.scoreText, 240 -28*this.scoreText.length()/2 + 15, 258.0f, 24.5f, 32.0f);

                    // The three leaderboard rows sit at y 180, 155 and 130, and the highlight goes
                    // to myRank * 25 + 155: myRank 1 gives 180, 0 gives 155, -1 gives 130, and -2
                    // draws no highlight. The row text checks below use the same rank values.
                    if(MainActivity.instance.leaderboardState == 1){
                        this.batcher.drawSprite(344,260, 34,26,GameAssets.cornerSprite,(1.0f-this.match.resultFade) * 0.7f);
                        this.batcher.drawSprite(132, 258, 28.6f,34,GameAssets.playIconLarge,(1.0f-this.match.resultFade) * 0.7f);

                        this.batcher.drawSprite(240, 210, 274,25,GameAssets.ballMarker);
                        if(SaveState.musicOn == 1) {
                            GameAssets.smallAnimation.drawText(this.batcher, "Weekly Global Score", 132.0f, 210.0f, 12.0f, 15.0f);
                        }else {
                            GameAssets.smallAnimation.drawText(this.batcher, "Daily Global Score", 138.0f, 210.0f, 12.0f, 15.0f);
                        }
                        this.batcher.drawSprite(240, 180, 274,25,GameAssets.ballMarker, 0.4f);
                        this.batcher.drawSprite(240, 155, 274,25,GameAssets.ballMarker, 0.4f);
                        this.batcher.drawSprite(240, 130, 274,25,GameAssets.ballMarker, 0.4f);

                        if(MainActivity.instance.myRank != -2){
                            this.batcher.drawSprite(240, MainActivity.instance.myRank * 25 + 155, 274,25,GameAssets.ballMarker);
                        }

                        if(MainActivity.instance.myRank == 1){
                            GameAssets.smallAnimation.drawText(this.batcher,  MainActivity.instance.firstScoreText, 114.0f, 180.0f, 12.0f, 16.0f);
                        }else{
                            GameAssets.ballAnimation.drawText(this.batcher,  MainActivity.instance.firstScoreText, 114.0f, 180.0f, 12.0f, 15.0f, 0.7f);
                        }

                        if(MainActivity.instance.firstScore == -1){
                            if(MainActivity.instance.myRank == 1){
                                this.batcher.drawSprite(340,180, 12,15, GameAssets.checkOff);
                            }else {
                                this.batcher.drawSprite(340, 180, 12, 15, GameAssets.checkOff, 0.4f);
                            }
                        }

                        if(MainActivity.instance.myRank == 0){
                            GameAssets.smallAnimation.drawText(this.batcher,  MainActivity.instance.secondScoreText, 114.0f, 155.0f, 12.0f, 16.0f);
                        }else{
                            GameAssets.ballAnimation.drawText(this.batcher,  MainActivity.instance.secondScoreText, 114.0f, 155.0f, 12.0f, 15.0f, 0.7f);
                        }

                        if(MainActivity.instance.secondScore == -1){
                            if(MainActivity.instance.myRank == 0){
                                this.batcher.drawSprite(340,155, 12,15, GameAssets.checkOff);
                            }else {
                                this.batcher.drawSprite(340, 155, 12, 15, GameAssets.checkOff, 0.4f);
                            }
                        }else if(MainActivity.instance.secondScore == -2){
                            if(MainActivity.instance.myRank == 0){
                                // A negative height draws the sprite mirrored vertically.
                                this.batcher.drawSprite(340,155, 12,-15, GameAssets.checkOff);
                            }else {
                                this.batcher.drawSprite(340,155, 12,-15, GameAssets.checkOff, 0.4f);
                            }
                        }

                        if(MainActivity.instance.myRank == -1){
                            GameAssets.smallAnimation.drawText(this.batcher,  MainActivity.instance.thirdScoreText, 114.0f, 130.0f, 12.0f, 16.0f);
                        }else{
                            GameAssets.ballAnimation.drawText(this.batcher,  MainActivity.instance.thirdScoreText, 114.0f, 130.0f, 12.0f, 15.0f, 0.7f);
                        }

                        if(MainActivity.instance.thirdScore == -2){
                            if(MainActivity.instance.myRank == -1){
                                this.batcher.drawSprite(340,130, 12,-15, GameAssets.checkOff);
                            }else {
                                this.batcher.drawSprite(340,130, 12,-15, GameAssets.checkOff, 0.4f);
                            }
                        }

                        // "RANK " adds five characters to the width: rankText "12" starts at 245 -
                        // 8 * 7 = 189.
                        GameAssets.ballAnimation.drawText(this.batcher, "RANK " + MainActivity.instance.rankText, (245 - (8 * (5 + MainActivity.instance.rankText.length()))), 82.0f, 16.0f, 20.0f, (1.0f-this.match.resultFade) * 0.8f);

                        GameAssets.smallAnimation.drawText(this.batcher,  "Tap To Retry" , 184, 26.0f, 9.6f, 12.0f,(1.0f-this.match.resultFade) * 0.8f);

                        if(introFrames == 0){
                            this.bestText = "BEST " + SaveState.maxLevel;
                            this.batcher.drawSprite(240, 290, (10 * this.bestText.length() + 16),22,GameAssets.ballMarker,(1.0f-this.match.resultFade));
                            GameAssets.smallAnimation.drawText(this.batcher, this.bestText , (244.5f - (5 * this.bestText.length())), 290.0f, 10.0f, 12.0f,(1.0f-this.match.resultFade) * 0.9f);
                        }

                    } else {
                        // Without a leaderboard, the best score shows only when maxLevel is above
                        // 0. The prompt depends on sign-in, and an exception from those calls
                        // falls back to the retry text.
                        this.batcher.drawSprite(240, 225, 270,10,GameAssets.ballMarker,(1.0f-this.match.resultFade) * 0.4f);

                        this.batcher.drawSprite(347, 140, 34,26,GameAssets.cornerSprite,(1.0f-this.match.resultFade) * 0.7f);
                        this.batcher.drawSprite(132, 139, 28.6f,34,GameAssets.playIconLarge,(1.0f-this.match.resultFade) * 0.7f);

                        if(SaveState.maxLevel > 0){
                            this.bestText = "" + SaveState.maxLevel;

                            GameAssets.ballAnimation.drawText(this.batcher, this.bestText, 240 - (7.5f * this.bestText.length()) + 3.4f, 185.0f, 15.0f, 20.0f,(1.0f-this.match.resultFade) * 0.7f);
                            GameAssets.ballAnimation.drawText(this.batcher, "Best",        222.8f, 162.0f, 10.0f, 10.0f,(1.0f-this.match.resultFade) * 0.7f);
                        }

                        this.batcher.drawSprite(240, 105, 270,10,GameAssets.ballMarker,(1.0f-this.match.resultFade) * 0.4f);
                        try {
                            if(MainActivity.instance.isSignedIn() && MainActivity.instance.signInClient != null){
                                GameAssets.ballAnimation.drawText(this.batcher,  "Tap To Retry" , 172, 74.0f, 12.0f, 15.0f,(1.0f-this.match.resultFade) * 0.8f);

                            }else{
                                GameAssets.ballAnimation.drawText(this.batcher, "CHECK YOUR GLOBAL RANK", 114, 74.0f, 12.0f, 15.0f,(1.0f-this.match.resultFade) * 0.8f);
                                GameAssets.smallAnimation.drawText(this.batcher,  "Tap To Retry" , 184, 26.0f, 9.6f, 12.0f,(1.0f-this.match.resultFade) * 0.8f);
                            }
                        }catch(Exception e){
                            GameAssets.ballAnimation.drawText(this.batcher,  "Tap To Retry" , 172, 74.0f, 12.0f, 15.0f,(1.0f-this.match.resultFade) * 0.8f);
                        }
                    }

                }
                else if(SaveState.lastScore != 1 && SaveState.lastScore != 2) {

                    scoreText = "" + this.match.hitCount;
                    // Centred at 10 units per character, so "7" starts at 234.
                    GameAssets.ballAnimation.drawText(this.batcher, "" + this.scoreText, 244 - 20*this.scoreText.length()/2, 269.0f, 20.0f, 28.0f, 0.4f);

                    // The left panel counts cups and the right one shows medalLevel; the medal
                    // icon is bronze for 1 or less, silver for 2 and gold above 2.
                    this.batcher.drawSprite(110, 170,76,80, GameAssets.toggleOff);
                    GameAssets.smallAnimation.drawText(this.batcher, "" + SaveState.cupsWon, 118 - ("" + SaveState.cupsWon).length() * 9, 170.0f, 18.0f, 24.0f, 0.9f);
                    this.batcher.drawSprite(364, 170,76,80, GameAssets.toggleOff);
                    GameAssets.smallAnimation.drawText(this.batcher, "" + SaveState.medalLevel, 372 - ("" + SaveState.medalLevel).length() * 9, 170.0f, 18.0f, 24.0f, 0.9f);
                    this.batcher.drawSprite(110, 233, 25, 30, GameAssets.cupIcon, 1.0f - this.match.resultFade);

                    if(SaveState.medalLevel <= 1){
                        this.batcher.drawSprite(364, 232, 18, 30, GameAssets.bronzeMedal, 1.0f - this.match.resultFade);
                    }else if(SaveState.medalLevel > 2){
                        this.batcher.drawSprite(364, 232, 18, 30, GameAssets.goldMedal, 1.0f - this.match.resultFade);
                    }else{
                        this.batcher.drawSprite(364, 232, 18, 30, GameAssets.silverMedal, 1.0f - this.match.resultFade);
                    }

                    // every third cup also earns a medal
                    if(SaveState.armor >= 7 && SaveState.cupsWon % 3 == 0 && SaveState.medalLevel > 0){
                        // For example cupsWon 6 with medalLevel 2 draws a pulsing silver medal,
                        // while cupsWon 4 falls to the pulsing cup below.
                        if(SaveState.medalLevel <= 1){
                            this.batcher.drawSprite(232, 120, pulse * 40, pulse * 80, GameAssets.bronzeMedal);
                        }else if(SaveState.medalLevel > 2){
                            this.batcher.drawSprite(232, 120, pulse * 40, pulse * 80, GameAssets.goldMedal);
                        }else{
                            this.batcher.drawSprite(232, 120, pulse * 40, pulse * 80, GameAssets.silverMedal);
                        }
                    }else if(SaveState.armor >= 7){
                        this.batcher.drawSprite(232, 120, pulse * 36, pulse * 44, 10, GameAssets.cupIcon);
                    }

                    // Seven steps of 68.57 span 480 units: armor 3 puts the fighter at 3 * 68.57 +
                    // 10 = 215.71. At 7 or more the fighter is mirrored beside the cup at x 468.
                    if(SaveState.armor < 7){
                        this.batcher.drawSprite(468, 71, 20, 32, GameAssets.cupIcon);
                        this.batcher.drawSprite(SaveState.armor * 68.57f + 10, 75.5f, 18.75f, 50, GameAssets.progressFighter, 1.0f - this.match.resultFade);
                        this.batcher.drawSprite(SaveState.armor * 68.57f + 10, 81.5f, 4.6875f, 45, -250, GameAssets.progressGlove, 1.0f - this.match.resultFade);
                    }else{
                        this.batcher.drawSprite(468, 75.5f, -18.75f, 50, GameAssets.progressFighter, 1.0f - this.match.resultFade);
                        this.batcher.drawSprite(468, 81.5f, -4.6875f, 45, 250, GameAssets.progressGlove, 1.0f - this.match.resultFade);
                        this.batcher.drawSprite(448, 101, 20, 32, GameAssets.cupIcon);
                    }

                    this.batcher.drawSprite(240, 53, 490, 5, GameAssets.ballMarker);
                    // Dots run from x 0 to 411.4, and every index up to and including armor is
                    // filled, so armor 0 already fills the first dot.
                    for(countH = 0; countH < 7; countH++){
                        if(countH <= SaveState.armor){
                            this.batcher.drawSprite(countH * 68.57f, 53, 10.76f, 10, GameAssets.dotFilled);
                        }else{
                            this.batcher.drawSprite(countH * 68.57f, 53, 10.76f, 10, GameAssets.dotEmpty);
                        }
                    }

                    // resetPending is 1 after the pre-match right-strip jump, which shows "YOUR
                    // STATS" instead of a win message.
                    if(this.match.lastWinner == 0){
                        GameAssets.ballAnimation.drawText(this.batcher, "YOU LOST", 193.0f, 170.0f, 12.0f, 16.0f);
                    }else if(BoxingMatch.resetPending == 0){
                        if(SaveState.armor >= 7){
                            if(SaveState.cupsWon % 3 == 0 && SaveState.medalLevel > 0){
                                GameAssets.ballAnimation.drawText(this.batcher, "MEDAL WON", 186.0f, 180.0f, 12.0f, 16.0f);
                            }else{
                                GameAssets.ballAnimation.drawText(this.batcher, "CUP WON", 198.0f, 180.0f, 12.0f, 16.0f);
                            }
                        }else{
                            GameAssets.ballAnimation.drawText(this.batcher, "YOU WON", 198.0f, 170.0f, 12.0f, 16.0f);
                        }
                    }else{
                        GameAssets.ballAnimation.drawText(this.batcher, "YOUR STATS", 182.0f, 170.0f, 12.0f, 16.0f);
                    }

                    // Medal hints after a full track: medalLevel 0 asks for bronze, 1 for silver,
                    // 2 for gold. Level 3 or above, or an unfinished track, shows ">>>".
                    if(SaveState.armor >= 7 && SaveState.medalLevel < 3){
                        if(SaveState.medalLevel < 1){
                            GameAssets.smallAnimation.drawText(this.batcher, "WIN 3 CUPS TO GET BRONZE", 33.0f, 24.0f, 18.0f, 22.0f, (1.0f-this.match.resultFade) * 0.8f);
                        }else if(SaveState.medalLevel >= 2){
                            if(SaveState.medalLevel < 3){
                                GameAssets.smallAnimation.drawText(this.batcher, "WIN 9 CUPS TO GET GOLD", 51.0f, 24.0f, 18.0f, 22.0f, (1.0f-this.match.resultFade) * 0.8f);
                            }
                        }else{
                            GameAssets.smallAnimation.drawText(this.batcher, "WIN 6 CUPS TO GET SILVER", 33.0f, 24.0f, 18.0f, 22.0f, (1.0f-this.match.resultFade) * 0.8f);
                        }
                    }else{
                        GameAssets.smallAnimation.drawText(this.batcher, ">>>", 210.0f, 23.0f, 24.0f, 30.0f, (1.0f-this.match.resultFade) * 0.8f);
                    }
                }
                else {

                    // A finished series: for example 0-2 takes the first branch below, 1-1-1 (sum
                    // 3 with equal wins) takes the draw branch, and 2-1 takes the last branch.
                    if(BoxingMatch.playerWins + BoxingMatch.opponentWins >= 3 || BoxingMatch.playerWins - BoxingMatch.opponentWins <= -2 || BoxingMatch.playerWins - BoxingMatch.opponentWins >= 2 ){
                        if(BoxingMatch.opponentWins > BoxingMatch.playerWins){
                            this.batcher.drawSprite(114,146, 170, 200,GameAssets.optionUp);

                            if(SaveState.pendingBonus == 0){
                                GameAssets.ballAnimation.drawText(this.batcher, "SERIES WON", 240, 148.0f, 16.0f, 20.0f, 0.9f);
                            }else{
                                GameAssets.ballAnimation.drawText(this.batcher, "  P1 WON  ", 240, 148.0f, 16.0f, 20.0f, 0.9f);
                            }
                            // disconnection found
                            if(SaveState.vibrationOn != 0){
                                GameAssets.ballAnimation.drawText(this.batcher,  "Player Left" , 280.8f, 110.0f, 9.6f, 12.0f,(1.0f-this.match.resultFade) * 0.4f);
                            }else{
                                if(SaveState.pendingBonus == 0){

                                    GameAssets.ballAnimation.drawText(this.batcher, "New Series", 276, 110.0f, 9.6f, 12.0f, (1.0f-this.match.resultFade) * 0.4f);
                                }else{
                                    GameAssets.ballAnimation.drawText(this.batcher, "New Series", 272, 116.0f, 9.6f, 12.0f, (1.0f-this.match.resultFade) * 0.4f);
                                }
                            }

                        }else if(BoxingMatch.opponentWins >= BoxingMatch.playerWins){
                            this.batcher.drawSprite(104,148, 170, 200,-30.0f,GameAssets.optionUp);
                            GameAssets.ballAnimation.drawText(this.batcher, "SERIES DRAW", 240, 148.0f, 16.0f, 20.0f, 0.9f);
                            GameAssets.ballAnimation.drawText(this.batcher, "New Series", 278, 110.0f, 9.6f, 12.0f, (1.0f-this.match.resultFade) * 0.4f);

                        }else{
                            if(SaveState.pendingBonus == 0){
                                this.batcher.drawSprite(120,148, 170, 200,30.0f,GameAssets.optionUp);
                            }else{
                                this.batcher.drawSprite(114,146, 170, 200,GameAssets.optionUp);
                            }

                            if(SaveState.pendingBonus == 0){
                                GameAssets.ballAnimation.drawText(this.batcher, "SERIES LOST", 234, 164.0f, 16.0f, 20.0f, 0.9f);
                            }else{
                                GameAssets.ballAnimation.drawText(this.batcher, "  P2 WON  ", 240, 148.0f, 16.0f, 20.0f, 0.9f);
                            }
                            if(SaveState.vibrationOn == 0){

                                GameAssets.ballAnimation.drawText(this.batcher, "New Series", 272, 116.0f, 9.6f, 12.0f, (1.0f-this.match.resultFade) * 0.4f);
                            }else {
                                // disconnection found
                                GameAssets.ballAnimation.drawText(this.batcher, "Disconnected", 281.6f, 126.0f, 9.6f, 12.0f, (1.0f-this.match.resultFade) * 0.4f);
                            }
                        }
                    }else{

                        scoreText = "" + this.match.hitCount;
                        GameAssets.ballAnimation.drawText(this.batcher, "" + this.scoreText, 244 - 20*this.scoreText.length()/2, 269.0f, 20.0f, 28.0f, 0.4f);

                        if(SaveState.lastScore != 3){
                            GameAssets.ballAnimation.drawText(this.batcher, "" + this.opponentScoreText , 244 - 20*this.opponentScoreText.length()/2, 80.0f, 20.0f, 28.0f, 0.4f);
                        }

                        // lastWinner 0 and 1 pick a side, and any other value is shown as a draw.
                        if (this.match.lastWinner == 0) {
                            if(SaveState.pendingBonus != 0){
                                GameAssets.ballAnimation.drawText(this.batcher, "P2 WON", 204.0f, 170.0f, 12.0f, 16.0f);
                            }else{
                                GameAssets.ballAnimation.drawText(this.batcher, "YOU LOST", 198.0f, 170.0f, 12.0f, 16.0f);
                            }
                        } else {
                            if (this.match.lastWinner == 1) {
                                if(SaveState.pendingBonus != 0){
                                    GameAssets.ballAnimation.drawText(this.batcher, "P1 WON", 204.0f, 170.0f, 12.0f, 16.0f);
                                }else{
                                    GameAssets.ballAnimation.drawText(this.batcher, "YOU WON", 198.0f, 170.0f, 12.0f, 16.0f);
                                }
                            }
                            else {
                                GameAssets.ballAnimation.drawText(this.batcher, "MATCH DRAW", 180.0f, 170.0f, 12.0f, 16.0f);
                            }
                        }

                        this.batcher.drawSprite(120, 170,76,80, GameAssets.toggleOff);
                        GameAssets.smallAnimation.drawText(this.batcher, "" +BoxingMatch.playerWins, 128 - ("" + BoxingMatch.opponentWins).length() * 7.5f, 170.0f, 18.0f, 24.0f, 0.9f);

                        this.batcher.drawSprite(360, 170,76,80, GameAssets.toggleOff);
                        GameAssets.smallAnimation.drawText(this.batcher, "" +BoxingMatch.opponentWins, 368 - ("" + BoxingMatch.playerWins).length() * 7.5f, 170.0f, 18.0f, 24.0f, 0.9f);

                        if(SaveState.lastScore != 3){
                            if(SaveState.pendingBonus != 0){
                                GameAssets.ballAnimation.drawText(this.batcher, "P2", 114.0f, 226.0f, 12.0f, 16.0f, 0.9f);
                            }else{
                                GameAssets.ballAnimation.drawText(this.batcher, "CPU", 108.0f, 226.0f, 12.0f, 16.0f, 0.9f);
                            }
                        }else{
                            GameAssets.ballAnimation.drawText(this.batcher, "WON", 108.0f, 226.0f, 12.0f, 16.0f, 0.9f);
                        }

                        if(SaveState.lastScore == 1){
                            if(SaveState.pendingBonus != 0){
                                GameAssets.ballAnimation.drawText(this.batcher, "P1", 354.0f, 226.0f, 12.0f, 16.0f, 0.9f);
                            }else{
                                GameAssets.ballAnimation.drawText(this.batcher, "YOU", 348.0f, 226.0f, 12.0f, 16.0f, 0.9f);
                            }
                        }else if(SaveState.lastScore == 2){
                            // Online play labels the right side "NET".
                            GameAssets.ballAnimation.drawText(this.batcher, "NET", 348.0f, 226.0f, 12.0f, 16.0f, 0.9f);
                        }

                        GameAssets.smallAnimation.drawText(this.batcher, "SERIES OF 3 GAMES", (142 ), 24.0f, 12.0f, 15.0f,(1.0f-this.match.resultFade) * 0.8f);
                    }

            }

            // The banner sits at the same spot as the solo "BEST" line, which is drawn only when
            // introFrames is 0.
            if(introFrames == 1 && SaveState.lastScore == 0){
                this.batcher.drawSprite(240, 290, 80, 27,GameAssets.titleBanner);
            }

    }

    /**
     * Only the running state can be paused; any other state is left as it is.
     */
    @Override
    public void pause() {
        if(this.state == STATE_RUNNING) {
            this.state = STATE_PAUSED;
        }
    }

    @Override
    public void update(float delta){

        if(this.restartFlag == 1) {
            game.setScreen(new GameRegistry(game, 0, 1, false));
            return;
        }

        this.flasherA.update(delta);
        this.flasherB.update(delta);
        this.flasherC.update(delta);
        this.shaker.animate(delta);

        // For example pulse 0.95 falling at 0.1 per second reaches 0.9 after half a second, then
        // turns and rises.
        this.pulse += 0.1f * delta * pulseDir;
        if(this.pulse < 0.9f){
            pulse = 0.9f;
            pulseDir = 1;
        }else if(pulse > 1.0f){
            pulse = 1.0f;
            pulseDir = -1;
        }

        if(this.bonusTimer > 0.0f){
            this.bonusTimer -= 0.3f * delta;
            if(this.bonusTimer < 0.0f){
                this.bonusTimer = 0.0f;
            }
        }

        wobble += 10.0f * delta * wobbleDir;
        if(wobble < -20){
            wobble = -20;
            wobbleDir = 1;
        }else if(wobble > 20){
            wobble = 20;
            wobbleDir = -1;
        }

        // In the running state, updateMatch adjusts the volume again after this, so its value is
        // the one that stands for that update.
        if(SaveState.musicEnabled){
            if(state != STATE_SCORE && state != STATE_VICTORY){
                if(match.hitCount < 3)
                    SaveState.fadeVolumeUpSlow(delta);
                else
                    SaveState.lowerVolume(delta);
            }else{
                SaveState.fadeVolumeUp(delta);
            }
        }
        try{
        // The handlers get 0.017 instead of delta, so match timing follows the number of updates:
        // 60 updates count as 1.02 seconds whatever the frame rate.
        this.elapsed += 0.017f;
        // Paused and game over share the menu handler; score and victory share the results
        // handler.
        switch (this.state){
            case STATE_LOADING:
                beginGame(0.017f);
                break;
            case STATE_RUNNING:
                updateMatch(0.017f);
                break;
            case STATE_PAUSED:
            case STATE_GAME_OVER:
                handleMenuTouch();
                break;
            case STATE_READY:
                setReadyState();
                break;
            case STATE_SCORE:
            case STATE_VICTORY:
                updateResults(0.017f);
                break;
            default:
                break;
        }

        // Handled after the state handler so a back press takes effect inside update rather than
        // in the callback.
        if(this.pendingLeave == 1) {
            this.pendingLeave = 0;
            leaveGame();
        }
        }catch (Exception e){

        }
    }

    @Override
    public void backPressed() {
        pendingLeave = 1;
    }

    @Override
    public void present(float delta){
        try{
        this.gl = this.glGraphics.getGL();
        this.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        this.gl.glEnable(GL10.GL_TEXTURE_2D);
        this.renderer.update(delta);

        this.viewport.setViewportAndMatrices();
        this.gl.glEnable(GL10.GL_BLEND);
        this.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        this.batcher.beginBatch(GameAssets.myItemsSheet);

        switch(this.state){
            case STATE_LOADING:
                drawTitle(delta);
                break;
            case STATE_RUNNING:
                drawReadyScreen();
                break;
            case STATE_PAUSED:
            case STATE_GAME_OVER:
                drawSpacer();
                break;
            case STATE_READY:
                drawCurrentScore();
                break;
            case STATE_SCORE:
            case STATE_VICTORY:
                drawResultScreen();
                break;
            default:
                break;
        }

        if(SaveState.hearts == 0 ){
            // This cover appears only before a round, with sfxEnabled false, savedStage at 20 or
            // more and hearts still 0.
            if(!SaveState.sfxEnabled && this.match.activeRound == -1 && SaveState.savedStage >= 20){

                this.batcher.drawSprite(440,280, 960,560, GameAssets.sideRailShort,0.7f);
            }
        }
        if(this.flasherA.active != 0) {
            this.batcher.drawSprite(240,160, 490,326,GameAssets.ballMarker, this.flasherA.alpha);
        }

        if(this.bonusTimer > 0.0f){
            this.batcher.drawSprite(240,160, 490,326,GameAssets.selectorIcon, this.bonusTimer);
            // Centred at 15 per character: "40 BONUS COINS" has 14 characters, so it starts at 255
            // - 210 = 45.
            GameAssets.ballAnimation.drawText(this.batcher, this.bonusText, 255 - (15 * this.bonusText.length()),160, 30, 50, this.bonusTimer);
        }

        if(SaveState.volumeLevel != 0.0f){
            // volumeLevel serves as the alpha of a full-screen cover while it is nonzero.
            this.batcher.drawSprite(240,160, 490,330,GameAssets.ballMarker, SaveState.volumeLevel);
        }
        this.batcher.endBatch();
        this.gl.glDisable(GL10.GL_BLEND);
        }catch (Exception e){

        }
    }

    @Override
    public void resume() {
        if(this.state == STATE_PAUSED) {
            this.state = STATE_RUNNING;
        }
    }

    @Override
    public void dispose() {
    }

    /**
     * Before a round, leaving either shows an ad (when confirmExit is set) or signs out, stops
     * music, clears the series, saves and exits. During or after a round, it first closes an open
     * popup. Otherwise it leaves any online room, saves a chase game, resets the mode fields and
     * replaces this screen with a fresh solo one.
     */
    public void leaveGame(){
        if(this.match.activeRound == -1){

            if(com.bravevan.allblack.MainActivity.config.confirmExit) {
                SocialHelper.showAd();
            }else{
                MainActivity.instance.postSignOut();
                if(SaveState.musicEnabled) {
                    if(GameAssets.music.isPlaying()){
                        GameAssets.music.stop();
                    }
                }
                BoxingMatch.playerWins = 0;
                BoxingMatch.opponentWins = 0;
                SaveState.saveSettings(GameAssets.game.getFileIO(), SaveState.maxLevel);

                GameAssets.exitGame();
            }
        }else{
            if (this.match.popup.status != 0) {
                this.match.popup.stop();
                this.match.popupState = 0;
                return;
            }else{
                GameAssets.music.setVolume(1.0f);
                if(SaveState.lastScore == 2){
                    // An online match left before it finishes, with remote status 0 and matchTime
                    // at most 20, sends a signal and sets vibrationOn to 3, then returns without
                    // replacing the screen; that flag later drives the disconnect texts and the
                    // online restart path in updateResults.
                    if(this.match.matchState != 2 && match.remote.status == 0 && match.matchTime <= 20) {
                        this.match.sendSignal(0x00, 1);
                        SaveState.vibrationOn = 3;
                        MainActivity.instance.postLeaveRoom();
                        return;
                    }
                    MainActivity.instance.postLeaveRoom();
                    BoxingMatch.pendingSide = -1;
                }
                if(SaveState.lastScore == 3 && this.match.matchState != 2){
                    // The saved totals include the amounts still pending in each counter.
                    SaveState.saveGame(GameAssets.game.getFileIO(),this.match.hitCount + this.match.playerCounter.pending, this.match.roundScore + this.match.opponentCounter.pending, 1);
                    SocialHelper.showToast("Game Saved");
                }

                if(SaveState.lastScore == 1){
                    shownScore = 0;
                }
                // resetRequest is a one-shot: when it is 1, it turns sfxEnabled off and is cleared
                // together with resetStage.
                if(SaveState.resetRequest == 1){
                    SaveState.sfxEnabled = false;
                    SaveState.resetRequest = 0;
                    SaveState.resetStage = 0;
                }
                SaveState.shields = 0;

                // Cleared before the replacement is built, and its constructor sets instance to
                // the new screen.
                instance = null;
                this.state = STATE_GAME_OVER;
                // Solo mode saves with upgradeLevel, while the exit path above saves with
                // maxLevel.
                if(SaveState.lastScore == 0){
                    SaveState.saveSettings(GameAssets.game.getFileIO(), SaveState.upgradeLevel);
                }
                sharedMatch = null;
                SaveState.lastScore = 0;
                SaveState.pendingBonus = 0;
                SaveState.vibrationOn = 0;
                // retry true also zeroes lastScore in the new constructor, so the fresh screen
                // opens on the pre-match solo layout.
                this.game.setScreen(new GameRegistry(this.game,0,1,true));
            }
        }
    }
}
