package com.google.a;

public final class a_2 {

  public static final a_2 a = new a_2();
  public static final a_2 b = new a_2();
  public static final a_2 c = new a_2();
  public static final a_2 d = new a_2();
  public static final a_2 e = new a_2();
  public static final a_2 f = new a_2();
  public static final a_2 g = new a_2();
  public static final a_2 h = new a_2();
  public static final a_2 i = new a_2();
  public static final a_2 j = new a_2();
  public static final a_2 k = new a_2();
  public static final a_2 l = new a_2();
  public static final a_2 m = new a_2();
  public static final a_2 n = new a_2();
  public static final a_2 o = new a_2();

  /**
   * Private so the fifteen constants above stay the only formats, compared by identity.
   */
  private a_2() {
  }

}
