/*
 * Defines the guide flag variants: three data-free singletons, UnsetFlag, ClearedFlag and
 * ResetFlag, plus SingleFlag carrying one boolean and PairFlag carrying two. The booleans are
 * final, so a flag's values cannot change once built; a different value needs a new instance.
 * Among the nested classes, only PairFlag has a reader, isEnabled.
 */
package com.syronix.yike.study.tab.view.guidestate;

import com.meituan.robust.ChangeQuickRedirect;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class GuideFlag {
    private GuideFlag() {
    }

    public GuideFlag(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class UnsetFlag extends GuideFlag {
        public static final UnsetFlag INSTANCE = new UnsetFlag();

        private UnsetFlag() {
            super(null);
        }
    }

    public static final class SingleFlag extends GuideFlag {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final boolean enabled;

        public SingleFlag(boolean enabled) {
            super(null);
            this.enabled = enabled;
        }
    }

    public static final class PairFlag extends GuideFlag {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final boolean enabled;
        private final boolean visible;

        /**
         * Stores both values as given; each call builds a new instance, unlike the singleton
         * variants.
         */
        public PairFlag(boolean enabled, boolean visible) {
            super(null);
            this.enabled = enabled;
            this.visible = visible;
        }

        /**
         * Returns the first constructor argument; visible has no reader.
         */
        public final boolean isEnabled() {
            return this.enabled;
        }
    }

    public static final class ClearedFlag extends GuideFlag {
        public static final ClearedFlag INSTANCE = new ClearedFlag();

        private ClearedFlag() {
            super(null);
        }
    }

    public static final class ResetFlag extends GuideFlag {
        public static final ResetFlag INSTANCE = new ResetFlag();

        private ResetFlag() {
            super(null);
        }
    }
}
