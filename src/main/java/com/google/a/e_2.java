package com.google.a;

/**
 * Declares no members.
 */
public interface e_2 {

}
