package com.baidu.homework.router.serviceimpl;

import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.router.service.pay.FePayService;

/** Tells the course lists that a course was bought, so that they load again. */
public class FePayServiceImpl implements FePayService {

    /** The event code that the course lists refresh on after a purchase. */
    public static final int EVENT_PAY_SUCCESS = 17;

    @Override
    public void paySuccess() {
        EventBus.post(EVENT_PAY_SUCCESS);
    }
}
