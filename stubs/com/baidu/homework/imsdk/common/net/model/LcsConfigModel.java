// Stand-in for the LCS SDK's server-side connection settings (no registry serves the SDK).
package com.baidu.homework.imsdk.common.net.model;

import java.io.Serializable;

/** The long connection's settings as the server hands them down, in ms. */
public class LcsConfigModel implements Serializable {
    public long heartbeatInterval = 0;
    public long reconnectDelay = 0;
    public long retryInterval = 0;

    @Override
    public String toString() {
        return "LcsConfigModel{heartbeatInterval=" + heartbeatInterval + ", reconnectDelay=" + reconnectDelay
                + ", retryInterval=" + retryInterval + "}";
    }
}
