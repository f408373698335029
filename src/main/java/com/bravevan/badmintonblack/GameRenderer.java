/*
 * Draws each frame of the badminton match from the game model through a shared sprite batcher,
 * with a 12 by 8 unit camera that holds on the serving side and then follows the shuttle.
 * updatePosition is the entry point: it picks the camera centre from serverSide, viewMode and the
 * shuttle height, applies the camera matrices, derives cameraX and then calls render. render turns
 * on alpha blending, opens one batch on the shared sheet, draws the backdrop, obstacles, both
 * players, shuttle, bar, markers and text in back-to-front order, then closes the batch. The
 * player and shuttle helpers are reached only from inside render here, so their drawSprite calls
 * land inside that open batch. Players, shuttle, bar and markers use world x, while the backdrop,
 * obstacles, some text and the bottom strip add cameraX to a screen-relative x.
 */
package com.bravevan.badmintonblack;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.impl.GLSurface;
import com.game.framework.core.math.Vector2;

/**
 * Holds references to the surface, batcher and model and no game logic; all state it writes is
 * camera position and the few per-frame values below.
 */
public class GameRenderer {

	// Render Engine Variables
	GLSurface glView; // GL surface access
	Random random; // Random number generator
	/**
	 * Camera whose position is rewritten every frame in updatePosition before anything is drawn.
	 */
	Camera batch; // Camera
	/**
	 * Shared batcher passed in by the caller; every drawSprite here must fall between render's
	 * beginBatch and endBatch.
	 */
	SpriteBatch drawer; // Sprite batcher
	BadmintonGameModel game; // Game model
	/**
	 * Refetched from the surface at the start of each render and used again for the blend disable
	 * at its end.
	 */
	GL10 gl; // GL context

	// Frame Variables
	float gap = 3;
	/**
	 * Loop counter shared by all of render's loops; each loop sets it back to 0 before it starts.
	 */
	int i; // Universal iterator
	float angle = 0;
	float timer = 0;
	float scale;

	// Camera Variables
	Vector2 position;
	/**
	 * Camera centre x minus 6, half the view width, so it is the world x of the screen's left
	 * edge; with the camera at 10 it is 4, and a sprite drawn at cameraX + 6 sits at screen
	 * centre.
	 */
	float cameraX; // Side-scrolling offset
	float offsetX = 0;
	float rotation = 0;

	// Constructor:
	public GameRenderer(GLSurface glView, SpriteBatch drawer,
			BadmintonGameModel game) {
		this.glView = glView; // GL surface access
		this.game = game; // Get access to game model
		// The 12 unit width is where the 6 in cameraX comes from, and the 8 unit height is where
		// the resting camera y of 4.0 comes from.
		batch = new Camera(glView, 12f, 8f); // 12 x 8 world-unit camera
		this.drawer = drawer; // Sprite batcher
		random = new Random(); // New random number generator
		cameraX = 0; // Initial side-scrolling position
		offsetX = 0;
		timer = 0;
		position = new Vector2(0, 0); // Zero vector
	}

	/**
	 * Draws one overlay on player one chosen by SaveData.courtIndex: 1 and 2 pick their own
	 * textures, 3 and above share a third, and 0 or below draws nothing.
	 */
	public void drawHighlight() {
		if (SaveData.courtIndex == 1) {
			this.drawer.drawSprite(this.game.playerOne.position.x + 0.15125F,
					this.game.playerOne.position.y + 0.15F, 0.24F, 0.4F,
					BadmintonAssets.tabButton3,
					this.game.spriteAlpha);
		} else if (SaveData.courtIndex == 2) {
			this.drawer.drawSprite(this.game.playerOne.position.x + 0.15125F,
					this.game.playerOne.position.y + 0.15F, 0.24F, 0.4F,
					BadmintonAssets.tabButton2,
					this.game.spriteAlpha);
		} else if (SaveData.courtIndex >= 3) {
			this.drawer.drawSprite(this.game.playerOne.position.x + 0.15125F,
					this.game.playerOne.position.y + 0.15F, 0.24F, 0.4F,
					BadmintonAssets.tabButton1,
					this.game.spriteAlpha);
		}
	}

