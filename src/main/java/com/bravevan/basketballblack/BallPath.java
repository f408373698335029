/*
 * Predicts a shot's arc as up to 100 points. start places the ball and seeds its launch velocity.
 * While the path is active, updateFlight moves that velocity back and forth each frame by an
 * amount scaled by difficulty, strength and speedFactor, then calls buildTrail. buildTrail steps a
 * point forward from listA under a fixed downward pull until the point falls below the start
 * height. The points array is allocated once and reused; pointCount ends as the number of trail
 * points filled, and lastIndex drops maxLimit of them from the end.
 */
package com.bravevan.basketballblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

import java.util.Random;

public class BallPath extends DynamicGameObject {
    public float speedX, speedY;
    public Vector2[] points;
    int pointCount;

    int active;
    float distance;
    int direction;
    Random random = new Random();
    float startX, startY;
    int lastIndex, pointIndex;
    float cursorX, cursorY;
    float offset;

    public BallPath(float x, float y) {
        super(x, y, 1, 1);
        speedX = 0.2f;
        speedY = 0.2f;
        active = 0;
        distance = 0;
        direction = 1;

        points = new Vector2[100];
        pointCount = 0;
        while (pointCount < 100) {
            points[pointCount] = new Vector2();
            pointCount++;
        }

        lastIndex = 0;
        offset = 0;
    }

    public void updateFlight(float deltaTime, int maxLimit, float strength, float speedFactor, int difficulty) {
        if (active==0) {
            return;
        }

        float power = 0;

        if (difficulty==0) {
            // Example: difficulty 1, strength 0.3, speedFactor 0.2, offset 0 and deltaTime 0.016
            // give 0.016*1*(1.0+0.1) = 0.0176.
            power = deltaTime*(offset*0.2f+1)*((strength+0.4f)+speedFactor*0.5f);
        } else if (difficulty==4) {
            power = deltaTime*(offset*0.2f+1)*((strength+0.5f)+speedFactor*0.5f);
        } else if (difficulty==1) {
            power = deltaTime*(offset*0.2f+1)*((strength+0.7f)+speedFactor*0.5f);
        } else if (difficulty==2) {
            power = deltaTime*(offset*0.2f+1)*((strength+0.8f)+speedFactor*0.4f);
        } else {
            power = deltaTime*(offset*0.2f+1)*((strength+0.9f)+speedFactor*0.3f);
        }

        distance += power;

        Velocity.add((5-offset)*direction*power, -direction*1*power);

        // Velocity.x rises while direction is 1 and falls while it is -1, turning at 5-offset and
        // 9-1.5*offset; Velocity.y moves the opposite way.
        if (Velocity.x<5-offset) {
            direction = 1;
        } else if (Velocity.x>9-offset*1.5f) {
            direction = -1;
        }

        buildTrail(maxLimit);
    }

    public void buildTrail(int maxLimit) {
        startX = Velocity.x;
        startY = Velocity.y;
        cursorX = listA.x;
        cursorY = listA.y;

        pointCount = 0;
        while (pointCount < 100) {
            cursorX += startX/30;
            cursorY += startY/30;

            points[pointCount].x = cursorX;
            points[pointCount].y = cursorY;

            // The vertical step shrinks by 1/3 after each use. Example: with Velocity.y 2.1 the
            // points at indices 0 to 12 stay above the start, so the point at index 13 is written
            // but not counted, and pointCount is 13.
            startY -= 1.5f/4.5f;
            if (points[pointCount].y < listA.y) {
                break;
            }

            pointCount++;
        }

        // With maxLimit 3, that example gives lastIndex 9. A trail with no counted point gives
        // -1-maxLimit.
        lastIndex = pointCount - 1 - maxLimit;
    }

    public void start(Vector2 from, Vector2 to, float offsetValue) {
        offset = offsetValue;
        listA.set(from.x + offset, from.y);
        Velocity.set(to.x - offset, to.y);

        // Runs 0 to 99 oscillation steps of 0.017 each, so the launch velocity starts at a random
        // point in its back-and-forth cycle.
        pointCount = random.nextInt(100);
        pointIndex = 0;

        while (pointIndex < pointCount) {
            Velocity.add((5-offset)*direction*0.017f, -direction*1*0.017f);

            if (Velocity.x<5-offset) {
                direction = 1;
            } else if (Velocity.x>9-offset*1.5f) {
                direction = -1;
            }

            pointIndex++;
        }

        pointCount = 0;
        // Only the first 40 points are set to the start position; the rest keep their earlier
        // values until buildTrail runs.
        while (pointCount < 40) {
            points[pointCount].x = listA.x;
            points[pointCount].y = listA.y;
            pointCount++;
        }

        distance = 0;
        active = 1;
    }
}
