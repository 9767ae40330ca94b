package com.google.zxing;

import com.google.zxing.datamatrix.DataMatrixReader;
import com.google.zxing.oned.MultiFormatOneDReader;
import com.google.zxing.pdf417.PDF417Reader;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;
import java.util.Vector;

public final class MultiFormatReader {

  private Hashtable hints;
  private Vector readers;

  /**
   * Stores the hints and rebuilds the reader list. Hint POSSIBLE_FORMATS holds a Vector of formats.
   * Hint TRY_HARDER only has to be present, and its value is ignored. It moves the one-dimensional
   * reader from first place to last.
   */
  public void setHints(Hashtable hints) {
    this.hints = hints;
    boolean readerLast = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
    Vector formats = hints == null ? null : (Vector) hints.get(DecodeHintType.POSSIBLE_FORMATS);
    readers = new Vector();
    if (formats != null) {
      boolean addReader =
          formats.contains(BarcodeFormat.UPC_A) || formats.contains(BarcodeFormat.UPC_E) ||
          formats.contains(BarcodeFormat.EAN_13) || formats.contains(BarcodeFormat.EAN_8) ||
          formats.contains(BarcodeFormat.CODE_39) || formats.contains(BarcodeFormat.CODE_93) ||
          formats.contains(BarcodeFormat.CODE_128) || formats.contains(BarcodeFormat.ITF) ||
          formats.contains(BarcodeFormat.RSS14) || formats.contains(BarcodeFormat.RSS_EXPANDED) ||
          formats.contains(BarcodeFormat.CODABAR);
      // The one-dimensional reader goes first unless TRY_HARDER is set, then it goes last
      if (addReader && !readerLast) {
        readers.addElement(new MultiFormatOneDReader(hints));
      }
      if (formats.contains(BarcodeFormat.QR_CODE)) {
        readers.addElement(new QRCodeReader());
      }
      if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
        readers.addElement(new DataMatrixReader());
      }
      if (formats.contains(BarcodeFormat.PDF417)) {
        readers.addElement(new PDF417Reader());
      }
      if (addReader && readerLast) {
        readers.addElement(new MultiFormatOneDReader(hints));
      }
    }
    // Reached when no formats were given or none matched. The fallback is the one-dimensional, QR
    // code and Data Matrix readers, and TRY_HARDER still decides where the first of them goes.
    if (readers.isEmpty()) {
      if (!readerLast) {
        readers.addElement(new MultiFormatOneDReader(hints));
      }
      readers.addElement(new QRCodeReader());
      readers.addElement(new DataMatrixReader());
      if (readerLast) {
        readers.addElement(new MultiFormatOneDReader(hints));
      }
    }
  }

}
