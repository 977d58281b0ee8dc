/*
 * Shows a row of avatar images in a RecyclerView, drawn from the private avatarUrls list.
 * onCreateViewHolder and onBindViewHolder hand off to createHolder and bindHolder. These inflate
 * code_item_create_avatar and load one URL per position with Glide, and getItemCount reports the
 * list size. Each adapter method first lets a Robust patch answer the call through PatchProxy.
 */
package com.syronix.yike.expand.tab.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.expand.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

public final class AvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    /**
     * Starts empty, so getItemCount is 0 and no holder is bound until the list holds URLs.
     */
    private List<String> avatarUrls = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type i is boxed only for PatchProxy's argument array; createHolder ignores it
        // and builds the same holder for every type.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect,
                false, 30455, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 30456, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because createHolder is this adapter's only holder factory, so every
        // holder it binds is a Companion.Holder.
        bindHolder((Companion.Holder) viewHolder, i);
    }

    public Companion.Holder createHolder(ViewGroup parent, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(i)}, this, changeQuickRedirect,
                false, 30452, new Class[]{ViewGroup.class, Integer.TYPE}, Companion.Holder.class);
        if (result.isSupported) {
            return (Companion.Holder) result.result;
        }
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.code_item_create_avatar, parent, false);
        return new Companion.Holder(inflate);
    }

    public void bindHolder(Companion.Holder viewHolder, int i) {
        String avatarUrl;
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 30453, new Class[]{Companion.Holder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An index outside avatarUrls is swallowed, and the holder keeps whatever image it showed
        // last, e.g. position 3 of a three-item list.
        try {
            avatarUrl = this.avatarUrls.get(i);
        } catch (Exception unused) {
            return;
        }
        // The load is tied to the avatar view's context. The empty-frame shape shows until the
        // image arrives, and into() replaces any earlier request on that recycled view.
        Glide.with(viewHolder.getAvatarView().getContext()).load(avatarUrl)
                .apply(new RequestOptions().placeholder(R.drawable.shape_code_empty_frame_bg))
                .into(viewHolder.getAvatarView());
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30454, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.avatarUrls.size();
    }

    /**
     * Holds only the Holder type. The public constructor ignores its DefaultConstructorMarker and
     * lets the static Companion field be built with null.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public static final class Holder extends RecyclerView.ViewHolder {

            public static ChangeQuickRedirect changeQuickRedirect;
            private ImageView avatarView;

            public Holder(View view) {
                super(view);
                // Looked up once per holder, so binding never searches the view tree again; the
                // cast requires ivCreateAvatar to be an ImageView in the layout.
                View findViewById = view.findViewById(R.id.ivCreateAvatar);
                this.avatarView = (ImageView) findViewById;
            }

            public final ImageView getAvatarView() {
                return this.avatarView;
            }

        }
    }
}
