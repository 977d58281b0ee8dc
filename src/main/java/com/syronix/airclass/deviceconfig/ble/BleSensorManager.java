package com.syronix.airclass.deviceconfig.ble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.ble.callback.FlagListener;
import com.syronix.airclass.deviceconfig.ble.model.FlutterResponse;
import com.syronix.airclass.deviceconfig.ble2.BleDeviceUtils;
import com.dradenor.device.ble.service.qy.rec.BleListener;
import com.dradenor.device.ble.service.qy.rec.BleReceiver;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

/**
 * Process-wide singleton that forwards Bluetooth adapter state changes to one FlagListener. It
 * keeps at most one callback and one activity at a time, and each setListening call replaces both.
 */
public final class BleSensorManager implements BleListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    /**
     * Built on the first Companion.getInstance() call; every later call returns that same manager.
     */
    private static final Lazy<BleSensorManager> instanceHolder = LazyKt.lazy(SensorManagerProvider.INSTANCE);
    private FlagListener stateCallback;
    private FragmentActivity activity;
    private boolean registered;
    /**
     * Lazy, so registerReceiver and unregisterReceiver always see the same BleReceiver instance,
     * which Context.unregisterReceiver needs in order to match the registration.
     */
    private final Lazy receiverLazy = LazyKt.lazy(BleReceiverProvider.INSTANCE);
    private final Lazy filterLazy = LazyKt.lazy(IntentFilterProvider.INSTANCE);
    /**
     * Ties teardown to the listening activity: onDestroy releases the receiver, the callback and
     * the activity reference, while onStop and onResume only log.
     */
    private final DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onStop(LifecycleOwner lifecycleOwner) {
            // When the proxy reports isSupported, its result stands in for the whole method and
            // the body below is skipped. Every method in these files follows this pattern.
            if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 17423,
                    new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            DefaultLifecycleObserver.super.onStop(lifecycleOwner);
            HardwareLogHolder.INSTANCE.getLogger().d("SensorManager", "onStop ");
        }

        @Override
        public void onResume(LifecycleOwner lifecycleOwner) {
            if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 17424,
                    new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            DefaultLifecycleObserver.super.onResume(lifecycleOwner);
            HardwareLogHolder.INSTANCE.getLogger().d("SensorManager", "onResume ");
        }

        @Override
        public void onDestroy(LifecycleOwner lifecycleOwner) {
            if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 17425,
                    new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            DefaultLifecycleObserver.super.onDestroy(lifecycleOwner);
            HardwareLogHolder.INSTANCE.getLogger().d("SensorManager", "onDestroy ");
            // Without this, the singleton would keep a reference to the destroyed activity and its
            // callback.
            BleSensorManager.this.destroy();
        }
    };

    /**
     * Intentionally empty. Calling it has no effect.
     */
    public final void prepare() {
    }

    private BleSensorManager() {
    }

    public BleSensorManager(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * The shared manager, for callers that read it from the class.
     */
    public static final BleSensorManager getInstance() {
        return Companion.getInstance();
    }

    private final BleReceiver getReceiver() {
        PatchProxyResult r1;
        PatchProxyResult r0 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 17405,
                new Class[0], BleReceiver.class);
        if (r0.isSupported) {
            r1 = r0;
        } else {
            r1 = null;
        }
        // A null r1 means no proxy result, so the lazily created receiver is used.
        if (r1 == null) {
            return (BleReceiver) this.receiverLazy.getValue();
        }
        return (BleReceiver) r1.result;
    }

    private final IntentFilter getFilter() {
        PatchProxyResult r1;
        PatchProxyResult r0 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 17406, new Class[0], IntentFilter.class);
        if (r0.isSupported) {
            r1 = r0;
        } else {
            r1 = null;
        }
        if (r1 == null) {
            return (IntentFilter) this.filterLazy.getValue();
        }
        return (IntentFilter) r1.result;
    }

    /**
     * Reports code 0 when BLE permission is granted and 1101 otherwise, rendered as text by
     * FlutterResponse.fromCode.
     */
    public final String getStateMessage() {
        PatchProxyResult r1;
        PatchProxyResult r0 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 17407, new Class[0], String.class);
        if (r0.isSupported) {
            r1 = r0;
        } else {
            r1 = null;
        }
        if (r1 == null) {
            boolean bleGranted = HardPermissionHelper.INSTANCE.isGranted();
            FlutterResponse.Companion companion = FlutterResponse.Companion;
            return companion.statusToJson(
                    bleGranted ? 0 : 1101);
        }
        return (String) r1.result;
    }

    public final void requestPermission(FragmentActivity fragmentActivity, HardPermissionHelper.PermissionCallback c) {
        PatchProxyResult r12 = null;
        r12 = PatchProxy.proxy(new Object[]{fragmentActivity, c}, this,
                changeQuickRedirect, false, 17408, new Class[]{FragmentActivity.class,
                        HardPermissionHelper.PermissionCallback.class}, Void.TYPE);
        if (!r12.isSupported) {
            HardPermissionHelper.INSTANCE.requestPermission(fragmentActivity, c);
        }
    }

    /**
     * Returns 1001 when BLE is unsupported. In mode 1 it returns 0 and opens the system enable
     * prompt if Bluetooth is off. In any other mode it returns 1002 when Bluetooth is off and 0
     * when it is on.
     */
    public final int enableBluetooth(Activity act, int mode) {
        PatchProxyResult r8;
        PatchProxyResult r0 = PatchProxy.proxy(new Object[]{act, Integer.valueOf(mode)},
                this, changeQuickRedirect, false, 17409,
                new Class[]{Activity.class, Integer.TYPE}, Integer.TYPE);
        if (r0.isSupported) {
            r8 = r0;
        } else {
            r8 = null;
        }
        if (r8 == null) {
            // Checked first, so devices without BLE never get the enable prompt or a 1002.
            if (!BleSupportChecker.instance.isBleSupported()) {
                return 1001;
            }
            boolean isBluetoothEnabled =
                    BleDeviceUtils.isBluetoothEnabled((Context)
                            AppVersion.getApplication());
            // mode 1 asks the user to switch Bluetooth on, other modes only report its state
            if (mode == 1) {
                if (!isBluetoothEnabled) {
                    // The user's answer comes back through act.onActivityResult with request code
                    // 66601. The 0 returned here does not mean Bluetooth is on yet.
                    act.startActivityForResult(new Intent("android.bluetooth.adapter.action" +
                            ".REQUEST_ENABLE"), 66601);
                }
            } else if (!isBluetoothEnabled) {
                return 1002;
            }
            return 0;
        }
        return (Integer) r8.result;
    }

    /**
     * z true registers for adapter state broadcasts, and z false unregisters. A topAct that is not
     * a FragmentActivity is stored as null, so no lifecycle hook is added and destroy() has to be
     * called by hand.
     */
    public final void setListening(Activity topAct, boolean z, FlagListener onOpenCallback) {
        PatchProxyResult r13;
        PatchProxyResult r0 = PatchProxy.proxy(new Object[]{topAct,
                new Byte(z ? (byte) 1 : (byte) 0), onOpenCallback}, this, changeQuickRedirect, false,
                17410, new Class[]{Activity.class, Boolean.TYPE ,
                        FlagListener.class}, Void.TYPE);
        if (r0.isSupported) {
            r13 = r0;
        } else {
            r13 = null;
        }
        if (r13 == null) {
            // Replaced before registering, so the first broadcast after registration reaches the
            // new callback.
            this.stateCallback = onOpenCallback;
            if (this.activity != null && this.activity != topAct) {
                this.activity.getLifecycle().removeObserver(this.lifecycleObserver);
            }
            this.activity = topAct instanceof FragmentActivity ? (FragmentActivity) topAct :
                    null;
            addLifecycleObserver();
            if (z) {
                // Registered on the context from AppContextHolder rather than on topAct, so it
                // must be removed through that same context in unregister().
                AppContextHolder.getContext().registerReceiver(getReceiver(), getFilter());
                registered = true;
                getReceiver().addListener(this);
            } else {
                unregister();
            }
        }
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * currently registered, so it is only called while a registration is held.
     */
    private final void unregister() {
        PatchProxyResult r2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 17411, new Class[0], Void.TYPE);
        if (!r2.isSupported) {
            if (registered) {
                AppContextHolder.getContext().unregisterReceiver(getReceiver());
                registered = false;
            }
            getReceiver().removeListener(this);
        }

    }

    private final void addLifecycleObserver() {
        PatchProxyResult r2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 17412, new Class[0], Void.TYPE);
        if (!r2.isSupported) {
            FragmentActivity fragmentActivity = this.activity;
            if (fragmentActivity != null) {
                Lifecycle lifecycle = fragmentActivity.getLifecycle();
                if (lifecycle != null) {
                    lifecycle.addObserver(this.lifecycleObserver);
                }
            }

        }

    }

    /**
     * The callback is cleared first so no state event reaches the caller during teardown. The
     * observer is removed while this.activity still points at its owner, because that reference is
     * the only route to its lifecycle.
     */
    private final void release() {
        PatchProxyResult r1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17413, new Class[0], Void.TYPE);
        if (!r1.isSupported) {
            this.stateCallback = null;
            getReceiver().removeListener(this);
            FragmentActivity fragmentActivity = this.activity;
            if (fragmentActivity != null) {
                Lifecycle lifecycle = fragmentActivity.getLifecycle();
                if (lifecycle != null) {
                    lifecycle.removeObserver(this.lifecycleObserver);
                }
            }
            this.activity = null;
            unregister();
        }
    }

    public final void destroy() {
        PatchProxyResult r1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 17414, new Class[0], Void.TYPE);
        if (!r1.isSupported) {
            release();
        }

    }

    /**
     * Called by BleReceiver on adapter state broadcasts. Events that arrive while no callback is
     * set are dropped.
     */
    @Override
    public void onStateChanged(boolean z) {
        PatchProxyResult r2 = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 17415, new Class[]{Boolean.TYPE},
                Void.TYPE);
        if (!r2.isSupported) {
            FlagListener flagListener = this.stateCallback;
            if (flagListener != null) {
                flagListener.onFlag(z);
            }
        }
    }

    /**
     * Function0 factory for receiverLazy. invoke() defers to create().
     */
    public static final class BleReceiverProvider extends Lambda implements Function0 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final BleReceiverProvider INSTANCE = new BleReceiverProvider();

        BleReceiverProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            PatchProxyResult r1;
            PatchProxyResult r0 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 17422, new Class[0], Object.class);
            if (r0.isSupported) {
                r1 = r0;
            } else {
                r1 = null;
            }
            if (r1 == null) {
                return create();
            }
            return r1.result;
        }

        public final BleReceiver create() {
            PatchProxyResult r1;
            PatchProxyResult r0 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 17421, new Class[0], BleReceiver.class);
            if (r0.isSupported) {
                r1 = r0;
            } else {
                r1 = null;
            }
            if (r1 == null) {
                return new BleReceiver();
            }
            return (BleReceiver) r1.result;
        }
    }

    /**
     * Factory for filterLazy. The filter matches only Bluetooth adapter STATE_CHANGED broadcasts.
     */
    public static final class IntentFilterProvider extends Lambda implements Function0 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final IntentFilterProvider INSTANCE = new IntentFilterProvider();

        IntentFilterProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            PatchProxyResult r1;
            PatchProxyResult r0 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 17420, new Class[0], Object.class);
            if (r0.isSupported) {
                r1 = r0;
            } else {
                r1 = null;
            }
            if (r1 == null) {
                return create();
            }
            return r1.result;
        }

        public final IntentFilter create() {
            PatchProxyResult r1;
            PatchProxyResult r0 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 17419, new Class[0], IntentFilter.class);
            if (r0.isSupported) {
                r1 = r0;
            } else {
                r1 = null;
            }
            if (r1 == null) {
                return new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
            }
            return (IntentFilter) r1.result;
        }
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The first call constructs the manager through SensorManagerProvider, and later calls
         * return that same instance.
         */
        public final BleSensorManager getInstance() {
            PatchProxyResult r1;
            PatchProxyResult r0 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 17416, new Class[0], BleSensorManager.class);
            if (r0.isSupported) {
                r1 = r0;
            } else {
                r1 = null;
            }
            if (r1 == null) {
                return (BleSensorManager) instanceHolder.getValue();
            }
            return (BleSensorManager) r1.result;
        }
    }

    /**
     * Factory for instanceHolder. It calls the marker constructor, which chains to the private
     * one.
     */
    public static final class SensorManagerProvider extends Lambda implements Function0 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final SensorManagerProvider INSTANCE = new SensorManagerProvider();

        SensorManagerProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            PatchProxyResult r1;
            PatchProxyResult r0 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17418, new Class[0], Object.class);
            if (r0.isSupported) {
                r1 = r0;
            } else {
                r1 = null;
            }
            if (r1 == null) {
                return create();
            }
            return r1.result;
        }

        public final BleSensorManager create() {
            PatchProxyResult r1;
            PatchProxyResult r0 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 17417, new Class[0], BleSensorManager.class);
            if (r0.isSupported) {
                r1 = r0;
            } else {
                r1 = null;
            }
            if (r1 == null) {
                return (BleSensorManager) new BleSensorManager((DefaultConstructorMarker) null);
            }
            return (BleSensorManager) r1.result;
        }
    }

}
