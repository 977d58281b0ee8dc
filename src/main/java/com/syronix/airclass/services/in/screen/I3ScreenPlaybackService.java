/*
 * Route marker interface that adds nothing to invokeService(activity, uri).
 */
package com.syronix.airclass.services.in.screen;


import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

public interface I3ScreenPlaybackService extends AbsRouteServiceProvider {
}
