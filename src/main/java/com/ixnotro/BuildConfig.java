package com.ixnotro;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
