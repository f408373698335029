/*
 * Forwards interstitial and slot ad requests to the static adManager held by
 * com.bravevan.allblack.MainActivity, and does nothing while that manager is null.
 */
package com.bravevan.basketballblack;

import android.app.Activity;

public class AdController {
	Activity activity;
	boolean showAds;
	int adSlot;

	public AdController(Activity tactivity, Boolean tshowAds) {
		activity = tactivity;
		showAds = tshowAds;
	}

	public void showInterstitial() {
		if (com.bravevan.allblack.MainActivity.adManager != null)
		{
			com.bravevan.allblack.MainActivity.adManager.showInterstitial();
		}
	}

	/**
	 * The slot number is passed through unchanged; the exit dialog in AppActions asks for slot 7.
	 */
	public void showAdSlot(int slot)
	{	
		if (com.bravevan.allblack.MainActivity.adManager != null)
		{
			com.bravevan.allblack.MainActivity.adManager.showAd(slot);
		}		
	}	
}
