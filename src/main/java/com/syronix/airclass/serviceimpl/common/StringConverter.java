/*
 * Implements Converter by passing each string to HostConfig.resolveUrl and returning that result
 * unchanged.
 */
package com.syronix.airclass.serviceimpl.common;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.router.service.live.Converter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StringConverter implements Converter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.router.service.live.Converter
    public String convert(String url) {
        // A patch that handles this call supplies its own String in result.result, which is
        // returned instead of the resolved url.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 22159, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return HostConfig.resolveUrl(url);
    }
}
