package com.work.debugplugin.core.service.event.record;

/**
 * A web action that a page called: its name, its parameters as JSON text and the page's callback
 * function.
 */
public class ActionRequest {
    private final String name;
    private final String params;
    private final String callbackFun;

    public ActionRequest(String name, String params, String callbackFun) {
        this.name = name;
        this.params = params;
        this.callbackFun = callbackFun;
    }

    public String getName() {
        return name;
    }

    public String getParams() {
        return params;
    }

    public String getCallbackFun() {
        return callbackFun;
    }
}
