package com.baidu.homework.common.net.model.v1;

import android.text.TextUtils;

import java.io.Serializable;

/** The skin of the room's frame read from the skin package's JSON; empty values keep the built-in look. */
public class PreSkin implements Serializable {
    public Dialog dialog = new Dialog();

    /** Colours of the room's dialogs. */
    public static class Dialog implements Serializable {
        public String positiveBtnTextColor = "";
        public String positiveBtnColor = "";
        public String positiveBtnPressedColor = "";

        /** True when the skin gives no colour for the dialog's button. */
        public boolean isEmpty() {
            return TextUtils.isEmpty(positiveBtnTextColor) || TextUtils.isEmpty(positiveBtnColor);
        }
    }
}
