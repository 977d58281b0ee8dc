/*
 * Subclasses supply the layout for each view type and the binding. The list passed to setmDatas is
 * kept as is, not copied, and the adapter is not notified, so the caller must tell it of changes.
 */
package com.dradenor.yike.lesson.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over the items it is given: each row inflates getLayoutId(viewType) and is bound by convert. */
public abstract class BaseRecycleAdaper extends RecyclerView.Adapter<RecycViewHolder> {
    protected List mDatas = new ArrayList();

    public abstract int getLayoutId(int viewType);

    public abstract void convert(RecycViewHolder holder, Object item, int position);

    public void setmDatas(List datas) {
        // null becomes an empty list, so getItemCount and binding need no null checks.
        mDatas = datas == null ? new ArrayList() : datas;
    }

    @Override
    public RecycViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new RecycViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(RecycViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
