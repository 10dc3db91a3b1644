/*
 * Fixes item_home as the row layout for HomeItem01 lists; a caller's subclass binds each row.
 */
package com.dalvitor.app.adapter;

import android.content.Context;

import com.dalvitor.app.R;
import com.dalvitor.app.data.HomeItem01;
import com.dalvitor.common.base.BaseRecyclerAdapter;

public abstract class HomeAdapter01 extends BaseRecyclerAdapter<HomeItem01> {

    public HomeAdapter01(Context context) {
        super(context, R.layout.item_home);
    }
}
