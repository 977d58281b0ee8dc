package com.syronix.airclass.services.in.senior.cache;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

public interface ICacheCoursePageService extends AbsRouteServiceProvider {
}
