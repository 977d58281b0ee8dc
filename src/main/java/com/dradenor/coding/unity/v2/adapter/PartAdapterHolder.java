/*
 * Holds the two views of one group row in ComponentAdapter: the group's title and the nested
 * RecyclerView for its parts. Both are looked up by id once when the holder is created and then
 * reused each time the row is bound.
 */
package com.dradenor.coding.unity.v2.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.coding.unity.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 分组Adapter HOLDER
 **/
public final class PartAdapterHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private final RecyclerView rvParts;
    @Nullable
    private final TextView tvKindName;

    public PartAdapterHolder(@NotNull View view) {
        super(view);
        this.tvKindName = (TextView) view.findViewById(R.id.tv_item_kind_name);
        this.rvParts = (RecyclerView) view.findViewById(R.id.tv_item_parts_rv);
    }

    @Nullable
    public final TextView getTvKindName() {
        return this.tvKindName;
    }

    @Nullable
    public final RecyclerView getRvParts() {
        return this.rvParts;
    }
}
