/*
 * Empty component service: it only passes the ControllerProvider to AbsComponentService and
 * implements IBizServiceInstalledEndComponentService, adding no methods or state.
 */
package com.dradenor.yike.mvp.page.node;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;

public class BizServiceInstalledEndComponentServiceImpl extends AbsComponentService implements IBizServiceInstalledEndComponentService {
    public BizServiceInstalledEndComponentServiceImpl(ControllerProvider controllerProvider) {
        super(controllerProvider);
    }
}
