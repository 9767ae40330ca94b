package com.google.zxing.common.reedsolomon;

public final class GF256 {

  public static final GF256 QR_CODE_FIELD = new GF256(0x011D);
  public static final GF256 DATA_MATRIX_FIELD = new GF256(0x012D);

  private final int[] expTable;
  private final int[] logTable;
  private final GF256Poly zero;
  private final GF256Poly one;

  /**
   * Fills expTable with successive powers of 2 in GF(256), reduced by the given polynomial, so
   * expTable[i] = 2^i.
   */
  private GF256(int primitive) {
    expTable = new int[256];
    logTable = new int[256];
    int x = 1;
    for (int i = 0; i < 256; i++) {
      expTable[i] = x;
      x <<= 1; // x = x * 2; we're assuming the generator alpha is 2
      if (x >= 0x100) {
        x ^= primitive;
      }
    }
    // Stops at 254. With a primitive polynomial expTable[255] repeats expTable[0], and including it
    // would overwrite logTable[1].
    for (int i = 0; i < 255; i++) {
      logTable[expTable[i]] = i;
    }
    // logTable[0] == 0 but this should never be used
    zero = new GF256Poly(this, new int[]{0});
    one = new GF256Poly(this, new int[]{1});
  }

  GF256Poly getZero() {
    return zero;
  }

  /**
   * @return base 2 log of value in GF(256)
   */
  int log(int value) {
    if (value == 0) {
      throw new IllegalArgumentException();
    }
    return logTable[value];
  }

}
