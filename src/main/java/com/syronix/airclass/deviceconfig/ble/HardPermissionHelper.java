/*
 * Wraps the BLE permission check and request from BlePermissionUtil behind one shared INSTANCE.
 * requestPermission turns a single PermissionCallback into two function objects:
 * ResultCallbackAdapter maps an integer result code to a granted flag for onResult, and
 * DeniedCallbackAdapter forwards to onDenied. Each method returns PatchProxy's result instead of
 * running its own body when that result reports isSupported.
 */
package com.syronix.airclass.deviceconfig.ble;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.dradenor.device.ble.service.qy.BlePermissionUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HardPermissionHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final HardPermissionHelper INSTANCE = new HardPermissionHelper();
    private static final Logger logger = new Logger("HardPermissionUtil", true);

    private HardPermissionHelper() {
    }

    /**
     * Nothing is cached here, so each call asks BlePermissionUtil again.
     */
    public final boolean isGranted() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 17391, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return BlePermissionUtil.INSTANCE.isBleGranted();
    }

    public final void requestPermission(FragmentActivity fragmentActivity,
                                        PermissionCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragmentActivity, callback}, this,
                changeQuickRedirect, false, 17392,
                new Class[]{FragmentActivity.class, PermissionCallback.class}, Void.TYPE);
        if (!proxy.isSupported) {
            // Both adapters hold the same callback, so one PermissionCallback receives whichever
            // path fires; which one runs, and when, is decided inside requestPermission2.
            BlePermissionUtil.INSTANCE.requestPermission2(fragmentActivity,
                    new ResultCallbackAdapter(callback),
                    new DeniedCallbackAdapter(callback));
        }

    }

    public interface PermissionCallback {
        void onDenied();
        void onResult(boolean granted);
    }

    /**
     * Function0 form of onDenied; invoke returns Unit.INSTANCE because a Kotlin function returning
     * Unit still hands that object back to Java callers.
     */
    public static final class DeniedCallbackAdapter extends Lambda implements Function0 {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PermissionCallback callback;

        DeniedCallbackAdapter(PermissionCallback permissionCallback) {
            super(0);
            this.callback = permissionCallback;
        }

        @Override
        public Object invoke() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 17404, new Class[0], Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            notifyDenied();
            return Unit.INSTANCE;
        }

        public final void notifyDenied() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 17403, new Class[0], Void.TYPE);
            if (!proxy.isSupported) {
                this.callback.onDenied();
            }
        }
    }

    /**
     * Function1 form of onResult; invoke casts its argument to Number, so a non-numeric argument
     * throws ClassCastException before the callback runs.
     */
    public static final class ResultCallbackAdapter extends Lambda implements Function1 {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PermissionCallback callback;

        ResultCallbackAdapter(PermissionCallback permissionCallback) {
            super(1);
            this.callback = permissionCallback;
        }

        @Override
        public Object invoke(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this,
                    changeQuickRedirect, false, 17402, new Class[]{Object.class},
                    Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            notifyResult(((Number) obj).intValue());
            return Unit.INSTANCE;
        }

        public final void notifyResult(int resultCode) {
            boolean granted = true;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(resultCode)},
                    this, changeQuickRedirect, false, 17401, new Class[]{Integer.TYPE},
                    Void.TYPE);
            if (!proxy.isSupported) {
                // granted starts true and survives only for code 1102: for example 1102 gives
                // onResult(true), while 0 or 1101 give onResult(false).
                if (resultCode != 1102) {
                    granted = false;
                }
                this.callback.onResult(granted);
            }

        }
    }
}
