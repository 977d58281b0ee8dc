package com.baidu.homework.router.service.airclass;

/**
 * The class module's player service, as ServiceProvider hands it out.
 */
public interface AirclassPlayerService {
}
