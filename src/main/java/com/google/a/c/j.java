package com.google.a.c;

import com.google.a.b_2;

import java.util.Hashtable;
import java.util.Vector;

public final class j extends k {

  private final Vector a;

  public j(Hashtable hints) {
    Vector formats = hints == null ? null : (Vector) hints.get(b_2.c);

    a = new Vector();
    if (formats != null) {
      // e wins over l: l is added only when f is absent, so the two never appear together.
      if (formats.contains(com.google.a.a_2.f)) {
        a.addElement(new e());
      } else if (formats.contains(com.google.a.a_2.d)) {
        a.addElement(new l());
      }
      if (formats.contains(com.google.a.a_2.e)) {
        a.addElement(new f());
      }
      if (formats.contains(com.google.a.a_2.c)) {
        a.addElement(new o());
      }
    }
    // Default when nothing matched: e, f and o, without l.
    if (a.isEmpty()) {
      a.addElement(new e());
      a.addElement(new f());
      a.addElement(new o());
    }
  }

}
