package com.google.a.c;

/**
 * Common base of e, f, l and o. It declares no members.
 */
public abstract class n {

}
