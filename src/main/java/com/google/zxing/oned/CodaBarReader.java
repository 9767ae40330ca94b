/*
 * Declares no members; MultiFormatOneDReader creates it only when CODABAR is requested.
 */
package com.google.zxing.oned;

public final class CodaBarReader {

}
