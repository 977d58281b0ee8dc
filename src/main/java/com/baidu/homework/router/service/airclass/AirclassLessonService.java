package com.baidu.homework.router.service.airclass;

/**
 * The class module's lesson service, as ServiceProvider hands it out.
 */
public interface AirclassLessonService {
}
