package com.baidu.homework.router.service.airclass;

/**
 * The class module's chat service, as ServiceProvider hands it out. No caller asks for a member yet.
 */
public interface AirclassChatService {
}
