/*
 * Keeps the ad configuration passed at init and forwards each banner, interstitial, reward and
 * splash request to that type's manager singleton, handing it the stored config. Every request
 * method except bannerAdHidden reads mAdConfig, which only initAdSDK sets, so initAdSDK has to run
 * first. Each forwarded call is wrapped in Activity.runOnUiThread, so the managers do their work
 * on the main thread. bannerAdShow is the only method that checks anything before forwarding.
 */
package com.zenviza.game.ad.mi.mediation;

import android.app.Activity;
import android.app.Application;

import com.zenviza.game.ad.mi.api.JAdConfig;
import com.zenviza.game.ad.mi.type.banner.JBannerAdListener;
import com.zenviza.game.ad.mi.type.banner.JBannerAdManager;
import com.zenviza.game.ad.mi.type.fullscreen.JInterstitialAdLoadListener;
import com.zenviza.game.ad.mi.type.fullscreen.JInterstitialAdManager;
import com.zenviza.game.ad.mi.type.fullscreen.JInterstitialAdShowListener;
import com.zenviza.game.ad.mi.type.reward.JRewardAdLoadListener;
import com.zenviza.game.ad.mi.type.reward.JRewardAdManager;
import com.zenviza.game.ad.mi.type.reward.JRewardAdShowListener;
import com.zenviza.game.ad.mi.type.splash.JSplashAdListener;
import com.zenviza.game.ad.mi.type.splash.JSplashAdManager;
import com.zenviza.game.common.utils.JLog;
import com.miui.zeus.mimo.sdk.MimoSdk;

public class JAdSDKContext {

    private final static String TAG = "JAdSDKContext";

    /**
     * Null until initAdSDK runs; the same object is passed unchanged to every manager.
     */
    private JAdConfig mAdConfig;

    private JAdSDKContext() {
    }

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, lazily
     * and once, even across threads.
     */
    private static class SingletonHolder {
        private static JAdSDKContext instance = new JAdSDKContext();
    }

    public static JAdSDKContext getInstance() {
        return JAdSDKContext.SingletonHolder.instance;
    }

    public void initAdSDK(Application application, JAdConfig config) {
        // Stored before MimoSdk.init, so the config is kept whether or not init later succeeds.
        this.mAdConfig = config;
        // Both callbacks are empty, so the init result is never reported and later load or show
        // requests proceed either way.
        MimoSdk.init(application, new MimoSdk.InitCallback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
    }

    /**
     * Banner ad
     *
     * @param activity
     * @param adClickListener
     */
    public void bannerAdShow(Activity activity, JBannerAdListener adClickListener) {
        // Only null is rejected; an empty id passes. The check runs on the calling thread, and on
        // rejection the listener is not called, only a debug line is logged.
        if (mAdConfig.banner.adUnitId == null) {
            JLog.d(TAG, "banner adUnitId不可为空！！！");
            return;
        }
        // runOnUiThread runs the task at once when already on the UI thread and otherwise posts it
        // to the main looper, so the banner views are always built on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JBannerAdManager.getInstance().show(activity, mAdConfig, adClickListener);
            }
        });
    }

    /**
     * Hide the currently displayed Banner
     * 隐藏当前显示横幅
     *
     * @param activity
     */
    public void bannerAdHidden(Activity activity) {
        // Uses the same UI-thread path as show, so a hide issued after a show runs after that
        // show's posted task.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JBannerAdManager.getInstance().hidden();
            }
        });
    }

    /**
     * Load full-screen ad
     * 加载全屏广告
     *
     * @param activity
     * @param listener
     */
    public void intersAdLoad(Activity activity, JInterstitialAdLoadListener listener) {
        // No unit-id check here, unlike banners; the whole config goes to the manager as is.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JInterstitialAdManager.getInstance().load(activity, mAdConfig, listener);
            }
        });
    }

    /**
     * Display full screen ad
     * 展示全屏广告
     *
     * @param activity
     * @param listener
     */
    public void intersAdShow(Activity activity, JInterstitialAdShowListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JInterstitialAdManager.getInstance().show(activity, mAdConfig, listener);
            }
        });
    }


    /**
     * Load reward ads
     * 加载奖励广告
     *
     * @param activity
     * @param listener
     */
    public void rewardAdLoad(Activity activity, JRewardAdLoadListener listener) {
        // Load and show are posted as separate tasks; the manager gets the full config each time.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JRewardAdManager.getInstance().load(activity, mAdConfig, listener);
            }
        });
    }

    /**
     * Display reward ads
     * 展示奖励广告
     *
     * @param activity
     * @param listener
     */
    public void rewardAdShow(Activity activity, JRewardAdShowListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JRewardAdManager.getInstance().show(activity, mAdConfig, listener);
            }
        });
    }


    /**
     * Display splash ad
     * 展示开屏广告
     *
     * @param activity
     * @param adClickListener
     */
    public void splashAdShow(Activity activity, JSplashAdListener adClickListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The splash request is forwarded without any check of its config.
                JSplashAdManager.getInstance().show(activity, mAdConfig, adClickListener);
            }
        });
    }
}
