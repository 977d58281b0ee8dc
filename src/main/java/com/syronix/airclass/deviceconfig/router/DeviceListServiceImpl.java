/*
 * Sends this path straight to the Flutter hardware list page and ignores the incoming URI's
 * parameters. Until AppVersion reports ready, it only calls ensureReady and returns without
 * opening anything, the same guard that DeviceConnectServiceImpl uses.
 */
package com.syronix.airclass.deviceconfig.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.router2.UrlRouter;
import com.syronix.airclass.services.in.program.IDeviceListService;
import com.syronix.logging.AppLogger;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/live/native/devicesetting")
public class DeviceListServiceImpl implements IDeviceListService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if (!AppVersion.getInstance().isReady()) {
            AppVersion.getInstance().ensureReady((Context) activity);
            return;
        }
        AppLogger.info("系统硬件flutter列表");
        UrlRouter.open(activity,"flutter://sys_hardware_list_page");
    }
}
