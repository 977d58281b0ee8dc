/*
 * Drives a row of function buttons. Entries of allBtns with inMore 0 each get their own cell, and
 * when any entry has inMore 1 a final "more" cell is appended that opens a full-screen popup
 * listing those entries. getMainBtns and getMoreBtns rebuild their filtered lists from allBtns on
 * every call, so getItemCount and bindHolder follow the current contents of allBtns. The popup is
 * placed under the tapped cell, aligned to its right edge, and the latest one is kept so
 * dismissPopup can close it. Each method first offers its call to PatchProxy.proxy and returns the
 * redirect's result when isSupported is true.
 */
package com.syronix.yike.study.write.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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

import java.util.ArrayList;
import java.util.List;

public class FuncBtnsPadAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept by reference from the constructor, so clearItems empties the caller's own list. It must
     * not be null, because both filters iterate over it.
     */
    private List<SyFuncBtnInfo> allBtns;
    Activity activity;
    private final boolean isPad;
    /**
     * These are reused buffers: each getter clears and refills one, so a list returned earlier
     * changes on the next call to the same getter.
     */
    private List<SyFuncBtnInfo> mainBtns = new ArrayList<>();
    private List<SyFuncBtnInfo> moreBtns = new ArrayList<>();
    /**
     * Set on each showMorePopup call, and cleared by dismissPopup after it closes a showing popup.
     */
    private PopupWindow popupWindow;

    public FuncBtnsPadAdapter(Activity activity, boolean isPad, List<SyFuncBtnInfo> allBtns) {
        this.activity = activity;
        this.isPad = isPad;
        this.allBtns = allBtns;
    }

    /**
     * After clearing, both filters yield empty lists, so getItemCount returns 0 and no "more" cell
     * remains.
     */
    public void clearItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32213,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        allBtns.clear();
        notifyDataSetChanged();
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)},
                this, changeQuickRedirect, false, 32214, new Class[]{ViewGroup.class, Integer.TYPE}, Holder.class);
        if (localPatchProxyResult.isSupported) {
            return (Holder) localPatchProxyResult.result;
        }
        return new Holder(
                LayoutInflater.from(activity).inflate(R.layout.live_course_home_header_funcs_item_layout, parent, false));
    }

    public void bindHolder(Holder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect,
                false, 32215, new Class[]{Holder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rebuilt on each bind. Positions below its size are regular buttons, and the next
        // position is the "more" cell. For example, entries with inMore 0,0,1,0,1 give three main
        // buttons at positions 0 to 2 and the "more" cell at position 3.
        final List<SyFuncBtnInfo> mainBtns = getMainBtns();
        if (position < mainBtns.size()) {
            final SyFuncBtnInfo btnInfo = mainBtns.get(position);
            holder.descView.setText(btnInfo.text);
            holder.iconView.bind(btnInfo.icon);
            // The listener is replaced on every bind so a recycled cell acts on its current entry.
            // An empty url falls back to the toast text, and an empty toast as well makes the tap
            // do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32224,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (TextUtils.isEmpty(btnInfo.url)) {
                        if (!TextUtils.isEmpty(btnInfo.toast)) {
                            ToastUtils.showToast((CharSequence) btnInfo.toast);
                        }
                    } else {
                        UrlRouter.open(activity, btnInfo.url);
                    }
                }
            });
        } else {
            // This cell has no SyFuncBtnInfo behind it, so it uses a fixed label and a local
            // drawable instead of a bound icon.
            holder.descView.setText("更多");
            holder.iconView.setImageResource(R.drawable.live_course_home_title_more_btn_icon);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32225,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    showMorePopup(v);
                }
            });
        }
    }

    private void showMorePopup(View anchorView) {
        if (PatchProxy.proxy(new Object[]{anchorView}, this, changeQuickRedirect, false, 32216, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        popupWindow = new PopupWindow(activity);
        int[] offset = new int[2];
        // Screen coordinates of the anchor's top-left corner, used to place the list under the
        // anchor inside a window that fills the screen.
        anchorView.getLocationOnScreen(offset);

        int right = offset[0] + anchorView.getWidth();
        // Gap from the anchor's right edge to the screen's right edge, so the list's right side
        // lines up with the anchor. For example, screen width 1080, anchor x 900 and width 120
        // give right 1020 and rightMargin 60.
        int rightMargin = ScreenUtil.getScreenWidth() - right;
        // Top of the list is the anchor's bottom edge, minus the status bar height, plus an 8dp
        // gap. For example, y 300, height 120, status bar 72 and 8dp as 24px give 300 + 120 - 72 +
        // 24 = 372.
        int topMargin = offset[1] + anchorView.getMeasuredHeight() - ScreenUtil.getStatusBarHeight(activity) + ScreenUtil.dp2px(8.0F);

        View contentView = LayoutInflater.from(activity).inflate(R.layout.live_course_home_title_more_btns_popup_layout, null);
        RecyclerView contentListView = contentView.findViewById(R.id.rv_content);
        View rootView = contentView.findViewById(R.id.ll_root);
        // Tapping the popup's root view closes the popup. The listener reads the popupWindow field
        // when the tap happens.
        rootView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32226,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                popupWindow.dismiss();
            }
        });

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentListView.getLayoutParams();
        lp.topMargin = topMargin;
        lp.rightMargin = rightMargin;
        contentListView.setLayoutParams(lp);
        contentListView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // The adapter receives the shared moreBtns buffer, so a later getMoreBtns call, for
        // example from getItemCount, refills the same list this popup shows.
        CourseHomeBtnsPopContentAdapter contentAdapter = new CourseHomeBtnsPopContentAdapter(activity, getMoreBtns());
        contentListView.setAdapter(contentAdapter);

        popupWindow.setContentView(contentView);
        popupWindow.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        // The window gets a transparent background so the screen behind stays visible. Being
        // focusable and outside-touchable lets it take the back key and outside taps.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(anchorView);
    }

    public void dismissPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when there is no popup or it is already closed. The field is cleared only
        // after a dismissal here.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32218,
                new Class[0], Integer.TYPE);
        if (localPatchProxyResult.isSupported) {
            return (Integer) localPatchProxyResult.result;
        }
        // Entries that are null or have an inMore other than 0 or 1 are counted nowhere. For
        // example, inMore 0,1,1,2 gives 1 main button plus 1 "more" slot, so 2.
        int count = 0;
        count += getMainBtns().size();
        // one extra slot for the "more" entry
        if (getMoreBtns().size() != 0) {
            count += 1;
        }
        return count;
    }

    private List<SyFuncBtnInfo> getMainBtns() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32219,
                new Class[0], List.class);
        if (localPatchProxyResult.isSupported) {
            return (List) localPatchProxyResult.result;
        }
        mainBtns.clear();
        for (SyFuncBtnInfo btnInfo : allBtns) {
            // Null entries are skipped, so allBtns may hold nulls without breaking binding.
            if (btnInfo != null && btnInfo.inMore == 0) {
                mainBtns.add(btnInfo);
            }

        }
        return mainBtns;
    }

    private List<SyFuncBtnInfo> getMoreBtns() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32220,
                new Class[0], List.class);
        if (localPatchProxyResult.isSupported) {
            return (List) localPatchProxyResult.result;
        }
        moreBtns.clear();
        for (SyFuncBtnInfo btnInfo : allBtns) {
            if (btnInfo != null && btnInfo.inMore == 1) {
                moreBtns.add(btnInfo);
            }
        }
        return moreBtns;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 32221,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder only returns holders built by createHolder.
        bindHolder((Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 32222,
                new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        return createHolder(parent, viewType);
    }

    /**
     * Looks up the label and icon views once per inflated cell, so each rebind reuses them.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView descView;
        private RecyclingImageView iconView;

        public Holder(View itemView) {
            super(itemView);
            descView = itemView.findViewById(R.id.tv_desc);
            iconView = itemView.findViewById(R.id.iv_icon);
        }

    }
}
