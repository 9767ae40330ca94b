package com.google.decode;

/**
 * A point: a() is x, b() is y.
 */
public final class d_2 {

  private final float a;
  private final float b;

  public d_2(float x, float y) {
    this.a = x;
    this.b = y;
  }

  public float a() {
    return a;
  }

  public float b() {
    return b;
  }

}
