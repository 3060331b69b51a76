/*
 * Keeps one preloaded interstitial ad for the whole app in a lazily created singleton and shows it
 * on request. load() either reports the cached ad as ready or starts a fresh request. The SDK load
 * callbacks set the shared ready flag and pass the result to the caller's load listener. show()
 * plays the ad only when an instance exists and the flag is set; otherwise it reports an error at
 * once. When a shown ad closes, the flag is cleared and the next ad is requested right away, so a
 * later show() can succeed without another load() call. Loads, shows, clicks and load failures are
 * also reported to JAdDataUpload under the insert ad type.
 */
package com.zenviza.game.ad.mi.type.fullscreen;

import android.app.Activity;
import android.util.Log;

import com.zenviza.game.ad.mi.api.JAdConfig;
import com.zenviza.game.ad.mi.dataupload.JAdDataUpload;
import com.miui.zeus.mimo.sdk.InterstitialAd;

public class JInterstitialAdManager {

    private static final String TAG = "JInterstitialAdManager";

    private Activity mActivity;
    private JAdConfig mAdConfig;

    private JInterstitialAdLoadListener mLoadListener;
    private JInterstitialAdShowListener mShowListener;

    /**
     * True only between a successful load callback and the next load failure or close. Together
     * with a non-null mInterstitialAd it gates both the cached shortcut in load() and playback in
     * show().
     */
    private Boolean isIntersReady = false;

    private InterstitialAd mInterstitialAd;
    /**
     * Each callback reads the ad unit id from mAdConfig for reporting, so load() or show() must
     * have stored a config before any callback fires.
     */
    private InterstitialAd.InterstitialAdLoadListener mInterstitialAdLoadListener = new InterstitialAd.InterstitialAdLoadListener() {
        @Override
        public void onAdRequestSuccess() {
        }

        @Override
        public void onAdLoadSuccess() {
            isIntersReady = true;
            if (mLoadListener != null) {
                mLoadListener.onInterstitialLoadSuccess();
            }

            JAdDataUpload.adLoadSuccess("s_ad_type_insert", mAdConfig.interstitial.adUnitId);
        }

        @Override
        public void onAdLoadFailed(int code, String msg) {

            isIntersReady = false;
            if (mLoadListener != null) {
                mLoadListener.onInterstitialLoadFail(msg);
            }

            // Dropping the failed instance makes the next load() skip the cached path and build a
            // new InterstitialAd.
            if (mInterstitialAd != null) {
                mInterstitialAd = null;
            }

            JAdDataUpload.adLoadFail("s_ad_type_insert", mAdConfig.interstitial.adUnitId, msg);
        }
    };

    private InterstitialAd.InterstitialAdInteractionListener mInterstitialAdInteractionListener = new InterstitialAd.InterstitialAdInteractionListener() {

        public void onAdClick() {

            if (mShowListener != null) {
                mShowListener.onInterstitialAdClicked();
            }

            JAdDataUpload.adClick("s_ad_type_insert", mAdConfig.interstitial.adUnitId);
        }

        public void onAdShow() {

            JAdDataUpload.adShowSuccess("s_ad_type_insert", mAdConfig.interstitial.adUnitId);
        }

        // The reload below reuses the last stored mAdConfig and load listener, so the caller of
        // the earlier load() is notified again when this preload finishes or fails.
        public void onAdClosed() {

            isIntersReady = false;
            if (mShowListener != null) {
                mShowListener.onInterstitialAdClosed();
            }

            if (mInterstitialAd != null) {
                mInterstitialAd = null;
            }

            //再新建一次，为下次展示预加载.
            mInterstitialAd = new InterstitialAd();
            mInterstitialAd.loadAd(mAdConfig.interstitial.adUnitId, mInterstitialAdLoadListener);
        }

        @Override
        public void onRenderFail(int code, String msg) {
            Log.e(TAG, "onRenderFail");
        }

        @Override
        public void onVideoStart() {
            Log.e(TAG, "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            Log.e(TAG, "onVideoPause");
        }

        @Override
        public void onVideoResume() {
            Log.e(TAG, "onVideoResume");
        }

        @Override
        public void onVideoEnd() {
            Log.e(TAG, "onVideoEnd");
        }
    };

    public static JInterstitialAdManager getInstance()
    {
        return JInterstitialAdManager.SingletonHolder.instance;
    }

    private static class SingletonHolder
    {
        private static JInterstitialAdManager instance = new JInterstitialAdManager();
    }
    private JInterstitialAdManager() {
    }

    /**
     * Each call replaces the listener, so only the latest caller gets later load results,
     * including those of preloads started when an ad closes.
     */
    public void load(Activity activity, JAdConfig adConfig, JInterstitialAdLoadListener listener) {
        mActivity = activity;
        mAdConfig = adConfig;

        mLoadListener = listener;

        // A ready cached ad is reported at once without a new request; an instance that exists but
        // is not ready is discarded and requested again.
        if (mInterstitialAd != null) {

            if (isIntersReady) {
                if (mLoadListener != null) {
                    mLoadListener.onInterstitialLoadSuccess();
                }
                return;
            } else {
                mInterstitialAd = null;
            }
        }

        mInterstitialAd = new InterstitialAd();
        mInterstitialAd.loadAd(adConfig.interstitial.adUnitId, mInterstitialAdLoadListener);
    }

    public void show(Activity activity, JAdConfig adConfig, JInterstitialAdShowListener showListener) {
        mActivity = activity;
        mAdConfig = adConfig;

        mShowListener = showListener;

        // Both checks are needed. onAdLoadFailed nulls the ad, while onAdClosed creates a new
        // instance whose flag stays false until it loads.
        if (mInterstitialAd != null && isIntersReady) {
            mInterstitialAd.show(activity, mInterstitialAdInteractionListener);
            return;
        }

        mShowListener.onInterstitialAdShowError("没有可用缓存");
    }

}
