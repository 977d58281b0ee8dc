/*
 * Listens for tutor state signals and forwards them to the tutor component service. It registers a
 * single signal code and never asks for delivery to be delayed. On each message it parses the
 * message model's data string into a TutorStateInfo. When the code matches, it logs the raw text
 * and passes the parsed state to the delegate.
 */
package com.dradenor.yike.mvp.plugin.tutor;

import com.baidu.homework.livecommon.util.GsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.dradenor.yike.mvp.plugin.tutor.data.TutorStateInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONException;
import org.json.JSONObject;

public final class TutorSignalConsumer extends SignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    /**
     * The only code this consumer registers for. getRegisterCode returns this same array, not a
     * copy.
     */
    private static final int[] codeArray;
    /**
     * Receives the parsed state. A null delegate makes matching messages log only.
     */
    private final ITutorComponentService handleDelegate;

    static {
        int[] iArr = new int[1];
        iArr[0] = 37011;
        codeArray = iArr;
    }

    public TutorSignalConsumer(ITutorComponentService iTutorComponentService) {
        this.handleDelegate = iTutorComponentService;
    }

    @Override // com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer
    public boolean shouldDelay(int signNo) {
        return false;
    }

    @Override // com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer
    public void consumeMessage(int signNo, JSONObject jsonData) {
        if (PatchProxy.proxy(new Object[]{new Integer(signNo), jsonData}, this, changeQuickRedirect, false, 53854, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The payload comes from getMessageModel().data; the jsonData argument is not read.
        String data = getMessageModel().data;
        try {
            // keeps the JSONException handler below valid for the compiler
            if (false) {
                throw (JSONException) null;
            }
            // Parsing happens before the code check, so the data string is parsed even for a code
            // that is then ignored.
            TutorStateInfo tutorStateInfo = GsonUtils.getGson().fromJson(data, TutorStateInfo.class);
            if (signNo == 37011) {
                // Logs the raw payload before forwarding, so the log shows exactly what the tutor
                // state was built from.
                TutorLog.INSTANCE.getL().e("assistant_onlineStatus", "辅导老师改状态... " + data);
                ITutorComponentService iTutorComponentService = this.handleDelegate;
                if (iTutorComponentService != null) {
                    iTutorComponentService.changeStatus(tutorStateInfo);
                }
            }
        } catch (JSONException e) {
            // A JSONException is logged under the same tag and printed, and no state change is
            // forwarded.
            TutorLog.INSTANCE.getL().e("assistant_onlineStatus", "辅导状态异常！！");
            e.printStackTrace();
        }
    }

    @Override // com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer
    public int[] getRegisterCode() {
        return codeArray;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
