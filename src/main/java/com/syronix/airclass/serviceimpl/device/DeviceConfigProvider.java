/*
 * Adapts the device helpers in DeviceInfoUtils to the ConfigProvider interface, so callers can
 * read device data through that interface. The three getters pass straight through to
 * DeviceInfoUtils. getConfig copies a DeviceInfoUtils.DeviceConfig into a new ConfigData. Each
 * method first lets an installed Robust patch take the call.
 */
package com.syronix.airclass.serviceimpl.device;

import com.baidu.homework.common.utils.DeviceInfoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.services.api.config.ConfigProvider;

public class DeviceConfigProvider implements ConfigProvider {
    /**
     * Robust patch hook shared by all instances; while it holds no patch, each PatchProxy.proxy
     * call reports isSupported false and the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getDeviceId() {
        // When a patch supports this method, its result is returned and DeviceInfoUtils is never
        // asked.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22271, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return DeviceInfoUtils.getDeviceId();
    }

    @Override
    public String getDeviceModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22272, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return DeviceInfoUtils.getDeviceModel();
    }

    @Override
    public String getOsVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22273, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return DeviceInfoUtils.getOsVersion();
    }

    @Override
    public ConfigProvider.ConfigData getConfig(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 22274, new Class[]{Object.class}, ConfigProvider.ConfigData.class);
        if (proxy.isSupported) {
            return (ConfigProvider.ConfigData) proxy.result;
        }
        ConfigProvider.ConfigData configData = new ConfigProvider.ConfigData();
        // Any argument that is not a DeviceConfig, null included since instanceof is false for
        // null, yields an empty ConfigData rather than an exception.
        if (!(obj instanceof DeviceInfoUtils.DeviceConfig)) {
            return configData;
        }
        DeviceInfoUtils.DeviceConfig deviceConfig = (DeviceInfoUtils.DeviceConfig) obj;
        ConfigProvider.ConfigData result = new ConfigProvider.ConfigData();
        result.id = deviceConfig.id;
        // Location is not taken from the input: lat and lng are always 0.0 in the result.
        result.lat = 0.0d;
        result.lng = 0.0d;
        // Size, density, name and type are copied field by field with no conversion or checks.
        result.width = deviceConfig.width;
        result.height = deviceConfig.height;
        result.density = deviceConfig.density;
        result.name = deviceConfig.name;
        result.type = deviceConfig.type;
        return result;
    }
}
