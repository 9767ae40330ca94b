package com.google.a.c;

public final class a_2 {

}
