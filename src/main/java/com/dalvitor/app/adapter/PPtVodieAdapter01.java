/*
 * Shows course videos in item_ppt_video rows. PPTVideoActivity01 subclasses it anonymously to set
 * each row's title and make a tap play that video.
 */
package com.dalvitor.app.adapter;

import android.content.Context;

import com.dalvitor.app.R;
import com.dalvitor.common.bean.PPT_Rmjc_bean;
import com.dalvitor.common.base.BaseRecyclerAdapter;

public abstract class PPtVodieAdapter01 extends BaseRecyclerAdapter<PPT_Rmjc_bean.DataBean.SearchListsBean> {

    public PPtVodieAdapter01(Context context) {
        super(context, R.layout.item_ppt_video);
    }
}
