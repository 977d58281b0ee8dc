/*
 * Declares the service other components call when an entry animation finishes.
 */
package com.dradenor.yike.mvp.plugin.entryanim;

import com.baidu.homework.livecommon.baseroom.component.service.ComponentService;

public interface IEntryAnimService extends ComponentService {
    void animEnd(boolean showVip);
}
