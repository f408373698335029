package com.game.framework.core.gl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.game.framework.core.Audio;
import com.game.framework.core.FileIO;
import com.game.framework.core.GameHost;
import com.game.framework.core.impl.GLSurface;
import com.game.framework.core.input.Input;
import com.game.framework.core.screen.Screen;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game: an activity showing a GLSurfaceView whose renderer runs the current screen.
 * Screens are called on the renderer's thread. Lifecycle and Back key calls from the UI thread
 * are handed to that thread; when the renderer runs on the calling thread, or has not run yet,
 * they take effect at once.
 */
public abstract class GLGameActivity extends Activity implements GameHost, GLSurfaceView.Renderer {
    private static final int INITIALIZED = 0, RUNNING = 1, PAUSED = 2, FINISHED = 3;

    private final Object lock = new Object();
    private final List<Runnable> glTasks = new ArrayList<>();
    private GLSurfaceView glView;
    private GLSurface glSurface;
    private Input input;
    private FileIO fileIO;
    private Audio audio;
    private Screen screen;
    private int state = INITIALIZED;
    private Thread glThread;
    private long startTime = SystemClock.elapsedRealtimeNanos();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        glView = new GLSurfaceView(this);
        glView.setRenderer(this);
        glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        glSurface = new GLSurface(glView);
        input = new Input(this, glView);
        fileIO = new FileIO(this);
        audio = new Audio(this);
        setContentView(glView);
    }

    /** The first screen, made when the first surface is created. */
    public abstract Screen getStartScreen();

    /** Hands the GL of a new surface to the GL graphics. */
    public void setGL(GL10 gl) {
        glSurface.setGL(gl);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        synchronized (lock) {
            glThread = Thread.currentThread();
            glSurface.setGL(gl);
            if (screen == null) {
                screen = getStartScreen();
            }
            if (state == INITIALIZED) {
                screen.resume();
                state = RUNNING;
            } else if (state != FINISHED) {
                // A new surface has none of the old textures.
                glSurface.reloadTextures();
                if (state == PAUSED) {
                    screen.resume();
                    state = RUNNING;
                }
            }
            startTime = SystemClock.elapsedRealtimeNanos();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        glSurface.setSize(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (lock) {
            glThread = Thread.currentThread();
            while (!glTasks.isEmpty()) {
                glTasks.remove(0).run();
            }
            lock.notifyAll();
            if (state == RUNNING) {
                long now = SystemClock.elapsedRealtimeNanos();
                float deltaTime = (now - startTime) / 1000000000.0f;
                startTime = now;
                screen.update(deltaTime);
                screen.present(deltaTime);
            }
        }
    }

    /**
     * Runs the task on the renderer's thread, at the start of its next frame, and optionally
     * waits for it; at once when the renderer runs on this thread or is not running.
     */
    private void onGLThread(Runnable task, boolean wait) {
        synchronized (lock) {
            Thread thread = glThread;
            if (thread == null || thread == Thread.currentThread() || !thread.isAlive()) {
                task.run();
                return;
            }
            glTasks.add(task);
            long until = System.currentTimeMillis() + 1000;
            try {
                while (wait && glTasks.contains(task) && System.currentTimeMillis() < until) {
                    lock.wait(100);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A renderer that draws no more frames leaves the task to this thread.
            if (wait && glTasks.remove(task)) {
                task.run();
            }
        }
    }

    private void stop(final boolean finish) {
        onGLThread(new Runnable() {
            @Override
            public void run() {
                if (state == RUNNING) {
                    screen.pause();
                    state = PAUSED;
                }
                if (finish && state == PAUSED) {
                    screen.dispose();
                    state = FINISHED;
                }
            }
        }, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        glView.onResume();
        onGLThread(new Runnable() {
            @Override
            public void run() {
                if (state == PAUSED) {
                    screen.resume();
                    state = RUNNING;
                    startTime = SystemClock.elapsedRealtimeNanos();
                }
            }
        }, false);
    }

    @Override
    public void onPause() {
        stop(isFinishing());
        glView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        input.dispose();
        audio.release();
        super.onDestroy();
    }

    /** Ends the game loop before the game exits: the current screen is paused and disposed. */
    public void prepareExit() {
        stop(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Back goes to the current screen, not to the activity. */
    @Override
    public void onBackPressed() {
        onGLThread(new Runnable() {
            @Override
            public void run() {
                if (state == RUNNING) {
                    screen.backPressed();
                }
            }
        }, false);
    }

    @Override
    public void setScreen(final Screen screen) {
        onGLThread(new Runnable() {
            @Override
            public void run() {
                Screen old = GLGameActivity.this.screen;
                GLGameActivity.this.screen = screen;
                if (old != null) {
                    old.pause();
                    old.dispose();
                }
                screen.resume();
                screen.update(0);
            }
        }, false);
    }

    @Override
    public Screen getCurrentScreen() {
        return screen;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public FileIO getFileIO() {
        return fileIO;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public GLSurface getGLSurface() {
        return glSurface;
    }

    // Other names the callers use for the FileIO.
    public FileIO getStorage() {
        return fileIO;
    }

    public FileIO d() {
        return fileIO;
    }
}
