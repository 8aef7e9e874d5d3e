package com.mirono;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.mirono";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 34;
    public static final String VERSION_NAME = "2.1.8";
}
