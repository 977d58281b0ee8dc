/*
 * Receives signal messages with code 38001 and turns each into an exit notice for RoomExitPlugin.
 * The payload string is read from getMessageModel(), parsed with Gson into a RoomExitLcsBean, and
 * its content and noticeType go to dealWithExit, which shows the dialog.
 */
package com.dradenor.yike.mvp.plugin.plugin.exitroom;

import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.RoomExitLcsBean;
import com.baidu.homework.livecommon.util.GsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;

import org.json.JSONObject;

public class RoomExitParser extends SignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RoomExitPlugin presenter;
    /**
     * getRegisterCode returns this shared static array, so 38001 is the only code this consumer
     * subscribes to.
     */
    public static int[] codeArray = {38001};

    public RoomExitParser(RoomExitPlugin plugin) {
        presenter = plugin;
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override
    public void consumeMessage(int msgCode, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{new Integer(msgCode), jsonObject}, this, changeQuickRedirect, false, 51743, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        String contentMsg = getMessageModel().data;
        if (38001 == msgCode) {
            // The plugin's activity must still be set; once it is null the message is dropped
            // before parsing.
            if (presenter.inputer.mActivity == null) {
                return;
            }
            if (!TextUtils.isEmpty(contentMsg)) {
                RoomExitLcsBean bean = GsonUtils.getGson().fromJson(contentMsg, RoomExitLcsBean.class);
                // A null bean or empty content means no dialog and no room reset.
                if (bean != null && !TextUtils.isEmpty(bean.content)) {
                    presenter.dealWithExit(bean.content, bean.noticeType);
                }
            }
        }
    }

    @Override
    public boolean shouldDelay(int msgCode) {
        // Messages are handled as soon as they arrive and are never held back.
        return false;
    }
}
