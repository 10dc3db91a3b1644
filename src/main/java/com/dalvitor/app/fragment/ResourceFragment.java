/*
 * Shows a single-column list of resource entries parsed from a bundled JSON file, and tapping an
 * entry opens a detail screen with a fixed JSON file name. initView sets up the title bar and
 * three tabs, and also a VIP link and a banner ad when C.isStartAD is set. initRV2 and initData
 * both read the same file with JsonGetUtil, parse it with Gson and pass the items to setAdpter,
 * which builds and attaches a new adapter. setListener uses mRefreshLayout, which initView
 * assigns, so it must run after initView. Pull-to-refresh and load-more only change the page
 * counter and stop their indicators.
 */
package com.dalvitor.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr;
import com.dalvitor.app.R;
import com.dalvitor.app.activity.C;
import com.dalvitor.app.activity.ResourceDetailActivity;
import com.dalvitor.app.adapter.PptResourceListAdapter;
import com.dalvitor.app.data.PptListResourceBean;
import com.dalvitor.app.lly.VipDetailActivity;
import com.dalvitor.app.util.JsonGetUtil;
import com.dalvitor.app.view.BannerAD;
import com.dalvitor.common.base.BaseFragment;
import com.dalvitor.common.base.BaseRecyclerHolder;
import com.dalvitor.common.bean.LeftListBean;
import com.dalvitor.common.bean.PPT_Rmjc_bean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the initView, setListener, initData and getLayoutId hooks declared by BaseFragment.
 */
