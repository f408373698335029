/*
 * Shows a two-option mode menu on a 12 by 8 camera and moves to the next screen on a tap. present
 * draws the frame from GameAssets sprites and text. update caps the step, advances the Fader and
 * pulse value, then hit-tests touch events against two rectangles. Only the first event that lands
 * in a button is acted on: it plays a tap sound, hands a new screen to gameHost.a and returns. A
 * back press only sets state, so the switch to GameRegistry happens on the following update.
 */
package com.bravevan.boxingblack;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class ModeSelectScreen extends com.game.framework.core.screen.GLScreen
{
	float time = 0;
	
	/**
	 * Swings between 0.9 and 1.0 at 0.1 per second, one second per sweep, driven by update.
	 */
	float pulseScale = 1;
	
	float pulseDirection = -1;
	
	public static com.game.framework.core.screen.GLScreen current;
	
	com.game.framework.core.gl.Camera renderer;
	
	com.game.framework.core.gl.SpriteBatch spriteBatch;
	
	List<com.game.framework.core.input.TouchEvent> menuItems;
	
	com.game.framework.core.input.TouchEvent menuItem;
	
	int itemCount;
	
	int itemIndex;
	
	com.game.framework.core.math.Vector2 touchPoint;
	
	GL10 gl;
	
	com.game.framework.core.math.Rectangle cpuButton;
	
	com.game.framework.core.math.Rectangle twoPlayerButton;
	
	Fader ball;
	
	/**
	 * 1 after a back press, until update handles it and resets it to 0.
	 */
	int state;
	
	public ModeSelectScreen(com.game.framework.core.GameHost gameHost)
	{
		super(gameHost);
		
		// The static field points at the most recently built instance.
		current = this;
		
		renderer = new com.game.framework.core.gl.Camera(b, 12, 8);
		
		touchPoint = new com.game.framework.core.math.Vector2();
		
		spriteBatch = new com.game.framework.core.gl.SpriteBatch(b, 2000);
		
		ball = new Fader(2f, 0);
		
		// While ball.active is nonzero, present lays a full-screen ballMarker at ball.alpha over
		// the menu.
		ball.start(0.5f, 0);
		
		// cpuButton (1.6 to 5.6 across, 2.8 to 4.0 up) covers the marker drawn at (3.6, 3.4) under
		// the "2 PLAYER" label, and twoPlayerButton covers the "WITH CPU" marker at 8.4; update
		// acts on them in that layout.
		cpuButton = new com.game.framework.core.math.Rectangle(1.6f, 2.8f, 4, 1.2f);
		twoPlayerButton = new com.game.framework.core.math.Rectangle(6.4f, 2.8f, 4, 1.2f);
		
		MainActivity.gameHelper.refresh();
		
		// Win counters are reset on every visit to this screen.
		BoxingMatch.playerWins = 0;
		BoxingMatch.opponentWins = 0;
		
		state = 0;
	}
	
	@Override
	public void resume()
	{

	}

	@Override
	public void pause()
	{

	}

	@Override
	public void dispose()
	{

	}

	@Override
	public void present(float deltaTime) 
	{
		try {
		gl = b.a();
		
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		renderer.a();
		
		gl.glEnable(GL10.GL_BLEND);
		
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		spriteBatch.a(GameAssets.myItemsSheet);
		
		spriteBatch.a(6, 4, 14, 9, GameAssets.selectorIcon);
		
		spriteBatch.a(6, 0.6f, 12, 1.2f, GameAssets.ballMarker);
		
		// Text start x is centre minus count times half a glyph, plus half a glyph: 6 - 13 × 0.3 +
		// 0.3 = 2.4 centres the 13 glyphs, each 0.6 wide, on x = 6.
		GameAssets.ballAnimation.a(spriteBatch, "CHOOSE OPTION", 6 - (13 * .3f) + .3f, 5.6f, 0.6f, 0.8f);
		
		spriteBatch.a(3.6f, 3.4f, 4, 1.2f, GameAssets.ballMarker);
		
		// Same rule with 0.4-wide glyphs: 3.6 - 8 × 0.2 + 0.2 = 2.2 centres the 8 characters on
		// 3.6.
		GameAssets.smallAnimation.a(spriteBatch, "2 PLAYER", 3.6f - (4 * .4f) + .2f, 3.4f, 0.4f, 0.6f, 0.9f);
		
		spriteBatch.a(8.4f, 3.4f, 4, 1.2f, GameAssets.ballMarker);
		
		GameAssets.smallAnimation.a(spriteBatch, "WITH CPU", 8.4f - (4 * .4f) + .2f, 3.4f, 0.4f, 0.6f, 0.9f);
		
		// The overlay is skipped when volumeLevel is 0.
		if (SaveState.volumeLevel != 0)
		{
			spriteBatch.a(6, 4, 13, 9, GameAssets.ballMarker, SaveState.volumeLevel);
		}
		
		if (ball.active != 0)
		{
			spriteBatch.a(6, 4, 12, 8, GameAssets.ballMarker, ball.alpha);
		}
		
		spriteBatch.a();
		
		gl.glDisable(GL10.GL_BLEND);
		} catch (Exception e) {}
	}

	@Override
	public void update(float deltaTime) 
	{
		// A deferred back press leaves for GameRegistry before any other work this frame.
		if (state == 1)
		{
			state = 0;
			
			gameHost.a(new GameRegistry(gameHost, 0, 1, true));
			
			return;
		}
		
		// Caps the step at 0.017 s, so one long frame advances the Fader and the pulse by no more
		// than a 60th of a second.
		if (deltaTime > 0.0170f)
		{
			deltaTime = 0.0170f;
		}
		
		ball.update(deltaTime);
		
		pulseScale += (deltaTime * 0.1) * pulseDirection;
		
		if (pulseScale < 0.9f)
		{
			pulseScale = 0.9f;
			pulseDirection = 1;
		}
		
		else if (pulseScale > 1.0f)
		{
			pulseScale = 1.0f;
			pulseDirection = -1;
		}
		
		time += deltaTime;
		
		menuItems = gameHost.a().c();
		
		gameHost.a().b();
		
		itemCount = menuItems.size();
		
		for (itemIndex = 0; itemIndex < itemCount; itemIndex += 1)
		{
			menuItem = menuItems.get(itemIndex);
			
			// Only events whose a field is 0 are hit-tested.
			if (menuItem.a != 0)
			{
				continue;
			}
			
			touchPoint.a(menuItem.b, menuItem.c);
			
			renderer.a(touchPoint);
			
			if (com.game.framework.core.math.OverlapTester.a(twoPlayerButton, touchPoint) || com.game.framework.core.math.OverlapTester.a(cpuButton, touchPoint))
			{
				com.game.framework.core.screen.GLScreen nextScreen = null;
				
				// This branch sits under the "WITH CPU" label; it resets the counters and sets
				// lastScore and pendingBonus before the GameRegistry screen is constructed.
				if (com.game.framework.core.math.OverlapTester.a(twoPlayerButton, touchPoint))
				{
					GameAssets.playSound(GameAssets.pretapSound);
					
					BoxingMatch.playerWins = 0;
					BoxingMatch.opponentWins = 0;
					
					SaveState.lastScore = 1;
					
					SaveState.pendingBonus = 0;
					
					SocialHelper.firstEventName = "CPUGameStarted";
					SocialHelper.logFirstEvent();
					
					nextScreen = new GameRegistry(gameHost, 0, 1, false);
				}
				
				else if (com.game.framework.core.math.OverlapTester.a(cpuButton, touchPoint))
				{
					GameAssets.playSound(GameAssets.pretapSound);
					
					nextScreen = new FaceToFaceScreen(gameHost);
				}
				
				else
				{
					return;
				}
				
				gameHost.a(nextScreen);
				
				return;
			}
		}
	}
	
	@Override
	public void backPressed()
	{
		// Only flags the request; update performs the switch on its next call.
		state = 1;
	}
}
