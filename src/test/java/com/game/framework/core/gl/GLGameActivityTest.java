/*
 * Runs a GLGameActivity subclass under Robolectric and calls its GL and key callbacks by hand,
 * using a GL proxy that does nothing. Every screen writes into one shared log, and the assertions
 * pin the exact order of lifecycle, frame, back-key and screen-change calls.
 */
package com.game.framework.core.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;

import com.game.framework.core.GameHost;
import com.game.framework.core.screen.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

@RunWith(RobolectricTestRunner.class)
public class GLGameActivityTest {

    public static class LoggingScreen extends Screen {
        final String name;
        final List<String> log;

        LoggingScreen(GameHost game, String name, List<String> log) {
            super(game);
            this.name = name;
            this.log = log;
        }

        /**
         * Adds "(0)" only for an exactly zero delta, so the assertions can tell a zero-delta
         * update apart from a normal one.
         */
        public void update(float deltaTime) { log.add(name + ".update" + (deltaTime == 0 ? "(0)" : "")); }
        public void present(float deltaTime) { log.add(name + ".present"); }
        public void pause() { log.add(name + ".pause"); }
        public void resume() { log.add(name + ".resume"); }
        public void dispose() { log.add(name + ".dispose"); }
        public void backPressed() { log.add(name + ".back"); }
    }

    public static class Game extends GLGameActivity {
        final List<String> log = new ArrayList<>();

        @Override
        public Screen getStartScreen() {
            return new LoggingScreen(this, "start", log);
        }
    }

    /**
     * Proxy implementing GL10 and GL11 whose every method returns null, so the activity's GL calls
     * do nothing.
     */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class, GL11.class}, (proxy, method, args) -> null);

    @Test
    public void theLoopDrivesTheCurrentScreenThroughFramesBackLifecycleAndScreenChanges() {
        ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
        Game game = controller.get();
        game.onSurfaceCreated(gl, null);
        game.onSurfaceChanged(gl, 480, 320);
        // Lets 16 ms pass before the frame, so its update gets a nonzero delta and logs without
        // "(0)".
        SystemClock.sleep(16);
        game.onDrawFrame(gl);
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        controller.pause();
        // A frame while paused; the expected log holds no update or present for it.
        game.onDrawFrame(gl);
        controller.resume();
        game.onSurfaceCreated(gl, null);
        assertEquals(List.of("start.resume", "start.update", "start.present", "start.back", "start.pause", "start.resume"), game.log);

        game.log.clear();
        LoggingScreen next = new LoggingScreen(game, "next", game.log);
        game.setScreen(next);
        SystemClock.sleep(16);
        game.onDrawFrame(gl);
        assertSame(next, game.getCurrentScreen());
        // After setScreen and one frame, the log shows the old screen paused and disposed, then
        // the new one resumed and given a zero-delta update, and only then the frame's normal
        // update and present.
        assertEquals(List.of("start.pause", "start.dispose", "next.resume", "next.update(0)", "next.update", "next.present"), game.log);
    }
}