	/**
	 * Sets the camera for this frame and then draws it; calling render directly instead would draw
	 * with the previous frame's camera and cameraX.
	 */
	public void updatePosition(float DELTA) {
		// Side-scrolling
		if (game.serverSide == 1) {
			// With serverSide 1 the camera holds at x 6 until the shuttle reaches x 7 or is in
			// flight, meaning no serve delay, non-zero speed and idle 0.
			if (game.shuttle.position.x >= 7f
					|| (game.shuttle.serveDelay == 0f && game.shuttle.velocity
							.len() != 0f && game.shuttle.idle == 0)) {
				// Follow the shuttle:
				batch.position.x = game.shuttle.position.x - 1;
				// Clearing the switch means later frames go to the plain follow branch even if the
				// shuttle drops back below x 7.
				game.serverSide = 0; // Reset side-scrolling switch
			} else {
				// Else, hold the camera:
				batch.position.x = 6;
			}
		} else if (game.serverSide == 2) {
			// serverSide 2 counts two conditions in b, so b of 1 or more is the same either-or
			// test as side 1, but against the shuttle being at or left of x 15.
			int b = 0;
			if (game.shuttle.position.x <= 15f) {
				b += 1;
			}
			if (game.shuttle.serveDelay == 0f && game.shuttle.velocity
					.len() != 0f && game.shuttle.idle == 0) {
				b += 1;
			}
			if (b >= 1) {
				// Following keeps the camera one unit left of the shuttle; a shuttle at 12 puts
				// the camera at 11 and cameraX at 5.
				batch.position.x = game.shuttle.position.x - 1;
				game.serverSide = 0; // Reset side-scrolling switch
			} else {
				// Until the switch clears, the camera holds at 14, so cameraX is 8 and the view
				// spans x 8 to 20.
				batch.position.x = 14;
			}
		} else {
			// Else, side-scroll via:
			batch.position.x = this.game.shuttle.position.x - 1;
		}

		// viewMode -1 overrides every branch above and pins the camera at 5.5, but any serverSide
		// reset made above still stands.
		if (game.viewMode == -1) {
			batch.position.x = 5.5F;
		}
		// The camera rises only once the shuttle passes y 7.5 and keeps it 0.5 below the top edge;
		// at shuttle y 9 the camera y is 5.5 and the view spans 1.5 to 9.5.
		if (game.shuttle.position.y > 7.5F) {
			batch.position.y = game.shuttle.position.y - 7.5F + 4.0F;
		} else {
			batch.position.y = 4.0F;
		}
		// Must come after both coordinates are final and before render, since every sprite is
		// projected with these matrices.
		this.batch.setViewportAndMatrices();

		// Taken from the final camera x, including the viewMode override; at 5.5 it gives -0.5.
		cameraX = batch.position.x - 6f; // 6 = 0 for x

		// The only call to render in this file, so each frame both positions the camera and draws.
		this.render();
	}

