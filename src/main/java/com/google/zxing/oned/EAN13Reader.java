/*
 * Adds nothing to UPCEANReader; MultiFormatUPCEANReader and each UPCAReader create one.
 */
package com.google.zxing.oned;

public final class EAN13Reader extends UPCEANReader {

}
