package com.google.a.c;

public final class o extends n {

}
