package com.google.zxing.oned;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Hashtable;
import java.util.Vector;

public final class MultiFormatUPCEANReader extends OneDReader {

  private final Vector readers;

  public MultiFormatUPCEANReader(Hashtable hints) {
    Vector formats = hints == null ? null : (Vector) hints.get(DecodeHintType.POSSIBLE_FORMATS);

    readers = new Vector();
    if (formats != null) {
      // EAN13Reader wins over UPCAReader: UPCAReader is added only when EAN_13 is absent, so the
      // two never appear together.
      if (formats.contains(BarcodeFormat.EAN_13)) {
        readers.addElement(new EAN13Reader());
      } else if (formats.contains(BarcodeFormat.UPC_A)) {
        readers.addElement(new UPCAReader());
      }
      if (formats.contains(BarcodeFormat.EAN_8)) {
        readers.addElement(new EAN8Reader());
      }
      if (formats.contains(BarcodeFormat.UPC_E)) {
        readers.addElement(new UPCEReader());
      }
    }
    // Default when nothing matched: EAN-13, EAN-8 and UPC-E, without UPC-A.
    if (readers.isEmpty()) {
      readers.addElement(new EAN13Reader());
      readers.addElement(new EAN8Reader());
      readers.addElement(new UPCEReader());
    }
  }

}
