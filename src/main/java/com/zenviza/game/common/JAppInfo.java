package com.zenviza.game.common;

import android.content.Context;

public class JAppInfo {
    /**
     * The package name the app is installed under.
     */
    public static String getBundleId(Context context) {
        return context.getPackageName();
    }
}
