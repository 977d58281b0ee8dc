/*
 * Holds one hot word as a plain bean. hotText is the text shown in the list and sent, hotColor
 * becomes the sent message's colour, and every field starts as an empty string.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model;

import java.io.Serializable;

/** One hot word of the chat: its text and the colours of its bubble. */
public class HotChatModel implements Serializable {
    public String hotText = "";
    public String hotColor = "";
    public String hotInnerColor = "";

    public String getHotText() {
        return hotText;
    }

    public void setHotText(String hotText) {
        this.hotText = hotText;
    }

    public String getHotColor() {
        return hotColor;
    }

    public void setHotColor(String hotColor) {
        this.hotColor = hotColor;
    }

    public String getHotInnerColor() {
        return hotInnerColor;
    }

    public void setHotInnerColor(String hotInnerColor) {
        this.hotInnerColor = hotInnerColor;
    }
}
