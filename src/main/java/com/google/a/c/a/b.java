package com.google.a.c.a;

public final class b {

}
