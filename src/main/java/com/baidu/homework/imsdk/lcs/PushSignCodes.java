/*
 * Answers whether a sign number belongs to the fixed set of push codes 60003, 60004 and 60005.
 */
package com.baidu.homework.imsdk.lcs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PushSignCodes {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static List<Integer> pushCodes = new ArrayList<Integer>(3) {
        {
            add(60003);
            add(60004);
            add(60005);
        }
    };

    public static boolean isPushCode(int signCode){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(signCode)}, null, changeQuickRedirect, true, 11574, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The int is boxed to Integer for the list lookup, so 60004 returns true and 60006 returns
        // false.
        return pushCodes.contains(signCode);
    }
}
