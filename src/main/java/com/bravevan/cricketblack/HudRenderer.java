/*
 * Draws one frame of the match overlay through a shared SpriteBatch. updateCamera moves the camera
 * after the bowler while play is live, loads its matrices, works out the horizontal offset and
 * then calls drawHud, which draws everything in one alpha-blended batch on the items sheet.
 * drawHud hands the player card to drawPlayerIcon and the wicket card's extras to drawRightBadge
 * and drawBallBadge, and drawPlayerIcon calls drawRunBadge, drawLeftBadge and drawOverBadge, so
 * all of them draw into the batch that drawHud opens and closes. Positions, modes and levels are
 * read from GameState and GameConfig each frame and never written here.
 */
package com.bravevan.cricketblack;

import android.opengl.GLES10;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.impl.GLSurface;
import com.game.framework.core.math.Vector2;

// Draws the match scene overlay: distance markers, effects, player cards and their equipment badges.
public class HudRenderer {
	
	/**
	 * Built in the constructor with 12 and 8; updateCamera repositions it and loads its matrices
	 * before each draw.
	 */
	Camera camera;
	/**
	 * Passed in by the caller; every sprite and text draw in this class goes through it between
	 * drawHud's beginBatch and endBatch.
	 */
	SpriteBatch batch;
	GLSurface glSurface;
	/**
	 * Fetched again from glSurface at the start of every drawHud call.
	 */
	GL10 gl;
	Random random;
	/**
	 * Source of every position, mode, popup and per-match level drawn here; this class only reads
	 * it.
	 */
	GameState gameState;
	Vector2 touchPoint;
	/**
	 * Loop counter kept as a field and shared by every loop in drawHud; each loop sets it back to
	 * 0 before use.
	 */
	int index;
	
	float baseScale = 3.0f;
	float stateTime = 0.0f;
	float scrollX = 0.0f;
	float scrollY = 0.0f;
	float elapsedTime = 0.0f;
	/**
	 * How far the camera sits right of its leftmost x of 6, set in updateCamera as
	 * camera.position.x minus 6. It is added to x for sprites that should move with the view; for
	 * example a camera at x 17 gives an offset of 11.
	 */
	float cameraOffset;
	
	/**
	 * Stores the surface, batch and game state, builds the camera and zeroes the offsets; the
	 * camera position used for drawing is set by updateCamera.
	 */
	public HudRenderer(GLSurface glSurface, SpriteBatch batch, GameState gameState) {
		
		this.glSurface = glSurface;
		this.gameState = gameState;
		
		// The clamps of 6 and 4 in updateCamera are half of these 12 and 8.
		camera = new Camera(glSurface, 12.0f, 8.0f);
		this.batch = batch;
		
		this.random = new Random();
		
		cameraOffset = 0.0f;
		scrollY = 0.0f;
		scrollX = 0.0f;
		
		touchPoint = new Vector2(0.0f, 0.0f);
		
	}
	
	/**
	 * Per-frame entry point: repositions the camera, then draws the whole overlay through drawHud.
	 */
	public void updateCamera(float deltaTime) {
		
		// Follow the bowler, keeping the camera within the left and bottom bounds
		if (gameState.mode != -1 && gameState.gameState == 0) {
			
			 // Camera stays 3 units behind the bowler and never goes left of 6: bowler x 20 gives
			 // camera x 17, while bowler x 7 gives 4, which is raised to 6.
			 camera.position.x = gameState.bowler.position.x - 3.0f;
			 if (camera.position.x < 6.0f) camera.position.x = 6.0f;
			 
			 // Vertical follow starts only above y 8 and is continuous there: bowler y 10 gives
			 // camera y 6, and at exactly 8 both branches give 4.
			 if (gameState.bowler.position.y > 8.0f)
				 camera.position.y = (gameState.bowler.position.y - 8.0f) + 4.0f;
			 else
				 camera.position.y = 4.0f;
			
		}
		
		// Runs even when the follow branch is skipped, so with mode -1 or gameState not 0 the
		// camera keeps its last position.
		camera.setViewportAndMatrices();
		
		// Zero whenever the camera sits at its clamp of 6; drawHud reads it immediately after.
		cameraOffset = camera.position.x - 6;
		
		// drawHud uses the cameraOffset set just above; calling drawHud on its own reuses the
		// offset from the last updateCamera.
		drawHud();
		
	}
	
