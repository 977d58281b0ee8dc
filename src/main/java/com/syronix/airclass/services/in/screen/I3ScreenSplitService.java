/*
 * Has a single call, exitScreenSplit, that takes the activity concerned.
 */
package com.syronix.airclass.services.in.screen;

import android.app.Activity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface I3ScreenSplitService extends AbsServiceProvider {
    void exitScreenSplit(Activity activity);
}
