/*
 * Runs the password-reset screen, where the user enters a phone number, an SMS code and a new
 * password, and is then logged in. The phone number lives in the static
 * LoginNewBaseActivity.emptyText. It is seeded from the launching intent, pushed into the phone
 * field on resume, and written back on every edit. Each widget callback stores its latest value
 * (verifyCode, password) and calls refreshCommitButton, so the commit button always holds the
 * current phone, code and password. On a successful reset, onSuccess stores the returned user,
 * marks the app logged in, posts LoginEvent and opens the live screen.
 */
package com.baidu.homework.activity.user.newpassport.findpassword;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.activity.user.statistics.LoginStatistics;
import com.baidu.homework.activity.user.UserInfoService;
import com.baidu.homework.activity.user.livecommon.service.LoginStateService;
import com.baidu.homework.activity.user.livecommon.stat.StatLogger;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.activity.user.newpassport.LoginNewBaseActivity;
import com.baidu.homework.activity.user.newpassport.LoginNewBasePadActivity;
import com.baidu.homework.activity.user.newpassport.dialog.LoginPrivacyTipsDialog;
import com.baidu.homework.activity.user.newpassport.util.ClickableEditText;
import com.baidu.homework.activity.user.newpassport.util.EventBusUtils;
import com.baidu.homework.activity.user.newpassport.util.PhoneNumberFormatWatcher;
import com.baidu.homework.activity.user.newpassport.widget.AbsCommitButton;
import com.baidu.homework.activity.user.newpassport.widget.InputWidgetListener;
import com.baidu.homework.activity.user.newpassport.widget.PinCodeWidget;
import com.baidu.homework.activity.user.newpassport.widget.PswdWidget;
import com.baidu.homework.activity.user.newpassport.widget.ResetPswdCommitButton;
import com.baidu.homework.activity.user.passport.event.LoginEvent;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.usercenter.R;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.services.api.live.LiveNavigator;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.widget.SecureLottieAnimationView;

/**
 * Every method first asks PatchProxy whether a replacement is registered under
 * changeQuickRedirect; if result.isSupported, that result is used and the body below is skipped.
 */