	/**
	 * Submits the whole overlay in a fixed order: background frames, distance markers, the four
	 * effects, player and wicket cards, bowler, score popup, ruler and turn text. Sprites that
	 * must stay put on screen add cameraOffset to x; markers, cards, bowler and ball-based popups
	 * use raw world x and so scroll.
	 */
	public void drawHud() {
		
		gl = glSurface.getGL();
		
		// Source-alpha blending lets sprite transparency show; it stays on through endBatch and is
		// turned off at the end of this method.
		GLES10.glEnable(GLES10.GL_BLEND);
	    GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
	    
	    batch.beginBatch(AssetLoader.myItemsSheet);
	    
	    // x is 6 plus cameraOffset, which equals camera.position.x, so both frames follow the
	    // camera; their y values differ by 6.8, the frame height, so one sits directly above the
	    // other.
	    batch.drawSprite(6 + cameraOffset, 4.6f, 12.5f, 6.8f, AssetLoader.panelFrame);
	    batch.drawSprite(6 + cameraOffset, 11.4f, 12.5f, 6.8f, AssetLoader.panelFrame);
	    
	    // Six markers at fixed world x values 10.1, 30.1, 45.1, 60.1, 70.1 and 80.1, each an
	    // arrow, a plate and a label; without cameraOffset they scroll past as the camera moves.
	    if (gameState.bowler.bounceMode == 1) {
	    	batch.drawSprite(10.1f, 1.5f, 0.2f, 1.0f, AssetLoader.arrowIcon);
	    	batch.drawSprite(10.1f, 2, 1, 1, AssetLoader.digitPlate);
	    	AssetLoader.digitFont.drawText(batch, "1", 10.1f, 2, 0.5f, 0.7f);
	    	batch.drawSprite(30.1f, 1.5f, 0.2f, 1.0f, AssetLoader.arrowIcon);
	    	batch.drawSprite(30.1f, 2, 1, 1, AssetLoader.digitPlate);
	    	AssetLoader.digitFont.drawText(batch, "2", 30.1f, 2, 0.5f, 0.7f);
	    	batch.drawSprite(45.1f, 1.5f, 0.2f, 1.0f, AssetLoader.arrowIcon);
	    	batch.drawSprite(45.1f, 2, 1, 1, AssetLoader.digitPlate);
	    	AssetLoader.digitFont.drawText(batch, "3", 45.1f, 2, 0.5f, 0.7f);
	    	batch.drawSprite(60.1f, 1.5f, 0.2f, 1.0f, AssetLoader.arrowIcon);
	    	batch.drawSprite(60.1f, 2, 1, 1, AssetLoader.digitPlate);
	    	// The fourth marker reads "4" when lofted is 0 and "6" for any other value.
	    	if (gameState.lofted == 0) AssetLoader.digitFont.drawText(batch, "4", 60.1f, 2, 0.5f, 0.7f);
	    	else
	    		AssetLoader.digitFont.drawText(batch, "6", 60.1f, 2, 0.5f, 0.7f);
	    	batch.drawSprite(70.1f, 1.5f, 0.2f, 1.0f, AssetLoader.arrowIcon);
	    	batch.drawSprite(70.1f, 2, 1, 1, AssetLoader.digitPlate);
	    	// The last two markers show a dot sprite on the plate instead of a digit.
	    	batch.drawSprite(70.1f, 2, 0.41f, 0.48f, AssetLoader.dotIcon);
	    	batch.drawSprite(80.1f, 1.5f, 0.2f, 1.0f, AssetLoader.arrowIcon);
	    	batch.drawSprite(80.1f, 2, 1, 1, AssetLoader.digitPlate);
	    	batch.drawSprite(80.1f, 2, 0.41f, 0.48f, AssetLoader.dotIcon);
	    }
	    
	    // With alive at 0, effectA is one sprite sized by its bounds and turned 90 degrees;
	    // otherwise alive pieces are drawn from positions, which must hold at least that many
	    // entries.
	    if (gameState.effectA.active != 0) {
	    	
	    	if (gameState.effectA.alive == 0) {
	    		batch.drawRotatedSprite(gameState.effectA.position.x + cameraOffset, gameState.effectA.position.y, gameState.effectA.bounds.width, gameState.effectA.bounds.height, 90.0f, AssetLoader.dotIcon);
	    	}
	    	else {
	    		// Each piece is 0.28 by 0.26 and turned 45 degrees; alive 3 draws positions[0] to
	    		// positions[2].
	    		for (index = 0; index < gameState.effectA.alive; index++) {
	    			batch.drawRotatedSprite(gameState.effectA.positions[index].x + cameraOffset, gameState.effectA.positions[index].y, 0.28f, 0.26f, 45.0f, AssetLoader.dotIcon);
	    		}
	    	}
	    	
	    }
	    
	    // Same rules as effectA, except the pieces from positions are drawn unrotated.
	    if (gameState.effectB.active != 0) {
	    	
	    	if (gameState.effectB.alive == 0) {
	    		batch.drawRotatedSprite(gameState.effectB.position.x + cameraOffset, gameState.effectB.position.y, gameState.effectB.bounds.width, gameState.effectB.bounds.height, 90.0f, AssetLoader.dotIcon);
	    	}
	    	else {
	    		for (index = 0; index < gameState.effectB.alive; index++) {
	    			batch.drawSprite(gameState.effectB.positions[index].x + cameraOffset, gameState.effectB.positions[index].y, 0.28f, 0.26f, AssetLoader.dotIcon);
	    		}
	    	}
	    	
	    }
	    
	    // effectC and effectD are gated by state and sized by count rather than active and alive,
	    // and always draw pieces from positions at 45 degrees.
	    if (gameState.effectC.state != 0) {
	    	for (index = 0; index < gameState.effectC.count; index++)
	    		batch.drawRotatedSprite(gameState.effectC.positions[index].x + cameraOffset, gameState.effectC.positions[index].y, 0.28f, 0.26f, 45.0f, AssetLoader.dotIcon);
	    }
	    
	    if (gameState.effectD.state != 0) {
	    	for (index = 0; index < gameState.effectD.count; index++)
	    		batch.drawRotatedSprite(gameState.effectD.positions[index].x + cameraOffset, gameState.effectD.positions[index].y, 0.28f, 0.26f, 45.0f, AssetLoader.dotIcon);
	    }
	    
	    // overlayMode 2 hides both cards with their badges, and also the ruler further down.
	    if (gameState.overlayMode != 2) {
	    	
	    	drawPlayerIcon();
	    	
	    	// The wicket card passes width -1.21 where the player card passes 1.21. A wicket mode
	    	// other than 0, 1 or 2 draws no wicket card or badges; each branch passes its own
	    	// variant number to drawRightBadge and drawBallBadge so their offsets match that
	    	// frame.
	    	if (gameState.wicket.mode == 0) {
	    		
	    		batch.drawSprite(gameState.wicket.position.x, gameState.wicket.position.y, -1.21f, 3.25f, AssetLoader.playerCardLeft);
	    		// Only when mode is -1 or gameState is 1, which is a subset of the frames in which
	    		// updateCamera stops following the bowler.
	    		if (gameState.mode == -1 || gameState.gameState == 1)
	    			batch.drawSprite(gameState.wicket.position.x - 0.526087f, gameState.wicket.position.y + 0.1f, -0.93076926f, 0.65f, -10.0f, AssetLoader.scoreBadge);
	    		drawRightBadge(0); drawBallBadge(0);
	    		
	    	}
	    	else if (gameState.wicket.mode == 1) {
	    		
	    		batch.drawSprite(gameState.wicket.position.x, gameState.wicket.position.y, -1.21f, 3.25f, AssetLoader.playerCardRight);
	    		// Exact float compare with 4.0f, so any other variant value gets the alternate
	    		// rail; the rail turns with the wicket angle plus 250 degrees.
	    		if (gameState.wicket.variant == 4.0f)
	    			batch.drawSprite(gameState.wicket.position.x, gameState.wicket.position.y + 0.2f, -0.3025f, 2.925f, gameState.wicket.angle + 250.0f, AssetLoader.sideRailTallLeft);
	    		else
	    			batch.drawSprite(gameState.wicket.position.x, gameState.wicket.position.y + 0.2f, -0.3025f, 2.925f, gameState.wicket.angle + 250.0f, AssetLoader.sideRailAlt);
	    		drawRightBadge(1); drawBallBadge(3);
	    		
	    	}
	    	else if (gameState.wicket.mode == 2) {
	    		
	    		// Alternate between the two card frames every two units of x
	    		if ((int) (gameState.wicket.position.x / 2.0f) % 2 == 0) {
	    			
	    			// Example of the alternation: x 5 gives (int) 2.5 = 2, even, so this frame; x
	    			// 7 gives 3, odd, so the far frame. The cast truncates toward zero, so every x
	    			// between -2 and 2 gives 0 and this frame covers 4 units there, while x -3
	    			// gives -1 and the far frame.
	    			batch.drawSprite(gameState.wicket.position.x, gameState.wicket.position.y, -1.21f, 3.25f, AssetLoader.playerCardNear);
	    			// Unlike mode 0, both mode-2 frames always draw the score badge, each with its
	    			// own x and y offset.
	    			batch.drawSprite(gameState.wicket.position.x - 0.7117647f, gameState.wicket.position.y + 0.1f, -0.93076926f, 0.65f, -10, AssetLoader.scoreBadge);
	    			drawRightBadge(2); drawBallBadge(1);
	    			
	    		}
	    		else {
	    			
	    			batch.drawSprite(gameState.wicket.position.x, gameState.wicket.position.y, -1.21f, 3.25f, AssetLoader.playerCardFar);
	    			batch.drawSprite(gameState.wicket.position.x - 0.67222226f, gameState.wicket.position.y + 0.2f, -0.93076926f, 0.65f, -10, AssetLoader.scoreBadge);
	    			drawRightBadge(3); drawBallBadge(2);
	    			
	    		}
	    		
	    	}
	    	
	    }
	    
	    // The bowler marker is drawn only while active is exactly 1.
	    if (gameState.bowler.active == 1) {
	    	
	    	// Larger 0.34 icon when mode 0 has GameConfig.countA at 1, or mode 1 has bowlerReady
	    	// at 1; any other case, including other modes, gets the 0.2 icon.
	    	if ((GameConfig.countA == 1 && gameState.mode == 0) || (gameState.mode == 1 && gameState.bowlerReady == 1))
	    		batch.drawSprite(gameState.bowler.position.x, gameState.bowler.position.y, 0.34f, 0.34f, AssetLoader.bowlerIcon);
	    	else
	    		batch.drawSprite(gameState.bowler.position.x, gameState.bowler.position.y, 0.2f, 0.2f, AssetLoader.bowlerIcon);
	    	
	    }
	    
	    // Placed 1.2 right of the ball in world space; "-1" when extra is 0 and "+1" otherwise,
	    // with width half of extent and height from offset.
	    if (gameState.scorePopup.active != 0) {
	    	
	    	if (gameState.scorePopup.extra == 0)
	    		AssetLoader.digitFont.drawText(batch, "-1", gameState.ball.position.x + 1.2f, gameState.ball.position.y, gameState.scorePopup.extent / 2.0f, gameState.scorePopup.offset);
	    	else
	    		AssetLoader.digitFont.drawText(batch, "+1", gameState.ball.position.x + 1.2f, gameState.ball.position.y, gameState.scorePopup.extent / 2.0f, gameState.scorePopup.offset);
	    	
	    }
	    
	    // Ruler of 20 arrows every 5 units, at x 0.1, 5.1 up to 95.1 and y 1.0, in world space;
	    // hidden when mode is -1 or overlayMode is 2.
	    if (gameState.mode != -1 && gameState.overlayMode != 2) {
	    	for (index = 0; index < 20; index++)
	    		batch.drawSprite(((index * 5) + 0.1f), 1.0f, 0.7f, 0.7f, AssetLoader.arrowIcon);
	    }
	    
	    // Style 0 uses digitFont at the raw world position with the popup's alpha; any other style
	    // uses textFont shifted by cameraOffset at half alpha, so alpha 0.8 draws at 0.4.
	    if (gameState.turnPopup.active != 0) {
	    	
	    	if (gameState.turnPopup.style == 0)
	    		AssetLoader.digitFont.drawText(batch, gameState.turnPopup.text, gameState.turnPopup.position.x, gameState.turnPopup.position.y, gameState.turnPopup.offsetX, gameState.turnPopup.offsetY, gameState.turnPopup.alpha);
	    	else
	    		AssetLoader.textFont.drawText(batch, gameState.turnPopup.text, gameState.turnPopup.position.x + cameraOffset, gameState.turnPopup.position.y, gameState.turnPopup.offsetX, gameState.turnPopup.offsetY, gameState.turnPopup.alpha * 0.5f);
	    	
	    }
	    
		// Closes the batch before blending is switched off, so the blend state covers everything
		// submitted since beginBatch.
		batch.endBatch();
		
		GLES10.glDisable(GLES10.GL_BLEND);
		
	}
	
