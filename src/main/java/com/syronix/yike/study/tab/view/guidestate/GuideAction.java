/*
 * Defines the guide actions as nested subclasses: two stateless singletons, ShowAction and
 * HideAction, and ProgressAction, which carries one int progress value fixed at construction. The
 * nested classes reach the private constructor through the public one, passing null as the marker.
 */
package com.syronix.yike.study.tab.view.guidestate;

import com.meituan.robust.ChangeQuickRedirect;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class GuideAction {
    private GuideAction() {
    }

    public GuideAction(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class ShowAction extends GuideAction {
        public static final ShowAction INSTANCE = new ShowAction();

        private ShowAction() {
            super(null);
        }
    }

    public static final class HideAction extends GuideAction {
        public static final HideAction INSTANCE = new HideAction();

        private HideAction() {
            super(null);
        }
    }

    public static final class ProgressAction extends GuideAction {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Stored exactly as passed, with no range check, and has no setter.
         */
        private int progress;

        public ProgressAction(int i) {
            super(null);
            this.progress = i;
        }

        public final int getProgress() {
            return this.progress;
        }
    }
}