public class ResourceFragment extends BaseFragment {
    private String search = "";
    private View rootView;
    private RecyclerView mRecyclerView_left;
    private ArrayList<LeftListBean> mList_left = new ArrayList<>();
    private RecyclerView mRecyclerView_right;
    PptResourceListAdapter mPptRightAdapter;
    private ArrayList mList_right = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Tab labels. The selection listener compares tabs by this exact text, so editing an entry
     * here changes which tab reloads the list.
     */
    private String[] mTitles = {"素材下载", "软件资源", "动态壁纸"};
    TabLayout tab_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView and setAdpter find their views through rootView, so this inflation has to
        // happen before either runs. Passing a null parent means the root's layout params are not
        // resolved against container.
        rootView = inflater.inflate(R.layout.frgment_resource, null);
        return rootView;

    }

    /**
     * Starts at 1. A successful refresh sets it back to 1 and each load-more adds one.
     */
    private int page = 1;

    @Override
    public void initView() {

        CommonTitleBar titleBar = rootView.findViewById(org.devio.hi.ui.R.id.titleBar);
        mRefreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        tab_layout = rootView.findViewById(R.id.tab_layout);

        titleBar.setVisibility(View.VISIBLE);
        // The VIP text on the right is visible only when C.isStartAD is true. The click listener
        // below is attached either way, but a GONE view gets no taps.
        if (C.isStartAD) {
            titleBar.getRightTextView().setVisibility(View.VISIBLE);
        } else {
            titleBar.getRightTextView().setVisibility(View.GONE);
        }

        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VipDetailActivity.class);
                startActivity(intent);
            }
        });


        mRecyclerView_right = rootView.findViewById(R.id.mRecyclerView_right);
        // Fills the list during setup, before any tab exists, so it is already populated without
        // any tab-selection callback.
        initRV2();

        for (int i = 0; i < mTitles.length; i++) {
            TabLayout.Tab tab = tab_layout.newTab();
            // The tag holds the index 0 to 2, but the listener below matches on the text instead.
            tab.setTag(i);
            tab.setText(mTitles[i]);
            tab_layout.addTab(tab);
        }
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the first tab keeps the current list and the second rebuilds it from
                // the same JSON file through initRV2. The third label matches neither branch, so
                // selecting it leaves the list unchanged.
                if (tab.getText().equals("素材下载")) {

                } else if (tab.getText().equals("软件资源")) {
                    initRV2();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        FrameLayout frameLayout = rootView.findViewById(R.id.mFrameLayout);
        // The BannerAD is built with the activity and this container, and the instance is not kept
        // in a field.
        if (C.isStartAD) {
            new BannerAD(getActivity(), frameLayout);
        }
    }

    /**
     * Reads the bundled file by name, maps it onto PptListResourceBean and hands its data list to
     * setAdpter. Each call replaces the adapter rather than updating the existing one.
     */
    private void initRV2() {//软件资源
        String indexJson = JsonGetUtil.getJson(getActivity(), "PPT资源列表.json");
        Gson gson = new Gson();
        PptListResourceBean mBean_zzgx = gson.fromJson(indexJson, PptListResourceBean.class);
        setAdpter(mBean_zzgx.getData());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setListener() {
        // Depends on initView having already assigned mRefreshLayout.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {

                // The network check runs 500 ms after the pull gesture. On success the page counter
                // is reset; the indicator is stopped on both paths.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have left its activity during the delay.
                        if (!isAdded()) return;
                        // When offline the toast is shown and page keeps its current value.
                        if (!isOnline()) {
                            AppToastMgr.shortToast(getActivity(), "网络错误");
                            mRefreshLayout.finishRefresh();
                            return;
                        }
                        page = 1;
                        mRefreshLayout.finishRefresh();
                    }
                }, 500);
            }
        });


        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Only advances the counter, as nothing in this fragment reads page, and ends the
                // load at once.
                page++;
                refreshLayout.finishLoadMore();
            }
        });


    }

    @Override
    public void initData() {
        // Performs the same load as initRV2, so when both run the file is parsed and an adapter is
        // built twice.
        String indexJson = JsonGetUtil.getJson(getActivity(), "PPT资源列表.json");
        Gson gson = new Gson();
        PptListResourceBean mBean_zzgx = gson.fromJson(indexJson, PptListResourceBean.class);
        setAdpter(mBean_zzgx.getData());
    }

    @Override
    public int getLayoutId() {
        return R.layout.frgment_template;
    }

    String mType = "";
    ArrayList<PPT_Rmjc_bean.DataBean.SearchListsBean> mData = new ArrayList<>();


    /**
     * The anonymous adapter reads items from the captured list by position. That is the same list
     * object handed to updateData below, so positions line up with the adapter's data.
     */
    private void setAdpter(final List<PptListResourceBean.DataBean> list) {
        mPptRightAdapter = new PptResourceListAdapter(getActivity()) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int position) {

                final PptListResourceBean.DataBean dataBean = list.get(position);
                TextView tvTitle = holder.getView(R.id.tvTitle);
                ImageView imageView = holder.getView(R.id.picUrl);
                TextView tvClicknum = holder.getView(R.id.clicknum);
                TextView tvex = holder.getView(R.id.tv_excerpt);
                // Glide loads whatever getImage returns into the picture view, with the request
                // tied to the activity's lifecycle.
                Glide.with(getActivity()).load(dataBean.getImage()).into(imageView);

                View mClItem = holder.getView(R.id.clItem);

                // Each list position opens its own fixed detail JSON
                mClItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The target depends only on the position, not on the item's fields. For
                        // example, tapping the fourth row (position 3) opens "PPT扁平化模板.json". A
                        // position of 8 or more matches no case, so the tap does nothing.
                        switch (position) {
                            case 0:
                                startAct("PSCC2019安装包.json");
                                break;
                            case 1:
                                startAct("Office全套软件下载.json");
                                break;
                            case 2:
                                startAct("PPT商业计划书模板.json");
                                break;
                            case 3:
                                startAct("PPT扁平化模板.json");
                                break;
                            case 4:
                                startAct("PPT中国风模板.json");
                                break;
                            case 5:
                                startAct("PPT求职简历模板.json");
                                break;
                            case 6:
                                startAct("PPT文艺模板.json");
                                break;
                            case 7:
                                startAct("PPT动画模板.json");
                                break;
                        }
                    }
                });
                tvClicknum.setText("下载量：" + dataBean.getPost_hits());
                // Title and excerpt are joined with one space: title "A" and excerpt "B" show as
                // "A B".
                tvTitle.setText(dataBean.getPost_title() + " " + dataBean.getPost_excerpt());
            }
        };

        mPptRightAdapter.updateData(list);
        // A span count of 1 lays the grid out as a single column.
        mRecyclerView_right.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mRecyclerView_right.setAdapter(mPptRightAdapter);
        // Asks the newly attached adapter to redraw every row.
        mPptRightAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true only when an active network exists and reports itself connected. It calls
     * getActivity(), which the refresh callback checks with isAdded before getting here.
     */
    private boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }


    /**
     * The detail screen receives only the file name under the "json" key, not parsed data.
     */
    public void startAct(String name) {
        Intent mIntent = new Intent(getActivity(), ResourceDetailActivity.class);
        mIntent.putExtra("json", name);
        startActivity(mIntent);
    }
}
