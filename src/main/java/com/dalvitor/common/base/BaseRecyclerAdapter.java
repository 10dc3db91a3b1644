/*
 * A RecyclerView adapter base that inflates the same item layout for every row into a
 * BaseRecyclerHolder and hands each bind to the subclass's onBindView with the row position. The
 * row count comes from the list last passed to updateData, and that list starts out empty.
 */
package com.dalvitor.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates one item layout per row and leaves the binding to onBindView.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {
    protected Context mContext;
    private final int mLayoutId;
    private List<T> mDatas = new ArrayList<>();

    public BaseRecyclerAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public void updateData(List<T> datas) {
        // Keeps the caller's list object itself, so later edits to that list show through
        // getDatas. A null list gives a row count of zero.
        mDatas = datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public abstract void onBindView(BaseRecyclerHolder holder, int position);

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRecyclerHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        onBindView(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
