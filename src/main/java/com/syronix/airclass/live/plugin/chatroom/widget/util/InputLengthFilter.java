package com.syronix.airclass.live.plugin.chatroom.widget.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.baidu.homework.livecommon.util.ToastUtils;

/** Keeps the chat input at most maxLength characters, and tells the student when the text is cut. */
public class InputLengthFilter implements InputFilter {
    private final int maxLength;

    public InputLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        ToastUtils.showToast((CharSequence) ("最多输入" + maxLength + "个字"));
        if (keep <= 0) {
            return "";
        }
        return source.subSequence(start, start + keep);
    }
}
