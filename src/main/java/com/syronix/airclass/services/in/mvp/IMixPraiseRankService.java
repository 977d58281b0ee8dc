/*
 * Has a single call taking the activity, a source code, a data string, an interval in
 * milliseconds, a delay, a turn count and the screen width.
 */
package com.syronix.airclass.services.in.mvp;

import android.app.Activity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IMixPraiseRankService extends AbsServiceProvider {
    void invokeService(Activity mActivity, int source, String data, long intervalMS, long delayTime, int turnsNum, int screenW);
}
