/*
 * Wraps one platform WebSettings and forwards most setters and getters to it unchanged, so pages
 * opened through this WebView take these values from the system kernel. The system kernel lacks
 * two settings, the application cache and password saving. These are only stored in fields here
 * and read back by their getters, with no effect on the kernel. The layout algorithm is mapped
 * from this class's own enum to the platform's by constant name.
 */
package com.syronix.common.web;

/** The settings of one WebView, handed on to the system kernel's settings. */
public class WebSettings {
    /**
     * Its constants carry the same names as the platform's LayoutAlgorithm, which
     * setLayoutAlgorithm relies on.
     */
    public enum LayoutAlgorithm {
        NORMAL, SINGLE_COLUMN, NARROW_COLUMNS, TEXT_AUTOSIZING
    }

    private final android.webkit.WebSettings settings;
    private boolean appCacheEnabled;
    private boolean savePassword;

    /**
     * Package-private, so code outside this package gets an instance only through
     * WebView.getSettings, which wraps the kernel view's own settings.
     */
    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public boolean getJavaScriptEnabled() {
        return settings.getJavaScriptEnabled();
    }

    public boolean getMediaPlaybackRequiresUserGesture() {
        return settings.getMediaPlaybackRequiresUserGesture();
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public void setBlockNetworkImage(boolean block) {
        settings.setBlockNetworkImage(block);
    }

    public void setSupportZoom(boolean support) {
        settings.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        settings.setBuiltInZoomControls(enabled);
    }

    public void setDisplayZoomControls(boolean enabled) {
        settings.setDisplayZoomControls(enabled);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        settings.setLoadWithOverviewMode(overview);
    }

    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    public void setSaveFormData(boolean save) {
        settings.setSaveFormData(save);
    }

    /**
     * The mode is passed through as is, so it takes the platform WebSettings cache constants.
     */
    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    public int getCacheMode() {
        return settings.getCacheMode();
    }

    public void setDefaultTextEncodingName(String encoding) {
        settings.setDefaultTextEncodingName(encoding);
    }

    /**
     * A percentage of the default text size, handed to the kernel unchanged: 100 leaves text as it
     * is, and 150 draws it half again as large.
     */
    public void setTextZoom(int textZoom) {
        settings.setTextZoom(textZoom);
    }

    public int getTextZoom() {
        return settings.getTextZoom();
    }

    public void setMixedContentMode(int mode) {
        settings.setMixedContentMode(mode);
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        settings.setMediaPlaybackRequiresUserGesture(require);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        // Maps by name, e.g. SINGLE_COLUMN to the platform's SINGLE_COLUMN; the algorithm must not
        // be null, since name() is called on it.
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public void setUserAgentString(String userAgent) {
        settings.setUserAgentString(userAgent);
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    /** Kept for the kernels that still have an application cache; the system kernel has none. */
    public void setAppCacheEnabled(boolean enabled) {
        appCacheEnabled = enabled;
    }

    public boolean getAppCacheEnabled() {
        return appCacheEnabled;
    }

    /** Kept for the kernels that can save passwords; the system kernel never does. */
    public void setSavePassword(boolean save) {
        savePassword = save;
    }

    public boolean getSavePassword() {
        return savePassword;
    }
}
