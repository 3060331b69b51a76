/*
 * Starts the splash activity for the caller, passing the splash ad unit id as an extra and
 * registering the callback statically. On one excluded device model it skips the ad and reports
 * the splash as closed at once.
 */
package com.zenviza.game.ad.mi.type.splash;

import android.app.Activity;
import android.content.Intent;

import com.zenviza.game.ad.mi.api.JAdConfig;
import com.zenviza.game.common.JDeviceInfo;

public class JSplashAdManager {

    private JSplashAdListener mAdListener = null;

    public static JSplashAdManager getInstance()
    {
        return JSplashAdManager.SingletonHolder.instance;
    }

    private static class SingletonHolder
    {
        private static JSplashAdManager instance = new JSplashAdManager();
    }
    private JSplashAdManager() {
    }

    public void show(Activity activity, JAdConfig adConfig, JSplashAdListener callback) {
        mAdListener = callback;

        if (DeviceCanRun()) {
            Intent intent = new Intent(activity, JMainSplashAcitvity.class);
            JMainSplashAcitvity.setJSplashAdListener(callback);
            intent.putExtra("adUnitID", adConfig.splash.adUnitId);
            activity.startActivityForResult(intent, 4001);
        } else {
            mAdListener.onSplashAdClosed();
        }
    }

    /**
     * Compares the device model name with one fixed string; only an exact match returns false.
     */
    private Boolean DeviceCanRun() {
        if (JDeviceInfo.getModelName().equals("SM-G9200"))
        {
            return false;
        }

        return true;
    }

}
