package com.game.framework.core.screen;

import com.game.framework.core.GameHost;

/** A screen of the game; the game loop calls its six slots. */
public abstract class Screen {
    // One game under each name the screens use.
    public final GameHost game;
    public final GameHost host;
    public final GameHost gameHost;

    public Screen(GameHost game) {
        this.game = game;
        this.host = game;
        this.gameHost = game;
    }

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();

    public abstract void backPressed();
}
