package com.syronix.airclass.widget.guide.listener;

import com.syronix.airclass.widget.guide.core.GuideHandle;

/**
 * Told when a guide appears on screen (its page layout is then in handle.getView()) and when it
 * goes away, however it was dismissed.
 */
public interface GuideListener {
    void onShow(GuideHandle handle);

    void onHide(GuideHandle handle);
}
