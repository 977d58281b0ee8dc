package com.dradenor.yike.mvp.container.appimpl.info;

import java.util.ArrayList;
import java.util.List;

/** One app that a container can run: its name and the signals it takes. */
public class BaseAppInfo {
    public final String appName;
    public final List<Integer> signalNoList = new ArrayList<>();

    public BaseAppInfo(String appName, int... signalNos) {
        this.appName = appName;
        for (int signalNo : signalNos) {
            signalNoList.add(signalNo);
        }
    }
}
