package com.baidu.homework.router.service.airclass;

/**
 * The class module's room service, as ServiceProvider hands it out.
 */
public interface AirclassRoomService {
}
