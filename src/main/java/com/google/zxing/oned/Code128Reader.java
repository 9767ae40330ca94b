/*
 * Declares no members; MultiFormatOneDReader creates one for CODE_128 or by default.
 */
package com.google.zxing.oned;

public final class Code128Reader {

}
