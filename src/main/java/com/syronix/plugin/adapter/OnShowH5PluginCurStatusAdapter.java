package com.syronix.plugin.adapter;

import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.listener.OnShowH5PluginCurStatusListener;

/** A status listener that hears every state and does nothing; a subclass takes the ones it needs. */
public class OnShowH5PluginCurStatusAdapter implements OnShowH5PluginCurStatusListener {
    @Override
    public void onShowing(H5PluginConfig config) {
    }

    @Override
    public void onShowSuccess(H5PluginConfig config) {
    }

    @Override
    public void onErrorBeforeShow(String config, String msg) {
    }

    @Override
    public void onShowError(H5PluginConfig config, String type, String url, String msg, int code) {
    }
}
