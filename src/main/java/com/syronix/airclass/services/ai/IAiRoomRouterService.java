/*
 * Route marker interface that adds nothing to invokeService(activity, uri).
 */
package com.syronix.airclass.services.ai;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

public interface IAiRoomRouterService extends AbsRouteServiceProvider {
}
