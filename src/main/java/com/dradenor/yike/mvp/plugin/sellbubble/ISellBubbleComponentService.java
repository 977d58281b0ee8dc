/*
 * Service contract, looked up as a marked service, for showing or hiding the sell bubble and
 * closing its recommend view.
 */
package com.dradenor.yike.mvp.plugin.sellbubble;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;

public interface ISellBubbleComponentService extends ServiceMarker {
    void show();

    void hide();

    void closeRecommend();
}
