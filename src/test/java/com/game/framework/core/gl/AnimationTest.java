/*
 * Checks that a non-looping Animation with 0.5 s per frame picks its frame by elapsed time and
 * then stays on the last one: 0.6 s gives the second frame, while 1.6 s and 9 s both give the
 * third.
 */
package com.game.framework.core.gl;

import static org.junit.Assert.assertSame;

import com.game.framework.core.Audio;
import com.game.framework.core.FileIO;
import com.game.framework.core.GameHost;
import com.game.framework.core.impl.GLSurface;
import com.game.framework.core.input.Input;
import com.game.framework.core.screen.Screen;

import org.junit.Test;

public class AnimationTest {
    /**
     * A host whose getters all return null is enough to build the texture that the three one-pixel
     * regions are cut from.
     */
    private final Texture texture = new Texture(new GameHost() {
        public Input getInput() { return null; }
        public FileIO getFileIO() { return null; }
        public Audio getAudio() { return null; }
        public GLSurface getGLSurface() { return null; }
        public void setScreen(Screen screen) { }
        public Screen getCurrentScreen() { return null; }
    }, "items.png", 1, 1);
    private final TextureRegion first = new TextureRegion(texture, 0, 0, 1, 1);
    private final TextureRegion second = new TextureRegion(texture, 1, 0, 1, 1);
    private final TextureRegion third = new TextureRegion(texture, 2, 0, 1, 1);
    private final Animation animation = new Animation(0.5f, first, second, third);

    @Test
    public void nonLoopingStaysOnTheLastFrame() {
        assertSame(second, animation.getKeyFrame(0.6f, Animation.ANIMATION_NONLOOPING));
        assertSame(third, animation.getKeyFrame(1.6f, Animation.ANIMATION_NONLOOPING));
        assertSame(third, animation.getKeyFrame(9f, Animation.ANIMATION_NONLOOPING));
    }
}
