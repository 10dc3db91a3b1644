/*
 * Shows Taobao template rows with item_ppt_taobao. A caller's subclass binds each RowsBean into
 * its row.
 */
package com.dalvitor.app.lly;

import android.content.Context;

import com.dalvitor.app.R;
import com.dalvitor.common.base.BaseRecyclerAdapter;

public abstract class PptTaoBaoAdapter extends BaseRecyclerAdapter<TaoBaoPPtInfo.RowsBean> {

    public PptTaoBaoAdapter(Context context) {
        super(context, R.layout.item_ppt_taobao);
    }
}
