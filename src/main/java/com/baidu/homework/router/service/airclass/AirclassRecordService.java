package com.baidu.homework.router.service.airclass;

/**
 * The class module's record service, as ServiceProvider hands it out.
 */
public interface AirclassRecordService {
}
