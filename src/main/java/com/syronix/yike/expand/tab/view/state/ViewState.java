/*
 * Lists four data-free view states as singletons reached through INSTANCE; with the private
 * constructor only these nested classes can extend ViewState, so a non-null value is one of Empty,
 * Idle, Normal or Hidden.
 */
package com.syronix.yike.expand.tab.view.state;

public abstract class ViewState {
    private ViewState() {}

    public static final class Empty extends ViewState {
        public static final Empty INSTANCE = new Empty();
        private Empty() {}
    }

    public static final class Idle extends ViewState {
        public static final Idle INSTANCE = new Idle();
        private Idle() {}
    }

    public static final class Normal extends ViewState {
        public static final Normal INSTANCE = new Normal();
        private Normal() {}
    }

    public static final class Hidden extends ViewState {
        public static final Hidden INSTANCE = new Hidden();
        private Hidden() {}
    }
}