	/**
	 * Draws two marks at player one, plus a shadow for type 2, with the texture chosen by
	 * SaveData.shopItemA 1 to 4; any other value draws nothing.
	 */
	public void drawScoreMarks(int type) {
		// Type 0 is the pose drawPlayerOne uses on even integer x; with the player at (3, 2) the
		// marks land at (2.395, 1.449) rotated -137 and (3.515, 0.655) rotated 5.
		if (type == 0) {
			if (SaveData.shopItemA == 1) {
				this.drawer.drawSprite(
						this.game.playerOne.position.x - 0.605F,
						this.game.playerOne.position.y - 0.5508475F, 0.44F,
						0.27F, -137.0F,
						BadmintonAssets.levelButton2,
						this.game.spriteAlpha);
				this.drawer.drawSprite(
						this.game.playerOne.position.x + 0.605F - 0.09F,
						this.game.playerOne.position.y - 1.625F + 0.28F,
						0.44F, 0.27F, 5.0F,
						BadmintonAssets.levelButton2,
						this.game.spriteAlpha);
			} else if (SaveData.shopItemA == 2) {
				this.drawer.drawSprite(
						this.game.playerOne.position.x - 0.605F,
						this.game.playerOne.position.y - 0.5508475F, 0.44F,
						0.27F, -137.0F,
						BadmintonAssets.levelButton3,
						this.game.spriteAlpha);
				this.drawer.drawSprite(
						this.game.playerOne.position.x + 0.605F - 0.09F,
						this.game.playerOne.position.y - 1.625F + 0.28F,
						0.44F, 0.27F, 5.0F,
						BadmintonAssets.levelButton3,
						this.game.spriteAlpha);
			} else if (SaveData.shopItemA == 3) {
				this.drawer.drawSprite(
						this.game.playerOne.position.x - 0.605F,
						this.game.playerOne.position.y - 0.5508475F, 0.44F,
						0.27F, -137.0F,
						BadmintonAssets.levelButton4,
						this.game.spriteAlpha);
				this.drawer.drawSprite(
						this.game.playerOne.position.x + 0.605F - 0.09F,
						this.game.playerOne.position.y - 1.625F + 0.28F,
						0.44F, 0.27F, 5.0F,
						BadmintonAssets.levelButton4,
						this.game.spriteAlpha);
			} else if (SaveData.shopItemA == 4) {
				this.drawer.drawSprite(
						this.game.playerOne.position.x - 0.605F,
						this.game.playerOne.position.y - 0.5508475F, 0.44F,
						0.27F, -137.0F,
						BadmintonAssets.levelButton1,
						this.game.spriteAlpha);
				this.drawer.drawSprite(
						this.game.playerOne.position.x + 0.605F - 0.09F,
						this.game.playerOne.position.y - 1.625F + 0.28F,
						0.44F, 0.27F, 5.0F,
						BadmintonAssets.levelButton1,
						this.game.spriteAlpha);
			}
		} else if (type != 2) {
			// Any type besides 0 and 2 takes this layout; drawPlayerOne passes 1 when the player
			// stands still. Both marks rest near the card bottom at y - 1.345, with rotations 2
			// and 5.
			if (SaveData.shopItemA == 1) {
				this.drawer.drawSprite(
						this.game.playerOne.position.x - 0.605F + 0.41F,
						this.game.playerOne.position.y - 1.625F + 0.28F,
						0.44F, 0.27F, 2.0F,
						BadmintonAssets.levelButton2,
						this.game.spriteAlpha);
				this.drawer.drawSprite(
						this.game.playerOne.position.x + 0.605F - 0.1F,
						this.game.playerOne.position.y - 1.625F + 0.28F,
						0.44F, 0.27F, 5.0F,
						BadmintonAssets.levelButton2,
						this.game.spriteAlpha);
			} else if (SaveData.shopItemA == 2) {
				this.drawer.drawSprite(
						this.game.playerOne.position.x - 0.605F + 0.41F,
						this.game.playerOne.position.y - 1.625F + 0.28F,
						0.44F, 0.27F, 2.0F,
						BadmintonAssets.levelButton3,
						this.game.spriteAlpha);
				this.drawer.drawSprite(
						this.game.playerOne.position.x + 0.605F - 0.1F,
						this.game.playerOne.position.y - 1.625F + 0.28F,
						0.44F, 0.27F, 5.0F,
						BadmintonAssets.levelButton3,
						this.game.spriteAlpha);
			} else if (SaveData.shopItemA == 3) {
				this.drawer.drawSprite(
						this.game.playerOne.position.x - 0.605F + 0.41F,
						this.game.playerOne.position.y - 1.625F + 0.28F,
						0.44F, 0.27F, 2.0F,
						BadmintonAssets.levelButton4,
						this.game.spriteAlpha);
				this.drawer.drawSprite(
						this.game.playerOne.position.x + 0.605F - 0.1F,
						this.game.playerOne.position.y - 1.625F + 0.28F,
						0.44F, 0.27F, 5.0F,
						BadmintonAssets.levelButton4,
						this.game.spriteAlpha);
			} else if (SaveData.shopItemA == 4) {
				this.drawer.drawSprite(
						this.game.playerOne.position.x - 0.605F + 0.41F,
						this.game.playerOne.position.y - 1.625F + 0.28F,
						0.44F, 0.27F, 2.0F,
						BadmintonAssets.levelButton1,
						this.game.spriteAlpha);
				this.drawer.drawSprite(
						this.game.playerOne.position.x + 0.605F - 0.1F,
						this.game.playerOne.position.y - 1.625F + 0.28F,
						0.44F, 0.27F, 5.0F,
						BadmintonAssets.levelButton1,
						this.game.spriteAlpha);
			}
		} else {
			// Type 2 is the odd integer x pose; the shadow is drawn first so both marks overlap
			// it.
			if (SaveData.shopItemA == 1) {
				this.drawer.drawSprite(
						this.game.playerOne.position.x - 0.605F + 0.22F,
						this.game.playerOne.position.y - 1.625F + 0.26F, 0.44F,
						0.18F, BadmintonAssets.shadowMark,
						this.game.spriteAlpha);
				this.drawer.drawSprite(
						this.game.playerOne.position.x - 0.605F + 0.38F,
						this.game.playerOne.position.y - 1.625F + 0.28F,
						0.44F, 0.27F, -9.0F,
						BadmintonAssets.levelButton2,
						this.game.spriteAlpha);
				this.drawer.drawSprite(
						this.game.playerOne.position.x + 0.605F - 0.05F,
						this.game.playerOne.position.y - 1.625F + 0.365F,
						0.44F, 0.27F, 5.0F,
						BadmintonAssets.levelButton2,
						this.game.spriteAlpha);
			} else if (SaveData.shopItemA == 2) {
				this.drawer.drawSprite(
						this.game.playerOne.position.x - 0.605F + 0.22F,
						this.game.playerOne.position.y - 1.625F + 0.26F, 0.44F,
						0.18F, BadmintonAssets.shadowMark,
						this.game.spriteAlpha);
				this.drawer.drawSprite(
						this.game.playerOne.position.x - 0.605F + 0.38F,
						this.game.playerOne.position.y - 1.625F + 0.28F,
						0.44F, 0.27F, -9.0F,
						BadmintonAssets.levelButton3,
						this.game.spriteAlpha);
				this.drawer.drawSprite(
						this.game.playerOne.position.x + 0.605F - 0.05F,
						this.game.playerOne.position.y - 1.625F + 0.365F,
						0.44F, 0.27F, 5.0F,
						BadmintonAssets.levelButton3,
						this.game.spriteAlpha);
			} else if (SaveData.shopItemA == 3) {
				this.drawer.drawSprite(
						this.game.playerOne.position.x - 0.605F + 0.22F,
						this.game.playerOne.position.y - 1.625F + 0.26F, 0.44F,
						0.18F, BadmintonAssets.shadowMark,
						this.game.spriteAlpha);
				this.drawer.drawSprite(
						this.game.playerOne.position.x - 0.605F + 0.38F,
						this.game.playerOne.position.y - 1.625F + 0.28F,
						0.44F, 0.27F, -9.0F,
						BadmintonAssets.levelButton4,
						this.game.spriteAlpha);
				this.drawer.drawSprite(
						this.game.playerOne.position.x + 0.605F - 0.05F,
						this.game.playerOne.position.y - 1.625F + 0.365F,
						0.44F, 0.27F, 5.0F,
						BadmintonAssets.levelButton4,
						this.game.spriteAlpha);
			} else if (SaveData.shopItemA == 4) {
				this.drawer.drawSprite(
						this.game.playerOne.position.x - 0.605F + 0.22F,
						this.game.playerOne.position.y - 1.625F + 0.26F, 0.44F,
						0.18F, BadmintonAssets.shadowMark,
						this.game.spriteAlpha);
				this.drawer.drawSprite(
						this.game.playerOne.position.x - 0.605F + 0.38F,
						this.game.playerOne.position.y - 1.625F + 0.28F,
						0.44F, 0.27F, -9.0F,
						BadmintonAssets.levelButton1,
						this.game.spriteAlpha);
				this.drawer.drawSprite(
						this.game.playerOne.position.x + 0.605F - 0.05F,
						this.game.playerOne.position.y - 1.625F + 0.365F,
						0.44F, 0.27F, 5.0F,
						BadmintonAssets.levelButton1,
						this.game.spriteAlpha);
			}
		}
	}

