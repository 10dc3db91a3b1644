/*
 * All the work happens in initView. The asset is parsed once, an anonymous adapter binds each
 * position's cover, title and tap from the captured list, and a two-column grid shows it. The list
 * comes only from the bundled file; only the address of the tapped video points at the server.
 */
package com.dalvitor.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvitor.app.R;
import com.dalvitor.app.activity.PptMaterialVideoActivity;
import com.dalvitor.app.data.PptResouBean;
import com.dalvitor.app.net.Constant;
import com.dalvitor.app.util.JsonGetUtil;
import com.dalvitor.common.base.BaseFragment;
import com.dalvitor.common.base.BaseRecyclerAdapter;
import com.dalvitor.common.base.BaseRecyclerHolder;
import com.google.gson.Gson;

import java.util.List;

/**
 * "PPT素材下载": the bundled material videos in two columns; a tap opens the video with its url (the
 * row's file path on the video server, Constant.apiUrl) and title.
 */
public class PPTMaterialFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.frgment_home_01;
    }

    @Override
    public void initView() {
        // The asset is parsed on the calling thread each time the view is set up. The list is
        // final so the click listeners can capture items from it.
        final List<PptResouBean.VideosBean> videos = new Gson()
                .fromJson(JsonGetUtil.getJson(getActivity(), "PPT素材.json"), PptResouBean.class).getVideos();
        BaseRecyclerAdapter<PptResouBean.VideosBean> adapter = new BaseRecyclerAdapter<PptResouBean.VideosBean>(getActivity(), R.layout.item_home) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int position) {
                final PptResouBean.VideosBean video = videos.get(position);
                ImageView image = holder.getView(R.id.mRImageView);
                // If the cover cannot be loaded, bg_home_video is shown instead. Glide is bound to
                // this fragment's lifecycle.
                Glide.with(PPTMaterialFragment.this).load(video.getCover()).error(R.mipmap.bg_home_video).into(image);
                TextView title = holder.getView(R.id.mTextView);
                title.setText(video.getTitle());
                holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PptMaterialVideoActivity.class);
                        intent.putExtra("url", Constant.apiUrl + video.getUrl());
                        intent.putExtra("title", video.getTitle());
                        startActivity(intent);
                    }
                });
            }
        };
        adapter.updateData(videos);
        // getView() returns the view only once the fragment's view has been created, so initView
        // must run after that.
        RecyclerView recyclerView = getView().findViewById(R.id.mRecyclerView);
        // The grid puts two items on each row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
    }
}
