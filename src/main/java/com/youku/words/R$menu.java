/*
 * Holds the one menu resource ID: 2131361792, which is 0x7f0a0000.
 */
package com.youku.words;

public final class R$menu {
	
	public static final int main = 2131361792;
}
