/*
 * Single no-argument callback, onFinish, that listeners implement to be notified.
 */
package com.syronix.yike.study.tab.view.guide;

public interface OnGuideFinishListener {
    void onFinish();
}
