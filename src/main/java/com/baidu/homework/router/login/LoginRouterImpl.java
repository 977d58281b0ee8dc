/*
 * Adapts the app's login machinery to the LoginExport interface so other modules can start a
 * login, ask whether a user is logged in, and recover from a remote login. handleRemoteLogin
 * drives the main flow. It shows a dialog whose right button sends a SessionReLogin request. The
 * response or error listener then dismisses the loading view, updates the session or login state,
 * and reports 1 or 0 through the ExportCallback. Every method except interceptRoute first asks
 * PatchProxy whether a replacement body is supported, and runs its own code only when it is not.
 */
package com.baidu.homework.router.login;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.SessionReLogin;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.export.ExportCallback;
import com.syronix.export.LoginExport;

import org.json.JSONObject;

public class LoginRouterImpl implements LoginExport {
    /**
     * Static hook shared by every PatchProxy check in this class; each method passes it together
     * with its own distinct integer.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void login(Activity activity, String source, int requestCode) {
        // When PatchProxy reports the call as supported, the method returns here and none of the
        // code below runs.
        if (PatchProxy.proxy(new Object[]{activity, source, new Integer(requestCode)}, this, changeQuickRedirect, false, 15690, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the caller's source as the last argument and null for the two arguments between
        // the request code and it.
        LoginManager.getInstance().launchQuickLogin(activity, requestCode, null, null, source);
    }

    @Override
    public void handleRemoteLogin(final Activity activity, final ExportCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 15691, new Class[]{Activity.class, ExportCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog instance is created per call, so the listeners below close over this one
        // instance to hide its loading view and dismiss it.
        LiveLog.log("异地登录了。。。。");
        final CommonDialog dialog = new CommonDialog();
        if (!dialog.isShowing()) {
            dialog.showDialog(activity, AppContextHolder.getAppContext().getString(R.string.logout_title), "", AppContextHolder.getAppContext().getString(R.string.logout_login_again), new CommonDialog.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // The left button does nothing here, and the callback is not invoked from it.
                @Override
                public void OnLeftButtonClick() {
                }

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15693, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    EventLogger.onEvent("RELOGIN_RELOGIN_BUTTON_CLICK");
                    // The loading view stays up until either listener below dismisses it.
                    dialog.showLoading(activity, AppContextHolder.getAppContext().getString(R.string.logout_waiting), false);
                    // The request uses a freshly built SessionReLogin input, and exactly one of
                    // the two listeners reports the outcome.
                    NetRequest.request(AppContextHolder.getAppContext(), SessionReLogin.Input.buildInput(), new NetRequest.ResponseListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResponse(Object response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15695, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The response object is cast directly to SessionReLogin before it is
                            // handled.
                            handleReLoginResult((SessionReLogin) response);
                        }

                        public void handleReLoginResult(SessionReLogin sessionReLogin) {
                            // The result stays 0 unless a non-null response arrives. For example,
                            // a null response still dismisses the dialog but reports 0.
                            int result = 0;
                            if (PatchProxy.proxy(new Object[]{sessionReLogin}, this, changeQuickRedirect, false, 15694, new Class[]{SessionReLogin.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (sessionReLogin != null) {
                                EventLogger.onEvent("RELOGIN_RELOGIN_SUCCESS");
                                // Stores the zybuss value from the response in the user session,
                                // replacing the old one.
                                UserInfoSession.getInstance().setZybuss(sessionReLogin.zybuss);
                                CommonDialog.showToast(AppContextHolder.getAppContext().getString(R.string.logout_login_success));
                                result = 1;
                            }
                            dialog.dismissLoading();
                            dialog.dismiss();
                            // This event is posted on both the success path and the null-response
                            // path.
                            EventBus.post(10);
                            if (callback != null) {
                                callback.exportCallback(result);
                            }
                        }
                    }, new NetRequest.ErrorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onErrorResponse(NetError2 netError) {
                            if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 15696, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The loading view is hidden first in every error branch, whatever the
                            // error code.
                            dialog.dismissLoading();
                            // An invalid session clears the login state instead of retrying
                            if (netError.getErrorCode() == NetError.SESSION_EXPIRED || netError.getErrorCode() == NetError.USER_NOT_LOGIN) {
                                LoginManager.getInstance().handleLoginExpired("", "", false, false);
                                dialog.dismiss();
                            } else if (netError.getErrorCode() == NetError.NETWORK_ERROR) {
                                // On a network error the dialog is left open after the toast, so
                                // its right button can be pressed again to repeat the request.
                                CommonDialog.showToast(netError.getErrorCode().getMessage());
                            } else {
                                // Any other error shows its message and closes the dialog.
                                CommonDialog.showToast(netError.getErrorCode().getMessage());
                                dialog.dismiss();
                            }
                            if (callback != null) {
                                // Every error path reports 0, including the expired-session case
                                // that was handed to LoginManager.
                                callback.exportCallback(0);
                            }
                        }
                    });
                }
            }, "你的账号已在别处登录，点击重新登录后可继续使用", false, false, new DialogInterface.OnCancelListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Cancelling the dialog does nothing, and the callback is not called on this path.
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                }
            }, null);
        } else if (callback != null) {
            // When the dialog reports it is already showing, no request is made and the caller
            // gets 0 at once.
            callback.exportCallback(0);
        }
    }

    @Override
    public boolean interceptRoute(Activity currentActivity, boolean isVulcanEvent, JSONObject jsonObject) {
        // Never intercepts a route, and unlike the other methods it has no PatchProxy check.
        return false;
    }

    @Override
    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15692, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            // A supported patch supplies the boolean answer in place of LoginManager.
            return ((Boolean) result.result).booleanValue();
        }
        return LoginManager.getInstance().isLoggedIn();
    }
}
