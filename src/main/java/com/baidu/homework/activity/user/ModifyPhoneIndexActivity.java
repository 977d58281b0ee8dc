/*
 * Entry screen for changing the bound phone number. On every resume it shows the user's masked
 * number and asks the server for the current appeal state. The reply, or -1 on a network error, is
 * stored in appealStatus. That one field drives the enabled state and label of the two buttons in
 * updateButtonState, and also decides where each click leads. A pending appeal can be cancelled
 * through a confirm dialog, which calls abortAppeal; on success that clears the stored appeal id
 * and opens identity checking. A single CommonDialog serves as both the loading spinner and the
 * confirm dialog.
 */
package com.baidu.homework.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.homework.activity.user.livecommon.base.BaseUserActivity;
import com.baidu.homework.activity.user.passport.ModifyPhoneActivity;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.usercenter.R;
import com.syronix.services.api.device.DeviceBridge;
import com.syronix.services.api.navigation.WebIntentFactory;
import com.syronix.services.api.preference.PreferenceStore;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;
import com.dradenor.api.entity.UserAppealStatus;

public class ModifyPhoneIndexActivity extends BaseUserActivity {
    /**
     * Resolved once, when the class is first initialised, through DeviceBridge. The service must
     * therefore be registered before this activity class is loaded.
     */
    public static final String APPEAL_URL = ServiceProvider.getService(DeviceBridge.class).getDeviceProperty("/session/user/appeal");
    public static ChangeQuickRedirect changeQuickRedirect;
    Button appealButton;
    /**
     * Starts at 0 and is overwritten only by the status request: the server's appealStatus on
     * success, or -1 on a network error. The click listener and updateButtonState both read it.
     */
    int appealStatus = 0;
    Button checkIdentityButton;
    /**
     * One listener serves all three clickable views and tells them apart by identity. It reads the
     * button fields only at click time, so they need not be assigned yet when this field is
     * initialised.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3681, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (view == ModifyPhoneIndexActivity.this.checkIdentityButton) {
                // Any non-zero status sends the identity button to the cancel dialog rather than
                // straight to CheckIdentityActivity. When the status is -1 the button is already
                // disabled, so in practice this happens for server-reported states.
                if (ModifyPhoneIndexActivity.this.appealStatus != 0) {
                    ModifyPhoneIndexActivity.this.showCancelAppealDialog();
                    return;
                }
                ModifyPhoneIndexActivity modifyPhoneIndexActivity = ModifyPhoneIndexActivity.this;
                modifyPhoneIndexActivity.startActivity(CheckIdentityActivity.createIntent(modifyPhoneIndexActivity));
            } else if (view == ModifyPhoneIndexActivity.this.appealButton) {
                // Only status 1001 opens ModifyPhoneActivity directly. Every other status opens
                // the web page at APPEAL_URL.
                if (ModifyPhoneIndexActivity.this.appealStatus == 1001) {
                    ModifyPhoneIndexActivity activity = ModifyPhoneIndexActivity.this;
                    activity.startActivity(ModifyPhoneActivity.createIntent(activity));
                    return;
                }
                ModifyPhoneIndexActivity.this.startActivity(ServiceProvider.getService(WebIntentFactory.class).createWebIntent(ModifyPhoneIndexActivity.this, ModifyPhoneIndexActivity.APPEAL_URL));
            } else if (view == ModifyPhoneIndexActivity.this.netErrorText) {
                ModifyPhoneIndexActivity.this.loadAppealStatus();
            }
        }
    };
    /**
     * Shared by loading spinners and the cancel-appeal confirm dialog. Each callback dismisses
     * only the kind of dialog it showed.
     */
    final CommonDialog loadingDialog = new CommonDialog();
    TextView netErrorText;
    private View netErrorLayout;
    private TextView tipText;
    private LiveUserInfo userInfo;

    public static Intent createIntent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3668, new Class[]{Context.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        return new Intent(context, ModifyPhoneIndexActivity.class);
    }

