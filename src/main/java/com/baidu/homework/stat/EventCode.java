package com.baidu.homework.stat;

/** The event ids that the settings screen reports through WorkEventUtils. */
public final class EventCode {

    private EventCode() {
    }

    /** The settings screen was shown. */
    public static final class Page {
        public static final String ID = "SETTING_PAGE_SHOW";
    }

    /** The rating dialog was opened from the settings screen. */
    public static final class Evaluate {
        public static final String ID = "SETTING_EVALUATE_CLICK";
    }

    /** The rating dialog led to the feedback page. */
    public static final class Feedback {
        public static final String ID = "SETTING_EVALUATE_FEEDBACK";
    }

    /** The rating dialog led to the app market. */
    public static final class Rate {
        public static final String ID = "SETTING_EVALUATE_RATE";
    }
}
