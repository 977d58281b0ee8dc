/*
 * Shows chat messages in a RecyclerView as plain TextView rows, oldest first, keeping at most
 * MAX_MESSAGES of them. addMessage appends a message and, past the cap, drops the oldest one,
 * telling the list about each change. Rows are filled through bind, which a subclass may override.
 */
package com.dradenor.yike.mvp.hx.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.net.model.v1.ChatMsgInfo;

import java.util.ArrayList;
import java.util.List;

/** The rows of a chat list: one message each, its sender's name before its text. */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.MessageHolder> {
    /** Older messages leave the list beyond this many. */
    private static final int MAX_MESSAGES = 200;

    protected final Context context;
    protected final List<ChatMsgInfo> messages = new ArrayList<>();

    public ChatMessageAdapter(Context context) {
        this.context = context;
    }

    public void addMessage(ChatMsgInfo message) {
        messages.add(message);
        // With 200 held, the 201st add first removes index 0 and reports that removal; the insert
        // is then reported at size - 1 = 199, so the list's positions match the data.
        if (messages.size() > MAX_MESSAGES) {
            messages.remove(0);
            notifyItemRemoved(0);
        }
        notifyItemInserted(messages.size() - 1);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code as full-width text views; setPadding takes pixels, not dp.
        TextView row = new TextView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(16, 8, 16, 8);
        return new MessageHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        bind(holder.text, messages.get(position));
    }

    /** Shows the message in its row; a room's list may dress it its own way. */
    protected void bind(TextView row, ChatMsgInfo message) {
        // When name is empty the uname is shown instead; student messages are dark gray and all
        // others are blue.
        String name = TextUtils.isEmpty(message.getName()) ? message.getUname() : message.getName();
        row.setText(name + "：" + message.getContent());
        row.setTextColor(message.getAttrType() == ChatMsgInfo.STU ? Color.DKGRAY : Color.parseColor("#3C8CFF"));
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public MessageHolder(TextView itemView) {
            super(itemView);
            this.text = itemView;
        }
    }
}