    /**
     * Targets the same activity as createIntent, with one flag added to the intent.
     */
    public static Intent createIntentClearTop(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3669, new Class[]{Context.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, ModifyPhoneIndexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 3670, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.passport_activity_modify_phone_index);
        // initViews must follow setContentView, because its findViewById calls look up views in
        // the layout set here.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.tipText = (TextView) findViewById(R.id.modify_index_tip_tv);
        this.checkIdentityButton = (Button) findViewById(R.id.check_identity_btn);
        this.checkIdentityButton.setOnClickListener(this.clickListener);
        this.appealButton = (Button) findViewById(R.id.appeal_btn);
        this.appealButton.setOnClickListener(this.clickListener);
        this.netErrorLayout = findViewById(R.id.net_error_layout);
        this.netErrorText = (TextView) findViewById(R.id.net_error_tv);
        this.netErrorText.setOnClickListener(this.clickListener);
        setTitleText(R.string.passport_change_phone);
    }

    // Hides the middle four digits of an 11-digit phone number
    public static String maskPhoneNumber(String phone) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phone}, null, changeQuickRedirect, true, 3672, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only strings of exactly 11 characters are masked, for example "13812345678" becomes "138
        // **** 5678". Other lengths, null and empty strings, and 11-character strings that are not
        // all digits are returned unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1 **** $2");
        }
        return phone;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3673, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Reloading on every resume refreshes the buttons after the user returns from identity
        // checking, phone change or the web appeal page.
        loadAppealStatus();
    }

    void loadAppealStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.userInfo = ServiceProvider.getService(UserCenterBridge.class).getLiveUserInfo();
        LiveUserInfo liveUserInfo = this.userInfo;
        // The tip text changes only when a non-empty phone is known. Otherwise the layout's
        // default text stays. The phone is trimmed before masking, so " 13812345678" still has
        // exactly 11 characters and gets masked.
        if (!(liveUserInfo == null || StringUtils.isEmpty(liveUserInfo.phone))) {
            this.tipText.setText(Html.fromHtml(getString(R.string.passport_modify_phone_index_tip2, new Object[]{maskPhoneNumber(this.userInfo.phone.trim())})));
        }
        // The spinner stays up until one of the two callbacks below dismisses it.
        this.loadingDialog.showWaitingDialog(this, getString(R.string.passport_loading), false);
        ApiCore.getInstance().userAppealStatus(this, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onStatusLoaded(UserAppealStatus userAppealStatus) {
                if (PatchProxy.proxy(new Object[]{userAppealStatus}, this, changeQuickRedirect, false, 3678, new Class[]{UserAppealStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Stores the status and also saves the returned appealId through
                // PreferenceStore.setSecret, before the buttons are refreshed to match the new
                // status.
                ModifyPhoneIndexActivity.this.appealStatus = userAppealStatus.appealStatus;
                ServiceProvider.getService(PreferenceStore.class).setSecret(userAppealStatus.appealId);
                ModifyPhoneIndexActivity.this.updateButtonState();
                ModifyPhoneIndexActivity.this.loadingDialog.dismissWaitingDialog();
            }

            @Override
            public void callback(Object result) {
                // The generic result is cast straight to UserAppealStatus, so the API must deliver
                // that type for this request.
                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3679, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    onStatusLoaded((UserAppealStatus) result);
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 netError2) {
                if (!PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 3680, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    // A failed request maps to -1, which disables both buttons and shows the error
                    // layout with its retry text.
                    ModifyPhoneIndexActivity.this.appealStatus = -1;
                    ModifyPhoneIndexActivity.this.updateButtonState();
                    ModifyPhoneIndexActivity.this.loadingDialog.dismissWaitingDialog();
                }
            }
        });
    }

    void updateButtonState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3675, new Class[0], Void.TYPE).isSupported) {
            // Mapping from status to buttons. -1 disables both and shows the error layout.
            // 1000 disables only the appeal button. 1001, 1002, 0 and any other value enable
            // both. In every non-negative case the error layout is hidden (GONE). Only the
            // appeal button's label changes with the status.
            int i = this.appealStatus;
            if (i == -1) {
                this.appealButton.setEnabled(false);
                this.checkIdentityButton.setEnabled(false);
                this.appealButton.setText(R.string.passport_appeal_for_sms);
                this.netErrorLayout.setVisibility(View.VISIBLE);
            } else if (i != 0) {
                // The 0 case is handled in the final else branch rather than in this switch.
                // Unknown codes fall to the switch's default, which matches the 0 case.
                switch (i) {
                    case 1000:
                        this.appealButton.setEnabled(false);
                        this.checkIdentityButton.setEnabled(true);
                        this.appealButton.setText(R.string.passport_appeal_review);
                        this.netErrorLayout.setVisibility(View.GONE);
                        return;
                    case 1001:
                        this.appealButton.setEnabled(true);
                        this.checkIdentityButton.setEnabled(true);
                        this.appealButton.setText(R.string.passport_appeal_passed);
                        this.netErrorLayout.setVisibility(View.GONE);
                        return;
                    case 1002:
                        this.appealButton.setEnabled(true);
                        this.checkIdentityButton.setEnabled(true);
                        this.appealButton.setText(R.string.passport_appeal_no_pass);
                        this.netErrorLayout.setVisibility(View.GONE);
                        return;
                    default:
                        this.appealButton.setEnabled(true);
                        this.checkIdentityButton.setEnabled(true);
                        this.appealButton.setText(R.string.passport_appeal_for_sms);
                        this.netErrorLayout.setVisibility(View.GONE);
                        return;
                }
            } else {
                this.appealButton.setEnabled(true);
                this.checkIdentityButton.setEnabled(true);
                this.appealButton.setText(R.string.passport_appeal_for_sms);
                this.netErrorLayout.setVisibility(View.GONE);
            }
        }
    }

    void showCancelAppealDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3676, new Class[0], Void.TYPE).isSupported) {
            // Left button confirms by calling abortAppeal. Right button only closes the dialog,
            // leaving appealStatus and the stored appeal id untouched.
            this.loadingDialog.showDialog(this, getString(R.string.passport_cancel_appeal_continue), getString(R.string.passport_cancel_appeal_cancel), new CommonDialog.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnLeftButtonClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3682, new Class[0], Void.TYPE).isSupported) {
                        ModifyPhoneIndexActivity.this.abortAppeal();
                    }
                }

                @Override
                public void OnRightButtonClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3683, new Class[0], Void.TYPE).isSupported) {
                        ModifyPhoneIndexActivity.this.loadingDialog.dismissDialog();
                    }
                }
            }, getString(R.string.passport_cancel_appeal_message));
        }
    }

    void abortAppeal() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3677, new Class[0], Void.TYPE).isSupported) {
            // The abort request runs behind its own spinner. The status is not reloaded here; the
            // next onResume does that.
            this.loadingDialog.showWaitingDialog(this, getString(R.string.passport_loading), false);
            ApiCore.getInstance().userAppealAbort(this, new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onAbortSucceeded(CommonStatus commonStatus) {
                    if (!PatchProxy.proxy(new Object[]{commonStatus}, this, changeQuickRedirect, false, 3684, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                        ModifyPhoneIndexActivity.this.loadingDialog.dismissWaitingDialog();
                        // On success the stored appeal id is overwritten with an empty string, and
                        // the user goes on to identity checking.
                        ServiceProvider.getService(PreferenceStore.class).setSecret("");
                        ModifyPhoneIndexActivity modifyPhoneIndexActivity = ModifyPhoneIndexActivity.this;
                        modifyPhoneIndexActivity.startActivity(CheckIdentityActivity.createIntent(modifyPhoneIndexActivity));
                    }
                }

                @Override
                public void callback(Object result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3685, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        onAbortSucceeded((CommonStatus) result);
                    }
                }
            }, new NetRequest.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError2 netError2) {
                    if (!PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 3686, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                        // On failure only a toast is shown. appealStatus and the buttons keep
                        // their previous state.
                        ModifyPhoneIndexActivity.this.loadingDialog.dismissWaitingDialog();
                        CommonDialog.showToast(ModifyPhoneIndexActivity.this.getString(R.string.passport_net_error));
                    }
                }
            });
        }
    }
}
