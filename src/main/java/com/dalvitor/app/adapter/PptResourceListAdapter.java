/*
 * Shows bundled resource entries in item_ppt_right, the row layout that PptRightAdapter and
 * PptRightTjAdapter also use.
 */
package com.dalvitor.app.adapter;

import android.content.Context;

import com.dalvitor.app.R;
import com.dalvitor.app.data.PptListResourceBean;
import com.dalvitor.common.base.BaseRecyclerAdapter;

public abstract class PptResourceListAdapter extends BaseRecyclerAdapter<PptListResourceBean.DataBean> {

    public PptResourceListAdapter(Context context) {
        super(context, R.layout.item_ppt_right);
    }
}
