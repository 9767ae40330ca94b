/*
 * Declares no members; MultiFormatOneDReader creates one for RSS14 or by default.
 */
package com.google.zxing.oned.rss;

public final class RSS14Reader {

}
