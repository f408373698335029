/*
 * Runs the options screen: each frame it advances a fade, two confetti emitters, a pulse value and
 * forty moving sprites, then turns at most one tap into an action. The taps toggle the music and
 * effect flags in GameSave, share text, open the developer page, send request 7 through
 * postDispatch, open AboutScreen or switch the dark overlay. With mode 1 the share, hint, about
 * and dark-mode areas and the back key are all ignored. present draws the toggles from the current
 * GameSave flags, then the confetti, the dark overlay and the fade on top.
 */
package com.bravevan.footballblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import com.game.framework.core.input.TouchEvent;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class OptionsScreen extends GLScreen {

    Camera camera;
    SpriteBatch spriteBatch;

    /**
     * 0 enables every action; 1 is a restricted mode in which back is ignored and several tap
     * areas do nothing.
     */
    int mode;
    GL10 gl;
    Vector2 touchPoint;
    Rectangle checkGamesButton;
    Rectangle musicToggle;
    Rectangle soundToggle;
    Rectangle leftMenuButton;
    Rectangle rightMenuButton;
    Rectangle titleArea;
    Rectangle hintToggle;

    Random random;

    ConfettiBurst leftEmitter;
    ConfettiBurst rightEmitter;

    int touchCount;
    List<TouchEvent> touches;
    TouchEvent touch;

    int index;

    /**
     * Set by backPressed; the next update clears it and switches to GameScreen.
     */
    int transitionRequested;
    /**
     * Starts at 1, so the first update gives all forty sprites random starting values, once only.
     */
    int spawnPending;

    int tick;

    BlinkAnimation pulse;
    float pulseScale;
    float pulseDirection;

    float spawnX;
    float spawnY;
    float spawnVelX;
    float spawnVelY;
    /**
     * Created once in the constructor and reused; update walks all forty each frame.
     */
    ScreenWrapSprite[] particles;

    public OptionsScreen(GameHost game, int mode) {
        super(game);
        this.mode = mode;

        camera = new Camera(glGraphics, 12f, 8f);
        touchPoint = new Vector2();
        spriteBatch = new SpriteBatch(glGraphics, 2000);

        // Each rectangle starts at the lower-left corner of the sprite drawn in present; for the
        // first, the sprite centred at (3.6, 2.5) with size 1.2 × 1.5 starts at 3.6 - 0.6 = 3.0
        // and 2.5 - 0.75 = 1.75.
        soundToggle = new Rectangle(3f, 1.75f, 1.2f, 1.5f);
        musicToggle = new Rectangle(5.25f, 1.75f, 1.2f, 1.5f);
        hintToggle = new Rectangle(7.5f, 1.75f, 1.2f, 1.5f);
        titleArea = new Rectangle(3.75f, 5.15f, 4.3f, 0.6f);
        checkGamesButton = new Rectangle(2.75f, 4.0f, 6.7f, 0.8f);
        leftMenuButton = new Rectangle(1.5f, 5.72f, 1.0f, 1.15f);
        rightMenuButton = new Rectangle(9.5f, 5.62f, 1.0f, 1.35f);

        this.tick = 0;
        particles = new ScreenWrapSprite[40];
        index = 0;

        while (index < 40) {
            particles[index] = new ScreenWrapSprite(0.0f, 0.0f);
            index++;
        }

        spawnPending = 1;
        random = new Random();

        pulse = new BlinkAnimation(2.0f, 0.0f);
        pulse.start(0.5f, 0);
        pulseScale = 1.0f;
        pulseDirection = -1f;

        leftEmitter = new ConfettiBurst(0.0f, 0.0f);
        rightEmitter = new ConfettiBurst(0.0f, 0.0f);

        // Both emitters start at once near the bottom corners, (1, 0.6) and (11, 0.6), with the
        // same settings except the last argument.
        leftEmitter.spawn(new Vector2(1.0f, 0.6f), 5.0f, 12.0f, 26, 45.0f);
        rightEmitter.spawn(new Vector2(11.0f, 0.6f), 5.0f, 12.0f, 26, 90.0f);
        transitionRequested = 0;
    }

    @Override
    public void dispose() {
    }

    @Override
    public void update(float deltaTime) {
        if (transitionRequested == 1) {
            transitionRequested = 0;
            game.setScreen(new GameScreen(game, 0, 1, true));
            return;
        }

        pulse.update(deltaTime);
        // Emitters are updated before their state is checked, so one that finishes this frame is
        // respawned in the same frame.
        leftEmitter.update(deltaTime);
        rightEmitter.update(deltaTime);

        // Restart an emitter once its burst has finished
        if (leftEmitter.state == 0) {
            leftEmitter.spawn(new Vector2(1.0f, 0.6f), 5.0f, 12.0f, 26, 45.0f);
        }

        if (rightEmitter.state == 0) {
            rightEmitter.spawn(new Vector2(11.0f, 0.6f), 5.0f, 12.0f, 26, 90.0f);
        }

        // pulseScale moves 0.2 per second between 0.4 and 1.0, so one sweep across the 0.6 range
        // takes 3 seconds.
        pulseScale = (float) (pulseScale + deltaTime * 0.2 * pulseDirection);
        if (pulseScale < 0.4f) {
            pulseScale = 0.4f;
            pulseDirection = 1f;
        } else if (pulseScale > 1.0f) {
            pulseScale = 1.0f;
            pulseDirection = -1f;
        }

        if (spawnPending == 1) {
            index = 0;
            while (index < 40) {
                // Starting positions span 0–480 by 0–320, a range separate from the 12 × 8 camera
                // units; each velocity component is 10–60 with a random sign.
                spawnX = random.nextFloat() * 480f;
                spawnY = random.nextFloat() * 320f;
                spawnVelX = random.nextFloat() * 50f + 10f;
                spawnVelY = random.nextFloat() * 50f + 10f;

                if (random.nextFloat() > 0.5f) {
                    spawnVelX = -spawnVelX;
                }
                if (random.nextFloat() < 0.5f) {
                    spawnVelY = -spawnVelY;
                }

                // nextInt(5) gives a last argument from 0 to 4.
                particles[index].start(spawnX, spawnY, spawnVelX, spawnVelY, random.nextInt(5));
                index++;
            }
            spawnPending = 0;
        }

        index = 0;
        while (index < 40) {
            particles[index].update(deltaTime);
            index++;
        }

        touches = game.getInput().getTouchEvents();
        game.getInput().clearTouchEvents();
        touchCount = touches.size();

        for (index = 0; index < touchCount; index++) {
            touch = touches.get(index);
            // Unlike the main menu, only events of type 1 are acted on here.
            if (touch.type != 1) {
                continue;
            }

            // Each handler below returns, so the first matching area wins and later events in the
            // same batch are not processed here.
            touchPoint.set(touch.x, touch.y);
            camera.unproject(touchPoint);

            // The left toggle area shares text rather than changing a setting, and only in mode 0.
            if (OverlapTester.contains(soundToggle, touchPoint) && mode == 0) {
                Assets.playSound(Assets.arrowHitSound);
                GameActions.shareText();
                return;
            }

            // Flips GameSave.musicEnabled; present reads it to pick which icon to draw at x = 8.1.
            if (OverlapTester.contains(hintToggle, touchPoint) && mode == 0) {
                Assets.playSound(Assets.arrowHitSound);
                if (GameSave.musicEnabled) {
                    GameSave.musicEnabled = false;
                } else {
                    GameSave.musicEnabled = true;
                }
                return;
            }

            // Flips GameSave.sfxEnabled and stops or plays backgroundMusic to match; present dims
            // the middle icon to 0.3 while it is false.
            if (OverlapTester.contains(musicToggle, touchPoint)) {
                Assets.playSound(Assets.arrowHitSound);
                if (GameSave.sfxEnabled) {
                    GameSave.sfxEnabled = false;
                    Assets.backgroundMusic.stop();
                } else {
                    GameSave.sfxEnabled = true;
                    Assets.backgroundMusic.play();
                }
                return;
            }

            // Any exception from opening the page is ignored, and the tap is still consumed.
            if (OverlapTester.contains(checkGamesButton, touchPoint)) {
                Assets.playSound(Assets.arrowHitSound);
                try {
                    com.bravevan.allblack.ShareActions.openDeveloperPageNow();
                } catch (Exception ex) {
                }
                return;
            }

            // Both trophy areas send the same request, 7, through GameSave.comboCount and
            // postDispatch.
            if (OverlapTester.contains(leftMenuButton, touchPoint)) {
                Assets.playSound(Assets.arrowHitSound);
                GameSave.comboCount = 7;
                MainActivity.instance.postDispatch();
                return;
            }

            if (OverlapTester.contains(rightMenuButton, touchPoint)) {
                Assets.playSound(Assets.arrowHitSound);
                GameSave.comboCount = 7;
                MainActivity.instance.postDispatch();
                return;
            }

            // The bottom-right corner (x > 11, y < 1.2) opens AboutScreen, matching the small icon
            // drawn at (11.4, 0.6).
            if (touchPoint.x > 11f && touchPoint.y < 1.2f && mode == 0) {
                Assets.playSound(Assets.arrowHitSound);
                game.setScreen(new AboutScreen(game));
                GameActions.fbEventName = "aboutClicked";
                GameActions.logFbEvent();
                return;
            }

            // The bottom-left corner switches volumeLevel between 0 and 0.5; a non-zero value
            // makes present draw the dark overlay.
            if (touchPoint.x < 2.5f && touchPoint.y < 1.2f && mode == 0) {
                Assets.playSound(Assets.preTapSound);
                if (GameSave.volumeLevel == 0.0f) {
                    GameSave.volumeLevel = 0.5f;
                } else {
                    GameSave.volumeLevel = 0.0f;
                }
                GameActions.fbEventName = "DarkModeClicked";
                GameActions.logFbEvent();
                return;
            }
        }
    }

    @Override
    public void backPressed() {
        // In mode 1 the back key does nothing, so this screen can only be left through its other
        // actions.
        if (mode == 1) {
            return;
        }
        transitionRequested = 1;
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
            spriteBatch.draw(6f, 4f, 14f, 9f, Assets.playerIcon);
            spriteBatch.draw(6f, 0.6f, 12f, 1.2f, Assets.checkbox);
            spriteBatch.draw(5.85f, 4.5f, 6.5f, 0.7f, Assets.checkbox);

            Assets.loadingSpinner.drawText(spriteBatch, "CHECK OTHER GAMES", 3.6000001f, 4.5f, 0.3f, 0.45f);

            spriteBatch.draw(3.6f, 2.5f, 1.2f, 1.5f, Assets.region1140x1300);
            if (GameSave.musicEnabled) {
                spriteBatch.draw(8.1f, 2.5f, 1.2f, 1.5f, Assets.region1256x1300);
            } else {
                spriteBatch.draw(8.1f, 2.5f, 1.2f, 1.5f, Assets.region1024x1420);
            }

            if (GameSave.sfxEnabled) {
                spriteBatch.draw(5.85f, 2.5f, 1.2f, 1.5f, Assets.buttonMenu);
            } else {
                spriteBatch.draw(5.85f, 2.5f, 1.2f, 1.5f, Assets.buttonMenu, 0.3f);
            }

            spriteBatch.draw(2f, 6.25f, 1f, 1.05f, Assets.trophyIcon);
            spriteBatch.draw(10f, 6.25f, 1f, 1.05f, Assets.trophyIcon);
            spriteBatch.draw(11.4f, 0.6f, 0.384f, 0.48f, Assets.region240x646, 0.6f);

            // The dark-mode icon swaps with the state; both are drawn with 0.5 as the last
            // argument.
            if (GameSave.volumeLevel == 0.0f) {
                spriteBatch.draw(0.5f, 0.6f, 0.384f, 0.48f, Assets.region780x12, 0.5f);
            } else {
                spriteBatch.draw(0.5f, 0.6f, 0.384f, 0.48f, Assets.region862x12, 0.5f);
            }

            Assets.loadingSpinner.drawText(spriteBatch, "DARK MODE", 0.94f, 0.61f, 0.2f, 0.264f, 0.4f);

            // Only the first count positions are drawn, and nothing at all once the emitter's
            // state returns to 0.
            if (leftEmitter.state != 0) {
                index = 0;
                while (index < leftEmitter.count) {
                    spriteBatch.draw(leftEmitter.positions[index].x, leftEmitter.positions[index].y, 0.28f, 0.26f, 45.0f, Assets.toggleOn);
                    index++;
                }
            }

            if (rightEmitter.state != 0) {
                index = 0;
                while (index < rightEmitter.count) {
                    spriteBatch.draw(rightEmitter.positions[index].x, rightEmitter.positions[index].y, 0.28f, 0.26f, 45.0f, Assets.toggleOn);
                    index++;
                }
            }

            // Drawn after the buttons and confetti so the dark overlay covers them.
            if (GameSave.volumeLevel != 0.0f) {
                spriteBatch.draw(6f, 4f, 13f, 9f, Assets.checkbox, GameSave.volumeLevel);
            }

            // The fade is drawn last, over the dark overlay, while it is active.
            if (pulse.active != 0) {
                spriteBatch.draw(6f, 4f, 14f, 9f, Assets.checkbox, pulse.value);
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
