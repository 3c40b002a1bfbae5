package com.talritia.dntg.cgwan;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
