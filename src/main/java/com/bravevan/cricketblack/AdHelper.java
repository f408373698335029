package com.bravevan.cricketblack;

import android.app.Activity;

/**
 * Forwards each call to the allblack MainActivity instance and does nothing while that instance is
 * null.
 */
public class AdHelper {
	Activity activity;
	int adId;
	boolean enabled;
	
	public AdHelper(Activity app, Boolean enableAds){
		activity = app;
		enabled = enableAds;
	}
	
	public void showAd()
	{
		if(com.bravevan.allblack.MainActivity.adManager != null){
			com.bravevan.allblack.MainActivity.adManager.showAd();
		}
	}
	
	public void reportAchievement(int achId){
		if(com.bravevan.allblack.MainActivity.adManager != null){
			com.bravevan.allblack.MainActivity.adManager.showAd(achId);
		}
	}

	// The names the game screen uses: a numbered ad, and a request made ahead of showing one.
	public void show(int slot){
		reportAchievement(slot);
	}

	public void tick(){
		MainActivity.loadInterstitialAd();
	}
}
