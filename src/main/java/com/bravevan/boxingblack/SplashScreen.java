/*
 * Shows a full-screen splash image that fades out, then switches to GameRegistry. update advances
 * fixed 0.017 steps per call and ignores deltaTime. Once GameAssets.loaded turns true, it loads
 * the game sprites. After elapsed passes 0.3 it lowers fade on each call and starts the music once
 * if it is enabled.
 */
package com.bravevan.boxingblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;

import javax.microedition.khronos.opengles.GL10;

public class SplashScreen extends GLScreen {
    GL10 gl;
    Camera background;
    SpriteBatch spriteBatch;
    float elapsed;
    float fade;
    int started;
    float pulse;
    int pulseDirection;
    int soundPlayed;
    int initialized;

    public SplashScreen(GameHost host) {
        super(host);
        this.background = new Camera(this.glGraphics, 480.0F, 320.0F);
        this.spriteBatch = new SpriteBatch(this.glGraphics, 2000);
        this.elapsed = 0.0F;
        this.fade = 1.0F;
        this.started = 0;
        this.pulse = 0.9F;
        this.pulseDirection = 1;
        this.soundPlayed = 0;
        this.initialized = 0;
    }

    @Override
    public void pause() {
    }

    @Override
    public void update(float deltaTime) {
        // Runs only on the first update; sign-in is posted only while SaveState.tutorialDone is
        // false.
        if (this.initialized == 0) {
            this.initialized = 1;
            if (!SaveState.tutorialDone) {
                MainActivity.instance.postSignIn();
            }
        }

        // Both counters step per call, not per second, so their timing follows the frame rate.
        this.elapsed += 0.017F;
        this.pulse += 0.00085000007F * this.pulseDirection;
        if (this.pulse < 0.9F) {
            this.pulse = 0.9F;
            this.pulseDirection = 1;
        } else if (this.pulse > 1.2F) {
            this.pulse = 1.2F;
            this.pulseDirection = -1;
        }

        // GameAssets.loaded is consumed here: it is reset to false after the sprites load, and
        // started keeps the load to one call.
        if (GameAssets.loaded && this.started == 0) {
            GameAssets.loadGameSprites(GameAssets.game);
            this.started = 1;
            GameAssets.loaded = false;
        }

        GameHost host;
        // Fade drops 0.017 per call from 1.0, so it falls below 0.05 after 56 steps (1 − 56 ×
        // 0.017 = 0.048), and the next call switches screens. The drop begins at the earliest on
        // call 18, when elapsed first exceeds 0.3.
        if (this.fade < 0.05F) {
            host = this.game;
            host.setScreen(new GameRegistry(this.game, 0, 1, true));
        } else if (this.started == 1 && this.elapsed > 0.3F) {
            this.fade -= 0.017F;
            if (this.fade < 0.0F) {
                this.fade = 0.0F;
            }

            if (SaveState.musicEnabled) {
                if (this.soundPlayed == 0) {
                    this.soundPlayed = 1;
                    GameAssets.music.play();
                }
            }
        }

    }

    /**
     * Back presses are ignored during the splash.
     */
    @Override
    public void backPressed() {
    }

    @Override
    public void present(float deltaTime) {
        try {
            this.gl = this.glGraphics.getGL();
            GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
            GLES10.glEnable(GLES10.GL_TEXTURE_2D);
            this.background.apply();
            GLES10.glEnable(GLES10.GL_BLEND);
            GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
            this.spriteBatch.beginBatch(GameAssets.listItemsSheet);
            // The 490 × 330 image is centred on the 480 × 320 view and overhangs each side by 5
            // units; its alpha is fade.
            this.spriteBatch.drawSpriteFaded(240.0F, 160.0F, 490.0F, 330.0F, GameAssets.listItemSlot, this.fade);
            this.spriteBatch.endBatch();
            GLES10.glDisable(GLES10.GL_BLEND);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
