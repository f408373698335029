package com.game.framework.core;

import com.game.framework.core.impl.GLSurface;
import com.game.framework.core.input.Input;
import com.game.framework.core.screen.Screen;

/** The game that screens run in. */
public interface GameHost {
    Input getInput();

    FileIO getFileIO();

    Audio getAudio();

    GLSurface getGLSurface();

    /** Pauses and disposes the current screen, then resumes and updates the new one. */
    void setScreen(Screen screen);

    Screen getCurrentScreen();

    // Other names the callers use.
    default Input a() {
        return getInput();
    }

    default void a(Screen screen) {
        setScreen(screen);
    }
}
