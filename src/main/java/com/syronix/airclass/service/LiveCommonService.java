/*
 * An ARouter provider that returns common info text and records errors with a code and a
 * timestamp.
 */
package com.syronix.airclass.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LiveCommonService extends IProvider {
    public String getCommonInfo();

    void logError(String code, Exception e, long stamp);
}
