/*
 * A component service contract whose one method shows the end-of-class result.
 */
package com.dradenor.yike.mvp.plugin.endclass;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

public interface IEndClassComponentService extends IComponentService {
    void show();
}
