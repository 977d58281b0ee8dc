package com.syronix.cache;

/** How the app's web views use the cache for their pages. */
public final class CacheConfig {
    private CacheConfig() {
    }

    public enum CacheStrategy {
        /** Cached resources are used while they are fresh. */
        NORMAL,
        /** Every resource is fetched from the network. */
        NO_CACHE
    }
}
