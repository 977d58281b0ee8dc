/*
 * Base for chat feature requests. It keeps the RoomData2 bound to it and leaves subclasses to
 * decide whether the buttons may act, to show the send view and hot word view, and to supply the
 * hot view configuration. The HxChatRequest open, close and record callbacks and onlyTeacher do
 * nothing by default, so a subclass overrides only the ones it needs.
 */
package com.dradenor.yike.mvp.plugin.chat2.func;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.data.model.RoomData2;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.hx.chat.HxChatRequest;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;

/**
 * 聊天功能接口
 */

public abstract class ChatFuncRequest implements HxChatRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RoomData2 data;

    public final RoomData2 getData() {
        return data;
    }

    public final void setData(RoomData2 roomData2) {
        this.data = roomData2;
    }

    /**
     * bind is an alias for setData; it replaces any earlier data rather than merging, and accepts
     * null.
     */
    public final void bind(RoomData2 roomData2) {
        setData(roomData2);
    }

    public abstract boolean checkBtnEnable();

    /**
     * 编辑框，展示
     */
    public abstract void showSendView(ViewGroup viewGroup);

    /**
     * 配置 hotshow
     */
    public abstract InteractHotChatView.HotViewDiffConfigure configHotViewAbout();

    /**
     * 设置热词view
     *
     * @param show
     */
    public abstract void showHotChatView(boolean show, View anchor);

    /**
     * 点击仅看老师按钮
     *
     * @param onlyTeacher
     */
    public void onlyTeacher(boolean onlyTeacher) {
    }

    @Override
    public void onOpenChat() {

    }

    @Override
    public void onCloseChat() {

    }

    @Override
    public void onStartRecord() {

    }

    @Override
    public void onStopRecord() {

    }
}
