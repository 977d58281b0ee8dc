/*
 * Implements UserCenterBridge mostly as thin delegation to LoginManager, UserInfoSession,
 * EyeProtectionHelper and SharedPrefHelper, and every method except shouldShow first offers its
 * call to PatchProxy. handleJson is the one method with its own flow: it shows a single shared
 * relogin dialog. Its right button switches the dialog to a waiting state and sends a
 * SessionReLogin request. On reply it stores the new zybuss, posts 10 on EventBus and reports res
 * to the web callback held in callbackRef. The close button instead hands off to
 * LoginManager.handleLoginExpired.
 */
package com.syronix.airclass.serviceimpl.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.SessionReLogin;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.dialog.core.DialogBuilder;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.imsdk.common.ImLogger;
import com.baidu.homework.livecommon.base.EyeProtectionHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.services.api.usercenter.UserCenterBridge;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相关模块服务
 */
public class UserServiceImpl implements UserCenterBridge {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so one dialog instance is shared by every UserServiceImpl and reused across
     * handleJson calls; the anonymous listeners reach it through UserServiceImpl.loginDialog.
     */
    private static CommonDialog loginDialog = new CommonDialog();
    /**
     * Set on each handleJson call before the isShowing check, so a later call replaces the
     * callback even while the dialog is already up. It is held weakly, so if the AdInfo is
     * collected, no result is reported.
     */
    private WeakReference<HybridWebView.AdInfo> callbackRef;

    @Override
    public boolean isReady() {
        // Every proxied method has this shape: when the redirect supports the call, its boxed
        // result is unboxed and returned and the native body is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22326, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Writes a warning-level log line on every unpatched call, then reports whether
        // eye-protection mode is on.
        Log.w("UserService", "isEyeProtectOpened: ");
        return EyeProtectionHelper.isEyeProtectionMode();
    }

