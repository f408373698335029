/*
 * Runs a one-shot sweep of position at 1/duration units per second, after which reset parks it at
 * its end. Direction 0 falls from 1 to 0, and any other direction rises from 0 to 0.8. With
 * duration 0.5, the fall takes 0.5 s and the rise 0.4 s.
 */
package com.bravevan.cricketblack;

import com.game.framework.core.DynamicGameObject;

public class Flipper extends DynamicGameObject{
	float direction;
	int state = 0;
	float elapsed = 0;
	float duration = 0;
	float position = 0;
	
	public Flipper(float x, float y) {
		super(x, y, 1, 1);
	}
	
	public void reset()
	{
		state = 0;
		
		if(direction == 0){
			position = 0;
		}
		else{
			position = 0.8f;
		}
		
		elapsed = 0;
	}
	
	public void update(float deltaTime) {
		if(state == 0)
			return;
		
		elapsed+=deltaTime;
		
		if(direction == 0){
			position -= (1/duration)*deltaTime;
			if(position <= 0){
				reset();
			}
		}
		else{
			position += (1/duration)*deltaTime;
			if(position >= 0.8f){
				reset();
			}
		}
		
	}
	
	public void start(float _duration, int _direction)
	{
		duration = _duration;
		direction = _direction;
		elapsed = 0;
		state = 1;
		
		if (_direction == 0) {
			position = 1;
		}
		else{
			position = 0;
		}
	}
}
