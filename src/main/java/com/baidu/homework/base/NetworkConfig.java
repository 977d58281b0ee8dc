package com.baidu.homework.base;

/**
 * The app's network settings, as the app info hands them to the net layer: the host that a
 * request goes to.
 */
public interface NetworkConfig {
    /** The host for the given host key. */
    String getBaseUrl(String pid);

    /** The host used when no key selects another. */
    String getDefaultHost();
}
