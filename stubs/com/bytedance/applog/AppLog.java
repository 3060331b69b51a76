/*
 * Replacement for the Rangers AppLog SDK (not served by the registries here): a small working
 * version of what the data adapter calls. There is no server here, so init and each event
 * (with the user unique id and the header info) are written to the log under the tag "AppLog",
 * and to the config's logger when it has one. The device id is empty until init, which makes it
 * once and keeps it in SharedPreferences.
 */
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLog {
    private static final String TAG = "AppLog";

    private static InitConfig sConfig;
    private static String sDid = "";
    private static String sUserUniqueId;
    private static final HashMap<String, Object> sHeader = new HashMap<>();

    public static void init(Context context, InitConfig config) {
        sConfig = config;
        SharedPreferences sp = context.getSharedPreferences("applog", Context.MODE_PRIVATE);
        if (!sp.contains("did")) {
            sp.edit().putString("did", UUID.randomUUID().toString()).apply();
        }
        sDid = sp.getString("did", null);
        log("init " + config + " did=" + sDid);
    }

    public static void setUserUniqueID(String userUniqueId) {
        sUserUniqueId = userUniqueId;
        log("user unique id " + userUniqueId);
    }

    public static void setHeaderInfo(HashMap<String, Object> header) {
        sHeader.putAll(header);
        log("header " + sHeader);
    }

    public static void onResume(Context context) {
        log("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("pause " + context.getClass().getSimpleName());
    }

    public static void onEventV3(String event, JSONObject params) {
        log("event " + event + " " + params + " user_unique_id=" + sUserUniqueId + " header=" + sHeader);
    }

    public static String getDid() {
        return sDid;
    }

    /**
     * The event's params: the extra map, if any, with the given key and value pairs.
     */
    static JSONObject params(Map<String, Object> extra, Object... keysAndValues) {
        JSONObject params = extra == null ? new JSONObject() : new JSONObject(extra);
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                params.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return params;
    }

    private static void log(String msg) {
        Log.i(TAG, msg);
        if (sConfig != null && sConfig.logger != null) {
            sConfig.logger.log(msg, null);
        }
    }
}
