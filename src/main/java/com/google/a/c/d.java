package com.google.a.c;

public final class d {

}
