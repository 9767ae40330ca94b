package com.google.zxing.qrcode;

import com.google.zxing.ResultPoint;
import com.google.zxing.qrcode.decoder.Decoder;

/**
 * Not final, unlike the other readers, so it can be subclassed.
 */
public class QRCodeReader {

  private static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  private final Decoder decoder = new Decoder();

}
