/*
 * Describes a list of popup entries returned by a resource-list endpoint, together with the
 * request object that fetches it. ResourceListRequest fills in the request fields inherited from
 * InputBase (response class, path, method flags), and the networking layer is expected to parse
 * the reply into an ImpInfo whose Posnpop list holds one Popup per entry. Every method of the
 * request first offers the call to the Robust PatchProxy, which can supply a replacement result.
 */
package com.syronix.airclass.widget.dialog.imp.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImpInfo implements INoProguard, Serializable {
    public ArrayList<Popup> Posnpop;

    public ImpInfo() {
        // Starts as an empty list, so a freshly constructed instance never has a null list.
        Posnpop = new ArrayList<>();
    }

    public static class Popup implements INoProguard, Serializable {
        public long resourceId;
        public String imgUrl;
        public String title;
        public String contentText;
        public String btnText;
        public String jumpUrl;
        public String reportUrl;
        public int displayType;

        {
            // Gives every field a non-null default (empty strings, zero ids and type) for each
            // newly constructed Popup.
            resourceId = 0L;
            imgUrl = "";
            title = "";
            contentText = "";
            btnText = "";
            jumpUrl = "";
            reportUrl = "";
            displayType = 0;
        }
    }

    public static class ResourceListRequest extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The constructor is private, so requests are only created through getInstance.
         */
        private ResourceListRequest() {
            // Names ImpInfo as the class the response body is parsed into.
            this.__aClass = ImpInfo.class;
            this.__url = "/literacy/main/resoucelist";
            this.__pid = "";
            this.__method = 0;
            this.__forceMethod = true;
        }

        public static ResourceListRequest getInstance() {
            // If a loaded patch handles this call, its result is returned and no new request is
            // built.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22457,
                    new Class[0], ResourceListRequest.class);
            if (result.isSupported) {
                return (ResourceListRequest) result.result;
            }
            return new ResourceListRequest();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22455,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // No parameters are sent; the only query value is already part of the URL built in
            // toString.
            return new HashMap<String, Object>();
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22456,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The host is looked up from __pid and joined with the same path as __url plus the
            // fixed query pos=Posnpop.
            return HostConfig.getHost(__pid) + "/literacy/main/resoucelist?pos=Posnpop";
        }
    }

}
