/*
 * Shows a fixed About page and returns to the options on Back. Each frame, present clears the
 * screen, draws the background, the panel and three lines of text in one batch, and adds the
 * volume overlay. backPressed only raises the leave flag, and update acts on it at the next frame.
 */
package com.bravevan.footballblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;

import javax.microedition.khronos.opengles.GL10;

/**
 * The About page opened from the options; Back returns to the options.
 */
public class AboutScreen extends GLScreen {
    Camera camera;
    SpriteBatch batch;
    int leave;

    public AboutScreen(GameHost game) {
        super(game);
        camera = new Camera(glGraphics, 12f, 8f);
        batch = new SpriteBatch(glGraphics, 100);
    }

    @Override
    public void update(float deltaTime) {
        // Touches are read and thrown away, so no tap does anything here.
        game.getInput().getTouchEvents();
        // The flag is cleared before the switch, so one Back press makes only one new
        // OptionsScreen.
        if (leave == 1) {
            leave = 0;
            game.setScreen(new OptionsScreen(game, 0));
        }
    }

    @Override
    public void present(float deltaTime) {
        try {
            glGraphics.getGL();
            GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
            GLES10.glEnable(GL10.GL_TEXTURE_2D);
            camera.setViewportAndMatrices();
            GLES10.glEnable(GL10.GL_BLEND);
            GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            batch.beginBatch(Assets.itemSheet);
            batch.drawSprite(6f, 4f, 14f, 9f, Assets.playerIcon);
            batch.drawSprite(6f, 5.5f, 3.95f, 2.25f, Assets.resultPanel);
            Assets.splashBackground.drawText(batch, "FOOTBALL BLACK", 3.4f, 5.5f, 0.4f, 0.6f);
            Assets.loadingSpinner.drawText(batch, "AN ALL BLACK GAME", 4.2f, 3.4f, 0.2f, 0.3f);
            Assets.loadingSpinner.drawText(batch, "WWW.GAMESTUDIO.EXAMPLE", 3.8f, 2.6f, 0.2f, 0.3f);
            // The overlay is drawn only while GameSave.volumeLevel is non-zero, and that level is
            // passed as the sprite's extra value.
            if (GameSave.volumeLevel != 0.0f) {
                batch.drawSprite(6f, 4f, 13f, 9f, Assets.checkbox, GameSave.volumeLevel);
            }
            batch.endBatch();
            GLES10.glDisable(GL10.GL_BLEND);
        } catch (Exception e) {
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void backPressed() {
        leave = 1;
    }
}
