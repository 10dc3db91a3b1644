/*
 * Shows a fixed list of twelve download entries in a two-column staggered grid. Tapping an entry
 * opens a dialog that shows the entry's text and can copy it to the clipboard. When C.isStartAD is
 * true, initView also creates and loads a reward video ad, and each tap first goes through seeAD,
 * which offers the ad. Closing the ad then opens the copy dialog and starts loading the next ad.
 * The tapped entry travels from the click, through the ad callbacks, to the dialog in the shared
 * itemBean field. setListener dereferences mRefreshLayout, so initView must run before it.
 */
package com.dalvitor.app.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.dalvitor.app.adapter.HomeAdapter01;
import com.dalvitor.app.adapter.PptLeftAdapter;
import com.dalvitor.app.adapter.PptRightAdapter;
import com.dalvitor.app.data.HomeItem01;
import com.dalvitor.common.base.BaseFragment;
import com.dalvitor.common.base.BaseRecyclerHolder;
import com.dalvitor.common.view.RoundCornerImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/*
 * 首页
 *
 */
public class FragmentHome01 extends BaseFragment {
    private View rootView;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView_left;
    private RecyclerView mRecyclerView;

    /**
     * Holds copies of the tapped entry's url, title and picture; the ad-close callback reads it
     * later, so it must be filled before the ad plays, and each tap overwrites it.
     */
    private HomeItem01 itemBean=new HomeItem01();
    private HomeAdapter01 mHomeAdapter01;
    PptLeftAdapter mPptLeftAdapter;

    PptRightAdapter mPptRightAdapter;
    private String search="";

    /**
     * Backing list for the grid; initRV clears and refills it, and the adapter binds rows straight
     * from it.
     */
    private ArrayList<HomeItem01> mHomeItemList =new ArrayList();

    private ArrayList mList_right =new ArrayList();
    private int page=1;
    String mType="";
    @Override
    public int getLayoutId() {
        return R.layout.frgment_home_01;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root the attach flag has no effect and the inflated view itself is returned;
        // it is kept because initView finds its child views through rootView.
        rootView =inflater.inflate(getLayoutId(),null,true);
        return rootView;
    }

