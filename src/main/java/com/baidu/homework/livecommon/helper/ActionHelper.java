package com.baidu.homework.livecommon.helper;

import com.baidu.homework.base.ResultCallback;

/** Runs a tapped button's action: the callback is handed no result. */
public final class ActionHelper {

    private ActionHelper() {
    }

    public static void execute(ResultCallback<Object> action) {
        if (action != null) {
            action.callback(null);
        }
    }
}
