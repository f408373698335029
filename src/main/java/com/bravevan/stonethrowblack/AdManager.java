/*
 * Forwards interstitial ad requests to the static adManager on com.bravevan.allblack.MainActivity,
 * and does nothing while that manager is null.
 */
package com.bravevan.stonethrowblack;

import android.app.Activity;

public class AdManager
{
	Activity activity;
	boolean adsEnabled;
	int adType;
	
	/**
	 * adsEnabled is unboxed on assignment, so passing a null Boolean throws NullPointerException.
	 */
	public AdManager(Activity activity, Boolean adsEnabled)
	{
		this.activity = activity;
		this.adsEnabled = adsEnabled;
	}
	
	public void showInterstitial()
	{
        if (com.bravevan.allblack.MainActivity.adManager != null)
        	com.bravevan.allblack.MainActivity.adManager.showInterstitial();		
	}

	public void showInterstitialOfType(int type)
	{
        if (com.bravevan.allblack.MainActivity.adManager != null)
        	com.bravevan.allblack.MainActivity.adManager.showInterstitialOfType(type);		
	}	
}
