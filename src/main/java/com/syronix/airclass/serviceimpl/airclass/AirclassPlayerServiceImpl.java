package com.syronix.airclass.serviceimpl.airclass;

import com.baidu.homework.router.service.airclass.AirclassPlayerService;

/**
 * The app's class player service (see AirclassPlayerService).
 */
public class AirclassPlayerServiceImpl implements AirclassPlayerService {
}
