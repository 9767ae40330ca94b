package com.google.zxing.oned;

public final class UPCAReader extends UPCEANReader {

  /**
   * Each instance gets its own EAN13Reader when it is created.
   */
  private final UPCEANReader ean13Reader = new EAN13Reader();

}
