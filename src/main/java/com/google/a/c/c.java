package com.google.a.c;

public final class c {

  /**
   * Whether hint g was set; false for the no-argument constructor.
   */
  private final boolean a;

  public c() {
    this(false);
  }

  public c(boolean flag) {
    this.a = flag;
  }

}
