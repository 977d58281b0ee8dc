/*
 * Adds a debug entry to TestView for control-bar checks. actionExt registers a top-level item
 * whose callback, when it runs, adds a "显示目录" button. That button looks up IAiMenuService through
 * ComponentServiceManager and asks it to show the menu.
 */
package com.dradenor.course_ai.test;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.course_ai.service.menu.IAiMenuService;

public class ControlBarTest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static void actionExt(Activity activity, final TestView testView) {
        if (PatchProxy.proxy(new Object[]{activity, testView}, null, changeQuickRedirect, true, 35931, new Class[]{Activity.class, TestView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The inner button is added inside this callback, so it appears only after the top-level
        // item has fired, not when actionExt is called.
        testView.addNewClickFunction("控制栏测试功能", new ResultCallback<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 35932, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                testView.addClickFunction("显示目录", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35933, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The service is looked up at click time, so the button uses whatever is
                        // registered at that moment. When no service is registered, the click does
                        // nothing.
                        IAiMenuService iAiMenuService = (IAiMenuService) ComponentServiceManager.getInstance().getService(IAiMenuService.class);
                        if (iAiMenuService != null) {
                            iAiMenuService.showMenu(true);
                        }
                    }
                });

            }
        });
    }
}
