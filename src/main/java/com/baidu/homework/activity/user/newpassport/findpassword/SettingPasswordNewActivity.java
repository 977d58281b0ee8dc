/*
 * Runs the last step of password recovery, where the user picks a new password and is then logged
 * in with it. onCreate reads the phone number and verification code from the launching Intent,
 * binds the views, and sets up a text watcher and a show/hide toggle on the password field.
 * Pressing the login button sets the password, then starts a session login, then fetches the live
 * user profile; each step starts only when the previous callback succeeds. On full success the
 * user is stored in the shared services, a LoginSuccessEvent is posted, the live screen opens and
 * this screen finishes. Any failure shows its message in errorText.
 */
package com.baidu.homework.activity.user.newpassport.findpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.homework.activity.user.livecommon.cache.LoginCache;
import com.baidu.homework.activity.user.livecommon.stat.StatLogger;
import com.baidu.homework.activity.user.newpassport.LoginNewBaseActivity;
import com.baidu.homework.activity.user.newpassport.util.ClickableEditText;
import com.baidu.homework.activity.user.newpassport.util.EventBusUtils;
import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.activity.user.passport.event.LoginSuccessEvent;
import com.baidu.homework.activity.user.statistics.LoginStatistics;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.utils.LoginUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.usercenter.R;
import com.baidu.homework.activity.user.UserInfoService;
import com.syronix.services.api.live.LiveNavigator;
import com.syronix.services.api.preference.PreferenceStore;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.dradenor.router.ServiceFactory;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;

