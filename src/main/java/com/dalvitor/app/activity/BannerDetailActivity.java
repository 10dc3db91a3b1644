/*
 * Reads the static PptHomeFragment.bannerUrl at each getUrl call, so whatever it holds then is the
 * page.
 */
package com.dalvitor.app.activity;

import com.dalvitor.app.fragment.PptHomeFragment;
import com.dalvitor.common.base.H5Activity;

/**
 * The banner's page: PptHomeFragment.bannerUrl.
 */
public class BannerDetailActivity extends H5Activity {

    @Override
    protected String getUrl() {
        return PptHomeFragment.bannerUrl;
    }
}
