package com.syronix.airclass.serviceimpl.airclass;

import com.baidu.homework.router.service.airclass.AirclassChatService;

/**
 * The app's class chat service (see AirclassChatService).
 */
public class AirclassChatServiceImpl implements AirclassChatService {
}
