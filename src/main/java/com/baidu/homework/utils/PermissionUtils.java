package com.baidu.homework.utils;

import android.Manifest;
import android.app.Activity;

import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.homework.widget.StorageDialog;
import com.dradenor.router.ServiceFactory;
import com.syronix.common.datastorage.DataStorage;

import java.util.Arrays;

/**
 * The storage permission that choosing a file needs: held already, granted on asking, or refused;
 * a refusal for good sets the storage dialog's flag, so that later asks go to the settings page.
 */
public final class PermissionUtils {
    public static final PermissionUtils manager = new PermissionUtils();

    public interface PermissionCallback {
        void hasPermissions();

        void confirm();

        void cancel();
    }

    private PermissionUtils() {
    }

    public String[] getPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        IPermissionCheckService check = ServiceFactory.getService(IPermissionCheckService.class);
        if (check.hasPermissions(Arrays.copyOf(permissions, permissions.length))) {
            callback.hasPermissions();
            return;
        }
        ServiceFactory.getService(IPermissionApplyService.class).checkPermission(granted -> callback.confirm(), denied -> {
            if (check.hasAlwaysDeniedPermission(Arrays.copyOf(permissions, permissions.length))) {
                DataStorage.setFlag(StorageDialog.getStorageKey(), true);
            }
            callback.cancel();
        }, permissions);
    }
}