	/**
	 * Draws one marker near the card top, with SaveData.shopItemB picking one of three textures;
	 * the negative width mirrors it horizontally.
	 */
	public void drawSideMarker() {
		if (SaveData.shopItemB == 1) {
			this.drawer.drawSprite(
					this.game.playerOne.position.x - 0.12F,
					this.game.playerOne.position.y + 1.625F - 0.16F,
					-1.148F, 0.6F, 4.0F,
					BadmintonAssets.menuOptionTop,
					this.game.spriteAlpha);
		} else if (SaveData.shopItemB == 2) {
			this.drawer
					.drawSprite(this.game.playerOne.position.x
							- 0.12F,
							this.game.playerOne.position.y + 1.625F - 0.16F,
							-1.148F, 0.6F, 4.0F,
							BadmintonAssets.menuOptionMiddle,
							this.game.spriteAlpha);
		} else if (SaveData.shopItemB == 3) {
			this.drawer.drawSprite(
					this.game.playerOne.position.x - 0.12F,
					this.game.playerOne.position.y + 1.625F - 0.16F,
					-1.148F, 0.6F, 4.0F,
					BadmintonAssets.menuOptionLeft,
					this.game.spriteAlpha);
		}
	}

	/**
	 * Draws an icon 0.1 above the card top, since 1.625 is half the 3.25 card height, with
	 * SaveData.shopStock 1 to 3 picking the texture.
	 */
	public void drawServeMarker() {
		if (SaveData.shopStock == 1) {
			this.drawer.drawSprite(
					this.game.playerOne.position.x - 0.28F,
					this.game.playerOne.position.y + 1.625F + 0.1F,
					-0.25F, 0.45F, 15.0F,
					BadmintonAssets.hudIcon1,
					this.game.spriteAlpha);
		} else if (SaveData.shopStock == 2) {
			this.drawer.drawSprite(
					this.game.playerOne.position.x - 0.28F,
					this.game.playerOne.position.y + 1.625F + 0.1F,
					-0.25F, 0.45F, 15.0F,
					BadmintonAssets.hudIcon2,
					this.game.spriteAlpha);
		} else if (SaveData.shopStock == 3) {
			this.drawer.drawSprite(
					this.game.playerOne.position.x - 0.28F,
					this.game.playerOne.position.y + 1.625F + 0.1F,
					-0.25F, 0.45F, 15.0F,
					BadmintonAssets.hudIcon3,
					this.game.spriteAlpha);
		}
	}

