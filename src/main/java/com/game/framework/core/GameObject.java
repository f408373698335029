package com.game.framework.core;

import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;

/** An object of a game world: its position is its centre, its bounds are centred on it. */
public class GameObject {
    // Each field is read under several names; the names of one field are the same object.
    public final Vector2 position;
    public final Vector2 listA;
    public final Vector2 c;
    public final Rectangle bounds;
    public final Rectangle listB;
    public final Rectangle d;

    public GameObject(float x, float y, float width, float height) {
        position = new Vector2(x, y);
        bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
        listA = position;
        c = position;
        listB = bounds;
        d = bounds;
    }
}
