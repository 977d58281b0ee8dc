/*
 * A single call whose flag tells the implementation whether to restart.
 */
package com.syronix.airclass.services.in.mvp;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/** Ends the live-class process. */
public interface IMvpLiveProcess extends AbsServiceProvider {
    void stopLiveProcess(boolean restart);
}
