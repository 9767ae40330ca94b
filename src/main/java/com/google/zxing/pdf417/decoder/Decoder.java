/*
 * Declares a final PDF417 decoder class with no members, so it cannot be subclassed.
 */
package com.google.zxing.pdf417.decoder;

public final class Decoder {

}
