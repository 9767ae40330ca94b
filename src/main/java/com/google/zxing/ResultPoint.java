package com.google.zxing;

/**
 * A point: getX() is x, getY() is y.
 */
public final class ResultPoint {

  private final float x;
  private final float y;

  public ResultPoint(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

}
