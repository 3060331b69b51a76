/*
 * Replacement for the Reyun tracking SDK (not served by the registries here): a small working
 * version of what the data adapter calls. There is no server here, so init, events,
 * registrations and ad clicks and shows are written to the log under the tag "Tracking", each
 * with the device id, and the attribution query gets no answer. The device id reads "unknown"
 * until init, which makes it once and keeps it in SharedPreferences.
 */
package com.reyun.tracking.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.reyun.tracking.utils.IAttributionQueryListener;

import java.util.Map;
import java.util.UUID;

public class Tracking {
    private static final String TAG = "Tracking";

    private static String sDeviceId = "unknown";

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "debug mode " + debug);
    }

    public static void initWithKeyAndChannelId(Application application, InitParameters parameters) {
        SharedPreferences sp = application.getSharedPreferences("reyun_tracking", Context.MODE_PRIVATE);
        if (!sp.contains("device_id")) {
            sp.edit().putString("device_id", UUID.randomUUID().toString()).apply();
        }
        sDeviceId = sp.getString("device_id", null);
        record("init", "appKey=" + parameters.appKey + " channel=" + parameters.channelId + " oaid=" + parameters.oaid);
    }

    public static void setAttributionQueryListener(IAttributionQueryListener listener) {
        record("attribution query", "no server, no answer");
    }

    public static void setEvent(String eventName, Map<String, Object> extra) {
        record("event", eventName + " " + extra);
    }

    public static void setRegisterWithAccountID(String accountId) {
        record("register", accountId);
    }

    public static void setAdClick(String adPlatform, String adId) {
        record("ad click", adPlatform + " " + adId);
    }

    public static void setAdShow(String adPlatform, String adId, String fill) {
        record("ad show", adPlatform + " " + adId + " " + fill);
    }

    public static String getDeviceId() {
        return sDeviceId;
    }

    private static void record(String what, String detail) {
        Log.i(TAG, what + ": " + detail + " deviceId=" + sDeviceId);
    }
}
