/*
 * Coordinates the app's sign-in state: it opens the login screens, ends the current session,
 * stores and reads the signed-in user's profile, and tells the rest of the app when the login
 * status changes. It is a lazily created singleton with a shared debounce timestamp. Each method
 * that opens a login screen first calls logout(true), so showing a login page always ends any
 * existing session. Both logout and a successful profile request go through onLoginStatusChange,
 * which updates crash and log user ids, clears or reloads per-user caches, and finally posts
 * EventBus events. getGradeYear turns a grade code into a year using a static offset table and the
 * stored time of the last grade change.
 */
package com.baidu.homework.common.login;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.activity.index.IndexPreference;
import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.activity.message.MessageCenter;
import com.baidu.homework.activity.user.newpassport.LoginSplashNewActivity;
import com.baidu.homework.activity.user.newpassport.QuickApproveNewActivity;
import com.baidu.homework.activity.user.newpassport.util.QuickLoginUtils;
import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.UserInfoPreference;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.AdInfoStoreBean;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.task.Task;
import com.baidu.homework.common.task.TaskExecutor;
import com.baidu.homework.common.utils.LoginStateUtils;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.event.LoginStatusEvent;
import com.baidu.homework.livecommon.LiveCommon;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.baidu.homework.switches.PageHomeSwitchUtils;
import com.baidu.homework.switches.UseMultiCdnSdkSwitch;
import com.tencent.bugly.library.Bugly;
import com.syronix.airclass.R;
import com.syronix.airclass.device.DevUploadUtil;
import com.syronix.airclass.deviceconfig.ble_conn.MultiDeviceConnectionManager;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.ICustomService;
import com.syronix.airclass.services.in.mvp.IMvpService;
import com.syronix.arc.gate.Arc;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.common.logger.Logger;
import com.syronix.services.api.usercenter.UserCenter;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.device.ble.service.BleOuterNotify;
import com.dradenor.permission.PermissionCheck;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    private static final Logger logger = new Logger("LoginUtils", true);
    /**
     * Maps a grade code string to the number of years that getGradeYear subtracts from the current
     * year; a code not in this table makes getGradeYear return its default.
     */
    private static final Map<String, Integer> gradeCodeMap = new HashMap<>();

    static {
        gradeCodeMap.put("62", -1);
        gradeCodeMap.put("11", 0);
        gradeCodeMap.put("12", 1);
        gradeCodeMap.put("13", 2);
        gradeCodeMap.put("14", 3);
        gradeCodeMap.put("15", 4);
        gradeCodeMap.put("16", 5);
        gradeCodeMap.put("21", 5);
        gradeCodeMap.put("2", 6);
        gradeCodeMap.put("3", 7);
        gradeCodeMap.put("4", 8);
        gradeCodeMap.put("5", 9);
        gradeCodeMap.put("6", 10);
        gradeCodeMap.put("7", 11);
    }

    /**
     * Created on the first getInstance call and then reused for the rest of the process.
     */
    private static LoginManager instance;

    private boolean isLoginChecking = false;
    /**
     * SystemClock.elapsedRealtime in ms of the last login-screen launch, shared by every launch
     * method for the 1000 ms debounce.
     */
    private long lastLaunchTime = 0;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Static fan-out run after login (from requestUserInfo) and after logout; both branches end
     * with the same switch refresh and EventBus posts, so subscribers run after the caches and ids
     * below are updated.
     */
    public static void onLoginStatusChange(boolean isLogin) {
        logger.w("onLoginStatusChange", "islogin=" + isLogin);

        if (isLogin) {
            MessageCenter.refresh();
            // getUserInfo returns null when the session is not logged in or no profile is stored,
            // so the grade and mode settings are only written when a profile is present.
            if (LoginManager.getInstance().getUserInfo() != null) {
                ServiceProvider.getService(UserCenter.class).setMode(LoginManager.getInstance().getUserInfo().gradeId);
                ServiceProvider.getService(UserCenter.class).setTag("");
                SharedPrefHelper.put(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME, LoginManager.getInstance().getUserInfo().gradeUpdatedAt);
                // Stores true when the profile's isShowGrade is 0, and false otherwise.
                LoginManager.getInstance().setNotSetGrade(!(LoginManager.getInstance().getUserInfo().isShowGrade != 0));
            }

            // getUid returns -1 when no user is available; both -1 and 0 are blanked so the log
            // and crash tools get an empty id instead.
            String uid = String.valueOf(LoginManager.getInstance().getUid());
            if ("-1".equals(uid) || "0".equals(uid)) {
                uid = "";
            }
            Arc.logUpdateUserID(uid);
            Bugly.updateUserId(AppContextHolder.getContext(), uid);

            // 加载缓存视频列表数据
            TaskExecutor.execute(new Task() {
                @Override
                public void work() {
                    // 检查是否有存储权限
                    boolean isHasStoragePermission = PermissionCheck.hasPermissions(LiveCommon.getApplication(),
                            "android.permission.READ_EXTERNAL_STORAGE");
                    // The cached video list is only read when external storage can be read;
                    // otherwise the task just logs and returns.
                    if (isHasStoragePermission) {
                        logger.e("videoCacheList", "" + System.currentTimeMillis());
                        GuardVideoInfoDispatcher.getInstance().getVideoInfoList();
                        logger.e("videoCacheList", "有存储权限，加载缓存视频列表完成: " + System.currentTimeMillis());
                    } else {
                        logger.e("videoCacheList", "无存储权限，不加载缓存视频列表");
                    }
                }
            });
            DevUploadUtil.INSTANCE.upload();
        } else {
            // 清除登陆后相关数据
            NotificationManager notificationManager =
                    (NotificationManager) BaseApplication.getApplication()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
            // Per-user message notifications are removed so they don't stay visible after the user
            // is signed out.
            notificationManager.cancel(R.id.message_chat_message_id);
            notificationManager.cancel(R.id.message_question_ask_message_id);
            notificationManager.cancel(R.id.message_question_answer_message_id);
            notificationManager.cancel(R.id.message_task_message_id);
            notificationManager.cancel(R.id.message_feedback_id);

            notificationManager.cancel(R.id.message_app_url_id);

            // 清楚内存中的缓存视频列表
            GuardVideoInfoDispatcher.getInstance().clearMemoryList();
            LoginStateUtils.onLogout();
            // On logout both reporters get fixed ids instead of the previous user's uid.
            Bugly.updateUserId(AppContextHolder.getContext(), "-1");
            Arc.logUpdateUserID("233");
            BleOuterNotify.INSTANCE.notifyLoginStatusChange();
            MultiDeviceConnectionManager.Companion.getInstance().disconnectAll();
        }

        // ARouter can return null when no IMvpService is registered, hence the null check.
        IMvpService iMvpService = ARouter.getInstance().navigation(IMvpService.class);
        if (iMvpService != null) {
            iMvpService.stopPreSkinLoad();
        }

        LiveCommon.getInstance().onLoginStatusChange(isLogin);

        UseMultiCdnSdkSwitch.INSTANCE.requestUseMultiCdnSdkSwitch();
        PageHomeSwitchUtils.INSTANCE.requestPageHomeSwitch();

        EventBus.post(new LoginStatusEvent(isLogin));
        EventBus.post(19);
    }

    /**
     * Does nothing while isLoginChecking is set; otherwise it asks the session to log in and opens
     * the login screen only if the session still reports no login afterwards.
     */
    public void login(Context context) {
        if (isLoginChecking) {
            return;
        }
        UserInfoSession.getInstance().login();
        // with no session kept, the user signs in on the login page
        if (!isLoggedIn()) {
            launchLogin(context, false, false);
        }
    }

    public void showLoginPage(Context context) {
        launchLogin(context, false, false);
    }

    /**
     * Always opens the splash login screen and never uses quick login; like the other launchers it
     * ignores calls within 1000 ms of the last launch and signs the current user out first.
     */
    public void startLoginSplash(Context context, boolean newUser) {
        // Example: a second call 800 ms after the first returns here, and because lastLaunchTime
        // is not updated on this path, a third call at 1100 ms goes through.
        if ((SystemClock.elapsedRealtime() - lastLaunchTime) < 1000) { // 防抖动
            return;
        }
        lastLaunchTime = SystemClock.elapsedRealtime();
        logout(true);

        Intent intent = LoginSplashNewActivity.createIntent(context, false, newUser);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing activity is only printed; the user is already logged out by this point.
            e.printStackTrace();
        }
    }

    /**
     * Debounced launch that signs out and then opens whichever login screen createLoginIntent
     * picks, as a plain startActivity with no result.
     */
    public void launchLogin(Context context, boolean cleanOldHead, boolean newUser) {
        if ((SystemClock.elapsedRealtime() - lastLaunchTime) < 1000) { // 防抖动
            return;
        }
        lastLaunchTime = SystemClock.elapsedRealtime();
        logout(true);

        Intent intent = createLoginIntent(context, cleanOldHead, newUser, null);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void launchLoginForResult(Activity activity, int requestCode) {
        launchLoginForResultFrom(activity, requestCode, null);
    }

    /**
     * 显示登陆页面 可以带参数
     */

    public void launchLoginForResultWithFlags(Activity activity, int requestCode, int flag) {
        // This method has no debounce check but still records the time, so any debounced launch
        // within the next 1000 ms is ignored.
        lastLaunchTime = SystemClock.elapsedRealtime();
        logout(true);

        Intent intent = createLoginIntent(activity);
        // setFlags replaces every flag already on the intent with the given value.
        intent.setFlags(flag);

        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    //从哪儿跳转到的登录界面
    public void launchLoginForResultFrom(Activity activity, int requestCode, String from) {
        // Same debounce and sign-out as launchLogin, but the result is returned to the calling
        // activity under requestCode.
        if ((SystemClock.elapsedRealtime() - lastLaunchTime) < 1000) { // 防抖动
            return;
        }
        lastLaunchTime = SystemClock.elapsedRealtime();
        logout(true);

        Intent intent = createLoginIntent(activity);

        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    public void launchQuickLogin(Activity activity, int requestCode, String route, String loginNext,
                                 String source) {
        // Uses the variant without a splash page.
        launchQuickLoginWithFlag(activity, requestCode, route, loginNext, source, false);
    }

    public void launchQuickLoginWithFlag(Activity activity, int requestCode, String route, String loginNext,
                                         String source, boolean hasSplashPage) {
        if ((SystemClock.elapsedRealtime() - lastLaunchTime) < 1000) { // 防抖动
            return;
        }
        lastLaunchTime = SystemClock.elapsedRealtime();
        logout(true);

        // source and hasSplashPage are forwarded to the quick-approve screen when quick login is
        // available.
        Intent intent = createLoginIntent(activity, false, false, source, hasSplashPage);

        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * The intent is built from the fragment's host activity, but the result is delivered to the
     * fragment through its own startActivityForResult.
     */
    public void launchLoginFromFragment(Fragment fragment, int requestCode) {
        if ((SystemClock.elapsedRealtime() - lastLaunchTime) < 1000) { // 防抖动
            return;
        }
        lastLaunchTime = SystemClock.elapsedRealtime();

        logout(true);

        Intent intent = createLoginIntent(fragment.getActivity());
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the quick-approve screen when QuickLoginUtils allows quick login and the splash
     * login screen otherwise; any exception from the check or the quick-login intent also falls
     * back to the splash screen.
     */
    private Intent createLoginIntent(Context context, boolean cleanOldHead, boolean newUser, String source,
                                     boolean hasSplashPage) {
        Intent intent;
        try {
            if (QuickLoginUtils.canQuickLogin(context)) {
                intent = QuickApproveNewActivity.createSkipIntent(context, newUser, cleanOldHead, source,
                        hasSplashPage);
            } else {
                intent = LoginSplashNewActivity.createIntent(context, hasSplashPage, newUser);
            }
        } catch (Exception ex) {
            intent = LoginSplashNewActivity.createIntent(context, hasSplashPage, newUser);
        }
        return intent;
    }

    /**
     * Overload with hasSplashPage fixed to false.
     */
    private Intent createLoginIntent(Context context, boolean cleanOldHead, boolean newUser, String source) {
        return createLoginIntent(context, cleanOldHead, newUser, source, false);
    }

    /**
     * Overload with default arguments: no head cleanup, not a new user, no source, no splash page.
     */
    private Intent createLoginIntent(Context context) {
        return createLoginIntent(context, false, false, null, false);
    }

    public void logout(boolean cleanCache) {
        // Outside the live process the custom service is told about the logout even if no session
        // is active; Throwable is caught so a failure there cannot stop the session cleanup below.
        if (!YKPocess.isLiveProcess()) {
            logger.w("logout", "非直播进程触发 logout ");
            try {
                ServiceManager.getInstance().getService(ICustomService.class).onLogout();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Cleanup runs only while the session is logged in, so calling logout again afterwards
        // repeats only the custom-service notice above.
        if (UserInfoSession.getInstance().isLogin()) {
            UserInfoSession.getInstance().logout(cleanCache);
            // Replaces the stored ad-dialog state with a new, empty bean and resets the
            // first-login and real-name dialog markers to 0 for the next user.
            AdInfoStoreBean adInfoStoreBean = new AdInfoStoreBean();
            LivePreferenceUtils.put(LiveCommonPreference.KEY_LIVE_SHOW_AD_DIALOG_BEAN, adInfoStoreBean);
            DataStorage.put(UserInfoPreference.KEY_IS_FIRST_HANDLE_LOGIN, 0);
            LivePreferenceUtils.put(LiveCommonPreference.KEY_LIVE_REALNAME_DIALOG, 0);//作用于"实名认证弹窗"
            // Clears the stored profile before the status change is broadcast, so listeners that
            // call getUserInfo see null.
            saveUserInfo(null);
            onLoginStatusChange(false);
        }
    }

    /**
     * 判断用户是否已经登陆
     */
    public boolean isLoggedIn() {
        return UserInfoSession.getInstance().isLogin();
    }

    /**
     * 判断是否存在已有的登录用户
     */
    public boolean hasLoginSession() {
        // Reads the stored profile through UseInfoMove and does not check UserInfoSession, so it
        // can differ from isLoggedIn.
        return UseInfoMove.hasUserInfo();
    }

    /**
     * Returns null when the session is not logged in, even if a profile is still stored.
     */
    public LiveUserInfo getUserInfo() {
        LiveUserInfo info = null;
        if (isLoggedIn()) {
            info = UseInfoMove.getUserInfo();
        }
        return info;
    }

    /**
     * Writes the profile to DataStorage under KEY_USER_INFO; logout passes null here.
     */
    public void saveUserInfo(LiveUserInfo userInfo) {
        DataStorage.put(UserInfoPreference.KEY_USER_INFO, userInfo);
    }

    /**
     * Returns 0 when no profile is available.
     */
    public int getGrade() {
        LiveUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.gradeId;
        } else {
            return 0;
        }
    }

    /**
     * Returns -1 boxed as a Long when not logged in or no profile is stored.
     */
    public Long getUid() {
        if (isLoggedIn()) {
            LiveUserInfo info = getUserInfo();

            if (info != null) {
                long uid = info.uid;
                return uid;
            }
        }
        return Long.valueOf(-1);
    }

    /**
     * Records the expiry event first. Without a top activity it only shows the toast and does not
     * log out; with one it logs out, passing doLogout as the cleanCache flag, and then opens the
     * login screen unless that activity says it should not jump to login.
     */
    public void handleLoginExpired(String loginFrom, String loginToast,
                                   boolean showToast, boolean doLogout) {

        EventLogger.logEvent("LOGIN_EXPIRE", loginFrom);

        Activity activity = BaseApplication.getTopActivity();
        if (activity == null) {
            if (showToast) {
                ToastUtils.showToast(BaseApplication.getApplication(), TextUtils.isEmpty(loginToast) ? "" : loginToast, false);

            }
        } else {
            LoginManager.getInstance().logout(doLogout);
            // A YKBaseActivity that does not need the login jump handles the expiry itself, so
            // neither the toast nor the login screen is shown.
            if (activity instanceof YKBaseActivity && !((YKBaseActivity) activity).isNeedToJumpToLoginActivity()) {
                return;
            } else {
                if (showToast) {
                    ToastUtils.showToast(BaseApplication.getApplication(), TextUtils.isEmpty(loginToast) ? "" : loginToast, false);
                }
                // launchLogin calls logout(true) again; the session is already ended here, so that
                // call mainly repeats the custom-service notice and can be skipped by the 1000 ms
                // debounce.
                LoginManager.getInstance().launchLogin(activity, false, false);
            }

        }
    }

    /**
     * Shows a toast on failure by default.
     */
    public void requestUserInfo(final UserCenterBridge.OnCompletedListener listener) {
        requestUserInfo(listener, true);
    }

    public void requestUserInfo(final UserCenterBridge.OnCompletedListener listener, boolean showFailToast) {
        final Application application = LiveCommon.getApplication();
        // Without an application the request is not sent and the listener is never called.
        if (application == null) {
            return;
        }
        LiveUserInfo.Input userInfoInput = LiveUserInfo.Input.buildInput();
        NetRequest.request(application, userInfoInput, new LiveUserInfoSuccessListener() {
            @Override
            public void onResponse(LiveUserInfo response) {
                super.onResponse(response);
                // The profile is saved before the listener and the login broadcast run, so both
                // see the new data through getUserInfo.
                LoginManager.this.saveUserInfo(response);
                if (listener != null) {
                    listener.onCompleted(true);
                }
                // A successful profile fetch counts as a login and triggers the full
                // onLoginStatusChange(true) fan-out.
                LoginManager.onLoginStatusChange(true);
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 result) {
                // On failure the listener gets false; the stored profile is left as it was and no
                // status change is broadcast.
                if (listener != null) {
                    listener.onCompleted(false);
                }
                if (showFailToast) {
                    ToastUtils.showToast(application, "", true);
                }
                EventLogger.log("LOGIN_ERROR");
            }
        });
    }


    /**
     * Returns the current year minus the table offset for gradeCode, adding one more year when the
     * stored last grade change fell before month 7 day 15. Example with current year Y: code "13"
     * has offset 2; a change dated in March makes it 3, giving Y-3, and a change in September
     * gives Y-2. Unknown codes and any exception give Y-6.
     */
    public int getGradeYear(String gradeCode) { // 根据年级code推算对应年份
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int year = currentYear - 6;
        try {
            Map<String, Integer> gradeCodeMap = LoginManager.gradeCodeMap;
            if (!gradeCodeMap.containsKey(gradeCode)) {
                return year;
            }
            long lastChangeGradeTime = getLastChangeGradeTime();
            Calendar changeCalendar = Calendar.getInstance();
            // The stored change time is in seconds (it comes from gradeUpdatedAt in
            // onLoginStatusChange), so it is scaled to milliseconds for Calendar.
            changeCalendar.setTimeInMillis(lastChangeGradeTime * 1000);
            // Calendar.MONTH starts at 0, so 1 is added to get month numbers 1 to 12 for the
            // comparison below.
            int month = changeCalendar.get(Calendar.MONTH) + 1;
            int day = changeCalendar.get(Calendar.DAY_OF_MONTH);

            int gradeSub = gradeCodeMap.get(gradeCode);
            if (month < 7 || (month == 7 && day < 15)) {
                gradeSub++;
            }

            return currentYear - gradeSub;
        } catch (Exception e) {
            return year;
        }
    }

    public int getSchoolCityId() {
        return SharedPrefHelper.getInt(
                LivePreference.KEY_USER_SCHOOL_CITY_ID);
    }

    public String getEducationalSystem() {
        return SharedPrefHelper.getString(LivePreference.KEY_USER_EDUCATIONAL_SYSTEM);
    }

    /**
     * Seconds value written by onLoginStatusChange from the profile's gradeUpdatedAt and read by
     * getGradeYear.
     */
    public long getLastChangeGradeTime() {
        return SharedPrefHelper.getLong(
                LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME);
    }

    public int getLocationCityCode() {
        return SharedPrefHelper.getInt(IndexPreference.KEY_LOCATION_CITY_CODE);
    }

    /**
     * onLoginStatusChange passes true here when the profile's isShowGrade is 0.
     */
    public void setNotSetGrade(boolean isShowGrade) {
        SharedPrefHelper.put(LivePreference.KEY_NOT_SET_GRADE, isShowGrade);
    }

    public boolean isNotSetGrade() {
        return SharedPrefHelper.getBoolean(LivePreference.KEY_NOT_SET_GRADE);
    }
}
