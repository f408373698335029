/*
 * Menu screen on a 12 by 8 world camera with two tappable buttons: a CPU match, or the two-player
 * path through a tutorial screen. update caps delta, advances the fade-in and a pulse value, then
 * hit-tests touch events of type 0 in world coordinates and switches screen on the first hit. A
 * back press only sets pendingSwitch, and the next update performs the switch to a MatchScene.
 * present draws the background, title, both buttons and optional overlays in one sprite batch.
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

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class ModeSelectScreen extends GLScreen{
	GL10 gl;
	Camera camera;
	SpriteBatch batch;
	Rectangle twoPlayerButton;
	Rectangle cpuButton;
	List<TouchEvent> touchEvents;
	TouchEvent touchEvent;
	Vector2 touchPoint;
	int touchCount;
	int pendingSwitch;
	float pulseScale;
	float pulseDirection;
	float elapsed;
	FadeSprite fader;
	int index;
	public static GLScreen instance;

	
	public ModeSelectScreen(GameHost host) {
		super(host);
		elapsed = 0.0f;
		pulseScale = 1.0f;
		pulseDirection = -1.0f;
		// Publishes this object through the static instance field, replacing any screen stored
		// there before.
		instance = this;		
		camera = new Camera(glGraphics, 12, 8);
		touchPoint = new Vector2();
		batch = new SpriteBatch(glGraphics, 2000);
		fader = new FadeSprite(2.0f, 0.0f);
		fader.start(0.50f, 0);
		// Rectangles take lower-left corner then size: 1.6 + 4/2 = 3.6 and 2.8 + 1.2/2 = 3.4, the
		// centre where present draws the 2 PLAYER button. The same holds for the CPU box at 6.4
		// and its button at 8.4.
		twoPlayerButton = new Rectangle(1.6f, 2.8f, 4.0f, 1.2f);
		cpuButton = new Rectangle(6.4f, 2.8f, 4.0f, 1.2f);		
		MainActivity.menuHelper.prepare();
		BadmintonGameModel.flagI = 0;
		BadmintonGameModel.flagF = 0;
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
		// Caps delta at 0.017 s, so after a long stall the fade and pulse advance by at most one
		// short frame.
		if (delta > 0.017f) {
			delta = 0.017f;
		}
		fader.update(delta);
		// The pulse swings between 0.9 and 1.0 at 0.1 per second, so each direction lasts one
		// second before the clamps reverse it.
		pulseScale = (float) (pulseScale + delta * 0.1 * pulseDirection);
		if (pulseScale < 0.9f) {
			pulseScale = 0.9f;
			pulseDirection = 1.0f;
		} else if (pulseScale > 1.0f) {
			pulseScale = 1.0f;
			pulseDirection = -1.0f;
		}
		elapsed += delta;
		touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		touchCount = touchEvents.size();
		index = 0;
		while (index < touchCount) {
			touchEvent = touchEvents.get(index);
			if (touchEvent.type == 0) {
				touchPoint.set(touchEvent.x, touchEvent.y);
				camera.touchToWorld(touchPoint);
					// The CPU box is tested first, so a point inside both boxes starts a CPU
					// match. The return then drops any later touches in this update's list.
					if (OverlapTester.pointInRectangle(cpuButton, touchPoint) || OverlapTester.pointInRectangle(twoPlayerButton, touchPoint)) {
						if (OverlapTester.pointInRectangle(cpuButton, touchPoint)) {
							BadmintonAssets.playSound(BadmintonAssets.preTapSound);
							// Before a CPU match, the model flags and two SaveData counters are
							// reset and a start event is logged.
							BadmintonGameModel.flagI = 0;
							BadmintonGameModel.flagF = 0;
							SaveData.coinCount = 1;
							SaveData.unlockCount = 0;
							GameActions.startEvent = "CPUGameStarted";
							GameActions.postStartEventLog();
							game.setScreen(new MatchScene(game, 0, 1, false));
						} else if (OverlapTester.pointInRectangle(twoPlayerButton, touchPoint)) {
							BadmintonAssets.playSound(BadmintonAssets.preTapSound);
							game.setScreen(new TutorialScreen(game));
						}
						return;
				}
			}
			index++;
		}
	}
  
	@Override
	public void pause() {
	}
	  
	@Override
	public void backPressed() {
		// The switch is deferred to the next update rather than made inside the back-key callback.
		pendingSwitch = 1;
	}
	  
	@Override
	public void present(float delta) {
	// Any exception thrown while drawing is caught and dropped, leaving the rest of that frame
	// undrawn.
	try {	  
		gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		camera.setViewportAndMatrices();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batch.beginBatch(BadmintonAssets.myItemsSheet);
		
		batch.drawSprite(6.0f, 4.0f, 14.0f, 9.0f, BadmintonAssets.serveIndicator);
		batch.drawSprite(6.0f, 0.6f, 12.0f, 1.2f, BadmintonAssets.cursorIcon);
		
		// 13 is the title's character count and 0.3 is half the 0.6 glyph width: 6.0 - 3.9 + 0.3 =
		// 2.4.
		float TitleX = 6.0f - (13 * 0.3f) + 0.3f;
		BadmintonAssets.shuttleAnimation.drawText(batch, "CHOOSE OPTION", TitleX, 5.6f, 0.6f, 0.8f);
		
		batch.drawSprite(3.6f, 3.4f, 4.0f, 1.2f, BadmintonAssets.cursorIcon);
		// Eight characters at glyph width 0.4 span 3.2, so half is 4 * 0.4: 3.6 - 1.6 + 0.2 = 2.2.
		float TwoPlayerX = 3.6f - (4 * 0.4f) + 0.2f;
		BadmintonAssets.playerAnimation.drawText(batch, "2 PLAYER", TwoPlayerX, 3.4f, 0.4f, 0.6f, 0.9f);
		
		batch.drawSprite(8.4f, 3.4f, 4.0f, 1.2f, BadmintonAssets.cursorIcon);
		float CPUX = 8.4f - (4 * 0.4f) + 0.2f;
		BadmintonAssets.playerAnimation.drawText(batch, "WITH CPU", CPUX, 3.4f, 0.4f, 0.6f, 0.9f);
				
		// savedVolume serves as the alpha of a full-screen dark overlay. The options screen
		// toggles it between 0 and 0.5.
		if (SaveData.savedVolume != 0.0f) {
			batch.drawSprite(6.0f, 4.0f, 13.0f, 9.0f, BadmintonAssets.cursorIcon, SaveData.savedVolume);
		}
		// The fade quad is drawn last so it covers everything else, including the dark overlay.
		if (fader.active != 0) {
			batch.drawSprite(6.0f, 4.0f, 12.0f, 8.0f, BadmintonAssets.cursorIcon, fader.alpha);
		}
		batch.endBatch();
		gl.glDisable(GL10.GL_BLEND);
	 } catch (Exception e) {
		}
	}
	  
	@Override
	public void dispose() {
	}
}
