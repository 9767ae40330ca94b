package com.google.a.c;

public final class f extends n {

  /**
   * Four-slot array allocated once per instance.
   */
  private final int[] a = new int[4];

}
