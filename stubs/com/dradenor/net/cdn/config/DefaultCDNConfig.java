/*
 * Stand-in for the settings base class of the maker's multi-CDN SDK (com.dradenor.net.cdn), which
 * no registry serves. It holds the defaults that an app's config overrides; the SDK itself picks
 * no CDN here.
 */
package com.dradenor.net.cdn.config;

public class DefaultCDNConfig {

    /** Whether the SDK may switch hosts; off unless the app's config turns it on. */
    public boolean enable() {
        return false;
    }

    /** Where the SDK fetches its domain list; none by default. */
    public String apiUrl() {
        return "";
    }

    /** The share of events of this name that are reported. */
    public float reportRate(String event) {
        return 0f;
    }

    /** The file that keeps the back-host rules between starts; none by default. */
    public String diskBackHostRulesPath() {
        return "";
    }

    public boolean supportRange() {
        return false;
    }
}
