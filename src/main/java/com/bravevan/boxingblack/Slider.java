/*
 * Grows width and height at Velocity.y per second until width passes limit. It then shrinks them
 * until width is 0.05 or less, when respawn deactivates it.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.DynamicGameObject;

public class Slider extends DynamicGameObject
{
   public float width = 0.2f;
   public float height = 0.2f;
   int active = 0;
   float timer,limit = 0;
   int stage = 0;
   int direction = 0;

   public Slider(float x, float y)
   {
      super(x,y,1,1);
   }

   public void respawn()
   {
      Velocity.set(0,0);
      active = 0;
   }

   public void animate(float delta)
   {
      timer += delta;
      if(active == 0) return;

      // The switch to stage 1 clamps width to limit, but height keeps its overshoot.
      if(width > limit && stage == 0) {stage = 1; width = limit;}
      else if(width <= 0.05f && stage == 1) {stage = 2; respawn();}

      if(stage == 0)
      {
         width += Velocity.y * delta;
         height += Velocity.y * delta;
      }
      else
      {
         width -= Velocity.y * delta;
         height -= Velocity.y * delta;
      }
   }
}
