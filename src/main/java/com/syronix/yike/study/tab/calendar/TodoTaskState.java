/*
 * Holds the to-do status shown for a task: a completion flag and a status text that starts as a
 * default prompt. parseStatus scans the status list, takes the first item of type 0 or 1 and
 * copies its text. Type 1 also marks the task completed. Both fields keep their values across
 * calls, so completed never goes back to false once set.
 */
package com.syronix.yike.study.tab.calendar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.yike.study.tab.model.StudyCourseInfo.SyclCourseListItem.SyclCardInfo.SyclStatusListItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class TodoTaskState {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion(null);
    private boolean completed;
    /**
     * This default text is kept when the list is null, empty or has no item of type 0 or 1.
     */
    private String statusText = "可以开始学习啦～";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final boolean isCompleted() {
        return this.completed;
    }

    public final String getStatusText() {
        return this.statusText;
    }

    public final boolean parseStatus(List<SyclStatusListItem> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 31621, new Class[]{List.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null list counts as not completed and leaves both fields as they are.
        if (list == null) {
            return false;
        }
        Iterator<SyclStatusListItem> it = list.iterator();
        while (it.hasNext()) {
            SyclStatusListItem status = it.next();
            // The scan stops at the first matching item. For example, [type 2, type 0 "x", type 1
            // "y"] sets the text to "x" and returns false, never reaching the type 1 entry. A null
            // item would throw here.
            if (status.type == 0) {
                String text = status.text;
                Intrinsics.checkNotNullExpressionValue(text, "it.text");
                this.statusText = text;
                return false;
            } else if (status.type == 1) {
                this.completed = true;
                String text = status.text;
                Intrinsics.checkNotNullExpressionValue(text, "it.text");
                this.statusText = text;
                return true;
            }
        }
        return false;
    }
}
