/*
 * Routes login actions from the Falcon action center. getActionName reports the LOGIN worker type.
 * execute turns an action name into a new FalconAction instance and runs it against the
 * activity held by AppContextHolder. A fresh action object is created on every call, so actions
 * keep no state between calls. Unknown names are only logged, and their callback is never
 * answered.
 */
package com.syronix.airclass.flutter.action.login;

import android.util.Log;

import com.baidu.homework.base.AppContextHolder;
import com.melviro.ActionWorker;
import com.melviro.FalconTypes;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.flutter.action.FalconAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面的Worker
 */
public class LoginActionWorker implements ActionWorker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginActionWorker() {
    }

    @Override
    public String getActionName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18108, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return FalconTypes.ActionType.LOGIN.getValue();
    }


    @Override
    public void execute(String action, JSONObject jsonObject, JsCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{action, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18109, new Class[]{String.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Matching uses exact, case-sensitive equals, unlike LoginActionType.fromString. action
        // must not be null, since equals is called on it. Names that have no branch here, such as
        // requestQuickLoginInfo, end at the log line.
        FalconAction falconAction = null;
        if (action.equals(LoginActionType.GET_LOGIN_PAGE_STATE.getValue())) {
            //获取登录页面的状态
            falconAction = new GetLoginPageStateAction();
        } else if (action.equals(LoginActionType.REQUEST_LOGIN_FROM_QUICK.getValue())) {
            falconAction = new QuickLoginAction();
        } else if (action.equals(LoginActionType.OPEN_VERIFY_CODE_PAGE.getValue())) {
            falconAction = new OpenLoginPageAction();
        } else if (action.equals(LoginActionType.LOGIN_SUCCESS_TO_SHOW_ROOT_VC.getValue())) {
            //登录成功
            falconAction = new LoginSuccessAction();
        } else if (action.equals(LoginActionType.SEND_VERIFICATION_CODE_TO_RESET.getValue())) {
            falconAction = new FalconCheckSignUpReqVcAction();
        } else if (action.equals(LoginActionType.REQUEST_PHONE_NUM_PWD_TO_LOGIN.getValue())) {
            falconAction = new PhoneLoginAction();
        } else if (action.equals(LoginActionType.REQUEST_LOGIN_WITH_PHONE_AND_CODE.getValue())) {
            falconAction = new FalconLoginWithVcAction();
        } else if (action.equals(LoginActionType.REQUEST_VERIFY_CODE.getValue())) {
            falconAction = new FalconRequestVerifyCodeAction();
        } else if (action.equals(LoginActionType.REQUEST_RESET_PASSWORD.getValue())) {
            falconAction = new ResetPasswordAction();
        } else if (action.equals(LoginActionType.CLOSE_QUICK_PAGE.getValue())) {
            falconAction = new CloseQuickPageAction();
        } else if (action.equals(LoginActionType.GET_XUEBU_INFO.getValue())) {
            falconAction = new GoodsSkuCateAction();
        } else if (action.equals(LoginActionType.GET_YK_LOGIN_GRADE_VIEW_SHOW_FLAG.getValue())) {
            falconAction = new GetYkGradeViewShowFlagAction();
        } else if (action.equals(LoginActionType.SET_YK_LOGIN_GRADE_VIEW_SHOW_FLAG.getValue())) {
            falconAction = new LoginGradeSelectAction();
        } else if (action.equals(LoginActionType.SET_GRADE_VIEW_SHOW_FLAG.getValue())) {
            falconAction = new ShowGradeSelectAction();
        } else if (action.equals(LoginActionType.GET_SELECT_GRADE.getValue())) {
            falconAction = new SelectGradeAction();
        } else if (action.equals(LoginActionType.GET_NEW_REGISTER_LOGIN_AD.getValue())) {
            falconAction = new NewRegisterLoginAdAction();
        }
        if (falconAction != null) {
            // Actions receive the activity AppContextHolder reports at dispatch time, not one
            // supplied with the request.
            falconAction.execute(AppContextHolder.getCurrentActivity(), jsonObject, returnCallback);
        } else {
            // Nothing is sent back here, so a Flutter caller waiting on returnCallback for an
            // unknown action receives no response.
            Log.e("==falcon", "FalconActionWorkerLogin 没有该action：" + action);
        }
    }
}
