/*
 * Searches PPT templates by keyword and lists them in a two-column grid with paging. The search
 * button and the keyboard search action both reset page to 1 and call getSearchList, which records
 * the query in mKeyword. Pull-to-refresh and load-more then reuse mKeyword, with page reset to 1
 * or incremented. Page 1 results replace the adapter, later pages append to the adapter's list,
 * and a failed request moves page back one step. page, mKeyword and mPptRightAdapter are shared by
 * all these paths.
 */
package com.dalvitor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr;
import com.dalvitor.app.R;
import com.dalvitor.app.adapter.PptRightAdapter;
import com.dalvitor.app.view.BannerAD;
import com.dalvitor.common.base.BaseActivity;
import com.dalvitor.common.base.BaseRecyclerHolder;
import com.dalvitor.common.bean.PPtTemplateBean;
import com.dalvitor.common.net.http.HttpFactory;
import com.dalvitor.common.net.http.HttpObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

/**
 *
 * PPT模板搜索页面
 */
public class SearchActivity extends BaseActivity {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Starts empty, so a refresh or load-more before any search queries with "".
     */
    String mKeyword = "";
    private PptRightAdapter mPptRightAdapter;
    /**
     * One-based page number sent with each request of 10 items. It is reset to 1 by a new search
     * or refresh and raised by load-more.
     */
    private int page = 1;
    private LinearLayout ll_zwsj;
    private TextView tv_sousuo;

    /**
     * Starts the search screen, passing the given value under the "id" extra.
     */
    public static void launch(Context activity, String type) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("id", type);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        //准备数据
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        mRecyclerView = findViewById(org.devio.hi.ui.R.id.mRecyclerView);
        tv_sousuo = findViewById(R.id.tv_sousuo);
        FrameLayout mBannerView = findViewById(R.id.mFrameLayout);
        new BannerAD(this,mBannerView);
        EditText et_sousuo = findViewById(R.id.et_sousuo);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_sousuo.setText("");
            }
        });
        findViewById(R.id.tv_sousuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputKeyboard(tv_sousuo);
                // This path trims the text and searches even when the result is empty. The
                // keyboard path does not trim and skips only truly empty text, so "  " is sent as
                // "" here but as "  " there.
                String str = et_sousuo.getText().toString().trim();
                page = 1;
                getSearchList(str, page);

            }
        });
        ll_zwsj = findViewById(R.id.ll_zwsj);

        et_sousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for other actions leaves
                // them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    String text = et_sousuo.getText().toString();
                    if (TextUtils.isEmpty(text)) {
                        return true;
                    }
                    page = 1;
                    //执行网络请求
                    getSearchList(text, page);
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Waits 500 ms before checking the network. When offline, it closes the refresh
                // indicator and leaves page and the list unchanged.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isOnline()) {
                            AppToastMgr.shortToast(SearchActivity.this, "网络错误");
                            mRefreshLayout.finishRefresh();
                            return;
                        }
                        page = 1;
                        // Refresh repeats the last query stored in mKeyword by getSearchList, not
                        // the text currently in the box.
                        getSearchList(mKeyword, page);
                    }
                }, 500);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page goes up before the request; a failed request rolls it back, so the next
                // load-more asks for that page again.
                page++;
                getSearchList(mKeyword, page);
            }
        });
    }

    /**
     * Stores the query in mKeyword for later refresh and load-more. Both refresh indicators are
     * closed before the request starts, not when it finishes.
     */
    private void getSearchList(String keyword, int page) {
        mKeyword = keyword;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // The subscription is tied to the activity lifecycle through AutoDispose, so results do
        // not reach a destroyed screen.
        HttpFactory.API_IP_pptjianli(SearchActivity.this)
                .getArticleList(mKeyword, "1", page, 10)
                .compose(HttpObserver.<PPtTemplateBean>schedulers(SearchActivity.this))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(SearchActivity.this)))
                .subscribe(new HttpObserver<PPtTemplateBean>(bean -> {

                    // Inside these lambdas, page is the method parameter, not the field, so each
                    // callback sees the page that was requested.
                    List<PPtTemplateBean.DataBean.ListBean> lists = bean.getData().getList();
                    // Only an empty first page shows the no-results view; an empty later page keeps
                    // the results already shown.
                    if (lists.size() == 0 && page == 1) {
                        AppToastMgr.shortToast(SearchActivity.this, "抱歉,没有搜索到PPT模板！");
                        ll_zwsj.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        ll_zwsj.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                    // With no adapter yet, even a later page goes through setAdpter and becomes
                    // the whole list.
                    if (mPptRightAdapter != null && page != 1) {
                        List<PPtTemplateBean.DataBean.ListBean> lists2 = mPptRightAdapter.getDatas();

                        for (int i = 0; i < lists.size(); i++) {
                            lists2.add(lists.get(i));
                        }
                        // Appends into the adapter's own list and tells the same adapter, so the
                        // scroll position is kept.
                        mPptRightAdapter.notifyDataSetChanged();
                    } else {
                        setAdpter(lists);
                    }

                }, e -> {
                    // Rolls back only the field, and only for pages above 1. A failed first page
                    // leaves page at 1 and the old results on screen.
                    if (page > 1) SearchActivity.this.page--;
                    AppToastMgr.shortToast(SearchActivity.this, "网络错误");
                }));
    }

    /**
     * Builds a new adapter every time and installs a fresh two-column grid. onBindView reads items
     * from the list captured here, while appends in getSearchList go to getDatas().
     */
    private void setAdpter(List<PPtTemplateBean.DataBean.ListBean> list) {

        mPptRightAdapter = new PptRightAdapter(this) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int position) {
                PPtTemplateBean.DataBean.ListBean bean = list.get(position);
                TextView tvTitle = holder.getView(R.id.tvTitle);
                ImageView ivCover = holder.getView(R.id.picUrl);
                TextView tv_clicknum = holder.getView(R.id.clicknum);

                com.bumptech.glide.Glide.
                        with(SearchActivity.this)
                        .load(bean.getImg())
                        .into(ivCover);

                holder.getView(R.id.clItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a cell opens PptDetailActivity for that template's article id.
                        PptDetailActivity.launch(SearchActivity.this, bean.getArticle_id());
                    }
                });
                // Shows the click count with the label 下载量：, so 35 shows as 下载量：35.
                tv_clicknum.setText("下载量："+bean.getClicknum());
                tvTitle.setText(bean.getTitle());
            }
        };
        mPptRightAdapter.updateData(list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(mPptRightAdapter);
        mPptRightAdapter.notifyDataSetChanged();
    }

    /**
     * hide your keyboard
     */
    protected void hideInputKeyboard(View edt) {
        // Hides the soft keyboard attached to the window of the given view; flag 0 requests no
        // special hide behaviour.
        InputMethodManager manager = (InputMethodManager) SearchActivity.this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(edt.getWindowToken(), 0);
    }

    /**
     * show your keyboard
     */
    protected void showInputKeyboard(View edt) {
        InputMethodManager manager = (InputMethodManager) SearchActivity.this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the input method to show the keyboard for the given view, which normally needs to
        // have focus.
        manager.showSoftInput(edt, 0);
    }

    /**
     * Returns true only when there is an active network that reports connected. The refresh
     * handler uses it to skip requests while offline.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();

        return (info != null && info.isConnected());
    }


}
