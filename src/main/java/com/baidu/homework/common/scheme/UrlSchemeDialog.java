package com.baidu.homework.common.scheme;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.dialog.CommonDialog;

import org.json.JSONObject;

/**
 * Asks before the app hands a link over to another app: the right button goes on, the left one
 * stays. The link's statistics fields (where it came from) are logged when the dialog shows.
 */
public final class UrlSchemeDialog {

    public interface ConfirmListener {
        void onCancel();

        void onConfirm();
    }

    private UrlSchemeDialog() {
    }

    public static void show(Context context, JSONObject extra, final ConfirmListener listener) {
        Activity activity = context instanceof Activity ? (Activity) context : AppContextHolder.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        EventLogger.log("URL_SCHEME_DIALOG_SHOW", "extra", extra == null ? "" : extra.toString());
        new CommonDialog().createAlertDialog(activity, "提示", "取消", "打开", new CommonDialog.ButtonClickListener() {
            @Override
            public void OnLeftButtonClick() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void OnRightButtonClick() {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        }, "即将离开本应用，打开第三方应用");
    }
}
