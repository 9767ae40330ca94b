/*
 * Holds two Vectors, ranges and countryIdentifiers, each empty when an instance is created.
 */
package com.google.zxing.oned;

import java.util.Vector;

final class EANManufacturerOrgSupport {

  private final Vector ranges = new Vector();
  private final Vector countryIdentifiers = new Vector();

}
