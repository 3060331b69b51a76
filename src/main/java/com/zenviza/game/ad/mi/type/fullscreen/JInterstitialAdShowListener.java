/*
 * Callbacks during an interstitial's showing: a show error, the close and a click.
 */
package com.zenviza.game.ad.mi.type.fullscreen;

public interface JInterstitialAdShowListener {
    void onInterstitialAdShowError(String errorMsg);

    void onInterstitialAdClosed();

    void onInterstitialAdClicked();
}
