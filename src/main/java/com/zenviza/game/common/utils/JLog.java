package com.zenviza.game.common.utils;

import android.util.Log;

/**
 * Log lines of the game modules, under the tag "JLog" unless one is given. debug tells the SDKs
 * that have a debug mode to use it.
 */
public class JLog {
    private static final String TAG = "JLog";

    public static boolean debug = false;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
