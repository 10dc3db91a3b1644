/*
 * Builds a home screen with a one-slide banner, a set of fixed image tiles and a list of items
 * fetched over HTTP, where each item opens a detail page. initView wires these in order: it
 * prepares a rewarded video ad when C.isStartAD is set, fills the image URL list, loads the tiles
 * with Glide, requests the list, registers the tile clicks and then starts the banner. Each tile
 * click stores its key in shipinType and goes through seeAD. When ads are on, the video page opens
 * only after the ad closes, and startVidePPt reads the page from that stored key. setListener adds
 * pull-to-refresh, which waits briefly, checks the network and reloads the list.
 */
package com.dalvitor.app.fragment;

import android.app.AlertDialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bumptech.glide.Glide;
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr;
import com.dalvitor.app.R;
import com.dalvitor.app.activity.BannerDetailActivity;
import com.dalvitor.app.activity.C;
import com.dalvitor.app.activity.HomePptListDetailActivity;
import com.dalvitor.app.activity.PPTVideoActivity01;
import com.dalvitor.app.activity.PptVideoDetailsActivity;
import com.dalvitor.app.adapter.HomePptListAdapter;
import com.dalvitor.app.lly.MainActivityJava;
import com.dalvitor.common.base.BaseFragment;
import com.dalvitor.common.base.BaseRecyclerHolder;
import com.dalvitor.common.data.PptHomeListBean;
import com.dalvitor.common.net.http.HttpFactory;
import com.dalvitor.common.net.http.HttpObserver;
import com.dalvitor.common.view.RoundCornerImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PptHomeFragment extends BaseFragment {

    private View rootView;
    private final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
    private final int FP = LinearLayout.LayoutParams.MATCH_PARENT;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Passed to initRv on the first load and on every refresh; nothing in this class assigns it
     * again.
     */
    private String type = "PPT模板";
    private RecyclerView mRecyclerView3;
    public Banner mBanner;
    /**
     * Created only by initAD, so it stays null unless C.isStartAD was true when initView ran;
     * seeAD touches it only under that same flag.
     */
    private ATRewardVideoAd mATRewardVideoAd;
    public static String isStart = "1";
    /**
     * Key of the tile tapped last. Each click listener sets it before calling seeAD, and
     * startVidePPt reads it later, possibly after an ad has played, so a newer tap before the ad
     * closes decides which page opens. Its empty starting value matches no case and opens nothing.
     */
    public String shipinType = "";
    public static String bannerUrl = "http://banner.example/s/page";
    public ImageView iv_lingqu;
    /**
     * Filled by initBgUrl. A second call would append ten more entries, making twenty, but the
     * reads at indexes 1 to 9 would still hit the first ten.
     */
    ArrayList<String> homeBgUrl = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null parent the inflated layout itself is returned, and initView searches this
        // view for every lookup except the tile click targets.
        rootView = inflater.inflate(R.layout.fragment_ppt_home, null, true);
        return rootView;
    }

    @Override
    public void initView() {
        // With ads on, the ad is created here and its first load starts, so it may be ready by the
        // time a tile is tapped.
        if (C.isStartAD){
            initAD();
        }

        // initBgUrl must run before the Glide calls below, which read homeBgUrl by index up to 9;
        // it adds exactly ten URLs (indexes 0 to 9), so any change to that list's length or order
        // shifts which image each tile shows.
        initBgUrl();
        mRefreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        mRecyclerView3 = rootView.findViewById(R.id.mRecyclerView3);
        iv_lingqu = rootView.findViewById(R.id.iv_lingqu);
        RoundCornerImageView riv_shipin_001 = rootView.findViewById(R.id.riv_shipin_01);
        RoundCornerImageView riv_shipin_002 = rootView.findViewById(R.id.riv_shipin_02);
        RoundCornerImageView riv_shipin_003 = rootView.findViewById(R.id.riv_shipin_03);
        RoundCornerImageView riv_shipin_004 = rootView.findViewById(R.id.riv_shipin_04);
        RoundCornerImageView home_ppt_rm01 = rootView.findViewById(R.id.home_ppt_rm01);
        RoundCornerImageView home_ppt_rm02 = rootView.findViewById(R.id.home_ppt_rm02);
        RoundCornerImageView riv_hot_01 = rootView.findViewById(R.id.riv_hot_01);
        RoundCornerImageView riv_hot_02 = rootView.findViewById(R.id.riv_hot_02);
        RoundCornerImageView riv_hot_03 = rootView.findViewById(R.id.riv_hot_03);
        RoundCornerImageView riv_hot_04 = rootView.findViewById(R.id.riv_hot_04);
        RoundCornerImageView riv_hot_05 = rootView.findViewById(R.id.riv_hot_05);
        RoundCornerImageView riv_hot_06 = rootView.findViewById(R.id.riv_hot_06);

        // This tile and riv_hot_02 load bundled images instead of entries of homeBgUrl.
        Glide.with(getActivity())
                .load(R.mipmap.bg_home_defult)
                .error(R.mipmap.bg_home_defult)
                .centerCrop()
                .into(riv_shipin_001);
        // Indexes 0, 3 and 5 of homeBgUrl are never read here; each remaining tile picks a fixed
        // slot, e.g. riv_shipin_002 shows entry 1 and riv_hot_06 shows entry 9.
        Glide.with(getActivity())
                .load(homeBgUrl.get(1))
                .error(R.mipmap.bg_home_defult)
                .centerCrop()
                .into(riv_shipin_002);
        // Unlike the other tiles, this request sets no error image, so a failed download gets no
        // bundled fallback.
        Glide.with(getActivity())
                .load(homeBgUrl.get(2))
                .centerCrop()
                .into(riv_shipin_003);
        Glide.with(getActivity())
                .load(homeBgUrl.get(4))
                .error(R.mipmap.bg_home_defult)
                .centerCrop()
                .into(riv_hot_01);
        Glide.with(getActivity())
                .load(R.mipmap.bg_home_video_04)
                .error(R.mipmap.bg_home_video)
                .centerCrop()
                .into(riv_hot_02);
        Glide.with(getActivity())
                .load(homeBgUrl.get(6))
                .error(R.mipmap.bg_home_defult)
                .centerCrop()
                .into(riv_hot_03);
        Glide.with(getActivity())
                .load(homeBgUrl.get(7))
                .error(R.mipmap.bg_home_defult)
                .centerCrop()
                .into(riv_hot_04);
        Glide.with(getActivity())
                .load(homeBgUrl.get(8))
                .error(R.mipmap.bg_home_video)
                .centerCrop()
                .into(riv_hot_05);
        Glide.with(getActivity())
                .load(homeBgUrl.get(9))
                .error(R.mipmap.bg_home_video)
                .centerCrop()
                .into(riv_hot_06);
        // mBanner must be assigned here, before initBanner at the end of this method configures
        // it.
        mBanner = rootView.findViewById(R.id.mBanner);
        // Only starts the list request; the response arrives later and fills mRecyclerView3
        // through setAdapterRV.
        initRv(type);

        // These click targets are looked up in the host activity's views, not in rootView. Each id
        // must therefore be present in the activity when initView runs, because findViewById
        // returns null for an absent id.
        getActivity().findViewById(R.id.ll_shipin_01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_shipin_01";
                seeAD();
            }
        });
        getActivity().findViewById(R.id.ll_shipin_02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_shipin_02";
                seeAD();
            }
        });
        getActivity().findViewById(R.id.ll_shipin_03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_shipin_03";
                seeAD();
            }
        });
        getActivity().findViewById(R.id.ll_shipin_04).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_shipin_04";
                seeAD();
            }
        });
        getActivity().findViewById(R.id.ll_shipin_05).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_shipin_05";
                seeAD();
            }
        });
        getActivity().findViewById(R.id.ll_shipin_06).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_shipin_06";
                seeAD();
            }
        });
        getActivity().findViewById(R.id.ll_hot_01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_hot_01";
                seeAD();
            }
        });
        getActivity().findViewById(R.id.ll_hot_02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_hot_02";
                seeAD();
            }
        });
        getActivity().findViewById(R.id.ll_hot_03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_hot_03";
                seeAD();
            }
        });
        getActivity().findViewById(R.id.ll_hot_04).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_hot_04";
                seeAD();
            }
        });

        // The job tiles follow the same path. ll_job_02 ends up at the same video id as ll_hot_04
        // in startVidePPt.
        getActivity().findViewById(R.id.ll_job_01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_job_01";
                seeAD();
            }
        });
        getActivity().findViewById(R.id.ll_job_02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_job_02";
                seeAD();
            }
        });

        // Opens the same page as a tap on the banner's only slide, but without going through
        // seeAD.
        iv_lingqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BannerDetailActivity.class);
                startActivity(intent);
            }
        });

        initBanner();
    }

    /**
     * Requests the home list with the fixed arguments "1", "30" and "63"; the subscription is tied
     * to the activity lifecycle through AutoDispose, and an error is told with a toast.
     */
    private void getApp_home_list() {
        HttpFactory.API_IP_1pwang(getActivity()).getApp_home_list("1",
                "30","63")
                .compose(HttpObserver.schedulers(getActivity()))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new HttpObserver<PptHomeListBean>(bean -> {
                    // A null or empty data list is ignored by setAdapterRV, so whatever list was
                    // shown before stays on screen.
                    List<PptHomeListBean.DataBean> mList = bean.getData();
                    setAdapterRV(mList);
                }, error -> AppToastMgr.shortToast(getActivity(), "网络错误")));
    }

    private void setAdapterRV(List<PptHomeListBean.DataBean> mList) {
        // The early return keeps the previous adapter in place rather than clearing the list.
        if (mList == null || mList.size() == 0) return;
        // A new adapter is built on each successful load. Its onBindView reads from the captured
        // mList by position, so that list must be the same one handed to updateData below.
        HomePptListAdapter adapter = new HomePptListAdapter(getActivity()) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int position) {
                PptHomeListBean.DataBean bean = mList.get(position);
                RoundCornerImageView iv_image = holder.getView(R.id.iv_image);
                Glide.with(PptHomeFragment.this.getActivity())
                        .load(bean.getImage())
                        .into(iv_image);

                TextView tv_title = holder.getView(R.id.tv_title);
                LinearLayout rl_top = holder.getView(R.id.ll_item);
                TextView tv_content = holder.getView(R.id.tv_content);
                TextView tv_num = holder.getView(R.id.tv_num);
                // The hit count is concatenated with a fixed suffix; for example, a post_hits of
                // 12 shows as "12次点击".
                tv_num.setText(bean.getPost_hits() + "次点击");

                tv_title.setText(bean.getPost_title());
                tv_content.setText(bean.getPost_excerpt());
                rl_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PptHomeFragment.this.getActivity(), HomePptListDetailActivity.class);
                        // The int id is turned into a String before it is put in the extra, so 63
                        // is stored as "63" under "id", not as an int.
                        int id = bean.getId();
                        intent.putExtra("id",id+"");
                        PptHomeFragment.this.startActivity(intent);
                    }
                });
            }
        };
        adapter.updateData(mList);
        // The layout manager is set again on every load, which replaces the previous one.
        mRecyclerView3.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView3.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Fills homeBgUrl in fixed order; initView reads entries by index, so this must run once
     * before those reads.
     */
    private void initBgUrl() {
        homeBgUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1607927545717&di=629705700f35d4bd7bde49c99f4231ea&imgtype=0&src=http%3A%2F%2Fbpic.588ku.com%2Felement_origin_min_pic%2F16%2F10%2F13%2F1057fef1396670a.jpg");
        homeBgUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1607928485232&di=c152107070b8eae2a0d093c9b0ec61f3&imgtype=0&src=http%3A%2F%2Ft7.baidu.com%2Fit%2Fu%3D4077067974%2C1650657318%26fm%3D193");
        homeBgUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1607947749743&di=defe5f4694d0bdaf1ebf424ddcec759f&imgtype=0&src=http%3A%2F%2Fdpic.tiankong.com%2Fnl%2Fhf%2FQJ8210490959.jpg");
        homeBgUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1607947659110&di=ea423e64a34b64787c09ab3b448f406a&imgtype=0&src=http%3A%2F%2Fku.90sjimg.com%2Felement_origin_min_pic%2F16%2F10%2F20%2F09580819112acbc.jpg%2521%2Ffwfh%2F804x542%2Fquality%2F90%2Funsharp%2Ftrue%2Fcompress%2Ftrue");
        homeBgUrl.add("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fdpic.tiankong.com%2Fpz%2F5p%2FQJ8541299123.jpg&refer=http%3A%2F%2Fdpic.tiankong.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1618050626&t=47a6b0a1917e814e02954a10e6e690d6");
        homeBgUrl.add("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fdpic.tiankong.com%2F8a%2F0t%2FQJ8612724801.jpg&refer=http%3A%2F%2Fdpic.tiankong.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1618050669&t=161223dd4c3cd4a5f0a268b2020ed33d");
        homeBgUrl.add("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1110130800,3941642523&fm=26&gp=0.jpg");
        homeBgUrl.add("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3336828564,1116265458&fm=26&gp=0.jpg");
        homeBgUrl.add("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2901227025,3571845194&fm=26&gp=0.jpg");
        homeBgUrl.add("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3691782985,1659077477&fm=26&gp=0.jpg");
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_ppt_home;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A no-argument Handler posts to the Looper of the thread that calls onRefresh.
                // The 500 ms wait runs before the network check, so the refresh indicator shows
                // for at least that long.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have left its activity during the delay.
                        if (!isAdded()) return;
                        if (!isOnline()) {
                            AppToastMgr.shortToast(getActivity(), "网络错误");
                            mRefreshLayout.finishRefresh();
                            return;
                        }
                        // The indicator is stopped before the request is sent, so it never waits
                        // for the list response. A failed request then shows only the toast from
                        // getApp_home_list.
                        mRefreshLayout.finishRefresh();
                        initRv(type);
                    }
                }, 500);
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network counts as offline.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }


    /**
     * The banner gets exactly one image and one title. The title is read from
     * MainActivityJava.bannerContent at the moment this runs, so a later change to that field is
     * not shown unless initBanner runs again.
     */
    private void initBanner() {
        List<Integer> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add(MainActivityJava.bannerContent);
        images.add(R.mipmap.bg_home_top);
        mBanner.setBannerStyle(5);
        mBanner.setImageLoader(new PptHomeFragment.MyLoader());
        mBanner.setImages(images);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.setBannerTitles(titles);
        mBanner.setDelayTime(3000);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(6)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Position 0 is the first and only slide added above; any other position
                        // does nothing.
                        if (position == 0) {
                            Intent intent = new Intent(getActivity(), BannerDetailActivity.class);
                            startActivity(intent);
                        }
                    }
                })
                .start();
    }

    /**
     * Hands whatever path object the banner supplies straight to Glide. From initBanner this is an
     * Integer drawable resource id, which Glide loads as a resource.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context)
                    .load(path)
                    .into(imageView);
        }
    }


    private void initAD() {
        // The ad is tied to the current activity and a placement id string. The listener below
        // drives the flow after a tile tap.
        mATRewardVideoAd = new ATRewardVideoAd(getActivity(), "YOUR_PLACEMENT_ID");
        mATRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // A failed load is only logged. isAdReady stays false, so the next tap in seeAD
                // triggers another load.
                Log.e("ppt:首页视频播放页面,播放失败原因", adError.toString());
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

            // Closing the ad opens the page for the stored shipinType whether or not onReward
            // fired, because onReward is empty and nothing checks it. It then starts loading the
            // next ad so a later tap can find it ready.
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                startVidePPt();
                mATRewardVideoAd.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

            }

            @Override
            public void onReward(ATAdInfo entity) {

            }
        });

        // First load. seeAD shows its dialog only once isAdReady reports true.
        mATRewardVideoAd.load();
    }

    /**
     * 根据点击的入口打开对应的视频页面
     */
    public void startVidePPt() {

        // Keys are matched exactly, and an unknown or empty key falls through with no page opened.
        // Only ll_shipin_05 and ll_shipin_06 pass a JSON file name to StartActJson; every other
        // case passes an id to StartAct.
        switch (shipinType) {
            case "ll_shipin_01":
                StartAct("iqy_a_19rrh9s561");
                break;
            case "ll_shipin_02":
                StartAct("iqy_a_19rrh0te2l");
                break;
            case "ll_shipin_03":
                StartAct("iqy_a_19rrha5eoh");
                break;
            case "ll_shipin_04":
                StartAct("iqy_a_19rrhb3ddh");
                break;
            case "ll_shipin_05":
                StartActJson("ppt2016入门篇.json");
                break;
            case "ll_shipin_06":
                StartActJson("ppt2016进阶偏.json");
                break;
            case "ll_hot_01":
                StartAct("iqy_a_19rrh1nmad");
                break;
            case "ll_hot_03":
                StartAct("iqy_a_19rrhbkj75");
                break;
            case "ll_hot_04":
                StartAct("iqy_a_19rrhavjv9");
                break;
            case "ll_hot_02":

                StartAct("iqy_a_19rrhbkjjt");

                break;
            case "ll_job_01":
                StartAct("iqy_yccUKEbKZ8d");
                break;
            case "ll_job_02":
                StartAct("iqy_a_19rrhavjv9");

                break;
        }
    }

    /**
     * 开启广告时先弹窗询问观看激励视频，广告未就绪则重新加载；未开启广告时直接打开视频
     */
    private void seeAD() {

        // With ads on and none ready, the tap only starts a load and opens nothing, so the user
        // must tap again once the load completes.
        if (C.isStartAD)  {

            if (mATRewardVideoAd.isAdReady()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("温馨提示");
                builder.setMessage("观看广告后，免费观看视频教学");
                builder.setPositiveButton("看广告", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Showing the ad does not open the video; that happens later in
                        // onRewardedVideoAdClosed, using the shipinType stored at tap time.
                        mATRewardVideoAd.show(getActivity());
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling leaves shipinType set, so it holds this tile's key until
                        // another tap replaces it.
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else {
                mATRewardVideoAd.load();
            }


        } else {
            // With ads off, the page opens at once for the key the click listener just stored.
            startVidePPt();
        }
    }

    /**
     * 打开PPT视频播放页
     *
     * @param id
     */
    public void StartAct(String id) {
        Intent intent = new Intent(getActivity(), PPTVideoActivity01.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * Opens PptVideoDetailsActivity with the given JSON file name under the "type" extra. The
     * parameter shadows the type field, so the field is not read here.
     */
    public void StartActJson(String type) {

        Intent intent = new Intent(getActivity(), PptVideoDetailsActivity.class);

        intent.putExtra("type", type);
        startActivity(intent);
    }


    /**
     * Loads the home list; initView calls it at start and a pull-to-refresh calls it again.
     */
    private void initRv(String type) {
        getApp_home_list();
    }
}
