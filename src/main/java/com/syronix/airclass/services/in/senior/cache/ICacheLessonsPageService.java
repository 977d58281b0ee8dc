/*
 * Route marker interface that adds nothing to invokeService(activity, uri).
 */
package com.syronix.airclass.services.in.senior.cache;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

public interface ICacheLessonsPageService extends AbsRouteServiceProvider {
}
