package com.syronix.airclass.serviceimpl.airclass;

import com.baidu.homework.router.service.airclass.AirclassLessonService;

/**
 * The app's class lesson service (see AirclassLessonService).
 */
public class AirclassLessonServiceImpl implements AirclassLessonService {
}
