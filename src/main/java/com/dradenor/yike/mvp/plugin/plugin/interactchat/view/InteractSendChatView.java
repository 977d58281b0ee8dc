/*
 * Shows a full-width input dialog at the bottom of the screen, where the student types a message
 * of up to limitNum characters and sees a live "count/limit" line. The trimmed text goes to the
 * listener as a normal, not quick-reply, message. The dialog and its views are built on the first
 * showSendChatView and reused after that. Each show reapplies the current limit and refreshes the
 * count, and a send clears the input and closes the dialog.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.homework.livecommon.AppVersion;
import com.dradenor.lib_teaching_mvp_plugin.R;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;

import java.util.Locale;

/** The input bar of the interactive chat: the student types a message of at most the room's word count and sends it. */
public class InteractSendChatView {
    private final Activity activity;
    private final ISendChatMessageListener listener;
    /**
     * The default of 50 holds until setLimitNum gets a positive value; 0 or a negative number
     * leaves the limit unchanged.
     */
    private int limitNum = 50;
    private Dialog dialog;
    private EditText inputView;
    private TextView wordCountView;

    /** Who sends what the student wrote, picked or typed. */
    public interface ISendChatMessageListener {
        void sendMessage(MessageModel message);
    }

    public InteractSendChatView(Activity activity, ISendChatMessageListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setLimitNum(int limitNum) {
        if (limitNum > 0) {
            this.limitNum = limitNum;
        }
    }

    public void showSendChatView(ViewGroup rootView) {
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.common_alert_dialog_theme_transparent);
            dialog.setContentView(R.layout.teaching_plugin_popup_window_send_edit_layout);
            dialog.setCanceledOnTouchOutside(true);
            inputView = dialog.findViewById(R.id.et_input_view);
            wordCountView = dialog.findViewById(R.id.tv_input_word_count);
            // The icon inside the send area is hidden, and taps on the ll_popup_send area do the
            // sending.
            dialog.findViewById(R.id.img_send_btn_icon).setVisibility(View.GONE);
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit updates the count. For example, typing 12 characters with a limit
                    // of 50 shows 12/50.
                    updateWordCount(s.length());
                }
            });
            dialog.findViewById(R.id.ll_popup_send).setOnClickListener(v -> send());
            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
                // The window spans the screen's width in pixels and sits at the bottom.
                attrs.width = activity.getResources().getDisplayMetrics().widthPixels;
                attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attrs.gravity = Gravity.BOTTOM;
                dialog.getWindow().setAttributes(attrs);
            }
        }
        // The filter is set on every show, so a limit changed since the last show takes effect.
        // LengthFilter counts characters, not words.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limitNum)});
        updateWordCount(inputView.getText().length());
        dialog.show();
    }

    private void updateWordCount(int count) {
        // A fixed locale keeps the number format independent of the device's language.
        wordCountView.setText(String.format(Locale.CHINA, "%1$d/%2$d", count, limitNum));
    }

    private void send() {
        String content = inputView.getText().toString().trim();
        // Blank input, such as spaces only, sends nothing and leaves the dialog open.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        MessageModel message = new MessageModel(AppVersion.getInstance().getUid(), MessageModel.uType_STUDENT, content, "", 0);
        message.from = 1;
        // The listener is used without a check, so it must not be null.
        listener.sendMessage(message);
        inputView.setText("");
        dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }
}
