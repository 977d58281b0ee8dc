package com.syronix.airclass.services.in;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/** Counts the time a pupil spends in class: told each time a class is entered. */
public interface ILiveTimeService extends AbsServiceProvider {
    void onEnterClass();
}
