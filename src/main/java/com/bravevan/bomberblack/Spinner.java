/*
 * Data holder for a game object with a scale of 0.2, an angle starting at 0 with zero angular
 * speed and a 360 maximum, zero offsets and growth factors of 1.
 */
package com.bravevan.bomberblack;

import com.game.framework.core.GameObject;

public class Spinner extends GameObject {
    public float scaleX;
    public float scaleY;
    int mode;
    float angle;
    float angularSpeed;
    float startAngle;
    float offsetX;
    float offsetY;
    float maxAngle;
    float growX;
    float growY;

    public Spinner(float x, float y) {
        super(x, y, 1, 1);
        scaleX=0.2f;
        scaleY=0.2f;
        mode=0;
        angle=0;
        angularSpeed=0f;
        startAngle=0;
        offsetX=0;
        offsetY=0;
        maxAngle=360;
        growX=1f;
        growY=1f;
    }
}
