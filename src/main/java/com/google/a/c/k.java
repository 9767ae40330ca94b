package com.google.a.c;

/**
 * Common base of i and j. It declares no members.
 */
public abstract class k {

}
