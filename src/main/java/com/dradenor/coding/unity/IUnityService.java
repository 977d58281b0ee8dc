package com.dradenor.coding.unity;

import com.baidu.homework.livecommon.baseroom.component.service.LoadMoreEvent;

/**
 * @Description unity 服务
 */

public interface IUnityService extends LoadMoreEvent, IDelegate {
    //关闭unity
    void closeUnity();
}
