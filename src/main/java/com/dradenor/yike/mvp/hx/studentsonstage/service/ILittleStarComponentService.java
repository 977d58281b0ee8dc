/*
 * Component service contract with one close() operation and a shared Logger constant tagged
 * littleStar, implicitly static as an interface field.
 */
package com.dradenor.yike.mvp.hx.studentsonstage.service;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;
import com.syronix.common.logger.Logger;

public interface ILittleStarComponentService extends ServiceMarker {
    final Logger L = new Logger("littleStar", true);
    void close();
}
