/*
 * Picks the study page layout by device type, with TabletHost adding a layout id to DeviceProfile.
 * Phone uses the phone layout and asks DeviceProfile's default logic whether the device is a
 * tablet. Pad uses the pad layout and always answers true. A caller holding a TabletHost can
 * inflate getLayoutId without knowing which variant it has.
 */
package com.syronix.yike.study.tab.layout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.mvvm.device.DeviceProfile;
import com.syronix.airclass.sale.R;

public final class TabHost2 {

    public interface TabletHost extends DeviceProfile {
        /**
         * Layout resource used for this device type.
         */
        int getLayoutId();

        final class DefaultImpls {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Static holder for the interface's default isTablet. It delegates to DeviceProfile's
             * default, so implementations share one answer.
             */
            public static boolean isTablet(TabletHost tabletHost) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tabletHost}, null, changeQuickRedirect, true, 31826, new Class[]{TabletHost.class}, Boolean.TYPE);
                return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : DeviceProfile.DefaultImpls.isTablet(tabletHost);
            }
        }
    }

    public static final class Phone implements TabletHost {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getLayoutId() {
            return R.layout.fragment_c_study_phone;

        }

        @Override
        public boolean isTablet() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31827, new Class[0], Boolean.TYPE);
            // Phone does not assume false; it forwards to the shared default, so its answer
            // depends on DeviceProfile.
            return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : DefaultImpls.isTablet(this);
        }
    }

    public static final class Pad implements TabletHost {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getLayoutId() {
            return R.layout.fragment_c_study_pad;
        }

        /**
         * Fixed true with no patch hook, unlike Phone.
         */
        @Override
        public boolean isTablet() {
            return true;
        }
    }
}
