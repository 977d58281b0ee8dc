/*
 * Consumes signal messages registered under codes 31027 and 31041. For 31027 it reads score fields
 * from the JSON payload, passes the total to the media controller plugin's rank display and may
 * show a score toast.
 */
package com.dradenor.yike.screen.plugin.bar;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.lib_teaching_ui.R;
import com.syronix.airclass.live.toast.LiveToast;
import com.syronix.airclass.live.plugin.base.PluginType;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;

import org.json.JSONObject;

public class ScreenMediaControllerParser extends SignalConsumer {


    public static ChangeQuickRedirect changeQuickRedirect;
    private ScreenMediaControllerPlugin mediaControllerPlugin;
    private PluginType mType;

    public ScreenMediaControllerParser(ScreenMediaControllerPlugin mediaControllerPlugin, PluginType mType) {
        this.mediaControllerPlugin = mediaControllerPlugin;
        this.mType = mType;
    }

    @Override
    public void consumeMessage(int type, JSONObject data) {
        // The hot-patch proxy check runs first and skips the body when a patch handles the call.
        // Otherwise only type 31027 continues, so a 31041 message does nothing here and a null
        // payload returns early.
        if (!PatchProxy.proxy(new Object[]{new Integer(type), data}, this, changeQuickRedirect, false, 56759, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported && type == 31027) {
            if (data == null) {
                return;
            }
            // Missing keys default to 0 or to an empty string. Example:
            // {"score":5,"totalScore":80,"comment":"Nice","vcType":1} calls showRankInfo(80) and
            // then toasts "Nice" with 5. The same payload with vcType 0 or score 0 updates only
            // the rank.
            int score = data.optInt("score", 0);
            int total = data.optInt("totalScore", 0);
            data.optInt("rankNo", 0);
            String comment = data.optString("comment", "");
            int vcType = data.optInt("vcType", 0);
            mediaControllerPlugin.showRankInfo(total);
            if (vcType == 1 && !TextUtils.isEmpty(comment) && score > 0) {
                LiveToast.show(comment, score, R.drawable.live_score_toast_icon);
            }
        }
    }

    /**
     * Returns false for every code.
     */
    @Override
    public boolean shouldDelay(int code) {
        return false;
    }

    private static int[] codeArray = {31027, 31041};

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

}
