/*
 * Sends a phone, password and randToken to the bindlogin endpoint and holds the zybuss and
 * loginType strings of the reply. buildInput is the only way to make an Input, and the private
 * constructor stores the three values. getParams hands them over unchanged in a map. toString
 * builds a query-string form prefixed with the device ID taken from DeviceBridge through
 * ServiceProvider.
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

public class Bindlogin implements Serializable {
    /**
     * Both reply fields start as empty strings, so a missing value reads as empty text, not null.
     */
    public String zybuss = "";
    public String loginType = "";

    public static class Input extends InputBase {
        private Input(String phone, String password, String randToken) {
            __aClass = Bindlogin.class;
            __url = "/session/submit/bindlogin";
            // This request sets __method to 1, while Attentionlist sets 0.
            __method = 1;
            this.phone = phone;
            this.password = password;
            this.randToken = randToken;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6639, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            } else {
                Map<String, Object> params = new HashMap<String, Object>();
                // Values are stored exactly as passed; a null argument becomes a null entry, which
                // HashMap allows.
                params.put("phone", phone);
                params.put("password", password);
                params.put("randToken", randToken);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6640, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                // Phone, password and randToken all pass through StringUtils.urlEncode.
                return ServiceProvider.getService(DeviceBridge.class).getDeviceId() + "/session/submit/bindlogin?&phone=" + StringUtils.urlEncode(phone) + "&password=" + StringUtils.urlEncode(password) + "&randToken=" + StringUtils.urlEncode(randToken);
            }
        }

        public String phone;
        public String password;
        public String randToken;
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Input buildInput(String phone, String password, String randToken) {
            // Strings need no boxing, so the arguments go straight into the array, with
            // String.class as each type.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phone, password, randToken}, null, changeQuickRedirect, true, 6641, new Class[]{String.class, String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            } else {
                return new Input(phone, password, randToken);
            }
        }
    }
}
