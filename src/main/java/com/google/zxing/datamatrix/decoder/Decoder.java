package com.google.zxing.datamatrix.decoder;

import com.google.zxing.common.reedsolomon.GF256;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;

public final class Decoder {

  /**
   * Uses DATA_MATRIX_FIELD, while the QR code decoder uses QR_CODE_FIELD.
   */
  private final ReedSolomonDecoder rsDecoder = new ReedSolomonDecoder(GF256.DATA_MATRIX_FIELD);

}
