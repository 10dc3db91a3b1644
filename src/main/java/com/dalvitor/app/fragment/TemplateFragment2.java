/*
 * A fragment with a category list on the left and a two-column grid of items on the right, where
 * the grid is filled over HTTP. When initView runs, it finds the views and calls initRV, which
 * builds seven fixed categories and loads the list for the default type in mType. A category tap
 * or a pull-to-refresh sets mType and calls getTaobaoList. That method parses the raw JSON reply
 * with Gson and puts a fresh adapter on the right-hand RecyclerView, but only if the reply still
 * matches mType. getTemplateList, setTjAdpter and setAdpter install other adapters on the same
 * view, so the grid shows whichever adapter was set last.
 */
package com.dalvitor.app.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr;
import com.dalvitor.app.R;
import com.dalvitor.app.activity.C;
import com.dalvitor.app.activity.DownloadLIstActivity;
import com.dalvitor.app.activity.PptDetailActivity;
import com.dalvitor.app.activity.SearchActivity;
import com.dalvitor.app.adapter.PptLeftAdapter;
import com.dalvitor.app.adapter.PptRightAdapter;
import com.dalvitor.app.adapter.PptRightTjAdapter;
import com.dalvitor.app.data.PptMbTjBean;
import com.dalvitor.app.lly.ContentInfo;
import com.dalvitor.app.lly.PptTaoBaoAdapter;
import com.dalvitor.app.lly.TaoBaoPPtInfo;
import com.dalvitor.app.lly.TaoBaoUtils;
import com.dalvitor.app.lly.VipDetailActivity;
import com.dalvitor.app.net.APi;
import com.dalvitor.app.net.Constant;
import com.dalvitor.app.util.DownloadUtil;
import com.dalvitor.common.base.BaseFragment;
import com.dalvitor.common.base.BaseRecyclerHolder;
import com.dalvitor.common.base.H5Activity;
import com.dalvitor.common.bean.LeftListBean;
import com.dalvitor.common.bean.PPtTemplateBean;
import com.dalvitor.common.net.http.HttpFactory;
import com.dalvitor.common.net.http.HttpObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The field mType is the state that is shared: the tap handler, the refresh runnable and each
 * network reply all read it, and the reply check compares against it.
 */
public class TemplateFragment2 extends BaseFragment {
    private View rootView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView_left, mRecyclerView_right;
    private String search = "";
    /**
     * Category rows for the left list. After initRV and after each tap, exactly one row has its
     * selected flag set.
     */
    private ArrayList<LeftListBean> mList_left = new ArrayList<>();
    private ArrayList mList_right = new ArrayList<>();
    /**
     * Set back to 1 on every category tap and on every refresh.
     */
    private int page = 1;
    PptLeftAdapter mPptLeftAdapter;
    PptRightAdapter mPptRightAdapter;
    private PptRightTjAdapter mPptRightTjAdapter;
    /**
     * Rebuilt from scratch by setTaoBaoListAdpter on every accepted reply, so a reference held
     * here is only valid until the next reply.
     */
    PptTaoBaoAdapter mPptTaoBaoAdapter;


    /**
     * Supplies the rows shown when getTemplateList is called with type "0".
     */
    private PptMbTjBean tjMbData;

    /**
     * With a null parent, LayoutInflater ignores the attach flag and returns the inflated view
     * itself, so rootView is the layout root that initView searches.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frgment_template_left2, null, true);
        return rootView;
    }
    /**
     * The default "4" matches the first category, which initRV marks as selected. Comparisons use
     * equals because the value is a String. The value "0" picks the local-data branches in
     * getTemplateList and in the refresh handler.
     */
    String mType = "4";

