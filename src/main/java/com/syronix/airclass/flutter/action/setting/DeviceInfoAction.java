/*
 * Builds a device-check report and returns it to the callback as a JSON string under "data". The
 * report covers app key, model, pad flag, OS version, app version, network type, and uid,
 * permission list, disk and RAM. These come from several collectors. Failures in the network-type
 * lookup are contained so the report is still sent; any other failure ends in the outer catch with
 * no response.
 */
package com.syronix.airclass.flutter.action.setting;

import android.app.Activity;
import android.os.Build;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.devcheck.DevCheckInfoAct;
import com.baidu.homework.common.net.model.v1.devcheck.ExtraInfo;
import com.baidu.homework.livecommon.util.GsonUtil;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.onepass.OnePassConfig;
import com.melviro.JsCallback;
import com.syronix.airclass.device.DeviceInfoCollector;
import com.syronix.airclass.device.NetworkTypeProvider;
import com.syronix.airclass.device.PermissionInfoCollector;
import com.syronix.common.logger.LogcatHelper;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONObject;

public class DeviceInfoAction {

    public void execute(Activity context, JSONObject actionArgs, JsCallback callback) {
        // Checked first so that no collection work is done when nobody can receive the result.
        if (callback == null) {
            return;
        }
        try {
            DevCheckInfoAct devCheckInfoAct = new DevCheckInfoAct();
            DevCheckInfoAct.Data data = new DevCheckInfoAct.Data();
            // When the config service is absent, appId is left at whatever Data sets by default.
            OnePassConfig config = ServiceProvider.getService(OnePassConfig.class);
            if (config != null) {
                data.appId = config.getAppKey();
            }
            data.device = Build.MODEL;
            // deviceType is only written for pads; other devices keep the Data default.
            if (ScreenUtil.isPad(BaseApplication.getApplication())) {
                data.deviceType = "Pad";
            }
            data.os = "android";
            data.AndroidVersion = Build.VERSION.RELEASE;
            // String.valueOf turns the version code into text, so 105 becomes "105".
            data.vc = String.valueOf(BaseApplication.getVersionCode());
            data.vcname = String.valueOf(BaseApplication.getVersionName());
            try {
                // Caught locally, so a network lookup failure only leaves nt unset instead of
                // aborting the report.
                data.nt = NetworkTypeProvider.instance.getNetworkType();
            } catch (Exception e) {
                LogcatHelper.e("deviceInfoAction except:" + e.getMessage());
            }

            ExtraInfo extraInfo = DeviceInfoCollector.instance.collectExtraInfo();
            // The same ExtraInfo is handed to the permission collector before its fields are
            // copied, so anything that collector adds is included below.
            PermissionInfoCollector.instance.collectPermissions(extraInfo);
            data.uid = extraInfo.uid;
            data.authorityList = extraInfo.authorityList;
            data.disk = extraInfo.disk;
            data.ram = extraInfo.ram;
            devCheckInfoAct.deviceInfo = data;

            JSONObject json = new JSONObject();
            // The report is embedded as a Gson string, not as a nested JSON object.
            json.put("data", GsonUtil.getGson().toJson(devCheckInfoAct));
            callback.onResponse(json);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
