/*
 * Listens for signal code 37011 and turns each signal into a TutorStateInfo handed to the
 * delegate. The payload is parsed from the current message model's data string rather than from
 * the JSONObject argument. The delegate is the AssistOnlineComponentServiceImpl that constructed
 * this consumer.
 */
package com.dradenor.yike.mvp.plugin.assist;

import com.baidu.homework.livecommon.util.JsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.dradenor.yike.mvp.plugin.tutor.TutorLog;
import com.dradenor.yike.mvp.plugin.tutor.data.TutorStateInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AssistOnlineConsumer extends SignalConsumer {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion();

    private final AssistOnlineDelegate assistOnlineDelegate;

    public final AssistOnlineDelegate getAssistOnlineDelegate() {
        return this.assistOnlineDelegate;
    }

    public AssistOnlineConsumer(AssistOnlineDelegate assistOnlineDelegate) {
        this.assistOnlineDelegate = assistOnlineDelegate;
    }

    private static final int[] codeArray = {37011};

    @Override
    public int[] getRegisterCode() {
        // Returns the same shared array on every call; 37011 is the only code this consumer
        // subscribes to.
        return codeArray;
    }

    @Override
    public boolean shouldDelay(int i) {
        return false;
    }

    @Override
    public void consumeMessage(int i, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), jsonObject}, this, changeQuickRedirect, false, 49316, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        String data = getMessageModel().data;
        try {
            // 使 JSONException 的捕获可以通过编译
            if (false) {
                throw (JSONException) null;
            }
            // Parsing happens before the code is checked, so it runs for any code this method
            // receives, including ones that reach the default branch.
            TutorStateInfo info = JsonUtil.gson().fromJson(data, TutorStateInfo.class);
            switch (i) {
                case 37011:
                    TutorLog.INSTANCE.getL().e("AssistOnlineConsumer", "辅导老师改状态... " + data);
                    AssistOnlineDelegate delegate = this.assistOnlineDelegate;
                    // With a null delegate the signal is logged but otherwise dropped.
                    if (delegate != null) {
                        delegate.changeStatus(info);
                        return;
                    }
                    break;
                default:
                    return;
            }
        } catch (JSONException e) {
            TutorLog.INSTANCE.getL().e("AssistOnlineConsumer", "辅导状态异常！！");
            e.printStackTrace();
        }
    }

    /**
     * Empty holder with a private constructor; it carries no state or behaviour.
     */
    public static final class Companion {
        private Companion() {
        }
    }

}
