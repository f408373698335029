package com.bravevan.stonethrowblack;

import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.impl.GLSurface;

/**
 * Draws a ThrowRound in its 12 by 8 world: sky, floor, target, the stone and the two particle
 * emitters. The game screen draws its own UI over it.
 */
public class WorldRenderer {
	public final Camera worldCamera;
	/** How far the world is scrolled to the right; the emitters are placed relative to it. */
	public float scrollX = 0;
	final SpriteBatch batch;
	final ThrowRound round;

	public WorldRenderer(GLSurface glGraphics, SpriteBatch batch, ThrowRound round) {
		this.batch = batch;
		this.round = round;
		worldCamera = new Camera(glGraphics, 12, 8);
	}

	public void render(float deltaTime) {
		worldCamera.position.x = 6 + scrollX;
		worldCamera.setViewportAndMatrices();
		batch.beginBatch(Assets.atlas);
		batch.drawSprite(6 + scrollX, 4, 12, 8, Assets.sky);
		batch.drawSprite(6 + scrollX, round.floorHeight / 2, 12, round.floorHeight, Assets.ground);
		if (round.phase != 2)
			batch.drawSprite(round.target.position.x, round.target.position.y, 1.2f, 1.2f, Assets.targetSprite);
		batch.drawSprite(round.player.position.x, round.player.position.y, 0.5f, 0.5f, Assets.stoneSprite);
		drawEmitter(round.debrisEmitter);
		drawEmitter(round.dustEmitter);
		batch.endBatch();
	}

	void drawEmitter(Rope rope) {
		if (rope.state == 0)
			return;
		for (int i = 0; i < rope.segments; i++)
			batch.drawSprite(rope.positions[i].x, rope.positions[i].y, 0.2f, 0.2f, 45, Assets.particleSprite);
	}
}
