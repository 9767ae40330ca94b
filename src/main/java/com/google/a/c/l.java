package com.google.a.c;

public final class l extends n {

  /**
   * Each instance gets its own e when it is created.
   */
  private final n a = new e();

}
