/*
 * Models page states as a closed set: the private constructor lets only the nested classes extend
 * PageState. Ready and Loading carry no data and are shared singletons, so they can be compared by
 * identity; ErrorState and FailedState each hold a message string read back through getError.
 */
package com.syronix.yike.expand.tab.view.state;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class PageState {
    private PageState() {
    }


    public static final class Ready extends PageState {
        public static final Ready INSTANCE = new Ready();

        private Ready() {
            super();
        }
    }


    public static final class Loading extends PageState {
        public static final Loading INSTANCE = new Loading();

        private Loading() {
            super();
        }
    }


    public static final class ErrorState extends PageState {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Final and set once in the constructor, so the message never changes after creation.
         */
        private final String error;

        public ErrorState(String error) {
            super();
            this.error = error;
        }

        public final String getError() {
            return this.error;
        }
    }


    public static final class FailedState extends PageState {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final String error;

        public FailedState(String error) {
            super();
            this.error = error;
        }

        public final String getError() {
            return this.error;
        }
    }
}