	/**
	 * Player mode 0 or 4 gets the left frame and variant 0; every other mode gets the right frame
	 * and variant 1. The three badge helpers are then submitted after the card in the order run,
	 * left, over.
	 */
	public void drawPlayerIcon() {
		
		int t;
		
		if (gameState.player.mode == 0 || gameState.player.mode == 4) {
			
			batch.drawSprite(gameState.player.position.x, gameState.player.position.y, 1.21f, 3.25f, AssetLoader.playerCardLeft);
			t = 0;
			
		}
		else {
			
			batch.drawSprite(gameState.player.position.x, gameState.player.position.y, 1.21f, 3.25f, AssetLoader.playerCardRight);
			t = 1;
			
		}
		
		drawRunBadge(t); drawLeftBadge(t); drawOverBadge(t);
		
	}
	
	/**
	 * Draws a pair of level tabs near the bottom of the player card. The level comes from
	 * GameConfig.powerC in mode 0, or from gameState.playerPowerC in mode 1, and then only when
	 * GameConfig.menuIndex is 2; any other mode draws nothing.
	 */
	public void drawLeftBadge(int t) {
		
		if (t == 0) {
			
			// A level of 0 or below, or mode 1 with a different menuIndex, skips the tabs
			// entirely.
			if ((GameConfig.powerC > 0 && gameState.mode == 0) || (gameState.playerPowerC > 0 && gameState.mode == 1 && GameConfig.menuIndex == 2)) {
					  	          		
				// Tiers go up one at a time: level 3 fails the checks for 1 and 2, passes the
				// check for 3 and draws tabThree. Levels above 4 match no branch and draw no tabs.
				if ((GameConfig.powerC <= 1 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerPowerC <= 1)) {
					
					// The 0.605 and 1.625 are half of the card's 1.21 width and 3.25 height, so
					// offsets are measured from the card edges: this pair sits at x-0.33 and
					// x+0.195, both at y-1.345, turned 5 degrees.
					batch.drawSprite((gameState.player.position.x - 0.605f + 0.275f), (gameState.player.position.y - 1.625f + 0.28f), 0.44f, 0.27f, 5.0f, AssetLoader.tabOne);
					batch.drawSprite((gameState.player.position.x + 0.605f - 0.41f), (gameState.player.position.y - 1.625f + 0.28f), 0.44f, 0.27f, 5.0f, AssetLoader.tabOne);
					
				}
				else if ((GameConfig.powerC <= 2 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerPowerC <= 2)) {
					
					batch.drawSprite((gameState.player.position.x - 0.605f + 0.275f), (gameState.player.position.y - 1.625f + 0.28f), 0.44f, 0.27f, 5.0f, AssetLoader.tabTwo);
					batch.drawSprite((gameState.player.position.x + 0.605f - 0.41f), (gameState.player.position.y - 1.625f + 0.28f), 0.44f, 0.27f, 5.0f, AssetLoader.tabTwo);
					
				}
				else if ((GameConfig.powerC <= 3 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerPowerC <= 3)) {
					
					batch.drawSprite((gameState.player.position.x - 0.605f + 0.275f), (gameState.player.position.y - 1.625f + 0.28f), 0.44f, 0.27f, 5.0f, AssetLoader.tabThree);
					batch.drawSprite((gameState.player.position.x + 0.605f - 0.41f), (gameState.player.position.y - 1.625f + 0.28f), 0.44f, 0.27f, 5.0f, AssetLoader.tabThree);
					
				}
				else if ((GameConfig.powerC <= 4 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerPowerC <= 4)) {
					
					batch.drawSprite((gameState.player.position.x - 0.605f + 0.275f), (gameState.player.position.y - 1.625f + 0.28f), 0.44f, 0.27f, 5.0f, AssetLoader.tabFour);
					batch.drawSprite((gameState.player.position.x + 0.605f - 0.41f), (gameState.player.position.y - 1.625f + 0.28f), 0.44f, 0.27f, 5.0f, AssetLoader.tabFour);
					
				}
				
			}
			
		}
		else {
				
			if ((GameConfig.powerC > 0 && gameState.mode == 0) || (gameState.playerPowerC > 0 && gameState.mode == 1 && GameConfig.menuIndex == 2)) {
			 
				if ((GameConfig.powerC <= 1 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerPowerC <= 1)) {
					
					// Right-facing variant: the same tiers and y, with the pair moved to x-0.355
					// and x+0.565.
					batch.drawSprite((gameState.player.position.x - 0.605f + 0.25f), (gameState.player.position.y - 1.625f + 0.28f), 0.44f, 0.27f, 5.0f, AssetLoader.tabOne);
					batch.drawSprite((gameState.player.position.x + 0.605f - 0.04f), (gameState.player.position.y - 1.625f + 0.28f), 0.44f, 0.27f, 5.0f, AssetLoader.tabOne);
					
				}
				else if ((GameConfig.powerC <= 2 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerPowerC <= 2)) {
					
					batch.drawSprite((gameState.player.position.x - 0.605f + 0.25f), (gameState.player.position.y - 1.625f + 0.28f), 0.44f, 0.27f, 5.0f, AssetLoader.tabTwo);
					batch.drawSprite((gameState.player.position.x + 0.605f - 0.04f), (gameState.player.position.y - 1.625f + 0.28f), 0.44f, 0.27f, 5.0f, AssetLoader.tabTwo);
					
				}
				else if ((GameConfig.powerC <= 3 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerPowerC <= 3)) {
					
					batch.drawSprite((gameState.player.position.x - 0.605f + 0.25f), (gameState.player.position.y - 1.625f + 0.28f), 0.44f, 0.27f, 5.0f, AssetLoader.tabThree);
					batch.drawSprite((gameState.player.position.x + 0.605f - 0.04f), (gameState.player.position.y - 1.625f + 0.28f), 0.44f, 0.27f, 5.0f, AssetLoader.tabThree);
					
				}
				else if ((GameConfig.powerC <= 4 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerPowerC <= 4)) {
					
					batch.drawSprite((gameState.player.position.x - 0.605f + 0.25f), (gameState.player.position.y - 1.625f + 0.28f), 0.44f, 0.27f, 5.0f, AssetLoader.tabFour);
					batch.drawSprite((gameState.player.position.x + 0.605f - 0.04f), (gameState.player.position.y - 1.625f + 0.28f), 0.44f, 0.27f, 5.0f, AssetLoader.tabFour);
					
				}
					
			}
			
		}
		
	}
	
