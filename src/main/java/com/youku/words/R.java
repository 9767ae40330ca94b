package com.youku.words;

public final class R {
}
