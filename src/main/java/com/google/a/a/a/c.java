package com.google.a.a.a;

/**
 * Holds only the field it was built with.
 */
public final class c {

  private final a a;

  public c(a field) {
    this.a = field;
  }

}
