/*
 * Keeps persisted settings in DataStorage (an on/off switch, an endpoint switch and a device id)
 * and uses them to post interaction signals over HTTP. postSignal does nothing while the open flag
 * is off. Otherwise it builds a one-element JSON array from its arguments plus the stored device
 * id and sends it asynchronously as the msgData field of the request body. Responses and failures
 * are only logged through LcsLogger under the Xiaoxin tag, and callers get no result back.
 */
package com.baidu.homework.newlcs.support;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorage;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.FormBody;

public final class XiaoxinSignal {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored values are read back under these exact keys, so changing a key means values saved
     * earlier are no longer found.
     */
    private static final String OPEN_KEY = "xiaoxin_is_open";
    private static final String OAID_KEY = "key_oaid";
    private static final String SHIP_KEY = "xiaoxin_is_ship";
    /**
     * One client and one Gson instance are shared by every postSignal call.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();
    private static final Gson gson = new Gson();

    public static void setOpen(boolean open) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(open ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 15400, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DataStorage.putBoolean(OPEN_KEY, open);
    }

    public static boolean isOpen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15401, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return DataStorage.getBoolean(OPEN_KEY);
    }

    public static void setShip(boolean ship) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(ship ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 15402, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DataStorage.putBoolean(SHIP_KEY, ship);
    }

    public static boolean isShip() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15403, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return DataStorage.getBoolean(SHIP_KEY);
    }

    /**
     * Returns whatever setOaid last stored; postSignal copies it into the device_id of every
     * payload.
     */
    public static String getOaid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15404, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return DataStorage.getString(OAID_KEY);
    }

    public static void setOaid(String oaid) {
        if (PatchProxy.proxy(new Object[]{oaid}, null, changeQuickRedirect, true, 15405, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(oaid, "oaid");
        DataStorage.putString(OAID_KEY, oaid);
    }

    /**
     * extra and data must be non-null, and this is checked before the open flag. data must be JSON
     * text whose top level is an object; otherwise parsing throws, the catch logs the error and
     * nothing is sent.
     */
    public static void postSignal(int sigV, int sigNo, long lessonId, Map<String, ? extends Object> extra, String data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(sigV), Integer.valueOf(sigNo), Long.valueOf(lessonId), extra, data}, null, changeQuickRedirect, true, 15406, new Class[]{Integer.TYPE, Integer.TYPE, Long.TYPE, Map.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(extra, "extra");
        Intrinsics.checkNotNullParameter(data, "data");
        if (!isOpen()) {
            return;
        }
        // The ship flag picks one of two fixed endpoints and is read on every call, so changing it
        // affects the next post.
        String url = isShip() ? "https://signal-test.example/interact/api/intermessage" : "https://signal.example/interact/api/intermessage";
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("sig_v", Integer.valueOf(sigV));
            jsonObject.addProperty("sig_no", Integer.valueOf(sigNo));
            jsonObject.addProperty("lesson_id", Long.valueOf(lessonId));
            jsonObject.addProperty("device_id", getOaid());
            Gson gson = XiaoxinSignal.gson;
            jsonObject.add("extra", gson.toJsonTree(extra));
            // For example, data "{\"a\":1}" is nested as the object {"a":1} rather than as a
            // string; text such as "[1]" throws here.
            jsonObject.add("data", new JsonParser().parse(data).getAsJsonObject());
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            // The payload goes inside an array, so msgData looks like
            // [{"sig_v":1,"sig_no":2,...}].
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(jsonObject);
            RequestBody requestBody = bodyBuilder.add("msgData", gson.toJson(jsonArray)).build();
            Request request = new Request.Builder().url(url).post(requestBody).build();
            // enqueue returns at once, and the callbacks run later on a background thread, after
            // postSignal has already returned.
            httpClient.newCall(request).enqueue(new Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(Call call, IOException e) {
                    if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 15407, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Intrinsics.checkNotNullParameter(call, "p0");
                    Intrinsics.checkNotNullParameter(e, "e");
                    LcsLogger.INSTANCE.logXiaoxin("xiaoxin postSignal  exception = " + Log.getStackTraceString(e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 15408, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Intrinsics.checkNotNullParameter(call, "p0");
                    Intrinsics.checkNotNullParameter(response, "response");
                    ResponseBody body = response.body();
                    // Every HTTP status arrives here, error statuses included. Only the body text
                    // is logged, and a missing body is logged as "null".
                    LcsLogger.INSTANCE.logXiaoxin("xiaoxin postSignal  body = " + (body != null ? body.string() : null));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LcsLogger.INSTANCE.logXiaoxin("xiaoxin postSignal Exception = " + Log.getStackTraceString(e));
        }
    }
}
