/*
 * Pulses a size between topY and baseY at Velocity.y per second while swing turns at speed. start
 * arms it with the size at bottom. With a nonzero duration it respawns after that many seconds and
 * fades alpha1 and alpha2 on the way.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

public class Waver extends DynamicGameObject
{
   public float width = 0.2f;
   public float height = 0.2f;
   int active = 0;
   float timer,baseY,topY,swing = 0;
   float duration = 0f;
   float speed = 360f;
   float alpha1 = 1f;
   float alpha2 = 1f;
   public Waver(float x, float y)
   {
      super(x,y,1,1);
   }

   public void respawn()
   {
      Velocity.set(0,0);
      active = 0;
      timer = 0;
   }

   public void animate(float delta)
   {
      if(active == 0) return;
      timer += delta;

      if(width > baseY)
      {
         Velocity.y = -Velocity.y;
      }

      if(width < topY)
      {
         Velocity.y = -Velocity.y;
      }

      width += Velocity.y * delta;
      height += Velocity.y * delta;
      swing += speed * delta;

      if(duration != 0f && timer >= duration) respawn();

      if(duration != 0f && timer > duration / 5f)
      {
         // Duration 10 starts this at 2 seconds and lowers alpha1 by about 0.18 per second; alpha2
         // starts falling at about 7.7 seconds, at 1 per second.
         alpha1 -= delta / (duration - duration / 2.2f);
      }

      if(duration != 0f && timer > duration / 1.3f)
      {
         alpha2 -= delta;
      }
   }

   public void start(Vector2 x, float velY, float startY, float bottom, float aniVel, float duration_)
   {
      if(active == 1) return;
      listA.set(x.x,x.y);
      Velocity.set(0,velY);
      width = bottom;
      height = bottom;
      baseY = startY;

      topY = bottom;
      duration = duration_;
      speed = aniVel;

      alpha1 = 1f;
      alpha2 = 1f;

      timer = 0;
      active = 1;
   }
}
