/*
 * Defines four guide states, IdleState, ShowingState, HiddenState and DoneState, each a singleton
 * without data. The base class adds one query, isBlocking, that groups the states into two sets by
 * type alone.
 */
package com.syronix.yike.study.tab.view.guidestate;

import com.meituan.robust.ChangeQuickRedirect;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class GuideState {
    public static ChangeQuickRedirect changeQuickRedirect;

    private GuideState() {
    }

    /**
     * True for HiddenState and DoneState, false for IdleState and ShowingState; the check uses
     * instanceof, so it depends only on the state's class.
     */
    public final boolean isBlocking() {
        return this instanceof HiddenState || this instanceof DoneState;
    }

    public GuideState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class IdleState extends GuideState {
        public static final IdleState INSTANCE = new IdleState();

        private IdleState() {
            super(null);
        }
    }

    public static final class ShowingState extends GuideState {
        public static final ShowingState INSTANCE = new ShowingState();

        private ShowingState() {
            super(null);
        }
    }

    public static final class HiddenState extends GuideState {
        public static final HiddenState INSTANCE = new HiddenState();

        private HiddenState() {
            super(null);
        }
    }

    public static final class DoneState extends GuideState {
        public static final DoneState INSTANCE = new DoneState();

        private DoneState() {
            super(null);
        }
    }
}
