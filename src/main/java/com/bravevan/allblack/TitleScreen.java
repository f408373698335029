/*
 * Runs an animated title made of two Fountain bursts that relaunch when they finish, a FadeSprite
 * wave, a scale value pulsing between 0.4 and 1.0, and WrapSprite particles. update advances all
 * of these and reads input. present draws the board, text and bursts in one sprite batch, with the
 * overlays last. pause and backPressed only set state, so the screen change always happens inside
 * update.
 */
package com.bravevan.allblack;

import android.opengl.GLES10;
import android.util.Log;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.screen.GLScreen;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.Vector2;

/**
 * Title screen in a 12 by 8 world view. It switches to GameHubScreen on the first update after
 * pause or Back.
 */
public class TitleScreen extends GLScreen {
    GL10 gl;
    Camera grid = new Camera(glGraphics, 12.0f, 8.0f);
    SpriteBatch batch;
    Vector2 point = new Vector2();
    int state;
    int idleTimer = 0;

    /**
     * Sized to match COUNT. Every slot is filled in the constructor before the first update.
     */
    WrapSprite[] particles = new WrapSprite[40];
    Random random;

    Fountain leftBlob;
    Fountain rightBlob;
    FadeSprite wave;
    float scale;
    float scaleDir;

    public TitleScreen (GameHost host) {
        super(host);
        wave = new FadeSprite(2.0f, 0.f);
        wave.start(0.5f, 0);
        scale = 1.0f;
        scaleDir = -1;
        leftBlob = new Fountain(0, 0);
        rightBlob = new Fountain(0, 0);
        // Both bursts start at y 0.6 near the left and right edges. update relaunches each with
        // these same arguments once its state returns to 0.
        leftBlob.launch(new Vector2(1.0f, 0.6f), 5, 12, 26, 45);
        rightBlob.launch(new Vector2(11.0f, 0.6f), 5, 12, 26, 90);

        for (index = 0; index < COUNT; index++) particles[index] = new WrapSprite(0, 0);
        batch = new SpriteBatch(glGraphics, 2000);
        random = new Random();
        state = 0;

    }

    @Override
    public void resume()
    {

    }
    float spawnX, spawnY, speedX, speedY;
    /**
     * One index is shared by the loops in the constructor, update and present, so none of them can
     * nest another.
     */
    int index = 0;
    final int COUNT = 40;
    int needsInit = 1;

    @Override
    public void update(float deltaTime)
    {
        // Set by pause or Back and reset before switching, so the switch happens once.
        if (state == 1)
        {
            state = 0;
            game.setScreen(new GameHubScreen(game));
            return;
        }
        wave.update(deltaTime);
        leftBlob.update(deltaTime);
        rightBlob.update(deltaTime);
        if (leftBlob.state == 0) leftBlob.launch(new Vector2(1.0f, 0.6f), 5, 12, 26, 45);
        if (rightBlob.state == 0) rightBlob.launch(new Vector2(11.0f, 0.6f), 5, 12, 26, 90);
        // Moves 0.2 per unit of deltaTime, so each sweep between 0.4 and 1.0 takes 3 units.
        scale += deltaTime * 0.2 * scaleDir;
        if (scale < 0.4f) {scale = 0.4f;  scaleDir = 1;}
        else
        if (scale > 1.0f) {  scale = 1.0f; scaleDir = -1;}

        // Seeds particles on the first update only. Positions are spread over 0-480 by 0-320, and
        // each axis gets a speed magnitude of 10-60. Each sign flips with a 50% chance, since
        // subtracting twice a value negates it. The last argument is a random int from 0 to 4.
        if (needsInit == 1) {
            for (index = 0; index < COUNT; index++) {
                spawnX = (random.nextFloat() * 480);
                spawnY = (random.nextFloat() * 320);
                speedX = (random.nextFloat() * 50) + 10;
                speedY = (random.nextFloat() * 50) + 10;
                if (random.nextFloat() > 0.5f) speedX -= speedX * 2;
                if (random.nextFloat() < 0.5f) speedY -= speedY * 2;
                particles[index].launch(spawnX, spawnY, speedX, speedY, (random.nextInt(5)));
            }
            needsInit = 0;
        }

        for (index = 0; index < COUNT; index++) particles[index].update(deltaTime);

        touchEvents = game.getInput().getTouchEvents();
        // Key events are fetched and discarded. Touch events of type 0 are converted to world
        // units in point.
        game.getInput().getKeyEvents();
        count = touchEvents.size();
        for(index = 0; index < count; index++) {
            event = touchEvents.get(index);
            if(event.type == 0) {
                point.set(event.x, event.y);
                grid.toWorld(point);
            }
        }
    }
    List<TouchEvent> touchEvents;
    TouchEvent event;
    int count;

