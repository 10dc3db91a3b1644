package com.anythink.core.api;

/**
 * Part of the stand-in of the AnyThink ad SDK, which is not rebuilt (see
 * com.anythink.rewardvideo.api.ATRewardVideoAd): what an ad callback is told about the ad.
 */
public class ATAdInfo {
}
