package com.google.zxing.qrcode.decoder;

import com.google.zxing.common.reedsolomon.GF256;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;

public final class Decoder {

  /**
   * Uses QR_CODE_FIELD, while the Data Matrix decoder uses DATA_MATRIX_FIELD.
   */
  private final ReedSolomonDecoder rsDecoder = new ReedSolomonDecoder(GF256.QR_CODE_FIELD);

}
