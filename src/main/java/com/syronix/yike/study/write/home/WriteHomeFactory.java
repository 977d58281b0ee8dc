/*
 * Offers one shared home-screen config per device type, each created once and reused by all
 * callers.
 */
package com.syronix.yike.study.write.home;

import com.syronix.yike.study.coursehome.config.CourseHomeConfig;

public interface WriteHomeFactory {
    CourseHomeConfig PHONE = new WriteHomeLayoutProvider();//手机
    CourseHomeConfig PAD = new WritePadHomeLayoutProvider();//平板
}
