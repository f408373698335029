/*
 * Plays a one-off wobble while active. Half a second after startTime it picks an angle of up to 20
 * in either direction. It then draws a fresh random wobble in [0, 1) each frame, and one second
 * later it clears the wobble and deactivates itself.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.GameObject;

import java.util.Random;

public class WobbleSprite extends GameObject {

        int active = 0;
        float elapsed = 0f;
        int  phase = 0;
        Random random;
        float wobble = 0f;
        float startTime = 0;
        float angle = 0;
   

        public WobbleSprite(float width, float height) {
                super(width, height, 1f, 1f);
                random = new Random();
        }
        public void reset() {
        	active = 0;
            
            wobble = 0;
            elapsed = 0;
        }

        public void update(float delta) {

                if (active == 0) return;

                elapsed += delta;

                if (elapsed > startTime + 0.5f && phase == 0) {
                        angle = random.nextFloat() * 20;
                        if (random.nextFloat() > 0.5f) {
                                angle = -angle;
                        }
                        phase = 1;
                }

                // phase is cleared here because reset leaves it alone; with startTime 0 the wobble
                // runs from 0.5 s to 1.5 s of elapsed time.
                if (elapsed > startTime + 1.5f && phase == 1) {
                        phase = 0;
                        elapsed = 0;
                        reset();
                }

                if (phase == 1) {
                    wobble = random.nextFloat();

                } else {
                    wobble = 0;
                }
        }

}
