/*
 * Manages one rewarded video ad for the app in a lazily created singleton, preloading it and
 * playing it on request. load() either confirms an already loaded ad or starts a new request, and
 * the load callbacks set a shared ready flag and notify the stored load listener. show() plays the
 * ad only when an instance exists and is ready; otherwise it reports an error straight away.
 * During playback the SDK reward callback sets a flag, which goes to the show listener when the ad
 * is dismissed, and the next ad is then preloaded. Each step is also reported to JAdDataUpload
 * under the reward ad type.
 */
package com.zenviza.game.ad.mi.type.reward;

import android.app.Activity;
import android.util.Log;

import com.zenviza.game.ad.mi.api.JAdConfig;
import com.zenviza.game.ad.mi.dataupload.JAdDataUpload;
import com.miui.zeus.mimo.sdk.RewardVideoAd;

public class JRewardAdManager {

    private static final String TAG = "JRewardAdManager";

    private Activity mActivity;
    private JAdConfig mAdConfig;

    private JRewardAdLoadListener mLoadListener;
    private JRewardAdShowListener mShowListener;

    private Boolean isRewardReady = false;

    /**
     * Set by onReward and read in onAdDismissed. It is cleared after a dismissal or a show
     * failure, so a reward earned in one playback is not reported for the next.
     */
    private Boolean isEraned = false;

    private RewardVideoAd mRewardAd;
    /**
     * Each callback reads mAdConfig.reward.adUnitId, so load() or show() must have stored a config
     * first.
     */
    private RewardVideoAd.RewardVideoLoadListener mRewardVideoLoadListener = new RewardVideoAd.RewardVideoLoadListener() {
        @Override
        public void onAdRequestSuccess() {
        }

        @Override
        public void onAdLoadSuccess() {
            isRewardReady = true;
            if (mLoadListener != null) {
                mLoadListener.onRewardAdLoadSuccess();
            }

            JAdDataUpload.adLoadSuccess("s_ad_type_reward", mAdConfig.reward.adUnitId);
        }

        @Override
        public void onAdLoadFailed(int code, String msg) {

            isRewardReady = false;
            if (mLoadListener != null) {
                mLoadListener.onRewardAdLoadFail(msg);
            }

            if (mRewardAd != null) {
                mRewardAd = null;
            }

            JAdDataUpload.adLoadFail("s_ad_type_reward", mAdConfig.reward.adUnitId, msg);
        }
    };

    private RewardVideoAd.RewardVideoInteractionListener mRewardVideoInteractionListener = new RewardVideoAd.RewardVideoInteractionListener() {
        @Override
        public void onAdPresent() {

            if (mShowListener != null) {
                mShowListener.onRewardAdShowSuccess();
            }

            JAdDataUpload.adShowSuccess("s_ad_type_reward", mAdConfig.reward.adUnitId);
        }

        @Override
        public void onAdClick() {

            if (mShowListener != null) {
                mShowListener.onRewardAdClicked();
            }

            JAdDataUpload.adClick("s_ad_type_reward", mAdConfig.reward.adUnitId);
        }

        @Override
        public void onAdDismissed() {

            // The order matters because the reward flag goes to onRewardAdClosed before it is
            // reset. For example, a playback that got onReward reports true here, and the next
            // playback starts from false.
            isRewardReady = false;
            if (mShowListener != null) {
                mShowListener.onRewardAdClosed(isEraned);
            }

            if (mRewardAd != null) {
                mRewardAd = null;
            }

            isEraned = false;

            //再新建一次，为下次展示预加载.
            mRewardAd = new RewardVideoAd();
            mRewardAd.loadAd(mAdConfig.reward.adUnitId, mRewardVideoLoadListener);
        }

        @Override
        public void onAdFailed(String msg) {

            // After a show failure no new ad is requested. mRewardAd stays null and the ad is no
            // longer ready, so show() keeps reporting no cache until load() has loaded a new one.
            isRewardReady = false;
            isEraned = false;
            if (mShowListener != null) {
                mShowListener.onRewardAdShowError(msg);
            }

            if (mRewardAd != null) {
                mRewardAd = null;
            }

            JAdDataUpload.adShowFail("s_ad_type_reward", mAdConfig.reward.adUnitId, msg);
        }

        @Override
        public void onVideoStart() {

            Log.i(TAG, "onVideoStart");
        }

        @Override
        public void onVideoPause() {

            Log.i(TAG, "onVideoPause");
        }

        @Override
        public void onVideoSkip() {

            Log.i(TAG, "onVideoSkip");
        }

        @Override
        public void onVideoComplete() {

            Log.i(TAG, "onVideoComplete");
        }

        @Override
        public void onPicAdEnd() {

            Log.i(TAG, "onPicAdEnd");
        }

        @Override
        public void onReward() {
            isEraned = true;
        }
    };

    public static JRewardAdManager getInstance()
    {
        return JRewardAdManager.SingletonHolder.instance;
    }

    private static class SingletonHolder
    {
        private static JRewardAdManager instance = new JRewardAdManager();
    }
    private JRewardAdManager() {
    }

    /**
     * Each call overwrites the load listener, so only the most recent caller hears later load
     * results.
     */
    public void load(Activity activity, JAdConfig adConfig, JRewardAdLoadListener callback) {
        mActivity = activity;
        mAdConfig = adConfig;

        mLoadListener = callback;

        // A ready cached ad is reported at once without a new request; an instance that exists but
        // is not ready is dropped and requested again.
        if (mRewardAd != null) {

            if (isRewardReady) {
                if (mLoadListener != null) {
                    mLoadListener.onRewardAdLoadSuccess();
                }
                return;
            } else {
                mRewardAd = null;
            }
        }

        mRewardAd = new RewardVideoAd();
        mRewardAd.loadAd(mAdConfig.reward.adUnitId, mRewardVideoLoadListener);
    }

    public void show(Activity activity, JAdConfig adConfig, JRewardAdShowListener callback) {
        mActivity = activity;
        mAdConfig = adConfig;

        mShowListener = callback;

        // Both conditions are required: right after a dismissal, mRewardAd is a new, still loading
        // instance whose ready flag is false.
        if (mRewardAd != null && isRewardReady) {
            // mActivity was just set from the activity argument, so the ad plays on the caller's
            // current activity.
            mRewardAd.showAd(mActivity, mRewardVideoInteractionListener);
            return;
        }

        mShowListener.onRewardAdShowError("reward ad 无可用缓存!");
    }

}
