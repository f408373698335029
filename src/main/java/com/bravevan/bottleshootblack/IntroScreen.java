/*
 * Shows a splash image over a 480 x 320 view, then hands over to the game screen once the assets
 * are ready. Each update call advances a fixed 0.017 s clock and ignores dt. When the loader flags
 * the sounds as loaded, the sprites are loaded and phase moves to 1. From then on, after 0.30 s,
 * fadeAlpha falls on each call, present draws the image at that alpha, and the music starts once
 * if it is enabled.
 */
package com.bravevan.bottleshootblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;

import javax.microedition.khronos.opengles.GL10;

public class IntroScreen extends GLScreen
{
	GL10 gl;
	Camera camera = new Camera(graphics, 480, 320);
	SpriteBatch batch = new SpriteBatch(graphics, 2000);

	float pulseScale = 0.90f;
	float elapsed = 0;
	//0 while waiting for the sounds, 1 once the sprites are loaded
	int phase = 0;
	float fadeAlpha = 1.0f;
	int pulseDirection = 1;
	int musicStarted = 0;
	int started = 0;

	public IntroScreen(GameHost host) 
	{
		super(host);
	}

	@Override
	public void resume() 
	{

	}

	@Override
	public void update(float dt) 
	{
		if(started == 0)
		{
			started = 1;
			// The start event is logged once, on the first update, and only when hints are off.
			if(!SaveData.hintsEnabled)
			{
				MainActivity.shareActions.logStartEvent();
			}
		}
		
		elapsed = elapsed + 0.017f;

		pulseScale = pulseScale + (pulseDirection * 0.00085f);
		if (pulseScale < 0.90f) {
			pulseScale = 0.90f;
			pulseDirection = 1;
		} else if ( pulseScale > 1.2f) {
			pulseScale = 1.2f;
			pulseDirection = -1;
		}
		if ( (BottleShootAssets.soundsLoaded) && (phase == 0)) {

			// This runs once: phase becomes 1 and the flag is cleared, so the sprites are not
			// loaded again.
			BottleShootAssets.loadSprites(BottleShootAssets.game);
			phase = 1;
			BottleShootAssets.soundsLoaded = false;

		}

		// This check runs before the fade step, so the switch comes on the call after alpha drops
		// under 0.05. From 1.0 at 0.017 per call, that takes 56 steps (1 − 56 × 0.017 ≈ 0.048)
		// plus one more call.
		if (fadeAlpha < 0.05f) {
			host.setScreen(new GameScreen(host, 0, 1, true));
			return;
		}

		if ((phase == 1) && (elapsed > 0.30f)) {
			fadeAlpha -= 0.017f;
			if (fadeAlpha < 0.0f) {
				fadeAlpha = 0.0f;
			}
			if (SaveData.musicEnabled) {
				if (musicStarted == 0) {
					musicStarted = 1;
					BottleShootAssets.bgMusic.play();
				}
			}
		}

	}

	@Override
	public void backPressed() 
	{
}

@Override
	public void present(float dt) 
	{
		try
		{
			gl = graphics.getGL();
			GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
			GLES10.glEnable(GL10.GL_TEXTURE_2D);
			camera.apply();
			GLES10.glEnable(GL10.GL_BLEND);
			GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			batch.begin(BottleShootAssets.lsItemsAtlas);

			// The image is drawn slightly larger than the 480 x 320 view and centred on it.
			batch.draw(240f, 160f, 490f, 330f, BottleShootAssets.lsSelectIcon, fadeAlpha);

			batch.end();
			GLES10.glDisable(GL10.GL_BLEND);
		}
		catch(Exception e)
	{
	return;
	}
	}

	@Override
	public void pause() 
	{

	}

	@Override
	public void dispose() 
	{

	}

}
