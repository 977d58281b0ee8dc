/*
 * Contract for the course home presenter, covering reloading data and opening customer service.
 */
package com.syronix.yike.study.coursehome.presenter;

import com.baidu.homework.livecommon.base.IPresenter;

public interface ICourseHomePresenter extends IPresenter {

    void loadData(boolean isAppLock);

    /**
     * 打开客服
     */
    void openCustomerService();

}
