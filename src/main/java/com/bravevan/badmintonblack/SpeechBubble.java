/*
 * Shows a timed text bubble. show sets the text, place, size factors, style and lifetime, and
 * starts fully transparent. update fades alpha in at 4 per second and holds it at 1 while time is
 * left. It then fades alpha out at the same rate and switches the bubble off.
 */
package com.bravevan.badmintonblack;

import com.game.framework.core.GameObject;

public class SpeechBubble extends GameObject {


        public float widthFactor = 0.2f;
        public float heightFactor = 0.2f;
        int state = 0;
        float elapsed = 0f;
        float timeLeft;
        String text = "";
        float alpha = 1f;
        int style = 0;
        float finished = 0.0f;

        public SpeechBubble() {
                super(0, 0, 1, 1);
        }


        /**
         * Switches the bubble off at once, with no fade-out.
         */
        public void hide() {
                state = 0;
        }

      
        public void update(float delta) {
                if (state == 0) return;
                elapsed += delta;
                timeLeft -= delta;

                // finished latches at 1 when time runs out, so the fade-out continues while
                // timeLeft stays clamped at 0. For example, a 2 s bubble is fully shown from 0.25
                // s and gone by 2.25 s.
                if (timeLeft <= 0f) {
                        timeLeft = 0f;
                        finished = 1.0f;
                }

                if (finished == 1.0f) {
                        alpha -= 4f * delta;
                        if (alpha <= 0) {
                                state = 0;
                                alpha = 0;
                                return;
                        }
                } else {
                        if (alpha < 1f) {
                                alpha += 4f * delta;
                                if (alpha > 1f) {
                                        alpha = 1f;
                                }
                        }
                }
        }


        public void show(float x, float y, float wf, float hf, String text, float timeLeft, int style) {
                this.text = text;
                this.position.x = x;
                this.position.y = y;
                this.widthFactor = wf;
                this.heightFactor = hf;

                alpha = 0;
                this.timeLeft = timeLeft;
                finished = 0;
                state = 1;
                this.style = style;
        }

}
