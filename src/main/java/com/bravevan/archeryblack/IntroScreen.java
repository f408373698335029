/*
 * Runs the title screen. update pulses a text alpha, keeps two arrow volleys looping, moves a
 * 40-star field and reads touches, while present draws background, logo, text lines, volleys and
 * fade overlays in one blended batch. A back press only sets state to 1; the next update then
 * switches to OptionsScreen and returns before any animation step. loopIndex, particle and the
 * spawn values are scratch fields reused across both methods.
 */
package com.bravevan.archeryblack;

import android.opengl.GLES10;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class IntroScreen extends com.game.framework.core.screen.GLScreen {
    Random random;
    com.game.framework.core.gl.Camera camera = new com.game.framework.core.gl.Camera(graphics, 12, 8);
    com.game.framework.core.math.Vector2 point = new com.game.framework.core.math.Vector2();
    com.game.framework.core.gl.SpriteBatch overlay = new com.game.framework.core.gl.SpriteBatch(graphics, 2000);
    FadeSprite arrow;
    /**
     * Forty stars. Every loop over them uses the fixed count 40, so resizing the array means
     * changing those loops too.
     */
    WrapSprite[] stars = new WrapSprite[40];
    float spawnX;
    float spawnY;
    float velocityX;
    float velocityY;
    Rope leftTarget;
    Rope rightTarget;

    List<com.game.framework.core.input.TouchEvent> particles;
    com.game.framework.core.input.TouchEvent particle;
    int particleCount;
    int loopIndex = 0;

    int idleTimer = 0;
    int state;
    /**
     * Set to 1 in the constructor so the first update gives every star a random launch, then
     * cleared after that one pass.
     */
    int needsReset;
    float alpha;
    /**
     * Sign of the alpha step: -1 while fading toward .4, +1 while rising toward 1.
     */
    float alphaDirection;
    GL10 gl;
    public IntroScreen(com.game.framework.core.GameHost g) {
        super(g);
        while (loopIndex < 40){
            stars[loopIndex] = new WrapSprite(0, 0);
            loopIndex++;
        }
        needsReset = 1;
        random = new Random();

        arrow = new FadeSprite(2f, 0f);

        arrow.start(.5f, 0);

        alpha = 1f;
        alphaDirection = -1f;

        leftTarget = new Rope(0, 0);
        rightTarget = new Rope(0, 0);
        // The left volley starts at x 1 and the right at x 11, near the two edges of the 12-wide
        // view, both at y .6.
        leftTarget.launch(new com.game.framework.core.math.Vector2(1, 0.6f), 5, 12, 26, 45);
        rightTarget.launch(new com.game.framework.core.math.Vector2(11, 0.6f), 5, 12, 26, 90);
        state = 0;
    }

    @Override
    public void update(float deltaTime) {


        if(state == 1){
            state = 0;
            game.setScreen(new OptionsScreen(game, 0));
            return;
        }
        arrow.update(deltaTime);
        leftTarget.update(deltaTime);
        rightTarget.update(deltaTime);
        // A volley whose state has fallen to 0 is relaunched with the constructor's arguments, so
        // both keep repeating.
        if(leftTarget.state == 0){
            leftTarget.launch(new com.game.framework.core.math.Vector2(1, 0.6f), 5, 12, 26, 45);
        }
        if(rightTarget.state == 0){
            rightTarget.launch(new com.game.framework.core.math.Vector2(11, 0.6f), 5, 12, 26, 90);

        }
        // Alpha moves .2 per second and bounces between .4 and 1, clamped at each end; a full
        // swing from 1 down to .4 takes 3 seconds.
        alpha += deltaTime * .2 * alphaDirection;
        if(alpha < .4f){
            alpha = .4f;
            alphaDirection = 1f;
        }else if(alpha > 1f){
            alpha = 1f;
            alphaDirection = -1f;
        }
        if(needsReset == 1){
            loopIndex = 0;
            while (loopIndex < 40){
                // Spawn points span 480 by 320, and each speed component runs from 10 up to 60.
                // The signs of x and y are flipped independently about half the time, and the last
                // argument is 0 to 4.
                spawnX = random.nextFloat() * 480;
                spawnY = random.nextFloat() * 320;
                velocityX = random.nextFloat() * 50 + 10;
                velocityY = random.nextFloat() * 50 + 10;
                if(random.nextFloat() > .5f){
                    velocityX = -velocityX;
                }
                if(random.nextFloat() < .5f){
                    velocityY = -velocityY;
                }
                stars[loopIndex].launch(spawnX, spawnY, velocityX, velocityY, random.nextInt(5));
                loopIndex++;
            }
            needsReset = 0;
        }

        loopIndex = 0;
        while (loopIndex < 40){
            stars[loopIndex].update(deltaTime);
            loopIndex++;
        }
        particles = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();
        particleCount = particles.size();
        loopIndex = 0;
        while (loopIndex < particleCount){
            particle = particles.get(loopIndex);
            if(particle.type == 0){
                point.set(particle.x, particle.y);
                camera.toWorld(point);

            }
            loopIndex++;

        }

    }

    @Override
    public void present(float deltaTime) {
        try {

            gl = graphics.getGL();
            GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
            GLES10.glEnable(GL10.GL_TEXTURE_2D);

            camera.apply();

            GLES10.glEnable(GL10.GL_BLEND);
            GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

            overlay.beginBatch(GameAssets.atlas);

            // Background 14 by 9 centred at 6,4 spans x -1 to 13 and y -.5 to 8.5, past the
            // 12-by-8 view on every side.
            overlay.drawSprite(6f, 4f, 14f, 9f, GameAssets.menuBackground);
            overlay.drawSprite(6f, .3f, 12f, .6f, GameAssets.shadeRegion);
            overlay.drawSprite(6.08f, 5.5f, 3.95f, 2.25f, GameAssets.logo, alpha);
            GameAssets.scoreDigits.drawText(overlay, "copyright (c) 2017", 4.3f, 3.84f, .2f, .3f, alpha);
            overlay.drawSprite(6f, 3.1f, 4.7f, .7f, GameAssets.shadeRegion, alpha);
            GameAssets.timerDigits.drawText(overlay, "WWW.GAMESTUDIO.EXAMPLE", 4f, 3.1f, .2f, .3f, alpha);
            GameAssets.scoreDigits.drawText(overlay, "\"DEDICATED TO YOU DAD\"", 3.875f, 2.025f, .2f, .3f, alpha);

            if(leftTarget.state != 0){
                for(loopIndex=0; loopIndex < leftTarget.count; loopIndex++){
                    overlay.drawSprite(leftTarget.pos[loopIndex].x, leftTarget.pos[loopIndex].y, .28f, .26f, 45f, GameAssets.arrowRegion);
                }
            }
            if(rightTarget.state != 0){
                for(loopIndex=0; loopIndex < rightTarget.count; loopIndex++){
                    overlay.drawSprite(rightTarget.pos[loopIndex].x, rightTarget.pos[loopIndex].y, .28f, .26f, 45f, GameAssets.arrowRegion);
                }
            }


            // Fade overlays come last so they darken everything above them. A SaveData.fadeAlpha
            // of 0 skips its layer, and the FadeSprite layer shows only while active is non-zero.
            if(SaveData.fadeAlpha != 0){
                overlay.drawSprite(6, 4, 13, 9, GameAssets.shadeRegion, SaveData.fadeAlpha);
            }
            if(arrow.active != 0){
                overlay.drawSprite(6, 4, 14, 9, GameAssets.shadeRegion, arrow.alpha);
            }

            overlay.endBatch();
            GLES10.glDisable(GL10.GL_BLEND);
        }catch (Exception e){}
    }

    @Override
    public void pause() {

    }

    @Override
    public void backPressed() {
        state = 1;
    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }
}
