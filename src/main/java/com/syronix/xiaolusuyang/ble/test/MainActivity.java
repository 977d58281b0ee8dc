/*
 * A test screen for BLE device actions. Each public method that takes a View builds a JSONObject
 * of parameters, creates an action object and calls its onAction with this activity, the
 * parameters and a callback that toasts the reply, or no callback. Views are found lazily through
 * Kotlin Lazy holders and small accessor methods. Seek bars A and B set the speedA and speedB
 * fields, which writeData and writeData2 send. connect2 installs a global BleCallBack through
 * ConfigKt that writes into two text views, and onDestroy passes null to the same setter.
 */
package com.syronix.xiaolusuyang.ble.test;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.live.web.deer.router.Test1Act;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.widget.CacheHybridWebView;
import com.syronix.xiaolusuyang.ble.action.ConnectAction;
import com.syronix.xiaolusuyang.ble.action.DisconnectAction;
import com.syronix.xiaolusuyang.ble.action.NotifyAction;
import com.syronix.xiaolusuyang.ble.action.PermissionCheckAction;
import com.syronix.xiaolusuyang.ble.action.PermissionRequestAction;
import com.syronix.xiaolusuyang.ble.action.StopWriteDataAction;
import com.syronix.xiaolusuyang.ble.action.WriteDataAction;
import com.dradenor.device.ble.service.qy.action.ToLocationScanningAction;
import com.dradenor.device.ble.service.qy.util.ConfigKt;
import com.dradenor.device.ble.service.qy.v2.action.ConnectV2Action;
import com.dradenor.device.ble.service.qy.v2.action.ConnectionStateV2Action;
import com.dradenor.device.ble.service.qy.v2.action.DisconnectV2Action;
import com.dradenor.device.ble.service.qy.v2.action.NotifyConnectStateV2Action;
import com.dradenor.device.ble.service.qy.v2.action.OpenSensorV2Action;
import com.dradenor.device.ble.service.qy.v2.action.StopAllV2Action;
import com.dradenor.device.ble.service.qy.v2.action.WriteDataV2Action;
import com.dradenor.device.ble.service.qy.v2.callback.BleCallBack;
import com.syronix.common.logger.LogcatHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class MainActivity extends LiveCacheHybridActivity {

    /**
     * Patch hook passed to every PatchProxy.proxy call in this class. A method leaves early only
     * when the returned result reports isSupported, and in that case it returns the patch's
     * result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ProgressDialog progressDialog;

    /**
     * Each Lazy below calls its holder's invoke on the first getValue and keeps that result. The
     * lookups rely on findViewById, so they must not be read before setContentView in onCreate, or
     * no view is found.
     */
    private final Lazy<Button> connChangeButtonLazy = LazyKt.lazy(new ConnChangeButtonHolder());

    private final Lazy<AppCompatTextView> speedATextViewLazy = LazyKt.lazy(new SpeedATextViewHolder());

    private final Lazy<AppCompatTextView> speedBTextViewLazy = LazyKt.lazy(new SpeedBTextViewHolder());

    private final Lazy<Button> connect2ButtonLazy = LazyKt.lazy(new Connect2ButtonHolder());

    private final Lazy<TextView> connStateTextViewLazy = LazyKt.lazy(new ConnStateTextViewHolder());

    private final Lazy<TextView> chaoTextViewLazy = LazyKt.lazy(new ChaoTextViewHolder());

    private final Lazy<SeekBar> seekBarBLazy = LazyKt.lazy(new SeekBarBHolder());

    private final Lazy<SeekBar> seekBarALazy = LazyKt.lazy(new SeekBarAHolder());

    private final Lazy<SharedPreferences> sharedPrefsLazy = LazyKt.lazy(new PrefsHolder());


    /**
     * Flipped by notifyDis. It starts false, so the first click sends connectStatusOn 1 and the
     * second sends 0.
     */
    private boolean connectStateListening;

    /**
     * Flipped by notifySensor and notifySensor2. Starting from false, the first notifySensor click
     * sends on 1 and sets the btnSensor label for the on state.
     */
    private boolean sensorOn;

    /**
     * Set by seek bar A as progress minus 100, for example progress 0 gives -100. Sent as key a by
     * writeData and writeData2, and forced to 50 by notifySensor2.
     */
    private int speedA;

    /**
     * Set by seek bar B as progress minus 100. It is sent as key b, and only writeData sends it.
     */
    private int speedB;

    /**
     * Registered on seek bar A by initSeekBars. Only progress changes are handled; the touch start
     * and stop methods do nothing.
     */
    public final class SpeedASeekBarListener implements SeekBar.OnSeekBarChangeListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        SpeedASeekBarListener() {
            super();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The primitive arguments are boxed for PatchProxy, with the boolean passed as a Byte
            // of 1 or 0 and declared as Boolean.TYPE.
            if (PatchProxy.proxy(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29742, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Speed is the progress shifted down by 100
            MainActivity.this.speedA = progress - 100;
            // Example: progress 150 sets speedA to 50, and the label then shows 50. The null check
            // skips the text update if the layout has no tvSpeedA.
            AppCompatTextView speedATextView = MainActivity.this.disableHardwareAcceleration();
            if (speedATextView != null) {
                speedATextView.setText(String.valueOf(MainActivity.this.speedA));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Works like the A listener, but it writes speedB and the tvSpeedB label.
     */
    public final class SpeedBSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        SpeedBSeekBarListener() {
            super();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (PatchProxy.proxy(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29743, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Example: progress 30 gives speedB -70, which writeData sends as b.
            MainActivity.this.speedB = progress - 100;
            AppCompatTextView speedBTextView = MainActivity.this.adjustScreenOrientation();
            if (speedBTextView != null) {
                speedBTextView.setText(String.valueOf(MainActivity.this.speedB));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Returns the tvSpeedA view from its Lazy. The lookup runs on the first call and the cached
     * view is returned after that.
     */
    private final AppCompatTextView disableHardwareAcceleration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29690, new Class[0], AppCompatTextView.class);
        if (result.isSupported) {
            return (AppCompatTextView) result.result;
        }
        return (AppCompatTextView) this.speedATextViewLazy.getValue();
    }

    /**
     * Returns the btnConn2 button. The connect2 and disconnect2 reply callbacks change its label
     * when a reply has status 0.
     */
    private final Button removeWebView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29691, new Class[0], Button.class);
        if (result.isSupported) {
            return (Button) result.result;
        }
        return (Button) this.connect2ButtonLazy.getValue();
    }

    /**
     * Returns the tvSpeedB view from its Lazy. The seek bar B listener uses it.
     */
    private final AppCompatTextView adjustScreenOrientation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29692, new Class[0], AppCompatTextView.class);
        if (result.isSupported) {
            return (AppCompatTextView) result.result;
        }
        return (AppCompatTextView) this.speedBTextViewLazy.getValue();
    }

    /**
     * Returns seek bar A (sbA), which initSeekBars wires to SpeedASeekBarListener.
     */
    private final SeekBar isTargetActivityRunning() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29693, new Class[0], SeekBar.class);
        if (result.isSupported) {
            return (SeekBar) result.result;
        }
        return (SeekBar) this.seekBarALazy.getValue();
    }

    /**
     * Returns seek bar B (sbB), which initSeekBars wires to SpeedBSeekBarListener.
     */
    private final SeekBar releaseVolumeObserver() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29694, new Class[0], SeekBar.class);
        if (result.isSupported) {
            return (SeekBar) result.result;
        }
        return (SeekBar) this.seekBarBLazy.getValue();
    }

    /**
     * Returns the tvChao view. It receives sensor data from the BleCallBack that connect2
     * installs.
     */
    private final TextView lazyChaoTextView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29695, new Class[0], TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        return (TextView) this.chaoTextViewLazy.getValue();
    }

    /**
     * Returns the tvConnStateShow view. It receives connection state strings from the BleCallBack
     * that connect2 installs.
     */
    private final TextView lazyConnStateTextView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29696, new Class[0], TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        return (TextView) this.connStateTextViewLazy.getValue();
    }

    /**
     * Returns the btnConnChange button, whose label notifyDis switches between two fixed texts.
     */
    private final Button lazyConnChangeButton() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29697, new Class[0], Button.class);
        if (result.isSupported) {
            return (Button) result.result;
        }
        return (Button) this.connChangeButtonLazy.getValue();
    }

    /**
     * setContentView must come before initSeekBars, because the seek-bar accessors resolve their
     * views on first use. The progress dialog is created here once per activity instance.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // If a patch handles onCreate, super.onCreate and the layout setup below are skipped
        // entirely.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 29702, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.ble_activity_main);
        this.progressDialog = new ProgressDialog(this);
        initSeekBars();
    }

    /**
     * Passes null to ConfigKt.setBleCallBack, in place of the callback connect2 installs, which
     * refers to this activity's text views. There is no PatchProxy check here, so this always runs
     * before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        ConfigKt.setBleCallBack(null);
        super.onDestroy();
    }

    /**
     * Creates a new LogCallback on each call, so each action started with it gets its own
     * toast-only reply callback.
     */
    private final LogCallback createLogCallback() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29726, new Class[0], LogCallback.class);
        if (result.isSupported) {
            return (LogCallback) result.result;
        }
        return new LogCallback();
    }

    /**
     * Lazy initializer for connStateTextViewLazy. invoke is the Function0 entry point that Lazy
     * calls, and it delegates to findTextView.
     */
    private final class ConnStateTextViewHolder extends Lambda<TextView> implements Function0<TextView> {

        public static ChangeQuickRedirect changeQuickRedirect;

        ConnStateTextViewHolder() {
            super(0);
        }

        public final TextView findTextView() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29758, new Class[0], TextView.class);
            if (result.isSupported) {
                return (TextView) result.result;
            }
            return (TextView) MainActivity.this.findViewById(R.id.tvConnStateShow);
        }

        @Override
        public TextView invoke() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29759, new Class[0], Object.class);
            if (result.isSupported) {
                return (TextView) result.result;
            }
            return findTextView();
        }
    }

    /**
     * Lazy initializer for speedATextViewLazy. It finds tvSpeedA by id on first use.
     */
    private final class SpeedATextViewHolder extends Lambda<AppCompatTextView> implements Function0<AppCompatTextView> {

        public static ChangeQuickRedirect changeQuickRedirect;

        SpeedATextViewHolder() {
            super(0);
        }

        public final AppCompatTextView findTextView() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29760, new Class[0], AppCompatTextView.class);
            if (result.isSupported) {
                return (AppCompatTextView) result.result;
            }
            return (AppCompatTextView) MainActivity.this.findViewById(R.id.tvSpeedA);
        }

        @Override
        public AppCompatTextView invoke() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29761, new Class[0], Object.class);
            if (result.isSupported) {
                return (AppCompatTextView) result.result;
            }
            return findTextView();
        }
    }

    /**
     * Lazy initializer for connect2ButtonLazy. It finds btnConn2 by id on first use.
     */
    private final class Connect2ButtonHolder extends Lambda<Button> implements Function0<Button> {

        public static ChangeQuickRedirect changeQuickRedirect;

        Connect2ButtonHolder() {
            super(0);
        }

        public final Button findButton() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29734, new Class[0], Button.class);
            if (result.isSupported) {
                return (Button) result.result;
            }
            return (Button) MainActivity.this.findViewById(R.id.btnConn2);
        }

        @Override
        public Button invoke() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29735, new Class[0], Object.class);
            if (result.isSupported) {
                return (Button) result.result;
            }
            return findButton();
        }
    }

    /**
     * Lazy initializer for speedBTextViewLazy. It finds tvSpeedB by id on first use.
     */
    private final class SpeedBTextViewHolder extends Lambda<AppCompatTextView> implements Function0<AppCompatTextView> {

        public static ChangeQuickRedirect changeQuickRedirect;

        SpeedBTextViewHolder() {
            super(0);
        }

        public final AppCompatTextView findTextView() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29762, new Class[0], AppCompatTextView.class);
            if (result.isSupported) {
                return (AppCompatTextView) result.result;
            }
            return (AppCompatTextView) MainActivity.this.findViewById(R.id.tvSpeedB);
        }

        @Override
        public AppCompatTextView invoke() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29763, new Class[0], Object.class);
            if (result.isSupported) {
                return (AppCompatTextView) result.result;
            }
            return findTextView();
        }
    }

    /**
     * Lazy initializer for chaoTextViewLazy. It finds tvChao by id on first use.
     */
    private final class ChaoTextViewHolder extends Lambda<TextView> implements Function0<TextView> {

        public static ChangeQuickRedirect changeQuickRedirect;

        ChaoTextViewHolder() {
            super(0);
        }

        public final TextView findTextView() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29756, new Class[0], TextView.class);
            if (result.isSupported) {
                return (TextView) result.result;
            }
            return (TextView) MainActivity.this.findViewById(R.id.tvChao);
        }

        @Override
        public TextView invoke() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29757, new Class[0], Object.class);
            if (result.isSupported) {
                return (TextView) result.result;
            }
            return findTextView();
        }
    }

    /**
     * Lazy initializer for connChangeButtonLazy. It finds btnConnChange by id on first use.
     */
    private final class ConnChangeButtonHolder extends Lambda<Button> implements Function0<Button> {

        public static ChangeQuickRedirect changeQuickRedirect;

        ConnChangeButtonHolder() {
            super(0);
        }

        public final Button findButton() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29736, new Class[0], Button.class);
            if (result.isSupported) {
                return (Button) result.result;
            }
            return (Button) MainActivity.this.findViewById(R.id.btnConnChange);
        }

        @Override
        public Button invoke() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29737, new Class[0], Object.class);
            if (result.isSupported) {
                return (Button) result.result;
            }
            return findButton();
        }
    }

    /**
     * Lazy initializer for seekBarBLazy. It finds sbB by id on first use.
     */
    private final class SeekBarBHolder extends Lambda<SeekBar> implements Function0<SeekBar> {

        public static ChangeQuickRedirect changeQuickRedirect;

        SeekBarBHolder() {
            super(0);
        }

        public final SeekBar findSeekBar() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29750, new Class[0], SeekBar.class);
            if (result.isSupported) {
                return (SeekBar) result.result;
            }
            return (SeekBar) MainActivity.this.findViewById(R.id.sbB);
        }

        @Override
        public SeekBar invoke() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29751, new Class[0], Object.class);
            if (result.isSupported) {
                return (SeekBar) result.result;
            }
            return findSeekBar();
        }
    }

    /**
     * Lazy initializer for seekBarALazy. It finds sbA by id on first use.
     */
    private final class SeekBarAHolder extends Lambda<SeekBar> implements Function0<SeekBar> {

        public static ChangeQuickRedirect changeQuickRedirect;

        SeekBarAHolder() {
            super(0);
        }

        public final SeekBar findSeekBar() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29748, new Class[0], SeekBar.class);
            if (result.isSupported) {
                return (SeekBar) result.result;
            }
            return (SeekBar) MainActivity.this.findViewById(R.id.sbA);
        }

        @Override
        public SeekBar invoke() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29749, new Class[0], Object.class);
            if (result.isSupported) {
                return (SeekBar) result.result;
            }
            return findSeekBar();
        }
    }

    /**
     * Lazy initializer for sharedPrefsLazy.
     */
    private final class PrefsHolder extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {

        public static ChangeQuickRedirect changeQuickRedirect;

        PrefsHolder() {
            super(0);
        }

        public final SharedPreferences loadPreferences() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29752, new Class[0], SharedPreferences.class);
            if (result.isSupported) {
                return (SharedPreferences) result.result;
            }
            // Opens the preferences file named ID with mode 0, which is Context.MODE_PRIVATE.
            return MainActivity.this.getSharedPreferences("ID", 0);
        }

        @Override
        public SharedPreferences invoke() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29753, new Class[0], Object.class);
            if (result.isSupported) {
                return (SharedPreferences) result.result;
            }
            return loadPreferences();
        }
    }

    /**
     * Until this runs, moving the seek bars changes nothing, and speedA and speedB keep their
     * field default of 0.
     */
    private final void initSeekBars() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isTargetActivityRunning().setOnSeekBarChangeListener(new SpeedASeekBarListener());
        releaseVolumeObserver().setOnSeekBarChangeListener(new SpeedBSeekBarListener());
    }

    /**
     * The V2 write sends only speedA under key a. Example: with seek bar A at progress 150 it
     * sends {"a":50}, and the LogCallback toasts the reply.
     */
    public final void writeData2(View v) throws JSONException {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29704, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(v, "v");
        JSONObject param = new JSONObject();
        param.put("a", this.speedA);
        new WriteDataV2Action().onAction(this, param, createLogCallback());
    }

    /**
     * Asks ConnectionStateV2Action for the connection state, with null parameters, and toasts the
     * reply.
     */
    public final void connectState(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29705, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(v, "v");
        new ConnectionStateV2Action().onAction(this, null, createLogCallback());
    }

    /**
     * Starts a V2 connection with scene "1", scan_time 5 and connect_time 6. The global
     * BleCallBack is installed only after onAction has been called, and this happens again on each
     * click.
     */
    public final void connect2(View v) throws JSONException {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29706, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(v, "v");
        JSONObject param = new JSONObject();
        param.put("scene", "1");
        param.put("scan_time", 5L);
        param.put("connect_time", 6L);
        // Reply callback that reports the connection result through btnConn2.
        new ConnectV2Action().onAction(this, param, new HybridWebView.AdInfo("", null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 29738, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.showToast(s);
                try {
                    // The toast above shows the raw reply first. A reply that is not valid JSON
                    // throws here and is caught below, so only the toast remains.
                    JSONObject data = new JSONObject(s).optJSONObject("data");
                    Integer status;
                    if (data != null) {
                        status = data.optInt("status", -1);
                    } else {
                        status = null;
                    }
                    // Example: {"data":{"status":0}} sets the connected label. {"data":{}} yields
                    // -1 and no data object yields null; both leave the label as it was.
                    if (status != null && status.intValue() == 0) {
                        removeWebView().setText("\u5df2\u8fde\u63a5");
                    }
                } catch (Exception e) {
                }
            }
        });
        // Global listener: sensor data goes to tvChao and connection state goes to
        // tvConnStateShow. Each is prefixed with a fixed label.
        ConfigKt.setBleCallBack(new BleCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSensorData(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 29739, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null string throws here, before any view is touched.
                Intrinsics.checkNotNullParameter(s, "data");
                lazyChaoTextView().setText("\u8d85\u58f0\u6ce2\uff1a" + s);
            }

            @Override
            public void onConnectState(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 29740, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(s, "param");
                lazyConnStateTextView().setText("\u8fde\u63a5\u72b6\u6001\uff1a" + s);
            }
        });
    }

    /**
     * Disconnects through DisconnectV2Action and handles the reply like connect2, but status 0
     * sets btnConn2 back to its disconnected label. The BleCallBack is left in place.
     */
    public final void disconnect2(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29707, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(v, "v");
        new DisconnectV2Action().onAction(this, null, new HybridWebView.AdInfo("", null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 29741, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.showToast(s);
                try {
                    // As in connect2, invalid JSON falls to the catch below, after the toast has
                    // been shown.
                    JSONObject data = new JSONObject(s).optJSONObject("data");
                    Integer status;
                    if (data != null) {
                        status = data.optInt("status", -1);
                    } else {
                        status = null;
                    }
                    if (status != null && status.intValue() == 0) {
                        removeWebView().setText("\u5df2\u65ad\u5f00\u8fde\u63a5\uff0c\u70b9\u51fb\u8fde\u63a5");
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Calls StopAllV2Action with no parameters. StopAllCallback toasts the reply.
     */
    public final void stopAll(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29708, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(v, "v");
        new StopAllV2Action().onAction(this, null, new StopAllCallback());
    }

    /**
     * Calls ToLocationScanningAction with no parameters. ScanCallback toasts the reply.
     */
    public final void toScan(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29709, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(v, "v");
        new ToLocationScanningAction().onAction(this, null, new ScanCallback());
    }

    /**
     * Sends the value the flag is about to take, then flips it and relabels the button. Example:
     * on the first click the flag is false, so it sends connectStatusOn 1, the flag becomes true
     * and the first label is shown.
     */
    public final void notifyDis(View v) throws JSONException {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29710, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(v, "v");
        JSONObject param = new JSONObject();
        param.put("connectStatusOn", !this.connectStateListening ? 1 : 0);
        this.connectStateListening = !this.connectStateListening;
        lazyConnChangeButton().setText(this.connectStateListening ? "\u53d6\u6d88\u76d1\u542c\u8fde\u63a5" : "\u76d1\u542c\u8fde\u63a5\u72b6\u6001");
        // A new CacheHybridWebView is created for each click and handed to NotifyStateCallback.
        new NotifyConnectStateV2Action().onAction(this, param, new NotifyStateCallback(new CacheHybridWebView(this)));
    }

    /**
     * Like notifyDis, but it toggles sensorOn and sends key on. btnSensor is reached through
     * findViewCached and not through a Lazy.
     */
    public final void notifySensor(View v) throws JSONException {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29711, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(v, "v");
        JSONObject param = new JSONObject();
        param.put("on", !this.sensorOn ? 1 : 0);
        this.sensorOn = !this.sensorOn;
        ((Button) findViewCached(R.id.btnSensor)).setText(new StringBuilder().append(this.sensorOn ? "\u5173\u95ed" : "\u5f00\u542f").append("\u4f20\u611f\u5668").toString());
        // A new web view is created for each click and handed to SensorStatusCallback, which
        // toasts the reply.
        new OpenSensorV2Action().onAction(this, param, new SensorStatusCallback(new com.syronix.common.web.WebView(this)));
    }

    /**
     * Sends on 1 through OpenSensorV2Action, then sets speedA to 50 and calls writeData2. The
     * device therefore gets {"a":50} right after the sensor request.
     */
    public final void notifySensor2(View v) throws JSONException {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29712, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(v, "v");
        JSONObject param = new JSONObject();
        param.put("on", 1);
        this.sensorOn = !this.sensorOn;
        new OpenSensorV2Action().onAction(this, param, new WebViewStatusCallback(new com.syronix.common.web.WebView(this)));
        // This overwrites the value from seek bar A, and later writes send 50 until the bar moves
        // again. The tvSpeedA label is not updated here.
        this.speedA = 50;
        writeData2(v);
    }

    /**
     * Runs PermissionCheckAction with no parameters and toasts the reply.
     */
    public final void check(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29713, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(v, "v");
        new PermissionCheckAction().onAction(this, null, createLogCallback());
    }

    /**
     * Runs PermissionRequestAction with no parameters and toasts the reply.
     */
    public final void reqPermission(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29714, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(v, "v");
        new PermissionRequestAction().onAction(this, null, createLogCallback());
    }

    /**
     * Uses the older, non-V2 ConnectAction, with no parameters and a LogCallback for the reply.
     */
    public final void connect(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29715, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(v, "v");
        new ConnectAction().onAction(this, null, createLogCallback());
    }

    /**
     * Passes a null callback, so nothing on this screen reports the disconnect result.
     */
    public final void disConnect(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29716, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(v, "v");
        new DisconnectAction().onAction(this, null, null);
    }

    /**
     * The older write sends both speeds. Example: seek bar A at 150 and B at 30 give
     * {"a":50,"b":-70}.
     */
    public final void writeData(View v) throws JSONException {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29717, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(v, "v");
        JSONObject param = new JSONObject();
        param.put("a", this.speedA);
        param.put("b", this.speedB);
        new WriteDataAction().onAction(this, param, createLogCallback());
    }

    /**
     * Passes null parameters and a null callback, so no reply is shown.
     */
    public final void stopWriteData(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29718, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(v, "v");
        new StopWriteDataAction().onAction(this, null, null);
    }

    /**
     * Opens Test1Act in a new screen.
     */
    public final void jumpToNew(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29719, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(v, "v");
        startActivity(new Intent(this, Test1Act.class));
    }

    /**
     * Sends register true through NotifyAction. unReg sends the same request with false.
     */
    public final void register(View v) throws JSONException {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29720, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(v, "v");
        JSONObject param = new JSONObject();
        param.put("register", true);
        new NotifyAction().onAction(this, param, createLogCallback());
    }

    /**
     * Sends register false through the same NotifyAction request that register uses with true.
     */
    public final void unReg(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29721, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(view, "view");
        JSONObject param = new JSONObject();
        param.put("register", false);
        new NotifyAction().onAction(this, param, createLogCallback());
    }

    /**
     * Sends open 0 to BleOpenCheckAction. bleOpen sends the same action with open 1.
     */
    public final void isBleOpen(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29722, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(view, "view");
        JSONObject param = new JSONObject();
        param.put("open", 0);
        new com.syronix.xiaolusuyang.ble.action.BleOpenCheckAction().onAction(this, param, createLogCallback());
    }

    /**
     * Sends open 1 to the same BleOpenCheckAction that isBleOpen calls with 0.
     */
    public final void bleOpen(View view) throws JSONException {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29723, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(view, "view");
        JSONObject param = new JSONObject();
        param.put("open", 1);
        new com.syronix.xiaolusuyang.ble.action.BleOpenCheckAction().onAction(this, param, createLogCallback());
    }

    /**
     * Request code for the discoverable request in bleOpen2. onActivityResult compares against it
     * to tell that result apart from request code 666.
     */
    private final int bluetoothRequestCode = 667;

    /**
     * Starts the platform request to make the device discoverable, asking for a duration of 310
     * seconds. The outcome arrives in onActivityResult under bluetoothRequestCode.
     */
    public final void bleOpen2(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29724, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(view, "view");
        Intent discoverableIntent = new Intent("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE");
        discoverableIntent.putExtra("android.bluetooth.adapter.extra.DISCOVERABLE_DURATION", 310);
        startActivityForResult(discoverableIntent, this.bluetoothRequestCode);
    }

    /**
     * For request 666, resultCode -1 (RESULT_OK) shows one toast and any other code shows the
     * other. For bluetoothRequestCode, the codes 1, 120, 300 and 310 are logged first, and every
     * code is then toasted. A result of 310 equals the duration that bleOpen2 asks for.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 29725, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 666) {
            if (resultCode == -1) {
                ToastUtils.showToast("\u6253\u5f00\u6210\u529f");
            } else {
                ToastUtils.showToast("\u6253\u5f00\u5931\u8d25");
            }
        } else if (requestCode == this.bluetoothRequestCode) {
            if (resultCode == 1 || resultCode == 120 || resultCode == 300 || resultCode == 310) {
                LogcatHelper.e("\u6210\u529f\u7801");
            }
            ToastUtils.showToast("resultCode:" + resultCode);
        }
    }

    /**
     * Map from view id to the view found for it, filled by findViewCached. The LinkedHashMap keeps
     * ids in the order they were first found.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Checks viewCache first, and on a miss calls findViewById, caching only non-null results. A
     * missing id is therefore searched again on every call. Example: the first call for btnSensor
     * runs findViewById and later calls return the cached Button.
     */
    public View findViewCached(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 29728, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(Integer.valueOf(id), view);
            } else {
                view = null;
            }
        }
        return view;
    }

}
