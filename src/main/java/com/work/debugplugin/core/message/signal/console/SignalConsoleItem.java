/*
 * Holds one captured signal for the console list: its sign, raw content, formatted capture time
 * and packageId. It also carries view flags for expansion and for showing the save and delete
 * buttons. Expansion is stored here rather than in the view so that it survives row recycling, and
 * equality considers only the sign and content.
 */
package com.work.debugplugin.core.message.signal.console;

import com.work.debugplugin.base.AdapterItem;
import com.work.debugplugin.util.TimeUtil;

public class SignalConsoleItem extends AdapterItem {
    private String time;              // 添加的时间
    private int sign;                 // 信令
    private String content;           // 内容
    private boolean isExplend = false;// 是否展开
    private boolean showDel = false;
    private boolean showSave = false;
    public long packageId;


    public SignalConsoleItem(int sign, String content) {
        // The time is formatted once, at creation, so it records when the item was made rather
        // than when it is shown.
        this.time = TimeUtil.formatTime(System.currentTimeMillis());
        this.sign = sign;
        this.content = content;
    }

    /**
     * Sets no capture time. The type field is inherited from AdapterItem.
     */
    public SignalConsoleItem(int sign, String content, int type) {
        this.sign = sign;
        this.content = content;
        this.type=type;
    }

    public SignalConsoleItem(int sign, String content, long packageId) {
        this.time = TimeUtil.formatTime(System.currentTimeMillis());
        this.sign = sign;
        this.content = content;
        this.packageId = packageId;
    }


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isExplend() {
        return isExplend;
    }

    public void setExplend(boolean explend) {
        isExplend = explend;
    }

    public boolean isShowDel() {
        return showDel;
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
    }

    public boolean isShowSave() {
        return showSave;
    }

    public void setShowSave(boolean showSave) {
        this.showSave = showSave;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof SignalConsoleItem)) {
            return false;
        }
        SignalConsoleItem other = (SignalConsoleItem) obj;
        return (other.getSign() == this.getSign()) && (other.getContent().equals(this.getContent()));
    }
}
