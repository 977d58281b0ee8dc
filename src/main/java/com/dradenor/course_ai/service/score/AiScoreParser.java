/*
 * Receives live-class signal messages for code 31027 and turns their JSON payload into a score
 * update on the owning AiScorePlugin. The signal consumer framework asks getRegisterCode which
 * codes to route here, then calls consumeMessage. That method reads the raw payload from
 * getMessageModel() and drops it when the plugin, its activity or the payload is missing, or when
 * the activity is finishing. Otherwise it parses a UserScoreLcsBean and passes the bean's uid,
 * score and total score to updateUserScore.
 */
package com.dradenor.course_ai.service.score;

import android.text.TextUtils;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.GsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.dradenor.course_ai.model.UserScoreLcsBean;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

public final class AiScoreParser extends SignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    /**
     * Static, so every parser instance shares it. Companion.setCodeArray replaces it for all of
     * them, but consumeMessage still checks the literal 31027.
     */
    private static int[] codeArray = {31027};
    /**
     * May be null; consumeMessage then fails its first check and returns without parsing.
     */
    private AiScorePlugin mPlugin;

    public AiScoreParser(AiScorePlugin plugin) {
        this.mPlugin = plugin;
    }

    public final AiScorePlugin getMPlugin() {
        return this.mPlugin;
    }

    public final void setMPlugin(AiScorePlugin aiScorePlugin) {
        this.mPlugin = aiScorePlugin;
    }

    @Override // com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override // com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer
    public boolean shouldDelay(int i) {
        // Returns false for every code, so no message registered here is marked for delay.
        return false;
    }

    @Override // com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer
    public void consumeMessage(int code, JSONObject jsonObject) {
        // When PatchProxy's result reports isSupported, the body below is skipped entirely.
        if (PatchProxy.proxy(new Object[]{new Integer(code), jsonObject}, this, changeQuickRedirect, false, 35817, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The payload comes from the current message model, not from the jsonObject argument,
        // which this method never reads.
        String data = getMessageModel().data;
        AiScorePlugin aiScorePlugin = this.mPlugin;
        if ((aiScorePlugin != null ? aiScorePlugin.getInputer() : null) != null) {
            AiScorePlugin aiScorePlugin2 = this.mPlugin;
            LiveBaseActivity inputer = aiScorePlugin2 != null ? aiScorePlugin2.getInputer() : null;
            // No update is pushed into an activity that is already finishing.
            if (!(inputer != null && inputer.isFinishing())) {
                // An empty payload and any code other than 31027 are both ignored; for example,
                // code 31028 with valid JSON does nothing.
                if ((TextUtils.isEmpty(data) ? false : true) && code == 31027) {
                    // Gson maps the JSON fields onto the bean, which supplies the uid, score and
                    // total score read below.
                    UserScoreLcsBean bean = GsonUtils.getGson().fromJson(data, UserScoreLcsBean.class);
                    AiScorePlugin aiScorePlugin3 = this.mPlugin;
                    // The plugin field is read again here, so if it became null after the check
                    // above, the parsed bean is dropped.
                    if (aiScorePlugin3 != null) {
                        aiScorePlugin3.updateUserScore(bean.getUid(), bean.getScore(), bean.getTotalScore());
                        return;
                    }
                    return;
                }
            }
        }
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final int[] getCodeArray() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35818, new Class[0], int[].class);
            return proxy.isSupported ? (int[]) proxy.result : AiScoreParser.codeArray;
        }

        /**
         * Replacing the array changes what getRegisterCode returns afterwards for every instance.
         */
        public final void setCodeArray(int[] iArr) {
            if (PatchProxy.proxy(new Object[]{iArr}, this, changeQuickRedirect, false, 35819, new Class[]{int[].class}, Void.TYPE).isSupported) {
                return;
            }
            AiScoreParser.codeArray = iArr;
        }
    }
}
