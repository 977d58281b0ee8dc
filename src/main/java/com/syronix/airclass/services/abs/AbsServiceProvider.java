package com.syronix.airclass.services.abs;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** A service that the service manager finds by its interface and sets up once with the app's context. */
public interface AbsServiceProvider extends IProvider {
    void init(Context context);
}
