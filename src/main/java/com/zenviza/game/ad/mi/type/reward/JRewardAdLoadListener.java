/*
 * Callbacks telling whether a reward ad loaded, with an error message when it did not.
 */
package com.zenviza.game.ad.mi.type.reward;

public interface JRewardAdLoadListener {
    void onRewardAdLoadSuccess();

    void onRewardAdLoadFail(String errorMsg);
}
