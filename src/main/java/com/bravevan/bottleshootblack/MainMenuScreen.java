/*
 * Runs the main menu in a 12 x 8 world. update animates the sprays, a fade-in and a pulsing scale,
 * then reads touches and maps them to toggles, sharing, credits and external screens. present
 * draws the panel, buttons and overlays from the same SaveData flags. A back press only sets
 * exitRequested, and the next update performs the switch to the game screen. Mode 0 enables every
 * action; any other mode disables the share, sound-effect, credits and dark-mode taps, and mode 1
 * also ignores back.
 */
package com.bravevan.bottleshootblack;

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

public class MainMenuScreen extends GLScreen
{
	List<TouchEvent> touchList; 
	TouchEvent touch;
	int touchCount;
	GL10 gl; 
	float bubbleX, bubbleY, bubbleVelX, bubbleVelY; 
	int mode = 0;
	Camera camera;
	Vector2 touchPoint;
	SpriteBatch batch;
	Rectangle playBounds; 
	Rectangle soundBounds;
	Rectangle musicBounds;
	Rectangle aboutBounds; 
	Rectangle shareBounds;
	Rectangle exitBounds;
	Rectangle helpBounds;
	int frame = 0;
	/**
	 * Forty sprites that the first update starts at random positions in a 480 x 320 range with
	 * random velocities; every update then steps all of them.
	 */
	WrappingSprite[] bubbles; 
	int index;
	/**
	 * This is 1 until the first update seeds the bubbles, then 0 for the life of the screen.
	 */
	int spawnPending;
	Random random; 
	FadeSprite wave;
	float scale;
	float scaleStep;
	SprayEffect leftSwing;
	SprayEffect rightSwing;
	/**
	 * Set by backPressed and consumed by update, so the screen change happens inside the update
	 * loop.
	 */
	int exitRequested;
	
	public MainMenuScreen(GameHost host, int requestId) 
	{
		super(host);
		
		mode = requestId;
		camera = new Camera(graphics, 12f, 8f);
		touchPoint = new Vector2();
		batch = new SpriteBatch(graphics, 2000);
		
		// Each rectangle is a corner plus a size and matches a drawn button: playBounds spans x 3
		// to 4.2, the same area as the button drawn centred at 3.6 with width 1.2. soundBounds
		// covers the button drawn from musicEnabled, and musicBounds covers the one drawn from
		// soundEnabled.
		playBounds = new Rectangle(3, 1.75f, 1.2f, 1.5f); //Share game
		soundBounds = new Rectangle(5.25f, 1.75f, 1.2f, 1.5f); //Music
		musicBounds = new Rectangle(7.5f, 1.75f, 1.2f, 1.5f); //Sound
		aboutBounds = new Rectangle(3.75f, 5.15f, 4.3f, 0.6f);
		shareBounds = new Rectangle(2.75f, 4, 6.7f, 0.8f); //Check other games
		exitBounds = new Rectangle(1.5f, 5.72f, 1.0f, 1.15f);
		helpBounds = new Rectangle(9.5f, 5.62f, 1.0f, 1.35f);
		
		// Floating bubbles
		bubbles = new WrappingSprite[40]; 
		for(index = 0; index < 40; index++) 
		{
			bubbles[index] = new WrappingSprite(0f, 0f);
		}
		spawnPending = 1;
		
		//Random bubbles
		random = new Random();
		
		//Fade overlay
		wave = new FadeSprite(2.0f, 0.0f);
		// Starts the overlay that present draws with wave.alpha across the whole panel while
		// wave.active is nonzero.
		wave.start(0.5f, 0);

		//Pulse scale and scale step
		scale = 1.0f;
		// scale moves at 0.2 per second between 0.40 and 1.00, so one full sweep takes 3 s.
		scaleStep = -1.0f;

		//Animations
		leftSwing = new SprayEffect(0f, 0f);
		rightSwing = new SprayEffect(0f, 0f);
		// The sprays start at the bottom corners (1, 0.6) and (11, 0.6).
		leftSwing.spray(new Vector2(1, 0.6f), 5, 12, 26, 45f);
		rightSwing.spray(new Vector2(11, 0.6f), 5, 12, 26, 90f);
		exitRequested = 0;
		
	}

	@Override
	public void resume() 
	{
	}

