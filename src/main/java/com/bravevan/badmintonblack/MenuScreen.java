/*
 * Drives a menu of tappable rectangles, with static flags that other code also reads and writes.
 * update handles work in a fixed order: a pending back press, the clamped frame time and the pulse
 * scale, the busy and sign-in waiting states, then a pending offline or online start. Only after
 * all of these does it read touches. A tap inside a button sets selectedMode, stores it in
 * SaveData.scoreA and hands it to MainActivity.instance.handleMenuChoice(). Signed-out players are
 * limited to modes 0 and 1. present draws either the button set or a pulsing "Please wait" state,
 * depending on busy and waiting.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import com.game.framework.core.screen.GLScreen;
import com.game.framework.core.screen.Screen;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class MenuScreen extends GLScreen {
	
Camera grid;
	
	Vector2 screenP;
		
	SpriteBatch spriteBatch;


	/**
	 * Passes a null host and creates none of the fields that the public constructor sets up.
	 */
	protected MenuScreen() {
		super(null);
	}

	/** The online menu, opened from Options; the buttons match what present draws. */
	public MenuScreen(GameHost game) {
		super(game);
		grid = new Camera(glGraphics, 12f, 8f);
		screenP = new Vector2();
		spriteBatch = new SpriteBatch(glGraphics, 2000);
		rectD = new Rectangle(2.6f, 2f, 3.25f, 1f);
		rectB = new Rectangle(4.38f, 3.2f, 3.25f, 1f);
		rectC = new Rectangle(6.1f, 2f, 3.25f, 1f);
		rectA = new Rectangle(0f, 0f, 12f, 1.2f);
		aires = new FadeSprite(2f, 0f);
		aires.start(0.5f, 0);
		scale = 1f;
		scaleIncrem = -1;
		signInRequested = false;
		// Computed once, at construction: 0 when signed in, 1 otherwise. Because the field is
		// static, other code sees the same value.
		signedOut = MainActivity.instance.isSignedIn() ? 0 : 1;
	}
	
	Rectangle rectA;
	Rectangle rectB;
	Rectangle rectC;
 	Rectangle rectD;
 	int waiting;
 	
 	FadeSprite aires;
 	
	

	@Override
	public void pause() {

	}
	
	List<TouchEvent> nodes;
	TouchEvent node;
	int j,noders;
	
	@Override
	public void update(float deltaTime) {

		// Set by backPressed. It clears pendingMode and onlineMode, tells the activity the menu
		// closed, and only then switches to MatchScene with true.
		if(pendingScreen==1){
			pendingScreen=0;
			pendingMode=0;
			onlineMode=0;
			
			MainActivity.instance.onOnlineMenuClosed();
			game.setScreen(new MatchScene(game, 0,1, true));

			return;
		}
		
		
		// Caps each frame's advance, so a 0.5 s stall moves the pulse and the wait timer by only
		// 0.017 s.
		if(deltaTime>0.017f)
			deltaTime=0.017f;
		
		
		aires.update(deltaTime);
		
		//scale
		scale+=(0.1)*(deltaTime)*scaleIncrem;
		if(scale<0.9f){
		
			scale=0.9f;
			scaleIncrem=1;
		}
		else if(scale>1)
		{
			scale=1;
			scaleIncrem=-1;
		}
		
		// While busy, elapsed is held at 0 and input is ignored, so the 5 s sign-in wait counts
		// from the moment busy clears.
		if(busy==1)
		{
			
			elapsed=0;
			return;
		}
		
		elapsed+=deltaTime;
		// give a pending sign-in up to 5 seconds to finish
		if(waiting==1 && elapsed<5f && ! com.bravevan.allblack.MainActivity.connection.connected ){
				
			// The wait continues only while status is nonzero; a zero status ends it on this
			// frame.
			if(com.bravevan.allblack.MainActivity.connection.status!=0)
				return;
		}
			
			// Reached by any frame that did not return above, so waiting is cleared once
			// connected, once 5 s have passed, or once status is 0.
			waiting=0;
		
		
		// After a connection that was requested, command 2 is sent only when vibration is
		// disabled. The request is then cleared and this frame's touches are skipped.
		if(com.bravevan.allblack.MainActivity.connection.connected && signInRequested && onlineMode!=1){
		
			if(!SaveData.vibrationEnabled)
				MainActivity.uiHandler.sendCommand(2);
				
			signInRequested=false;
			
			return;
			
		}
		
		
		// offlineMode is tested before onlineMode. Offline sets coinCount to 0 and passes true to
		// MatchScene. Online sets coinCount to 2, logs the "First" variant of the start event
		// while highScore is 0, and passes false.
		if(offlineMode==1)
		{
			SaveData.coinCount=0;
			game.setScreen(new MatchScene(game, 0,1, true));
			
			return;
		}
			
		else if(onlineMode==1)
		{
			SaveData.coinCount=2;
			GameActions.startEvent= ( SaveData.highScore==0)?"OnlineGameStartedFirst":"OnlineGameStarted" ;
			GameActions.postStartEventLog();
			game.setScreen(new MatchScene(game, 0,1, false));

			return;
		}
		
		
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
								
				
				// The outer test admits a point inside any of the four rectangles. The inner chain
				// checks B, C, D and then A, so where areas overlap the earlier rectangle wins: B
				// gives 2, C gives 4, D gives 3, and A gives 1 when signed in or 0 otherwise.
				if( ( OverlapTester.pointInRectangle(rectB, screenP)  
					|| (OverlapTester.pointInRectangle(rectC, screenP) )
					 || (OverlapTester.pointInRectangle(rectD, screenP) )
					 
					 || (OverlapTester.pointInRectangle(rectA, screenP) )

					)){
				
							if((OverlapTester.pointInRectangle(rectB, screenP)  
							 ) ){
								BadmintonAssets.playSound(BadmintonAssets.preTapSound);
								
								selectedMode= 2;		
							}
							else if( (OverlapTester.pointInRectangle(rectC, screenP))){
								BadmintonAssets.playSound(BadmintonAssets.preTapSound);
								
								selectedMode= 4; 
								
								}
							else if( (OverlapTester.pointInRectangle(rectD, screenP)) ){
								BadmintonAssets.playSound(BadmintonAssets.preTapSound);
								selectedMode= 3; 
								
								}
							else if( (OverlapTester.pointInRectangle(rectA, screenP)) ){
								BadmintonAssets.playSound(BadmintonAssets.preTapSound);
								if(signedOut==0)
									selectedMode= 1; 
								else
									selectedMode= 0; 

								
								}
							
							// signed-out players can only pick modes 0 and 1
							if(selectedMode>1 && signedOut==1){
								// Both branches return, so no later touch events in this frame are
								// examined. For example, a signed-out tap in rectB sets
								// selectedMode to 2 and stops here without calling
								// handleMenuChoice.
								return;
							}else{
							
							SaveData.scoreA= selectedMode;
							MainActivity.instance.handleMenuChoice();
							return;
							}

					}
				
				}
			j++;
			}

	
	}

	@Override
	public void backPressed() {
		pendingScreen=1;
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
		
		spriteBatch.drawSprite(6.00f,4f,12f,8f,BadmintonAssets.serveTarget);
		
		spriteBatch.drawSprite(6.00f,0.6f,12.0f,1.2f,BadmintonAssets.cursorIcon);	

		// When idle, the panel's size and alpha follow the pulse. Otherwise it is drawn at its
		// full 4.1 by 2.81 size with no alpha argument.
		if(busy==0 && waiting==0)
		spriteBatch.drawSprite(6.00f,6.15f,scale*4.1f,scale*2.81f,BadmintonAssets.resultPanel, scale);
		else
			spriteBatch.drawSprite(6.00f,6.15f,4.1f,2.81f,BadmintonAssets.resultPanel);
			
			if(busy==0 && waiting==0){
				if(signedOut==1)
					BadmintonAssets.playerAnimation.drawText(spriteBatch,"Sign In", 6.0f-3*0.225f, 0.6f, 0.225f, 0.3f, 0.9f);
				else{
			spriteBatch.drawSprite(4.3f , 2.4f ,3.25f,0.7f ,BadmintonAssets.startButton);
			spriteBatch.drawSprite(6.00f , 3.65f ,3.25f,0.7f ,BadmintonAssets.startButton);
			spriteBatch.drawSprite(7.7f , 2.4f ,3.25f,0.7f ,BadmintonAssets.startButton);
			
			// Each label's x is the button centre minus a character count times the 0.225 glyph
			// width; for example, "vs Friend" starts at 6.0 - 4 * 0.225 = 5.1.
			BadmintonAssets.playerAnimation.drawText(spriteBatch,"See Invites", 4.3f-5*0.225f, 2.4f, 0.225f, 0.3f, 0.9f);
			BadmintonAssets.playerAnimation.drawText(spriteBatch,"vs Friend", 6.0f-4*0.225f, 3.65f, 0.225f, 0.3f, 0.9f);
			BadmintonAssets.playerAnimation.drawText(spriteBatch,"vs Random", 7.7f-4*0.225f, 2.4f, 0.225f, 0.3f, 0.9f);
			BadmintonAssets.playerAnimation.drawText(spriteBatch,"Sign Out", 6.0f-4*0.225f, 0.6f, 0.225f, 0.3f, 0.9f);
				}

			}
			else{//loadingBar
				
				// The waiting state scales both the button and its label by the pulse, so they
				// breathe together.
				spriteBatch.drawSprite(6.00f , 3.68f ,3.25f*scale,0.7f*scale,BadmintonAssets.startButton);
				
				BadmintonAssets.playerAnimation.drawText(spriteBatch,"Please wait", 6.0f-5*(scale*0.225f), 3.68f, scale*0.225f, scale*0.3f, 0.7f);

		}
		
		if(aires.active!=0)
			spriteBatch.drawSprite(6f,4.00f,12f,8f,BadmintonAssets.cursorIcon,aires.alpha);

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

	/**
	 * Static state shared with other code. Java leaves the numeric flags at 0 and the references
	 * at null until something assigns them.
	 */
	public static int signedOut;
	public static int busy;
	public static int pendingMode;
	public static int onlineMode;
	public static int selectedMode;
	public static int menuChoice;
	public static int offlineMode;
	public static Random random;
	public static Screen sourceScreen;
	public static Boolean signInRequested;
	
	/**
	 * Set by backPressed and consumed at the start of the next update.
	 */
	int pendingScreen;
	
	/**
	 * Seconds counted since busy last cleared; it bounds the sign-in wait to 5 s.
	 */
	float elapsed;
	
	float scale;
	float scaleIncrem;
	
}
