/*
 * Shows a list of component groups, each row holding a title and a nested grid of that group's
 * parts. setData copies the given groups into the adapter's own list and redraws every row. Each
 * bind builds a new ComponentInnerAdapter with the same isPad flag and config, fills it with the
 * group's parts and attaches it to the row's nested RecyclerView in a five-column grid. isPad
 * chooses both the row layout and the gap given to the grid's spacing decoration. setData and the
 * adapter callbacks first call PatchProxy.proxy and return its result when it reports the call as
 * supported.
 */
package com.dradenor.coding.unity.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.coding.unity.R;
import com.dradenor.coding.unity.model.ConfigInfo;
import com.dradenor.coding.unity.v2.view.HorizontalItemDecoration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件列表Adapter
 **/
public final class ComponentAdapter extends RecyclerView.Adapter<PartAdapterHolder> {
    /**
     * Passed to every PatchProxy.proxy call in this class; nothing shown here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null; it is handed unchanged to each inner adapter, which uses it to resolve part
     * image paths.
     */
    @Nullable
    private final ConfigInfo config;
    @NotNull
    private final Context context;
    private final boolean isPad;
    @NotNull
    private final List<ConfigInfo.Component3D> componentList;

    public ComponentAdapter(boolean isPad, @Nullable ConfigInfo config, @NotNull Context context) {
        this.isPad = isPad;
        this.config = config;
        this.context = context;
        this.componentList = new ArrayList<>();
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
     * Copies the elements rather than keeping the caller's list, then reports a full change
     * because both the count and the contents may differ; an empty list leaves zero rows.
     */
    public final void setData(@NotNull List<ConfigInfo.Component3D> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 34641, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.componentList.clear();
        this.componentList.addAll(list);
        notifyDataSetChanged();
    }

    @NotNull
    @Override
    public PartAdapterHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 34642, new Class[]{ViewGroup.class, Integer.TYPE}, PartAdapterHolder.class);
        if (proxy.isSupported) {
            return (PartAdapterHolder) proxy.result;
        }
        // The view is inflated with the parent's context and attachToRoot false, because
        // RecyclerView attaches row views itself.
        return new PartAdapterHolder(LayoutInflater.from(viewGroup.getContext()).inflate(getItemLayoutId(), viewGroup, false));
    }

    private final int getItemLayoutId() {
        return isPad ? R.layout.code2_unity_item_component_pad : R.layout.code2_unity_item_component;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34643, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : componentList.size();
    }

    public void onBindViewHolder(@NotNull PartAdapterHolder partAdapterHolder, int i) {
        if (PatchProxy.proxy(new Object[]{partAdapterHolder, new Integer(i)}, this, changeQuickRedirect, false, 34644, new Class[]{PartAdapterHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        partAdapterHolder.getTvKindName().setText(componentList.get(i).partName);
        RecyclerView rvParts = partAdapterHolder.getRvParts();
        if (rvParts != null) {
            // A new five-span GridLayoutManager is set on every bind, so a reused row always gets
            // a fresh five-column grid.
            rvParts.setLayoutManager(new GridLayoutManager(context, 5));
        }
        // 复用的holder只添加一次间距装饰
        if (partAdapterHolder.getRvParts().getItemDecorationCount() == 0) {
            // The decoration gets the same span count as the grid, 5, with a gap of 12 on pads and
            // 8 otherwise.
            if (isPad) {
                partAdapterHolder.getRvParts().addItemDecoration(new HorizontalItemDecoration(5, 12.0f));
            } else {
                partAdapterHolder.getRvParts().addItemDecoration(new HorizontalItemDecoration(5, 8.0f));
            }
        }
        // A fresh inner adapter per bind means a reused row carries nothing over from the group it
        // showed before; its data is set before it is attached, so the grid reads the full parts
        // list when the adapter is set.
        ComponentInnerAdapter componentInnerAdapter = new ComponentInnerAdapter(isPad, config, context);
        List<ConfigInfo.FramesDTO.PartsDTO> list = componentList.get(i).parts;
        componentInnerAdapter.setData(list);
        partAdapterHolder.getRvParts().setAdapter(componentInnerAdapter);
    }
}
