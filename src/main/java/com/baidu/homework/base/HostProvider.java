package com.baidu.homework.base;

/** The network config that hands out the configured host. */
public interface HostProvider extends NetworkConfig {
}
