package com.google.a.c.a.a;

public final class a {

}
