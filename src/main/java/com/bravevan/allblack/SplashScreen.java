/*
 * Shows a splash with a pulsing centre panel until the sprites are loaded, then fades it out,
 * starts the music and switches to GameHubScreen. update advances fixed per-call steps, and
 * present draws both sprites at the current fadeAlpha.
 */
package com.bravevan.allblack;

import android.opengl.GLES10;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;

public class SplashScreen extends  GLScreen {
    GL10 gl;
    Camera grid;
    SpriteBatch batch;
    float elapsed = 0.0f;
    float fadeAlpha = 1.0f;
    int phase = 0;
    float pulse = 0.9f;
    int pulseDir = 1;

    public SplashScreen(GameHost host) {
        super(host);

        grid = new Camera(glGraphics, 480, 320);
        batch = new SpriteBatch(glGraphics, 2000);
    }

    @Override
    public void resume() {
    }

    int started =0;

    @Override
    public void update(float deltaTime) {
        // Time advances a fixed 0.017 per call and ignores deltaTime. The pulse moves 0.00085 per
        // call and reverses at 0.9 and 1.2.
        elapsed += 0.017f;
        pulse += 0.85f * pulseDir * 0.001f;
        if (pulse < 0.9f) {
            pulse = 0.9f;
            pulseDir = 1;
        } else if (pulse > 1.2f) {
            pulse = 1.2f;
            pulseDir = -1;
        }
        // Sprites load only once, after sound loading sets Assets.soundsLoaded, and the flag is
        // then cleared.
        if (Assets.soundsLoaded && phase == 0) {
            Assets.loadSprites(Assets.gameContext);
            phase = 1;
            Assets.soundsLoaded = false;
        }
        // Checked before the fade step, so the switch comes on the update after fadeAlpha drops
        // below 0.05. From 1.0 that is after 56 steps, at about 0.048.
        if (fadeAlpha < 0.05f) {
            game.setScreen(new GameHubScreen(game));
            return;
        }
        if (phase == 1 && elapsed > 1) {
            fadeAlpha -= 0.017f;
            if (fadeAlpha < 0) fadeAlpha = 0;
            if (SaveManager.soundEnabled) {
                // started makes play run only once, even though this block runs on every fading
                // update.
                if(started == 0) {
                    started = 1;
                    Assets.musicTrack.play();

                }

            }
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void present(float deltaTime) {
        try {
            gl = glGraphics.getGL();
            GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
            GLES10.glEnable(GLES10.GL_TEXTURE_2D);
            grid.apply();
            GLES10.glEnable(GLES10.GL_BLEND);
            GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
            batch.beginBatch(Assets.sheetListItems);
            batch.drawSprite(480.0f * 0.5f, 320.0f * 0.5f, 480 + 10.0f, 320 + 10.0f, Assets.listItemSlot, fadeAlpha);
            batch.drawSprite(480.0f * 0.5f, 320.0f * 0.5f, 140.0f * pulse, 80.0f * pulse, Assets.listItemPanel, fadeAlpha);
            batch.endBatch();
            GLES10.glDisable(GLES10.GL_BLEND);
        } catch (Exception e)
        {
            GLES10.glDisable(GLES10.GL_BLEND);
            Log.e("SplashScreen", "Rendering failed", e);
        }
    }

    @Override
    public void dispose() {

    }

    @Override
    public void backPressed() {

    }
}
