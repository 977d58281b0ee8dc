/*
 * Model for the sale banner resource list. Input.buildInput makes a request whose display URL asks
 * for the PosSellBanner position. The response fills the PosSellBanner list with items that each
 * carry an image URL, a jump URL and a resource id. As an AbsBanner, it shares a type with
 * HomeCardInfo.
 */
package com.syronix.yike.expand.tab.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaleInfo implements INoProguard, AbsBanner, Serializable {


    /**
     * The field name matches the pos value in the query. It starts as an empty list, so iterating
     * it does not hit null when the response omits the key.
     */
    public List<SaleItem> PosSellBanner = new ArrayList<>();


    public static class SaleItem implements INoProguard, Serializable {
        public String imgUrl;
        public String jumpUrl;
        public String resourceId;
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30439, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // The map is empty, so the pos value appears only in the toString URL and not among
            // the parameters.
            return new HashMap();
        }

        private Input() {
            this.__aClass = SaleInfo.class;
            this.__url = "/literacy/main/resoucelist";
            this.__pid = "";
            this.__forceMethod = true;
            this.__method = 0;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30440, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return HostConfig.getHost(this.__pid) + "/literacy/main/resoucelist?pos=PosSellBanner";
        }

        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30441, new Class[0], Input.class);
            return result.isSupported ? (Input) result.result : new Input();
        }
    }

}
