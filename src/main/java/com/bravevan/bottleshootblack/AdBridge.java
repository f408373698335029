/*
 * Forwards ad requests to the static adManager of com.bravevan.allblack.MainActivity. showAd asks
 * it for an interstitial and showAdById passes its id through; both do nothing while that manager
 * is null.
 */
package com.bravevan.bottleshootblack;

import android.app.Activity;

public class AdBridge {

	Activity activity;
	boolean adsEnabled;
	int adId;

	/**
	 * The Boolean argument is unboxed into the primitive field, so passing null throws
	 * NullPointerException.
	 */
	public AdBridge(Activity activity, Boolean adsEnabled) {
		this.activity = activity;
		this.adsEnabled = adsEnabled;

	}

	public void showAd() {
        if(com.bravevan.allblack.MainActivity.adManager != null) {
            com.bravevan.allblack.MainActivity.adManager.showInterstitial();
        }
		
	}
	
	public void showAdById(int adId) {
		
		if(com.bravevan.allblack.MainActivity.adManager != null) {
            com.bravevan.allblack.MainActivity.adManager.showAd(adId);
        }
		
	}

}
