package com.google.a.d.a;

/**
 * Empty class with no fields or methods.
 */
public final class a {

}
