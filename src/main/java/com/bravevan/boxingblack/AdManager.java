package com.bravevan.boxingblack;

import android.app.Activity;

public class AdManager{
	int adSlot;
	boolean enabled;
	Activity activity;
	public AdManager(Activity activity,Boolean enabled){
		this.activity	=	activity;
		this.enabled	=	enabled;
    }
    /**
     * Both calls do nothing until adManager is set.
     */
    public void showInterstitial(){
		if(com.bravevan.allblack.MainActivity.adManager!=null)com.bravevan.allblack.MainActivity.adManager.showInterstitial();
    }
    /**
     * Forwards the slot it is given.
     */
    public void showAdSlot(int adSlot){
		if(com.bravevan.allblack.MainActivity.adManager!=null)com.bravevan.allblack.MainActivity.adManager.showAdSlot(adSlot);
    }
    /**
     * Reloads the banner after a score change: the hub's stand-in banner is a plain view, so there
     * is nothing to load.
     */
    public void refresh(){
    }
}
