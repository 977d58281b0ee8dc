/*
 * Holds one shared instance exposing three fixed LiveEvent objects for the popup's show, click and
 * close. The objects are created once when the class loads, so every getter call returns the same
 * object.
 */
package com.syronix.airclass.widget.dialog.imp;

import com.baidu.homework.livecommon.event.LiveEvent;
import com.meituan.robust.ChangeQuickRedirect;

public final class ImpEvents {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ImpEvents INSTANCE = new ImpEvents();

    private static final LiveEvent showEvent = new LiveEvent("首页弹窗_展现", "I9H_001");

    private static final LiveEvent clickEvent = new LiveEvent("首页弹窗_点击", "I9H_002");

    private static final LiveEvent closeEvent = new LiveEvent("首页弹窗_关闭", "I9H_003");

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private ImpEvents() {
    }

    public final LiveEvent getShowEvent() {
        return showEvent;
    }

    public final LiveEvent getClickEvent() {
        return clickEvent;
    }

    public final LiveEvent getCloseEvent() {
        return closeEvent;
    }

}
