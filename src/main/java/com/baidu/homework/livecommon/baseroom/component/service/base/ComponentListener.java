/*
 * Callbacks for a service being installed into or removed from a provider, registered through
 * addListener and removeListener.
 */
package com.baidu.homework.livecommon.baseroom.component.service.base;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;

public interface ComponentListener {
    void onComponentServiceInstalled(AbsComponentService absComponentService);

    void onComponentServiceUnInstalled(AbsComponentService absComponentService);
}
