/*
 * Privacy-agreement prompt with cancel and confirm buttons that reports to a PrivacyTipsListener.
 * Callers set message, padMode and listener before showDialog. padMode picks the layout in
 * onCreateView and the window size and gravity in applyWindowParams, and message is applied in
 * initViews. A button click dismisses the dialog and calls onCancel or onConfirm, and onDismiss
 * reports onDismissed for any dismissal.
 */
package com.baidu.homework.activity.user.newpassport.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.baidu.homework.activity.user.newpassport.util.AgreementSpanUtils;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.usercenter.R;

public class LoginPrivacyTipsDialog extends BaseDialogFragment {
    /**
     * Read only in initViews, so calling setMessage after the view is built does not change the
     * shown text.
     */
    protected CharSequence message;

    private TextView protocolText;
    private TextView cancelButton;
    private TextView confirmButton;
    private PrivacyTipsListener listener;
    /**
     * Read in onCreateView and applyWindowParams, so it must be set before showDialog to take
     * effect.
     */
    protected boolean padMode =false;

    public void setPadMode(boolean padMode) {
        this.padMode = padMode;
    }

    public void setListener(PrivacyTipsListener listener) {
        this.listener = listener;
    }

    /**
     * The tag argument is used only in the log line; the fragment itself is always added under a
     * fixed tag.
     */
    public void showDialog(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 4045, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (manager == null) {
            return;
        }

        if (manager.isDestroyed()) {
            return;
        }
        // Because the tag is fixed, the base show removes any earlier instance of this dialog
        // before adding this one.
        super.show(manager, "LoginPrivacyTipsDialog");
        if (listener != null) {
            // The transaction was only scheduled, so onShown runs before the dialog's view exists
            // or appears on screen.
            listener.onShown();
        }
        Log.i("LoginPrivacyTipsDialog", "showDialog: " + tag);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Same guard, but a supported result supplies the returned view instead of inflating one.
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 4046, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Phone and pad modes inflate different layouts, but initViews looks up the same view IDs
        // in both.
        View view = inflater.inflate(!padMode ? R.layout.dialog_login_privacy_tips : R.layout.dialog_login_privacy_tips_pad, container, false);
        return view;
    }

    @Override
    public void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4047, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        protocolText = view.findViewById(R.id.txt_login_privacy_protocol);
        cancelButton = view.findViewById(R.id.btn_login_privacy_cancel);
        confirmButton = view.findViewById(R.id.btn_login_privacy_confirm);

        // If the text view is missing or message is empty, the text from the layout stays as it is
        // and no movement method is installed.
        if (protocolText != null && !TextUtils.isEmpty(message)) {
            protocolText.setText(message);
            protocolText.setMovementMethod(AgreementSpanUtils.SpanClickMovementMethod.getInstance());
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4054, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog is closed before the listener is told, so the callback runs with the
                // dismissal already requested.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4055, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        // Split the container width evenly between the two buttons once measured
        LinearLayout btnContainer = view.findViewById(R.id.btn_container_rl);
        // Posting defers the sizing until after layout, when getMeasuredWidth returns a real value
        // instead of 0.
        btnContainer.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4056, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Worked example: a 700px container with dp2px(12) returning 36 gives 664, so each
                // button gets 332px.
                int width = btnContainer.getMeasuredWidth() - ScreenUtil.dp2px(12.0f);
                ViewGroup.LayoutParams cancelParams = cancelButton.getLayoutParams();
                // Float division is truncated by the cast, so an odd width such as 665 gives 332
                // per button and leaves 1px unused.
                int halfWidth = (int) (width / 2.0f);
                cancelParams.width = halfWidth;
                cancelButton.setLayoutParams(cancelParams);
                ViewGroup.LayoutParams confirmParams = confirmButton.getLayoutParams();
                confirmParams.width = halfWidth;
                confirmButton.setLayoutParams(confirmParams);
            }
        });
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    @Override
    public void applyWindowParams(WindowManager.LayoutParams lp) {
        if (PatchProxy.proxy(new Object[]{lp}, this, changeQuickRedirect, false, 4048, new Class[]{WindowManager.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        super.applyWindowParams(lp);
        // These values replace the base centered wrap-content settings. Phone mode uses the full
        // screen width, a 281dp height, and sits at the bottom. Pad mode uses a centered 290dp by
        // 202dp window.
        if(!padMode) {
            lp.width = ScreenUtil.getScreenWidth();
            lp.height = ScreenUtil.dp2px(281.0f);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }else {
            lp.width = ScreenUtil.dp2px(290.0f);
            lp.height = ScreenUtil.dp2px(202.0f);
            lp.gravity = Gravity.CENTER;
        }
        // The window animation is set in both modes, after the branch.
        lp.windowAnimations = android.R.style.Animation_Dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 4049, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 4052, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onShow(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 4053, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fires for any dismissal, whether from a button's dismiss call or another way of closing
        // the dialog. A click therefore produces both its own callback and onDismissed.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /**
     * Callbacks for the prompt's lifecycle. onShown comes from showDialog, onCancel and onConfirm
     * come from the buttons, and onDismissed comes from onDismiss.
     */
    public interface PrivacyTipsListener {
        void onShown();
        void onCancel();
        void onConfirm();
        void onDismissed();
    }
}
