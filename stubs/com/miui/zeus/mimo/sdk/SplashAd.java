/*
 * Stand-in for the Xiaomi MiMo ad SDK (an ad service, not rebuilt here): only what the ad managers
 * call. The splash shows in the container it is given and is dismissed after
 * COUNTDOWN_MS on the main looper, or at once by its Skip button.
 */
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

public class SplashAd {
    static final long COUNTDOWN_MS = 5000;

    public interface SplashAdListener {
        void onAdLoadFailed(int code, String msg);

        void onAdDismissed();

        void onAdRenderFailed();

        void onAdLoaded();

        void onAdShow();

        void onAdClick();
    }

    public void loadAndShow(ViewGroup container, String adUnitId, SplashAdListener listener) {
        Placeholder.answerLoad(this, adUnitId, () -> {
            listener.onAdLoaded();
            container.addView(Placeholder.view(container.getContext(), 0xFFC62828, "Splash ad", "Skip",
                    listener::onAdClick, () -> {
                        Placeholder.cancel(this);
                        listener.onAdDismissed();
                    }));
            listener.onAdShow();
            Placeholder.MAIN.postDelayed(listener::onAdDismissed, this, COUNTDOWN_MS);
        }, listener::onAdLoadFailed);
    }

    public void destroy() {
        Placeholder.cancel(this);
    }
}
