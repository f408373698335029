package com.bravevan.archeryblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;

import javax.microedition.khronos.opengles.GL10;

/**
 * Splash screen (OpenGL ES 1.x).
 *
 * - Shows the splash image with a fade out.
 * - Once the assets report they are loaded, loads the menu sprites.
 * - Starts the background music while fading, then switches screens.
 */
public class SplashScreen extends GLScreen {

	// Engine objects
	GL10 gl;
	/**
	 * The camera spans 480x320 world units, so the splash is drawn at 240,160, the centre of the
	 * view.
	 */
	Camera camera = new Camera(glGraphics, 480, 320);
	SpriteBatch spriteBatch = new SpriteBatch(glGraphics, 2000);

	// State tracking
	float timer = 0;
	float alpha = 1;
	int stage = 0;
	float pulse = 0.9f;
	int pulseDirection = 1;
	int musicStarted = 0;
	int started = 0;

	// Constructor
	public SplashScreen(GameHost game) {
		super(game);
	}

	@Override
	public void pause()
	{
		// No action.
	}

	// ---------------------------------------------------------
	// UPDATE LOGIC
	// ---------------------------------------------------------
	@Override
	public void update(float deltaTime)
	{
		// Runs the one-time splash start action.
		if (started == 0)
		{
			started = 1;
			if (!SaveData.skipSplashStart)
			{
				MainActivity.screenChange.onSplashStart();
			}
		}

		// Counts how long splash logic has been running.
		timer += 0.017f;

		// Advances the pulse value.
		pulse += 0.00085000007f * pulseDirection;

		// Keeps the pulse between 0.9 and 1.2.
		if (pulse < 0.9f)
		{
			pulse = 0.9f;
			pulseDirection = 1;
		}
		else if (pulse > 1.2f)
		{
			pulse = 1.2f;
			pulseDirection = -1;
		}

		// Loads the menu sprites once the initial splash textures are ready.
		if (GameAssets.loaded && stage == 0)
		{
			GameAssets.loadMenuSprites(GameAssets.game);
			stage = 1;
			// Clearing the shared flag and moving to stage 1 makes the menu sprites load only
			// once.
			GameAssets.loaded = false;
		}

		// Ends the splash stage and switches to gameplay.
		if (alpha < 0.05f)
		{
			// Alpha starts at 1 and drops 0.017 per update, so the switch comes after about 56
			// fading updates.
			game.setScreen(new ArcheryGameScreen(game, 0, 1, true));
			return;
		}

		// Fades the splash image after a short delay and starts the music.
		if (stage == 1 && timer > 0.3f)
		{
			alpha -= 0.017f;
			if (alpha < 0)
			{
				alpha = 0;
			}
			if (SaveData.musicEnabled && musicStarted == 0)
			{
				musicStarted = 1;
				GameAssets.bgMusic.play();
			}
		}
	}

	@Override
	public void backPressed()
	{
		// Back: no action.
	}

	@Override
	public void resume()
	{
		// Resume: no action.
	}

	@Override
	public void dispose()
	{
		// Dispose: no action.
	}

	// ---------------------------------------------------------
	// RENDER LOGIC
	// ---------------------------------------------------------
	@Override
	public void present(float deltaTime) {
		try {
			gl = glGraphics.getGL();

			// Clears the screen before drawing the splash.
			GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);

			// Enables textures.
			GLES10.glEnable(GLES10.GL_TEXTURE_2D);

			// Sets viewport and projection.
			camera.setViewportAndMatrices();

			// Enables blending.
			GLES10.glEnable(GLES10.GL_BLEND);
			GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);

			// Draws the splash image in the center with the current fade.
			spriteBatch.beginBatch(GameAssets.lsItemsSheet);
			// At 490x330 the image is slightly larger than the 480x320 view, so no edge shows.
			spriteBatch.drawSprite(240, 160, 490, 330, GameAssets.itemIconLeft, alpha);
			spriteBatch.endBatch();

			GLES10.glDisable(GLES10.GL_BLEND);

		} catch (Exception e) {
			// Ignore splash draw errors to avoid crashing during startup.
		}
	}
}
