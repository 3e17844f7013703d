package com.galrofen.gobang;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
