/*
 * Forwards ad requests to the static MainActivity.adManager. showInterstitial and showBanner each
 * check that manager for null first, so both calls do nothing until it has been assigned.
 */
package com.bravevan.badmintonblack;

import android.app.Activity;

import com.bravevan.allblack.MainActivity;

public class AdController {
        
        Activity activity;
        int adId;
        boolean enabled;
        public AdController(Activity a, Boolean status){
                activity = a;
                enabled = status;
        }
        public void showInterstitial(){
        	// The null check lets this be called safely before the manager exists.
        	if (MainActivity.adManager != null)MainActivity.adManager.showInterstitial();
                      
        }
        /**
         * Sends the id it is given. Does nothing while MainActivity.adManager is null.
         */
        public void showBanner(int id){
        	if (MainActivity.adManager != null)MainActivity.adManager.showBanner(id);
        	
        }
}
