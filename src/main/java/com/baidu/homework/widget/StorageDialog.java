package com.baidu.homework.widget;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.CommonDialog;

/**
 * Asks the user to grant the storage permission on the system's settings page, once it has been
 * refused for good; the flag under getStorageKey marks that refusal.
 */
public final class StorageDialog {
    private StorageDialog() {
    }

    public static String getStorageKey() {
        return "storage_permission_denied";
    }

    public static void show(Activity activity, SimpleButtonListener listener) {
        new CommonDialog().messageDialog(activity).title("提示")
                .message("需要存储权限才能选择视频，请在设置中开启。")
                .leftButton("取消")
                .rightButton("去设置").clickListener(listener)
                .show();
    }
}
