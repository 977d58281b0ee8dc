/*
 * Shows the room's emojis as a four-column pop-up grid under an anchor, and turns a tapped emoji
 * into a quick-reply MessageModel for the listener. setEmojiChatData replaces the emoji list and
 * drops the built window, so the next showPopWindow rebuilds the grid from the new list and grid
 * positions keep matching list positions. A tap sends the emoji when a listener is set, and closes
 * the pop-up either way.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.baidu.homework.livecommon.AppVersion;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.EmojiChatModel;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

/** The pop-up grid of the chat's emojis over the hot-word button: a tap sends the emoji as a quick reply. */
public class InteractEmojiChatView {
    private final Activity activity;
    private final List<EmojiChatModel> emojis = new ArrayList<>();
    private PopupWindow popupWindow;
    private InteractSendChatView.ISendChatMessageListener listener;

    private static final int COLUMNS = 4;

    /** How a room dresses the emoji grid; the rooms keep its default look. */
    public interface EmojiViewDiffConfigure {
    }

    public InteractEmojiChatView(Activity activity, EmojiViewDiffConfigure configure) {
        this.activity = activity;
    }

    public void setEmojiChatData(List<EmojiChatModel> data) {
        hidePopWindow();
        emojis.clear();
        if (data != null) {
            emojis.addAll(data);
        }
        // Dropping the window forces a rebuild on the next show. Otherwise the grid would keep the
        // old words while taps read the new list by position.
        popupWindow = null;
    }

    public void setISendHotChatMessageListener(InteractSendChatView.ISendChatMessageListener listener) {
        this.listener = listener;
    }

    public void showPopWindow(View anchor) {
        if (popupWindow == null) {
            List<String> words = new ArrayList<>();
            for (EmojiChatModel emoji : emojis) {
                words.add(emoji.word);
            }
            GridView grid = new GridView(activity);
            grid.setNumColumns(COLUMNS);
            grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, words));
            grid.setOnItemClickListener((parent, view, position, id) -> {
                send(emojis.get(position));
                hidePopWindow();
            });
            // The window is focusable, has a background drawable and allows outside touches, so a
            // tap elsewhere dismisses the pop-up.
            popupWindow = new PopupWindow(grid, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.showAsDropDown(anchor);
    }

    private void send(EmojiChatModel emoji) {
        if (listener == null) {
            return;
        }
        // Emoji messages are quick replies (last argument 1) and carry from 3. The emoji's word is
        // the message text and the colour is empty.
        MessageModel message = new MessageModel(AppVersion.getInstance().getUid(), MessageModel.uType_STUDENT, emoji.word, "", 1);
        message.from = 3;
        message.iconId = parseId(emoji.iconId);
        message.packId = parseId(emoji.packId);
        // Only the string "1" turns the animation flag on; any other value, including "", gives 0.
        message.emojiUrls.animation = "1".equals(emoji.emojiUrls.animation) ? 1 : 0;
        message.emojiUrls.urls.png = emoji.emojiUrls.urls.png;
        message.emojiUrls.urls.json = emoji.emojiUrls.urls.json;
        listener.sendMessage(message);
    }

    /**
     * Ids that are not plain integers, such as "" or null, become 0. For example, "12" gives 12
     * and "" gives 0.
     */
    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void hidePopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }
}
