/*
 * Fills one inflated alert layout from the values bind is given and sets it as its dialog's
 * content. bind sets the title, message and custom view, then both buttons, and only then runs the
 * builder's onBind, so a builder sees the finished view and its changes win. The view is inflated
 * once per controller, and each bind resets what an earlier one set.
 */
package com.baidu.homework.common.ui.dialog.core;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.syronix.airclass.R;

/**
 * Builds the view of an alert dialog: a title, a message, a custom view and two buttons, left
 * (negative) and right (positive). A part without content is hidden; a button is hidden when its
 * text is null and says cancel or confirm when its text is empty. A click on a button tells the
 * listener and closes the dialog.
 */
public class AlertController {
    private final Dialog dialog;
    private final View view;

    AlertController(Dialog dialog) {
        this.dialog = dialog;
        // It is inflated with no parent, so the layout's root layout parameters are not applied
        // here.
        this.view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.iknow_alert_dialog, null);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public View getView() {
        return view;
    }

    public void bind(CharSequence title, CharSequence message, View content, CharSequence leftText,
                     CharSequence rightText, final CommonDialog.ButtonClickListener listener,
                     AlertDialogBuilder builder) {
        ((TextView) view.findViewById(R.id.iknow_alert_dialog_title_text)).setText(title);
        // A null or empty title hides the whole title row; DialogBuilder can show the row again to
        // display its close icon.
        view.findViewById(R.id.iknow_alert_dialog_title_template)
                .setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        TextView messageView = view.findViewById(R.id.iknow_alert_dialog_content_message);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        ViewGroup contentFrame = view.findViewById(R.id.iknow_alert_dialog_custom_content);
        // Clearing the frame first keeps a second bind from stacking its custom view on top of the
        // first one.
        contentFrame.removeAllViews();
        if (content != null) {
            // A view that still has a parent makes addView throw, so the content is first taken
            // out of wherever it was.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            contentFrame.addView(content);
        }
        contentFrame.setVisibility(content == null ? View.GONE : View.VISIBLE);
        // The left button reports OnLeftButtonClick and the right one OnRightButtonClick; each
        // falls back to its default text.
        bindButton(R.id.iknow_alert_dialog_button1, leftText, "取消", listener, true);
        bindButton(R.id.iknow_alert_dialog_button2, rightText, "确定", listener, false);
        dialog.setContentView(view);
        if (builder != null) {
            // The builder runs after setContentView, so it changes the view the dialog already
            // shows.
            builder.onBind(this, view);
        }
    }

    private void bindButton(int id, CharSequence text, String defaultText,
                            final CommonDialog.ButtonClickListener listener, final boolean left) {
        TextView button = view.findViewById(id);
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        // The button is made visible again because an earlier bind with null text may have hidden
        // it.
        button.setVisibility(View.VISIBLE);
        button.setText(TextUtils.isEmpty(text) ? defaultText : text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener finds it
                // already closed; with no listener a click only closes it.
                dialog.dismiss();
                if (listener == null) {
                    return;
                }
                if (left) {
                    listener.OnLeftButtonClick();
                } else {
                    listener.OnRightButtonClick();
                }
            }
        });
    }
}
