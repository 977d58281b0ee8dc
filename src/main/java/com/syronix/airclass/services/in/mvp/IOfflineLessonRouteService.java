/*
 * Route service that redeclares its parent's invokeService(activity, uri) with the same signature.
 */
package com.syronix.airclass.services.in.mvp;

import android.app.Activity;
import android.net.Uri;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

public interface IOfflineLessonRouteService extends AbsRouteServiceProvider {
    void invokeService(Activity activity, Uri uri);
}
