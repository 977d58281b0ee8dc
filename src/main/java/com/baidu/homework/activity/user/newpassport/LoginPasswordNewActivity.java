/*
 * Runs the phone-and-password login screen. It reads a prefilled phone number and two flags from
 * the launching Intent and builds either the phone or the pad layout. On every text change it
 * hands the current phone and password to the commit button. A login press first goes through
 * checkAgreement, which requires the agreement box and a phone number starting with '1'. It then
 * masks the inputs until the button's callback reports success or failure. On success the user is
 * stored in several services, and finishLogin closes the page, optionally opens the live home, and
 * posts LoginFinishEvent. An avatar animation follows password focus and the show/hide toggle.
 */
package com.baidu.homework.activity.user.newpassport;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.homework.activity.user.livecommon.anim.AnimUtil;
import com.baidu.homework.activity.live.web.deer.router.ActivityTracker;
import com.baidu.homework.activity.user.UserInfoService;
import com.baidu.homework.activity.user.livecommon.service.AgreementCheckService;
import com.baidu.homework.activity.user.livecommon.service.LoginStateService;
import com.baidu.homework.activity.user.livecommon.stat.StatLogger;
import com.baidu.homework.activity.user.livecommon.widget.MaskWidget;
import com.baidu.homework.activity.user.newpassport.dialog.LoginPrivacyTipsDialog;
import com.baidu.homework.activity.user.newpassport.findpassword.FindPasswordNewActivity;
import com.baidu.homework.activity.user.newpassport.util.AgreementSpanUtils;
import com.baidu.homework.activity.user.newpassport.util.ClickableEditText;
import com.baidu.homework.activity.user.newpassport.util.EventBusUtils;
import com.baidu.homework.activity.user.newpassport.util.PhoneNumberFormatWatcher;
import com.baidu.homework.activity.user.newpassport.widget.AbsCommitButton;
import com.baidu.homework.activity.user.newpassport.widget.PswdLoginButton;
import com.baidu.homework.activity.user.passport.event.LoginFinishEvent;
import com.baidu.homework.activity.user.statistics.LoginStatistics;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.onepass.OnePassConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.usercenter.R;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.syronix.services.api.live.LiveNavigator;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.widget.SecureLottieAnimationView;

/**
 * 新登录密码登录页面
 */
public class LoginPasswordNewActivity extends LoginNewBasePadActivity implements View.OnClickListener {

    /**
     * Static hook read by every PatchProxy.proxy call in this class. When a call reports
     * isSupported, the method returns that result at once and skips its own body; every method
     * here begins with this check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String defaultText = "";
    /**
     * Page id sent with every StatLogger event logged by this screen.
     */
    public static String pageId = "YK_N310";

    private ImageButton backButton;
    private ClickableEditText phoneInput;
    private TextView phoneHintText;
    private ImageView phoneClearButton;

    private ClickableEditText passwordInput;
    private TextView passwordHintText;
    private ImageView passwordClearButton;

    private ToggleButton passwordToggle;
    private CheckBox agreementCheckBox;
    private TextView forgetPasswordText;

    /**
     * Covers containerLayout while a login request is running so the phone and password fields
     * cannot be touched. It is shown in interceptCommit or the privacy dialog's onConfirm, and
     * hidden again in onSuccess and onFailure.
     */
    private MaskWidget.MaskController maskWidget = MaskWidget.MaskController.create();

    private ViewGroup containerLayout;
    private RelativeLayout agreementLayout;
    private TextView agreeTitleText;
    private TextView agreementLinkText;
    private PswdLoginButton commitButton;

    private TextView verifyCodeText;//验证码登录按钮

    /**
     * Read from the TO_INDEX extra. When true, both finishLogin and onBackPressed may start the
     * live home screen.
     */
    private boolean toIndex = false;//是否跳转直播首页
    private SecureLottieAnimationView avatarAnimationView;

    /**
     * The phone layout uses rightFrame to position the avatar. rightAvatar is the static avatar
     * that the password animation hides while it plays and hidePasswordAnimation shows again.
     */
    private View rightFrame;
    private View rightAvatar;

