/*
 * Callback through which a consumer passes each received LcsModel onward.
 */
package com.dradenor.coding.unity;

import com.baidu.homework.livecommon.config.LcsModel;

/**
 * @Description 消费来的消息
 */
public interface IDelegate {
    void onOpen(LcsModel lcsModel);
}
