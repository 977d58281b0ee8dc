/*
 * Handles a deep link by opening a Flutter hardware page. With no hardwareType query value it
 * opens the hardware list. Otherwise it opens the bind page with hardwareType, plus deviceId and
 * scene when they are present. If AppVersion is not ready, it only calls ensureReady and returns,
 * so nothing is routed on that call.
 */
package com.syronix.airclass.deviceconfig.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.router2.UrlRouter;
import com.syronix.airclass.services.in.program.IDeviceConnectService;
import com.syronix.logging.AppLogger;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/live/native/deviceconect")
public class DeviceConnectServiceImpl implements IDeviceConnectService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if (!AppVersion.getInstance().isReady()) {
            AppVersion.getInstance().ensureReady((Context) activity);
            return;
        }
        String hardType = uri.getQueryParameter("hardwareType");
        String deviceId = uri.getQueryParameter("deviceId");
        String scene = uri.getQueryParameter("scene");
        AppLogger.info("系统硬件绑定flutter:hardwareType="+hardType+" deviceId");
        // An empty check covers both a missing parameter and a blank one, so a link with
        // ?hardwareType= also goes to the list page.
        if(TextUtils.isEmpty(hardType)){
            UrlRouter.open(activity,"flutter://sys_hardware_list_page");
        }else{
            Uri.Builder builder = Uri.parse("flutter://sys_hardware_bind_page").buildUpon();
            builder.appendQueryParameter("hardwareType",hardType);
            // Optional values are appended only when non-empty, so the bind page never receives
            // blank deviceId or scene keys.
            if(!TextUtils.isEmpty(deviceId)){
                builder.appendQueryParameter("deviceId",deviceId);
            }
            if(!TextUtils.isEmpty(scene)){
                builder.appendQueryParameter("scene",scene);
            }
            String routerUrl = builder.build().toString();
            AppLogger.info("系统硬件路由跳转"+routerUrl);
            UrlRouter.open(activity,routerUrl);
        }

    }
}
