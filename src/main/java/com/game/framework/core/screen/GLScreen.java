package com.game.framework.core.screen;

import com.game.framework.core.GameHost;
import com.game.framework.core.impl.GLSurface;

/** A screen that draws with GL: it holds the game's GL graphics under each name the screens use. */
public abstract class GLScreen extends Screen {
    public final GLSurface glGraphics;
    public final GLSurface graphics;
    public final GLSurface b;

    public GLScreen(GameHost game) {
        super(game);
        glGraphics = game.getGLSurface();
        graphics = glGraphics;
        b = glGraphics;
    }
}
