/*
 * Holds a PDF417 decoder and an empty point array; MultiFormatReader adds it only for PDF417.
 */
package com.google.zxing.pdf417;

import com.google.zxing.pdf417.decoder.Decoder;
import com.google.zxing.ResultPoint;

public final class PDF417Reader {

  /**
   * Zero-length array shared by every instance.
   */
  private static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  private final Decoder decoder = new Decoder();

}
