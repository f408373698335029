/*
 * Moves a 1.21 by 3.25 sprite by its velocity each frame and, depending on mode, advances one of
 * its rotation values: mode 1 turns rotation through a full circle and sets finished, mode 3
 * swings angle up to 100, and mode 4 rocks angle between -20 and 0. listB's lower-left corner is
 * recomputed after every move so that its bounds stay centred on listA.
 */
package com.bravevan.basketballblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class AnimatedSprite extends DynamicGameObject {
    public final Random random = new Random();
    float angle;
    float elapsed;
    float speed;
    int kind;
    int stepCount;
    int active;
    int spinDirection;
    float savedSpeed;
    float targetY;
    int phaseCount;
    float rotation;
    int mode;
    int finished;

    public AnimatedSprite(float x, float y, int k) {
        super(x, y, 1.21f, 3.25f);
        elapsed = 0;
        Velocity.y = 0;
        Velocity.x = 0;
        targetY = -5;
        phaseCount = 0;
        stepCount = 0;
        active = 1;
        speed = 3;
        savedSpeed = speed;
        mode = 1;
        kind = k;
        finished = 0;
    }

    public void update(float deltaTime) {
        if (active==0) {
            return;
        }

        listA.add(Velocity.x*deltaTime, Velocity.y*deltaTime);

        if (mode==1) {
            // At 2160 degrees per second a full turn takes 1/6 s, about ten frames at 60 per
            // second. Each turn ends with rotation back at 0, so later frames in mode 1 start
            // another turn.
            rotation += 2160*deltaTime;

            if (rotation>=360) {
                rotation = 360;
                finished = 1;
                rotation = 0;
                savedSpeed = 0;
            }
        }

        if (mode==3) {
            angle += deltaTime*1500;

            if (angle>=100) {
                angle = 100;
                savedSpeed = 0;
            }
        }

        if (mode==4) {
            // spinDirection starts at 0, so the first frame leaves angle at 0 and the >=0 test
            // below sets it to -1. At 40 per second, each swing between 0 and -20 takes half a
            // second.
            angle += spinDirection*40*deltaTime;

            if (angle<=-20) {
                spinDirection = 1;
            } else if (angle>=0) {
                spinDirection = -1;
            }
        }

        listB.lowerLeft.set(listA).sub(listB.width/2, listB.height/2);
        elapsed += deltaTime;
    }

    public void moveTo(float x, float y) {
        listA.x = x;
        listA.y = y;
        listB.lowerLeft.set(listA).sub(listB.width/2, listB.height/2);
    }
}
