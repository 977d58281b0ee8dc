package com.syronix.airclass.services.abs;

import android.app.Activity;
import android.net.Uri;

/** A service that a route of the app's router opens: it is handed the activity and the route's uri. */
public interface AbsRouteServiceProvider extends AbsServiceProvider {
    void invokeService(Activity activity, Uri uri);
}
