package com.syronix.airclass.services.in.mix;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/** Names the activity class of the mixed recorded room and adds box scores to it. */
public interface IMixSplitService extends AbsServiceProvider {
    Class getRecordClass();

    void AiBxBoxAdditionScore(int score);
}
