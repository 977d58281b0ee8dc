// Stand-in for the LCS SDK's connection timing (no registry serves the SDK).
package com.baidu.homework.imsdk;

import java.io.Serializable;

/** The timing of the long connection, in ms: heartbeat, delay before a reconnect, and between retries. */
public class LcsConfig implements Serializable {
    public long heartbeatInterval;
    public long reconnectDelay;
    public long retryInterval;
}
