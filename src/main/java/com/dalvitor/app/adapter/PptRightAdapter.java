/*
 * Shows PPtTemplateBean list entries in the item_ppt_right row, which it shares with two other
 * adapters; subclasses bind each row.
 */
package com.dalvitor.app.adapter;

import android.content.Context;

import com.dalvitor.app.R;
import com.dalvitor.common.bean.PPtTemplateBean;
import com.dalvitor.common.base.BaseRecyclerAdapter;

public abstract class PptRightAdapter extends BaseRecyclerAdapter<PPtTemplateBean.DataBean.ListBean> {

    public PptRightAdapter(Context context) {
        super(context, R.layout.item_ppt_right);
    }
}
