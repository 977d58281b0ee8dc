/*
 * Route marker interface that adds nothing to invokeService(activity, uri).
 */
package com.syronix.airclass.services.in.ai;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

public interface IAITeachingEnterService extends AbsRouteServiceProvider {
}
