/*
 * Builds the request that submits a date string to the birthupdate endpoint. The outer class has
 * no fields, so no reply data is kept. The string flows from buildInput into the private
 * constructor. It leaves through getParams as a one-entry map, and through toString as a
 * URL-encoded query parameter behind the device ID.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.services.api.device.DeviceBridge;
import com.syronix.services.provider.ServiceProvider;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BirthUpdate implements Serializable {
    public static class Input extends InputBase {
        private Input(String date) {
            __aClass = BirthUpdate.class;
            __url = "/napi/user/birthupdate";
            __method = 1;
            // No format check is made on date here; any string, including null, is stored.
            this.date = date;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6643, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            } else {
                Map<String, Object> params = new HashMap<String, Object>();
                // A null date still produces a map that contains the key, with a null value.
                params.put("date", date);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6644, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                // Unlike getParams, this form URL-encodes date before appending it.
                return ServiceProvider.getService(DeviceBridge.class).getDeviceId() + "/napi/user/birthupdate?&date=" + StringUtils.urlEncode(date);
            }
        }

        public String date;
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Input buildInput(String date) {
            // The single argument's type is given as String.class so PatchProxy can match the
            // buildInput(String) signature.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 6645, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            } else {
                return new Input(date);
            }
        }
    }
}
