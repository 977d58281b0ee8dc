/*
 * Route marker interface that adds nothing to invokeService(activity, uri).
 */
package com.syronix.airclass.services.in.mvp;


import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

public interface IOfflineCourseRouteService extends AbsRouteServiceProvider {
}