    @Override
    public boolean isEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22327, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return LoginManager.getInstance().isLoggedIn();
    }

    /** True once a Flutter login failed, so that the native login page shows instead. */
    @Override
    public boolean shouldShow() {
        // Not routed through PatchProxy, unlike the rest of this class, so a patch cannot replace
        // it.
        return SharedPrefHelper.getBoolean(LivePreference.KEY_FLUTTER_LOGIN_FAILED);
    }

    @Override
    public LiveUserInfo getLiveUserInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22328, new Class[0], LiveUserInfo.class);
        if (result.isSupported) {
            return (LiveUserInfo) result.result;
        }
        return LoginManager.getInstance().getUserInfo();
    }

    @Override
    public void setLiveUser(LiveUserInfo liveUserInfo) {
        if (PatchProxy.proxy(new Object[]{liveUserInfo}, this, changeQuickRedirect, false, 22329, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginManager.getInstance().saveUserInfo(liveUserInfo);
    }

    @Override
    public void setVisible(boolean cleanCache) {
        // The boolean is boxed as a Byte holding 1 or 0 for the argument array, while the declared
        // type stays Boolean.TYPE; setEnabled and setListenerWithFlag do the same.
        if (PatchProxy.proxy(new Object[]{new Byte(cleanCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22330, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Logs out through LoginManager, passing cleanCache straight through.
        LoginManager.getInstance().logout(cleanCache);
    }

    @Override
    public long getTimestamp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22331, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // The value is the user's uid from LoginManager, not a clock reading.
        return LoginManager.getInstance().getUid();
    }

    @Override
    public void showDialog(Activity activity, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode)}, this, changeQuickRedirect, false, 22333, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LoginManager.getInstance().launchLoginForResult(activity, requestCode);
    }

    @Override
    public void refresh(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22334, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginManager.getInstance().login(context);
    }

    @Override
    public void showDialogWithCode(Activity activity, int requestCode, int flag) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(flag)}, this, changeQuickRedirect, false, 22335, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // flag is forwarded unchanged, alongside the request code.
        LoginManager.getInstance().launchLoginForResultWithFlags(activity, requestCode, flag);
    }

    @Override
    public void attachFragment(Fragment fragment, int requestCode) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(requestCode)}, this, changeQuickRedirect, false, 22337, new Class[]{Fragment.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LoginManager.getInstance().launchLoginFromFragment(fragment, requestCode);
    }

    @Override
    public void setEnabled(boolean isLogin) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22338, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A static LoginManager call, unlike the instance calls elsewhere in this class.
        LoginManager.onLoginStatusChange(isLogin);
    }

    @Override
    public boolean hasPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22339, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return LoginManager.getInstance().hasLoginSession();
    }

    @Override
    public String getSource() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22340, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the same zybuss value that setTag writes and that a successful relogin in
        // handleJson replaces.
        return UserInfoSession.getInstance().getZybuss();
    }

    @Override
    public void setTag(String zybuss) {
        if (PatchProxy.proxy(new Object[]{zybuss}, this, changeQuickRedirect, false, 22341, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        UserInfoSession.getInstance().setZybuss(zybuss);
    }

    @Override
    public void setListener(UserCenterBridge.OnCompletedListener onCompletedListener) {
        if (PatchProxy.proxy(new Object[]{onCompletedListener}, this, changeQuickRedirect, false, 22342, new Class[]{UserCenterBridge.OnCompletedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginManager.getInstance().requestUserInfo(onCompletedListener);
    }

    @Override
    public void setListenerWithFlag(UserCenterBridge.OnCompletedListener onCompletedListener, boolean showFailToast) {
        if (PatchProxy.proxy(new Object[]{onCompletedListener, new Byte(showFailToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22343, new Class[]{UserCenterBridge.OnCompletedListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same as setListener, except that showFailToast is passed on to requestUserInfo.
        LoginManager.getInstance().requestUserInfo(onCompletedListener, showFailToast);
    }

    @Override
    public void handleJson(final Activity activity, JSONObject params, Object callback) throws JSONException {
        // Ends up null when no callback was passed.
        HybridWebView.AdInfo adInfo;
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 22344, new Class[]{Activity.class, JSONObject.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ImLogger.log("异地登录了。。。。" + params);
        // A non-null callback of any type other than HybridWebView.AdInfo ends the whole call
        // after logging it. No dialog is shown, and callbackRef keeps its previous value. A null
        // callback is accepted.
        if (callback != null) {
            if (callback instanceof HybridWebView.AdInfo) {
                adInfo = (HybridWebView.AdInfo) callback;
            } else {
                ImLogger.log("参数有问题" + callback);
                return;
            }
        } else {
            adInfo = null;
        }
        // The callback is kept only when params holds needCallBack equal to 1, as in
        // {"needCallBack":1}. A missing key reads as 0, and a null params also clears callbackRef.
        // With needCallBack 1 and a null callback, the reference wraps null and nothing is called
        // later.
        if (params != null && params.optInt("needCallBack", 0) == 1) {
            this.callbackRef = new WeakReference<>(adInfo);
        } else {
            this.callbackRef = null;
        }

        // Recreates the shared dialog if the static field was ever set to null; the field
        // initializer already creates one.
        if (loginDialog == null) {
            loginDialog = new CommonDialog();
        }
        // While the dialog is showing, a repeat call only updates callbackRef and stacks no second
        // dialog.
        if (!loginDialog.isShowing()) {
            // Title and button text come from string resources. The trailing arguments supply a
            // fixed Chinese message, a no-op cancel listener and a DialogBuilder that adds the
            // close button.
            loginDialog.show(activity, AppContextHolder.getApplication().getString(R.string.logout_title), "", AppContextHolder.getApplication().getString(R.string.logout_login_again), new CommonDialog.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnLeftButtonClick() {
                }

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22345, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Logs the click, then reuses the same dialog to show the waiting text until
                    // one of the network listeners calls hideLoading.
                    EventLogger.log("RELOGIN_RELOGIN_BUTTON_CLICK");
                    UserServiceImpl.loginDialog.show(activity, AppContextHolder.getApplication().getString(R.string.logout_waiting), false);
                    // The application context is used for the request rather than the activity.
                    NetRequest.request(AppContextHolder.getApplication(), SessionReLogin.Input.buildInput(), new NetRequest.ResponseListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void handleReLogin(SessionReLogin sessionReLogin) {
                            // res starts at 1 and drops to 0 for a null reply; it is sent to the
                            // web callback as {"res":1} or {"res":0}.
                            int res = 1;
                            if (PatchProxy.proxy(new Object[]{sessionReLogin}, this, changeQuickRedirect, false, 22346, new Class[]{SessionReLogin.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Only a non-null reply updates the stored zybuss and shows the
                            // success toast.
                            if (sessionReLogin != null) {
                                EventLogger.log("RELOGIN_RELOGIN_SUCCESS");
                                UserInfoSession.getInstance().setZybuss(sessionReLogin.zybuss);
                                CommonDialog.showToast(AppContextHolder.getApplication().getString(R.string.logout_login_success));
                            } else {
                                res = 0;
                            }
                            // Runs for both a reply and a null reply: loading ends and the dialog
                            // closes before EventBus.post(10) and the callback.
                            UserServiceImpl.loginDialog.hideLoading();
                            UserServiceImpl.loginDialog.dismiss();
                            EventBus.post(10);
                            // Calls back only when handleJson kept a reference because
                            // needCallBack was 1 and the AdInfo has not been collected.
                            if (UserServiceImpl.this.callbackRef != null && UserServiceImpl.this.callbackRef.get() != null) {
                                try {
                                    JSONObject result = new JSONObject();
                                    // If building the result throws, the stack trace is printed
                                    // and the callback is not called.
                                    result.put("res", res);
                                    ((HybridWebView.AdInfo) UserServiceImpl.this.callbackRef.get()).call(result);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onResponse(Object sessionReLogin) {
                            if (PatchProxy.proxy(new Object[]{sessionReLogin}, this, changeQuickRedirect, false, 22347, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The cast passes null through, so a null reply takes the res 0 path
                            // in handleReLogin.
                            handleReLogin((SessionReLogin) sessionReLogin);
                        }
                    }, new NetRequest.ErrorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onErrorResponse(NetError2 netError2) {
                            if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 22348, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Loading always ends on error, but the dialog closes only in some
                            // branches.
                            UserServiceImpl.loginDialog.hideLoading();
                            // Session-expired or invalid-token errors go to
                            // LoginManager.handleLoginExpired with empty strings and both flags
                            // false, then close the dialog. An account-locked error shows its
                            // message and leaves the dialog open for another try. Any other error
                            // shows its message and closes the dialog. No error path calls
                            // callbackRef.
                            if (netError2.getErrorCode() == NetError.NET_ERROR_SESSION_EXPIRED || netError2.getErrorCode() == NetError.NET_ERROR_TOKEN_INVALID) {
                                LoginManager.getInstance().handleLoginExpired("", "", false, false);
                                UserServiceImpl.loginDialog.dismiss();
                            } else if (netError2.getErrorCode() == NetError.NET_ERROR_ACCOUNT_LOCKED) {
                                CommonDialog.showToast(netError2.getErrorCode().getMessage());
                            } else {
                                CommonDialog.showToast(netError2.getErrorCode().getMessage());
                                UserServiceImpl.loginDialog.dismiss();
                            }
                        }
                    });
                }
            }, "你的账号已在别处登录，点击重新登录后可继续使用", false, false, new DialogInterface.OnCancelListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Nothing clears callbackRef on cancel, so it stays set until the next handleJson
                // call.
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                }
            }, new DialogBuilder().setCloseButton(R.drawable.scrape_card_close_selector, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22349, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The close button treats the dialog as an expired login, with the same
                    // handleLoginExpired arguments as the session-expired branch, then dismisses
                    // it. No res is sent to the callback.
                    EventLogger.log("REGLOGIN_CLOSE_BUTTON_CLICK");
                    LoginManager.getInstance().handleLoginExpired("", "", false, false);
                    UserServiceImpl.loginDialog.dismiss();
                }
            }), false, false);
        }
    }
}
