package com.zenviza.game.ad.mi.type.reward;

public interface JRewardAdShowListener {
    void onRewardAdShowSuccess();

    void onRewardAdShowError(String errorMsg);

    /**
     * isEraned tells whether the reward was earned during this showing.
     */
    void onRewardAdClosed(Boolean isEraned);

    void onRewardAdClicked();
}
