package com.dradenor.yike.mvp.container.base;

/**
 * The lifecycle steps a container view is taken through. LOAD builds and loads the view; the
 * others are handed to the loaded page as hook names.
 */
public enum LifeOperate {
    LOAD("load"),
    CREATE("create"),
    UPDATE("update"),
    RESET("reset"),
    DESTROY("destroy");

    private final String operate;

    LifeOperate(String operate) {
        this.operate = operate;
    }

    public String getOperate() {
        return operate;
    }
}
