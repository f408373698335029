package com.game.framework.core.input;

/** A touch of the GL view: type 0 down, 1 up, 2 dragged; x, y in the view's pixels. */
public class TouchEvent {
    static final int TOUCH_DOWN = 0;
    static final int TOUCH_UP = 1;
    static final int TOUCH_DRAGGED = 2;

    // a, b and c are the names some callers use for type, x and y.
    public final int type, x, y;
    public final int a, b, c;

    public TouchEvent(int type, int x, int y) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.a = type;
        this.b = x;
        this.c = y;
    }
}
