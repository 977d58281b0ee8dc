/*
 * Opens an image picker whose result returns to the given activity. It first tries ACTION_PICK on
 * the internal images collection. When no app resolves that, it falls back to ACTION_GET_CONTENT,
 * started only after the permission service grants external storage write access. Both paths use
 * request code 66601, so the caller's onActivityResult handles a single code.
 */
package com.dradenor.yk.js.crop;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yk.js.util.YiKeJSLog;

import java.util.List;

public final class Util {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single shared instance; the private constructor keeps it the only one.
     */
    public static final Util INSTANCE = new Util();

    private Util() {
    }

    public static final String TAG = "AlbumUtil";

    public final boolean toAlbum(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 58671, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only delegates after the patch check, so both entry points behave the same.
        return startToAlbumActivity(activity);
    }

    public final boolean startToAlbumActivity(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 58672, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            Intent pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
            // resolveActivity returns null when no installed app handles the intent, which selects
            // the fallback branch.
            if (pickIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(pickIntent, 66601);
            } else {
                final Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
                getContentIntent.setType("image/*");
                if (getContentIntent.resolveActivity(activity.getPackageManager()) != null) {
                    // If no permission service is registered, nothing is launched, yet the method
                    // still reaches the final return true.
                    IPermissionApplyService service = ServiceFactory.getService(IPermissionApplyService.class);
                    if (service != null) {
                        service.checkPermission(grantedPermissions -> {
                            if (PatchProxy.proxy(new Object[]{activity, getContentIntent, new Integer(66601), grantedPermissions}, null, changeQuickRedirect, true, 58673, new Class[]{Activity.class, Intent.class, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Runs only from the granted callback, so the content chooser opens
                            // after permission is confirmed.
                            activity.startActivityForResult(getContentIntent, 66601);
                        }, deniedPermissions -> {
                            if (PatchProxy.proxy(new Object[]{deniedPermissions}, null, changeQuickRedirect, true, 58674, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // On denial the user sees a toast asking to enable storage read/write
                            // permission, and no activity starts.
                            CommonDialog.showToast("请开启SD卡读写权限后重试！");
                        }, "android.permission.WRITE_EXTERNAL_STORAGE");
                    }
                } else {
                    // Neither intent resolves, so false tells the caller no picker is available.
                    return false;
                }
            }
            // True means a picker launch or a permission request was started; the permission path
            // is asynchronous, so true does not prove a picker opened.
            return true;
        } catch (Exception e) {
            // Any exception, such as one from a null activity, is logged and reported as false.
            YiKeJSLog.INSTANCE.getL().d(TAG, Log.getStackTraceString(e));
            return false;
        }
    }
}
