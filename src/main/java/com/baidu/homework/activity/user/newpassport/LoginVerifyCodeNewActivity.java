/*
 * Runs the SMS-code login screen: the user enters a phone number, asks for a code, types it and
 * submits. A typed 13-character phone number can trigger an automatic code request once the
 * agreement box is ticked, and a success starts a 60-second countdown driven by countdownHandler.
 * The static countdownSeconds and countdownRecord keep that countdown across screen instances in
 * the same process. Submitting calls tokenLogin, then fetchUserInfo, then completeLogin, which
 * stores the user, finishes the screen and posts a LoginSuccessEvent. Each method first asks
 * PatchProxy whether a patch replaces it and returns early with the patched result if so.
 */
package com.baidu.homework.activity.user.newpassport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.user.UserStateProvider;
import com.baidu.homework.activity.user.livecommon.stat.StatLogger;
import com.baidu.homework.activity.live.web.deer.router.ActivityTracker;
import com.baidu.homework.activity.user.livecommon.service.AgreementCheckService;
import com.baidu.homework.activity.user.livecommon.service.LoginStateService;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.activity.user.livecommon.widget.MaskWidget;
import com.baidu.homework.activity.user.newpassport.dialog.LoginPrivacyTipsDialog;
import com.baidu.homework.activity.user.newpassport.util.ClickableEditText;
import com.baidu.homework.activity.user.newpassport.util.AgreementSpanUtils;
import com.baidu.homework.activity.user.newpassport.util.EventBusUtils;
import com.baidu.homework.activity.user.newpassport.util.PhoneNumberFormatWatcher;
import com.baidu.homework.activity.user.newpassport.widget.AbsCommitButton;
import com.baidu.homework.activity.user.newpassport.widget.PinLoginButton;
import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.activity.user.passport.event.LoginSuccessEvent;
import com.baidu.homework.activity.user.statistics.LoginStatistics;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.onepass.OnePassConfig;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.usercenter.R;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.services.api.preference.PreferenceStore;
import com.syronix.services.api.live.LiveNavigator;
import com.baidu.homework.activity.user.UserInfoService;
import com.syronix.widget.SecureLottieAnimationView;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.TokenLoginGetTokenStatus;
import com.dradenor.api.entity.TokenLoginStatus;
import com.dradenor.nlog.statistics.StatTracker;

/**
 * The layout, phone/pad choice, emptyText, loadingDialog, isSoftInputVisible and the privacy-tip
 * helpers come from LoginNewBasePadActivity; this class reads and writes them directly.
 */
