/*
 * Offers two ways of answering whether the device is a tablet. AlwaysTabletProvider answers true
 * for any device. DefaultTabletProvider passes itself through TabletDefaults to DeviceProfile's
 * default isTablet logic. TabletProvider only narrows DeviceProfile, so either provider can be
 * used wherever a TabletProvider is expected.
 */
package com.syronix.airclass.usercenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.mvvm.device.DeviceProfile;

/**
 * 平板策略
 */
public final class TabletStrategy {

    public interface TabletProvider extends DeviceProfile {

        final class TabletDefaults {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Lets an implementer reach DeviceProfile.DefaultImpls.isTablet by passing itself in
             * as the receiver.
             */
            public static boolean isTabletByDefault(TabletProvider tabletProvider) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{tabletProvider}, null, changeQuickRedirect, true, 22360, new Class[]{TabletProvider.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                return DeviceProfile.DefaultImpls.isTablet(tabletProvider);
            }
        }
    }

    /**
     * Answers true unconditionally, without any DeviceProfile check.
     */
    public static final class AlwaysTabletProvider implements TabletProvider {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean isTablet() {
            return true;
        }
    }

    public static final class DefaultTabletProvider implements TabletProvider {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean isTablet() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22361, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return TabletDefaults.isTabletByDefault(this);
        }
    }
}
