/*
 * Shows a fixed about screen in the menus' 12 by 8 view. backPressed only raises a flag; update
 * acts on it or advances the fade, and present draws the backdrop, title and text, then any
 * overlays.
 */
package com.bravevan.stonethrowblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;

import javax.microedition.khronos.opengles.GL10;

/**
 * About screen in the menus' 12 by 8 view; Back returns to the menu.
 */
public class CreditsScene extends GLScreen {
	Camera camera;
	SpriteBatch batch;
	Fader fader;
	int backPending = 0;

	public CreditsScene(GameHost host) {
		super(host);
		camera = new Camera(glGraphics, 12, 8);
		batch = new SpriteBatch(glGraphics, 2000);
		fader = new Fader(2, 0);
		fader.start(0.5f, 0);
	}

	@Override
	public void update(float deltaTime) {
		// The switch to the menu waits for the next update, which then returns at once, so the
		// fader of a screen being left is not advanced.
		if (backPending == 1) {
			backPending = 0;
			game.setScreen(new MainMenuScreen(game, 0));
			return;
		}
		fader.update(deltaTime);
		// Touches are fetched and dropped; Back is the only input acted on.
		game.getInput().getTouchEvents();
	}

	@Override
	public void present(float deltaTime) {
		GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
		GLES10.glEnable(GL10.GL_TEXTURE_2D);
		camera.setViewportAndMatrices();
		GLES10.glEnable(GL10.GL_BLEND);
		GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batch.beginBatch(Assets.myItemsSheet);
		batch.drawSprite(6, 4, 14, 9, Assets.soundToggle);
		batch.drawSprite(6, 5.5f, 3.95f, 2.25f, Assets.titleImage);
		Assets.scoreFont.drawText(batch, "STONE THROW BLACK", 4.3f, 3.6f, 0.2f, 0.3f);
		Assets.scoreFont.drawText(batch, "AN ALL BLACK GAME", 4.3f, 3.0f, 0.2f, 0.3f, 0.8f);
		Assets.scoreFont.drawText(batch, "BACK TO RETURN", 4.6f, 0.6f, 0.2f, 0.3f, 0.6f);
		// A nonzero musicVolume draws the panel over the text with that value as its alpha.
		if (SaveManager.musicVolume != 0)
			batch.drawSprite(6, 4, 13, 9, Assets.scorePanel, SaveManager.musicVolume);
		// The fade panel is drawn last, above everything, while the fader's duration is nonzero.
		if (fader.duration != 0)
			batch.drawSprite(6, 4, 14, 9, Assets.scorePanel, fader.alpha);
		batch.endBatch();
		GLES10.glDisable(GL10.GL_BLEND);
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
		backPending = 1;
	}
}
