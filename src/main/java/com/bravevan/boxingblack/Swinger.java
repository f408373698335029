/*
 * Animates an object by mode. Mode 1 loops it along a straight path, mode 2 runs it along the path
 * once and then swings swingOffset before restarting, and mode 3 pulses its scale between toSX and
 * 1.5 times it while moving y. start fills the start point, scales and speed and sets mode 3.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.DynamicGameObject;

public class Swinger extends DynamicGameObject
{
   float flipT;
   public float swingOffset = 0f;
   public int swingStep;
   float l_timer;
   float aniTime;
   float l_dist;
   float l_dx,l_dy;
   float l_startX = 0f,l_startY = 0f,l_endX = 0f,l_endY = 0f;
   int l_stage = 0;
   float l_alpha = 1.0f;
   public float scaleX = 1.0f,scaleY = 1.0f;
   public float oX = 0,oY = 0;
   float toSX,toSY;
   float velTimer = 0;

   int fStage;
   int font;
   int stage;
   int cyc;

   int mode;

   public Swinger(float x_, float y_)
   {
        super(x_,y_,1,1);

        Velocity.set(oX,oY);

        velTimer = 0; stage = 0; fStage = 0; font = 0; cyc = 0; mode = 0;
   }

   public void moveAlongPath(float delta)
   {
      // The direction is the unit vector from start to end, recomputed each call; start (0,0) and
      // end (3,4) give l_dist 5 and direction (0.6, 0.8).
      l_dist = (float) Math.sqrt((l_endX - l_startX) * (l_endX - l_startX) + (l_endY - l_startY) * (l_endY - l_startY));
      l_dx = (l_endX - l_startX) / l_dist;
      l_dy = (l_endY - l_startY) / l_dist;
      listA.x += (l_dx * Velocity.x) * delta;
      listA.y += (l_dy * Velocity.y) * delta;
	  // The end test uses x unless the path is vertical, then y; passing the end puts the object
	  // back at the start, so mode 1 loops.
	  if(l_dx != 0)
      {
		  flipT = (l_dx >= 0) ? 1 : 0;
		  if(flipT == 1)
		  {
			  if(listA.x > l_endX) listA.set(l_startX,l_startY);
		  }
		  else if(flipT == 0)
		  {
              if(listA.x < l_endX) listA.set(l_startX,l_startY);
		  }
      }
	  else
      {
		  flipT = (l_dy >= 0) ? 1 : 0;
		  if(flipT == 1)
		  {
			  if(listA.y > l_endY) listA.set(l_startX,l_startY);
		  }
		  else if(flipT == 0)
		  {
              if(listA.y < l_endY) listA.set(l_startX,l_startY);
		  }
      }
   }

   public void start(float x, float y, float startScaleX, float startScaleY, float speed,float animSpeed)
   {
      velTimer = 0; aniTime = 0;
      stage = 0;
      l_startX = x;
      l_startY = y;
      // Scale starts at 1.5 times the target, and flipT -1 makes retreatAnim shrink it first.
      scaleX = startScaleX * 1.5f;
      scaleY = startScaleY * 1.5f;
      toSX = startScaleX;
      toSY = startScaleY;
      Velocity.x = speed;
      Velocity.y = speed;
      listA.set(x,y);
      aniTime = animSpeed;
      flipT = -1;
      l_timer = aniTime;
      mode = 3;
   }

   public void moveAnim(float delta)
   {
      if (stage != 1)
      {
         l_dist = (float)Math.sqrt((l_endX - l_startX) * (l_endX - l_startX) + (l_endY - l_startY) * (l_endY - l_startY));
         l_dx = (l_endX - l_startX) / l_dist;

         l_dy = (l_endY - l_startY) / l_dist;
         listA.x += (l_dx * Velocity.x) * delta;
         listA.y += (l_dy * Velocity.y) * delta;
     // Same end test as moveAlongPath, but reaching the end sets stage 1 instead of jumping back.
     if (l_dx != 0)
         {
             flipT = (l_dx >= 0) ? 1 : 0;
             if (flipT == 1)
             {
                 if (listA.x > l_endX)
                 {
                     stage = 1;
                 }
             }
             else if (flipT == 0)
             {
                 if (listA.x < l_endX)
                 {
                    stage = 1;
                 }
             }
         }
     else
         {
             flipT = (l_dy >= 0) ? 1 : 0;
             if (flipT == 1)
             {
                 if (listA.y > l_endY)
                 {
                     stage = 1;
                 }
             }
             else if (flipT == 0)
             {
                 if (listA.y < l_endY)
                 {
                    stage = 1;
                 }
             }
         }

     // reached the end of the path: start swinging
     if(stage == 1)
     {
        swingOffset = scaleX / 2;
        swingStep = 1;
     }
  }
  else
  {
     // Stage 1 lasts aniTime seconds while l_alpha fades at 2.3 per second. Then the object
     // returns to the start at full alpha and the path runs again.
     l_timer -= delta;
     l_alpha -= delta * 2.3f;
     if (l_alpha < 0.0f)
     {
        l_alpha = 0.0f;
     }
      if (l_timer <= 0)
      {
          stage = 0;
          l_timer = aniTime;

          listA.set(l_startX,l_startY);
          l_alpha = 1.0f;
      }

     swingOffset = swingOffset + swingStep * scaleX * (delta);

     // swingOffset bounces between half of scaleX and scaleX over 1.2; with scaleX 1.2 it moves
     // between 0.6 and 1.0 at 1.2 per second.
     if(swingOffset >= (scaleX / 1.2f) || swingOffset < (scaleX / 2.0f)) swingStep = -swingStep;

  }

  }

   public void retreatAnim(float delta)
   {
      if (stage != 1)
      {
         scaleX += flipT * Velocity.x * delta;
         scaleY += flipT * Velocity.y * delta;

         listA.y -= flipT * Velocity.y * delta;

           // Scale reverses at 1.5 times toSX and below toSX, so y rises while it shrinks and
           // falls while it grows.
           if (scaleX >= toSX * 1.5f || scaleX < toSX)
           {
              flipT = -flipT;
           }
      }
      else
      {
         l_timer -= delta;
         if (l_timer <= 0)
         {
            stage = 0;
            l_timer = aniTime;
         }
      }
   }

   public void animate(float delta)
   {
      if(mode == 0) return;

      if(mode == 1) moveAlongPath(delta);
      if(mode == 2) moveAnim(delta);
      if(mode == 3) retreatAnim(delta);

      velTimer += delta;
   }
}
