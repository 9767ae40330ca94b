package com.google.a.c;

public final class e extends n {

}
