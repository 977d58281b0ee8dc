package com.dradenor.yike.mvp.plugin.chat2.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.ChatMsgInfo;
import com.dradenor.yike.mvp.hx.chat.ChatMessageAdapter;

/** The rows of the group room's chat list; with personal titles on, a student with a title shows in bold. */
public class MixChat2MessageAdapter extends ChatMessageAdapter {
    private final boolean showPersonalTitle;

    public MixChat2MessageAdapter(Context context, boolean showPersonalTitle) {
        super(context);
        this.showPersonalTitle = showPersonalTitle;
    }

    @Override
    protected void bind(TextView row, ChatMsgInfo message) {
        super.bind(row, message);
        boolean titled = showPersonalTitle && message.personalTitleInfo != null && !TextUtils.isEmpty(message.personalTitleInfo.imgUrl);
        row.setTypeface(null, titled ? Typeface.BOLD : Typeface.NORMAL);
    }
}
