/*
 * Runs an online-play menu that coordinates with other code through public static fields: phase,
 * mode, onlineMode, nextAction and canPlayOnline. The constructor resets session state, requests
 * an ad load and decides whether an ad may be shown. Each update clamps the frame time and
 * animates a pulse scale. It then waits while phase is 1, and waits up to five more seconds for
 * the ad. After that it does exactly one of four things: schedule the ad, start a local game,
 * start an online game, or read taps. A tap stores a selection code in SaveManager.sessionFlag and
 * persists it. present draws either the button set or a pulsing "Please wait" label.
 */
package com.bravevan.allblack;

import android.opengl.GLES10;

import com.engine.android.framework.GameHost;
import com.engine.android.framework.gl.Camera;
import com.engine.android.framework.gl.SpriteBatch;
import com.engine.android.framework.input.TouchEvent;
import com.engine.android.framework.math.HitTest;
import com.engine.android.framework.math.Rectangle;
import com.engine.android.framework.math.Vector2;
import com.engine.android.framework.screen.Screen;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class OnlineMenuScreen extends Screen {

    public static Screen instance;
    /**
     * When phase is 1, update returns at once and present shows the wait label. Buttons appear
     * only when phase is 0 and the ad wait is over.
     */
    public static int phase;
    /**
     * When mode is 1, only the Sign In bar is shown and accepted; any other value shows three
     * buttons plus Sign Out.
     */
    public static int mode;
    public static int onlineMode;
    public static int isActive;
    public static int seed;
    public static Random random;
    public static int selection;

    /**
     * Reset to 0 in the constructor. When it becomes 1, update switches to a GameScreen whose last
     * argument is true.
     */
    public static int nextAction;
    /**
     * Set false once the ad show is requested, so this branch does not request it again on later
     * frames.
     */
    public static Boolean canPlayOnline;
    /**
     * Stays 1 until the ad wait ends; from then on it is 0 for this instance, which lets the
     * buttons and input through.
     */
    int firstFrame = 1;
    float elapsed = 0;
    /**
     * Oscillates between 0.9 and 1.0; present multiplies the title, wait button and text sizes by
     * it.
     */
    float pulse = 1f;
    float pulseDirection = -1f;

    GL10 gl;
    Camera renderer;
    SpriteBatch batch;
    Vector2 touchPoint;
    List<TouchEvent> touches;
    TouchEvent touch;
    int touchCount, touchIndex;

    Rectangle leftButton;
    Rectangle bottomBar;
    Rectangle centerButton;
    Rectangle rightButton;
    FadeSprite timer;

    public OnlineMenuScreen(GameHost host, int mode, int loadingState) {
        super(host);
        instance = this;
        nextAction = 0;
        renderer = new Camera(this.glGraphics, 12f, 8f);
        touchPoint = new Vector2();
        batch = new SpriteBatch(this.glGraphics, 2000);
        timer = new FadeSprite(2f, 0f);
        timer.start(0.5f, 0);
        random = new Random();
        // The seed is in the range 0 to 99999.
        seed = random.nextInt(100000);
        isActive = 1;
        onlineMode = 0;
        // The parameters shadow the static fields, so these assignments write the shared statics
        // through this.
        this.mode = mode;
        this.phase = loadingState;
        this.leftButton = new Rectangle(2.6f, 2, 3.25f, 1f);
        this.centerButton = new Rectangle(4.38f, 3.2f, 3.25f, 1f);
        this.rightButton = new Rectangle(6.1f, 2, 3.25f, 1f);
        // The bottom bar spans the full 12-unit width, matching the 1.2-tall bar drawn at y 0.6.
        this.bottomBar = new Rectangle(0, 0, 12f, 1.2f);
        SaveManager.sessionFlag = 0;
        MainActivity.instance.persistState();
        canPlayOnline = true;
        // Online play is refused only when a consent form exists and is not yet ready.
        if (MainActivity.instance.consentForm != null && !MainActivity.instance.isConsentReady()) canPlayOnline = false;
        MainActivity.adManager.scheduleLoad();
        GameRound.winCount = 0;
        GameRound.loseCount = 0;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void update(float deltaTime) {
        // For example, a 0.05 s frame counts as 0.017 s, so a stall advances the pulse and the
        // five-second wait by at most 0.017.
        if (deltaTime > 0.017f) deltaTime = 0.017f;
        timer.update(deltaTime);
        // The pulse changes by 0.1 per second, so one sweep between 0.9 and 1.0 takes about one
        // second of clamped time; the bounds checks reverse the direction.
        pulse += deltaTime * 0.1 * pulseDirection;
        if (pulse < 0.9f) {
            pulse = 0.9f;
            pulseDirection = 1f;
        } else if (pulse > 1.0f) {
            pulse = 1f;
            pulseDirection = -1f;
        }

        if (phase == 1) {
            // Holding elapsed at 0 makes the five-second ad wait start only once phase leaves 1.
            elapsed = 0;
            return;
        }
        elapsed += deltaTime;
        // Wait up to five seconds for the ad to load before accepting input
        if (firstFrame == 1 && elapsed < 5.0 && !MainActivity.adManager.loaded && MainActivity.adManager.adState != 0)
            return;
        firstFrame = 0;

        // Priority order: the ad show first, then a pending local start, then the online start,
        // and only otherwise input.
        if (MainActivity.adManager.loaded && canPlayOnline && onlineMode != 1) {
            MainActivity.adManager.scheduleShow(2);
            canPlayOnline = false;
        } else if (nextAction == 1) {
            SaveManager.menuChoice = 0;
            this.game.setScreen(new GameScreen(this.game, 0, 1, true));
        } else if (onlineMode == 1) {
            SaveManager.menuChoice = 2;
            // The start event gets a different name when bestLevel is still 0.
            ShareActions.eventNameStart = (SaveManager.bestLevel == 0) ? "OnlineGameStartedFirst" : "OnlineGameStarted";
            ShareActions.startEventLog();
            this.game.setScreen(new GameScreen(this.game, 0, 1, false));
        } else {
            this.touches = this.game.getInput().getTouchEvents();
            this.game.getInput().getKeyEvents();
            this.touchCount = this.touches.size();
            for (this.touchIndex = 0; this.touchIndex < this.touchCount; this.touchIndex++) {
                this.touch = this.touches.get(this.touchIndex);
                // Unlike the hub screen, this screen acts on type 0 events.
                if (this.touch.type == 0) {
                    this.touchPoint.set(this.touch.x, this.touch.y);
                    this.renderer.touchToWorld(this.touchPoint);
                    // The inner checks run in the order center, right, left, bottom, which gives
                    // codes 2, 4 and 3. The bottom bar gives 1 when mode is 0 and 0 otherwise.
                    if (HitTest.pointInRectangle(this.centerButton, this.touchPoint) || HitTest.pointInRectangle(this.rightButton, this.touchPoint) || HitTest.pointInRectangle(this.leftButton, this.touchPoint) || HitTest.pointInRectangle(this.bottomBar, this.touchPoint)) {
                        if (HitTest.pointInRectangle(this.centerButton, this.touchPoint)) {
                            AssetLoader.playSound(AssetLoader.sideRailShort);
                            this.selection = 2;
                        } else if (HitTest.pointInRectangle(this.rightButton, this.touchPoint)) {
                            AssetLoader.playSound(AssetLoader.sideRailShort);
                            this.selection = 4;
                        } else if (HitTest.pointInRectangle(this.leftButton, this.touchPoint)) {
                            AssetLoader.playSound(AssetLoader.sideRailShort);
                            this.selection = 3;
                        } else if (HitTest.pointInRectangle(this.bottomBar, this.touchPoint)) {
                            AssetLoader.playSound(AssetLoader.sideRailShort);
                            if (mode == 0) {
                                this.selection = 1;
                            } else {
                                this.selection = 0;
                            }
                        }
                        // When signed out only the bottom bar is active
                        if (mode != 1 || selection <= 1) {
                            // For example, in mode 1 a center tap sets selection 2, which is not
                            // saved, and the loop goes on; a bottom tap sets 0, which is saved.
                            // Because selection is static, an unsaved value stays until the next
                            // tap.
                            SaveManager.sessionFlag = selection;
                            MainActivity.instance.persistState();
                            // Stops at the first saved selection, so later events in the same
                            // frame are ignored.
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBack() {
        // Clears the shared flags and leaves the online session before switching to a GameScreen
        // whose last argument is true.
        isActive = 0;
        onlineMode = 0;
        MainActivity.instance.leaveOnlineSession();
        this.game.setScreen(new GameScreen(this.game, 0, 1, true));
    }

    @Override
    public void present(float deltaTime) {
        try {
            this.gl = this.glGraphics.getGL();
            GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
            GLES10.glEnable(GL10.GL_TEXTURE_2D);
            this.renderer.setViewportAndMatrices();
            GLES10.glEnable(GL10.GL_BLEND);
            GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            this.batch.beginBatch(AssetLoader.myItemsSheet);
            this.batch.drawSprite(6f, 4f, 12f, 8f, AssetLoader.dialogFrame);
            this.batch.drawSprite(6f, 0.6f, 12f, 1.2f, AssetLoader.optionLeft);

            if (phase == 0 && firstFrame == 0) {
                this.batch.drawSpriteWithAlpha(6.05f, 5.9f, 3.95f * pulse, 2.25f * pulse, AssetLoader.tabThree, pulse);
            } else {
                this.batch.drawSprite(6.05f, 5.9f, 3.95f, 2.25f, AssetLoader.tabThree);
            }

            // The sprite pair depends on levelCount (1, 2, or above 2); nothing is drawn for
            // values below 1. Both sprites sit at x 0.61 and differ in y and in the sign of their
            // height.
            if (SaveManager.levelCount == 1) {
                this.batch.drawSprite(0.61f, 6.02f, -0.3f, 0.45f, AssetLoader.arrowIcon);
                this.batch.drawSprite(0.61f, 3.1799998f, -0.3f, -0.45f, AssetLoader.arrowIcon);
            } else if (SaveManager.levelCount == 2) {
                this.batch.drawSprite(0.61f, 6.02f, -0.3f, 0.45f, AssetLoader.scorePanel);
                this.batch.drawSprite(0.61f, 3.1799998f, -0.3f, -0.45f, AssetLoader.scorePanel);
            } else if (SaveManager.levelCount > 2) {
                this.batch.drawSprite(0.61f, 6.02f, -0.3f, 0.45f, AssetLoader.backButton);
                this.batch.drawSprite(0.61f, 3.1799998f, -0.3f, -0.45f, AssetLoader.backButton);
            }
            if (phase == 0 && firstFrame == 0) {
                if (mode == 1) {
                    // Labels are offset left from their center by a glyph count times the 0.225
                    // glyph width; "Sign In" starts at 6.0 - 0.675 = 5.325.
                    AssetLoader.scoreBadge.drawText(this.batch, "Sign In", 6.0f - 3 * (0.225f), 0.6f, 0.225f, 0.3f, 0.9f);
                } else {
                    this.batch.drawSprite(4.3f, 2.4f, 3.25f, 0.7f, AssetLoader.tabFour);
                    this.batch.drawSprite(6f, 3.65f, 3.25f, 0.7f, AssetLoader.tabFour);
                    this.batch.drawSprite(7.7f, 2.4f, 3.25f, 0.7f, AssetLoader.tabFour);
                    AssetLoader.scoreBadge.drawText(this.batch, "See Invites", 4.3f - 5 * (0.225f), 2.4f, 0.225f, 0.3f, 0.9f);
                    AssetLoader.scoreBadge.drawText(this.batch, "vs Friend", 6.0f - 4 * (0.225f), 3.65f, 0.225f, 0.3f, 0.9f);
                    AssetLoader.scoreBadge.drawText(this.batch, "vs Random", 7.7f - 4 * (0.225f), 2.4f, 0.225f, 0.3f, 0.9f);
                    AssetLoader.scoreBadge.drawText(this.batch, "Sign Out", 6.0f - 4 * (0.225f), 0.6f, 0.225f, 0.3f, 0.9f);
                }
            } else {
                this.batch.drawSprite(6f, 3.75f, 3.25f * pulse, 0.7f * pulse, AssetLoader.tabFour);
                // The offset scales with pulse, so the shrinking text stays roughly centered on x
                // 6.
                AssetLoader.scoreBadge.drawText(this.batch, "Please wait", 6.0f - 5 * (pulse * 0.225f), 3.75f, pulse * 0.225f, pulse * 0.3f, 0.7f);
            }
            if (SaveManager.overlayAlpha != 0) {
                // Drawn one unit larger than the 12 by 8 view in each dimension, so the overlay
                // covers the edges fully.
                this.batch.drawSpriteWithAlpha(6, 4f, 12f + 1f, 8f + 1f, AssetLoader.optionLeft, SaveManager.overlayAlpha);
            }
            if (timer.active != 0)
                this.batch.drawSpriteWithAlpha(6f, 4f, 12f, 8f, AssetLoader.optionLeft, timer.value);
            this.batch.endBatch();
            GLES10.glDisable(GL10.GL_BLEND);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDispose() {
    }
}
