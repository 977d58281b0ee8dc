package com.dradenor.yike;

import com.syronix.airclass.services.abs.AbsServiceProvider;
import com.baidu.homework.livecommon.config.LcsModel;

/**
 * Tells whether a class PK runs for the class that a signal names, so that a question card is
 * not shown over it.
 */
public interface IPkService extends AbsServiceProvider {
    boolean checkClassPk(LcsModel classInfo);
}
