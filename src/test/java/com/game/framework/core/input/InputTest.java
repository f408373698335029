/*
 * Checks that Input queues touches dispatched to the view it was given. Each getTouchEvents call
 * returns only the touches since the previous call, in arrival order, with their type codes and
 * coordinates.
 */
package com.game.framework.core.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputTest {

    /**
     * Builds a one-pointer event at time 0, dispatches it through the view, then returns it to the
     * pool.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void eachFrameGetsTheTouchesSinceThePreviousFrameOnce() {
        Application app = RuntimeEnvironment.getApplication();
        View view = new View(app);
        Input input = new Input(app, view);
        touch(view, MotionEvent.ACTION_DOWN, 10, 20);

        List<TouchEvent> frame1 = input.getTouchEvents();
        assertEquals(1, frame1.size());
        assertEquals(0, frame1.get(0).type);
        assertEquals(10, frame1.get(0).x);
        assertEquals(20, frame1.get(0).y);

        touch(view, MotionEvent.ACTION_MOVE, 15, 25);
        touch(view, MotionEvent.ACTION_UP, 16, 26);
        List<TouchEvent> frame2 = input.getTouchEvents();
        assertEquals(2, frame2.size());
        // Type codes seen here: down is 0, up is 1, move is 2.
        assertEquals(2, frame2.get(0).type);
        assertEquals(1, frame2.get(1).type);
        assertEquals(26, frame2.get(1).y);

        // No touches since the last call, so nothing is handed out twice.
        assertTrue(input.getTouchEvents().isEmpty());
    }
}
