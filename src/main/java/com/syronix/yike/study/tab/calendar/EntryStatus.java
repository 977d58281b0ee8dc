/*
 * Lists the entry states a course entry can be in, each paired with an integer code from 1 to 6 in
 * declaration order. The code is a mutable field on a shared enum constant, so setStatus changes
 * it for every user of that constant.
 */
package com.syronix.yike.study.tab.calendar;

import com.meituan.robust.ChangeQuickRedirect;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum EntryStatus {
    NO_OPEN(1),
    ENTER(2),
    PLACK_BACK_NO(3),
    PLACK_BACK(4),
    TO_UNLOCK(5),
    GO_STUDY(6);

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion(null);
    private int status;

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private EntryStatus(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }
}
