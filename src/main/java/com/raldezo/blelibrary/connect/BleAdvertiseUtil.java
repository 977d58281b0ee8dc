/*
 * Facade over BleAdvertiser that turns user and device IDs plus joystick values into 20- or
 * 24-byte packets built by BLEUtil and broadcasts them. init must run first so BleManager and
 * BLEUtil have the application context. startConnect then scans and advertises the pairing packet,
 * sendControlData advertises control packets, and sendStatusReset advertises a reset and reports
 * the disconnect 500 ms later. The DataUtil holding the IDs is created lazily per instance and is
 * the same object the lazily built BleAdvertiser holds, so ID changes made here are seen by both.
 */
package com.raldezo.blelibrary.connect;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hlyrc.util.BLEUtil;
import com.raldezo.blelibrary.callback.BleCallback;
import com.raldezo.blelibrary.log.BleLog;
import com.raldezo.blelibrary.manager.BleManager;

import data.DataUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import util.HexUtil;

public final class BleAdvertiseUtil {

    private static BleAdvertiseUtil instance;
    public static final Companion companion = new Companion();
    /**
     * Created on first getDataUtil call through the shared DataUtilInitializer, so each
     * BleAdvertiseUtil gets its own DataUtil.
     */
    public final Lazy<DataUtil> dataUtil = LazyKt.lazy(DataUtilInitializer.INSTANCE);
    /**
     * Built on first getConnector call; building it calls getDataUtil, so the advertiser and this
     * class share one DataUtil.
     */
    public final Lazy<BleAdvertiser> connector;

    public static final class Companion {
        public final synchronized BleAdvertiseUtil instance() {
            // The first call creates the instance through the marker constructor; later calls
            // return the same object, and synchronized keeps two threads from each creating one.
            if (BleAdvertiseUtil.getInstance() == null) {
                BleAdvertiseUtil.setInstance(new BleAdvertiseUtil(null));
            }
            BleAdvertiseUtil util = BleAdvertiseUtil.getInstance();
            Intrinsics.checkNotNull(util);
            return util;
        }
    }

    public BleAdvertiseUtil() {
        // Builds the advertiser lazily on top of this instance's data holder
        final class ConnectorInitializer extends Lambda<BleAdvertiser> implements Function0<BleAdvertiser> {
            @Override
            public BleAdvertiser invoke() {
                return new BleAdvertiser(BleAdvertiseUtil.dataUtilOf(BleAdvertiseUtil.this));
            }

            public ConnectorInitializer() {
                super(0);
            }
        }
        connector = LazyKt.lazy(new ConnectorInitializer());
    }

    public static final synchronized BleAdvertiseUtil instance() {
        return companion.instance();
    }

    public static final BleAdvertiseUtil getInstance() {
        return instance;
    }

    public static final DataUtil dataUtilOf(BleAdvertiseUtil bleAdvertiseUtil) {
        return bleAdvertiseUtil.getDataUtil();
    }

    public static final void setInstance(BleAdvertiseUtil bleAdvertiseUtil) {
        BleAdvertiseUtil.instance = bleAdvertiseUtil;
    }

    public final void setUserId(int userId) {
        // Unlike BleAdvertiser.log, this class's log passes every message to the callback whatever
        // the log level.
        log("设置用户ID为：" + userId);
        DataUtil data = getDataUtil();
        // Splits the ID into two bytes: 1000 gives high 3 and low 232, stored as the byte -24; IDs
        // above 65535 lose their upper bits in the byte cast.
        data.userIdHigh = (byte) (userId / 256);
        data.userIdLow = (byte) (userId % 256);
    }

    public final void sendControlData(int x, int y) {
        // Without a device ID no control packet is sent; setDeviceId or sendStatusReset supplies
        // one.
        if (getDataUtil().deviceId == null) {
            log("设备ID为空");
            return;
        }
        log("发送控制数据(" + x + ", " + y + ")");
        // With y = 50 and x = -30 the values passed are 205 and 70, y before x; the 1 after them
        // is passed unchanged.
        byte[] packet = new byte[24];
        // Signed values are mapped onto the protocol's range, 0 being sent as the centre value 128
        BLEUtil.controlSingeldatacd(y == 0 ? 128 : y > 0 ? y + 155 : y + 100, x == 0 ? 128 : x > 0 ? x + 155 : x + 100, 1, getDataUtil().userIdHigh, getDataUtil().userIdLow, getDataUtil().deviceId, packet);
        getConnector().advertise(packet);
    }

