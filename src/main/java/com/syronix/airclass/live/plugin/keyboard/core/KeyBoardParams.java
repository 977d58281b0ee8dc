package com.syronix.airclass.live.plugin.keyboard.core;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * What the page asked the input bar for: the activity that hosts it, the longest text it takes
 * (0 for no limit), the text it starts with, its type and its placeholder.
 */
public class KeyBoardParams {
    private final LiveBaseActivity activity;
    private final int maxLength;
    private final String content;
    private final int type;
    private String placeholder = "";

    public KeyBoardParams(LiveBaseActivity activity, int maxLength, String content, int type) {
        this.activity = activity;
        this.maxLength = maxLength;
        this.content = content == null ? "" : content;
        this.type = type;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder == null ? "" : placeholder;
    }

    public LiveBaseActivity getActivity() {
        return activity;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getPlaceholder() {
        return placeholder;
    }
}
