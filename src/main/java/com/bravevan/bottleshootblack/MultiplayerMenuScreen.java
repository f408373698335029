/*
 * Runs the online-play menu in a 12 x 8 world, driven by public static flags set elsewhere.
 * menuStateB holds the screen on a wait, inviteFlag and onlineStartFlag send it straight to the
 * game screen, and menuStateA chooses between a lone Sign In strip and the full set of bars.
 * update animates first, then handles those flags in priority order, and reads touches only when
 * none of them fires. A tap stores a code in selectedOption and SaveData.lives and calls
 * showScreen. present shows a "Please wait" state while menuStateB is 1 or the sign-in hold is
 * running.
 */
package com.bravevan.bottleshootblack;

import android.opengl.GLES10;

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

public class MultiplayerMenuScreen extends GLScreen
{
	GL10 gl; 
	Camera camera;
	Vector2 touchPoint;
	SpriteBatch batch;
	Rectangle modeBounds; 
	Rectangle inviteBounds;
	Rectangle randomBounds; 
	Rectangle signBounds;
	List<TouchEvent> touches; 
	TouchEvent touch; 
	float pulse; 
	float pulseStep; 
	float elapsed; 
	/**
	 * This is 1 during the initial sign-in hold; once cleared, it never returns to 1 on this
	 * instance.
	 */
	int waitCounter; 
	int touchCount; 
	FadeSprite tween;
	int touchIndex;

	public static int menuStateA = 0; 
	public static int menuStateB = 0; 
	public static int resetFlag = 0; 
	public static int onlineStartFlag = 0; 
	public static int selectedOption = 0; 
	public static int menuStateC = 0; 
	public static int inviteFlag = 0; 
	public static Random random; 
	/**
	 * This is static and set back to true by each constructor, so the ad request in update fires
	 * at most once per construction.
	 */
	public static Boolean darkModeFlag; 
	public static Screen nextScreen;

	protected MultiplayerMenuScreen()
	{
	super(null);
	}

	/**
	 * Sets up what the update and present read: a 12 x 8 world, the four bars as drawn, the fade
	 * in, and a hold of up to 5 s while a sign-in is pending.
	 */
	public MultiplayerMenuScreen(com.game.framework.core.GameHost host)
	{
		super(host);
		camera = new Camera(graphics, 12f, 8f);
		touchPoint = new Vector2();
		batch = new SpriteBatch(graphics, 2000);
		// "See Invites", "vs Friend" and "vs Random" are 3.25 x 0.7 bars centred at (4.3, 2.4),
		// (6, 3.65) and (7.7, 2.4); "Sign In" / "Sign Out" is the bottom strip.
		signBounds = new Rectangle(4.3f - 1.625f, 2.05f, 3.25f, 0.7f);
		inviteBounds = new Rectangle(6f - 1.625f, 3.3f, 3.25f, 0.7f);
		randomBounds = new Rectangle(7.7f - 1.625f, 2.05f, 3.25f, 0.7f);
		modeBounds = new Rectangle(0, 0, 12f, 1.2f);
		tween = new FadeSprite(2f, 0f);
		tween.start(0.5f, 0);
		pulse = 1;
		pulseStep = -1;
		waitCounter = 1;
		random = new Random();
		darkModeFlag = true;
	}

	@Override
	public void resume() 
	{

	}

