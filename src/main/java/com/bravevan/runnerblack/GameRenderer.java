/*
 * Draws one frame of the running game from the shared RunnerGame state, using a sprite batch
 * passed in by the caller and a camera built on the given surface. updateCamera is the entry
 * point: it places the camera ahead of the player, sets viewX to camera x minus 6, applies the
 * camera and then calls render. Inside one beginBatch/endBatch pair, render draws the backdrop,
 * spin markers, shooters, emitters, the jump hint, the player body with its overlay from
 * drawPlayer, the platforms or a ground strip, and a -1 or +1 label. Draw order sets layering.
 * drawSegments also writes each platform into state.currentPlatform as it goes.
 */
package com.bravevan.runnerblack;

import android.opengl.GLES10;

import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.gl.TextureRegion;
import com.game.framework.core.impl.GLSurface;
import com.game.framework.core.math.Vector2;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class GameRenderer 
{
	/**
	 * Camera x minus 6. render adds 6 back to center full-width sprites on the camera.
	 */
	float viewX;
	GLSurface engine;
	GL10 gl;
	SpriteBatch batch;
	Camera camera;
	
	
	Vector2 position;

	
	/**
	 * Shared loop counter used by render and drawSegments; drawSegments runs only after render's
	 * own loops have finished.
	 */
	int index;
	Random random;
	RunnerGame state;
	
	float baseOffset;
	float alphaAdjust;
	float velocityY;

	/**
	 * Chosen on each drawPlayer call from capCount; if no branch matches, it keeps the previous
	 * call's value.
	 */
	TextureRegion texture;
	
	public GameRenderer(GLSurface engineStored, SpriteBatch batchStored, RunnerGame stateStored)
	{
		 baseOffset = 3;
		 alphaAdjust = 0;
		 velocityY = 0;
		
		this.engine = engineStored;
		this.state = stateStored;
		// Camera view of 12 by 8 world units on the given surface; the batch is the caller's, not
		// created here.
		this.camera = new Camera(engine, 12, 8);
	
		this.batch = batchStored;
		this.random = new Random();
		this.viewX = 0;
		
		this.position = new Vector2(0,0);
	}
	
	public void updateCamera()
	{
		// Any jumpMode other than -1 puts the camera 3 units ahead of the player, and -1 puts it 4
		// ahead. For example, with player x 10, jumpMode 0 gives camera x 13 and viewX 7, while
		// jumpMode -1 gives camera x 14 and viewX 8.
		if (this.state.jumpMode != -1)
		{
			this.camera.position.x = this.state.player.position.x+3;
		}
		
		else
		{
			this.camera.position.x = this.state.player.position.x+4;
		}
		
		
		this.camera.apply();
		
		this.viewX = this.camera.position.x-6;
		
		// render relies on the camera applied and viewX updated just above, so per-frame drawing
		// should go through updateCamera.
		render();
	}
	
	public void drawSegments()
	{

		// The list size is read on every pass. After the loop currentPlatform holds the last
		// platform, or is left as it was if the list is empty.
		for (this.index=0; this.index<this.state.platforms.size(); this.index++)
		{
			this.state.currentPlatform = this.state.platforms.get(this.index);
			this.batch.drawSprite(this.state.currentPlatform.position.x, this.state.currentPlatform.position.y, this.state.currentPlatform.width, this.state.currentPlatform.height, Audio.chevronIcon);
		}
	}
	
	public void drawPlayer()
	{
		// capCount 0 draws no overlay; 1, 2 and any value of 3 or more each pick a different
		// texture.
		if (GameSettings.capCount == 0)
		{
			return;
		}
		
		if (GameSettings.capCount == 1)
		{
			this.texture = Audio.menuItemUp;
		}
		
		if (GameSettings.capCount == 2)
		{
			this.texture = Audio.menuItemDown;
		}
		
		if (GameSettings.capCount >= 3)
		{
			this.texture = Audio.menuItemLeft;
		}

		
		// There are three poses: standing still (rotation 5), moving with a per-frame offset
		// (rotation -15), and jumping (rotation 10).
		if (this.state.player.jumping == 0)
		{
			if (this.state.player.velocity.x == 0 && this.state.player.velocity.y == 0)
			{
				// 7.25f/145f equals 0.05, so the y offset works out to 0.8 - 0.16494846 - 0.05,
				// about 0.585.
				batch.drawSprite(this.state.player.position.x+0.030684931f, this.state.player.position.y+0.8f-0.16494846f-(7.25f/145f), -0.29f, 0.155f, 5.0f, this.texture);
			}
			
			else
			{
				// The offset depends on the current animation frame
				if (this.state.player.column == 0)
				{
					batch.drawSprite(this.state.player.position.x+0.175f, this.state.player.position.y+0.8f-0.18390806f, -0.3f, 0.16f, -15.0f, this.texture);
				}
				
				else if (this.state.player.column == 1)
				{
					batch.drawSprite(this.state.player.position.x+0.16231884f, this.state.player.position.y+0.8f-0.20779222f, -0.3f, 0.16f, -15.0f, this.texture);
				}
				
				else if (this.state.player.column == 2)
				{
					batch.drawSprite(this.state.player.position.x+0.16231884f, this.state.player.position.y+0.8f-0.21621622f, -0.3f, 0.16f, -15.0f, this.texture);
				}
				
				else if (this.state.player.column == 3 || this.state.player.column == 4)
				{
					// Frames 3 and 4 share one offset.
					batch.drawSprite(this.state.player.position.x+0.16231884f, this.state.player.position.y+0.8f-0.21333334f, -0.3f, 0.16f, -15.0f, this.texture);
				}
				
				else if (this.state.player.column == 5)
				{
					batch.drawSprite(this.state.player.position.x+0.16716419f, this.state.player.position.y+0.8f-0.19047621f, -0.3f, 0.16f, -15.0f, this.texture);
				}
				
				else if (this.state.player.column == 6)
				{
					batch.drawSprite(this.state.player.position.x+0.175f, this.state.player.position.y+0.8f-0.16f, -0.3f, 0.16f, -15.0f, this.texture);
				}
				
				else if (this.state.player.column == 7)
				{
					batch.drawSprite(this.state.player.position.x+0.1723077f, this.state.player.position.y+0.8f-0.14814815f, -0.3f, 0.16f, -15.0f, this.texture);
				}
				
				else if (this.state.player.column == 8)
				{
					// 28/160.0f equals 0.175, the same x offset used by frames 0, 6, 18 and 19.
					batch.drawSprite(this.state.player.position.x+(28/160.0f), this.state.player.position.y+0.8f-0.125f, -0.3f, 0.16f, -15.0f, this.texture);
				}
				
				else if (this.state.player.column == 9)
				{
					batch.drawSprite(this.state.player.position.x+0.16716419f, this.state.player.position.y+0.8f-0.13114755f, -0.3f, 0.16f, -15.0f, this.texture);
				}

				else if (this.state.player.column == 10)
				{
					batch.drawSprite(this.state.player.position.x+0.16969697f, this.state.player.position.y+0.8f-0.12903227f, -0.3f, 0.16f, -15.0f, this.texture);
				}
				
				else if (this.state.player.column == 11)
				{
					batch.drawSprite(this.state.player.position.x+0.16470587f, this.state.player.position.y+0.8f-0.1509434f, -0.3f, 0.16f, -15.0f, this.texture);
				}
				
				else if (this.state.player.column == 12)
				{
					// 36/225.0f equals 0.16, the same y reduction used by frames 6, 23 and 27.
					batch.drawSprite(this.state.player.position.x+0.15555556f, this.state.player.position.y+0.8f-(36/225.0f), -0.3f, 0.16f, -15.0f, this.texture);
				}
				
				else if (this.state.player.column == 13)
				{
					batch.drawSprite(this.state.player.position.x+0.15555556f, this.state.player.position.y+0.8f-0.17021278f, -0.3f, 0.16f, -15.0f, this.texture);
				}
				
				else if (this.state.player.column == 14)
				{
					batch.drawSprite(this.state.player.position.x+0.15774648f, this.state.player.position.y+0.8f-0.18390806f, -0.3f, 0.16f, -15.0f, this.texture);
				}

				else if (this.state.player.column == 15)
				{
					batch.drawSprite(this.state.player.position.x+0.15555556f, this.state.player.position.y+0.8f-0.19512196f, -0.3f, 0.16f, -15.0f, this.texture);
				}

				else if (this.state.player.column == 16)
				{
					batch.drawSprite(this.state.player.position.x+0.15774648f, this.state.player.position.y+0.8f-0.2f, -0.3f, 0.16f, -15.0f, this.texture);
				}

				else if (this.state.player.column == 17)
				{
					batch.drawSprite(this.state.player.position.x+0.16470587f, this.state.player.position.y+0.8f-0.21052632f, -0.3f, 0.16f, -15.0f, this.texture);
				}
				
				else if (this.state.player.column == 18 || this.state.player.column == 19)
				{
					// Frames 18 and 19 share one offset.
					batch.drawSprite(this.state.player.position.x+(28/160.0f), this.state.player.position.y+0.8f-0.21621622f, -0.3f, 0.16f, -15.0f, this.texture);
				}
				
				else if (this.state.player.column == 20)
				{
					batch.drawSprite(this.state.player.position.x+0.16716419f, this.state.player.position.y+0.8f-0.20512821f, -0.3f, 0.16f, -15.0f, this.texture);
				}
				
				else if (this.state.player.column == 21)
				{
					batch.drawSprite(this.state.player.position.x+0.1723077f, this.state.player.position.y+0.8f-0.18390806f, -0.3f, 0.16f, -15.0f, this.texture);
				}

				else if (this.state.player.column == 22)
				{
					batch.drawSprite(this.state.player.position.x+0.18360656f, this.state.player.position.y+0.8f-0.1797753f, -0.3f, 0.16f, -15.0f, this.texture);
				}
				
				else if (this.state.player.column == 23)
				{
					batch.drawSprite(this.state.player.position.x+0.18064517f, this.state.player.position.y+0.8f-0.16f, -0.3f, 0.16f, -15.0f, this.texture);
				}

				else if (this.state.player.column == 24)
				{
					batch.drawSprite(this.state.player.position.x+0.18064517f, this.state.player.position.y+0.8f-0.14814815f, -0.3f, 0.16f, -15.0f, this.texture);
				}
				
				else if (this.state.player.column == 25)
				{
					batch.drawSprite(this.state.player.position.x+0.1723077f, this.state.player.position.y+0.8f-0.14814815f, -0.3f, 0.16f, -15.0f, this.texture);
				}
				
				else if (this.state.player.column == 26)
				{
					batch.drawSprite(this.state.player.position.x+0.18064517f, this.state.player.position.y+0.8f-0.14814815f, -0.3f, 0.16f, -15.0f, this.texture);
				}
				
				else if (this.state.player.column == 27)
				{
					batch.drawSprite(this.state.player.position.x+0.18360656f, this.state.player.position.y+0.8f-0.16f, -0.3f, 0.16f, -15.0f, this.texture);
				}
				
				else if (this.state.player.column == 28)
				{
					batch.drawSprite(this.state.player.position.x+0.18064517f, this.state.player.position.y+0.8f-0.19047621f, -0.3f, 0.16f, -15.0f, this.texture);
				}
				
				else if (this.state.player.column == 29)
				{
					// Column 29 is the last case; a moving player whose column is outside 0 to 29
					// gets no overlay.
					batch.drawSprite(this.state.player.position.x+0.16969697f, this.state.player.position.y+0.8f-0.2f, -0.3f, 0.16f, -15.0f, this.texture);
				}
			}
		}

		else
		{
			// The jumping pose uses one fixed offset whatever the frame column.
			batch.drawSprite(this.state.player.position.x+0.08296296f, this.state.player.position.y+0.8f-0.18604651f, -0.29f, 0.155f, 10.0f, this.texture);
		}

	}
	
	public void render()
	{
		this.gl = this.engine.getGL();
		
		GLES10.glEnable(GL10.GL_BLEND);
		GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// Every sprite and text call up to endBatch draws from mainTexture.
		this.batch.beginBatch(Audio.mainTexture);

		// playMode 0 draws a full 12 by 8 backdrop centered on the view; any other mode draws a
		// shorter one centered 4.6 up.
		if (GameScreen.instance.playMode == 0)
			this.batch.drawSprite(this.viewX+6, 4, 12, 8, Audio.characterFrame);
		
		else
			this.batch.drawSprite(this.viewX+6, 4.6f, 12, 6.8f, Audio.closeButton);
		
		// Spin markers appear only while spinSpeed is nonzero, outcome and endState are both 0,
		// and trialActive is set.
		if (this.state.spinSpeed != 0)
		{
			if (this.state.outcome == 0 && this.state.endState == 0)
			{
				if (GameSettings.trialActive)
				{
					// Eight passes draw 15 markers, from spinTarget-7 to spinTarget+7; index 0 is
					// drawn only once so the marker at spinTarget is not doubled.
					for (this.index=0; this.index<8; this.index++)
					{
						if (this.state.spinSpeed > 0)
						{
							// The sign of the height follows spinSpeed, +0.5 when positive and
							// -0.5 otherwise; x is a fixed world 2.4, not offset by viewX.
							this.batch.drawSprite(2.4f, this.state.spinTarget+this.index, 0.3f, 0.5f, Audio.pauseIcon, 0.15f);
							
							if (this.index != 0)
							{
								this.batch.drawSprite(2.4f, this.state.spinTarget-this.index, 0.3f, 0.5f, Audio.pauseIcon, 0.15f);
							}
						}
						
						else
						{
							this.batch.drawSprite(2.4f, this.state.spinTarget+this.index, 0.3f, -0.5f, Audio.pauseIcon, 0.15f);
							
							if (this.index != 0)
							{
								this.batch.drawSprite(2.4f, this.state.spinTarget-this.index, 0.3f, -0.5f, Audio.pauseIcon, 0.15f);
							}
						}
					}
				}
			}
		}
		
		// A shooter with no points is drawn as one sprite sized by its bounds and rotated 90;
		// otherwise each of its points gets one small sprite.
		if (this.state.leftShooter.active != 0)
		{
			if (this.state.leftShooter.pointCount == 0)
			{
				this.batch.drawSprite(this.state.leftShooter.position.x, this.state.leftShooter.position.y, this.state.leftShooter.bounds.width, this.state.leftShooter.bounds.height, 90, Audio.particleSprite);
			}
			
			else
			{
				for (this.index=0; this.index<this.state.leftShooter.pointCount; this.index++)
				{		
					this.batch.drawSprite(this.state.leftShooter.points[this.index].x, this.state.leftShooter.points[this.index].y, 0.28f, 0.26f, 45, Audio.particleSprite);
				}
			}
		}
		
		if (this.state.rightShooter.active != 0)
		{
			if (this.state.rightShooter.pointCount == 0)
			{
				this.batch.drawSprite(this.state.rightShooter.position.x, this.state.rightShooter.position.y, this.state.rightShooter.bounds.width, this.state.rightShooter.bounds.height, 90, Audio.particleSprite);
			}
			
			else
			{
				for (this.index=0; this.index<this.state.rightShooter.pointCount; this.index++)
				{		
					this.batch.drawSprite(this.state.rightShooter.points[this.index].x, this.state.rightShooter.points[this.index].y, 0.28f, 0.26f, 45, Audio.particleSprite);
				}
			}
		}
		
		// An emitter is drawn only while its state is nonzero, as one small sprite for each of its
		// first count positions.
		if (this.state.leftEmitter.state != 0)
		{
			for (this.index=0; this.index<this.state.leftEmitter.count; this.index++)
			{		
				this.batch.drawSprite(this.state.leftEmitter.positions[this.index].x, this.state.leftEmitter.positions[this.index].y, 0.28f, 0.26f, 45, Audio.particleSprite);
			}
		}

		if (this.state.rightEmitter.state != 0)
		{
			for (this.index=0; this.index<this.state.rightEmitter.count; this.index++)
			{		
				this.batch.drawSprite(this.state.rightEmitter.positions[this.index].x, this.state.rightEmitter.positions[this.index].y, 0.28f, 0.26f, 45, Audio.particleSprite);
			}
		}		

		
		// The hint needs both state.jumping equal to 1 and vibrationEnabled set.
		if (this.state.jumping == 1)
		{			
			if (GameSettings.vibrationEnabled)
			{
				// The banner fades as fadeAlpha grows: a timer of 0.25 gives alpha 0.75.
				this.batch.drawSprite(this.state.player.position.x+0.5f, this.state.player.position.y+0.8f+1.5f, 4.55f, 0.45f, Audio.chevronIcon, 1-this.state.fadeAlpha);
				// The text starts at player x - 2.16 + 0.5 + 0.09, which is player x - 1.57, on
				// the same row as the banner, 2.3 above the player.
				Audio.smallFont.drawText(this.batch, "LONG PRESS FOR LONG JUMP", (this.state.player.position.x-2.160f)+0.5f+0.09f, this.state.player.position.y+0.8f+1.5f, 0.18f, 0.3f, 1-this.state.fadeAlpha);
			}
		}
		
		// endState 2 skips the player and the platforms and draws only the ground strip.
		if (this.state.endState != 2)
		{
			if (this.state.player.landed == 0)
			{
				if (this.state.player.jumping == 0)
				{
					if (this.state.player.velocity.x == 0 && this.state.player.velocity.y == 0)
					{
						// tilesA[31] is the standing frame, [30] the jumping frame and [column]
						// the moving frame, so column must be a valid index into tilesA.
						this.batch.drawSprite(this.state.player.position.x, this.state.player.position.y-0.15f, 1.12f, 1.6f, Audio.tilesA[31]);
					}
					
					else
					{
						this.batch.drawSprite(this.state.player.position.x, this.state.player.position.y-0.1f, 1.12f, 1.6f, Audio.tilesA[this.state.player.column]);
					}
				}
				
				else
				{
					this.batch.drawSprite(this.state.player.position.x, this.state.player.position.y-0.1f, 1.12f, 1.6f, Audio.tilesA[30]);
				}
				
				// Called after the body sprite so its overlay lies on top; it checks the player's
				// jumping and velocity again on its own.
				drawPlayer();
			}
		
			// jumpMode -1 swaps the platform list for one ground strip, 12 wide and 1.2 tall,
			// centered 0.6 up across the view.
			if (this.state.jumpMode != -1)
			{
				drawSegments();
			}
			
			else
			{
				this.batch.drawSprite(this.viewX+6-0, 0.6f, 12, 1.2f, Audio.chevronIcon);
			}	
		}
		
		else
		{			
			this.batch.drawSprite(this.viewX+6-0, 0.6f, 12, 1.2f, Audio.chevronIcon);
		}
		
		// direction 0 shows "-1" and any other value "+1", placed 1.2 right of the ceiling; the
		// width scale is sliderX halved.
		if (this.state.scenery.active != 0)
		{
			if (this.state.scenery.direction == 0)
			{
				Audio.largeFont.drawText(batch, "-1", this.state.ceiling.position.x+1.2f, this.state.ceiling.position.y, this.state.scenery.sliderX/2.0f, this.state.scenery.sliderY);
			}
			
			else
			{
				Audio.largeFont.drawText(batch, "+1", this.state.ceiling.position.x+1.2f, this.state.ceiling.position.y, this.state.scenery.sliderX/2.0f, this.state.scenery.sliderY);
			}
		}
		
		this.batch.endBatch();
		
		GLES10.glDisable(GL10.GL_BLEND);
		
	}

}
