/*
 * Keeps one instance, created on the first getInstance through the holder idiom, whose getString
 * and putString go straight to the private preferences file named by SP_NAME.
 */
package com.zenviza.game.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's own key-value store, kept in one SharedPreferences file. init must run before the
 * other methods.
 */
public class JSPUtils {
    private static final String SP_NAME = "zenviza_game";

    /**
     * Stays null until init runs, so getString or putString before it throws NullPointerException.
     */
    private SharedPreferences mPreferences;

    private JSPUtils() {
    }

    private static class SingletonHolder {
        private static JSPUtils instance = new JSPUtils();
    }

    public static JSPUtils getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Context context) {
        mPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply saves to disk in the background and returns at once, while reads in this process
        // see the new value straight away.
        mPreferences.edit().putString(key, value).apply();
    }
}
