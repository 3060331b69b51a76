package com.zenviza.game.ad.mi.api;

import android.app.Activity;
import android.app.Application;

import com.zenviza.game.ad.mi.mediation.JAdSDKContext;
import com.zenviza.game.ad.mi.type.banner.JBannerAdListener;
import com.zenviza.game.ad.mi.type.fullscreen.JInterstitialAdLoadListener;
import com.zenviza.game.ad.mi.type.fullscreen.JInterstitialAdShowListener;
import com.zenviza.game.ad.mi.type.reward.JRewardAdLoadListener;
import com.zenviza.game.ad.mi.type.reward.JRewardAdShowListener;
import com.zenviza.game.ad.mi.type.splash.JSplashAdListener;

/**
 * Static facade for the game. Every call goes to the single JAdSDKContext, so all ad types share
 * the config passed to initAdSDK. Nested lower-case classes act as namespaces, for example
 * JAdManager.reward.load(...).
 */
public class JAdManager {
    /**
     * init AdSDK
     * 初始化广告SDK
     *
     * @param mApplication 应用程序实例
     * @param config        广告SDK请求参数
     */
    public static void initAdSDK(Application mApplication, JAdConfig config) {
        // Call this before any other method here. The other calls read the stored config, and
        // banner show dereferences it with no null check.
        JAdSDKContext.getInstance().initAdSDK(mApplication, config);
    }

    /**
     * Reward ads are split into load and show. Each step takes its own listener.
     */
    public static class reward {
        /**
         * load reward ad
         * 加载激励视频
         *
         * @param mActivity 应用程序活动
         * @param listener        结果回调
         */
        public static void load(Activity mActivity, JRewardAdLoadListener listener) {
            JAdSDKContext.getInstance().rewardAdLoad(mActivity, listener);
        }

        /**
         * show reward ad
         * 显示激励视频
         *
         * @param mActivity 应用程序活动
         * @param listener        回调视图和结果
         */
        public static void show(Activity mActivity, JRewardAdShowListener listener) {
            JAdSDKContext.getInstance().rewardAdShow(mActivity, listener);
        }
    }

    public static class interstitial {
        /**
         * load interstitial ad
         * 加载全屏视频
         *
         * @param mActivity 应用程序活动
         * @param listener        结果回调
         */
        public static void load(Activity mActivity, JInterstitialAdLoadListener listener) {
            JAdSDKContext.getInstance().intersAdLoad(mActivity, listener);
        }

        /**
         * show interstitial ad
         * 显示插页广告
         *
         * @param mActivity 应用程序活动
         * @param listener        回调视图和结果
         */
        public static void show(Activity mActivity, JInterstitialAdShowListener listener) {
            JAdSDKContext.getInstance().intersAdShow(mActivity, listener);
        }
    }

    /**
     * Banner has no separate load. Show loads and then displays the banner, and hidden destroys
     * it, so the next show loads a new one.
     */
    public static class banner {
        /**
         * show banner ad
         * 显示横幅广告
         *
         * @param mActivity 应用程序活动
         * @param listener        横幅广告回调
         */
        public static void show(Activity mActivity, JBannerAdListener listener) {
            JAdSDKContext.getInstance().bannerAdShow(mActivity, listener);
        }

        /**
         * Hide the currently displayed Banner
         * 隐藏当前显示的横幅广告
         *
         * @param mActivity 应用程序活动
         */
        public static void hidden(Activity mActivity) {
            JAdSDKContext.getInstance().bannerAdHidden(mActivity);
        }
    }

    public static class splash {
        /**
         * show splash ad
         * 显示开屏广告
         *
         * @param mActivity 应用程序活动
         * @param listener        开屏广告回调
         */
        public static void show(Activity mActivity, JSplashAdListener listener) {
            JAdSDKContext.getInstance().splashAdShow(mActivity, listener);
        }
    }
}
