/*
 * Draws one frame of the play stage from the shared Stage, using quads cut from
 * Settings.itemsTexture and a single SpriteBatch. update applies the camera, derives a horizontal
 * scroll from the camera's x and then calls render. render enables alpha blending, opens the
 * batch, draws each layer in a fixed order and closes the batch again. Objects are drawn only
 * while their active or state flag is non-zero; the Stage is only read here.
 */
package com.bravevan.bomberblack;

import android.opengl.GLES10;

import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.gl.TextureRegion;
import com.game.framework.core.impl.GLSurface;
import com.game.framework.core.math.Vector2;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class GameRenderer {
	
    Stage state;
    Camera bomberBody;
    SpriteBatch batch;
	
	float scrollX;
	GLSurface renderer;
	GL10 gl;

	Random random;
    
    float fallSpeed = 3f;
    float velocity = 0.0f;
    float drift = 0.0f;
    
    TextureRegion frameRegion;
    
    Vector2 offset;
    /**
     * Shared loop counter for drawWalkers, drawCoins and every loop in render, so none of these
     * may be called from inside another's loop without overwriting the outer count.
     */
    int index;
    int subIndex;
    
    public GameRenderer(GLSurface renderer, SpriteBatch batch, Stage state) {
    	super();
    	
        this.renderer = renderer;
        this.state = state;
        // The 8 and 12 match the full-screen background quad, which is 8 wide and 12 high and
        // centred at (4 + scrollX, 6).
        this.bomberBody = new Camera(renderer, 8, 12);
        this.batch = batch;
        this.random = new Random();
        
        this.scrollX = 0;
        this.offset = new Vector2(0, 0);
    }

    public void update() {
        bomberBody.apply();
        // A camera at x = 4 gives scrollX 0 and a background spanning 0 to 8; at x = 6 it gives 2,
        // which moves the background centre to 6.
        this.scrollX = bomberBody.position.x - 4.0f;
        this.render();
    }
    
    /**
     * For direction 1 the 0.8 width is negated and the star goes to x - 0.224; any other value
     * keeps the width positive and puts the star at x + 0.224. Only lucky == 1 adds the star, 0.23
     * above the hopper (0.4 - 0.17), with the same sign on its width as the body.
     */
    void drawWalkers() {
		for (index=0; index < state.hoppers.size(); index++) {		
    		if (state.hoppers.get(index).direction == 1) {
		    	batch.drawSprite(state.hoppers.get(index).position.x, state.hoppers.get(index).position.y, -0.8f, 0.4f, Settings.replayButton);
		    	
		    	if (state.hoppers.get(index).lucky == 1) {
		    		batch.drawSprite(state.hoppers.get(index).position.x 
		    				- 0.22399999f, state.hoppers.get(index).position.y + 0.4f - 0.17f, -0.3f, 0.2f, Settings.starSmall1, 0.8f);
		    	}
    		}
	    	else {
	    		batch.drawSprite(state.hoppers.get(index).position.x, state.hoppers.get(index).position.y, 0.8f, 0.4f, Settings.replayButton);
	    		
	    		if (state.hoppers.get(index).lucky == 1) {
		    		batch.drawSprite(state.hoppers.get(index).position.x 
		    				+ 0.22399999f, state.hoppers.get(index).position.y + 0.4f - 0.17f, 0.3f, 0.2f, Settings.starSmall1, 0.8f);
		    	}
	    	}
	    	
    	}
    }
    
    /**
     * A target whose state is 0 is skipped here but stays in the list.
     */
    void drawCoins() {
    	for (index=0; index < state.targets.size(); index++) {
    		if (state.targets.get(index).state != 0)
    			batch.drawSprite(state.targets.get(index).position.x, state.targets.get(index).position.y, 0.25f, 0.09f, Settings.coinIconMid);
		}
    }

    public void render() {
    	gl = renderer.getGL();
		GLES10.glEnable(GL10.GL_BLEND);
        GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    
        // Every sprite and text below comes from itemsTexture, so one batch holds the whole frame,
        // emitted in the order written here.
        batch.beginBatch(Settings.itemsTexture);
        
        // Mode 0 also draws a rightArrow layer fixed at x = 4 that ignores scrollX; any other mode
        // draws only the scrolling playerIcon layer.
        if (state.backgroundMode == 0) {
        	batch.drawSprite(4.0f + scrollX, 6, 8, 12, Settings.leftArrow);
	        batch.drawSprite(4.0f, 7.35f, 8, 8.3f, Settings.rightArrow);
        }
        else {
        	batch.drawSprite(4.0f + scrollX, 6, 8, 12, Settings.playerIcon);
        }
        
        drawWalkers();
        drawCoins();
        
        if (state.crane.direction == 1) {
        	batch.drawSprite(state.crane.position.x, state.crane.position.y, 0.9f, 0.3f, Settings.playButton);
        }
        else {
        	batch.drawSprite(state.crane.position.x, state.crane.position.y, -0.9f, 0.3f, Settings.playButton);
        }
    
        // The bar width is stunTimer / 10 * 5, so 10 gives 5 units and 4 gives 2. The region
        // switches from soundToggle to gearIcon at 3 or below, and the prompt shows only while the
        // timer is above 2.
        if (state.stunTimer != 0) {
        	if (state.stunTimer > 3.0f)
        		batch.drawSprite(4.0f, 5.6f, (state.stunTimer / 10.0f) * 5, 0.1f, Settings.soundToggle);
        	else
        		batch.drawSprite(4.0f, 5.6f, (state.stunTimer / 10.0f) * 5, 0.1f, Settings.gearIcon);
        	
        	if (state.stunTimer > 2.0f)
        		Settings.scoreFont.drawText(batch, "TAP TAP FAST", 2.625f, 5.2f, 0.25f, 0.3f);
        }
    
    	// With count 0 the shot is one quad at its own scaleX by scaleY with 90 as the extra
    	// argument; otherwise each of the first count positions is drawn 0.28 by 0.26 with 45, so
    	// positions needs at least count entries.
    	if (state.leftShot.active != 0) {
    		if (state.leftShot.count == 0)
    			batch.drawSprite(state.leftShot.position.x, state.leftShot.position.y, state.leftShot.scaleX, state.leftShot.scaleY, 90, Settings.soundToggle);
    		else {
    			for (index=0; index < state.leftShot.count; index++) {
    				batch.drawSprite(state.leftShot.positions[index].x, state.leftShot.positions[index].y, 0.28f, 0.26f, 45, Settings.soundToggle);
    			}
    		}
    	
    	}
    	
    	if (state.rightShot.active != 0) {
    		if (state.rightShot.count == 0)
    			batch.drawSprite(state.rightShot.position.x, state.rightShot.position.y, state.rightShot.scaleX, state.rightShot.scaleY, 90, Settings.soundToggle);
    		else {
    			for (index=0; index < state.rightShot.count; index++) {
    				batch.drawSprite(state.rightShot.positions[index].x, state.rightShot.positions[index].y, 0.28f, 0.26f, 45, Settings.soundToggle);
    			}
    		}
    	
    	}
 
    	// The region follows the spark's count, not subIndex: with count 21 every piece uses
    	// soundToggle, with 22 every piece uses gearIcon.
    	for (index=0; index < state.sparks.size(); index++) {
	    	if (state.sparks.get(index).state != 0) {
	    		for (subIndex=0; subIndex < state.sparks.get(index).count; subIndex++) {
	    			if (state.sparks.get(index).count <= 21)
	    				batch.drawSprite(state.sparks.get(index).positions[subIndex].x, state.sparks.get(index).positions[subIndex].y, 0.22f, 0.2f, Settings.soundToggle);
	    			else
	    				batch.drawSprite(state.sparks.get(index).positions[subIndex].x, state.sparks.get(index).positions[subIndex].y, 0.22f, 0.2f, Settings.gearIcon);
	    		}
	    	}
    	}
    	
    	for (index=0; index < state.puffs.size(); index++) {
    		if (state.puffs.get(index).active != 0) {
    			// Each puff's own stateTime picks its frame, and frameRegion is overwritten for
    			// every puff.
    			frameRegion = Settings.explosionAnimation.getKeyFrame(state.puffs.get(index).stateTime, 1);
    			batch.drawSprite(state.puffs.get(index).position.x, state.puffs.get(index).position.y, 2.0f, 1.8f, frameRegion, 0.8f);
    		}
    	}
    	
    	if (state.leftSpark.state != 0) {
    		for (index=0; index < state.leftSpark.count; index++) {
				batch.drawSprite(state.leftSpark.positions[index].x, state.leftSpark.positions[index].y, 0.28f, 0.26f, 45, Settings.soundToggle);
			}
    	}
    	
    	if (state.rightSpark.state != 0) {
    		for (index=0; index < state.rightSpark.count; index++) {
				batch.drawSprite(state.rightSpark.positions[index].x, state.rightSpark.positions[index].y, 0.28f, 0.26f, 45, Settings.soundToggle);
			}
    	}

        batch.drawSprite(4.0f, 1.6f, 8.0f, 3.2f, Settings.coinIconBig);
    	
        // The label sits 1.2 to the right of leftBolt, not of ripple; direction 0 shows -1 and any
        // other value +1, with half of ripple.size and ripple.alpha as the last two arguments.
        if (state.ripple.active != 0) {
        	if (state.ripple.direction == 0)
        		Settings.scoreFont.drawText(batch, "-1", state.leftBolt.position.x + 1.2f, state.leftBolt.position.y,
        				state.ripple.size / 2.0f, state.ripple.alpha);
        	else
        		Settings.scoreFont.drawText(batch, "+1", state.leftBolt.position.x + 1.2f, state.leftBolt.position.y,
        				state.ripple.size / 2.0f, state.ripple.alpha);
        }
    	
        batch.endBatch();
        GLES10.glDisable(GL10.GL_BLEND);
    }
}
