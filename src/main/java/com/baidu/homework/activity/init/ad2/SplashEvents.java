/*
 * Keeps one shared holder for three fixed LiveEvent objects, used for the splash screen's skip,
 * show and jump actions. The events are created once when the class loads, and the getters hand
 * back those same objects.
 */
package com.baidu.homework.activity.init.ad2;

import com.baidu.homework.livecommon.event.LiveEvent;
import com.meituan.robust.ChangeQuickRedirect;

public final class SplashEvents {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final SplashEvents instance = new SplashEvents();

    private static final LiveEvent skipEvent = new LiveEvent("闪屏页面跳过", "IGG_004");

    private static final LiveEvent showEvent = new LiveEvent("闪屏页面展现", "IGG_003");

    private static final LiveEvent jumpEvent = new LiveEvent("闪屏页面跳转", "IGG_002");

    /**
     * The constructor is private, so the static instance is the only SplashEvents object.
     */
    private SplashEvents() {
    }

    public final LiveEvent getSkipEvent() {
        return skipEvent;
    }

    public final LiveEvent getShowEvent() {
        return showEvent;
    }

    public final LiveEvent getJumpEvent() {
        return jumpEvent;
    }

}
