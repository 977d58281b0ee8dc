/*
 * Exposes closeSch so other components can close the Schulte container.
 */
package com.dradenor.yike.mvp.record.service.schulte;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

public interface ISchulteComponentService extends ServiceMarker {
    void closeSch();
}