public class FindPasswordNewActivity extends LoginNewBasePadActivity implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static String emptyPhoneText = "";
    /**
     * Page id sent with every StatLogger event this screen logs.
     */
    public static String statPageId = "YK_N311";

    // View
    private View maskView;
    private TextView phoneHintText;
    private ClickableEditText phoneEditText;
    private ImageButton backButton;
    private ImageView phoneClearButton;
    private PinCodeWidget pinCodeWidget;
    private PswdWidget passwordWidget;
    private ResetPswdCommitButton commitButton;
    // 右侧头像
    private View rightFrameView;
    private View rightAvatarView;
    private SecureLottieAnimationView avatarAnimationView;

    /**
     * Latest code reported by PinCodeWidget; null until the first onCodeChanged callback and
     * passed as-is to the commit button.
     */
    private String verifyCode;
    /**
     * Latest password reported by PswdWidget; null until the first onTextChanged callback.
     */
    private String password;
    private final int codeLength = 6;
    private final int passwordMaxLength = 14;

    public static Intent createIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4057, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, FindPasswordNewActivity.class);
        return intent;
    }

    /**
     * Puts the number under INPUT_PHONE_NUMBER, the key readIntentPhoneNumber looks for; the
     * no-argument overload above leaves it out, so the previous shared number stays in place.
     */
    public static Intent createIntent(Context context, String phoneNumber) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, phoneNumber}, null, changeQuickRedirect, true, 4058, new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, FindPasswordNewActivity.class);
        intent.putExtra("INPUT_PHONE_NUMBER", phoneNumber);
        return intent;
    }


    /**
     * The order matters: the intent's number must reach emptyText before initViews, because
     * initViews seeds pinCodeWidget from it. scaleBottomBackground must run after initViews, since
     * the listeners it adds dereference the widgets that initViews looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4059, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // isPadLayout picks between two layouts, and the same flag later picks
        // adjustStatusBarLayout or setupTitleLayout.
        int layoutId = !isPadLayout ? R.layout.activity_new_find_password: R.layout.activity_new_find_password_pad;
        setContentView(layoutId, true);
        readIntentPhoneNumber(getIntent());
        initViews();
        scaleBottomBackground();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        logger.e("setDataAndListener", "传入参数手机号:" + LoginNewBaseActivity.emptyText);
        // Setting the text fires the watcher added in setupInputListeners, which updates the hint,
        // the clear button, the pin widget's phone, emptyText and the commit button in one pass.
        phoneEditText.setText(LoginNewBaseActivity.emptyText);
        Editable text = phoneEditText.getText();
        // Moves the cursor to the end so that typing continues after the restored number.
        phoneEditText.setSelection(text.length());
        focusNextInput();
        StatLogger.log(LoginStatistics.changePasswordPageShow.eventId, statPageId);
    }

    private void scaleBottomBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setupInputListeners();
    }

    /**
     * Chooses where typing resumes: a 13-character phone entry counts as complete and sends focus
     * to the code field; anything shorter keeps focus on the phone field and opens the keyboard
     * after 300 ms.
     */
    private void focusNextInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (phoneEditText == null) {
            return;
        }
        Editable text1 = phoneEditText.getText();
        if (text1.length() == 13) {//手机号输完
            //验证码接着输
            if (pinCodeWidget != null) {
                pinCodeWidget.switchToFocus(true, 300);
            }
        } else {//手机号没输完
            //手机号接着输
            phoneEditText.requestFocus();
            showSoftInputDelayed(phoneEditText, 300L);
            phoneEditText.setCursorVisible(true);
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        maskView = findViewById(R.id.view_mask);
        backButton = findViewById(R.id.ib_title_left_image);
        backButton.setOnClickListener(this);
        phoneEditText = findViewById(R.id.et_new_login_phone_number);
        phoneHintText = findViewById(R.id.phone_hint_tv);
        phoneClearButton = findViewById(R.id.iv_act_phone_clear);
        phoneClearButton.setOnClickListener(this);
        // Tapping the phone field logs a click event and turns the cursor back on; focusNextInput
        // turns the cursor on as well.
        phoneEditText.setOnClickListener(view -> onPhoneInputClick(view));
        findViewById(R.id.ll_new_login_container_layout).setOnClickListener(this);

        pinCodeWidget = findViewById(R.id.widget_pinCode);
        // The pin widget starts with the shared phone number so it can request a code right away;
        // the watcher calls setData again on every phone edit.
        pinCodeWidget.setData(LoginNewBaseActivity.emptyText)
                .config(PinCodeWidget.CountDownConfig.create(getString(R.string.user_new_verify_login_code_hint), 4, 60))
                .setCallback(new PinCodeWidget.PinCodeCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCodeChanged(String pinCode) {
                        if (PatchProxy.proxy(new Object[]{pinCode}, this, changeQuickRedirect, false, 4083, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        verifyCode = pinCode;

                        // Focus jumps to the password only when the code reaches the widget's
                        // configured codeLength. For example, with a configured length of 6, the
                        // sixth digit moves focus; the first five only refresh the button.
                        if (!TextUtils.isEmpty(pinCode) &&
                                pinCodeWidget.getConfig() != null &&
                                pinCode.length() == pinCodeWidget.getConfig().codeLength) {
                            passwordWidget.switchToFocus(true, 0);
                        }
                        FindPasswordNewActivity.this.refreshCommitButton();
                    }

                    @Override
                    public void onCodeInputClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4082, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        StatLogger.log(LoginStatistics.changePasswordCodeInputClick.eventId, statPageId);
                    }

                    @Override
                    public void onInvalidPhone() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4085, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ToastUtils.show("请输入正确的手机号");
                    }

                    @Override
                    public void onGetCodeClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4084, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        StatLogger.log(LoginStatistics.changePasswordGetCodeClick.eventId, statPageId);
                    }

                    @Override
                    public void showMessage(String reason) {
                        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 4086, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null reason is ignored; showToast additionally drops empty strings.
                        if (reason == null) {
                            return;
                        }
                        FindPasswordNewActivity.this.showToast(reason);
                    }
                });

        passwordWidget = findViewById(R.id.widget_pswd);
        // passwordMaxLength (14) is passed to the widget as its length limit along with the hint
        // text.
        passwordWidget.config(PswdWidget.PswdWidgetConfig.create(getResources().getString(R.string.passport_new_password_v2), passwordMaxLength))
                .setCallback(new InputWidgetListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onInputClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4087, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        StatLogger.log(LoginStatistics.changePasswordInputClick.eventId, statPageId);
                    }

                    @Override
                    public void onTextChanged(String text) {
                        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 4088, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        password = text;
                        FindPasswordNewActivity.this.refreshCommitButton();
                    }
                });

        commitButton = findViewById(R.id.btn_resetPswdCommit);
        // The commit button runs the request itself from the data set by refreshCommitButton and
        // reports back through these callbacks.
        commitButton.setCallback(new AbsCommitButton.CommitCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean interceptCommit() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4089, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Returning true stops the commit, so the request is sent only when the password
                // widget's own check passes.
                return !passwordWidget.checkPswdWidgetPassword();
            }

            @Override
            public void onSuccess(LiveUserInfo userInfo) {
                if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 4090, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The mask is hidden on both success and failure, so the screen never stays
                // covered after a response.
                maskView.setVisibility(View.GONE);
                if (userInfo != null) {
                    // The code countdown is cleared only if a code was entered; a null verifyCode
                    // means the pin widget never reported one.
                    if (verifyCode != null) {
                        pinCodeWidget.clearCountDwonStatus();
                    }

                    StatLogger.log(LoginStatistics.changePasswordSuccessShow.eventId, statPageId);
                    // 保存用户信息
                    ServiceProvider.getService(UserCenterBridge.class).setLiveUser(userInfo);
                    ServiceProvider.getService(UserCenterBridge.class).setEnabled(true);

                    ServiceProvider.getService(UserInfoService.class).setLogin(true);
                    ServiceProvider.getService(LoginStateService.class).setUid("" + userInfo.uid);
                    ServiceProvider.getService(LoginStateService.class).setPendingNewUser(false);
                    // 登录
                    EventBusUtils.post(new LoginEvent());
                    FindPasswordNewActivity.this.startActivity(ServiceProvider.getService(LiveNavigator.class).createIntent(FindPasswordNewActivity.this.activity));
                    ToastUtils.show("登录成功");
                    finish();
                } else {
                    // A null user is routed into onFailure with a locally built error, so the user
                    // sees a failure toast rather than nothing.
                    onFailure(new NetError2(NetError.create(333, "登录失败"), ""));
                }
            }

            @Override
            public void onFailure(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4091, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                maskView.setVisibility(View.GONE);
                showRequestError(error);
            }
        });
        // The back-to-login link just closes this screen, returning to whatever screen launched
        // it.
        findViewWithId(R.id.tv_back_to_login).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4092, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });

        // Phone layouts make room for the status bar; pad layouts set up the title area instead.
        if (!isPadLayout) {
            adjustStatusBarLayout();
        } else {
            setupTitleLayout();
        }
    }

    private void onPhoneInputClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4076, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatLogger.log(LoginStatistics.changePasswordPhoneInputClick.eventId, statPageId);
        phoneEditText.setCursorVisible(true);
    }

    /**
     * Phone layout only. The status-bar placeholder gets exactly the status bar's height, and each
     * avatar view is pushed down by that height plus a fixed dp offset. For example, with a 48 px
     * status bar at density 2, dp2px(17f) gives 34, so the frame's topMargin becomes 82.
     */
    private void adjustStatusBarLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        View statusHolderView = findViewById(R.id.status_bar_holder);
        ViewGroup.LayoutParams layoutParams = statusHolderView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusHolderView.setLayoutParams(layoutParams);

        rightFrameView = findViewById(R.id.iv_login_right_frame);
        FrameLayout.LayoutParams rightFrameViewLayout = (FrameLayout.LayoutParams) rightFrameView.getLayoutParams();
        rightFrameViewLayout.topMargin = ScreenUtil.dp2px(17f) + statusBarHeight;
        rightFrameView.setLayoutParams(rightFrameViewLayout);

        rightAvatarView = findViewById(R.id.iv_login_right_avatar);
        FrameLayout.LayoutParams rightAvatarViewLayout = (FrameLayout.LayoutParams) rightAvatarView.getLayoutParams();
        rightAvatarViewLayout.topMargin = ScreenUtil.dp2px(33.6f) + statusBarHeight;
        rightAvatarView.setLayoutParams(rightAvatarViewLayout);

        avatarAnimationView = (SecureLottieAnimationView) findViewById(R.id.lav_login_right_avatar);
        FrameLayout.LayoutParams animationAvatarViewLayout = (FrameLayout.LayoutParams) avatarAnimationView.getLayoutParams();
        animationAvatarViewLayout.topMargin = statusBarHeight + ScreenUtil.dp2px(31f);
        avatarAnimationView.setLayoutParams(animationAvatarViewLayout);
        // The Lottie avatar is loaded but hidden; showPasswordAvatarAnimation reveals it when the
        // password field needs it.
        avatarAnimationView.setAnimation("anim/xlsy_password_input/password_unvisible_phone.json");
        avatarAnimationView.setVisibility(View.GONE);
    }

    @Override
    public void setupTitleLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setupTitleLayout();
        View bottomContainer = findViewById(R.id.ll_new_login_container_layout);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomContainer.getLayoutParams();
        if (ScreenUtil.getScreenWidth() * 1.0F / ScreenUtil.getScreenHeight() >= 4.096E06F) {
            layoutParams.bottomMargin = ScreenUtil.getNavigationBarHeight((Context) this);
            bottomContainer.setLayoutParams(layoutParams);
        }

        // Recolors the get-code label when the widget exposes it; it is null-checked because the
        // layout may not provide it.
        if (pinCodeWidget != null && pinCodeWidget.tvGetCode != null) {
            pinCodeWidget.tvGetCode.setTextColor(Color.parseColor("#333333"));
        }

        ScreenUtil.getStatusBarHeight(this);

        // Pad layouts use a different animation asset; rightFrameView is not looked up here,
        // unlike in the phone layout.
        rightAvatarView = findViewById(R.id.iv_login_right_avatar);
        avatarAnimationView = (SecureLottieAnimationView) findViewById(R.id.lav_login_right_avatar);
        avatarAnimationView.setAnimation("anim/xlsy_password_input/password_unvisible_pad.json");
        avatarAnimationView.setVisibility(View.GONE);
    }

    private void readIntentPhoneNumber(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4066, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only an intent that carries the extra overwrites the shared number; otherwise the value
        // left by an earlier screen stays, even if it is null.
        if (intent != null && intent.hasExtra("INPUT_PHONE_NUMBER")) {
            LoginNewBaseActivity.emptyText = intent.getStringExtra("INPUT_PHONE_NUMBER");
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4067, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // One listener serves several views, dispatched by view id.
        int id = v.getId();
        if (id == R.id.ib_title_left_image) {
            finish();
        } else if (id == R.id.iv_act_phone_clear) {
            // Clearing the text fires the watcher, which shows the hint, hides the clear button
            // and stores an empty number in emptyText.
            phoneEditText.setText("");
        } else if (id == R.id.ll_new_login_container_layout) { //容器页点击，收键盘
            try {
                // Tapping the container closes the keyboard and takes focus out of both widgets;
                // any exception is printed and ignored.
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
                    if (pinCodeWidget != null) {
                        pinCodeWidget.switchToFocus(false, 0);
                    }
                    if (passwordWidget != null) {
                        passwordWidget.switchToFocus(false, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.tv_title_login_pass) {
            finish();
        }
    }

    /**
     * 显示请求错误
     */
    private void showRequestError(NetError2 error) {
        // Only errors that carry an error code produce a toast; a null error or null code shows
        // nothing.
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4068, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
            return;
        }
        if (error != null && error.getErrorCode() != null) {
            showToast(error.getErrorCode().getErrorInfo());
        }
    }

    private void showToast(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4069, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty or null messages are dropped, so callers can pass unchecked strings.
        if (StringUtils.isEmpty(message)) {
            return;
        }
        ToastUtils.show(message);
    }

    /**
     * This screen supplies no privacy-tips listener to the base class.
     */
    @Override
    public LoginPrivacyTipsDialog.PrivacyTipsListener getPrivacyTipsCallback() {
        return null;
    }

    private void setupInputListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs on every phone edit, including the programmatic setText calls in onResume and
        // onClick.
        phoneEditText.addTextChangedListener(new PhoneNumberFormatWatcher(phoneEditText) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4093, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty entry shows the hint and hides the clear button; any text does the
                // reverse.
                String editText = s == null ? null : s.toString();
                if (editText == null || editText.length() == 0) {
                    phoneClearButton.setVisibility(View.GONE);
                    phoneHintText.setVisibility(View.VISIBLE);
                } else {
                    phoneHintText.setVisibility(View.GONE);
                    phoneClearButton.setVisibility(View.VISIBLE);
                }
                // Reads the trimmed field text rather than s, so leading or trailing spaces never
                // reach the pin widget or emptyText.
                String phone = phoneEditText.getText().toString().trim();

                if (pinCodeWidget != null) {
                    pinCodeWidget.setData(phone);
                    // Reaching 13 characters moves focus straight to the code field with no delay,
                    // unlike the 300 ms delay in focusNextInput.
                    if (phone.length() == 13) {
                        pinCodeWidget.switchToFocus(true, 0);
                    }
                }
                // The trimmed entry is stored in the shared number whether it is complete or not.
                if (phone.length() == 13) {
                    LoginNewBaseActivity.emptyText = phone;
                } else {
                    LoginNewBaseActivity.emptyText = phone;
                }
                FindPasswordNewActivity.this.refreshCommitButton();
                // The parent formatter's afterTextChanged runs only after this screen's updates.
                super.afterTextChanged(s);
            }
        });
        pinCodeWidget.setEditFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // The animated avatar plays while the password field has focus and returns to the static
        // image when focus leaves.
        passwordWidget.setEditFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, hasFocus ? (byte) 1 : 0}, this, changeQuickRedirect, false, 4094, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    FindPasswordNewActivity.this.showPasswordAvatarAnimation();
                } else {
                    FindPasswordNewActivity.this.showStaticAvatar();
                }
            }
        });
        // Assigned directly to the widget's public field. Checking the visibility toggle starts
        // the animation unless it is already showing; unchecking returns to the static avatar.
        passwordWidget.onCheckedChangeListener =
                new CompoundButton.OnCheckedChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (PatchProxy.proxy(new Object[]{buttonView, isChecked ? (byte) 1 : 0}, this, changeQuickRedirect, false, 4095, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (isChecked) {
                            if (avatarAnimationView.getVisibility() != View.VISIBLE) {
                                FindPasswordNewActivity.this.showPasswordAvatarAnimation();
                            }
                        } else {
                            FindPasswordNewActivity.this.showStaticAvatar();
                        }
                    }
                };
    }

    /**
     * Passes the raw, untrimmed phone text together with verifyCode and password. Either of the
     * last two may still be null, and the button receives them as they are.
     */
    private void refreshCommitButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (commitButton != null) {
            commitButton.setData(phoneEditText.getText().toString(), verifyCode, password);
        }
    }

    /**
     * Plays only when the toggle is checked or cannot be read. If the animation is already
     * visible, it returns early so that repeated focus or toggle events don't restart it. Failures
     * are printed and swallowed.
     */
    private void showPasswordAvatarAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (passwordWidget == null || passwordWidget.tbPswdVisibility == null || passwordWidget.tbPswdVisibility.isChecked()) {
                if (avatarAnimationView != null) {
                    if (avatarAnimationView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    avatarAnimationView.setVisibility(View.VISIBLE);
                    if (avatarAnimationView.isAnimating()) {
                        avatarAnimationView.cancelAnimation();
                    }
                    // Old listeners are removed first, so repeated calls don't stack one listener
                    // per call.
                    avatarAnimationView.removeAllAnimatorListeners();
                    avatarAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4096, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.onAnimationCancel(animation);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4097, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.onAnimationEnd(animation);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4098, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.onAnimationStart(animation);
                            // The static avatar is hidden only once playback actually starts, so
                            // the two images are never both hidden before the animation appears.
                            if (rightAvatarView != null) {
                                rightAvatarView.setVisibility(View.GONE);
                            }
                        }
                    });
                    avatarAnimationView.playAnimation();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Reverses showPasswordAvatarAnimation by hiding the animated view and showing the static
     * avatar; both views are null-checked because each layout assigns them differently.
     */
    private void showStaticAvatar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4073, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (avatarAnimationView != null) {
                avatarAnimationView.setVisibility(View.GONE);
            }
            if (rightAvatarView != null) {
                rightAvatarView.setVisibility(View.VISIBLE);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Cancels any running playback, then clears the view's animation. It runs in onDestroy before
     * super.onDestroy, so the view stops before the activity is torn down.
     */
    private void stopAvatarAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (avatarAnimationView != null) {
                if (avatarAnimationView.isAnimating()) {
                    avatarAnimationView.cancelAnimation();
                }
                avatarAnimationView.clearAnimation();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopAvatarAnimation();
        super.onDestroy();
    }
}
