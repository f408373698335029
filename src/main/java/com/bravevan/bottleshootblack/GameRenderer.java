/*
 * Draws one frame of a match from the fields of the Match model, back to front inside a single
 * sprite batch: background, aiming dots, arm and burst particles, the hero bar, active segments,
 * the bottle with a strip below it, a level badge, the status panel and a -1 or +1 label. update
 * sets the camera's viewport and matrices and derives startX from the camera position, then calls
 * draw, so draw depends on update having run first. Apart from model.currentSegment, which draw
 * reuses as its loop cursor, the code only reads the model, GameScreen.instance, SaveData and
 * SpinningBottle statics.
 */
package com.bravevan.bottleshootblack;

import android.opengl.GLES10;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class GameRenderer {
	/**
	 * Camera of 12 by 8 world units; update reads its position each frame.
	 */
	com.game.framework.core.gl.Camera bottleSprites;
	Match model;
	com.game.framework.core.impl.GLSurface view;
	GL10 gl;
	Random random;
	float startX;
	int spriteIndex;
	com.game.framework.core.gl.SpriteBatch batch;
	float bounceSpeed = 3;
	float bounceOffset = 0;
	float targetY = 0;	
	com.game.framework.core.math.Vector2 velocity;
	
	public GameRenderer(com.game.framework.core.impl.GLSurface view, com.game.framework.core.gl.SpriteBatch batch, Match model) {
		this.view = view;
		this.model = model;
		bottleSprites = new com.game.framework.core.gl.Camera(view, 12, 8);
		this.batch = batch;
		this.random = new Random();
		this.startX = 0;
		this.velocity = new com.game.framework.core.math.Vector2(0, 0);
	}

	public void update() {
		bottleSprites.setViewportAndMatrices();
		// Left edge of the view: a camera at x 6 gives startX 0, so the background drawn at 6 +
		// startX follows the camera.
		startX = bottleSprites.position.x - 6;
		draw();
	}
	
	public void draw() {
		gl = view.getGL();
		
		// Enable transparency
		GLES10.glEnable(GL10.GL_BLEND);			
		GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, 
		GL10.GL_ONE_MINUS_SRC_ALPHA );
		// Every sprite until endBatch must come from this atlas, and later draws cover earlier
		// ones.
		batch.beginBatch(BottleShootAssets.myItemsAtlas);
		
		// Draw background
		if (GameScreen.instance.backgroundStyle == 0) {
			// backgroundStyle 0 picks the banner texture; any other value picks circleSmall.
			batch.drawSprite(6 + startX, 4.6f, 12, 6.8f, BottleShootAssets.bannerLarge);
		}
		else {
			batch.drawSprite(6 + startX, 4.6f, 12, 6.8f, BottleShootAssets.circleSmall);
		}

		// Draw aiming dots
		if (model.swingSpeed != 0 && model.turnState == 0 && model.phase == 0 && SaveData.aimGuide) {
			// Dots sit at x 2.4, spaced one unit apart around swingPhase: indices 0..7 above and
			// 1..7 below, so 15 dots with none drawn twice at index 0.
			for (spriteIndex = 0; spriteIndex < 8; spriteIndex++) {
				if (model.swingSpeed > 0) {
					batch.drawSprite(2.4f, model.swingPhase + spriteIndex, 0.3f, 0.5f, BottleShootAssets.dotSmallA, 0.15f);					
					if (spriteIndex != 0) {
						batch.drawSprite(2.4f, model.swingPhase - spriteIndex, 0.3f, 0.5f, BottleShootAssets.dotSmallA, 0.15f);					
					}
				}
				else {
					// The negative height flips the dot texture vertically when swingSpeed is
					// negative.
					batch.drawSprite(2.4f, model.swingPhase + spriteIndex, 0.3f, -0.5f, BottleShootAssets.dotSmallA, 0.15f);					
					if (spriteIndex != 0) {
						batch.drawSprite(2.4f, model.swingPhase - spriteIndex, 0.3f, -0.5f, BottleShootAssets.dotSmallA, 0.15f);					
					}
				}
			}
		}
		
		// Draw active arms and bursts

		if (model.leftArm.state != 0) {				
			// With no particles active, the arm is drawn as one sprite sized by its spread and
			// rotated 90; otherwise each particle is drawn.
			if (model.leftArm.activeCount == 0) {	
				batch.drawSprite(model.leftArm.position.x, model.leftArm.position.y, model.leftArm.spreadX, model.leftArm.spreadY, 90, BottleShootAssets.pointMarkerA);
			}
			else {
				for (spriteIndex = 0; spriteIndex < model.leftArm.activeCount; spriteIndex++) {
					batch.drawSprite(model.leftArm.positions[spriteIndex].x, model.leftArm.positions[spriteIndex].y, 0.28f, 0.26f, 45, BottleShootAssets.pointMarkerA);
				}
			}
		}
		// Same rule as for the left arm.
		if (model.rightArm.state != 0) {
			if (model.rightArm.activeCount == 0) {
				batch.drawSprite(model.rightArm.position.x, model.rightArm.position.y, model.rightArm.spreadX, model.rightArm.spreadY, 90, BottleShootAssets.pointMarkerA);
			}
			else {
				for (spriteIndex = 0; spriteIndex < model.rightArm.activeCount; spriteIndex++) {
					batch.drawSprite(model.rightArm.positions[spriteIndex].x, model.rightArm.positions[spriteIndex].y, 0.28f, 0.26f, 45, BottleShootAssets.pointMarkerA);
				}
			}
		}
		
		// Only the first count positions are drawn, each as a small 45-degree marker.
		if (model.leftBurst.state != 0) {
			for (spriteIndex = 0; spriteIndex < model.leftBurst.count; spriteIndex++) {
				batch.drawSprite(model.leftBurst.positions[spriteIndex].x, model.leftBurst.positions[spriteIndex].y, 0.28f, 0.26f, 45, BottleShootAssets.pointMarkerA);					
			}
		}
		
		if (model.rightBurst.state != 0) {
			for (spriteIndex = 0; spriteIndex < model.rightBurst.count; spriteIndex++) {
				batch.drawSprite(model.rightBurst.positions[spriteIndex].x, model.rightBurst.positions[spriteIndex].y, 0.28f, 0.26f, 45, BottleShootAssets.pointMarkerA);
			}
		}
		
		if (model.hitBurst.state != 0) {
			for (spriteIndex = 0; spriteIndex < model.hitBurst.count; spriteIndex++) {
				// Each hit particle is rotated by the angle of its own position vector, so the
				// burst takes its look from where the particles are.
				batch.drawSprite(model.hitBurst.positions[spriteIndex].x, model.hitBurst.positions[spriteIndex].y, 0.2f, 0.18f, model.hitBurst.positions[spriteIndex].angle(), BottleShootAssets.pointMarkerA);
			}
		}
		
		if (model.hero.moving == 1) {
			// gravityScale is used as the alpha here and for all of the bottle-area sprites below.
			batch.drawSprite(model.hero.position.x, model.hero.position.y, 1.4f, 0.2f, BottleShootAssets.barStrip, model.gravityScale);
		}

		for (spriteIndex = 0; spriteIndex < model.segments.size(); spriteIndex++) {
			// Writes to the model's currentSegment field, so after draw it points at the last
			// segment in the list.
			model.currentSegment = model.segments.get(spriteIndex);
			if (model.currentSegment.active == 1) {
				// Width and height come from the statics SpinningBottle.maxSpin and
				// SpinningBottle.damping, and rotation from the segment's angle.
				batch.drawSprite(model.currentSegment.position.x, model.currentSegment.position.y, SpinningBottle.maxSpin, SpinningBottle.damping, model.currentSegment.angle, BottleShootAssets.wallRight, model.gravityScale);	
			}
		}						
		
		batch.drawSprite(model.ball.position.x, model.ball.position.y, 2.0f, 4.5f, BottleShootAssets.bottleBody, model.gravityScale);
		// The strip runs from x 0 to the ball's x + 1, just below the 4.5-tall bottle; with the
		// ball at x 5 its centre is 3 and its width 6.
		batch.drawSprite((model.ball.position.x + 1) / 2, model.ball.position.y - 4.5f / 2 + 0.2f, model.ball.position.x + 1, 0.4f, BottleShootAssets.sideTab, model.gravityScale);
		
		if ((SaveData.powerUpLevel > 0 && (model.turnState == 0 || SaveData.coins == 1)) || (model.pendingLaunch > 0 && model.turnState == 1 && SaveData.coins == 2)) {
			// The launch count decides the level while it is the other turn
			int level = (model.turnState != 0 && SaveData.coins != 1) ? model.pendingLaunch : SaveData.powerUpLevel;
			// Level 1 or less shows buttonUp, 2 shows buttonDown and 3 or more shows buttonLeft;
			// for example turnState 1, coins 2 and pendingLaunch 3 give level 3 and so buttonLeft.
			if (level <= 1) {
				batch.drawSprite(model.ball.position.x - 0.19f, model.ball.position.y + 0.9f - 0.16f, 1.0f, 0.5f, 5, BottleShootAssets.buttonUp, model.gravityScale);	
			}
			else {
				if (level <= 2) {
					batch.drawSprite(model.ball.position.x - 0.19f, model.ball.position.y + 0.9f - 0.16f, 1.0f, 0.5f, 5, BottleShootAssets.buttonDown, model.gravityScale);	
				}
				
				else {
					batch.drawSprite(model.ball.position.x - 0.19f, model.ball.position.y + 0.9f - 0.16f, 1.0f, 0.5f, 5, BottleShootAssets.buttonLeft, model.gravityScale);	
				}
			}
		}
			
		// Draw status panel				
		batch.drawSprite(6, 0.6f, 12, 1.2f, BottleShootAssets.sideTab);												
		// Show the -1 / +1 indicator
		if (model.background.active != 0) {					
			// kind 0 shows "-1" and any other kind "+1", placed 1.2 units right of the hero and
			// scaled by half of expandX and by expandY.
			if (model.background.kind == 0) {
				BottleShootAssets.spinnerSprite.drawText(batch, "-1", model.hero.position.x + 1.2f, model.hero.position.y, model.background.expandX / 2, model.background.expandY);					
			}
			else {
				BottleShootAssets.spinnerSprite.drawText(batch, "+1", model.hero.position.x + 1.2f, model.hero.position.y, model.background.expandX / 2, model.background.expandY);										
			}
		}
		
		// Must follow every draw above and come before blending is turned off.
		batch.endBatch();
				
		GLES10.glDisable(GL10.GL_BLEND);		
	}
}