	/**
	 * Draws player one back to front: racket layers, then the body card, then the score marks,
	 * side marker, highlight and serve marker on top.
	 */
	public void drawPlayerOne() {
		if (this.game.playerOne.swingState == 2
				|| this.game.playerOne.swingState == 1) {
			// Size and offset grow with angle + 70; at angle 30 that term is 100, so y rises by
			// 0.5, width is 2.85 × 1.21 = 3.4485 and height is 1.75 × -2.1666665 ≈ -3.79.
			this.drawer.drawSprite(
					this.game.playerOne.position.x + 0.42F,
					this.game.playerOne.position.y + 0.14F
							+ (this.game.playerOne.angle + 70) * 0.005F,
					(2.65F + (this.game.playerOne.angle + 70) * 0.002F)
							* (1.21F),
					(1.55F + (this.game.playerOne.angle + 70) * 0.002F)
							* (-2.1666665F),
					this.game.playerOne.angle + 90,
					BadmintonAssets.mascotImage,
					this.game.spriteAlpha);
		} else if (this.game.playerOne.swingState == 1
				|| this.game.playerOne.swingState == 0) {
			// Reached for swingState 0, since 1 and 2 are handled above; draws the pole at
			// targetAngle, then the racket at angle.
			this.drawer.drawSprite(
					this.game.playerOne.position.x + 0.16F,
					this.game.playerOne.position.y + 0.4F, 0.28809527F,
					2.4375F, this.game.playerOne.targetAngle + 90,
					BadmintonAssets.poleImage,
					this.game.spriteAlpha);
			this.drawer.drawSprite(
					this.game.playerOne.position.x + 0.668F
							+ 0.16F,
					this.game.playerOne.position.y
							+ 0.791F
							+ (115 - this.game.playerOne.angle)
							* 0.001F,
					3.388F,
					-3.6833332F,
					this.game.playerOne.angle + 90,
					BadmintonAssets.mascotImage,
					this.game.spriteAlpha);
		}
		// Moving since lastX alternates cards by the parity of the truncated x; x 4.7 gives 4 and
		// the left card with marks type 0, while x 5.2 gives 5 and the right card with type 2.
		if (this.game.playerOne.lastX != this.game.playerOne.position.x) {
			if ((int) this.game.playerOne.position.x % 2 == 0) {
				this.drawer.drawSprite(
						this.game.playerOne.position.x,
						this.game.playerOne.position.y, 1.21F,
						3.25F,
						BadmintonAssets.playerCardLeft,
						this.game.spriteAlpha);
				drawScoreMarks(0);
			} else {
				this.drawer.drawSprite(
						this.game.playerOne.position.x,
						this.game.playerOne.position.y, 1.21F,
						3.25F,
						BadmintonAssets.playerCardRight,
						this.game.spriteAlpha);
				drawScoreMarks(2);
			}
		} else {
			this.drawer.drawSprite(
					this.game.playerOne.position.x,
					this.game.playerOne.position.y, 1.21F,
					3.25F,
					BadmintonAssets.sidePanelRight,
					this.game.spriteAlpha);
			// Standing still uses the side panel and marks type 1, whatever x is.
			drawScoreMarks(1);
		}
		// Accessories come after the card so they draw over it.
		drawSideMarker();
		drawHighlight();
		drawServeMarker();
	}

