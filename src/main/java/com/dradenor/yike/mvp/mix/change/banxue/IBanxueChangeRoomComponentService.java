package com.dradenor.yike.mvp.mix.change.banxue;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;

/**
 * 切换教室服务接口
 */
public interface IBanxueChangeRoomComponentService extends ServiceMarker {

    /**
     * 换教室
     *
     * @param switchBean   换教室参数
     * @param appRouter    换教室路由
     */
    void changeBanxueClassRoom(SwitchBean switchBean, String appRouter);
}
