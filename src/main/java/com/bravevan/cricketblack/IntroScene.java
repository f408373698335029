/*
 * Shows a full-screen intro image, fades it out after a one-shot asset load, and then switches to
 * GameScreen. update advances a fixed-step timer and a bouncing pulse value, waits for
 * Assets.soundsLoaded before calling loadRegions, and then lowers alpha on each call. present
 * draws the image at that alpha.
 */
package com.bravevan.cricketblack;

import android.opengl.GLES10;
import android.util.Log;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;

import javax.microedition.khronos.opengles.GL10;

public class IntroScene extends GLScreen {
	Camera backdrop = new Camera(glGraphics, 480f, 320f);
	SpriteBatch spriteBatch = new SpriteBatch(glGraphics, 2000);
	GL10 gl;
	float timer = 0f;
	float alpha = 1f;
	int stage = 0;
	float pulse = 0.9f;
	int pulseDirection = 1;
	int soundPlayed = 0;
	int started = 0;

	public IntroScene(GameHost game)
	{
		super(game);
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void update(float deltaTime) {
		
		if (started == 0)
		{
			started = 1;
			
			if (SaveData.adsRemoved == false)
			{
				MainActivity.instance.queueSignIn();
			}
		}

		// The timer advances 0.017 per call regardless of deltaTime, so the 0.3 threshold below is
		// first crossed on the 18th update (0.306).
		timer += 0.017f;
		// The pulse moves 0.00085 per update, so one sweep between 0.9 and 1.2 takes about 353
		// updates.
		pulse += 0.00085000007f * pulseDirection;
		
		if (pulse < 0.9f)
		{
			pulse = 0.9f;
			pulseDirection = 1;
		}
		else if (pulse > 1.2f)
		{
			pulse = 1.2f;
			pulseDirection = -1;
		}
		
		// Load the graphics once the sounds are ready
		if (Assets.soundsLoaded == true && stage == 0)
		{
			// Clearing soundsLoaded and setting stage to 1 make this load run only once.
			Assets.loadRegions(Assets.game);
			stage = 1;
			Assets.soundsLoaded = false;
		}
		
		// This is checked before the fade step, so the frame in which alpha first drops below 0.05
		// is still drawn; starting from 1 at 0.017 per step, that takes 56 steps (0.048).
		if (alpha < 0.05f)
		{
			game.setScreen(new GameScreen(game, 0, 1, true));
			return;
		}
		
		if (stage == 1 && timer > 0.3f)
		{
			alpha -= 0.017f;
			
			if (alpha < 0f)
			{
				alpha = 0f;
			}
			
			if (SaveData.sfxOn == true && soundPlayed == 0)
			{
				soundPlayed = 1;
				Assets.music.play();
			}
		}
	}

	@Override
	public void backPressed() {
		
	}

	@Override
	public void present(float deltaTime) {
		
		try
		{		
		gl = glGraphics.getGL();
		GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
		GLES10.glEnable(GL10.GL_TEXTURE_2D);
		backdrop.setViewportAndMatrices();
		GLES10.glEnable(GL10.GL_BLEND);
		GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		spriteBatch.beginBatch(Assets.itemsSheet);

		spriteBatch.drawSprite(240f, 160f, 490f, 330f, Assets.itemsFrame, alpha);
		spriteBatch.endBatch();
		GLES10.glDisable(GL10.GL_BLEND);
		}
		catch (Exception e)
		{
			GLES10.glDisable(GL10.GL_BLEND);
			Log.e("IntroScene", "Rendering failed", e);
		}
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

}
