/*
 * Static helpers: a check of the application flags for a debuggable build, and a Map to JSONObject
 * conversion.
 */
package com.zenviza.game.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Map;

import org.json.JSONObject;

public class JUtils {
    /**
     * True when the app is built debuggable.
     */
    public static boolean isDebug(Context context) {
        // Only the debuggable bit is masked out, so other flags set on the app do not change the
        // answer.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static JSONObject mapToJsonObject(Map<String, Object> map) {
        return new JSONObject(map);
    }
}
