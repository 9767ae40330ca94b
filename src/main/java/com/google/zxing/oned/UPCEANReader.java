package com.google.zxing.oned;

/**
 * Common base of EAN13Reader, EAN8Reader, UPCAReader and UPCEReader. It declares no members.
 */
public abstract class UPCEANReader {

}
