package com.bravevan.archeryblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * MainMenuScreen - online play menu: sign in/out, invites, friend and random matches.
 */
public class MainMenuScreen extends GLScreen {

	// Social flow flags.
	public static int signInRequired = 0;
	public static int busy = 0;
	public static int wantsReset = 0;
	public static int onlineGameStarting = 0;
	public static int selectedMode = 0;
	public static int spare = 0;
	public static int startRequested = 0;

	// Startup handoff state.
	public static Boolean pendingLogin = false;

	// Startup scene reference.
	public static GLScreen savedScene;

	// Startup RNG helper.
	public static Random random;

	// GL handle.
	GL10 gl;

	// Rendering helpers.
	Camera camera;
	SpriteBatch spriteBatch;
	Vector2 touchPoint;

	// Touch buffers.
	List<TouchEvent> touchEvents;
	TouchEvent touch;
	int touchCount = 0;
	int touchIndex = 0;

	// Touch regions.
	Rectangle signInRect;
	Rectangle inviteRect;
	Rectangle friendRect;
	Rectangle randomRect;

	// UI animation state.
	float pulse;
	float pulseSpeed;
	int waiting;
	float waitTime;

	// Transition fade helper.
	FadeSprite animator;

	@Override
	public void pause()
	{
		// No pause work.
	}

	@Override
	public void update(float deltaTime)
	{
		// Caps dt to avoid big jumps.
		if (deltaTime > 0.017f)
		{
			deltaTime = 0.017f;
		}

		// Advances the fade overlay.
		animator.update(deltaTime);

		// Animates the pulse used by the sign board and the wait indicator.
		pulse = (float) (pulse + deltaTime * 0.1 * pulseSpeed);

		// Keeps the pulse between 0.9 and 1.0.
		if (pulse < 0.9f)
		{
			pulse = 0.9f;
			pulseSpeed = 1;
		}
		else if (pulse > 1.0f)
		{
			pulse = 1.0f;
			pulseSpeed = -1;
		}

		// Shows a simple wait UI while social calls resolve.
		if (busy == 1)
		{
			// While busy, the wait timer keeps resetting to zero, so the 5-second window below
			// counts only time spent not busy.
			waitTime = 0;
			return;
		}

		// Counts elapsed wait time for timeouts.
		waitTime += deltaTime;
		// This stays locked for at most 5 seconds of idle time while login is in progress; after
		// that it falls through and clears waiting.
		if (waiting == 1 && waitTime < 5)
		{
			// Stays locked while login is still running.
			if (com.bravevan.allblack.MainActivity.connection.connected == false
				&& com.bravevan.allblack.MainActivity.connection.status != 0)
			{
				return;
			}
		}
		// Clearing waiting brings back the pulsing sign board and the button labels in present.
		waiting = 0;

		// Handles deferred login after menu display.
		if (com.bravevan.allblack.MainActivity.connection.connected && pendingLogin && onlineGameStarting != 1)
		{
			// This is checked before any start request, and skipped while an online game is
			// starting, so that start is not held up.
			MainActivity.ads.showAd(2);
			pendingLogin = false;
			return;
		}

		// Handles direct start override.
		if (startRequested == 1)
		{
			SaveData.chapter = 0;
			game.setScreen(new ArcheryGameScreen(game, 0, 1, true));
			return;
		}

		// Starts an online game after invite or random match.
		if (onlineGameStarting == 1)
		{
			SaveData.chapter = 2;

			// A high score of zero selects the "first game" event name.
			if (SaveData.highScore == 0)
			{
				SocialHelper.eventKey = "OnlineGameStartedFirst";
			}
			else
			{
				SocialHelper.eventKey = "OnlineGameStarted";
			}

			SocialHelper.reportEventKey();
			game.setScreen(new ArcheryGameScreen(game, 0, 1, false));
			return;
		}

		// Polls touches for the menu buttons.
		touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		touchCount = touchEvents.size();
		for (touchIndex = 0; touchIndex < touchCount; touchIndex++)
		{
			touch = touchEvents.get(touchIndex);
			// Only type-0 touch events trigger the menu buttons.
			if (touch.type == 0)
			{
				touchPoint.set(touch.x, touch.y);
				camera.touchToWorld(touchPoint);

				if (OverlapTester.pointInRectangle(inviteRect, touchPoint) == true
					|| OverlapTester.pointInRectangle(friendRect, touchPoint) == true
					|| OverlapTester.pointInRectangle(randomRect, touchPoint) == true
					|| OverlapTester.pointInRectangle(signInRect, touchPoint) == true)
				{
					// Pick the mode based on what the user tapped.
					if (OverlapTester.pointInRectangle(inviteRect, touchPoint) == true)
					{
						GameAssets.playEffect(GameAssets.preTapSound);
						selectedMode = 2;
					}
					else
					{
						if (OverlapTester.pointInRectangle(friendRect, touchPoint) == true)
						{
							GameAssets.playEffect(GameAssets.preTapSound);
							selectedMode = 4;
						}
						else if (OverlapTester.pointInRectangle(randomRect, touchPoint) == true)
						{
							GameAssets.playEffect(GameAssets.preTapSound);
							selectedMode = 3;
						}
						else if (OverlapTester.pointInRectangle(signInRect, touchPoint) == true)
						{
							GameAssets.playEffect(GameAssets.preTapSound);
							// The sign-in button gives mode 0 while the "Sign In" label shows and
							// mode 1 while the "Sign Out" label shows.
							if (signInRequired == 0)
							{
								selectedMode = 1;
							}
							else
							{
								selectedMode = 0;
							}
						}
					}

					// Ignores the online modes while the user is signed out.
					if (signInRequired == 1 && selectedMode > 1)
					{
						// continue skips only this touch, so later touches in the same batch are
						// still checked.
						continue;
					}

					// Store selection and run the selected action.
					SaveData.selectedAction = selectedMode;
					MainActivity.screenChange.runSelectedAction();
					return;
				}
			}
		}
	}

