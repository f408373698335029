package com.bravevan.footballblack;

import android.opengl.GLES10;

import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.gl.TextureRegion;
import com.game.framework.core.impl.GLSurface;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the pitch, the posts, the players, the aim and the ball of a GameWorld through its own
 * camera (track), 12 by 8 world units.
 */
public class WorldRenderer {
    GLSurface glGraphics;
    SpriteBatch batch;
    GameWorld world;
    Camera track;
    int index;

    public WorldRenderer(GLSurface glGraphics, SpriteBatch batch, GameWorld world) {
        this.glGraphics = glGraphics;
        this.batch = batch;
        this.world = world;
        this.track = new Camera(glGraphics, 12f, 8f);
    }

    public void update(float deltaTime) {
        track.setViewportAndMatrices();
        GLES10.glEnable(GL10.GL_BLEND);
        GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        batch.beginBatch(Assets.itemSheet);
        batch.drawSprite(6f, 4f, 12f, 8f, Assets.region34x1182);
        // The gap between the posts: the upper one hangs from the top down to 8 - postX, the lower
        // one stands from the ground up to postY + 1.2, as GoalChecker.checkHit tests them.
        float x = world.goalChecker.position.x;
        float top = 8f - world.goalChecker.postX;
        float low = world.goalChecker.postY + 1.2f;
        batch.drawSprite(x, (8f + top) / 2f, 0.3f, 8f - top, Assets.region1414x952);
        batch.drawSprite(x, low / 2f, 0.3f, low, Assets.region1414x952);
        batch.drawSprite(world.leftSpring.position.x, world.leftSpring.position.y, 1.21f, 3.25f, Assets.region984x814);
        batch.drawSprite(world.rightSpring.position.x, world.rightSpring.position.y, 1.21f, 3.25f, Assets.region984x814);
        // The aim shows the kick angle while the ball waits on its spot.
        if (world.ballist.state == 0) {
            float rad = (float) Math.toRadians(world.angle);
            batch.drawSprite(world.ballist.position.x + (float) Math.cos(rad), world.ballist.position.y + (float) Math.sin(rad),
                    0.15f, 1.6f, world.angle - 90f, Assets.region120x1886, 1f - world.fade);
        }
        batch.drawSprite(world.ballist.position.x, world.ballist.position.y, 0.62f, 0.62f, world.ballist.spin, ball());
        drawParts(world.leftPad);
        drawParts(world.rightPad);
        drawRagdoll(world.leftRagdoll);
        drawRagdoll(world.rightRagdoll);
        batch.endBatch();
        GLES10.glDisable(GL10.GL_BLEND);
    }

    // The ball bought and chosen in LevelScreen.
    TextureRegion ball() {
        if (GameSave.shopLevels == 1) {
            return Assets.region1660x1386;
        } else if (GameSave.shopLevels == 2) {
            return Assets.region1770x1386;
        } else if (GameSave.shopLevels == 3) {
            return Assets.region1880x1386;
        }
        return Assets.region1550x1386;
    }

    void drawParts(ConfettiBurst burst) {
        if (burst.state == 0) {
            return;
        }
        for (index = 0; index < burst.count; index++) {
            batch.drawSprite(burst.positions[index].x, burst.positions[index].y, 0.28f, 0.26f, 45f, Assets.toggleOn);
        }
    }

    void drawRagdoll(PlayerRagdoll ragdoll) {
        if (ragdoll.state == 0) {
            return;
        }
        if (ragdoll.activeCount == 0) {
            batch.drawSprite(ragdoll.position.x, ragdoll.position.y, 0.6f, 1.6f, Assets.region984x814);
        }
        for (index = 0; index < ragdoll.activeCount; index++) {
            batch.drawSprite(ragdoll.positions[index].x, ragdoll.positions[index].y, 0.2f, 0.2f, Assets.toggleOn);
        }
    }
}
