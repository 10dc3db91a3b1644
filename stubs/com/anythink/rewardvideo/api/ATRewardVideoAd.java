package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

/**
 * Stand-in for the AnyThink ad SDK's reward video, which is not rebuilt (an ad network): load()
 * reports loaded later on the main looper and makes the ad ready; show() plays nothing and reports
 * play start, play end, reward and closed, in that order. A shown ad must be loaded again.
 */
public class ATRewardVideoAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ATRewardVideoListener mListener;
    private boolean mReady;

    /**
     * Both arguments are ignored here; the SDK ties the ad to the placement.
     */
    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        mListener = listener;
    }

    public void load() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mReady = true;
                mListener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void show(Activity activity) {
        if (!mReady) {
            return;
        }
        mReady = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ATAdInfo info = new ATAdInfo();
                mListener.onRewardedVideoAdPlayStart(info);
                mListener.onRewardedVideoAdPlayEnd(info);
                mListener.onReward(info);
                mListener.onRewardedVideoAdClosed(info);
            }
        });
    }
}
