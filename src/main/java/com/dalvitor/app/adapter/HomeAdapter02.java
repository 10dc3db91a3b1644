/*
 * Uses the same item_home row as HomeAdapter01, but over HomeItem02; a subclass supplies each
 * row's binding.
 */
package com.dalvitor.app.adapter;

import android.content.Context;

import com.dalvitor.app.R;
import com.dalvitor.app.data.HomeItem02;
import com.dalvitor.common.base.BaseRecyclerAdapter;

public abstract class HomeAdapter02 extends BaseRecyclerAdapter<HomeItem02> {

    public HomeAdapter02(Context context) {
        super(context, R.layout.item_home);
    }
}
