/*
 * Routed handler that starts the QR scanning page and implements two service interfaces.
 * invokeService rejects a null URI and passes control to openScanner, which needs a
 * UserCenterBridge. If the bridge is missing, nothing happens; if it is not enabled, it is
 * refreshed instead of scanning; only an enabled bridge leads to ScanCodeActivity. getScanIntent
 * skips all of these checks and just builds the intent.
 */
package com.baidu.homework.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.IQrCodeService;
import com.syronix.airclass.services.usercenter.IQrcodeService;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.yike.scan.activity.ScanCodeActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/live/native/qrcode")
public class QrcodeService implements IQrcodeService, IQrCodeService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    /** The scanning page, for a caller that starts it itself (a page's QRCodeScan). */
    @Override
    public Intent getScanIntent(Context context) {
        return new Intent(context, ScanCodeActivity.class);
    }

    /**
     * Private helper, still routed through the patch hook like the public methods.
     */
    private void openScanner(Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15842, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        UserCenterBridge userCenterBridge = ServiceProvider.getService(UserCenterBridge.class);
        if (userCenterBridge == null) {
            return;
        }
        // A disabled bridge gets refresh(context), and this call then ends without starting the
        // scanner.
        if (!userCenterBridge.isEnabled()) {
            userCenterBridge.refresh(context);
        } else {
            context.startActivity(new Intent(context, ScanCodeActivity.class));
        }
    }

    @Override
    public void invokeService(Activity context, Uri uri) {
        if (PatchProxy.proxy(new Object[]{context, uri}, this, changeQuickRedirect, false, 15841, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported || uri == null) {
            return;
        }
        // The uri's content is never read; only whether it is null matters.
        openScanner(context);
    }
}
