/*
 * Sets up the Reyun tracking SDK and passes events and ad click and show calls to it through one
 * shared adapter. init sets the app key, a fixed channel and an optional OAID, then starts
 * tracking on the Activity's Application. It registers the account id right away and again
 * whenever an attribution query completes. Event reporting and registration catch SDK exceptions
 * and log them.
 */
package com.zenviza.game.data.tracking;

import android.app.Activity;
import android.content.Context;

import com.zenviza.game.common.utils.JLog;
import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;
import com.reyun.tracking.utils.IAttributionQueryListener;

import java.util.HashMap;
import java.util.Map;

public class JDataReyunAdapter {

    private final String TAG = JDataReyunAdapter.class.getSimpleName();

    private JDataReyunAdapter() {

    }

    private static class SingletonHolder {
        private static JDataReyunAdapter instance = new JDataReyunAdapter();
    }

    public static JDataReyunAdapter getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Context mContext, String ryAppKey, String oaid, String distinctId) {
        InitParameters init = new InitParameters();
        init.appKey = ryAppKey;
        init.channelId = "toutiao";
        // The string "null" marks a missing OAID, which is then left unset.
        if (!oaid.equals("null")) {
            init.oaid = oaid;
        }
        Tracking.setDebugMode(JLog.debug);
        try {
            // The context must be an Activity; a failed cast or an SDK error is caught and logged,
            // and init ends before any registration.
            Tracking.initWithKeyAndChannelId(((Activity) mContext).getApplication(), init);
        } catch (Exception e) {
            JLog.d(TAG, "热云初始化失败 e =" +  e.toString());
            return;
        }

        setRegister(distinctId);

        // The listener registers again on completion, so the same account id can be reported
        // twice.
        Tracking.setAttributionQueryListener(new IAttributionQueryListener() {
            @Override
            public void onComplete(int code, String msg) {
                JLog.d("setAttributionQueryListener code = " + code + ", msg = " + msg);
                setRegister(distinctId);
            }
        });
    }

    /**
     * With an id, this sends event_12 carrying the id as param10 and registers the id as the
     * account; with null, the Reyun device id is used as the account instead.
     */
    private void setRegister(String distinctId) {
        try {
            if (distinctId != null) {
                Map<String, Object> extra = new HashMap<>();
                extra.put("param10", distinctId);
                Tracking.setEvent("event_12", extra);
                JLog.d(TAG, "数数访客id = " + distinctId);
                Tracking.setRegisterWithAccountID(distinctId);
            } else {
                Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
            }
        } catch (Exception e) {
            JLog.d(TAG, "热云注册事件失败 e =" + e.toString());
        }
    }

    public void event(String eventName, Map<String, Object> extra) {
        JLog.d(TAG, "热云事件上报 e = " + eventName.toString());
        try {
            Tracking.setEvent(eventName, extra);
        } catch (Exception e) {
            JLog.d(TAG, "热云事件上报失败 e =" + e.toString());
        }
    }

    /**
     * Unlike event, these calls are not wrapped in try, so SDK exceptions reach the caller.
     */
    public void adClick(String platform, String style) {
        Tracking.setAdClick(platform, style);
    }

    public void adShow(String platform, String style, String type) {
        Tracking.setAdShow(platform, style, type);
     }

    public String rydeviceID() {
        return Tracking.getDeviceId();
    }
}
