/*
 * Route service that redeclares its parent's invokeService with the same signature.
 */
package com.syronix.airclass.services.in.sale;

import android.app.Activity;
import android.net.Uri;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

public interface IAddWxOfficialAccount extends AbsRouteServiceProvider {
    void invokeService(Activity activity, Uri uri);
}
