package com.syronix.airclass.serviceimpl.airclass;

import com.baidu.homework.router.service.airclass.AirclassRoomService;

/**
 * The app's class room service (see AirclassRoomService).
 */
public class AirclassRoomServiceImpl implements AirclassRoomService {
}