    /**
     * @param phone   手机号
     * @param toIndex 是否跳转直播首页
     * @return Intent
     */
    public static Intent createIntent(Context context, String phone, boolean toIndex, boolean fromFe) {
        // The extra keys written here are the same strings parseIntentExtras looks for, so they
        // must change together. Booleans reach the proxy boxed as a Byte, 1 for true and 0 for
        // false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, phone, new Byte(toIndex ? (byte) 1 : (byte) 0), new Byte(fromFe ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3818, new Class[]{Context.class, String.class, boolean.class, boolean.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, LoginPasswordNewActivity.class);
        intent.putExtra("INPUT_PHONE_NUMBER", phone);
        intent.putExtra("TO_INDEX", toIndex);
        intent.putExtra("FROM_FE", fromFe);
        return intent;
    }

    /**
     * Startup order matters. parseIntentExtras fills emptyText and toIndex before anything reads
     * them. initViews assigns every view field before scaleBottomBackground attaches listeners to
     * them. The agreement service is bound only after initViews has found the checkbox and
     * unchecked it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3819, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // isPadLayout comes from the base class. It picks this layout and, later in initViews,
        // whether adjustStatusBarLayout or setupTitleLayout places the avatar views.
        int layout = isPadLayout ? R.layout.activity_new_password_login_pad : R.layout.activity_new_password_login;
        setContentView(layout, true);
        parseIntentExtras(getIntent());
        initViews();
        scaleBottomBackground();
        ServiceProvider.getService(AgreementCheckService.class).bindAgreementCheckBox(this, agreementCheckBox);
    }

    /**
     * Refills the phone field from emptyText on every resume. The phone watcher keeps emptyText
     * equal to what was typed, so returning from another page keeps the number. setText also fires
     * that watcher, which refreshes the commit button's data.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        logger.e("setDataAndListener", "传入参数手机号:" + emptyText);
        phoneInput.setText(emptyText);
        Editable editable = phoneInput.getText();
        // Puts the cursor after the last character of the refilled number.
        phoneInput.setSelection(editable.length());
        focusInputField();
        // Logs the page view on each resume, not only on first creation.
        StatLogger.log(LoginStatistics.passwordLoginPageShow.eventId, pageId);
    }

    /**
     * Sets up the agreement text and all input listeners. It must run after initViews, because
     * every field it touches is assigned there.
     */
    private void scaleBottomBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        agreeTitleText.setText(AgreementSpanUtils.getAgreementText(activity));
        // Spans in the agreement text only receive taps when this movement method is set.
        agreeTitleText.setMovementMethod(AgreementSpanUtils.SpanClickMovementMethod.getInstance());
        addInputListeners();