	/**
	 * Rotates the shuttle by velocity.angle() - 270; moving straight right, angle 0, gives -270,
	 * the same as 90.
	 */
	public void drawBirdie() {

		// Shuttle rotated in direction of travel
		if (this.game.shuttle.velocity.x > 0f) {
			this.drawer.drawSprite(
					this.game.shuttle.position.x,
					this.game.shuttle.position.y, 0.32F,
					0.42F, this.game.shuttle.velocity.angle() - 90 - 180,
					BadmintonAssets.optionPrev,
					this.game.spriteAlpha);
		} else if (this.game.shuttle.velocity.x < 0f) {
			this.drawer.drawSprite(
					this.game.shuttle.position.x,
					this.game.shuttle.position.y, 0.32F,
					0.42F, this.game.shuttle.velocity.angle() - 90 - 180,
					BadmintonAssets.optionPrev,
					this.game.spriteAlpha);
		} else {
			// Zero x velocity draws it unrotated even when it still moves vertically.
			this.drawer.drawSprite(
					this.game.shuttle.position.x,
					this.game.shuttle.position.y, 0.32F,
					0.42F,
					BadmintonAssets.optionPrev,
					this.game.spriteAlpha);
		}
	}

	// Animate Opponent
	public void drawPlayerTwo() {

		// Mirrors player one with negative widths and subtracted offsets, but draws the body
		// before the racket, and the parity mapping is swapped, with even x taking the right card.
		if (this.game.playerTwo.lastX != this.game.playerTwo.position.x) {
			if ((int) this.game.playerTwo.position.x % 2 == 0) {
				this.drawer.drawSprite(
						this.game.playerTwo.position.x,
						this.game.playerTwo.position.y, -1.21F,
						3.25F,
						BadmintonAssets.playerCardRight,
						this.game.spriteAlpha);
			} else {
				this.drawer.drawSprite(
						this.game.playerTwo.position.x,
						this.game.playerTwo.position.y, -1.21F,
						3.25F,
						BadmintonAssets.playerCardLeft,
						this.game.spriteAlpha);
			}
		} else {
			this.drawer.drawSprite(
					this.game.playerTwo.position.x,
					this.game.playerTwo.position.y, -1.21F,
					3.25F,
					BadmintonAssets.sidePanelRight,
					this.game.spriteAlpha);
		}

		if (this.game.playerTwo.swingState == 2
				|| this.game.playerTwo.swingState == 1) {
			// 180 - angle mirrors the angle term so that player two at 180 - a matches player one
			// at a; angle 250 gives 0, the smallest size.
			this.drawer.drawSprite(
					this.game.playerTwo.position.x - 0.42F,
					this.game.playerTwo.position.y + 0.14F
							+ (180 - this.game.playerTwo.angle + 70) * 0.005F,
					(2.65F + (180 - this.game.playerTwo.angle + 70) * 0.002F)
							* (-1.21F),
					(1.55F + (180 - this.game.playerTwo.angle + 70) * 0.002F)
							* (-2.1666665F),
					this.game.playerTwo.angle + 90,
					BadmintonAssets.mascotImage,
					this.game.spriteAlpha);
		} else if (this.game.playerTwo.swingState == 1
				|| this.game.playerTwo.swingState == 0) {
			this.drawer.drawSprite(
					this.game.playerTwo.position.x - 0.16F,
					this.game.playerTwo.position.y + 0.4F, -0.28809527F,
					2.4375F, this.game.playerTwo.targetAngle + 90,
					BadmintonAssets.poleImage,
					this.game.spriteAlpha);
			// The offset (angle - 65) × 0.001 equals player one's (115 - angle) × 0.001 at the
			// mirrored angle, because 65 + 115 = 180.
			this.drawer.drawSprite(
					this.game.playerTwo.position.x - 0.668F
							- 0.16F,
					this.game.playerTwo.position.y
							+ 0.791F
							+ (this.game.playerTwo.angle - 65)
							* 0.001F, -3.388F,
					-3.6833332F,
					this.game.playerTwo.angle + 90,
					BadmintonAssets.mascotImage,
					this.game.spriteAlpha);
		}
	}

