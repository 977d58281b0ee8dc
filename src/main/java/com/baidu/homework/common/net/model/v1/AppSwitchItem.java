package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** One server switch: match is 1 when the switch is on for this client, else 0. */
public class AppSwitchItem implements Serializable {
    public long match = 0;

    @Override
    public String toString() {
        return "AppSwitchItem{match=" + match + "}";
    }
}