        // 切换密码明文/密文显示
        passwordToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Checked means masked: the password input type hides the characters and the avatar
            // animation may play. Unchecked switches to the visible-password type and restores the
            // static avatar.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3847, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (checked) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // After the input type is replaced, the cursor is put back at the end of any
                // existing password. An empty field is skipped.
                if (!TextUtils.isEmpty(passwordInput.getText().toString())) {
                    passwordInput.setSelection(passwordInput.getText().length());
                }
                if (checked) {
                    // The visibility check keeps a repeated check event from restarting an
                    // animation that is already showing.
                    if (avatarAnimationView.getVisibility() != View.VISIBLE) {
                        showPasswordAnimation();
                    }
                } else {
                    hidePasswordAnimation();
                }
            }
        });
    }


    /**
     * Decides which field gets focus when the page resumes, using the same 13-character rule for a
     * complete number as the phone watcher.
     */
    private void focusInputField() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == phoneInput || null == passwordInput) {
            return;
        }
        // A 13-character phone text counts as complete, so focus goes to the password field and
        // the phone clear button is hidden. Any other length, including empty, keeps focus on the
        // phone field.
        if (phoneInput.getText().length() == 13) {
            passwordInput.requestFocus();
            // Waits 300 ms before asking for the keyboard, using the base class helper.
            showSoftInputDelayed(passwordInput, 300L);
            passwordInput.setCursorVisible(true);
            phoneClearButton.setVisibility(View.GONE);
        } else {
            phoneInput.requestFocus();
            showSoftInputDelayed(phoneInput, 300L);
            phoneInput.setCursorVisible(true);
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The back button is handled in onClick, where it simply finishes the page.
        backButton = (ImageButton) findViewById(R.id.ib_title_left_image);
        backButton.setOnClickListener(this);
        phoneInput = (ClickableEditText) findViewById(R.id.et_new_login_phone_number);
        phoneHintText = (TextView) findViewById(R.id.phone_hint_tv);
        phoneClearButton = (ImageView) findViewById(R.id.iv_act_phone_clear);
        phoneClearButton.setOnClickListener(this);
        // A tap logs a statistic and shows the cursor again, since tapping the container hides it.
        phoneInput.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3852, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatLogger.log(LoginStatistics.passwordLoginPhoneInputClick.eventId, pageId);
                phoneInput.setCursorVisible(true);
            }
        });
        passwordInput = (ClickableEditText) findViewById(R.id.et_new_login_password_input);
        // The password starts masked.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordHintText = (TextView) findViewById(R.id.tv_password_new_hint);
        passwordClearButton = (ImageView) findViewById(R.id.act_password_clear);
        passwordClearButton.setOnClickListener(this);
        //切换密码按钮
        passwordToggle = (ToggleButton) findViewById(R.id.act_password_hint_tg);

        passwordInput.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3853, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatLogger.log(LoginStatistics.passwordInputClick.eventId, pageId);
                passwordInput.setCursorVisible(true);
            }
        });
        // 忘记密码
        forgetPasswordText = (TextView) findViewById(R.id.tv_forget_new_password);
        verifyCodeText = (TextView) findViewById(R.id.tv_verify_code_new_login);
        forgetPasswordText.setOnClickListener(this);
        verifyCodeText.setOnClickListener(this);
        agreementLayout = (RelativeLayout) findViewById(R.id.act_login_aggrement_ll);
        agreeTitleText = (TextView) findViewById(R.id.act_login_agree_title);
        agreementCheckBox = (CheckBox) findViewById(R.id.act_login_agreement_tg);
        // The box starts unchecked on every creation. AgreementCheckService is bound to it only
        // afterwards, in onCreate.
        agreementCheckBox.setChecked(false);
        agreementLinkText = (TextView) findViewById(R.id.tv_a);
        // Tapping the link text flips the checkbox, as a second target besides the box itself.
        agreementLinkText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3854, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
            }
        });

        agreementLayout.setVisibility(View.VISIBLE);
        containerLayout = (ViewGroup) findViewById(R.id.ll_passport_container_layout);
        // Tapping empty container space dismisses the keyboard; see the container branch of
        // onClick.
        containerLayout.setOnClickListener(this);
        StatLogger.log(LoginStatistics.passwordLoginSkipShow.eventId, pageId);
        commitButton = (PswdLoginButton) findViewById(R.id.btn_commit);
        // The button supplies the login flow. This callback decides whether a press may go ahead
        // and reacts to the result.
        commitButton.setCallback(new AbsCommitButton.CommitCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Returning true blocks the press, so the method returns the inverse of
            // checkAgreement. For example, with the box unchecked, checkAgreement returns false,
            // this returns true, and no request starts and no mask is shown. When both checks
            // pass, the mask goes up and false lets the request go ahead.
            @Override
            public boolean interceptCommit() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3855, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                StatLogger.log(LoginStatistics.passwordLoginButtonClick.eventId, pageId);
                boolean isCheck = checkAgreement();
                if (isCheck) {
                    // 登录完成之前禁止输入框（手机号和密码）可点击
                    maskWidget.show(containerLayout);
                }
                return !isCheck;
            }

            // The mask is hidden first so the page is usable in both branches. A null user is
            // treated as a failed login rather than as success.
            @Override
            public void onSuccess(LiveUserInfo userInfo) {
                if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 3856, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                maskWidget.hide();
                if (userInfo != null) {
                    StatLogger.log(LoginStatistics.passwordLoginSuccessShow.eventId, pageId);
                    ServiceProvider.getService(UserCenterBridge.class).setLiveUser(userInfo);
                    ServiceProvider.getService(UserCenterBridge.class).setEnabled(true);
                    // The numeric uid is stored as a string by concatenating it with an empty
                    // string.
                    ServiceProvider.getService(LoginStateService.class).setUid("" + userInfo.uid);
                    ServiceProvider.getService(UserInfoService.class).setLogin(true);
                    ServiceProvider.getService(LoginStateService.class).setNewUser(false);
                    // Passing false makes finishLogin show the success toast and set RESULT_OK
                    // before closing.
                    finishLogin(false);
                } else {
                    ServiceProvider.getService(UserCenterBridge.class).setVisible(true);
                    showToast("登录失败");
                }
            }

            // An error message containing "密码错误", or empty error info, shows the generic "账号或密码错误"
            // toast. Any other message is shown as received through showLoginError.
            @Override
            public void onFailure(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3857, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                maskWidget.hide();
                String errorMsg = error.getErrorCode().getErrorInfo();
                if (errorMsg.contains("密码错误") || TextUtils.isEmpty(error.getErrorCode().getErrorInfo())) {
                    ToastUtils.show("账号或密码错误");
                } else {
                    showLoginError(error);
                }
            }
        });
        // The phone layout offsets its views below the status bar. The pad layout uses the base
        // title setup plus its own avatar lookups.
        if (!isPadLayout) {
            adjustStatusBarLayout();
        } else {
            setupTitleLayout();
        }
    }

    /**
     * Phone layout only. The status-bar holder takes the bar's height, and each avatar view's top
     * margin is the bar height plus a fixed dp offset. For example, with a 72 px bar and a density
     * of 3, rightFrame's margin is 72 + 17×3 = 123 px.
     */
    private void adjustStatusBarLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // set the status bar holder
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        View statusView = findViewById(R.id.status_bar_holder);
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.height = statusBarHeight;
        statusView.setLayoutParams(params);
        rightFrame = findViewById(R.id.iv_login_right_frame);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rightFrame.getLayoutParams();
        layoutParams.topMargin = statusBarHeight + ScreenUtil.dp2px(17.0f);
        rightFrame.setLayoutParams(layoutParams);
        rightAvatar = findViewById(R.id.iv_login_right_avatar);
        FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) rightAvatar.getLayoutParams();
        avatarParams.topMargin = statusBarHeight + ScreenUtil.dp2px(33.6f);
        rightAvatar.setLayoutParams(avatarParams);
        avatarAnimationView = (SecureLottieAnimationView) findViewById(R.id.lav_login_right_avatar);
        FrameLayout.LayoutParams animationParams = (FrameLayout.LayoutParams) avatarAnimationView.getLayoutParams();
        animationParams.topMargin = statusBarHeight + ScreenUtil.dp2px(31f);
        avatarAnimationView.setLayoutParams(animationParams);
        // Loads the phone-sized animation asset and keeps the view hidden until
        // showPasswordAnimation is called.
        avatarAnimationView.setAnimation("anim/xlsy_password_input/password_unvisible_phone.json");
        avatarAnimationView.setVisibility(View.GONE);
        TextView passWelcomeText = (TextView) findViewById(R.id.tv_new_login_welcome_text0);
        // The welcome line appends the app name supplied by OnePassConfig.
        passWelcomeText.setText("欢迎加入" + ServiceProvider.getService(OnePassConfig.class).getAppName());
    }


    /**
     * Pad-layout variant. It runs the base title setup first, then adjusts the container and
     * avatar views found in the pad layout.
     */
    @Override
    public void setupTitleLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3825, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setupTitleLayout();
        View container = findViewById(R.id.ll_new_login_container_layout);
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        float ratio = (float) ScreenUtil.getScreenWidth() / (float) ScreenUtil.getScreenHeight();
        if (ratio >= 4.096E06F) {
            containerParams.bottomMargin = ScreenUtil.getStatusBarHeight((Context) this);
            container.setLayoutParams(containerParams);
        }
        // The skip text is hidden but still wired to onClick, where it calls finishLogin(true).
        TextView passText = (TextView) findViewById(R.id.tv_title_login_pass);
        passText.setVisibility(View.GONE);
        passText.setOnClickListener(this);
        ScreenUtil.getStatusBarHeight(this);
        // Only the static avatar and the animation are looked up here, so rightFrame stays null in
        // the pad layout. The pad animation asset replaces the phone one.
        rightAvatar = findViewById(R.id.iv_login_right_avatar);
        avatarAnimationView = (SecureLottieAnimationView) findViewById(R.id.lav_login_right_avatar);
        avatarAnimationView.setAnimation("anim/xlsy_password_input/password_unvisible_pad.json");
        avatarAnimationView.setVisibility(View.GONE);
    }

    /**
     * isJumpOver is true only for the skip path. A real login shows the success toast and sets
     * RESULT_OK, while skipping finishes with no result set. The live home is started before
     * finish when toIndex is set. The event is posted after finish.
     */
    private void finishLogin(boolean isJumpOver) {
        if (PatchProxy.proxy(new Object[]{new Byte(isJumpOver ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3826, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (toIndex) {
            LiveNavigator service = ServiceProvider.getService(LiveNavigator.class);
            startActivity(service.createLiveIntent(activity));
        }
        if (!isJumpOver) {
            ToastUtils.show("登录成功");
            setResult(RESULT_OK);
        }
        finish();
        EventBusUtils.post(new LoginFinishEvent());
    }

    /**
     * When this page was opened with toIndex and it is the only activity ActivityTracker knows of,
     * the live home is started before the normal back handling. Backing out then leads there
     * instead of ending with no screen.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (toIndex && ActivityTracker.Companion.getActivities().size() == 1) {
            LiveNavigator service = ServiceProvider.getService(LiveNavigator.class);
            startActivity(service.createLiveIntent(activity));
        }
        super.onBackPressed();
    }

    /**
     * Each extra is read only when present. A missing extra leaves the current value in place:
     * emptyText as set by the base class, toIndex as false, isSoftInputVisible unchanged.
     */
    private void parseIntentExtras(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3828, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent != null && intent.hasExtra("INPUT_PHONE_NUMBER")) {
            emptyText = intent.getStringExtra("INPUT_PHONE_NUMBER");
        }
        if (intent != null && intent.hasExtra("TO_INDEX")) {
            toIndex = intent.getBooleanExtra("TO_INDEX", false);
        }
        if (intent != null && intent.hasExtra("FROM_FE")) {
            // The FROM_FE flag is stored into the base class's isSoftInputVisible field.
            isSoftInputVisible = intent.getBooleanExtra("FROM_FE", false);
        }
    }

    /**
     * One handler for every view registered with this activity as its listener, dispatched by view
     * id.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3829, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ib_title_left_image) {
            finish();
        } else if (id == R.id.iv_act_phone_clear) {
            // Clearing the text fires the phone watcher, which hides the clear button, shows the
            // hint and updates emptyText and the commit button.
            phoneInput.setText("");
        } else if (id == R.id.act_password_clear) {
            passwordInput.setText("");
        } else if (id == R.id.tv_forget_new_password) {
            StatLogger.log(LoginStatistics.passwordForgotClick.eventId, pageId);
            // Forgot-password receives the phone number as last typed, through emptyText.
            startActivity(FindPasswordNewActivity.createIntent(activity, emptyText));
        } else if (id == R.id.tv_verify_code_new_login) {
            // “验证码登录”按钮点击
            StatLogger.log(LoginStatistics.passwordLoginVerifyButtonClick.eventId, pageId);
            // Switching to verification-code login only closes this page; no new page is started
            // here.
            finish();
        } else if (id == R.id.ll_passport_container_layout) {
            // Hides the keyboard for both fields and clears their focus and cursors. Any exception
            // is printed and ignored so the tap never crashes the page.
            try {
                InputMethodManager imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imManager != null) {
                    imManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
                }
                phoneInput.clearFocus();
                phoneInput.setCursorVisible(false);
                if (imManager != null) {
                    imManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
                }
                passwordInput.clearFocus();
                passwordInput.setCursorVisible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.tv_title_login_pass) {
            // Skip closes without a login result, then logs the click.
            finishLogin(true);
            StatLogger.log(LoginStatistics.passwordLoginSkipClick.eventId, pageId);
        }
    }

    /*
     * 检查用户是否勾选协议框
     * @return true表示通过
     *
     */
    private boolean checkAgreement() {
        // The agreement is checked before the phone number, so with both wrong only the agreement
        // is reported. When unchecked, the privacy dialog is tried first, the toast is used only
        // if that dialog was not shown, and the shake animation always plays.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3830, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!agreementCheckBox.isChecked()) {
            boolean showed = showPrivacyTips();
            if (!showed) {
                ToastUtils.show("同意下方协议才可继续登录哦~");
            }
            AnimUtil.playShakeAnimation(this);
            return false;
        }
        if (!checkPhoneNumber()) {
            return false;
        }
        return true;
    }

    private boolean checkPhoneNumber() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3831, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Spaces are trimmed and then removed, and only two things are checked: the text is not
        // empty and it starts with '1'. For example " 139 1234 " becomes "1391234" and passes,
        // since length is not checked here.
        String phoneNumber = phoneInput.getText().toString().trim();
        phoneNumber = phoneNumber.replaceAll(" ", "");
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入手机号");
            return false;
        } else if (!phoneNumber.startsWith("1")) {
            showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    @Override
    public LoginPrivacyTipsDialog.PrivacyTipsListener getPrivacyTipsCallback() {
        // Listener for the privacy dialog. onConfirm ticks the box and revalidates the phone
        // number. On success it masks the inputs and presses the commit button for the user. That
        // press runs interceptCommit again, which now passes checkAgreement and shows the mask
        // once more.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3832, new Class[0], LoginPrivacyTipsDialog.PrivacyTipsListener.class);
        if (result.isSupported) {
            return (LoginPrivacyTipsDialog.PrivacyTipsListener) result.result;
        }
        return new LoginPrivacyTipsDialog.PrivacyTipsListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3858, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (agreementCheckBox != null) {
                    agreementCheckBox.setChecked(true);
                }
                if (checkPhoneNumber()) {
                    if (maskWidget != null && containerLayout != null) {
                        // 登录完成之前禁止输入框（手机号和密码）可点击
                        maskWidget.show(containerLayout);
                    }
                    if (commitButton != null) {
                        commitButton.performClick();
                    }
                }
            }

            // Showing, cancelling or dismissing the dialog has no effect here; the box stays as it
            // was.
            @Override
            public void onShown() {
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismissed() {

            }
        };
    }

    /**
     * Shows the server's error text, and nothing at all when the error or its code is null.
     */
    private void showLoginError(NetError2 error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3833, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
            return;
        }
        if (error != null && error.getErrorCode() != null) {
            showToast(error.getErrorCode().getErrorInfo());
        }
    }

    /**
     * All toasts with dynamic text in this page go through here.
     */
    private void showToast(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 3834, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.show(content);
    }


    /**
     * Adds text and focus listeners to both fields. Both text watchers push the current phone and
     * password pair into commitButton, so the button always holds the latest values.
     */
    private void addInputListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3835, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Extends PhoneNumberFormatWatcher. This override does its own work first and calls the
        // parent's afterTextChanged last.
        phoneInput.addTextChangedListener(new PhoneNumberFormatWatcher(phoneInput) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 3859, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                String content = s == null ? null : s.toString();
                // Empty text hides the clear button and shows the hint; any text does the reverse.
                if (content == null || content.length() == 0) {
                    phoneClearButton.setVisibility(View.GONE);
                    phoneHintText.setVisibility(View.VISIBLE);
                } else {
                    phoneClearButton.setVisibility(View.VISIBLE);
                    phoneHintText.setVisibility(View.GONE);
                }
                String number = phoneInput.getText().toString().trim();
                //手机号输入完整且光标在末尾时，跳到密码输入框
                if (number.length() == 13 && number.charAt(0) == '1') {
                    emptyText = number;
                    if (phoneInput.getSelectionEnd() == 13) {
                        passwordInput.requestFocus();
                        showSoftInput(passwordInput);
                        passwordInput.setCursorVisible(true);
                        phoneClearButton.setVisibility(View.GONE);
                    }
                } else {
                    emptyText = number;
                }
                if (commitButton != null) {
                    // The phone value passed here is the trimmed field text.
                    commitButton.setData(number, passwordInput.getText().toString());
                }
                // The parent's formatting runs after this override has already read the text and
                // possibly moved focus.
                super.afterTextChanged(s);
            }
        });

        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // The clear button shows only while the field has focus and is not empty.
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3860, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                EditText editText = (EditText) view;
                if (hasFocus && !TextUtils.isEmpty(editText.getText().toString())) {
                    phoneClearButton.setVisibility(View.VISIBLE);
                } else {
                    phoneClearButton.setVisibility(View.GONE);
                }
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Mirrors the phone watcher's clear-button and hint logic. Here the phone value is
            // passed untrimmed, unlike in the phone watcher.
            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 3861, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                String content = editable == null ? null : editable.toString();
                if (content == null || content.length() == 0) {
                    passwordClearButton.setVisibility(View.GONE);
                    passwordHintText.setVisibility(View.VISIBLE);
                } else {
                    passwordClearButton.setVisibility(View.VISIBLE);
                    passwordHintText.setVisibility(View.GONE);
                }
                if (commitButton != null) {
                    commitButton.setData(phoneInput.getText().toString(), content);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Besides the clear button, focus drives the animation. showPasswordAnimation itself
            // returns early when the toggle is unchecked.
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3848, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                EditText editText = (EditText) view;
                if (hasFocus && !TextUtils.isEmpty(editText.getText().toString())) {
                    passwordClearButton.setVisibility(View.VISIBLE);
                } else {
                    passwordClearButton.setVisibility(View.GONE);
                }
                // 在有焦点下切换小动画
                if (hasFocus) {
                    showPasswordAnimation();
                } else {
                    hidePasswordAnimation();
                }
            }
        });

    }

    /**
     * 展示密码相关小动画
     */
    private void showPasswordAnimation() {
        // Returns early when the toggle is unchecked, meaning the password is visible, or when the
        // animation is already visible. Otherwise it cancels any running playback, replaces the
        // listeners and plays. Any Throwable is printed and swallowed.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3836, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (null != passwordToggle && !passwordToggle.isChecked()) {
                return;
            }
            if (avatarAnimationView.getVisibility() == View.VISIBLE) {
                return;
            }
            if (null != avatarAnimationView) {
                avatarAnimationView.setVisibility(View.VISIBLE);
                if (avatarAnimationView.isAnimating()) {
                    avatarAnimationView.cancelAnimation();
                }
                // Removing earlier listeners first keeps repeated calls from stacking listeners on
                // the same view.
                avatarAnimationView.removeAllAnimatorListeners();
                avatarAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3849, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onAnimationCancel(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3850, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3851, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The static avatar is hidden only once playback actually starts, so both
                        // are never hidden together before the animation appears.
                        super.onAnimationStart(animation);
                        if (null != rightAvatar) {
                            rightAvatar.setVisibility(View.GONE);
                        }
                    }
                });
                avatarAnimationView.playAnimation();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * 隐藏密码小动画并展示原始头像
     */
    private void hidePasswordAnimation() {
        // Hides the animation view and shows the static avatar again. Playback is not cancelled
        // here; stopPasswordAnimation does that.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (null != avatarAnimationView) {
                avatarAnimationView.setVisibility(View.GONE);
            }
            if (null != rightAvatar) {
                rightAvatar.setVisibility(View.VISIBLE);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    private void stopPasswordAnimation() {
        // Cancels running playback and clears the view's animation. onDestroy calls it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (null != avatarAnimationView) {
                if (avatarAnimationView.isAnimating()) {
                    avatarAnimationView.cancelAnimation();
                }
                avatarAnimationView.clearAnimation();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Stops the animation before the base class tears down the activity.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopPasswordAnimation();
        super.onDestroy();
    }
}
