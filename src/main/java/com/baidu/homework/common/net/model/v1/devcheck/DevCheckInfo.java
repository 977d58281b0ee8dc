/*
 * Describes the request that reports device information to the device endpoint. buildInput wraps
 * an extraInfo string in an Input, and getParams sends it as the single extraInfo parameter.
 * toString shows the request as a URL built on AppVersion.getBaseUrl(). No __pid is set here,
 * unlike the password-check input, which picks its host through HostConfig. Each method lets
 * PatchProxy return a patched result first.
 */
package com.baidu.homework.common.net.model.v1.devcheck;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DevCheckInfo implements Serializable
{

    public static class Input extends InputBase
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
        * 设备额外信息
        **/
        public String extraInfo;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7820, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> _params = new HashMap<String, Object>();
            _params.put("extraInfo", this.extraInfo);
            return _params;
        }
        
        /**
         * Private, so buildInput is the only way to create one; the inherited endpoint fields are
         * set before extraInfo is stored.
         */
        private Input(String extraInfo) {
            this.__aClass = DevCheckInfo.class;
            this.__url = "/soultracker/api/device";
            this.__method = 1;
            this.extraInfo = extraInfo;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7821, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Plain string concatenation, so a null extraInfo appears as the text null.
            return AppVersion.getBaseUrl() + "/soultracker/api/device?&extraInfo="+this.extraInfo;
            }


        /**
            @return 返回input类
        **/
        public static Input buildInput(String extraInfo) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{extraInfo}, null, changeQuickRedirect, true, 7822, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(extraInfo);
        }
    }
}
