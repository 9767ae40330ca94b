package com.google.a.c;

import java.util.Vector;

final class g {

  /**
   * Two separate lists, both empty when the instance is created.
   */
  private final Vector a = new Vector();
  private final Vector b = new Vector();

}
