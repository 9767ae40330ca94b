/*
 * An EAN-8 reader under UPCEANReader, holding its own four-slot counter array.
 */
package com.google.zxing.oned;

public final class EAN8Reader extends UPCEANReader {

  private final int[] decodeMiddleCounters = new int[4];

}
