/*
 * Fixes item_ppt_left as the row for LeftListBean items. Callers subclass it to bind each row's
 * views.
 */
package com.dalvitor.app.adapter;

import android.content.Context;

import com.dalvitor.app.R;
import com.dalvitor.common.bean.LeftListBean;
import com.dalvitor.common.base.BaseRecyclerAdapter;

public abstract class PptLeftAdapter extends BaseRecyclerAdapter<LeftListBean> {

    public PptLeftAdapter(Context context) {
        super(context, R.layout.item_ppt_left);
    }
}
