/*
 * Model for the grade check endpoint. Input.buildInput makes a request with no parameters, and the
 * response carries a gradeId, an eduSystem and a needUpdate value. gradeId starts at 0 and
 * eduSystem at an empty string, so an omitted value reads as those rather than null.
 */
package com.syronix.yike.expand.tab.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GradeInfoCheck implements INoProguard, Serializable {

    public long gradeId = 0;
    public String eduSystem = "";
    /**
     * Has no initialiser, so it reads 0 when the response omits it.
     */
    public int needUpdate;

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30429, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // No parameters are sent; toString likewise ends at a bare query mark.
            return new HashMap();
        }

        private Input() {
            this.__aClass = GradeInfoCheck.class;
            this.__url = "/systucenter/user/gradecheck";
            this.__pid = "";
            this.__forceMethod = true;
            this.__method = 0;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30430, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return HostConfig.getHost(this.__pid) + "/systucenter/user/gradecheck?";
        }

        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30431, new Class[0], Input.class);
            return result.isSupported ? (Input) result.result : new Input();
        }
    }

}
