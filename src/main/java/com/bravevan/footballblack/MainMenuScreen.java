/*
 * Runs the match-making menu: each frame it advances a fade and a pulse, waits on loading and the
 * connection, starts a game when shared static flags ask for one, and turns a tap into a numeric
 * request. The request is written to GameSave.comboCount and handed to MainActivity through
 * postDispatch. Other code drives the screen through static fields such as loading, signedIn,
 * onlineStart and singlePlayerStart, which update reads every frame. present draws the panel, the
 * buttons that fit the sign-in state, an optional dark overlay and the fade on top.
 */
package com.bravevan.footballblack;

import android.opengl.GLES10;

import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.GameHost;
import com.game.framework.core.screen.GLScreen;
import com.game.framework.core.screen.Screen;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import com.game.framework.core.input.TouchEvent;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuScreen extends GLScreen {

    public static Screen gameState;

    /**
     * These statics are read on every update, so code outside this screen can freeze the menu,
     * switch the bottom bar or start a game from the next frame.
     */
    public static int loading;
    public static Random random;
    public static int pendingMode;
    public static int selection;
    public static int signedIn;
    public static int resultCode;
    public static int onlineStart;
    public static int singlePlayerStart;
    public static Boolean signInPending;

    Rectangle friendButton;
    Rectangle randomButton;
    Rectangle invitesButton;
    Rectangle signInButton;

    float scale;
    /**
     * Either +1 or -1; flipped whenever scale reaches 0.9 or 1.0.
     */
    float pulseDirection;
    /**
     * Set to 1 only by backPressed; update acts on it.
     */
    int state;
    /**
     * While 1, update waits for the connection before reading input; it is cleared once that wait
     * ends.
     */
    int loadingState;
    float elapsed;

    BlinkAnimation fader;
    Camera camera;
    SpriteBatch spriteBatch;

    GL10 gl;
    Vector2 touchPoint;
    int touchCount;
    List<TouchEvent> touches;
    TouchEvent touch;
    int touchIndex;

    protected MainMenuScreen() {
        super(null);
    }

    /**
     * Opens with a sign-in request (code 0). The bottom bar is randomButton, so it sends 0 (sign in)
     * while signed out and 1 (sign out) once signed in; the "vs Random" button is signInButton
     * (code 3).
     */
    public MainMenuScreen(GameHost game, int mode, int loadingState) {
        super(game);
        // A 12 by 8 world; every hit rectangle and draw coordinate in this screen uses these
        // units.
        camera = new Camera(glGraphics, 12f, 8f);
        touchPoint = new Vector2();
        spriteBatch = new SpriteBatch(glGraphics, 2000);
        fader = new BlinkAnimation(2f, 0f);
        fader.start(0.5f, 0);
        random = new Random();
        scale = 1f;
        pulseDirection = -1f;
        pendingMode = mode;
        this.loadingState = loadingState;
        signInPending = false;
        onlineStart = 0;
        singlePlayerStart = 0;
        invitesButton = new Rectangle(2.6f, 2f, 3.25f, 1f);
        friendButton = new Rectangle(4.38f, 3.2f, 3.25f, 1f);
        signInButton = new Rectangle(6.1f, 2f, 3.25f, 1f);
        randomButton = new Rectangle(0f, 0f, 12f, 1.2f);
        // The counters and comboCount are reset before postDispatch, so the dispatch made here
        // carries request 0.
        GameWorld.lowerCount = 0;
        GameWorld.upperCount = 0;
        GameSave.comboCount = 0;
        MainActivity.instance.postDispatch();
    }

    @Override
    public void dispose() {
    }

    @Override
    public void update(float deltaTime) {
        // backPressed only sets state; the switch happens here at the next update, after leaving
        // the room and clearing pendingMode and onlineStart.
        if (state == 1) {
            state = 0;
            pendingMode = 0;
            onlineStart = 0;
            MainActivity.instance.postLeaveRoom();

            game.setScreen(new GameScreen(game, 0, 1, true));
            return;
        }

        // Capping the step keeps animations from jumping after a slow frame; a 0.05 s frame
        // advances them by only 0.017.
        float frameDelta = deltaTime > 0.017f ? 0.017f : deltaTime;
        fader.update(frameDelta);

        // Pulse the scale back and forth between 0.9 and 1.0
        scale = (float) (scale + frameDelta * 0.1 * pulseDirection);
        if (scale < 0.9f) {
            scale = 0.9f;
            pulseDirection = 1f;
        } else if (scale > 1.0f) {
            scale = 1.0f;
            pulseDirection = -1f;
        }

        // elapsed is held at zero while loading is 1, so the five-second wait below starts only
        // after loading ends; input is also ignored meanwhile.
        if (loading == 1) {
            elapsed = 0.0f;
            return;
        }

        elapsed += frameDelta;
        // The wait ends after 5 s, when connected becomes true, or as soon as status reads 0;
        // after that loadingState stays 0.
        if (loadingState == 1 && elapsed < 5.0f && !com.bravevan.allblack.MainActivity.connection.connected) {
            if (com.bravevan.allblack.MainActivity.connection.status != 0) {
                return;
            }
        }

        loadingState = 0;
        // signInPending is cleared here, so this load runs once per request, and is skipped while
        // an online start is pending.
        if (com.bravevan.allblack.MainActivity.connection.connected && signInPending && onlineStart != 1) {
            if (!GameSave.vibrationSetting) {
                MainActivity.facebookHelper.load(2);
            }
            signInPending = false;
            return;
        }

        // Checked before onlineStart, so if both are 1 the offline game (last argument true) wins;
        // pauseTimer is 0 here and 2 for online.
        if (singlePlayerStart == 1) {
            GameSave.pauseTimer = 0;
            game.setScreen(new GameScreen(game, 0, 1, true));
            return;
        }

        if (onlineStart == 1) {
            GameSave.pauseTimer = 2;
            GameActions.fbEventName = GameSave.scoreRecord == 0 ? "OnlineGameStartedFirst" : "OnlineGameStarted";
            GameActions.logFbEvent();
            game.setScreen(new GameScreen(game, 0, 1, false));
            return;
        }

        // Events are taken and the queue cleared in one step; only events of type 0 are acted on.
        touches = game.getInput().getTouchEvents();
        game.getInput().clearTouchEvents();
        touchCount = touches.size();
        for (touchIndex = 0; touchIndex < touchCount; touchIndex++) {
            touch = touches.get(touchIndex);
            if (touch.type != 0) {
                continue;
            }

            touchPoint.set(touch.x, touch.y);
            camera.unproject(touchPoint);

            // The buttons are tested in a fixed order and the first hit sets resultCode.
            if (OverlapTester.contains(friendButton, touchPoint) || OverlapTester.contains(invitesButton, touchPoint)
                    || OverlapTester.contains(signInButton, touchPoint) || OverlapTester.contains(randomButton, touchPoint)) {
                if (OverlapTester.contains(friendButton, touchPoint)) {
                    Assets.playSound(Assets.preTapSound);
                    resultCode = 2;
                } else if (OverlapTester.contains(invitesButton, touchPoint)) {
                    Assets.playSound(Assets.preTapSound);
                    resultCode = 4;
                } else if (OverlapTester.contains(signInButton, touchPoint)) {
                    Assets.playSound(Assets.preTapSound);
                    resultCode = 3;
                } else if (OverlapTester.contains(randomButton, touchPoint)) {
                    Assets.playSound(Assets.preTapSound);
                    // Signed out (signedIn 0) the bar yields 1; signed in it yields 0.
                    resultCode = signedIn == 0 ? 1 : 0;
                }

                // When signed in, only the bar's code 0 is sent on; codes 2 to 4 from the three
                // buttons, which present does not draw in that state, are dropped.
                if (signedIn == 1 && resultCode > 1) {
                    return;
                }

                // Returning after the dispatch means at most one tap is handled per frame.
                GameSave.comboCount = resultCode;
                MainActivity.instance.postDispatch();
                return;
            }
        }
    }

    @Override
    public void backPressed() {
        state = 1;
    }

    @Override
    public void present(float deltaTime) {
        try {
            gl = glGraphics.getGL();
            GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
            GLES10.glEnable(GL10.GL_TEXTURE_2D);

            camera.apply();
            GLES10.glEnable(GL10.GL_BLEND);
            GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

            spriteBatch.begin(Assets.itemSheet);
            spriteBatch.draw(6f, 4f, 12f, 8f, Assets.region1148x22);
            spriteBatch.draw(6f, 0.6f, 12f, 1.2f, Assets.checkbox);

            // The panel pulses with scale only when idle; while loading or waiting it is drawn at
            // full size.
            if (loading == 0 && loadingState == 0) {
                spriteBatch.draw(6f, 6.25f, scale * 3.95f, scale * 2.25f, Assets.resultPanel, scale);
            } else {
                spriteBatch.draw(6f, 6.25f, 3.95f, 2.25f, Assets.resultPanel);
            }

            if (loading == 0 && loadingState == 0) {
                if (signedIn == 1) {
                    // Labels are roughly centred by moving left by about half their length in
                    // glyph widths: "Sign In" has 7 characters, so 3 × 0.225 = 0.675 left of x =
                    // 6.
                    Assets.loadingSpinner.drawText(spriteBatch, "Sign In", 6f - 3 * (0.225f), 0.6f, 0.225f, 0.3f, 0.9f);
                } else {
                    spriteBatch.draw(4.3f, 2.4f, 3.25f, 0.7f, Assets.circleButton);
                    spriteBatch.draw(6f, 3.65f, 3.25f, 0.7f, Assets.circleButton);
                    spriteBatch.draw(7.7f, 2.4f, 3.25f, 0.7f, Assets.circleButton);

                    Assets.loadingSpinner.drawText(spriteBatch, "See Invites", 4.3f - 5 * (0.225f), 2.4f, 0.225f, 0.3f, 0.9f);
                    Assets.loadingSpinner.drawText(spriteBatch, "vs Friend", 6f - 4 * (0.225f), 3.65f, 0.225f, 0.3f, 0.9f);
                    Assets.loadingSpinner.drawText(spriteBatch, "vs Random", 7.7f - 4 * (0.225f), 2.4f, 0.225f, 0.3f, 0.9f);
                    Assets.loadingSpinner.drawText(spriteBatch, "Sign Out", 6f - 4 * (0.225f), 0.6f, 0.225f, 0.3f, 0.9f);
                }
            } else {
                // The "Please wait" button and its text pulse with scale.
                spriteBatch.draw(6f, 3.75f, scale * 3.25f, scale * 0.7f, Assets.circleButton);
                Assets.loadingSpinner.drawText(spriteBatch, "Please wait", 6f - 5 * (scale * 0.225f), 3.75f, scale * 0.225f, scale * 0.3f, 0.7f);
            }

            // A non-zero volumeLevel draws a full-screen dark overlay, with volumeLevel passed as
            // the last draw argument; OptionsScreen sets it to 0 or 0.5.
            if (GameSave.volumeLevel != 0.0f) {
                spriteBatch.draw(6f, 4f, 13f, 9f, Assets.checkbox, GameSave.volumeLevel);
            }

            // Drawn last so the fade covers everything else while it is active.
            if (fader.active != 0) {
                spriteBatch.draw(6f, 4f, 12f, 8f, Assets.checkbox, fader.value);
            }

            spriteBatch.end();
            GLES10.glDisable(GL10.GL_BLEND);
        } catch (Exception ex) {
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
