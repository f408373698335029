/*
 * Runs the credits screen: a logo and text that fade in and out over a background, two looping
 * particle sprays near the bottom corners, and a fade overlay. The constructor builds forty
 * Spinner objects and starts the Fader and both Sprays. update advances them, pulses the shared
 * alpha and restarts each spray when its state returns to 0, and present draws from those same
 * fields. A back press only raises pendingTransition, and the next update performs the switch to
 * TitleScreen, so the screen changes inside the update pass rather than from the callback.
 */
package com.bravevan.boxingblack;

import android.opengl.GLES10;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.Vector2;

public class CreditsScreen extends GLScreen
{
	GL10		gl;
	/**
	 * The camera views a 12 by 8 world, which is the space that all present coordinates and
	 * converted touch points use.
	 */
	Camera		camera = new Camera(glGraphics, 12, 8);
	Vector2		touchPoint = new Vector2();
	SpriteBatch	spriteBatch = new SpriteBatch(glGraphics, 2000);
	int			frameCount=0;
	/**
	 * Created in the constructor, but their random starting values are only assigned on the first
	 * update, guarded by needsInit.
	 */
	Spinner[] particles = new Spinner[40];
	int index=0;
	int needsInit;
	float particleX;
	float particleY;
	float particleVx;
	float particleVy;
	Random random;
	Fader swing;
	/**
	 * alpha pulses between 0.4 and 1, and alphaStep is its direction: -1 fades out and 1 fades in.
	 */
	float alpha;
	float alphaStep;
	Spray leftGlove;
	Spray rightGlove;
	List<TouchEvent>	touchEvents;
	TouchEvent			touchEvent;
	int pendingTransition;
	int touchCount;

	public CreditsScreen (GameHost game)
	{
		super(game);
		while (index<40)
		{
			particles[index] = new Spinner(0,0);
			index++;
		}
		
		needsInit=1;
		random = new Random();
		swing = new Fader(2, 0);
		swing.start(0.5f, 0);
		alpha=1;
		alphaStep=-1;
		leftGlove = new Spray(0,0);
		rightGlove = new Spray(0,0);
		// Both sprays start at y=0.6, one near each side (x=1 and x=11), and update restarts them
		// with these same arguments whenever they finish.
		leftGlove.start(new Vector2(1,0.6f), 5, 12, 26, 45);
		rightGlove.start(new Vector2(11,0.6f), 5, 12, 26, 90);
		pendingTransition=0;
	}
	
