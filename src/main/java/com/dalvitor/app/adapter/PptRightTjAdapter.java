/*
 * Shows bundled template entries from PptMbTjBean in the shared item_ppt_right row. A subclass
 * binds the views of each row.
 */
package com.dalvitor.app.adapter;

import android.content.Context;

import com.dalvitor.app.R;
import com.dalvitor.app.data.PptMbTjBean;
import com.dalvitor.common.base.BaseRecyclerAdapter;

public abstract class PptRightTjAdapter extends BaseRecyclerAdapter<PptMbTjBean.DataBean> {

    public PptRightTjAdapter(Context context) {
        super(context, R.layout.item_ppt_right);
    }
}
