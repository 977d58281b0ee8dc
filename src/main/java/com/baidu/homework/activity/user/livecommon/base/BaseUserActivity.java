package com.baidu.homework.activity.user.livecommon.base;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * The base of the account screens (phone binding and checking): a live screen with a title bar,
 * whose title the screens set by resource id.
 */
public class BaseUserActivity extends LiveBaseActivity {

    /** Sets the title bar's text and shows the bar. */
    public void setActivityTitle(int titleRes) {
        setTitleText(titleRes);
    }
}
