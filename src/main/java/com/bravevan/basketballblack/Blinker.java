/*
 * Drives a two-phase on/off blink whose phase flips after each phaseDuration of update time. begin
 * starts it in phase 1, and stop or a finished loop count puts it back in phase 0 and stops it. A
 * loopCount of -1 means it never stops by itself; otherwise each flip from phase 0 to phase 1
 * counts as one loop.
 */
package com.bravevan.basketballblack;

import com.game.framework.core.DynamicGameObject;

public class Blinker extends DynamicGameObject {
	/**
	 * Anchors are only stored; begin replaces them unless pExtra is 1.
	 */
	public float anchorX = 0.2f;
	public float anchorY = 0.2f;
	int phase = 0;
	float phaseTime = 0.0f;
	float phaseDuration;
	int running = 0;
	int loopCount = -1;
	int loopsDone = 0;
	int extra = 0;
	float totalTime = 0.0f;
	
	public Blinker (float x, float y)
	{
		super (x,y,1.0f,1.0f);
		phase = 0;
		phaseTime = 0;
		phaseDuration = 1.0f;		
		running = 0;
	}		
		
	public void stop()
	{		
		running = 0;
		phase = 0;
		totalTime = 0;
	}
	
	public void update (float deltaTime) {
		if (running == 0)
		{
			return;
		}
		phaseTime += deltaTime;		
		totalTime += deltaTime;
		if (phaseTime >= phaseDuration)
		{
			 phaseTime = 0;
			 // Loops are counted only on the 0-to-1 flip. For example, with timing 0.5 the first
			 // flip to phase 0 comes at 0.5 s and the first counted loop at 1.0 s.
			 if (phase == 0)
			 {
				 phase = 1;
				 if (loopCount != -1)
				 {
					 loopsDone++;
					 if (loopsDone == loopCount)
					 {
						 loopsDone = 0;
						 stop();
					 }
				 }
			 }
			 else
			 {
				 phase = 0;
			 }
		}		
		
	}
	
	public void begin(float x, float y, float pAnchorX, float pAnchorY, float timing, int pExtra)
	{
		running = 1;
		phase = 1;
		totalTime = 0;
		// With pExtra 1 the blink restarts using the previous position, anchors and timing.
		if (pExtra == 1)
		{
			return;
		}
		anchorX = pAnchorX;
		anchorY = pAnchorY;
		position.set(x, y);
		phaseDuration = timing;
	}
	
	public boolean isRunning()
	{
		return (running != 0);
	}			
}
