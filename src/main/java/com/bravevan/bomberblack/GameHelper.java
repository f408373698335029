package com.bravevan.bomberblack;

/**
 * The game's ad hooks (MainActivity.gameHelper and gameEvents), handed to the hub's ad controller.
 */
public class GameHelper {
    /** After sign-in: the numbered ad. */
    public void start(int slot) {
        com.bravevan.allblack.MainActivity.adManager.showAd(slot);
    }

    /** A miss that reset the score: an interstitial of this type. */
    public void onMiss(int type) {
        com.bravevan.allblack.MainActivity.adManager.showInterstitialOfType(type);
    }

    /** A hit asks for no ad. */
    public void onHit() {
    }
}
