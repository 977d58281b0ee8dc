/*
 * Callback that receives loaded home course data, flagged as cached or fresh.
 */
package com.syronix.airclass.services.in.studycenter;

import java.util.List;

/**
 * 首页课程数据对外抛出结构
 */
public interface HomeDataListener {
    void onHomeDataLoaded(List<Object> object, boolean isCacheData);
}
