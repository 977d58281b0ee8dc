/*
 * Builds and runs the account settings screen. onCreate reads the live user info, lays out a table
 * of rows from one of two item-id arrays, and wires the login, logout and hidden debug buttons.
 * Plain rows carry their string resource id as a view tag, so one shared click listener can choose
 * an action from it. The switch rows for eye protection, course recommendation and push messages
 * write their own stored values. Screens started from here report back by request code through
 * onActivityResult, and onResume re-reads the user info, push state and button visibility each
 * time the screen returns. Every method and callback first offers the call to PatchProxy and skips
 * its own body when the returned result reports isSupported.
 */
package com.baidu.homework.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.RateDialog;
import com.baidu.homework.activity.live.base.SingleFragmentContainerActivity;
import com.baidu.homework.activity.user.ModifyPhoneIndexActivity;
import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.activity.user.UserStateProvider;
import com.baidu.homework.activity.user.passport.ModifyPasswordActivity;
import com.baidu.homework.activity.user.preference.UserSettingPreference;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.dialog.CommonDialog2;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialogBuilder;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.FileUtil2;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.onepass.AppConfig;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.base.EyeProtectionHelper;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.lifecycle.EyeProtectChangeEvent;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.stat.EventCode;
import com.baidu.homework.switches.MsgPushSwitch;
import com.baidu.homework.switches.PasswordSwitch;
import com.baidu.homework.livecommon.activity.NewRepairToolsActivity;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.util.MarketHelper;
import com.baidu.homework.livecommon.widget.SwitchButton;
import com.baidu.homework.privacypermissions.PrivacyPermissionSettingFragment;
import com.baidu.homework.router.service.IFlutterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.work.debugplugin.DebugPlugin;
import com.syronix.airclass.R;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.common.logger.cache.LogCacheHelper;
import com.syronix.services.api.device.DeviceBridge;
import com.syronix.services.api.navigation.NavigationBridge;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

import java.util.HashMap;

public class UserMoreSettingActivity extends LiveBaseActivity {
    /**
     * String resource ids of the rows to build, in display order. chooseItemIds fills it from the
     * user-center state, and it is read only while buildItems runs.
     */
    private int[] itemIds;
    public static ChangeQuickRedirect changeQuickRedirect;
    com.android.volley.Request progressDialog;
    private Button logoutButton;
    private Button loginButton;
    /**
     * One dialog instance is reused for every confirmation and message on this screen. onDestroy
     * dismisses it and sets it to null, which is why the version-check branch tests it for null.
     */
    private CommonDialog confirmDialog = new CommonDialog();
    /**
     * Account data from the user center; it may be null. When it is null, the pay-method and
     * cancellation rows do nothing when tapped, and refreshUserInfo closes the screen.
     */
    LiveUserInfo userInfo;
    /**
     * Text views of the password and phone rows, captured by buildItems. They stay null when the
     * active item array lacks those rows, so refreshUserInfo checks them before use.
     */
    private TextView phoneText, passwordText;
    /**
     * Push toggle, null until buildItems creates the push row. refreshMsgPushSwitch does nothing
     * while it is null.
     */
    private SwitchButton msgPushSwitch;

