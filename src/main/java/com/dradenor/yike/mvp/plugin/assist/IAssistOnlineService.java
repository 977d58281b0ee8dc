package com.dradenor.yike.mvp.plugin.assist;

import com.baidu.homework.livecommon.baseroom.component.service.ComponentInterface;

/**
 * @description: 融合辅导老师上线 服务接口
 */
public interface IAssistOnlineService extends ComponentInterface {
    /** Shows the assistant teacher online or offline. */
    void changeStatus(boolean online);
}