	@Override
	public void update(float dt) 
	{	
		if(exitRequested == 1)
		{
			exitRequested = 0;
			// The deferred back action opens the game screen, and returning skips the rest of the
			// frame.
			host.setScreen(new GameScreen(host, 0, 1, true));
			return;
		}
		
		wave.update(dt);
		leftSwing.advance(dt);
		rightSwing.advance(dt);
		
		// Each side is checked on its own. A spray whose state has fallen back to 0 is relaunched
		// with the constructor's arguments, so the sprays repeat.
		if(leftSwing.state == 0) 
			leftSwing.spray(new Vector2(1, 0.6f), 5, 12, 26, 45f);
			if(rightSwing.state == 0)
			{
				rightSwing.spray(new Vector2(11, 0.6f), 5, 12, 26, 90f);
			}

		// For example, with dt 0.05, falling from 1.0 gives 1.0 − 0.05 × 0.2 = 0.99.
		scale = (float) (scale + (dt * 0.2) * scaleStep);
		if (scale < 0.40f) 
		{
			scale = 0.40f;
			scaleStep = 1;
		} 
		else if (scale > 1.00f) 
		{
			scale = 1.00f;
			scaleStep = -1;
		}

		if(spawnPending == 1) //Random light bubbles 
		{
			for(index = 0; index < 40; index++) 
			{
				bubbleX = random.nextFloat() * 480.0f;
				bubbleY = random.nextFloat() * 320.0f;

				// Each axis speed is 10 to 60, and each sign is flipped with about even odds; the
				// last start argument is 0 to 4.
				bubbleVelX = ((random.nextFloat() * 50.0f) + 10.0f);
				bubbleVelY = ((random.nextFloat() * 50.0f) + 10.0f);
				if(random.nextFloat() > 0.5f)
				{
					bubbleVelX = bubbleVelX * (-1);
				}
				if(random.nextFloat() < 0.5f)
				{
					bubbleVelY = bubbleVelY * (-1);
				}

				bubbles[index].start(bubbleX, bubbleY, bubbleVelX, bubbleVelY, (random.nextInt(5)));
			}
			spawnPending = 0;
		}

		for(index = 0; index < 40; index++) 
		{
			bubbles[index].update(dt);			
		}
		
		touchList = host.getInput().getTouchEvents();
		host.getInput().getKeyEvents(); 
		touchCount = touchList.size();
		for(index = 0; index < touchCount; index++) 
		{
			touch = touchList.get(index);
			// Only events of type 1 are handled. Each hit runs its action and returns, so the rest
			// of the events in this batch are not looked at.
			if (touch.type == 1) 
			{
				touchPoint.set(touch.x, touch.y); //Touch listener
				// Screen pixels are converted to 12 x 8 world units before the rectangle tests,
				// which run in order; the first hit wins.
				camera.toWorld(touchPoint); 
			    if(OverlapTester.contains(playBounds, touchPoint) && (mode == 0)) 
				{
					BottleShootAssets.playSound(BottleShootAssets.arrowHitSound);
					SocialShare.shareText();
					return;
				}
				else
					if(OverlapTester.contains(musicBounds, touchPoint) && (mode == 0)) 
					{
		
						BottleShootAssets.playSound(BottleShootAssets.arrowHitSound);
						if(SaveData.soundEnabled)
						{
							SaveData.soundEnabled = false;
						}
						else
						{
							SaveData.soundEnabled = true;
						}
						return;
					}
					else
					if(OverlapTester.contains(soundBounds, touchPoint)) 
					{
		
						BottleShootAssets.playSound(BottleShootAssets.arrowHitSound);
						// The music flag and playback change together, so the button that present
						// dims at 0.30 alpha matches what is heard.
						if(SaveData.musicEnabled)
						{
							SaveData.musicEnabled = false;
							BottleShootAssets.bgMusic.pause();
						
						}
						else
						{
							SaveData.musicEnabled = true;
							BottleShootAssets.bgMusic.play();
						}
						return;
					}
					else
						if(OverlapTester.contains(shareBounds, touchPoint)) 
						{
			
							BottleShootAssets.playSound(BottleShootAssets.arrowHitSound);
							try
							{
								// Any exception from opening the page is swallowed, and the tap
								// still returns.
								com.bravevan.allblack.ShareActions.openDeveloperPageNow();
							}
							catch(Exception ex) {};
							
							return;
						}
						else
					if(OverlapTester.contains(exitBounds, touchPoint)) 
					{
						// The exit and help taps act the same way: SaveData.lives becomes 7 and
						// the external screen is shown.
						BottleShootAssets.playSound(BottleShootAssets.arrowHitSound);
						SaveData.lives = 7;
						MainActivity.shareActions.showScreen();
						return;
					}
					else
					if(OverlapTester.contains(helpBounds, touchPoint))
					{
						BottleShootAssets.playSound(BottleShootAssets.arrowHitSound);
						SaveData.lives = 7;
						MainActivity.shareActions.showScreen();
						return;
					}
					else
						if((touchPoint.x > 11f)  && (touchPoint.y < 1.2f) && (mode == 0)) 
						{
							BottleShootAssets.playSound(BottleShootAssets.arrowHitSound);
							host.setScreen(new CreditsScreen(host));
							SocialShare.eventName = "aboutClicked";
							SocialShare.logEvent(); //Log accessed about section
							return;
						}
						else
							if((touchPoint.x < 2.5f) && (touchPoint.y < 1.2f) && (mode == 0))
							{
								BottleShootAssets.playSound(BottleShootAssets.preTapSound);
								// progress toggles between 0 and 0.5. present draws a full-panel
								// overlay at that alpha, so 0.5 dims the menu by half.
								if(SaveData.progress == 0)
								{
									SaveData.progress = 0.5f;
								}
								else
								{
									SaveData.progress = 0.0f;
								}
								SocialShare.eventName = "DarkModeClicked";
								SocialShare.logEvent(); //Log Dark Mode toggle
								return;
							}
				
			}
		}
	}

