/*
 * Plays the videos of one course from the apiUrl server. initData fetches the list for the "id"
 * extra. setAdapter shows the titles and starts the first item. A tap on a row goes through play,
 * which puts that row's title in the bar and loads its url into the single JzvdStd player. All
 * rows share that one player, so each play replaces the video before it. Back presses reach the
 * player first, and onPause releases every video.
 */
package com.dalvitor.app.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.dalvitor.app.R;
import com.dalvitor.app.adapter.PPtVodieAdapter01;
import com.dalvitor.app.net.APi;
import com.dalvitor.app.net.Constant;
import com.dalvitor.common.base.BaseActivity;
import com.dalvitor.common.base.BaseRecyclerHolder;
import com.dalvitor.common.bean.PPT_Rmjc_bean;
import com.google.gson.Gson;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Videos of the course in the "id" extra, from the server: the first is set up in the player, a
 * tapped row replaces it.
 */
public class PPTVideoActivity01 extends BaseActivity {
    private CommonTitleBar titleBar;
    /**
     * This is the one player that every row loads into. initView finds it, and play sets it up.
     */
    private JzvdStd mJzVideoPlayer;
    private RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_details;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        mJzVideoPlayer = findViewById(R.id.mJzVideoPlayer);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.apiUrl).build();
        // No converter is added, so the reply is a raw ResponseBody and is parsed with Gson in
        // onResponse.
        retrofit.create(APi.class).getPPt_Ru_Men_Jiao_Cheng(getIntent().getStringExtra("id")).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // body() is null for an error status, and then no adapter is set and nothing
                // plays.
                if (response.body() == null) {
                    return;
                }
                try {
                    PPT_Rmjc_bean bean = new Gson().fromJson(response.body().string(), PPT_Rmjc_bean.class);
                    setAdapter(bean.getData().getSearchLists());
                } catch (IOException e) {
                    Log.e("PPTVideoActivity01", e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("PPTVideoActivity01", t.toString());
            }
        });
    }

    /**
     * The anonymous adapter binds rows from the captured list by position. updateData is given
     * that same list, so positions and items line up.
     */
    private void setAdapter(final List<PPT_Rmjc_bean.DataBean.SearchListsBean> list) {
        PPtVodieAdapter01 adapter = new PPtVodieAdapter01(this) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, final int position) {
                TextView tvTitle = holder.getView(R.id.tvTitle);
                tvTitle.setText(list.get(position).getTitle());
                holder.getView(R.id.clItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap plays the item at the position captured when the row was bound.
                        play(list.get(position));
                    }
                });
            }
        };
        adapter.updateData(list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // The guard keeps get(0) from throwing on an empty list. Otherwise the first item is set
        // up and started at once, with no tap.
        if (!list.isEmpty()) {
            play(list.get(0));
        }
    }

    private void play(PPT_Rmjc_bean.DataBean.SearchListsBean bean) {
        titleBar.getCenterTextView().setText(bean.getTitle());
        // setUp replaces the player's url and title, and startVideoAfterPreloading then starts the
        // new video.
        mJzVideoPlayer.setUp(bean.getUrl(), bean.getTitle());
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
        // Releasing all videos on pause stops playback when the screen is left or covered. This
        // class does not start it again on resume.
        Jzvd.releaseAllVideos();
    }
}
