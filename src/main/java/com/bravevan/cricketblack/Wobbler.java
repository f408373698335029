/*
 * Once state is nonzero, waits until threshold plus 0.5 s, picks an angle under 20 either way,
 * then sets value to a new random number in [0,1) on each frame. At threshold plus 1.5 s, reset
 * stops it with value 0, so threshold 1 jitters from 1.5 s to 2.5 s.
 */
package com.bravevan.cricketblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class Wobbler extends DynamicGameObject{
	int state = 0;
	float time = 0;
	int phase = 0;
	float value = 0;
	float threshold = 0;
	float angle = 0;
	
	Random random;
	
	public Wobbler(float x, float y) {
		super(x, y, 1, 1);
		random = new Random();
	}
	
	public void reset()
	{
		state = 0;
		value = 0;
		time = 0;
	}
	
	public void update(float deltaTime) {
		if(state == 0)
			return;
		
		time+=deltaTime;
		
		if(time > threshold + 0.5f && phase == 0){
			angle = random.nextFloat()*20;
			if(random.nextFloat() > 0.5f){
				angle = -angle;
			}
			phase = 1;
		}
		
		if(time > threshold + 1.5f && phase == 1){
			phase = 0;
			time = 0;
			reset();
		}
		
		if(phase == 1){
			value = random.nextFloat();
		}
		else{
			value = 0;
		}
		
	}
}
