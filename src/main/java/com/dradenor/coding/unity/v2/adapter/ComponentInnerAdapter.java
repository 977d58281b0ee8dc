/*
 * Fills one group's grid: each cell shows a part's name, its image loaded with Glide, and an "xN"
 * count when the part has a positive num. ComponentAdapter creates one per bound group row, calls
 * setData with the group's parts and then attaches it. The optional config turns each part's image
 * field into a loadable path, and isPad selects the cell layout.
 */
package com.dradenor.coding.unity.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.coding.unity.R;
import com.dradenor.coding.unity.model.ConfigInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件Adapter
 **/
public final class ComponentInnerAdapter extends RecyclerView.Adapter<PartInnerHolder> {
    /**
     * Passed to every PatchProxy.proxy call in this class; nothing shown here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private final ConfigInfo config;
    @NotNull
    private final Context context;
    private final boolean isPad;
    @NotNull
    private final List<ConfigInfo.FramesDTO.PartsDTO> partList;

    public ComponentInnerAdapter(boolean isPad, @Nullable ConfigInfo config, @NotNull Context context) {
        this.isPad = isPad;
        this.config = config;
        this.context = context;
        this.partList = new ArrayList<>();
    }

    @Nullable
    public final ConfigInfo getConfig() {
        return this.config;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    public final boolean isPad() {
        return this.isPad;
    }

    /**
     * Copies the given parts into partList. In ComponentAdapter this runs before the adapter is
     * attached to the grid, so the grid reads the whole list when the adapter is set.
     */
    public final void setData(@NotNull List<ConfigInfo.FramesDTO.PartsDTO> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 34647, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.partList.clear();
        this.partList.addAll(list);
        // The notice covers positions 0 to size minus one of the new list; with 4 parts, it covers
        // positions 0 to 3.
        notifyItemRangeChanged(0, this.partList.size());
    }

    @NotNull
    @Override
    public PartInnerHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 34648, new Class[]{ViewGroup.class, Integer.TYPE}, PartInnerHolder.class);
        if (proxy.isSupported) {
            return (PartInnerHolder) proxy.result;
        }
        // Uses the parent's context and attachToRoot false, leaving the attaching of the cell view
        // to RecyclerView.
        return new PartInnerHolder(LayoutInflater.from(viewGroup.getContext()).inflate(getItemLayoutId(), viewGroup, false));
    }

    private final int getItemLayoutId() {
        // The pad layout is chosen from the isPad flag given at construction, not from the current
        // screen.
        return isPad ? R.layout.code2_unity_item_part_inner_pad : R.layout.code2_unity_item_part_inner;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34649, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : partList.size();
    }

    public void onBindViewHolder(@NotNull PartInnerHolder partInnerHolder, int i) {
        if (PatchProxy.proxy(new Object[]{partInnerHolder, new Integer(i)}, this, changeQuickRedirect, false, 34650, new Class[]{PartInnerHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ConfigInfo.FramesDTO.PartsDTO partsDTO = partList.get(i);
        partInnerHolder.getTvPartName().setText(partsDTO.name);
        // The image path comes from config.getAbsPath applied to the part's image field; when
        // config is null, null is passed to load instead.
        Glide.with(context).load(config != null ? config.getAbsPath(partsDTO.image) : null).into(partInnerHolder.getIvPartUrl());
        // The count appears only when num is above zero; for example, num 3 shows "x3". Both
        // branches set the visibility because holders are reused.
        if (partsDTO.num > 0) {
            partInnerHolder.getTvPartNums().setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append('x');
            sb.append(partsDTO.num);
            partInnerHolder.getTvPartNums().setText(sb.toString());
            return;
        }
        partInnerHolder.getTvPartNums().setVisibility(View.GONE);
    }
}
