package com.bravevan.basketballblack;

/** One shot of the game, as GameScreen records it: where it was taken from and its kind. */
public class ShotRecord {
   final float x;
   final float y;
   final int kind;

   public ShotRecord(float x, float y, int kind) {
      this.x = x;
      this.y = y;
      this.kind = kind;
   }
}
