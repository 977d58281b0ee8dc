/*
 * Consumes three live signals and maps them onto DanmuChatPlugin: 33011 opens danmu, 33012 closes
 * it and 33013 carries a message to display. The danmuEnabled flag keeps open and close from
 * repeating. Devices judged too weak at construction only get an explanatory dialog.
 */
package com.syronix.airclass.live.plugin.voicedanmu;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.livecommon.util.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.syronix.common.logger.Logger;

import org.json.JSONObject;

public final class DanmuMessageHandler extends SignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final boolean deviceUnsupported;
    private final long deviceScore;
    /**
     * Returned by getRegisterCode so only these three signal ids are delivered to consumeMessage.
     */
    private final int[] registerCodes;
    private final Logger logger;
    private final CommonDialog unsupportedDialog;
    private final DanmuChatPlugin plugin;
    private boolean danmuEnabled;

    public DanmuMessageHandler(DanmuChatPlugin danmuChatPlugin) {
        this.plugin = danmuChatPlugin;
        this.logger = new Logger("DanmuChatParse", true);
        this.registerCodes = new int[]{33011, 33012, 33013};
        this.deviceScore = DeviceUtils.getScore((Context) this.plugin.getActivity());
        this.unsupportedDialog = new CommonDialog();
        // Low-scoring devices and anything below Android 7.0 cannot show danmu
        this.deviceUnsupported = this.deviceScore <= 3000 || Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    @Override
    public int[] getRegisterCode() {
        return this.registerCodes;
    }

    @Override
    public void consumeMessage(int sigId, JSONObject json) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(sigId), json}, this, changeQuickRedirect, false, 21305, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The payload string comes from the current message model, not from the json argument.
        String data = getMessageModel().data;
        if (sigId == 33011) {
            if (this.deviceUnsupported) {
                // Shown on every open signal while unsupported, and danmu stays off; the dialog's
                // listener does nothing on either button.
                this.unsupportedDialog.show((Activity) this.plugin.getActivity(), "设备不支持", (String) null, "我知道了", (CommonDialog.ButtonClickListener) new NoSupportDialogListener(), "当前设备性能较低，无法使用弹幕功能\n建议更换电脑或者其他移动设备");
                return;
            }
            this.logger.i("consumeMessage", "sigId = " + sigId + " 云弹幕开启 , data = " + data);
            // Duplicate open signals are ignored, so the toast appears once per open.
            if (!this.danmuEnabled) {
                this.danmuEnabled = true;
                this.plugin.openDanmu();
            }
        } else if (sigId == 33012) {
            this.logger.i("consumeMessage", "sigId = " + sigId + " 云弹幕关闭 , data = " + data);
            // A close without a prior open or data signal is ignored.
            if (this.danmuEnabled) {
                this.danmuEnabled = false;
                this.plugin.closeDanmu();
            }
        } else if (sigId != 33013) {
        } else {
            // Data also switches danmu on, but without the open toast. E.g. data arriving before
            // any open signal creates the view and queues the message, and a later 33011 then
            // finds danmuEnabled true and does nothing.
            if (!this.deviceUnsupported) {
                this.logger.i("consumeMessage", "sigId = " + sigId + " 收到云弹幕数据 , data = " + data);
                this.danmuEnabled = true;
                this.plugin.initView();
                DanmuChatPlugin danmuChatPlugin = this.plugin;
                danmuChatPlugin.pushDanmuData(data);
            }
        }
    }

    public static final class NoSupportDialogListener extends CommonDialog.ButtonClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        NoSupportDialogListener() {
        }

        @Override
        public void OnLeftButtonClick() {
        }

        @Override
        public void OnRightButtonClick() {
        }
    }
}
