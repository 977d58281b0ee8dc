/*
 * Dispatches setting-page requests from the Flutter side to native code. handleAction switches on
 * the action string. Simple queries are answered by building a JSONObject whose status is 1 or 0
 * from a service flag. Heavier work goes to a new helper object or to a service call. Every branch
 * uses the activity read once at entry from AppContextHolder. Some branches reply through
 * uiCallback, while others only open pages, store a preference or finish activities and send
 * nothing back.
 */
package com.syronix.airclass.flutter.action.setting2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.activity.NewRepairToolsActivity;
import com.baidu.homework.livecommon.lifecycle.ActivityStack;
import com.baidu.homework.livecommon.lifecycle.EyeProtectChangeEvent;
import com.baidu.homework.livecommon.preference.PreferenceKeys;
import com.baidu.homework.router.service.IFlutterBizService;
import com.baidu.homework.router.service.SelectionCallback;
import com.melviro.ActionHandler;
import com.melviro.FalconTypes;
import com.melviro.JsCallback;
import com.work.debugplugin.DebugPlugin;
import com.syronix.airclass.flutter.activity.YKFlutterBaseActivity;
import com.syronix.airclass.flutter.util.EyeProtectionHelper;
import com.syronix.airclass.flutter.util.FlutterLogger;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.services.api.navigation.NavigationBridge;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.common.datastorage.DataStorage;

import java.util.List;

import org.json.JSONObject;

/**
 * getActionName returns the SETTING action type's value, which names the group of actions that
 * handleAction answers.
 */
public class FalconSettingAction implements ActionHandler {

    @Override
    public String getActionName() {
        return FalconTypes.ActionType.SETTING.getValue();
    }

