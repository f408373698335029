/*
 * Runs an animated credits screen in a 12 by 8 world-unit camera. update advances a Flipper, two
 * looping Sparkler bursts and forty Drifter particles, and pulses a shared alpha. present draws
 * the panel, logo and text at that alpha, along with any active Sparkler positions. backPressed
 * only sets exitRequested, and the next update performs the switch to MenuScreen. The index field
 * is a loop counter shared by the constructor, update and present, so each loop resets it first.
 */
package com.bravevan.cricketblack;

import android.opengl.GLES10;
import android.util.Log;

import com.game.framework.core.GameHost;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;
import com.game.framework.core.math.Vector2;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class CreditsScene extends GLScreen {
	Camera backdrop = new Camera(glGraphics, 12f, 8f);
	Vector2 position = new Vector2();
	SpriteBatch spriteBatch = new SpriteBatch(glGraphics, 2000);
	GL10 gl;
	int loaded = 0;
	/**
	 * Filled in the constructor so update can call start and update on all 40 slots without null
	 * checks; their positions come from the first update.
	 */
	Drifter[] particles = new Drifter[40];
	int index = 0;
	int resetPending;
	Random random;
	float particleX;
	float particleY;
	float particleSpeedX;
	float particleSpeedY;
	Flipper ball;
	float alpha;
	float alphaDirection;
	Sparkler leftFlight;
	Sparkler rightFlight;
	TouchEvent sprite;
	List<TouchEvent> sprites;
	int spriteCount;
	int exitRequested;
	
	public CreditsScene(GameHost game)
	{
		super(game);
		
		while (index < particles.length)
		{
			particles[index] = new Drifter(0f, 0f);
			index++;
		}

		// A value of 1 makes the first update scatter the particles; update then clears it, so the
		// scatter runs once.
		resetPending = 1;
		random = new Random();
		ball = new Flipper(2f, 0f);
		ball.start(0.5f, 0);
		alpha = 1f;
		alphaDirection = -1f;
		leftFlight = new Sparkler(0f, 0f);
		rightFlight = new Sparkler(0f, 0f);
		// The bursts start at x = 1 and x = 11, mirrored about the centre x = 6, near the bottom
		// edge of the 8-unit-high world.
		leftFlight.launch(new Vector2(1f, 0.6f), 5f, 12f, 26, 45f);
		rightFlight.launch(new Vector2(11f, 0.6f), 5f, 12f, 26, 90f);
		exitRequested = 0;
	}

	@Override
	public void pause() {
				
	}

	@Override
	public void update(float deltaTime) {
		
		// Returning right after setScreen stops this scene from advancing anything in the frame in
		// which it is replaced.
		if (exitRequested == 1)
		{
			exitRequested = 0;
			game.setScreen(new MenuScreen(game, 0));
			return;
		}
		
		ball.update(deltaTime);
		leftFlight.update(deltaTime);
		rightFlight.update(deltaTime);
		
		// A Sparkler back in state 0 is relaunched with the same arguments the constructor used,
		// so both bursts repeat for as long as the screen is shown.
		if (leftFlight.state == 0)
		{
			leftFlight.launch(new Vector2(1f, 0.6f), 5f, 12f, 26, 45f);
		}
		
		if (rightFlight.state == 0)
		{
			rightFlight.launch(new Vector2(11f, 0.6f), 5f, 12f, 26, 90f);
		}

		// Pulse the text alpha between 0.4 and 1
		alpha += deltaTime * 0.2 * alphaDirection;
		
		// At 0.2 per second, a sweep from 1 down to 0.4 takes 3 seconds; clamping here also pulls
		// back any overshoot from a long frame before the direction flips.
		if (alpha < 0.4f)
		{
			alpha = 0.4f;
			alphaDirection = 1f;
		}
		else if (alpha > 1f)
		{
			alpha = 1f;
			alphaDirection = -1f;
		}
		
		// Scatter the particles once with random positions and speeds
		if (resetPending == 1)
		{
			index = 0;

			while (index < particles.length)
			{
				// Positions fall in [0, 480) on x and [0, 320) on y.
				particleX = random.nextFloat() * 480;
				particleY = random.nextFloat() * 320;
				// Each speed component gets a magnitude from 10 up to just under 60, and its sign
				// is flipped with about even odds, so a particle can head along any diagonal;
				// nextInt(5) supplies a value from 0 to 4.
				particleSpeedX = random.nextFloat() * 50 + 10;
				particleSpeedY = random.nextFloat() * 50 + 10;

				if (random.nextFloat() > 0.5f)
				{
					particleSpeedX = -particleSpeedX;
				}
				
				if (random.nextFloat() < 0.5f)
				{
					particleSpeedY = -particleSpeedY;
				}
				
				particles[index].start(particleX, particleY, particleSpeedX, particleSpeedY, random.nextInt(5));
				index++;
			}
			
			resetPending = 0;
		}

		index = 0;
		
		while (index < particles.length)
		{
			particles[index].update(deltaTime);
			index++;
		}
		
		sprites = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		spriteCount = sprites.size();
		index = 0;
		
		while (index < spriteCount)
		{
			sprite = sprites.get(index);
			
			if (sprite.type == 0)
			{
				position.set(sprite.x, sprite.y);
				backdrop.touchToWorld(position);
			}
			
			index++;
		}

	}

	@Override
	public void backPressed() {
		exitRequested = 1;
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
		spriteBatch.beginBatch(Assets.itemSheet);
		spriteBatch.drawSprite(6, 4, 14, 9, Assets.panel);
		spriteBatch.drawSprite(6, 0.3f, 12, 0.6f, Assets.button);
		spriteBatch.drawSprite(6.08f, 5.5f, 3.95f, 2.25f, Assets.logo, alpha);
		Assets.numberFont.drawText(spriteBatch, "copyright (c) 2017", 4.3f, 3.84f, 0.2f, 0.3f, alpha);
		spriteBatch.drawSprite(6, 3.1f, 4.7f, 0.7f, Assets.button, alpha);
		Assets.textFont.drawText(spriteBatch, "WWW.GAMESTUDIO.EXAMPLE", 4.0f, 3.1f, 0.2f, 0.3f, alpha);
		Assets.numberFont.drawText(spriteBatch, "\"DEDICATED TO YOU DAD\"", 3.875f, 2.025f, 0.2f, 0.3f, alpha);
		
		if (leftFlight.state != 0)
		{
			index = 0;
			
			while (index < leftFlight.count)
			{
				spriteBatch.drawSprite(leftFlight.positions[index].x, leftFlight.positions[index].y, 0.28f, 0.26f, 45f, Assets.particle);
				index++;
			}
		}
		
		if (rightFlight.state != 0)
		{
			index = 0;
			
			while (index < rightFlight.count)
			{
				spriteBatch.drawSprite(rightFlight.positions[index].x, rightFlight.positions[index].y, 0.28f, 0.26f, 45f, Assets.particle);
				index++;
			}
		}
		
		if (SaveData.scoreMultiplier != 0)
		{
			spriteBatch.drawSprite(6, 4f, 13, 9, Assets.button, SaveData.scoreMultiplier);
		}
		
		if (ball.state != 0)
		{
			spriteBatch.drawSprite(6, 4, 14, 9, Assets.button, ball.position);
		}
		
		spriteBatch.endBatch();
		GLES10.glDisable(GL10.GL_BLEND);
		}
		catch (Exception e)
		{
			// Blending is turned off on the failure path too, and the exception is logged rather
			// than rethrown, so one bad frame leaves the render loop running.
			GLES10.glDisable(GL10.GL_BLEND);
			Log.e("CreditsScene", "Rendering failed", e);
		}
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		
	}
}
