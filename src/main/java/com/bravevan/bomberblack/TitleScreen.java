package com.bravevan.bomberblack;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.Vector2;
import com.game.framework.core.screen.GLScreen;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class TitleScreen extends GLScreen
{
	Camera batch;
	GL10 gl;
	SpriteBatch spriteBatch;
	float pulse, pulseDirection;
	ScreenChange fadeTween;
	List<TouchEvent> events;
	TouchEvent event;
	Vector2 point;
	Random random;
	int length, i;
	int auto, leaving;

	public TitleScreen(GameHost gameHost)
	{
		super(gameHost);
		
		auto = 0;
		
		batch = new Camera(glGraphics, 320, 480);
		point = new Vector2();
		spriteBatch = new SpriteBatch(glGraphics, 2000);
		leaving = 0;
		random = new Random();
		
		fadeTween = new ScreenChange(2, 0);
		// The fade runs over 0.5, and present() draws its overlay only while the tween is active.
		fadeTween.start(0.5f, 0);
		
		pulse = 1.0f;
		pulseDirection = -1.0f;
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void update(float deltaTime)
	{
		// backPressed() only sets the flag, so the screen change runs here at the start of the
		// next update, before any animation.
		if (leaving == 1)
		{
			game.setScreen(new GameScreen(game, 0, 1, true));
			return;
		}
		
		fadeTween.update(deltaTime);
		
        // pulse moves 0.2 per second between 0.4 and 0.9, so each sweep takes 2.5 s. Unlike
        // MenuScreen, deltaTime is not capped here.
        pulse += deltaTime * 0.2 * pulseDirection;
		
		if (pulse < 0.4f)
		{
			pulse = 0.4f;
			pulseDirection = 1;
		}
		else if (pulse > 0.9f)
		{
			pulse = 0.9f;
			pulseDirection = -1;
		}

		events = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();
        length = events.size();
        
        
		for (i = 0; i < length; i++)
        {
        	event = events.get(i);
        	if (event.type == 1)
        	{
        		point.set(event.x, event.y);
                batch.toWorld(point);
        	}
        }
	}

	@Override
	public void backPressed()
	{
		leaving = 1;
	}

	@Override
	public void present(float deltaTime)
	{
		// Drawing errors are caught and ignored, which leaves the frame as far as it got.
		try
		{
			gl = glGraphics.getGL();
	        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	        gl.glEnable(GL10.GL_TEXTURE_2D);
	        
			batch.apply();
	        gl.glEnable(GL10.GL_BLEND);
		    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		    

			spriteBatch.begin(Settings.itemsTexture);
			spriteBatch.draw(160, 400, 320, 320, Settings.gameOverPanel);
			spriteBatch.draw(160, 80, 320, 320, Settings.gameOverPanel);
			// Draw order matters: background panels come first, then the full-screen image at
			// alpha 0.97, then the pulsing panels and text, and the fade and volume overlays last
			// so that they cover everything.
			spriteBatch.draw(160, 240, 320, 480, Settings.leftArrow, 0.97f);
			spriteBatch.draw(160, 296, 180f, 68f, Settings.scorePanel, pulse);
			// Text alpha is pulse * 0.7, which ranges from 0.28 to 0.63, dimmer than the panels
			// that use pulse directly.
			Settings.scoreFont.drawText(spriteBatch, "copyright (c) 2019", 58, 237, 12f, 12f, pulse * 0.7f);
			spriteBatch.draw(160, 200, 270f, 34f, Settings.coinIconBig, pulse);
			Settings.smallFont.drawText(spriteBatch, "www.studio.example", 40, 200f, 12f, 12f, pulse * 0.7f);
			Settings.scoreFont.drawText(spriteBatch, "\"dedicated to you dad\"", 32, 70f, 12f, 12f, pulse * 0.7f);
			if (fadeTween.active != 0)
				spriteBatch.draw(160f, 240f, 326f, 490f, Settings.coinIconBig, fadeTween.alpha);
    		if (GameSettings.volume != 0)
    			spriteBatch.draw(160f, 240f, 330f, 490f, Settings.coinIconBig, GameSettings.volume);
	        spriteBatch.end();
	        gl.glDisable(GL10.GL_BLEND);
	        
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
