package com.dalvitor.app.lly;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitor.app.R;
import com.dalvitor.app.fragment.HomeFragment;
import com.dalvitor.app.fragment.ResourceFragment;
import com.dalvitor.app.fragment.TemplateFragment;
import com.dalvitor.app.fragment.TemplateFragment2;
import com.dalvitor.common.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Main screen: bottom tabs; each tab's fragment is added (tagged with the tab's title) the first
 * time it is selected and only shown or hidden after that. After a recreate the restored fragments
 * are taken over, hidden, instead of new ones.
 */
public class MainActivityJava extends BaseActivity {
    /** Title of the banner on the free-tutorials tab. */
    public static String bannerContent = "每日免费领取精品PPT模板";
    /**
     * Titles and fragments pair by index. The title is also the fragment tag that initView looks
     * up after a recreate.
     */
    private final String[] mTitles = {"首页", "模板", "淘宝模板", "资源"};
    /**
     * Fresh instances come with every activity. initView swaps in any restored ones with the same
     * tag.
     */
    private final Fragment[] mFragments = {new HomeFragment(), new TemplateFragment(), new TemplateFragment2(), new ResourceFragment()};
    private Fragment mCurrent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        for (int i = 0; i < mFragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(mTitles[i]);
            if (restored != null) {
                mFragments[i] = restored;
                // Hiding each restored fragment keeps several tabs from showing at once.
                // showFragment(0) then shows only the first.
                getSupportFragmentManager().beginTransaction().hide(restored).commit();
            }
        }
        TabLayout tabLayout = findViewById(R.id.tab_main);
        for (String title : mTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // addTab selects the first tab before the listener is attached. No callback fires for it,
        // so tab 0 is shown here.
        showFragment(0);
    }

    private void showFragment(int position) {
        Fragment fragment = mFragments[position];
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // mCurrent is null only before the first showFragment.
        if (mCurrent != null) {
            transaction.hide(mCurrent);
        }
        // isAdded picks add or show, so each fragment is added once and keeps its state while
        // hidden.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_main, fragment, mTitles[position]);
        }
        transaction.commit();
        mCurrent = fragment;
    }
}
