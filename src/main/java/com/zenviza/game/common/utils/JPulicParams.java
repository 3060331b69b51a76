/*
 * Passes bundle-id lookups on to JAppInfo, which returns the context's package name.
 */
package com.zenviza.game.common.utils;

import android.content.Context;

import com.zenviza.game.common.JAppInfo;

public class JPulicParams {
    public static String getBundleId(Context context) {
        return JAppInfo.getBundleId(context);
    }
}