    @Override
    public void initView() {
        // The ad object must exist before any tap reaches seeAD, which dereferences
        // mATRewardVideoAd whenever this same flag is true.
        if(C.isStartAD){
            initAD();
        }
        mRefreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = rootView.findViewById(R.id.mRecyclerView);

        initRV();
    }
    private void initRV() {
        // Clearing first stops a second call from doubling the list to twenty-four entries.
        mHomeItemList.clear();
        // Each entry is built from a title, a block of download text and a mipmap resource id;
        // nothing here is fetched from the network.
        mHomeItemList.add(new HomeItem01("PC电脑版办公教程 -打包下载","请使用百度网盘下载  .链.接: https://pan.baidu.com/s/1A_J1XIGGFnodsNgC6_brfw 提取码: g5fs 复制这段内容后打开百度网盘手机App，操作更方便哦",R.mipmap.ic_pptmb_05));
        mHomeItemList.add(new HomeItem01("999套极简模板-打包下载","复制下载网址地址\nhttp://www.m1page.com/s/9756ya#block",R.mipmap.ic_pptmb_01));
        mHomeItemList.add(new HomeItem01("五一劳动节PPT-打包下载","百度网盘地址\nhttps://pan.baidu.com/s/1_V1VeUk6fASqfcLASYW9aA  提取码: ndyp",R.mipmap.ic_pptmb_02));
        mHomeItemList.add(new HomeItem01("教学课件PPT-打包下载","百度网盘地址\nhttps://pan.baidu.com/s/1x1lupyDSYA4Dr45H2F0syQ \n提取码：c0f8 ",R.mipmap.ic_pptmb_03));
        mHomeItemList.add(new HomeItem01("218套简历求职模板-打包下载","百度网盘地址\nhttps://pan.baidu.com/s/1o-OgBYu2NCYaa81UhzxFMQ  \n提取码：8888",R.mipmap.ic_pptmb_04));
        mHomeItemList.add(new HomeItem01("清明节精品15套PPT-打包下载","链接： https://pan.baidu.com/s/1AjNXpCgLx4YTjyGWDN8oEA  \n提取码：tkhv",R.mipmap.ic_pptmb_06));
        mHomeItemList.add(new HomeItem01("ppt模板公司新员工入职礼仪培训手册职场人力资源管理会议-打包下载","B300员工入职链接： https://pan.baidu.com/s/12UWTpUskxZl_YGGpBNm2Fw  \n提取码：6688 ",R.mipmap.ic_pptmb_07));
        mHomeItemList.add(new HomeItem01("医学医疗ppt模板-打包下载","下载链接： https://pan.baidu.com/s/1UvF_KayicYOn6SIL7Kydeg  \n提取码：8888",R.mipmap.ic_pptmb_08));
        mHomeItemList.add(new HomeItem01("英语教学课件ppt模板小学初中高中培训班公开课演讲人教说课模版-打包下载","B185英语课件压缩包链接： https://pan.baidu.com/s/1FCXtujX86t8Uj2uzxGqrVg  \n提取码：j04s \n解压版（手机可直接查看）\n链接： https://pan.baidu.com/s/193ZpklfSJ5NWdwjb887HWQ  \n提取码：267i  ",R.mipmap.ic_ppt_yingyu_480));
        mHomeItemList.add(new HomeItem01("ppt模板卡通儿童小学生幼儿园家长会动态教育早教学课件模版-打包下载","Y756Y-卡通ppt模板链接：  https://pan.baidu.com/s/1D7IJXvnscE6je1kJU5sjyA   \n提取码：yiyi",R.mipmap.ic_ppt_katong_850));
        mHomeItemList.add(new HomeItem01("小学数学课件PPT模板加减除乘法口诀几何图形讲课教学说课公开课-打包下载","链接： https://pan.baidu.com/s/1LGj-Tq9wTOcMHjgvdjBLHA  提取码：agxi",R.mipmap.ic_ppt_shuxue_100));
        mHomeItemList.add(new HomeItem01("小学生作文课件模版PPT模板语文例文教学说课一二三4四五六6年级-打包下载","小学作文课件模板\n压缩包链接： https://pan.baidu.com/s/1n49PL6OZFKo8FzY7HJJ16Q  \n提取码：bp5h",R.mipmap.ic_ppt_yuwen_580));





        // The list is always non-empty here, so setAdapterRV gets past its early return.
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
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have left its activity during the delay.
                        if (!isAdded()) return;

                        // Refresh only closes the spinner after the 500 ms delay; the list is
                        // fixed, so nothing is reloaded.
                        mRefreshLayout.finishRefresh();
                        // The network check only decides whether to show an error toast; the
                        // result is not used beyond that.
                        if(!isOnline()){
                            AppToastMgr.shortToast(getActivity(), "网络错误");
                        }
                    }
                }, 500);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more ends at once because the list has no further pages.
                refreshLayout.finishLoadMore();
            }
        });
    }


    private void setAdapterRV(List<HomeItem01> mList){
        // A null or empty list returns before any adapter is set, leaving the grid blank.
        if(mList==null || mList.size()==0){
            return;
        }
            mHomeAdapter01 = new HomeAdapter01(getActivity()) {
                @Override
                public void onBindView(BaseRecyclerHolder holder, int i) {
                    // Position i indexes the list passed in, so this list and the one given to
                    // updateData must stay the same object.
                    final HomeItem01 bean =mList.get(i);

                    RoundCornerImageView img = holder.getView(R.id.mRImageView);
                    // Glide ties the image request to the activity's lifecycle.
                    Glide.with(getActivity()).load(bean.getPicUrl()).into(img);
                    TextView title=holder.getView(R.id.mTextView);
                    LinearLayout ll=holder.getView(R.id.ll_item);
                    title.setText(bean.getTitle());
                    //点击查看
                    ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Field values are copied into itemBean rather than keeping bean
                            // itself, so the callback reads the values as they were at tap time.
                            itemBean.setUrl(bean.getUrl());
                            itemBean.setTitle(bean.getTitle());
                            itemBean.setPicUrl(bean.getPicUrl());
                            // seeAD decides whether the ad prompt or the copy dialog comes next.
                            seeAD();
                        }
                    });
                }
            };
            mHomeAdapter01.updateData(mList);
            // Two vertical columns; the staggered layout lets cells of different heights sit side
            // by side.
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
            mRecyclerView.setAdapter(mHomeAdapter01);
        mHomeAdapter01.notifyDataSetChanged();

    }
    /**
     * 检查网络连接
     */
    private boolean isOnline() {
        // Returns true only when an active network exists and reports itself connected;
        // getActiveNetworkInfo gives null when there is no active network.
        ConnectivityManager cgm = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ani = cgm.getActiveNetworkInfo();
        // 检查是否存在网络
        if (ani != null && ani.isConnected()) {
            return true;
        } else {//无网络
            return false;
        }
    }
    /**
     * Stays null if C.isStartAD was false when initView ran; seeAD reads it only when the flag is
     * true.
     */
    private ATRewardVideoAd mATRewardVideoAd;
    private void initAD() {
        //创建激励视频广告
        mATRewardVideoAd =  new ATRewardVideoAd(getActivity(),"YOUR_REWARD_VIDEO_PLACEMENT_ID");
        //激励视频广告的监听
        mATRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            // A load failure is only logged; the next tap that finds no ready ad calls load again.
            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                //广告加载失败 (loadAd)
                Log.e("ppt:首页视频播放页面,播放失败原因",adError.toString());
            }


            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
            }

            // The copy dialog opens on close whether or not onReward fired, since onReward does
            // nothing.
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                //广告关闭
                showDialogAD(itemBean);
                //广告重新加载
                mATRewardVideoAd.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
            }


            @Override
            public void onReward(ATAdInfo adInfo) {
            }
        });
        // The first load starts at creation so an ad may be ready by the first tap.
        mATRewardVideoAd.load();
    }

    /**
     * The parameter shadows the field; both callers pass the field, so the dialog shows the last
     * tapped entry.
     */
    private void showDialogAD(HomeItem01 itemBean) {
        android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        // The entry's stored text is shown as is, so the user can read it before copying.
        builder.setMessage(itemBean.getUrl());
        builder.setPositiveButton("复制", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String s =itemBean.getUrl();//要复制的数据
                //得到剪贴板管理器
                ClipboardManager cmp = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                // The clip has no label and replaces whatever the clipboard held before.
                cmp.setPrimaryClip(ClipData.newPlainText(null, s));
                C.showToast(getActivity(),"复制成功" + s);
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

    private void seeAD() {
        if(C.isStartAD){
            // A tap before the ad has loaded only calls load and shows nothing. For example, if
            // the first tap comes before loading ends, no dialog appears; once the ad is ready,
            // the next tap shows the prompt.
            if (mATRewardVideoAd.isAdReady()) {
                android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(getActivity());
                builder.setTitle("温馨提示");
                builder.setMessage("观看广告后并点击广告后，免费获取精美PPT");
                builder.setPositiveButton("看广告", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only plays the ad; the copy dialog follows from onRewardedVideoAdClosed,
                        // not from here.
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
            }else {
                mATRewardVideoAd.load();
            }
        }else{
            // With ads off, the tap goes straight to the copy dialog.
            showDialogAD(itemBean);
        }

    }
}
