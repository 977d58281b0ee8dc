package com.baidu.homework.livecommon.widget;

import android.view.View;

/** What a widget tells about being put into, and taken out of, a window. */
public class AttachStateWidget {
    private AttachStateWidget() {
    }

    /** Hears a widget's window attach and detach. */
    public interface AttachStateDelegate {
        void onViewAttachedToWindow(View view);

        void onViewDetachedFromWindow(View view);
    }
}
