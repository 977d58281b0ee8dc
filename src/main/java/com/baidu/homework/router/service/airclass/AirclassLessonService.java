package com.baidu.homework.router.service.airclass;

/**
 * The class module's lesson service, as ServiceProvider hands it out. No caller asks for a member yet.
 */
public interface AirclassLessonService {
}