    public final void setScanDuration(long duration) {
        log("设置蓝牙扫描时长为：" + duration + "毫秒");
        getConnector().setScanTimeout(duration);
    }

    public final void init(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        BleManager.getInstance().init(application);
        BLEUtil.Init_Context(application.getApplicationContext());
        log("完成初始化，当前sdk版本号为：1.5");
    }

    public final void startConnect(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Support is checked before enabled state; each failure reports its own code through
        // onError when a callback is set and then stops without scanning.
        if (!BleManager.getInstance().isBluetoothSupported()) {
            log("蓝牙不支持");
            BleCallback callback = getConnector().getCallback();
            if (callback != null) {
                callback.onError(210);
                return;
            }
            return;
        }
        if (!BleManager.getInstance().isBluetoothEnabled()) {
            log("蓝牙未开启");
            BleCallback callback = getConnector().getCallback();
            if (callback != null) {
                callback.onError(212);
                return;
            }
            return;
        }
        // Clears the connected flag so the scan finishing can only report success if it is set
        // again during this scan.
        getConnector().setConnected(false);
        log("开始连接");
        // The scan is started before the pairing packet is advertised; its finish stops
        // advertising and reports the result.
        getConnector().startScan();
        BleAdvertiser connector = getConnector();
        BleLog.log("广播对码数据");
        // These lines forward to the callback only when the log level is above 0, unlike this
        // class's log method.
        if (getConnector().getLogLevel() > 0) {
            BleCallback callback = getConnector().getCallback();
            if (callback != null) {
                callback.onLogCallback("广播对码数据");
            }
        }
        byte[] packet = new byte[20];
        BLEUtil.MatchCodedata(getDataUtil().userIdHigh, getDataUtil().userIdLow, packet);
        connector.advertise(packet);
    }

    public final void setCallback(BleCallback bleCallback) {
        getConnector().setCallback(bleCallback);
    }

    public final void setDeviceId(byte[] deviceId) {
        getDataUtil().deviceId = deviceId;
        log("设置设备ID为：" + HexUtil.toHexString(deviceId, true));
    }

    public final void sendStatusReset() {
        if (getDataUtil().deviceId == null) {
            // With no device ID, a 10-byte ID of zeros is made with the user ID bytes at indexes 2
            // and 3; it stays stored, so later sendControlData calls go ahead.
            getDataUtil().deviceId = new byte[10];
            getDataUtil().deviceId[2] = getDataUtil().userIdHigh;
            getDataUtil().deviceId[3] = getDataUtil().userIdLow;
        }
        byte[] packet = new byte[24];
        BLEUtil.controlStatusReset(getDataUtil().userIdHigh, getDataUtil().userIdLow, getDataUtil().deviceId, packet);
        BleLog.log("广播断开数据");
        if (getConnector().getLogLevel() > 0) {
            BleCallback callback = getConnector().getCallback();
            if (callback != null) {
                callback.onLogCallback("广播断开数据");
            }
        }
        getConnector().advertise(packet);
        // Advertising is left running for 500 ms before handleDisconnect stops it and notifies the
        // callback on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> handleDisconnect(this), 500L);
    }

    /**
     * Stops advertising, clears the connected flag, then calls onDisConnected if a callback is
     * set.
     */
    public static final void handleDisconnect(BleAdvertiseUtil bleAdvertiseUtil) {
        Intrinsics.checkNotNullParameter(bleAdvertiseUtil, "this$0");
        bleAdvertiseUtil.stopAdvertising();
        bleAdvertiseUtil.getConnector().setConnected(false);
        BleCallback callback = bleAdvertiseUtil.getConnector().getCallback();
        if (callback != null) {
            callback.onDisConnected();
        }
        bleAdvertiseUtil.log("连接已断开");
    }

    public final void stopAdvertising() {
        getConnector().stopAdvertising();
    }

    public final void setLogLevel(int level) {
        getConnector().setLogLevel(level);
    }

    public final byte[] getDeviceId() {
        return getDataUtil().deviceId;
    }

    public final DataUtil getDataUtil() {
        return this.dataUtil.getValue();
    }

    /**
     * The first call creates both the advertiser and, through it, the DataUtil.
     */
    public final BleAdvertiser getConnector() {
        return this.connector.getValue();
    }

    public final void log(String message) {
        BleLog.log(message);
        BleCallback callback = getConnector().getCallback();
        if (callback != null) {
            callback.onLogCallback(message);
        }
    }

    /**
     * Used by Companion.instance, which passes null; it only delegates to the no-argument
     * constructor.
     */
    public BleAdvertiseUtil(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
