package com.obrevex.build;

public final class BuildConfig {
    public static final String PACKAGE_NAME = "com.obrevex.speedlib";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";
}
