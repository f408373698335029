/*
 * Runs the online-play menu. update() fades in and pulses the title, then waits while a network
 * step is pending or hands a pending sign-in to gameHelper. It starts a GameScreen when inviteMode
 * or queued is 1, and otherwise maps a type 0 touch on one of four hitboxes to a choice passed to
 * MainActivity.onMenuChoice(). inviteMode, queued and pendingSignIn are public statics that this
 * class only clears, so those transitions begin when they are set from elsewhere. present() draws
 * the matching layout and swaps the buttons for a pulsing "Please wait" while leaving or
 * waitingForNetwork is nonzero.
 */
package com.bravevan.bomberblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import com.game.framework.core.screen.GLScreen;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class MenuScreen extends GLScreen
{
	TouchEvent event;
	Vector2 point;
	GL10 gl;
	Rectangle startHitbox, inviteHitbox, randomHitbox, signOutHitbox;
	List<TouchEvent> sprites;

	SpriteBatch spriteBatch;
	Camera batch;

	float pulse, pulseDirection;
	public static int signedIn;
	float elapsed;
	int waitingForNetwork;
	/**
	 * These statics are shared across instances and reset by the constructor. Setting queued or
	 * inviteMode to 1 launches a GameScreen on the next update.
	 */
	public static int waiting, inviteMode, queued, leaving, hovered, selectedMode;
	int length, i;
	ScreenChange fadeTween;
	public static GLScreen previousScreen;
	public static Boolean pendingSignIn;
	public static Random random;

	protected MenuScreen()
	{
		super(null);
	}

	/**
	 * Opened from the title. The hitboxes lie over the buttons present() draws, in its 12 by 8
	 * units: vs Friend (choice 2), vs Random (4), See Invites (3) and the Sign In / Sign Out bar.
	 */
	public MenuScreen(GameHost gameHost)
	{
		super(gameHost);
		batch = new Camera(glGraphics, 12, 8);
		spriteBatch = new SpriteBatch(glGraphics, 2000);
		point = new Vector2();
		fadeTween = new ScreenChange(2, 0);
		// fadeTween supplies the overlay alpha that present() draws last while the tween's active
		// flag is nonzero.
		fadeTween.start(0.5f, 0);
		pulse = 1.0f;
		pulseDirection = -1.0f;
		// Each button box is 3.25 by 0.7 and centred where present() draws the button. The top one
		// spans x 4.375 to 7.625 and y 3.3 to 4.0.
		startHitbox = new Rectangle(6f - 1.625f, 3.65f - 0.35f, 3.25f, 0.7f);
		inviteHitbox = new Rectangle(7.7f - 1.625f, 2.4f - 0.35f, 3.25f, 0.7f);
		randomHitbox = new Rectangle(4.3f - 1.625f, 2.4f - 0.35f, 3.25f, 0.7f);
		signOutHitbox = new Rectangle(0f, 0f, 12f, 1.2f);
		// signedIn holds 0 when MainActivity reports a signed-in player and 1 when it does not,
		// and update() and present() both read it that way.
		signedIn = MainActivity.instance.isSignedIn() ? 0 : 1;
		pendingSignIn = false;
		random = new Random();
		waiting = 0;
		inviteMode = 0;
		queued = 0;
		leaving = 0;
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void update(float deltaTime)
	{
		// Capping deltaTime at 0.017 keeps a long frame from jumping the fade or pulse, so a 0.1 s
		// stall advances them by only 0.017.
		if (deltaTime > 0.017f)
			deltaTime = 0.017f;
		fadeTween.update(deltaTime);
		
        // pulse sweeps 0.9 to 1.0 at 0.1 per second, so one pass takes about a second of capped
        // game time.
        pulse += deltaTime * 0.1 * pulseDirection;
		
		if (pulse < 0.9f)
		{
			pulse = 0.9f;
			pulseDirection = 1;
		}
		else if (pulse > 1.0f)
		{
			pulse = 1.0f;
			pulseDirection = -1;
		}
		
		
		// While leaving, the timer stays at zero and no touches or transitions are handled,
		// although the fade and pulse keep animating.
		if (leaving == 1)
		{
			elapsed = 0f;
			return;
		}
		
		
		elapsed += deltaTime;
		
		// Waits up to 5 s of menu time while the flag is set, the connection is down and its
		// status is nonzero. Once any of these stops holding, the flag is cleared.
		if (waitingForNetwork == 1 && elapsed < 5f && com.bravevan.allblack.MainActivity.connection.connected == false && com.bravevan.allblack.MainActivity.connection.status != 0)
		{
			return;
		}
		else
		{
			waitingForNetwork = 0;			
		}
		
		// A pending sign-in reaches gameHelper.start(2) only once the connection is up and no
		// match is queued, and the frame ends there.
		if (com.bravevan.allblack.MainActivity.connection.connected == true && pendingSignIn == true && queued != 1)
		{
			MainActivity.gameHelper.start(2);
			pendingSignIn = false;
			return;
		}
		
		if (inviteMode == 1)
		{
			GameSettings.gameMode = 0;
			game.setScreen(new GameScreen(game, 0, 1, true));
			return;
		}

		if (queued == 1)
		{
			GameSettings.gameMode = 2;
			// The tracker event name marks a first online game, detected by bestLevel still being
			// 0.
			Tracker.eventName = (GameSettings.bestLevel == 0) ? "OnlineGameStartedFirst" : "OnlineGameStarted";
			Tracker.send();
			game.setScreen(new GameScreen(game, 0, 1, false));
			return;
		}
		
		
		sprites = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();
        length = sprites.size();
        
		for (i = 0; i < length; i++)
		{
			event = sprites.get(i);
			if (event.type == 0)
			{
				point.set(event.x, event.y);
                batch.toWorld(point);
                // The outer test admits only touches inside some hitbox. The inner chain takes the
                // first match in the order start, invite, random, sign-out.
                if (OverlapTester.contains(startHitbox, point) || OverlapTester.contains(inviteHitbox, point) || OverlapTester.contains(randomHitbox, point) || OverlapTester.contains(signOutHitbox, point))
				{
					if (OverlapTester.contains(startHitbox, point))
					{
						Settings.applyVolume(Settings.pretapSound);
						selectedMode = 2;
					}
					else if (OverlapTester.contains(inviteHitbox, point))
					{
						Settings.applyVolume(Settings.pretapSound);
						selectedMode = 4;
					}
					else if (OverlapTester.contains(randomHitbox, point))
					{
						Settings.applyVolume(Settings.pretapSound);
						selectedMode = 3;
					}
					else if (OverlapTester.contains(signOutHitbox, point))
					{
						Settings.applyVolume(Settings.pretapSound);
						// The bar gives 1 when signed in and 0 when not, so it acts as sign-out or
						// sign-in to match the label present() draws.
						if (signedIn == 0)
							selectedMode = 1;
						else
							selectedMode = 0;
					}
					// choices above 1 are ignored in this state; keep checking the remaining touches
					if (signedIn == 1 && selectedMode > 1)
						continue;
					// The first accepted touch ends the frame, so later touches in the same batch
					// are dropped.
					GameSettings.menuChoice = selectedMode;
					MainActivity.instance.onMenuChoice();
					return;
				}
			}
		}
	}

	@Override
	public void backPressed()
	{
		// Clearing queued and waiting first keeps a later update from starting a queued match.
		queued = 0;
		waiting = 0;
		MainActivity.instance.onMenuBack();
		game.setScreen(new GameScreen(game, 0, 1, true));
	}

	@Override
	public void present(float deltaTime)
	{
		try
		{
			gl = glGraphics.getGL();
			GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
			GLES10.glEnable(GL10.GL_TEXTURE_2D);
			batch.apply();
	        GLES10.glEnable(GL10.GL_BLEND);
		    GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);		    

			spriteBatch.begin(Settings.itemsTexture);
			// With the 12 by 8 camera this fills the screen, and the strip below it matches
			// signOutHitbox's 12 by 1.2 area.
			spriteBatch.draw(6f, 4f, 12f, 8f, Settings.leftArrow);
			spriteBatch.draw(6f, 0.6f, 12f, 1.2f, Settings.coinIconBig);
			if (leaving == 0 && waitingForNetwork == 0)
			{
				spriteBatch.draw(6f, 6.32f, pulse * 3.95f, pulse * 2.25f, Settings.scorePanel, pulse);
			}
			else
			{
				spriteBatch.draw(6f, 6.32f, 3.95f, 2.25f, Settings.scorePanel);
			}

			// The panel takes its width and height from BouncingBall's static gravityX and
			// gravityY.
			spriteBatch.draw(11.5f, 4.6f, BouncingBall.gravityX, BouncingBall.gravityY, Settings.gameOverPanel);
			
			spriteBatch.draw(1f, 4.6f, 1.5f, 2.7f, Settings.bonusPanelLeft);
			// statR selects the star sprite: 1, 2, or anything above 2 for the third, and 0 or
			// below draws none. The negative sizes mirror the sprite, and the second star is also
			// flipped vertically.
			if (GameSettings.statR == 1)
			{
				spriteBatch.draw(0.61f, 6.02f, -0.3f, 0.45f, Settings.starSmall1);
				spriteBatch.draw(0.61f, 3.1799998f, -0.3f, -0.45f, Settings.starSmall1);
			}
			else if (GameSettings.statR == 2)
			{
				spriteBatch.draw(0.61f, 6.02f, -0.3f, 0.45f, Settings.starSmall2);
				spriteBatch.draw(0.61f, 3.1799998f, -0.3f, -0.45f, Settings.starSmall2);
			}
			else if (GameSettings.statR > 2)
			{
				spriteBatch.draw(0.61f, 6.02f, -0.3f, 0.45f, Settings.starSmall3);
				spriteBatch.draw(0.61f, 3.1799998f, -0.3f, -0.45f, Settings.starSmall3);
			}
			
			if (leaving != 0 || waitingForNetwork != 0)
			{
				spriteBatch.draw(6f, 4f-0.25f, 3.25f*pulse, 0.7f*pulse, Settings.settingsIcon);
				// Text is centred by shifting left about half its length in glyph widths: "Please
				// wait" has 11 characters, so the shift is 5 widths, scaled by pulse.
				Settings.smallFont.drawText(spriteBatch, "Please wait", 6f - 5 * (pulse * 0.225f), 4f-0.25f, 0.225f*pulse, 0.3f*pulse, 0.7f);
				
			}
			else
			{
				if (signedIn == 1)
				{
					Settings.smallFont.drawText(spriteBatch, "Sign In", 6f - 3 * 0.225f, 0.6f, 0.225f, 0.3f, 0.9f);
				}
				else
				{
					spriteBatch.draw(4.3f, 2.4f, 3.25f, 0.7f, Settings.settingsIcon);
					spriteBatch.draw(6f, 3.65f, 3.25f, 0.7f, Settings.settingsIcon);
					spriteBatch.draw(7.7f, 2.4f, 3.25f, 0.7f, Settings.settingsIcon);
					Settings.smallFont.drawText(spriteBatch, "See Invites", 4.3f - 5 * 0.225f, 2.4f, 0.225f, 0.3f, 0.9f);
					Settings.smallFont.drawText(spriteBatch, "vs Friend", 6f - 4 * 0.225f, 3.65f, 0.225f, 0.3f, 0.9f);
					Settings.smallFont.drawText(spriteBatch, "vs Random", 7.7f - 4 * 0.225f, 2.4f, 0.225f, 0.3f, 0.9f);
					Settings.smallFont.drawText(spriteBatch, "Sign Out", 6f - 4 * 0.225f, 0.6f, 0.225f, 0.3f, 0.9f);
				}
			}
    		// Both overlays cover the whole view, the volume one at alpha GameSettings.volume and
    		// then the fade one at fadeTween.alpha.
    		if (GameSettings.volume != 0)
    			spriteBatch.draw(6f, 4f, 13f, 9f, Settings.coinIconBig, GameSettings.volume);
    		if (fadeTween.active != 0)
    			spriteBatch.draw(6f, 4f, 12f, 8f, Settings.coinIconBig, fadeTween.alpha);
			spriteBatch.end();
	        GLES10.glDisable(GL10.GL_BLEND);
	        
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
