/*
 * Wraps the GF256 field passed at construction; that field cannot change afterwards.
 */
package com.google.zxing.common.reedsolomon;

public final class ReedSolomonDecoder {

  private final GF256 field;

  public ReedSolomonDecoder(GF256 field) {
    this.field = field;
  }

}
