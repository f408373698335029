/*
 * Shows text that fades in and out: start sets the text, position, offsets and time left and
 * begins invisible. Update fades alpha in at 4 per second until time runs out, then fades it out
 * at the same rate and switches off at 0. show, showSmall and hide forward to start and reset.
 */
package com.bravevan.cricketblack;

import com.game.framework.core.DynamicGameObject;

public class Popup extends DynamicGameObject {
	public float offsetX;
	public float offsetY;
	int active; //0=off, 1=on
	float timeLeft;
	float elapsed;
	String text;
	float alpha; //transparency, from 0 (invisible) to 1 (solid)
	float fading;
	int style;
	
	public Popup() {
		super(0, 0, 1, 1);
		offsetX = 0.2f;
		offsetY = 0.2f;
		active = 0;
		elapsed = 0;
		text = "";
		alpha = 1;
		fading = 0;
		style = 0;
	}
	
	public void reset()
	{
		// Stops the popup at once, without the fade-out.
		active = 0;
	}
	
	public void update(float delta) {
		if (active == 0) {
			return;
		}
		
		//check popup
		elapsed += delta;
		timeLeft -= delta;
		if (timeLeft <= 0) {
			timeLeft = 0;
			fading = 1;
		}
		if (fading == 1) {
			// A fully visible popup fades out in 0.25 seconds, so it stays on screen for about
			// duration plus 0.25 seconds.
			alpha -= delta * 4;
			if (alpha <= 0) {
				active = 0;
				alpha = 0;
			}
		} else {
			if (alpha < 1) {
				alpha += delta * 4;
				if (alpha > 1) {
					alpha = 1;
				}
			}
		}
	}
	
	public void start(float x, float y, float offsetX, float offsetY, String text, float duration) {
		this.text = text;
		position.x = x;
		position.y = y;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		
		alpha = 0;
		timeLeft = duration;
		fading = 0;
		active = 1;
		// This form always resets style to 0; only the seven-argument form sets it.
		style = 0;
	}
	
	public void start(float x, float y, float offsetX, float offsetY, String text, float duration, int style) {
		this.text = text;
		position.x = x;
		position.y = y;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		
		alpha = 0;
		timeLeft = duration;
		fading = 0;
		active = 1;
		this.style = style;
	}

	// The names the match uses for start and reset.
	public void show(float x, float y, float offsetX, float offsetY, String text, float duration) {
		start(x, y, offsetX, offsetY, text, duration);
	}

	public void showSmall(float x, float y, float offsetX, float offsetY, String text, float duration, int style) {
		start(x, y, offsetX, offsetY, text, duration, style);
	}

	public void hide() {
		reset();
	}
}
