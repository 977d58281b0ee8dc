package com.baidu.homework;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.CommonDialog;

/**
 * Asks the user to rate the app: the left button leads to feedback, the right one to the app
 * market. The dialog closes on either
 * button, and the choice goes to the listener.
 */
public class RateDialog {

    public interface OnRateListener {
        void onFeedback();

        void onRate();
    }

    private final Activity activity;
    private final CommonDialog dialog = new CommonDialog();

    public RateDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(final OnRateListener listener) {
        dialog.messageDialog(activity)
                .title("喜欢这个应用吗？")
                .message("给我们打个分，或者说说哪里还不够好")
                .leftButton("我要吐槽")
                .rightButton("去好评")
                .listener(new CommonDialog.ButtonClickListener() {
                    @Override
                    public void OnLeftButtonClick() {
                        if (listener != null) {
                            listener.onFeedback();
                        }
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (listener != null) {
                            listener.onRate();
                        }
                    }
                })
                .show();
    }
}
