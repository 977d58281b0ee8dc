/*
 * A bottom-anchored chat input dialog that spans the full screen width. It lets the user type a
 * message up to a word limit, shows a live "count/max" counter, and styles the send button
 * according to the presenter's shut-up status. Text can be sent from the send layout's click or
 * from the keyboard's send/Enter action; both hand the trimmed text to ChatPresenter.checkMessage
 * and then ask ChatRoomView to dismiss the popup. The soft keyboard is shown shortly after onStart
 * and hidden in onStop. Every method first calls PatchProxy.proxy, and when that result reports
 * isSupported the body is skipped.
 */
package com.syronix.airclass.live.plugin.chatroom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.livecommon.task.BackgroundTaskRunner;
import com.baidu.homework.livecommon.task.WorkTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.lib_teaching_plugin.R;
import com.syronix.airclass.live.common.style.LessonStyles;
import com.syronix.airclass.live.plugin.base.PluginType;
import com.syronix.airclass.live.plugin.chatroom.chat2.ChatPresenter;
import com.syronix.airclass.live.plugin.chatroom.chat2.ChatRoomView;
import com.syronix.airclass.live.plugin.chatroom.chat.ChatRoomInfo;
import com.syronix.airclass.live.plugin.chatroom.widget.util.InputLengthFilter;
import com.syronix.airclass.live.plugin.chatroom.widget.util.KeyboardUtils;
import com.syronix.common.logger.LogcatHelper;

import java.util.Locale;

