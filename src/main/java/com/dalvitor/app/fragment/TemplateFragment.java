/*
 * Shows PPT templates as a category list on the left and a two-column grid on the right, with
 * pull-to-refresh and paging. initView finds the views and calls initRV, which fills the fixed
 * category list and loads the first category. setListener then wires refresh and load-more to
 * getTemplateList, through which every list load in this class goes. It records the type in mType,
 * then either binds the locally parsed tjMbData or fetches a page of ten from the server,
 * replacing the grid adapter on page 1 and appending on later pages. The page and mType fields are
 * shared by the category click, refresh and load-more paths.
 */
package com.dalvitor.app.fragment;

import android.content.Context;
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
import android.widget.TextView;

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
import com.dalvitor.app.lly.VipDetailActivity;
import com.dalvitor.app.util.DownloadUtil;
import com.dalvitor.app.util.JsonGetUtil;
import com.dalvitor.common.base.BaseFragment;
import com.dalvitor.common.base.BaseRecyclerHolder;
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

public class TemplateFragment extends BaseFragment {

    /**
     * The inflated layout; every findViewById in initView goes through it, so onCreateView must
     * have run first.
     */
    private View rootView;
    private RecyclerView mRecyclerView_left;
    private RecyclerView mRecyclerView_right;
    PptLeftAdapter mPptLeftAdapter;
    PptRightAdapter mPptRightAdapter;
    /**
     * Passed as the search term of every server request; no code here assigns it after its
     * initializer.
     */
    private String search = "";
    /**
     * Parsed in initRV and bound only when type "0" is requested.
     */
    private PptMbTjBean tjMbData;

    private ArrayList<LeftListBean> mList_left = new ArrayList<>();
    private ArrayList mList_right = new ArrayList<>();
    /**
     * One-based page of the server list last asked for: category clicks and refresh reset it to 1,
     * load more raises it, and a failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Type of the last getTemplateList call; refresh and load more reuse it, and for "0" both just
     * stop their indicators.
     */
    String mType = "";
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Only one of the two right adapters is attached at a time; whichever set method ran last owns
     * mRecyclerView_right.
     */
    private PptRightTjAdapter mPptRightTjAdapter;


    @Override
    public int getLayoutId() {
        return (R.layout.frgment_template);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the attach flag has no effect, so the layout's own root view is
        // returned and kept in rootView.
        rootView = inflater.inflate(getLayoutId(), null, true);

        return rootView;
    }

    @Override
    public void initView() {
        // The title bar id comes from the library's R class, not the app's.
        CommonTitleBar titleBar = rootView.findViewById(org.devio.hi.ui.R.id.titleBar);
        // Assigned before initRV, since the first load there calls finishRefresh on it;
        // setListener also uses it, so initView has to run before setListener.
        mRefreshLayout = rootView.findViewById(R.id.mRefreshLayout);

        // The right text is shown only when C.isStartAD is true; a view set to GONE cannot be
        // tapped, so the VIP screen is reachable only then.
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

        titleBar.setVisibility(View.VISIBLE);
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

    }

