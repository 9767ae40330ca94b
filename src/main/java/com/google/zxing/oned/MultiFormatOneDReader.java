package com.google.zxing.oned;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.oned.rss.RSS14Reader;
import com.google.zxing.oned.rss.expanded.RSSExpandedReader;

import java.util.Hashtable;
import java.util.Vector;

public final class MultiFormatOneDReader extends OneDReader {

  private final Vector readers;

  /**
   * Builds the reader list from the formats in hint POSSIBLE_FORMATS. MultiFormatUPCEANReader is
   * added once if any of EAN_13, UPC_A, EAN_8 or UPC_E is requested, because it sorts those out
   * itself.
   */
  public MultiFormatOneDReader(Hashtable hints) {
    Vector formats = hints == null ? null : (Vector) hints.get(DecodeHintType.POSSIBLE_FORMATS);
    // Only whether ASSUME_CODE_39_CHECK_DIGIT maps to a non-null value matters. The result goes to
    // Code39Reader's constructor.
    boolean flagHintSet = hints != null && hints.get(DecodeHintType.ASSUME_CODE_39_CHECK_DIGIT) != null;
    readers = new Vector();
    if (formats != null) {
      if (formats.contains(BarcodeFormat.EAN_13) ||
          formats.contains(BarcodeFormat.UPC_A) ||
          formats.contains(BarcodeFormat.EAN_8) ||
          formats.contains(BarcodeFormat.UPC_E)) {
        readers.addElement(new MultiFormatUPCEANReader(hints));
      }
      if (formats.contains(BarcodeFormat.CODE_39)) {
        readers.addElement(new Code39Reader(flagHintSet));
      }
      if (formats.contains(BarcodeFormat.CODE_93)) {
        readers.addElement(new Code93Reader());
      }
      if (formats.contains(BarcodeFormat.CODE_128)) {
        readers.addElement(new Code128Reader());
      }
      if (formats.contains(BarcodeFormat.ITF)) {
        readers.addElement(new ITFReader());
      }
      if (formats.contains(BarcodeFormat.CODABAR)) {
        readers.addElement(new CodaBarReader());
      }
      if (formats.contains(BarcodeFormat.RSS14)) {
        readers.addElement(new RSS14Reader());
      }
      if (formats.contains(BarcodeFormat.RSS_EXPANDED)) {
        readers.addElement(new RSSExpandedReader());
      }
    }
    // Default when formats are absent or none matched. CodaBarReader is not in this list, and
    // Code39Reader gets its no-argument constructor.
    if (readers.isEmpty()) {
      readers.addElement(new MultiFormatUPCEANReader(hints));
      readers.addElement(new Code39Reader());
      readers.addElement(new Code93Reader());
      readers.addElement(new Code128Reader());
      readers.addElement(new ITFReader());
      readers.addElement(new RSS14Reader());
      readers.addElement(new RSSExpandedReader());
    }
  }

}
