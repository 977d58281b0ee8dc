/*
 * Supplies the image pages of a banner carousel from a list of BannerInfo.BannerItem. The base
 * BannerAdapter calls onCreateHolder and onBindView, which forward to createHolder and bindHolder.
 * Each public method first asks PatchProxy whether an installed patch takes the call; if so, it
 * returns that result instead of running its own body. setPad and setImages set the state that
 * bindHolder and isLooping read, so they must be called before the items they affect are bound.
 */
package com.syronix.yike.expand.tab.view.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.expand.R;
import com.syronix.yike.expand.tab.model.BannerInfo;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner adapter with one image per BannerInfo.BannerItem; the two overrides forward to the typed
 * methods.
 */
public final class ExpandBannerAdapter extends BannerAdapter<BannerInfo.BannerItem, ExpandBannerAdapter.ImageHolder> {
    /**
     * Static patch hook passed to each PatchProxy.proxy call in the outer class; ImageHolder
     * declares its own separate hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only by setImages and read only by isLooping; bindHolder does not look at it.
     */
    private boolean looping;
    /**
     * When true, bindHolder zeroes each item view's padding and picks the pad variant of the
     * empty-image drawable; it starts out false.
     */
    private boolean pad;

    public static final class ImageHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Looked up once from R.id.ivBannerImg when the holder is built, so binding never searches
         * the view tree again.
         */
        private RecyclingImageView imageView;

        public ImageHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.ivBannerImg);
            this.imageView = (RecyclingImageView) findViewById;
        }

        public final RecyclingImageView getImageView() {
            return this.imageView;
        }
    }

    public final boolean isLooping() {
        return this.looping;
    }

    /**
     * Affects only items bound after the call; views already on screen keep their padding and
     * drawable until they are bound again.
     */
    public final void setPad(boolean pad) {
        this.pad = pad;
    }

    @Override // com.youth.banner.adapter.BannerAdapter
    public void onBindView(ImageHolder imageHolder, BannerInfo.BannerItem bannerItem, int position, int size) {
        // A supported patch has done the binding itself, so the typed bindHolder is skipped.
        if (PatchProxy.proxy(new Object[]{imageHolder, bannerItem, Integer.valueOf(position), Integer.valueOf(size)}, this, changeQuickRedirect, false, 30504, new Class[]{Object.class, Object.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindHolder(imageHolder, bannerItem, position, size);
    }

    @Override // com.youth.banner.adapter.BannerAdapter
    public ImageHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        // A supported patch supplies the holder; otherwise the typed createHolder builds it.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 30503, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        return proxy.isSupported ? (ImageHolder) proxy.result : createHolder(viewGroup, viewType);
    }

    public ExpandBannerAdapter(List<? extends BannerInfo.BannerItem> imageUrls) {
        // The unchecked cast lets a list of any BannerItem subtype reach the base adapter
        // unchanged.
        super((List<BannerInfo.BannerItem>) imageUrls);
    }

    public ImageHolder createHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 30499, new Class[]{ViewGroup.class, Integer.TYPE}, ImageHolder.class);
        if (proxy.isSupported) {
            return (ImageHolder) proxy.result;
        }
        Context c = viewGroup != null ? viewGroup.getContext() : null;
        // Inflating with attachToRoot false returns the item root unattached, as RecyclerView
        // requires, while still giving it the parent's layout params.
        View inflate = LayoutInflater.from(c).inflate(R.layout.code_item_expand_banner, viewGroup, false);
        ChangeQuickRedirect holderRedirect = ImageHolder.changeQuickRedirect;
        return new ImageHolder(inflate);
    }

    public void bindHolder(ImageHolder imageHolder, BannerInfo.BannerItem bannerItem, int position, int size) {
        String imgUrl = null;
        if (PatchProxy.proxy(new Object[]{imageHolder, bannerItem, Integer.valueOf(position), Integer.valueOf(size)}, this, changeQuickRedirect, false, 30500, new Class[]{ImageHolder.class, BannerInfo.BannerItem.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Padding is only ever cleared here, never restored, so with pad false the item keeps the
        // padding from its layout.
        if (this.pad) {
            imageHolder.itemView.setPadding(0, 0, 0, 0);
        }
        // A null item and a null or empty imgUrl take the same path: a local empty-frame shape is
        // shown and Glide is not called, so no load starts.
        if (TextUtils.isEmpty(bannerItem != null ? bannerItem.imgUrl : null)) {
            imageHolder.getImageView().setImageResource(this.pad ? R.drawable.shape_code_empty_frame_banner_bg_pad : R.drawable.shape_code_empty_frame_banner_bg);
            return;
        }
        if (bannerItem != null) {
            imgUrl = bannerItem.imgUrl;
        }
        // The load is tied to the item view's lifecycle, and shape_code_empty_frame_bg shows until
        // the image arrives. The cast only selects the ImageView overload of into.
        Glide.with(imageHolder.itemView).load(imgUrl).apply(new RequestOptions().placeholder(R.drawable.shape_code_empty_frame_bg)).into((ImageView) imageHolder.getImageView());
    }

    // Default-argument entry: bit 2 of the mask means the looping flag was omitted.
    public static void setImages$default(ExpandBannerAdapter expandBannerAdapter, List list, boolean looping, int mask, Object marker) {
        // A supported patch replaces the whole call, including the defaulting below.
        if (PatchProxy.proxy(new Object[]{expandBannerAdapter, list, new Byte(looping ? (byte) 1 : (byte) 0), Integer.valueOf(mask), marker}, null, changeQuickRedirect, true, 30502, new Class[]{ExpandBannerAdapter.class, List.class, Boolean.TYPE, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, mask 2 with looping true still ends as setImages(list, false), while mask 0
        // passes the given value through unchanged.
        if ((mask & 2) != 0) {
            looping = false;
        }
        expandBannerAdapter.setImages(list, looping);
    }

    public final void setImages(List<? extends BannerInfo.BannerItem> list, boolean looping) {
        if (PatchProxy.proxy(new Object[]{list, new Byte(looping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30501, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // looping is stored before setDatas, so it is already current when the base adapter
        // receives the new list.
        this.looping = looping;
        setDatas((List<BannerInfo.BannerItem>) list);
    }
}
