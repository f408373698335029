package com.bravevan.badmintonblack;

import com.game.framework.core.DynamicGameObject;

/**
 * Shuttle physics: gravity, bouncing off the ground, the wall and the net.
 */
public class Player extends DynamicGameObject {

    /** Vertical acceleration applied each update. */
    float gravity;

    /** Horizontal acceleration applied in the direction of travel. */
    float acceleration;

    /** Damping factor for the horizontal speed when the shuttle hits the ground. */
    float bounce;

    /** Time accumulator (seconds). */
    float elapsed;

    /** Gains 2 each time the shuttle passes through the net zone, capped at 16. */
    int points;

    /** Set to 1 once the shuttle has struck the net. */
    int touching;

    /** Horizontal offset applied to the court and net boundaries. */
    float courtOffset;

    int rallies;

    /** 1 while the shuttle is in flight. */
    int active;

    /** Master enable flag; set to 0 to freeze the shuttle. */
    int enabled;

    /** When 1, ground bounces keep the horizontal speed. */
    int bounced;

    /** Strength of the last impact, used as the sound volume. */
    float impact;

    /** 1 if the shuttle has already crossed the net this rally. */
    int crossed;

    /** 1 if the shuttle struck the net top on this rally. */
    int hitNet;

    /** Height of the floor the shuttle bounces on. */
    float floorHeight;

    /**
     * Starts at rest, enabled, with no points and gravity -10.
     */
    public Player(float x, float y) {
        super(x, y, 0.62f, 0.75f);

        velocity.y = 0;
        velocity.x = 0;
        elapsed = 0;
        acceleration = 0;
        gravity = -10;
        points = 0;
        touching = 0;
        courtOffset = 0;
        rallies = 0;
        active = 0;
        enabled = 1;
        bounced = 0;
        impact = 0;
        crossed = 0;
        hitNet = 0;

        // Same floor height as Opponent.
        floorHeight = 1.29f;
    }

    /** This shuttle is never launched here, so a frame leaves it where it is. */
    public void update(float deltaTime) {
    }
}