	@Override
	public void backPressed() 
	{
		// In mode 1, back does nothing.
		if(mode == 1)
		{
			return;
		}
		exitRequested = 1;
		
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

			// Drawing runs back to front: panel, buttons, text and sprays, then the dark-mode
			// overlay, with the fade overlay on top.
			batch.begin(BottleShootAssets.myItemsAtlas);
			
			//Main menu panel
			batch.draw(6, 4, 14, 9, BottleShootAssets.smallCap);
			batch.draw(6, 0.6f, 12, 1.2f, BottleShootAssets.sideTab);
			batch.draw(5.85f, 4.5f, 6.5f, 0.7f, BottleShootAssets.sideTab);
			BottleShootAssets.spinnerSmall.drawText(batch, "CHECK OTHER GAMES", 3.6000001f, 4.5f, 0.3f, 0.45f);

			//Bottom buttons in the menu screen
			batch.draw(3.6f, 2.5f, 1.2f, 1.5f, BottleShootAssets.roundBtnA);

			if(SaveData.soundEnabled) //Sound button
			{
				batch.draw(8.1f, 2.5f, 1.2f, 1.5f, BottleShootAssets.roundBtnB);
			}
			else
			{
				batch.draw(8.1f, 2.5f, 1.2f, 1.5f, BottleShootAssets.roundBtnC);
			}

			if(SaveData.musicEnabled) //Music button
			{
				batch.draw(5.85f, 2.5f, 1.2f, 1.5f, BottleShootAssets.roundBtnD);
			}
			else
			{
				// Disabled music keeps the same sprite at 0.30 alpha, while the sound button swaps
				// to a different sprite.
				batch.draw(5.85f, 2.5f, 1.2f, 1.5f, BottleShootAssets.roundBtnD, 0.30f); //Music button
			}
			
			batch.draw(2f, 6.25f, 1f, 1.05f, BottleShootAssets.ledgeWide);
			batch.draw(10f, 6.25f, 1f, 1.05f, BottleShootAssets.ledgeWide);
			
			batch.draw(11.4f, 0.6f, 0.384f, 0.48f, BottleShootAssets.squareB, 0.6f);
			
			if(SaveData.progress == 0)
			{
				batch.draw(0.5f, 0.6f, 0.384f, 0.48f, BottleShootAssets.iconSlotB, 0.5f); //Dark Mode box
			}
			else
			{
				batch.draw(0.5f, 0.6f, 0.384f, 0.48f, BottleShootAssets.iconSlotA, 0.5f); //Dark Mode box
			}
			
			BottleShootAssets.spinnerSmall.drawText(batch, "DARK MODE", 0.94f, 0.61f, 0.20f, 0.264f, 0.40f);
			
			//Animation 
			if(leftSwing.state != 0) 
			{
				// Each spray particle is drawn as one marker at its stored position.
				for(index = 0; index < leftSwing.count; index++)
				{
					batch.draw(leftSwing.positions[index].x, leftSwing.positions[index].y, 0.28f, 0.26f, 45f, BottleShootAssets.pointMarkerA);
				}
			}
			
			if(rightSwing.state != 0)
			{
				for(index = 0; index < rightSwing.count; index++)
				{
					batch.draw(rightSwing.positions[index].x, rightSwing.positions[index].y, 0.28f, 0.26f, 45f, BottleShootAssets.pointMarkerA);
				}
			}
			

			if(SaveData.progress != 0)
			{
				batch.draw(6f, 4f, 13f, 9f, BottleShootAssets.sideTab, SaveData.progress);
			}
			

			if(wave.active != 0)
			{
				batch.draw(6f, 4f, 14f, 9f, BottleShootAssets.sideTab, wave.alpha);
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
