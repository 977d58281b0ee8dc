package com.syronix.airclass.services.in.common;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/** Watches an object for leaks under a name. */
public interface IMemoryCheckService extends AbsServiceProvider {
    void watch(Object target, String name);
}
