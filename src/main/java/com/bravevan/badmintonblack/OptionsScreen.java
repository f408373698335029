/*
 * Settings screen on a 12 by 8 world with regions for sharing, sound and music toggles, opening a
 * developer page, two menu targets, and two corner strips for an about screen and a dark overlay.
 * mode selects behaviour: the start and music buttons and both corner strips act only when mode is
 * 0, and backPressed does nothing when mode is 1. update advances the fader, two Spray emitters
 * that relaunch whenever their state reaches 0, a pulse value and 40 Cloud particles seeded on the
 * first update, then handles type-1 touches. The first matching region wins and ends that update.
 * present draws everything in one batch with the fade overlay last.
 */
package com.bravevan.badmintonblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import com.game.framework.core.screen.GLScreen;
import com.bravevan.allblack.ShareActions;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class OptionsScreen extends GLScreen {
	GL10 gl;
	Camera camera;
	SpriteBatch batch;
	int mode;
	Rectangle startButton;
	Rectangle musicButton;
	Rectangle soundButton;
	Rectangle panelBounds;
	Rectangle moreGamesButton;
	Rectangle leftMenuButton;
	Rectangle rightMenuButton;
	List<TouchEvent> touchEvents;
	TouchEvent touchEvent;
	Vector2 touchPoint;
	int touchCount;
	int index;
	int pendingSwitch;
	int counter;
	Random random;
	FadeSprite fader;
	Cloud[] particles;
	float pulseScale;
	float pulseDirection;
	Spray leftEmitter;
	Spray rightEmitter;
	int initPending;
	float particleX;
	float particleY;
	float particleVelocityX;
	float particleVelocityY;

	public OptionsScreen(GameHost host, int title) {
		super(host);
		mode = title;
		camera = new Camera(glGraphics, 12, 8);
		touchPoint = new Vector2();
		batch = new SpriteBatch(glGraphics, 2000);
		// Centres are corner plus half size: startButton 3.0 + 0.6 = 3.6 matches shopItem2.
		// soundButton centres at 5.85, over the icon that reflects musicEnabled, and update
		// toggles musicEnabled through it. musicButton centres at 8.1, over the soundEnabled icon,
		// and toggles soundEnabled.
		startButton = new Rectangle(3.0f, 1.75f, 1.2f, 1.5f);
		soundButton = new Rectangle(5.25f, 1.75f, 1.2f, 1.5f);
		musicButton = new Rectangle(7.5f, 1.75f, 1.2f, 1.5f);
		panelBounds = new Rectangle(3.75f, 5.15f, 4.3f, 0.6f);
		moreGamesButton = new Rectangle(2.75f, 4.0f, 6.7f, 0.8f);
		leftMenuButton = new Rectangle(1.5f, 5.72f, 1.0f, 1.15f);
		rightMenuButton = new Rectangle(9.5f, 5.62f, 1.0f, 1.35f);
		counter = 0;
		// All 40 Cloud objects are allocated here at the origin. Their real positions and speeds
		// come from spawn on the first update.
		particles = new Cloud[40];
		index = 0;
		while (index < 40) {
			particles[index] = new Cloud(0.0f, 0.0f);
			index += 1;
		}
		// Seeding is deferred to update, where it runs once and then clears this flag.
		initPending = 1;
		random = new Random();
		fader = new FadeSprite(2.0f, 0.0f);
		fader.start(0.50f, 0);
		pulseScale = 1.0f;
		pulseDirection = -1.0f;
		leftEmitter = new Spray(0.0f, 0.0f);
		rightEmitter = new Spray(0.0f, 0.0f);
		// The emitters sit at the bottom-left (1, 0.6) and bottom-right (11, 0.6) points. Besides
		// position, only the last argument differs between them: 45 and 90.
		leftEmitter.launch(new Vector2(1.0f, 0.6f), 5.0f, 12.0f, 26, 45.0f);
		rightEmitter.launch(new Vector2(11.0f, 0.6f), 5.0f, 12.0f, 26, 90.0f);
		pendingSwitch = 0;
	}

	@Override
	public void resume() {
	}

	@Override
	public void update(float delta) {
		if (pendingSwitch == 1) {
			pendingSwitch = 0;
			game.setScreen(new MatchScene(game, 0, 1, Boolean.valueOf(true)));
			return;
		}
		fader.update(delta);
		leftEmitter.update(delta);
		rightEmitter.update(delta);
		// An emitter whose state has dropped to 0 is relaunched with its constructor arguments, so
		// both sprays repeat for as long as the screen runs.
		if (leftEmitter.state == 0) {
			leftEmitter.launch(new Vector2(1.0f, 0.6f), 5.0f, 12.0f, 26, 45.0f);
		}
		if (rightEmitter.state == 0) {
			rightEmitter.launch(new Vector2(11.0f, 0.6f), 5.0f, 12.0f, 26, 90.0f);
		}
		// The pulse moves between 0.4 and 1.0 at 0.2 per second, so each direction takes three
		// seconds.
		pulseScale = (float) (pulseScale + delta * 0.2 * pulseDirection);
		if (pulseScale < 0.4f) {
			pulseScale = 0.4f;
			pulseDirection = 1.0f;
		} else if (pulseScale > 1.0f) {
			pulseScale = 1.0f;
			pulseDirection = -1.0f;
		}
		if (initPending == 1) {
			index = 0;
			while (index < 40) {
				// Positions fall in 0–480 by 0–320 and speeds in 10–60 per axis. Two independent
				// draws each flip a sign with probability about one half. The last spawn argument
				// is nextInt(5), from 0 to 4.
				particleX = random.nextFloat() * 480.0f;
				particleY = random.nextFloat() * 320.0f;
				particleVelocityX = 10.0f + (random.nextFloat() * 50.0f);
				particleVelocityY = 10.0f + (random.nextFloat() * 50.0f);
				if (random.nextFloat() > 0.5f) {
					particleVelocityX = -particleVelocityX;
				}
				if (random.nextFloat() < 0.5f) {
					particleVelocityY = -particleVelocityY;
				}
				particles[index].spawn(particleX, particleY, particleVelocityX, particleVelocityY, random.nextInt(5));
				index++;
			}
			initPending = 0;
		}
		index = 0;
		while (index < 40) {
			particles[index].update(delta);
			index++;
		}
		touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		touchCount = touchEvents.size();
		index = 0;
		while (index < touchCount) {
			touchEvent = touchEvents.get(index);
			if (touchEvent.type == 1) {
				touchPoint.set(touchEvent.x, touchEvent.y);
				camera.touchToWorld(touchPoint);
				// Branch order settles overlaps, since the first matching region acts and returns.
				// At most one touch is handled per update, and later events in the list are
				// dropped. soundButton, moreGamesButton and both menu buttons work in either mode.
				if (OverlapTester.pointInRectangle(startButton, touchPoint) && mode == 0) {
					BadmintonAssets.playSound(BadmintonAssets.arrowHitSound);
						GameActions.postShareScore();
					return;
				} else if (OverlapTester.pointInRectangle(musicButton, touchPoint) && mode == 0) {
						BadmintonAssets.playSound(BadmintonAssets.arrowHitSound);
						if (SaveData.soundEnabled) {
							SaveData.soundEnabled = false;
						} else {
							SaveData.soundEnabled = true;
						}
						return;
				} else if (OverlapTester.pointInRectangle(soundButton, touchPoint)) {
						BadmintonAssets.playSound(BadmintonAssets.arrowHitSound);
						// Besides flipping the flag, this pauses or plays the background music at
						// once so playback matches it. The icon at 5.85 is then drawn at full or
						// 0.30 alpha.
						if (SaveData.musicEnabled) {
							SaveData.musicEnabled = false;
							BadmintonAssets.backgroundMusic.pause();
						} else {
							SaveData.musicEnabled = true;
							BadmintonAssets.backgroundMusic.play();
						}
						return;
					
				} else if (OverlapTester.pointInRectangle(moreGamesButton, touchPoint)) {
					BadmintonAssets.playSound(BadmintonAssets.arrowHitSound);
						// Any exception from opening the page is swallowed, so the tap still ends
						// with the return below.
						try {
							ShareActions.openDeveloperPageNow();
						} catch (Exception e) {
						}						
						return;						
				} else if (OverlapTester.pointInRectangle(leftMenuButton, touchPoint)) {
						BadmintonAssets.playSound(BadmintonAssets.arrowHitSound);
						// SaveData.scoreA is set before the activity's menu request runs.
						SaveData.scoreA = 7;
						MainActivity.instance.handleMenuRequest();				
						return;	
				} else if (OverlapTester.pointInRectangle(rightMenuButton, touchPoint)) {
						BadmintonAssets.playSound(BadmintonAssets.arrowHitSound);
						game.setScreen(new MenuScreen(game));
						return;						
				} else if (touchPoint.x > 11.0f && touchPoint.y < 1.2f && mode == 0) {
						// top-right corner
						BadmintonAssets.playSound(BadmintonAssets.arrowHitSound);
						game.setScreen(new IntroScreen(game));
						GameActions.startEvent = "aboutClicked";
						GameActions.postStartEventLog();
						return;
				} else if (touchPoint.x < 2.5f && touchPoint.y < 1.2f && mode == 0) {
					// top-left corner toggles the dark overlay
					BadmintonAssets.playSound(BadmintonAssets.preTapSound);
						// 0.5 becomes the alpha of the full-screen dark quad in present. The arrow
						// icon at (0.5, 0.6) also swaps between rightArrowButton and
						// leftArrowButton.
						if (SaveData.savedVolume == 0.0f) {
							SaveData.savedVolume = 0.5f;
						} else {
							SaveData.savedVolume = 0.0f;
						}
						GameActions.startEvent = "DarkModeClicked";
						GameActions.postStartEventLog();
						return;
				
				}
			}
			index++;
		}
	}

	@Override
	public void backPressed() {
		// With mode 1, back presses are ignored and no switch is queued.
		if (mode == 1) {
			return;
		}
		pendingSwitch = 1;
	}

	@Override
	public void present(float delta) {
		try {

		gl = glGraphics.getGL();
		// gl is fetched, but the GL state calls here go through GLES10's static methods, which act
		// on the thread's current context.
		GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
		GLES10.glEnable(GL10.GL_TEXTURE_2D);
		camera.setViewportAndMatrices();
		GLES10.glEnable(GL10.GL_BLEND);
		GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batch.beginBatch(BadmintonAssets.myItemsSheet);
		batch.drawSprite(6.0f, 4.0f, 14.0f, 9.0f, BadmintonAssets.serveIndicator);	
		
		batch.drawSprite(6.0f, 0.6f, 12.0f, 1.2f, BadmintonAssets.cursorIcon);
		batch.drawSprite(5.85f, 4.5f, 6.5f, 0.7f, BadmintonAssets.cursorIcon);

		BadmintonAssets.playerAnimation.drawText(batch, "CHECK OTHER GAMES", 3.6000001f, 4.5f, 0.3f, 0.45f);

		
		batch.drawSprite(3.6f, 2.5f, 1.2f, 1.5f, BadmintonAssets.shopItem2);
		
		if (SaveData.soundEnabled) {
			batch.drawSprite(8.1f, 2.5f, 1.2f, 1.5f, BadmintonAssets.shopItem3);
		} else {
			batch.drawSprite(8.1f, 2.5f, 1.2f, 1.5f, BadmintonAssets.shopItem4);
		}
		
		if (SaveData.musicEnabled) {
			batch.drawSprite(5.85f, 2.5f, 1.2f, 1.5f, BadmintonAssets.shopItem5);
		} else {
			batch.drawSprite(5.85f, 2.5f, 1.2f, 1.5f, BadmintonAssets.shopItem5, 0.30f);
		}

		batch.drawSprite(2.0f, 6.25f, 1.0f, 1.05f, BadmintonAssets.racketImage);
		batch.drawSprite(10.0f, 6.25f, 1.0f, 1.05f, BadmintonAssets.racketImage);
		
		batch.drawSprite(11.4f, 0.6f, 0.384f, 0.48f, BadmintonAssets.characterIconB, 0.60f);
		
		if (SaveData.savedVolume == 0.0f) {
			batch.drawSprite(0.5f, 0.6f, 0.384f, 0.48f, BadmintonAssets.rightArrowButton, 0.50f);
		} else {
			batch.drawSprite(0.5f, 0.6f, 0.384f, 0.48f, BadmintonAssets.leftArrowButton, 0.50f);
		}
		
		BadmintonAssets.playerAnimation.drawText(batch, "DARK MODE", 0.94f, 0.61f, 0.2f, 0.264f, 0.40f);
	
		// Sprays are drawn only while their state is nonzero. Each of the emitter's first count
		// positions gets one small sprite.
		if (leftEmitter.state != 0) {
			index = 0;
			while (index < leftEmitter.count) {
				batch.drawSprite(leftEmitter.positions[index].x, leftEmitter.positions[index].y, 0.28f, 0.26f, 45.0f, BadmintonAssets.toggleOnSmall);
				index++;
			}
		}
		if (rightEmitter.state != 0) {
			index = 0;
			while (index < rightEmitter.count) {
				batch.drawSprite(rightEmitter.positions[index].x, rightEmitter.positions[index].y,  0.28f, 0.26f, 45.0f, BadmintonAssets.toggleOnSmall);
				index++;
			}
		}
		
		// The dark overlay is drawn after all the buttons and sprays so it dims them, and before
		// the fade quad so the fade covers it too.
		if (SaveData.savedVolume != 0.0f) {
			batch.drawSprite(6.0f, 4.0f, 13.0f, 9.0f, BadmintonAssets.cursorIcon, SaveData.savedVolume);
		}
		if (fader.active != 0) {
			batch.drawSprite(6.0f, 4.0f, 14.0f, 9.0f, BadmintonAssets.cursorIcon, fader.alpha);
		}
		batch.endBatch();
		GLES10.glDisable(GL10.GL_BLEND);
		} catch (Exception e) {
		}

	}

	

	@Override
	public void pause() {
	}

	@Override
	public void dispose() {
	}
}
