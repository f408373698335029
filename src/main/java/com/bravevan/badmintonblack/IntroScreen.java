/*
 * Shows an intro card with a fading-in overlay, a text alpha that pulses, and two sprays of hint
 * icons near the bottom corners that restart whenever they finish. The constructor builds a pool
 * of 40 Cloud objects and sets init to 1. The first update spawns every cloud at random, and each
 * update after that moves them. update advances all state and reads touches. present draws in a 12
 * by 8 world space using the pulse value s as the alpha for the text. A back press only sets
 * click, so the switch to OptionsScreen happens at the start of the next update.
 */
package com.bravevan.badmintonblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.Vector2;
import com.game.framework.core.screen.GLScreen;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class IntroScreen extends GLScreen {
	
	Camera grid= new Camera(glGraphics, 12f,8f);
	Vector2 screenP = new Vector2();
		
	SpriteBatch spriteBatch= new SpriteBatch(glGraphics, 2000);

	int frame=0;

	/**
	 * Shared loop counter. Every loop in update and present resets it to 0 first, and the
	 * constructor relies on its initial 0.
	 */
	int l=0;
	
	public IntroScreen(GameHost gravity) {
		super(gravity);
		// ps already exists here because field initialisers run before the constructor body, even
		// though its declaration comes later in the class.
		while(l<MAX_COUNT)
		{
			ps[l]=new Cloud(0,0);
			l++;
		} //CREATE ALL CLOUDS HERE
		init=1;
		
		r= new Random();

		aires=new FadeSprite(2f,0);
		aires.start(0.5f,0);
		
		// Starting s at 1 with m at -1 makes the pulse begin by fading down.
		s=1;
		m = -1;
		ll = new Spray(0,0);
		rr = new Spray(0,0);
		ll.launch(new Vector2(1,0.6f), 5, 12f, 26, 45);
		rr.launch(new Vector2(11,0.6f), 5, 12f, 26, 90);
		
		click=0;
				
	}
	
	float s;
	float m;

	Random r;
	FadeSprite aires;
	Spray ll;
	Spray rr;

	@Override
	public void pause() {

	}
	
	float x,y,vx,vy;
	
	int click;
	
	public static final int MAX_COUNT=40;
	
	Cloud[] ps= new Cloud[MAX_COUNT];
	int init;//0 means no particleinit
	
	List<TouchEvent> nodes;
	TouchEvent node;
	int numHits;
	
	@Override
	public void update(float deltaTime) {

		// The screen is switched here rather than in backPressed, so the switch happens between
		// frames; the return skips the rest of this frame's update.
		if(click==1)
		{
			click=0;
			game.setScreen(new OptionsScreen(game,0));
			return;
		}
		

		aires.update(deltaTime);
		ll.update(deltaTime);
		rr.update(deltaTime);
		
		// relaunch a spray as soon as the previous one has finished
		if(ll.state==0)
			ll.launch(new Vector2(1,0.6f), 5, 12f, 26, 45);
		if(rr.state==0)
			rr.launch(new Vector2(11,0.6f), 5, 12f, 26, 90);
				
		// pulse the text alpha between 0.4 and 1
		s+=(0.2)*(deltaTime)*m;
		// At 0.2 per second, going from 1 down to 0.4 takes 0.6 / 0.2 = 3 s, so a full pulse lasts
		// 6 s. The compound assignment narrows the double product back to float.
		if(s<0.4f){
		
			s=0.4f;
			m=1;
		}
		else if(s>1)
		{
			s=1;
			m=-1;
		}
		
		// Spawning waits for the first update. Each cloud gets a position in 0..480 by 0..320, a
		// speed of 10..60 on each axis, each with an even chance of being negated, and a kind 0..4
		// from nextInt(5).
		if(init==1)
		{
			l=0;
			while(l<MAX_COUNT)
			{
				x= r.nextFloat()*480;
				y= r.nextFloat()*320;
				vx= r.nextFloat()*50+10;
				vy= r.nextFloat()*50+10;
				
				if(r.nextFloat()>0.5f)
					vx=-vx;
				if(r.nextFloat()<0.5f)
					vy=-vy;
				
				ps[l].spawn(x, y, vx, vy, r.nextInt(5));
				l++;
			}
			init=0;
		}
		
		l=0;
		while(l<MAX_COUNT)
		{
			ps[l].update(deltaTime);
			l++;
		}
		
		nodes= game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		
		
		l=0;
		numHits= nodes.size();
		

		while(l<numHits)
		{
			 node= nodes.get(l);
			
			// Only events of type 0 are converted from screen to world coordinates in screenP.
			if(node.type==0)
			{
								
				screenP.set(node.x,node.y);
				grid.touchToWorld(screenP);
			}
			l++;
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

		GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT); //CLEARS BACKGROUND;
		GLES10.glEnable(GL10.GL_TEXTURE_2D);
		
		grid.setViewportAndMatrices();
				
		
		GLES10.glEnable(GL10.GL_BLEND);
		GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); // Blends the colours together.
		
		spriteBatch.beginBatch(BadmintonAssets.myItemsSheet);
		
		spriteBatch.drawSprite(6.00f,4.00f,14.0f*1f,9.0f*1f,BadmintonAssets.serveIndicator);		
		
		spriteBatch.drawSprite(6.00f,0.3f,12.0f,0.6f,BadmintonAssets.cursorIcon);	

		spriteBatch.drawSprite(6.08f,5.50f, 3.95f*1f,2.25f*1f,BadmintonAssets.resultPanel, s);

	BadmintonAssets.shuttleAnimation.drawText(spriteBatch,"copyright (c) 2018" ,  4.3f, 3.84f,0.20f,0.3f,s);

			spriteBatch.drawSprite(6.00f, 3.10f, 4.7f, 0.7f,BadmintonAssets.cursorIcon, s);
		
			BadmintonAssets.playerAnimation.drawText(spriteBatch,"WWW.GAMESTUDIO.EXAMPLE",  4.0f, 3.10f,0.20f,0.3f,s);

			BadmintonAssets.shuttleAnimation.drawText(spriteBatch,"\"DEDICATED TO YOU DAD\"" ,  3.875f, 2.025f,0.20f,0.3f,s);
			
			// Spray particles are drawn only while a spray is not idle (state 0); count limits the
			// loop to its live positions.
			if(ll.state!=0)
			{
				l=0;
				while(l< ll.count)
				{
					spriteBatch.drawSprite(ll.positions[l].x, ll.positions[l].y, 0.28f ,0.26f ,45 ,BadmintonAssets.hintIcon);
					
					l++;
				}
				
			}

			if(rr.state!=0)
			{
				l=0;
				while(l< rr.count)
				{
					spriteBatch.drawSprite(rr.positions[l].x, rr.positions[l].y, 0.28f ,0.26f ,45 ,BadmintonAssets.hintIcon);
					
					l++;
				}
				
				
			}
			
			
			// These overlays are drawn last so they cover the whole card: first the fade sprite
			// with its own alpha, then one whose alpha is SaveData.savedVolume whenever that value
			// is nonzero.
			if(aires.active!=0)
			spriteBatch.drawSprite(6f,4.00f,14f,9f,BadmintonAssets.cursorIcon,aires.alpha);
	
			if(SaveData.savedVolume!=0f)
				spriteBatch.drawSprite(6f,4.00f,13f,9f,BadmintonAssets.cursorIcon,SaveData.savedVolume);
				// Despite the indentation, endBatch is not part of the if above, so it runs every
				// frame.
				spriteBatch.endBatch();
			
			
			GLES10.glDisable(GL10.GL_BLEND);
			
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
