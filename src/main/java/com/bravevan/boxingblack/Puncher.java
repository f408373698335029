/*
 * Moves a fighter toward a target x (jump) and y (push). send resolves a punch, nudging jump by
 * side and stepping push a row up or down, and tryrecover pulls jump back and may start a stun.
 * updateE slides the position toward both targets each frame. place must run first, since updateE
 * does nothing until stunStage is 1.
 */
package com.bravevan.boxingblack;

import com.game.framework.core.DynamicGameObject;

import java.util.Random;

public class Puncher extends DynamicGameObject
{
   float startX;
   int stay = 0;
   float jump = 0.0f;
   float push = 0f;
   float timer = 0;
   float wait = 0f;

   int dodgeSide;
   Boolean succeed;

   float guardV = 0;
   float velocityX, velocityY;

   // returns -1 while stunned, -2 right after a hit, -3 on a miss and 1 on a hit
   public int send(float punchX, float punchY, int dir)
   {
      // stun is set and counted down only in tryrecover, so punches are refused until enough
      // recover calls have passed.
      if(stun > 0) return -1;
      if(wait != 0) return -2;

      startA = -startA;
      dodgeSide = dir;
      dodgeSide = (listA.y > punchY) ? 0 : 1;

      stay = 0;
      succeed = false;

      // A punch lands only when its y is within 0.2 of a point 0.9 above or below the centre and
      // its x is within 2; for centre y 5, punch y 5.8 lands and 5.0 misses.
      if(Math.abs(listA.y + 0.9f - punchY) <= 0.2f && Math.abs(listA.x - punchX) < 2) succeed = true;
      if(Math.abs(listA.y - 0.9f - punchY) <= 0.2f && Math.abs(listA.x - punchX) < 2) succeed = true;

      if(!succeed)
      {
         return -3;
      }

      wait = 0.25f;

      if(succeed)
      {
         hitCooldown++;
         if(stunHit == 0) jump += side * 0.47f;
         if(dodgeSide == 1)
         {
            // The row moves up 1.8 only if a further 0.9 above it stays within startAup; homeY 2
            // with startAup 4.7 allows a move to 3.8.
            if(homeY + 1.8f + 0.9f <= startAup)
            {
               push = homeY + 1.8f;
               homeY = push;
            }
         }
         else
         {
            if(homeY - 1.8f - 0.9f >= startAdown)
            {
               push = homeY - 1.8f;
               homeY = push;
            }
         }

         // Once x is clamped at its limit, three more hits count stunHit down. The last one pulls
         // the target back by 1.88 times side and sets aniTime to aniVel, so the slide back runs
         // faster.
         if(stunHit > 0)
         {
            stunHit--;
            if(stunHit == 0)
            {
               jump -= side * 1.88f;
               aniTime = aniVel;
               return 1;
            }
         }

         if(stunHit == 0)
         {
            if(side == 1)
            {
               if(jump > bounds - 1.5f + 0.44f)
               {
                  jump = bounds - 1.5f + 0.44f;
                  stunHit = 3;
               }
            }
            else
            {
               if(jump < bounds2 + 1.5f - 0.44f)
               {
                  jump = bounds2 + 1.5f - 0.44f;
                  stunHit = 3;
               }
            }
         }
         return 1;
      }

      stay = 1;
      return 0;
   }

   public final Random rng;
   /**
    * Counts a running stun down, and when it ends moves the target x 1.88 times side. Otherwise it
    * pulls the target 0.47 against side. If that passes bounds2 + 0.75 (side 1) or bounds - 0.75
    * (other sides), it clamps there, starts a three-call stun and clears both cooldowns.
    */
   public void tryrecover()
   {
      if(stun > 0)
      {
         stun--;
         if(stun == 0)
         {
            jump += side * 1.88f;
            aniTime = aniVel;
         }
         return;
      }
      jump -= side * 0.47f;
      if(side == 1)
      {
         if(jump < bounds2 + 0.75f)
         {
            jump = bounds2 + 0.75f;
            if(stun != 0) return;
         }
         else return;
      }
      else
      {
         if(jump > bounds - 0.75f)
         {
            jump = bounds - 0.75f;
            if(stun != 0) return;
         }
         else return;
      }

      stun = 3;
      wait = 0f;
      guardV = 0f;
   }


   int stunHit = 0;
   int stunStage;
   int hitCooldown;
   int hitProox;
   float bounds;
   float bounds2;
   int active = 1;

   int stun = 0;

   float startAup;
   float startAdown;

   float aniVel;
   float aniTime;

   public Puncher(float width, float height, float startA_, float startB_, float bounds_,float bounds2_,int side_,int start_)
   {
      super(width,height,1.5f,1.8f);
      Velocity.y = 4f; Velocity.x = 0f;

      startX = -5f;

      stunStage = 0;
      jump = listA.x;
      push = listA.y;
      stay = 0;
      hitCooldown = 0;
      hitProox = 0;

     active = 1;
     stun = 0;

     aniTime = 1f;
     aniVel = 4f;

      homeY = listA.y;
      side = side_;
      startA = start_;
      startAup = startA_;
      startAdown = startB_;

      bounds = bounds_;
      bounds2 = bounds2_;

      rng = new Random();
   }

   int side = 0,startA = 0;
   float homeY = 0f;

   public void updateE(float delta)
   {
      if(active == 0) return;
      if(stunStage == 0) return;
      if(stun != 0) return;

      if(wait > 0)
      {
         wait -= delta; if(wait < 0) wait = 0;
      }

      if(guardV > 0)
      {
         guardV -= delta; if(guardV < 0) guardV = 0;
      }

     if(jump != listA.x)
     {
        if(jump < listA.x)
        {
           // Horizontal steps scale by aniTime, which is 1 normally and aniVel after a stun ends,
           // until x arrives and it resets to 1.
           listA.add(-Velocity.x * delta * aniTime,0);
        }
        else
        {
           listA.add(Velocity.x * delta * aniTime,0);
        }

        if(Math.abs(listA.x - jump) <= 0.12f)
        {
           listA.x = jump;
        }

        if(listA.x == jump) aniTime = 1f;
    }

    if(push != listA.y)
    {
       if(push < listA.y)
       {
          listA.add(0,-Velocity.y * delta);
       }
       else
       {
          listA.add(0,Velocity.y * delta);
       }

       if(Math.abs(listA.y - push) <= 0.12f)

       {
          listA.y = push;
       }
   }

   listB.lowerLeft.set(listA).sub(listB.width / 2f,listB.height / 2f);



   timer += delta;
   }

   public void dodge(float punchX, float punchY)
   {
      if(stun > 0) return;
      if(guardV != 0) return;
      dodgeSide = (listA.y > punchY) ? 0 : 1;

      guardV = 0.25f;
   }

   public void place(float x,float y, float startV, float endV)
   {
      listA.x = x;
      listA.y = y;
      jump = listA.x;
      push = listA.y;
      homeY = push;
      Velocity.x = startV;
      Velocity.y = endV;

      active = 1;
      stunStage = 1;
   }
}
