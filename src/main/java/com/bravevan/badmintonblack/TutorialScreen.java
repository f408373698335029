/*
 * Shows a two-player instruction card in a 12 by 8 world space, with a fade-in overlay. Any
 * touch-down sets the model and SaveData flags for a two-player game, logs a "2PGameStarted"
 * event, and starts MatchScene with false. A back press only sets click, so the next update starts
 * MatchScene with true instead, without touching those flags. present draws the title, a panel
 * with player markers and two mirrored poles, and then the overlays.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.Vector2;
import com.game.framework.core.screen.GLScreen;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class TutorialScreen extends GLScreen {
	
Camera grid= new Camera(glGraphics, 12f,8f);
	
	Vector2 screenP = new Vector2();
		
	SpriteBatch spriteBatch= new SpriteBatch(glGraphics, 2000);


	public TutorialScreen(GameHost gravity) {
		super(gravity);
		r= new Random();
			
			aires=new FadeSprite(2f,0);
			aires.start(0.5f,0);
			
			click=0;
					
		
	}
	
	FadeSprite aires;
	
	Random r;

	@Override
	public void pause() {

	}
	
	int click;
	
	List<TouchEvent> nodes;
	TouchEvent node;
	int j,noders;
	
	@Override
	public void update(float deltaTime) {

		// The back path skips the two-player flag setup done for a touch.
		if(click==1)
		{

			click=0;
			
			game.setScreen(new MatchScene(game, 0,1, true));
			return;
		}
		

		aires.update(deltaTime);
		
		nodes= game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		
		
		j=0;
		noders= nodes.size();
		

		while(j<noders)
		{
			 node= nodes.get(j);

			
			if(node.type==0)
			{
				
				
				screenP.set(node.x,node.y);
				grid.touchToWorld(screenP);
				
				// any touch starts a two player game on this device
				BadmintonGameModel.flagI=0;
				BadmintonGameModel.flagF=0;
				// The two-player path sets coinCount to 1; the menu screen uses 0 for offline and
				// 2 for online.
				SaveData.coinCount=1;
				SaveData.unlockCount=1;
				GameActions.startEvent="2PGameStarted";
				GameActions.postStartEventLog();

				
				// The loop stops after setScreen, so only the first touch-down in this frame runs
				// this block.
				game.setScreen(new MatchScene(game, 0,1, false));
				return;

			}
			j++;
		}
	
	}

	@Override
	public void backPressed() {
		click=1;

	}

	
	GL10 gl;
	
	@Override
	public void present(float deltaTime) {

		try{
		
	gl= glGraphics.getGL();

	gl.glClear(GL10.GL_COLOR_BUFFER_BIT); //CLEARS BACKGROUND;
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		grid.setViewportAndMatrices();
		

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); // Blends the colours together.
		
		spriteBatch.beginBatch(BadmintonAssets.myItemsSheet);
		
		spriteBatch.drawSprite(6.00f,4.00f,14f*1f,9f*1f,BadmintonAssets.serveIndicator);		

		
		spriteBatch.drawSprite(6.00f,0.3f,12.0f,0.6f,BadmintonAssets.cursorIcon);	

		
		// The title has 23 characters at a 0.40 glyph width, or 9.2 units in all. Starting at 6 -
		// 0.20 * 23 + 0.2 = 1.6 offsets it from the centre by half that width, shifted by 0.2.
		float y=6.8f;
		
		
		BadmintonAssets.shuttleAnimation.drawText(spriteBatch,"PLEASE SIT SIDE BY SIDE" ,  6-(0.20f*23)+0.2f, y,0.40f,0.6f);
			
			// A translucent 8 by 4.7 backing at alpha 0.7 sits behind the 7 by 4.2 scoreboard
			// drawn next.
			spriteBatch.drawSprite(6.00f, 3.60f, 8.0f, 4.7f,BadmintonAssets.cursorIcon, 0.7f);



			spriteBatch.drawSprite(6.00f, 3.60f, 7.0f, 4.2f,BadmintonAssets.scoreboardBackground);
			
			
			//P1
			spriteBatch.drawSprite(2.25f, 3.60f, 0.2f, 0.5f, BadmintonAssets.serveIndicator,0.2f);

			//hand
			spriteBatch.drawSprite(2.25f, 5.4f, 0.1f,0.12f,BadmintonAssets.hintIcon,0.5f);
			spriteBatch.drawSprite(2.25f, 5.1f, 0.1f,0.12f,BadmintonAssets.hintIcon,0.5f);

			//P2
			spriteBatch.drawSprite(9.75f, 3.60f, 0.35f, 0.7f, BadmintonAssets.serveIndicator,0.2f);
			
			spriteBatch.drawSprite(3.5f, 1f, 1f, 3.6f,-30, BadmintonAssets.netPole);
			spriteBatch.drawSprite(8.5f, 1f, 1f, 3.6f, 30, BadmintonAssets.netPole);


		// Both overlays are drawn after everything else so they cover the whole card.
		if(SaveData.savedVolume!=0f)
			spriteBatch.drawSprite(6f,4.00f,13f,9f,BadmintonAssets.cursorIcon,SaveData.savedVolume);
	
		if(aires.active!=0)
			spriteBatch.drawSprite(6f,4.00f,14f,9f,BadmintonAssets.cursorIcon,aires.alpha);


		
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
