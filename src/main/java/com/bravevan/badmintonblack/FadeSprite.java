/*
 * Drives a timed alpha fade. start picks a direction and a duration and arms the sprite. Each
 * update then moves alpha by delta divided by duration. Once alpha crosses its limit, reset
 * disarms the sprite and pins alpha to that fade's end value.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.GameObject;

public class FadeSprite extends GameObject {


    public FadeSprite(float width, float height) {
        super(width, height, 1, 1);
    }

        int active = 0;
        float elapsed = 0f;
        float duration = 0f;
        float fadeIn;
        float alpha = 0f;


        public void reset() {
                active = 0;
                if (fadeIn == 0) {
                        alpha = 0f;
                } else {
                        alpha = 0.8f;
                }
                elapsed = 0;
        }


        public void update(float delta) {

                if (active == 0) return;
                elapsed += delta;
                if (fadeIn == 0) {
                        alpha -= (1f / duration) * delta;
                        if (alpha <= 0f) reset();
                } else {
                        alpha += (1f / duration) * delta;
                        if (alpha >= 0.8f) reset();
                }
        }


        /**
         * When fIn is 0 the sprite fades out from 1 to 0 over dur seconds. Any other value fades
         * in from 0 and stops at 0.8, so it ends after 0.8 × dur, e.g. 0.8 s for dur 1.
         */
        public void start(float dur, int fIn) {
                duration = dur;
                fadeIn = fIn;
            	elapsed = 0f;
            	
                if (fIn == 0){
                        alpha = 1f;
                }else {
                        alpha = 0f;
                }

                active = 1;
        }
 
}
