package com.baidu.homework.activity.live.main;

import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.SimpleEvent;

/** The live-course tab. Tapping it again scrolls its page back to the top. */
public class LiveSelectTabFragment extends BaseFragment {

    /** The event that the tab's pages scroll to the top on. */
    public static final int EVENT_SLIDE_TO_TOP = 54;

    public void onTabReselected() {
        EventBus.post(new SimpleEvent<>(EVENT_SLIDE_TO_TOP, 0));
    }
}
