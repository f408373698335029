/*
 * launch starts a trail at A shifted right by delay, with velocity B shifted left by delay. It
 * runs that velocity through a random 0 to 99 oscillation steps, then fills the first 40 of the
 * 100 point slots with the start position.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

import java.util.Random;

public class Trail extends DynamicGameObject
{
   public float width = 0.2f;
   public float height = 0.2f;
   int status = 0;
   float timer = 0;
   int loopSize;
   int count;
   int dir = 1;
   Random rng = new Random();
   float delay;
   public Vector2[] points = new Vector2[100];
   int pointCount = 0;
   public Trail(float x, float y)
   {
      super(x,y,1,1);
      while(pointCount < 100)
      {
         points[pointCount] = new Vector2(); pointCount++;
      }
      loopSize = 0;
      delay = 0;
   }

   public void launch(Vector2 A, Vector2 B, float delay_)
   {
      delay = delay_;
      listA.set(A.x + delay, A.y);
      Velocity.set(B.x - delay, B.y);
      pointCount = rng.nextInt(100);
      count = 0;
      // advance the oscillation by a random number of steps
      while(count < pointCount)
      {
         Velocity.add((5f - delay) * dir * 0.017f, -dir * 1 * 0.017f);
         // Velocity.x is pushed up while below 5 - delay and down above 9 - 1.5 delay; with delay
         // 0 it swings between 5 and 9 in 0.085 steps, and y moves against it.
         if(Velocity.x < (5f - delay)) dir = 1;
         else if(Velocity.x > (9f - delay * 1.5f)) dir = -1;

         count++;
      }

      pointCount = 0;
      while(pointCount < 40)
      {
         points[pointCount].x = listA.x;
         points[pointCount].y = listA.y;
         pointCount++;
      }
      timer = 0f;
      status = 1;
   }
}