	@Override
	public void update(float dt) 
	{
		// Clamping dt to 0.017 keeps the pulse and the hold timer from jumping after a long frame.
		if (dt > 0.017f) {
			dt = 0.017f;
		}
    
    tween.update(dt);
    // pulse moves at 0.1 per second between 0.90 and 1.00, so each direction takes 1 s.
    pulse = (float) (pulse + dt * 0.1 * pulseStep);
    if (pulse < 0.90f) {
      pulse = 0.90f;
      pulseStep = 1;
    } else if (pulse > 1.00f) {
      pulse = 1.00f;
      pulseStep = -1;
    }
    
     // While menuStateB is 1, the hold timer stays at 0 and no flags or touches are processed.
     if(menuStateB == 1)
     {
     	elapsed = 0;
     	return;
     }
     
    elapsed = elapsed + dt; 
    // The hold ends on connection, when status reads 0, or after 5 s. At the clamped 0.017 per
    // call, 5 s is about 295 updates.
    if((waitCounter == 1) && (elapsed < 5.0f) && (!com.bravevan.allblack.MainActivity.connection.connected) && (com.bravevan.allblack.MainActivity.connection.status != 0 ))
    {
    	return; 
    }
    
    // Cleared on the first pass through here, which also ends the "Please wait" drawing.
    waitCounter = 0;
    
    // Ad 2 is shown once after connecting, unless an online start is pending, and the frame ends
    // there.
    if((com.bravevan.allblack.MainActivity.connection.connected) && (darkModeFlag) && (onlineStartFlag != 1))
    {
    	MainActivity.adBridge.showAdById(2);
    	darkModeFlag = false;
		return;
    }
    
    if(inviteFlag == 1)
    {
    	// The invite path sets coins to 0 and the online-start path sets them to 2 before opening
    	// the game screen. The last GameScreen argument also differs: true here, false below.
    	SaveData.coins = 0; 
    	host.setScreen(new GameScreen(host, 0, 1, true));
		return;
    }
    
    if(onlineStartFlag == 1)
    {
    	SaveData.coins = 2;
    	// The event name depends on whether highScore is still 0.
    	SocialShare.eventName = SaveData.highScore == 0 ? "OnlineGameStartedFirst" : "OnlineGameStarted";
    	SocialShare.logEvent(); //Log started event
    	host.setScreen(new GameScreen(host, 0, 1, false));
		return;
    }

		touches = host.getInput().getTouchEvents();
		host.getInput().getKeyEvents();
		touchCount = touches.size();

		
		for(touchIndex = 0; touchIndex < touchCount; touchIndex++) 
		{
			touch = touches.get(touchIndex);
			// Only type 0 events are handled here, while the main menu handles type 1.
			if (touch.type == 0) 
			{
				touchPoint.set(touch.x, touch.y); 
				camera.toWorld(touchPoint);
				if((OverlapTester.contains(inviteBounds, touchPoint)) || (OverlapTester.contains(randomBounds, touchPoint)) 
					|| (OverlapTester.contains(signBounds, touchPoint)) || (OverlapTester.contains(modeBounds, touchPoint)))
				{
					// Checked in order: the vs Friend bar gives 2, vs Random gives 4 and See
					// Invites gives 3. The bottom strip gives 1 when menuStateA is 0 (Sign Out
					// shown) and 0 when it is 1 (Sign In shown).
					if(OverlapTester.contains(inviteBounds, touchPoint)) 
					{
						BottleShootAssets.playSound(BottleShootAssets.preTapSound);
						selectedOption = 2;
					}
					else
					{
						if(OverlapTester.contains(randomBounds, touchPoint)) 
						{
							BottleShootAssets.playSound(BottleShootAssets.preTapSound);
							selectedOption = 4;
						}
						else
						{
							if(OverlapTester.contains(signBounds, touchPoint))
							{
								BottleShootAssets.playSound(BottleShootAssets.preTapSound);
								selectedOption = 3;
							}
							else
							{
								if(OverlapTester.contains(modeBounds, touchPoint))
								{
									BottleShootAssets.playSound(BottleShootAssets.preTapSound);
									if(menuStateA == 0)
									{
										selectedOption = 1;
									}
									else
									{
										selectedOption = 0;
									}
								}
							}
							
						}
					}



					 // With menuStateA at 1, only the strip's codes 0 and 1 pass, because the bars
					 // are not drawn then. A tap where a hidden bar sits still sets selectedOption
					 // but triggers nothing.
					 if((menuStateA != 1) || (selectedOption <= 1))
					 {
					 	SaveData.lives = selectedOption;
					 	MainActivity.shareActions.showScreen();
						return;
					 }
				}
			}
		}
	}

