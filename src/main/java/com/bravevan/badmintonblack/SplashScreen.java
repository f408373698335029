/*
 * Shows a full-screen splash in a 480 by 320 world that fades out and then starts a match. On the
 * first update it asks the activity to run its startup unless SaveData marks that as handled. When
 * the assets report that sounds are loaded, it loads the sprites once. After that, and once 0.30
 * of the per-frame clock has passed, it lowers the alpha by 0.017 each frame and starts the music
 * once if music is enabled. When the alpha drops below 0.05, it switches to MatchScene.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;

import javax.microedition.khronos.opengles.GL10;

public class SplashScreen extends GLScreen {

	Camera grid= new Camera(glGraphics, 480f,320f);
		
	SpriteBatch spriteBatch= new SpriteBatch(glGraphics, 2000);
	
	GL10 gl;
	
	float elapsed;
	int soundStarted;
	float logoScale;
	int logoScaleDirection;
	int startupChecked = 0;
	
	public SplashScreen(GameHost gravity) {
		super(gravity);
		elapsed = 0;
		logoScale = 0.9f;
		logoScaleDirection = 1;
		soundStarted = 0;
	}


	
		@Override
	public void pause() {

	}

	float currentFade = 1f;
	
	int splashStarted=0;
	
	@Override
	public void update(float deltaTime) {

		// notify the activity once, on the first frame
		if(startupChecked==0)
		{
			startupChecked=1;
			if(!SaveData.startupHandled)
				MainActivity.instance.onStartup();
		}
		
		// Advances by a fixed 0.017 per call rather than by deltaTime, so timing follows the frame
		// count: 0.30 is passed after about 18 frames (18 * 0.017 = 0.306).
		elapsed = elapsed + 0.017f;
		// Bounces between 0.9 and 1.2; a step of 0.00085 takes about 353 frames per direction.
		logoScale = logoScale + (0.00085000007f * logoScaleDirection);
		
		if(logoScale < 0.9f)
		{
			logoScale = 0.9f;
			logoScaleDirection = 1;
		}
		else if(logoScale > 1.2f)
		{
			logoScale = 1.2f;
			logoScaleDirection = -1; 
		}

		if(BadmintonAssets.soundsLoaded  && splashStarted==0) 
		{
			// load sprites here
			BadmintonAssets.loadSprites(BadmintonAssets.game);
			// splashStarted stops a repeat load, and clearing soundsLoaded resets the signal that
			// triggered it.
			splashStarted = 1;
			BadmintonAssets.soundsLoaded = false;
		}
		
		// The alpha falls from 1 to 1 - 56 * 0.017 = 0.048 after 56 fading frames; the update
		// after that switches screens. The else branch keeps this frame from fading further.
		if(currentFade<0.05f)
		{
			game.setScreen(new MatchScene(game, 0,1, true));
		}
		else{
		if(splashStarted==1)
		{
			if(elapsed>0.30f)
			{
				currentFade = currentFade - 0.017f;
				
				if(currentFade < 0)
				{
					currentFade = 0;
				}
				if(SaveData.musicEnabled && soundStarted==0)
				{
					soundStarted = 1;
					BadmintonAssets.backgroundMusic.play();
				}
			}
		}
		
		}
		
	}

	@Override
	public void backPressed() {
	}
	
	@Override
	public void present(float deltaTime) { 
		
		try{
			
			gl = glGraphics.getGL();

			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			
			grid.setViewportAndMatrices();
			
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
					
			spriteBatch.beginBatch(BadmintonAssets.listItemsSheet);
			
			// Centred on the 480 by 320 view but drawn at 490 by 330, so it overhangs every edge
			// by 5 units.
			spriteBatch.drawSprite(240f,160f,490f,330f , BadmintonAssets.listItemSelector, currentFade);
			
			spriteBatch.endBatch();
			
			gl.glDisable(GL10.GL_BLEND);
		}
		catch(Exception e){
			
		}
		
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}
	
}
