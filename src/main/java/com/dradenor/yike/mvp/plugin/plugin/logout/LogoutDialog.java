/*
 * Shows a blocking dialog on the activity held by LogoutPlugin's inputer; its single button
 * finishes that activity. LogoutPlugin creates one instance, calls show(), and calls release()
 * when it is destroyed. The isShowing flag and the Dialog's own state are checked together, so
 * repeat show() calls do not stack windows. The button's colours are applied through the plugin,
 * which passes the view on to its requester.
 */
package com.dradenor.yike.mvp.plugin.plugin.logout;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.lib_teach_base_plugin.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description 登出Dialog
 */
public class LogoutDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    LogoutPlugin presenter;
    private Dialog logoutDialog;
    /**
     * Set true only after a successful show and cleared only in release(). If the dialog is
     * dismissed some other way, Dialog.isShowing() turns false and the next show() builds a new
     * one.
     */
    private boolean isShowing;

    LogoutDialog(LogoutPlugin presenter) {
        this.presenter = presenter;
        this.isShowing = false;
    }

    public void show() {
        // When a Robust redirect reports that it handled the call, the body is skipped. Every
        // method in this package opens with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // A break anywhere in the presenter, inputer, activity chain, or an activity that is
            // already finishing, leaves no window to attach to, so nothing is shown.
            if (presenter == null || presenter.inputer == null || presenter.inputer.mActivity == null || presenter.inputer.mActivity.isFinishing()) {
                return;
            }

            // isShowing is tested first, so logoutDialog is never dereferenced before the first
            // successful show.
            if (isShowing && logoutDialog.isShowing()) {
                return;
            }

            // A new Dialog is built on each show rather than reusing an earlier one, and the old
            // reference is simply replaced.
            logoutDialog = new Dialog(presenter.inputer.mActivity, R.style.live_lesson_common_dialog_theme_dimenable);
            logoutDialog.setContentView(getLogoutDialogView());
            // Neither outside taps nor the back key close the dialog, so the exit button is the
            // only way out.
            logoutDialog.setCanceledOnTouchOutside(false);
            logoutDialog.setCancelable(false);
            logoutDialog.show();
            this.isShowing = true;
        } catch (Exception e) {
            // If building or showing throws, isShowing keeps its old value and the failure is only
            // printed, so a later call tries again.
            e.printStackTrace();
        }
    }

    private View getLogoutDialogView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 52231, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 52231, new Class[0], View.class);
        }
        // The view is inflated without a parent, so the layout's root parameters are ignored and
        // setContentView decides the sizing.
        View view = LayoutInflater.from(presenter.inputer.mActivity).inflate(R.layout.mvp_plugin_logout_dialog_view, null);
        TextView mvpLogoutExitRoom = view.findViewById(R.id.mvp_logout_exit_room);
        changeSkin(mvpLogoutExitRoom);
        mvpLogoutExitRoom.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 52234, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 52234, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Skips finish() if the activity is already closing, for example after a second
                // tap.
                if (!presenter.inputer.mActivity.isFinishing()) {
                    presenter.inputer.mActivity.finish();
                }
            }
        });
        return view;
    }

    private void changeSkin(TextView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 52232, new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 52232, new Class[]{TextView.class}, Void.TYPE);
            return;
        }
        if (presenter != null) {
            presenter.changeSkin(view);
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismisses only a visible dialog, then drops the reference and resets the flag, so the
        // next show() starts fresh.
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
        if (logoutDialog != null) {
            logoutDialog = null;
        }
        isShowing = false;
    }
}
