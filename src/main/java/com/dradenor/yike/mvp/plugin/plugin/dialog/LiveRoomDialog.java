package com.dradenor.yike.mvp.plugin.plugin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The class room's confirm dialog with its own buttons: a title, a message, a cancel and a confirm
 * button, each reported to the listener before the dialog closes. init builds it for an activity
 * and styles it through changeSkin, which a room's dialog overrides with its own look;
 * updateAttrs sets the texts, and a button or title without text is not shown.
 */
public class LiveRoomDialog {
    protected Dialog mDialog;
    protected TextView tvTitle;
    protected TextView tvContent;
    protected TextView tvCancel;
    protected TextView tvConfirm;
    private OnDialogBtnClickListener listener;
    private DialogInterface.OnCancelListener outListener;

    public void init(Activity activity) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        tvTitle = new TextView(activity);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.BLACK);
        tvContent = new TextView(activity);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setPadding(0, pad, 0, pad);
        tvContent.setTextColor(Color.DKGRAY);
        LinearLayout buttons = new LinearLayout(activity);
        tvCancel = button(activity, buttons, pad);
        tvConfirm = button(activity, buttons, pad);
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancelClick();
            }
        });
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirmClick();
            }
        });
        root.addView(tvTitle);
        root.addView(tvContent);
        root.addView(buttons);
        mDialog = new Dialog(activity);
        mDialog.setContentView(root);
        mDialog.setOnCancelListener(dialog -> {
            if (outListener != null) {
                outListener.onCancel(dialog);
            }
        });
        changeSkin();
    }

    private static TextView button(Activity activity, LinearLayout parent, int pad) {
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(pad / 2, 0, pad / 2, 0);
        parent.addView(view, params);
        return view;
    }

    /** The room's look of the buttons: a grey cancel and a blue confirm button with white text. */
    public void changeSkin() {
        tvCancel.setBackgroundColor(Color.parseColor("#E8EAED"));
        tvCancel.setTextColor(Color.parseColor("#33373D"));
        tvConfirm.setBackgroundColor(Color.parseColor("#2F7BFF"));
        tvConfirm.setTextColor(Color.WHITE);
    }

    public void updateAttrs(String content, String title, String cancel, String confirm) {
        if (mDialog == null) {
            return;
        }
        setText(tvContent, content);
        setText(tvTitle, title);
        setText(tvCancel, cancel);
        setText(tvConfirm, confirm);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setListener(OnDialogBtnClickListener listener) {
        this.listener = listener;
    }

    /** Told when the dialog is closed without a button (back key or a touch outside). */
    public void setOutListener(DialogInterface.OnCancelListener outListener) {
        this.outListener = outListener;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
