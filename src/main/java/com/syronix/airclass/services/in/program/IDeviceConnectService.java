/*
 * Route marker interface that adds nothing to invokeService(activity, uri).
 */
package com.syronix.airclass.services.in.program;


import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

public interface IDeviceConnectService extends AbsRouteServiceProvider {
}
