package com.game.framework.core.input;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Touches of the GL view, queued as they arrive on the UI thread and handed over once per
 * frame, and the accelerometer's x.
 */
public class Input implements View.OnTouchListener, SensorEventListener {
    private final List<TouchEvent> buffer = new ArrayList<>();
    private volatile float accelX;

    private final SensorManager manager;

    public Input(Context context, View view) {
        view.setOnTouchListener(this);
        manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /** Stops listening to the accelerometer, as a finished game must. */
    public void dispose() {
        if (manager != null) {
            manager.unregisterListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        int type;
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            type = TouchEvent.TOUCH_DOWN;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_CANCEL) {
            type = TouchEvent.TOUCH_UP;
        } else if (action == MotionEvent.ACTION_MOVE) {
            type = TouchEvent.TOUCH_DRAGGED;
        } else {
            return false;
        }
        synchronized (this) {
            if (type == TouchEvent.TOUCH_DRAGGED) {
                for (int i = 0; i < event.getPointerCount(); i++) {
                    buffer.add(new TouchEvent(type, (int) event.getX(i), (int) event.getY(i)));
                }
            } else {
                int i = event.getActionIndex();
                buffer.add(new TouchEvent(type, (int) event.getX(i), (int) event.getY(i)));
            }
        }
        return true;
    }

    /** The events that arrived since the previous call, each handed over once. */
    public synchronized List<TouchEvent> getTouchEvents() {
        List<TouchEvent> events = new ArrayList<>(buffer);
        buffer.clear();
        return events;
    }

    public synchronized void clearEvents() {
        buffer.clear();
    }

    public float getAccelX() {
        return accelX;
    }

    /** No key events are queued: its value is the accelerometer's x. */
    public float getKeyEvents() {
        return accelX;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        accelX = event.values[0];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // Other names the callers use for the same calls.
    public List<TouchEvent> c() {
        return getTouchEvents();
    }

    public float b() {
        return getKeyEvents();
    }

    public float a() {
        return getAccelX();
    }

    public void clearTouchEvents() {
        clearEvents();
    }
}
