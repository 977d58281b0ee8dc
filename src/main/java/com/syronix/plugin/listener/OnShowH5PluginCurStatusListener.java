package com.syronix.plugin.listener;

import com.syronix.plugin.H5PluginConfig;

/** Hears how a plugin page's show goes: shown, loaded, refused before showing, or failed to load. */
public interface OnShowH5PluginCurStatusListener {
    void onShowing(H5PluginConfig config);

    void onShowSuccess(H5PluginConfig config);

    void onErrorBeforeShow(String config, String msg);

    void onShowError(H5PluginConfig config, String type, String url, String msg, int code);
}
