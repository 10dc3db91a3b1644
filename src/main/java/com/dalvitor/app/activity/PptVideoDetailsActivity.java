/*
 * Lists videos from JSON text that JsonGetUtil loads under the name given by the type intent
 * extra, and plays whichever one the user taps in a single JzvdStd player. initData parses the
 * text with Gson and flattens every session's items into mData as title and url rows. It binds the
 * rows through an anonymous PPtVodieAdapter01 and starts the first row. A row tap updates the
 * shared selected flags, the list colours and the title bar text, then plays that row's url. A
 * banner is added to mFrameLayout only when C.isStartAD is true.
 */
package com.dalvitor.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.google.gson.Gson;
import com.dalvitor.app.adapter.PPtVodieAdapter01;
import com.dalvitor.app.data.PptVideoRMBean;
import com.dalvitor.app.util.JsonGetUtil;
import com.dalvitor.app.view.BannerAD;
import com.dalvitor.common.base.BaseActivity;
import com.dalvitor.common.base.BaseRecyclerHolder;
import com.dalvitor.common.bean.PPT_Rmjc_bean;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.devio.hi.ui.R;

public class PptVideoDetailsActivity extends BaseActivity {
    private JzvdStd mJzVideoPlayer;

    @Override
    public int getLayoutId() {
        return com.dalvitor.app.R.layout.layout_video_details;
    }

    private CommonTitleBar titleBar;
    private RecyclerView mRecyclerView;

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        mJzVideoPlayer = findViewById(com.liufengppt.app.R.id.mJzVideoPlayer);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });


        FrameLayout mFrameLayout = findViewById(com.dalvitor.app.R.id.mFrameLayout);

        if (C.isStartAD) {
            new BannerAD(this, mFrameLayout);
        }

    }

    /**
     * Rows shared by the bind code and its click handlers; each row's selected flag decides its
     * title colour.
     */
    ArrayList<PPT_Rmjc_bean.DataBean.SearchListsBean> mData = new ArrayList<>();

    @Override
    public void initData() {
        String json = JsonGetUtil.getJson(this, getIntent().getStringExtra("type"));
        Gson gson = new Gson();
        PptVideoRMBean pptVideoRMBean = gson.fromJson(json, PptVideoRMBean.class);
        List<PptVideoRMBean.DataBean.SessionsBean> sessions = pptVideoRMBean.getData().getSessions();
        // Items are appended session by session in order: with sessions of 3 and 2 items, mData
        // has 5 rows, and row 3 is the first item of the second session.
        for (int i = 0; i < sessions.size(); i++) {
            List<PptVideoRMBean.DataBean.SessionsBean.ItemsBean> items = sessions.get(i).getItems();
            for (int j = 0; j < items.size(); j++) {
                PPT_Rmjc_bean.DataBean.SearchListsBean searchListsBean = new PPT_Rmjc_bean.DataBean.SearchListsBean();
                searchListsBean.setTitle(items.get(j).getName());
                searchListsBean.setUrl(items.get(j).getVideo_url());
                mData.add(searchListsBean);
            }
        }


        PPtVodieAdapter01 pPtVodieAdapter01 = new PPtVodieAdapter01(this) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int position) {
                PPT_Rmjc_bean.DataBean.SearchListsBean bean = mData.get(position);
                TextView tvTitle = holder.getView(com.dalvitor.app.R.id.tvTitle);
                tvTitle.setText(bean.getTitle());
                LinearLayout clItem = holder.getView(com.dalvitor.app.R.id.clItem);


                // The colour is set in both branches because a recycled row keeps the text colour
                // from its previous binding.
                if (bean.getSecleted()) {
                    tvTitle.setTextColor(getResources().getColor(com.dalvitor.app.R.color.wheat));
                } else {
                    tvTitle.setTextColor(getResources().getColor(com.dalvitor.app.R.color.text_color_3));
                }

                clItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        titleBar.getCenterTextView().setText(bean.getTitle());
                        // Clearing every flag before setting one leaves exactly one row selected,
                        // and notifyDataSetChanged rebinds all rows so the old highlight is
                        // repainted. The position is the index captured at bind time, which stays
                        // valid because mData is filled only in initData.
                        for (int i = 0; i < mData.size(); i++) {
                            mData.get(i).setSecleted(false);
                        }
                        mData.get(position).setSecleted(true);

                        notifyDataSetChanged();


                        mJzVideoPlayer.setUp(mData.get(position).getUrl(), mData.get(position).getTitle());
                        mJzVideoPlayer.startVideoAfterPreloading();

                    }
                });


            }
        };
        pPtVodieAdapter01.updateData(mData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(pPtVodieAdapter01);
        // With no items, the list stays empty and nothing plays; otherwise the first row starts
        // playing on entry.
        if (mData==null||mData.size()==0){
            return;
        }
        mJzVideoPlayer.setUp(mData.get(0).getUrl(), mData.get(0).getTitle());
        mJzVideoPlayer.startVideoAfterPreloading();


    }

    @Override
    public void onBackPressed() {
        // The player gets the press first (for example to leave fullscreen); only an unhandled
        // press finishes the activity.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every Jzvd player when the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}
