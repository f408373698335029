/*
 * Fades an alpha in and out while state is nonzero. Alpha rises at 4 per second up to 1 while
 * delay is still positive; once delay runs out, fadeOut is set and alpha falls at 4 per second,
 * and the flasher stops when alpha hits 0.
 */
package com.bravevan.basketballblack;

import com.game.framework.core.DynamicGameObject;

public class Flasher extends DynamicGameObject {

	public float startScale = 0.2f;
	public float endScale = 0.2f;	
	int state = 0;
	float elapsed = 0;
	float delay;
	String label = "";
	float alpha = 1.0f;
	float fadeOut = 0;
	int frame = 0;
		
	public Flasher()
	{
		super(0,0,1,1);
	}
	
	public void stop()
	{
		state = 0;
	}
	
	public void update (float deltaTime) {
		if (state == 0)
		{
			return;
		}		
		elapsed += deltaTime;
		delay -= deltaTime;

		if (delay <= 0)
		{
			delay = 0;
			fadeOut = 1;
		}
		if (fadeOut == 1)
		{
			// From full alpha the fade-out takes 0.25 s, after which state is 0 and updates do
			// nothing.
			alpha -= (deltaTime * 4.0f);
			if (alpha <= 0)
			{
				alpha = 0;				
				state = 0;
			}
		}
		else if (alpha < 1.0f)
		{
			alpha += (deltaTime * 4.0f);
			if (alpha > 1.0f)
			{
				alpha = 1.0f;
			}
		}
	}	
}
