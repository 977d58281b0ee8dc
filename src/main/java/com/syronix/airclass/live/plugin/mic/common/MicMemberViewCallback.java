package com.syronix.airclass.live.plugin.mic.common;

import android.widget.FrameLayout;

/** Where the list of students on the mic is shown. */
public interface MicMemberViewCallback {
    FrameLayout getParentView();
}
