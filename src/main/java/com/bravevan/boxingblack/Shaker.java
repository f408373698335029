/*
 * Runs a timed shake once stage is nonzero. After delay plus 0.5 seconds it picks an aniVel of up
 * to 20 of either sign, and gives value a fresh random number each frame. After delay plus 1.5
 * seconds it stops and zeroes value.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class Shaker extends DynamicGameObject
{
   int stage = 0;

   float timer = 0;
   int cyc = 0;
   float value = 0;
   float delay = 0;
   float aniVel = 0;
   Random rng = new Random();
   public Shaker(float x, float y)
   {
      super(x,y,1,1);
   }

   public void stop(){stage = 0; value = 0; timer = 0; cyc = 0;}

   public void animate(float delta)
   {
      if(stage == 0) return;
      timer += delta;

      if(timer > delay + 0.5f && cyc == 0)
      {
         aniVel = rng.nextFloat() * 20; if(rng.nextFloat() > 0.5f) aniVel = -aniVel;
         cyc = 1;
      }
      if(timer > delay + 1.5f && cyc == 1)
      {
         cyc = 0; timer = 0; stop();
      }

      if(cyc == 1)
      {
         value = rng.nextFloat();
      }
      else
      {
         value = 0;
      }
   }
}
