/*
 * Feeds a RecyclerView grid of secondary buttons, one per SyExpandList entry, inflating a phone or
 * pad cell layout and styling each cell by its button status. Taps open the button's URL through
 * UrlRouter, or show its toast text when no URL is set. Every method first passes its arguments to
 * PatchProxy.proxy and, when that reports isSupported, returns the redirect's result instead of
 * running its own body. The list given to the constructor is kept by reference and refilled in
 * place by setItems.
 */
package com.syronix.yike.study.write.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.router2.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursehome.model.SyExpandList;

import java.util.ArrayList;
import java.util.List;

public class ExpandListMinorGridAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A copy of the list passed to the constructor, so setItems never clears and refills a card's
     * own list. It may be null, which getItemCount treats as empty.
     */
    private List<SyExpandList> minorItems;
    Activity activity;
    private final boolean isPad;

    public ExpandListMinorGridAdapter(Activity activity, boolean isPad, List<SyExpandList> minorItems) {
        this.activity = activity;
        this.isPad = isPad;
        this.minorItems = minorItems == null ? null : new ArrayList<>(minorItems);
    }

    /**
     * Replaces the contents in place and redraws every cell. item must not be null, because addAll
     * and the ArrayList copy both throw on null.
     */
    public void setItems(List<SyExpandList> item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 32206,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // When item is a different list, its elements are copied into minorItems, so later changes
        // to item are not seen until setItems runs again.
        if (item != minorItems) {
            if (minorItems != null) {
                minorItems.clear();
            }
            if (minorItems == null) {
                minorItems = new ArrayList<>();
            }
            minorItems.addAll(item);
        } else {
            if(minorItems==null){
               minorItems = new ArrayList<>();
            }
            // item is the backing list itself, so copy it before clearing
            List<SyExpandList> snapshot = new ArrayList<>(item);
            minorItems.clear();
            minorItems.addAll(snapshot);
        }
        notifyDataSetChanged();
    }

    /**
     * There is only one view type, so viewType is ignored. attachToRoot is false because
     * RecyclerView attaches the cell itself.
     */
    public Holder createHolder(ViewGroup parent, int viewType) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)},
                this, changeQuickRedirect, false, 32207, new Class[]{ViewGroup.class, Integer.TYPE}, Holder.class);
        if (localPatchProxyResult.isSupported) {
            return (Holder) localPatchProxyResult.result;
        }
        return new Holder(
                LayoutInflater.from(activity).inflate(!isPad ? R.layout.live_course_home_expand_content_minor_funcs_item_layout :
                                R.layout.live_course_home_expand_content_minor_funcs_item_layout_pad,
                        parent, false));
    }

    public void bindHolder(Holder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 32208,
                new Class[]{Holder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both the entry and its syBtn must be non-null here. The label comes from the entry's
        // title, and the click data comes from syBtn.
        final SyExpandList.SyBtn btn = minorItems.get(position).syBtn;
        holder.button.setText(minorItems.get(position).title);
        // Status 1 picks the unclickable background and text color. The listener below is attached
        // in both branches, so status only changes how the cell looks.
        if (btn.status == 1) {
            holder.button.setBackgroundResource(isPad ? R.drawable.live_course_home_expand_content_minor_funcs_item_unclickable_bg_pad :
                    R.drawable.live_course_home_expand_content_minor_funcs_item_unclickable_bg);
            holder.button.setTextColor(ScreenUtil.getColor(R.color.live_course_home_expand_content_minor_funcs_item_unclickable_text_color));
        } else {
            holder.button.setBackgroundResource(R.drawable.live_course_home_expand_content_minor_funcs_item_bg);
            holder.button.setTextColor(ScreenUtil.getColor(R.color.live_course_home_expand_content_minor_funcs_item_clickable_text_color));
        }
        // A new listener is set on every bind, so a recycled cell always acts on the entry at its
        // current position.
        holder.button.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32212,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no URL, the toast text is shown if there is any, and otherwise the tap does
                // nothing. A non-empty URL always takes precedence over the toast.
                if (TextUtils.isEmpty(btn.url)) {
                    if (!TextUtils.isEmpty(btn.toast)) {
                        ToastUtils.showToast((CharSequence) btn.toast);
                    }
                } else {
                    UrlRouter.open(activity, btn.url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32209,
                new Class[0], Integer.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (Integer) localPatchProxyResult.result;
        }
        // A null list counts as zero items, so no bind is requested before the first setItems
        // call.
        return minorItems != null ? minorItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 32210,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder only returns holders built by createHolder.
        bindHolder((Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 32211,
                new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        return createHolder(parent, viewType);
    }

    public class Holder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView button;

        public Holder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.tv_minor_btn);
        }


    }
}
