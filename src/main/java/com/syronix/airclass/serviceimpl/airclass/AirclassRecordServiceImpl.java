package com.syronix.airclass.serviceimpl.airclass;

import com.baidu.homework.router.service.airclass.AirclassRecordService;

/**
 * The app's class record service (see AirclassRecordService).
 */
public class AirclassRecordServiceImpl implements AirclassRecordService {
}
