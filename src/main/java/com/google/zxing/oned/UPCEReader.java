/*
 * Adds nothing to UPCEANReader; MultiFormatUPCEANReader creates one for UPC_E or by default.
 */
package com.google.zxing.oned;

public final class UPCEReader extends UPCEANReader {

}
