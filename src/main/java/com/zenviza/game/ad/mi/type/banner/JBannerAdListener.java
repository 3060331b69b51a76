/*
 * Callbacks a banner ad sends on load, load failure, close and click.
 */
package com.zenviza.game.ad.mi.type.banner;

public interface JBannerAdListener {
    void onAdLoaded();

    void onAdLoadFailed(String errorMsg);

    void onAdClosed();

    void onAdClicked();
}
