package com.dradenor.api;

import android.content.Context;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.dradenor.api.entity.CheckAppUpdateStatus;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.api.entity.CommonStatus;
import com.dradenor.api.entity.TokenLoginGetTokenStatus;
import com.dradenor.api.entity.TokenLoginStatus;
import com.dradenor.api.entity.UserAppealStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * The passport API: login by password or SMS code, the codes themselves, password and phone
 * changes, the phone appeal, and the app update check. Each call posts one request to the
 * passport host and hands the parsed reply to the callback, or the error to the error listener.
 */
public final class ApiCore {
    private static final String PASSPORT = "saas-passport";
    private static final ApiCore INSTANCE = new ApiCore();

    private ApiCore() {
    }

    public static ApiCore getInstance() {
        return INSTANCE;
    }

    /** A POST to the passport host: its path, its reply type and its parameters. */
    static final class Request extends InputBase {
        private final Map<String, Object> params = new HashMap<>();

        Request(String path, Class<?> replyType) {
            this.__url = path;
            this.__aClass = replyType;
            this.__pid = PASSPORT;
            this.__method = 1;
        }

        Request put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        @Override
        public Map<String, Object> getParams() {
            return new HashMap<>(params);
        }
    }

    private <T> void post(Context context, Request request, final ResultCallback<T> callback, NetRequest.ErrorListener errorListener) {
        NetRequest.post(context, request, new NetRequest.ResponseListener<T>() {
            @Override
            public void onResponse(T response) {
                if (callback != null) {
                    callback.callback(response);
                }
            }
        }, errorListener);
    }

    private static NetRequest.ErrorListener codeOnly(final Net.ErrorListener errorListener) {
        if (errorListener == null) {
            return null;
        }
        return new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(com.baidu.homework.common.net.NetError2 error) {
                errorListener.onErrorResponse(error.getErrorCode());
            }
        };
    }

    /** Login with phone and password. */
    public void sessionLogin(Context context, String phone, String password, ResultCallback<CommonStatus> callback, NetRequest.ErrorListener errorListener) {
        post(context, new Request("/session/submit/login", CommonStatus.class)
                .put("phone", phone).put("password", password), callback, errorListener);
    }

    public void sessionLogin(Context context, String phone, String password, ResultCallback<CommonStatus> callback, Net.ErrorListener errorListener) {
        sessionLogin(context, phone, password, callback, codeOnly(errorListener));
    }

    /** Renews the session of the logged-in user. */
    public void reLogin(Context context, ResultCallback<CommonStatus> callback, NetRequest.ErrorListener errorListener) {
        post(context, new Request("/session/submit/relogin", CommonStatus.class), callback, errorListener);
    }

    /** Sends a login code by SMS. */
    public void tokenLoginGetToken(Context context, String phone, int type, String extra, ResultCallback<TokenLoginGetTokenStatus> callback, NetRequest.ErrorListener errorListener) {
        post(context, new Request("/session/submit/tokenlogingettoken", TokenLoginGetTokenStatus.class)
                .put("phone", phone).put("type", type).put("extra", extra), callback, errorListener);
    }

    /** Login with the code of the SMS. */
    public void tokenLogin(Context context, String phone, String token, int type, String extra, String zybuss, ResultCallback<TokenLoginStatus> callback, NetRequest.ErrorListener errorListener) {
        post(context, new Request("/session/submit/tokenlogin", TokenLoginStatus.class)
                .put("phone", phone).put("token", token).put("type", type).put("extra", extra).put("zybuss", zybuss), callback, errorListener);
    }

    /** Whether the phone is registered. */
    public void checkPhoneStatus(Context context, String phone, ResultCallback<CheckPhoneStatus> callback, NetRequest.ErrorListener errorListener) {
        post(context, new Request("/session/submit/checkphone", CheckPhoneStatus.class)
                .put("phone", phone), callback, errorListener);
    }

    /** Sends the code for setting a password by SMS. */
    public void passwordToken(Context context, String phone, int type, ResultCallback<CommonStatus> callback, NetRequest.ErrorListener errorListener) {
        post(context, new Request("/session/submit/passwordtoken", CommonStatus.class)
                .put("phone", phone).put("type", type), callback, errorListener);
    }

    /** Sets a new password with the code of the SMS. */
    public void passwordSet(Context context, String phone, String password, String token, String info, int checkOld, int type, ResultCallback<CommonStatus> callback, NetRequest.ErrorListener errorListener) {
        post(context, new Request("/session/submit/passwordset", CommonStatus.class)
                .put("phone", phone).put("password", password).put("token", token).put("info", info)
                .put("checkOld", checkOld).put("type", type), callback, errorListener);
    }

    public void passwordSet(Context context, String phone, String password, String token, String info, int checkOld, int type, ResultCallback<CommonStatus> callback, Net.ErrorListener errorListener) {
        passwordSet(context, phone, password, token, info, checkOld, type, callback, codeOnly(errorListener));
    }

    /** Sends a code to the phone: type 1 to check the bound phone, 2 for a new one. */
    public void sendPhoneToken(Context context, String phone, int type, ResultCallback<CommonStatus> callback, NetRequest.ErrorListener errorListener) {
        post(context, new Request("/session/submit/phonetoken", CommonStatus.class)
                .put("phone", phone).put("type", type), callback, errorListener);
    }

    /** Checks the code sent to the bound phone. */
    public void userPhoneCheck(Context context, String token, ResultCallback<CommonStatus> callback, NetRequest.ErrorListener errorListener) {
        post(context, new Request("/session/user/phonecheck", CommonStatus.class)
                .put("token", token), callback, errorListener);
    }

    /** Binds a new phone with its code and the secret of the earlier check or appeal. */
    public void userPhoneSet(Context context, String phone, String token, String secret, ResultCallback<CommonStatus> callback, NetRequest.ErrorListener errorListener) {
        post(context, new Request("/session/user/phoneset", CommonStatus.class)
                .put("phone", phone).put("token", token).put("secret", secret), callback, errorListener);
    }

    public void userAppealStatus(Context context, ResultCallback<UserAppealStatus> callback, NetRequest.ErrorListener errorListener) {
        post(context, new Request("/session/user/appealstatus", UserAppealStatus.class), callback, errorListener);
    }

    public void userAppealAbort(Context context, ResultCallback<CommonStatus> callback, NetRequest.ErrorListener errorListener) {
        post(context, new Request("/session/user/appealabort", CommonStatus.class), callback, errorListener);
    }

    /** Whether a newer app is out for this device and user. */
    public void checkAppUpdate(Context context, String device, Long uid, ResultCallback<CheckAppUpdateStatus> callback, NetRequest.ErrorListener errorListener) {
        post(context, new Request("/session/app/checkupdate", CheckAppUpdateStatus.class)
                .put("device", device).put("uid", uid == null ? 0L : uid), callback, errorListener);
    }

    /** Reports whether the update of the task went through (result 1) or not (0). */
    public void updateReport(Context context, long taskId, int result, ResultCallback<CommonStatus> callback, NetRequest.ErrorListener errorListener) {
        post(context, new Request("/session/app/updatereport", CommonStatus.class)
                .put("taskId", taskId).put("result", result), callback, errorListener);
    }
}
