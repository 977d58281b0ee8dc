/*
 * Route marker interface that adds nothing to invokeService(activity, uri).
 */
package com.syronix.airclass.services.usercenter;


import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

public interface IMorSettingService extends AbsRouteServiceProvider {
}
