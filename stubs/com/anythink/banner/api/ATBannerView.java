package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

/**
 * Stand-in for the AnyThink ad SDK's banner, which is not rebuilt (an ad network): loadAd() shows a
 * plain "广告" box on the main looper, then reports loaded and shown.
 */
public class ATBannerView extends FrameLayout {
    private ATBannerListener mListener;

    public ATBannerView(Context context) {
        super(context);
    }

    /**
     * Ignored in this stub; the SDK loads ads for this placement.
     */
    public void setPlacementId(String placementId) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TextView box = new TextView(getContext());
                box.setText("广告");
                box.setGravity(Gravity.CENTER);
                box.setTextColor(Color.DKGRAY);
                box.setBackgroundColor(Color.LTGRAY);
                addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
                mListener.onBannerLoaded();
                mListener.onBannerShow(new ATAdInfo());
            }
        });
    }
}
