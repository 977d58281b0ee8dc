/*
 * Shows a row of function buttons from SyFuncBtnInfo entries, split by inMore: entries with 0 get
 * their own cells, entries with 1 go behind a trailing "更多" cell that exists only when at least
 * one such entry does. getItemCount and bindHolder recompute the split from items on every call,
 * so visibleItems and moreItems are reused buffers holding the result of the latest call. Tapping
 * a normal cell opens its url or shows its toast; tapping the extra cell runs showMorePopup, which
 * builds a full-screen PopupWindow with a vertical list of the overflow entries, closed by tapping
 * the backdrop or through the list adapter's callback. Each method first hands its arguments to
 * PatchProxy.
 */
package com.syronix.yike.study.coursehome.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.router2.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursehome.model.SyFuncBtnInfo;
import com.syronix.yike.study.write.adapter.CourseHomeBtnsPopContentAdapter;

import java.util.ArrayList;
import java.util.List;

public class FuncBtnsPadAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    Activity activity;
    private List<SyFuncBtnInfo> items;
    private final boolean isPad;
    /**
     * Replaced on every showMorePopup call; the dismiss listeners read this field when tapped, so
     * they act on the most recent popup.
     */
    private PopupWindow popupWindow;
    public FuncBtnsPadAdapter(Activity a, boolean isPad, List<SyFuncBtnInfo> items) {
        this.activity = a;
        this.isPad = isPad;
        this.items = items;
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 31035, new Class[]{ViewGroup.class, Integer.TYPE}, Holder.class);
        if (result.isSupported) {
            return (Holder) result.result;
        }
        return new Holder(LayoutInflater.from(this.activity).inflate(R.layout.live_course_home_header_funcs_item_layout, parent, false));
    }

    public void bindHolder(Holder holder, final int position) {
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 31036, new Class[]{Holder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Any position at or past the visible count is the extra cell; with 3 visible and 2
            // overflow entries getItemCount returns 4 and position 3 binds as "更多".
            List<SyFuncBtnInfo> list = getVisibleItems();
            if (position < list.size()) {
                SyFuncBtnInfo info = list.get(position);
                holder.titleView.setText(info.text);
                holder.iconView.bind(info.icon);
                // The badge shows only when badge is non-null and both show and type equal 1;
                // every other case hides it, which also clears a badge left on a recycled holder.
                boolean hasFlag = info.badge != null && info.badge.show == 1 && info.badge.type == 1;
                holder.badgeView.setVisibility(hasFlag  ? View.VISIBLE : View.GONE);
                // The listener captures info, so a tap uses the entry bound at that moment; url
                // takes priority over toast, and with both empty nothing happens.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31044, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (TextUtils.isEmpty(info.url)) {
                            if (!TextUtils.isEmpty(info.toast)) {
                                ToastUtils.showToast((CharSequence) info.toast);
                            }
                        } else {
                            UrlRouter.open(activity, info.url);
                        }
                    }
                });
            } else {
                holder.titleView.setText("更多");
                holder.badgeView.setVisibility(View.GONE);
                holder.iconView.setImageResource(R.drawable.live_course_home_title_more_btn_icon);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31045, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        showMorePopup(v);
                    }
                });
            }
        }
    }


    private void showMorePopup(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 31037, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new PopupWindow is built on each tap rather than reused.
        popupWindow = new PopupWindow(activity);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // x is the anchor's right edge in screen coordinates, and rightMargin is the gap from
        // there to the screen's right edge, which lines the list's right side up with the anchor;
        // for a screen 1080 wide and an anchor at 900 with width 120, x is 1020 and rightMargin
        // 60.
        int x = location[0] + anchor.getWidth();
        int rightMargin = ScreenUtil.getScreenWidth() - x;
        // Place the list just below the anchor, relative to the area under the status bar
        int topMargin = location[1] + anchor.getMeasuredHeight() - ScreenUtil.getStatusBarHeight(activity) + ScreenUtil.dp2px(8.0f);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.live_course_home_title_more_btns_popup_layout, null);
        RecyclerView rvContent = contentView.findViewById(R.id.rv_content);
        // ll_root fills the whole popup, so a tap anywhere outside the list closes it.
        contentView.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31046, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                popupWindow.dismiss();
            }
        });
        // The cast requires rv_content's parent in the popup layout to supply MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)rvContent.getLayoutParams();
        layoutParams.topMargin = topMargin;
        layoutParams.rightMargin = rightMargin;
        rvContent.setLayoutParams(layoutParams);
        rvContent.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // getMoreItems recomputes the overflow entries from items at the moment the popup opens;
        // the callback closes the popup when the list adapter invokes it.
        CourseHomeBtnsPopContentAdapter adapter = new CourseHomeBtnsPopContentAdapter(activity, getMoreItems(),
                new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31047, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            popupWindow.dismiss();
                        } catch (Exception e) {}
                    }
                });
        rvContent.setAdapter(adapter);
        popupWindow.setContentView(contentView);
        // -1 is MATCH_PARENT, so the popup covers the full width and height and the margins above
        // place the list inside it.
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        // A fully transparent background, with outside touches and focus enabled, lets touches
        // outside the popup and the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(anchor);
    }


    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31038, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // With 4 entries of which 2 have inMore 1, count is 2 and the method returns 3.
        int count = getVisibleItems().size();
        List<SyFuncBtnInfo> moreItems = getMoreItems();
        if (moreItems.size() == 0) {
            return count;
        }
        // One extra slot for the "more" button
        return count + 1;
    }

    /**
     * 在更多列表前面展示的元素
     */
    private List<SyFuncBtnInfo> visibleItems = new ArrayList<>();
    /**
     * Clears and refills the shared buffer on each call, so callers get the same list object back
     * each time; items must be non-null, null entries are skipped, inMore must be non-null, and
     * entries whose inMore is neither 0 nor 1 land in neither list.
     */
    private List<SyFuncBtnInfo> getVisibleItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31039, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        visibleItems.clear();
        for (SyFuncBtnInfo item:items) {
            if (item != null && item.inMore.intValue() == 0) {
                visibleItems.add(item);
            }
        }
        return visibleItems;
    }

    /**
     * Reused buffer of the entries with inMore 1, rebuilt by getMoreItems on every call.
     */
    private List<SyFuncBtnInfo> moreItems = new ArrayList<>();
    private List<SyFuncBtnInfo> getMoreItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31040, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        moreItems.clear();
        for (SyFuncBtnInfo item:items) {
            if (item != null && item.inMore.intValue() == 1) {
                moreItems.add(item);
            }
        }
        return moreItems;
    }

    /**
     * Inner holder caching the title, icon and badge views of one cell; badgeView is the view with
     * id ivNew.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView titleView;
        private RecyclingImageView iconView;
        private RecyclingImageView badgeView;

        public Holder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_desc);
            iconView = itemView.findViewById(R.id.iv_icon);
            badgeView = itemView.findViewById(R.id.ivNew);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 31041, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on onCreateViewHolder having produced this adapter's Holder.
        bindHolder((Holder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 31042, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createHolder(parent, viewType);
    }
}
