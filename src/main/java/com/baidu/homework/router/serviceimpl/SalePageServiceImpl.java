package com.baidu.homework.router.serviceimpl;

import com.baidu.homework.activity.live.web.deer.router.ActivityTracker;
import com.baidu.homework.router.service.sale.SalePageService;

/** Finishes the top screens that the activity tracker keeps. */
public class SalePageServiceImpl implements SalePageService {

    @Override
    public void destroyPage(int count) {
        ActivityTracker.Companion.finishActivities(count);
    }
}
