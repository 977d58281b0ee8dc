/*
 * Keeps the names of Flutter pages the app accepts and answers whether a given page name is one of
 * them.
 */
package com.syronix.airclass.flutter.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class FlutterPageRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String hardwareListPage = "sys_hardware_list_page";

    public static String myInformationPage = "myinformation";
    public static String bluetoothDemoPage = "bluetooth_demo_page";
    public static String hardwareBindPage = "sys_hardware_bind_page";
    static ArrayList<String> allowedPages = new ArrayList<>();
    static ArrayList<String> hardwareBindPages = new ArrayList<>();

    static {
        allowedPages.add(hardwareBindPage);
        allowedPages.add(hardwareListPage);
        allowedPages.add(bluetoothDemoPage);
        allowedPages.add(myInformationPage);

        hardwareBindPages.add(hardwareBindPage);
    }

    public static boolean isAllowedPage(String page) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{page}, null, changeQuickRedirect, true, 18344, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The match is exact and case-sensitive through String.equals, and null returns false
        // because no null is stored.
        return allowedPages.contains(page);
    }

}