	/**
	 * Draws a pair of level tabs on the wicket card, with the level from GameConfig.countB in mode
	 * 0 or gameState.playerCountB in mode 1 when GameConfig.menuIndex is 2. Tiers match
	 * drawLeftBadge, one to four; the variant t from 0 to 3 picks offsets and rotations for each
	 * wicket frame, and any other t draws nothing.
	 */
	public void drawRightBadge(int t) {
		
		if (t == 0) {
			
			if ((GameConfig.countB > 0 && gameState.mode == 0) || (gameState.playerCountB > 0 && gameState.mode == 1 && GameConfig.menuIndex == 2)) {
				
				if ((GameConfig.countB <= 1 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerCountB <= 1)) {
					
					// Variant 0 puts the pair at x-0.18 and x+0.345, y-1.345, using the call
					// without an angle.
					batch.drawSprite((gameState.wicket.position.x - 0.605f + 0.425f), (gameState.wicket.position.y - 1.625f + 0.28f), -0.44f, 0.27f, AssetLoader.tabOne);
					batch.drawSprite((gameState.wicket.position.x + 0.605f - 0.26f), (gameState.wicket.position.y - 1.625f + 0.28f), -0.44f, 0.27f, AssetLoader.tabOne);
					
				}
				else if ((GameConfig.countB <= 2 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerCountB <= 2)) {
					
					batch.drawSprite((gameState.wicket.position.x - 0.605f + 0.425f), (gameState.wicket.position.y - 1.625f + 0.28f), -0.44f, 0.27f, AssetLoader.tabTwo);
					batch.drawSprite((gameState.wicket.position.x + 0.605f - 0.26f), (gameState.wicket.position.y - 1.625f + 0.28f), -0.44f, 0.27f, AssetLoader.tabTwo);
					
				}
				else if ((GameConfig.countB <= 3 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerCountB <= 3)) {
					
					batch.drawSprite((gameState.wicket.position.x - 0.605f + 0.425f), (gameState.wicket.position.y - 1.625f + 0.28f), -0.44f, 0.27f, AssetLoader.tabThree);
					batch.drawSprite((gameState.wicket.position.x + 0.605f - 0.26f), (gameState.wicket.position.y - 1.625f + 0.28f), -0.44f, 0.27f, AssetLoader.tabThree);
					
				}
				else if ((GameConfig.countB <= 4 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerCountB <= 4)) {
					
					batch.drawSprite((gameState.wicket.position.x - 0.605f + 0.425f), (gameState.wicket.position.y - 1.625f + 0.28f), -0.44f, 0.27f, AssetLoader.tabFour);
					batch.drawSprite((gameState.wicket.position.x + 0.605f - 0.26f), (gameState.wicket.position.y - 1.625f + 0.28f), -0.44f, 0.27f, AssetLoader.tabFour);
					
				}
				
			}
			
		}
		else if (t == 1) {
				
			if ((GameConfig.countB > 0 && gameState.mode == 0) || (gameState.playerCountB > 0 && gameState.mode == 1 && GameConfig.menuIndex == 2)) {
				
				if ((GameConfig.countB <= 1 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerCountB <= 1)) {
					
					// Variant 1 puts the pair at x-0.555 and x+0.365, y-1.345, turned 5 degrees.
					batch.drawSprite((gameState.wicket.position.x - 0.605f + 0.05f), (gameState.wicket.position.y - 1.625f + 0.28f), -0.44f, 0.27f, 5.0f, AssetLoader.tabOne);
					batch.drawSprite((gameState.wicket.position.x + 0.605f - 0.24f), (gameState.wicket.position.y - 1.625f + 0.28f), -0.44f, 0.27f, 5.0f, AssetLoader.tabOne);
					
				}
				else if ((GameConfig.countB <= 2 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerCountB <= 2)) {
					
					batch.drawSprite((gameState.wicket.position.x - 0.605f + 0.05f), (gameState.wicket.position.y - 1.625f + 0.28f), -0.44f, 0.27f, 5.0f, AssetLoader.tabTwo);
					batch.drawSprite((gameState.wicket.position.x + 0.605f - 0.24f), (gameState.wicket.position.y - 1.625f + 0.28f), -0.44f, 0.27f, 5.0f, AssetLoader.tabTwo);
					
				}
				else if ((GameConfig.countB <= 3 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerCountB <= 3)) {
					
					batch.drawSprite((gameState.wicket.position.x - 0.605f + 0.05f), (gameState.wicket.position.y - 1.625f + 0.28f), -0.44f, 0.27f, 5.0f, AssetLoader.tabThree);
					batch.drawSprite((gameState.wicket.position.x + 0.605f - 0.24f), (gameState.wicket.position.y - 1.625f + 0.28f), -0.44f, 0.27f, 5.0f, AssetLoader.tabThree);
						
				}
				else if ((GameConfig.countB <= 4 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerCountB <= 4)) {
					
					batch.drawSprite((gameState.wicket.position.x - 0.605f + 0.05f), (gameState.wicket.position.y - 1.625f + 0.28f), -0.44f, 0.27f, 5.0f, AssetLoader.tabFour);
					batch.drawSprite((gameState.wicket.position.x + 0.605f - 0.24f), (gameState.wicket.position.y - 1.625f + 0.28f), -0.44f, 0.27f, 5.0f, AssetLoader.tabFour);
					
				}
					
			}
			
		}
		else if (t == 2) {
			
			if ((GameConfig.countB > 0 && gameState.mode == 0) || (gameState.playerCountB > 0 && gameState.mode == 1 && GameConfig.menuIndex == 2)) {
				 
				if ((GameConfig.countB <= 1 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerCountB <= 1)) {
					
					// Variant 2 puts the first tab at x-0.455, y-1.345, turned 5 degrees, and the
					// second on the card's right edge at x+0.605, y-0.62, turned -220 degrees.
					batch.drawSprite((gameState.wicket.position.x - 0.605f + 0.15f), (gameState.wicket.position.y - 1.625f + 0.28f), -0.44f, 0.27f, 5.0f, AssetLoader.tabOne);
					batch.drawSprite((gameState.wicket.position.x + 0.605f), (gameState.wicket.position.y - 0.62f), -0.44f, 0.27f, -220.0f, AssetLoader.tabOne);
					
				}
				else if ((GameConfig.countB <= 2 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerCountB <= 2)) {
					
					batch.drawSprite((gameState.wicket.position.x - 0.605f + 0.15f), (gameState.wicket.position.y - 1.625f + 0.28f), -0.44f, 0.27f, 5.0f, AssetLoader.tabTwo);
					batch.drawSprite((gameState.wicket.position.x + 0.605f), (gameState.wicket.position.y - 0.62f), -0.44f, 0.27f, -220.0f, AssetLoader.tabTwo);
					
				}
				else if ((GameConfig.countB <= 3 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerCountB <= 3)) {
					
					batch.drawSprite((gameState.wicket.position.x - 0.605f + 0.15f), (gameState.wicket.position.y - 1.625f + 0.28f), -0.44f, 0.27f, 5.0f, AssetLoader.tabThree);
					batch.drawSprite((gameState.wicket.position.x + 0.605f), (gameState.wicket.position.y - 0.62f), -0.44f, 0.27f, -220.0f, AssetLoader.tabThree);
					
				}
				else if ((GameConfig.countB <= 4 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerCountB <= 4)) {
					
					batch.drawSprite((gameState.wicket.position.x - 0.605f + 0.15f), (gameState.wicket.position.y - 1.625f + 0.28f), -0.44f, 0.27f, 5.0f, AssetLoader.tabFour);
					batch.drawSprite((gameState.wicket.position.x + 0.605f), (gameState.wicket.position.y - 0.62f), -0.44f, 0.27f, -220.0f, AssetLoader.tabFour);
					
				}
				
			}
			
		}
		else if (t == 3) {
			
			if ((GameConfig.countB > 0 && gameState.mode == 0) || (gameState.playerCountB > 0 && gameState.mode == 1 && GameConfig.menuIndex == 2)) {
				 
				if ((GameConfig.countB <= 1 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerCountB <= 1)) {
					
					// Variant 3 puts the first tab at x-0.5, y-1.275 without an angle, and the
					// second at x+0.295, y-1.365, narrower at 0.38 and turned 10 degrees.
					batch.drawSprite((gameState.wicket.position.x - 0.605f + 0.1f), (gameState.wicket.position.y - 1.625f + 0.35f), -0.44f, 0.27f, AssetLoader.tabOne);
					batch.drawSprite((gameState.wicket.position.x + 0.605f - 0.31f), (gameState.wicket.position.y - 1.625f + 0.26f), -0.38f, 0.27f, 10.0f, AssetLoader.tabOne);
					
				}
				else if ((GameConfig.countB <= 2 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerCountB <= 2)) {
					
					batch.drawSprite((gameState.wicket.position.x - 0.605f + 0.1f), (gameState.wicket.position.y - 1.625f + 0.35f), -0.44f, 0.27f, AssetLoader.tabTwo);
					batch.drawSprite((gameState.wicket.position.x + 0.605f - 0.31f), (gameState.wicket.position.y - 1.625f + 0.26f), -0.38f, 0.27f, 10.0f, AssetLoader.tabTwo);
					
				}
				else if ((GameConfig.countB <= 3 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerCountB <= 3)) {
					
					batch.drawSprite((gameState.wicket.position.x - 0.605f + 0.1f), (gameState.wicket.position.y - 1.625f + 0.35f), -0.44f, 0.27f, AssetLoader.tabThree);
					batch.drawSprite((gameState.wicket.position.x + 0.605f - 0.31f), (gameState.wicket.position.y - 1.625f + 0.26f), -0.38f, 0.27f, 10.0f, AssetLoader.tabThree);
					
				}
				else if ((GameConfig.countB <= 4 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerCountB <= 4)) {
					
					batch.drawSprite((gameState.wicket.position.x - 0.605f + 0.1f), (gameState.wicket.position.y - 1.625f + 0.35f), -0.44f, 0.27f, AssetLoader.tabFour);
					batch.drawSprite((gameState.wicket.position.x + 0.605f - 0.31f), (gameState.wicket.position.y - 1.625f + 0.26f), -0.38f, 0.27f, 10.0f, AssetLoader.tabFour);
					
				}
				
			}
			
		}
		
	}
	