public class InputDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taken from the room info once; it bounds the input filter and is the denominator of the
     * counter text.
     */
    public final int maxWordCount;
    private final Activity activity;
    private final ChatPresenter chatPresenter;
    private final ChatRoomView chatRoomView;
    private EditText inputView;
    /**
     * Caches the last trimmed text read by getInputText; it stays null until that method runs with
     * a non-null inputView.
     */
    private String inputText;
    private LinearLayout sendLayout;
    private TextView sendButton;
    private ImageView sendIcon;
    private TextView wordCountView;

    public InputDialog(ChatRoomInfo roomInfo, ChatPresenter chatPresenter, ChatRoomView chatRoomView) {
        super(roomInfo.mActivity, R.style.common_alert_dialog_theme_transparent);
        this.activity = roomInfo.mActivity;
        setOwnerActivity(activity);
        this.chatPresenter = chatPresenter;
        this.chatRoomView = chatRoomView;
        maxWordCount = roomInfo.getChatWordCount();
        // The layout must be inflated before initViews, because initViews looks up every child
        // view by id.
        setContentView(R.layout.teaching_plugin_popup_window_send_edit_layout);
        initViews();
        // The length filter is applied after initViews, so the initial counter reflects whatever
        // text the layout already holds, without filtering.
        inputView.setFilters(new InputFilter[]{new InputLengthFilter(maxWordCount)});

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        if (getWindow() != null) {
            WindowManager.LayoutParams dialogWindowAttr = getWindow().getAttributes();
            // Width is set to the display's pixel width and gravity to bottom, so the dialog sits
            // as a full-width strip above the keyboard.
            dialogWindowAttr.width = activity.getResources().getDisplayMetrics().widthPixels;
            dialogWindowAttr.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindowAttr.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(dialogWindowAttr);
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inputView = findViewById(R.id.et_input_view);
        sendLayout = findViewById(R.id.ll_popup_send);
        sendButton = findViewById(R.id.btn_popup_send);
        sendIcon = findViewById(R.id.img_send_btn_icon);
        wordCountView = findViewById(R.id.tv_input_word_count);
        // The button starts in the grey disabled look here, but sendLayout is never
        // setEnabled(false) in this method; onClick's empty-text check keeps an empty tap from
        // sending.
        updateWordCount(inputView.getText().length());
        sendLayout.setBackgroundResource(R.drawable.teaching_plugin_send_btn_pop_unenable);
        sendIcon.setImageResource(R.drawable.live_lesson_pop_send_btn_unenable);
        sendButton.setTextColor(activity.getResources().getColor(R.color.live_common_gray_2));
        // The send icon is hidden for live lessons and playback, and shown for every other plugin
        // type.
        if (chatRoomView.getInput().mType == PluginType.LIVE_LESSON || chatRoomView.getInput().mType == PluginType.PLAY_BACK) {
            sendIcon.setVisibility(View.GONE);
        } else {
            sendIcon.setVisibility(View.VISIBLE);
        }
        sendLayout.setOnClickListener(this);
        inputView.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 19879, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (chatPresenter == null) {
                    return;
                }
                String content = s.toString();
                // Clearing the text always greys the button and resets the counter. Non-empty text
                // only enables it when the status is 0; it never disables it, which is left to
                // refreshSendButton.
                if ("".equals(content)) {
                    disableSendButton();
                    updateWordCount(0);
                } else {
                    if (chatPresenter.getShutUpStatus() == 0) {
                        enableSendButton();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 19880, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The counter uses the raw, untrimmed length, so "  hi " shows 5 even though only
                // "hi" would be sent.
                updateWordCount(s.length());
            }
        });

        // The listener always returns false, so key events are never consumed here and fall
        // through to the EditText's default handling.
        inputView.setOnKeyListener(InputDialog::ignoreKeyEvent);

        inputView.setOnEditorActionListener(this::handleEditorAction);

        inputView.requestFocus();
    }

    private boolean handleEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 19875, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 4 is the IME send action
        if ((actionId == 4 ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            if (chatPresenter == null) {
                return false;
            }
            // Statuses 1 and 2 both show the same toast and consume the action without sending;
            // any other non-zero status falls through to checkMessage.
            if (chatPresenter.getShutUpStatus() == 1) {
                chatRoomView.showToast("禁言未解除，你还不能发言喔");
                return true;
            }
            if (chatPresenter.getShutUpStatus() == 2) {
                chatRoomView.showToast("禁言未解除，你还不能发言喔");
                return true;
            }
            // As in onClick, the field is cleared and the popup dismissed only when checkMessage
            // returns true, so rejected text stays editable.
            if (chatPresenter.checkMessage(inputView.getText().toString().trim())) {
                inputView.setText("");
                updateWordCount(0);
                chatRoomView.dismissEditPopupWindow();
            }
            return true;
        }
        return false;
    }

    private static boolean ignoreKeyEvent(final View v, final int keyCode, final KeyEvent event) {
        return false;
    }

    /**
     * Reads the current text trimmed and caches it. If inputView were null, it returns the
     * previously cached value, which may be null.
     */
    public String getInputText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19865, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (inputView != null) {
            inputText = inputView.getText().toString().trim();
        }
        return inputText;
    }

    private void updateWordCount(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 19866, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // For example, count 3 with maxWordCount 50 yields "3/50". A fixed locale keeps the digits
        // in ASCII whatever the device setting is.
        wordCountView.setText(String.format(Locale.CHINA, "%1$d/%2$d", count, maxWordCount));
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // The keyboard request is deferred by 100 ms to run after onStart returns, once the dialog
        // window is being shown, instead of inside the start callback.
        BackgroundTaskRunner.postDelayed(new WorkTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19881, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                KeyboardUtils.showKeyboard(activity, inputView);
            }
        }, 100);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19868, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        KeyboardUtils.hideKeyboard(activity, inputView);
    }

    /**
     * Lets callers re-sync the button after the shut-up status changes. It is enabled only when
     * the status is 0 and the untrimmed text is non-empty, so whitespace-only text still enables
     * it while onClick's trim then ignores it.
     */
    public void refreshSendButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean usable = (chatPresenter.getShutUpStatus() == 0 &&
                !TextUtils.isEmpty(inputView.getText().toString()));
        if (usable) {
            enableSendButton();
        } else {
            disableSendButton();
        }
    }

    private void enableSendButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sendLayout.setEnabled(true);
        // The enabled background varies with the chat room's plugin type, while the disabled
        // background below is the same for all types.
        sendLayout.setBackgroundResource(LessonStyles.getSendButtonBackground(chatRoomView.getInput().mType));
        sendIcon.setImageResource(R.drawable.live_lesson_pop_send_btn_enable);
        sendButton.setTextColor(activity.getResources().getColor(android.R.color.white));
    }

    private void disableSendButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sendLayout.setEnabled(false);
        sendLayout.setBackgroundResource(R.drawable.teaching_plugin_send_btn_pop_unenable);
        sendIcon.setImageResource(R.drawable.live_lesson_pop_send_btn_unenable);
        sendButton.setTextColor(activity.getResources().getColor(R.color.live_common_gray_2));
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every dismissal logs a keyboard-collect event tagged with the lesson id, including
        // dismissals triggered after a successful send.
        EventLogger.onEvent("LIVE_COLLECT_THE_KEYBOARD_CLICKED",
                new String[]{"lesson_id", ((ChatRoomInfo) chatPresenter.getRoomInfo()).mLessonId + ""});

        // Any exception from the platform dismiss is printed and swallowed, so callers of dismiss
        // never see it fail.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19874, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the send layout is registered with this listener, so other views never reach this
        // branch.
        if (v == sendLayout) {
            String content = inputView.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            LogcatHelper.e("onClick", "点击发送按钮： " + content + " , isShowing: " + isShowing());
            // Empty text and a dialog that is not showing both return before the analytics event,
            // so only real send attempts are logged.
            if (!isShowing()) {
                return;
            }
            long nodeId = 0;
            // The team id is 0 unless node data exists and its isNode flag equals 1; then it is
            // that node's nodeId.
            if (((ChatRoomInfo) chatPresenter.getRoomInfo()).nodeData != null && ((ChatRoomInfo) chatPresenter.getRoomInfo()).nodeData.isNode == 1L) {
                nodeId = ((ChatRoomInfo) chatPresenter.getRoomInfo()).nodeData.nodeId;
            }
            EventLogger.onEvent("KZ_N51_27_2",
                    new String[]{"lessonID", ((ChatRoomInfo) chatPresenter.getRoomInfo()).mLessonId + "",
                            "courseID", ((ChatRoomInfo) chatPresenter.getRoomInfo()).mCourseId + "",
                            "classId", ((ChatRoomInfo) chatPresenter.getRoomInfo()).mClassId + "",
                            "teamID", nodeId + ""
                    });
            LogcatHelper.e("onClick", "点击发送按钮 -》提交检测： getShuttingUpStatus(): " + chatPresenter.getShutUpStatus());
            // With status 0 the text is cleared and the popup dismissed only when
            // checkMessage returns true. Statuses 1 and 2 each show their own toast, and any other
            // value does nothing.
            if (chatPresenter.getShutUpStatus() == 0) {
                if (chatPresenter.checkMessage(content)) {
                    inputView.setText("");
                    updateWordCount(0);
                    chatRoomView.dismissEditPopupWindow();
                }
            } else if (chatPresenter.getShutUpStatus() == 1) {
                chatRoomView.showToast("全班禁言中");
            } else if (chatPresenter.getShutUpStatus() == 2) {
                chatRoomView.showToast("你被老师禁言了");
            }
        }
    }
}
