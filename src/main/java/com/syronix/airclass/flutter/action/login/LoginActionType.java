/*
 * Maps each login action name sent over the Falcon channel to an enum constant. getValue gives the
 * wire string, and fromString finds the constant for a string. LoginActionWorker compares incoming
 * names with these values to choose which action class to run.
 */
package com.syronix.airclass.flutter.action.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum LoginActionType {
    GET_LOGIN_PAGE_STATE("getLoginPageState"),
    REQUEST_QUICK_LOGIN_INFO("requestQuickLoginInfo"),
    REQUEST_LOGIN_FROM_QUICK("requestLoginFromQuickLogin"),
    OPEN_VERIFY_CODE_PAGE("openVerifyCodePage"),
    LOGIN_SUCCESS_TO_SHOW_ROOT_VC("loginSuccessToshowRootVC"),
    REQUEST_PHONE_NUM_PWD_TO_LOGIN("requestPhoneNumPwdToLogin"),
    CLOSE_QUICK_PAGE("closeQuickLoginPage"),
    SEND_VERIFICATION_CODE_TO_RESET("sendVerificationCodeToReset"),
    REQUEST_RESET_PASSWORD("requestResetPassword"),
    REQUEST_VERIFY_CODE("requestVerifyCode"),
    REQUEST_LOGIN_WITH_PHONE_AND_CODE("requestLoginWithPhoneAndCode"),
    GET_XUEBU_INFO("falcon_get_xuebu_info"),
    GET_YK_LOGIN_GRADE_VIEW_SHOW_FLAG("falcon_action_get_yk_login_grade_view_show_flag"),
    SET_YK_LOGIN_GRADE_VIEW_SHOW_FLAG("falcon_action_set_yk_login_grade_view_show_flag"),
    SET_GRADE_VIEW_SHOW_FLAG("falcon_action_set_grade_view_show_flag"),
    GET_SELECT_GRADE("falcon_action_get_select_grade"),
    GET_NEW_REGISTER_LOGIN_AD("falcon_action_get_new_register_login_ad");
    ;

    /**
     * The wire name; each constant's string must stay unique so that fromString and the worker's
     * comparisons resolve to a single constant.
     */
    private String actionName = "";

    LoginActionType(String value) {
        this.actionName = value;
    }

    public String getValue() {
        return actionName;
    }

    /**
     * Linear, case-insensitive scan over all constants, so "GETLOGINPAGESTATE" resolves to
     * GET_LOGIN_PAGE_STATE. Returns null when nothing matches, including for a null text, because
     * equalsIgnoreCase(null) is false; callers must check the result.
     */
    public static LoginActionType fromString(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 18107, new Class[]{String.class}, LoginActionType.class);
        if (result.isSupported) {
            return (LoginActionType) result.result;
        }
        LoginActionType[] types = LoginActionType.values();
        for (LoginActionType eventName : types) {
            if (eventName.getValue().equalsIgnoreCase(text)) {
                return eventName;
            }
        }
        return null;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
