/*
 * Describes the request that checks a phone number's old password. buildInput creates an Input
 * whose constructor fixes the endpoint path, host key and method. getParams supplies the two
 * fields as request parameters, and toString renders the same request as a full URL. Each method
 * first asks PatchProxy whether a loaded patch handles the call, and returns the patch's result if
 * so.
 */
package com.baidu.homework.common.net.model.v1.common;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class Sessionpasswordcheck implements Serializable
{

    /**
    * input类
     **/
    public static class Input extends InputBase
    {
        /**
         * Passed to every PatchProxy.proxy call in this class so a patch for the method can be
         * found.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
        * 手机号
        **/
        public String phone;

        public String oldpassword;
        
        /**
         * Private, so instances come only from buildInput; the __pid value set here is the key
         * toString passes to HostConfig.getHost to pick the host.
         */
        private Input(String phone , String oldpassword) {
            this.__aClass = Sessionpasswordcheck.class;
            this.__url = "/session/submit/passwordcheck";
            this.__pid = "saas-passport";
            this.__method = 1;
            this.phone = phone;
            this.oldpassword = oldpassword;
        }

        @Override
        public java.util.Map<String,Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7817, new Class[0], java.util.Map.class);
            if (result.isSupported) {
                return (java.util.Map) result.result;
            }
            // A new map is built on each call, so a caller can change it without touching this
            // Input; a null field is stored as a null value, which HashMap allows.
            java.util.Map<String,Object> _params = new java.util.HashMap<String,Object>();
            _params.put("phone", this.phone);
            _params.put("oldpassword", this.oldpassword);
            return _params;
        }


        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7818, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The host comes from the __pid key and both values pass through
            // StringUtils.urlEncode; the query begins with ?& exactly as written.
            return HostConfig.getHost(this.__pid) + "/session/submit/passwordcheck?&phone="+StringUtils.urlEncode(this.phone)+"&oldpassword="+StringUtils.urlEncode(this.oldpassword);
            }


        /**
            @return 返回input类
        **/
        public static Input buildInput(String phone,String oldpassword) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{phone,oldpassword}, null, changeQuickRedirect, true, 7819, new Class[]{String.class,String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(phone,oldpassword);
        }
    }
}
