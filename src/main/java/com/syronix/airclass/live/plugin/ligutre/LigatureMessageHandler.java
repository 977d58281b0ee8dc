/*
 * Receives live signals for the line-matching exercise and turns them into show and close calls on
 * the plugin. The registered codes select which signals arrive, and each of them is marked for
 * delay. Before dispatching, the handler stamps the plugin with the message id and the code.
 */
package com.syronix.airclass.live.plugin.ligutre;

import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.common.report.LiveErrorReporter;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;

import org.json.JSONObject;

/**
 * 说明：连线题 数据解析器
 */

public class LigatureMessageHandler extends SignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 31035 is the show signal and 31037 the close signal handled in consumeMessage.
     */
    private static int[] registerCodes = {31035, 31037};
    private LigatureDragPlugin plugin;

    public LigatureMessageHandler(LigatureDragPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public int[] getRegisterCode() {
        return registerCodes;
    }

    @Override
    public boolean shouldDelay(int code) {
        // Returns true for every code, so both signals are delayed.
        return true;
    }

    @Override
    public void consumeMessage(int code, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), jsonObject}, this, changeQuickRedirect, false, 20462, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The raw data string is read only for logging and error reports; the parsed jsonObject
        // drives the display.
        String model = getMessageModel().data;
        long msgId = getMessageModel().msg_id;
        LiveLog.d("test 新题型 [ data: " + model + " ] ");
        switch (code) {
            // show signal
            case 31035:
                if (jsonObject != null) {
                    plugin.msgId = msgId;
                    plugin.signo = code;
                    plugin.showMatch(jsonObject);
                } else {
                    LiveErrorReporter.report(plugin == null ? null : plugin.getLigatureData(), code, msgId, "解析数据出现问题，页面展示异常 model=[" + model + "]");
                }
                break;
            // close signal
            case 31037:
                LiveLog.d("LigatureDragPraser 关闭新题型：");
                plugin.msgId = msgId;
                plugin.signo = code;
                plugin.closeMatch(1);

                // The identifiers are cleared after close so that later calls don't reuse this
                // signal's values.
                plugin.msgId = 0L;
                plugin.signo = 0;
                break;
        }
    }
}
