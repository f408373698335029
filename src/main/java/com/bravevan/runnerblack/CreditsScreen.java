/*
 * Shows the credits screen: a backdrop, text lines and a panel whose alpha cycles between 0.4 and
 * 1, and two spray emitters near the bottom that relaunch each time they finish. update advances
 * the fader, the emitters, the alpha cycle and 40 sprites given random positions and velocities on
 * the first update, then reads and clears touch events. A back press sets state to 1, and the next
 * update opens the main menu. present draws everything in one blended sprite batch, and the draw
 * order makes the overlay and fader rectangles cover the rest.
 */
package com.bravevan.runnerblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.Vector2;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class CreditsScreen extends GLScreen 
{
	/**
	 * World view of 12 by 8 units; drawing positions such as (6,4) below are in these units.
	 */
	Camera camera = new Camera(this.glGraphics, 12, 8);
	Vector2 position = new Vector2();
	SpriteBatch batch = new SpriteBatch(this.glGraphics, 2000);
	
	/**
	 * sprites holds this update's touch events, sprite is the one being examined, and count is the
	 * list size read once before the loop.
	 */
	List<TouchEvent> sprites;
	TouchEvent sprite;
	int count;
	int counter = 0;
	
	WrappingSprite[] stars = new WrappingSprite[40];

	/**
	 * One counter serves every loop in this class, so no two of those loops may nest.
	 */
	int index = 0;
	/**
	 * Starts at 1 so the first update seeds all 40 stars; update sets it back to 0 afterwards.
	 */
	int needsReset;
	Random random;

	float particleX;
	float particleY;
	float particleVx;
	float particleVy;
	
	Fader pulse;
	float alpha;
	float alphaStep;
	/**
	 * backPressed sets this to 1, and the switch to the menu waits for the next update.
	 */
	int state;
	
	SprayEmitter leftSpinner;
	SprayEmitter rightSpinner;
	
	GL10 gl;
	
	public CreditsScreen(GameHost game) 
	{
		super(game);
		
		// Fills every slot so update can call start and update on each element without null
		// checks.
		while (this.index < 40)
		{
			this.stars[this.index] = new WrappingSprite(0,0);
			this.index++;
		}
		
		this.needsReset = 1;
		this.random = new Random();
		this.pulse = new Fader(2, 0);
		this.pulse.start(0.5f, 0);
		this.alpha = 1.0f;
		this.alphaStep = -1.0f;
		
		this.leftSpinner = new SprayEmitter(0,0);
		this.rightSpinner = new SprayEmitter(0,0);
		
		// The two emitters get the same arguments except for x (1 and 11, near the ends of the
		// 12-unit view) and the last value.
		this.leftSpinner.launch(new Vector2(1, 0.6f), 5, 12, 26, 45);
		this.rightSpinner.launch(new Vector2(11, 0.6f), 5, 12, 26, 90);
		
		this.state = 0;
	}

	@Override
	public void resume() 
	{
		
	}

	@Override
	public void update(float deltaTime) 
	{	
		// Clears state and returns at once, so nothing else advances on the update that leaves the
		// screen.
		if (this.state == 1)
		{
			this.state = 0;
			this.game.setScreen(new MainMenuScreen(this.game, 0));
			return;
		}
		
		this.pulse.update(deltaTime);
		
		this.leftSpinner.update(deltaTime);
		this.rightSpinner.update(deltaTime);
		
		// Relaunching with the constructor's arguments whenever an emitter returns to state 0
		// makes the sprays repeat without end.
		if (this.leftSpinner.state == 0)
		{
			this.leftSpinner.launch(new Vector2(1, 0.6f), 5, 12, 26, 45);
		}
		
		if (this.rightSpinner.state == 0)
		{
			this.rightSpinner.launch(new Vector2(11, 0.6f), 5, 12, 26, 90);
		}
	
		// 0.2 is a double, so the product is worked out in double and narrowed back to float by
		// +=. At 0.2 per second one sweep from 1.0 to 0.4 takes 3 seconds; for example deltaTime
		// 0.5 with alphaStep -1 takes alpha from 1.0 to 0.9.
		this.alpha += deltaTime*0.2*this.alphaStep;

		// Clamping and flipping alphaStep at either bound keeps alpha inside 0.4 to 1.0 and makes
		// it bounce back and forth.
		if (this.alpha < 0.4f)
		{
			this.alpha = 0.4f;
			this.alphaStep = 1.0f;
		}
		
		else if (this.alpha > 1.0f)
		{
			this.alpha = 1.0f;
			this.alphaStep = -1.0f;
		}
		
		
		if (this.needsReset == 1)
		{
			this.index = 0;
			
			while (this.index < 40)
			{
				// x falls in [0,480) and y in [0,320); each speed is 10 to just under 60 before
				// its sign is chosen.
				this.particleX = this.random.nextFloat()*480;
				this.particleY = this.random.nextFloat()*320;
				this.particleVx = 10 + (this.random.nextFloat()*50);
				this.particleVy = 10 + (this.random.nextFloat()*50);
				
				// The two tests use opposite comparisons, but each flips its sign with about even
				// odds.
				if (this.random.nextFloat() > 0.5f)
				{
					this.particleVx = -this.particleVx;
				}
				
				if (this.random.nextFloat() < 0.5f)
				{
					this.particleVy = -this.particleVy;
				}
				
				// nextInt(5) passes a value from 0 to 4.
				this.stars[this.index].start(this.particleX, this.particleY, this.particleVx, this.particleVy, this.random.nextInt(5));
				this.index++;
			}
			
			this.needsReset = 0;
		}
		
		this.index = 0;
		
		while (this.index < 40)
		{
			this.stars[this.index].update(deltaTime);
			this.index++;
		}
		
		// Events are fetched and then cleared so the next update does not see them again.
		this.sprites = this.game.getInput().getTouchEvents();
		
		this.game.getInput().clearEvents();
		
		this.count = this.sprites.size();
		
		this.index = 0;
		
		while (this.index < this.count)
		{
			this.sprite = this.sprites.get(this.index);
			
			// Only type 0 events are converted; the world-space point is left in position.
			if (this.sprite.type == 0)
			{
				this.position.set(this.sprite.x, this.sprite.y);
				this.camera.touchToWorld(this.position);
			}
			
			this.index++;
		}
	}

	@Override
	public void backPressed() 
	{
		this.state = 1;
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
			
			// Every sprite and text call up to endBatch draws from mainTexture.
			this.batch.beginBatch(Audio.mainTexture);
			this.batch.drawSprite(6, 4, 14, 9, Audio.characterFrame);
			
			
			this.batch.drawSprite(6, 0.3f, 12, 0.6f, Audio.chevronIcon);
			
			// The panel, text lines and middle strip use the cycling alpha from update, so they
			// pulse together.
			this.batch.drawSprite(6+0.080f, 5.5f, 3.95f, 2.25f, Audio.gameOverPanelSprite, this.alpha);
			
			
			Audio.largeFont.drawText(batch, "copyright (c) 2019", (4.3f), 3.84f, 0.2f, 0.3f, this.alpha);
			
			this.batch.drawSprite(6, 3.1f, 4.7f, 0.7f, Audio.chevronIcon, this.alpha);
			
			Audio.smallFont.drawText(batch, "WWW.RUNNERSTUDIO.EXAMPLE", (4.0f), 3.1f, 0.2f, 0.3f, this.alpha);
			
			Audio.largeFont.drawText(batch, "\"DEDICATED TO YOU DAD\"", (3.875f), 2.025f, 0.2f, 0.3f, this.alpha);
		
			// An emitter is drawn only while its state is nonzero, as one small rotated sprite for
			// each of its first count positions.
			if (this.leftSpinner.state != 0)
			{
				for (this.index=0; this.index<this.leftSpinner.count; this.index++)
				{		
					this.batch.drawSprite(this.leftSpinner.positions[this.index].x, this.leftSpinner.positions[this.index].y, 0.28f, 0.26f, 45, Audio.particleSprite);
				}
			}

			if (this.rightSpinner.state != 0)
			{
				for (this.index=0; this.index<this.rightSpinner.count; this.index++)
				{		
					this.batch.drawSprite(this.rightSpinner.positions[this.index].x, this.rightSpinner.positions[this.index].y, 0.28f, 0.26f, 45, Audio.particleSprite);
				}
			}	
			
			
			// Drawn after the scene, so a nonzero overlayAlpha tints everything beneath it.
			if (GameSettings.overlayAlpha != 0)
			{
				this.batch.drawSprite(6, 4, 13, 9, Audio.chevronIcon, GameSettings.overlayAlpha);
			}
			
			// Drawn last with the fader's own alpha, so it covers even the overlay while the fader
			// is active.
			if (this.pulse.active != 0)
		    {
				this.batch.drawSprite(6, 4, 14, 9, Audio.chevronIcon, this.pulse.alpha);
		    }
			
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
