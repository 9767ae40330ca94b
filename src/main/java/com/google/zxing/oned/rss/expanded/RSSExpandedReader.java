/*
 * Declares no members; MultiFormatOneDReader creates one for RSS_EXPANDED or by default.
 */
package com.google.zxing.oned.rss.expanded;

public final class RSSExpandedReader {

}
