package com.baidu.homework.common.net;

import java.util.HashMap;
import java.util.Map;

/**
 * An error code of the net layer: the errNo that the server or the client gives, and its text.
 * The named constants are the codes that callers act on; create hands back the constant for a
 * known code, so such errors can be compared with ==.
 */
public class NetError {
    private static final Map<Integer, NetError> KNOWN = new HashMap<Integer, NetError>();

    public static final NetError NETWORK_ERROR = known(-1, "网络连接失败，请检查网络");
    public static final NetError FORMAT_ERROR_CODE_1 = known(-2, "数据格式错误");
    public static final NetError FORMAT_ERROR_CODE_2 = known(-4, "数据格式错误");
    public static final NetError SILENT_CODE_1 = known(-5, "");
    public static final NetError SILENT_CODE_2 = known(-6, "");
    public static final NetError SILENT_CODE_3 = known(-7, "");
    public static final NetError ERROR_CODE_NET_NOT_NORMAL = known(-1999, "网络不给力，请稍后重试");
    public static final NetError USER_NOT_LOGIN = known(3, "用户未登录");
    public static final NetError SESSION_EXPIRED = known(4, "登录已过期，请重新登录");
    public static final NetError SESSION_INVALID = known(5, "登录状态无效，请重新登录");
    public static final NetError LOGIN_EXPIRED = known(6, "登录已过期，请重新登录");
    public static final NetError NEED_RELOGIN = known(7, "需要重新登录");
    public static final NetError ANTISPAM_ERROR = known(8, "请求校验失败");
    public static final NetError NET_ERROR_SESSION_EXPIRED = known(9, "会话已过期");
    public static final NetError NET_ERROR_TOKEN_INVALID = known(10, "登录凭证无效");
    public static final NetError NET_ERROR_ACCOUNT_LOCKED = known(11, "账号已被锁定");
    public static final NetError PASSWORD_ERROR = known(20001, "密码错误");
    public static final NetError PHONE_FORMAT_ERROR = known(20002, "手机号格式错误");
    public static final NetError NICKNAME_CHANGE_LIMIT = known(20003, "昵称修改次数已达上限");

    private final int errorNo;
    private final String errorInfo;

    protected NetError(int errorNo, String errorInfo) {
        this.errorNo = errorNo;
        this.errorInfo = errorInfo == null ? "" : errorInfo;
    }

    private static NetError known(int errorNo, String errorInfo) {
        NetError error = new NetError(errorNo, errorInfo);
        KNOWN.put(errorNo, error);
        return error;
    }

    /** The constant of a known code, else a new error with the given text. */
    public static NetError create(int errorNo, String errorInfo) {
        NetError known = KNOWN.get(errorNo);
        return known != null ? known : new NetError(errorNo, errorInfo);
    }

    /**
     * As create, but with keepText the text that is given replaces the constant's own, while
     * equals still matches the constant.
     */
    public static NetError create(int errorNo, String errorInfo, boolean keepText) {
        NetError known = KNOWN.get(errorNo);
        if (known != null && !(keepText && errorInfo != null && errorInfo.length() > 0)) {
            return known;
        }
        return new NetError(errorNo, errorInfo);
    }

    public int getErrorNo() {
        return errorNo;
    }

    public int getCode() {
        return errorNo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getMessage() {
        return errorInfo;
    }

    public String getErrorMessage() {
        return errorInfo;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NetError && ((NetError) o).errorNo == errorNo;
    }

    @Override
    public int hashCode() {
        return errorNo;
    }

    @Override
    public String toString() {
        return "NetError{errorNo=" + errorNo + ", errorInfo=" + errorInfo + "}";
    }
}
