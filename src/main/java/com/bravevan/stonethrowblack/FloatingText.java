/*
 * Shows a text label that fades in, holds and fades out. show places it with alpha 0; each update
 * then raises alpha by 4 per second up to 1 while timeLeft counts down. Once timeLeft reaches 0,
 * alpha drops by 4 per second until active clears.
 */
package com.bravevan.stonethrowblack;

import com.game.framework.core.GameObject;

public class FloatingText extends GameObject	{

	public float offsetX = 0.2f, offsetY = 0.2f;
	int active = 0;
	float elapsed = 0, timeLeft;
	String text = "";
	float alpha = 1, fading = 0;
	int color = 0;
	
	public FloatingText()	{
		super(0, 0, 1, 1);
	}
	
	public void update(float delta)	{
		if (active == 0)	{
			return;
		}
		
		elapsed += delta;
		timeLeft -= delta;
		
		if (timeLeft <= 0)	{
			timeLeft = 0;
			fading = 1;
		}
		
		// A full fade takes 0.25 s; with newTime 0.1, alpha only reaches about 0.4 before fading
		// out.
		if (fading == 1)	{
			/* FADE ANIMATION */
			alpha -= 4 * delta;
			/* CHECK FOR ANIMATION END */
			if (alpha <= 0)	{
				active = 0;
				alpha = 0;
			}
		}	else	{
			if (alpha < 1)	{
				alpha += 4 * delta;
				if (alpha > 1)	{
					alpha = 1;
				}
			}
		}
	}

	public void show(float x, float y, float newOffsetX, float newOffsetY, String newText, float newTime, int newColor)	{
		text = newText;
		position.x = x;
		position.y = y;
		offsetX = newOffsetX;
		offsetY = newOffsetY;
		alpha = 0f;
		timeLeft = newTime;
		fading = 0;
		active = 1;
		color = newColor;
	}
	
}
