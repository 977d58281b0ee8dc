/*
 * Request and response model for the expand entrance endpoint. Input.buildInput reads
 * DeviceInfo.getDevice and stores the result as the device parameter, and the parsed response
 * fills banner and expand. The Input constructor sets the inherited __ fields: the response class,
 * the endpoint path, __pid and __method.
 */
package com.syronix.yike.expand.tab.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Expandentrance implements INoProguard, Serializable {


    /**
     * Both fields start non-null, so reading them before any response arrives does not throw.
     */
    public BannerInfo banner = new BannerInfo();
    public ExpandTrainInfo expand = new ExpandTrainInfo();


    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String device;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30423, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("device", this.device);
            return hashMap;
        }

        /**
         * Private, so instances come from buildInput, which supplies the current device string.
         */
        private Input(String device) {
            this.__aClass = Expandentrance.class;
            this.__url = "/literacy/main/expandentrance";
            this.__pid = "";
            this.__method = 0;
            this.device = device;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30424, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Renders host plus path with device URL-encoded by StringUtils.encode; getParams
            // carries the same value as a plain map entry.
            return HostConfig.getHost(this.__pid) + "/literacy/main/expandentrance?&device=" + StringUtils.encode(this.device);
        }

        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30425, new Class[0], Input.class);
            return result.isSupported ? (Input) result.result : new Input(DeviceInfo.getDevice());
        }
    }

}
