/*
 * Draws one frame of the in-game scene for OpponentArcher. render applies a 12-by-8 world-unit
 * camera and works out the view's left edge, then draw fills one sprite batch from the texture
 * atlas in back-to-front order. The layers are background, aim guide, arrow volleys, bow and
 * limbs, ground shade, score popup and moving target, and the call order alone decides what covers
 * what. Everything drawn is read from the game object, ArcheryGameScreen.level, SaveData and
 * GameAssets. Blending is switched on for the batch and off after it.
 */
package com.bravevan.archeryblack;

import android.opengl.GLES10;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class HudRenderer {
    float startX;
    GL10 gl;
    com.game.framework.core.impl.GLSurface graphics;
    OpponentArcher game;
    com.game.framework.core.gl.Camera camera;
    com.game.framework.core.gl.SpriteBatch batch;
    float scrollSpeed = 3f;
    float scrollOffset = 0;
    float windTime = 0;
    Random random;
    com.game.framework.core.math.Vector2 position;
    /**
     * Loop counter shared by every loop in draw; each loop resets it to 0 before use.
     */
    int lineIndex;

    public HudRenderer(com.game.framework.core.impl.GLSurface graphics, com.game.framework.core.gl.SpriteBatch batch, OpponentArcher game) {
        this.graphics = graphics;
        this.game = game;
        // The view is 12 units wide and 8 high, the frame every sprite coordinate in draw is given
        // in.
        this.camera = new com.game.framework.core.gl.Camera(graphics, 12, 8);
        this.batch = batch;
        random = new Random();
        this.startX = 0;
        this.position = new com.game.framework.core.math.Vector2(0, 0);
    }
    public void render()
    {

        camera.apply();
        // Left edge of the view is camera x minus half the 12-unit width. For example, camera x 6
        // gives 0, so startX + 6 in draw centres the background back on the camera.
        startX = (camera.position.x - 6f);
        draw();
    }
    public void draw()
    {
        this.gl = graphics.getGL();
        GLES10.glEnable(GL10.GL_BLEND);
        GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        batch.beginBatch(GameAssets.atlas);

        // Theme 0 picks the main background and any other theme the alternate. Centred at y 4.6
        // and 6.8 high, it spans y 1.2 to 8, leaving the bottom band to the shade strip drawn
        // later.
        if(ArcheryGameScreen.level.theme == 0){
            batch.drawSprite(startX + 6f, 4.6f, 12f, 6.8f, GameAssets.background);
        }else{
            batch.drawSprite(startX + 6f, 4.6f, 12f, 6.8f, GameAssets.backgroundAlt);
        }

        // The aim guide shows only while spin is set, mode is 0, aimState is 0 and
        // SaveData.paused is true.
        if(game.spin != 0 && game.mode == 0 && game.aimState == 0 && SaveData.paused){
            // Eight marks go up from the bow's y and seven down. Index 0 is skipped downward so the
            // centre mark is not drawn twice.
            for(lineIndex=0; lineIndex < 8; lineIndex++){
                if(game.spin > 0){
                    batch.drawSprite(2.4f, lineIndex + game.bow.position.y, .3f, .5f, GameAssets.aimRegion, .15f);
                    if(lineIndex != 0){
                        batch.drawSprite(2.4f, game.bow.position.y - lineIndex, .3f, .5f, GameAssets.aimRegion, 0.15f);
                    }
                }else{
                    // The mark height is negated when spin is not positive.
                    batch.drawSprite(2.4f, lineIndex + game.bow.position.y, .3f, -.5f, GameAssets.aimRegion, .15f);
                    if(lineIndex != 0){
                        batch.drawSprite(2.4f, game.bow.position.y - lineIndex, .3f, -.5f, GameAssets.aimRegion, 0.15f);
                    }
                }
            }
        }

        // With activeCount 0 the target is drawn whole at its own bounds, turned 90 degrees.
        // Otherwise each of the first activeCount entries of pos is drawn as a small arrow turned
        // 45 degrees.
        if(game.leftTarget.phase != 0){
            if(game.leftTarget.activeCount == 0){
                batch.drawSprite(game.leftTarget.position.x, game.leftTarget.position.y, game.leftTarget.bounds.width, game.leftTarget.bounds.height, 90f, GameAssets.arrowRegion);
            }else{
                for(lineIndex=0; lineIndex < game.leftTarget.activeCount; lineIndex++){
                    batch.drawSprite(game.leftTarget.pos[lineIndex].x, game.leftTarget.pos[lineIndex].y, .28f, .26f, 45f, GameAssets.arrowRegion);
                }
            }
        }
        if(game.rightTarget.phase != 0){
            if(game.rightTarget.activeCount == 0){
                batch.drawSprite(game.rightTarget.position.x, game.rightTarget.position.y, game.rightTarget.bounds.width, game.rightTarget.bounds.height, 90f, GameAssets.arrowRegion);
            }else{
                for(lineIndex=0; lineIndex < game.rightTarget.activeCount; lineIndex++){
                    batch.drawSprite(game.rightTarget.pos[lineIndex].x, game.rightTarget.pos[lineIndex].y, .28f, .26f, 45f, GameAssets.arrowRegion);
                }
            }
        }
        // These volleys draw only their first count entries of pos, and nothing when count is 0.
        if(game.leftSprite.state != 0){
            for(lineIndex=0; lineIndex < game.leftSprite.count; lineIndex++){
                batch.drawSprite(game.leftSprite.pos[lineIndex].x, game.leftSprite.pos[lineIndex].y, .28f, .26f, 45f, GameAssets.arrowRegion);
            }
        }
        if(game.rightSprite.state != 0){
            for(lineIndex=0; lineIndex < game.rightSprite.count; lineIndex++){
                batch.drawSprite(game.rightSprite.pos[lineIndex].x, game.rightSprite.pos[lineIndex].y, .28f, .26f, 45f, GameAssets.arrowRegion);
            }
        }

        // The shaft is drawn for any holding value of 1 or more, and before the bow, so the bow
        // covers it.
        if(game.arrow.holding >= 1){
            batch.drawSprite(game.arrow.position.x, game.arrow.position.y, 1.4f, .2f, GameAssets.arrowShaftRegion, game.alpha);
        }
        // An arrow in flight (holding 1) swaps in the narrower drawn-bow sprite.
        if(game.arrow.holding != 1){
            batch.drawSprite(game.bow.position.x, game.bow.position.y, 1.5f, 2.7f, GameAssets.bowRegion, game.alpha);
        }else{
            batch.drawSprite(game.bow.position.x, game.bow.position.y, .78f, 2.7f, GameAssets.bowDrawnRegion, game.alpha);
        }

        // Limbs follow the player's bowType in mode 0, and opponentBowType in mode 1 but only in
        // chapter 2; type 0 and every other case draw no limbs. Negative width mirrors each limb
        // horizontally, and the lower one also has negative height, so the pair sits mirrored 1.42
        // above and below the bow's y.
        if((SaveData.bowType == 1 && game.mode == 0) || (game.mode == 1 && game.opponentBowType == 1 && SaveData.chapter == 2)){
            batch.drawSprite(game.bow.position.x - .39f, game.bow.position.y + 1.42f, -.3f, .45f, GameAssets.limbRegion1, game.alpha);
            batch.drawSprite(game.bow.position.x - .39f, game.bow.position.y - 1.42f, -.3f, -.45f, GameAssets.limbRegion1, game.alpha);
        }else if((SaveData.bowType == 2 && game.mode == 0) || (game.mode == 1 && game.opponentBowType == 2 && SaveData.chapter == 2)){
            batch.drawSprite(game.bow.position.x - .39f, game.bow.position.y + 1.42f, -.3f, .45f, GameAssets.limbRegion2, game.alpha);
            batch.drawSprite(game.bow.position.x - .39f, game.bow.position.y - 1.42f, -.3f, -.45f, GameAssets.limbRegion2, game.alpha);
        }else if((SaveData.bowType > 2 && game.mode == 0) || (game.mode == 1 && game.opponentBowType > 2 && SaveData.chapter == 2)){
            batch.drawSprite(game.bow.position.x - .39f, game.bow.position.y + 1.42f, -.3f, .45f, GameAssets.limbRegion3, game.alpha);
            batch.drawSprite(game.bow.position.x - .39f, game.bow.position.y - 1.42f, -.3f, -.45f, GameAssets.limbRegion3, game.alpha);
        }
        // Shade strip centred at y .6 and 1.2 high covers y 0 to 1.2, the band below the
        // background.
        batch.drawSprite(6f, .6f, 12f, 1.2f, GameAssets.shadeRegion);
        if(game.scorePopup.active != 0){
            // Sign 0 shows -1 and any other sign +1, placed 1.2 units right of the arrow. Glyph
            // width is half of offsetX and height is offsetY, so the popup's size follows those
            // two values.
            if(game.scorePopup.sign == 0){
                GameAssets.scoreDigits.drawText(batch, "-1", game.arrow.position.x + 1.2f, game.arrow.position.y, game.scorePopup.offsetX / 2f, game.scorePopup.offsetY);
            }else{
                GameAssets.scoreDigits.drawText(batch, "+1", game.arrow.position.x + 1.2f, game.arrow.position.y, game.scorePopup.offsetX / 2f, game.scorePopup.offsetY);
            }
        }
        // Target size comes from BouncingTarget.minSpeed and maxSpeed; a 5-wide shade bar is
        // placed 3 units to its right.
        batch.drawSprite(game.mover.position.x, game.mover.position.y, BouncingTarget.minSpeed, BouncingTarget.maxSpeed, GameAssets.targetRegion, game.alpha);
        batch.drawSprite(game.mover.position.x + 3f, game.mover.position.y - .0105f, 5f, .24f, GameAssets.shadeRegion, game.alpha);
        batch.endBatch();
        GLES10.glDisable(GL10.GL_BLEND);

    }
}
