/*
 * Implements CommandBuilder as a pass-through: each build method asks getManager2 for a
 * SelsariaClient and returns whatever that client's own CommandBuilder produces, with the
 * arguments passed on unchanged. A specific client is used only after onSelsariaResult has
 * supplied one; before that, getManager2 falls back to the shared instance from
 * SelsariaClient.getInstance. Each of these methods first offers its call to PatchProxy.proxy, and
 * when the result reports isSupported, the proxied result is returned and the normal body is
 * skipped.
 */
package com.syronix.airclass.deviceconfig.ble.selsaria;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selsaria.esp32.SelsariaClient;
import com.selsaria.esp32.command.CommandBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.ble.SelsariaResultCallback;

/**
 * Every CommandBuilder method delegates to getDeviceStatus() of the current SelsariaClient, which
 * arrives through onSelsariaResult.
 */
public final class SelsariaCommandBuilder implements CommandBuilder, SelsariaResultCallback {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class, so a value set here governs
     * all instances at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Last client passed to onSelsariaResult, null included, and read only through getManager2.
     */
    private SelsariaClient selsariaManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public static final SelsariaCommandBuilder.Companion companion = new SelsariaCommandBuilder.Companion();

    @Override
    public void onSelsariaResult(SelsariaClient selsariaManager) {
        // The field is written only when the proxy does not take the call, and a null argument is
        // stored as is, which sends later build calls back to the getInstance fallback.
        if (!PatchProxy.proxy(new Object[]{selsariaManager}, this, changeQuickRedirect, false, 17453, new Class[]{SelsariaClient.class}, Void.TYPE).isSupported) {
            this.selsariaManager = selsariaManager;
        }
    }

    /**
     * Returns the assigned manager, falling back to the shared instance.
     */
    private SelsariaClient getManager2() {
        // If the proxy takes the call, its result is cast to SelsariaClient and returned without
        // the field being read.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17454, new Class[0], SelsariaClient.class);
        if (result.isSupported) {
            return (SelsariaClient) result.result;
        }
        SelsariaClient manager = this.selsariaManager;
        // Until onSelsariaResult delivers a client, this falls back to SelsariaClient.getInstance with a
        // null Context. The fallback is never stored in the field, so every later call asks for it
        // again.
        if (manager == null) {
            manager = SelsariaClient.getInstance((Context) null);
        }
        return manager;
    }

    @Override
    public byte[] buildVersionQuery() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17456, new Class[0], byte[].class);
        // The client is resolved again on each call, so a client delivered later by
        // onSelsariaResult is used by the next build, and the byte array comes straight from that
        // client's CommandBuilder.
        return !result.isSupported ? this.getManager2().getCommandBuilder().buildVersionQuery() : (byte[]) result.result;
    }

    @Override
    public byte[] buildStatusQuery(int a, int b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{a, b}, this, changeQuickRedirect, false, 17457, new Class[]{Integer.TYPE, Integer.TYPE}, byte[].class);
        // Both ints reach the proxy and the delegate in the same order, and no range is checked
        // here.
        return !result.isSupported ? this.getManager2().getCommandBuilder().buildStatusQuery(a, b) : (byte[]) result.result;
    }

    @Override
    public byte[] buildModeQuery(int role) {
        // The explicit new Integer gives the proxy the same boxed value that autoboxing would,
        // while the delegate still receives the plain int.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(role)}, this, changeQuickRedirect, false, 17458, new Class[]{Integer.TYPE}, byte[].class);
        return !result.isSupported ? this.getManager2().getCommandBuilder().buildModeQuery(role) : (byte[]) result.result;
    }

    @Override
    public byte[] buildCredentialsRequest(String voiceType, String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{voiceType, data}, this, changeQuickRedirect, false, 17459, new Class[]{String.class, String.class}, byte[].class);
        // Both strings, null included, are forwarded unchanged, and turning them into bytes is
        // left to the delegate.
        return !result.isSupported ? this.getManager2().getCommandBuilder().buildCredentialsRequest(voiceType, data) : (byte[]) result.result;
    }

    @Override
    public byte[] buildConnectRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17460, new Class[0], byte[].class);
        // There are no arguments, so the proxy gets an empty array and the delegate's bytes are
        // returned unchanged.
        return !result.isSupported ? this.getManager2().getCommandBuilder().buildConnectRequest() : (byte[]) result.result;
    }

    @Override
    public byte[] buildTransferQuery(int x, int y, int bright) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{x, y, bright}, this, changeQuickRedirect, false, 17461, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, byte[].class);
        // x, y and bright keep this order in both the proxy array and the delegate call.
        return !result.isSupported ? this.getManager2().getCommandBuilder().buildTransferQuery(x, y, bright) : (byte[]) result.result;
    }

    @Override
    public byte[] buildStringRequest(int bright, String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(bright), msg}, this, changeQuickRedirect, false, 17462, new Class[]{Integer.TYPE, String.class}, byte[].class);
        // bright and msg are forwarded without any check or conversion here.
        return !result.isSupported ? this.getManager2().getCommandBuilder().buildStringRequest(bright, msg) : (byte[]) result.result;
    }

    @Override
    public byte[] buildDataRequest(int bright, byte[] data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bright, data}, this, changeQuickRedirect, false, 17463, new Class[]{Integer.TYPE, byte[].class}, byte[].class);
        // This class passes the caller's array reference on without copying it.
        return !result.isSupported ? this.getManager2().getCommandBuilder().buildDataRequest(bright, data) : (byte[]) result.result;
    }

    @Override
    public byte[] buildStatusRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17464, new Class[0], byte[].class);
        // Same delegation as buildVersionQuery, resolving the client again on this call.
        return !result.isSupported ? this.getManager2().getCommandBuilder().buildStatusRequest() : (byte[]) result.result;
    }

    @Override
    public byte[] buildStringCommand(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 17465, new Class[]{String.class}, byte[].class);
        // type goes to the delegate unchanged, null included.
        return !result.isSupported ? this.getManager2().getCommandBuilder().buildStringCommand(type) : (byte[]) result.result;
    }

    @Override
    public byte[] buildEndRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17466, new Class[0], byte[].class);
        // Only the bytes are built and returned here, and nothing is sent by this class.
        return !result.isSupported ? this.getManager2().getCommandBuilder().buildEndRequest() : (byte[]) result.result;
    }

    @Override
    public byte[] buildDisconnectRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17467, new Class[0], byte[].class);
        // Like the other builders, this returns the delegate's bytes and leaves sending them to
        // the caller.
        return !result.isSupported ? this.getManager2().getCommandBuilder().buildDisconnectRequest() : (byte[]) result.result;
    }

    /**
     * Empty nested class with a private constructor, reachable only through the static companion
     * field.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
