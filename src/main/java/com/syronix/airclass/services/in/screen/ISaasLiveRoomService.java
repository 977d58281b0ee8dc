/*
 * Route marker interface; SaasLiveRoomServiceImpl implements it for its route.
 */
package com.syronix.airclass.services.in.screen;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

public interface ISaasLiveRoomService extends AbsRouteServiceProvider {
}
