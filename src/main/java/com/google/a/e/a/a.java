package com.google.a.e.a;

import com.google.a.a.a.c;

public final class a {

  /**
   * Uses field constant a, while the b.a.a class uses b.
   */
  private final c a_3 = new c(com.google.a.a.a.a.a);

}
