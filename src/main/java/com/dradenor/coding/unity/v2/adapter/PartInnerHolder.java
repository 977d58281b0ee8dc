/*
 * Holds the three views of one part cell in ComponentInnerAdapter: the part image, the part name
 * and the "xN" count. Each is looked up by id once when the holder is created, so binding only
 * sets their contents and the count's visibility.
 */
package com.dradenor.coding.unity.v2.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.coding.unity.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 部件Adapter HOLDER
 **/
public final class PartInnerHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private final RecyclingImageView ivPartUrl;
    @Nullable
    private final TextView tvPartName;
    @Nullable
    private final TextView tvPartNums;

    public PartInnerHolder(@NotNull View view) {
        super(view);
        this.ivPartUrl = (RecyclingImageView) view.findViewById(R.id.iv_part_inner_url);
        this.tvPartName = (TextView) view.findViewById(R.id.iv_part_inner_name);
        this.tvPartNums = (TextView) view.findViewById(R.id.iv_part_inner_nums);
    }

    @Nullable
    public final RecyclingImageView getIvPartUrl() {
        return this.ivPartUrl;
    }

    @Nullable
    public final TextView getTvPartName() {
        return this.tvPartName;
    }

    @Nullable
    public final TextView getTvPartNums() {
        return this.tvPartNums;
    }
}
