/*
 * Stand-in for the Xiaomi MiMo ad SDK (an ad service, not rebuilt here): only what the ad managers
 * call. The banner sits in the container it is shown in; its Close button
 * dismisses it, and destroy removes it.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class BannerAd {
    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail(int code, String msg);
    }

    private View mView;

    public void loadAd(String adUnitId, BannerLoadListener listener) {
        Placeholder.answerLoad(this, adUnitId, listener::onBannerAdLoadSuccess, listener::onAdLoadFailed);
    }

    public void showAd(Activity activity, ViewGroup container, BannerInteractionListener listener) {
        mView = Placeholder.view(activity, 0xFF1565C0, "Banner ad", "Close", listener::onAdClick, listener::onAdDismiss);
        container.addView(mView);
        listener.onRenderSuccess();
        listener.onAdShow();
    }

    public void destroy() {
        Placeholder.cancel(this);
        Placeholder.remove(mView);
        mView = null;
    }
}
