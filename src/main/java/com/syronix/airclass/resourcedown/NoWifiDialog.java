/*
 * Shows a two-button dialog and reports which button was pressed through a DownloadItem.Callback.
 * Calls must come in order: createDialog inflates the layout, binds the views and builds the
 * Dialog; setData fills texts and visibilities through updateViews; show displays it. Both buttons
 * notify the callback and then dismiss. The host activity is held weakly, and show refuses to
 * display when it is gone, finishing, or a LiveBaseActivity whose window is not attached.
 */
package com.syronix.airclass.resourcedown;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.lib_teaching_ui.R;
import com.syronix.airclass.resourcedown.download.task.listener.DownloadItem;
import com.syronix.common.logger.Log;

import java.lang.ref.WeakReference;

public class NoWifiDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Log log = new Log(getClass(), true);

    /**
     * Receives onCancel or onConfirm from the button listeners; when null, the buttons only
     * dismiss.
     */
    private DownloadItem.Callback callback;
    //弹窗控件
    private Dialog dialog;
    /**
     * A weak reference does not by itself keep the activity alive; show re-reads it and gives up
     * once it has been cleared.
     */
    private WeakReference<Activity> activityRef;
    private TextView titleView;
    private TextView contentView;
    private FrameLayout contentChangeLayout;
    private LinearLayout buttonsLayout;
    private TextView cancelButton;
    private TextView confirmButton;
    private View buttonsDivider;
    //弹窗数据
    private String titleText;
    private String contentText;
    private String cancelText;
    private String confirmText;

    public void setCallback(DownloadItem.Callback callback) {
        this.callback = callback;
    }

    /**
     * Must run before setData and show, because it sets activityRef and the view fields they use.
     * A dialog still showing from an earlier call is dismissed before being replaced.
     */
    public void createDialog(Activity rootActivity) {
        if (PatchProxy.proxy(new Object[]{rootActivity}, this, changeQuickRedirect, false, 21899, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        activityRef = new WeakReference<>(rootActivity);
        Activity activity = activityRef.get();
        // The reference was just made from rootActivity, so this return is taken only for a null
        // rootActivity, and no dialog is built.
        if (activity == null) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        View dialogLayout = activity.getLayoutInflater().inflate(R.layout.deer_nowifi_dialog_layout, null);
        bindViews(dialogLayout);
        dialog = new Dialog(rootActivity, R.style.live_lesson_common_dialog_theme_dimenable);
        dialog.setContentView(dialogLayout);
        // Touching outside closes the dialog without going through either button listener, so the
        // callback is not told.
        dialog.setCanceledOnTouchOutside(true);
    }

    private void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21900, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        titleView = (TextView) view.findViewById(R.id.tv_title);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        contentChangeLayout = (FrameLayout) view.findViewById(R.id.tv_content_change);

        buttonsLayout = (LinearLayout) view.findViewById(R.id.ll_btns);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm);
        buttonsDivider = view.findViewById(R.id.btns_divider);
        // Content starts hidden; updateViews shows it only when setData supplies non-empty
        // content.
        contentView.setVisibility(View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21909, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Notify first, then close; the same order is used for confirm.
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21910, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onConfirm();
                }
                dismiss();
            }
        });
    }

    /**
     * Every view field is dereferenced, so bindViews must have run. An empty cancelText hides
     * cancel and the divider; otherwise an empty confirmText hides confirm and the divider;
     * otherwise the divider shows. For example, setData("Title", null, "Cancel", "") leaves the
     * title and a lone cancel button, with no content or divider.
     */
    private void updateViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleView.setText(titleText);
        titleView.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);

        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);
        if (TextUtils.isEmpty(contentText)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(contentText);
            contentView.setVisibility(View.VISIBLE);
        }
        cancelButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(cancelText)) {
            buttonsDivider.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(confirmText)) {
            buttonsDivider.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
        } else {
            buttonsDivider.setVisibility(View.VISIBLE);
        }
        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);
    }

    /**
     * Applies the texts at once, so createDialog must already have bound the views; each call
     * replaces all four texts.
     */
    public void setData(String title, String content, String cancelText, String confirmText) {
        if (PatchProxy.proxy(new Object[]{title, content, cancelText, confirmText}, this, changeQuickRedirect, false, 21902, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.titleText = title;
        this.contentText = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        updateViews();
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof LiveBaseActivity) {
                // While the LiveBaseActivity reports mIsWindowAttach false, the request is only
                // logged and dropped, not queued for later.
                if (!((LiveBaseActivity) activity).mIsWindowAttach) {
                    log.e("弹窗不显示，因为未start");
                    return;
                }
            }
            // A dialog already on screen is dismissed and shown again, so repeated show calls
            // never stack.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (dialog != null) {
                dialog.show();
                log.e("弹窗显示");
            }
        }
    }

    /**
     * Does nothing when there is no dialog or it is already hidden, so the button listeners and
     * outside callers can both call it.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            log.e("弹窗关闭");
            dialog.dismiss();
        }
    }
}
