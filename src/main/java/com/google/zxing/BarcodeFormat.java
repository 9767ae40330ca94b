/*
 * Names each barcode symbology the readers can be asked for, as a fixed set of objects with no
 * state. Callers put them in the Vector under hint POSSIBLE_FORMATS, and the multi-format readers
 * pick their sub-readers with Vector.contains, which falls back to Object.equals.
 */
package com.google.zxing;

public final class BarcodeFormat {

  public static final BarcodeFormat QR_CODE = new BarcodeFormat();
  public static final BarcodeFormat DATA_MATRIX = new BarcodeFormat();
  public static final BarcodeFormat UPC_E = new BarcodeFormat();
  public static final BarcodeFormat UPC_A = new BarcodeFormat();
  public static final BarcodeFormat EAN_8 = new BarcodeFormat();
  public static final BarcodeFormat EAN_13 = new BarcodeFormat();
  /**
   * No reader selection checks UPC_EAN_EXTENSION, so asking only for it leaves the list empty and
   * brings in the default readers.
   */
  public static final BarcodeFormat UPC_EAN_EXTENSION = new BarcodeFormat();
  public static final BarcodeFormat CODE_128 = new BarcodeFormat();
  public static final BarcodeFormat CODE_39 = new BarcodeFormat();
  public static final BarcodeFormat CODE_93 = new BarcodeFormat();
  public static final BarcodeFormat CODABAR = new BarcodeFormat();
  public static final BarcodeFormat ITF = new BarcodeFormat();
  public static final BarcodeFormat RSS14 = new BarcodeFormat();
  public static final BarcodeFormat PDF417 = new BarcodeFormat();
  public static final BarcodeFormat RSS_EXPANDED = new BarcodeFormat();

  /**
   * Private so the fifteen constants above stay the only formats, compared by identity.
   */
  private BarcodeFormat() {
  }

}
