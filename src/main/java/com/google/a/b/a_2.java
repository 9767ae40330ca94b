package com.google.a.b;

import com.google.a.b.a.a;
import com.google.decode.d_2;

public final class a_2 {

  /**
   * Zero-length array shared by every instance.
   */
  private static final d_2[] a = new d_2[0];

  private final a b = new a();

}
