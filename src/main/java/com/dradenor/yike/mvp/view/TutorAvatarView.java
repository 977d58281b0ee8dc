/*
 * Builds the tutor's card from the layout and theme that a subclass supplies, then keeps it filled
 * from the tutor's data. The constructor adds name, status and chat text views to a single row or
 * column. setTutorInfo feeds setTutorName and changeStatus. changeStatus also sets the state field
 * that isOnline reads, so the label and isOnline always agree. The card starts offline until info
 * or a status arrives.
 */
package com.dradenor.yike.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;

/**
 * The tutor's seat in a recorded lesson: the tutor's name, whether the tutor is online, and the
 * button that opens the private chat. A room gives the layout and the theme it sits in.
 */
public abstract class TutorAvatarView extends FrameLayout {
    public enum TeacherStateType {
        ONLINE_VIEW,
        OFFLINE_VIEW
    }

    private final TextView nameView;
    private final TextView stateView;
    private final TextView chatView;
    private TeacherStateType state = TeacherStateType.OFFLINE_VIEW;

    public TutorAvatarView(Context context) {
        super(context);
        // configLayoutId and configThemeType are called from this super constructor before
        // subclass fields are set, so they must return values that need no instance state.
        View content = LayoutInflater.from(context).inflate(configLayoutId(), this, false);
        // When the inflated root is not a LinearLayout it is dropped and an empty new row is used
        // instead, so only a LinearLayout root keeps its own children.
        LinearLayout box = content instanceof LinearLayout ? (LinearLayout) content : new LinearLayout(context);
        // Any theme other than 1, including 0, gives a horizontal row.
        box.setOrientation(configThemeType() == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER);
        nameView = new TextView(context);
        nameView.setTextColor(Color.BLACK);
        box.addView(nameView);
        stateView = new TextView(context);
        box.addView(stateView);
        chatView = new TextView(context);
        chatView.setText("私聊");
        chatView.setTextColor(Color.parseColor("#3C8CFF"));
        chatView.setPadding(16, 8, 16, 8);
        box.addView(chatView);
        addView(box, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        changeStatus(TeacherStateType.OFFLINE_VIEW);
    }

    /** The layout of the seat. */
    public abstract int configLayoutId();

    /** 1 for the seat of the tutor's own lessons, which stacks its parts. */
    public abstract int configThemeType();

    public void _$_clearFindViewByIdCache() {
    }

    /**
     * No cache is kept: each call searches the view tree, so an unknown id gives null.
     */
    public View _$_findCachedViewById(int id) {
        return findViewById(id);
    }

    public void setTutorInfo(AssistantInfo info) {
        if (info == null) {
            return;
        }
        // An empty or null short name falls back to the full name; online status 1 means online,
        // and any other value means offline.
        setTutorName(TextUtils.isEmpty(info.assistantShortName) ? info.assistantName : info.assistantShortName);
        changeStatus(info.assistantOnlineStatus == 1 ? TeacherStateType.ONLINE_VIEW : TeacherStateType.OFFLINE_VIEW);
    }

    public void setTutorName(String name) {
        nameView.setText(name);
    }

    public void setOnChatListener(View.OnClickListener listener) {
        chatView.setOnClickListener(listener);
    }

    public void changeStatus(TeacherStateType type) {
        state = type;
        boolean online = type == TeacherStateType.ONLINE_VIEW;
        stateView.setText(online ? "在线" : "离线");
        stateView.setTextColor(online ? Color.parseColor("#2EB82E") : Color.GRAY);
    }

    public boolean isOnline() {
        return state == TeacherStateType.ONLINE_VIEW;
    }
}
