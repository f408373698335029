package com.bravevan.cricketblack;

import com.game.framework.core.DynamicGameObject;

/**
 * Flips phase between 1 and 0 each time timer passes duration while running. Every flip to 1
 * counts a loop, and reaching loopCount stops it: with loopCount 2 and duration 1 it stops at 4 s.
 * Preset 1 in start keeps the earlier scale, position and duration.
 */
public class Pulser extends DynamicGameObject{
	int phase = 0;
	float timer = 0;
	float duration = 1;
	public float scaleX = 0.2f;
	public float scaleY = 0.2f;
	int running = 0;
	int loopCount = -1;
	int loopsDone = 0;
	int played = 0;
	float elapsed = 0;
	
	public Pulser(float x, float y) {
		super(x, y, 1, 1);
		
	}
	
	public void reset()
	{
		running = 0;
		phase = 0;
		elapsed = 0;
	}
	
	public void update(float deltaTime) {
		if(running == 0)
			return;
		
		// timer is not cleared by start or reset, so a restart may flip sooner than duration.
		timer+=deltaTime;
		elapsed += deltaTime;
		
		if(timer >= duration){
			timer = 0;
			
			if(phase == 0){
				phase = 1;
				
				// a loop count of -1 pulses forever
				if(loopCount!=-1){
					loopsDone++;
					if(loopsDone==loopCount){
						loopsDone = 0;
						reset();
					}
				}
				
			}
			else{
				phase = 0;
			}
		}
	}
	
	public void start(float x, float y, float sX, float sY, float _duration, int preset)
	{
		running = 1;
		phase = 1;
		elapsed = 0;
		
		if(preset == 1){
			
			return;
		}
		
		scaleX = sX;
		scaleY = sY;
		
		position.set(x, y);
		
		duration = _duration;
	}
	
	public  boolean isActive()
	{
		return (running != 0);
	}
}
