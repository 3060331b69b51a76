/*
 * Stand-in for the Xiaomi MiMo ad SDK (an ad service, not rebuilt here): only what the ad managers
 * call. The video covers the activity and earns its reward (video complete,
 * then reward) once it has played VIDEO_LENGTH_MS on the main looper; closing it earlier stops it
 * and earns nothing. An activity that is finishing cannot show it.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

public class RewardVideoAd {
    static final long VIDEO_LENGTH_MS = 15000;

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String msg);

        void onVideoStart();

        void onVideoPause();

        void onVideoSkip();

        void onVideoComplete();

        void onPicAdEnd();

        void onReward();
    }

    public void loadAd(String adUnitId, RewardVideoLoadListener listener) {
        Placeholder.answerLoad(this, adUnitId, () -> {
            listener.onAdRequestSuccess();
            listener.onAdLoadSuccess();
        }, listener::onAdLoadFailed);
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        if (activity.isFinishing()) {
            listener.onAdFailed("activity is finishing");
            return;
        }
        Placeholder.cover(activity, Placeholder.view(activity, 0xFF6A1B9A, "Reward video", "Close",
                listener::onAdClick, () -> {
                    Placeholder.cancel(this);
                    listener.onAdDismissed();
                }));
        listener.onAdPresent();
        listener.onVideoStart();
        Placeholder.MAIN.postDelayed(() -> {
            listener.onVideoComplete();
            listener.onReward();
        }, this, VIDEO_LENGTH_MS);
    }
}
