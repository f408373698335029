/*
 * Runs a shop of ten items, laid out as two rows of five 1.8 by 1.8 cells on a 12 by 8 camera and
 * paid for from SaveState.savedStage. update passes the touch point of each qualifying event to
 * handleTouch. handleTouch either buys the tapped item or, if it is already owned, toggles it as
 * the selection held in shopCoins, shopGems or shopKeys. present draws the balance, a cycling hint
 * line, and each cell with its price or its selected or owned icon, plus a fading CONGRATS banner
 * after a purchase. When the banner fades out, or on a back press, pendingState is set and the
 * following update returns to GameRegistry.
 */
package com.bravevan.boxingblack;

import android.opengl.GLES10;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class ShopScreen extends com.game.framework.core.screen.GLScreen
{
	List<com.game.framework.core.input.TouchEvent> menuItems;
	
	com.game.framework.core.input.TouchEvent menuItem;
	
	int itemCount;
	
	int itemIndex;
	
	com.game.framework.core.math.Vector2 touchPoint;
	
	com.game.framework.core.gl.Camera renderer;
	
	com.game.framework.core.gl.SpriteBatch spriteBatch;
	
	GL10 gl;
	
	Fader timer;
	
	/**
	 * Swings between 0.4 and 1.0 at 0.2 per second, three seconds per sweep, in update.
	 */
	float pulseScale;
	
	float pulseDirection;
	
	/**
	 * Runs from 1 to 0 while fadeDirection is 1 and from 0 to 1 while it is 0, each leg about 3.3
	 * s at 0.3 per second; present uses it to fade out one hint line, then the other.
	 */
	float fadeAmount;
	
	float fadeDirection;
	
	String message;
	
	/**
	 * Banner opacity: a purchase sets it to 1 and update lowers it by 0.3 per second, so the
	 * banner lasts about 3.3 s before the screen is left.
	 */
	float messageAlpha;
	
	BouncingBall bouncingBall;
	
	/**
	 * bouncingBall moves only while mode is 1; buying item 0 sets mode to 0.
	 */
	int mode;
	
	Random random;
	
	/**
	 * Two particle sprays that update advances every frame and present draws while their state is
	 * nonzero.
	 */
	Spray leftParticles, rightParticles;
	
	/**
	 * 1 means leave for GameRegistry at the start of the next update.
	 */
	int pendingState;
	
	public ShopScreen(com.game.framework.core.GameHost gameHost, int _mode)
	{
		super(gameHost);
		
		mode = _mode;
		
		// Vertical-only mover: speedX 0, speedY 1, hold disabled; its y is kept within 3.9 +
		// 1.15/2 = 4.475 and 5.8 - 1.15/2 = 5.225.
		bouncingBall = new BouncingBall(2.1f, 3.9f, 2.1f, 5.8f, 0.65f, 1.15f, 0, 1, 0);
		
		renderer = new com.game.framework.core.gl.Camera(b, 12, 8);
		
		touchPoint = new com.game.framework.core.math.Vector2();
		
		spriteBatch = new com.game.framework.core.gl.SpriteBatch(b, 2000);
		
		random = new Random();
		
		// Started here; while timer.active is nonzero, present lays a full-screen ballMarker at
		// timer.alpha over the shop.
		timer = new Fader(2f, 0);
		
		timer.start(0.5f, 0);
		
		pulseScale = 1f;
		
		pulseDirection = -1f;
		
		leftParticles = new Spray(0.0f, 0.0f);
		rightParticles = new Spray(0.0f, 0.0f);
		
		fadeAmount = 1f;
		
		fadeDirection = 1f;
		
		messageAlpha = 0;
		
		message = "";
		
		pendingState = 0;
	}
	
	/**
	 * Hit-tests x, y against the ten cells in order and acts on the first match; a tap outside
	 * every cell returns having changed only message.
	 */
	public void handleTouch(float x, float y)
	{
		// Set on every call, hit or miss; present shows it only while messageAlpha is positive.
		message = "CONGRATS";
		
		if (com.game.framework.core.math.OverlapTester.a(new com.game.framework.core.math.Rectangle(1, 5.6f, 1.8f, 1.8f), x, y))
		{
			// Owned item: a tap sets shopCoins to this cell's value, 4, or back to 0 if it already
			// holds 4, and returns before the banner and the save at the end.
			if (SaveState.purchased[0] != 0)
			{
				if (SaveState.shopCoins != 4)
				{
					SaveState.shopCoins = 4;
				}
				
				else
				{
					SaveState.shopCoins = 0;
				}
				
				return;
			}
			
			// Buying subtracts the price from savedStage, the number drawn at the top, then marks
			// the item owned and selects it; a value of 150 becomes 130 here. Prices in cell order
			// are 20, 100, 500, 1000, 500, 1000, 2000, 1000, 2000 and 3000, matching the price
			// text in present.
			int currentPurchase = SaveState.savedStage;
			
			SaveState.savedStage -= 20;
			
			SaveState.purchased[0] = 1;
			
			SaveState.shopCoins = 4;
			
			// Only this purchase changes mode, which stops bouncingBall from updating.
			mode = 0;
		}
		
		else if (com.game.framework.core.math.OverlapTester.a(new com.game.framework.core.math.Rectangle(3f, 5.6f, 1.8f, 1.8f), x, y))
		{
			// Cells 1 to 3 share shopCoins with cell 0, using values 1, 2 and 3, so selecting one
			// of them replaces any other.
			if (SaveState.purchased[1] != 0)
			{
				if (SaveState.shopCoins != 1)
				{
					SaveState.shopCoins = 1;
				}
				
				else
				{
					SaveState.shopCoins = 0;
				}
				
				return;
			}
			
			int currentPurchase = SaveState.savedStage;
			
			SaveState.savedStage -= 100;
			
			SaveState.purchased[1] = 1;
			
			SaveState.shopCoins = 1;
		}
		
		else if (com.game.framework.core.math.OverlapTester.a(new com.game.framework.core.math.Rectangle(5f, 5.6f, 1.8f, 1.8f), x, y))
		{
			if (SaveState.purchased[2] != 0)
			{
				if (SaveState.shopCoins != 2)
				{
					SaveState.shopCoins = 2;
				}
				
				else
				{
					SaveState.shopCoins = 0;
				}
				
				return;
			}
			
			int currentPurchase = SaveState.savedStage;
			
			SaveState.savedStage -= 500;
			
			SaveState.purchased[2] = 1;
			
			SaveState.shopCoins = 2;
		}
		
		else if (com.game.framework.core.math.OverlapTester.a(new com.game.framework.core.math.Rectangle(7f, 5.6f, 1.8f, 1.8f), x, y))
		{
			if (SaveState.purchased[3] != 0)
			{
				if (SaveState.shopCoins != 3)
				{
					SaveState.shopCoins = 3;
				}
				
				else
				{
					SaveState.shopCoins = 0;
				}
				
				return;
			}
			
			int currentPurchase = SaveState.savedStage;
			
			SaveState.savedStage -= 1000;
			
			SaveState.purchased[3] = 1;
			
			SaveState.shopCoins = 3;
		}
		
		else if (com.game.framework.core.math.OverlapTester.a(new com.game.framework.core.math.Rectangle(9f, 5.6f, 1.8f, 1.8f), x, y))
		{
			// Cells 4 to 6 select through shopGems (1, 2, 3) and cells 7 to 9 through shopKeys (1,
			// 2, 3), using the same buy-or-toggle pattern.
			if (SaveState.purchased[4] != 0)
			{
				if (SaveState.shopGems != 1)
				{
					SaveState.shopGems = 1;
				}
				
				else
				{
					SaveState.shopGems = 0;
				}
				
				return;
			}
			
			int currentPurchase = SaveState.savedStage;
			
			SaveState.savedStage -= 500;
			
			SaveState.purchased[4] = 1;
			
			SaveState.shopGems = 1;
		}
		
		else if (com.game.framework.core.math.OverlapTester.a(new com.game.framework.core.math.Rectangle(1, 3.3f, 1.8f, 1.8f), x, y))
		{
			if (SaveState.purchased[5] != 0)
			{
				if (SaveState.shopGems != 2)
				{
					SaveState.shopGems = 2;
				}
				
				else
				{
					SaveState.shopGems = 0;
				}
				
				return;
			}
			
			int currentPurchase = SaveState.savedStage;
			
			SaveState.savedStage -= 1000;
			
			SaveState.purchased[5] = 1;
			
			SaveState.shopGems = 2;
		}
		
		else if (com.game.framework.core.math.OverlapTester.a(new com.game.framework.core.math.Rectangle(3f, 3.3f, 1.8f, 1.8f), x, y))
		{
			if (SaveState.purchased[6] != 0)
			{
				if (SaveState.shopGems != 3)
				{
					SaveState.shopGems = 3;
				}
				
				else
				{
					SaveState.shopGems = 0;
				}
				
				return;
			}
			
			int currentPurchase = SaveState.savedStage;
			
			SaveState.savedStage -= 2000;
			
			SaveState.purchased[6] = 1;
			
			SaveState.shopGems = 3;
		}
		
		else if (com.game.framework.core.math.OverlapTester.a(new com.game.framework.core.math.Rectangle(5f, 3.3f, 1.8f, 1.8f), x, y))
		{
			if (SaveState.purchased[7] != 0)
			{
				if (SaveState.shopKeys != 1)
				{
					SaveState.shopKeys = 1;
				}
				
				else
				{
					SaveState.shopKeys = 0;
				}
				
				return;
			}
			
			int currentPurchase = SaveState.savedStage;
			
			SaveState.savedStage -= 1000;
			
			SaveState.purchased[7] = 1;
			
			SaveState.shopKeys = 1;
		}
		
		else if (com.game.framework.core.math.OverlapTester.a(new com.game.framework.core.math.Rectangle(7f, 3.3f, 1.8f, 1.8f), x, y))
		{
			if (SaveState.purchased[8] != 0)
			{
				if (SaveState.shopKeys != 2)
				{
					SaveState.shopKeys = 2;
				}
				
				else
				{
					SaveState.shopKeys = 0;
				}
				
				return;
			}
			
			int currentPurchase = SaveState.savedStage;
			
			SaveState.savedStage -= 2000;
			
			SaveState.purchased[8] = 1;
			
			SaveState.shopKeys = 2;
		}
		
		else if (com.game.framework.core.math.OverlapTester.a(new com.game.framework.core.math.Rectangle(9f, 3.3f, 1.8f, 1.8f), x, y))
		{
			// The last cell stays locked until items 0 through 8 all equal 1; otherwise a toast
			// and a tap sound play, and the method returns without the banner or the save.
			if ((SaveState.purchased[0] == 1) && (SaveState.purchased[1] == 1) && (SaveState.purchased[2] == 1) && (SaveState.purchased[3] == 1) && (SaveState.purchased[4] == 1) && (SaveState.purchased[5] == 1) && (SaveState.purchased[6] == 1) && (SaveState.purchased[7] == 1) && (SaveState.purchased[8] == 1))
			{
				if (SaveState.purchased[9] != 0)
				{
					if (SaveState.shopKeys != 3)
					{
						SaveState.shopKeys = 3;
					}
					
					else
					{
						SaveState.shopKeys = 0;
					}
					
					return;
				}
				
				int currentPurchase = SaveState.savedStage;
				
				SaveState.savedStage -= 3000;
				
				SaveState.purchased[9] = 1;
				
				SaveState.shopKeys = 3;
			}
			
			else
			{
				SocialHelper.showToast("You must buy other items first");
				
				GameAssets.playSound(GameAssets.pretapSound);
				
				return;
			}
		}
		
		else
		{
			return;
		}
		
		// Reached only after a purchase, because owned-item toggles return earlier, so selection
		// changes are not passed to saveShop here; the banner starts fully opaque, and its
		// fade-out in update leads back to GameRegistry.
		messageAlpha = 1f;
		
		SaveState.saveShop(GameAssets.game.d());
		
		GameAssets.playSound(GameAssets.crowdCheerSound);
	}
	
	@Override
	public void backPressed()
	{
		// Only flags the exit; update performs it.
		pendingState = 1;
	}
	
	// Render routine
	@Override
	public void present(float deltaTime)
	{
		try {
		gl = b.a();
		
		GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		GLES10.glEnable(GL10.GL_TEXTURE_2D);
		
		renderer.a();
		
		GLES10.glEnable(GL10.GL_BLEND);
		
		GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		spriteBatch.a(GameAssets.myItemsSheet);
		
		spriteBatch.a(6, 4, 14, 9, GameAssets.selectorIcon);
		
		spriteBatch.a(6, 0.5f, 12, 1, GameAssets.ballMarker);
		
		spriteBatch.a(6, 7.7f, 12, 0.6f, GameAssets.ballMarker);
		
		// Balance start x is 6 - length × 0.165: a value of 1250 has 4 characters, so the text
		// starts at 5.34 and the leftLight icon sits 0.35 further left at 4.99; a minus sign
		// counts as a character.
		spriteBatch.a(6 - (("" + SaveState.savedStage).length() * 0.165f) - 0.35f, 7.7f, 0.32f, 0.4f, GameAssets.leftLight);
		
		GameAssets.smallAnimation.a(spriteBatch, "" + SaveState.savedStage, 6 - (("" + SaveState.savedStage).length() * 0.165f), 7.71f, 0.264f, 0.4f);
		
		// Hint lines alternate: while fadeDirection is 1 the first line is drawn at fadeAmount,
		// otherwise the second at 1 - fadeAmount, so each one goes from fully visible to
		// invisible; 22 and 26 are their character counts, which centre them near x = 6.05.
		if (fadeDirection == 1f)
		{	
			GameAssets.smallAnimation.a(spriteBatch, "EACH POINT EARN A COIN", 6.05f - (22 * 0.165f), 0.5f, 0.33f, 0.5f, fadeAmount);
		}
		
		else
		{
			GameAssets.smallAnimation.a(spriteBatch, "10 POINTS DOUBLE THE COINS", 6.05f - (26 * 0.165f), 0.5f, 0.33f, 0.5f, 1f - fadeAmount);
		}
		
		// Each cell draws a label sprite, a plate and a leftLight icon, then either the price text
		// or, once owned, timeoutIconA when it is the current selection and timeoutIconB
		// otherwise; the compared values match those set in handleTouch, where cell 0 uses
		// shopCoins 4.
		spriteBatch.a(1.8f, 6.7f, 0.8f, 0.4f, GameAssets.menuItem1);
		
		spriteBatch.a(1.82f, 5.8f, 1.4f, 0.54f, GameAssets.ballMarker);
		
		spriteBatch.a(1.36f, 5.8f, 0.2f, 0.25f, GameAssets.leftLight);
		
		if (SaveState.purchased[0] == 1)
		{
			if (SaveState.shopCoins == 4)
			{
				spriteBatch.a(1.92f, 5.8f, 0.48f, 0.6f, GameAssets.timeoutIconA);
			} else {
				spriteBatch.a(1.92f, 5.8f, 0.48f, 0.6f, GameAssets.timeoutIconB);
			}
		}

		else
		{
			// Price strings are six characters wide, padded with spaces, and each starts 0.51 left
			// of its cell centre.
			GameAssets.smallAnimation.a(spriteBatch, "  20  ", 1.31f, 5.8f, 0.2f, 0.3f);
		}
		
		spriteBatch.a(3.8f, 6.7f, 0.8f, 0.4f, GameAssets.menuItem2);
		
		spriteBatch.a(3.82f, 5.8f, 1.4f, 0.54f, GameAssets.ballMarker);
		
		spriteBatch.a(3.36f, 5.8f, 0.2f, 0.25f, GameAssets.leftLight);
		
		if (SaveState.purchased[1] == 1)
		{
			if (SaveState.shopCoins == 1)
			{
				spriteBatch.a(3.92f, 5.8f, 0.48f, 0.6f, GameAssets.timeoutIconA);
			} else {
				spriteBatch.a(3.92f, 5.8f, 0.48f, 0.6f, GameAssets.timeoutIconB);
			}
		}
		
		else
		{
			GameAssets.smallAnimation.a(spriteBatch, "  100 ", 3.31f, 5.8f, 0.2f, 0.3f);
		}
		
		spriteBatch.a(5.8f, 6.7f, 0.8f, 0.4f, GameAssets.menuItem3);
		
		spriteBatch.a(5.82f, 5.8f, 1.4f, 0.54f, GameAssets.ballMarker);
		
		spriteBatch.a(5.36f, 5.8f, 0.2f, 0.25f, GameAssets.leftLight);
		
		if (SaveState.purchased[2] == 1)
		{
			if (SaveState.shopCoins == 2)
			{
				spriteBatch.a(5.92f, 5.8f, 0.48f, 0.6f, GameAssets.timeoutIconA);
			} else {
				spriteBatch.a(5.92f, 5.8f, 0.48f, 0.6f, GameAssets.timeoutIconB);
			}
		}
		
		else
		{
			GameAssets.smallAnimation.a(spriteBatch, "  500 ", 5.31f, 5.8f, 0.2f, 0.3f);
		}
		
		spriteBatch.a(7.8f, 6.7f, 0.8f, 0.4f, GameAssets.menuItem4);
		
		spriteBatch.a(7.82f, 5.8f, 1.4f, 0.54f, GameAssets.ballMarker);
		
		spriteBatch.a(7.36f, 5.8f, 0.2f, 0.25f, GameAssets.leftLight);
		
		if (SaveState.purchased[3] == 1)
		{
			if (SaveState.shopCoins == 3)
			{
				spriteBatch.a(7.92f, 5.8f, 0.48f, 0.6f, GameAssets.timeoutIconA);
			} else {
				spriteBatch.a(7.92f, 5.8f, 0.48f, 0.6f, GameAssets.timeoutIconB);
			}
		}
		
		else
		{
			GameAssets.smallAnimation.a(spriteBatch, "  1000", 7.31f, 5.8f, 0.2f, 0.3f);
		}
		
		spriteBatch.a(9.82f, 6.65f, -0.75f, 0.4f, GameAssets.tabUpper);
		
		spriteBatch.a(9.82f, 5.8f, 1.4f, 0.54f, GameAssets.ballMarker);
		
		spriteBatch.a(9.36f, 5.8f, 0.2f, 0.25f, GameAssets.leftLight);
		
		if (SaveState.purchased[4] == 1)
		{
			if (SaveState.shopGems == 1)
			{
				spriteBatch.a(9.92f, 5.8f, 0.48f, 0.6f, GameAssets.timeoutIconA);
			} else {
				spriteBatch.a(9.92f, 5.8f, 0.48f, 0.6f, GameAssets.timeoutIconB);
			}
		}
		
		else
		{
			GameAssets.smallAnimation.a(spriteBatch, "  500 ", 9.31f, 5.8f, 0.2f, 0.3f);
		}
		
		spriteBatch.a(1.82f, 4.35f, -0.75f, 0.4f, GameAssets.tabLower);
		
		spriteBatch.a(1.82f, 3.5f, 1.4f, 0.54f, GameAssets.ballMarker);
		
		spriteBatch.a(1.36f, 3.5f, 0.2f, 0.25f, GameAssets.leftLight);
		
		if (SaveState.purchased[5] == 1)
		{
			if (SaveState.shopGems == 2)
			{
				spriteBatch.a(1.92f, 3.5f, 0.48f, 0.6f, GameAssets.timeoutIconA);
			} else {
				spriteBatch.a(1.92f, 3.5f, 0.48f, 0.6f, GameAssets.timeoutIconB);
			}
		}
		
		else
		{
			GameAssets.smallAnimation.a(spriteBatch, "  1000", 1.31f, 3.5f, 0.2f, 0.3f);
		}
		
		spriteBatch.a(3.82f, 4.35f, -0.75f, 0.4f, GameAssets.tabMiddle);
		
		spriteBatch.a(3.82f, 3.5f, 1.4f, 0.54f, GameAssets.ballMarker);
		
		spriteBatch.a(3.36f, 3.5f, 0.2f, 0.25f, GameAssets.leftLight);
		
		if (SaveState.purchased[6] == 1)
		{
			if (SaveState.shopGems == 3)
			{
				spriteBatch.a(3.92f, 3.5f, 0.48f, 0.6f, GameAssets.timeoutIconA);
			} else {
				spriteBatch.a(3.92f, 3.5f, 0.48f, 0.6f, GameAssets.timeoutIconB);
			}
		}
		
		else
		{
			GameAssets.smallAnimation.a(spriteBatch, "  2000", 3.31f, 3.5f, 0.2f, 0.3f);
		}
		
		spriteBatch.a(5.8f, 4.35f, -0.4f, 0.56f, 10f, GameAssets.counterA);
		
		spriteBatch.a(5.82f, 3.5f, 1.4f, 0.54f, GameAssets.ballMarker);
		
		spriteBatch.a(5.36f, 3.5f, 0.2f, 0.25f, GameAssets.leftLight);
		
		if (SaveState.purchased[7] == 1)
		{
			if (SaveState.shopKeys == 1)
			{
				spriteBatch.a(5.92f, 3.5f, 0.48f, 0.6f, GameAssets.timeoutIconA);
			} else {
				spriteBatch.a(5.92f, 3.5f, 0.48f, 0.6f, GameAssets.timeoutIconB);
			}
		}
		
		else
		{
			GameAssets.smallAnimation.a(spriteBatch, "  1000", 5.31f, 3.5f, 0.2f, 0.3f);
		}
		
		spriteBatch.a(7.8f, 4.35f, -0.4f, 0.56f, 10f, GameAssets.counterB);
		
		spriteBatch.a(7.82f, 3.5f, 1.4f, 0.54f, GameAssets.ballMarker);
		
		spriteBatch.a(7.36f, 3.5f, 0.2f, 0.25f, GameAssets.leftLight);
		
		if (SaveState.purchased[8] == 1)
		{
			if (SaveState.shopKeys == 2)
			{
				spriteBatch.a(7.92f, 3.5f, 0.48f, 0.6f, GameAssets.timeoutIconA);
			} else {
				spriteBatch.a(7.92f, 3.5f, 0.48f, 0.6f, GameAssets.timeoutIconB);
			}
		}
		
		else
		{
			GameAssets.smallAnimation.a(spriteBatch, "  2000", 7.31f, 3.5f, 0.2f, 0.3f);
		}
		
		spriteBatch.a(9.8f, 4.35f, -0.4f, 0.56f, 10f, GameAssets.counterC);
		
		spriteBatch.a(9.82f, 3.5f, 1.4f, 0.54f, GameAssets.ballMarker);
		
		spriteBatch.a(9.36f, 3.5f, 0.2f, 0.25f, GameAssets.leftLight);
		
		if (SaveState.purchased[9] == 1)
		{
			if (SaveState.shopKeys == 3)
			{
				spriteBatch.a(9.92f, 3.5f, 0.48f, 0.6f, GameAssets.timeoutIconA);
			} else {
				spriteBatch.a(9.92f, 3.5f, 0.48f, 0.6f, GameAssets.timeoutIconB);
			}
		}
		
		else
		{
			GameAssets.smallAnimation.a(spriteBatch, "  3000", 9.31f, 3.5f, 0.2f, 0.3f);
		}
		
		if (leftParticles.state != 0)
		{
			// One sprite is drawn per position, up to particleCount.
			for (itemIndex = 0; itemIndex < leftParticles.particleCount; itemIndex += 1)
			{
				spriteBatch.a(leftParticles.positions[itemIndex].x, leftParticles.positions[itemIndex].y, 0.28f, 0.26f, 45f, GameAssets.hudIconA);
			}
		}
		
		if (rightParticles.state != 0)
		{
			for (itemIndex = 0; itemIndex < rightParticles.particleCount; itemIndex += 1)
			{
				spriteBatch.a(rightParticles.positions[itemIndex].x, rightParticles.positions[itemIndex].y, 0.28f, 0.26f, 45f, GameAssets.hudIconA);
			}
		}
		
		if (SaveState.volumeLevel != 0)
		{
			spriteBatch.a(6, 4, 13, 9, GameAssets.ballMarker, SaveState.volumeLevel);
		}
		
		if (timer.active != 0)
		{
			spriteBatch.a(6, 4, 14, 9, GameAssets.ballMarker, timer.alpha);
		}
		
		// Banner: a full-screen backing and the message, both at messageAlpha; start x = 6.25 -
		// length × 0.375, which gives 6.25 - 8 × 0.375 = 3.25 for CONGRATS.
		if (messageAlpha > 0)
		{
			spriteBatch.a(6, 4, 14, 9, GameAssets.selectorIcon, messageAlpha);
			
			GameAssets.ballAnimation.a(spriteBatch, message, 6.25f - (message.length() * 0.375f), 4f, 0.75f, 1.25f, messageAlpha);
		}
		
		spriteBatch.a();
		
		GLES10.glDisable(GL10.GL_BLEND);
		} catch (Exception e) {}
	}
	
	@Override
	public void pause()
	{

	}
	
	@Override
	public void update(float deltaTime) 
	{
		// A pending exit takes priority over everything else in the frame.
		if (pendingState == 1)
		{
			pendingState = 0;
			
			gameHost.a(new GameRegistry(gameHost, 0, 1, true));
			
			return;
		}
		
		timer.update(deltaTime);
		
		leftParticles.update(deltaTime);
		rightParticles.update(deltaTime);
		
		if (mode == 1)
		{
			bouncingBall.update(deltaTime);
		}
		
		if (messageAlpha > 0)
		{
			messageAlpha -= deltaTime * 0.3f;
			
			// Reaching 0 ends the banner and schedules the exit, so a purchase leaves the shop
			// about 3.3 s later (1 / 0.3).
			if (messageAlpha < 0)
			{
				messageAlpha = 0;
				
				pendingState = 1;
			}
		}
		
		pulseScale += (deltaTime * 0.2) * pulseDirection;
		
		if (pulseScale < 0.4f)
		{
			pulseScale = 0.4f;
			pulseDirection = 1;
		}
		
		else if (pulseScale > 1.0f)
		{
			pulseScale = 1.0f;
			pulseDirection = -1;
		}
		
		// Counts down to 0 and flips fadeDirection to 0, then counts back up to 1 and flips it to
		// 1, giving a cycle of about 6.7 s for the two hint lines.
		if ((fadeAmount > 0) && (fadeDirection == 1))
		{
			fadeAmount -= deltaTime * 0.3f;
			
			if (fadeAmount <= 0)
			{
				fadeAmount = 0;
				
				fadeDirection = 0;
			}
		}
		
		else
		{
			fadeAmount += deltaTime * 0.3f;
			
			if (fadeAmount >= 1)
			{
				fadeAmount = 1;
				
				fadeDirection = 1;
			}
		}
		
		menuItems = gameHost.a().c();
		
		gameHost.a().b();
		
		itemCount = menuItems.size();
		
		// Unlike ModeSelectScreen, this loop does not stop at the first hit: every event whose a
		// field is 0 reaches handleTouch, so two taps in one frame are both handled.
		for (itemIndex = 0; itemIndex < itemCount; itemIndex += 1)
		{
			menuItem = menuItems.get(itemIndex);
			
			if (menuItem.a != 0)
			{
				continue;
			}
			
			touchPoint.a(menuItem.b, menuItem.c);
			
			renderer.a(touchPoint);
			
			handleTouch(touchPoint.x, touchPoint.y);
		}
	}
	
	@Override
	public void resume()
	{

	}
	
	@Override
	public void dispose()
	{

	}
}
