/*
 * Hosts a four-tab header above a frame that swaps between four child fragments, plus a search
 * entry and a title-bar button. initView creates each child once, fills TopList, puts
 * fragmentHome01 into the frame, and then builds the tabs from TopList. Selecting a tab maps its
 * text back to one of the stored children and replaces the frame's content, so the same child
 * instances are reused on every switch. getInfo runs downloadRun on a new thread, which posts a
 * multipart form and only logs the response body.
 */
package com.dalvitor.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.dalvitor.app.R;
import com.dalvitor.app.activity.C;
import com.dalvitor.app.activity.SearchActivity;
import com.dalvitor.app.lly.VipDetailActivity;
import com.dalvitor.common.base.BaseFragment;
import com.dalvitor.common.bean.LeftListBean;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HomeFragment extends BaseFragment {
    private View rootView;
    TabLayout mTabLayout;
    /**
     * These titles are both the tab labels and the keys onTabSelected compares against, so
     * renaming one needs the matching string changed there.
     */
    private ArrayList<LeftListBean> TopList = new ArrayList<>();
    private FragmentHome01 fragmentHome01;
    private FragmentHome02 fragmentHome02;
    private PPTMaterialFragment mPPTMaterialFragment;
    private PptHomeFragment pptHomeFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, null, true);
        return rootView;
    }

    @Override
    public void initView() {
        CommonTitleBar mTitleBar = rootView.findViewById(org.devio.hi.ui.R.id.titleBar);
        mTabLayout = rootView.findViewById(R.id.tablayout);
        pptHomeFragment = new PptHomeFragment();
        fragmentHome01 = new FragmentHome01();
        fragmentHome02 = new FragmentHome02();
        mPPTMaterialFragment = new PPTMaterialFragment();
        TopList.clear();
        TopList.add(new LeftListBean("PPT模板大全", "2", true));
        TopList.add(new LeftListBean("免费PPT教程", "3", false));
        TopList.add(new LeftListBean("PPT素材下载", "4", false));
        TopList.add(new LeftListBean("PPT视频教程", "5", false));
        // fragmentHome01 is installed directly because addTab selects the first tab before the
        // listener exists, so that first selection fires no callback.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mFrameLayout_home, fragmentHome01).commit();
        inTopList();
        rootView.findViewById(R.id.ll_sousuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mi = new Intent(getActivity(), SearchActivity.class);
                startActivity(mi);
            }
        });
        // The right title text, which opens VipDetailActivity, is visible only when C.isStartAD is
        // true.
        if (C.isStartAD) {
            mTitleBar.getRightTextView().setVisibility(View.VISIBLE);
        } else {
            mTitleBar.getRightTextView().setVisibility(View.GONE);
        }
        mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mi = new Intent(getActivity(), VipDetailActivity.class);
                startActivity(mi);
            }
        });
    }


    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    private void inTopList() {
        for (int i = 0; i < TopList.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            // Each tab's tag is its index in TopList, but selection is decided by the tab's text.
            tab.setTag(i);
            tab.setText(TopList.get(i).getTitle());
            mTabLayout.addTab(tab);
        }

        // Zero indicator height hides the selection underline; scrollable mode lets tabs keep
        // their natural widths.
        mTabLayout.setSelectedTabIndicatorHeight(0);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab built by inTopList takes its text from TopList; a title that matches
                // none of the four strings changes nothing.
                String tabTitle = tab.getText().toString();
                if (tabTitle.equals("PPT视频教程")) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mFrameLayout_home, fragmentHome02).commit();
                }
                if (tabTitle.equals("PPT模板大全")) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mFrameLayout_home, fragmentHome01).commit();
                }
                if (tabTitle.equals("免费PPT教程")) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mFrameLayout_home, pptHomeFragment).commit();
                }
                if (tabTitle.equals("PPT素材下载")) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mFrameLayout_home, mPPTMaterialFragment).commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * The execute call below blocks until the response arrives, so this must run off the main
     * thread; getInfo starts it on a new Thread. The form requests the first page, with startIndex
     * 0 and pageSize 15.
     */
    Runnable downloadRun = new Runnable() {
        @Override
        public void run() {
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .build();
            MediaType mediaType = MediaType.parse("text/plain");
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("typeCode", "")
                    .addFormDataPart("backendQuery", "false")
                    .addFormDataPart("free", "true")
                    .addFormDataPart("startIndex", "0")
                    .addFormDataPart("pageSize", "15")
                    .addFormDataPart("draw", "1")
                    .build();
            Request request = new Request.Builder()
                    .url("http://203.0.113.10:8200/apis/common/media/findMediaByPage.json")
                    .method("POST", body)
                    .build();
            try {
                // The whole body is read into a string and only logged; an IOException is printed
                // and otherwise ignored.
                String data = client.newCall(request).execute().body().string();
                Log.e("PPT接口", data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    private void getInfo() {
        new Thread(downloadRun).start();
    }
}
