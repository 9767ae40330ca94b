package com.google.zxing.oned;

public final class Code39Reader {

  /**
   * Whether hint ASSUME_CODE_39_CHECK_DIGIT was set; false for the no-argument constructor.
   */
  private final boolean usingCheckDigit;

  public Code39Reader() {
    this(false);
  }

  public Code39Reader(boolean usingCheckDigit) {
    this.usingCheckDigit = usingCheckDigit;
  }

}