    /**
     * Looks up every view from rootView, so it must run after onCreateView has set rootView. It
     * calls initRV before the click listeners are attached.
     */
    @Override
    public void initView() {
        // The title bar id comes from a different module's R class, not from this app's R.
        CommonTitleBar bar = rootView.findViewById(org.devio.hi.ui.R.id.titleBar);

        mRefreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        bar.setVisibility(View.VISIBLE);
        mRecyclerView_left = rootView.findViewById(R.id.mRecyclerView_left);
        mRecyclerView_right = rootView.findViewById(R.id.mRecyclerView_right);
        initRV();
        rootView.findViewById(R.id.ll_sousuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
        // C.isStartAD is read only once, here. If it changes later, the right-hand text of the
        // title bar does not show or hide until initView runs again.
        if(C.isStartAD) {
            bar.getRightTextView().setVisibility(View.VISIBLE);
        }else {
            bar.getRightTextView().setVisibility(View.GONE);
        }
        bar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),
                        VipDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initRV() {
        mList_left.clear();
        // Type strings run from "4" to "10", one per category. Only the first row starts as
        // selected, which keeps it in line with the initial mType of "4".
        mList_left.add(new LeftListBean("视频教程", "4", true));
        mList_left.add(new LeftListBean("毕业答辩", "5", false));
        mList_left.add(new LeftListBean("总结计划", "6", false));
        mList_left.add(new LeftListBean("教育课件", "7", false));
        mList_left.add(new LeftListBean("简历竞聘", "8", false));
        mList_left.add(new LeftListBean("医学医疗", "9", false));
        mList_left.add(new LeftListBean("PPT素材", "10", false));

        // The anonymous adapter binds straight from mList_left by position. Each bind attaches a
        // new click listener that captures that position, and notifyDataSetChanged rebinds every
        // row, so the captured positions stay current.
        mPptLeftAdapter = new PptLeftAdapter(getActivity()) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int position) {
                TextView tv = holder.getView(R.id.tvTitle);
                LeftListBean bean = mList_left.get(position);
                tv.setText(bean.getTitle());
                if (bean.getSelceted()) {
                    tv.setTextColor(getResources().getColor(R.color.wheat));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.text_color_3));
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every flag before setting the tapped one keeps the selection to
                        // one row. Without this loop, earlier taps would stay highlighted.
                        for (int i = 0; i < mList_left.size(); i++) {
                            mList_left.get(i).setSelceted(false);
                        }
                        mList_left.get(position).setSelceted(true);
                        mPptLeftAdapter.notifyDataSetChanged();
                        page = 1;
                        // mType must be set before getTaobaoList runs, because its reply is kept
                        // only when cid equals mType. For example, tap "5" and then "6" before the
                        // first reply arrives: the "5" reply finds mType at "6" and is dropped.
                        mType = mList_left.get(position).getType();
                        getTaobaoList(mList_left.get(position).getType());
                    }
                });
            }

        };
        mPptLeftAdapter.updateData(mList_left);
        mRecyclerView_left.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView_left.setAdapter(mPptLeftAdapter);
        mPptLeftAdapter.notifyDataSetChanged();
        // Loads the right-hand grid for the default category as soon as the left list is in place.
        getTaobaoList(mType);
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
            public void onRefresh(RefreshLayout refreshLayout) {
                // A Handler built with no Looper uses the current thread's Looper, here the main
                // thread. The runnable therefore runs on the UI thread about 500 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have left its activity during the delay.
                        if (!isAdded()) return;
                        // If the device is offline, the refresh indicator is stopped here.
                        // Otherwise it would keep spinning, since no request is made.
                        if (!isOnline()) {
                            AppToastMgr.shortToast(getActivity(), "网络错误");
                            mRefreshLayout.finishRefresh();
                            return;
                        }
                        page = 1;

                        // Type "0" has no network list on this path, so both indicators are simply
                        // closed.
                        if (mType.equals("0")) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            return;
                        }
                        // getTaobaoList closes the refresh indicator as soon as it starts and
                        // again when the reply arrives.
                        getTaobaoList(mType);
                    }
                }, 500);
            }
        });

        // The Taobao list has no further pages, so load-more ends at once and only the refresh path
        // loads data.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });


    }

    /**
     * 网络请求
     *
     * @param mType
     * @param pageNum
     */

    private void getTemplateList(String mType, int pageNum) {
        // For type "0" there is no request. The rows already held in tjMbData are shown at once,
        // so tjMbData has to be filled before this path runs.
        if (mType.equals("0")) {
            this.mType = mType;
            setTjAdpter(tjMbData.getData());
            return;
        }
        this.mType = mType;
        //停止刷新和加载更多
        mRefreshLayout.finishRefresh();
        // The indicators are closed before the request is sent, not when it finishes.
        mRefreshLayout.finishLoadMore();

        // Sends the search text, the type, the page number and a page size of 10. AutoDispose ties
        // the subscription to the activity's lifecycle, so it is disposed as that lifecycle ends.
        // Errors are ignored.
        HttpFactory.API_IP_pptjianli(getActivity())
                .getArticleList(search, this.mType, pageNum, 10)
                .compose(HttpObserver.schedulers(getActivity()))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new HttpObserver<PPtTemplateBean>(bean -> {
                    List<PPtTemplateBean.DataBean.ListBean> list = bean.getData().getList();
                    // An empty page returns early and leaves the grid as it was.
                    if (bean == null || bean.getData().getList().size() == 0) {
                        return;
                    }
                    // For a page after the first, the new rows are appended to the list the
                    // current adapter holds, and the adapter is rebuilt on the combined list. For
                    // example, 10 shown rows plus a second page of 10 give 20. Page 1, or a first
                    // load with no adapter yet, replaces the list.
                    if (mPptRightAdapter != null && pageNum != 1) {
                        List<PPtTemplateBean.DataBean.ListBean> data = mPptRightAdapter.getDatas();
                        for (int i = 0; i < list.size(); i++) {
                            data.add(list.get(i));
                        }
                        setAdpter(data);
                    } else {
                        setAdpter(list);
                    }
                }, error -> {

                }));

    }

    /**
     * Builds a two-column staggered grid over data. A tap on an item opens DownloadLIstActivity
     * with the item's URL, template name and thumbnail.
     */
    private void setTjAdpter(List<PptMbTjBean.DataBean> data) {
        mPptRightTjAdapter = new PptRightTjAdapter(getActivity()) {

            @Override
            public void onBindView(BaseRecyclerHolder holder, int i) {
                PptMbTjBean.DataBean bean = data.get(i);
                TextView tv = holder.getView(R.id.tvTitle);
                ImageView iv = holder.getView(R.id.picUrl);
                TextView clicknum = holder.getView(R.id.clicknum);
                Glide.with(getActivity())
                        .load(bean.getThumbnail_url())
                        .into(iv);
                holder.getView(R.id.clItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadLIstActivity.launch(getActivity(),bean.getUrl(),bean.getTemplateName(),bean.getThumbnail_url());
                    }
                });
                // Every item shows the same fixed label, in place of a count.
                clicknum.setText("点击免费下载此模板");
                tv.setText(bean.getTemplateName());
            }
        };


        mPptRightTjAdapter.updateData(data);

        mRecyclerView_right.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView_right.setAdapter(mPptRightTjAdapter);
        mPptRightTjAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a regular two-column grid over list. A tap opens PptDetailActivity with the item's
     * article id, and the label shows the item's click count.
     */
    private void setAdpter(List<PPtTemplateBean.DataBean.ListBean> list) {
        mPptRightAdapter = new PptRightAdapter(getActivity()) {

            @Override
            public void onBindView(BaseRecyclerHolder holder, int i) {
                PPtTemplateBean.DataBean.ListBean bean = list.get(i);
                TextView tv = holder.getView(R.id.tvTitle);
                ImageView iv = holder.getView(R.id.picUrl);
                TextView clicknum = holder.getView(R.id.clicknum);
                Glide.with(getActivity())
                        .load(bean.getImg())
                        .into(iv);
                holder.getView(R.id.clItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PptDetailActivity.launch(getActivity(), bean.getArticle_id());
                    }
                });
                clicknum.setText("下载量：" + bean.getClicknum());
                tv.setText(bean.getTitle());
            }
        };
        mPptRightAdapter.updateData(list);
        mRecyclerView_right.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView_right.setAdapter(mPptRightAdapter);
        mPptRightAdapter.notifyDataSetChanged();
    }

    /**
     * Returns false when there is no active network, or when the active one is not connected.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Saves into a "ppt" folder in the app's external files directory, creating the folder if it
     * is missing, and hands the URL and the folder path to DownloadUtil.
     */
    private void download(PptMbTjBean.DataBean bean) {
        final File path = getActivity().getExternalFilesDir("ppt");
        if (!path.exists()) {
            path.mkdir();
        }

        String url = bean.getUrl();
        DownloadUtil.get().download(url, path.getAbsolutePath(), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {

                // The success toast is posted to the UI thread, so it is shown there whatever
                // thread calls the listener.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("注意", "下载成功");
                        C.showToast(getActivity(), "下载成功");
                    }
                });


            }

            @Override
            public void onDownloading(int progress) {
                // Progress is logged as a percentage and not shown to the user.
                Log.i("注意", progress + "%");
            }

            @Override
            public void onDownloadFailed() {
                // A failed download is only logged, and no toast is shown.
                Log.i("注意", "下载失败");
            }
        });
    }


    /**
     * 按分类获取淘宝PPT列表
     */
    private void getTaobaoList(String cid) {
        //停止刷新和加载更多
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        Retrofit retrofit = new  Retrofit.Builder()
                .baseUrl(Constant.mengDouUrl)
                .build();
        // Each call builds a fresh Retrofit client with no converter, so the body arrives as a raw
        // ResponseBody and is parsed by hand with Gson below. A reply for a category other than
        // the one now selected is dropped.
        retrofit.create(APi.class).getTbPptLst(cid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Both indicators are closed again when the reply arrives, in case a refresh began
                // while the request was in flight.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // A reply with no body is skipped with no message to the user.
                if (response != null && response.body() != null) {
                    try {
                        // ResponseBody.string() can be read only once. A failed read, a body that
                        // is not JSON, or an empty one (null info) is caught below.
                        String json = response.body().string();
                        Log.e("jsonlly", json);
                        TaoBaoPPtInfo info = new Gson().fromJson(json, TaoBaoPPtInfo.class);
                        // Every successful response for the selected category rebuilds the
                        // right-hand adapter from the returned rows, so the list is always
                        // replaced and never appended.
                        if (cid.equals(mType)) setTaoBaoListAdpter(info.getRows());
                    } catch (Exception e) {
                        Log.e("JWWSDK", e.toString());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("JWWSDK", t.toString());
                // The isAdded check keeps getActivity from being called after the fragment has
                // left its activity.
                if (isAdded()) AppToastMgr.shortToast(getActivity(), "网络错误");
            }
        });

    }

    /**
     * Puts a new two-column staggered adapter on the right-hand view over rows. Each item shows a
     * cover image, a title and a price taken from the nested JSON in its content field.
     */
    private void setTaoBaoListAdpter(List<TaoBaoPPtInfo.RowsBean> rows) {
        mPptTaoBaoAdapter = new PptTaoBaoAdapter(getActivity()) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int i) {
                TaoBaoPPtInfo.RowsBean bean = rows.get(i);
                TextView tv = holder.getView(R.id.tvTitle);//标题
                ImageView iv = holder.getView(R.id.picUrl);//图片
                TextView tvPric = holder.getView(R.id.price);//价格
                Glide.with(getActivity())
                        .load(bean.getCoverImg())
                        .into(iv);
                String content = bean.getContent();
                try {
                    // The content field of each row is itself a JSON string. It is parsed on every
                    // bind to get the price and the links. If that parse fails, the item keeps its
                    // title but gets no price and no click listener, also in a recycled holder.
                    ContentInfo mContentInfo= new Gson().fromJson(content, ContentInfo.class);
                    tvPric.setText(mContentInfo.getPrice());
                    holder.getView(R.id.clItem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            // The clip has no label and carries only the item's link, so the link
                            // is on the clipboard whichever branch runs next.
                            ClipData myClip = ClipData.newPlainText(null, mContentInfo.getUrl());
                            cm.setPrimaryClip(myClip);
                            // Checks whether the named package is installed. If it is, its
                            // launcher intent is started; if not, an in-app web page opens with
                            // the item's web URL and a toast explains why.
                            if(TaoBaoUtils.isPkgInstalled(getActivity(),"com.taobao.taobao")){
                                PackageManager packageManager = getActivity().getPackageManager();
                                Intent intent = packageManager.getLaunchIntentForPackage("com.taobao.taobao");
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(getActivity(),
                                        H5Activity.class);
                                intent.putExtra("url",mContentInfo.getUrl_web());
                                startActivity(intent);
                                AppToastMgr.shortToast(getActivity(), "您还没有安装淘宝客户端！");
                            }
                        }
                    });
                }catch (Throwable e){
                    tvPric.setText("");
                    holder.getView(R.id.clItem).setOnClickListener(null);
                    // The toast shows only the position of the row whose content failed to parse.
                    Toast.makeText(getActivity(),""+i,Toast.LENGTH_LONG).show();
                }


                tv.setText(bean.getTitle());

            }
        };
        // updateData and onBindView both refer to the same rows list.
        mPptTaoBaoAdapter.updateData(rows);
        // Setting a new layout manager and a new adapter each time replaces whatever grid was
        // there before, whether from setAdpter, setTjAdpter or an earlier reply.
        mRecyclerView_right.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView_right.setAdapter(mPptTaoBaoAdapter);
        mPptTaoBaoAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the same layout that onCreateView inflates.
     */
    @Override
    public int getLayoutId() {
        return R.layout.frgment_template_left2;
    }
}
