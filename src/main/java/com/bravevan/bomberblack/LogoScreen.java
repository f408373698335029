/*
 * Shows a single fading splash image on a 320 by 480 camera. The first update() triggers startup
 * if it has not run. Once Settings.musicEnabled is seen, the sprite regions load and phase moves
 * to 1. From then on alpha drops each frame, music starts once if it is on, and when alpha falls
 * below 0.05 the screen hands over to a GameScreen.
 */
package com.bravevan.bomberblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;

import javax.microedition.khronos.opengles.GL10;

public class LogoScreen extends GLScreen
{
	Camera batch;
	GL10 gl;
	float elapsed, alpha;
	int phase, started;
	float scale;
	int scaleDirection;
	int initialized;
	SpriteBatch spriteBatch;

	public LogoScreen(GameHost gameHost)
	{
		super(gameHost);
		elapsed = 0f;
		batch = new Camera(glGraphics, 320, 480);
		spriteBatch = new SpriteBatch(glGraphics, 2000);
		alpha = 1.0f;
		phase = 0;
		scale = 0.9f;
		scaleDirection = 1;
		started = 0;
		initialized = 0;
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void update(float deltaTime)
	{
		if (initialized == 0)
		{
			initialized = 1;
			if (GameSettings.startupDone == false)
				MainActivity.instance.onStartup();
		}
		
		// elapsed and alpha move by a fixed 0.017 per call instead of by deltaTime, so timing
		// follows frame count. Alpha drops below 0.05 after 56 fading frames (1 - 56 * 0.017 =
		// 0.048).
		elapsed += 0.017f;
		
		// scale sweeps between 0.9 and 1.2 in steps of 0.00085 and reverses direction at each end.
		scale += 0.00085000007f * scaleDirection;
		if (scale < 0.9f)
		{
			scale = 0.9f;
			scaleDirection = 1;
		} else if (scale > 1.2f)
		{
			scale = 1.2f;			
			scaleDirection = -1;
		}
		
		if (Settings.musicEnabled == true && phase == 0)
		{
			Settings.loadSpriteRegions(Settings.game);
			phase = 1;
			// Clearing the flag while phase becomes 1 makes the region load run once.
			Settings.musicEnabled = false;
		}
		
		
		if (alpha < 0.05f)
		{
			game.setScreen(new GameScreen(game, 0, 1, true));
			return;			
		}
			
		
		if (phase == 1 && elapsed > 0.3f)
		{
			alpha -= 0.017f;
			if (alpha < 0f)
				alpha = 0f;
			
			if (GameSettings.musicOn == true && started == 0)
			{
				Settings.music.play();
				started = 1;
			}
		}
		
	}

	@Override
	public void backPressed()
	{
	}

	@Override
	public void present(float deltaTime)
	{
		// Any exception while drawing is swallowed, and the next frame simply tries again.
		try
		{
			gl = glGraphics.getGL();
	        GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
	        GLES10.glEnable(GL10.GL_TEXTURE_2D);            
			batch.apply();
	        GLES10.glEnable(GL10.GL_BLEND);
		    GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		    
			spriteBatch.begin(Settings.itemSheetTexture);
		    spriteBatch.draw(160, 240, 330f, 490f, Settings.itemSheetRegion, alpha);
			spriteBatch.end();
	        GLES10.glDisable(GL10.GL_BLEND);
	        
		} catch (Exception e)
		{
		}
	}

	@Override
	public void resume()
	{
	}

	@Override
	public void dispose()
	{
	}
}
