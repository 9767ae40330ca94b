package com.google.a;

import com.google.a.c.i;

import java.util.Hashtable;
import java.util.Vector;

public final class c_2 {

  private Hashtable a;
  private Vector b;

  /**
   * Stores the hints and rebuilds reader list b. Hint c holds a Vector of formats. Hint d only has
   * to be present, and its value is ignored. It moves reader i from first place to last.
   */
  public void a(Hashtable hints) {
    a = hints;
    boolean readerLast = hints != null && hints.containsKey(b_2.d);
    Vector formats = hints == null ? null : (Vector) hints.get(b_2.c);
    b = new Vector();
    if (formats != null) {
      boolean addReader =
          formats.contains(a_2.d) || formats.contains(a_2.c) ||
          formats.contains(a_2.f) || formats.contains(a_2.e) ||
          formats.contains(a_2.i) || formats.contains(a_2.j) ||
          formats.contains(a_2.h) || formats.contains(a_2.l) ||
          formats.contains(a_2.m) || formats.contains(a_2.o) ||
          formats.contains(a_2.k);
      // Reader i goes first unless hint d is set, then it goes last
      if (addReader && !readerLast) {
        b.addElement(new i(hints));
      }
      if (formats.contains(a_2.a)) {
        b.addElement(new com.google.a.e.a_2());
      }
      if (formats.contains(a_2.b)) {
        b.addElement(new com.google.a.b.a_2());
      }
      if (formats.contains(a_2.n)) {
        b.addElement(new com.google.a.d.a_2());
      }
      if (addReader && readerLast) {
        b.addElement(new i(hints));
      }
    }
    // Reached when no formats were given or none matched. The fallback is i, e.a_2 and b.a_2, and
    // hint d still decides where i goes.
    if (b.isEmpty()) {
      if (!readerLast) {
        b.addElement(new i(hints));
      }
      b.addElement(new com.google.a.e.a_2());
      b.addElement(new com.google.a.b.a_2());
      if (readerLast) {
        b.addElement(new i(hints));
      }
    }
  }

}
