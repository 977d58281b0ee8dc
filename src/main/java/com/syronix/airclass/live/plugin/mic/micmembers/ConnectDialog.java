/*
 * Shows a plain dialog whose only content is one TextView. show resets it to the connecting text
 * before showing. showSuccess only swaps the text. showFinish swaps the text and also brings the
 * dialog up.
 */
package com.syronix.airclass.live.plugin.mic.micmembers;

import android.app.Dialog;
import android.widget.TextView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.airclass.live.plugin.mic.common.MicParams;

/** Tells the student how the mic connection stands: connecting, connected, or ended. */
public class ConnectDialog extends Dialog {
    private final TextView stateText;

    public ConnectDialog(LiveBaseActivity activity, MicParams micParams) {
        super(activity);
        stateText = new TextView(activity);
        setContentView(stateText);
    }

    @Override
    public void show() {
        stateText.setText("正在连麦…");
        super.show();
    }

    public void showSuccess() {
        stateText.setText("连麦成功，请发言");
    }

    public void showFinish() {
        stateText.setText("连麦结束");
        // The end notice therefore appears even if the connecting dialog was never shown or was
        // already closed.
        if (!isShowing()) {
            super.show();
        }
    }
}
