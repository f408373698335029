/*
 * Main menu screen: draws a fixed layout of icons and text and maps taps in world units to sound
 * and music toggles, sharing, an external page, shop commands, credits and a dark overlay. update
 * advances a cloud flipper and two spinners, which relaunch whenever their state returns to 0. It
 * also swings a pulse value between 0.4 and 1 and moves 40 drifters that are seeded on the first
 * update. backPressed only raises a flag, and the next update performs the screen change. present
 * reads the same SaveData flags that the taps change, so a toggle shows up on the next frame.
 */
package com.bravevan.cricketblack;

import android.opengl.GLES10;
import android.util.Log;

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

public class MenuScreen extends GLScreen {

	Camera camera;
	SpriteBatch spriteBatch;
	Rectangle playButtonBounds, optionsButtonBounds, exitButtonBounds, titleBounds, soundButtonBounds, backButtonBounds, toggleButtonBounds;
	int mode, counter, particleIndex,particlesStale, pendingScreenChange, collisionCount;
	Drifter particles[];
	Random random;
	GL10 gl;
	Vector2 touchPoint; 
	TouchEvent collision;
	List<TouchEvent> collisions; 
	Flipper cloud;
	float particleX, particleY, particleDx, particleDy, pulse, pulseDirection;
	Sparkler leftSpinner, rightSpinner;
	 
	
	public MenuScreen(GameHost game,int Mode) {
		super(game);
		mode = Mode;
		// The camera spans 12 by 8 world units, and all bounds below are in those units after
		// touchToWorld.
		camera = new Camera(glGraphics, 12, 8);
		touchPoint = new Vector2();
		spriteBatch = new SpriteBatch(glGraphics, 2000);
		// Back, sound and toggle share a 1.2 by 1.5 size and sit in one row at y 1.75, 2.25 units
		// apart.
		backButtonBounds = new Rectangle(3f, 1.75f, 1.2f , 1.5f );
		soundButtonBounds = new Rectangle(5.25f, 1.75f, 1.2f , 1.5f );
		toggleButtonBounds = new Rectangle(7.5f, 1.75f, 1.2f , 1.5f );
		titleBounds = new Rectangle(3.75f, 5.15f, 4.3f, 0.6f);
		exitButtonBounds = new Rectangle(2.75f, 4, 6.7f, 0.8f);
		playButtonBounds = new Rectangle(1.5f, 5.72f, 1, 1.15f);
		optionsButtonBounds = new Rectangle(9.5f, 5.62f, 1, 1.35f);
		counter=0;
		// The size 40 is also hard-coded in both drifter loops in update, so all three must change
		// together.
		particles = new Drifter[40];
		int maxParticles=40;
		for( particleIndex =0; particleIndex < maxParticles; particleIndex++ ) {
			particles[particleIndex] = new Drifter( 0, 0 );
		}
		// A value of 1 makes the first update give every drifter a random start.
		particlesStale = 1;
		random = new Random();
		cloud = new Flipper(2,0);
		cloud.start(0.5f, 0);
		pulse = 1;
		pulseDirection = -1;
		leftSpinner = new Sparkler(0,0);
		rightSpinner = new Sparkler(0,0);
		// update repeats these exact launch arguments on relaunch, so keep both places matched.
		leftSpinner.launch(new Vector2(1, 0.6f), 5, 12, 26, 45f );
		rightSpinner.launch(new Vector2(11, 0.6f), 5, 12 , 26, 90f );
		pendingScreenChange=0;
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void update(float deltaTime) {
		// Back requests a screen change that is carried out here
		if (pendingScreenChange==1) {
			// The flag is cleared before switching, and the return skips this screen's remaining
			// frame work.
			pendingScreenChange=0;
			game.setScreen(new GameScreen(game, 0 , 1 ,true ));
			return;
		}
		cloud.update (deltaTime);
		leftSpinner.update( deltaTime );
		rightSpinner.update( deltaTime );
		if(leftSpinner.state == 0)
			leftSpinner.launch(new Vector2(1, 0.6f), 5, 12, 26, 45f );
		if( rightSpinner.state == 0 )
			rightSpinner.launch(new Vector2(11, 0.6f), 5, 12 , 26, 90f );
		// The pulse moves 0.2 per second, so a full sweep from 1 down to 0.4 takes 3 seconds. For
		// example, deltaTime 0.016 moves it by 0.0032, and the compound assignment narrows the
		// double result back to float.
		pulse += 0.2 * pulseDirection * deltaTime;
		if( pulse < 0.4f ) {
			pulse = 0.4f;
			pulseDirection = 1;
		} else if( pulse > 1 ) {
			pulse = 1;
			pulseDirection = -1;
		}
		if( particlesStale == 1 ) {
			
			for( particleIndex =0; particleIndex < 40; particleIndex++ ) {
				// Each drifter gets a position within 480 by 320 and a per-axis speed of 10 to 60.
				// Each sign is flipped with roughly even odds, and the last argument is a random
				// int from 0 to 4.
				particleX = random.nextFloat() * 480;
				particleY = random.nextFloat() * 320;
				particleDx = random.nextFloat() * 50 + 10;
				particleDy = random.nextFloat() * 50 + 10;
				if(random.nextFloat() > 0.5f) {
					particleDx = -particleDx;
				}
				if(random.nextFloat() < 0.5f) {
					particleDy = -particleDy;
				}
				
				particles[particleIndex].start( particleX, particleY, particleDx, particleDy, random.nextInt(5) );
			}
			particlesStale = 0;
		}
		
		for( particleIndex =0; particleIndex < 40; particleIndex++ )
			particles[particleIndex].update(deltaTime);

		// The events are taken and then cleared so each tap is handled once. The loop reuses the
		// particleIndex field, so its value means nothing between loops.
		collisions = game.getInput( ).getTouchEvents( );
		game.getInput().clearTouchEvents();
		for(particleIndex = 0, collisionCount = collisions.size( ); particleIndex < collisionCount; particleIndex++) {
			collision = collisions.get(particleIndex);

			// Only events of type 1 are acted on.
			if( collision.type != 1 )
				continue;
			
			touchPoint.set(collision.x, collision.y);
			camera.touchToWorld( touchPoint );	 
			
			// The areas are tested in this order and the first hit returns, so an earlier area
			// wins where areas overlap. Back, toggle and both corner areas need mode 0, while
			// sound, exit, play and options work in any mode.
			if (OverlapTester.pointInRectangle(backButtonBounds ,touchPoint) && mode == 0 ) {
				AssetLoader.playSound( AssetLoader.arrowHitSound );
				SocialHelper.shareScore();
				return;
			}
			if (OverlapTester.pointInRectangle(toggleButtonBounds ,touchPoint)  && mode == 0 ) {
				AssetLoader.playSound( AssetLoader.arrowHitSound );
				// Flipping musicOn here only changes which icon present draws at x 8.1.
				if(SaveData.musicOn) 
					SaveData.musicOn = false; 
				else 
					SaveData.musicOn = true; 
				return;
			}
			if (OverlapTester.pointInRectangle(soundButtonBounds ,touchPoint)) {
				AssetLoader.playSound( AssetLoader.arrowHitSound );
				// The sfxOn flag also pauses or resumes the music asset.
				if(SaveData.sfxOn) {
					SaveData.sfxOn = false; 
					AssetLoader.music.pause();
				}
				else {
					SaveData.sfxOn = true; 
					AssetLoader.music.play();
				}
				return;
			}
			if (OverlapTester.pointInRectangle(exitButtonBounds ,touchPoint)) {
				AssetLoader.playSound( AssetLoader.arrowHitSound );
				// Any exception from opening the page is swallowed, so the tap still ends
				// normally.
				try {
					ShareActions.openDeveloperPageNow();
				}catch (Exception ex) {}
				return;
			}
			if (OverlapTester.pointInRectangle(playButtonBounds ,touchPoint)) {
				AssetLoader.playSound( AssetLoader.arrowHitSound );
				// Play and options differ only in the shopLevel value written before queueCommand.
				SaveData.shopLevel = 7;
				MainActivity.instance.queueCommand();
				return;
			}
			if (OverlapTester.pointInRectangle(optionsButtonBounds ,touchPoint)) {
				AssetLoader.playSound( AssetLoader.arrowHitSound );
				SaveData.shopLevel = 6;
				MainActivity.instance.queueCommand();
				return;
			}
			// This tap area is the bottom-right corner, so a world point such as (11.5, 0.5) opens
			// the credits.
			if (touchPoint.x > 11f && touchPoint.y < 1.2f && mode == 0 ) {				
				AssetLoader.playSound( AssetLoader.arrowHitSound );
				game.setScreen(new CreditsScene(game));
				SocialHelper.firstEventName = "aboutClicked";
				SocialHelper.logFirstEvent();
				return;
			}
			if (touchPoint.x < 2.5f && touchPoint.y < 1.2f && mode == 0 ) {				
				AssetLoader.playSound( AssetLoader.pretapSound );
				// scoreMultiplier alternates between 0 and 0.5. When it is nonzero, present draws
				// an extra full-screen layer with it as the last argument and swaps the corner
				// icon.
				if(SaveData.scoreMultiplier == 0){
					SaveData.scoreMultiplier = 0.5f;
				} else {
					SaveData.scoreMultiplier = 0;
				}
				SocialHelper.firstEventName = "DarkModeClicked";
				SocialHelper.logFirstEvent();
				return;
			}
		}
	}

	@Override
	public void backPressed() {
		// Mode 1 never schedules the screen change on back.
		if( mode == 1 )
			return;
		// update consumes the flag at its start.
		pendingScreenChange=1;
	}

	@Override
	public void present(float deltaTime) {
		try {
			gl = glGraphics.getGL();
			GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
			GLES10.glEnable(GL10.GL_TEXTURE_2D);
			camera.apply();
			GLES10.glEnable(GL10.GL_BLEND);
			GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
			// Every draw until end uses this one sheet.
			spriteBatch.begin(AssetLoader.myItemsSheet);
			spriteBatch.draw(6,4,14,9, AssetLoader.backButton); 
			spriteBatch.draw(6,0.6f,12,1.2f, AssetLoader.arrowIcon); 	
			spriteBatch.draw(5.85f, 4.5f, 6.5f, 0.7f, AssetLoader.arrowIcon);
			AssetLoader.textFont.drawText(spriteBatch, "CHECK OTHER GAMES", 3.6000001f, 4.5f, 0.3f, 0.45f);
			
			spriteBatch.draw(3.6f, 2.5f, 1.2f, 1.5f, AssetLoader.ballIconOne);
			if(SaveData.musicOn) 
				spriteBatch.draw(8.1f, 2.5f, 1.2f, 1.5f, AssetLoader.ballIconThree);
			else 
				spriteBatch.draw(8.1f, 2.5f, 1.2f, 1.5f, AssetLoader.ballIconFour);
			if(SaveData.sfxOn) 
				spriteBatch.draw(5.85f, 2.5f, 1.2f, 1.5f, AssetLoader.ballIconTwo);
			else 
				spriteBatch.draw(5.85f, 2.5f, 1.2f, 1.5f, AssetLoader.ballIconTwo, 0.3f);
			
			
			spriteBatch.draw(2, 6.25f, 1, 1.05f, AssetLoader.ballSprite );
			spriteBatch.draw(10, 6.25f, 1, 1.05f, AssetLoader.ballSprite );
		
			spriteBatch.draw(11.4f, 0.6f, 0.384f, 0.48f , AssetLoader.infoIcon, 0.6f);
			
			if(SaveData.scoreMultiplier == 0f)
				spriteBatch.draw(0.5f, 0.6f, 0.384f, 0.48f, AssetLoader.settingsIcon, 0.5f);
			else 
				spriteBatch.draw(0.5f, 0.6f, 0.384f, 0.48f, AssetLoader.homeIcon, 0.5f);
			
			AssetLoader.textFont.drawText(spriteBatch, "DARK MODE", 0.94f, 0.61f, 0.2f, 0.264f, 0.4f);
			// Each spinner draws count sprites from its positions only while its state is nonzero.
			if(leftSpinner.state != 0) // draw particles
			for( particleIndex = 0; particleIndex < leftSpinner.count; particleIndex++ ) {
				spriteBatch.drawSprite( leftSpinner.positions[particleIndex].x, leftSpinner.positions[particleIndex].y, 0.28f, 0.26f, 45, AssetLoader.ballBody);
			}
			if( rightSpinner.state != 0)
			for( particleIndex = 0; particleIndex < rightSpinner.count; particleIndex++ )
				spriteBatch.drawSprite( rightSpinner.positions[particleIndex].x, rightSpinner.positions[particleIndex].y, 0.28f, 0.26f, 45, AssetLoader.ballBody);
			if(SaveData.scoreMultiplier != 0f) {
				spriteBatch.draw(6,4,13,9, AssetLoader.arrowIcon,  SaveData.scoreMultiplier);
			}
			// The cloud layer is drawn while the flipper runs, with its position as the last
			// argument.
			if(cloud.state != 0)
				spriteBatch.draw(6,4,14,9, AssetLoader.arrowIcon, cloud.position );
			spriteBatch.end();
			GLES10.glDisable(GL10.GL_BLEND);
		}catch (Exception ex) {
			GLES10.glDisable(GL10.GL_BLEND);
			Log.e("MenuScreen", "Rendering failed", ex);
		}
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		
	}
	
}
