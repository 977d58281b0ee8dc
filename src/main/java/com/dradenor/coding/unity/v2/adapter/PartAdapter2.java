/*
 * Shows a flat list of parts, each with an image, a name and an "xN" count when num is positive.
 * Image paths are built by joining basePath and each part's image with File.separator. The list is
 * held by reference: setList swaps it silently, while noti swaps it and redraws every row. The row
 * layout is picked on each view creation by ScreenUtil.isPad on the parent's context. The row
 * holder class is nested inside Companion.
 */
package com.dradenor.coding.unity.v2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.coding.unity.R;
import com.dradenor.coding.unity.model.ConfigInfo;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 部件Adapter
 **/
public final class PartAdapter2 extends RecyclerView.Adapter<PartAdapter2.Companion.Holder> {
    /**
     * Passed to every PatchProxy.proxy call in these classes; nothing shown here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single instance of Companion, which has no state and only serves as the enclosing class of
     * Holder.
     */
    public static final Companion COMPANION = new Companion();

    /**
     * Directory prefix for part images; for example basePath "/data/parts" and image "a.png" give
     * "/data/parts/a.png".
     */
    @NotNull
    private String basePath;
    /**
     * Held by reference, not copied, so changes the caller later makes to the same list show up
     * when rows are next bound.
     */
    @NotNull
    private List<ConfigInfo.FramesDTO.PartsDTO> list;

    public PartAdapter2(@NotNull String basePath) {
        this.basePath = basePath;
        this.list = new ArrayList();
    }

    @NotNull
    public final String getBasePath() {
        return this.basePath;
    }

    /**
     * Sends no change notice; rows already on screen keep their old images until they are bound
     * again.
     */
    public final void setBasePath(@NotNull String basePath) {
        if (PatchProxy.proxy(new Object[]{basePath}, this, changeQuickRedirect, false, 34653, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.basePath = basePath;
    }

    @NotNull
    public final List<ConfigInfo.FramesDTO.PartsDTO> getList() {
        return this.list;
    }

    /**
     * Replaces the list without telling RecyclerView, so the displayed rows and count update only
     * when another notice or a rebind happens.
     */
    public final void setList(@NotNull List<ConfigInfo.FramesDTO.PartsDTO> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 34654, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.list = list;
    }

    /**
     * Unlike setList, this also tells RecyclerView, so every row is rebound from the new list.
     */
    public final void noti(@NotNull List<ConfigInfo.FramesDTO.PartsDTO> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 34655, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.list = list;
        // Reported as a full change, so rows beyond the new list's size go away.
        notifyDataSetChanged();
    }

    @NotNull
    @Override
    public Companion.Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 34656, new Class[]{ViewGroup.class, Integer.TYPE}, Companion.Holder.class);
        if (proxy.isSupported) {
            return (Companion.Holder) proxy.result;
        }
        // The layout is decided per created view from the parent's context, so pad and phone rows
        // follow the screen at creation time.
        return new Companion.Holder(LayoutInflater.from(parent.getContext()).inflate(ScreenUtil.isPad(parent.getContext()) ? R.layout.code2_unity_item_part_pad : R.layout.code2_unity_item_part, parent, false));
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34657, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : list.size();
    }

    public void onBindViewHolder(@NotNull Companion.Holder holder, int position) {
        ConfigInfo.FramesDTO.PartsDTO partsDTO;
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 34658, new Class[]{Companion.Holder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An out-of-range position, such as after setList shortened the list without a notice,
        // ends the bind and the row keeps whatever it showed before.
        try {
            partsDTO = list.get(position);
        } catch (Exception e) {
            return;
        }
        // Glide is given the holder image view's own context, and the path is basePath,
        // File.separator and the part's image joined.
        Glide.with(holder.getIvImg().getContext()).load(basePath + File.separator + partsDTO.image).into(holder.getIvImg());
        holder.getTvText().setText(partsDTO.name);
        // 0 and 8 are Android's View.VISIBLE and View.GONE; both branches set the count view
        // because rows are reused, so a row that showed "x2" hides the count for a part with num
        // 0.
        if (partsDTO.num > 0) {
            holder.getTvCount().setVisibility(0);
            StringBuilder sb = new StringBuilder();
            sb.append('x');
            sb.append(partsDTO.num);
            holder.getTvCount().setText(sb.toString());
            return;
        }
        holder.getTvCount().setVisibility(8);
    }

    /**
     * Starts with an empty basePath; setBasePath can supply the directory later.
     */
    public PartAdapter2() {
        this("");
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Looks up the image, name and count views by id once when created; the setters let
         * callers replace those views, and nothing shown here calls them.
         */
        public static final class Holder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;

            @NotNull
            private RecyclingImageView ivImg;
            @NotNull
            private TextView tvCount;
            @NotNull
            private TextView tvText;

            public Holder(@NotNull View view) {
                super(view);
                this.ivImg = (RecyclingImageView) view.findViewById(R.id.ivImg);
                this.tvText = (TextView) view.findViewById(R.id.tvText);
                this.tvCount = (TextView) view.findViewById(R.id.tvCount);
            }

            @NotNull
            public final RecyclingImageView getIvImg() {
                return this.ivImg;
            }

            public final void setIvImg(@NotNull RecyclingImageView ivImg) {
                if (PatchProxy.proxy(new Object[]{ivImg}, this, changeQuickRedirect, false, 34661, new Class[]{RecyclingImageView.class}, Void.TYPE).isSupported) {
                    return;
                }
                this.ivImg = ivImg;
            }

            @NotNull
            public final TextView getTvText() {
                return this.tvText;
            }

            public final void setTvText(@NotNull TextView tvText) {
                if (PatchProxy.proxy(new Object[]{tvText}, this, changeQuickRedirect, false, 34662, new Class[]{TextView.class}, Void.TYPE).isSupported) {
                    return;
                }
                this.tvText = tvText;
            }

            @NotNull
            public final TextView getTvCount() {
                return this.tvCount;
            }

            public final void setTvCount(@NotNull TextView tvCount) {
                if (PatchProxy.proxy(new Object[]{tvCount}, this, changeQuickRedirect, false, 34663, new Class[]{TextView.class}, Void.TYPE).isSupported) {
                    return;
                }
                this.tvCount = tvCount;
            }
        }
    }
}
