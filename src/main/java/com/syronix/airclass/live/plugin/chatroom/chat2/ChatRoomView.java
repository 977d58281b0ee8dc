/*
 * Builds a vertical chat panel in code and hands every decision about messages to a ChatPresenter.
 * The panel holds a mute notice, a message list, a new-messages button, and a bottom row with the
 * input entry and a teacher-only check box. The adapter keeps no copy of the messages: it reads
 * presenter.getDisplayMessages() on each call, so notifyDataSetChange is what makes the list show
 * a change. On the first attach the view resets the presenter's message controller and asks for a
 * page. release nulls the presenter; after that the scroll, check-box and entry handlers return
 * early and the list counts zero rows.
 */
package com.syronix.airclass.live.plugin.chatroom.chat2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.syronix.airclass.live.plugin.chatroom.chat.ChatRoomInfo;
import com.syronix.airclass.live.plugin.chatroom.widget.InputDialog;

import java.util.List;

/**
 * The chat room's panel: the mute notice, the list of messages that the presenter keeps, the
 * button to the newest messages, the switch that shows only the teachers' messages, and the entry
 * that opens the input dialog. It loads the history once it is shown, and older pages when the
 * list is scrolled to its top.
 */
public class ChatRoomView extends LinearLayout {
    /**
     * Number of messages asked for in each request, both the first load and each request made from
     * the list's top.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Not final because release sets it to null; each use after construction checks for null
     * first.
     */
    private ChatPresenter presenter;
    private final ChatRoomInfo roomInfo;
    private final TextView shutUpTv;
    private final ListView listView;
    private final TextView newMsgBtn;
    private final TextView inputEntry;
    private final CheckBox onlyTeacher;
    private final MessageAdapter adapter = new MessageAdapter();
    private InputDialog inputDialog;
    /**
     * Makes the first-attach load run once, so reattaching the view does not reset the controller
     * again; errorRefresh clears it only while the list is still empty.
     */
    private boolean loaded;

