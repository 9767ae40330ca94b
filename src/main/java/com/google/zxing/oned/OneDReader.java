package com.google.zxing.oned;

/**
 * Common base of MultiFormatOneDReader and MultiFormatUPCEANReader. It declares no members.
 */
public abstract class OneDReader {

}
