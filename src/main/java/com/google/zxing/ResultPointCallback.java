/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.google.zxing;

public interface ResultPointCallback {

}