    public ChatRoomView(ChatPresenter presenter) {
        super(presenter.getRoomInfo().mActivity);
        this.presenter = presenter;
        this.roomInfo = presenter.getRoomInfo();
        Context context = getContext();
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        shutUpTv = new TextView(context);
        shutUpTv.setGravity(Gravity.CENTER);
        shutUpTv.setTextColor(Color.WHITE);
        shutUpTv.setBackgroundColor(Color.parseColor("#FF7A45"));
        // Hidden until upDateShutUpTv finds a mute status.
        shutUpTv.setVisibility(GONE);
        addView(shutUpTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a scroll that has come to rest is checked, so the positions read below are
                // final and one stop at the top makes one request.
                if (scrollState != SCROLL_STATE_IDLE || ChatRoomView.this.presenter == null) {
                    return;
                }
                // At the bottom the new-messages button hides; otherwise, resting on row 0 of a
                // non-empty list asks for another page. The count check keeps an empty list from
                // asking before the first page has arrived.
                if (isBottom()) {
                    setLiveChatNewMsgVisible(GONE);
                } else if (view.getFirstVisiblePosition() == 0 && adapter.getCount() > 0) {
                    ChatRoomView.this.presenter.setMessageControl(true, PAGE_SIZE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Height 0 with weight 1 gives the list all the height that the notice, button and bottom
        // row leave.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        newMsgBtn = new TextView(context);
        newMsgBtn.setText("有新消息");
        newMsgBtn.setGravity(Gravity.CENTER);
        newMsgBtn.setTextColor(Color.WHITE);
        newMsgBtn.setBackgroundColor(Color.parseColor("#3C8CFF"));
        newMsgBtn.setVisibility(GONE);
        // Jumps to the last row, which also hides this button.
        newMsgBtn.setOnClickListener(v -> moveToListBottom());
        addView(newMsgBtn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        inputEntry = new TextView(context);
        inputEntry.setTextColor(Color.DKGRAY);
        inputEntry.setOnClickListener(v -> showEditPopupWindow());
        bottom.addView(inputEntry, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        onlyTeacher = new CheckBox(context);
        onlyTeacher.setText("只看老师");
        onlyTeacher.setTextColor(Color.DKGRAY);
        // Checking asks the presenter for the assistant-only list; unchecking asks for
        // refreshList(false). Both are skipped after release.
        onlyTeacher.setOnCheckedChangeListener((button, checked) -> {
            if (ChatRoomView.this.presenter != null) {
                if (checked) {
                    ChatRoomView.this.presenter.filterAssistantMessages();
                } else {
                    ChatRoomView.this.presenter.refreshList(false);
                }
            }
        });
        bottom.addView(onlyTeacher, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Sets the entry's text and enabled state from the current mute status before the panel is
        // first shown.
        updateShutUpStatus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!loaded && presenter != null) {
            loaded = true;
            // The controller is reset before the first request, which passes false; the
            // top-of-list request passes true.
            presenter.resetMessageController();
            presenter.setMessageControl(false, PAGE_SIZE);
        }
    }

    /** The room the chat belongs to. */
    public ChatRoomInfo getInput() {
        return roomInfo;
    }

    public void showToast(String text) {
        ToastUtils.showToast((CharSequence) text);
    }

    public boolean isOnlyShowAssistantMsg() {
        return onlyTeacher.isChecked();
    }

    public void notifyDataSetChange() {
        adapter.notifyDataSetChanged();
    }

    public void moveToListBottom() {
        if (adapter.getCount() > 0) {
            // Selecting the last position scrolls it into view; an empty list is left alone.
            listView.setSelection(adapter.getCount() - 1);
        }
        setLiveChatNewMsgVisible(GONE);
    }

    /** True when the list shows its last row in full, or has nothing to scroll. */
    public boolean isBottom() {
        return !listView.canScrollVertically(1);
    }

    public boolean isLastVisiblePosition() {
        // Near the end means the last visible row is the last or the one before it. For example,
        // with 10 rows a last visible position of 8 or 9 passes. After one message is added, a
        // reader who saw the old last row still counts as at the end.
        return listView.getLastVisiblePosition() >= adapter.getCount() - 2;
    }

    public void setLiveChatNewMsgVisible(int visibility) {
        newMsgBtn.setVisibility(visibility);
    }

    /** After one message is added: the student's own message and a list read to its end follow it, else the button shows. */
    public void shouldShowNewMsgBtn(Pullmessage.ListItem item) {
        if (item.uid == AppVersion.getInstance().getUid() || isBottom() || isLastVisiblePosition()) {
            moveToListBottom();
        } else {
            setLiveChatNewMsgVisible(VISIBLE);
        }
    }

    /** The mute notice: shown while the class or the student is muted. */
    public void upDateShutUpTv() {
        // Status 1 means the whole class is muted and 2 means this student is muted. Any other
        // value hides the notice, and no presenter counts as 0.
        int status = presenter == null ? 0 : presenter.getShutUpStatus();
        if (status == 1) {
            shutUpTv.setText("全班禁言中");
            shutUpTv.setVisibility(VISIBLE);
        } else if (status == 2) {
            shutUpTv.setText("你被老师禁言了");
            shutUpTv.setVisibility(VISIBLE);
        } else {
            shutUpTv.setVisibility(GONE);
        }
    }

    /** The input entry and an open dialog's send button follow the mute status. */
    public void updateShutUpStatus() {
        // Only status 0 enables the entry; without a presenter it stays enabled, but
        // showEditPopupWindow then returns at once.
        boolean free = presenter == null || presenter.getShutUpStatus() == 0;
        inputEntry.setText(free ? "说点什么吧..." : "禁言中");
        inputEntry.setEnabled(free);
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.refreshSendButton();
        }
    }

    private void showEditPopupWindow() {
        if (presenter == null) {
            return;
        }
        // The dialog is built on the first open and reused for later opens until release drops it.
        if (inputDialog == null) {
            inputDialog = new InputDialog(roomInfo, presenter, this);
        }
        inputDialog.show();
    }

    public void dismissEditPopupWindow() {
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
    }

    /** A page failed to load: the student may try again from the list's top. */
    public void errorRefresh() {
        // When no message has arrived, clearing the flag lets the next attach run the first load
        // again. With rows already shown the flag stays set, and only a scroll to the top retries.
        if (adapter.getCount() == 0) {
            loaded = false;
        }
        showToast("消息加载失败，请稍后重试");
    }

    public void release() {
        // The open dialog is dismissed before its reference is dropped, since it could not be
        // reached afterwards. Nulling the presenter makes getCount return 0, and the notify
        // empties the list.
        dismissEditPopupWindow();
        inputDialog = null;
        presenter = null;
        adapter.notifyDataSetChanged();
    }

    private class MessageAdapter extends BaseAdapter {
        private List<Pullmessage.ListItem> items() {
            // Returns null once the presenter is gone, which getCount turns into 0 rows.
            return presenter == null ? null : presenter.getDisplayMessages();
        }

        @Override
        public int getCount() {
            List<Pullmessage.ListItem> items = items();
            return items == null ? 0 : items.size();
        }

        @Override
        public Pullmessage.ListItem getItem(int position) {
            // No null check here: ListView asks only for positions below getCount, which is 0 when
            // items() is null.
            return items().get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are always TextViews, so a recycled view is reused as is and only its text,
            // colour and padding are reset.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            Pullmessage.ListItem item = getItem(position);
            // Rows whose utype is 2 or 3 get the teacher prefix and blue text; all others are dark
            // grey.
            boolean teacher = item.utype == 2 || item.utype == 3;
            // A sender without a name is shown by uid.
            String name = TextUtils.isEmpty(item.uname) ? String.valueOf(item.uid) : item.uname;
            row.setText((teacher ? "[老师] " : "") + name + "：" + item.content);
            row.setTextColor(teacher ? Color.parseColor("#3C8CFF") : Color.DKGRAY);
            // Padding is in raw pixels, so it looks smaller on denser screens.
            row.setPadding(16, 8, 16, 8);
            return row;
        }
    }
}
