/*
 * Holds a Data Matrix decoder, whose Reed-Solomon decoder works over GF256.DATA_MATRIX_FIELD, and
 * an empty point array.
 */
package com.google.zxing.datamatrix;

import com.google.zxing.datamatrix.decoder.Decoder;
import com.google.zxing.ResultPoint;

public final class DataMatrixReader {

  /**
   * Zero-length array shared by every instance.
   */
  private static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  private final Decoder decoder = new Decoder();

}
