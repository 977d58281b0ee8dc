/*
 * Splits by device as a layout host, but here both variants return the one layout from
 * DefaultImpls.getLayoutId. Phone and tablet therefore inflate the same resource and differ only
 * in isTablet. Phone defers isTablet to DeviceProfile's default logic, while Tablet always answers
 * true. Each method with a patch hook asks PatchProxy first and returns the patched result when it
 * reports support.
 */
package com.syronix.yike.study.tab.layout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.mvvm.device.DeviceProfile;
import com.syronix.airclass.sale.R;

public final class TabLayoutHost {

    public interface Host extends DeviceProfile {
        int getLayoutId();

        final class DefaultImpls {
            public static ChangeQuickRedirect changeQuickRedirect;

            public static boolean isTablet(Host host) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 31822, new Class[]{Host.class}, Boolean.TYPE);
                return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : DeviceProfile.DefaultImpls.isTablet(host);
            }

            /**
             * The host argument is unused and every Host gets the same layout, so changing this
             * resource changes both Phone and Tablet.
             */
            public static int getLayoutId(Host host) {
                return R.layout.fragment_c_study_my_course;
            }
        }
    }

    public static final class Phone implements Host {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getLayoutId() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31823, new Class[0], Integer.TYPE);
            // If a patch claims the call, its Integer result is unboxed and returned in place of
            // the default layout.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : DefaultImpls.getLayoutId(this);
        }

        @Override
        public boolean isTablet() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31824, new Class[0], Boolean.TYPE);
            return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : DefaultImpls.isTablet(this);
        }
    }

    public static final class Tablet implements Host {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getLayoutId() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31825, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : DefaultImpls.getLayoutId(this);
        }

        @Override
        public boolean isTablet() {
            // This hard-coded true bypasses DeviceProfile, so Tablet reports a tablet whatever the
            // default check would say.
            return true;
        }
    }
}
