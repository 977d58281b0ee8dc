package com.baidu.homework.router.service.airclass;

/**
 * The class module's chat service, as ServiceProvider hands it out.
 */
public interface AirclassChatService {
}
