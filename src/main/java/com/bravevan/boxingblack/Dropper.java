/*
 * Drops an object along a falling arc. drop sets the start point and a launch velocity from
 * access: 1 gives (240, 600) and a doubled countdown, 2 gives (-120, 240), anything else (0, 40).
 * Each animate then adds gravity, moves, recenters the bounds and stops after one second.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

public class Dropper extends DynamicGameObject
{
   int counter = 0;
   float angle = 0;
   float startY = 0;
   int fast;
   float ay;
   int status = 0;
   float timer = 0;
   public Dropper(float x, float y)
   {
      super(x,y,32,40);
      counter = 0;
      startY = 0;

      fast = 0;
      ay = -7f;
   }

   public void stop()
   {
      Velocity.set(0,0);
      status = 0;

   }

   public void animate(float delta)
   {
      if(status == 0) return;

      // ay of -6 times 40 gives -240 per second squared, so the access-0 upward speed of 40 turns
      // downward after one sixth of a second.
      Velocity.add(0,ay * 40 * delta);
      listA.add(Velocity.x * delta,Velocity.y * delta);

      listB.lowerLeft.set(listA).sub(listB.width / 2f,listB.height / 2f);

      // a fast drop runs out twice as quickly
      timer -= delta;
      if(fast == 1) timer -= delta;
      if(timer <= 0)
      {
         stop();
      }
      angle += delta * 0.5f;
   }

   public void drop(Vector2 x, int access)
   {
      if(status == 1) return;
      timer = 1.00f;
      startY = x.y;
      listA.set(x.x,x.y);
      fast = 0;
      if(access == 1)
      {
         Velocity.set(240f,600f); fast = 1;
      }
      else if (access == 2) Velocity.set(-120f,240f);
      else Velocity.set(0,40f);

      ay = -6f;
      status = 1;
   }
}
