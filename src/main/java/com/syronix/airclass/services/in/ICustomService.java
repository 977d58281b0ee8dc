package com.syronix.airclass.services.in;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/** Told when the user logs out. */
public interface ICustomService extends AbsServiceProvider {
    void onLogout();
}