	/**
	 * Draws one sprite near the top of the player card at y+1.465, chosen by GameConfig.coinsE in
	 * mode 0 or gameState.playerCoinsE in mode 1 when GameConfig.menuIndex is 2. There are three
	 * tiers and no upper bound: level 1 draws toggleOn, 2 draws toggleOff, and 3 or more draws
	 * optionLeft.
	 */
	public void drawOverBadge(int t) {
		
		if (t == 0) {
			
			if ((GameConfig.coinsE > 0 && gameState.mode == 0) || (gameState.playerCoinsE > 0 && gameState.mode == 1 && GameConfig.menuIndex == 2)) {
					  	          		
				if ((GameConfig.coinsE <= 1 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerCoinsE <= 1)) {
					// Left-facing card: x-0.05, turned 5 degrees; the right-facing branch uses
					// x+0.3 and 2 degrees.
					batch.drawSprite((gameState.player.position.x - 0.05f), (gameState.player.position.y + 1.625f - 0.16f), 1.148f, 0.6f, 5.0f, AssetLoader.toggleOn);
				}
				else if ((GameConfig.coinsE <= 2 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerCoinsE <= 2)) {
					batch.drawSprite((gameState.player.position.x - 0.05f), (gameState.player.position.y + 1.625f - 0.16f), 1.148f, 0.6f, 5.0f, AssetLoader.toggleOff);
				}
				else {
					batch.drawSprite((gameState.player.position.x - 0.05f), (gameState.player.position.y + 1.625f - 0.16f), 1.148f, 0.6f, 5.0f, AssetLoader.optionLeft);
				}
				
			}
					
		}
		else {
						
			if ((GameConfig.coinsE > 0 && gameState.mode == 0) || (gameState.playerCoinsE > 0 && gameState.mode == 1 && GameConfig.menuIndex == 2)) {
			 
				if ((GameConfig.coinsE <= 1 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerCoinsE <= 1)) {
					batch.drawSprite((gameState.player.position.x + 0.3f), (gameState.player.position.y + 1.625f - 0.16f), 1.148f, 0.6f, 2.0f, AssetLoader.toggleOn);
				}
				else if ((GameConfig.coinsE <= 2 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerCoinsE <= 2)) {
					batch.drawSprite((gameState.player.position.x + 0.3f), (gameState.player.position.y + 1.625f - 0.16f), 1.148f, 0.6f, 2.0f, AssetLoader.toggleOff);
				}
				else {
					batch.drawSprite((gameState.player.position.x + 0.3f), (gameState.player.position.y + 1.625f - 0.16f), 1.148f, 0.6f, 2.0f, AssetLoader.optionLeft);
				}
				
			}
			
		}
		
	}

