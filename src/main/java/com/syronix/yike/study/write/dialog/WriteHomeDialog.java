/*
 * Builds and drives a cancelable dialog with an optional title and subtitle, a vertical
 * RecyclerView list and a close button. The caller runs show to inflate the layout, bind the views
 * and create the Dialog without displaying it, then setContent to fill titles, padding and
 * adapter, then showDialog to put it on screen. setContent and showDialog both depend on what show
 * sets up. Each method first lets PatchProxy answer the call and skips its own body when the
 * result is supported.
 */
package com.syronix.yike.study.write.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;
import com.syronix.common.logger.Log;

import java.lang.ref.WeakReference;

public class WriteHomeDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Weak so this object does not keep the activity alive; replaced on every show call and read
     * later by initViews and showDialog.
     */
    private WeakReference<Activity> activityRef;
    private Dialog dialog;
    private Log logger = new Log(getClass(), true);
    private LinearLayout mainTitleLayout;
    private LinearLayout titleLayout;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView titleView;
    private TextView subTitleView;
    private FrameLayout contentLayout;
    private RecyclerView recyclerView;
    private ImageView closeButton;
    /**
     * Bottom padding in pixels for fl_content, applied by refreshContent while the other three
     * sides keep their values.
     */
    private int bottomPadding;
    private String title;
    private String subTitle;
    private View.OnClickListener clickListener;

    // recyclerView 的 adapter
    private RecyclerView.Adapter adapter;

    public boolean isDialogShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32293, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return dialog != null && dialog.isShowing();
    }

    /**
     * Rebuilds the dialog from scratch but does not display it; showDialog does that. Because
     * fresh views are inflated each time, setContent has to be called again after every show.
     */
    public void show(Activity activity, boolean showOffset) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(showOffset ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 32294, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activityRef = new WeakReference<>(activity);
        Activity activity2 = activityRef.get();
        if (activity2 == null) {
            return;
        }
        // An old dialog still on screen is closed before its reference is dropped.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        View rootView = activity2.getLayoutInflater().inflate(R.layout.deer_course_home_dialog, (ViewGroup) null);
        initViews(rootView);
        dialog = new Dialog(activity2, R.style.live_lesson_common_dialog_theme_dimenable);
        dialog.setContentView(rootView);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialog.findViewById(R.id.fl_content).getLayoutParams();
        // With showOffset the content area gets a negative top margin of 11dp in pixels, shifting
        // it upward; otherwise the margin is reset to 0.
        if (showOffset) {
            layoutParams.topMargin = ScreenUtil.dp2px(-11f);
        } else {
            layoutParams.topMargin = 0;
        }

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    /**
     * The only place the view fields are assigned, so refreshContent needs show to have run first.
     */
    private void initViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 32295, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_title);
        mainTitleLayout = (LinearLayout) rootView.findViewById(R.id.ll_main_title);
        leftIcon = (ImageView) rootView.findViewById(R.id.iv_title_left_icon);
        rightIcon = (ImageView) rootView.findViewById(R.id.iv_title_right_icon);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        subTitleView = (TextView) rootView.findViewById(R.id.tv_sub_title);
        contentLayout = (FrameLayout) rootView.findViewById(R.id.fl_content);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);

        recyclerView.setLayoutManager(new LinearLayoutManager(activityRef.get(), LinearLayoutManager.VERTICAL, false));
        closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32303, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The caller's listener runs while the dialog is still showing; dismissal follows
                // whether or not a listener is set.
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                dismissDialog();
            }
        });
    }

    private void refreshContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The title row is hidden only when both strings are null or empty; e.g. title "A" with
        // subtitle null keeps the row, sets the title text and hides only the subtitle view.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(subTitle)) {
            titleLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(subTitle)) {
            subTitleView.setVisibility(View.GONE);//没有副标题隐藏
        } else {
            subTitleView.setText(subTitle);
        }
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);//没有主标题隐藏
        } else {
            titleView.setText(title);
        }

        contentLayout.setPadding(contentLayout.getPaddingLeft(), contentLayout.getPaddingTop(), contentLayout.getPaddingRight(), bottomPadding);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stores the values and applies them at once through refreshContent, so show must already have
     * built the views; a later show's fresh views are filled only by another setContent call.
     */
    public void setContent(String title, String subTitle, View.OnClickListener closeClickListener, int contentBottomPadding, RecyclerView.Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{title, subTitle, closeClickListener, new Integer(contentBottomPadding), adapter}, this, changeQuickRedirect, false, 32297, new Class[]{String.class, String.class, View.OnClickListener.class, Integer.TYPE, RecyclerView.Adapter.class}, Void.TYPE).isSupported) {
            return;
        }
        this.title = title;
        this.subTitle = subTitle;
        this.clickListener = closeClickListener;
        this.adapter = adapter;
        bottomPadding = contentBottomPadding;
        refreshContent();
    }

    /**
     * Reads activityRef without a null check, so show must have run first; nothing is displayed
     * when the activity is gone or finishing.
     */
    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // A LiveBaseActivity whose mIsWindowAttach flag is false turns the call into a log
            // line and nothing else.
            if ((activity instanceof LiveBaseActivity) && !((LiveBaseActivity) activity).mIsWindowAttach) {
                logger.e("弹窗不显示，因为未start");
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (dialog != null) {
                dialog.show();
                logger.e("弹窗显示");
            }
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so repeated calls are harmless;
     * the Dialog object is kept, so showDialog can display it again.
     */
    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            logger.e("弹窗关闭");
            dialog.dismiss();
        }
    }

    public void setDialogCancelable(boolean cancelAble) {
        if (PatchProxy.proxy(new Object[]{new Byte(cancelAble ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 32302, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Has effect only once show has created the dialog, and the next show call resets it to
        // cancelable.
        if (dialog != null) dialog.setCancelable(cancelAble);
    }
}