	@Override
	public void update(float deltaTime)
	{
		if (pendingTransition == 1)
		{
			pendingTransition=0;
			// Returning right after the switch keeps the rest of this update from running on a
			// screen that is being replaced.
			game.setScreen(new TitleScreen(game, 0));	
			return;
		}
		
		swing.update(deltaTime);
		leftGlove.update(deltaTime);
		rightGlove.update(deltaTime);
		
		if (leftGlove.state==0)
			leftGlove.start(new Vector2(1,0.6f), 5, 12, 26, 45);
		
		if (rightGlove.state==0)
			rightGlove.start(new Vector2(11,0.6f), 5, 12, 26, 90);
		
		// At 0.2 per second, a full sweep from 1 to 0.4 takes 3 seconds, and at deltaTime 0.016
		// alpha moves 0.0032 per frame. An overshoot is clamped back to the bound and the
		// direction is flipped.
		alpha += 0.2*deltaTime*alphaStep;
		if (alpha<0.4f)
		{
		alpha=0.4f;
		alphaStep=1;
		}
		else if (alpha>1.0f)
		{
		alpha=1;
		alphaStep=-1;
		}
		
		// Runs only on the first update. Positions fall in 0..480 by 0..320, each speed component
		// is 10 to 60 with a random sign, and the last argument is a random int from 0 to 4.
		if (needsInit==1)
		{
			index=0;
			while (index<40)
			{
				particleX=random.nextFloat()*480;
				particleY=random.nextFloat()*320;
				particleVx = random.nextFloat()*50+10;
				particleVy = random.nextFloat()*50+10;
				if (random.nextFloat()>0.5f) particleVx=-particleVx;
				if (random.nextFloat()<0.5f) particleVy=-particleVy;
				particles[index].start(particleX,particleY, particleVx, particleVy, random.nextInt(5));
				index++;
			}
			needsInit=0;
		}
			
		index=0;
		while (index<40)
		{
			particles[index].animate(deltaTime);
			index++;
		}

		// Events are cleared right after reading, so each touch is seen once, and type 0 events
		// are turned into world coordinates in touchPoint.
		touchEvents = game.getInput().getTouchEvents();
		game.getInput().clearEvents();
		touchCount = touchEvents.size();

		for(index = 0; index<touchCount; index++)
		{
			touchEvent = touchEvents.get(index);
			if (touchEvent.type == 0) 
			{
				touchPoint.set(touchEvent.x, touchEvent.y);
				camera.touchToWorld(touchPoint);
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
		// Any exception in the drawing is caught and dropped, which ends that frame's drawing
		// early and skips endBatch and the blend disable.
		try
		{
		gl = glGraphics.getGL();
		// Blending is set before the batch begins so that the per-sprite alpha values take effect,
		// and later sprites in the batch cover earlier ones.
		GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
		GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		
		camera.apply();
		GLES10.glEnable(GLES10.GL_BLEND);
		GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		spriteBatch.beginBatch(GameAssets.myItemsSheet);
		spriteBatch.drawSprite(6,4f, 14, 9,GameAssets.selectorIcon);
		spriteBatch.drawSprite(6,0.3f, 12, 0.6f, GameAssets.ballMarker);
		// The logo and the three text lines all use the pulsing alpha, so they fade together.
		spriteBatch.drawSpriteAlpha(6.08f,5.5f, 3.95f, 2.25f,GameAssets.logoBig,alpha);
		GameAssets.ballAnimation.drawText(spriteBatch, "copyright (c) 2019", 4.3f, 3.84f,0.2f,0.3f,alpha);
		spriteBatch.drawSpriteAlpha(6,3.1f, 4.7f, 0.7f,GameAssets.ballMarker,alpha);
		GameAssets.smallAnimation.drawText(spriteBatch, "WWW.GAMESTUDIO.EXAMPLE", 4f, 3.1f,0.2f,0.3f,alpha);
		GameAssets.ballAnimation.drawText(spriteBatch, "\"DEDICATED TO YOU DAD\"", 3.875f, 2.025f,0.2f,0.3f,alpha);
		
		// A spray is drawn only while it runs, as one small sprite rotated 45 for each live
		// particle.
		if (leftGlove.state!=0)
		{
			for (index=0; index<leftGlove.particleCount; index++)
			spriteBatch.drawSpriteRotated(leftGlove.positions[index].x, leftGlove.positions[index].y,0.28f,0.26f,45,GameAssets.hudIconA);
		}
		if (rightGlove.state!=0)
		{
			for (index=0; index<rightGlove.particleCount; index++)
			spriteBatch.drawSpriteRotated(rightGlove.positions[index].x, rightGlove.positions[index].y,0.28f,0.26f,45,GameAssets.hudIconA);
		}
		
		// The fade overlay and the volumeLevel overlay come after everything else, so they cover
		// the whole scene.
		if (swing.active != 0)
		{
			spriteBatch.drawSpriteAlpha(6,4f, 14, 9,GameAssets.ballMarker,swing.alpha);
		}
		if (SaveState.volumeLevel!=0)
			spriteBatch.drawSpriteAlpha(6,4f, 13, 9,GameAssets.ballMarker,SaveState.volumeLevel);
		spriteBatch.endBatch();
		GLES10.glDisable(GLES10.GL_BLEND);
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
