/*
 * Runs a timed jitter. Half a second after startTime it picks a random signed amplitude up to 20
 * and enters phase 1, where offset takes a new random value in [0,1) on each update. Once 1.5
 * seconds have passed, reset stops it.
 */
package com.bravevan.allblack;

import com.game.framework.core.Body;

import java.util.Random;

public class ShakeSprite extends Body{
	
	int active, phase;
	float offset, time, startTime, amplitude;
	Random r;
	
	public ShakeSprite(float x, float y) {
		super(x,y,1,1);
		active=0;
		offset=0f;
		time=0;
		phase=0;
		startTime=0;
		amplitude=0;
		r=new Random();
	}
	
	public void reset(){
		active=0;
		offset=0f;
		time=0f;
	}

	public void update(float deltaTime) {
		if (active==0){
			return;
		}

		time+=deltaTime;
		if (time>startTime+0.5f&&phase==0){
			amplitude=r.nextFloat()*20;
			if (r.nextFloat()>0.5f){
				amplitude=-amplitude;
			}
			phase=1;
		}
		if (time>startTime+1.5f&&phase==1){
			phase=0;
			time=0;
			reset();
		}
		if (phase==1){
			offset=r.nextFloat();
		}
		else {
			offset=0;
		}
		
	}


}
