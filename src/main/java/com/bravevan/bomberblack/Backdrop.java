/*
 * Backdrop object sized 480 by 320, with mode, offsets, layer and frame count all set to zero; it
 * has no behaviour of its own.
 */
package com.bravevan.bomberblack;

import com.game.framework.core.GameObject;

public class Backdrop extends GameObject {
    public float height;
    public float width;
    int mode;
    float offsetX;
    int layer;
    int frameCount;
    float offsetY;

    public Backdrop(float x, float y) {
        super(x, y, 1, 1);
        this.width = 480;
        this.height = 320;
        this.mode=0;
        this.offsetX=0;
        this.offsetY=0;
        this.layer=0;
        this.frameCount=0;
    }//end constructor
}
