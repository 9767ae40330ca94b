package com.google.a.a.a;

public final class a {

  public static final a a = new a(0x011D);
  public static final a b = new a(0x012D);

  private final int[] c;
  private final int[] d;
  private final b e;
  private final b f;

  /**
   * Fills c with successive powers of 2 in GF(256), reduced by the given polynomial, so c[i] =
   * 2^i.
   */
  private a(int primitive) {
    c = new int[256];
    d = new int[256];
    int x = 1;
    for (int i = 0; i < 256; i++) {
      c[i] = x;
      x <<= 1; // x = x * 2; we're assuming the generator alpha is 2
      if (x >= 0x100) {
        x ^= primitive;
      }
    }
    // Stops at 254. With a primitive polynomial c[255] repeats c[0], and including it would
    // overwrite d[1].
    for (int i = 0; i < 255; i++) {
      d[c[i]] = i;
    }
    // d[0] == 0 but this should never be used
    e = new b(this, new int[]{0});
    f = new b(this, new int[]{1});
  }

  b a() {
    return e;
  }

  /**
   * @return base 2 log of value in GF(256)
   */
  int a(int value) {
    if (value == 0) {
      throw new IllegalArgumentException();
    }
    return d[value];
  }

}
