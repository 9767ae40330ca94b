package com.google.a.c;

import com.google.a.b_2;
import com.google.a.c.a.a.a;

import java.util.Hashtable;
import java.util.Vector;

public final class i extends k {

  private final Vector a;

  /**
   * Builds the reader list from the formats in hint c. j is added once if any of f, d, e or c is
   * requested, because j sorts those out itself.
   */
  public i(Hashtable hints) {
    Vector formats = hints == null ? null : (Vector) hints.get(b_2.c);
    // Only whether g maps to a non-null value matters. The result goes to c's constructor.
    boolean flagHintSet = hints != null && hints.get(b_2.g) != null;
    a = new Vector();
    if (formats != null) {
      if (formats.contains(com.google.a.a_2.f) ||
          formats.contains(com.google.a.a_2.d) ||
          formats.contains(com.google.a.a_2.e) ||
          formats.contains(com.google.a.a_2.c)) {
        a.addElement(new j(hints));
      }
      if (formats.contains(com.google.a.a_2.i)) {
        a.addElement(new c(flagHintSet));
      }
      if (formats.contains(com.google.a.a_2.j)) {
        a.addElement(new d());
      }
      if (formats.contains(com.google.a.a_2.h)) {
        a.addElement(new b());
      }
      if (formats.contains(com.google.a.a_2.l)) {
        a.addElement(new h());
      }
      if (formats.contains(com.google.a.a_2.k)) {
        a.addElement(new a_2());
      }
      if (formats.contains(com.google.a.a_2.m)) {
        a.addElement(new com.google.a.c.a.b());
      }
      if (formats.contains(com.google.a.a_2.o)) {
        a.addElement(new a());
      }
    }
    // Default when formats are absent or none matched. a_2 is not in this list, and c gets its
    // no-argument constructor.
    if (a.isEmpty()) {
      a.addElement(new j(hints));
      a.addElement(new c());
      a.addElement(new d());
      a.addElement(new b());
      a.addElement(new h());
      a.addElement(new com.google.a.c.a.b());
      a.addElement(new a());
    }
  }

}
