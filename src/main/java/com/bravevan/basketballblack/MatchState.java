/*
 * An About screen: each frame it draws the options backdrop, the logo and three text lines, plus
 * full-screen overlays tied to GameSettings.musicVolume and to a fader started at construction.
 * Back sets a flag that the next update turns into a switch to a new OptionsScreen.
 */
package com.bravevan.basketballblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;

/**
 * The About screen that the options screen's info corner opens: the game's name and maker on the
 * options backdrop. Back returns to the options screen.
 */
public class MatchState extends GLScreen {
    Camera camera;
    SpriteBatch batch;
    Fader fader;
    int leaveRequested;

    public MatchState(GameHost host) {
        super(host);
        // The camera spans 12 by 8 world units, so every draw below is centred on (6, 4).
        this.camera = new Camera(this.glGraphics, 12f, 8f);
        this.batch = new SpriteBatch(this.glGraphics, 200);
        this.fader = new Fader(2f, 0f);
        // Started once here; present draws the fader's level as an overlay only while its active
        // field is nonzero.
        this.fader.start(0.5f, 0);
    }

    @Override
    public void update(float deltaTime) {
        // As in the options screen, Back only sets the flag; the switch happens here.
        if (this.leaveRequested == 1) {
            // Cleared before the switch, and the return skips this frame's fader update.
            this.leaveRequested = 0;
            this.game.setScreen(new OptionsScreen(this.game, 0));
            return;
        }
        this.fader.update(deltaTime);
        // Touch events are fetched and dropped, so only Back leaves this screen.
        this.game.getInput().getTouchEvents();
    }

    @Override
    public void present(float deltaTime) {
        GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
        GLES10.glEnable(GLES10.GL_TEXTURE_2D);
        this.camera.setViewportAndMatrices();
        GLES10.glEnable(GLES10.GL_BLEND);
        GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
        this.batch.beginBatch(Assets.myItemsSheet);
        this.batch.drawSprite(6f, 4f, 14f, 9f, Assets.optionsBackground);
        this.batch.drawSprite(6f, 5.5f, 3.5f, 2f, Assets.logo);
        // Each x is 6 minus (characters − 1) / 2 times the glyph width: 16 characters at 0.3 give
        // 6 − 7.5 × 0.3 = 3.75. The next two lines use 17 and 14 characters the same way.
        Assets.lobbyPanel.drawText(this.batch, "BASKETBALL BLACK", 6f - 7.5f * 0.3f, 3.6f, 0.3f, 0.45f);
        Assets.lobbyPanel.drawText(this.batch, "AN ALL BLACK GAME", 6f - 8f * 0.25f, 2.8f, 0.25f, 0.35f, 0.8f);
        Assets.lobbyPanel.drawText(this.batch, "BACK TO RETURN", 6f - 6.5f * 0.2f, 0.6f, 0.2f, 0.3f, 0.6f);
        // A volume of 0 draws no overlay; any other volume is used as the overlay's alpha.
        if (GameSettings.musicVolume != 0f) {
            this.batch.drawSprite(6f, 4f, 13f, 9f, Assets.backButton, GameSettings.musicVolume);
        }
        // Drawn last in the batch, so the fade covers everything else.
        if (this.fader.active != 0) {
            this.batch.drawSprite(6f, 4f, 14f, 9f, Assets.backButton, this.fader.level);
        }
        this.batch.endBatch();
        GLES10.glDisable(GLES10.GL_BLEND);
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
        this.leaveRequested = 1;
    }
}
