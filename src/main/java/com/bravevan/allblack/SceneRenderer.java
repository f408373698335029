/*
 * Draws one frame of the playfield from a GameRound model through a 12 by 8 world-unit camera.
 * update applies the camera, derives the view's left edge and calls draw. draw enables alpha
 * blending, fills one batch from Assets.sheetMyItems in back-to-front order, then flushes it. The
 * order is board, spin arrows, limb pieces, hit-zone bursts, ball, segments, launcher with banner,
 * bottom strip, then the score effect. The only model field it writes is currentSegment.
 */
package com.bravevan.allblack;

import android.opengl.GLES10;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.impl.GLSurface;
import com.game.framework.core.math.Vector2;

public class SceneRenderer {

    Camera camera;
    SpriteBatch sprites;
    GameRound model;
    GL10 gl;
    GLSurface glSource;
    Vector2 origin;
    int drawIndex;
    float speed = 3;
    Random random;
    float baseX, offsetY = 0, velocity = 0;

    public SceneRenderer (GLSurface glSource, SpriteBatch sprites, GameRound model) {
        this.glSource = glSource;
        this.model = model;
        this.camera = new Camera(glSource, 12, 8);
        this.sprites = sprites;
        random = new Random();
        this.baseX = 0;
        this.origin = new Vector2(0,0);
    }

    public void update () {
        camera.apply();

        // Left edge is the camera centre minus 6, half of the 12-unit width. The board adds the 6
        // back to centre itself.
        baseX = camera.position.x - 12 / 2;
        draw();
    }

    public void draw () {
        gl = glSource.getGL();

        GLES10.glEnable(GLES10.GL_BLEND);
        GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);

        sprites.beginBatch(Assets.sheetMyItems);

        //render board
        if(GameScreen.activeGame.launchState == 0){
        // The board art is chosen from GameScreen.activeGame.launchState rather than from model:
        // dialogFrame when it is 0, coinC otherwise.
        sprites.drawSprite(baseX+12/2, 8 * 0.575f, 12.0f, 8*0.85f, Assets.dialogFrame);}
        else{
        sprites.drawSprite(baseX+12/2, 8 * 0.575f, 12.0f, 8*0.85f, Assets.coinC);}

        // Each pass i draws at spinAngle+i and, for i above 0, also at spinAngle-i. Eight passes
        // therefore give 15 arrows from spinAngle-7 to spinAngle+7 at x 2.4. A negative height
        // flips the arrows when spinSpeed is negative.
        if(model.spinSpeed!=0.0f&&model.ownerMode==0&&model.launchState==0&&SaveManager.paused)
            for(drawIndex=0; drawIndex<8; drawIndex++)
            {
                if(model.spinSpeed>0)
                {
                    sprites.drawSprite(2.4f, model.spinAngle+drawIndex, 0.3f, 0.5f, Assets.arrowLeft, 0.15f);
                    if(drawIndex!=0)
                    sprites.drawSprite(2.4f, model.spinAngle-drawIndex, 0.3f, 0.5f, Assets.arrowLeft, 0.15f);
                }
                else
                {
                    sprites.drawSprite(2.4f, model.spinAngle+drawIndex, 0.3f, -0.5f, Assets.arrowLeft, 0.15f);
                    if(drawIndex!=0)
                        sprites.drawSprite(2.4f, model.spinAngle-drawIndex, 0.3f, -0.5f, Assets.arrowLeft, 0.15f);
                }
            }

        if(model.leftLimb.active != 0) {
            // An intact limb is one sprite at its own size. Once it has pieces, each piece is
            // drawn as a 0.28 by 0.26 cross instead, rotated 45 degrees on this side and unrotated
            // on the right.
            if(model.leftLimb.pieceCount==0)
            sprites.drawSprite(model.leftLimb.position.x, model.leftLimb.position.y, model.leftLimb.width, model.leftLimb.height,90, Assets.closeCross);
            else {
                for (drawIndex = 0; drawIndex < model.leftLimb.pieceCount; drawIndex++) {
                    sprites.drawSprite(model.leftLimb.pieces[drawIndex].x, model.leftLimb.pieces[drawIndex].y, 0.28f, 0.26f, 45, Assets.closeCross);
                }
            }
        }

        if(model.rightLimb.active != 0) {
            if(model.rightLimb.pieceCount==0)
                sprites.drawSprite(model.rightLimb.position.x, model.rightLimb.position.y, model.rightLimb.width, model.rightLimb.height,90, Assets.closeCross);
            else {
                for (drawIndex = 0; drawIndex < model.rightLimb.pieceCount; drawIndex++) {
                    sprites.drawSprite(model.rightLimb.pieces[drawIndex].x, model.rightLimb.pieces[drawIndex].y, 0.28f, 0.26f,Assets.closeCross);
                }
            }
        }

