/*
 * Runs the online-play menu as a small state machine driven by public static flags. Each update
 * checks, in order, a pending back press, the busy and wait holds, a pending sign-in, then the
 * play and game-start flags, and reads touches only when none of these applies. A button tap
 * stores a mode number in SaveManager.stageIndex and hands the work to
 * MainActivity.runFlowOnUiThread. present draws the button set for the current signedIn value, or
 * a pulsing 'Please wait' panel while busy or waitFlag is set. The flags are static and the
 * constructor resets only signInPending, sessionState and random, so the other flags keep their
 * values across instances.
 */
package com.bravevan.stonethrowblack;

import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import com.game.framework.core.screen.GLScreen;
import com.game.framework.core.screen.Screen;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class OnlineMenuScreen extends GLScreen {
    /**
     * Read by update and present: 1 draws only the bottom bar and lets only a bottom-bar tap
     * through.
     */
    public static int     signedIn        = 0;
    /**
     * 1 stops update after the animations, so no flags or touches are handled, and present shows
     * the wait panel.
     */
    public static int     busy            = 0;
    public static int     inviteFlag      = 0;
    /**
     * Unboxed in update, so it must be non-null by then; the public constructor sets it to false.
     */
    public static Boolean signInPending;
    public static int     playFlag        = 0;
    public static int     gameStartFlag   = 0;
    public static int     sessionState    = 0;
    /**
     * Mode chosen by the last tap, copied into SaveManager.stageIndex: 0 or 1 from the bottom bar,
     * 2 to 4 from the other buttons.
     */
    public static int     selectedMode    = 0;
    public static Random random;
    public static Screen menuScreen;
    List<TouchEvent> touchEvents;
    TouchEvent touchEvent;
    int touchCount, touchIdx;
    GL10 gl;
    Camera camera;
    Vector2 touchPoint;
    SpriteBatch spriteBatch;
    Rectangle randomButton, inviteButton, signInButton, friendButton;
    float feverLevel, feverDir;
    int returnFlag;
    int waitFlag;

    /**
     * Seconds counted past the busy check. It is reset on every busy frame, so the 5-second hold
     * counts from when busy clears.
     */
    float waitTimer;
    Fader fader;


    @Override
    public void pause() {}

    @Override
    public void update(float deltaTime) {
        // Leaving clears the invite and game-start flags and asks MainActivity to leave the room
        // before returning to the game screen.
        if (returnFlag == 1) {
            returnFlag = 0;
            inviteFlag = 0;
            gameStartFlag = 0;
            MainActivity.instance.requestLeaveRoom();
            game.setScreen(new StoneThrowGameScreen(game, 0, 1, true));
            return;
        }
        // Caps the step at 0.017 s, about one 60 fps frame, so after a long stall the fade and
        // pulse advance by no more than that.
        if (deltaTime > 0.017f) {
            deltaTime = 0.017f;
        }
        fader.update(deltaTime);
        // feverLevel swings between 0.9 and 1.0 at 0.1 per second, one sweep per second. present
        // scales the panels and the wait text by it.
        feverLevel += deltaTime * 0.1 * feverDir;
        if (feverLevel < 0.9f) {
            feverLevel = 0.9f;
            feverDir = 1.0f;
        } else if (feverLevel > 1.0f) {
            feverLevel = 1.0f;
            feverDir = -1.0f;
        }
        if (busy == 1) {
            waitTimer = 0.0f;
            return;
        }
        waitTimer += deltaTime;

        // Hold for up to 5 seconds while waitFlag is set
        if (waitFlag == 1
                && waitTimer < 5.0f
                && !com.bravevan.allblack.MainActivity.connection.connected
                && com.bravevan.allblack.MainActivity.connection.status != 0) {
            return;
        }
        waitFlag = 0;
        // With a live connection, a pending sign-in and no game start, an interstitial of type 2
        // is shown only when vibrateEnabled is off. The pending flag is then cleared, so this
        // branch runs once per sign-in.
        if (com.bravevan.allblack.MainActivity.connection.connected
                && signInPending
                && gameStartFlag != 1) {
            if (!SaveManager.vibrateEnabled) {
                MainActivity.adManager.showInterstitialOfType(2);
            }
            signInPending = false;
            return;
        }
        // The play flag sends the player back to the game screen in game mode 0.
        if (playFlag == 1) {
            SaveManager.gameMode = 0;
            game.setScreen(new StoneThrowGameScreen(game, 0, 1, true));
            return;
        }
        // Starting an online game sets game mode 2 and logs a separate event name when the high
        // score is still 0.
        if (gameStartFlag == 1) {
            SaveManager.gameMode = 2;
            AppHelper.startEventName = (SaveManager.highScore == 0)
                    ? "OnlineGameStartedFirst"
                    : "OnlineGameStarted";
            AppHelper.logStartEvent();
            game.setScreen(new StoneThrowGameScreen(game, 0, 1, false));
            return;
        }
        // Touch input
        touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();
        touchCount = touchEvents.size();
        for (touchIdx = 0; touchIdx < touchCount; touchIdx++) {
            touchEvent = touchEvents.get(touchIdx);
            // Only touch events of type 0 are hit-tested here.
            if (touchEvent.type == 0) {
                touchPoint.set(touchEvent.x, touchEvent.y);
                camera.touchToWorld(touchPoint);
                if (OverlapTester.pointInRectangle(signInButton, touchPoint)
                        || OverlapTester.pointInRectangle(inviteButton, touchPoint)
                        || OverlapTester.pointInRectangle(friendButton, touchPoint)
                        || OverlapTester.pointInRectangle(randomButton, touchPoint)) {
                    // The outer test already knows one button was hit. This chain picks the first
                    // match in a fixed order, so where rectangles overlap, sign-in wins over
                    // invite, friend and the bottom bar.
                    if (OverlapTester.pointInRectangle(signInButton, touchPoint)) {
                        AssetLoader.playSound(AssetLoader.pretapSound);
                        selectedMode = 2;
                    } else if (OverlapTester.pointInRectangle(inviteButton, touchPoint)) {
                        AssetLoader.playSound(AssetLoader.pretapSound);
                        selectedMode = 4;
                    } else if (OverlapTester.pointInRectangle(friendButton, touchPoint)) {
                        AssetLoader.playSound(AssetLoader.pretapSound);
                        selectedMode = 3;
                    } else if (OverlapTester.pointInRectangle(randomButton, touchPoint)) {
                        AssetLoader.playSound(AssetLoader.pretapSound);
                        selectedMode = (signedIn == 0) ? 1 : 0;
                    }
                    // Example: with signedIn 1, a bottom-bar tap gives mode 0 and passes, while a
                    // friend tap gives 3 and is dropped. With signedIn 0, every tap passes, and
                    // the bottom bar gives 1.
                    if (signedIn == 1 && selectedMode > 1) {
                        return;
                    }
                    SaveManager.stageIndex = selectedMode;
                    MainActivity.instance.runFlowOnUiThread();
                    return;
                }
            }
        }
    }

    @Override
    public void backPressed() {
        // Only raises a flag; update does the leaving on its next call.
        returnFlag = 1;
    }

    @Override
    public void present(float deltaTime) {
        try {
            gl = glGraphics.getGL();
            android.opengl.GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
            android.opengl.GLES10.glEnable(GL10.GL_TEXTURE_2D);
            camera.apply();
            android.opengl.GLES10.glEnable(GL10.GL_BLEND);
            android.opengl.GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            spriteBatch.beginBatch(AssetLoader.myItemsSheet);
            spriteBatch.drawSprite(6.0f, 4.0f, 12.0f, 8.0f, AssetLoader.backdrop);
            spriteBatch.drawSprite(6.0f, 0.6f, 12.0f, 1.2f, AssetLoader.scorePanel);
            // The top panel pulses in size and alpha only on the idle menu; during a wait it is
            // drawn at fixed size.
            if (busy == 0 && waitFlag == 0) {
                spriteBatch.drawSpriteAlpha(6.0f, 6.25f,
                        feverLevel * 3.95f, feverLevel * 2.25f,
                        AssetLoader.menuPanel, feverLevel);
            } else {
                spriteBatch.drawSprite(6.0f, 6.25f, 3.95f, 2.25f, AssetLoader.menuPanel);
            }
            if (busy == 0 && waitFlag == 0) {
                if (signedIn == 1) {
                    // The text's starting x is shifted left by a few glyph widths of 0.225 so the
                    // label sits near the screen's centre line at 6.0.
                    AssetLoader.scoreFont.drawText(spriteBatch, "Sign In", 6.0f - (3 * 0.225f), 0.6f, 0.225f, 0.3f, 0.9f);
                } else {
                    spriteBatch.drawSprite(4.3f, 2.4f, 3.25f, 0.7f, AssetLoader.menuPanelSide);
                    spriteBatch.drawSprite(6.0f, 3.65f, 3.25f, 0.7f, AssetLoader.menuPanelSide);
                    spriteBatch.drawSprite(7.7f, 2.4f, 3.25f, 0.7f, AssetLoader.menuPanelSide);
                    AssetLoader.scoreFont.drawText(spriteBatch, "See Invites", 4.3f - (5 * 0.225f), 2.4f, 0.225f, 0.3f, 0.9f);
                    AssetLoader.scoreFont.drawText(spriteBatch, "vs Friend", 6.0f - (4 * 0.225f), 3.65f, 0.225f, 0.3f, 0.9f);
                    AssetLoader.scoreFont.drawText(spriteBatch, "vs Random", 7.7f - (4 * 0.225f), 2.4f, 0.225f, 0.3f, 0.9f);
                    AssetLoader.scoreFont.drawText(spriteBatch, "Sign Out", 6.0f - (4 * 0.225f), 0.6f, 0.225f, 0.3f, 0.9f);
                }
            } else {
                // 'Please wait' state with the pulsing panel
                spriteBatch.drawSprite(6.0f, 3.75f,
                        feverLevel * 3.25f, feverLevel * 0.7f,
                        AssetLoader.menuPanelSide);
                // Glyph size and offset both scale with feverLevel, so the text stays centred as
                // it pulses. At 0.9, glyphs are 0.2025 wide and the text starts at 6.0 - 1.0125 =
                // 4.9875.
                AssetLoader.scoreFont.drawText(spriteBatch, "Please wait", 6.0f - 5 * (feverLevel * 0.225f), 3.75f,
                        feverLevel * 0.225f, feverLevel * 0.3f, 0.7f);
            }
            if (SaveManager.musicVolume != 0.0f) {
                spriteBatch.drawSpriteAlpha(6.0f, 4.0f, 13.0f, 9.0f,
                        AssetLoader.scorePanel, SaveManager.musicVolume);
            }
            // The fade panel is drawn last so it covers the whole menu while the fader runs.
            if (fader.duration != 0) {
                spriteBatch.drawSpriteAlpha(6.0f, 4.0f, 12.0f, 8.0f, AssetLoader.scorePanel, fader.alpha);
            }
            spriteBatch.endBatch();
            android.opengl.GLES10.glDisable(GL10.GL_BLEND);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    /**
     * Passes a null host and leaves the camera, batch, buttons and fader unset; only the public
     * constructor prepares the screen for update and present.
     */
    protected OnlineMenuScreen() {
        super(null);
    }

    /**
     * Draws a fresh session value for the start-side exchange and shows the buttons for the
     * current sign-in state.
     */
    public OnlineMenuScreen(com.game.framework.core.GameHost game) {
        super(game);
        camera = new Camera(glGraphics, 12.0f, 8.0f);
        touchPoint = new Vector2();
        spriteBatch = new SpriteBatch(glGraphics, 2000);
        fader = new Fader(2.0f, 0.0f);
        fader.start(0.5f, 0);
        random = new Random();
        // A fresh value from 0 to 99999 each time the screen is built.
        sessionState = random.nextInt(100000);
        signInPending = false;
        feverLevel = 1.0f;
        feverDir = -1.0f;
        // randomButton covers the full-width bottom strip, 12 by 1.2, the same size as the bar
        // present draws centred at (6.0, 0.6).
        friendButton = new Rectangle(2.6f, 2.0f, 3.25f, 1.0f);
        signInButton = new Rectangle(4.38f, 3.2f, 3.25f, 1.0f);
        inviteButton = new Rectangle(6.1f, 2.0f, 3.25f, 1.0f);
        randomButton = new Rectangle(0.0f, 0.0f, 12.0f, 1.2f);
        // Called last, after every field update and present rely on has been set.
        MainActivity.instance.updateSceneForSignIn();
    }
}
