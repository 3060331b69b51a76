package com.zenrono.sudoku.mi;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.zenrono.sudoku.mi";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 220;
    public static final String VERSION_NAME = "2.2.0";
}
