/*
 * Runs the online menu screen. Each update first handles a pending back press, then caps the frame
 * time, animates the pulse and the flipper, stops while waitingFlag is set, and reacts to the
 * static flags and connection state before reading touches. A tap in one of four areas plays
 * pretapSound and picks a resultCode. Unless the screen is showing sign in and the code is above
 * 1, it then stores the code in SaveData.shopLevel and calls queueCommand. present shows the
 * background, the banner and either a wait message, the sign-in label, or the three buttons with
 * the sign-out label, all using regions from Assets.myItemsSheet.
 */
package com.bravevan.cricketblack;

import android.opengl.GLES10;
import android.util.Log;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class MatchState extends com.game.framework.core.screen.GLScreen {

	public static com.game.framework.core.screen.GLScreen previousScreen;
	
	public static int resultCode;
	
	List<com.game.framework.core.input.TouchEvent> touches;
	com.game.framework.core.input.TouchEvent touch;
	int touchCount;
	int touchIndex;
	GL10 gl;
	
	com.game.framework.core.gl.Camera camera;

	com.game.framework.core.math.Rectangle signInBounds;
	com.game.framework.core.math.Rectangle inviteBounds, friendBounds, rematchBounds;

	
	
	
	public static int matchFlag = 0;
	public static int leaveFlag = 0;
	public static int signedInFlag = 0;
	public static int waitingFlag = 0;
	public static Boolean pendingSignIn;
	public static int inviteFlag = 0;
	public static int extraCounter;
	
	
	public static Random random = new Random();
	
	int pendingLeave = 0;
	
	int waitStage = 0;
	float waitTime = 0;
	
	float pulse;
	float pulseDirection;
	
	Flipper flipper;
	
	com.game.framework.core.math.Vector2 touchPoint;
	com.game.framework.core.gl.SpriteBatch batch;
	
	
	/**
	 * Builds no camera, batch, bounds or flipper, so those fields stay null for an instance made
	 * this way.
	 */
	protected MatchState() {
		super(null);
		
		
	}

	/**
	 * The online menu, opened from the title: the sign-in bar at the bottom and the "See Invites",
	 * "vs Friend" and "vs Random" buttons around their labels.
	 */
	public MatchState(com.game.framework.core.GameHost host) {
		super(host);
		camera = new com.game.framework.core.gl.Camera(glGraphics, 12, 8);
		batch = new com.game.framework.core.gl.SpriteBatch(glGraphics, 2000);
		touchPoint = new com.game.framework.core.math.Vector2();
		flipper = new Flipper(2, 0);
		flipper.start(0.5f, 0);
		// Bounds are in the camera's 12 by 8 units and match the buttons in present. rematchBounds
		// spans 2.675 to 5.925 by 2.05 to 2.75, centred on (4.3, 2.4) under "See Invites".
		// inviteBounds is centred on (6, 3.65) under "vs Friend", and friendBounds on (7.7, 2.4)
		// under "vs Random".
		signInBounds = new com.game.framework.core.math.Rectangle(0, 0, 12, 1.2f);
		rematchBounds = new com.game.framework.core.math.Rectangle(2.675f, 2.05f, 3.25f, 0.7f);
		inviteBounds = new com.game.framework.core.math.Rectangle(4.375f, 3.3f, 3.25f, 0.7f);
		friendBounds = new com.game.framework.core.math.Rectangle(6.075f, 2.05f, 3.25f, 0.7f);
		pendingSignIn = false;
		MainActivity.instance.updateSignedInState();
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void backPressed() {
		// Only sets the flag; the next update does the work, ahead of every other check.
		pendingLeave = 1;
	}

    @Override
    public void resume() {

    }
	
	@Override
	public void update(float delta) {
		
		if(pendingLeave == 1){
			pendingLeave = 0;
			
			matchFlag = 0;
			inviteFlag = 0;
			MainActivity.instance.queueLeaveRoom();
			
		
			gameHost.a(new GameScreen(gameHost, 0,1,true));
			return;
		}
		
		// Caps the step at 0.017 seconds, so a long stall advances the pulse and the flipper by at
		// most one frame's worth.
		if(delta > 0.017f){
			delta = 0.017f;
		}
		
		flipper.update(delta);
		
		// pulse and pulseDirection start at 0, so the first update clamps pulse to 0.9 with
		// direction 1. At the 0.017 cap it then rises 0.0017 a frame, reaches 1 after about 59
		// frames, and turns back down.
		pulse += 0.1*delta*pulseDirection;
		
		if(pulse < 0.9f){
			pulse = 0.9f;
			pulseDirection = 1f;
		}
		else if(pulse > 1f){
			pulse = 1f;
			pulseDirection = -1f;
		}
		
		
		
		// While waiting, waitTime is held at 0 and no flags or touches are handled.
		if(waitingFlag == 1){
			waitTime = 0;
			return;
		}
		
		waitTime += delta;
		
		// keep waiting up to 5 seconds while sign-in is still in progress
		if(waitStage == 1 && waitTime < 5f && !com.bravevan.allblack.MainActivity.connection.connected
				&& com.bravevan.allblack.MainActivity.connection.status != 0){
			return;
		}
		
		waitStage = 0;
		
		// Clearing pendingSignIn and returning makes this run once each time the flag is set,
		// leaving touches for a later frame.
		if(com.bravevan.allblack.MainActivity.connection.connected && pendingSignIn && inviteFlag != 1){
			if(SaveData.vibrateOn);
            else MainActivity.facebookHelper.reportAchievement(2);
			pendingSignIn = false;
			return;	
		}
		
		
		// leaveFlag is checked before inviteFlag, so if both are 1 the leave path wins.
		if(leaveFlag == 1){
			SaveData.menuIndex = 0;
			gameHost.a(new GameScreen(gameHost, 0,1,true));
			return;
		}
		
		if(inviteFlag == 1){

			
			SaveData.menuIndex = 2;
			SocialHelper.firstEventName = (SaveData.bestLevel == 0)?"OnlineGameStartedFirst":"OnlineGameStarted";
			SocialHelper.logFirstEvent();
			
			gameHost.a(new GameScreen(gameHost,0,1,false));

			
			return;	
		}
		
		
		touches = gameHost.a().c();
		gameHost.a().b();
		
		touchCount = touches.size();
		
		
		for (touchIndex = 0; touchIndex < touchCount; touchIndex++) {
			touch = touches.get(touchIndex);
			if(touch.a == 0){
				
				touchPoint.a(touch.b, touch.c);
				camera.a(touchPoint);
				
				// The four areas do not overlap, so the inner chain settles on the one area that
				// matched.
				if(com.game.framework.core.math.OverlapTester.a(inviteBounds, touchPoint) || com.game.framework.core.math.OverlapTester.a(friendBounds, touchPoint)
						|| com.game.framework.core.math.OverlapTester.a(rematchBounds, touchPoint)
						|| com.game.framework.core.math.OverlapTester.a(signInBounds, touchPoint)){
					
					if(com.game.framework.core.math.OverlapTester.a(inviteBounds, touchPoint)){
						Assets.playSound(Assets.pretapSound);
						resultCode = 2;
					}
					else if(com.game.framework.core.math.OverlapTester.a(friendBounds, touchPoint)){
						Assets.playSound(Assets.pretapSound);
						resultCode = 4;
					}
					else if(com.game.framework.core.math.OverlapTester.a(rematchBounds, touchPoint)){
						Assets.playSound(Assets.pretapSound);
						resultCode = 3;
					}
					else if(com.game.framework.core.math.OverlapTester.a(signInBounds, touchPoint)){
						Assets.playSound(Assets.pretapSound);
						if(signedInFlag == 0) resultCode = 1;
						else resultCode = 0;
					}
					
					

					// With signedInFlag 1, only the sign-in label shows. A tap on it gives code 0
					// and is queued, while taps on the hidden button areas set codes 2 to 4 but
					// are not queued. shopLevel is set before queueCommand is called.
					if(!(signedInFlag == 1 && resultCode > 1)){
						SaveData.shopLevel = resultCode;
						MainActivity.instance.queueCommand();
					}
					
					// Returns after the first matching tap, so later events in the list are not
					// examined this frame.
					return;
				}
				
				
			}
		}
		
	
		
	}
	
	@Override
	public void present(float delta) {

		// Any exception abandons the frame; it is logged and blending is turned off.
		try{
		gl = b.a();
		
		GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
		GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		
		camera.a();
		GLES10.glEnable(GLES10.GL_BLEND);
		GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		
		batch.a(Assets.myItemsSheet);
		
		
		batch.a(6, 4, 12, 8, Assets.spriteF);
		
		
		batch.a(6, 0.6f, 12, 1.2f, Assets.arrowIcon);
		
		// the banner pulses only while nothing is pending
		if(waitingFlag == 0 && waitStage == 0){
			// Width, height and the last argument all scale with pulse, which stays between 0.9
			// and 1.
			batch.a(6, 6.25f, pulse*3.95f, pulse*2.25f, Assets.titleBanner, pulse);
		}
		else{
			batch.a(6, 6.25f, 3.95f, 2.25f, Assets.titleBanner);
		}
		
		if(waitingFlag == 1 || waitStage == 1){
			batch.a(6, 3.75f,  pulse*3.25f, pulse*0.7f, Assets.buttonBackground);
            Assets.textFont.a(batch, "Please wait", 6 - 5*(pulse*0.225f), 3.75f, pulse*0.225f, pulse*0.3f, 0.7f);
		}
		else{
			if(signedInFlag == 1){
				//Signed out state
				Assets.textFont.a(batch, "Sign In", 6 - 3*0.225f, 0.6f, 0.225f, 0.3f, 0.9f);
			}
			else{
				//Signed in state
				
				batch.a(4.3f,  2.4f, 3.25f, 0.7f, Assets.buttonBackground);
				batch.a(6,  3.65f, 3.25f, 0.7f, Assets.buttonBackground);
				batch.a(7.7f,  2.4f, 3.25f, 0.7f, Assets.buttonBackground);
				
				Assets.textFont.a(batch, "See Invites", 4.3f - 5*0.225f, 2.4f, 0.225f, 0.3f, 0.9f);
                Assets.textFont.a(batch, "vs Friend", 6 - 4*0.225f,  3.65f, 0.225f, 0.3f, 0.9f);
                Assets.textFont.a(batch, "vs Random", 7.7f - 4*0.225f, 2.4f, 0.225f, 0.3f, 0.9f);
                Assets.textFont.a(batch, "Sign Out", 6 - 4*0.225f,  0.6f, 0.225f, 0.3f, 0.9f);
				
			}

		}
		
		if(SaveData.scoreMultiplier != 0){
			batch.a(6,4, 13, 9, Assets.arrowIcon, SaveData.scoreMultiplier);
		}
		

		// This overlay is added only while flipper.state is nonzero, with flipper.position as the
		// last argument.
		if(flipper.state != 0){
			batch.a(6,4, 12, 8, Assets.arrowIcon, flipper.position);
		}
		
		
		batch.a();

		GLES10.glDisable(GLES10.GL_BLEND);

		}
		catch(Exception nosurface){
			GLES10.glDisable(GLES10.GL_BLEND);
			Log.e("MatchState", "Rendering failed", nosurface);
		}
		
		
	}
	
    @Override
    public void dispose() {
        
    }
	
	
	
}
