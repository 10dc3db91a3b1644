/*
 * Fixes item_home_ppt_list as the row for PptHomeListBean.DataBean items. It is abstract, so
 * callers subclass it to bind rows.
 */
package com.dalvitor.app.adapter;

import android.content.Context;

import com.dalvitor.app.R;
import com.dalvitor.common.data.PptHomeListBean;
import com.dalvitor.common.base.BaseRecyclerAdapter;

public abstract class HomePptListAdapter extends BaseRecyclerAdapter<PptHomeListBean.DataBean> {

    public HomePptListAdapter(Context context) {
        super(context, R.layout.item_home_ppt_list);
    }
}
