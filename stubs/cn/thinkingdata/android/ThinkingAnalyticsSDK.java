/*
 * Replacement for the ThinkingData analytics SDK (not served by the registries here): a small
 * working version of what the data adapter calls. There is no server here, so each event and each
 * user property set is written to the log under the tag "ThinkingAnalyticsSDK" as one JSON object
 * with its "#type", "#event_name", "#distinct_id" and "properties". An event's properties are the
 * super properties merged with its own. The distinct id and the device id are made once per app id
 * and kept in SharedPreferences.
 */
package cn.thinkingdata.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalyticsSDK";

    public enum AutoTrackEventType {
        APP_INSTALL,
        APP_START,
        APP_END,
        APP_VIEW_SCREEN,
        APP_CLICK,
        APP_CRASH
    }

    private final String mDistinctId;
    private final String mDeviceId;
    private final JSONObject mSuperProperties = new JSONObject();

    private ThinkingAnalyticsSDK(TDConfig config) {
        SharedPreferences sp = config.context.getSharedPreferences("thinkingdata_" + config.appId, Context.MODE_PRIVATE);
        mDistinctId = keptId(sp, "distinct_id");
        mDeviceId = keptId(sp, "device_id");
        Log.i(TAG, "init appId=" + config.appId + " server=" + config.serverUrl + " mode=" + config.mode
                + " distinctId=" + mDistinctId);
    }

    private static String keptId(SharedPreferences sp, String key) {
        if (!sp.contains(key)) {
            sp.edit().putString(key, UUID.randomUUID().toString()).apply();
        }
        return sp.getString(key, null);
    }

    public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        return new ThinkingAnalyticsSDK(config);
    }

    public String getDistinctId() {
        return mDistinctId;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setSuperProperties(JSONObject properties) {
        merge(mSuperProperties, properties);
    }

    public void enableAutoTrack(List<AutoTrackEventType> eventTypeList) {
        Log.i(TAG, "auto track " + eventTypeList);
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject all = new JSONObject();
        merge(all, mSuperProperties);
        merge(all, properties);
        write("track", eventName, all);
    }

    public void user_set(JSONObject properties) {
        write("user_set", null, properties);
    }

    private void write(String type, String eventName, JSONObject properties) {
        JSONObject data = new JSONObject();
        try {
            data.put("#type", type);
            data.putOpt("#event_name", eventName);
            data.put("#distinct_id", mDistinctId);
            data.put("#time", System.currentTimeMillis());
            data.put("properties", properties);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        Log.i(TAG, data.toString());
    }

    private static void merge(JSONObject into, JSONObject from) {
        try {
            for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                String key = keys.next();
                into.put(key, from.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
