/*
 * Holds device details: a uid, disk and RAM totals and usage, and a list of permission states.
 * transfer turns the whole object into a JSON string with the shared Gson instance.
 */
package com.baidu.homework.common.net.model.v1.devcheck;

import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.livecommon.util.GsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

public class ExtraInfo implements INoProguard, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String uid;
    public RamInfo disk;
    public RamInfo ram;
    /**
     * Starts as an empty list, so entries can be added to a new ExtraInfo without a null check.
     */
    public ArrayList<AuthorityInfo> authorityList = new ArrayList<AuthorityInfo>();

    public static class RamInfo implements INoProguard, Serializable {
        public long total;
        public long used;
    }

    public static class AuthorityInfo implements INoProguard, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int type;
        public int auth;

        /**
         * Stores the flag as 1 for true and 0 for false, the int form written into the JSON.
         */
        public void auth(boolean ok) {
            auth = ok ? 1 : 0;
        }

        public AuthorityInfo(int t) {
            type = t;
        }
    }

    /**
     * PatchProxy may supply the string instead; otherwise Gson writes the instance fields,
     * including the nested RamInfo and AuthorityInfo objects.
     */
    public String transfer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7823, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return GsonUtils.getGson().toJson(this);
    }
}
