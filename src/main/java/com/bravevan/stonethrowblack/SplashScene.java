/*
 * Runs a two-step state machine in update, which present draws: phase 0 waits for the sound flag
 * and loads sprites, phase 1 lowers fadeAlpha once elapsed passes 0.3, and the logo is drawn at
 * that alpha until it falls below 0.05 and the screen is replaced.
 */
package com.bravevan.stonethrowblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;

import javax.microedition.khronos.opengles.GL10;

/**
 * Logo splash in a 480 by 320 view: once the sounds are in it loads the sprites, starts the music
 * and fades out into the title (the game screen with restart set).
 */
public class SplashScene extends GLScreen {
	Camera camera;
	SpriteBatch batch;
	float elapsed = 0;
	float fadeAlpha = 1;
	int phase = 0;
	int musicStarted = 0;

	public SplashScene(GameHost host) {
		super(host);
		camera = new Camera(glGraphics, 480, 320);
		batch = new SpriteBatch(glGraphics, 2000);
	}

	@Override
	public void update(float deltaTime) {
		// A fixed step rather than deltaTime, so timing follows the frame rate: at 60 frames a
		// second elapsed passes 0.3 after 18 frames, and alpha falls from 1 to under 0.05 in 56
		// more.
		elapsed += 0.017f;
		if (Assets.soundsLoaded && phase == 0) {
			Assets.loadSprites();
			phase = 1;
		}
		// Checked before the fade step, so the switch comes on the frame after alpha drops; the
		// return stops any further fading.
		if (fadeAlpha < 0.05f) {
			game.setScreen(new StoneThrowGameScreen(game, 0, 1, true));
			return;
		}
		if (phase == 1 && elapsed > 0.3f) {
			fadeAlpha -= 0.017f;
			// musicStarted keeps play from being called again on every fade frame.
			if (SaveManager.musicEnabled && musicStarted == 0) {
				musicStarted = 1;
				Assets.music.play();
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
		GLES10.glEnable(GL10.GL_TEXTURE_2D);
		camera.setViewportAndMatrices();
		GLES10.glEnable(GL10.GL_BLEND);
		GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batch.beginBatch(Assets.lsItems);
		// Centred in the 480 by 320 view and 10 units larger each way, so the logo overhangs each
		// edge by 5.
		batch.drawSprite(240, 160, 490, 330, Assets.splashLogo, fadeAlpha);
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
	}
}