public class LoginVerifyCodeNewActivity extends LoginNewBasePadActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RelativeLayout verifyCodeLayout;
    private ClickableEditText phoneInput;
    private ClickableEditText codeInput;
    private TextView getCodeButton;
    private TextView phoneHintText;
    private TextView codeHintText;
    private ImageView phoneClearIcon;
    private ImageView codeClearIcon;
    private SecureLottieAnimationView avatarAnimation;
    private View rightFrameView;
    private View rightAvatarView;
    private TextView agreeTitleText;
    private RelativeLayout agreementLayout;
    private CheckBox agreementCheckBox;
    private ViewGroup quickContainer;
    /**
     * True while the code row is hidden and a code should be requested as soon as the phone field
     * holds 13 characters; the phone watcher clears it before calling requestVerifyCode.
     */
    private boolean pendingAutoSend;
    private PinLoginButton commitButton;
    private TextView agreementLinkText;
    private ImageButton backButton;
    private TextView passwordLoginText;
    private boolean showSkip;
    private boolean showBackIcon;
    private boolean isNewUser = false;
    /**
     * Gate for sending a code; false from startCountdown or a restored countdown until the handler
     * counts down to zero.
     */
    public boolean canGetCode = true;
    /**
     * Static, so every instance shares it; startCountdown resets it to 60 and restoreCountdown
     * recomputes it from countdownRecord.
     */
    public static int countdownSeconds = 60;
    private boolean toIndex = false;
    public static String entryFrom = "";
    public static String statRefer = "";
    private boolean showCloseIcon = false;
    // Last request as "phone:uptimeMillis", used to resume the countdown
    private static String countdownRecord = "";
    /**
     * Ticks once per second on the main thread; each message lowers countdownSeconds by one and
     * schedules the next only while time remains, so the chain stops at zero.
     */
    public Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {

            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3947, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // The decrement comes before the redraw, so a countdown started at 60 with a
            // zero-delay message first shows 59.
            countdownSeconds--;

            // At zero no further message is posted, which ends the loop; scaleBottomBackground
            // then shows the re-get text.
            if (countdownSeconds <= 0) {
                canGetCode = true;
            } else {
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            }
            scaleBottomBackground();
        }
    };
    /**
     * Covers quickContainer while a login is in flight; shown by the commit paths and hidden by
     * every success or failure callback.
     */
    private MaskWidget.MaskController loadingMask = MaskWidget.MaskController.create();

    public static Intent createIntent(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3895, new Class[]{Context.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        return new Intent(context, LoginVerifyCodeNewActivity.class);
    }

    /**
     * Delegates to the three-argument form with a null cookie.
     */
    public static Intent createSkipIntent(Context context, boolean showSkip) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Byte(showSkip ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3896, new Class[]{Context.class, Boolean.TYPE}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        return createSkipIntent(context, showSkip, null);
    }

    /**
     * The cookie is stored under the same extra key that submitLogin reads back when it builds the
     * tokenLogin call.
     */
    public static Intent createSkipIntent(Context context, boolean showSkip, String zybusscookie) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Byte(showSkip ? (byte) 1 : (byte) 0), zybusscookie}, null, changeQuickRedirect, true, 3897, new Class[]{Context.class, Boolean.TYPE, String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, LoginVerifyCodeNewActivity.class);
        intent.putExtra("SHOW_SKIP", showSkip);
        intent.putExtra("", zybusscookie);
        return intent;
    }

    /**
     * oneClickLogin is stored as FROM_FE, which parseIntentExtras copies into isSoftInputVisible.
     */
    public static Intent createIntent(Context context, boolean toIndex, boolean showSkip, String zybusscookie, boolean oneClickLogin) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Byte(toIndex ? (byte) 1 : (byte) 0), new Byte(showSkip ? (byte) 1 : (byte) 0), zybusscookie, new Byte(oneClickLogin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3898, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE, String.class, Boolean.TYPE}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, LoginVerifyCodeNewActivity.class);
        intent.putExtra("TO_INDEX", toIndex);
        intent.putExtra("SHOW_SKIP", showSkip);
        intent.putExtra("", zybusscookie);
        intent.putExtra("FROM_FE", oneClickLogin);
        return intent;
    }

    /**
     * Only this factory sets SHOW_BACK, which setupToolbar uses to show the back button and enable
     * swipe-back.
     */
    public static Intent createBackIntent(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3899, new Class[]{Context.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, LoginVerifyCodeNewActivity.class);
        intent.putExtra("SHOW_BACK", true);
        return intent;
    }

    /**
     * Order matters: extras must be parsed before setupToolbar reads the flags, and views must be
     * bound before setupToolbar and the countdown handler touch them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3900, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The second argument is passed on to the base class's setContentView overload, whose
        // meaning is defined there.
        setContentView(isPadLayout ? R.layout.activity_new_verify_code_pad : R.layout.activity_new_verify_code, true);
        parseIntentExtras(getIntent());
        bindViews();
        setupToolbar();
        restoreCountdown();
        ServiceProvider.getService(AgreementCheckService.class).bindAgreementCheckBox(this, agreementCheckBox);
    }

    /**
     * Rewrites the phone field from emptyText on each resume, which runs the phone watcher again
     * and may trigger a pending auto-send.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        logger.e("setDataAndListener", "传入参数手机号:" + emptyText);
        phoneInput.setText(emptyText);
        Editable editable = phoneInput.getText();
        int editlength = editable.length();
        // Moves the cursor to the end so typing continues after the restored number.
        phoneInput.setSelection(editlength);
        focusPhoneOrCodeInput();
        StatLogger.log(LoginStatistics.pageShowVerifyLogin.eventId, statRefer);

    }

    /**
     * Resumes a countdown that a previous instance started. Example: a record made at uptime
     * 500000 and read at 520000 gives timeTaken 20000 and 60 - 20 = 40 seconds, so sending stays
     * blocked and the handler ticks from 40.
     */
    private void restoreCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.e("reshowVerifyCodeCountdown", countdownRecord);
        try {
            // An empty record means no code was sent, or the last attempt failed or led to a
            // login, so nothing is resumed.
            if (!TextUtils.isEmpty(countdownRecord)) {
                String[] mobile = countdownRecord.split(":");
                // The record is used only when the current number matches it or no number is known
                // yet; a different number starts without a countdown.
                if (mobile.length == 2 && (TextUtils.isEmpty(emptyText) || emptyText.equals(mobile[0]))) {
                    long timeTaken = SystemClock.uptimeMillis() - Long.parseLong(mobile[1]);
                    countdownSeconds = (int) (60 - timeTaken / 1000);
                    if (countdownSeconds > 0) {
                        canGetCode = false;
                        // Zero delay makes the first tick run right after onCreate returns, when
                        // the views are ready.
                        countdownHandler.sendEmptyMessageDelayed(0, 0);
                    } else {
                        countdownSeconds = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the screen shows the skip option, back sends the user to the home screen instead of
     * closing it, so the screen stays under the launcher.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If this is the only tracked activity and the login should lead to the index, the live
        // screen is started first so the user does not leave the app with nothing below.
        if (toIndex && ActivityTracker.Companion.getActivities().size() == 1) {
            LiveNavigator liveNavigator = ServiceProvider.getService(LiveNavigator.class);
            startActivity(liveNavigator.createLiveIntent(activity));
        }
        if (showSkip) {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each flag is read only if present, so missing extras keep the field defaults; a null intent
     * leaves all of them unchanged.
     */
    private void parseIntentExtras(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3904, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent == null) {
            return;
        }

        if (intent.hasExtra("SHOW_SKIP")) {
            showSkip = intent.getBooleanExtra("SHOW_SKIP", false);
        }
        if (intent.hasExtra("SHOW_BACK")) {
            showBackIcon = intent.getBooleanExtra("SHOW_BACK", false);
        }

        if (intent.hasExtra("TO_INDEX")) {
            toIndex = intent.getBooleanExtra("TO_INDEX", false);
        }
        if (intent.hasExtra("FROM_FE")) {
            isSoftInputVisible = intent.getBooleanExtra("FROM_FE", false);
        }
        if (intent.hasExtra("SHOW_ARROW_OR_X")) {
            showCloseIcon = intent.getBooleanExtra("SHOW_ARROW_OR_X", false);
        }
    }

    /**
     * Besides the back button this sets up the agreement text and watchers and decides whether the
     * code row starts hidden.
     */
    private void setupToolbar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (showBackIcon) {
            backButton.setVisibility(View.VISIBLE);
            setSwapBackEnabled(true);
        } else {
            backButton.setVisibility(View.GONE);
            setSwapBackEnabled(false);
        }
        if (!isPadLayout) {
            backButton.setImageResource(showCloseIcon ? R.drawable.icon_login_toolbar_close : R.drawable.icon_login_toolbar_back);
        }
        // The span movement method makes the links inside the agreement text clickable.
        agreeTitleText.setText(AgreementSpanUtils.getAgreementText(activity));
        agreeTitleText.setMovementMethod(AgreementSpanUtils.SpanClickMovementMethod.getInstance());
        // Watchers are attached before setText below so the pre-filled number passes through
        // formatting and the same enable logic as typed input.
        bindTextWatchers();
        // With no known number the code row is hidden until a code is first requested; with a
        // known number the row is shown and no auto-send is armed.
        pendingAutoSend = TextUtils.isEmpty(emptyText)? true:false;
        if (pendingAutoSend){
            setBottomLayoutVisibility(View.GONE);
        }else{
            phoneInput.setText(emptyText);
            Editable editable = phoneInput.getText();
            int editlength = editable.length();
            phoneInput.setSelection(editlength);
            setBottomLayoutVisibility(View.VISIBLE);
        }



    }


    /**
     * Called from onResume, so it returns early if the views are not bound yet.
     */
    private void focusPhoneOrCodeInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3906, new Class[0], Void.TYPE).isSupported || phoneInput == null || codeInput == null) {
            return;
        }
        int phoneStringLength = phoneInput.getText().length();
        // Thirteen characters is the length of a full number in the formatted field, so focus
        // jumps straight to the code input.
        if (phoneStringLength == 13) {
            codeInput.requestFocus();
            // The keyboard is requested after 300 ms rather than at once, while the window may
            // still be gaining focus.
            showSoftInputDelayed(codeInput, 300);
            codeInput.setCursorVisible(true);
        } else {
            phoneInput.requestFocus();
            showSoftInputDelayed(phoneInput, 300);
            phoneInput.setCursorVisible(true);
        }
    }

    /**
     * Looks up every view and attaches the click, check and commit listeners; it must run before
     * any method that uses these fields.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        backButton = (ImageButton) findViewById(R.id.ib_title_left_image);
        backButton.setOnClickListener(this);
        phoneInput = (ClickableEditText) findViewById(R.id.et_new_login_phone_number);
        phoneHintText = (TextView) findViewById(R.id.phone_hint_tv);
        phoneClearIcon = (ImageView) findViewById(R.id.iv_act_phone_clear);
        phoneClearIcon.setOnClickListener(this);
        phoneInput.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3963, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The cursor is hidden when the user taps outside (quickContainer), so a tap on
                // the field shows it again.
                phoneInput.setCursorVisible(true);
                StatLogger.log(LoginStatistics.verifyLoginPhoneInputClick.eventId, statRefer);
            }
        });
        codeInput = (ClickableEditText) findViewById(R.id.et_new_login_verify_code_input);
        codeHintText = (TextView) findViewById(R.id.tv_verify_code_hint);
        codeClearIcon = (ImageView) findViewById(R.id.iv_act_verify_code_clear);
        codeClearIcon.setOnClickListener(this);
        getCodeButton = (TextView) findViewById(R.id.tv_get_verify_code);
        getCodeButton.setOnClickListener(this);
        codeInput.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3964, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                codeInput.setCursorVisible(true);
                StatLogger.log(LoginStatistics.verifyLoginCodeInputClick.eventId, statRefer);
            }
        });
        passwordLoginText = (TextView) findViewById(R.id.tv_password_login_click);
        // Password login is offered only to teachers; INVISIBLE rather than GONE keeps its space
        // in the layout for everyone else.
        if (ServiceProvider.getService(UserStateProvider.class).isTeacher()) {
            passwordLoginText.setVisibility(View.VISIBLE);
            passwordLoginText.setOnClickListener(this);
        } else {
            passwordLoginText.setVisibility(View.INVISIBLE);
        }
        agreementLayout = findViewById(R.id.act_login_aggrement_ll);
        agreeTitleText = (TextView) findViewById(R.id.act_login_agree_title);
        agreementCheckBox = (CheckBox) findViewById(R.id.act_login_agreement_tg);
        // The box starts unticked on every creation, so consent must be given each time this
        // screen is created.
        agreementCheckBox.setChecked(false);
        agreementLinkText = (TextView) findViewById(R.id.tv_a);
        agreementLinkText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3965, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping the text next to the box toggles it, which fires the check listener
                // below.
                agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
            }
        });
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3966, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Ticking the box auto-requests a code only while the code row is still hidden and
                // the number is complete; once the row is shown, ticking does nothing more.
                if (isChecked && verifyCodeLayout.getVisibility() != View.VISIBLE && phoneInput.getText().toString().trim().length() == 13) {
                    requestVerifyCode(true);
                }
            }
        });
        StatLogger.log(LoginStatistics.verifyLoginSkipShow.eventId, statRefer);
        quickContainer = (ViewGroup) findViewById(R.id.ll_quick_container_layout);
        quickContainer.setOnClickListener(this);
        commitButton = (PinLoginButton) findViewById(R.id.btn_commit);
        commitButton.setCallback(new AbsCommitButton.CommitCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Returns true in every case, after either starting submitLogin or letting
            // canSubmitWithAgreement show a message or the privacy tips.
            @Override
            public boolean interceptCommit() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3967, new Class[0], Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                StatLogger.log(LoginStatistics.verifyLoginButtonClick.eventId, statRefer);
                if (canSubmitWithAgreement()) {
                    // The mask stays up through both network calls and is hidden by the failure
                    // paths or the user-info response.
                    loadingMask.show(quickContainer);
                    submitLogin();
                }
                return true;
            }

            @Override
            public void onSuccess(LiveUserInfo data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3968, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadingMask.hide();
            }

            @Override
            public void onFailure(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3969, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadingMask.hide();
            }
        });
        verifyCodeLayout = findViewById(R.id.rl_new_login_verify_code);
        // Phone layouts get status-bar offsets; pad layouts use the base title layout instead.
        if (!isPadLayout) {
            adjustStatusBarLayout();
        } else {
            setupTitleLayout();
        }
    }


    /**
     * Pushes the header views down by the status bar height so they clear it, each with its own
     * extra dp offset.
     */
    private void adjustStatusBarLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);

        View statusBarHolder = findViewById(R.id.status_bar_holder);
        ViewGroup.LayoutParams statusBarLayoutParams = statusBarHolder.getLayoutParams();
        statusBarLayoutParams.height = statusBarHeight;
        statusBarHolder.setLayoutParams(statusBarLayoutParams);

        rightFrameView = findViewById(R.id.iv_login_right_frame);
        FrameLayout.LayoutParams rightFrameLayoutParams = (FrameLayout.LayoutParams) rightFrameView.getLayoutParams();
        rightFrameLayoutParams.topMargin = statusBarHeight + ScreenUtil.dp2px(17f);
        rightFrameView.setLayoutParams(rightFrameLayoutParams);

        rightAvatarView = findViewById(R.id.iv_login_right_avatar);
        FrameLayout.LayoutParams rightAvatarLayoutParams = (FrameLayout.LayoutParams) rightAvatarView.getLayoutParams();
        rightAvatarLayoutParams.topMargin = statusBarHeight + ScreenUtil.dp2px(33.6f);
        rightAvatarView.setLayoutParams(rightAvatarLayoutParams);

        avatarAnimation=(SecureLottieAnimationView) findViewById(R.id.lav_login_right_avatar);
        FrameLayout.LayoutParams rightAvatarAnimationLayoutParams = (FrameLayout.LayoutParams) avatarAnimation.getLayoutParams();
        rightAvatarAnimationLayoutParams.topMargin = statusBarHeight+ScreenUtil.dp2px(31f);
        avatarAnimation.setLayoutParams(rightAvatarAnimationLayoutParams);
        // The animation is loaded but left hidden; stopAvatarAnimation cleans it up on destroy.
        avatarAnimation.setAnimation("anim/xlsy_password_input/password_unvisible_phone.json");
        avatarAnimation.setVisibility(View.GONE);

        ((TextView) findViewById(R.id.tv_new_login_welcome_text0)).setText(ServiceProvider.getService(OnePassConfig.class).getAppName() + "");
    }

    /**
     * Pad version of the title setup: it hides the password-login title and loads a pad-specific
     * avatar animation, also hidden.
     */
    @Override
    public void setupTitleLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setupTitleLayout();
        View loginContainer = findViewById(R.id.ll_new_login_container_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loginContainer.getLayoutParams();
        // Only screens whose height-to-width ratio reaches this threshold get a bottom margin
        // equal to the status bar height.
        if (1.0f * ScreenUtil.getScreenHeight() / ScreenUtil.getScreenWidth() >= 4.096E06F) {
            layoutParams.bottomMargin = ScreenUtil.getStatusBarHeight(this);
            loginContainer.setLayoutParams(layoutParams);
        }

        TextView titleView = (TextView) findViewById(R.id.tv_title_login_pass);
        titleView.setVisibility(View.GONE);
        titleView.setOnClickListener(this);

        ScreenUtil.getStatusBarHeight(this);

        rightAvatarView = findViewById(R.id.iv_login_right_avatar);
        avatarAnimation=(SecureLottieAnimationView) findViewById(R.id.lav_login_right_avatar);
        avatarAnimation.setAnimation("anim/xlsy_password_input/password_unvisible_pad.json");
        avatarAnimation.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 3910, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Clearing the handler stops the self-posting tick, which would otherwise keep updating this
     * destroyed screen's button; the static countdown can still be rebuilt later from
     * countdownRecord.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopAvatarAnimation();
        super.onDestroy();
        countdownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * One listener serves the back, clear, get-code, password-login and background views, told
     * apart by view id.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3912, new Class[]{android.view.View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ib_title_left_image) {
            StatLogger.log(LoginStatistics.verifyLoginCloseClick.eventId, statRefer);
            onBackPressed();
        } else if (id == R.id.iv_act_phone_clear) {
            // Clearing the text runs the phone watcher, which hides the clear icon, shows the hint
            // and disables the get-code button.
            phoneInput.setText("");
        } else if (id == R.id.iv_act_verify_code_clear) {
            codeInput.setText("");
        } else if (id == R.id.tv_get_verify_code) {
            requestVerifyCode(true);
        } else if (id == R.id.tv_password_login_click) {
            StatLogger.log(LoginStatistics.verifyLoginPasswordEntryClick.eventId, statRefer);
            // Passes the current number and the toIndex and FROM_FE flags so the password screen
            // can continue the same flow.
            Intent intent = LoginPasswordNewActivity.createIntent(activity, emptyText, toIndex, isSoftInputVisible);
            startActivity(intent);
        } else if (id == R.id.ll_quick_container_layout) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
                phoneInput.clearFocus();
                phoneInput.setCursorVisible(false);
                imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
                codeInput.clearFocus();
                codeInput.setCursorVisible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * showError controls whether toasts appear. A valid number with sending allowed sends the
     * code; an invalid one arms pendingAutoSend so the next complete number retries; a valid one
     * during a countdown only reveals the code row.
     */
    private void requestVerifyCode(boolean showError) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(showError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3913, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without consent no request is made, and the agreement toast appears only when showError
        // is true.
        if (!agreementCheckBox.isChecked()) {
            if (showError) {
                ToastUtils.show("同意下方协议才可继续登录哦~");
            }
            return;
        }
        StatLogger.log(LoginStatistics.verifyLoginGetCodeClick.eventId, statRefer);
        if (isPhoneValid(showError) && canGetCode) {
            sendVerifyCode();
        } else if (!isPhoneValid(showError)) {
            pendingAutoSend = true;
        } else {
            if (!canGetCode) {
                onAutoSendFinished();
            }
        }
    }

    /**
     * Sends the space-stripped number, so "138 0013 8000" goes out as "13800138000". The loading
     * dialog is dismissed in both callbacks.
     */
    private void sendVerifyCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String phoneNumber = phoneInput.getText().toString();
        phoneNumber = phoneNumber.replaceAll(" ", "");
        loadingDialog.show(activity, getString(R.string.passport_get_verify_code));
        // Records the number and send time under this tracker so the time until the message
        // arrives can be measured.
        StatTracker tracker = StatTracker.getTracker("MESSAGE_ARRIVE_TIME_CUT");
        tracker.put("pNumber", phoneNumber);
        tracker.put("sendTime", System.currentTimeMillis());
        ApiCore.getInstance().tokenLoginGetToken(activity, phoneNumber, 1, "", new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3971, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onGetTokenSuccess((TokenLoginGetTokenStatus) data);
            }

            public void onGetTokenSuccess(TokenLoginGetTokenStatus result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3970, new Class[]{TokenLoginGetTokenStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadingDialog.dismiss();
                ToastUtils.show("");
                // The record uses emptyText, the trimmed formatted field text, which is what
                // restoreCountdown later compares against.
                countdownRecord = emptyText + ":" + SystemClock.uptimeMillis();
                startCountdown();
                // Reveals the code row now that a code is on its way.
                onAutoSendFinished();
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3972, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadingDialog.dismiss();
                error.printStackTrace();
                String message = error.getErrorCode().getErrorInfo();
                showToast(message);
                // The code row is revealed even on failure so the user can retry by hand, and the
                // record is cleared so no countdown is resumed.
                onAutoSendFinished();
                countdownRecord = "";

            }
        });
    }

    /**
     * Called from setupToolbar and onAutoSendFinished; the null checks cover calls made before the
     * views are bound.
     */
    private void setBottomLayoutVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 3915, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (verifyCodeLayout != null) {
            verifyCodeLayout.setVisibility(visibility);
        }
        if (commitButton != null) {
            // The cast fails if the commit button's parent is not a LinearLayout; the catch keeps
            // that from stopping the screen.
            try {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) commitButton.getLayoutParams();
                if (visibility == View.VISIBLE) {
                    lp.topMargin = ScreenUtil.dp2px(24.0f);
                    commitButton.setLayoutParams(lp);
                } else {
                    lp.topMargin = ScreenUtil.dp2px(24.0f);
                    commitButton.setLayoutParams(lp);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks the end of an automatic send attempt, successful or not, by showing the code row.
     */
    private void onAutoSendFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.e("afterTextChanged", "自动发送验证码完成");
        setBottomLayoutVisibility(View.VISIBLE);
    }

    /**
     * Blocks further sends for 60 seconds and starts the handler tick at once so the button shows
     * the countdown without waiting a second.
     */
    private void startCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        countdownSeconds = 60;
        canGetCode = false;
        countdownHandler.sendEmptyMessageDelayed(0, 0);
    }

    // Refreshes the get-code button for the current countdown state
    public void scaleBottomBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When time is up the button is enabled only if the field holds a full 13-character
        // number.
        if (countdownSeconds <= 0) {
            canGetCode = true;

            String mPhone = phoneInput.getText().toString().trim();
            if (!TextUtils.isEmpty(mPhone) && mPhone.length() == 13) {
                getCodeButton.setEnabled(true);
            } else {
                getCodeButton.setEnabled(false);
            }
            getCodeButton.setText(getResources().getString(R.string.user_new_verify_login_re_get_verify_code_content));
            getCodeButton.setTextColor(Color.parseColor(""));
        } else {
            getCodeButton.setEnabled(false);
            // The count-down string resource is formatted with the remaining seconds.
            getCodeButton.setText(String.format(getResources().getString(R.string.user_new_verify_count_down), countdownSeconds));
            getCodeButton.setTextColor(Color.parseColor(""));

        }
    }

    /**
     * Login is a two-step chain: tokenLogin checks the code and returns a session value, then
     * fetchUserInfo loads the profile; the mask stays up between them.
     */
    private void submitLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Button state 2 is set before the request; failure paths set 3 and a loaded profile sets
        // 1.
        commitButton.settingState(2);
        String mPhone = phoneInput.getText().toString().replaceAll(" ", "");
        final String captcha = codeInput.getText().toString();
        // Reads the cookie stored by the intent factories; a missing extra becomes an empty string
        // before it is sent.
        String zybuss = getIntent().getStringExtra("");
        zybuss = zybuss == null ? "" : zybuss;
        ApiCore.getInstance().tokenLogin(activity, mPhone, captcha, 1, "", zybuss, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3974, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onLoginSuccess((TokenLoginStatus) data);
            }

            public void onLoginSuccess(TokenLoginStatus result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3973, new Class[]{TokenLoginStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Saved in a field because fetchUserInfo's response also passes it to
                // LoginStateService.setNewUser.
                isNewUser = 1 == result.isNewUser ? true : false;
                ServiceProvider.getService(LoginStateService.class).setPendingNewUser(isNewUser);
                // The returned zybuss is stored in the session before fetchUserInfo runs its
                // request.
                UserInfoSession.getInstance().setZybuss(result.zybuss);
                fetchUserInfo();

            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3948, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadingMask.hide();
                commitButton.settingState(3);
                handleRequestError(error);
                StatLogger.log(LoginStatistics.verifyLoginVerifyFailShow.eventId, statRefer);
            }
        });
    }

    /**
     * Shows the server's error text, and does nothing when the error or its code is null.
     */
    private void handleRequestError(NetError2 error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3920, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
            return;
        }
        if (error != null && error.getErrorCode() != null) {
            String message = error.getErrorCode().getErrorInfo();
            showToast(message);
        }
    }

    private void showToast(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3921, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.show(message);
    }

    /**
     * Loads the user profile after tokenLogin succeeds; only a non-null profile completes the
     * login.
     */
    private void fetchUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveUserInfo.Input data = LiveUserInfo.Input.buildInput();
        NetRequest.request(activity, data, new LiveUserInfoSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3950, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Forwards the untyped response to the typed overload below.
                onResponse((LiveUserInfo) data);
            }

            @Override
            public void onResponse(LiveUserInfo userInfo) {
                if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 3949, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(userInfo);
                // Clearing the record means a later screen after this login starts with no
                // countdown.
                countdownRecord = "";
                loadingMask.hide();
                if (userInfo != null) {
                    commitButton.settingState(1);
                    StatLogger.log(LoginStatistics.verifyLoginSuccessShow.eventId, statRefer);
                    ServiceProvider.getService(UserInfoService.class).setUserInfo(userInfo);
                    ServiceProvider.getService(UserInfoService.class).setLogin(true);

                    ServiceProvider.getService(PreferenceStore.class).setAccessToken(userInfo.phone);
                    ServiceProvider.getService(LoginStateService.class).setUid("" + userInfo.uid);
                    ServiceProvider.getService(LoginStateService.class).setNewUser(isNewUser);

                    finishLoginFlow();
                } else {
                    commitButton.settingState(3);
                    StatLogger.log(LoginStatistics.verifyLoginNoFeedbackShow.eventId, statRefer);
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3951, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadingMask.hide();
                commitButton.settingState(3);
                handleRequestError(error);
                // Marks the login as failed in UserInfoService besides showing the error.
                ServiceProvider.getService(UserInfoService.class).setLoginFailed(true);
                StatLogger.log(LoginStatistics.verifyLoginUserApiFailShow.eventId, statRefer);
            }
        });
    }

    private void finishLoginFlow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        completeLogin(false);
    }

    /**
     * When skipResult is false the toast and RESULT_OK are set before finish so the caller
     * receives the result; finishLoginFlow always passes false.
     */
    private void completeLogin(boolean skipResult) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(skipResult ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3926, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Starts the live screen before finishing so the user lands there rather than on whatever
        // was below.
        if (toIndex) {
            LiveNavigator liveNavigator = ServiceProvider.getService(LiveNavigator.class);
            startActivity(liveNavigator.createLiveIntent(activity));
        }
        if (!skipResult) {
            ToastUtils.show("");
            LoginVerifyCodeNewActivity.this.setResult(Activity.RESULT_OK);
        }
        LoginVerifyCodeNewActivity.this.finish();
        // The success event is posted after finish has been called.
        EventBusUtils.post(new LoginSuccessEvent());
    }

    /**
     * Strips spaces, then requires exactly 11 digits starting with '1'. Example: "138 0013 8000"
     * passes; "238 0013 8000" fails on the first digit; "138 0013" fails on length.
     */
    private boolean isPhoneValid(boolean showError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Byte.valueOf(showError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3927, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String mPhone = phoneInput.getText().toString();
        mPhone = mPhone.replaceAll(" ", "");
        if (TextUtils.isEmpty(mPhone)) {
            if (showError) {
                showToast("请输入手机号");
            }
            return false;
        } else if (mPhone.charAt(0) != '1' || mPhone.length() != 11) {
            if (showError) {
                showToast("请输入正确的手机号");
            }
            return false;
        }
        return true;
    }


    /**
     * Without consent the login is refused and the privacy tips are shown; the toast is added only
     * when isPrivacyDialogEnabled() is false.
     */
    private boolean canSubmitWithAgreement() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3928, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (!agreementCheckBox.isChecked()) {
            if (!isPrivacyDialogEnabled()) {
                ToastUtils.show("同意下方协议才可继续登录哦~");
            }
            showPrivacyTips();
            return false;
        }
        return isPhoneAndCodeValid();
    }

    /**
     * Same phone rules as isPhoneValid but always shows toasts. The code check rejects only a
     * non-empty code shorter than 4 characters: "12" fails, "" passes.
     */
    private boolean isPhoneAndCodeValid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3929, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String mPhone = phoneInput.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(mPhone)) {
            showToast("请输入手机号");
            return false;
        } else if (mPhone.charAt(0) != '1' || mPhone.length() != 11) {
            showToast("请输入正确的手机号");
            return false;
        }
        String verifyCode = codeInput.getText().toString();
        if (!TextUtils.isEmpty(verifyCode) && verifyCode.length() < 4) {
            showToast("");
            return false;
        }
        return true;
    }


    /**
     * Supplies the listener for the privacy-tips dialog; only confirm acts, while shown, cancel
     * and dismiss do nothing.
     */
    @Override
    public LoginPrivacyTipsDialog.PrivacyTipsListener getPrivacyTipsCallback() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3930, new Class[0], LoginPrivacyTipsDialog.PrivacyTipsListener.class);
        if (proxyResult.isSupported) {
            return (LoginPrivacyTipsDialog.PrivacyTipsListener) proxyResult.result;
        }
        return new LoginPrivacyTipsDialog.PrivacyTipsListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShown() {
            }

            // Ticking the box here also fires the check listener, which may request a code if the
            // code row is still hidden; then, if the inputs pass, the login starts just as from
            // the commit button.
            @Override
            public void onConfirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3955, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (agreementCheckBox != null) {
                    agreementCheckBox.setChecked(true);
                }
                if (isPhoneAndCodeValid()) {
                    if (loadingMask != null && quickContainer != null) {
                        loadingMask.show(quickContainer);
                    }
                    submitLogin();
                }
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
     * Watchers keep the clear icons, hints, get-code button and commit button in step with the two
     * fields. The phone watcher also handles auto-send.
     */
    private void bindTextWatchers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3931, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        phoneInput.addTextChangedListener(new PhoneNumberFormatWatcher(phoneInput) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 3956, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The parent watcher runs first, so the checks below see the text after it has
                // formatted it.
                super.afterTextChanged(s);
                String text = s == null ? null : s.toString();
                if (text == null || text.length() == 0) {
                    phoneClearIcon.setVisibility(View.GONE);
                    phoneHintText.setVisibility(View.VISIBLE);
                } else {
                    phoneHintText.setVisibility(View.GONE);
                    phoneClearIcon.setVisibility(View.VISIBLE);
                }
                String mPhone = phoneInput.getText().toString().trim();
                // Thirteen characters marks a complete number in the formatted field; only then is
                // the get-code button enabled.
                if (mPhone.length() == 13) {
                    // emptyText tracks the trimmed field text on every change, so the countdown
                    // record and the password screen get the latest number.
                    emptyText = mPhone;
                    getCodeButton.setEnabled(true);
                    // With a valid number and consent given, focus moves straight to the code
                    // field and the phone clear icon is hidden.
                    if (isPhoneValid(false) && agreementCheckBox.isChecked()) {
                        codeInput.requestFocus();
                        showSoftInput(codeInput);
                        codeInput.setCursorVisible(true);
                        phoneClearIcon.setVisibility(View.GONE);
                    }
                    // The flag is cleared before the request so this path auto-sends at most once;
                    // requestVerifyCode sets it again when the number is invalid.
                    if (pendingAutoSend) {
                        pendingAutoSend = false;
                        requestVerifyCode(true);
                    }
                } else {
                    emptyText = mPhone;
                    getCodeButton.setEnabled(false);
                }
                if (commitButton != null) {
                    // The commit button receives the formatted number with spaces and the current
                    // code on every phone change.
                    commitButton.setData(mPhone, codeInput.getText().toString(), null);
                }
            }
        });
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3957, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                EditText editText = (EditText) v;
                // The clear icon shows only while the field is focused and holds text.
                if (hasFocus && !TextUtils.isEmpty(editText.getText().toString())) {
                    phoneClearIcon.setVisibility(View.VISIBLE);
                } else {
                    phoneClearIcon.setVisibility(View.GONE);
                }
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 3958, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                String text = s == null ? null : s.toString();
                if (text == null || text.length() == 0) {
                    codeClearIcon.setVisibility(View.GONE);
                    codeHintText.setVisibility(View.VISIBLE);
                } else {
                    codeClearIcon.setVisibility(View.VISIBLE);
                    codeHintText.setVisibility(View.GONE);
                }

                if (commitButton != null) {
                    // The code watcher passes the phone text untrimmed, unlike the phone watcher.
                    commitButton.setData(phoneInput.getText().toString(), text, null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3959, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                EditText editText = (EditText) v;
                if (hasFocus && !TextUtils.isEmpty(editText.getText().toString())) {
                    codeClearIcon.setVisibility(View.VISIBLE);
                } else {
                    codeClearIcon.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Called from onDestroy; cancels a running animation before clearing it, and any Throwable is
     * caught so destroy continues.
     */
    private void stopAvatarAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (avatarAnimation != null) {
                if (avatarAnimation.isAnimating()) {
                    avatarAnimation.cancelAnimation();
                }
                avatarAnimation.clearAnimation();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
