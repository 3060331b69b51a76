/*
 * Sends analytics and ad-revenue events to the ByteDance AppLog SDK through one shared adapter
 * instance. init must run first: it builds the SDK config from the app key and the bundle id,
 * starts AppLog, sets the user id and reports an "install" register event. The other methods pass
 * lifecycle calls, custom events, purchase-style ad revenue and ad click and show events to
 * AppLog, GameReportHelper or WhalerGameHelper, turning maps into JSON where needed.
 */
package com.zenviza.game.data.rangersapplog;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.WhalerGameHelper;
import com.zenviza.game.common.utils.JLog;
import com.zenviza.game.common.utils.JPulicParams;
import com.zenviza.game.common.utils.JUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JDataAppLogAdapter {

    private static final String TAG = JDataAppLogAdapter.class.getSimpleName();

    private Context appContext = null;

    /**
     * Guards init so AppLog.init runs at most once per process; the flag is set before the SDK
     * starts, so a second init call returns early even if AppLog.init threw.
     */
    private Boolean isInit = false;

    private JDataAppLogAdapter() {
    }

    /**
     * The holder class creates the single instance lazily and thread-safely on the first
     * getInstance call, through JVM class initialization.
     */
    private static class SingletonHolder {
        private static JDataAppLogAdapter instance = new JDataAppLogAdapter();
    }

    public static JDataAppLogAdapter getInstance() {
        return JDataAppLogAdapter.SingletonHolder.instance;
    }

    public void init(Context mContext, String appkey, String distinctId) {
        // The context is stored even on repeat calls, before the guard below; a repeat call then
        // returns without setting the user id again.
        appContext = mContext;
        String bid = JPulicParams.getBundleId(appContext);

        JLog.d(TAG, "appkey = " + appkey + "，bid = " + bid);

        if (isInit) {
            return;
        }

        isInit = true;
        InitConfig config = new InitConfig(appkey, bid);
        config.setUriConfig(0);
        // SDK log output goes to Logcat only when the app reports debug mode.
        if (JUtils.isDebug(mContext)) {
            config.setLogger((msg, t) -> Log.d(TAG, msg, t));
        }

        config.setEnablePlay(true);
        config.setAbEnable(true);
        config.setEnablePlay(true);
        config.setAutoStart(true);
        AppLog.init(mContext, config);

        setUserID(distinctId);
        JLog.d(TAG, "初始化巨量sdk完成");
    }


    /**
     * Each call also reports an "install" register event, so calling this after init reports that
     * event again.
     */
    public void setUserID(String userId) {
        JLog.d(TAG, "设置头条用户id = " + userId);
        AppLog.setUserUniqueID(userId);
        register("install");
    }

    public void setUserProperty(HashMap<String, Object> mapProperty) {
        AppLog.setHeaderInfo(mapProperty);
    }

    public void onResume(Context mContext) {
        JLog.d(TAG, "头条sdk onResume");
        AppLog.onResume(mContext);
    }

    public void onPause(Context mContext) {
        JLog.d(TAG, "头条sdk onPause");
        AppLog.onPause(mContext);
    }

    public void event(String name, Map<String, Object> map) {
        JSONObject jsonObject = JUtils.mapToJsonObject(map);
        JLog.d(TAG, "头条sdk上报 name = " + name);
        AppLog.onEventV3(name, jsonObject);
    }

    public void register() {
        GameReportHelper.onEventRegister("realname", true);
    }

    public void register(String type) {
        GameReportHelper.onEventRegister(type, true);
    }

    /**
     * ad_type, the derived content id, ad_channel and ecpm are passed with a fixed count of 1, a
     * fixed currency sign and a success flag.
     */
    public void purchase(String ad_type, String ad_channel, int ecpm) {
        JLog.d(TAG, "ad_type = " + ad_type + ", ad_channel = " + ad_channel + ", ecpm = " + ecpm);
        // Content id by ad type: reward -> "003", insert -> "002", others empty
        String channel = "";
        if (ad_type.equals("reward")) {
            channel = "003";
        }
        if (ad_type.equals("insert")) {
            channel = "002";
        }

        JLog.d(TAG, "ad_type = " + ad_type + " channel = " + ad_channel + " ecpm = " + ecpm);
        GameReportHelper.onEventPurchase("ad", ad_type, channel, 1, ad_channel, "¥", true, ecpm);
    }

    /**
     * Each Whaler helper call gets the literal string "null" for two middle arguments and a real
     * null for the last.
     */
    public void adClick(String ad_type) {
        WhalerGameHelper.adButtonClick(ad_type, "null", "null", null);
    }

    public void adShow_start(String ad_type) {
        WhalerGameHelper.adShow(ad_type, "null", "null", null);
    }

    public void adShow_end(String ad_type, String show_type) {
        WhalerGameHelper.adShowEnd(ad_type, "null", "null", show_type, null);
    }

    /**
     * Any exception from AppLog is swallowed and null is returned, so callers must handle a
     * missing device id.
     */
    public String applogDid() {
        String ret = null;
        try {
            ret = AppLog.getDid();
        } catch (Exception e) {
        }
        return ret;
    }
}
