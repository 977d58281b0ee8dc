package com.syronix.airclass.serviceimpl.airclass;

import com.baidu.homework.router.service.airclass.AirclassCourseService;

/**
 * The app's class course service (see AirclassCourseService).
 */
public class AirclassCourseServiceImpl implements AirclassCourseService {
}
