package com.weldatro.image.search.multi.engines.search.image.voice.search;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.weldatro.image.search.multi.engines.search.image.voice.search";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 11;
    public static final String VERSION_NAME = "1.11";
}
