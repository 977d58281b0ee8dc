/*
 * Shows a grid of secondary buttons from SyExpandList entries in a RecyclerView, choosing phone or
 * pad layouts and backgrounds from isPad. onCreateViewHolder and onBindViewHolder hand off to
 * createHolder and bindHolder, which inflate one TextView per entry and style it by the button's
 * status. A tap logs an event when log info is present, then opens the button's url through
 * UrlRouter or, with no url, shows its toast text. setItems refills the held list and redraws
 * every cell. Each method first passes its arguments to PatchProxy with changeQuickRedirect and
 * returns the proxied result when it reports isSupported.
 */
package com.syronix.yike.study.coursehome.adapter;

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
import com.syronix.yike.study.stats.StudyEventLogger;

import java.util.ArrayList;
import java.util.List;

public class ExpandListMinorGridAdapter extends RecyclerView.Adapter {
    /**
     * Shared by every instance and the only redirect handed to the PatchProxy.proxy calls in this
     * class's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A copy of the constructor's list, so setItems refills the adapter's own list and never a
     * card's; it may be null, in which case getItemCount reports 0.
     */
    private List<SyExpandList> items;
    Activity activity;
    private final boolean isPad;
    public ExpandListMinorGridAdapter(Activity a, boolean isPad, List<SyExpandList> items) {
        this.activity = a;
        this.isPad = isPad;
        this.items = items == null ? null : new ArrayList<>(items);
    }

    /**
     * Copies the entries into the held list instead of storing the new reference, creating an
     * ArrayList first when none is held, then calls notifyDataSetChanged so every visible cell is
     * rebound.
     */
    public void setItems(List<SyExpandList> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 31028, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (items != this.items) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.clear();
            this.items.addAll(items);
        } else {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            List<SyExpandList> copy = new ArrayList<>(this.items);
            this.items.clear();
            this.items.addAll(copy);
        }
        this.notifyDataSetChanged();
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 31029, new Class[]{ViewGroup.class, Integer.TYPE}, Holder.class);
        if (result.isSupported) {
            return (Holder) result.result;
        }
        // attachToRoot is false so the view takes its layout params from the RecyclerView while
        // RecyclerView itself attaches it.
        return new Holder(LayoutInflater.from(this.activity).inflate(isPad ? R.layout.live_course_home_expand_content_minor_funcs_item_layout_pad : R.layout.live_course_home_expand_content_minor_funcs_item_layout, parent, false));
    }

    public void bindHolder(Holder holder, int position) {
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 31030, new Class[]{Holder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // syBtn must be non-null; the listener below captures this btn, so a tap acts on the
            // entry bound at that moment.
            SyExpandList.SyBtn btn = items.get(position).syBtn;
            holder.button.setText(items.get(position).title);
            // Status 1 selects the unclickable text colour and any other value the clickable one;
            // the click listener is set either way, so status only changes the look.
            if (btn.status == 1) {
                holder.button.setBackgroundResource(isPad ? R.drawable.live_course_home_expand_content_minor_funcs_item_unclickable_bg_pad : R.drawable.live_course_home_expand_content_minor_funcs_item_unclickable_bg);
                holder.button.setTextColor(ScreenUtil.getColor(R.color.live_course_home_expand_content_minor_funcs_item_unclickable_text_color));
            } else {
                holder.button.setBackgroundResource(R.drawable.live_course_home_expand_content_minor_funcs_item_bg);
                holder.button.setTextColor(ScreenUtil.getColor(R.color.live_course_home_expand_content_minor_funcs_item_clickable_text_color));
            }
            // Replaces the listener on every bind, so a recycled holder never keeps the action of
            // the entry it showed before.
            holder.button.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31034, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Arguments alternate key and value; each value is turned into text with + "",
                    // so a null field is logged as the text "null".
                    if (btn.syLogInfo != null) {
                        StudyEventLogger.INSTANCE.logEvent(btn.syLogInfo.nodeName, new String[]{
                                "subjectId", btn.syLogInfo.subjectId + "",
                                "course_Id", btn.syLogInfo.course_Id + "",
                                "courseType", btn.syLogInfo.courseType + "",
                                "playtype", btn.syLogInfo.playtype + "",
                                "lesson_Id", btn.syLogInfo.lesson_Id + ""
                        });
                    }
                    // The url wins when present; the toast shows only when the url is empty, and
                    // with both empty the tap does nothing beyond logging.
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
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31031, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 31032, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on onCreateViewHolder having produced this adapter's Holder.
        bindHolder((Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 31033, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createHolder(parent, viewType);
    }

    /**
     * Inner class holding only the TextView with id tv_minor_btn, which serves as both label and
     * tap target.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView button;

        public Holder(View itemView) {
            super(itemView);
            button = (TextView) itemView.findViewById(R.id.tv_minor_btn);
        }
    }
}
