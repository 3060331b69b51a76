/*
 * Static facade that forwards analytics calls to the JDataSDKContext singleton, grouped into one
 * nested class per tracking backend. Initialization runs on the UI thread and then signals the
 * listener. Some reyun and janalytics events are echoed into thinking as "s_app_listener_event".
 * Each thinking event also tries to attach the reyun and applog device ids as user properties, at
 * most once each.
 */
package com.zenviza.game.data;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class JDataManager {
    public interface JDataListener {
        void end();
    }
    /**
     * The context must be an Activity, or the cast throws ClassCastException. listener.end() runs
     * on the UI thread only after initDataSDK returns, so callers should wait for it before
     * tracking.
     */
    public static void initDataSDK(final Context context,final JDataConfig dataConfig,final JDataListener listener) {
      ((Activity)context).runOnUiThread(new Runnable() {
          @Override
          public void run() {
            JDataSDKContext.getInstance().initDataSDK(context,dataConfig);
            listener.end();
          }
      });
    }

    public static class thinking {
        /**
         * These static flags turn true once the matching device id has been sent, and nothing
         * resets them, so each id is written at most once while the class is loaded.
         */
        private static boolean isSetRyDid;
        private static boolean isSetTTDid;

        //事件跟踪
        public static void eventTracking(final String eventName, final Map<String, Object> eventValue) {
            JDataSDKContext.getInstance().theventTracking(eventName,eventValue);

            // A null or "unknown" reyun id leaves the flag false, so the check is retried on every
            // later event until a usable id appears.
            if (!isSetRyDid && reyun.deviceID() != null && !reyun.deviceID().equals("unknown")) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("s_did_reyun", reyun.deviceID());
                userSet(map);
                isSetRyDid = true;
            }

            // Here an empty applog id counts as not yet available, the same way "unknown" does for
            // reyun.
            if (!isSetTTDid && applog.applogDid() != null && applog.applogDid().length() != 0) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("s_did_tt", applog.applogDid());
                userSet(map);
                isSetTTDid = true;
            }
        }
        //事件跟踪

        //获取当前设备唯一标识符, 同 ThinKing 接口.
        public static String distinctId() {
            return JDataSDKContext.getInstance().thDistinctId();
        }
        //获取当前设备唯一标识符

        //设置用户属性
        public static void userSet(Map<String, Object> userProperties){
            JDataSDKContext.getInstance().thUserSet(userProperties);
        }
        //设置用户属性
    }

    public static class applog {
        //设置用户id
        public static void setUserID(String userID){
            JDataSDKContext.getInstance().applogUserID(userID);
        }
        //设置用户id

        //事件跟踪
        public static void eventTracking(final String eventName, final Map<String, Object> eventValue) {
            JDataSDKContext.getInstance().applogEvent(eventName,eventValue);
        }
        //事件跟踪

        //注册
        public static void register(){
            JDataSDKContext.getInstance().applogRegister();
        }
        //注册

        //广告点击
        public static void adClick(String ad_type) {
            JDataSDKContext.getInstance().applogAdClick(ad_type);
        }
        //广告点击

        //广告视频播放
        public static void adShowStart(String ad_type) {
            JDataSDKContext.getInstance().applogAdShowStart(ad_type);
        }

        public static void adShowEnd(String ad_type, String result) {
            JDataSDKContext.getInstance().applogAdShowEnd(ad_type,result);
        }
        //广告视频播放

          //内部购买
        public static void purchase(String ad_type,String ad_channel,int ecpm){
            JDataSDKContext.getInstance().applogPurchase(ad_type,ad_channel,ecpm);
        }
          //内部购买

        //获取当前设备设备id
        public static String applogDid(){
            return JDataSDKContext.getInstance().applogDid();
        }
        //获取当前设备设备id
    }

    public static class janalytics {
        //事件跟踪
        public static void eventTracking(final String eventName, final Map<String, Object> eventValue) {
            JDataSDKContext.getInstance().jaTracking(eventName,eventValue);
            // Only the exact name "event_1" is mirrored; for example "event_10" is not. The mirror
            // goes through thinking.eventTracking, so it can also trigger the one-time device-id
            // user properties.
            if (eventName.equals("event_1")) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("s_event_name", eventName);
                map.put("s_event_platform", "janalytics");
                thinking.eventTracking("s_app_listener_event", map);
            }
        }
        //事件跟踪
    }

    public static class reyun {
        //事件跟踪
        public static void eventTracking(final String eventName, final Map<String, Object> eventValue){
            JDataSDKContext.getInstance().ryTracking(eventName,eventValue);

            // contains() matches the substring anywhere, so "level_event_3" and "event_120" are
            // mirrored, while only the exact name "event_12" is left out. A null eventName throws
            // NullPointerException after the event has already been forwarded.
            if (eventName.contains("event_") && !eventName.equals("event_12")) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("s_event_name", eventName);
                map.put("s_event_platform", "reyun");
                thinking.eventTracking("s_app_listener_event", map);
            }
        }
        //事件跟踪

        //广告点击
        public static void adClick(String adPlatform, String adId) {
            JDataSDKContext.getInstance().ryAdClick(adPlatform,adId);
        }
        //广告点击

        //广告展示
        public static void adShow(String adPlatform, String adId, String fill) {
            JDataSDKContext.getInstance().ryAdShow(adPlatform,adId,fill);
        }
        //广告展示

        //获取当前设备设备id
        public static String deviceID(){
            // thinking.eventTracking polls this value and waits until it is non-null and not
            // "unknown" before sending it once as "s_did_reyun".
            return JDataSDKContext.getInstance().ryDeviceID();
        }
        //获取当前设备设备id
    }

}
