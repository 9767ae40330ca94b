package com.google.a;

public final class b_2 {

  public static final b_2 a = new b_2();
  public static final b_2 b = new b_2();
  public static final b_2 c = new b_2();
  public static final b_2 d = new b_2();
  public static final b_2 e = new b_2();
  public static final b_2 f = new b_2();
  public static final b_2 g = new b_2();
  public static final b_2 h = new b_2();

  /**
   * Private so the eight constants above stay the only instances, compared by identity.
   */
  private b_2() {
  }

}
