/*
 * Draws one frame of the fight from the fields of a BoxingMatch: the ring, corner posts, hand and
 * rope particle effects, both fighters and the two effect overlays. update is the per-frame entry
 * point: it sets the camera from the match state, applies it and calls render. The SpriteBatch is
 * shared with the caller, while the Camera belongs to this object. render sets up blending and
 * begins and ends its own batch, but it does not clear the buffer or enable texturing itself.
 */
package com.bravevan.boxingblack;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.impl.GLSurface;
import com.game.framework.core.math.Vector2;

public class FightRenderer
{
	GLSurface	game;
	GL10		gl;
	BoxingMatch	state;
	Camera		camera;
	SpriteBatch	spriteBatch;
	Random		random;
	float		speedLimit=3;
	float		offset=0;
	/**
	 * Horizontal camera shift from x=6, added to the effect, hand and rope x positions so that
	 * they follow the camera.
	 */
	float		cameraOffset;
	float		yOffset;
	float		angleX=0;
	float		angleY=0;
	float		angleZ=0;
	int			index;
	Vector2		position;

	public FightRenderer(GLSurface game, SpriteBatch sb, BoxingMatch boxingMatch)
	{
		this.game=game;
		this.state=boxingMatch;
		camera = new Camera(game, 12, 8);
		spriteBatch = sb;
		random = new Random();
		cameraOffset=0;
		angleY=0;
		angleX=0;
		position=new Vector2(0,0);
	}
	
	/**
	 * Picks one of three indicator sprites by SaveState.rockets: 1, 2, or 3 and above, while 0 or
	 * a negative value draws nothing. All three share the same position and size and use the
	 * match's speedFactor as alpha. render calls this only when matchState is not 2, activeRound
	 * is not -1 and lastScore is nonzero.
	 */
	public void drawHint()
	{
		if (SaveState.rockets==1)
			spriteBatch.drawSpriteAlpha(10.4f, 7.12f, 0.45f, 0.75f, GameAssets.sideMenuBottom, state.speedFactor);
		else if (SaveState.rockets==2)
			spriteBatch.drawSpriteAlpha(10.4f, 7.12f, 0.45f, 0.75f, GameAssets.sideMenuMid, state.speedFactor);
		else if (SaveState.rockets>=3)
			spriteBatch.drawSpriteAlpha(10.4f, 7.12f, 0.45f, 0.75f, GameAssets.sideMenuTop, state.speedFactor);
		else
			return;
	}

	public void update(float deltaTime)
	{
		// x is fixed at 6, so the cameraOffset computed below always works out to 0 here.
		camera.position.x=6f;
		
		// y becomes 4.6 only in matchState 0 with a round active. The rightEffect check comes
		// after and wins, so a match in state 0 with that effect running gets y=4. If neither case
		// applies, y keeps its previous value.
		if (state.activeRound!=-1)
			if (state.matchState==0)
				camera.position.y=4.6f;
		
		if (state.rightEffect.status!=0)
			camera.position.y=4f;

		// The camera is applied before render, so the batched sprites use this frame's view.
		camera.apply();
		cameraOffset=camera.position.x-6;
		render();
	}
	/**
	 * Draws the ring outline as four thin bars spanning x 3.2 to 8.8 and y 1.6 to 7.6; for
	 * example, a vertical bar of height 6 centred at 4.6 reaches 1.6 and 7.6. Each corner then
	 * gets a larger hudIconA sprite with a smaller leftLight drawn on top of it.
	 */
	void drawCorners()
	{
		spriteBatch.drawSprite(3.2f,4.6f,0.1f, 6f, GameAssets.ballMarker);
		spriteBatch.drawSprite(8.8f,4.6f,0.1f, 6f, GameAssets.ballMarker);
		spriteBatch.drawSprite(6f,7.6f,5.9f, 0.1f, GameAssets.ballMarker);
		spriteBatch.drawSprite(6f,1.6f,5.9f, 0.1f, GameAssets.ballMarker);
		
		spriteBatch.drawSprite(3.2f, 7.6f, 0.38f, 0.36f, GameAssets.hudIconA);
		spriteBatch.drawSprite(3.2f, 7.6f, 0.217f, 0.21f, GameAssets.leftLight);
		spriteBatch.drawSprite(8.8f, 7.6f, 0.38f, 0.36f, GameAssets.hudIconA);
		spriteBatch.drawSprite(8.8f, 7.6f, 0.217f, 0.21f, GameAssets.leftLight);
		spriteBatch.drawSprite(8.8f, 1.6f, 0.38f, 0.36f, GameAssets.hudIconA);
		spriteBatch.drawSprite(8.8f, 1.6f, 0.217f, 0.21f, GameAssets.leftLight);
		spriteBatch.drawSprite(3.2f, 1.6f, 0.38f, 0.36f, GameAssets.hudIconA);
		spriteBatch.drawSprite(3.2f, 1.6f, 0.217f, 0.21f, GameAssets.leftLight);
	}
	