        if(model.hitZone2.state != 0) {

                for (drawIndex = 0; drawIndex < model.hitZone2.count; drawIndex++) {
                    sprites.drawSprite(model.hitZone2.positions[drawIndex].x, model.hitZone2.positions[drawIndex].y, 0.28f, 0.26f, 45,Assets.closeCross);

            }
        }

        if(model.hitZone3.state != 0) {

            for (drawIndex = 0; drawIndex < model.hitZone3.count; drawIndex++) {
                sprites.drawSprite(model.hitZone3.positions[drawIndex].x, model.hitZone3.positions[drawIndex].y, 0.28f, 0.26f, 45,Assets.closeCross);

            }
        }

        if(model.hitZone1.state != 0) {

            for (drawIndex = 0; drawIndex < model.hitZone1.count; drawIndex++) {
                // This zone uses smaller crosses, each turned by the angle of its own position
                // vector.
                sprites.drawSprite(model.hitZone1.positions[drawIndex].x, model.hitZone1.positions[drawIndex].y, 0.2f, 0.18f,model.hitZone1.positions[drawIndex].angle() ,Assets.closeCross);

            }
        }

        //draw the ball if it's in play
        if(model.ball.active==1)
            sprites.drawSprite(model.ball.position.x, model.ball.position.y, 1.4f, 0.2f, Assets.listSeparator, model.ballScale);


        for (drawIndex = 0; drawIndex < model.segments.size(); drawIndex++) {
            // Each segment is written into model.currentSegment, so after draw that field holds
            // the last segment in the list.
            model.currentSegment = model.segments.get(drawIndex);
            if (model.currentSegment.visible == 1)
                sprites.drawSprite(model.currentSegment.position.x, model.currentSegment.position.y, Spinner.bodyWidth, Spinner.bodyHeight, model.currentSegment.angle, Assets.listPanel, model.ballScale);
        }
        //draw the launcher
        {
            float power = 4.5f;
            float boxHeight = 0.2f;

            sprites.drawSprite(model.launcher.position.x, model.launcher.position.y, 2, power, Assets.listBackdrop, model.ballScale);


            // Centred at (x+1)/2 with width x+1, the bar spans world x 0 to x+1. With x = 3 it is
            // centred at 2 and is 4 wide. Its 0.4 height has its bottom at the launcher sprite's
            // bottom edge.
            sprites.drawSprite((model.launcher.position.x+1)/2, model.launcher.position.y-power/2+boxHeight, model.launcher.position.x+1, boxHeight*2, Assets.tinyMark, model.ballScale);
            // Shows the player's bannerLevel when ownerMode is 0 or menuChoice is 1, or
            // rivalBannerLevel when ownerMode is 1 and menuChoice is 2. The same test picks which
            // level sets the art: 1 or less gives row A, 2 gives row B, higher gives row C.
            if((SaveManager.bannerLevel > 0 &&(model.ownerMode == 0||SaveManager.menuChoice==1))||(model.rivalBannerLevel>0&&model.ownerMode == 1&&SaveManager.menuChoice==2))
            if((model.ownerMode == 0||SaveManager.menuChoice==1)?SaveManager.bannerLevel<=1:model.rivalBannerLevel<=1)
                sprites.drawSprite(model.launcher.position.x-0.19f, model.launcher.position.y+0.9f-0.16f, 1f, 0.5f, 5f,Assets.bannerRowA, model.ballScale);
            else if((model.ownerMode == 0||SaveManager.menuChoice==1)?SaveManager.bannerLevel<=2:model.rivalBannerLevel<=2)
                sprites.drawSprite(model.launcher.position.x-0.19f, model.launcher.position.y+0.9f-0.16f, 1f, 0.5f, 5f,Assets.bannerRowB, model.ballScale);
            else
            sprites.drawSprite(model.launcher.position.x-0.19f, model.launcher.position.y+0.9f-0.16f, 1f, 0.5f, 5f,Assets.bannerRowC, model.ballScale);
        }

        // Full-width strip along the bottom, spanning y 0 to 1.2.
        sprites.drawSprite(12*0.5f, 8*0.075f, 12.0f, 1.2f, Assets.tinyMark);

        //draw the effects
        if(model.effects.active != 0)
        {
            // Text sits 1.2 units right of the ball and reads -1 when sign is 0, +1 otherwise.
            if(model.effects.sign == 0)
                Assets.animFrames1.drawText(sprites, "-1", model.ball.position.x + (1.2f), model.ball.position.y, model.effects.width / 2, model.effects.height);
            else
                Assets.animFrames1.drawText(sprites, "+1", model.ball.position.x + (1.2f), model.ball.position.y, model.effects.width / 2, model.effects.height);
        }

        sprites.endBatch();

        GLES10.glDisable(GLES10.GL_BLEND);
    }
}
