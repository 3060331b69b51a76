/*
 * Stand-in for the Xiaomi MiMo ad SDK (an ad service, not rebuilt here): only what the ad managers
 * call. The interstitial covers the activity until its Close button is pressed.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

public class InterstitialAd {
    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int code, String msg);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }

    public void loadAd(String adUnitId, InterstitialAdLoadListener listener) {
        Placeholder.answerLoad(this, adUnitId, () -> {
            listener.onAdRequestSuccess();
            listener.onAdLoadSuccess();
        }, listener::onAdLoadFailed);
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        Placeholder.cover(activity, Placeholder.view(activity, 0xFF2E7D32, "Interstitial ad", "Close",
                listener::onAdClick, listener::onAdClosed));
        listener.onAdShow();
    }
}