	/**
	 * Everything between beginBatch and endBatch is drawn in call order, so later calls cover
	 * earlier ones.
	 */
	public void render() {

		gl = this.glView.getGL();

		// Enable alpha blending
		gl.glEnable(GL10.GL_BLEND);
		// Standard alpha blending, src × a + dst × (1 − a), which makes spriteAlpha and the text
		// alpha take effect.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Begin a batch on the shared sprite sheet
		this.drawer.beginBatch(BadmintonAssets.myItemsSheet);

		// Upper and lower backdrop halves
		this.drawer.drawSprite(6f + cameraX, 4.6f,
				12.5f, 6.8f,
				BadmintonAssets.serveTarget);
		// Two halves 6.8 tall centred at 4.6 and 11.4 meet at y 8 and cover 1.2 to 14.8; they are
		// 12.5 wide and centred on the camera, so they scroll with it.
		this.drawer.drawSprite(6f + cameraX, 11.4f,
				12.5f, 6.8f,
				BadmintonAssets.serveTarget);

		// Player Obstacles
		if (this.game.Indicator.active != 0) {
			// With liveCount 0 one sprite is drawn at the indicator's own bounds, rotated 90;
			// otherwise the first liveCount entries of positions are drawn small at 45 degrees, so
			// the array must hold that many.
			if (this.game.Indicator.liveCount == 0) {
				this.drawer
						.drawSprite(cameraX
								+ this.game.Indicator.position.x,
								this.game.Indicator.position.y,
								this.game.Indicator.bounds.width,
								this.game.Indicator.bounds.height, 90,
								BadmintonAssets.toggleOnSmall);
			} else {
				i = 0;
				while (i < this.game.Indicator.liveCount) {
					this.drawer.drawSprite(
							cameraX
									+ this.game.Indicator.positions[i].x,
							this.game.Indicator.positions[i].y, 0.28f,
							0.26f, 45,
							BadmintonAssets.toggleOnSmall);
					i++;
				}
			}
		}
		if (this.game.roundFlag.active != 0) {
			// Same rule as the indicator above, for roundFlag.
			if (this.game.roundFlag.liveCount == 0) {
				this.drawer
						.drawSprite(cameraX
								+ this.game.roundFlag.position.x,
								this.game.roundFlag.position.y,
								this.game.roundFlag.bounds.width,
								this.game.roundFlag.bounds.height, 90,
								BadmintonAssets.toggleOnSmall);
			} else {
				i = 0;
				while (i < this.game.roundFlag.liveCount) {
					this.drawer.drawSprite(
							cameraX
									+ this.game.roundFlag.positions[i].x,
							this.game.roundFlag.positions[i].y, 0.28f,
							0.26f, 45,
							BadmintonAssets.toggleOnSmall);
					i++;
				}
			}
		}

		// Opponent Obstacles
		if (this.game.sprayLeft.state != 0) {
			// Unlike the two above, there is no single-sprite case; count entries of positions are
			// drawn while state is non-zero, and none when count is 0.
			i = 0;
			while (i < this.game.sprayLeft.count) {
				this.drawer
						.drawSprite(cameraX
								+ this.game.sprayLeft.positions[i].x,
								this.game.sprayLeft.positions[i].y, 0.28f,
								0.26f, 45,
								BadmintonAssets.toggleOnSmall);
				i++;
			}
		}
		if (this.game.sprayRight.state != 0) {
			// Same rule as sprayLeft.
			i = 0;
			while (i < this.game.sprayRight.count) {
				this.drawer
						.drawSprite(cameraX
								+ this.game.sprayRight.positions[i].x,
								this.game.sprayRight.positions[i].y, 0.28f,
								0.26f, 45,
								BadmintonAssets.toggleOnSmall);
				i++;
			}
		}

		// screenState 2 hides both players, the shuttle and the bar, while the backdrop, obstacles
		// and text still draw.
		if (this.game.screenState != 2) {

			drawPlayerOne();

			drawPlayerTwo();

			drawBirdie();

			// Vertical bar, shifted left when viewMode is -1
			if (game.viewMode == -1) {
				// The bar sits at 10 - progressOffset in world x, half a unit further left in
				// viewMode -1; an offset of 2 puts it at 8, or 7.5.
				drawer.drawSprite(
						10f
								- this.game.progressOffset
								- 0.5f,
						3f, 0.17f, 4.42f,
						BadmintonAssets.sliderTrack,
						this.game.spriteAlpha);
			} else {
				drawer.drawSprite(
						10f
								- this.game.progressOffset,
						3f, 0.17f, 4.42f,
						BadmintonAssets.sliderTrack,
						this.game.spriteAlpha);
			}
		}

		// Enlarge while the object is moving
		if ((this.game.movingObject.velocity.x != 0f
				|| this.game.movingObject.velocity.y != 0f)
				&& this.game.viewMode != -1) {
			scale = 1.2F;
		}

		// Row of markers
		if (game.viewMode != -1
				&& this.game.screenState != 2
				&& this.game.overlayMode == 0) {
			// Twenty markers at world x 0, 5 and so on up to 95, at y 1, so only those inside the
			// current view appear.
			i = 0;
			while (i < 20) {
				this.drawer.drawSprite(i * 5, 1f, 0.7f, 0.7f,
						BadmintonAssets.cursorIcon);
				i++;
			}
		}

		// Score popup
		if (this.game.scorePopup.visible != 0) {
			// sign 0 shows "-1" and any other value "+1", placed 1.2 right of the anchor at half
			// the popup width.
			if (this.game.scorePopup.sign == 0) {
				BadmintonAssets.playerAnimation.drawText(
						this.drawer, "-1", this.game.popupAnchor.position.x
								+ 1.2f,
						this.game.popupAnchor.position.y,
						this.game.scorePopup.width / 2.0f,
						this.game.scorePopup.height);
			} else {
				BadmintonAssets.playerAnimation.drawText(
						this.drawer, "+1", this.game.popupAnchor.position.x
								+ 1.2f,
						this.game.popupAnchor.position.y,
						this.game.scorePopup.width / 2.0f,
						this.game.scorePopup.height);
			}
		}

		// Floating text
		if (this.game.EffectTimer.state != 0) {
			// Style 0 places text in world x; style 1 switches font and halves the size; other
			// styles keep full size; both of the latter add cameraX.
			if (this.game.EffectTimer.style == 0) {
				BadmintonAssets.playerAnimation.drawText(
						this.drawer, this.game.EffectTimer.text,
						this.game.EffectTimer.position.x,
						this.game.EffectTimer.position.y,
						this.game.EffectTimer.widthFactor, this.game.EffectTimer.heightFactor,
						this.game.EffectTimer.alpha);
			} else if (this.game.EffectTimer.style == 1) {
				BadmintonAssets.shuttleAnimation.drawText(
						this.drawer, this.game.EffectTimer.text,
						cameraX
								+ this.game.EffectTimer.position.x,
						this.game.EffectTimer.position.y, this.game.EffectTimer.widthFactor * 0.5f,
						this.game.EffectTimer.heightFactor * 0.5f,
						this.game.EffectTimer.alpha);
			} else {
				BadmintonAssets.playerAnimation.drawText(
						this.drawer, this.game.EffectTimer.text,
						cameraX
								+ this.game.EffectTimer.position.x,
						this.game.EffectTimer.position.y, this.game.EffectTimer.widthFactor,
						this.game.EffectTimer.heightFactor,
						this.game.EffectTimer.alpha);
			}
		}

		// Edge markers
		if (this.game.overlayMode == 0) {
			// Fixed world x -7 and 27, so they show only when the camera scrolls near those ends.
			this.drawer.drawSprite(-7f, 2f, 0.25f, 1.6f,
					BadmintonAssets.cursorIcon);
			this.drawer.drawSprite(27f, 2f, 0.25f, 1.6f,
					BadmintonAssets.cursorIcon);
		}

		// Bottom strip
		this.drawer.drawSprite(
				cameraX + 6.0f, 0.6f, 12.5f,
				1.2f, BadmintonAssets.cursorIcon);

		// Flush the batch
		this.drawer.endBatch();

		// Disable blending
		gl.glDisable(GL10.GL_BLEND);
	}
}
