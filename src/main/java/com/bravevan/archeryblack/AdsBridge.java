/*
 * Forwards interstitial and numbered ad requests to the shared MainActivity.adManager, and does
 * nothing while that manager is null.
 */
package com.bravevan.archeryblack;

import android.app.Activity;

import com.bravevan.allblack.MainActivity;

public class AdsBridge
{
	Activity activity;
	int adId;
	boolean enabled;
	public AdsBridge(Activity act, Boolean enabled)
	{
		activity = act;
		this.enabled = enabled;
	}
	
	public void showInterstitial()
	{
		if (MainActivity.adManager != null)
			MainActivity.adManager.showInterstitial();
	}
	
	public void showAd(int id)
	{
		if (MainActivity.adManager != null)
			MainActivity.adManager.showAd(id);
	}
	
	
	
}
