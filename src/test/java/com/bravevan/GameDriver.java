package com.bravevan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.game.framework.core.gl.GLGameActivity;
import com.game.framework.core.screen.Screen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Does the device's part for a game activity under Robolectric: builds it, runs its renderer with a
 * GL that answers defaults, hands it taps and the Back key, answers activities started for a result,
 * and follows the app's own activities that it starts, returning to it when they finish.
 */
public class GameDriver {
    /** A GL10 and GL11 whose every call does nothing and answers the default value. */
    public static final GL10 GL = (GL10) Proxy.newProxyInstance(GameDriver.class.getClassLoader(),
            new Class<?>[] {GL10.class, GL11.class}, (proxy, method, args) -> {
                Class<?> type = method.getReturnType();
                if (type == boolean.class) return false;
                if (type == int.class) return 0;
                if (type == float.class) return 0f;
                if (type == long.class) return 0L;
                return null;
            });

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<IntentForResult> forResult = new ArrayList<>();
    /** Every activity Intent started so far, in order. */
    public final List<Intent> started = new ArrayList<>();

    public GameDriver(Class<? extends Activity> type) {
        this(type, null);
    }

    public GameDriver(Class<? extends Activity> type, Intent intent) {
        // Media a day long: no run reaches its end, so looping music posts no events (a length of
        // one second piled them up until memory ran out).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(86_400_000, 0));
        open(Robolectric.buildActivity(type, intent).setup());
    }

    private void open(ActivityController<? extends Activity> controller) {
        stack.add(controller);
        surface();
    }

    private void surface() {
        if (activity() instanceof GLSurfaceView.Renderer) {
            GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) activity();
            View view = glView();
            int width = view != null && view.getWidth() > 0 ? view.getWidth() : activity().getResources().getDisplayMetrics().widthPixels;
            int height = view != null && view.getHeight() > 0 ? view.getHeight() : activity().getResources().getDisplayMetrics().heightPixels;
            renderer.onSurfaceCreated(GL, null);
            renderer.onSurfaceChanged(GL, width, height);
        }
    }

    /** The activity on top. */
    public Activity activity() {
        return stack.get(stack.size() - 1).get();
    }

    /** The current screen of the activity on top, or null where it is no game activity. */
    public Screen screen() {
        return activity() instanceof GLGameActivity ? ((GLGameActivity) activity()).getCurrentScreen() : null;
    }

    /** Runs n frames of the activity on top (and of whatever it starts or returns to). */
    public GameDriver frames(int n) {
        for (int i = 0; i < n; i++) {
            ShadowLooper.idleMainLooper();
            if (activity() instanceof GLSurfaceView.Renderer) {
                ((GLSurfaceView.Renderer) activity()).onDrawFrame(GL);
            }
            SystemClock.sleep(16);
            follow();
        }
        return this;
    }

    /** The activity on top leaves the screen and comes back: paused, resumed, its surface made again. */
    public GameDriver awayAndBack() {
        stack.get(stack.size() - 1).pause().resume();
        surface();
        return this;
    }

    /** A tap (down, then up) at screen pixels, then a few frames. */
    public GameDriver tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        return frames(3);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        View view = glView();
        (view != null ? view : activity().getWindow().getDecorView()).dispatchTouchEvent(event);
        event.recycle();
    }

    /** The Back key, then a few frames. */
    public GameDriver back() {
        activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return frames(3);
    }

    /** Answers OK to the last activity started for a result that is not the app's own. */
    public GameDriver ok() {
        return answer(Activity.RESULT_OK, new Intent());
    }

    public GameDriver answer(int resultCode, Intent data) {
        IntentForResult last = forResult.remove(forResult.size() - 1);
        shadowOf(activity()).receiveResult(last.intent, resultCode, data);
        return frames(3);
    }

    /** How many activities started for a result, not the app's own, wait for one. */
    public int waiting() {
        return forResult.size();
    }

    /** The dialog showing, or null. */
    public AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE) of the dialog showing, then a few frames. */
    public GameDriver press(int button) {
        dialog().getButton(button).performClick();
        return frames(3);
    }

    /** The last activity Intent started, or null. */
    public Intent lastStarted() {
        return started.isEmpty() ? null : started.get(started.size() - 1);
    }

    private void follow() {
        IntentForResult next;
        while ((next = shadowOf(activity()).getNextStartedActivityForResult()) != null) {
            started.add(next.intent);
            Class<? extends Activity> own = ownActivity(next.intent);
            if (own == null) {
                if (next.requestCode >= 0) forResult.add(next);
                continue;
            }
            stack.get(stack.size() - 1).pause();
            open(Robolectric.buildActivity(own, next.intent).setup());
            stack.get(stack.size() - 2).stop();
        }
        if (stack.size() > 1 && activity().isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            done.pause();
            stack.get(stack.size() - 1).restart().resume();
            surface();
            done.stop().destroy();
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> ownActivity(Intent intent) {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(activity().getPackageName())) {
            return null;
        }
        try {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            return Activity.class.isAssignableFrom(type) ? (Class<? extends Activity>) type : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private View glView() {
        return find(activity().getWindow().getDecorView());
    }

    private static View find(View view) {
        if (view instanceof GLSurfaceView) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
