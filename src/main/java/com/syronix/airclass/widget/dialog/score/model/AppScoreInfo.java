/*
 * Holds the fields of a server response and nests the request that asks for it. VocInfoRequest
 * fixes its path and method in a private constructor, so create() is the only way to get one from
 * outside. toString() joins the host looked up for __pid with that path, and getParams() supplies
 * no parameters. Each response field starts at 0 or an empty string, so an unset field reads as
 * that value rather than null.
 */
package com.syronix.airclass.widget.dialog.score.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AppScoreInfo implements INoProguard, Serializable {

    public static class VocInfoRequest extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Fills the base-class fields: AppScoreInfo.class as __aClass, the study path, a blank
         * __pid for the host lookup, and __forceMethod set with __method 0.
         */
        private VocInfoRequest() {
            __aClass = AppScoreInfo.class;
            __url = "/study/voc/info";
            __pid = "";
            __forceMethod = true;
            __method = 0;
        }

        @Override
        public String toString() {
            // Every method here first offers the call to Robust's PatchProxy, and a patch that
            // reports isSupported supplies the result instead of the code below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22525, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // With no parameters the URL ends in a bare question mark, for example host +
            // "/study/voc/info?".
            return HostConfig.getHost(__pid) + __url + "?";
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22524, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Returns a new empty map on each call, so the request sends no parameters.
            return new HashMap();
        }


        /**
         * create request
         *
         * @return VocInfoRequest.
         */
        public static VocInfoRequest create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22526, new Class[0], VocInfoRequest.class);
            if (result.isSupported) {
                return (VocInfoRequest) result.result;
            }
            return new VocInfoRequest();
        }


    }
    /**
     * 服务器时间
     */
    public long serverTime=0;
    public String requestId="";
    /**
     * 学生id
     */
    public String studentId="";
    public int evaluableState=0;
    /**
     * 反馈链接
     */
    public String feedbackUrl="";

}
