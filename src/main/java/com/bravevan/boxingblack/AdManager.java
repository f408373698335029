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
     * Both calls do nothing until adController is set.
     */
    public void showInterstitial(){
		if(com.bravevan.allblack.MainActivity.adController!=null)com.bravevan.allblack.MainActivity.adController.showInterstitial();
    }
    /**
     * Forwards the stored adSlot field, not the argument.
     */
    public void showAdSlot(int adSlot){
		if(com.bravevan.allblack.MainActivity.adController!=null)com.bravevan.allblack.MainActivity.adController.showAdSlot(this.adSlot);
    }
}
