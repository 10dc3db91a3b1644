package com.anythink.core.api;

/**
 * Part of the stand-in of the AnyThink ad SDK, which is not rebuilt (see
 * com.anythink.rewardvideo.api.ATRewardVideoAd). The stand-in's ads never fail.
 */
public class AdError {
    private String fullErrorInfo;

    /**
     * Always null in this stub; the SDK's gives the error's details.
     */
    public String getFullErrorInfo() {
        return fullErrorInfo;
    }
}