    @Override
    public void pause()
    {
        state = 1;
    }

    @Override
    public void present(float deltaTime)
    {
        // Any exception while drawing is logged, and the rest of that frame is skipped.
        try {
            gl = glGraphics.getGL();
            GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
            GLES10.glEnable(GLES10.GL_TEXTURE_2D);

            grid.apply();

            // render board
            GLES10.glEnable(GLES10.GL_BLEND);
            GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
            batch.beginBatch(Assets.myItemsSheet);

            // The board is 14 by 9, larger than the 12 by 8 view, so it covers the edges.
            batch.drawSprite(12.0f * 0.5f, 8 * 0.5f, 14.0f, 9.0f, Assets.pin);

            batch.drawSprite(12.0f * 0.5f, 0.3f, 12, 0.6f, Assets.tinyMark);
            // The footer bar and the text lines below all pass scale as their last argument, so
            // they pulse together.
            batch.drawSprite(12.0f * 0.5f+0.08f, 8 * 0.6875f, 3.95f, 2.25f, Assets.footerBar,scale);

            Assets.animFrames1.drawText(batch, "copyright (c) 2019", 4.3f, 8 * 0.48f, 0.2f, 0.3f,scale);


            batch.drawSprite(12.0f * 0.5f, 8 * 0.3875f, 4.7f,0.7f  , Assets.tinyMark,scale);

            Assets.animFrames2.drawText(batch, "WWW.GAMESTUDIO.EXAMPLE", 12.0f * 0.33333333f, 8 * 0.38750f, 0.2f, 0.3f,scale);

            Assets.animFrames1.drawText(batch, "\"DEDICATED TO YOU DAD\"", 3.875f, 8 * 0.253125f, 0.2f, 0.3f,scale);

            //draw particles

            if( leftBlob.state != 0 ){
                for (index = 0; index < leftBlob.count; index++) batch.drawSprite(leftBlob.positions[index].x, leftBlob.positions[index].y, 0.28f, 0.26f, 45,Assets.closeCross);
            }

            if( rightBlob.state != 0 ){
                for (index = 0; index < rightBlob.count; index++) batch.drawSprite(rightBlob.positions[index].x, rightBlob.positions[index].y, 0.28f, 0.26f, 45, Assets.closeCross);
            }

          // Drawn after everything else so they lie over the whole frame. The overlay is skipped
          // while its alpha is 0, and the wave is skipped while inactive.
          if(SaveManager.overlayAlpha!=0)  batch.drawSprite(12.0f * 0.5f, 8 * 0.5f, 13.0f, 9.0f, Assets.tinyMark, SaveManager.overlayAlpha);

            if(wave.active != 0)
            batch.drawSprite(12.0f * 0.5f, 8 * 0.5f, 14.0f, 9.0f, Assets.tinyMark, wave.value);

            batch.endBatch();
            GLES10.glDisable(GLES10.GL_BLEND);
        }
        catch(Exception e){
            GLES10.glDisable(GLES10.GL_BLEND);
            Log.e("TitleScreen", "Rendering failed", e);
        }
    }

    @Override
    public void dispose()
    {

    }

    @Override
    public void backPressed() {
        state = 1;
    }
}
