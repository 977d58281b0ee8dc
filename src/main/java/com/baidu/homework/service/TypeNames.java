/*
 * Turns an int type into a name of the form type_<n>, so 5 gives "type_5", and exposes a static
 * debug flag.
 */
package com.baidu.homework.service;

import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TypeNames {
    /**
     * Read once when the class loads, from AppVersion.isDebugVersion.
     */
    public static final boolean enabled = AppVersion.isDebugVersion();
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String typeName(int type) {
        // The method is static, so the patch hook receives null as the target object.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 15832, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "type_" + type;
    }
}
