/*
 * Answers the calls defined by IFlutterBizService by handing each one to an app singleton, a
 * static helper or a service fetched from ServiceProvider at call time. Almost every method first
 * lets PatchProxy supply a replacement result and runs its own body only when isSupported is
 * false; init and the two protocol getters skip that check. The class keeps no state of its own
 * beyond the static patch hook, so state lives in those services, in SharedPrefHelper preferences
 * and in DataStorage. Dialog methods return at once and report the user's choice later through the
 * ModifyCallback or SelectionCallback passed in. onFlutterResult hands activity results to the
 * same AvatarUploader that showUploadPhoto drives.
 */
package com.baidu.homework.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.RateDialog;
import com.baidu.homework.activity.UserSchoolChooseActivity;
import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.live.base.SingleFragmentContainerActivity;
import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.activity.user.UserStateProvider;
import com.baidu.homework.activity.user.livecommon.bridge.LiveLoginBridge;
import com.baidu.homework.activity.user.livecommon.bridge.LiveUserSession;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.stat.EventCode;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.util.MarketHelper;
import com.baidu.homework.onepass.OnePassConfig;
import com.baidu.homework.privacypermissions.PrivacyPermissionSettingFragment;
import com.baidu.homework.router.profile.ProfileEditor;
import com.baidu.homework.router.service.IFlutterBizService;
import com.baidu.homework.router.service.SelectionCallback;
import com.baidu.homework.router.service.ModifyCallback;
import com.baidu.homework.switches.MsgPushSwitch;
import com.baidu.homework.switches.PasswordSwitch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.api.device.DeviceBridge;
import com.syronix.xiaolusuyang.avatar.AvatarUploader;
import com.syronix.xiaolusuyang.avatar.GradePicker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * ARouter registers this implementation under the given path, so callers can look it up by that
 * path string instead of referencing the class directly.
 */
