/*
 * Holds one new-feature prompt record (task id, image, title, description, button label and jump
 * target), with each text field starting as an empty string and the id as 0, together with the
 * request that fetches it. The nested request can only be created through newInstance. It sends no
 * parameters, and its toString joins the host for its empty pid with the fixed path. Each request
 * method first asks the patch proxy and returns the proxy's result whenever it reports support.
 */
package com.syronix.airclass.widget.dialog.newfunc.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NewFunc implements INoProguard, Serializable {
    public long taskId = 0;//触达任务id
    public String imgUrl = "";//图片地址
    public String title = "";//标题
    public String content = "";//描述文案
    public String buttonDesc = ""; //按钮文案
    public String jumpUrl = ""; //跳转地址

    public static class NewFuncRequest extends InputBase {
        //新功能触达弹窗 拉取
        //    /systucenter/homepage/newfunc
        public static ChangeQuickRedirect changeQuickRedirect;

        private NewFuncRequest() {
            // Ties the request to the NewFunc model class. The path set below must match the one
            // toString rebuilds.
            this.__aClass = NewFunc.class;
            this.__url = "/systucenter/homepage/newfunc";
            this.__pid = "";
            this.__method = 1;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22478,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Returns a fresh empty map on each call, so the request carries no query parameters.
            return new HashMap<String, Object>();
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22479,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return HostConfig.getHost(__pid) + "/systucenter/homepage/newfunc?";
        }

        /**
         * The constructor is private, so this is the only way to obtain a request from outside the
         * class.
         */
        public static NewFuncRequest newInstance() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22480,
                    new Class[0], NewFuncRequest.class);
            if (result.isSupported) {
                return (NewFuncRequest) result.result;
            }
            return new NewFuncRequest();
        }

    }
}