    private void initRV() {
        // The JSON text for this file name is parsed into tjMbData once per view creation.
        String json = JsonGetUtil.getJson(getActivity(), "100套模板.json");

        Gson gson = new Gson();
        tjMbData = gson.fromJson(json, PptMbTjBean.class);

        // Cleared first, so a view created again does not list the categories twice.
        mList_left.clear();
        // Each entry holds a title, the type string used in the request, and a selected flag; only
        // this first entry starts selected, so it is bound with the wheat background.
        mList_left.add(new LeftListBean("全部模板", "1", true));
        mList_left.add(new LeftListBean("总结计划", "4", false));
        mList_left.add(new LeftListBean("品牌宣传", "6", false));
        mList_left.add(new LeftListBean("培训课件", "8", false));
        mList_left.add(new LeftListBean("恋爱结婚", "11", false));
        mList_left.add(new LeftListBean("党政军警", "13", false));
        mList_left.add(new LeftListBean("创业融资", "5", false));


        mList_left.add(new LeftListBean("简历招聘", "7", false));
        mList_left.add(new LeftListBean("毕业答辩", "9", false));
        mList_left.add(new LeftListBean("纪念旅游", "12", false));
        mList_left.add(new LeftListBean("其他模板", "14", false));

        mPptLeftAdapter = new PptLeftAdapter(getActivity()) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int position) {
                TextView tvTitle = holder.getView(R.id.tvTitle);
                LeftListBean leftListBean = mList_left.get(position);
                tvTitle.setText(leftListBean.getTitle());

                // Selection state lives in the beans, so rebinding after notifyDataSetChanged
                // repaints the highlight.
                if (leftListBean.getSelceted()) {
                    tvTitle.setBackground(getResources().getDrawable(R.color.wheat));
                } else {
                    tvTitle.setBackground(getResources().getDrawable(R.color.white));

                }
                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Clearing every flag before setting the tapped one keeps a single
                        // highlighted row. Example: tapping row 3, "培训课件" with type "8", unmarks
                        // row 0 and requests page 1 of type "8".
                        for (int i = 0; i < mList_left.size(); i++) {
                            mList_left.get(i).setSelceted(false);
                        }
                        mList_left.get(position).setSelceted(true);
                        mPptLeftAdapter.notifyDataSetChanged();

                        // Reset to 1 so the success handler sees page 1 and builds a new adapter
                        // instead of appending to the previous category's rows.
                        page = 1;
                        getTemplateList(mList_left.get(position).getType(), page);
                    }
                });
            }
        };
        mPptLeftAdapter.updateData(mList_left);
        mRecyclerView_left.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView_left.setAdapter(mPptLeftAdapter);
        mPptLeftAdapter.notifyDataSetChanged();
        // The first load uses the entry marked selected, "全部模板" with type "1".
        getTemplateList(mList_left.get(0).getType(), page);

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
                // The Handler posts to the looper of the thread running onRefresh, and the work
                // runs 500 ms later.
                Handler mHandler = new Handler();
                Runnable updateThread = new Runnable() {
                    public void run() {
                        // The fragment may have left its activity during the delay.
                        if (!isAdded()) return;

                        // When offline only the refresh indicator is stopped; page and the grid
                        // stay as they were.
                        if (isOnline() == false) {
                            AppToastMgr.shortToast(getActivity(), "网络错误");
                            mRefreshLayout.finishRefresh();
                        } else {
                            // Back to page 1, so a successful reply replaces the grid with a fresh
                            // first page.
                            page = 1;
                            if (mType.equals("0")) {
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();

                            } else {
                                getTemplateList(mType, page);
                            }
                        }
                    }

                };
                mHandler.postDelayed(updateThread, 500);

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The local list has no further pages, so the indicators are just stopped.
                if (mType.equals("0")) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();

                } else {
                    // page is incremented before the request is made; a failed request rolls it
                    // back, so the next load more asks for that page again.
                    page++;

                    getTemplateList(mType, page);
                }
            }
        });
    }

    // Type "0" shows the bundled local templates; any other type is loaded page by page from the server.
    private void getTemplateList(String type, int page) {
        // mType is set on both branches so later refresh and load more follow this call.
        if (type.equals("0")) {
            mType = type;
            // Binds the list parsed in initRV; no request is made and page is not used.
            setTjAdpter(tjMbData.getData());
        } else {
            mType = type;

            // The indicators are stopped when the request starts, not when it finishes, so the
            // spinner never waits for the reply.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();

            // Asks for ten items of the given page; AutoDispose ties the subscription to the
            // activity's lifecycle so it is disposed when that lifecycle ends.
            HttpFactory.API_IP_pptjianli(getActivity()).getArticleList(search, mType, page, 10)
                    .compose(HttpObserver.schedulers(getActivity()))
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                    .subscribe(new HttpObserver<PPtTemplateBean>(bean -> {
                        // Inside both lambdas page is the method parameter, the page this request
                        // asked for, not the field.
                        List<PPtTemplateBean.DataBean.ListBean> list = bean.getData().getList();
                        if (bean != null) {
                            // An empty page changes nothing, so the grid keeps its rows once the
                            // last page has been passed.
                            if (bean.getData().getList().size() != 0) {
                                // Rows are appended only for pages after the first and when a
                                // server adapter exists; otherwise setAdpter builds a new one.
                                if (mPptRightAdapter != null && page != 1) {
                                    List datas = mPptRightAdapter.getDatas();


                                    for (int i = 0; i < list.size(); i++) {
                                        datas.add(list.get(i));
                                    }
                                    // datas is the list the adapter binds from, so the same
                                    // adapter is told of the new rows and the scroll position is
                                    // kept.
                                    mPptRightAdapter.notifyDataSetChanged();

                                } else {
                                    setAdpter(list);

                                }

                            }
                        }

                    }, error -> {
                        // The test reads the parameter while the decrement hits the field.
                        // Example: after load more the field is 3; if the request for page 3 fails
                        // the field drops back to 2, while a failed page 1 leaves it at 1.
                        if (page > 1) TemplateFragment.this.page--;
                        AppToastMgr.shortToast(getActivity(), "网络错误");
                    }));

        }
    }

    /**
     * Builds a fresh adapter for the local list on every call, shown in a two-column staggered
     * grid.
     */
    private void setTjAdpter(List<PptMbTjBean.DataBean> listBean) {
        mPptRightTjAdapter = new PptRightTjAdapter(getActivity()) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int i) {
                PptMbTjBean.DataBean templateListBean = listBean.get(i);
                TextView tvTitle = holder.getView(R.id.tvTitle);
                ImageView imageView = holder.getView(R.id.picUrl);
                TextView tvClicknum = holder.getView(R.id.clicknum);

                // Tapping an item opens DownloadLIstActivity with the template's url, name and
                // thumbnail; the label under it is a fixed text rather than a count.
                Glide.with(getActivity()).load(templateListBean.getThumbnail_url()).into(imageView);
                holder.getView(R.id.clItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadLIstActivity.launch(getActivity(), templateListBean.getUrl(), templateListBean.getTemplateName(), templateListBean.getThumbnail_url());

                    }
                });
                tvClicknum.setText("点击免费下载此模板");
                tvTitle.setText(templateListBean.getTemplateName());


            }
        };
        mPptRightTjAdapter.updateData(listBean);
        mRecyclerView_right.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView_right.setAdapter(mPptRightTjAdapter);
        mPptRightTjAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the right grid with a new adapter over this page's list in a two-column
     * GridLayoutManager; the new layout manager and adapter start the grid at the top.
     */
    private void setAdpter(List<PPtTemplateBean.DataBean.ListBean> list) {
        mPptRightAdapter = new PptRightAdapter(getActivity()) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int i) {
                // Binding reads positions from the list captured here.
                PPtTemplateBean.DataBean.ListBean templateListBean = list.get(i);
                TextView tvTitle = holder.getView(R.id.tvTitle);
                ImageView imageView = holder.getView(R.id.picUrl);
                TextView tvClicknum = holder.getView(R.id.clicknum);

                Glide.with(getActivity()).load(templateListBean.getImg()).into(imageView);
                holder.getView(R.id.clItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen by article id; the label below shows the
                        // server's click count.
                        PptDetailActivity.launch(getActivity(), templateListBean.getArticle_id());

                    }
                });
                tvClicknum.setText("下载量：" + templateListBean.getClicknum());
                tvTitle.setText(templateListBean.getTitle());


            }
        };
        mPptRightAdapter.updateData(list);
        mRecyclerView_right.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView_right.setAdapter(mPptRightAdapter);
        mPptRightAdapter.notifyDataSetChanged();
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Saves the template file under the app's external files folder "ppt", creating the folder
     * when it does not exist.
     */
    private void download(PptMbTjBean.DataBean listBean) {
        //创建下载文件夹
        File directoryDownload = getActivity().getExternalFilesDir("ppt");
        if (!directoryDownload.exists()) {
            directoryDownload.mkdir();
        }

        String url = listBean.getUrl();

        DownloadUtil.get().download(url, directoryDownload.getAbsolutePath(), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // The success toast is posted through runOnUiThread so it is shown on the main
                // thread; progress and failure are only logged.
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
                Log.i("注意", progress + "%");
            }

            @Override
            public void onDownloadFailed() {
                Log.i("注意", "下载失败");
            }
        });
    }
}
