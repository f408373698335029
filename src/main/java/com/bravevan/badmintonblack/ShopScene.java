/*
 * Runs the in-game shop: ten items in two rows of five, each bought once with the balance held in
 * SaveData.stageIndex and then toggled on or off. update advances the timers and animations, maps
 * each touch-down into the camera's 12 by 8 world and passes it to handleTouch. handleTouch checks
 * the touch against the item squares and changes the static SaveData fields. present redraws every
 * item cell from those same fields on each frame. Finishing a purchase or pressing back sets
 * pendingExit, and the next update call replaces this screen with a MatchScene.
 */
package com.bravevan.badmintonblack;

import android.opengl.GLES10;

import com.game.framework.core.GameHost;
import com.game.framework.core.gl.Camera;
import com.game.framework.core.gl.SpriteBatch;
import com.game.framework.core.input.TouchEvent;
import com.game.framework.core.math.OverlapTester;
import com.game.framework.core.math.Rectangle;
import com.game.framework.core.math.Vector2;
import com.game.framework.core.screen.GLScreen;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class ShopScene extends GLScreen {
   Camera camera;
   GL10 gl;
   SpriteBatch batch;
   BouncingSprite motion;
   FadeSprite pulse;
   /**
    * Scale that moves back and forth between 0.4 and 1.0; pulseDirection holds the sign of its
    * current movement.
    */
   float pulseScale;
   float pulseDirection;
   Random random;
   Vector2 touchPoint;
   List<TouchEvent> entities;
   TouchEvent entity;
   int entityCount;
   /**
    * Loop counter kept as a field and reused both by the touch loop in update and by the spark
    * loops in present; the two never overlap because they run one after the other.
    */
   int index;
   /**
    * Constructor argument: while it is 1, update also advances motion, and buying the first item
    * resets it to 0.
    */
   int mode;
   /**
    * Alpha of the hint line at the bottom, going from 0 to 1; fadeIn (1 or 0) says which of the
    * two hint lines is showing.
    */
   float fade;
   float fadeIn;
   /**
    * Counts down from 1.0 after a purchase; while it is above zero the confirmation overlay is
    * drawn with this value as its alpha.
    */
   float congratsTimer;
   String message;
   /**
    * Set to 1 to ask for a return to the match screen, which update carries out on its next call.
    */
   int pendingExit;
   Spray sparksLeft;
   Spray sparksRight;

   /**
    * Touches are converted with the same 12 by 8 unit camera that present draws with, so hit
    * rectangles and sprite positions share one coordinate system.
    */
   public ShopScene(GameHost game, int mode) {
      super(game);
      this.mode = mode;
      this.motion = new BouncingSprite(2.1F, 3.9F, 2.1F, 5.8F, 0.65F, 1.15F, 0.0F, 1.0F, 0);
      this.camera = new Camera(glGraphics, 12.0F, 8.0F);
      this.touchPoint = new Vector2();
      this.batch = new SpriteBatch(glGraphics, 2000);
      this.random = new Random();
      this.pulse = new FadeSprite(2.0F, 0.0F);
      // The pulse overlay is started at once, so present draws it with its fading alpha for as
      // long as pulse.active is non-zero.
      this.pulse.start(0.5F, 0);
      this.pulseScale = 1.0F;
      this.pulseDirection = -1.0F;
      this.sparksLeft = new Spray(0.0F, 0.0F);
      this.sparksRight = new Spray(0.0F, 0.0F);
      this.fade = 1.0F;
      this.fadeIn = 1.0F;
      this.congratsTimer = 0.0F;
      this.message = "";
      this.pendingExit = 0;
   }

   public void load() {
   }

   @Override
   public void update(float deltaTime) {
      // The screen switch is deferred to the next frame after an exit was requested.
      if(this.pendingExit == 1) {
         this.pendingExit = 0;
         this.game.setScreen(new MatchScene(this.game, 0, 1, Boolean.valueOf(true)));
      } else {
         // The sparks and the pulse advance on every frame, including the frames when the
         // confirmation overlay is showing.
         this.pulse.update(deltaTime);
         this.sparksLeft.update(deltaTime);
         this.sparksRight.update(deltaTime);
         // motion advances only while mode is 1; after the first item is bought, mode is 0 and
         // motion stays where it stopped.
         if(this.mode == 1) {
            this.motion.update(deltaTime);
         }

         // At 0.3 per second a full timer of 1.0 runs out after about 3.3 seconds; the step that
         // drives it below zero clamps it to 0 and requests the exit.
         if(this.congratsTimer > 0.0F) {
            this.congratsTimer -= deltaTime * 0.3F;
            if(this.congratsTimer < 0.0F) {
               this.congratsTimer = 0.0F;
               this.pendingExit = 1;
            }
         }

         // Moves 0.2 per second: starting at 1.0 and falling, it reaches the 0.4 floor after 3
         // seconds, reverses, and takes another 3 seconds to climb back to 1.0.
         this.pulseScale = (float)((double)this.pulseScale + (double)deltaTime * 0.2D * (double)this.pulseDirection);
         if(this.pulseScale < 0.4F) {
            this.pulseScale = 0.4F;
            this.pulseDirection = 1.0F;
         } else if(this.pulseScale > 1.0F) {
            this.pulseScale = 1.0F;
            this.pulseDirection = -1.0F;
         }

         // Cross-fades between the two hint lines at the bottom of the screen.
         if(this.fade > 0.0F && this.fadeIn == 1.0F) {
            this.fade -= deltaTime * 0.3F;
            if(this.fade <= 0.0F) {
               this.fade = 0.0F;
               this.fadeIn = 0.0F;
            }
         } else {
            this.fade += deltaTime * 0.3F;
            if(this.fade >= 1.0F) {
               this.fade = 1.0F;
               this.fadeIn = 1.0F;
            }
         }

         // Key events are fetched as well, but nothing here reads them; back is handled through
         // backPressed.
         this.entities = this.game.getInput().getTouchEvents();
         this.game.getInput().getKeyEvents();
         this.entityCount = this.entities.size();

         for(this.index = 0; this.index < this.entityCount; ++this.index) {
            this.entity = this.entities.get(this.index);
            // Only events of type 0 are handled, so a touch fires once and not again when the
            // finger moves or lifts.
            if(this.entity.type == 0) {
               this.touchPoint.set(this.entity.x, this.entity.y);
               // touchToWorld rewrites touchPoint in place into world units before the hit test.
               this.camera.touchToWorld(this.touchPoint);
               this.handleTouch(this.touchPoint.x, this.touchPoint.y);
            }
         }

      }
   }

   // Buys the touched item, or toggles its selection if it is already owned.
   public void handleTouch(float x, float y) {
      // Set on every touch, even one that hits no item; it is only seen while congratsTimer is
      // above zero.
      this.message = "CONGRATS";
      // Each item is a 1.8-unit square; the columns start at x 1.0, 3.0, 5.0, 7.0 and 9.0, the top
      // row at y 5.6 and the bottom row at y 3.3, and the first square that matches handles the
      // touch.
      if(OverlapTester.pointInRectangle(new Rectangle(1.0F, 5.6F, 1.8F, 1.8F), x, y)) {
         // upgradeLevels[i] is 1 once item i is owned. For an owned item, a tap selects it in its
         // slot, or clears the slot to 0 if it was already selected.
         if(SaveData.upgradeLevels[0] != 0) {
            if(SaveData.shopItemA != 4) {
               SaveData.shopItemA = 4;
            } else {
               SaveData.shopItemA = 0;
            }

            // This early return skips congratsTimer, saveShop and the sound, so toggling an owned
            // item changes the selection in memory only.
            return;
         }

         // Purchase: the price is taken from the balance, the item is marked owned and becomes the
         // selection in its slot, and control falls through to the shared confirmation steps after
         // the chain.
         int previousBalance = SaveData.stageIndex;
         SaveData.stageIndex -= 20;
         SaveData.upgradeLevels[0] = 1;
         SaveData.shopItemA = 4;
         this.mode = 0;
      } else if(OverlapTester.pointInRectangle(new Rectangle(3.0F, 5.6F, 1.8F, 1.8F), x, y)) {
         if(SaveData.upgradeLevels[1] != 0) {
            if(SaveData.shopItemA != 1) {
               SaveData.shopItemA = 1;
            } else {
               SaveData.shopItemA = 0;
            }

            return;
         }

         int previousBalance = SaveData.stageIndex;
         SaveData.stageIndex -= 100;
         SaveData.upgradeLevels[1] = 1;
         SaveData.shopItemA = 1;
      } else if(OverlapTester.pointInRectangle(new Rectangle(5.0F, 5.6F, 1.8F, 1.8F), x, y)) {
         if(SaveData.upgradeLevels[2] != 0) {
            if(SaveData.shopItemA != 2) {
               SaveData.shopItemA = 2;
            } else {
               SaveData.shopItemA = 0;
            }

            return;
         }

         int previousBalance = SaveData.stageIndex;
         SaveData.stageIndex -= 500;
         SaveData.upgradeLevels[2] = 1;
         SaveData.shopItemA = 2;
      } else if(OverlapTester.pointInRectangle(new Rectangle(7.0F, 5.6F, 1.8F, 1.8F), x, y)) {
         if(SaveData.upgradeLevels[3] != 0) {
            if(SaveData.shopItemA != 3) {
               SaveData.shopItemA = 3;
            } else {
               SaveData.shopItemA = 0;
            }

            return;
         }

         int previousBalance = SaveData.stageIndex;
         SaveData.stageIndex -= 1000;
         SaveData.upgradeLevels[3] = 1;
         SaveData.shopItemA = 3;
      } else if(OverlapTester.pointInRectangle(new Rectangle(9.0F, 5.6F, 1.8F, 1.8F), x, y)) {
         // Items 4 to 6 use shopItemB with values 1 to 3, while items 0 to 3 use shopItemA with
         // values 4, 1, 2 and 3. Selecting one item replaces any other item in the same slot.
         if(SaveData.upgradeLevels[4] != 0) {
            if(SaveData.shopItemB != 1) {
               SaveData.shopItemB = 1;
            } else {
               SaveData.shopItemB = 0;
            }

            return;
         }

         int previousBalance = SaveData.stageIndex;
         SaveData.stageIndex -= 500;
         SaveData.upgradeLevels[4] = 1;
         SaveData.shopItemB = 1;
      } else if(OverlapTester.pointInRectangle(new Rectangle(1.0F, 3.3F, 1.8F, 1.8F), x, y)) {
         if(SaveData.upgradeLevels[5] != 0) {
            if(SaveData.shopItemB != 2) {
               SaveData.shopItemB = 2;
            } else {
               SaveData.shopItemB = 0;
            }

            return;
         }

         int previousBalance = SaveData.stageIndex;
         SaveData.stageIndex -= 1000;
         SaveData.upgradeLevels[5] = 1;
         SaveData.shopItemB = 2;
      } else if(OverlapTester.pointInRectangle(new Rectangle(3.0F, 3.3F, 1.8F, 1.8F), x, y)) {
         if(SaveData.upgradeLevels[6] != 0) {
            if(SaveData.shopItemB != 3) {
               SaveData.shopItemB = 3;
            } else {
               SaveData.shopItemB = 0;
            }

            return;
         }

         int previousBalance = SaveData.stageIndex;
         SaveData.stageIndex -= 2000;
         SaveData.upgradeLevels[6] = 1;
         SaveData.shopItemB = 3;
      } else if(OverlapTester.pointInRectangle(new Rectangle(5.0F, 3.3F, 1.8F, 1.8F), x, y)) {
         // Items 7 to 9 share the shopStock slot with values 1 to 3.
         if(SaveData.upgradeLevels[7] != 0) {
            if(SaveData.shopStock != 1) {
               SaveData.shopStock = 1;
            } else {
               SaveData.shopStock = 0;
            }

            return;
         }

         int previousBalance = SaveData.stageIndex;
         SaveData.stageIndex -= 1000;
         SaveData.upgradeLevels[7] = 1;
         SaveData.shopStock = 1;
      } else if(OverlapTester.pointInRectangle(new Rectangle(7.0F, 3.3F, 1.8F, 1.8F), x, y)) {
         if(SaveData.upgradeLevels[8] != 0) {
            if(SaveData.shopStock != 2) {
               SaveData.shopStock = 2;
            } else {
               SaveData.shopStock = 0;
            }

            return;
         }

         int previousBalance = SaveData.stageIndex;
         SaveData.stageIndex -= 2000;
         SaveData.upgradeLevels[8] = 1;
         SaveData.shopStock = 2;
      } else if(OverlapTester.pointInRectangle(new Rectangle(9.0F, 3.3F, 1.8F, 1.8F), x, y)) {
         // The last item is only available once all other items are owned.
         if(SaveData.upgradeLevels[0] != 1 || SaveData.upgradeLevels[1] != 1 || SaveData.upgradeLevels[2] != 1 || SaveData.upgradeLevels[3] != 1 || SaveData.upgradeLevels[4] != 1 || SaveData.upgradeLevels[5] != 1 || SaveData.upgradeLevels[6] != 1 || SaveData.upgradeLevels[7] != 1 || SaveData.upgradeLevels[8] != 1) {
            GameActions.showToast("You must buy other items first");
            BadmintonAssets.playSound(BadmintonAssets.whistleStartSound);
            return;
         }

         // Item 9 is toggled or bought only after the check above passes; a touch that fails the
         // check leaves everything unchanged apart from message.
         if(SaveData.upgradeLevels[9] != 0) {
            if(SaveData.shopStock != 3) {
               SaveData.shopStock = 3;
            } else {
               SaveData.shopStock = 0;
            }

            return;
         }

         int previousBalance = SaveData.stageIndex;
         SaveData.stageIndex -= 3000;
         SaveData.upgradeLevels[9] = 1;
         SaveData.shopStock = 3;
      } else {
         // A touch outside every square returns here, before the timer, the save and the sound.
         return;
      }

      // Starting the timer shows the confirmation overlay, and when the timer reaches zero update
      // sets pendingExit.
      this.congratsTimer = 1.0F;
      // The selection set just above is saved together with the upgrade flag.
      SaveData.saveShop(BadmintonAssets.game.getFileIO());
      BadmintonAssets.playSound(BadmintonAssets.ballerSound);
   }

   @Override
   public void backPressed() {
      // The switch itself happens on the next update call, the same way as after a purchase.
      this.pendingExit = 1;
   }

   @Override
   public void present(float deltaTime) {
      // Any exception thrown while drawing is caught and the frame is abandoned, which also skips
      // endBatch and the blend disable.
      try {
         this.gl = this.glGraphics.getGL();
         GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
         GLES10.glEnable(GL10.GL_TEXTURE_2D);
         this.camera.setViewportAndMatrices();
         GLES10.glEnable(GL10.GL_BLEND);
         GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
         // Every sprite and text on the screen is drawn in this one batch from myItemsSheet; the
         // batch was created with room for 2000 sprites.
         this.batch.beginBatch(BadmintonAssets.myItemsSheet);
         this.batch.drawSprite(6.0F, 4.0F, 14.0F, 9.0F, BadmintonAssets.serveIndicator);
         this.batch.drawSprite(6.0F, 0.5F, 12.0F, 1.0F, BadmintonAssets.cursorIcon);
         this.batch.drawSprite(6.0F, 7.7F, 12.0F, 0.6F, BadmintonAssets.cursorIcon);
         // The coin icon sits just left of the number. For a balance of 1500 (4 characters) the
         // text starts at 6.0 - 4 × 0.165 = 5.34 and the icon at 4.99.
         this.batch.drawSprite(6.0F - ("" + SaveData.stageIndex).length() * 0.165F - 0.35F, 7.7F, 0.32F, 0.4F, BadmintonAssets.dotMarker);
         BadmintonAssets.playerAnimation.drawText(this.batch, "" + SaveData.stageIndex, 6.0F - ("" + SaveData.stageIndex).length() * 0.165F, 7.71F, 0.264F, 0.4F);
         // Only one hint line is drawn at a time. Each is centred by its character count: 22 and
         // 26 characters, 0.165 per character, which is half the 0.33 glyph width.
         if(this.fadeIn == 1.0F) {
            BadmintonAssets.playerAnimation.drawTextFaded(this.batch, "EACH POINT EARN A COIN", 6.05F - 22 * 0.165F, 0.5F, 0.33F, 0.5F, this.fade);
         } else {
            BadmintonAssets.playerAnimation.drawTextFaded(this.batch, "10 POINTS DOUBLE THE COINS", 6.05F - 26 * 0.165F, 0.5F, 0.33F, 0.5F, 1.0F - this.fade);
         }

         // Every cell repeats one pattern: a label sprite, a bar, a small dot, and then either a
         // selected or unselected marker if the item is owned, or its price text if it is not.
         this.batch.drawSprite(1.8F, 6.7F, 0.8F, 0.4F, BadmintonAssets.levelButton1);
         this.batch.drawSprite(1.82F, 5.8F, 1.4F, 0.54F, BadmintonAssets.cursorIcon);
         this.batch.drawSprite(1.36F, 5.8F, 0.2F, 0.25F, BadmintonAssets.dotMarker);
         if(SaveData.upgradeLevels[0] == 1) {
            if(SaveData.shopItemA == 4) {
               this.batch.drawSprite(1.92F, 5.8F, 0.48F, 0.6F, BadmintonAssets.optionNext);
            } else {
               this.batch.drawSprite(1.92F, 5.8F, 0.48F, 0.6F, BadmintonAssets.optionNextAlt);
            }
         } else {
            // The price labels are fixed text and need to match the amounts handleTouch deducts
            // for the same cell: 20, 100, 500, 1000, 500, 1000, 2000, 1000, 2000 and 3000.
            BadmintonAssets.playerAnimation.drawText(this.batch, "  20  ", 1.31F, 5.8F, 0.2F, 0.3F);
         }

         this.batch.drawSprite(3.8F, 6.7F, 0.8F, 0.4F, BadmintonAssets.levelButton2);
         this.batch.drawSprite(3.82F, 5.8F, 1.4F, 0.54F, BadmintonAssets.cursorIcon);
         this.batch.drawSprite(3.36F, 5.8F, 0.2F, 0.25F, BadmintonAssets.dotMarker);
         if(SaveData.upgradeLevels[1] == 1) {
            if(SaveData.shopItemA == 1) {
               this.batch.drawSprite(3.92F, 5.8F, 0.48F, 0.6F, BadmintonAssets.optionNext);
            } else {
               this.batch.drawSprite(3.92F, 5.8F, 0.48F, 0.6F, BadmintonAssets.optionNextAlt);
            }
         } else {
            BadmintonAssets.playerAnimation.drawText(this.batch, "  100 ", 3.31F, 5.8F, 0.2F, 0.3F);
         }

         this.batch.drawSprite(5.8F, 6.7F, 0.8F, 0.4F, BadmintonAssets.levelButton3);
         this.batch.drawSprite(5.82F, 5.8F, 1.4F, 0.54F, BadmintonAssets.cursorIcon);
         this.batch.drawSprite(5.36F, 5.8F, 0.2F, 0.25F, BadmintonAssets.dotMarker);
         if(SaveData.upgradeLevels[2] == 1) {
            if(SaveData.shopItemA == 2) {
               this.batch.drawSprite(5.92F, 5.8F, 0.48F, 0.6F, BadmintonAssets.optionNext);
            } else {
               this.batch.drawSprite(5.92F, 5.8F, 0.48F, 0.6F, BadmintonAssets.optionNextAlt);
            }
         } else {
            BadmintonAssets.playerAnimation.drawText(this.batch, "  500 ", 5.31F, 5.8F, 0.2F, 0.3F);
         }

         this.batch.drawSprite(7.8F, 6.7F, 0.8F, 0.4F, BadmintonAssets.levelButton4);
         this.batch.drawSprite(7.82F, 5.8F, 1.4F, 0.54F, BadmintonAssets.cursorIcon);
         this.batch.drawSprite(7.36F, 5.8F, 0.2F, 0.25F, BadmintonAssets.dotMarker);
         if(SaveData.upgradeLevels[3] == 1) {
            if(SaveData.shopItemA == 3) {
               this.batch.drawSprite(7.92F, 5.8F, 0.48F, 0.6F, BadmintonAssets.optionNext);
            } else {
               this.batch.drawSprite(7.92F, 5.8F, 0.48F, 0.6F, BadmintonAssets.optionNextAlt);
            }
         } else {
            BadmintonAssets.playerAnimation.drawText(this.batch, "  1000", 7.31F, 5.8F, 0.2F, 0.3F);
         }

         // The negative width is passed on unchanged to drawSprite; the same -0.75 width is used
         // for the two menuOption label sprites below.
         this.batch.drawSprite(9.82F, 6.65F, -0.75F, 0.4F, BadmintonAssets.menuOptionTop);
         this.batch.drawSprite(9.82F, 5.8F, 1.4F, 0.54F, BadmintonAssets.cursorIcon);
         this.batch.drawSprite(9.36F, 5.8F, 0.2F, 0.25F, BadmintonAssets.dotMarker);
         if(SaveData.upgradeLevels[4] == 1) {
            if(SaveData.shopItemB == 1) {
               this.batch.drawSprite(9.92F, 5.8F, 0.48F, 0.6F, BadmintonAssets.optionNext);
            } else {
               this.batch.drawSprite(9.92F, 5.8F, 0.48F, 0.6F, BadmintonAssets.optionNextAlt);
            }
         } else {
            BadmintonAssets.playerAnimation.drawText(this.batch, "  500 ", 9.31F, 5.8F, 0.2F, 0.3F);
         }

         this.batch.drawSprite(1.82F, 4.35F, -0.75F, 0.4F, BadmintonAssets.menuOptionMiddle);
         this.batch.drawSprite(1.82F, 3.5F, 1.4F, 0.54F, BadmintonAssets.cursorIcon);
         this.batch.drawSprite(1.36F, 3.5F, 0.2F, 0.25F, BadmintonAssets.dotMarker);
         if(SaveData.upgradeLevels[5] == 1) {
            if(SaveData.shopItemB == 2) {
               this.batch.drawSprite(1.92F, 3.5F, 0.48F, 0.6F, BadmintonAssets.optionNext);
            } else {
               this.batch.drawSprite(1.92F, 3.5F, 0.48F, 0.6F, BadmintonAssets.optionNextAlt);
            }
         } else {
            BadmintonAssets.playerAnimation.drawText(this.batch, "  1000", 1.31F, 3.5F, 0.2F, 0.3F);
         }

         this.batch.drawSprite(3.82F, 4.35F, -0.75F, 0.4F, BadmintonAssets.menuOptionLeft);
         this.batch.drawSprite(3.82F, 3.5F, 1.4F, 0.54F, BadmintonAssets.cursorIcon);
         this.batch.drawSprite(3.36F, 3.5F, 0.2F, 0.25F, BadmintonAssets.dotMarker);
         if(SaveData.upgradeLevels[6] == 1) {
            if(SaveData.shopItemB == 3) {
               this.batch.drawSprite(3.92F, 3.5F, 0.48F, 0.6F, BadmintonAssets.optionNext);
            } else {
               this.batch.drawSprite(3.92F, 3.5F, 0.48F, 0.6F, BadmintonAssets.optionNextAlt);
            }
         } else {
            BadmintonAssets.playerAnimation.drawText(this.batch, "  2000", 3.31F, 3.5F, 0.2F, 0.3F);
         }

         // The three bottom-right labels are drawn rotated by 10 degrees with a negative width of
         // -0.4.
         this.batch.drawSpriteRotated(5.8F, 4.35F, -0.4F, 0.56F, 10.0F, BadmintonAssets.hudIcon1);
         this.batch.drawSprite(5.82F, 3.5F, 1.4F, 0.54F, BadmintonAssets.cursorIcon);
         this.batch.drawSprite(5.36F, 3.5F, 0.2F, 0.25F, BadmintonAssets.dotMarker);
         if(SaveData.upgradeLevels[7] == 1) {
            if(SaveData.shopStock == 1) {
               this.batch.drawSprite(5.92F, 3.5F, 0.48F, 0.6F, BadmintonAssets.optionNext);
            } else {
               this.batch.drawSprite(5.92F, 3.5F, 0.48F, 0.6F, BadmintonAssets.optionNextAlt);
            }
         } else {
            BadmintonAssets.playerAnimation.drawText(this.batch, "  1000", 5.31F, 3.5F, 0.2F, 0.3F);
         }

         this.batch.drawSpriteRotated(7.8F, 4.35F, -0.4F, 0.56F, 10.0F, BadmintonAssets.hudIcon2);
         this.batch.drawSprite(7.82F, 3.5F, 1.4F, 0.54F, BadmintonAssets.cursorIcon);
         this.batch.drawSprite(7.36F, 3.5F, 0.2F, 0.25F, BadmintonAssets.dotMarker);
         if(SaveData.upgradeLevels[8] == 1) {
            if(SaveData.shopStock == 2) {
               this.batch.drawSprite(7.92F, 3.5F, 0.48F, 0.6F, BadmintonAssets.optionNext);
            } else {
               this.batch.drawSprite(7.92F, 3.5F, 0.48F, 0.6F, BadmintonAssets.optionNextAlt);
            }
         } else {
            BadmintonAssets.playerAnimation.drawText(this.batch, "  2000", 7.31F, 3.5F, 0.2F, 0.3F);
         }

         this.batch.drawSpriteRotated(9.8F, 4.35F, -0.4F, 0.56F, 10.0F, BadmintonAssets.hudIcon3);
         this.batch.drawSprite(9.82F, 3.5F, 1.4F, 0.54F, BadmintonAssets.cursorIcon);
         this.batch.drawSprite(9.36F, 3.5F, 0.2F, 0.25F, BadmintonAssets.dotMarker);
         if(SaveData.upgradeLevels[9] == 1) {
            if(SaveData.shopStock == 3) {
               this.batch.drawSprite(9.92F, 3.5F, 0.48F, 0.6F, BadmintonAssets.optionNext);
            } else {
               this.batch.drawSprite(9.92F, 3.5F, 0.48F, 0.6F, BadmintonAssets.optionNextAlt);
            }
         } else {
            BadmintonAssets.playerAnimation.drawText(this.batch, "  3000", 9.31F, 3.5F, 0.2F, 0.3F);
         }

         // The sparks are drawn only while their state is non-zero, one rotated sprite per active
         // position up to count.
         if(this.sparksLeft.state != 0) {
            for(this.index = 0; this.index < this.sparksLeft.count; ++this.index) {
               this.batch.drawSpriteRotated(this.sparksLeft.positions[this.index].x, this.sparksLeft.positions[this.index].y, 0.28F, 0.26F, 45.0F, BadmintonAssets.toggleOnSmall);
            }
         }

         if(this.sparksRight.state != 0) {
            for(this.index = 0; this.index < this.sparksRight.count; ++this.index) {
               this.batch.drawSpriteRotated(this.sparksRight.positions[this.index].x, this.sparksRight.positions[this.index].y, 0.28F, 0.26F, 45.0F, BadmintonAssets.toggleOnSmall);
            }
         }

         // A full-screen overlay is drawn with SaveData.savedVolume as its alpha whenever that
         // value is non-zero.
         if(SaveData.savedVolume != 0.0F) {
            this.batch.drawSpriteFaded(6.0F, 4.0F, 13.0F, 9.0F, BadmintonAssets.cursorIcon, SaveData.savedVolume);
         }

         if(this.pulse.active != 0) {
            this.batch.drawSpriteFaded(6.0F, 4.0F, 14.0F, 9.0F, BadmintonAssets.cursorIcon, this.pulse.alpha);
         }

         // The confirmation overlay is drawn last so that it covers the cells, and it fades out
         // with congratsTimer.
         if(this.congratsTimer > 0.0F) {
            this.batch.drawSpriteFaded(6.0F, 4.0F, 14.0F, 9.0F, BadmintonAssets.serveIndicator, this.congratsTimer);
            // For "CONGRATS" (8 characters) the text starts at x = 6.25 - 8 × 0.375 = 3.25, where
            // 0.375 is half the 0.75 glyph width.
            BadmintonAssets.shuttleAnimation.drawTextFaded(this.batch, this.message, 6.25F - ("" + this.message).length() * 0.375F, 4.0F, 0.75F, 1.25F, this.congratsTimer);
         }

         // The blend mode enabled before the batch is turned off again here, after the batch has
         // been flushed.
         this.batch.endBatch();
         GLES10.glDisable(GL10.GL_BLEND);
      } catch (Exception ignored) {
      }

   }

   /**
    * resume, pause and dispose change nothing, since purchases are written to storage inside
    * handleTouch as they happen.
    */
   @Override
   public void resume() {
   }

   @Override
   public void pause() {
   }

   @Override
   public void dispose() {
   }
}
