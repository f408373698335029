/*
 * Shows a message at a position for a set time. show arms it with alpha at zero, animate fades it
 * in at 4 per second, and once the time runs out it fades out and stops.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.DynamicGameObject;

public class Banner extends DynamicGameObject
{
   public float width = 0.2f;
   public float height = 0.2f;
   int status = 0;
   float timer = 0;
   String msg = "";
   float aniTime;
   float alpha = 1.0f;
   float fade = 0;
   int fCount = 0;
   int unused;
   public Banner()
   {
      super(0,0,1,1);
   }

   public void stop()
   {
      status = 0;
   }

   public void animate(float delta)
   {
      if(status == 0) return;

      timer += delta;


      aniTime -= delta;
      // After aniTime reaches zero, fade stays 1 until the next show, so alpha only falls; at
      // delta 0.05 it drops 0.2 a frame and hits zero in five frames.
      if(aniTime <= 0)
      {
         aniTime = 0;
         fade = 1;
      }

      if(fade == 1)
      {
         alpha -= delta * 4f;
         if(alpha <= 0)
         {
            status = 0;
            alpha = 0;
         }
      }
      else if(alpha < 1)
      {
         alpha += delta * 4f; if(alpha > 1) alpha = 1;
      }
   }

   public void show(float x, float y, float w, float h, String str, float time)
   {
      if(status == 1) return;
      msg = str;
      listA.x = x;
      listA.y = y;
      width = w;
      height = h;
      alpha = 0f;
      aniTime = time;
      fade = 0;

      status = 1;
   }
}
