/*
 * Marker interface that adds no methods beyond IComponentService.
 */
package com.dradenor.yike.mvp.page.node;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

public interface IBizServiceInstalledEndComponentService extends IComponentService {
}
