package com.dradenor.yike.mvp.hx.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.net.model.v1.ChatMsgInfo;

/**
 * The chat list of a room's chat panel: the messages in a list that follows the newest one, a
 * hint while there is none, and a band at its bottom. A room dresses it through its
 * ChatMessageDiffConfigure.
 */
public class HxChatListManager {
    private final ChatMessageDiffConfigure configure;
    private final ViewGroup chatArea;
    private final RecyclerView listView;
    private final ChatMessageAdapter adapter;
    private final TextView noMsgView;
    private final View bottomBand;

    /** How a room dresses its chat list. */
    public interface ChatMessageDiffConfigure {
        int configMessageRenderLayoutId();

        ChatMessageAdapter configMessageAdapter(Context context);

        /** True hides the no-message hint even while the list is empty. */
        boolean forceHideNoneMsg();

        void configChatListView(RecyclerView listView);

        boolean configIsSupportShutUpView();

        default String configNoMsgText() {
            return "暂时还没有消息哦~";
        }

        /** Whether new rows come in animated. */
        default boolean configAnim() {
            return true;
        }
    }

    public HxChatListManager(Activity activity, ChatMessageDiffConfigure configure) {
        this.configure = configure;
        View rendered = LayoutInflater.from(activity).inflate(configure.configMessageRenderLayoutId(), null);
        chatArea = rendered instanceof ViewGroup ? (ViewGroup) rendered : new FrameLayout(activity);
        FrameLayout frame = new FrameLayout(activity);
        listView = new RecyclerView(activity);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = configure.configMessageAdapter(activity);
        listView.setAdapter(adapter);
        if (!configure.configAnim()) {
            listView.setItemAnimator(null);
        }
        frame.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        noMsgView = new TextView(activity);
        noMsgView.setText(configure.configNoMsgText());
        noMsgView.setTextColor(Color.GRAY);
        frame.addView(noMsgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bottomBand = new View(activity);
        bottomBand.setVisibility(View.GONE);
        frame.addView(bottomBand, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
        chatArea.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        configure.configChatListView(listView);
        updateNoMsg();
    }

    public View getChatAreaView() {
        return chatArea;
    }

    /** A band of the drawable across the list's bottom, heightPx high, that the last rows fade under. */
    public void changeBtmHalfTransparentBg(int drawableRes, int heightPx) {
        bottomBand.setBackgroundResource(drawableRes);
        ViewGroup.LayoutParams params = bottomBand.getLayoutParams();
        params.height = heightPx;
        bottomBand.setLayoutParams(params);
        bottomBand.setVisibility(View.VISIBLE);
    }

    /** The list is (again) open to the student: it shows and goes to the newest message. */
    public void openChat() {
        chatArea.setVisibility(View.VISIBLE);
        updateNoMsg();
        scrollToBtm();
    }

    public void showChatMsg(ChatMsgInfo message) {
        boolean atBottom = !listView.canScrollVertically(1);
        adapter.addMessage(message);
        updateNoMsg();
        if (atBottom) {
            scrollToBtm();
        }
    }

    public void scrollToBtm() {
        if (adapter.getItemCount() > 0) {
            listView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void updateNoMsg() {
        noMsgView.setVisibility(!configure.forceHideNoneMsg() && adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
