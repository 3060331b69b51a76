/*
 * Shows at most one MiMo banner at a time in a FrameLayout laid over the activity's content. show
 * records the activity, config and listener and, unless a container already exists, destroys any
 * old BannerAd and loads a new one with this object as load listener. On load success the
 * container is built and showAd is called with this object as interaction listener. A non-null
 * mContainer is the on-screen flag: dismissal or hidden() destroys the ad and clears it, which
 * lets the next show load again. Load failures, dismissals and clicks go to the caller's listener;
 * clicks are also uploaded.
 */
package com.zenviza.game.ad.mi.type.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenviza.game.ad.mi.api.JAdConfig;
import com.zenviza.game.ad.mi.dataupload.JAdDataUpload;
import com.zenviza.game.common.utils.JLog;
import com.miui.zeus.mimo.sdk.BannerAd;

public class JBannerAdManager implements BannerAd.BannerLoadListener, BannerAd.BannerInteractionListener {

    private final static String TAG = "JBannerAdManager";

    private Activity mActivity;

    private BannerAd mBannerAd;

    private ViewGroup mContainer;

    private JBannerAdListener mBannerListener;

    private JAdConfig mAdConfig;

    private JBannerAdManager() {
    }

    private static class SingletonHolder {
        private static JBannerAdManager instance = new JBannerAdManager();
    }

    public static JBannerAdManager getInstance() {
        return SingletonHolder.instance;
    }


    public void show(Activity activity, JAdConfig adConfig, JBannerAdListener listener) {
        // Set even when the early return below is taken, so later callbacks reach the newest
        // listener.
        this.mActivity = activity;
        this.mAdConfig = adConfig;
        this.mBannerListener = listener;

        // A load still in progress has no container yet, so a second show during loading destroys
        // that ad and starts another.
        if (mContainer != null) {
            JLog.d("正在展示, return!!!");
            return;
        }

        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        mBannerAd = new BannerAd();
        mBannerAd.loadAd(adConfig.banner.adUnitId, this);
    }

    @Override
    public void onBannerAdLoadSuccess() {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer = null;
        }
        // Built only after a successful load, so a failed load leaves no empty view on screen.
        mContainer = mBannerView();
        mBannerAd.showAd(mActivity, mContainer, this);
    }

    /**
     * Render results are ignored and never reach the caller's listener.
     */
    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onRenderFail(int code, String msg) {
    }

    @Override
    public void onAdLoadFailed(int code, String reason) {
        // Only the reason text is forwarded; the numeric code is dropped.
        if (mBannerListener != null) {
            mBannerListener.onAdLoadFailed(reason);
        }
    }

    @Override
    public void onAdShow() {}

    @Override
    public void onAdDismiss() {
        if (mBannerListener != null) {
            mBannerListener.onAdClosed();
        }
        // The closed banner is released, so the next show() loads a new one.
        hidden();
    }

    @Override
    public void onAdClick() {
        if (mBannerListener != null) {
            mBannerListener.onAdClicked();
        }
        // Uploaded even when no listener is set, using the unit id from the latest config.
        JAdDataUpload.adClick("s_ad_type_banner", mAdConfig.banner.adUnitId);
    }


    /**
     * hidden banner
     * 隐藏横幅广告
     */
    public void hidden() {
        // With nothing shown both checks fail, so hidden() does nothing.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
            mContainer = null;
        }
    }

    private ViewGroup mBannerView() {
        FrameLayout mFrameLayout = new FrameLayout(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Any location other than Bottom, including null, places the banner at the top.
        if (mAdConfig.banner.location == JAdConfig.Banner.Location.Bottom) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // Layout margins are in pixels: a space of 20 leaves a 20px gap above the screen's
            // bottom edge.
            params.bottomMargin = mAdConfig.banner.space;
        } else {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.topMargin = mAdConfig.banner.space;
        }
        // addContentView adds the frame on top of the existing content, overlaying the game
        // without changing its layout.
        mActivity.addContentView(mFrameLayout, params);
        return mFrameLayout;
    }

}
