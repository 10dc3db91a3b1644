/*
 * Creates a banner ad view as wide as the screen, attaches it to the supplied container, registers
 * listener callbacks and starts loading, all from the constructor. No field of BannerAD keeps the
 * view, so the container and the listener are what hold it, and closing the ad detaches it from
 * its parent.
 */
package com.dalvitor.app.view;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class BannerAD {
    public BannerAD(Context context, FrameLayout fbkAdView) {
        init(context,fbkAdView);
    }

    private void init(Context context, FrameLayout fbkAdView) {
        ATBannerView mBannerView=new ATBannerView(context);
        mBannerView.setPlacementId("b609aa00cc393e");
        // Width comes from the display metrics in pixels, so a 1080-pixel-wide screen gives a
        // 1080-pixel banner, while height wraps the ad content.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The view is added before the listener is set and before loadAd, so it is already in the
        // hierarchy when the ad arrives.
        fbkAdView.addView(mBannerView);
        //Set a listener for the pop-up events related to this banner ad
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                // This method is executed when loading succeeds
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.e("TAG", "onBannerFailed:"+adError.getFullErrorInfo() );

            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                //Place a callback method for ad click events
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // Removing the banner from its parent takes it off screen on close; the parent
                // check skips the cast and removal when the view is already detached.
                if (mBannerView != null) {
                    if (mBannerView.getParent() != null) {
                        ((ViewGroup)mBannerView.getParent()).removeView(mBannerView);
                    }
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e("TAG", "onBannerAutoRefreshFail:"+adError.getFullErrorInfo() );
            }
        });
        mBannerView.loadAd();


    }
}
