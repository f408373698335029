/*
 * Runs the credits screen, in which update advances the animation state and present draws it with
 * a shared pulsing alpha. Each update moves a fade wave, two spray effects that restart whenever
 * they finish, a pulse value that swings between 0.4 and 1, and 40 wrapping sprites, which are
 * given random motion on the first update. present reads these fields but never changes them, and
 * it draws back to front inside one sprite batch. A back press only sets a flag, and the next
 * update uses it to switch to the main menu instead of animating.
 */
package com.bravevan.bottleshootblack;

import android.opengl.GLES10;

import com.game.framework.core.screen.GLScreen;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class CreditsScreen extends GLScreen {	
	/**
	 * Frustum of 12 by 8 world units, so present's sprites at x 6, y 4 sit at its centre.
	 */
	com.game.framework.core.gl.Camera camera = new com.game.framework.core.gl.Camera(graphics, 12, 8);
	com.game.framework.core.math.Vector2 point = new com.game.framework.core.math.Vector2();
	com.game.framework.core.gl.SpriteBatch spriteBatch = new com.game.framework.core.gl.SpriteBatch(graphics, 2000); 
	int tick = 0;
	/**
	 * The loops in update use the literal 40, so resizing this array also means changing them.
	 */
	WrappingSprite[] stars = new WrappingSprite[40];
	int i = 0;
	/**
	 * Stays 1 until the first update has given every wrapping sprite a random start.
	 */
	int needsStarSetup;
	Random random;
	float x, y, vx, vy;
	List<com.game.framework.core.input.TouchEvent> events;
	com.game.framework.core.input.TouchEvent event;
	GL10 gl;
	int len;
	FadeSprite wave;
	/**
	 * pulse is the alpha for the credits text, and pulseStep (+1 or -1) is its current direction.
	 */
	float pulse, pulseStep;
	SprayEffect launcherLeft, launcherRight;
	/**
	 * 0 while the screen is showing, 1 once back was pressed and the screen must be left.
	 */
	int state;
	
	public CreditsScreen(com.game.framework.core.GameHost game) {
		super(game);
	
        // Created at the origin; update sets their real position and velocity later.
        for (i = 0; i < stars.length; i ++) {
        	stars[i] = new WrappingSprite(0, 0);
        }
        
        needsStarSetup = 1;			
		random = new Random();
		
		wave = new FadeSprite(2, 0);
		wave.start(0.5f, 0);

		pulse = 1; pulseStep = -1;
				
		launcherLeft = new SprayEffect(0, 0);
		launcherRight = new SprayEffect(0, 0);
		// The two origins, x 1 and x 11, are mirrored about the screen centre x 6, at the same
		// height.
		launcherLeft.spray(new com.game.framework.core.math.Vector2(1, 0.6f), 5, 12, 26, 45);
		launcherRight.spray(new com.game.framework.core.math.Vector2(11, 0.6f), 5, 12, 26, 90);
		
		state = 0;
	}
		
	@Override
	public void pause() {
	}
	
	@Override
	public void update(float deltaTime) {		
		// Checked before any animation, so the frame after a back press does no work on this
		// screen.
		if (state == 1) {
			state = 0;
			// The return matters because the rest of update would otherwise keep driving a screen
			// that has been replaced.
			game.setScreen(new MainMenuScreen(game, 0));
			return;
		}
		
		wave.update(deltaTime);
		
		launcherLeft.advance(deltaTime);
		launcherRight.advance(deltaTime);

		// A spray whose state has returned to 0 is started again from the same origin, which makes
		// both loop forever.
		if (launcherLeft.state == 0) launcherLeft.spray(new com.game.framework.core.math.Vector2(1, 0.6f), 5, 12, 26, 45);
		if (launcherRight.state == 0) launcherRight.spray(new com.game.framework.core.math.Vector2(11, 0.6f), 5, 12, 26, 90);
				
		// At 0.2 per second, a full swing from 1 down to 0.4 takes 3 seconds; with deltaTime 0.5
		// and step -1, pulse drops by 0.1.
		pulse += 0.2 * deltaTime * pulseStep;
		
		// Clamping and flipping the direction together keeps pulse in [0.4, 1] even when a long
		// frame overshoots.
		if (pulse < 0.4f) { pulse = 0.4f; pulseStep = 1; }
		if (pulse > 1.0f) { pulse = 1.0f; pulseStep = -1; }
		
        // Place the wrapping sprites once
    	if (needsStarSetup == 1) {
	        for (i = 0; i < 40; i ++) {
	        	// Positions fall in 0..480 by 0..320, and each speed is 10..60 with a random sign;
	        	// the last start argument is 0..4.
	        	x = random.nextFloat() * 480;
	          	y = random.nextFloat() * 320;
	          	vx = 10 + random.nextFloat() * 50;
	          	vy = 10 + random.nextFloat() * 50;
	          	
	          	if (random.nextFloat() > 0.5f) vx = -vx;
	          	if (random.nextFloat() < 0.5f) vy = -vy;                 
	          	
	          	stars[i].start(x, y, vx, vy, random.nextInt(5));   		
	        }
	        
        	needsStarSetup = 0;
    	}
        
        for (i = 0; i < 40; i ++) {
        	stars[i].update(deltaTime);
        }

		events = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		len = events.size();
		for (i = 0; i < len; i++) {
			event = events.get(i);
			// Only events of type 0 are converted into world coordinates in point.
			if (event.type == 0) {
				point.set(event.x, event.y);
				camera.touchToWorld(point);
			}
		}						
	}
	
	@Override
	public void backPressed() {		
		// This only sets the flag, because the screen change must happen in update.
		state = 1;
	}	

	@Override
	public void present(float deltaTime) {
		// Any exception thrown while drawing is caught and ignored, so that frame just ends early.
		try {
			gl = graphics.getGL();		
			GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
			GLES10.glEnable(GL10.GL_TEXTURE_2D);
						
	        camera.setViewportAndMatrices();
	        
			// Enable transparency
			GLES10.glEnable(GL10.GL_BLEND);			
			GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, 
			GL10.GL_ONE_MINUS_SRC_ALPHA );						
			// Every draw until endBatch must use a region of this atlas.
			spriteBatch.beginBatch(BottleShootAssets.myItemsAtlas);
	        
	        // Drawn first and larger than the 12 by 8 view, so it covers the whole screen behind
	        // everything else.
	        spriteBatch.drawSprite(6, 4, 14, 9.0f, BottleShootAssets.smallCap);	        	        	        
	        
	        spriteBatch.drawSprite(6, 0.3f, 12, 0.6f, BottleShootAssets.sideTab);
	        // Credits
	        spriteBatch.drawSprite(6.08f, 5.5f, 3.95f, 2.25f, BottleShootAssets.menuPanel, pulse);
	        BottleShootAssets.spinnerSprite.drawText(spriteBatch, "copyright (c) 2019", 4.3f, 3.84f, 0.2f, 0.3f, pulse);
	        spriteBatch.drawSprite(6, 3.1f, 4.7f, 0.7f, BottleShootAssets.sideTab, pulse);
	        BottleShootAssets.spinnerSmall.drawText(spriteBatch, "WWW.GAMESTUDIO.EXAMPLE", 4f, 3.1f, 0.2f, 0.3f, pulse);	        	        	        
	        BottleShootAssets.spinnerSprite.drawText(spriteBatch, "\"DEDICATED TO YOU DAD\"", 3.875f, 2.025f, 0.2f, 0.3f, pulse);

			
			// Particles are drawn only while a spray is running, each 0.28 by 0.26 and rotated 45
			// degrees.
			if (launcherLeft.state != 0) {
				for (i = 0; i < launcherLeft.count; i++) {
					spriteBatch.drawSprite(launcherLeft.positions[i].x, launcherLeft.positions[i].y,0.28f, 0.26f, 45, BottleShootAssets.pointMarkerA);
				}
			}
			
			if (launcherRight.state != 0) {
				for (i = 0; i < launcherRight.count; i++) {
					spriteBatch.drawSprite(launcherRight.positions[i].x, launcherRight.positions[i].y,0.28f, 0.26f, 45, BottleShootAssets.pointMarkerA);
				}
			}			

			// Fade overlay
			if (SaveData.progress != 0)spriteBatch.drawSprite(6, 4, 13, 9, BottleShootAssets.sideTab, SaveData.progress);	
			
			// The wave overlay is drawn last so that, while it is active, its alpha fades over all
			// of the content.
			if (wave.active != 0) {
				spriteBatch.drawSprite(6, 4, 14.0f, 9.0f, BottleShootAssets.sideTab, wave.alpha);
			}
			
			// endBatch flushes the batched sprites, so it must come after the last draw of the
			// frame.
			spriteBatch.endBatch();
			
			GLES10.glDisable(GL10.GL_BLEND);
		} catch (Exception e) {
		}
	}	
		
	@Override
	public void resume() {
	}
	
	@Override
	public void dispose() {	
	}
}
