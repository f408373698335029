package com.bravevan.runnerblack;

import android.app.Activity;

public class AdController {

	Activity activity;
	boolean enabled;
	int placement;

	public AdController(Activity activity, Boolean enabled) {

		this.activity = activity;

		this.enabled = enabled;
	}

	/**
	 * Both methods forward to the shared adManager and do nothing while it is null.
	 */
	public void showAd() {

		if (com.bravevan.allblack.MainActivity.adManager != null) {
			com.bravevan.allblack.MainActivity.adManager.showAd();
		}
	}

	public void showAdPlacement(int placementCode) {

		if (com.bravevan.allblack.MainActivity.adManager != null) {
			com.bravevan.allblack.MainActivity.adManager.showPlacement(placementCode);
		}
	}
}