	/**
	 * Same three tiers as drawOverBadge, but on the wicket card and driven by GameConfig.lastB or
	 * gameState.playerLastB. The variant sets only the x offset (+0.3, +0.01, +0.08, -0.03), and
	 * the final else takes t 3 together with any other value, so an unknown t still draws.
	 */
	public void drawBallBadge(int t) {
		
		if (t == 0) {
			
			if ((GameConfig.lastB > 0 && gameState.mode == 0) || (gameState.playerLastB > 0 && gameState.mode == 1 && GameConfig.menuIndex == 2)) {
				 
				if ((GameConfig.lastB <= 1 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerLastB <= 1)) {
					// Every variant uses y+1.465 and -5 degrees.
					batch.drawSprite((gameState.wicket.position.x + 0.3f), (gameState.wicket.position.y + 1.625f - 0.16f), 1.148f, 0.6f, -5.0f, AssetLoader.toggleOn);
				}
				else if ((GameConfig.lastB <= 2 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerLastB <= 2)) {
					batch.drawSprite((gameState.wicket.position.x + 0.3f), (gameState.wicket.position.y + 1.625f - 0.16f), 1.148f, 0.6f, -5.0f, AssetLoader.toggleOff);
				}
				else {
					batch.drawSprite((gameState.wicket.position.x + 0.3f), (gameState.wicket.position.y + 1.625f - 0.16f), 1.148f, 0.6f, -5.0f, AssetLoader.optionLeft);
				}
				
			}
					
		}
		else if (t == 1) {
						
			if ((GameConfig.lastB > 0 && gameState.mode == 0) || (gameState.playerLastB > 0 && gameState.mode == 1 && GameConfig.menuIndex == 2)) {
			 
				if ((GameConfig.lastB <= 1 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerLastB <= 1)) {
					batch.drawSprite((gameState.wicket.position.x + 0.01f), (gameState.wicket.position.y + 1.625f - 0.16f), 1.148f, 0.6f, -5.0f, AssetLoader.toggleOn);
				}
				else if ((GameConfig.lastB <= 2 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerLastB <= 2)) {
					batch.drawSprite((gameState.wicket.position.x + 0.01f), (gameState.wicket.position.y + 1.625f - 0.16f), 1.148f, 0.6f, -5.0f, AssetLoader.toggleOff);
				}
				else {
					batch.drawSprite((gameState.wicket.position.x + 0.01f), (gameState.wicket.position.y + 1.625f - 0.16f), 1.148f, 0.6f, -5.0f, AssetLoader.optionLeft);
				}
				
			}
			
		}
		else if (t == 2) {
						
			if ((GameConfig.lastB > 0 && gameState.mode == 0) || (gameState.playerLastB > 0 && gameState.mode == 1 && GameConfig.menuIndex == 2)) {
			 
				if ((GameConfig.lastB <= 1 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerLastB <= 1)) {
					batch.drawSprite((gameState.wicket.position.x + 0.08f), (gameState.wicket.position.y + 1.625f - 0.16f), 1.148f, 0.6f, -5.0f, AssetLoader.toggleOn);
				}
				else if ((GameConfig.lastB <= 2 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerLastB <= 2)) {
					batch.drawSprite((gameState.wicket.position.x + 0.08f), (gameState.wicket.position.y + 1.625f - 0.16f), 1.148f, 0.6f, -5.0f, AssetLoader.toggleOff);
				}
				else {
					batch.drawSprite((gameState.wicket.position.x + 0.08f), (gameState.wicket.position.y + 1.625f - 0.16f), 1.148f, 0.6f, -5.0f, AssetLoader.optionLeft);
				}
				
			}
			
		}
		else {
		
			if ((GameConfig.lastB > 0 && gameState.mode == 0) || (gameState.playerLastB > 0 && gameState.mode == 1 && GameConfig.menuIndex == 2)) {
				
				if ((GameConfig.lastB <= 1 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerLastB <= 1)) {
					batch.drawSprite((gameState.wicket.position.x - 0.03f), (gameState.wicket.position.y + 1.625f - 0.16f), 1.148f, 0.6f, -5.0f, AssetLoader.toggleOn);
				}
				else if ((GameConfig.lastB <= 2 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerLastB <= 2)) {
					batch.drawSprite((gameState.wicket.position.x - 0.03f), (gameState.wicket.position.y + 1.625f - 0.16f), 1.148f, 0.6f, -5.0f, AssetLoader.toggleOff);
				}
				else {
					batch.drawSprite((gameState.wicket.position.x - 0.03f), (gameState.wicket.position.y + 1.625f - 0.16f), 1.148f, 0.6f, -5.0f, AssetLoader.optionLeft);
				}
				
			}
			
		}
		
	}
	
