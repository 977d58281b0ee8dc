/*
 * A listener for the show states of an H5 plugin (showing, success and error) that passes every
 * callback straight to the adapter's own handling. Each override first offers the call to the
 * Robust PatchProxy, and a loaded patch that supports the method replaces the super call. The
 * error callback passes along the plugin config, the PHP code, the message, the PHP data and the
 * page code unchanged.
 */
package com.baidu.homework.livecommon.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.adapter.OnShowH5PluginCurStatusAdapter;

public class H5PluginStatusListener extends OnShowH5PluginCurStatusAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onShowing(H5PluginConfig pluginConfig) {
        if (PatchProxy.proxy(new Object[]{pluginConfig}, this, changeQuickRedirect, false, 12252, new Class[]{H5PluginConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onShowing(pluginConfig);
    }

    @Override
    public void onShowSuccess(H5PluginConfig pluginConfig) {
        if (PatchProxy.proxy(new Object[]{pluginConfig}, this, changeQuickRedirect, false, 12253, new Class[]{H5PluginConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onShowSuccess(pluginConfig);
    }

    @Override
    public void onShowError(H5PluginConfig pluginConfig, String PHPCode, String message, String phpData, int pageCode) {
        if (PatchProxy.proxy(new Object[]{pluginConfig, PHPCode, message, phpData, new Integer(pageCode)}, this, changeQuickRedirect, false, 12254, new Class[]{H5PluginConfig.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onShowError(pluginConfig, PHPCode, message, phpData, pageCode);
    }
}
