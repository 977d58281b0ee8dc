/*
 * Model for the user's grade list. Input.buildInput creates a request with no parameters. The
 * response carries isNew and a list of education systems; each system holds stage groups
 * (XDataItem), and each group holds grades with an id and a name. A gradeId and eduSystem of these
 * kinds are what GradeInfoUpdate.Input takes.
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
import java.util.List;
import java.util.Map;

public class GradeInfo implements INoProguard, Serializable {
    public int isNew;
    /**
     * Has no initialiser, so it reads null when the response omits it; data, grade and xuebuName
     * behave the same way, unlike eduSystemName and eduSystem.
     */
    public List<GradeList> list;


    public static class GradeList {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<XDataItem> data;
        public String eduSystemName = "";
        public String eduSystem = "";

        public static class XDataItem {
            public List<GradeItem> grade;
            public String xuebuName;
        }

        public static class GradeItem {
            public long gradeId;
            public String gradeName;
        }

        /**
         * Returns eduSystemName unchanged, which is an empty string unless the response fills it.
         */
        public String getShowName() {
            return this.eduSystemName;
        }
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30426, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Empty map: the request sends no parameters.
            return new HashMap();
        }

        /**
         * Also sets __forceMethod, which Expandentrance.Input and GradeInfoUpdate.Input leave
         * alone.
         */
        private Input() {
            this.__aClass = GradeInfo.class;
            this.__url = "/systucenter/user/gradelist";
            this.__pid = "";
            this.__forceMethod = true;
            this.__method = 0;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30427, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return HostConfig.getHost(this.__pid) + "/systucenter/user/gradelist?";
        }

        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30428, new Class[0], Input.class);
            return result.isSupported ? (Input) result.result : new Input();
        }
    }

}