	/**
	 * Draws a rail beside the player card, turned with the player angle minus 30 degrees. Levels 1
	 * to 3 from GameConfig.powerD in mode 0, or gameState.playerPowerD in mode 1 when
	 * GameConfig.menuIndex is 2, pick the level rails. When that gate fails, including level 0,
	 * other modes and mode 1 with another menuIndex, the plain rail is drawn instead.
	 */
	public void drawRunBadge(int t) {
		
		if (t == 0) {
					  	          		
			if ((GameConfig.powerD > 0 && gameState.mode == 0) || (gameState.playerPowerD > 0 && gameState.mode == 1 && GameConfig.menuIndex == 2)) {
				
				// Levels above three draw nothing here
				if ((GameConfig.powerD <= 1 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerPowerD <= 1)) {
					// Same 0.3025 by 2.925 size as the wicket card's rail, but with positive
					// width, placed at x-0.417 and y-0.203 for the left-facing card.
					batch.drawSprite((gameState.player.position.x - 0.41724136f), (gameState.player.position.y - 0.203125f), 0.3025f, 2.925f, gameState.player.angle - 30.0f, AssetLoader.sideRailLevelOne);
				}
				else if ((GameConfig.powerD <= 2 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerPowerD <= 2)) {
					batch.drawSprite((gameState.player.position.x - 0.41724136f), (gameState.player.position.y - 0.203125f), 0.3025f, 2.925f, gameState.player.angle - 30.0f, AssetLoader.sideRailLevelTwo);
				}
				else if ((GameConfig.powerD <= 3 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerPowerD <= 3)) {
					batch.drawSprite((gameState.player.position.x - 0.41724136f), (gameState.player.position.y - 0.203125f), 0.3025f, 2.925f, gameState.player.angle - 30.0f, AssetLoader.sideRailLevelThree);
				}
				
			}
			else {
				batch.drawSprite((gameState.player.position.x - 0.41724136f), (gameState.player.position.y - 0.203125f), 0.3025f, 2.925f, gameState.player.angle - 30.0f, AssetLoader.sideRailPlain);
			}
			
		}
		else {
			
			 if ((GameConfig.powerD > 0 && gameState.mode == 0) || (gameState.playerPowerD > 0 && gameState.mode == 1 && GameConfig.menuIndex == 2)) {
				 
				 if ((GameConfig.powerD <= 1 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerPowerD <= 1)) {
					// Right-facing card: the rail moves to x+0.173 and y-0.232, with the same
					// tiers and fallback.
					batch.drawSprite((gameState.player.position.x + 0.17285715f), (gameState.player.position.y - 0.23214285f), 0.3025f, 2.925f, gameState.player.angle - 30.0f, AssetLoader.sideRailLevelOne);
				}
				else if ((GameConfig.powerD <= 2 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerPowerD <= 2)) {
					batch.drawSprite((gameState.player.position.x + 0.17285715f), (gameState.player.position.y - 0.23214285f), 0.3025f, 2.925f, gameState.player.angle - 30.0f, AssetLoader.sideRailLevelTwo);
				}
				else if ((GameConfig.powerD <= 3 && gameState.mode == 0) || (gameState.mode == 1 && gameState.playerPowerD <= 3)) {
					batch.drawSprite((gameState.player.position.x + 0.17285715f), (gameState.player.position.y - 0.23214285f), 0.3025f, 2.925f, gameState.player.angle - 30.0f, AssetLoader.sideRailLevelThree);
				}
				
			}
			else {
				batch.drawSprite((gameState.player.position.x + 0.17285715f), (gameState.player.position.y - 0.23214285f), 0.3025f, 2.925f, gameState.player.angle - 30.0f, AssetLoader.sideRailPlain);
			}
			
		}
		
	}

}
