/*
 * Keys for the Hashtable of decoding hints, each a stateless object that Hashtable matches by
 * identity. The reader constructors read only POSSIBLE_FORMATS, TRY_HARDER and
 * ASSUME_CODE_39_CHECK_DIGIT.
 */
package com.google.zxing;

public final class DecodeHintType {

  public static final DecodeHintType OTHER = new DecodeHintType();
  public static final DecodeHintType PURE_BARCODE = new DecodeHintType();
  public static final DecodeHintType POSSIBLE_FORMATS = new DecodeHintType();
  public static final DecodeHintType TRY_HARDER = new DecodeHintType();
  public static final DecodeHintType CHARACTER_SET = new DecodeHintType();
  public static final DecodeHintType ALLOWED_LENGTHS = new DecodeHintType();
  public static final DecodeHintType ASSUME_CODE_39_CHECK_DIGIT = new DecodeHintType();
  public static final DecodeHintType NEED_RESULT_POINT_CALLBACK = new DecodeHintType();

  /**
   * Private so the eight constants above stay the only instances, compared by identity.
   */
  private DecodeHintType() {
  }

}
