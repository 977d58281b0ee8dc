package com.syronix.airclass.services.abs;

import android.content.Context;

/** A service that the service manager finds by its interface and sets up once with the app's context. */
public interface AbsServiceProvider {
    void init(Context context);
}
