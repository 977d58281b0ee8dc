/*
 * Listener whose install and uninstall callbacks do nothing, for callers that need a
 * ComponentListener but ignore its events.
 */
package com.baidu.homework.livecommon.baseroom.component.service.base;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;

public class NoOpComponentListener implements ComponentListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onComponentServiceInstalled(AbsComponentService service) {
    }

    @Override
    public void onComponentServiceUnInstalled(AbsComponentService service) {
    }
}
