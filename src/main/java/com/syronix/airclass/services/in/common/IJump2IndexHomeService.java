/*
 * Route marker interface that adds nothing to invokeService(activity, uri).
 */
package com.syronix.airclass.services.in.common;


import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

public interface IJump2IndexHomeService extends AbsRouteServiceProvider {
}