public class SettingPasswordNewActivity extends LoginNewBaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String statsArg = "";
    /**
     * Tag sent with every statistics event on this screen. It is static, so one value is shared by
     * all instances and is read from the anonymous listeners.
     */
    public static String pageTag = "";
    /**
     * 获取手机号码
     */
    public String phoneNumber;
    /**
     * 获取验证码
     */
    public String verifyCode;
    /**
     * 获取输入的密码
     */
    public String inputPassword;
    /**
     * 密码输入框
     */
    private ClickableEditText passwordInput;
    /**
     * 密码提示
     */
    private TextView passwordHint;
    /**
     * 清除密码
     */
    private ImageView clearButton;
    /**
     * 登录
     */
    private Button loginButton;
    /**
     * 显示错误
     */
    private TextView errorText;
    /**
     * 密码显式隐藏按钮
     */
    private ToggleButton showPasswordToggle;
    /**
     * 返回
     */
    private ImageButton backButton;

    /**
     * Builds the launch Intent. It stores the phone and code under the same extra keys that
     * parseIntent reads back, so the keys must stay in step.
     */
    public static Intent createIntent(Context context, String phone, String verifyCode) {
        // This is the Robust patch hook, which every method here begins with. When a loaded patch
        // reports it supports the call, the patch's result is used and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, phone, verifyCode}, null, changeQuickRedirect, true, 4099, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, SettingPasswordNewActivity.class);
        intent.putExtra("INPUT_PHONE_NUMBER", phone);
        intent.putExtra("INPUT_VERIFY_CODE", verifyCode);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4100, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws, so these
        // window calls must stay above the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_new_setting_password);

        // Reads the extras before any view is touched. It only fills fields that the submit flow
        // uses later.
        parseIntent(getIntent());

        // initViews must run before initPasswordInput, because initPasswordInput uses
        // passwordInput and showPasswordToggle, which would still be null otherwise.
        initViews();

        initPasswordInput();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runs on every resume, not only the first, so the page-show event is logged again after
        // returning from the background.
        StatLogger.log(LoginStatistics.resetPasswordPageShow.eventId, pageTag);
    }

    private void initPasswordInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addPasswordWatcher();
        showPasswordToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The boolean is boxed as a byte (1 or 0) because the patch hook only takes an
                // Object array.
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4114, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // 129: 密码隐藏，145: 密码可见
                if (isChecked) {
                    SettingPasswordNewActivity.this.passwordInput.setInputType(129);
                } else {
                    SettingPasswordNewActivity.this.passwordInput.setInputType(145);
                }
                // Moves the cursor to the end after the input type changes, so typing continues
                // after the existing characters. Blank text skips the call.
                if (!TextUtils.isEmpty(SettingPasswordNewActivity.this.passwordInput.getText().toString())) {
                    SettingPasswordNewActivity.this.passwordInput.setSelection(SettingPasswordNewActivity.this.passwordInput.getText().length());
                }
            }
        });
        // The field gets focus first so that the delayed keyboard request, 300 ms later, has a
        // focused target.
        this.passwordInput.requestFocus();
        showSoftInputDelayed(this.passwordInput, 300L);
        this.passwordInput.setCursorVisible(true);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.backButton = (ImageButton) findViewById(R.id.ib_title_left_image);
        this.backButton.setOnClickListener(this);
        this.passwordInput = (ClickableEditText) findViewById(R.id.et_new_login_password_input);
        // The field starts masked whatever the toggle state is, until the toggle is first changed.
        this.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.passwordHint = (TextView) findViewById(R.id.tv_password_new_hint);
        this.clearButton = (ImageView) findViewById(R.id.act_password_clear);
        this.clearButton.setOnClickListener(this);
        this.showPasswordToggle = (ToggleButton) findViewById(R.id.act_password_hint_tg);
        // Tapping the field logs a click event and makes the cursor visible again after a
        // background tap has hidden it.
        this.passwordInput.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4115, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatLogger.log(LoginStatistics.resetPasswordInputClick.eventId, SettingPasswordNewActivity.pageTag);
                SettingPasswordNewActivity.this.passwordInput.setCursorVisible(true);
            }
        });
        this.errorText = (TextView) findViewById(R.id.tv_verify_code_show_error);
        this.loginButton = (Button) findViewById(R.id.btn_user_passport_login);
        this.loginButton.setOnClickListener(this);
        // Taps on the container background go through onClick, which hides the keyboard and drops
        // focus from the field.
        findViewById(R.id.ll_new_login_container_layout).setOnClickListener(this);
    }

    private void parseIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4104, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null Intent or without the phone extra, neither field is set and both stay null
        // for the submit call.
        if (intent != null && intent.hasExtra("INPUT_PHONE_NUMBER")) {
            this.phoneNumber = intent.getStringExtra("INPUT_PHONE_NUMBER");
        }
        if (intent != null && intent.hasExtra("INPUT_PHONE_NUMBER")) {
            this.verifyCode = intent.getStringExtra("INPUT_VERIFY_CODE");
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4105, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends each registered view to its action by id; ids not listed here are ignored.
        int viewId = v.getId();
        if (viewId == R.id.ib_title_left_image) {
            finish();
        } else if (viewId == R.id.act_password_clear) {
            // Clearing the text fires the watcher, which hides the clear button, shows the hint
            // and disables the login button.
            this.passwordInput.setText("");
        } else if (viewId == R.id.btn_user_passport_login) {
            StatLogger.log(LoginStatistics.resetPasswordDoneClick.eventId, pageTag);
            // 4 is View.INVISIBLE. It hides the previous error but keeps its space in the layout.
            this.errorText.setVisibility(4);
            // The trimmed password is kept in a field because loginWithSession encodes it again
            // for the session request.
            this.inputPassword = this.passwordInput.getText().toString().trim();
            submitPassword(this.phoneNumber, this.inputPassword, this.verifyCode);
        } else if (viewId == R.id.ll_new_login_container_layout) {
            // Hides the keyboard, then clears focus and hides the cursor. Any exception is printed
            // and the tap is otherwise ignored.
            try {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(this.passwordInput.getWindowToken(), 0);
                this.passwordInput.clearFocus();
                this.passwordInput.setCursorVisible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void submitPassword(String phone, String password, String verifyCode) {
        if (PatchProxy.proxy(new Object[]{phone, password, verifyCode}, this, changeQuickRedirect, false, 4106, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // StringUtils.encrypt is applied twice. loginWithSession encodes inputPassword the same
        // way, so both requests send the same value.
        String securityPassword = StringUtils.encrypt(StringUtils.encrypt(password));
        // The dialog stays up until one of the two callbacks below dismisses it.
        this.loadingDialog.show(this.activity, "");
        ApiCore.getInstance().passwordSet(this.activity, phone, securityPassword, verifyCode, "", 0, 1, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4117, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The result object is cast to CommonStatus; a result of any other type would
                // throw ClassCastException here.
                onSuccess((CommonStatus) o);
            }

            public void onSuccess(CommonStatus status) {
                if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 4116, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                SettingPasswordNewActivity.this.loadingDialog.dismiss();
                // Setting the password does not log the user in by itself, so a session login
                // follows at once with the same phone and password.
                SettingPasswordNewActivity.this.loginWithSession();
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4118, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                SettingPasswordNewActivity.this.loadingDialog.dismiss();
                // The dialog is dismissed before the error is shown, so the user can retry from
                // the same screen.
                SettingPasswordNewActivity.this.showError(error.getErrorInfo());
            }
        });
    }

    private void loginWithSession() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.loadingDialog.show(this.activity, "");
        // The phone and inputPassword come from the fields filled in before submitPassword ran.
        // This method depends on being called only after that step.
        ApiCore.getInstance().sessionLogin(this.activity, this.phoneNumber, StringUtils.encrypt(StringUtils.encrypt(this.inputPassword)), new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4120, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess((CommonStatus) o);
            }

            public void onSuccess(CommonStatus status) {
                if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 4119, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The phone number is stored through setAccessToken and the status result through
                // setZybuss before the profile is fetched, so the profile request runs with this
                // stored state.
                ServiceFactory.getService(PreferenceStore.class).setAccessToken(SettingPasswordNewActivity.this.phoneNumber);
                UserInfoSession.getInstance().setZybuss(status.result);
                SettingPasswordNewActivity.this.loadingDialog.dismiss();
                LoginUtils.afterLogin(SettingPasswordNewActivity.this.activity);
                // The dialog is already dismissed at this point, so the profile request runs with
                // no loading dialog shown.
                SettingPasswordNewActivity.this.loadUserInfo();
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4121, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                SettingPasswordNewActivity.this.loadingDialog.dismiss();
                SettingPasswordNewActivity.this.showError(error.getErrorInfo());
            }
        });
    }

    private void loadUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveUserInfo.Input input = LiveUserInfo.Input.buildInput();
        // Posts the profile request. The success and error listeners below are the only places
        // that end the flow.
        Net.post(this.activity, input, new LiveUserInfoSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4123, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Passes the untyped response on to the typed overload below. A response that is
                // not a LiveUserInfo would throw ClassCastException.
                onResponse((LiveUserInfo) response);
            }

            @Override
            public void onResponse(LiveUserInfo response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4122, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Lets the base listener handle the response first, before this screen acts on it.
                super.onResponse(response);
                SettingPasswordNewActivity.this.loadingDialog.dismiss();
                // A non-null profile completes the login: the user is stored in both services,
                // logged in is set, the event is posted, and then the live screen starts.
                if (response != null) {
                    StatLogger.log(LoginStatistics.resetPasswordLoginSuccessShow.eventId, SettingPasswordNewActivity.pageTag);
                    ServiceFactory.getService(UserInfoService.class).setUserInfo(response);
                    ServiceFactory.getService(UserInfoService.class).setLogin(true);
                    ServiceFactory.getService(UserCenterBridge.class).setLiveUser(response);
                    EventBusUtils.post(new LoginSuccessEvent());
                    SettingPasswordNewActivity.this.startActivity(ServiceFactory.getService(LiveNavigator.class).createIntent(SettingPasswordNewActivity.this.activity));
                    LoginCache.setLoginFrom("");
                    // Finishing right after starting the live screen takes this recovery step off
                    // the back stack.
                    SettingPasswordNewActivity.this.finish();
                    return;
                }
                // A null profile counts as a failed login, the same as a network error, even
                // though the session login before it succeeded.
                ServiceFactory.getService(UserInfoService.class).setLoginFailed(true);
                SettingPasswordNewActivity.this.showError("");
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4124, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A network failure at this stage also marks login failed, then shows the server's
                // error text.
                ServiceFactory.getService(UserInfoService.class).setLoginFailed(true);
                SettingPasswordNewActivity.this.loadingDialog.dismiss();
                SettingPasswordNewActivity.this.showError(error.getErrorInfo());
            }
        });
    }

    private void showError(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4109, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // errorText is null until initViews runs, so a call before that does nothing.
        if (this.errorText != null) {
            // 0 is View.VISIBLE. This shows the error line that the login click hid.
            if (this.errorText.getVisibility() != 0) {
                this.errorText.setVisibility(0);
            }
            this.errorText.setText(message);
        }
    }

    private void addPasswordWatcher() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.passwordInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable s) {
                String content;
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4125, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null Editable is treated the same as empty text.
                if (s == null) {
                    content = null;
                } else {
                    content = s.toString();
                }
                if (content == null || content.length() == 0) {
                    // 8 is View.GONE. With no text the clear button goes away and the hint comes
                    // back; the else branch does the reverse.
                    SettingPasswordNewActivity.this.clearButton.setVisibility(8);
                    SettingPasswordNewActivity.this.passwordHint.setVisibility(0);
                } else {
                    SettingPasswordNewActivity.this.clearButton.setVisibility(0);
                    SettingPasswordNewActivity.this.passwordHint.setVisibility(8);
                }
                // 密码长度 6~14 位时才可提交
                if (SettingPasswordNewActivity.this.passwordInput.getText().length() >= 6 && SettingPasswordNewActivity.this.passwordInput.getText().length() <= 14) {
                    // Checks the untrimmed text, so leading and trailing spaces count here. For
                    // example, 5 characters keeps the button disabled, 6 or 14 enables it, and 15
                    // disables it again.
                    SettingPasswordNewActivity.this.loginButton.setEnabled(true);
                } else {
                    SettingPasswordNewActivity.this.loginButton.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }
}
