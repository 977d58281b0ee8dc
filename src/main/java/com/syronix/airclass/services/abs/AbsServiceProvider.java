package com.syronix.airclass.services.abs;

import com.alibaba.android.arouter.facade.template.IProvider;

/** A service that the service manager finds through the router by its interface, set up once with the app's context. */
public interface AbsServiceProvider extends IProvider {
}