	@Override
	public void backPressed()
	{
		// Clearing these flags keeps the next visit to this menu from restarting an online game on
		// its own.
		wantsReset = 0;
		onlineGameStarting = 0;
		MainActivity.screenChange.onOnlineMenuBack();
		game.setScreen(new ArcheryGameScreen(game, 0, 1, true));
	}

	@Override
	public void resume()
	{
		// No resume work.
	}

	@Override
	public void dispose()
	{
		// No dispose work.
	}

	@Override
	public void present(float deltaTime) {
		try {
			gl = glGraphics.getGL();

			// Clears the screen.
			GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);

			// Sets up batch.
			GLES10.glEnable(GLES10.GL_TEXTURE_2D);
			camera.setViewportAndMatrices();
			GLES10.glEnable(GLES10.GL_BLEND);
			GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);

			spriteBatch.beginBatch(GameAssets.myItemsSheet);

			// Draws the full-screen background.
			spriteBatch.drawSprite(6, 4, 12, 8, GameAssets.scorePanel);
			spriteBatch.drawSprite(6, 0.6f, 12, 1.2f, GameAssets.arrowRight);

			// PULSE: pulse the sign board only while idle.
			if (busy == 0 && waiting == 0) {
				float signW = 3.95f * pulse;
				float signH = 2.25f * pulse;
				spriteBatch.drawSprite(6, 6.32f, signW, signH, GameAssets.signBoard, pulse);
			} else {
				// Static full size when loading.
				spriteBatch.drawSprite(6, 6.32f, 3.95f, 2.25f, GameAssets.signBoard);
			}

			// Side panels.
			spriteBatch.drawSprite(11.5f, 4.6f, BouncingTarget.minSpeed, BouncingTarget.maxSpeed, GameAssets.tallPanel);
			spriteBatch.drawSprite(1.0f, 4.6f, 1.5f, 2.7f, GameAssets.quiverPanel);

