/*
 * Supplies timing values for the long connection from whichever LcsConfig is available, raising
 * each one to a floor. A single instance is created through a static holder class. Every getter
 * first offers the call to the Robust PatchProxy and returns the patched result when isSupported
 * is set. Otherwise the getter reloads the config on each call, so changes to ImClient's config
 * show up on the next read.
 */
package com.baidu.homework.imsdk.lcs;

import com.baidu.homework.imsdk.ChannelConfig;
import com.baidu.homework.imsdk.ImClient;
import com.baidu.homework.imsdk.LcsConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LcsConfigProvider {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Reading the holder's static field starts the holder's initialization, which runs the private
   * constructor once.
   */
  private static LcsConfigProvider instance = ConfigProviderHolder.instance;

  public static class ConfigProviderHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static LcsConfigProvider instance =
        new LcsConfigProvider();
  }

  private LcsConfigProvider() {
  }

  public static LcsConfigProvider getInstance() {
    return instance;
  }

  // 优先取ImClient中的配置，没有时取ChannelConfig的配置
  private LcsConfig loadConfig() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11598, new Class[0], LcsConfig.class);
    if (result.isSupported) {
      return (LcsConfig) result.result;
    }
    LcsConfig lcsConfig =
        ImClient.getInstance().lcsConfig;
    // ChannelConfig may also return null; each getter checks for that and falls back to its floor.
    if (lcsConfig == null) {
      return ChannelConfig.getLcsConfig();
    }
    return lcsConfig;
  }

  public long getHeartbeatInterval() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11599, new Class[0], Long.TYPE);
    if (result.isSupported) {
      return ((Long) result.result).longValue();
    }
    LcsConfig lcsConfig = loadConfig();
    // The floor is 1000, and only a configured value strictly above it is used, so 800 or 0 gives
    // 1000 and 3000 gives 3000.
    long heartbeat = 1000;
    if (lcsConfig != null && lcsConfig.heartbeatInterval > 1000) {
      heartbeat = lcsConfig.heartbeatInterval;
    }
    return heartbeat;
  }

  public long getReconnectDelay() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11600, new Class[0], Long.TYPE);
    if (result.isSupported) {
      return ((Long) result.result).longValue();
    }
    LcsConfig lcsConfig = loadConfig();
    // Same pattern with a floor of 1500: a configured 1200 gives 1500, and 2000 gives 2000.
    long heartbeat = 1500;
    if (lcsConfig != null && lcsConfig.reconnectDelay > 1500) {
      heartbeat = lcsConfig.reconnectDelay;
    }
    return heartbeat;
  }

  public long getRetryInterval() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11601, new Class[0], Long.TYPE);
    if (result.isSupported) {
      return ((Long) result.result).longValue();
    }
    LcsConfig lcsConfig = loadConfig();
    long heartbeat = 1000;
    if (lcsConfig != null && lcsConfig.retryInterval > 1000) {
      heartbeat = lcsConfig.retryInterval;
    }
    return heartbeat;
  }

}