	@Override
	public void backPressed() 
	{
		// Clearing both flags keeps a new instance of this screen from jumping straight to an
		// online game. The switch then happens at once, not on the next update.
		resetFlag = 0;
		onlineStartFlag = 0;
		MainActivity.shareActions.logEndEvent();
		
		host.setScreen(new GameScreen(host, 0, 1, true));
}

@Override
	public void present(float dt) 
	{
		try
		{
			gl = graphics.getGL();
			GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
			GLES10.glEnable(GL10.GL_TEXTURE_2D);
			camera.apply();
			GLES10.glEnable(GL10.GL_BLEND);
			GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			batch.begin(BottleShootAssets.myItemsAtlas);
			batch.draw(6, 4, 12, 8, BottleShootAssets.bannerLarge);
			batch.draw(6, 0.6f, 12, 1.2f, BottleShootAssets.sideTab);
			if((menuStateB == 0) && (waitCounter == 0))
			{
			// While the screen is ready, the panel's size and alpha both follow pulse; for
			// example, pulse 0.95 draws it at about 3.75 x 2.14.
			batch.draw(6.05f, 5.9f, 3.95f * pulse, 2.25f * pulse, BottleShootAssets.menuPanel, pulse);
			}
			else
			{
				batch.draw(6.05f, 5.9f, 3.95f, 2.25f, BottleShootAssets.menuPanel);
			}
			
			// powerUpLevel 1, 2 and above 2 pick different sprites for the pair at the left edge;
			// 0 or less draws none.
			if(SaveData.powerUpLevel == 1)
			{
				batch.draw(0.61f, 6.02f, -0.3f, 0.45f, BottleShootAssets.buttonUp);
				batch.draw(0.61f, 3.1799998f, -0.3f, -0.45f, BottleShootAssets.buttonUp);
			}
			else if(SaveData.powerUpLevel == 2)
			{
				batch.draw(0.61f, 6.02f, -0.3f, 0.45f, BottleShootAssets.buttonDown);
				batch.draw(0.61f, 3.1799998f, -0.3f, -0.45f, BottleShootAssets.buttonDown);
			}
			else if(SaveData.powerUpLevel > 2)
			{
				batch.draw(0.61f, 6.02f, -0.3f, 0.45f, BottleShootAssets.buttonLeft);
				batch.draw(0.61f, 3.1799998f, -0.3f, -0.45f, BottleShootAssets.buttonLeft);
			}

			if((menuStateB == 0) && (waitCounter == 0))
			{
				
				if(menuStateA == 1) //Displays Sign In button
				{
					// Text x is the centre minus whole glyph widths of 0.225; for example, 6 −
					// 0.675 = 5.325 for "Sign In".
					BottleShootAssets.spinnerSmall.drawText(batch, "Sign In", (6 - (0.225f * 3)), 0.6f, 0.225f, 0.3f, 0.9f);
				}
				else
				{
					//Displays buttons for invites, friend, random and sign out
					batch.draw(4.3f, 2.4f, 3.25f, 0.7f, BottleShootAssets.coinRound);
					batch.draw(6f, 3.65f, 3.25f, 0.7f, BottleShootAssets.coinRound);
					batch.draw(7.7f, 2.4f, 3.25f, 0.7f, BottleShootAssets.coinRound);
				
					BottleShootAssets.spinnerSmall.drawText(batch, "See Invites", (4.3f -(0.225f * 5)), 2.4f, 0.225f, 0.3f, 0.9f);		
					BottleShootAssets.spinnerSmall.drawText(batch, "vs Friend", (6 - (0.225f * 4)), 3.65f, 0.225f, 0.3f, 0.9f);
					BottleShootAssets.spinnerSmall.drawText(batch, "vs Random", (7.7f - (0.225f * 4)), 2.4f, 0.225f, 0.3f, 0.9f);
					BottleShootAssets.spinnerSmall.drawText(batch, "Sign Out", (6 - (0.225f * 4)), 0.6f, 0.225f, 0.3f, 0.9f);
				}
			}
			else
			{
				// In the wait state, one bar and its text both scale with pulse.
				batch.draw(6f, 3.75f, 3.25f * pulse, 0.7f * pulse, BottleShootAssets.coinRound);
				BottleShootAssets.spinnerSmall.drawText(batch, "Please wait", (6 - ((0.225f * pulse) * 5)), 3.75f, (0.225f * pulse), (0.3f * pulse), 0.7f);
			}

			// This is the same dark-mode overlay as the main menu, driven by SaveData.progress.
			if(SaveData.progress != 0)
			{
				batch.draw(6f, 4f, 13f, 9f, BottleShootAssets.sideTab, SaveData.progress);
			}
			

			if(tween.active != 0)
			{
				batch.draw(6f, 4f, 12f, 8f, BottleShootAssets.sideTab, tween.alpha);
			}

			batch.end();
			GLES10.glDisable(GL10.GL_BLEND);
		}
		catch(Exception e)
	{
	// A failure while drawing drops the rest of this frame without reporting it.
	return;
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