@Route(path = "/service/IFlutterBizService")
public class FlutterBizServiceImpl implements IFlutterBizService {
    /**
     * Static patch hook passed to every PatchProxy.proxy call in this class; while no patch is
     * installed, isSupported comes back false and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public int getPageStatus(Activity activity) {
        // Passes the boxed arguments, this instance, the hook, a static flag of false, a constant
        // that differs for every method here, and the parameter and return types; a patched result
        // is unboxed and returned in place of the body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 15550, new Class[]{Activity.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Only IndexActivity exposes a current tab; the tab index is passed through unchanged.
        if (activity instanceof IndexActivity) {
            return ((IndexActivity) activity).getCurrentTab();
        }
        // Any other activity, and null, also yields 0, so callers cannot tell a non-index page
        // from tab 0.
        return 0;
    }

    /**
     * Nothing is prepared here; every method looks up its services when it is called, so calling
     * init first is not required.
     */
    @Override // com.baidu.homework.router.service.IFlutterBizService
    public void init(Context context) {
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public String getAgreementListJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15551, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each entry is an object with "title" and "url" keys, and the result is the array's JSON
        // text.
        JSONArray agreements = new JSONArray();
        try {
            Resources resources = AppContextHolder.getContext().getResources();
            // The provider is fetched on every call, not cached.
            UserStateProvider userStateProvider = ServiceProvider.getService(UserStateProvider.class);
            JSONObject agreement1 = new JSONObject();
            agreement1.put("title", resources.getString(R.string.login_agreement_1));
            agreement1.put("url", userStateProvider.getUserId());
            JSONObject agreement2 = new JSONObject();
            agreement2.put("title", resources.getString(R.string.login_agreement_2));
            agreement2.put("url", userStateProvider.getNickname());
            JSONObject agreement3 = new JSONObject();
            agreement3.put("title", resources.getString(R.string.login_agreement_3));
            agreement3.put("url", userStateProvider.getPhone());
            JSONObject agreement4 = new JSONObject();
            agreement4.put("title", resources.getString(R.string.login_agreement_4));
            agreement4.put("url", userStateProvider.getToken());
            // The indexes are written explicitly, so the order is always 0 to 3, matching the four
            // title resources.
            agreements.put(0, agreement1);
            agreements.put(1, agreement2);
            agreements.put(2, agreement3);
            agreements.put(3, agreement4);
            return agreements.toString();
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public String getBeianInfoJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15552, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            AppContextHolder.getContext().getResources();
            // Builds a single object holding the fixed filing and app fields plus the running
            // version name.
            JSONObject beianInfo = new JSONObject();
            beianInfo.put("title", "粤ICP备2021177004号-8A");
            beianInfo.put("url", "https://beian.miit.gov.cn");
            beianInfo.put("appName", "编程科普工坊");
            beianInfo.put("versionName", BaseApplication.getVersionName());
            OnePassConfig onePassConfig = ServiceProvider.getService(OnePassConfig.class);
            // The logo image is only attached when the config service is available
            if (onePassConfig != null) {
                // If getLogoBitmap returns null, compress throws and the catch below turns the
                // entire result into null, not just an object without the image.
                Bitmap logoBitmap = onePassConfig.getLogoBitmap();
                byteArrayOutputStream = new ByteArrayOutputStream();
                // Android ignores the quality value for lossless PNG, so 100 changes nothing here.
                logoBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                // NO_WRAP, so the encoded image has no line breaks inside the JSON string.
                beianInfo.put("aboutImageStr", Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP));
            }
            return beianInfo.toString();
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public Intent getSchoolChooseIntent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15553, new Class[]{Context.class}, Intent.class);
        // Only builds the intent; the caller is responsible for starting it.
        return proxy.isSupported ? (Intent) proxy.result : UserSchoolChooseActivity.createIntent(context);
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public void startModify(Activity activity, int type, ModifyCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(type), resultCallback}, this, changeQuickRedirect, false, 15554, new Class[]{Activity.class, Integer.TYPE, ModifyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // 1 opens the nickname dialog, 2 the sex dialog and 3 the class dialog; any other value
        // does nothing, and resultCallback is then never called.
        if (type == 1) {
            ProfileEditor.getInstance().showNicknameDialog(activity, resultCallback);
        } else if (type == 2) {
            ProfileEditor.getInstance().showSexDialog(activity, resultCallback);
        } else if (type == 3) {
            ProfileEditor.getInstance().showClassDialog(activity, resultCallback);
        }
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public boolean isMessagePushOn(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15556, new Class[]{Context.class}, Boolean.TYPE);
        // Reads the switch through the given context; nothing is cached here.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : MsgPushSwitch.isEnabled(context);
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public boolean needResetPassword() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15557, new Class[0], Boolean.TYPE);
        // Negated: a password must be set again only when the account has none.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !PasswordSwitch.isPasswordSet();
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public void evaluateApp(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 15558, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both events are reported before the dialog appears, so they count views, not ratings.
        EventLogger.logEvent("EVALUATE_SHOW_FROM_MORE");
        WorkEventUtils.reportEvent(EventCode.Evaluate.ID, "YK_N406");
        RateDialog feedbackDialog = new RateDialog(activity);
        // The listener captures the final activity parameter and uses it for whichever button is
        // chosen.
        feedbackDialog.show(new RateDialog.OnRateListener() {
            // Separate patch hook for this anonymous listener, consulted by its two methods.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.RateDialog.OnRateListener
            public void onFeedback() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15574, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The feedback page path goes through DeviceBridge.getDeviceProperty and then
                // AppVersion.buildUrl before it is opened in the captured activity.
                LiveHelper.openUrl(activity, AppVersion.buildUrl(ServiceProvider.getService(DeviceBridge.class).getDeviceProperty("/static/hy/person-center/question-feedback.html?ZybHideTitle=1&hideNativeTitleBar=1&hideNav=1")));
                WorkEventUtils.reportEvent(EventCode.Feedback.ID, "YK_N408");
            }

            @Override // com.baidu.homework.RateDialog.OnRateListener
            public void onRate() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15575, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Rating reports its event before leaving for the market, unlike feedback, which
                // reports after opening the page.
                WorkEventUtils.reportEvent(EventCode.Rate.ID, "YK_N408");
                // The app's own package name selects which market listing opens.
                MarketHelper.openMarket(activity, activity.getPackageName());
            }
        });
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public void openPrivacySettings(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 15559, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // No arguments bundle is passed, so the fragment starts with defaults.
        SingleFragmentContainerActivity.start(activity, PrivacyPermissionSettingFragment.class, null);
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public void openMessagePush(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 15560, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        MsgPushSwitch.applyPushState(activity);
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public void quitLogin(Activity activity, final SelectionCallback logoutCallback) {
        if (PatchProxy.proxy(new Object[]{activity, logoutCallback}, this, changeQuickRedirect, false, 15561, new Class[]{Activity.class, SelectionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonDialog commonDialog = new CommonDialog();
        // When the USE_VERIFY_CODE_LOGIN preference is true, the user is shown a prompt to set a
        // password instead of the plain logout confirmation.
        if (SharedPrefHelper.getBoolean(UserPreference.USE_VERIFY_CODE_LOGIN)) {
            commonDialog.show(activity, "请先设置密码", "取消", "设置密码", new CommonDialog.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.homework.common.ui.dialog.CommonDialog.ButtonClickListener
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15576, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // logoutCallback may be null, so each handler checks it before calling.
                    SelectionCallback callback = logoutCallback;
                    if (callback != null) {
                        // Code 1 means the user chose to set a password; no session state is
                        // touched in this branch.
                        callback.onSelect(1);
                    }
                }

                @Override // com.baidu.homework.common.ui.dialog.CommonDialog.ButtonClickListener
                public void OnLeftButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15577, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    SelectionCallback callback = logoutCallback;
                    if (callback != null) {
                        // The no-argument onSelect signals cancel in both dialogs.
                        callback.onSelect();
                    }
                }
            }, (CharSequence) "退出前设置个密码吧，方便下次登录");
            // Returning here guarantees only one of the two dialogs is shown per call.
            return;
        }
        // Plain confirmation, shown when verify-code login is off or the preference is absent.
        commonDialog.show(activity, "退出确认", "取消", "退出", new CommonDialog.ButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.ui.dialog.CommonDialog.ButtonClickListener
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15578, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Session side effects run before the callback: the user center bridge is made
                // visible and the stored video and audio rates are removed.
                ServiceProvider.getService(UserCenterBridge.class).setVisible(true);
                DataStorage.remove("videoRate");
                DataStorage.remove("audioRate");
                SelectionCallback callback = logoutCallback;
                if (callback != null) {
                    // Code 2 tells the caller the user confirmed logout; actual logout is left to
                    // the callback.
                    callback.onSelect(2);
                }
            }

            @Override // com.baidu.homework.common.ui.dialog.CommonDialog.ButtonClickListener
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15579, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SelectionCallback callback = logoutCallback;
                if (callback != null) {
                    callback.onSelect();
                }
            }
        }, (CharSequence) "确定退出此账号？");
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public void resetFlutter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the stored token to an empty string and turns auto login back on; both services
        // must be registered, since their results are used without a null check.
        ServiceProvider.getService(LiveUserSession.class).setToken("");
        ServiceProvider.getService(LiveLoginBridge.class).setAutoLogin(true);
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public boolean isBindPhoneOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15563, new Class[0], Boolean.TYPE);
        // This group of boolean flag methods each read one UserStateProvider getter, fetched anew
        // on every call, unless a patch overrides the answer.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ServiceProvider.getService(UserStateProvider.class).isVip();
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public boolean isEyeProtectionConfigOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15564, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ServiceProvider.getService(UserStateProvider.class).isLoggedIn();
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public boolean isMessagePushConfigOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15565, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ServiceProvider.getService(UserStateProvider.class).isDebugMode();
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public boolean isPayConfigOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15566, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ServiceProvider.getService(UserStateProvider.class).isBound();
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public boolean isWriteReviewOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15567, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ServiceProvider.getService(UserStateProvider.class).isTeacher();
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public boolean isFixToolOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15568, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ServiceProvider.getService(UserStateProvider.class).isGuest();
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public boolean isCheckNewVersionOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15569, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ServiceProvider.getService(UserStateProvider.class).isNewUser();
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public boolean isDebuggerOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15570, new Class[0], Boolean.TYPE);
        // Comes from BaseApplication rather than UserStateProvider, so it reflects the build type
        // and not the signed-in user.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : BaseApplication.isQaOrDebug();
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public void showUploadPhoto(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 15571, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the avatar dialog; the result of any picker it launches must reach onFlutterResult
        // to be handled.
        AvatarUploader.INSTANCE.showAvatarDialog(activity);
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public void showGradeDialog(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 15572, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The picker needs a FragmentActivity; for any other activity the call silently does
        // nothing.
        if (activity instanceof FragmentActivity) {
            GradePicker.INSTANCE.show((FragmentActivity) activity);
        }
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public void onFlutterResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 15573, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every result is forwarded without filtering on requestCode, so AvatarUploader must
        // ignore codes it did not start.
        AvatarUploader.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public String getPersonalMessageProtocol() {
        // No patch check here or in getShareMessageProtocol; each returns a fixed string.
        return "https://www.landing.example/p/7262672767430741584?actId=7262672767430741584&groupId=0&enforceWK=1";
    }

    @Override // com.baidu.homework.router.service.IFlutterBizService
    public String getShareMessageProtocol() {
        return "https://www.landing.example/p/7262676756008320496?actId=7262676756008320496&groupId=0&enforceWK=1";
    }
}
