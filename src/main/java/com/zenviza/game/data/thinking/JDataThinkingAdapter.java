/*
 * Wraps the ThinkingData analytics SDK in a single shared adapter. init builds a TDConfig that
 * points at a fixed receiver address and picks debug or normal mode. It then creates the SDK
 * instance, tags every later event with an s_ad_plan super property chosen from the bundle id, and
 * turns on default auto-tracking. The tracking, user-property and id methods all check the stored
 * SDK instance first. Before init, or after an init that failed before the instance was created,
 * they do nothing or return null.
 */
package com.zenviza.game.data.thinking;

import android.content.Context;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.zenviza.game.common.JAppInfo;
import com.zenviza.game.common.utils.JLog;
import com.zenviza.game.common.utils.JUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JDataThinkingAdapter {

    private final String TAG = JDataThinkingAdapter.class.getSimpleName();
    /**
     * Stays null until init creates the shared SDK instance; every public method checks it before
     * calling the SDK.
     */
    private ThinkingAnalyticsSDK instance = null;

    private JDataThinkingAdapter() {
    }

    private static class SingletonHolder {
        private static JDataThinkingAdapter instance = new JDataThinkingAdapter();
    }

    public static JDataThinkingAdapter getInstance() {
        return JDataThinkingAdapter.SingletonHolder.instance;
    }

    public void init(Context mContext, String appID) {
        TDConfig config = TDConfig.getInstance(mContext, appID, getThinkingDataServerUrl());
        try {
            // A failure here is logged. Before sharedInstance it leaves instance null, and all
            // tracking is then skipped.
            if (JUtils.isDebug(mContext)) {
                config.setMode(TDConfig.ModeEnum.DEBUG);
            }else {
                config.setMode(TDConfig.ModeEnum.NORMAL);
            }

            instance = ThinkingAnalyticsSDK.sharedInstance(config);

            // Default ad-plan tag. Two specific bundle ids select other values, and any other id
            // keeps this one; for example, a bundle id of com.mapup.vwapi gives s_ad_plan_ylh.
            String abName = "s_ad_plan_gromore";
            String pkName = JAppInfo.getBundleId(mContext);
            if (pkName.equals("com.sqbqt.zkhcp")) {
                abName = "s_ad_plan_topon";
            } else if (pkName.equals("com.mapup.vwapi")) {
                abName = "s_ad_plan_ylh";
            }
            JSONObject properties = new JSONObject();
            properties.put("s_ad_plan",abName);
            // The SDK attaches super properties to every event tracked afterward.
            instance.setSuperProperties(properties);
        } catch (Exception e) {
            JLog.e(TAG, "数数初始化失败：" + e.getLocalizedMessage());
        }

        // This runs outside the try, so auto-tracking is still enabled when only the
        // super-property step failed; with a null instance it does nothing.
        enableAutoTrack(null);
        JLog.d(TAG, "数数初始化完毕");
    }

    public String getDeviceId() {
        if (instance != null) {
            return instance.getDeviceId();
        }
        return null;
    }


    public String getIdentify() {
        if (instance != null) {
            return instance.getDistinctId();
        }
        return null;
    }

    /**
     * A null map is sent as an empty JSON object, so the event is still tracked, just with no
     * properties.
     */
    public void eventTracking(String name, Map<String, Object> map) {
        if (instance != null) {
            if (map == null) {
                instance.track(name, new JSONObject());
                JLog.i(TAG, "执行数数事件上报 name = " + name);
            } else {
                JSONObject jsonObject = JUtils.mapToJsonObject(map);
                instance.track(name, jsonObject);
                JLog.i(TAG, "执行数数事件上报 name = " + name);
            }
        }
    }

    /**
     * Passing null enables a default set of six types: install, start, end, screen view, click and
     * crash. Any non-null list, even an empty one, is passed through unchanged.
     */
    public void enableAutoTrack(List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList) {
        if (instance != null) {
            if (eventTypeList == null) {
                List<ThinkingAnalyticsSDK.AutoTrackEventType> list = new ArrayList<>();
                list.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
                list.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
                list.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
                list.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
                list.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK);
                list.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
                instance.enableAutoTrack(list);
            } else {
                instance.enableAutoTrack(eventTypeList);
            }
        }
    }

    /**
     * As in eventTracking, a null map becomes an empty JSON object; otherwise the map's toString
     * is logged after the update.
     */
    public void userSet(Map<String, Object> map) {
        if (instance != null) {
            if (map == null) {
                instance.user_set(new JSONObject());
                JLog.d(TAG, "更新数数用户信息 json = null");
            } else {
                JSONObject jsonObject = JUtils.mapToJsonObject(map);
                instance.user_set(jsonObject);
                JLog.d(TAG, "更新数数用户信息 json = " + map.toString());
            }
        }
    }

    /**
     * Fixed receiver address that init passes to TDConfig.getInstance.
     */
    private String getThinkingDataServerUrl() {
        return "https://data-receiver.example/";
    }
}
