/*
 * Shows a waiting screen before a two-player match, with a prompt, a picture panel and two side
 * panels, until the player taps or presses back. A touch-down resets both win counters, sets
 * SaveState.lastScore and pendingBonus to 1, logs a first event and opens GameRegistry with false
 * as its last argument. A back press instead leads, on the next update, to GameRegistry with true.
 * The Fader started in the constructor drives a full-screen overlay while it is active.
 */
package com.bravevan.boxingblack;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.Vector2;

public class FaceToFaceScreen extends GLScreen
{
	GL10		gl;
	Camera		camera = new Camera(glGraphics, 12, 8);
	Vector2		touchPoint = new Vector2();
	SpriteBatch	spriteBatch = new SpriteBatch(glGraphics, 2000);
	Random		random;
	int			index;
	Fader		swing;
	List<TouchEvent>	touchEvents;
	TouchEvent			touchEvent;
	int touchCount;
	int pendingTransition;
	
	public FaceToFaceScreen (GameHost game)
	{
		super(game);
		random = new Random();
		swing = new Fader(2, 0);
		swing.start(0.5f, 0);
		pendingTransition=0;
	}
	
	@Override
	public void update(float deltaTime)
	{
		if (pendingTransition == 1)
		{
			pendingTransition=0;
			// This is handled here rather than in backPressed, so the screen changes during
			// update.
			game.setScreen(new GameRegistry(game, 0, 1, true));
			return;
		}
		swing.update(deltaTime);
		touchEvents = game.getInput().getTouchEvents();
		game.getInput().clearEvents();
		touchCount = touchEvents.size();

		for(index = 0; index<touchCount; index++)
		{
			touchEvent = touchEvents.get(index);
			// The first touch-down ends both the loop and the update, and later events in the same
			// list are lost because clearEvents already ran.
			if (touchEvent.type == 0) 
			{
				touchPoint.set(touchEvent.x, touchEvent.y);
				camera.touchToWorld(touchPoint);
				BoxingMatch.playerWins=0;
				BoxingMatch.opponentWins=0;
				SaveState.lastScore=1;
				SaveState.pendingBonus=1;
				SocialHelper.firstEventName="2PGameStarted";
				SocialHelper.logFirstEvent();
				game.setScreen(new GameRegistry(game, 0, 1, false));
				return;
			}
		}
	}

	@Override
	public void backPressed()
	{
		pendingTransition=1;
	}

	@Override
	public void present(float deltaTime)
	{
		try
		{
		gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		camera.apply();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		spriteBatch.beginBatch(GameAssets.myItemsSheet);
		spriteBatch.drawSprite(6,4f, 14, 9,GameAssets.selectorIcon);
		spriteBatch.drawSprite(6f,0.3f, 12, 0.6f, GameAssets.ballMarker);
		
		// The start x, 6-23*0.2+0.2 = 1.6, places the 23 characters of width 0.4 symmetrically
		// about x=6.
		GameAssets.ballAnimation.drawText(spriteBatch, "PLEASE SIT FACE TO FACE", 6-23*0.2f+0.2f, 6.8f,0.4f,0.6f);
		
		spriteBatch.drawSpriteAlpha(6,3.6f, 8, 4.7f,GameAssets.ballMarker,0.7f);
		
		spriteBatch.drawSprite(6,3.6f, 7, 4.2f,GameAssets.selectorIcon);
		spriteBatch.drawSprite(6f,3.6f, 7, 4.2f,GameAssets.crowdBanner);
		
		spriteBatch.drawSpriteAlpha(2.25f,3.6f, 0.2f, 0.5f,GameAssets.selectorIcon,0.2f);
		spriteBatch.drawSpriteAlpha(2.25f,5.4f, 0.1f, 0.12f,GameAssets.hudIconA,0.5f);
		spriteBatch.drawSpriteAlpha(2.25f,5.1f, 0.1f, 0.12f,GameAssets.hudIconA,0.5f);

		// The two panels mirror each other: they are rotated -90 and 90 and placed at 2.2 and 9.8,
		// each 3.8 from the centre x=6.
		spriteBatch.drawSpriteRotated(2.2f,3.2f, 1, 2.7f,-90,GameAssets.scoreboardPanel);
		spriteBatch.drawSpriteRotated(9.8f,3.2f, 1, 2.7f,90,GameAssets.scoreboardPanel);
		
		if (SaveState.volumeLevel!=0)
			spriteBatch.drawSpriteAlpha(6,4f, 13, 9,GameAssets.ballMarker,SaveState.volumeLevel);

		// Drawn last in the batch, so the fade covers everything else.
		if (swing.active != 0)
		{
		spriteBatch.drawSpriteAlpha(6,4f, 14, 9,GameAssets.ballMarker,swing.alpha);
		}
		spriteBatch.endBatch();
		gl.glDisable(GL10.GL_BLEND);
		} catch (Exception e){}
	}

	@Override
	public void pause()
	{	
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
