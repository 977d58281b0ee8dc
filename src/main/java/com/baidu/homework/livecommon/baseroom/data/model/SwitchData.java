/*
 * Holds a status (0 unless set), a string config value and a parsed payload of type T, and renders
 * all three in toString.
 */
package com.baidu.homework.livecommon.baseroom.data.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SwitchData<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int status = 0;
    public String configVal;
    public T parseData;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12467, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: status 1, configVal "on" and parseData null give SwitchData{status=1,
        // configVal='on', parseData=null}.
        return "SwitchData{" +
                "status=" + status +
                ", configVal='" + configVal + '\'' +
                ", parseData=" + parseData +
                '}';
    }
}
