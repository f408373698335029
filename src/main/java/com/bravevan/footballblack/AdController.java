/*
 * Passes show and load calls on to the static adManager of com.bravevan.allblack.MainActivity.
 * Each call does nothing while that manager is null.
 */
package com.bravevan.footballblack;

import android.app.Activity;

// Forwards ad requests to the ad manager
public class AdController {
	
	Activity activity;	
	int adId;
	boolean enabled;
	
	public AdController(Activity ac, Boolean a) {
		activity = ac;		
		// Auto-unboxing means a null Boolean throws NullPointerException here.
		enabled = a;
	}
	
	public void show() {
		if (com.bravevan.allblack.MainActivity.adManager != null)
			com.bravevan.allblack.MainActivity.adManager.show();
	}
	
	public void load(int id) {		
		if (com.bravevan.allblack.MainActivity.adManager != null)
			com.bravevan.allblack.MainActivity.adManager.load(id);		
	}
}
