/*
 * Shows a splash image while sprites load, then fades it out and opens the game screen. Each
 * update queues sign-in on the first call, advances a fixed-step timer and a scale that bounces
 * between 0.9 and 1.2, and loads sprites once Audio.loaded is set. After loading it fades the
 * image and starts music once. present draws the image at the current fadeAlpha.
 */
package com.bravevan.runnerblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;

import javax.microedition.khronos.opengles.GL10;

public class SplashScreen extends GLScreen
{
	Camera camera;
	SpriteBatch batch;
	float elapsed;
	float fadeAlpha;
	int phase;
	GL10 gl;
	float scale;
	int scaleDirection;
	int soundPlayed;
	
	int started;
	
	public SplashScreen(GameHost game) 
	{
		super(game);
		
		this.camera = new Camera(this.glGraphics, 480, 320);
		this.batch = new SpriteBatch(this.glGraphics, 2000);
		this.elapsed = 0;
		this.fadeAlpha = 1;
		
		this.phase = 0;
		this.scale = 0.9f;
		this.scaleDirection = 1;
		this.soundPlayed = 0;
		this.started = 0;
	}
	
	@Override
	public void resume() 
	{
		
	}

	@Override
	public void update(float deltaTime) 
	{
		// This runs once; sign-in is queued only when hints is false.
		if (this.started == 0)
		{
			this.started = 1;
			
			if (GameSettings.hints == false)
			{
				MainActivity.self.queueSignIn();
			}
		}
		
		// elapsed and the fade step by a fixed 0.017 per update, not by deltaTime, so timing
		// follows the update rate; elapsed first passes 0.3 on the 18th update.
		this.elapsed += 0.017f;
		
		this.scale += 0.00085000007f*this.scaleDirection;
		
		if (this.scale < 0.9f)
		{
			this.scale = 0.9f;
			this.scaleDirection = 1;
		}
		
		else if (this.scale > 1.2f)
		{
			this.scale = 1.2f;
			this.scaleDirection = -1;
		}

		// Clearing loaded and moving to phase 1 makes loading happen only once and opens the fade
		// branch.
		if (Audio.loaded && this.phase == 0)
		{
			Audio.loadSprites(Audio.game);
			this.phase = 1;
			Audio.loaded = false;
		}
		
		// The switch is checked before the fade step. Starting from 1.0, 56 steps give 1 -
		// 56*0.017 = 0.048, and the switch happens on the update after that.
		if (this.fadeAlpha < 0.05f)
		{
			this.game.setScreen(new GameScreen(this.game, 0, 1, true));
		}
		
		else if (this.phase == 1 && this.elapsed > 0.3f)
		{
			this.fadeAlpha -= 0.017f;
			
			if (this.fadeAlpha < 0)
			{
				this.fadeAlpha = 0;
			}
			
			// soundPlayed makes the music start only on the first fade update, and only when music
			// is enabled.
			if (GameSettings.musicEnabled && this.soundPlayed == 0)
			{
				this.soundPlayed = 1;
				Audio.music.play();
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
		try
		{
			this.gl = this.glGraphics.getGL();		
			GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);	
			GLES10.glEnable(GL10.GL_TEXTURE_2D);
			
			this.camera.apply();		
			GLES10.glEnable(GL10.GL_BLEND);
			GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
			
			this.batch.beginBatch(Audio.itemsTexture);

			// At 490 by 330 the image is a little larger than the 480 by 320 view it is centered
			// on, so it covers the whole screen.
			this.batch.drawSprite(240, 160, 490, 330, Audio.soundIcon, this.fadeAlpha);
			
			this.batch.endBatch();
			
			GLES10.glDisable(GL10.GL_BLEND);
		}
		
		catch (Exception e)
		{
			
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