    /**
     * The current activity is read once before the switch, so every helper and service call gets
     * the activity that was current when the call arrived.
     */
    @Override
    public void handleAction(String action, JSONObject params, JsCallback uiCallback) {
        Activity activity = AppContextHolder.getCurrentActivity();
        // The catch below covers JSONException from put as well as runtime failures from services.
        // In either case the exception is printed and uiCallback is not called.
        try {
            switch (action) {
                case "payOn":
                    JSONObject payOn = new JSONObject();
                    LiveUserInfo info = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
                    // A user counts as a test user only when user info exists and grantUrl is
                    // non-empty. For example, grantUrl "x" gives {status:1, url:"x"}, and a null
                    // info gives {status:0} with no url key.
                    boolean isTestUser = info != null && !StringUtils.isEmpty(info.grantUrl);
                    payOn.put("status", isTestUser ? 1 : 0);
                    if(isTestUser){
                        payOn.put("url", info.grantUrl);
                    }
                    uiCallback.onResponse(payOn);
                    break;
                case "goBackUrl":
                    String url = params.optString("url");
                    // An empty or missing url ends the call with no reply and no activity
                    // finished.
                    if(StringUtils.isEmpty(url))return;
                    // Only the scheme prefix is stripped, so the rest can be compared with the URL
                    // each Flutter activity reports.
                    String finishUrl = url.replace("flutter://","");
                    List<Activity> activities = ActivityStack.getActivities();
                    int size = activities.size();
                    if (size > 0) {
                        for (int i = size - 1; i >= 0; i--) {
                            Activity child = activities.get(i);
                            if (child instanceof YKFlutterBaseActivity) {
                                String childUrl = ((YKFlutterBaseActivity)child).getUrl();
                                if(finishUrl.equals(childUrl)){
                                    // Returning here leaves the matching activity and everything
                                    // beneath it open. No reply is sent on this path or after the
                                    // loop.
                                    return;
                                }
                                child.finish();
                            }
                        }
                    }
                    break;
                case "bindPhoneAlert":
                    new BindPhoneAlertAction().execute(activity, params, uiCallback);
                    break;
                case "quitLogin":
                    // The reply is sent from onSelect(int) with the code it receives. onSelect() sends
                    // nothing.
                    ServiceProvider.getService(IFlutterBizService.class).quitLogin(activity, new SelectionCallback() {

                        @Override
                        public void onSelect() {
                        }

                        @Override
                        public void onSelect(int code) {
                            JSONObject response = new JSONObject();
                            try {
                                response.put("status", code);
                            } catch (Exception e) {
                            }
                            uiCallback.onResponse(response);
                        }
                    });
                    break;
                case "getMessageShareProtocol":
                    JSONObject userObj = new JSONObject();
                    // Both protocol values are taken from the service and put under fixed keys in
                    // one reply.
                    userObj.put("personalMessagePro",ServiceProvider.getService(IFlutterBizService.class).getPersonalMessageProtocol());
                    userObj.put("shareMessagePro",ServiceProvider.getService(IFlutterBizService.class).getShareMessageProtocol());
                    uiCallback.onResponse(userObj);
                    break;
                case "needResetPasswrd":
                    JSONObject resetObj = new JSONObject();
                    resetObj.put("status",ServiceProvider.getService(IFlutterBizService.class).needResetPassword() ? 1 : 0);
                    uiCallback.onResponse(resetObj);
                    break;
                case "openOrCloseEyePro":
                    // optInt yields 0 when status is missing, so only an explicit 1 turns eye
                    // protection on. Any other value turns it off.
                    int status = params.optInt("status");
                    // The flag is stored first, then applied to the current activity and posted as
                    // an event. This branch sends no reply.
                    DataStorage.putBoolean(PreferenceKeys.IS_EYE_PROTECTION_MODE, status == 1 ? true : false);
                    EyeProtectionHelper.applyEyeProtection(activity);
                    EventBus.post(new EyeProtectChangeEvent());
                    break;
                case "config_bindPhoneOn":
                    JSONObject bindPhoneOnObj = new JSONObject();
                    bindPhoneOnObj.put("status",ServiceProvider.getService(IFlutterBizService.class).isBindPhoneOn() ? 1 : 0);
                    uiCallback.onResponse(bindPhoneOnObj);
                    break;
                case "getAboutAgreementData":
                    JSONObject userAgreementObj = new JSONObject();
                    userAgreementObj.put("agreement",ServiceProvider.getService(IFlutterBizService.class).getAgreementListJson());
                    userAgreementObj.put("record",ServiceProvider.getService(IFlutterBizService.class).getBeianInfoJson());
                    uiCallback.onResponse(userAgreementObj);
                    break;
                case "config_eyeProtectionOn":
                    JSONObject eyeObj = new JSONObject();
                    eyeObj.put("status",ServiceProvider.getService(IFlutterBizService.class).isEyeProtectionConfigOn() ? 1 : 0);
                    uiCallback.onResponse(eyeObj);
                    break;
                case "sendVerifyCode":
                    // Code, password, alert, appeal, phone and dialog actions each create a fresh
                    // helper per call and hand it the activity, params and uiCallback.
                    new FalconGetIdentifyCodeAction().sendIdentifyCode(activity,params,uiCallback);
                    break;
                case "modifyPasswordSubmit":
                    new FalconModifyPasswordSubmitAction().modifyPassword(activity,params,uiCallback);
                    break;
                case "showCommonAlert":
                    new ShowCommonAlertAction().showCommonAlert(activity,params,uiCallback);
                    break;
                case "getUserAppealStatus":
                    new UserAppealStatusAction().execute(activity,params,uiCallback);
                    break;
                case "requestPhoneNumberStatus":
                    new PhoneNumberStatusAction().execute(activity,params,uiCallback);
                    break;
                case "submitNewPhone":
                    new SubmitNewPhoneAction().execute(activity,params,uiCallback);
                    break;
                case "checkUserPhoneWithCode":
                    new CheckPhoneCodeAction().execute(activity,params,uiCallback);
                    break;
                case "openPrivacySet":
                    ServiceProvider.getService(IFlutterBizService.class).openPrivacySettings(activity);
                    break;
                case "evaluateApp":
                    ServiceProvider.getService(IFlutterBizService.class).evaluateApp(activity);
                    break;
                case "config_messagePushOn":
                    JSONObject messagePushOnObj = new JSONObject();
                    messagePushOnObj.put("status",ServiceProvider.getService(IFlutterBizService.class).isMessagePushConfigOn() ? 1 : 0);
                    uiCallback.onResponse(messagePushOnObj);
                    break;
                case "config_payOn":
                    JSONObject payConfigObj = new JSONObject();
                    payConfigObj.put("status",ServiceProvider.getService(IFlutterBizService.class).isPayConfigOn() ? 1 : 0);
                    uiCallback.onResponse(payConfigObj);
                    break;
                case "config_writeReviewOn":
                    JSONObject writeReviewOnObj = new JSONObject();
                    writeReviewOnObj.put("status",ServiceProvider.getService(IFlutterBizService.class).isWriteReviewOn() ? 1 : 0);
                    uiCallback.onResponse(writeReviewOnObj);
                    break;
                case "config_fixToolOn":
                    JSONObject fixToolOnObj = new JSONObject();
                    fixToolOnObj.put("status",ServiceProvider.getService(IFlutterBizService.class).isFixToolOn() ? 1 : 0);
                    uiCallback.onResponse(fixToolOnObj);
                    break;
                case "config_checkNewVersion":
                    JSONObject newVersionObj = new JSONObject();
                    newVersionObj.put("status",ServiceProvider.getService(IFlutterBizService.class).isCheckNewVersionOn() ? 1 : 0);
                    uiCallback.onResponse(newVersionObj);
                    break;
                case "config_debuggerOn":
                    JSONObject debuggerObj = new JSONObject();
                    debuggerObj.put("status",ServiceProvider.getService(IFlutterBizService.class).isDebuggerOn() ? 1 : 0);
                    uiCallback.onResponse(debuggerObj);
                    break;
                case "openDebugViewController":
                    // Debug mode is switched on and the plugin is initialized with the activity
                    // before routing to the debug page. No reply is sent.
                    DebugPlugin.getInstance().setDebug(true);
                    DebugPlugin.getInstance().initPlugin(activity);
                    ARouter.getInstance().build("/app/live/debug").navigation(activity);
                    break;
                case "show_dialog_by_type":
                    new ShowDialogByTypeAction().execute(activity, params, uiCallback);
                    break;
                case "checkNewVersion":
                    // This branch has its own catch of Throwable, so its errors are printed here
                    // and never reach the outer handler. No reply is sent either way.
                    try {
                        CommonDialog dialog = new CommonDialog();
                        // With no network only a message dialog is shown. Otherwise the main page
                        // is opened through NavigationBridge.
                        if(!ClientInfo.isNetworkConnected()){
                            dialog.showMessage(activity, "网络好像开小差了唉",false);
                        }else{
                            ServiceProvider.getService(NavigationBridge.class).openMain(activity,false,false);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    break;
                case "openMessagePush":
                    ServiceProvider.getService(IFlutterBizService.class).openMessagePush(activity);
                    break;
                case "openFixToolVC":
                    // Newer app versions start the repair tools activity directly, and older ones
                    // route by path. The event is logged in both cases.
                    if (AppVersion.isNewVersion()) {
                        Intent intent = NewRepairToolsActivity.createIntent(activity);
                        activity.startActivity(intent);
                    } else {
                        ARouter.getInstance().build("/common/feedback/repairTools").navigation();
                    }
                    EventLogger.log("YK_N287_1_2");
                    break;
                case "messagePushOn":
                    JSONObject messagePushObj = new JSONObject();
                    // Unlike config_messagePushOn, this query passes the activity to the service
                    // as a Context.
                    messagePushObj.put("status",ServiceProvider.getService(IFlutterBizService.class).isMessagePushOn((Context)activity) ? 1 : 0);
                    uiCallback.onResponse(messagePushObj);
                    break;
                case "eyeProtectionOn":
                    JSONObject eyeProtectionObj = new JSONObject();
                    // Reads the mode from the livecommon EyeProtectionHelper, named in full, not
                    // from the flutter util helper imported above that applies it.
                    eyeProtectionObj.put("status", com.baidu.homework.livecommon.base.EyeProtectionHelper.isEyeProtectionMode() ? 1 : 0);
                    uiCallback.onResponse(eyeProtectionObj);
                    break;
                case "showTipsSetting":
                    JSONObject showTipsSettingObj = new JSONObject();
                    //实现逻辑此时为0
                    showTipsSettingObj.put("status", 0);
                    uiCallback.onResponse(showTipsSettingObj);
                    break;
                case "falcon_open_select_school_page":
                    new SelectSchoolPageAction().execute(activity,params,uiCallback);
                    break;
                case "submitStuRealName":
                    new FalconSubmitStuRealnameAction().submitRealName(activity, params,uiCallback);
                    break;
                case "show_upload_photo":
                    // This branch and the next only ask the service to show UI and send no reply.
                    ServiceProvider.getService(IFlutterBizService.class).showUploadPhoto(activity);
                    break;
                case "show_grade_dialog":
                    ServiceProvider.getService(IFlutterBizService.class).showGradeDialog(activity);
                    break;
                default:
                    // Unknown actions are logged with their name and get no reply.
                    FlutterLogger.logInfo("==falcon", "FalconActionWorkerSetting 没有实现该action：" + action);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