	// Draws the ring, hands, gloves and effect texts
	public void render()
	{
		gl = game.getGL();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		spriteBatch.beginBatch(GameAssets.myItemsSheet);

		// Draw the ring background
		spriteBatch.drawSprite(6+cameraOffset,4.6f, 12.5f, 6.8f, GameAssets.courtMarker);
		
		
		// Sits right above the ring background: 4.6 + 6.8 = 11.4, so the two 6.8-high quads meet
		// at y=8.
		spriteBatch.drawSprite(6+cameraOffset,11.4f, 12.5f, 6.8f, GameAssets.ballMarker);

		// A hand with count 0 draws as one sprite at its own size, rotated 90. Otherwise each of
		// its first count points gets a small marker, rotated 45.
		if (state.leftHand.active!=0)
			if (state.leftHand.liveCount==0)
				spriteBatch.drawSpriteRotated(cameraOffset+state.leftHand.position.x, state.leftHand.position.y, state.leftHand.bounds.width,state.leftHand.bounds.height,90, GameAssets.hudIconA);
			else
				for (index=0; index<state.leftHand.liveCount; index++)
					spriteBatch.drawSpriteRotated(cameraOffset+state.leftHand.positions[index].x, state.leftHand.positions[index].y,0.28f,0.26f,45, GameAssets.hudIconA);
		
		if (state.rightHand.active!=0)
			if (state.rightHand.liveCount==0)
				spriteBatch.drawSpriteRotated(cameraOffset+state.rightHand.position.x, state.rightHand.position.y, state.rightHand.bounds.width,state.rightHand.bounds.height,90, GameAssets.hudIconA);
			else
				for (index=0; index<state.rightHand.liveCount; index++)
					spriteBatch.drawSpriteRotated(cameraOffset+state.rightHand.positions[index].x, state.rightHand.positions[index].y,0.28f,0.26f,45, GameAssets.hudIconA);

		// Rope sprays draw only while their state is nonzero, with one small rotated sprite for
		// each live particle.
		if (state.leftRope.state!=0)
			for (index=0; index<state.leftRope.particleCount; index++)
				spriteBatch.drawSpriteRotated(cameraOffset+state.leftRope.positions[index].x, state.leftRope.positions[index].y,0.28f,0.26f,45, GameAssets.hudIconA);

		if (state.rightRope.state!=0)
			for (index=0; index<state.rightRope.particleCount; index++)
				spriteBatch.drawSpriteRotated(cameraOffset+state.rightRope.positions[index].x, state.rightRope.positions[index].y,0.28f,0.26f,45, GameAssets.hudIconA);
		
	// The corners and the hint are hidden when matchState is 2.
	if (state.matchState!=2)
	{
			drawCorners();

			// Draw the hint indicator
			if (state.activeRound!=-1)
				if (SaveState.lastScore!= 0)
					drawHint();
		}
		
		// When the glove is still, a nonzero stun picks MidBottom. Otherwise, a hitState of 1 or
		// any offset from the rest spot (position.y against homeY, position.x against jump,
		// compared exactly) gives TopLeft, and only resting exactly in place gives TopRight. Every
		// glove sprite uses speedFactor as alpha.
		if (state.leftGlove.velocityX==0 && state.leftGlove.velocityY==0)
		{
			if (state.leftGlove.stun!=0)
				spriteBatch.drawSpriteAlpha(state.leftGlove.position.x, state.leftGlove.position.y, 1.5f, 1.8f, GameAssets.playerCardMidBottom, state.speedFactor);
			else if ((state.hitState==1) || (state.leftGlove.position.y!=state.leftGlove.homeY) || (state.leftGlove.position.x!=state.leftGlove.jump))
				spriteBatch.drawSpriteAlpha(state.leftGlove.position.x, state.leftGlove.position.y, 1.5f, 1.8f, GameAssets.playerCardTopLeft, state.speedFactor);
			else
				spriteBatch.drawSpriteAlpha(state.leftGlove.position.x, state.leftGlove.position.y, 1.5f, 1.8f, GameAssets.playerCardTopRight, state.speedFactor);
		}
		else if (state.leftGlove.dodgeSide==0)
		{
			// Vertical motion takes priority over horizontal: a velocityY above 0.1 draws
			// BottomLeft, while any other nonzero velocityY, such as 0.05 or -2, draws TopLeft.
			if (state.leftGlove.velocityY!=0)
			{
				if (state.leftGlove.velocityY>0.1f)
					spriteBatch.drawSpriteAlpha(state.leftGlove.position.x, state.leftGlove.position.y, 1.5f, 1.8f, GameAssets.playerCardBottomLeft, state.speedFactor);
				else
					spriteBatch.drawSpriteAlpha(state.leftGlove.position.x, state.leftGlove.position.y, 1.5f, 1.8f, GameAssets.playerCardTopLeft, state.speedFactor);
			}
			else
			{
				// Horizontal motion above 0.1 draws MidTop with height -1.8, which flips it
				// vertically, and slower or leftward motion falls back to TopLeft.
				if (state.leftGlove.velocityX>0.1f)
					spriteBatch.drawSpriteAlpha(state.leftGlove.position.x, state.leftGlove.position.y, 1.5f, -1.8f, GameAssets.playerCardMidTop, state.speedFactor);
				else 
					spriteBatch.drawSpriteAlpha(state.leftGlove.position.x, state.leftGlove.position.y, 1.5f, 1.8f, GameAssets.playerCardTopLeft, state.speedFactor);
			}
		}
		else
		{
			// With a nonzero dodgeSide the flips swap: BottomLeft is drawn upside down and MidTop
			// upright.
			if (state.leftGlove.velocityY!=0)
			{
				if (state.leftGlove.velocityY>0.1f)
					spriteBatch.drawSpriteAlpha(state.leftGlove.position.x, state.leftGlove.position.y, 1.5f, -1.8f, GameAssets.playerCardBottomLeft, state.speedFactor);
				else
					spriteBatch.drawSpriteAlpha(state.leftGlove.position.x, state.leftGlove.position.y, 1.5f, 1.8f, GameAssets.playerCardTopLeft, state.speedFactor);
			}
			else
			{
				if (state.leftGlove.velocityX>0.1f)
					spriteBatch.drawSpriteAlpha(state.leftGlove.position.x, state.leftGlove.position.y, 1.5f, 1.8f, GameAssets.playerCardMidTop, state.speedFactor);
				else 
					spriteBatch.drawSpriteAlpha(state.leftGlove.position.x, state.leftGlove.position.y, 1.5f, 1.8f, GameAssets.playerCardTopLeft, state.speedFactor);
			}
		}

		// The right glove repeats the left glove's choices with width -1.5, so each sprite is
		// mirrored horizontally, and its flipped cases use -1.5 by -1.8.
		if (state.rightGlove.velocityX==0 && state.rightGlove.velocityY==0)
		{
			if (state.rightGlove.stun!=0)
				spriteBatch.drawSpriteAlpha(state.rightGlove.position.x, state.rightGlove.position.y, -1.5f, 1.8f, GameAssets.playerCardMidBottom, state.speedFactor);
			else if ((state.hitState==1) || (state.rightGlove.position.y!=state.rightGlove.homeY) || (state.rightGlove.position.x!=state.rightGlove.jump))
				spriteBatch.drawSpriteAlpha(state.rightGlove.position.x, state.rightGlove.position.y, -1.5f, 1.8f, GameAssets.playerCardTopLeft, state.speedFactor);
			else
				spriteBatch.drawSpriteAlpha(state.rightGlove.position.x, state.rightGlove.position.y, -1.5f, 1.8f, GameAssets.playerCardTopRight, state.speedFactor);
		}
		else if (state.rightGlove.dodgeSide==0)
		{
			if (state.rightGlove.velocityY!=0)
			{
				if (state.rightGlove.velocityY>0.1f)
					spriteBatch.drawSpriteAlpha(state.rightGlove.position.x, state.rightGlove.position.y, -1.5f, 1.8f, GameAssets.playerCardBottomLeft, state.speedFactor);
				else
					spriteBatch.drawSpriteAlpha(state.rightGlove.position.x, state.rightGlove.position.y, -1.5f, 1.8f, GameAssets.playerCardTopLeft, state.speedFactor);
			}
			else
			{
				if (state.rightGlove.velocityX>0.1f)
					spriteBatch.drawSpriteAlpha(state.rightGlove.position.x, state.rightGlove.position.y, -1.5f, -1.8f, GameAssets.playerCardMidTop, state.speedFactor);
				else 
					spriteBatch.drawSpriteAlpha(state.rightGlove.position.x, state.rightGlove.position.y, -1.5f, 1.8f, GameAssets.playerCardTopLeft, state.speedFactor);
			}
		}
		else
		{
			if (state.rightGlove.velocityY!=0)
			{
				if (state.rightGlove.velocityY>0.1f)
					spriteBatch.drawSpriteAlpha(state.rightGlove.position.x, state.rightGlove.position.y, -1.5f, -1.8f, GameAssets.playerCardBottomLeft, state.speedFactor);
				else
					spriteBatch.drawSpriteAlpha(state.rightGlove.position.x, state.rightGlove.position.y, -1.5f, 1.8f, GameAssets.playerCardTopLeft, state.speedFactor);
			}
			else
			{
				if (state.rightGlove.velocityX>0.1f)
					spriteBatch.drawSpriteAlpha(state.rightGlove.position.x, state.rightGlove.position.y, -1.5f, 1.8f, GameAssets.playerCardMidTop, state.speedFactor);
				else 
					spriteBatch.drawSpriteAlpha(state.rightGlove.position.x, state.rightGlove.position.y, -1.5f, 1.8f, GameAssets.playerCardTopLeft, state.speedFactor);
			}
		}

			// yOffset is set to 1.2 while bodyPart moves during an active round, and nothing here
			// resets it.
			if ((state.bodyPart.velocity.x!=0)||(state.bodyPart.velocity.y!=0))
				if (state.activeRound!=-1)
					yOffset = 1.2f;
		// The 12.5 by 1.2 strip at y=0.6 covers y 0 to 1.2 and is drawn after the fighters, so it
		// hides anything of theirs below 1.2.
		spriteBatch.drawSprite(cameraOffset+6f, 0.6f, 12.5f, 1.2f, GameAssets.ballMarker);

		// For leftEffect, unused 0 draws in the large font at its own position without
		// cameraOffset, 1 uses the small font at half alpha, and other values use the large font
		// shifted by cameraOffset.
		if (state.leftEffect.status!=0)
		{
			if (state.leftEffect.unused==0)
				GameAssets.ballAnimation.drawText(spriteBatch, state.leftEffect.msg, state.leftEffect.position.x, state.leftEffect.position.y,state.leftEffect.width,state.leftEffect.height,state.leftEffect.alpha);
			else
				if (state.leftEffect.unused==1)
					GameAssets.smallAnimation.drawText(spriteBatch, state.leftEffect.msg, cameraOffset+state.leftEffect.position.x, state.leftEffect.position.y,state.leftEffect.width,state.leftEffect.height,state.leftEffect.alpha*0.5f);
				else
					GameAssets.ballAnimation.drawText(spriteBatch, state.leftEffect.msg, cameraOffset+state.leftEffect.position.x, state.leftEffect.position.y,state.leftEffect.width,state.leftEffect.height,state.leftEffect.alpha);
		}
		// rightEffect also moves the camera to y=4 in update. Its unused values other than 0
		// follow leftEffect's font and alpha rules, always with cameraOffset added.
		if (state.rightEffect.status!=0)
		{
			// With unused 0, rightEffect draws a full instruction overlay chosen by the first
			// character of msg. An empty msg makes charAt(0) throw, and render catches nothing.
			if (state.rightEffect.unused==0)
			{
				spriteBatch.drawSpriteAlpha(6f,4f,14f, 9f,GameAssets.selectorIcon, state.rightEffect.alpha);
				spriteBatch.drawSpriteAlpha(6f,0.6f,12f, 1.2f, GameAssets.ballMarker, state.rightEffect.alpha);
				if (state.rightEffect.msg.charAt(0)=='0')
				{
					// The text start x is 6 minus the character count times 0.18, plus 0.18:
					// 6-14*0.18+0.18 = 3.66 for these 14 characters, and 2.04 for the 23-character
					// line below.
					GameAssets.ballAnimation.drawText(spriteBatch, "P1 GOT PENALTY", 6-14*0.18f+0.18f, 6.8f,0.4f,0.6f);
				}
				else if (state.rightEffect.msg.charAt(0)=='1')
				{
					GameAssets.ballAnimation.drawText(spriteBatch, "P2 GOT PENALTY", 6-14*0.18f+0.18f, 6.8f,0.4f,0.6f);
				}
				else
					GameAssets.ballAnimation.drawText(spriteBatch, "TAP ONLY WHEN ARMS OPEN", 6-23*0.18f+0.18f, 6.8f,0.38f,0.58f);
				
				// Two poses per side, TopLeft on the left and TopRight on the right, with each
				// second copy mirrored by its negative width.
				spriteBatch.drawSprite(3f,4.7f, 1.5f, 1.8f, GameAssets.playerCardTopLeft);
				spriteBatch.drawSprite(3.32f,3.8499997f, -1.5f, 1.8f, GameAssets.playerCardTopLeft);
				spriteBatch.drawSprite(8.68f,4.7f, 1.5f, 1.8f, GameAssets.playerCardTopRight);
				spriteBatch.drawSprite(9f,3.9999998f, -1.5f, 1.8f, GameAssets.playerCardTopRight);
				
				spriteBatch.drawSprite(4f,2.6f,0.5f, 0.7f, GameAssets.soundToggle);
				spriteBatch.drawSprite(8.05f,3.2f,0.45f, 0.62f, GameAssets.musicToggle);
				
				// The labels follow the same rule with 0.16 around x=3 and x=9: 3-3*0.16+0.16 =
				// 2.68 and 9-8*0.16+0.16 = 7.88.
				GameAssets.ballAnimation.drawText(spriteBatch, "TAP", 3-3*0.16f+0.16f, 2.4f,0.32f,0.5f);
				GameAssets.ballAnimation.drawText(spriteBatch, "DONT TAP", 9-8*0.16f+0.16f, 2.4f,0.32f,0.5f);

				// A msg starting with '2' shows the arms-open line as its headline above and the
				// first-tap line here. '0' and '1' got a penalty headline instead, so they show
				// the arms-open line at the bottom.
				if (state.rightEffect.msg.charAt(0)=='2')
					GameAssets.smallAnimation.drawText(spriteBatch, "TAP FIRST TO PUNCH", 6-18*0.19f+0.19f, 0.6f,0.38f,0.58f);
				else
					GameAssets.smallAnimation.drawText(spriteBatch, "TAP ONLY WHEN ARMS OPEN", 6-23*0.19f+0.19f, 0.6f,0.38f,0.58f);
	}
			else if (state.rightEffect.unused==1)
				GameAssets.smallAnimation.drawText(spriteBatch, state.rightEffect.msg, cameraOffset+state.rightEffect.position.x, state.rightEffect.position.y,state.rightEffect.width,state.rightEffect.height,state.rightEffect.alpha*0.5f);
			else
				GameAssets.ballAnimation.drawText(spriteBatch, state.rightEffect.msg, cameraOffset+state.rightEffect.position.x, state.rightEffect.position.y,state.rightEffect.width,state.rightEffect.height,state.rightEffect.alpha);
		}
		
		// Blending is turned off only after endBatch, so it stays on while the batch is drawn.
		spriteBatch.endBatch();
		gl.glDisable(GL10.GL_BLEND);
	}
}
