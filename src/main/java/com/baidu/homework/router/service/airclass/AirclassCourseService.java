package com.baidu.homework.router.service.airclass;

/**
 * The class module's course service, as ServiceProvider hands it out.
 */
public interface AirclassCourseService {
}
