package com.baidu.homework.imsdk;

import java.io.Serializable;

/** The timing of the long connection, in ms: heartbeat, delay before a reconnect, and between retries. */
public class LcsConfig implements Serializable {
    public long heartbeatInterval;
    public long reconnectDelay;
    public long retryInterval;
}
