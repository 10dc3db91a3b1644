/*
 * Shows a fixed list of six course entries in a two-column staggered grid and, when C.isStartAD is
 * true, also prepares a rewarded video ad. initView starts the ad load first, then finds the
 * refresh layout and grid and calls initRV, which fills mHomeItemList and passes it to
 * setAdapterRV. setListener relies on initView having already set mRefreshLayout. Tapping an entry
 * copies its getUrl value to the clipboard, then opens either an installed app's launch intent or
 * H5Activity with the entry's web URL. Pull-to-refresh only checks connectivity and ends the
 * indicator, and load-more ends at once, so no further items are fetched.
 */
package com.dalvitor.app.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bumptech.glide.Glide;
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr;
import com.dalvitor.app.R;
import com.dalvitor.app.activity.C;
import com.dalvitor.app.adapter.HomeAdapter02;
import com.dalvitor.app.adapter.PptLeftAdapter;
import com.dalvitor.app.adapter.PptRightAdapter;
import com.dalvitor.app.data.HomeItem01;
import com.dalvitor.app.data.HomeItem02;
import com.dalvitor.common.base.BaseFragment;
import com.dalvitor.common.base.BaseRecyclerHolder;
import com.dalvitor.common.base.H5Activity;
import com.dalvitor.common.view.RoundCornerImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentHome02 extends BaseFragment {
    private View rootView;
    /**
     * Item whose getUrl value the ad-closed callback and seeAD show in the copy dialog; nothing in
     * this class assigns it a different item.
     */
    private HomeItem01 itemBean = new HomeItem01();
    private String search = "";
    /**
     * Backing list for the grid; initRV clears it before refilling, so repeated calls never
     * duplicate entries.
     */
    private ArrayList<HomeItem02> mHomeItemList = new ArrayList<>();
    private ArrayList mList_right = new ArrayList<>();
    private int page = 1;
    String mType = "";
    private HomeAdapter02 mHomeAdapter02;
    PptLeftAdapter mPptLeftAdapter;
    PptRightAdapter mPptRightAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerView_left;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Assigned only in initAD, so it stays null when C.isStartAD is false; seeAD touches it only
     * inside its C.isStartAD branch.
     */
    private ATRewardVideoAd mATRewardVideoAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent and returned as-is; getLayoutId names the same layout.
        rootView = inflater.inflate(R.layout.frgment_home_01, null, true);
        return rootView;
    }
    @Override
    public void initView() {
        // When C.isStartAD is true, the ad starts loading before the list is built.
        if (C.isStartAD){
            initAD();
        }
        mRefreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = rootView.findViewById(org.devio.hi.ui.R.id.mRecyclerView);

        initRV();

    }

    private void initRV() {
        // Clearing first means the grid holds exactly the six entries below, however many times
        // initRV runs.
        mHomeItemList.clear();
        mHomeItemList.add(new HomeItem02("WPS2019视频教程","7￥kKtiXfCxjMX￥ https://m.tb.cn/h.4tu9ptS  WPS教程 2019版Office视频word/excel/ppt零基础表格办公软件课程"      ,"https://m.tb.cn/h.4tu9ptS",R.mipmap .ic_tb_ppt_01));
        mHomeItemList.add(new HomeItem02("PPT2019/2016版视频教程","0.0￥pRloXfyLUxM￥ https://m.tb.cn/h.4ta6m2q  ppt教程 零基础入门到精通 幻灯片制作视频教程2019课程2016" ,"https://m.tb.cn/h.4ta6m2q",R.mipmap .ic_tb_ppt_02));
        mHomeItemList.add(new HomeItem02("PPT全套视频教程"             ,"6￥E2kuXfyKp63￥ https://m.tb.cn/h.4tFXPH0  ppt视频教程office20192016零基础幻灯片制作","https://m.tb.cn/h.4tFXPH0", R.mipmap .ic_tb_ppt_03));
        mHomeItemList.add(new HomeItem02("万门教育ppt技能速成班"         ,"8.0￥aoctXfyINla￥ https://m.tb.cn/h.4sgXiS1  万门教育 ppt技能速成班 零基础自学office办公课程网络试听教程" ,"https://m.tb.cn/h.4sgXiS1",R.mipmap .ic_tb_ppt_04));
        mHomeItemList.add(new HomeItem02("office2010视频教程","3.0￥87v0XfB1pe3￥ https://m.tb.cn/h.4tFQdNx  office2010视频教程 word/excel/ppt/publisher/onenote在线课程","https://m.tb.cn/h.4tFQdNx",R.mipmap .ic_tb_ppt_05));
        mHomeItemList.add(new HomeItem02("office办公自学教程"            ,"2.0￥0UGkXfBW7Oi￥ https://m.tb.cn/h.4H34GDy  万门教育 ppt技能速成班 零基础office办公自学教程网络试听课程","https://m.tb.cn/h.4H34GDy",R.mipmap .ic_tb_ppt_06));

        setAdapterRV(mHomeItemList);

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
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The network check runs 500 ms after the pull starts, so the refresh indicator is
                // shown briefly. The refresh is finished here whether or not a network is available.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The fragment may have left its activity during the delay.
                        if (!isAdded()) return;
                        // 无网络时提示，并结束刷新
                        if (!isOnline()) {
                            AppToastMgr.shortToast(getActivity(),"网络错误");
                        }
                        mRefreshLayout.finishRefresh();

                    }
                }, 500);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Ends the load-more gesture immediately because the list is fixed and nothing
                // further is requested.
                refreshLayout.finishLoadMore();
            }
        });

    }

    /**
     * 设置适配器
     *
     * @param mList
     */
    private void setAdapterRV(List<HomeItem02> mList) {
        // A null or empty list returns here, leaving the RecyclerView with no adapter and no
        // layout manager.
        if (mList == null || mList.size() == 0) return;

        // Binding reads from the mList captured here, so adapter positions must line up with the
        // list given to updateData below.
        mHomeAdapter02 = new HomeAdapter02(getActivity()) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int position) {
                //根据位置得到对应的数据
                HomeItem02 mBean = mList.get(position);
                //找到控件
                RoundCornerImageView mRImageView = holder.getView(R.id.mRImageView);
                Glide.with(getActivity()).load(mBean.getPicUrl()).into(mRImageView);
                TextView mTextView = holder.getView(R.id.mTextView);
                LinearLayout ll_item = holder.getView(R.id.ll_item);
                //为控件赋值
                mTextView.setText(mBean.getTitle());
                //设置监听
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The url is put on the clipboard before anything is launched, so it is
                        // already there when the next screen opens.
                        String url = mBean.getUrl();
                            //获取剪贴板管理器：
                            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            // 创建普通字符型ClipData
                            ClipData mClipData = ClipData.newPlainText(null, url);
                            // 将ClipData内容放到系统剪贴板里。
                            cm.setPrimaryClip(mClipData);
                            // If C.isPkgInstalled returns true for that package, its launch intent
                            // is started; otherwise H5Activity opens with the entry's getWebUrl
                            // and a toast says the app is not installed.
                            if (C.isPkgInstalled(getActivity(),"com.taobao.taobao")){
                                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(getActivity(), H5Activity.class);
                                intent.putExtra("url", mBean.getWebUrl());
                                startActivity(intent);
                                AppToastMgr.shortToast(getActivity(),"您还没有安装淘宝客户端！");
                            }

                    }

                });
            }
        };
        mHomeAdapter02.updateData(mList);
        // Two columns scrolling vertically; a new layout manager is set each time the adapter is
        // rebuilt.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mHomeAdapter02);
        mHomeAdapter02.notifyDataSetChanged();

    }

    /**
     * Returns true only when an active network exists and reports itself connected; it needs
     * getActivity to be non-null, which the refresh callback's isAdded check ensures.
     */
    private boolean isOnline() {
        ConnectivityManager cm =(ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    public int getLayoutId() {
        // Matches the layout inflated in onCreateView.
        return R.layout.frgment_home_01;
    }

    private void initAD() {
        mATRewardVideoAd = new ATRewardVideoAd(getActivity(), "YOUR_PLACEMENT_ID");
        mATRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // Load failures are only logged; seeAD will start another load the next time it
                // finds no ready ad.
                Log.e("ppt:首页视频播放页面,播放失败原因",adError.toString());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // Once the user closes the ad, the copy dialog for itemBean appears and a fresh ad
                // loads, so a later seeAD call can find one ready.
                showDialogAD(itemBean);
                mATRewardVideoAd.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }

            @Override
            public void onReward(ATAdInfo entity) {
            }
        });

        // First load; seeAD offers the ad only after isAdReady reports true.
        mATRewardVideoAd.load();
    }
    /**
     * Shows item02's getUrl as the message; the copy button puts that same string on the clipboard
     * and echoes it in a toast.
     */
    private void showDialogAD(HomeItem01 item02) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        final String url = item02.getUrl();
        builder.setMessage(url);
        //只是复制的提示框
        builder.setPositiveButton("复制", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText(null, url);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                C.showToast(getActivity(),"复制成功"+url);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * With ads on, this asks before showing a ready ad, or, if none is ready, only starts a load
     * and shows nothing this time; with ads off, it goes straight to the copy dialog.
     */
    private void seeAD() {
        if (C.isStartAD) {
            if (mATRewardVideoAd.isAdReady()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("温馨提示");
                builder.setMessage("观看广告后并点击广告后，免费获取精美PPT");
                builder.setPositiveButton("看广告", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing the shown ad triggers onRewardedVideoAdClosed, which is what
                        // opens the copy dialog.
                        mATRewardVideoAd.show(getActivity());
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();

            } else {
                mATRewardVideoAd.load();
            }
        }else{
            showDialogAD(itemBean);
        }

    }

}
