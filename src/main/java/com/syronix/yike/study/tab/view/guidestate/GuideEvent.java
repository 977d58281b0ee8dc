/*
 * Defines six guide events, TapEvent, StartEvent, BackEvent, SkipEvent, NextEvent and ResetEvent,
 * each a singleton with a private constructor and no data. Since each event has one instance, code
 * can tell them apart either with instanceof or by comparing references to INSTANCE. Nothing in
 * these types acts on an event; they only name it.
 */
package com.syronix.yike.study.tab.view.guidestate;

import com.meituan.robust.ChangeQuickRedirect;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class GuideEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    private GuideEvent() {
    }

    /**
     * Nested events call this with a null marker to reach the private constructor; the marker's
     * value is never read.
     */
    public GuideEvent(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class TapEvent extends GuideEvent {
        public static final TapEvent INSTANCE = new TapEvent();

        private TapEvent() {
            super(null);
        }
    }

    public static final class StartEvent extends GuideEvent {
        public static final StartEvent INSTANCE = new StartEvent();

        private StartEvent() {
            super(null);
        }
    }

    public static final class BackEvent extends GuideEvent {
        public static final BackEvent INSTANCE = new BackEvent();

        private BackEvent() {
            super(null);
        }
    }

    public static final class SkipEvent extends GuideEvent {
        public static final SkipEvent INSTANCE = new SkipEvent();

        private SkipEvent() {
            super(null);
        }
    }

    public static final class NextEvent extends GuideEvent {
        public static final NextEvent INSTANCE = new NextEvent();

        private NextEvent() {
            super(null);
        }
    }

    public static final class ResetEvent extends GuideEvent {
        public static final ResetEvent INSTANCE = new ResetEvent();

        private ResetEvent() {
            super(null);
        }
    }
}
