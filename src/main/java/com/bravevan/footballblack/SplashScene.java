/*
 * Repeats the intro flow for this package's Assets. It draws splashIcon full screen from
 * splashSheet and waits for Assets.graphicsLoadPending, which loadSounds sets. It then runs
 * loadItemGraphics once, fades alpha by 0.017 per update, and opens GameScreen once alpha falls
 * below 0.05. Background music starts with the fade when GameSave.sfxEnabled is true.
 */
package com.bravevan.footballblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;

import javax.microedition.khronos.opengles.GL10;

public class SplashScene extends GLScreen {
	Camera backdrop = new Camera(glGraphics, 480f, 320f);
	SpriteBatch spriteBatch = new SpriteBatch(glGraphics, 2000);
	GL10 gl;
	float timer = 0f;
	float alpha = 1f;
	int loaded = 0;
	float pulse = 0.9f;
	int pulseDirection = 1;
	int soundPlayed = 0;
	int started = 0;

	public SplashScene(GameHost game) {
		super(game);
	}

	@Override
	public void pause() {
				
	}

	@Override
	public void update(float deltaTime) {
		
		// The started flag makes the sign-in request run on the first update only, and only when
		// GameSave.tutorialDone is false.
		if (started == 0)
		{
			started = 1;
			
			if (GameSave.tutorialDone == false)
			{
				MainActivity.instance.postSignIn();
			}
		}

		timer += 0.017f;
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
		
		// Load the item graphics once the sounds are ready
		if (Assets.graphicsLoadPending == true && loaded == 0)
		{
			Assets.loadItemGraphics(Assets.game);
			loaded = 1;
			Assets.graphicsLoadPending = false;
		}
		
		if (alpha < 0.05f)
		{
			game.setScreen(new GameScreen(game, 0, 1, true));
			return;
		}
		
		if (loaded == 1 && timer > 0.3f)
		{
			alpha -= 0.017f;
			
			if (alpha < 0f) {
				alpha = 0f;
			}
			
			if (GameSave.sfxEnabled == true && soundPlayed == 0)
			{
				soundPlayed = 1;
				Assets.backgroundMusic.play();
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
		spriteBatch.beginBatch(Assets.splashSheet);

		// A 490 by 330 sprite centred at (240, 160) spans x from -5 to 485 and y from -5 to 325,
		// so it overlaps the 480 by 320 camera by 5 units on every side.
		spriteBatch.drawSprite(240f, 160f, 490f, 330f, Assets.splashIcon, alpha);
		spriteBatch.endBatch();
		GLES10.glDisable(GL10.GL_BLEND);
		}
		catch (Exception e)
		{
			
		}
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
