package com.google.a.e;

import com.google.decode.d_2;
import com.google.a.e.a.a;

/**
 * Not final, unlike the other a_2 classes, so it can be subclassed.
 */
public class a_2 {

  private static final d_2[] a = new d_2[0];

  private final a b = new a();

}