    private View.OnClickListener loginClickListener = new View.OnClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 260, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The code 10 passed here is the same request code that onActivityResult checks to
            // close this screen with RESULT_OK.
            ServiceProvider.getService(UserCenterBridge.class).showDialog(UserMoreSettingActivity.this, 10);
        }
    };

    private View.OnClickListener logoutClickListener = new View.OnClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 261, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // When the stored flag says the user signs in by verification code, the dialog offers
            // to set a password instead of logging out. The set-password screen uses request code
            // 11, and its OK result clears this flag, so the next logout tap reaches the plain
            // confirmation in the else branch.
            if (SharedPrefHelper.getBoolean(UserPreference.USE_VERIFY_CODE_LOGIN)) {
                confirmDialog.show(UserMoreSettingActivity.this, "", "", "", new CommonDialog.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 262, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The left button only dismisses, so the user stays logged in whichever
                        // button is pressed in this first dialog.
                        startActivityForResult(ModifyPasswordActivity.createSetIntent(UserMoreSettingActivity.this), 11);
                    }

                    @Override
                    public void OnLeftButtonClick() {
                    }
                }, "退出前设置个密码吧，方便下次登录");
            } else {
                confirmDialog.show(UserMoreSettingActivity.this, "", "", "", new CommonDialog.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 263, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // On confirm, the user-center call runs first so that updateLogoutButton
                        // reads the new state, and the screen then closes.
                        ServiceProvider.getService(UserCenterBridge.class).setVisible(true);
                        updateLogoutButton();
                        finish();
                    }

                    @Override
                    public void OnLeftButtonClick() {

                    }
                }, "确定退出此账号？");
            }
        }
    };

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 264, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The tag is the string resource id that buildItems stored on the row, so each branch
            // below matches one row title. Only rows built by the generic branch of buildItems
            // carry this listener and a tag; the switch rows never reach it.
            int resId = (int) v.getTag();
            if (resId == R.string.account_safe_modify_phone) {
                startActivity(ModifyPhoneIndexActivity.createIntent(UserMoreSettingActivity.this));
            } else if (resId == R.string.user_account_modify_password) {
                // Both cases use request code 45. onActivityResult answers that code by re-reading
                // the user info, so the row label changes between set password and modify
                // password.
                if (!PasswordSwitch.isPasswordSet()) {
                    // 设置密码
                    startActivityForResult(ModifyPasswordActivity.createSetIntent(UserMoreSettingActivity.this), 45);
                } else {
                    // 修改密码：忘记旧密码
                    startActivityForResult(ModifyPasswordActivity.createForgetIntent(UserMoreSettingActivity.this, AppVersion.getInstance().getUserInfo().phone), 45);
                }
            } else if (resId == R.string.user_account_pay_method) {
                // With no user info there is no grant URL, so the tap is ignored.
                if (userInfo != null) {
                    LiveHelper.openUrl(UserMoreSettingActivity.this, userInfo.grantUrl);
                }
            } else if (resId == R.string.user_check_version) {
                EventLogger.logEvent("USER_CHECK_VERSION");
                // When offline, the no-network message is shown and the check stops here. The
                // dialog null test covers the field cleared in onDestroy.
                if (!ClientInfo.isNetworkConnected() && confirmDialog != null) {
                    confirmDialog.show(UserMoreSettingActivity.this, com.dradenor.ai.R.string.common_no_network, false);
                    return;
                }
                checkAppVersion();
            } else if (resId == R.string.user_evaluation) {
                EventLogger.logEvent("EVALUATE_SHOW_FROM_MORE");
                WorkEventUtils.reportEvent(EventCode.Evaluate.ID, "");
                RateDialog dialog = new RateDialog(UserMoreSettingActivity.this);
                // In the rate dialog, the feedback choice opens the question-feedback page and
                // reports a feedback event. The rate choice reports a rate event and opens the
                // market page for this app's own package name.
                dialog.show(new RateDialog.OnRateListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFeedback() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 265, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The relative page path goes through the device bridge and then
                        // AppVersion.buildUrl before LiveHelper opens it.
                        String url = AppVersion.buildUrl(ServiceProvider.getService(DeviceBridge.class).getDeviceProperty("/static/hy/person-center/question-feedback.html?ZybHideTitle=1&hideNativeTitleBar=1&hideNav=1"));
                        LiveHelper.openUrl(UserMoreSettingActivity.this, url);
                        WorkEventUtils.reportEvent(EventCode.Feedback.ID, "");
                    }

                    @Override
                    public void onRate() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 266, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        WorkEventUtils.reportEvent(EventCode.Rate.ID, "");
                        MarketHelper.openMarket(UserMoreSettingActivity.this, UserMoreSettingActivity.this.getPackageName());
                    }
                });

            } else if (resId == R.string.user_protocol) {
                // Any Throwable from looking up the service or opening the route is caught and
                // printed, so the tap leaves the screen open instead of crashing it.
                try {
                    ServiceProvider.getService(IFlutterService.class).openFlutterRoute(UserMoreSettingActivity.this, "flutter://about", new HashMap<String, Object>());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (resId == R.string.user_logcat_cache) {
                // After confirmation, the cached logs are cleared through LogCacheHelper, then
                // whatever remains in the log directory is deleted. The shared dialog is then
                // reused to show a follow-up message.
                confirmDialog.show(UserMoreSettingActivity.this, "", "", "", new CommonDialog.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 267, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        LogCacheHelper.clearLogs(UserMoreSettingActivity.this);

                        FileUtil2.clearDir(LogCacheHelper.getLogDir(UserMoreSettingActivity.this));

                        confirmDialog.show(UserMoreSettingActivity.this, "", false);
                    }

                    @Override
                    public void OnLeftButtonClick() {
                    }
                }, "是否要清理本地缓存？");
            } else if (resId == R.string.user_repair_tools) {
                // Debug builds start the repair activity directly; other builds reach the repair
                // tools through the ARouter path.
                if (AppVersion.isDebugVersion()) {
                    startActivity(NewRepairToolsActivity.createIntent(UserMoreSettingActivity.this));
                } else {
                    ARouter.getInstance().build("/common/feedback/repairTools").navigation();
                }
                EventLogger.logEvent("");
            } else if (resId == R.string.user_eye_protection || resId == R.string.user_eye_protection_night) {
                // 无任何操作
            } else if (resId == R.string.user_cancel_user) {
                // The cancellation URL comes from the same user info as the grant URL, so a null
                // user info makes this row inert too.
                if (userInfo != null) {
                    LiveHelper.openUrl(UserMoreSettingActivity.this, userInfo.cancellation);
                }
            } else if (resId == R.string.user_privacy_setting) {
                // The privacy screen is a fragment hosted in the generic single-fragment
                // container, with no arguments.
                SingleFragmentContainerActivity.open(UserMoreSettingActivity.this, PrivacyPermissionSettingFragment.class, null);
            } else if (resId == R.string.user_info_gather) {
                LiveHelper.openUrl(UserMoreSettingActivity.this, ServiceProvider.getService(UserStateProvider.class).getGrade());
            } else if (resId == R.string.user_info_third_share) {
                LiveHelper.openUrl(UserMoreSettingActivity.this, ServiceProvider.getService(UserStateProvider.class).getAvatar());
            }
        }
    };

    public static Intent createIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 243, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return new Intent(context, UserMoreSettingActivity.class);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes Android bring an existing instance of this screen in the task
     * to the front and finish the activities above it, instead of stacking a second copy.
     */
    public static Intent createClearTopIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 244, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, UserMoreSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 245, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The order matters here. userInfo must be read before buildItems, which hides the
        // pay-method row when there is no grant URL. The buttons are looked up before onResume,
        // where updateLogoutButton uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_more_setting);
        setTitleText(R.string.user_settings_set);
        userInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
        buildItems();

        loginButton = (Button) findViewById(R.id.user_login_button);
        loginButton.setOnClickListener(loginClickListener);

        logoutButton = (Button) findViewById(R.id.user_logout_button);
        logoutButton.setOnClickListener(logoutClickListener);

        setupDebugEntry();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The push state can change outside this screen, for example in system settings, so the
        // toggle is re-read on every resume.
        refreshMsgPushSwitch(this);
        updateLogoutButton();
        // refreshUserInfo closes the screen when no user info exists, so it runs only while the
        // user center reports itself enabled.
        if (ServiceProvider.getService(UserCenterBridge.class).isEnabled()) {
            refreshUserInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 247, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Code 11 comes from the set-password screen opened by the logout prompt, 10 from the
        // login dialog, and 45 from the password row. Only an OK result from 11 clears the
        // verification-code flag.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                SharedPrefHelper.putBoolean(UserPreference.USE_VERIFY_CODE_LOGIN, false);
            }
        } else if (requestCode == 10 && resultCode != 202) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (requestCode == 45) {
            refreshUserInfo();
        }
        // The base class is called after the local handling, whichever branch ran.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static String maskPhone(String phone) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phone}, null, changeQuickRedirect, true, 248, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only an 11-character value is masked, and the pattern hides the middle four digits. For
        // example, "12345678901" becomes "123****8901". A null, empty or other-length value, or an
        // 11-character value that is not all digits, is returned unchanged.
        return !TextUtils.isEmpty(phone) && phone.length() == 11 ? phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : phone;
    }

    private void refreshUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        userInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
        // Without user info the screen has nothing to show, so it closes.
        if (userInfo == null) {
            finish();
            return;
        }
        if (phoneText != null) {
            // A blank or whitespace-only phone number shows as empty text; otherwise the masked
            // form is shown.
            phoneText.setText(TextUtils.isEmpty(userInfo.phone.trim()) ? "" : maskPhone(userInfo.phone));
        }
        if (passwordText != null) {
            // The label follows the current password state, so after code 45 returns it reads
            // modify password once a password exists.
            passwordText.setText(getString(PasswordSwitch.isPasswordSet() ? R.string.user_account_modify_password : R.string.user_account_set_password));
        }
    }

    public void buildItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // chooseItemIds must run first, because the loop reads itemIds.
        chooseItemIds();
        TableLayout table = (TableLayout) findViewById(R.id.user_general_info_layout);
        // Switch rows get their divider above them. Plain rows get one below, except after the
        // last item. Example: with the phone row at index 0, its divider is inset 15dp because
        // isLeftMarginItem matches.
        for (int i = 0; i < itemIds.length; i++) {
            if (itemIds[i] == R.string.user_eye_protection) {
                // The top margin of 10dp in pixels opens a gap that sets the eye-protection switch
                // apart from the rows before it.
                addDivider(table, R.string.user_eye_protection, ScreenUtil.dp2px(10.0F));
                View view = LayoutInflater.from(this).inflate(R.layout.user_message_setting_item, null);

                TextView eye_protection_text_view = (TextView) view.findViewById(zyb.okhttp.R.id.title);
                eye_protection_text_view.setText(R.string.user_eye_protection);
                SwitchButton gaze_button = (SwitchButton) view.findViewById(R.id.switch_button);
                // The switch starts from the stored eye-protection value, so it matches whatever
                // was saved last.
                gaze_button.setChecked(DataStorage.getBoolean(LiveCommonPreference.IS_EYE_PROTECTION_MODE));
                gaze_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCheckedChanged(boolean isChecked) {
                        if (PatchProxy.proxy(new Object[]{isChecked ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 268, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The new value is stored, applied to this activity, and posted on the
                        // event bus so that other listeners can react to the change.
                        DataStorage.putBoolean(LiveCommonPreference.IS_EYE_PROTECTION_MODE, isChecked);
                        EyeProtectionHelper.enableEyeProtection(UserMoreSettingActivity.this);
                        EventBus.post(new EyeProtectChangeEvent());
                    }
                });
                table.addView(view);
            } else if (itemIds[i] == R.string.user_course_recommend) {
                addDivider(table, R.string.user_course_recommend, 1);
                View view = LayoutInflater.from(this).inflate(R.layout.user_message_setting_item, null);

                TextView btnTextView = (TextView) view.findViewById(zyb.okhttp.R.id.title);
                btnTextView.setText(R.string.user_course_recommend);
                SwitchButton btn = (SwitchButton) view.findViewById(R.id.switch_button);
                btn.setChecked(SharedPrefHelper.getBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND));
                btn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCheckedChanged(boolean isChecked) {
                        if (PatchProxy.proxy(new Object[]{isChecked ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 269, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Turning the switch on saves at once. Turning it off waits for the
                        // dialog, so the stored value stays true until the right button is
                        // pressed.
                        if (isChecked) {
                            SharedPrefHelper.putBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND, true);
                        } else {
                            CommonDialog2 builder = (CommonDialog2) getDialogUtil()
                                    .with(UserMoreSettingActivity.this)
                                    .title("")
                                    .message(getString(R.string.user_course_recommend_msg))
                                    .leftText("")
                                    .rightText("");
                            builder.setButtonListener(new CommonDialog.ButtonClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void OnLeftButtonClick() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 271, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // The left button turns the switch back on. The stored value
                                    // was never cleared, because only the right button writes
                                    // false.
                                    btn.setChecked(true);
                                }

                                @Override
                                public void OnRightButtonClick() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 272, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    SharedPrefHelper.putBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND, false);
                                }
                            });
                            builder.setCustomizer(new AlertDialogBuilder() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onBind(AlertController builder, View decorView) {
                                    if (PatchProxy.proxy(new Object[]{builder, decorView}, this, changeQuickRedirect, false, 270, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // The customizer left-aligns the dialog message text before
                                    // the base binding runs.
                                    TextView textView = (TextView) decorView.findViewById(com.dradenor.ai.R.id.iknow_alert_dialog_content_message);
                                    textView.setGravity(Gravity.START);
                                    super.onBind(builder, decorView);
                                }
                            });
                            // Back presses and outside touches are disabled, so one of the two
                            // buttons must decide.
                            builder.setCancelable(false).setCanceledOnTouchOutside(false).show();
                        }
                    }
                });
                table.addView(view);
            } else if (itemIds[i] == R.string.user_msg_push) {
                // A top margin of 1 means one pixel, a much smaller gap than the 10dp used above
                // the eye-protection row.
                addDivider(table, R.string.user_msg_push, 1);
                View view = LayoutInflater.from(this).inflate(R.layout.user_message_setting_item, null);

                TextView title = (TextView) view.findViewById(zyb.okhttp.R.id.title);
                title.setText(R.string.user_msg_push);

                // The switch is kept in a field so that onResume can re-sync it through
                // refreshMsgPushSwitch.
                msgPushSwitch = (SwitchButton) view.findViewById(R.id.switch_button);
                refreshMsgPushSwitch(this);
                msgPushSwitch.setOnCheckedChangeListener(isChecked -> onPushSwitchChanged(isChecked));
                table.addView(view);
            } else {
                // The check-version row gets an extra divider above it, with a 10dp gap, only when
                // it is at index 2 or later.
                if (i > 1 && itemIds[i] == R.string.user_check_version) {
                    addDivider(table, R.string.user_check_version, ScreenUtil.dp2px(10.0F));
                }
                View view = LayoutInflater.from(this).inflate(R.layout.user_fragment_list_item_more_set, null);

                TextView textView = (TextView) view.findViewById(zyb.okhttp.R.id.title);
                // The password row's title view is kept so refreshUserInfo can relabel it. The
                // phone row's side value view is made visible to hold the masked number.
                if (itemIds[i] == R.string.user_account_modify_password) {
                    passwordText = textView;
                }
                if (itemIds[i] == R.string.account_safe_modify_phone) {
                    phoneText = (TextView) view.findViewById(R.id.user_profile_classify_value);
                    phoneText.setVisibility(View.VISIBLE);
                }
                // When user info exists but has an empty grant URL, the pay-method row is skipped.
                // continue also skips that row's trailing divider. When user info is null, the row
                // is still shown.
                if (userInfo != null) {
                    // 无授权地址时不展示支付方式
                    if (itemIds[i] == R.string.user_account_pay_method && StringUtils.isEmpty(userInfo.grantUrl)) {
                        continue;
                    }
                }
                // The rating row is left out while rating is disabled in AppVersion.
                if (itemIds[i] == R.string.user_evaluation && !AppVersion.getInstance().isRateEnabled()) {
                    continue;
                }
                textView.setText(itemIds[i]);
                // The tag holds the resource id that itemClickListener dispatches on.
                view.setTag(itemIds[i]);
                view.setOnClickListener(itemClickListener);
                table.addView(view);

                if (i != itemIds.length - 1) {
                    addDivider(table, itemIds[i], 0);
                }
            }
        }
        // A page event is reported once, after all rows are built.
        WorkEventUtils.reportEvent(EventCode.Page.ID, "");
    }

    //更新push开关
    private void onPushSwitchChanged(boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{isChecked ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 258, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The change is handed to MsgPushSwitch with this activity as its context.
        MsgPushSwitch.applyPushState(this);
    }

    private void addDivider(TableLayout table, int resId, int marginTop) {
        if (PatchProxy.proxy(new Object[]{table, Integer.valueOf(resId), Integer.valueOf(marginTop)}, this, changeQuickRedirect, false, 251, new Class[]{TableLayout.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each divider is a one-pixel-high, full-width plain view added to the table as its own
        // row.
        View divider = new View(this);
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1);

        // Dividers of the phone, check-version and evaluation rows are inset 15dp from the left.
        // All other dividers span the full width.
        if (isLeftMarginItem(resId)) {
            params.leftMargin = ScreenUtil.dp2px(15.0F);
        }

        divider.setBackgroundColor(getResources().getColor(com.dradenor.ai.R.color.skin_bg_1));
        // A marginTop of zero or less keeps the default top margin. buildItems passes 0 for
        // dividers between rows, and 1 or 10dp in pixels for dividers that start a group.
        if (marginTop > 0) {
            params.topMargin = marginTop;
        }
        divider.setLayoutParams(params);
        table.addView(divider);
    }

    private boolean isLeftMarginItem(int resId) {
        return resId == R.string.account_safe_modify_phone || resId == R.string.user_check_version || resId == R.string.user_evaluation;
    }

    private void chooseItemIds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A user center that reports enabled gets the full settings item array; otherwise the
        // reduced array is used.
        if (ServiceProvider.getService(UserCenterBridge.class).isEnabled()) {
            itemIds = AppConfig.settingItems;
        } else {
            itemIds = AppConfig.reducedSettingItems;
        }
    }

    private void refreshMsgPushSwitch(Context aty) {
        if (PatchProxy.proxy(new Object[]{aty}, this, changeQuickRedirect, false, 253, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The toggle is set to the current MsgPushSwitch state, and nothing happens before
        // buildItems has created the push row.
        if (msgPushSwitch != null) {
            msgPushSwitch.setChecked(MsgPushSwitch.isEnabled(aty));
        }
    }

    public void updateLogoutButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The login button is hidden in both branches. The logout button is visible only while the
        // user center reports enabled.
        if (ServiceProvider.getService(UserCenterBridge.class).isEnabled()) {
            loginButton.setVisibility(View.GONE);
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.GONE);
            logoutButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The dialog is dismissed only if it is showing. Any exception from the dismiss is
            // caught and printed, so super.onDestroy still runs.
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
                confirmDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 检测新版本
     */
    private void checkAppVersion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The version check opens the main screen through the navigation bridge, with both flags
        // false.
        ServiceProvider.getService(NavigationBridge.class).openMain(this, false, false);
    }

    /**
     * On cancel, the progressDialog request is cancelled when one is set.
     */
    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCancel(DialogInterface dialog) {
            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 275, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                return;
            }
            if (progressDialog != null) {
                progressDialog.cancel();
            }
        }
    };

    //--------------------------debug----------------------------
    private void setupDebugEntry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //开启debug入口开关
        View debugButton = findViewById(R.id.user_bt_debug);
        // The handler runs on the main looper, so the reset task touches the button on the UI
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable resetTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 273, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Resetting the tag to 0 makes the next tap count from 1 again.
                debugButton.setTag(0);
            }
        };
        debugButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 274, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null tag, meaning no tap yet, counts as zero.
                int clickCount = 0;
                if (v.getTag() != null) {
                    clickCount = (int) v.getTag();
                }
                clickCount ++;
                v.setTag(clickCount);
                // Taps count toward the trigger only while each comes within 300 ms of the one
                // before. Example: the first tap stores 1 and schedules a reset. A second tap 200
                // ms later cancels that reset, stores 2, and turns on the debug plugin. Any
                // further quick tap runs the setup again.
                if (clickCount >= 2) {
                    DebugPlugin.getInstance().setDebug(true);
                    DebugPlugin.getInstance().initPlugin(UserMoreSettingActivity.this);
                }
                // Removing the pending reset before posting a new one restarts the 300 ms window
                // from each tap.
                handler.removeCallbacks(resetTask);
                handler.postDelayed(resetTask, 300L);
            }
        });
    }
}
