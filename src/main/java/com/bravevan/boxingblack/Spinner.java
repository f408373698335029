/*
 * Moves an object at a fixed velocity while turning width by 360 per second and pulsing between
 * 0.05 and 0.5. It wraps at the edges 0 to lastTime across and 0 to time up.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.DynamicGameObject;

public class Spinner extends DynamicGameObject
{
   public float lastTime = 480;
   public float time = 320;

   int status = 0;
   int kind = 0;

   float timer = 0;
   float pulse;
   int pChange = 0;
   public Spinner(float x,float y)
   {
      super(x,y,1,1);
      lastTime = 480;
      time = 320;
   }

   public void animate(float delta)
   {
      timer += delta;

      if(status == 0) return;

      listA.x += Velocity.x * delta;
      listA.y += Velocity.y * delta;

      width += 360f * delta;

      // pulse starts at 0, so the first frame sets pChange to 1. It then rises by a third of delta
      // each frame until 0.5, then reverses.
      if(pulse <= 0.05f) pChange = 1;
      if(pulse >= 0.5f) pChange = -1;

      pulse += (delta / 3f) * pChange;

      // wrap around the screen edges
      if(listA.x < 0) listA.x = lastTime; if(listA.y < 0) listA.y = time;
      if(listA.x > lastTime) listA.x = 0; if(listA.y > time) listA.y = 0;
   }

   float width,height;

   public void start(float x,float y,float velX,float velY,int kind_)
   {
      listA.set(x,y);
      Velocity.set(velX,velY);

      width = 0;
      kind = kind_;

      status = 1;
   }
}
