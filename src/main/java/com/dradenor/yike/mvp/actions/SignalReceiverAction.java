package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.annotation.FeAction;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Page action "dispatchSignalAction": the page's parameters are a room signal in the long
 * connection's form ("sig_no", "msg_id", "data" ...); it goes to the room's consumers through the
 * signal dispatcher, as a received one does.
 */
@FeAction(name = "dispatchSignalAction")
public class SignalReceiverAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        SignalMessageDispatcher.getInstance().dispatchMessages(Collections.singletonList(params.toString()),
                LcsModel.DISPATCH_MSG_FROM_SHORT);
    }
}
