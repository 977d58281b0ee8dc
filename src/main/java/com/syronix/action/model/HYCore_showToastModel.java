package com.syronix.action.model;

/** core.showToast: show a text; position 0 top, 1 centre, 2 bottom. */
public final class HYCore_showToastModel {
    public static class Param {
        public String content;
        public long position;
    }

    public static class Result {
        public boolean isSuc;
    }
}
