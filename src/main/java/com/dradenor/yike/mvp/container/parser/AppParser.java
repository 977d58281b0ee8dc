package com.dradenor.yike.mvp.container.parser;

import com.dradenor.yike.mvp.container.appimpl.info.BaseAppInfo;

/**
 * The apps of the room's container layer and the signal numbers each one takes: the Schulte grid
 * (34500), the walls (chat 34203, answer 34204, drawing 34211), the H5 question (34200) and the
 * Cocos runtime (questions 34200, interaction shown 35006 and hidden 35005).
 */
public final class AppParser {
    private static final BaseAppInfo H5_SCHULTE = new BaseAppInfo("schulte", 34500);
    private static final BaseAppInfo H5_WALL = new BaseAppInfo("onWall", 34203, 34204, 34211);
    private static final BaseAppInfo H5_INTERACT = new BaseAppInfo("h5Interact", 34200);
    private static final BaseAppInfo SHARK_RUNTIME = new BaseAppInfo("sharkRuntime", 34200, 35005, 35006);

    private AppParser() {
    }

    public static BaseAppInfo getH5SchulteAppInfo() {
        return H5_SCHULTE;
    }

    public static BaseAppInfo getH5WallAppInfo() {
        return H5_WALL;
    }

    public static BaseAppInfo getH5InteractAppInfo() {
        return H5_INTERACT;
    }

    public static BaseAppInfo getSharkRuntimeInfo() {
        return SHARK_RUNTIME;
    }
}
