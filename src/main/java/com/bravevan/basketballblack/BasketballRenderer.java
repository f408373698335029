/*
 * Draws one frame of a basketball scene with OpenGL ES 1.x, reading everything from a Gameplay
 * object and the static GameSettings without changing either. update applies the camera, derives
 * the camera's left edge and calls drawScene, which queues every sprite and text into one
 * SpriteBatch between beginBatch and endBatch with alpha blending on. drawScene calls
 * drawIndicators, and that calls drawCombo and drawDirectionArrow, so the order of the draw calls
 * sets the layering. Many sprite and level choices use GameSettings when gameMode is 0 and the
 * matching Gameplay field when gameMode is 1.
 */
package com.bravevan.basketballblack;

import android.opengl.GLES10;

import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.impl.GLSurface;
import com.game.framework.core.math.Vector2;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class BasketballRenderer 
{	
	/**
	 * Loop counter shared by every loop in drawScene; it is a field, so after a frame it holds the
	 * count of the last loop run.
	 */
	int index ;
	Camera camera ;
	Gameplay state ;
	float scale ;
	Random random ;
	Vector2 offset ;
	float visibleWidth = 3.0f ;
	float scrollX = 0.0f ;
	float speedX = 0.0f ;
	float speedY = 0.0f ;
	float lastX = 0.0f ;
	/**
	 * Left edge of the camera, refreshed in each update. Ragdoll and splash points, the backdrop,
	 * the floor strip and non-zero-frame flasher text are offset by it. The player, ball, path and
	 * hoop are drawn at their raw coordinates.
	 */
	float cameraX ;
	SpriteBatch batch ;		
	GLSurface glContext;
	GL10 gl ;	

	/**
	 * Only the camera, random generator and offset vector are created here; the surface, batch and
	 * gameplay state come from the caller and are read again on every frame.
	 */
	public BasketballRenderer (GLSurface glContext, SpriteBatch batch, Gameplay state)
	{		
		this.glContext = glContext;		
		this.state = state;	   	
		// The 6.0f subtracted in update and added back in drawScene is half of the 12.0f width
		// given here.
		this.camera = new Camera(glContext, 12.0f, 8.0f);		
		this.batch = batch;		
		this.random = new Random();
		this.cameraX = 0.0f ;
		this.speedY  = 0.0f ;
		this.speedX  = 0.0f ; 		
		this.offset  = new Vector2 (0.0f, 0.0f) ;		
	}
	
	/**
	 * Modes 0 and 4 draw only the body and a taller fixed piece. Every other mode also draws a
	 * piece that turns with aimAngle and the ball held in front of the player.
	 */
	public void drawIndicators ()
	{	
		if (state.player.mode != 0 && state.player.mode != 4)
		{
	       batch.drawSprite(state.player.position.x, state.player.position.y, 1.21f, 3.25f, 5.0f, Assets.playIconLarge, state.alpha);
	       batch.drawSprite(state.player.position.x + 0.16f, state.player.position.y + 0.3f, 0.28809527f, 2.1666665f, 135.0f, Assets.itemsSheet, state.alpha);
	       // Rotation follows the aim: aimAngle 0 gives 125 degrees, and aimAngle 70 gives 195.
	       batch.drawSprite(state.player.position.x + 0.668f, state.player.position.y + 0.791f, 0.28809527f, 2.1666665f, state.aimAngle + 125.0f, Assets.itemsSheet, state.alpha); 

			   // Reads as (shopBalls == 1 && gameMode 0) || (gameMode 1 && ballStyle == 1),
			   // because && binds tighter than ||. The held ball moves as the aim drops. At
			   // aimAngle 70 it sits at player + (0.786, 1.54). At aimAngle 0 it sits at player +
			   // (1.609, 1.952), since 70/85 ≈ 0.824 and 70/170 ≈ 0.412.
			   if (GameSettings.shopBalls == 1 && state.gameMode == 0 || state.gameMode == 1 && state.ballStyle == 1)
			   {
				  batch.drawSprite(state.player.position.x + 0.786f + (70.0f - state.aimAngle) / 85.0f, 
						   state.player.position.y + 1.54f + (70.0f - state.aimAngle) / 170.0f, 0.744f, 0.90000004f, 
						   Assets.sliderDotMiddle, state.alpha);
			   } else 
				   
			   if  (GameSettings.shopBalls == 2 && state.gameMode == 0 || state.gameMode == 1 && state.ballStyle == 2)
				   batch.drawSprite(state.player.position.x + 0.786f + (70.0f - state.aimAngle) / 85.0f, 
						   state.player.position.y + 1.54f + (70.0f - state.aimAngle) / 170.0f, 0.744f, 0.90000004f, 
						   Assets.sliderDotLeft, state.alpha);
			   else 
				   
			   if (GameSettings.shopBalls == 3 && state.gameMode == 0 || state.gameMode == 1 && state.ballStyle == 3)
				   batch.drawSprite(state.player.position.x + 0.786f + (70.0f - state.aimAngle) / 85.0f, 
						   state.player.position.y + 1.54f + (70.0f - state.aimAngle) / 170.0f, 0.744f, 0.90000004f, 
						   Assets.tabFour, state.alpha);
			   else	   
				   batch.drawSprite(state.player.position.x + 0.786f + (70.0f - state.aimAngle) / 85.0f, 
						   state.player.position.y + 1.54f + (70.0f - state.aimAngle) / 170.0f, 0.744f, 0.90000004f, 
						   Assets.tabThree, state.alpha);
			   
		} else
		{
	       batch.drawSprite(state.player.position.x, state.player.position.y, 1.21f, 3.25f, 5.0f, Assets.playIconLarge, state.alpha);
	       batch.drawSprite(state.player.position.x + 0.16f, state.player.position.y + 0.3f, 0.28809527f, 3.75f, 135.0f, Assets.itemsSheet, state.alpha);
		}
	    
		// Both helpers get side 1, so the indicators use the side-1 offsets and rotations.
		drawCombo(1) ;
		drawDirectionArrow(1);
	}
	
	/**
	 * Call this once per frame: camera.apply must come before any drawing, and cameraX must be set
	 * before drawScene reads it.
	 */
	public void update (float deltatime) 
	{	
		this.camera.apply();                      
		cameraX = this.camera.position.x - 6.0f ;	
		
		drawScene () ;	
	}	
	
	public void drawCombo (int side)
	{
		// The two sides differ only in placement. Side 0 puts the right panel higher, at player +
		// (0.665, -0.99) rotated 50 degrees. Side 1 keeps both panels at y - 1.345, rotated 2 and
		// 5 degrees.
		if (side == 0)
		{
		   // Levels 1 to 3 each get their own panel, exactly 4 gets levelTileThree, and above 4
		   // draws nothing. Mode 1 also needs missCount 2.
		   if (GameSettings.shopCoins > 0 && state.gameMode == 0 || state.comboLevel > 0 && state.gameMode == 1 && GameSettings.missCount == 2)
		   {		  
			if (GameSettings.shopCoins <= 1 && state.gameMode == 0 || state.gameMode == 1 && state.comboLevel <= 1)
			{  
			batch.drawSprite(state.player.position.x - 0.605f + 0.375f, state.player.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 5.0f, 
					Assets.teamPanel, state.alpha);
			batch.drawSprite(state.player.position.x + 0.605f + 0.06f, state.player.position.y - 1.625f + 0.635f, 0.44f, 0.27f, 50.0f, 
					Assets.teamPanel, state.alpha);
			} else
			
			if (GameSettings.shopCoins <= 2 && state.gameMode == 0 || state.gameMode == 1 && state.comboLevel <= 2)
			{
		      batch.drawSprite(state.player.position.x - 0.605f + 0.375f, state.player.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 5.0f, 
						Assets.teamPanelSide, state.alpha);
			  batch.drawSprite(state.player.position.x + 0.605f + 0.06f, state.player.position.y - 1.625f + 0.635f, 0.44f, 0.27f, 50.0f, 
						Assets.teamPanelSide, state.alpha);
			} else
				
			if (GameSettings.shopCoins <= 3 && state.gameMode == 0 || state.gameMode == 1 && state.comboLevel <= 3)
			{				
		      batch.drawSprite(state.player.position.x - 0.605f + 0.375f, state.player.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 5.0f, 
						Assets.teamPanelTop, state.alpha);
			  batch.drawSprite(state.player.position.x + 0.605f + 0.06f, state.player.position.y - 1.625f + 0.635f, 0.44f, 0.27f, 50.0f, 
						Assets.teamPanelTop, state.alpha);			
			} else
			
		    if (GameSettings.shopCoins > 4 && state.gameMode == 0 || state.gameMode == 1 && state.comboLevel > 4)
		    {			
		      return ;
		    }    else			  
			{
			  batch.drawSprite(state.player.position.x - 0.605f + 0.375f, state.player.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 5.0f, 
					  Assets.levelTileThree, state.alpha);
		      batch.drawSprite(state.player.position.x + 0.605f + 0.06f, state.player.position.y - 1.625f + 0.635f, 0.44f, 0.27f, 50.0f, 
		    		  Assets.levelTileThree, state.alpha);		  
			}
	      }
		} else
		{
			  // Same level ladder as side 0. A level of 0 or below fails this guard and draws
			  // nothing. In mode 1 the panels also need GameSettings.missCount to be 2.
			  if (GameSettings.shopCoins > 0 && state.gameMode == 0 || state.comboLevel > 0 && state.gameMode == 1 && GameSettings.missCount == 2)
			   {
				
				if (GameSettings.shopCoins <= 1 && state.gameMode == 0 || state.gameMode == 1 && state.comboLevel <= 1)
				{  
				batch.drawSprite(state.player.position.x - 0.605f + 0.36f, state.player.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 2.0f, 
						Assets.teamPanel, state.alpha);
				batch.drawSprite( state.player.position.x + 0.605f  - 0.14f, state.player.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 5.0f, 
						Assets.teamPanel, state.alpha);
				} else
				
				if (GameSettings.shopCoins <= 2 && state.gameMode == 0 || state.gameMode == 1 && state.comboLevel <= 2)
				{
			      batch.drawSprite(state.player.position.x - 0.605f +  0.36f, state.player.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 2.0f, 
							Assets.teamPanelSide, state.alpha);
				  batch.drawSprite(state.player.position.x + 0.605f - 0.14f, state.player.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 5.0f, 
							Assets.teamPanelSide, state.alpha);
				} else
					
				if (GameSettings.shopCoins <= 3 && state.gameMode == 0 || state.gameMode == 1 && state.comboLevel <= 3)
				{				
			      batch.drawSprite(state.player.position.x - 0.605f +  0.36f, state.player.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 2.0f, 
							Assets.teamPanelTop, state.alpha);
				  batch.drawSprite(state.player.position.x + 0.605f - 0.14f, state.player.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 5.0f, 
							Assets.teamPanelTop, state.alpha);			
				} else
				
			    if (GameSettings.shopCoins > 4 && state.gameMode == 0 || state.gameMode == 1 && state.comboLevel > 4)
			    {			
			      return ;
			    }    else			  
				{
				  batch.drawSprite(state.player.position.x - 0.605f +  0.36f, state.player.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 2.0f, 
						  Assets.levelTileThree, state.alpha);
			      batch.drawSprite(state.player.position.x + 0.605f - 0.14f, state.player.position.y - 1.625f + 0.28f, 0.44f, 0.27f, 5.0f, 
			    		  Assets.levelTileThree, state.alpha);		  
				}
		   }			
		}				
	}		
	
	public void drawScene () 
	{	
		gl = glContext.getGL();
		// Standard source-alpha blending, so the state.alpha passed to sprites fades them.
		// Blending is switched off again after endBatch, so anything drawn outside this method is
		// not blended.
		GLES10.glEnable(GL10.GL_BLEND); 
		GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// Each draw call until endBatch is queued in order, and later calls paint over earlier
		// ones.
		batch.beginBatch(Assets.myItemsSheet);   

		if (GameScreen.currentScreen.backgroundMode == 0)	
		{	
			// The two 6.8-tall tiles centred at 4.6 and 11.4 span 1.2 to 8.0 and 8.0 to 14.8, so
			// they meet without a gap. Their bottom at 1.2 matches the top of the floor strip
			// drawn last.
			batch.drawSprite(cameraX + 6.0f, 4.6f, 12.5f, 6.8f, Assets.courtBackdrop);
			batch.drawSprite(cameraX + 6.0f, 11.4f, 12.5f, 6.8f, Assets.courtBackdrop); 
		}			
			
			if (state.leftRagdoll.active != 0)
			{
				// With no tracked points, one sprite sized by the ragdoll's bounds is drawn
				// rotated 90 degrees. Otherwise each point gets a small 0.28 by 0.26 dot.
				if (state.leftRagdoll.pointCount == 0)
				{
					batch.drawSprite(state.leftRagdoll.position.x + cameraX, state.leftRagdoll.position.y, state.leftRagdoll.bounds.width, state.leftRagdoll.bounds.height, 90.0f, Assets.trailDot); 
				} else                                             
					for (index = 0; index < state.leftRagdoll.pointCount; index++)
						batch.drawSprite(state.leftRagdoll.positions[index].x + cameraX, state.leftRagdoll.positions[index].y, 0.28f, 0.26f, 45.0f, Assets.trailDot);
					
			}	
			
			if (state.rightRagdoll.active != 0)
			{
				if (state.rightRagdoll.pointCount == 0)
				{
					batch.drawSprite(state.rightRagdoll.position.x + cameraX, state.rightRagdoll.position.y, state.rightRagdoll.bounds.width, state.rightRagdoll.bounds.height, 90.0f, Assets.trailDot); 
				} else                                             
					for (index = 0; index < state.rightRagdoll.pointCount; index++)
						batch.drawSprite(state.rightRagdoll.positions[index].x + cameraX, state.rightRagdoll.positions[index].y, 0.28f, 0.26f, 45.0f, Assets.trailDot);
					
			}				
			
			if (state.leftSplash.active != 0)
			{						
			  // Only the first particleCount entries of positions are drawn; any slots past that
			  // are ignored.
			  for (index = 0; index < state.leftSplash.particleCount; index++)
				 batch.drawSprite(state.leftSplash.positions[index].x + cameraX, state.leftSplash.positions[index].y, 0.28f, 0.26f, 45.0f, Assets.trailDot);
			}
			
			if (state.rightSplash.active != 0)
			{		
			  for (index = 0; index < state.rightSplash.particleCount; index++)
				 batch.drawSprite(state.rightSplash.positions[index].x + cameraX, state.rightSplash.positions[index].y, 0.28f, 0.26f, 45.0f, Assets.trailDot);
			}				
			  
			// Skipped when resultState is 2 or stage is -1. The same two checks gate the trajectory
			// and indicators below.
			if (state.resultState != 2 && state.stage != -1) 
			{		
				// Drawn at a fixed screen spot (6.5, 1.68) without cameraX, so it does not follow
				// horizontal camera movement.
				if (GameSettings.shopTokens == 1 && state.gameMode == 0 || state.gameMode == 1 && state.shopTokens == 1)
			       batch.drawSprite(6.5f, 1.68f, 1.78f, 1.0f, Assets.sliderDotRight, state.alpha);
			}	
			
			if (state.stage != -1 && state.resultState != 2)
			{
				if (state.ballPath.active != 0)
				{
				  // Trajectory dots are only shown while the ball is at rest
				  for (index = 0; index < state.ballPath.pointCount; index++)
					if (state.ball.velocity.x == 0.0f && state.ball.velocity.y == 0.0f)
					 if (state.ballPath.points[index].x < 10.8f - state.hoopOffset) 
						 batch.drawSprite(state.ballPath.points[index].x, state.ballPath.points[index].y, 0.1f, 0.1f, Assets.backButton);
				}
			}
			
			if (state.resultState != 2)
			{
			// Drawn before the hoop post so the post overlays the player when they overlap.
			drawIndicators ();			
			
			if (state.stage != -1)
		    {
			  batch.drawSprite(10.25f - state.hoopOffset, 4.0f, 1.6f, 5.9f, Assets.optionDown, state.alpha);
		    } else
			  batch.drawSprite(10.25f - state.hoopOffset, 3.0f, 1.2f, 4.42f, Assets.optionDown, state.alpha);	
			}
			
			// The ball in flight is drawn here only while it has velocity and stage is not -1. At
			// rest it comes from drawIndicators. Scale 1.2 gives 0.744 by 0.9, the same size as
			// the held ball.
			if (state.ball.velocity.x != 0.0f || state.ball.velocity.y != 0.0f)
			{	
			  if (state.stage != -1)
			  { 
				scale = 1.2f ;
				if (GameSettings.shopBalls == 1 && state.gameMode == 0 || state.gameMode == 1 && state.ballStyle == 1)
			     batch.drawSprite(state.ball.position.x , state.ball.position.y, 0.62f * scale, 0.75f * scale, Assets.sliderDotMiddle, 
						   state.alpha);  
			 else
			 if (GameSettings.shopBalls == 2 && state.gameMode == 0 || state.gameMode == 1 && state.ballStyle == 2)
				   batch.drawSprite(state.ball.position.x , state.ball.position.y, 0.62f * scale, 0.75f * scale, Assets.sliderDotLeft, 
						   state.alpha);
			 else 
				if (GameSettings.shopBalls == 3 && state.gameMode == 0 || state.gameMode == 1 && state.ballStyle == 3)
			      batch.drawSprite(state.ball.position.x , state.ball.position.y, 0.62f * scale, 0.75f * scale, Assets.tabFour, 
						   state.alpha); 
				else
				  batch.drawSprite(state.ball.position.x , state.ball.position.y, 0.62f * scale, 0.75f * scale, Assets.tabThree, 
							 state.alpha); 			     
			  }
			}

			if (state.stage != -1)
			{
				if (state.resultState != 2)
				{
				  // The ball's 0.62-wide extent must lie inside the rim's span while its centre is
				  // between 3.4 and 4.2. With hoopOffset 0, that means centre x between 9.76 and
				  // 10.29. In that case the tabTwo rim is drawn instead of tabOne. The rim is
				  // drawn after the ball, so it covers it.
				  if (state.ball.position.y < 4.2f && state.ball.position.y > 3.4f && state.ball.position.x + 0.31f < 10.6f - state.hoopOffset  
				   && state.ball.position.x - 0.31f > 9.45f - state.hoopOffset)
				  {				
					 batch.drawSprite(10.03f - state.hoopOffset, 4.122f, 1.166f, 1.012f, Assets.tabTwo, state.alpha);  
				  } else
				   batch.drawSprite(10.03f - state.hoopOffset, 4.122f, 1.166f, 1.012f, Assets.tabOne, state.alpha);			
			    }	
			} else 
			  batch.drawSprite(10.086f - state.hoopOffset, 3.092f, 0.874f, 0.758f, Assets.tabOne, state.alpha);
			
			if (state.config.active != 0) // Animate Score Up - Score Down
			{		
				// The popup is half as wide as config.offsetY.
				if (state.config.increase == 0) Assets.itemsFrame.drawText(batch, "-1", state.wanderer.position.x + 1.2f,
					    state.wanderer.position.y, state.config.offsetY / 2.0f, state.config.baseY);		
				else Assets.itemsFrame.drawText(batch, "+1", state.wanderer.position.x + 1.2f, 
					                 state.wanderer.position.y, state.config.offsetY / 2.0f, state.config.baseY);
			} 
					
						 
			// Frame 0 draws with itemsFrame at the raw position and full alpha. Any other frame
			// draws with lobbyPanel, shifted by cameraX, at half alpha: 0.8 becomes 0.4.
			if (state.flasher.state != 0) 
			{
				if (state.flasher.frame == 0)
		         Assets.itemsFrame.drawText(batch, state.flasher.label, state.flasher.position.x, state.flasher.position.y, state.flasher.startScale, state.flasher.endScale, state.flasher.alpha) ;
			    else
			     Assets.lobbyPanel.drawText(batch, state.flasher.label, cameraX + state.flasher.position.x, state.flasher.position.y, state.flasher.startScale, 
			    		             state.flasher.endScale, state.flasher.alpha * 0.5f) ;

			}			
		// The floor strip spans y 0 to 1.2 and is queued last, so it covers anything else in that
		// band.
		batch.drawSprite(cameraX + 6.0f, 0.6f, 12.5f, 1.2f, Assets.backButton); 	
		// Nothing is drawn until this flush, so a missing endBatch would drop the whole frame.
		batch.endBatch();	
		GLES10.glDisable(GL10.GL_BLEND);  
	}
	
	/**
	 * Arrow level 1 uses levelTileOne, 2 uses levelTileTwo, and 3 or more uses menuDividerSide.
	 * Level 0 or below draws nothing, and mode 1 also needs missCount 2. Both sides draw at y +
	 * 1.465. Side 0 sits at x - 0.18 rotated 10 degrees. Side 1 sits at x - 0.107 with its width
	 * negated, rotated 4 degrees.
	 */
	public void drawDirectionArrow (int side)
	{
		if (side == 0)
		{
		if (GameSettings.arrowLevel > 0 && state.gameMode == 0 || state.arrowLevel > 0 && state.gameMode == 1 && GameSettings.missCount == 2)
		{
		// Grouped as (gameMode 0 && arrowLevel <= 1) || (gameMode 1 && state.arrowLevel <= 1).
		// Each level source is checked only in its own mode.
		if (state.gameMode == 0 && GameSettings.arrowLevel <= 1 || state.gameMode == 1 && state.arrowLevel <= 1)
		  batch.drawSprite(state.player.position.x - 0.18f, state.player.position.y + 1.625f - 0.16f, 1.148f, 0.6f, 10.0f, Assets.levelTileOne, 
				  state.alpha);  
		else
			if (state.gameMode == 0 && GameSettings.arrowLevel <= 2  || state.gameMode == 1 && state.arrowLevel <= 2)
				  batch.drawSprite(state.player.position.x - 0.18f, state.player.position.y + 1.625f - 0.16f, 1.148f, 0.6f, 10.0f, Assets.levelTileTwo, 
						  state.alpha);  
			else  
			 batch.drawSprite(state.player.position.x - 0.18f, state.player.position.y + 1.625f - 0.16f, 1.148f, 0.6f, 10.0f, Assets.menuDividerSide, 
				  state.alpha);  			
		}
		} else
		{
			if (GameSettings.arrowLevel > 0 && state.gameMode == 0 || state.arrowLevel > 0 && state.gameMode == 1 && GameSettings.missCount == 2)
			{
			  // Levels reach this ladder only after the guard above, so every branch here has a
			  // level of at least 1.
			  if (state.gameMode == 0 && GameSettings.arrowLevel <= 1 || state.gameMode == 1 && state.arrowLevel <= 1)
				  batch.drawSprite(state.player.position.x - 0.107f, state.player.position.y + 1.625f - 0.16f, -1.148f, 0.6f, 4.0f, Assets.levelTileOne, 
						  state.alpha);  				
			  else
				if (state.gameMode == 0 && GameSettings.arrowLevel <= 2  || state.gameMode == 1 && state.arrowLevel <= 2)
					  batch.drawSprite(state.player.position.x - 0.107f, state.player.position.y + 1.625f - 0.16f, -1.148f, 0.6f, 4.0f, Assets.levelTileTwo, 
							  state.alpha);  
				else  
				 batch.drawSprite(state.player.position.x - 0.107f, state.player.position.y + 1.625f - 0.16f, -1.148f, 0.6f, 4.0f, Assets.menuDividerSide, 
					  state.alpha);  						
		    } 
		}		
	}
	
}
