package com.youth.banner.listener;

/**
 * Part of the Banner stand-in (see com.youth.banner.Banner).
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
