package com.baidu.homework.livecommon.base;

/**
 * The base of the live screens. It tells whether its window is attached, and lets a screen
 * decline the "log in again" dialog and the jump to the login screen.
 */
public class LiveBaseActivity extends YKBaseActivity {
    /** True between onAttachedToWindow and onDetachedFromWindow. */
    public boolean mIsWindowAttach = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsWindowAttach = true;
    }

    @Override
    public void onDetachedFromWindow() {
        mIsWindowAttach = false;
        super.onDetachedFromWindow();
    }

    /** True when this screen may show the "log in again" dialog. */
    public boolean isNeedToReLoginDialog() {
        return true;
    }

    /** True when this screen may open the login screen after the session is lost. */
    public boolean isNeedToJumpToLoginActivity() {
        return true;
    }
}