			// Page indicators.
			if (SaveData.bowType == 1) {
				// The second dot has a negative height, which flips it vertically. Its y of 3.18
				// mirrors 6.02 around 4.6, the quiver panel's centre.
				spriteBatch.drawSprite(0.61f, 6.02f, -0.30f, 0.45f, GameAssets.pageDotOne);
				float indicatorScale = 0.45f * -1;
				spriteBatch.drawSprite(0.61f, 3.1799998f, -0.30f, indicatorScale, GameAssets.pageDotOne);
			} else if (SaveData.bowType == 2) {
				spriteBatch.drawSprite(0.61f, 6.02f, -0.30f, 0.45f, GameAssets.pageDotTwo);
				float indicatorScale = 0.45f * -1;
				spriteBatch.drawSprite(0.61f, 3.1799998f, -0.30f, indicatorScale, GameAssets.pageDotTwo);
			} else if (SaveData.bowType > 2) {
				spriteBatch.drawSprite(0.61f, 6.02f, -0.30f, 0.45f, GameAssets.pageDotThree);
				float indicatorScale = 0.45f * -1;
				spriteBatch.drawSprite(0.61f, 3.1799998f, -0.30f, indicatorScale, GameAssets.pageDotThree);
			}

			// Shows labels.
			if (busy == 0 && waiting == 0) {
				if (signInRequired == 1) {
					// Text starts at the centre minus about half its width, at 0.225 per
					// character.
					GameAssets.timerDigits.drawText(spriteBatch, "Sign In", 6 - (0.225f * 3), 0.6f, 0.225f, 0.3f, 0.9f);
				} else {
					spriteBatch.drawSprite(4.3f, 2.4f, 3.25f, 0.7f, GameAssets.coinIcon);
					spriteBatch.drawSprite(6, 3.65f, 3.25f, 0.7f, GameAssets.coinIcon);
					spriteBatch.drawSprite(7.7f, 2.4f, 3.25f, 0.7f, GameAssets.coinIcon);
					GameAssets.timerDigits.drawText(spriteBatch, "See Invites", 4.3f - (0.225f * 5), 2.4f, 0.225f, 0.3f, 0.9f);
					GameAssets.timerDigits.drawText(spriteBatch, "vs Friend", 6 - (0.225f * 4), 3.65f, 0.225f, 0.3f, 0.9f);
					GameAssets.timerDigits.drawText(spriteBatch, "vs Random", 7.7f - (0.225f * 4), 2.4f, 0.225f, 0.3f, 0.9f);
					GameAssets.timerDigits.drawText(spriteBatch, "Sign Out", 6 - (0.225f * 4), 0.6f, 0.225f, 0.3f, 0.9f);
				}
			} else {
				// Pulses the wait indicator slightly.
				spriteBatch.drawSprite(6, 3.75f, 3.25f * pulse, 0.7f * pulse, GameAssets.coinIcon);
				// The offset scales with the pulse, so the growing text stays roughly centred on x
				// = 6.
				GameAssets.timerDigits.drawText(spriteBatch, "Please wait", 6 - 5 * (pulse * 0.225f), 3.75f, 0.225f * pulse, 0.3f * pulse, 0.7f);
			}

			// Dark mode dims the scene.
			if (SaveData.fadeAlpha != 0) {
				// At 13x9 this covers the 12x8 view. It is drawn before the transition overlay so
				// that the overlay stays on top.
				spriteBatch.drawSprite(6, 4, 13, 9, GameAssets.arrowRight, SaveData.fadeAlpha);
			}
			// Transition fade overlay.
			if (animator.active != 0) {
				spriteBatch.drawSprite(6, 4, 12, 8, GameAssets.arrowRight, animator.alpha);
			}

			// Draws everything.
			spriteBatch.endBatch();

			// Restore state.
			GLES10.glDisable(GLES10.GL_BLEND);
		} catch(Exception e) {
			// Fail silently for stability.
		}
	}

	public MainMenuScreen(GameHost host) {
		super(host);
		// The 12x8 camera of the other menus; the rectangles sit under the labels drawn in present.
		camera = new Camera(glGraphics, 12, 8);
		spriteBatch = new SpriteBatch(glGraphics, 2000);
		touchPoint = new Vector2();
		inviteRect = new Rectangle(2.6f, 2, 3.25f, 1);
		friendRect = new Rectangle(4.38f, 3.2f, 3.25f, 1);
		randomRect = new Rectangle(6.1f, 2, 3.25f, 1);
		signInRect = new Rectangle(0, 0, 12, 1.2f);
		animator = new FadeSprite(2f, 0f);
		animator.start(0.5f, 0);
		pulse = 1;
		pulseSpeed = -1;
		random = new Random();
	}
}
