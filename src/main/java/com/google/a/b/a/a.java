package com.google.a.b.a;

import com.google.a.a.a.c;

public final class a {

  /**
   * Uses field constant b, while the e.a.a class uses a.
   */
  private final c a_3 = new c(com.google.a.a.a.a.b);

}
