/*
 * A sprite that, once started, moves a value back and forth between a lower and an upper bound
 * while spinning, then fades and shrinks over an optional lifetime. start arms it and ignores
 * calls while it is active, and update advances it each frame and calls reset when the lifetime
 * ends.
 */
package com.bravevan.stonethrowblack;

import com.game.framework.core.DynamicGameObject;
import com.game.framework.core.math.Vector2;

public class BouncingSprite extends DynamicGameObject {
  public float posX;
  public float posY;
  float angle;
  int active;
  float alpha;
  float duration;
  float elapsed;
  float maxX;
  float minX;
  float scale;
  float spinSpeed;
  
  public BouncingSprite(float x, float y)
  {
    super(x, y, 1.0F, 1.0F);
    this.posX = 0.2F;
    this.posY = 0.2F;
    this.active = 0;
    this.elapsed = 0.0F;
    this.maxX = 0.0F;
    this.minX = 0.0F;
    this.angle = 0.0F;
    this.duration = 0.0F;
    this.spinSpeed = 360.0F;
    this.alpha = 1.0F;
    this.scale = 1.0F;
  }
  
  public void reset()
  {
    Velocity.set(0.0F, 0.0F);
    this.active = 0;
    this.elapsed = 0.0F;
  }
  
  /**
   * posX and posY both begin at startValue and take the same step each frame, so they stay equal;
   * speed is stored in Velocity.y and used as their rate.
   */
  public void start(Vector2 origin, float speed, float upperBound, float startValue, float spin, float lifetime)
  {
    if (this.active == 1) {
      return;
    }
    position.set(origin.x, origin.y);
    Velocity.set(0.0F, speed);
    this.posX = startValue;
    this.posY = startValue;
    this.maxX = upperBound;
    this.minX = startValue;
    this.duration = lifetime;
    this.spinSpeed = spin;
    this.alpha = 1.0F;
    this.scale = 1.0F;
    this.elapsed = 0.0F;
    this.active = 1;
  }
  
  public void update(float dt)
  {
    if (this.active == 0) {
      return;
    }
    this.elapsed = (dt + this.elapsed);
    // Reverse direction when leaving the [minX, maxX] range.
    if (this.posX > this.maxX) {
      Velocity.y = (-Velocity.y);
    }
    if (this.posX < this.minX) {
      Velocity.y = (-Velocity.y);
    }
    this.posX = (Velocity.y * dt + this.posX);
    this.posY = (Velocity.y * dt + this.posY);
    this.angle = (dt * this.spinSpeed + this.angle);
    // A lifetime of zero means the sprite runs until reset is called; reset does not restore alpha
    // or scale, but start does.
    if ((this.duration != 0.0F) && (this.elapsed >= this.duration)) {
      reset();
    }
    // Fade out and shrink towards the end of the lifetime.
    if ((this.duration != 0.0F) && (this.elapsed > this.duration / 5.0F)) {
      // For a lifetime of 2.2 the fade starts after 0.44, and alpha drops by dt/1.2 each frame.
      this.alpha -= dt / (this.duration - this.duration / 2.2F);
    }
    if ((this.duration != 0.0F) && (this.elapsed > this.duration / 1.3F)) {
      // Shrinking starts at lifetime/1.3, for example after 1.0 for a lifetime of 1.3, at one unit
      // of scale per second.
      this.scale -= dt;
    }
  }
}
