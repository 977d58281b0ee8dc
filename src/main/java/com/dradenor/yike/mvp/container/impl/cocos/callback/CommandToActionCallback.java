package com.dradenor.yike.mvp.container.impl.cocos.callback;

import com.baidu.homework.activity.web.actions.WebAction;

import org.json.JSONObject;

/** Runs a call from the Cocos page as the hybrid action of that name, with its arguments. */
public interface CommandToActionCallback {
    void setCommand(WebAction action, JSONObject params);
}
